// Stand-in for the maker's common Bluetooth bean handed to the UI.
package com.vallanix.common.bluetooth.bean;

public class CallInfo {
    private long mCallTimeMills;
    private int mCallType;
    private String mCallTimeFormat;

    public void setCallTimeMills(long callTimeMills) {
        mCallTimeMills = callTimeMills;
    }

    public long getCallTimeMills() {
        return mCallTimeMills;
    }

    public void setCallType(int callType) {
        mCallType = callType;
    }

    public int getCallType() {
        return mCallType;
    }

    public void setCallTimeFormat(String callTimeFormat) {
        mCallTimeFormat = callTimeFormat;
    }

    public String getCallTimeFormat() {
        return mCallTimeFormat;
    }
}
