/*
 * Callbacks marking the start, success and failure of a Wi-Fi connection attempt, each carrying
 * the SSID and password.
 */
package com.vallanix.fpresenter.settings.utils;

public interface WifiConnListener {
    //wifi连接开始
    void onWifiConnectStart(String ssid,String password);

    //wifi连接成功
    void onWifiConnectSuccess(String ssid,String password);

    //wifi连接失败
    void onWifiConnectFail(String ssid, String password, int errorReason);


}
