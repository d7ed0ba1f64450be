// Stand-in for the maker's common settings bean: one Wi-Fi network of a scan list, with whether
// it is connected, saved, being connected, or refused for a wrong password.
package com.vallanix.common.settings.bean;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

public class WifiInfoBean {
    private final boolean mConnected;
    private final boolean mSaved;
    private final boolean mConnecting;
    private final boolean mWrongPassword;
    private final ScanResult mScanResult;

    public WifiInfoBean(boolean connected, ScanResult scanResult) {
        this(connected, false, false, false, scanResult);
    }

    public WifiInfoBean(boolean connected, boolean saved, ScanResult scanResult) {
        this(connected, saved, false, false, scanResult);
    }

    public WifiInfoBean(boolean connected, boolean saved, boolean connecting, ScanResult scanResult) {
        this(connected, saved, connecting, false, scanResult);
    }

    public WifiInfoBean(boolean connected, boolean saved, boolean connecting, boolean wrongPassword, ScanResult scanResult) {
        mConnected = connected;
        mSaved = saved;
        mConnecting = connecting;
        mWrongPassword = wrongPassword;
        mScanResult = scanResult;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isSaved() {
        return mSaved;
    }

    public boolean isWrongPassword() {
        return mWrongPassword;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public int getSignalLevel(int numLevels) {
        return WifiManager.calculateSignalLevel(mScanResult.level, numLevels);
    }
}
