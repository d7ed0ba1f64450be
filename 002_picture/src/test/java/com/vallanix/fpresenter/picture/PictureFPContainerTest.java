/*
 * Checks that the container takes its exit flags from PHOTO_PRESENTER.json in the folder named by
 * the config directory property, and that a flag missing from the file, here isNoDeviceExit, comes
 * back true.
 */
package com.vallanix.fpresenter.picture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallanix.commontools.utils.VallanixGsonUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PictureFPContainerTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Releases the singleton and clears the property so the next test builds a container that
        // reads its own configuration.
        PictureFPContainer.getInstance().release();
        System.clearProperty(VallanixGsonUtils.CONFIG_DIR_PROPERTY);
    }

    @Test
    public void startsWithTheExitFlagsOfItsConfigurationFile() throws Exception {
        File config = mFolder.newFile("PHOTO_PRESENTER.json");
        Files.write(config.toPath(), "{\"isNoFileExit\":false,\"isDeviceUnmountedExit\":false}"
                .getBytes(StandardCharsets.UTF_8));
        // Set before getInstance, since the flags are read when the container is built.
        System.setProperty(VallanixGsonUtils.CONFIG_DIR_PROPERTY, mFolder.getRoot().getPath());

        PictureConfigureInfo info = PictureFPContainer.getInstance(RuntimeEnvironment.getApplication())
                .getPictureConfigureInfo();

        assertFalse(info.getNoFileExit());
        assertTrue(info.getNoDeviceExit());
        assertFalse(info.getDeviceUnmountedExit());
    }
}
