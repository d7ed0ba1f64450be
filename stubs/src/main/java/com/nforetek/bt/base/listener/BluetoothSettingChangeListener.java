// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

public interface BluetoothSettingChangeListener {
    void onAdapterStateChanged(int prevState, int newState);

    void onEnableChanged(boolean isEnable);

    void onConnectedChanged(String deviceAddress, int state);

    void onHfpStateChanged(String deviceAddress, int state);

    void onHfpAudioStateChanged(String deviceAddress, int old_st, int new_st);

    void onAvrcpStateChanged(String deviceAddress, int state);

    void onA2dpStateChanged(String deviceAddress, int state);

    void onAdapterDiscoveryStarted();

    void onAdapterDiscoveryFinished();

    void retPairedDevices(int counts, String[] deviceAddresses, String[] deviceNames, int[] supportProfiles);

    void onDeviceFound(String address, String name);

    void onDeviceBondStateChanged(String address, String name, int newState);

    void onLocalAdapterNameChanged(String name);

    void onPairStateChanged(String name, String address, int displayType, int pairingValue);

    void onMainDevicesChanged(String deviceAddress, String name);
}
