package com.vallanix.fpresenter.settings;

import com.vallanix.fpresenter.settings.impl.SettingsFPresenterContainer;
import com.vallanix.fpresenter.settings.interfaces.IVRFuncPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the settings UI app: takes the container and a page presenter, sets and reads a value.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExample {
    @Test
    public void run() {
        SettingsFPresenterContainer container = SettingsFPresenterContainer.getInstance(RuntimeEnvironment.getApplication());
        IVRFuncPresenter voice = container.createVRFuncPresenter();
        voice.setVoiceWakeUpState(true);
        System.out.println("voice wake-up: " + voice.getVoiceWakeUpState());
        System.out.println("general page: " + container.createGeneralFuncPresenter());
    }
}
