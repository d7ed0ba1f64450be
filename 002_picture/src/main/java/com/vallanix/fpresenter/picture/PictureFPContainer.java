/*
 * Keeps one process-wide object that wires the picture presenter to its platform dependencies. The
 * first getInstance(Context) call builds it. It loads the exit-flag configuration, falling back to
 * defaults, then asks a PictureDependFactory for each dependency once and caches the results.
 * Later calls to either getInstance return that cached object, and the getters hand out the same
 * dependency objects each time. release() clears the static instance and the cached dependencies.
 * After that, getInstance() returns null until the next getInstance(Context) builds a fresh set.
 */
package com.vallanix.fpresenter.picture;

import android.content.Context;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.commontools.utils.VallanixGsonUtils;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.picture.impl.PictureDependFactory;
import com.vallanix.fpresenter.picture.interfaces.IAutoTest;
import com.vallanix.fpresenter.picture.interfaces.IBackCar;
import com.vallanix.fpresenter.picture.interfaces.IKeyAction;
import com.vallanix.fpresenter.picture.interfaces.IMediaScanner;
import com.vallanix.fpresenter.picture.interfaces.IPictureDependFactory;
import com.vallanix.fpresenter.picture.interfaces.ISource;
import com.vallanix.fpresenter.picture.interfaces.ISpeech;
import com.vallanix.fpresenter.picture.interfaces.ISystem;

public class PictureFPContainer {
    private final String TAG = PictureFPContainer.class.getSimpleName();
    private Context mContext;
    private IPictureDependFactory factory;
    private IMediaScanner mIMediaScanner;
    private ISource mISource;
    private ISystem mISystem;
    private IKeyAction mIKeyAction;
    private IAutoTest mIAutoTest;
    private IBackCar mIBackCar;
    private ISpeech mISpeech;
    private IWndLifeManagerContract.IWndLifePresenter mIWndLifePresenter;

    /**
     * Static slot for the single container; the constructor sets it and release() clears it.
     */
    private static PictureFPContainer mContainer;
    private PictureConfigureInfo mConfigureInfo;

    /**
     * The context is used only when no instance exists yet; while one is cached, later calls
     * ignore the argument.
     */
    public static PictureFPContainer getInstance(Context context) {
        if (null == mContainer) {
            mContainer = new PictureFPContainer(context);
        }
        return mContainer;
    }

    /**
     * Returns null before the first getInstance(Context) call and again after release().
     */
    public static PictureFPContainer getInstance() {
        return mContainer;
    }

    private PictureFPContainer(Context context) {
        Trace.i(TAG, "versionName:" + BuildConfig.VERSION_NAME);
        mContext = context;
        // Assigned before the dependencies are built, so a getInstance call made while they are
        // being created returns this object instead of constructing a second one.
        mContainer = this;
        factory = new PictureDependFactory(mContext);
        try {
            // Reads the photo source's presenter configuration as JSON into the exit flags; any
            // exception is only logged and leaves the field null.
            mConfigureInfo = VallanixGsonUtils.fromJson(
                    SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO,
                    VallanixGsonUtils.ModuleType.PRESENTER, PictureConfigureInfo.class);
        } catch (Exception e) {
            Trace.e(TAG, e.toString());
        }
        Trace.i(TAG, "mConfigureInfo:" + mConfigureInfo);
        // Falls back to defaults, with all three flags true, when loading threw or produced null.
        if (null == mConfigureInfo) {
            mConfigureInfo = new PictureConfigureInfo();
        }
        // Each dependency is created exactly once here; the getters below return these same
        // objects until release() nulls them.
        mIMediaScanner = factory.createIMediaScanner();
        mISource = factory.createISourceAction();
        mISystem = factory.createIACC();
        mIKeyAction = factory.createIKeyAction();
        mIAutoTest = factory.createIAutoTest();
        mIBackCar = factory.createIBackCar();
        mISpeech = factory.createISpeech();
        mIWndLifePresenter = factory.createIWndLifePresenter();
    }

    public PictureConfigureInfo getPictureConfigureInfo() {
        return mConfigureInfo;
    }

    public IPictureDependFactory getIPictureDepandFactory() {
        Trace.i(TAG, "getIMediaScanner()");
        return factory;
    }

    public IMediaScanner getIMediaScanner() {
        Trace.i(TAG, "getIMediaScanner()");
        return mIMediaScanner;
    }

    public synchronized ISource getISourceAction() {
        Trace.i(TAG, "getISourceAction()");
        return mISource;
    }


    public synchronized ISystem getIACC() {
        Trace.i(TAG, "ISystem()");
        return mISystem;
    }

    public synchronized IKeyAction getIKeyAction() {
        Trace.i(TAG, "getIKeyAction()");
        return mIKeyAction;
    }

    public synchronized IAutoTest getIAutoTest() {
        Trace.i(TAG, "IAutoTest()");
        return mIAutoTest;
    }

    public synchronized IBackCar getIBackCar() {
        Trace.i(TAG, "getIBackCar()");
        return mIBackCar;
    }

    public synchronized ISpeech getISpeech() {
        Trace.i(TAG, "getISpeech()");
        return mISpeech;
    }

    public synchronized IWndLifeManagerContract.IWndLifePresenter getPictureWndLifeManagerPresenter() {
        Trace.i(TAG, "mIWndLifePresenter()");
        return mIWndLifePresenter;
    }

    /**
     * After this, this object's dependency getters and its factory getter return null, while the
     * configuration and context stay set. The next getInstance(Context) builds a new container
     * with new dependencies.
     */
    public void release() {
        mContainer = null;
        mIMediaScanner = null;
        mISource = null;
        mISystem = null;
        mIKeyAction = null;
        mIAutoTest = null;
        mIBackCar = null;
        mISpeech = null;
        mIWndLifePresenter = null;
        factory = null;
    }
}
