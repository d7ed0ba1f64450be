package com.vallanix.fpresenter.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.base.listener.BluetoothSettingChangeListener;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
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
        BluetoothFPContainer container = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        IBluetoothDependManager bluetooth = container.getBluetoothDepend();
        Recorder service = new Recorder();
        bluetooth.registerServiceCallBackListener(service.listener(IBluetoothServiceCallbackListener.class));
        idle();
        System.out.println("service: " + service.calls);

        bluetooth.setBluetoothLocalAdapterName("MyCar");
        System.out.println("local name: " + bluetooth.getBluetoothLocalAdapterName());
        for (BluetoothSettingChangeListener phone : NforeBtBaseJar.settingListeners) {
            phone.onDeviceFound("AA:BB:CC:DD:EE:01", "Phone");
        }
        idle();
        System.out.println("speech depend: " + container.getSpeechDepend());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
