/*
 * Declares one factory method per settings function, from general, display and date-time settings
 * through WLAN, hotspot, mobile network, sound, equalizer, volume, phone link and upgrade. Each
 * method returns that function's presenter interface, so callers depend only on those interfaces.
 * The interface holds no state and sets no order in which its methods must be called.
 */
package com.vallanix.fpresenter.settings;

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
 * Each implementation decides whether a call builds a fresh presenter or hands back a shared one,
 * so callers should not assume either.
 */
public interface IFuncPresenterFactory {
    IGeneralFuncPresenter createGeneralFuncPresenter();
    IMiscFuncPresenter createMiscFuncPresenter();
    IDateTimeFuncPresenter createDateTimeFuncPresenter();
    IDisplayFuncPresenter createDisplayFuncPresenter();
    /**
     * The method name says System, while the return type is the system-info presenter.
     */
    ISystemInfoFuncPresenter createSystemFuncPresenter();
    IWLANFuncPresenter createWLANFuncPresenter();
    IVRFuncPresenter createVRFuncPresenter();
    IVolumeFuncPresenter createVolumeFuncPresenter();
    IEQFuncPresenter createEQFuncPresenter();
    ISoundSettingsFuncPresenter createSoundSettingsFuncPresenter();
    /**
     * Unlike the others, this returns the window-lifecycle presenter from the common tools
     * contract rather than an interface from the settings interfaces package.
     */
    IWndLifeManagerContract.IWndLifePresenter createWndLifeFuncPresenter();
    IPhoneLinkFuncPresenter createPhoneLinkFuncPresenter();
    IFactoryMainFuncPresenter createFactoryMainFuncPresenter();
    INewVersionFuncPresenter createNewVersionFuncPresenter();
    IWifiHotspotFuncPresenter createWifiHotspotFuncPresenter();
    IMobileNetworkFuncPresenter createMobileNetworkFuncPresenter();
    IUpgradeFuncPresenter createUpgradeFuncPresenter();
}
