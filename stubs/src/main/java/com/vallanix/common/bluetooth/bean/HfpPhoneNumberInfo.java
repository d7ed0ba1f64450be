// Stand-in for the maker's common Bluetooth bean handed to the UI.
package com.vallanix.common.bluetooth.bean;

public class HfpPhoneNumberInfo {
    private String mNumber;
    private int mStatus;

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
