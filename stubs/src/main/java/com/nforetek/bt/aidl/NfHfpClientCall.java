// Stand-in for the Bluetooth stack's parcelable: one call on the phone, as the phone reports it.
// States as android.bluetooth.BluetoothHeadsetClientCall: 0 active, 1 held, 2 dialing,
// 3 alerting, 4 incoming, 5 waiting, 6 held by response and hold, 7 terminated.
package com.nforetek.bt.aidl;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

public class NfHfpClientCall {
    private final BluetoothDevice mDevice;
    private final int mId;
    private final int mState;
    private final String mNumber;
    private final long mCreationElapsedMilli = SystemClock.elapsedRealtime();

    public NfHfpClientCall(BluetoothDevice device, int id, int state, String number) {
        mDevice = device;
        mId = id;
        mState = state;
        mNumber = number;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getId() {
        return mId;
    }

    public int getState() {
        return mState;
    }

    public String getNumber() {
        return mNumber;
    }

    public long getCreationElapsedMilli() {
        return mCreationElapsedMilli;
    }
}
