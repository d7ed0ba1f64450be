/*
 * Runs the picture container once against whatever the two system properties point at and prints
 * what it finds, asserting nothing. It prints the configuration's three exit flags, each mounted
 * storage with its picture folders and file names, and the ACC state heard after a fake shutdown.
 * It also prints the parking state while speeding and whether a source request makes pictures the
 * running source.
 */
package com.vallanix.fpresenter.picture;

import com.vallanix.common.picture.bean.ListItem;
import com.vallanix.commontools.MediaConstants;
import com.vallanix.fpresenter.picture.interfaces.IMediaScanner;
import com.vallanix.fpresenter.picture.interfaces.ISource;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.system.systemservice.SystemServiceConst;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the picture UI app: vallanix.config.dir names the configuration folder and
 * vallanix.storage.STORAGE_USB0 the folder that stands for a mounted USB stick, which the app
 * sees as its STORAGE_USB1.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureExample {
    @Test
    public void run() {
        PictureFPContainer container = PictureFPContainer.getInstance(RuntimeEnvironment.getApplication());
        PictureConfigureInfo info = container.getPictureConfigureInfo();
        System.out.println("exit flags: noFile=" + info.getNoFileExit() + " noDevice=" + info.getNoDeviceExit()
                + " deviceUnmounted=" + info.getDeviceUnmountedExit());

        IMediaScanner scanner = container.getIMediaScanner();
        // Connecting first lets the scanner mount and scan storage before the mounted ports are
        // listed below.
        scanner.connectServiceUseServiceManager();
        for (MediaConstants.STORAGE_PORT port : scanner.getMountedStorage()) {
            System.out.println("mounted: " + port + " at " + scanner.getStorageMountPath(port));
            for (ListItem folder : scanner.getAllHasImageFolder(port)) {
                System.out.println("  folder " + folder.getFilePath() + " (" + folder.getFileCount() + " pictures)");
                for (ListItem picture : scanner.getFilesInFolder(folder.getFilePath())) {
                    System.out.println("    " + picture.getFileName());
                }
            }
        }

        // Registered before the status change so the listener prints the ACC state that change
        // produces.
        container.getIACC().registerAccDepandListener(on -> System.out.println("ACC on: " + on));
        SystemServiceManager.getInstance().setSystemStatus(
                (byte) SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_FAKESHUT.getValue());
        // Share data key 11 carries the driving info JSON that the parking state is read from.
        ShareDataManager.getShareDataManager().setShareData(11, "{\"is_speeding\":true}");
        System.out.println("parking state while speeding: " + container.getIACC().getParkingState());

        ISource source = container.getISourceAction();
        source.sourceRequest();
        System.out.println("picture source running: " + source.isCurrentRunningSource());
    }
}
