/*
 * Checks that fetching the container builds its source, window-life and speech dependencies, and
 * that the Bluetooth side reports itself connected. It also checks that, once the main looper has
 * run its queued work, the service listener has received onServiceReady with 110.
 */
package com.vallanix.fpresenter.bluetooth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothFPContainerTest {
    @Test
    public void startsAndReportsTheServiceReady() {
        Phone.reset();
        BluetoothFPContainer container = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        container.getBluetoothDepend().registerServiceCallBackListener(recorder.listener(IBluetoothServiceCallbackListener.class));

        // The ready callback is queued on the main looper, so it is only recorded after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(container.getSourceDepend());
        assertNotNull(container.getWndLifeMngDepend());
        assertNotNull(container.getSpeechDepend());
        assertTrue(recorder.calls.toString(), recorder.calls.contains("onServiceReady[110]"));
        assertTrue(container.getBluetoothDepend().isConnected());
    }
}
