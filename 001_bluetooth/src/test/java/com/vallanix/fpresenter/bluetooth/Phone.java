package com.vallanix.fpresenter.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.aidl.NfPbapContact;

import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.base.listener.BluetoothMapChangeListener;
import com.nforetek.bt.base.listener.BluetoothMusicChangeListener;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;
import com.nforetek.bt.base.listener.BluetoothSettingChangeListener;
import com.nforetek.bt.base.listener.BluetoothSppChangeListener;

import com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2;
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
        ReflectionHelpers.setStaticField(BluetoothDependImplV2.class, "mBluetoothDependImplV2", null);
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

    /** The phone sends its phonebook: each contact is a name and one mobile number. */
    public static void phonebook(String... namesAndNumbers) {
        calls(phone -> phone.onPbapStateChanged(ADDRESS, 0, 1, 0, 0));
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            NfPbapContact contact = new NfPbapContact(namesAndNumbers[i], "", "", namesAndNumbers[i],
                    new String[]{namesAndNumbers[i + 1]}, new int[]{7});
            calls(phone -> phone.retPbapDownloadedContact(contact));
        }
        calls(phone -> phone.onPbapStateChanged(ADDRESS, 1, 3, 0, 0));
    }

    /** The phone sends its call logs: each is a name, a number and its type (5 missed, 6 received). */
    public static void callLogs(Object... nameNumberType) {
        calls(phone -> phone.onPbapStateChanged(ADDRESS, 0, 2, 0, 0));
        for (int i = 0; i < nameNumberType.length; i += 3) {
            String name = (String) nameNumberType[i];
            String number = (String) nameNumberType[i + 1];
            int type = (Integer) nameNumberType[i + 2];
            calls(phone -> phone.retPbapDownloadedCallLog(ADDRESS, name, "", "", number, type, "20261216T090000"));
        }
        calls(phone -> phone.onPbapStateChanged(ADDRESS, 2, 4, 0, 0));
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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
