/*
 * Bridges general settings between the GeneralDepend model and registered listeners. Setters
 * forward to the model, and results come back as calls on every listener in mCallbacks rather than
 * as return values. The voice-call reminding state is written, then read back and pushed out.
 * System cleaning runs on a worker thread that asks the package manager to delete each installed
 * package's cache. It then posts a message to a main-looper Handler, so that onSystemCleanFinish
 * reaches listeners on the main thread.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IGeneralFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IGeneralSettingsChangedListener;

import java.util.List;

public class GeneralFPresenter extends SettingsBaseFPresenter<GeneralDepend, IGeneralSettingsChangedListener> implements IGeneralFuncPresenter<IGeneralSettingsChangedListener> {
    private static final String TAG = "GeneralFPresenter";

    private static final int MSG_SYSTEM_CLEAN_FINISH = 1;

    /**
     * Bound to the main looper, so a message sent from the cleaning thread is handled on the main
     * thread; it only forwards to the outer handleMessage.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            GeneralFPresenter.this.handleMessage(msg);
        }
    };

    /**
     * Only MSG_SYSTEM_CLEAN_FINISH has an action; any other what value is ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SYSTEM_CLEAN_FINISH:
                notifyOnSystemCleanFinish();
                break;
            default:

                break;
        }
    }

    public GeneralFPresenter(Context context) {
        super(context);
        // The shared model is fetched through its static factory and initialised here, before any
        // method below reaches it.
        mModel = GeneralDepend.getCurrencyModelInstance(context);
        mModel.init();
    }

    @Override
    public void resetFactorySettings() {
        mModel.resetFactorySettings();
    }

    @Override
    public void resetDefaultSettings() {

    }

    @Override
    public void setVoiceCallRemindingState(boolean enabled) {
        mModel.setVoiceCallRemindingState(enabled);
        // Reading the value back instead of echoing enabled means listeners get what the model
        // holds after the write.
        getVoiceCallRemindingState();
    }

    @Override
    public void getVoiceCallRemindingState() {
        boolean state = mModel.getVoiceCallRemindingState();
        for (IGeneralSettingsChangedListener listener : mCallbacks) {
            listener.updateVoiceCallReminding(state);

        }
    }

    @Override
    public void startUpgrade(EnumConstant.UPDATE_TYPE type) {
        mModel.initUpdate(type.getValue());
    }

    @Override
    public void confirmUpgradeOS() {

    }

    @Override
    public void systemClean() {
        // 1 获取应用列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = mContext.getPackageManager();
                List<PackageInfo> list = pm.getInstalledPackages(0);
                // 2 遍历
                GeneralDepend.DeleteCacheObserver observer = new GeneralDepend.DeleteCacheObserver();
                for (PackageInfo info : list) {
                    Trace.d(TAG, "systemClean() " + info.packageName);
                    // 3 删除
                    pm.deleteApplicationCacheFiles(info.packageName, observer);
                }
                // Sent once the loop has passed every installed package to
                // deleteApplicationCacheFiles with the one shared observer; the message is not
                // tied to that observer, so it marks that all requests were issued.
                mHandler.sendEmptyMessage(MSG_SYSTEM_CLEAN_FINISH);
            }
        }).start();
    }


    @Override
    public void registerChangedListener(IGeneralSettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IGeneralSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }

    private void notifyOnSystemCleanFinish() {
        for (IGeneralSettingsChangedListener listener : mCallbacks) {
            listener.onSystemCleanFinish();
        }
    }
}
