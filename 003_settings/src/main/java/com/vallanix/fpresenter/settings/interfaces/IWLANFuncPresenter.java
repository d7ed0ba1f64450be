/*
 * Declares what the WLAN page offers: switching Wi‑Fi on or off, scanning, reading the current
 * connection, joining a network by name, by scan entry or with a password, and forgetting a saved
 * network. The tests call registerChangedListener, init, setWifiSwitch, start and then
 * searchAvailableNetworks, in that order. The network list comes back through the changed
 * listener, and unInit stops the page.
 */
package com.vallanix.fpresenter.settings.interfaces;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import com.vallanix.common.settings.bean.WifiInfoBean;
import com.vallanix.fpresenter.settings.constant.FPConstant;

public interface IWLANFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void init(Context context);

    void saveListNum(int saveListNum);

    void start();

    void setWifiVisibleSwitch(boolean hidden);

    void setWifiSwitch(boolean isOpenWifi);

    void unInit();

    void searchAvailableNetworks(boolean isShowLoadingDiaLogUtil);

    String getConnectWifiSSID();

    String getConnectWifiBSSID();

    boolean disconnectWifi();

    boolean hasConnectedSuccess(ScanResult scanResult);

    boolean needPassword(WifiInfoBean bean);

    int getWifiState();

    void notifyUpdateWifiState();

    NetworkInfo.State getNetworkState();

    void updateWifiList();

    void connectWifi(String ssid);

    void connectWifi(String pwd, WifiInfoBean bean);

    void connectWifi(WifiInfoBean bean);

    void connectWifi(String ssid, String password, FPConstant.WifiCipherType type);

    void removeNetworkConfig(WifiInfoBean bean);
}
