// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

import com.nforetek.bt.aidl.NfPbapContact;
import com.nforetek.bt.aidl.NfHfpClientCall;

import java.util.List;

public interface BluetoothPhoneChangeListener {
    void onPbapServiceReady();

    void onPbapStateChanged(String device_address, int previous_state, int new_state, int result, int direction);

    void onPbapDownloadNotify(String device_address, int notify_type, int finished, int total_amount);

    void retPbapDownloadedContact(NfPbapContact pb_data);

    void onHfpCallingTimeChanged(String call_time);

    void onHfpCallChanged(String device_address, List<NfHfpClientCall> call_data);

    void retPbapDownloadedCallLog(String address, String firstName, String middleName, String lastName, String number, int type, String timestamp);
}
