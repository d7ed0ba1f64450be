package com.vallanix.fpresenter.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;

import com.nforetek.bt.aidl.NfHfpClientCall;

import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.base.listener.BluetoothMapChangeListener;
import com.nforetek.bt.base.listener.BluetoothMusicChangeListener;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;
import com.nforetek.bt.base.listener.BluetoothSettingChangeListener;
import com.nforetek.bt.base.listener.BluetoothSppChangeListener;

import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngAudioSwitchManager;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Plays the phone and the Bluetooth stack's side through the listeners that the stack stand-in
 * holds, then lets the main looper deliver what comes back to the UI's listeners.
 */
public final class Phone {
    public static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    private Phone() {
    }

    /** A stack with nothing paired or connected, and a container that has not started yet. */
    public static void reset() {
        for (Field field : NforeBtBaseJar.class.getDeclaredFields()) {
            Object value = Modifier.isStatic(field.getModifiers()) ? ReflectionHelpers.getStaticField(field) : null;
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            }
        }
        ReflectionHelpers.setStaticField(NforeBtBaseJar.class, "sEnabled", true);
        ReflectionHelpers.setStaticField(NforeBtBaseJar.class, "sMainDevice", "");
        ReflectionHelpers.setStaticField(NforeBtBaseJar.class, "sPlayStatus", 0);
        ReflectionHelpers.setStaticField(BluetoothFPContainer.class, "mContainer", null);
        ReflectionHelpers.setStaticField(SrcMngSwitchManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SrcMngAudioSwitchManager.class, "sInstance", null);
    }

    /** A phone named Phone that is paired and connected on HFP and A2DP. */
    public static void pairAndConnect(BluetoothFPContainer container) {
        NforeBtBaseJar.remoteNames.put(ADDRESS, "Phone");
        container.getBluetoothDepend().reqBluetoothPair(ADDRESS);
        container.getBluetoothDepend().reqBluetoothConnectAll(ADDRESS);
        idle();
    }

    /** A call as the phone lists it: id, state (0 active ... 4 incoming, 7 ended) and number. */
    public static NfHfpClientCall call(int id, int state, String number) {
        return new NfHfpClientCall(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS), id, state, number);
    }

    /** The phone's call list changes to the given calls. */
    public static void callsChange(NfHfpClientCall... calls) {
        NforeBtBaseJar.callList.clear();
        for (NfHfpClientCall call : calls) {
            if (call.getState() != 7) {
                NforeBtBaseJar.callList.add(call);
            }
        }
        calls(phone -> phone.onHfpCallChanged(ADDRESS, java.util.Arrays.asList(calls)));
    }

    public static void settings(Consumer<BluetoothSettingChangeListener> call) {
        NforeBtBaseJar.settingListeners.forEach(call);
        idle();
    }

    public static void calls(Consumer<BluetoothPhoneChangeListener> call) {
        NforeBtBaseJar.phoneListeners.forEach(call);
        idle();
    }

    public static void music(Consumer<BluetoothMusicChangeListener> call) {
        NforeBtBaseJar.musicListeners.forEach(call);
        idle();
    }

    public static void messages(Consumer<BluetoothMapChangeListener> call) {
        NforeBtBaseJar.mapListeners.forEach(call);
        idle();
    }

    public static void spp(Consumer<BluetoothSppChangeListener> call) {
        NforeBtBaseJar.sppListeners.forEach(call);
        idle();
    }

    /** Lets the focus request thread and then the main looper run until the condition holds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
