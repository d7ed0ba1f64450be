// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

public interface BluetoothSppChangeListener {
    void onSppServiceReady();

    void onSppStateChanged(String device_address, String name, int status1, int status2);

    void onSppErrorResponse(String error_str1, int error_int2);

    void retSppConnectedDeviceAddressList(int elements, String[] deviceAddress, String[] deviceNames);

    void onSppDataReceived(String device_address, byte[] spp_data_byte);

    void onSppSendData(String device_address, int sent_length);

    void onSppAppleIapAuthenticationRequest(String device_address);
}
