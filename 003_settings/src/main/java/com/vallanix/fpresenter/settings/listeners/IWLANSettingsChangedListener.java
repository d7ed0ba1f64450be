/*
 * Callbacks a Wi-Fi settings screen receives: adapter state, scan start, finish and results,
 * connection progress, success, and failure with an error type. It is also told of password errors
 * and disconnection and asked to show connect or cancel dialogs.
 */
package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.bean.WifiInfoBean;
import com.vallanix.fpresenter.settings.utils.WifiAdmin;

import java.util.ArrayList;

public interface IWLANSettingsChangedListener {


    void updateWifiState(int wifiState);

    void updateAvailableNetworks( ArrayList<WifiInfoBean> list);

    void showConnectedDialog(WifiInfoBean item);

    /**
     * The cancel dialog request also passes a WifiAdmin instance along with the network item.
     */
    void showCancelConnectedDialog(WifiInfoBean item, WifiAdmin mWifiAdmin);

    void onWifiConnecting();

    void showWifiDisconnected();

    void onWifiConnectFail(String ssid,String password,int errorType);

    void onWifiConnectSuccess(String ssid, String password);

    void onPasswordError(WifiInfoBean item);

    void onWifiSearching();

    void onWifiSearchFinish();
}
