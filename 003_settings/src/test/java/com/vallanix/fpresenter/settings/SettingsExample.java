/*
 * Walks through the settings pages as the UI app would. It takes the container from getInstance
 * and, for each page, sets a value and prints what the getter returns. It asserts nothing; the
 * printed lines show what each page gave back. The Wi‑Fi part hands the platform two scan results,
 * starts a scan on the WLAN page and waits for the list through a Recorder before printing it.
 */
package com.vallanix.fpresenter.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.vallanix.common.settings.bean.WifiInfoBean;
import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.fpresenter.settings.impl.SettingsFPresenterContainer;
import com.vallanix.fpresenter.settings.interfaces.IDateTimeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IDisplayFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IEQFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IFactoryMainFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IMiscFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IPhoneLinkFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.ISoundSettingsFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVRFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVolumeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWLANFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IWifiHotspotFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IWLANSettingsChangedListener;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the settings UI app: takes the container and each page presenter, sets a value and reads it
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SettingsExample {
    @Test
    public void run() throws InterruptedException {
        // Uses getInstance, where the page tests build their container with new.
        SettingsFPresenterContainer container = SettingsFPresenterContainer.getInstance(RuntimeEnvironment.getApplication());
        IVRFuncPresenter voice = container.createVRFuncPresenter();
        voice.setVoiceWakeUpState(true);
        System.out.println("voice wake-up: " + voice.getVoiceWakeUpState());

        IMiscFuncPresenter misc = container.createMiscFuncPresenter();
        misc.setSystemLanguage(EnumConstant.SYSTEM_LANGUAGE.ENGLISH);
        misc.setForbidWatchVideo(true);
        System.out.println("language: " + misc.getSystemLanguage() + ", video forbidden: " + misc.getForbidWatchVideo());

        IDateTimeFuncPresenter dateTime = container.createDateTimeFuncPresenter();
        dateTime.setDateType(EnumConstant.DATE_DISPLAY.DATE_DISPLAY_YMD);
        dateTime.setAutoTimeType(EnumConstant.AUTO_TIME_TYPE.AUTO_GPS, true);
        System.out.println("date format: " + dateTime.getDateType() + ", automatic time: " + dateTime.getAutoTimeState());

        IDisplayFuncPresenter display = container.createDisplayFuncPresenter();
        // Brightness 7 is printed beside the page's own maximum.
        display.setBrightnessProgress(7);
        System.out.println("brightness: " + display.getBrightnessProgress() + " of " + display.getMaxBrightnessProgress());

        IVolumeFuncPresenter volume = container.createVolumeFuncPresenter();
        volume.setVolume(EnumConstant.VOLUME_TYPE.MEDIA, 18);
        System.out.println("media volume: " + volume.getVolume(EnumConstant.VOLUME_TYPE.MEDIA));

        IEQFuncPresenter eq = container.createEQFuncPresenter();
        eq.setBassFreq(4);
        System.out.println("EQ mode: " + eq.getSoundEqMode() + ", bass: " + eq.getBaseFreq());

        ISoundSettingsFuncPresenter sound = container.createSoundSettingsFuncPresenter();
        sound.setKeyToneSwitch(true);
        System.out.println("key tone: " + sound.getKeyToneSwitch());

        IPhoneLinkFuncPresenter phoneLink = container.createPhoneLinkFuncPresenter();
        phoneLink.setIPhoneStartApp(EnumConstant.PHONE_LINK_APP.CARPLAY);
        System.out.println("iPhone start app: " + phoneLink.getIPhoneStartApp());

        IFactoryMainFuncPresenter factory = container.createFactoryMainFuncPresenter();
        // The serial number is set through the factory page and read back through the system page.
        factory.setProductionNum("SN-0001");
        System.out.println("serial number: " + container.createSystemFuncPresenter().getSerialNumber());
        System.out.println("general page: " + container.createGeneralFuncPresenter());
        // Resuming a view with the first media source id makes the settings source current, which
        // the next print shows.
        container.createWndLifeFuncPresenter().onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID.values()[0],
                BasePresenterConstants.ViewType.ACTIVITY);
        System.out.println("current source: " + SrcMngSwitchManager.getInstance().getCurrentUID());

        // Wi-Fi: the platform sees two networks; the WLAN page scans and lists them.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> networks = new ArrayList<>();
        for (String ssid : new String[]{"Cafe", "Home"}) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            // The BSSID uses the list's size before adding, so Cafe ends in 0 and Home in 1.
            result.BSSID = "00:00:00:00:00:0" + networks.size();
            // Home carries WPA2 and needs a password; Cafe is open.
            result.capabilities = ssid.equals("Home") ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]";
            networks.add(result);
        }
        // Set before the presenter is created, so its first scan sees both networks.
        shadowOf(wifiManager).setScanResults(networks);
        IWLANFuncPresenter wlan = container.createWLANFuncPresenter();
        Recorder recorder = new Recorder();
        // The listener is registered before init, so the list report is caught.
        wlan.registerChangedListener(recorder.listener(IWLANSettingsChangedListener.class));
        wlan.init(RuntimeEnvironment.getApplication());
        wlan.setWifiSwitch(true);
        // Starts the scan; the list arrives later from the page's thread.
        wlan.searchAvailableNetworks(true);
        // Waits up to 50 rounds of 10 ms, idling the main looper each round, until the first
        // updateAvailableNetworks report arrives.
        for (int i = 0; i < 50 && !recorder.lastArgs.containsKey("updateAvailableNetworks"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (WifiInfoBean bean : (List<WifiInfoBean>) recorder.lastArgs.get("updateAvailableNetworks")[0]) {
            // Home is printed with (password) and Cafe without it.
            System.out.println("network: " + bean.getScanResult().SSID + (wlan.needPassword(bean) ? " (password)" : ""));
        }

        IWifiHotspotFuncPresenter hotspot = container.createWifiHotspotFuncPresenter();
        // The hotspot setup is read straight back from the page.
        hotspot.setupHotspot("Car", "12345678", EnumConstant.WIFI_AP_ENCRYPTION_TYPE.WPA2_PSK);
        System.out.println("hotspot: " + hotspot.getHotspotSSID() + " / " + hotspot.getHotspotPassword() + " / " + hotspot.getEncryptionType());
    }
}
