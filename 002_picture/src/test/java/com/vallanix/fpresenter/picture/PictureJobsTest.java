/*
 * Exercises the picture container's jobs under Robolectric and the source manager: storage
 * scanning of a temporary folder posing as a USB stick, source requests and window life reported
 * to the source manager, ACC and parking state from the system service and share data, reverse
 * camera handling, and media keys. Listeners append short strings to mEvents in the order they are
 * called, and most tests assert that list whole, so both the events and their order are checked.
 * tearDown releases the container and clears the stick property so the next test starts with
 * nothing mounted.
 */
package com.vallanix.fpresenter.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.vallanix.common.picture.bean.ListItem;
import com.vallanix.commontools.KeyConstantsDef;
import com.vallanix.commontools.MediaConstants.STORAGE_PORT;
import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.fpresenter.picture.impl.depends.KeyActionDependImpl;
import com.vallanix.fpresenter.picture.interfaces.IMediaScanner;
import com.vallanix.fpresenter.picture.interfaces.ISource;
import com.vallanix.fpresenter.picture.listeners.IFBackCarListener;
import com.vallanix.fpresenter.picture.listeners.IFSourceUIFinishListener;
import com.vallanix.fpresenter.picture.listeners.IFilesStateChangedListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;
import com.vallanix.proxy.system.systemservice.SystemServiceConst.VALLANIX_SYSTEM_STATUS;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {
    /**
     * Pointing this property at a folder makes the scanner treat it as a mounted stick, reported
     * as STORAGE_USB1.
     */
    private static final String STICK_PROPERTY = "vallanix.storage.STORAGE_USB0";
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private PictureFPContainer mContainer;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        mContainer = PictureFPContainer.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clearing the stick property matters for nothingMountedGivesNoDeviceAndEmptyLists, which
        // relies on no folder being set.
        mContainer.release();
        System.clearProperty(STICK_PROPERTY);
    }

    @Test
    public void scannerListsThePicturesOfAMountedStick() throws Exception {
        // The stick holds trip, with two pictures and a text file, plus an empty folder; only trip
        // is expected as a picture folder, with a count of 2, so notes.txt is left out and the
        // upper-case PNG extension still counts.
        File stick = mFolder.newFolder("stick");
        new File(stick, "trip").mkdir();
        new File(stick, "trip/b.PNG").createNewFile();
        new File(stick, "trip/a.jpeg").createNewFile();
        new File(stick, "trip/notes.txt").createNewFile();
        new File(stick, "empty").mkdir();
        // Set before connecting, since the stick is picked up during
        // connectServiceUseServiceManager.
        System.setProperty(STICK_PROPERTY, stick.getPath());
        IMediaScanner scanner = mContainer.getIMediaScanner();
        scanner.registerServiceConnectionListener(connected -> mEvents.add("connected " + connected));
        // Both listeners are registered before connecting so they hear the mount and every scan
        // stage.
        scanner.registerMediaScannerCallBack(recorder());

        scanner.connectServiceUseServiceManager();

        // All five events are present as soon as the connect call returns, with no looper idle, so
        // mounting, scanning and saving run within that call.
        assertEquals("[connected true, mounted STORAGE_USB1, scan start STORAGE_USB1, scan end STORAGE_USB1,"
                + " save end STORAGE_USB1]", mEvents.toString());
        assertTrue(scanner.hasDevice());
        assertTrue(scanner.isStorageMounted(STORAGE_PORT.STORAGE_USB1));
        assertTrue(scanner.isScanEnd(STORAGE_PORT.STORAGE_USB1));
        assertEquals(2, scanner.getListFromStorage(STORAGE_PORT.STORAGE_USB1).size());
        List<ListItem> folders = scanner.getAllHasImageFolder(STORAGE_PORT.STORAGE_ALL);
        assertEquals(1, folders.size());
        assertEquals(2, folders.get(0).getFileCount());
        // a.jpeg was created after b.PNG, yet it is the cover and comes first in getFilesInFolder,
        // so files are expected in name order, not creation order.
        assertTrue(folders.get(0).getCoverPath().endsWith("a.jpeg"));
        // The first entry is expected to be trip, even though empty sorts ahead of it by name.
        assertEquals("trip", scanner.getFolderList(stick.getPath()).get(0).getFileName());
        assertEquals(2, scanner.getListDatasInFolder(folders.get(0).getFilePath()).size());
        assertEquals("b.PNG", scanner.getFilesInFolder(folders.get(0).getFilePath()).get(1).getFileName());
    }

    @Test
    public void nothingMountedGivesNoDeviceAndEmptyLists() {
        IMediaScanner scanner = mContainer.getIMediaScanner();
        // With the property cleared, no folder stands for a stick, so after connecting nothing is
        // mounted or scanned.
        scanner.connectServiceUseServiceManager();

        assertFalse(scanner.hasDevice());
        assertFalse(scanner.isStorageMounted(STORAGE_PORT.STORAGE_USB1));
        assertFalse(scanner.isScanEnd(STORAGE_PORT.STORAGE_USB1));
        assertTrue(scanner.getAllHasImageFolder(STORAGE_PORT.STORAGE_ALL).isEmpty());
    }

    @Test
    public void aSourceRequestDisplacedByAnotherFinishesThePictureUi() {
        ISource source = mContainer.getISourceAction();
        source.setSourceUIFinishListener(finishRecorder());

        // A request makes pictures the running source and writes its UID as JSON under share data
        // key 14.
        source.sourceRequest();
        assertTrue(source.isCurrentRunningSource());
        assertEquals("{\"UID\":\"VALLANIX_SOURCE_USB_PHOTO\"}", ShareDataManager.getShareDataManager().getShareData(14));

        // Another UI source switching on displaces pictures, which then reports itself not running
        // and calls notifyUIFinish once.
        SrcMngSwitchManager.getInstance().requestSwitchApp(new SourceInfo("VALLANIX_SOURCE_RADIO",
                AppConfigType.SourceSwitch.APP_ON.getValue(), AppConfigType.SourceType.UI.getValue()));
        assertFalse(source.isCurrentRunningSource());
        assertEquals("[ui finish]", mEvents.toString());
    }

    @Test
    public void windowLifeReportsTheUiSourceInAndOut() {
        mContainer.getISourceAction().setSourceUIFinishListener(finishRecorder());

        // Resuming the activity view reports the picture UI in and makes its UID current; hiding
        // it reports it out and leaves no current UID.
        mContainer.getPictureWndLifeManagerPresenter().onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO,
                BasePresenterConstants.ViewType.ACTIVITY);
        assertEquals("VALLANIX_SOURCE_USB_PHOTO", SrcMngSwitchManager.getInstance().getCurrentUID());
        mContainer.getPictureWndLifeManagerPresenter().onViewHiddenChanged(true,
                SourceConstantsDef.MEDIA_SOURCE_ID.PHOTO, BasePresenterConstants.ViewType.ACTIVITY);

        assertEquals("[ui in, ui out]", mEvents.toString());
        assertEquals(null, SrcMngSwitchManager.getInstance().getCurrentUID());
    }

    @Test
    public void accListenersHearEachPowerState() {
        mContainer.getIACC().registerAccDepandListener(on -> mEvents.add("acc " + on));

        // FAKESHUT and POWEROFF are heard as ACC off and NORMAL as on, one callback per change in
        // the order sent.
        SystemServiceManager.getInstance().setSystemStatus((byte) VALLANIX_SYSTEM_STATUS.SYS_STATUS_FAKESHUT.getValue());
        SystemServiceManager.getInstance().setSystemStatus((byte) VALLANIX_SYSTEM_STATUS.SYS_STATUS_NORMAL.getValue());
        SystemServiceManager.getInstance().setSystemStatus((byte) VALLANIX_SYSTEM_STATUS.SYS_STATUS_POWEROFF.getValue());

        assertEquals("[acc false, acc true, acc false]", mEvents.toString());
    }

    @Test
    public void drivingInfoDrivesTheParkingState() {
        mContainer.getIACC().registerParkingDependListener(parking -> mEvents.add("parking " + parking));

        // Speeding alone makes parking true, and the listener hears it; adding
        // driving_watch_video_switch makes the state false while the listener hears nothing more,
        // so mEvents keeps a single entry.
        ShareDataManager.getShareDataManager().setShareData(11, "{\"is_speeding\":true}");
        assertTrue(mContainer.getIACC().getParkingState());
        ShareDataManager.getShareDataManager().setShareData(11,
                "{\"is_speeding\":true,\"driving_watch_video_switch\":true}");

        assertFalse(mContainer.getIACC().getParkingState());
        assertEquals("[parking true]", mEvents.toString());
    }

    @Test
    public void reverseCameraInterruptsAndRecoversWhileOtherSourcesStop() {
        mContainer.getIBackCar().setBackCarStatusListener(new IFBackCarListener() {
            public void notifyBackCarStatus(boolean isResume) {
            }

            public void notifyInterrupt() {
                mEvents.add("interrupt");
            }

            public void notifyStop() {
                mEvents.add("stop");
            }

            public void notifyRecovery() {
                mEvents.add("recovery");
            }
        });
        SrcMngSwitchManager manager = SrcMngSwitchManager.getInstance();

        // Trace: the camera taking the UI interrupts pictures, pictures returning recovers them,
        // the phone interrupts again, radio stops them, and pictures coming back last adds no
        // event, which gives four entries.
        manager.notifyServiceUIChange("VALLANIX_SOURCE_RVC", "camera");
        manager.notifyServiceUIChange("VALLANIX_SOURCE_USB_PHOTO", "photo");
        manager.notifyServiceUIChange("VALLANIX_SOURCE_BT_PHONE", "phone");
        manager.notifyServiceUIChange("VALLANIX_SOURCE_RADIO", "radio");
        manager.notifyServiceUIChange("VALLANIX_SOURCE_USB_PHOTO", "photo");

        assertEquals("[interrupt, recovery, interrupt, stop]", mEvents.toString());
    }

    @Test
    public void mediaKeysReachKeyListenersOnlyWhileThePictureSourceRuns() {
        mContainer.getIKeyAction().registerKeyDepandListener((id, type, state) -> mEvents.add(id + " " + type + " " + state));
        // The source request comes first because keys reach the listener only while pictures run;
        // after radio takes the UI, the third press adds nothing.
        mContainer.getISourceAction().sourceRequest();
        pressAndRelease(KeyEvent.KEYCODE_MEDIA_NEXT);
        pressAndRelease(KeyEvent.KEYCODE_MEDIA_PREVIOUS);

        SrcMngSwitchManager.getInstance().notifyServiceUIChange("VALLANIX_SOURCE_RADIO", "radio");
        pressAndRelease(KeyEvent.KEYCODE_MEDIA_NEXT);

        // Each press and release yields one event, reported with the PRESS_UP state.
        assertEquals("[PHOTO NEXT " + KeyConstantsDef.KeyState.PRESS_UP + ", PHOTO PREV PRESS_UP]", mEvents.toString());
    }

    private void pressAndRelease(int keyCode) {
        // Reaches the container's own MediaSession through the concrete KeyActionDependImpl.
        MediaSession session = ((KeyActionDependImpl) mContainer.getIKeyAction())
                .getMediaSession(RuntimeEnvironment.getApplication());
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            // Called through reflection as if a remote user sent the intent, once for key down and
            // once for key up.
            ReflectionHelpers.callInstanceMethod(session, "dispatchMediaButton",
                    ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                            new MediaSessionManager.RemoteUserInfo("media", 1, 1)),
                    ClassParameter.from(Intent.class, intent));
        }
        // Idling the main looper runs the callbacks the session posted, so key events are in
        // mEvents when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the three source UI events under short names.
     */
    private IFSourceUIFinishListener finishRecorder() {
        return new IFSourceUIFinishListener() {
            public void notifyUIFinish(Bundle b) {
                mEvents.add("ui finish");
            }

            public void notifyUISourceOut() {
                mEvents.add("ui out");
            }

            public void notifyUISourceIn() {
                mEvents.add("ui in");
            }
        };
    }

    /**
     * Records mount, unmount and the scan and save stages; the ID3 and thumbnail stages are
     * ignored and never appear in mEvents.
     */
    private IFilesStateChangedListener recorder() {
        return new IFilesStateChangedListener() {
            public void fileScanStart(STORAGE_PORT p) {
                mEvents.add("scan start " + p);
            }

            public void fileScanEnd(STORAGE_PORT p) {
                mEvents.add("scan end " + p);
            }

            public void fileSaveEnd(STORAGE_PORT p) {
                mEvents.add("save end " + p);
            }

            public void fileParseID3End(STORAGE_PORT p) {
            }

            public void fileParseThumbnailEnd(STORAGE_PORT p) {
            }

            public void mediaStorageMounted(STORAGE_PORT p) {
                mEvents.add("mounted " + p);
            }

            public void mediaStorageUnmounted(STORAGE_PORT p) {
                mEvents.add("unmounted " + p);
            }
        };
    }
}
