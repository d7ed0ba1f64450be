package com.vallanix.fpresenter.settings;

import com.vallanix.common.settings.constant.EnumConstant;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the settings UI app: takes the container and each page presenter, sets a value and reads it
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExample {
    @Test
    public void run() {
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
        factory.setProductionNum("SN-0001");
        System.out.println("serial number: " + container.createSystemFuncPresenter().getSerialNumber());
        System.out.println("general page: " + container.createGeneralFuncPresenter());
    }
}
