/*
 * Gives the settings screens one entry point for getting their presenters. The constructor stores
 * the context, records itself in a static slot and right away builds a Vallanix6WFuncFactory with
 * that same context. Each create method then passes the request straight to that factory and
 * returns its result unchanged, so the factory decides whether a presenter is built or reused.
 * getInstance reads the static slot, so the container built most recently is the one callers
 * share, and so are its factory and its cached presenters.
 */
package com.vallanix.fpresenter.settings.impl;

import android.content.Context;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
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
 * Thin front for the settings screens. It owns one Vallanix6WFuncFactory and forwards every create
 * call to it, so presenters are cached per factory and repeated calls return the same object.
 */
public class SettingsFPresenterContainer {

    private static final String TAG = "SettingsFPresenterContainer";
    /**
     * Context given at construction; its only use in this class is to build the factory, which
     * hands it on to every presenter it creates.
     */
    Context mContext;
    /**
     * Every constructor call sets this static slot, not just getInstance, so it always holds the
     * most recently built container rather than the first.
     */
    private static SettingsFPresenterContainer mThis;

    /**
     * One factory per container, assigned in the constructor before any create method can run, so
     * the forwarding methods below never see it unset.
     */
    Vallanix6WFuncFactory mVallanix6WFuncFactory;

    public SettingsFPresenterContainer(Context mContext) {
        this.mContext = mContext;
        // Setting the slot here means a container made with new also becomes the one getInstance
        // returns afterwards, replacing any earlier one.
        mThis = this;
        // Building the container also builds a new factory, which takes over
        // Vallanix6WFuncFactory.getInstance(). Presenters cached by an earlier factory are not reused
        // after this.
        mVallanix6WFuncFactory = new Vallanix6WFuncFactory(mContext);
    }

    /**
     * Builds a container only when the slot is empty; otherwise the context argument is ignored.
     * Example: getInstance(a) then getInstance(b) both return the container built with a, so its
     * presenters hold context a.
     */
    public static SettingsFPresenterContainer getInstance(Context context) {
        if (mThis == null) {
            mThis = new SettingsFPresenterContainer(context);
        }
        return mThis;
    }

    /**
     * 创建音效设置界面的Presenter
     */
    public IEQFuncPresenter createEQFuncPresenter() {
        return mVallanix6WFuncFactory.createEQFuncPresenter();
    }


    /**
     * 创建常规设置界面的Presenter
     */
    public IGeneralFuncPresenter createGeneralFuncPresenter() {
        return mVallanix6WFuncFactory.createGeneralFuncPresenter();
    }

    public IMiscFuncPresenter createMiscFuncPresenter() {
        return mVallanix6WFuncFactory.createMiscFuncPresenter();
    }

    /**
     * 创建时间日期界面的Presenter
     */
    public IDateTimeFuncPresenter createDateTimeFuncPresenter() {
        return mVallanix6WFuncFactory.createDateTimeFuncPresenter();
    }

    public IDisplayFuncPresenter createDisplayFuncPresenter() {
        return mVallanix6WFuncFactory.createDisplayFuncPresenter();
    }

    public IPhoneLinkFuncPresenter createPhoneLinkFuncPresenter() {
        return mVallanix6WFuncFactory.createPhoneLinkFuncPresenter();
    }

    /**
     * Returns the system-info presenter even though the method name drops the word info.
     */
    public ISystemInfoFuncPresenter createSystemFuncPresenter() {
        return mVallanix6WFuncFactory.createSystemFuncPresenter();
    }
    /**
     * Unlike the other create methods, this one returns the window-life presenter type from the
     * shared IWndLifeManagerContract, not a settings interface.
     */
    public IWndLifeManagerContract.IWndLifePresenter createWndLifeFuncPresenter(){
        return  mVallanix6WFuncFactory.createWndLifeFuncPresenter();
    }

    public IWLANFuncPresenter createWLANFuncPresenter() {
        return mVallanix6WFuncFactory.createWLANFuncPresenter();
    }

    public IVRFuncPresenter createVRFuncPresenter() {
        return mVallanix6WFuncFactory.createVRFuncPresenter();
    }

    public IVolumeFuncPresenter createVolumeFuncPresenter() {
        return mVallanix6WFuncFactory.createVolumeFuncPresenter();
    }

    public ISoundSettingsFuncPresenter createSoundSettingsFuncPresenter() {
        return mVallanix6WFuncFactory.createSoundSettingsFuncPresenter();
    }

    public IFactoryMainFuncPresenter createFactoryMainFuncPresenter() {
        return mVallanix6WFuncFactory.createFactoryMainFuncPresenter();
    }

    public INewVersionFuncPresenter createNewVersionFuncPresenter() {
        return mVallanix6WFuncFactory.createNewVersionFuncPresenter();
    }

    public IWifiHotspotFuncPresenter createWifiHotspotFuncPresenter() {
        return mVallanix6WFuncFactory.createWifiHotspotFuncPresenter();
    }

    public IMobileNetworkFuncPresenter createMobileNetworkFuncPresenter() {
        return mVallanix6WFuncFactory.createMobileNetworkFuncPresenter();
    }

    public IUpgradeFuncPresenter createUpgradeFuncPresenter() {
        return mVallanix6WFuncFactory.createUpgradeFuncPresenter();
    }
}
