package com.vallanix.fpresenter.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Bluetooth UI app; the phone's side is played through the listeners that the stack
 * stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothExample {
    @Test
    public void run() {
        Phone.reset();
        BluetoothFPContainer container = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        IBluetoothDependManager bluetooth = container.getBluetoothDepend();
        Recorder service = new Recorder();
        bluetooth.registerServiceCallBackListener(service.listener(IBluetoothServiceCallbackListener.class));
        idle();
        System.out.println("service: " + service.calls);

        bluetooth.setBluetoothLocalAdapterName("MyCar");
        System.out.println("local name: " + bluetooth.getBluetoothLocalAdapterName());

        // The phone comes into range; the UI pairs and connects it.
        Phone.settings(stack -> stack.onDeviceFound(Phone.ADDRESS, "Phone"));
        Phone.pairAndConnect(container);
        System.out.println("HFP connected: " + bluetooth.isHfpConnected(Phone.ADDRESS) + ", A2DP connected: "
                + bluetooth.isA2dpConnected(Phone.ADDRESS));

        // A call placed from the car, answered on the other end.
        Recorder hfp = new Recorder();
        bluetooth.registerHfpCallBackListener(hfp.listener(IBluetoothHfpCallbackListener.class));
        bluetooth.dialCall("10086");
        Phone.callsChange(Phone.call(1, 2, "10086"));
        Phone.callsChange(Phone.call(1, 0, "10086"));
        System.out.println("call: " + hfp.calls + ", state " + bluetooth.getHfpCallState());
        bluetooth.reqHfpTerminateOngoingCall(Phone.ADDRESS);
        Phone.callsChange(Phone.call(1, 7, "10086"));

        // The phone plays a new song.
        Recorder a2dp = new Recorder();
        bluetooth.registerA2DPCallBackListener(a2dp.listener(IBluetoothA2dpCallbackListener.class));
        bluetooth.reqAvrcpPlay(Phone.ADDRESS);
        Phone.music(phone -> phone.retAvrcpUpdateSongStatus("Artist", "Album", "Title"));
        System.out.println("music: " + a2dp.calls);
        System.out.println("speech depend: " + container.getSpeechDepend());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
