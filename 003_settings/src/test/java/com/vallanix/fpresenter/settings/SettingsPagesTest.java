/*
 * Exercises each settings page presenter the way the UI does. The test takes the page from a fresh
 * container, registers a Recorder proxy as its changed listener, calls setters, and then compares
 * getters and the recorded calls. Pages write through to shared services, so one page's action can
 * show up in another: the factory reset changes the EQ mode, and the window-life calls move the
 * source manager. Asynchronous reports are reached by idling or polling the Robolectric main
 * looper, and tearDown drops the source-switch proxy singleton between tests.
 */
package com.vallanix.fpresenter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.fpresenter.settings.impl.SettingsFPresenterContainer;
import com.vallanix.fpresenter.settings.interfaces.IDateTimeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IDisplayFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IEQFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IFactoryMainFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IGeneralFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IMiscFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IPhoneLinkFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.ISoundSettingsFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.ISystemInfoFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IUpgradeFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVRFuncPresenter;
import com.vallanix.fpresenter.settings.interfaces.IVolumeFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IDateTimeSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IDisplaySettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IEQSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IGeneralSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IPhoneLinkSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.ISoundSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IUpgradeStateChangedListener;
import com.vallanix.fpresenter.settings.listeners.IVRSettingsChangedListener;
import com.vallanix.fpresenter.settings.listeners.IVolumeChangedListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchProxy;
import com.vallanix.proxy.setting.system.SettingsSvcIfManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/**
 * Each settings page as the settings UI calls it: a fresh container, a page presenter, its setters
 * and getters, and a listener that hears the change.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class SettingsPagesTest {
    private SettingsFPresenterContainer mContainer;
    // Registered on the page under test; the assertions compare its call strings, so the exact
    // spelling of each listener method and argument matters.
    private final Recorder mRecorder = new Recorder();

    @Before
    public void setUp() {
        // A new container per test, so each page starts from the state the services hold rather
        // than from an earlier test's presenters.
        mContainer = new SettingsFPresenterContainer(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // A factory reset pauses source switching for good; the next test starts a new source manager.
        ReflectionHelpers.setStaticField(SrcMngSwitchProxy.class, "sInstance", null);
    }

    private void idle() {
        // Runs everything posted to the main looper so far, which is where some pages deliver
        // their listener calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStartedActivity() {
        // Returns the next activity the application was asked to start, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void generalCleansUpgradesAndResetsToFactory() throws Exception {
        IGeneralFuncPresenter general = mContainer.createGeneralFuncPresenter();
        general.registerChangedListener(mRecorder.listener(IGeneralSettingsChangedListener.class));
        // Cleaning runs in the background, so the loop below waits up to 100 rounds of 20 ms for
        // its finish report.
        general.systemClean();
        for (int i = 0; i < 100 && !mRecorder.calls.contains("onSystemCleanFinish[]"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(mRecorder.calls.contains("onSystemCleanFinish[]"));

        // A system upgrade starts the FOTA app's MainActivity and makes the FOTA source current.
        general.startUpgrade(EnumConstant.UPDATE_TYPE.SYSTEM);
        assertEquals("com.vallanix.fota.view.MainActivity", nextStartedActivity().getComponent().getClassName());
        assertEquals("VALLANIX_SOURCE_FOTA", SrcMngSwitchManager.getInstance().getCurrentUID());

        IEQFuncPresenter eq = mContainer.createEQFuncPresenter();
        // CUSTOM is set through the EQ page so the reset on the general page has something to
        // undo.
        eq.setSoundEqMode(EnumConstant.SOUND_EFFECT_PATTERN.CUSTOM);
        general.resetFactorySettings();
        // The reset reaches the EQ mode held by another page and returns it to STANDARD.
        assertEquals(EnumConstant.SOUND_EFFECT_PATTERN.STANDARD, eq.getSoundEqMode());
        general.startUpgrade(EnumConstant.UPDATE_TYPE.APP);
        // After the reset, an app upgrade is expected to start no activity at all.
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void upgradePageStartsTheFotaAppAndWatchesTheUsbFlagFile() throws Exception {
        IUpgradeFuncPresenter upgrade = mContainer.createUpgradeFuncPresenter();
        // From the upgrade page, an app upgrade opens FotaActivity, not the MainActivity that the
        // general page's system upgrade opens.
        upgrade.startUpgrade(EnumConstant.UPDATE_TYPE.APP);
        assertEquals("com.vallanix.fota.view.FotaActivity", nextStartedActivity().getComponent().getClassName());

        File flag = new File("/mnt/udisk2/AN6V_UPGRADE_FLAG.CONFIG");
        // Creates the directory on the machine running the test, so the flag can exist at the path
        // the page checks.
        flag.getParentFile().mkdirs();
        // createNewFile returns false if a flag was left over, so a stale file fails the test
        // here.
        assertTrue(flag.createNewFile());
        try {
            upgrade.registerChangedListener(mRecorder.listener(IUpgradeStateChangedListener.class));
            // Registering reports the flag's current state at once, before any broadcast.
            assertEquals("[onOSUpgradeFileExistState[true]]", mRecorder.calls.toString());
            flag.delete();
            // The unmount broadcast for the USB path makes the page check again; idle runs its
            // receiver, and the second report is false.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///mnt/udisk2")));
            idle();
            assertEquals("[onOSUpgradeFileExistState[true], onOSUpgradeFileExistState[false]]", mRecorder.calls.toString());
        } finally {
            // Deleted again in finally, so a failed assertion does not leave the flag behind for
            // the next run.
            flag.delete();
        }
    }

    @Test
    public void miscKeepsLanguageStandbyVideoAndTerms() {
        IMiscFuncPresenter misc = mContainer.createMiscFuncPresenter();
        misc.setSystemLanguage(EnumConstant.SYSTEM_LANGUAGE.ENGLISH);
        misc.setStandbyDisplay(EnumConstant.STANDBY_DISPLAY.BLACK);
        misc.setForbidWatchVideo(true);
        misc.setTrafficWatchVideoMaxSpeed(30);
        // Each value set here is read back unchanged below.
        misc.setAcceptedTermState(true);

        assertEquals(EnumConstant.SYSTEM_LANGUAGE.ENGLISH, misc.getSystemLanguage());
        assertEquals(EnumConstant.STANDBY_DISPLAY.BLACK, misc.getStandbyDisplay());
        assertTrue(misc.getForbidWatchVideo());
        assertEquals(30, misc.getTrafficWatchVideoMaxSpeed());
        assertTrue(misc.getAcceptedTermState());
        misc.setForbidWatchVideo(false);
        assertFalse(misc.getForbidWatchVideo());
        // The service's switch means "video allowed while driving", as the picture module reads it.
        assertEquals(1, SettingsSvcIfManager.getSettingsManager().getDrivingWatchVideoSwitch()[0]);
    }

    @Test
    public void dateTimeKeepsItsCodesAndTheClockTicks() throws Exception {
        IDateTimeFuncPresenter dateTime = mContainer.createDateTimeFuncPresenter();
        dateTime.registerChangedListener(mRecorder.listener(IDateTimeSettingsChangedListener.class));
        // Stored in shared data under key 8 as a date_time array holding the six values in the
        // order they were passed.
        dateTime.setDateTime(2026, 12, 16, 9, 30, 0);
        assertEquals("[2026,12,16,9,30,0]",
                new JSONObject(ShareDataManager.getShareDataManager().getShareData(8)).getJSONArray("date_time").toString());

        dateTime.setDateType(EnumConstant.DATE_DISPLAY.DATE_DISPLAY_YMD);
        assertEquals(EnumConstant.DATE_DISPLAY.DATE_DISPLAY_YMD, dateTime.getDateType());
        // Both formats read back, so the getter is not stuck on one value.
        dateTime.setDateType(EnumConstant.DATE_DISPLAY.DATE_DISPLAY_MDY);
        assertEquals(EnumConstant.DATE_DISPLAY.DATE_DISPLAY_MDY, dateTime.getDateType());

        dateTime.setAutoTimeType(EnumConstant.AUTO_TIME_TYPE.AUTO_NET, true);
        assertTrue(dateTime.getNetAutoTimeState());
        // Turning network time on is reported as updateAutoTimeSwitch with false then true, and
        // the earlier date type change was reported as well.
        assertTrue(mRecorder.calls.contains("updateAutoTimeSwitch[false, true]"));
        assertTrue(mRecorder.calls.contains("updateDateType[DATE_DISPLAY_MDY]"));
        dateTime.setAutoTimeType(EnumConstant.AUTO_TIME_TYPE.AUTO_NET, false);
        Map<EnumConstant.AUTO_TIME_TYPE, Boolean> auto = dateTime.getAutoTimeState();
        // Switching network time off again leaves both automatic sources off.
        assertFalse(auto.get(EnumConstant.AUTO_TIME_TYPE.AUTO_NET));
        assertFalse(auto.get(EnumConstant.AUTO_TIME_TYPE.AUTO_GPS));

        dateTime.setTimeType(false);
        // false selects the 12-hour format and true the 24-hour one, and each is read back at
        // once.
        assertFalse(dateTime.is24HourTimeFormat());
        dateTime.setTimeType(true);
        assertTrue(dateTime.is24HourTimeFormat());

        dateTime.setTimeZone(EnumConstant.TIME_ZONE.GMT);
        assertEquals(EnumConstant.TIME_ZONE.GMT, dateTime.getTimeZone());
        assertTrue(mRecorder.calls.contains("updateIs24HourTimeFormat[false]"));
        // The time zone reaches the listener as its only argument.
        assertEquals("[GMT]", Arrays.toString(mRecorder.lastArgs.get("updateTimeZone")));

        dateTime.startUpdateDateTimeEachSecond();
        // Advancing the paused main looper by two seconds lets the each-second update run at least
        // twice; cancel then stops any further posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dateTime.cancelUpdateDateTimeAction();
        assertTrue(mRecorder.calls.stream().filter(c -> c.startsWith("updateDateTime[")).count() >= 2);
    }

    @Test
    public void displayTellsItsListenersAndTurnsTheScreenOff() {
        IDisplayFuncPresenter display = mContainer.createDisplayFuncPresenter();
        display.registerChangedListener(mRecorder.listener(IDisplaySettingsChangedListener.class));
        display.setScreenBrightnessMode(EnumConstant.BRIGHTNESS_CONTROL.NIGHT);
        // Progress 6 is reported as updateBrightnessProgress with 6, 0 and 9.
        display.setBrightnessProgress(6);
        display.setSkinColor(2);
        display.setTheme(3);
        display.setWallpaper(4);

        assertEquals(EnumConstant.BRIGHTNESS_CONTROL.NIGHT, display.getScreenBrightnessMode());
        assertEquals(3, display.getTheme());
        assertEquals(4, display.getWallpaper());
        assertTrue(mRecorder.calls.contains("updateBrightnessProgress[6, 0, 9]"));
        assertTrue(mRecorder.calls.contains("updateScreenBrightnessMode[NIGHT]"));
        assertTrue(mRecorder.calls.contains("updateSkinColor[2]"));

        display.offScreen();
        // Turning the screen off makes the clock source current.
        assertEquals("VALLANIX_SOURCE_CLOCK", SrcMngSwitchManager.getInstance().getCurrentUID());
    }

    @Test
    public void systemInfoAndFactoryReadTheSystemConfiguration() {
        // The page reads system configuration entries 1 and 8 from these properties: entry 1
        // appears as the MPU version and entry 8 as the touch firmware version.
        System.setProperty("vallanix.system.config.1", "MPU 2.1");
        System.setProperty("vallanix.system.config.8", "TP 7");
        try {
            ISystemInfoFuncPresenter info = mContainer.createSystemFuncPresenter();
            IFactoryMainFuncPresenter factory = mContainer.createFactoryMainFuncPresenter();
            // Values set on the factory page appear in system info: the UUID in the version map
            // and the production number as the serial number.
            factory.setUUID("uuid-1");
            factory.setDeviceId("device-2");
            factory.setProductionNum("SN-3");

            Map<EnumConstant.VERSION, String> versions = info.getVersionInfo();
            assertEquals("MPU 2.1", versions.get(EnumConstant.VERSION.MPU));
            assertEquals("uuid-1", versions.get(EnumConstant.VERSION.UUID));
            assertEquals("SN-3", info.getSerialNumber());
            assertEquals("device-2", factory.getDeviceId());
            assertEquals("TP 7", factory.getTouchFirmwareVersion());
        } finally {
            // Cleared in finally, so the properties do not carry over into other tests in the same
            // JVM.
            System.clearProperty("vallanix.system.config.1");
            System.clearProperty("vallanix.system.config.8");
        }
    }

    @Test
    public void factorySwitchesAdbNamesBluetoothAndOpensTheLogger() {
        IFactoryMainFuncPresenter factory = mContainer.createFactoryMainFuncPresenter();
        // The ADB switch reads back both off and on.
        factory.setAdbSwitch(false);
        assertFalse(factory.getAdbSwitch());
        factory.setAdbSwitch(true);
        assertTrue(factory.getAdbSwitch());
        factory.setBluetoothName("Head unit");
        assertEquals("Head unit", factory.getBluetoothName());
        factory.openLoggerApp();
        // Opening the logger starts the log app's MainActivity.
        assertEquals("com.vallanix.log.ui.MainActivity", nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceSettingsRoundTripAndListenersHearThem() {
        IVRFuncPresenter voice = mContainer.createVRFuncPresenter();
        voice.registerChangedListener(mRecorder.listener(IVRSettingsChangedListener.class));
        voice.setMultiRoundsRecognizeState(true);
        voice.setVoiceWakeUpState(true);
        voice.setWakeUpAndRecognizeState(true);
        voice.setWakeUpCorpusState(true);
        voice.setWakeUpCorpus("Hello car");
        voice.setDisplayType(EnumConstant.VR_DISPLAY.SIMPLE);
        voice.setSpeaker("Anna");
        voice.setSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION.CO_DRIVER);
        voice.setVoiceWakeUpInterval(5);
        voice.setSpeechToTextEnable(true);
        voice.setInitiativeRemind(true);
        voice.setWakeupCorpusContinuouslySpeak(true);
        // Runs the listener calls the page posted to the main looper before the log is compared.
        idle();

        assertTrue(voice.getMultiRoundsRecognizeState() && voice.getVoiceWakeUpState() && voice.getWakeUpAndRecognizeState()
                && voice.getWakeUpCorpusState() && voice.getSpeechToTextEnable() && voice.getInitiativeRemind()
                && voice.getWakeupCorpusContinuouslySpeak());
        assertEquals("Hello car", voice.getWakeUpCorpus());
        assertEquals("Anna", voice.getCurrentSpeaker());
        assertEquals(EnumConstant.VR_DISPLAY.SIMPLE, voice.getDisplayType());
        assertEquals(EnumConstant.SOUND_SOURCE_LOCATION.CO_DRIVER, voice.getSoundSourceLocation());
        assertEquals(5, voice.getVoiceWakeUpInterval());
        // Twelve setters give eleven reports, in call order. setWakeUpAndRecognizeState reports
        // nothing, and updateSpeaker carries the full speaker list before the current name.
        assertEquals("[updateMultiRoundsRecognizeState[true], updateVoiceWakeUpState[true], updateWakeUpCorpusState[true], "
                + "updateWakeUpCorpus[Hello car], updateDisplayType[SIMPLE], updateSpeaker[[Anna], Anna], "
                + "updateSoundSourceLocation[CO_DRIVER], updateVoiceWakeUpInterval[5], updateSpeechToTextEnable[true], "
                + "updateInitiativeRemind[true], updateWakeupCorpusContinuouslySpeak[true]]", mRecorder.calls.toString());

        voice.setSpeaker("Carl");
        voice.setSpeaker("Bob");
        // Each new name is appended, so the IDs follow insertion order: Anna 0, Carl 1, Bob 2.
        assertEquals("[Anna, Carl, Bob]", Arrays.toString(voice.getAllSpeakers()));
        assertEquals("[0, 1, 2]", Arrays.toString(voice.getAllSpeakerIDs()));
        // Choosing ID 1 selects Carl.
        voice.setSpeaker(1);
        assertEquals("Carl", voice.getCurrentSpeaker());
    }

    @Test
    public void volumeKeepsEachTypeAndTellsOfChanges() {
        IVolumeFuncPresenter volume = mContainer.createVolumeFuncPresenter();
        volume.registerChangedListener(mRecorder.listener(IVolumeChangedListener.class));
        volume.setVolume(EnumConstant.VOLUME_TYPE.NAVI, 12);
        volume.setVolume(EnumConstant.VOLUME_TYPE.MEDIA, 20);
        volume.setVolume(EnumConstant.VOLUME_TYPE.BOOT, 8);

        assertEquals(12, volume.getVolume(EnumConstant.VOLUME_TYPE.NAVI));
        assertEquals(20, volume.getVolume(EnumConstant.VOLUME_TYPE.MEDIA));
        assertEquals(8, volume.getBootVolume());
        // The int overload takes a numeric type; type 6 keeps the level 15.
        volume.setVolume(6, 15);
        assertEquals(15, volume.getVolume(6));
        // NAVI tops out at 40.
        assertEquals(40, volume.getMaxVolume(EnumConstant.VOLUME_TYPE.NAVI));
        // Reports carry a numeric type code and the level: NAVI goes out as 11 with 12, and MEDIA
        // as 3 with 20.
        assertTrue(mRecorder.calls.contains("updateVolume[11, 12]"));
        assertTrue(mRecorder.calls.contains("updateVolume[3, 20]"));
        volume.setVolume(EnumConstant.VOLUME_TYPE.NAVI, 12);
        // Setting NAVI to 12 again adds no second report, so an unchanged value stays quiet.
        assertEquals(1, mRecorder.calls.stream().filter("updateVolume[11, 12]"::equals).count());
    }

    @Test
    public void eqKeepsModeBandsLoudnessBalanceAndDts() {
        // A full refresh shows the mode the service kept before the page opened.
        SettingsSvcIfManager.getSettingsManager().setEQMode(EnumConstant.SOUND_EFFECT_PATTERN.CUSTOM.getValue());
        IEQFuncPresenter eq = mContainer.createEQFuncPresenter();
        eq.registerChangedListener(mRecorder.listener(IEQSettingsChangedListener.class));
        // update pushes the service's current values to the listener, here the CUSTOM mode set
        // before the page existed.
        eq.update();
        assertTrue(mRecorder.calls.contains("updateSoundEqMode[CUSTOM]"));
        // Cleared so the later checks see only what the setters below cause.
        mRecorder.calls.clear();
        eq.setSoundEqMode(EnumConstant.SOUND_EFFECT_PATTERN.STANDARD);
        eq.setBassFreq(3);
        eq.setMiddleFreq(-2);
        eq.setTrebleFreq(5);
        eq.setBalance(4, 9, 14);
        eq.setLoudnessSwitch(true);

        // Although STANDARD was chosen first, changing the bands leaves the mode at CUSTOM, and
        // that change is reported.
        assertEquals(EnumConstant.SOUND_EFFECT_PATTERN.CUSTOM, eq.getSoundEqMode());
        assertEquals(3, eq.getBaseFreq());
        assertEquals(-2, eq.getMiddleFreq());
        assertEquals(5, eq.getTrebleFreq());
        assertEquals(4, eq.getBalance()[0]);
        assertTrue(eq.getLoudnessSwitch());
        assertTrue(mRecorder.calls.contains("updateSoundEqMode[CUSTOM]"));
        assertTrue(mRecorder.calls.contains("updateLoudnessState[true]"));
        // setBalance(4, 9, 14) is reported with only its first two values, and getBalance()[0]
        // gives back 4.
        assertTrue(mRecorder.calls.contains("updateBalance[4, 9]"));

        eq.setDTSEnable(true);
        assertTrue(eq.getDTSEnable());
        // Enabling DTS yields MUSIC_POSITION_FRONT as its type.
        assertEquals(EnumConstant.DTS_TYPE.MUSIC_POSITION_FRONT, eq.getDTSType());
        eq.setDTSEnable(false);
        assertFalse(eq.getDTSEnable());

        mRecorder.calls.clear();
        eq.resetSoundEq();
        eq.resetBalance();
        assertEquals(0, eq.getBaseFreq());
        assertEquals(0, eq.getMiddleFreq());
        assertEquals(0, eq.getTrebleFreq());
        // The resets bring each band to 0 and both balance positions to 7, while the third value,
        // 14, stays as given.
        assertEquals("[7, 7, 14]", Arrays.toString(eq.getBalance()));
        assertTrue(mRecorder.calls.contains("updateBaseFreq[0]") && mRecorder.calls.contains("updateTrebleFreq[0]"));
        assertTrue(mRecorder.calls.contains("updateBalance[7, 7]"));
    }

    @Test
    public void soundKeepsItsSwitchesAndTellsOfTheKeyTone() {
        ISoundSettingsFuncPresenter sound = mContainer.createSoundSettingsFuncPresenter();
        sound.registerChangedListener(mRecorder.listener(ISoundSettingsChangedListener.class));
        sound.setTurnOnVolumeSwitch(true);
        sound.setSpeedComVolume(EnumConstant.SPEED_COM_VOLUME.HIGH);
        sound.setKeyToneSwitch(true);
        sound.setNotificationRingtoneState(true);
        // The ratio is keyed by its first two arguments: setting (11, 3) to 6 reads back through
        // getAudioMixRatio(11, 3).
        sound.setAudioMixRatio(11, 3, 6);
        // Drains the main looper so posted listener calls are logged before the checks.
        idle();

        assertTrue(sound.getTurnOnVolumeSwitch());
        assertEquals(EnumConstant.SPEED_COM_VOLUME.HIGH, sound.getSpeedComVolume());
        assertTrue(sound.getKeyToneSwitch());
        assertTrue(sound.getNotificationRingtoneState());
        assertEquals(6, sound.getAudioMixRatio(11, 3));
        assertTrue(mRecorder.calls.contains("updateKeyToneSwitch[true]"));
        assertTrue(mRecorder.calls.contains("updateSpeedComVolume[HIGH]"));
    }

    @Test
    public void phoneLinkKeepsStartAppsAndConnectTypes() {
        IPhoneLinkFuncPresenter link = mContainer.createPhoneLinkFuncPresenter();
        link.registerChangedListener(mRecorder.listener(IPhoneLinkSettingsChangedListener.class));
        link.setAndroidStartApp(EnumConstant.PHONE_LINK_APP.CARLIFE);
        link.setIPhoneStartApp(EnumConstant.PHONE_LINK_APP.CARPLAY);
        assertEquals(EnumConstant.PHONE_LINK_APP.CARLIFE, link.getAndroidStartApp());
        assertEquals(EnumConstant.PHONE_LINK_APP.CARPLAY, link.getIPhoneStartApp());
        link.setIPhoneStartApp(EnumConstant.PHONE_LINK_APP.IPOD);
        // A later choice replaces the earlier iPhone start app.
        assertEquals(EnumConstant.PHONE_LINK_APP.IPOD, link.getIPhoneStartApp());

        // Cleared so the connect-type report is found on its own.
        mRecorder.calls.clear();
        link.setAndroidAppConnectType(EnumConstant.PHONE_LINK_APP.CARLIFE, EnumConstant.PHONE_LINK_CONNECT_TYPE.WIFI);
        assertEquals(EnumConstant.PHONE_LINK_CONNECT_TYPE.WIFI, link.getAndroidAppConnectType(EnumConstant.PHONE_LINK_APP.CARLIFE));
        // IPOD was never given a connect type in this test and reads as USB.
        assertEquals(EnumConstant.PHONE_LINK_CONNECT_TYPE.USB, link.getIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP.IPOD));
        assertTrue(mRecorder.calls.contains("updateAndroidAppConnectType[CARLIFE, WIFI]"));
    }

    @Test
    public void windowLifeReachesTheSourceManager() {
        IWndLifeManagerContract.IWndLifePresenter life = mContainer.createWndLifeFuncPresenter();
        life.onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID.values()[0], BasePresenterConstants.ViewType.ACTIVITY);
        // Resuming a view makes the settings source current in the source manager.
        assertEquals("VALLANIX_SOURCE_SETTING", SrcMngSwitchManager.getInstance().getCurrentUID());
        life.onViewStop(SourceConstantsDef.MEDIA_SOURCE_ID.values()[0], BasePresenterConstants.ViewType.ACTIVITY);
        // Stopping the same view leaves no current source at all.
        assertEquals(null, SrcMngSwitchManager.getInstance().getCurrentUID());
    }
}
