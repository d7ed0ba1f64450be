/*
 * Wraps the platform WifiManager for the settings presenters. It switches Wi‑Fi, reads scan
 * results and the saved network list, and builds or removes network configurations. Security is
 * judged from a scan entry's capability string, and saved networks are matched by SSID in quoted
 * or plain form. getConfig, needPassword and removeExitConfigForever all rest on these two
 * lookups.
 */
package com.vallanix.fpresenter.settings.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.vallanix.fpresenter.settings.bean.WifiSecurityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : WifiManager 的辅助类
 */
public class WifiAdmin {
    /**
     * Obtained through the application context, so it stays tied to the application rather than to
     * the context that was passed in.
     */
    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WifiManager's state: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
     */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    public void openWifi() {
        mWifiManager.setWifiEnabled(true);
    }

    public void closeWifi() {
        mWifiManager.setWifiEnabled(false);
    }

    public ArrayList<ScanResult> getWifiListAll() {
        // Copied into a new ArrayList, so callers can change the list without touching what the
        // manager returned.
        return new ArrayList<>(mWifiManager.getScanResults());
    }

    /**
     * The saved configuration of the scanned network, or null.
     */
    public WifiConfiguration getWifiConfiguration(ScanResult scanResult) {
        return getConfiguredNetwork(scanResult.SSID);
    }

    public WifiConfiguration getConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            // Saved entries normally hold their SSID in double quotes, so a scan name such as Home
            // is compared both as "Home" and as plain Home, and the first saved entry that matches
            // is returned.
            String quoted = SSIDUtils.convertToQuotedString(ssid);
            for (WifiConfiguration config : configs) {
                if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public boolean needPassword(ScanResult scanResult) {
        // Anything but OPEN counts as needing a password, so WEP, WPA and WPA2 entries all return
        // true.
        return getSecurity(scanResult) != WifiSecurityMode.OPEN;
    }

    private static WifiSecurityMode getSecurity(ScanResult scanResult) {
        // A missing capability string is treated as empty, which falls through to OPEN.
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        // WPA2 is tested before WPA because every WPA2 string also contains WPA. For example,
        // [WPA2-PSK-CCMP][ESS] gives WPA2, while [ESS] matches none of the three and gives OPEN.
        if (capabilities.contains("WPA2")) {
            return WifiSecurityMode.WPA2;
        } else if (capabilities.contains("WPA")) {
            return WifiSecurityMode.WPA;
        } else if (capabilities.contains("WEP")) {
            return WifiSecurityMode.WEP;
        }
        return WifiSecurityMode.OPEN;
    }

    /**
     * A new configuration for the scanned network with the given password.
     */
    public WifiConfiguration getConfig(ScanResult scanResult, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = SSIDUtils.convertToQuotedString(scanResult.SSID);
        switch (getSecurity(scanResult)) {
            case OPEN:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WEP:
                // WEP keeps key management NONE and puts the quoted password in key slot 0.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepKeys[0] = SSIDUtils.convertToQuotedString(password);
                break;
            // WPA and WPA2 both land here and get the quoted password as a pre-shared key.
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = SSIDUtils.convertToQuotedString(password);
                break;
        }
        return config;
    }

    public void disconnectAll() {
        mWifiManager.disconnect();
    }

    /**
     * Forgets the saved configuration of the scanned network.
     */
    public void removeExitConfigForever(ScanResult scanResult) {
        WifiConfiguration config = getWifiConfiguration(scanResult);
        if (config != null) {
            mWifiManager.removeNetwork(config.networkId);
            // Writes the saved list back after the entry is removed; when no saved entry matches,
            // nothing is removed or written.
            mWifiManager.saveConfiguration();
        }
    }
}
