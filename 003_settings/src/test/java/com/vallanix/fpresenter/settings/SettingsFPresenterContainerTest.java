/*
 * Checks that the container from getInstance hands out a presenter for each settings page. Each
 * factory is called once, and only creation is tested, not what the presenters do.
 */
package com.vallanix.fpresenter.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.vallanix.fpresenter.settings.impl.SettingsFPresenterContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFPresenterContainerTest {
    @Test
    public void startsAndHandsOutItsPagePresenters() {
        // Built on the Robolectric application; no page is initialised here, only created.
        SettingsFPresenterContainer container = SettingsFPresenterContainer.getInstance(RuntimeEnvironment.getApplication());

        assertNotNull(container.createGeneralFuncPresenter());
        assertNotNull(container.createMiscFuncPresenter());
        assertNotNull(container.createDateTimeFuncPresenter());
        assertNotNull(container.createDisplayFuncPresenter());
        assertNotNull(container.createSystemFuncPresenter());
        assertNotNull(container.createWLANFuncPresenter());
        assertNotNull(container.createVRFuncPresenter());
        assertNotNull(container.createVolumeFuncPresenter());
        assertNotNull(container.createEQFuncPresenter());
        assertNotNull(container.createSoundSettingsFuncPresenter());
        assertNotNull(container.createWndLifeFuncPresenter());
        assertNotNull(container.createPhoneLinkFuncPresenter());
        assertNotNull(container.createFactoryMainFuncPresenter());
        assertNotNull(container.createWifiHotspotFuncPresenter());
        assertNotNull(container.createMobileNetworkFuncPresenter());
        assertNotNull(container.createUpgradeFuncPresenter());
        // createNewVersionFuncPresenter is the one factory expected to return null.
        assertNull(container.createNewVersionFuncPresenter());
    }
}
