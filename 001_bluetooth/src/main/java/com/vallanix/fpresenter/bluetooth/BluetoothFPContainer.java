/*
 * Lazily builds one process-wide container that asks a dependency factory for four collaborators:
 * Bluetooth, source, window lifecycle and speech. The first call must be getInstance(Context),
 * which runs the constructor once. Later callers may use the no-argument getInstance(), which only
 * reads the stored instance. The collaborators are created once, in the constructor, and never
 * replaced, so each getter keeps returning the same object.
 */
package com.vallanix.fpresenter.bluetooth;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.BluetoothDependFactory;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISpeechDependManager;

public class BluetoothFPContainer {

    private final String TAG = BluetoothFPContainer.class.getSimpleName();
    public static final String VERSION = "03.34.220826";
    /**
     * Volatile so that the no-argument getInstance sees an instance published by another thread.
     */
    private static volatile BluetoothFPContainer mContainer = null;
    private Context mContext = null;

    private IBluetoothDependFactory dpFactory = new BluetoothDependFactory();
    private IBluetoothDependManager mIBluetoothDependManager;
    private ISourceDependManager mISourceDependManager;
    private ISpeechDependManager mISpeechDependManager;
    private IWndLifeManagerContract.IWndLifePresenter mIWndLifePresenter;


    /**
     * Locks on the class so only one thread can construct; the context passed on any later call is
     * ignored.
     */
    public static BluetoothFPContainer getInstance(Context context) {
        synchronized (BluetoothFPContainer.class) {
            if (null == mContainer) {
                mContainer = new BluetoothFPContainer(context);
            }
        }
        return mContainer;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static BluetoothFPContainer getInstance() {
        return mContainer;
    }


    private BluetoothFPContainer(Context context) {
        Trace.i(TAG, "----BluetoothFPContainer() versionName: 03.30.220214");
        this.mContext = context;
        mContainer = this;
        // The four creation calls run in this order on the same stored context; none of them
        // depends on another's result.
        mIBluetoothDependManager = dpFactory.createBluetoothDepend(mContext);
        mISourceDependManager = dpFactory.createSourceDepend(mContext);
        mIWndLifePresenter = dpFactory.createWndLifeMngDepend(mContext);
        mISpeechDependManager = dpFactory.createSpeechDepend(mContext);
    }


    public IBluetoothDependManager getBluetoothDepend() {
        return mIBluetoothDependManager;
    }

    public ISourceDependManager getSourceDepend() {
        return mISourceDependManager;
    }

    public ISpeechDependManager getSpeechDepend() {
        return mISpeechDependManager;
    }

    public IWndLifeManagerContract.IWndLifePresenter getWndLifeMngDepend() {
        return mIWndLifePresenter;
    }
}
