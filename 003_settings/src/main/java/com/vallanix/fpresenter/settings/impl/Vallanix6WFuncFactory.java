/*
 * Builds and caches the presenter for each settings screen, keeping at most one object per screen
 * for each factory. Most create methods check their own field, construct the presenter with the
 * factory's stored context only while that field is null, and return the stored object from then
 * on. The constructor also records the new factory in a static slot read by getInstance, so the
 * factory built most recently is the one found there. Presenters are built lazily in whatever
 * order the screens ask for them, and no create method here needs another presenter to exist
 * first.
 */
package com.vallanix.fpresenter.settings.impl;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.fpresenter.settings.IFuncPresenterFactory;
import com.vallanix.fpresenter.settings.impl.depends.DateTimeFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.DisplayFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.EQFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.FactoryMainFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.GeneralFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.MiscFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.NetworkMobileFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.PhoneLinkFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.SettingsWndLifeFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.SoundSettingsFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.SystemInfoFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.UpgradeFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.VRFuncPresenter;
import com.vallanix.fpresenter.settings.impl.depends.VolumeFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.WLANFPresenter;
import com.vallanix.fpresenter.settings.impl.depends.WifiHotspotFPresenter;
import com.vallanix.fpresenter.settings.interfaces.IDateTimeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IDisplayFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IEQFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IFactoryMainFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IGeneralFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IMiscFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IMobileNetworkFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.INewVersionFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IPhoneLinkFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.ISoundSettingsFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.ISystemInfoFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IUpgradeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVRFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVolumeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWLANFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWifiHotspotFuncPresenter;

/**
 * Each instance keeps its own set of presenter fields, so two factories never share presenters
 * even though the static slot points at only one of them.
 */
public class Vallanix6WFuncFactory implements IFuncPresenterFactory {

    /**
     * Overwritten by every constructor call; stays null until the first factory is built.
     */
    private static Vallanix6WFuncFactory mThis;
    /**
     * Like every presenter field below, this stays null until its create method first runs; within
     * this class the fields are only ever assigned, never cleared, so a presenter lasts as long as
     * the factory that holds it.
     */
    private EQFPresenter mEQFPresenter;    //音效设置
    private GeneralFPresenter mGeneralFPresenter;  //常规设置
    private MiscFPresenter mMiscFPresenter;    //杂项设置
    private DateTimeFPresenter mDateTimeFPresenter;
    private DisplayFPresenter mDisplayFPresenter;
    private PhoneLinkFPresenter mPhoneLinkFPresenter;
    private SystemInfoFPresenter mSystemInfoFPresenter;
    /**
     * Held as the concrete settings window-life type but handed out through the shared
     * IWndLifePresenter contract.
     */
    private SettingsWndLifeFPresenter mSettingsWndLifeFPresenter;
    private WLANFPresenter mWLANFPresenter;
    private VRFuncPresenter mVRFuncPresenter;
    private VolumeFPresenter mVolumeFuncPresenter;
    private SoundSettingsFPresenter mSoundSettingsFuncPresenter;
    private FactoryMainFPresenter mFactoryMainFPresenter;
    private WifiHotspotFPresenter mWifiHotspotFPresenter;
    private NetworkMobileFPresenter mMobileNetworkFPresenter;
    private UpgradeFPresenter mUpgradeFPresenter;
    /**
     * The same context is passed to every presenter that takes one, so all presenters from one
     * factory share it. It can only change by building a new factory.
     */
    private Context mContext;

    /**
     * Stores the context and takes over the static slot, but builds no presenters; each one waits
     * for its own create call.
     */
    public Vallanix6WFuncFactory(Context context) {
        mContext = context;
        mThis = this;
    }

    /**
     * Returns the last factory built, without creating one, so it returns null if called before
     * any construction. Once a second SettingsFPresenterContainer is built, this returns the newer
     * factory while the older container still forwards to its own.
     */
    public static Vallanix6WFuncFactory getInstance() {
        return mThis;
    }

    @Override
    public IEQFuncPresenter createEQFuncPresenter() {
        // This null check is the whole cache. The first call builds an EQFPresenter and stores it,
        // and every later call on this factory returns that same stored object.
        if (mEQFPresenter == null) {
            mEQFPresenter = new EQFPresenter(mContext);
        }
        return mEQFPresenter;
    }

    @Override
    public IGeneralFuncPresenter createGeneralFuncPresenter() {
        if (mGeneralFPresenter == null) {
            mGeneralFPresenter = new GeneralFPresenter(mContext);
        }
        return mGeneralFPresenter;
    }

    @Override
    public IMiscFuncPresenter createMiscFuncPresenter() {
        if (mMiscFPresenter == null) {
            mMiscFPresenter = new MiscFPresenter(mContext);
        }
        return mMiscFPresenter;
    }

    @Override
    public IDateTimeFuncPresenter createDateTimeFuncPresenter() {
        if (mDateTimeFPresenter == null) {
            mDateTimeFPresenter = new DateTimeFPresenter(mContext);
        }
        return mDateTimeFPresenter;
    }

    @Override
    public IDisplayFuncPresenter createDisplayFuncPresenter() {
        if (mDisplayFPresenter == null) {
            mDisplayFPresenter = new DisplayFPresenter(mContext);
        }
        return mDisplayFPresenter;
    }

    @Override
    public IPhoneLinkFuncPresenter createPhoneLinkFuncPresenter() {
        if (mPhoneLinkFPresenter == null) {
            mPhoneLinkFPresenter = new PhoneLinkFPresenter(mContext);
        }
        return mPhoneLinkFPresenter;
    }

    @Override
    public ISystemInfoFuncPresenter createSystemFuncPresenter() {
        if (mSystemInfoFPresenter == null) {
            mSystemInfoFPresenter = new SystemInfoFPresenter(mContext);
        }
        return mSystemInfoFPresenter;
    }

    @Override
    public IWLANFuncPresenter createWLANFuncPresenter() {
        if (mWLANFPresenter == null) {
            mWLANFPresenter = new WLANFPresenter(mContext);
        }
        return mWLANFPresenter;
    }

    @Override
    public IWndLifeManagerContract.IWndLifePresenter createWndLifeFuncPresenter() {
        if (mSettingsWndLifeFPresenter == null) {
            // Built with no context, unlike every other presenter this factory creates.
            mSettingsWndLifeFPresenter = new SettingsWndLifeFPresenter();
        }

        return mSettingsWndLifeFPresenter;
    }

    @Override
    public IVRFuncPresenter createVRFuncPresenter() {
        // The null check is written in reverse order but behaves the same as the field-first
        // checks above: build once, then reuse.
        if (null == mVRFuncPresenter) {
            mVRFuncPresenter = new VRFuncPresenter(mContext);
        }
        return mVRFuncPresenter;
    }

    @Override
    public IVolumeFuncPresenter createVolumeFuncPresenter() {
        if (null == mVolumeFuncPresenter) {
            mVolumeFuncPresenter = new VolumeFPresenter(mContext);
        }
        return mVolumeFuncPresenter;
    }

    @Override
    public ISoundSettingsFuncPresenter createSoundSettingsFuncPresenter() {
        if (null == mSoundSettingsFuncPresenter) {
            mSoundSettingsFuncPresenter = new SoundSettingsFPresenter(mContext);
        }
        return mSoundSettingsFuncPresenter;
    }

    @Override
    public IFactoryMainFuncPresenter createFactoryMainFuncPresenter() {
        if (null == mFactoryMainFPresenter) {
            mFactoryMainFPresenter = new FactoryMainFPresenter(mContext);
        }
        return mFactoryMainFPresenter;
    }

    @Override
    public INewVersionFuncPresenter createNewVersionFuncPresenter() {
        return null;
    }

    @Override
    public IWifiHotspotFuncPresenter createWifiHotspotFuncPresenter() {
        if (mWifiHotspotFPresenter == null) {
            mWifiHotspotFPresenter = new WifiHotspotFPresenter(mContext);
        }
        return mWifiHotspotFPresenter;
    }

    @Override
    public IMobileNetworkFuncPresenter createMobileNetworkFuncPresenter() {
        if (mMobileNetworkFPresenter == null) {
            // The stored concrete type is NetworkMobileFPresenter, while callers receive it as
            // IMobileNetworkFuncPresenter; the cache field is the one named
            // mMobileNetworkFPresenter.
            mMobileNetworkFPresenter = new NetworkMobileFPresenter(mContext);
        }
        return mMobileNetworkFPresenter;
    }

    @Override
    public IUpgradeFuncPresenter createUpgradeFuncPresenter() {
        // Follows the same build-once rule: the first call creates the upgrade presenter with
        // mContext, and later calls return that stored instance.
        if (mUpgradeFPresenter == null) {
            mUpgradeFPresenter = new UpgradeFPresenter(mContext);
        }
        return mUpgradeFPresenter;
    }
}
