// Stand-in for the maker's common Bluetooth bean handed to the UI.
package com.vallanix.common.bluetooth.bean;

public class PhoneInfo {
    private String mPhoneNumber;
    private int mPhoneType;
    private int mNetworkType;

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneType(int phoneType) {
        mPhoneType = phoneType;
    }

    public int getPhoneType() {
        return mPhoneType;
    }

    public void setNetworkType(int networkType) {
        mNetworkType = networkType;
    }
}
