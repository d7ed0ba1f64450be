/*
 * Drives one full session against the Bluetooth container under Robolectric, printing what each
 * step returns or calls back instead of asserting it. The steps run in order: the service starts,
 * the adapter is named, a phone is paired and connected, a call is placed and ended, a song is
 * reported, and a phonebook and call log are downloaded. Three searches then run over that data.
 * Each Recorder is registered as a listener for one callback interface and keeps the calls it
 * receives, so the printed lists show the callbacks in order.
 */
package com.vallanix.fpresenter.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vallanix.common.bluetooth.bean.PeopleInfo;

import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothPbapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Plays the Bluetooth UI app; the phone's side is played through the listeners that the stack
 * stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothExample {
    @Test
    public void run() {
        // Reset comes before the container is fetched, the same way every test in this package
        // begins.
        Phone.reset();
        BluetoothFPContainer container = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        IBluetoothDependManager bluetooth = container.getBluetoothDepend();
        Recorder service = new Recorder();
        bluetooth.registerServiceCallBackListener(service.listener(IBluetoothServiceCallbackListener.class));
        // Runs the main looper's queued work, so the service callbacks are recorded before they
        // are printed.
        idle();
        System.out.println("service: " + service.calls);

        bluetooth.setBluetoothLocalAdapterName("MyCar");
        System.out.println("local name: " + bluetooth.getBluetoothLocalAdapterName());

        // The phone comes into range; the UI pairs and connects it.
        Phone.settings(stack -> stack.onDeviceFound(Phone.ADDRESS, "Phone"));
        // Pairing and connecting happens only after the device-found event, which is also the
        // order the UI follows.
        Phone.pairAndConnect(container);
        System.out.println("HFP connected: " + bluetooth.isHfpConnected(Phone.ADDRESS) + ", A2DP connected: "
                + bluetooth.isA2dpConnected(Phone.ADDRESS));

        // A call placed from the car, answered on the other end.
        Recorder hfp = new Recorder();
        bluetooth.registerHfpCallBackListener(hfp.listener(IBluetoothHfpCallbackListener.class));
        // The phone then reports call 1 in state 2 and next in state 0. Following the table in
        // BluetoothJobsTest, that gives getHfpCallState 160 and then 180, and the latter is what
        // the print shows.
        bluetooth.dialCall("10086");
        Phone.callsChange(Phone.call(1, 2, "10086"));
        Phone.callsChange(Phone.call(1, 0, "10086"));
        System.out.println("call: " + hfp.calls + ", state " + bluetooth.getHfpCallState());
        bluetooth.reqHfpTerminateOngoingCall(Phone.ADDRESS);
        // After the terminate request, the phone reports the same call in state 7.
        Phone.callsChange(Phone.call(1, 7, "10086"));

        // The phone plays a new song.
        Recorder a2dp = new Recorder();
        bluetooth.registerA2DPCallBackListener(a2dp.listener(IBluetoothA2dpCallbackListener.class));
        bluetooth.reqAvrcpPlay(Phone.ADDRESS);
        Phone.music(phone -> phone.retAvrcpUpdateSongStatus("Artist", "Album", "Title"));
        System.out.println("music: " + a2dp.calls);
        System.out.println("speech depend: " + container.getSpeechDepend());

        // The phone's phonebook and call logs, stored in bt.db; then a search and the missed calls.
        bluetooth.setBluetoothDependImplV2Enable(true);
        Recorder pbap = new Recorder();
        bluetooth.registerPbapCallBackListener(pbap.listener(IBluetoothPbapCallbackListener.class));
        bluetooth.reqPbapDownloadAllVcards(Phone.ADDRESS, 2);
        Phone.phonebook("张三", "13800138000", "Alice", "10086");
        // Waits until the PBAP listener's recorded calls end a callback with the arguments 110, 1,
        // 2, so the phonebook has been reported before the call logs are sent.
        Phone.await(() -> pbap.calls.toString().contains(", 110, 1, 2]"));
        // Name, number and call type are given in groups of three: the first two rows are type 5
        // and type 6.
        Phone.callLogs("Alice", "10086", 5, "张三", "13800138000", 6);
        // The condition never holds, so this step waits on no particular callback before the
        // searches run.
        Phone.await(() -> false);

        bluetooth.setView(Robolectric.buildActivity(Activity.class).setup().get());
        Recorder byName = new Recorder();
        Recorder byNumber = new Recorder();
        Recorder callLogs = new Recorder();
        bluetooth.setLoadContactsListener(byName.listener(IOperationListener.class));
        bluetooth.setNumberSearchListener(byNumber.listener(IOperationListener.class));
        bluetooth.setLoadCallLogListener(callLogs.listener(IOperationListener.class));
        // "ZS" are the initials ContactLocaleUtils.getNameLookupKeys gives for 张三, so the name
        // search is given initials rather than the name.
        bluetooth.reqQueryContact("zs");
        printFound("contacts for \"zs\"", byName);
        // A leading part of a stored number, used as the number search.
        bluetooth.reqQueryContactByNumber("100");
        printFound("contacts for \"100\"", byNumber);
        // A null argument is passed to the missed-call load.
        bluetooth.reqLoadMissingCallLog(null);
        printFound("missed calls", callLogs);
    }

    @SuppressWarnings("unchecked")
    private static void printFound(String what, Recorder results) {
        Phone.await(() -> results.lastArgs.containsKey("onFatchSuccessed"));
        StringBuilder names = new StringBuilder();
        for (PeopleInfo people : (List<PeopleInfo>) results.lastArgs.get("onFatchSuccessed")[0]) {
            String number = people.getNumber() != null ? people.getNumber() : people.getNumbers().get(0).getPhoneNumber();
            names.append(people.getPersonName()).append(' ').append(number).append("; ");
        }
        System.out.println(what + ": " + names);
    }

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
