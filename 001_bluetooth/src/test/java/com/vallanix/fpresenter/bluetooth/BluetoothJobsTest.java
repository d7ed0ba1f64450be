/*
 * Runs each Bluetooth job the way the UI app does, through the container's dependency managers,
 * and checks the results. It checks the values returned, the callbacks the registered Recorders
 * collect in order, and the requests logged on NforeBtBaseJar.requests. The phone's side is played
 * through Phone calls, and Phone.idle or the main looper's clock delivers what the container
 * queues. Every test starts from setUp, which resets Phone, fetches the container and registers
 * mService. Tests that need a live phone call Phone.pairAndConnect before their own steps. The
 * exact-string assertions depend on both the order and the formatting of the recorded calls.
 */
package com.vallanix.fpresenter.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.view.KeyEvent;

import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;
import com.vallanix.commontools.constants.BasePresenterConstants;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;
import com.vallanix.fpresenter.bluetooth.interfaces.ISpeechDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IAudioFocusChangedListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothMapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothSppCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceActionListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceUIFinishListener;
import com.vallanix.fpresenter.bluetooth.listeners.IVRControllerListener;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngAudioSwitchManager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/**
 * Each Bluetooth job as the Bluetooth UI app runs it from the container, with the phone played
 * through the stack stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest {
    /**
     * Fetched fresh in each setUp, after Phone.reset.
     */
    private BluetoothFPContainer mContainer;
    private IBluetoothDependManager mBluetooth;
    /**
     * Collects the service callbacks from setUp on, so the tests can look for pairing and device
     * events among everything the start produced.
     */
    private final Recorder mService = new Recorder();

    @Before
    public void setUp() {
        Phone.reset();
        mContainer = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        mBluetooth = mContainer.getBluetoothDepend();
        mBluetooth.registerServiceCallBackListener(mService.listener(IBluetoothServiceCallbackListener.class));
        // Lets the start-up callbacks be delivered before a test begins.
        Phone.idle();
    }

    @Test
    public void adapterScansPairsAndUnpairs() {
        // Turning the adapter off returns true, and the state reads back as off until it is turned
        // on again on the next line.
        assertTrue(mBluetooth.setBluetoothEnable(false));
        assertFalse(mBluetooth.isBluetoothEnable());
        mBluetooth.setBluetoothEnable(true);
        mBluetooth.setBluetoothLocalAdapterName("MyCar");
        mBluetooth.setPinCode("1234");
        mBluetooth.setBluetoothDiscoverableDuration(120);
        mBluetooth.reqBluetoothScanning(true);
        Phone.settings(stack -> stack.onDeviceFound(Phone.ADDRESS, "Phone"));
        // The remote name is set before pairing, so that the paired and paired-list callbacks
        // below carry it.
        NforeBtBaseJar.remoteNames.put(Phone.ADDRESS, "Phone");
        mBluetooth.reqBluetoothPair(Phone.ADDRESS);
        mBluetooth.reqBluetoothPairedDevices();
        mBluetooth.setBluetoothAutoReconnect(true);
        // The pairing and device-list callbacks are delivered only after this idle, so all
        // assertions on mService follow it.
        Phone.idle();

        assertEquals("MyCar", mBluetooth.getBluetoothLocalAdapterName());
        assertEquals("1234", mBluetooth.getBTPincode());
        assertTrue(mBluetooth.isBluetoothDiscoverable());
        assertTrue(mBluetooth.isBluetoothScanning());
        assertTrue(mBluetooth.isBluetoothAutoReconnectEnable());
        // onDeviceFound is recorded with the name given to it, plus the arguments 0 and false.
        assertTrue(mService.calls.contains("onDeviceFound[AA:BB:CC:DD:EE:01, Phone, 0, false]"));
        assertTrue(mService.calls.contains("onDevicePaired[AA:BB:CC:DD:EE:01, Phone, 0, 0]"));
        // The paired-devices reply is one device, given as parallel arrays of address, name and
        // one more value, with a final null.
        assertTrue(mService.calls.contains("retBluetoothPairedDevices[1, [AA:BB:CC:DD:EE:01], [Phone], [0], null]"));

        mBluetooth.reqBluetoothUnpair(Phone.ADDRESS);
        Phone.idle();
        assertTrue(mService.calls.contains("onDeviceUnpaired[AA:BB:CC:DD:EE:01, Phone]"));

        // Local discoverability toggles both ways, and each change reads back at once, without an
        // idle.
        mBluetooth.reqSetLocalBtDiscoverable(false);
        assertFalse(mBluetooth.isLocalBtDiscoverable());
        mBluetooth.reqSetLocalBtDiscoverable(true);
        assertTrue(mBluetooth.isLocalBtDiscoverable());
    }

    @Test
    public void connectsAPhoneAndReportsItsProfiles() {
        Recorder hfp = new Recorder();
        Recorder a2dp = new Recorder();
        mBluetooth.registerHfpCallBackListener(hfp.listener(IBluetoothHfpCallbackListener.class));
        mBluetooth.registerA2DPCallBackListener(a2dp.listener(IBluetoothA2dpCallbackListener.class));
        // An HFP connect to a device that is not yet paired is refused with false.
        assertFalse(mBluetooth.reqHfpConnect(Phone.ADDRESS));
        NforeBtBaseJar.remoteNames.put(Phone.ADDRESS, "Phone");
        mBluetooth.reqBluetoothPair(Phone.ADDRESS);
        // connectDevice brings up HFP, and A2DP is asked for separately; both are reported
        // connected after the idle.
        mBluetooth.connectDevice(Phone.ADDRESS);
        assertTrue(mBluetooth.reqA2dpConnect(Phone.ADDRESS));
        Phone.idle();

        assertTrue(mBluetooth.isHfpConnected(Phone.ADDRESS));
        assertTrue(mBluetooth.isA2dpConnected(Phone.ADDRESS));
        assertTrue(mBluetooth.isBluetoothConnected(Phone.ADDRESS));
        assertEquals(Phone.ADDRESS, mBluetooth.getHfpConnectedDeviceAddress());
        assertEquals(Phone.ADDRESS, mBluetooth.getA2dpConnectedDeviceAddress());
        // The current HFP state equals the new-state value 140 carried by onHfpStateChanged.
        assertEquals(140, mBluetooth.getHfpCurrentState(Phone.ADDRESS));
        assertEquals(1, mBluetooth.getConnectedHfpDeviceCount());
        // The subscriber number is read from NforeBtBaseJar.subscriberNumbers, so it is set there
        // before the query.
        NforeBtBaseJar.subscriberNumbers.put(Phone.ADDRESS, "13800138000");
        assertEquals("13800138000", mBluetooth.getHfpRemoteDeviceSubscriberNumber(Phone.ADDRESS));
        // Each profile listener received exactly one change, from 110 to 140. The service listener
        // gets the HFP change as well.
        assertEquals("[onHfpStateChanged[AA:BB:CC:DD:EE:01, 110, 140]]", hfp.calls.toString());
        assertEquals("[onA2dpStateChanged[AA:BB:CC:DD:EE:01, 110, 140]]", a2dp.calls.toString());
        assertTrue(mService.calls.contains("onHfpStateChangedService[AA:BB:CC:DD:EE:01, 110, 140]"));

        // Both profiles are disconnected, and each listener then records a change from 110 to 110.
        mBluetooth.disconnectDevice(Phone.ADDRESS);
        mBluetooth.reqA2dpDisconnect(Phone.ADDRESS);
        Phone.idle();
        assertFalse(mBluetooth.isBluetoothConnected(Phone.ADDRESS));
        assertTrue(hfp.calls.contains("onHfpStateChanged[AA:BB:CC:DD:EE:01, 110, 110]"));
        assertTrue(a2dp.calls.contains("onA2dpStateChanged[AA:BB:CC:DD:EE:01, 110, 110]"));
    }

    @Test
    public void placesAndAnswersCalls() {
        Recorder hfp = new Recorder();
        mBluetooth.registerHfpCallBackListener(hfp.listener(IBluetoothHfpCallbackListener.class));
        // Registering the HFP listener before connecting puts the connect change first in the
        // expected sequence.
        Phone.pairAndConnect(mContainer);
        mBluetooth.dialCall("10086");
        Phone.callsChange(Phone.call(1, 2, "10086"));
        Phone.callsChange(Phone.call(1, 0, "10086"));
        // Call state 0 maps to 180, the first entry of the table in callStatesMapToTheUiCodes.
        assertEquals(180, mBluetooth.getHfpCallState());
        mBluetooth.reqHfpSendDtmf(Phone.ADDRESS, "1");
        mBluetooth.reqHfpMicMute();
        assertTrue(mBluetooth.getHfpMicMuteState());
        mBluetooth.reqHfpAudioTransfer(Phone.ADDRESS);
        // Moving the clock two seconds yields one calling-time callback per second, 00:01 and then
        // 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hfp.calls.contains("onHfpCallingTimeChanged[00:02]"));
        // A second call comes in: rejected once, then answered holding the first.
        Phone.callsChange(Phone.call(1, 0, "10086"), Phone.call(2, 5, "10010"));
        mBluetooth.reqHfpRejectIncomingCall(Phone.ADDRESS);
        // Multi-call control 1 is logged as "answer 1"; reqHfpAnswerCall below is logged as
        // "answer 0".
        mBluetooth.reqHfpMultiCallControl(Phone.ADDRESS, 1);
        Phone.callsChange(Phone.call(1, 0, "10086"));
        mBluetooth.reqHfpAnswerCall(Phone.ADDRESS);
        mBluetooth.reqHfpTerminateOngoingCall(Phone.ADDRESS);
        Phone.callsChange(Phone.call(1, 7, "10086"));
        // The redial repeats the last dialed number, which is why the request log ends with a
        // second dial of the same number.
        assertTrue(mBluetooth.reqHfpReDial());
        assertEquals("[onHfpStateChanged[AA:BB:CC:DD:EE:01, 110, 140], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 110, 160], "
                + "onHfpOutgoingCallNumber[AA:BB:CC:DD:EE:01, 10086], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 160, 180], "
                + "onHfpActiveNumberChanged[AA:BB:CC:DD:EE:01, 10086, ], onHfpScoStateChanged[AA:BB:CC:DD:EE:01, 110, 140], "
                + "onHfpCallingTimeChanged[00:01], onHfpCallingTimeChanged[00:02], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 180, 190], "
                + "onHfpActiveNumberChanged[AA:BB:CC:DD:EE:01, 10010, ], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 190, 190], "
                + "onHfpIncomingCallNumber[AA:BB:CC:DD:EE:01, 10010], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 190, 180], "
                + "onHfpActiveNumberChanged[AA:BB:CC:DD:EE:01, 10086, ], onHfpCallStateChanged[AA:BB:CC:DD:EE:01, 180, 155]]",
                hfp.calls.toString());
        // Only requests reaching the stack are logged. The mic mute and audio transfer add nothing
        // here.
        assertEquals("[dial 10086, dtmf 1, reject, answer 1, answer 0, terminate, dial 10086]", NforeBtBaseJar.requests.toString());
    }

    @Test
    public void playsMusicAndShowsTheSong() {
        Recorder a2dp = new Recorder();
        mBluetooth.registerA2DPCallBackListener(a2dp.listener(IBluetoothA2dpCallbackListener.class));
        Phone.pairAndConnect(mContainer);
        // After an explicit pause, the first play-pause toggle sends play and the second sends
        // pause, as the request log shows.
        assertTrue(mBluetooth.reqAvrcpPlay(Phone.ADDRESS));
        mBluetooth.reqAvrcpForward(Phone.ADDRESS);
        mBluetooth.reqAvrcpVolumeUp(Phone.ADDRESS);
        mBluetooth.reqAvrcpPause(Phone.ADDRESS);
        assertTrue(mBluetooth.reqAvrcpPlayPause());
        assertTrue(mBluetooth.reqAvrcpPlayPause());
        // The song callback reaches the listener with the address added and only title and artist,
        // in that order.
        Phone.music(phone -> phone.retAvrcpUpdateSongStatus("Artist", "Album", "Title"));
        assertTrue(a2dp.calls.contains("onAvrcpEventPlaybackStatusChanged[AA:BB:CC:DD:EE:01, 2]"));
        assertTrue(a2dp.calls.contains("retAvrcpUpdateSongStatus[AA:BB:CC:DD:EE:01, Title, Artist]"));
        assertEquals("[play, next, volume up, pause, play, pause]", NforeBtBaseJar.requests.toString());
    }

    @Test
    public void sendsDeletesAndMarksMessages() {
        Recorder map = new Recorder();
        mBluetooth.registerMapCallBackListener(map.listener(IBluetoothMapCallbackListener.class));
        Phone.pairAndConnect(mContainer);
        // Requests a download from folder 0, logged as "map download 0". The remaining filters are
        // passed as zero or null.
        assertTrue(mBluetooth.reqMapDownloadMessages(Phone.ADDRESS, 0, true, 10, 0, 0, null, null, null, null, 0, 0));
        assertTrue(mBluetooth.reqMapSendMessage(Phone.ADDRESS, "10086", "Hello"));
        Phone.messages(phone -> phone.retMapDownloadedMessage(Phone.ADDRESS, "h1", "Alice", "10086", "", "20261216T090000", 0, 0,
                false, "", "Hi"));
        Phone.messages(phone -> phone.onMapDownloadNotify(Phone.ADDRESS, 0, 1, 1));
        mBluetooth.reqMapChangeReadStatus(Phone.ADDRESS, 0, "h1", true);
        mBluetooth.reqDeleteSingleMapMessage(Phone.ADDRESS, 0, "h1");
        Phone.messages(phone -> phone.onMapNewMessageReceivedEvent(Phone.ADDRESS, "h2", "10010", "Call me"));
        // The send completion is recorded first, ahead of the messages the phone pushes
        // afterwards. Read-status and delete completions carry the message handle and 0.
        assertEquals("[retMapSendMessageCompleted[AA:BB:CC:DD:EE:01, 10086, 0], "
                + "retMapDownloadedMessage[AA:BB:CC:DD:EE:01, h1, Alice, 10086, , 20261216T090000, 0, 0, false, , Hi], "
                + "onMapDownloadNotify[AA:BB:CC:DD:EE:01, 0, 1, 1], retMapChangeReadStatusCompleted[AA:BB:CC:DD:EE:01, h1, 0], "
                + "retMapDeleteMessageCompleted[AA:BB:CC:DD:EE:01, h1, 0], onMapNewMessageReceivedEvent[AA:BB:CC:DD:EE:01, h2, 10010, Call me]]",
                map.calls.toString());
        assertEquals("[map download 0, send 10086 Hello, read h1 true, delete message h1]", NforeBtBaseJar.requests.toString());
    }

    @Test
    public void connectsSendsAndReceivesOverSpp() {
        Recorder spp = new Recorder();
        mBluetooth.registerSppCallBackListener(spp.listener(IBluetoothSppCallbackListener.class));
        Phone.pairAndConnect(mContainer);
        assertTrue(mBluetooth.reqSppConnect(Phone.ADDRESS));
        // The SPP link reads as connected as soon as the connect request returns, with no idle in
        // between.
        assertTrue(mBluetooth.isSppConnected(Phone.ADDRESS));
        mBluetooth.reqSppSendData(Phone.ADDRESS, "ping".getBytes());
        Phone.spp(phone -> phone.onSppDataReceived(Phone.ADDRESS, "pong".getBytes()));
        Phone.spp(phone -> phone.retSppConnectedDeviceAddressList(1, new String[]{Phone.ADDRESS}, new String[]{"Phone"}));
        Phone.spp(phone -> phone.onSppErrorResponse(Phone.ADDRESS, 3));
        // The received bytes of "pong" are recorded as their numeric values.
        assertEquals("[onSppStateChanged[AA:BB:CC:DD:EE:01, Phone, 110, 140], onSppDataReceived[AA:BB:CC:DD:EE:01, [112, 111, 110, 103]], "
                + "retSppConnectedDeviceAddressList[1, [AA:BB:CC:DD:EE:01], [Phone]], onSppErrorResponse[AA:BB:CC:DD:EE:01, 3]]",
                spp.calls.toString());
        // Only the data send is logged as a request; the SPP connect adds no entry.
        assertEquals("[spp ping]", NforeBtBaseJar.requests.toString());
    }

    @Test
    public void btAudioTakesTheFocusAndLosesIt() {
        ISourceDependManager source = mContainer.getSourceDepend();
        Recorder focus = new Recorder();
        source.registerAudioFocusChangeListener(focus.listener(IAudioFocusChangedListener.class));
        // Focus is granted asynchronously, so the test waits for it before asserting.
        source.requestBTAudioSource(false);
        Phone.await(source::isBTAudioHasFocus);
        assertTrue(source.isBTAudioHasFocus());
        assertTrue(source.isCurrentSourceOnBTAudio());
        assertEquals("VALLANIX_SOURCE_BT_AUDIO", source.getCurrentSource());

        // Another source takes the focus through the shared audio switch manager. BT audio loses
        // it, and the listener records one onLoss.
        SrcMngAudioSwitchManager.getInstance().requestVallanixAudioFocus(3, 1, "VALLANIX_SOURCE_RADIO", null, null);
        assertFalse(source.isBTAudioHasFocus());
        assertFalse(source.isCurrentSourceOnBTAudio());
        assertEquals("[onLoss[]]", focus.calls.toString());

        // Taken again over the radio, then released: the radio has the focus back.
        source.requestBTAudioSource(false);
        Phone.await(source::isCurrentSourceOnBTAudio);
        assertTrue(source.isCurrentSourceOnBTAudio());
        source.releaseBTAudioSource();
        assertFalse(source.isCurrentSourceOnBTAudio());
        assertFalse(source.isBTAudioHasFocus());
        assertEquals("VALLANIX_SOURCE_RADIO", source.getCurrentSource());
    }

    @Test
    public void btAudioIsRefusedWhileTheClockOrAccOffHoldsTheFocus() {
        ISourceDependManager source = mContainer.getSourceDepend();
        // For each holder, the holder takes the focus, a BT audio request follows, and the focus
        // must stay with that holder.
        for (String holder : new String[]{"VALLANIX_SOURCE_CLOCK", "VALLANIX_SOURCE_FAKESHUT"}) {
            SrcMngAudioSwitchManager.getInstance().requestVallanixAudioFocus(3, 1, holder, null, null);
            source.requestBTAudioSource(false);
            // The condition never holds, so the request gets its full chance to act before the
            // focus is checked.
            Phone.await(() -> false);
            assertFalse(holder, source.isBTAudioHasFocus());
            assertEquals(holder, source.getCurrentSource());
        }
    }

    @Test
    public void mediaButtonsReachTheAvrcpControls() {
        Phone.pairAndConnect(mContainer);
        ISourceDependManager source = mContainer.getSourceDepend();
        source.requestBTAudioSource(false);
        // Waits until the source's private playback state is set, since the media session below is
        // used only after that.
        Phone.await(() -> ReflectionHelpers.getField(source, "mPlaybackState") != null);
        MediaSession session = ReflectionHelpers.getField(source, "mMediaSession");
        for (int keyCode : new int[]{KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_NEXT}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            // Delivers each key as a media button from an outside controller, through the
            // session's hidden dispatch method.
            ReflectionHelpers.callInstanceMethod(session, "dispatchMediaButton",
                    ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("media", 1, 1)),
                    ClassParameter.from(Intent.class, intent));
        }
        // The keys arrive asynchronously, so the test waits for three logged requests, one for
        // each key, in the order sent.
        Phone.await(() -> NforeBtBaseJar.requests.size() >= 3);
        assertEquals("[pause, play, next]", NforeBtBaseJar.requests.toString());
    }

    @Test
    public void pagesResumeTheirSources() {
        ISourceDependManager source = mContainer.getSourceDepend();
        Recorder actions = new Recorder();
        source.registerSourceActionListener(actions.listener(ISourceActionListener.class));
        source.registerSourceUIFinishListener(actions.listener(ISourceUIFinishListener.class));
        IWndLifeManagerContract.IWndLifePresenter life = mContainer.getWndLifeMngDepend();
        // Resuming the BT audio activity makes BT audio the current UID.
        life.onViewResume(SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO, BasePresenterConstants.ViewType.ACTIVITY);
        Phone.idle();
        assertEquals("VALLANIX_SOURCE_BT_AUDIO", source.getCurrentUID());
        // Showing the BT phone fragment switches the current UID to BT phone.
        life.onViewHiddenChanged(false, SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE, BasePresenterConstants.ViewType.FRAGMENT);
        Phone.idle();
        assertEquals("VALLANIX_SOURCE_BT_PHONE", source.getCurrentUID());
        // The audio page runs BT audio, the phone page runs BT phone and finishes the audio page.
        assertEquals("[sourceActionRun[Bundle[{SOURCE_ID=0}]], notifyUIFinish[Bundle[{SOURCE_ID=0}]], sourceActionRun[Bundle[{SOURCE_ID=1}]]]",
                actions.calls.toString());

        ISpeechDependManager speech = mContainer.getSpeechDepend();
        // The same Recorder also backs the voice-control listener.
        IVRControllerListener voice = actions.listener(IVRControllerListener.class);
        speech.registerControllerListener(voice);
        speech.registerControllerListener(voice);
        // The same listener registered twice is stored once, because registration goes into a set.
        assertEquals(1, ((java.util.Set<?>) ReflectionHelpers.getField(speech, "IVRControllerDepandListeners")).size());
        speech.unRegisterControllerListener(voice);
        assertTrue(((java.util.Set<?>) ReflectionHelpers.getField(speech, "IVRControllerDepandListeners")).isEmpty());
    }

    @Test
    public void callStatesMapToTheUiCodes() {
        Phone.pairAndConnect(mContainer);
        // Indexed by the call state the phone reports: state 0 gives 180, state 2 gives 160,
        // states 4 and 5 both give 170, and state 6 gives 155.
        int[] uiCodes = {180, 175, 160, 165, 170, 170, 155};
        for (int state = 0; state < uiCodes.length; state++) {
            Phone.callsChange(Phone.call(1, state, "10086"));
            assertEquals("state " + state, uiCodes[state], mBluetooth.getHfpCallState());
        }
        // Two calls, in states 0 and 1, give 214, a code none of the single states produces.
        Phone.callsChange(Phone.call(1, 0, "10086"), Phone.call(2, 1, "10010"));
        assertEquals(214, mBluetooth.getHfpCallState());
        Phone.callsChange(Phone.call(1, 0, "10086"), Phone.call(2, 5, "10010"));
        assertEquals(190, mBluetooth.getHfpCallState());
        // Asked with a number, getHfpCallState returns that call's own state, 5, rather than a UI
        // code.
        assertEquals(5, mBluetooth.getHfpCallState("10010"));
        assertEquals(2, mBluetooth.getHfpCallCounts());
    }

    @Test
    public void autoAnswersAnIncomingCallAfterItsDelayOnlyWhenOn() {
        // Auto-answer is exercised with the V2 implementation turned on.
        mBluetooth.setBluetoothDependImplV2Enable(true);
        mBluetooth.registerHfpCallBackListener(new Recorder().listener(IBluetoothHfpCallbackListener.class));
        Phone.pairAndConnect(mContainer);
        // The delay is 3000 ms. After 2 seconds of clock time no answer has been sent, and after
        // one more second "answer 0" is logged.
        mBluetooth.setAutoAnswerDelayTime(3000);
        mBluetooth.setHfpAutoAnswer(true);
        Phone.callsChange(Phone.call(1, 4, "10086"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(NforeBtBaseJar.requests.contains("answer 0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(NforeBtBaseJar.requests.contains("answer 0"));

        // The log is cleared so that only requests made after auto-answer is turned off are
        // checked.
        NforeBtBaseJar.requests.clear();
        mBluetooth.setHfpAutoAnswer(false);
        // The first call ends in state 7 before a new incoming call arrives. Four seconds pass,
        // more than the 3000 ms delay, and still no answer is sent.
        Phone.callsChange(Phone.call(1, 7, "10086"));
        Phone.callsChange(Phone.call(2, 4, "10010"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(mBluetooth.isHfpAutoAnswer());
        assertFalse(NforeBtBaseJar.requests.contains("answer 0"));
    }
}
