// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

public interface BluetoothServiceConnectedListener {
    void onServiceConnectedChanged(boolean isConnected);
}
