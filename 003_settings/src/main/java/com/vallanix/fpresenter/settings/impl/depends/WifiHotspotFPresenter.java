/*
 * Maps hotspot settings onto WifiManager's soft access point calls. init() registers a soft-AP
 * callback on the main executor, and that callback replaces the client snapshot each time the
 * connected clients change. getHotspotClients() turns the snapshot into beans holding MAC address
 * strings. unInit() unregisters the callback and drops every registered listener. The SSID,
 * password and encryption getters each read the stored AP configuration afresh and treat a missing
 * configuration as empty.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.net.wifi.WifiClient;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.vallanix.common.settings.bean.HotspotClientBean;
import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IWifiHotspotFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IWifiHotspotSettingsChangedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : WIFI热点，经 WifiManager 的 soft-AP 接口
 */
public class WifiHotspotFPresenter implements IWifiHotspotFuncPresenter<IWifiHotspotSettingsChangedListener> {
    private static final String TAG = "WifiHotspotFPresenter";
    private final WifiManager mWifiManager;
    /**
     * A HashSet, so registering the same listener twice keeps one entry and one unregister removes
     * it fully.
     */
    private final Set<IWifiHotspotSettingsChangedListener> mCallbacks = new HashSet<>();
    private final Context mContext;
    /**
     * The clients the platform last reported for the soft access point.
     */
    private volatile List<WifiClient> mClients = new ArrayList<>();
    /**
     * Runs on the executor passed at registration, which is the main executor from init().
     */
    private final WifiManager.SoftApCallback mSoftApCallback = new WifiManager.SoftApCallback() {
        @Override
        public void onConnectedClientsChanged(List<WifiClient> clients) {
            // Copies the platform's list and swaps the whole reference. A reader still iterating
            // the old snapshot in getHotspotClients therefore never sees it change under it.
            mClients = new ArrayList<>(clients);
        }
    };

    public WifiHotspotFPresenter(Context context) {
        // Keeps the application context, and the WifiManager taken from it serves every call.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void registerChangedListener(IWifiHotspotSettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IWifiHotspotSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }

    @Override
    public void init() {
        Trace.i(TAG, "init()");
        mWifiManager.registerSoftApCallback(mContext.getMainExecutor(), mSoftApCallback);
    }

    @Override
    public void unInit() {
        Trace.i(TAG, "unInit()");
        mWifiManager.unregisterSoftApCallback(mSoftApCallback);
        // Listeners are cleared too, so callers must register again after a later init().
        mCallbacks.clear();
    }

    @Override
    public void createWifiHotspot() {
        mWifiManager.startTetheredHotspot(null);
    }

    @Override
    public void closeWifiHotspot() {
        mWifiManager.stopSoftAp();
    }

    @Override
    public void setupHotspot(String ssid, String password, EnumConstant.WIFI_AP_ENCRYPTION_TYPE encryption_type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        // Only NONE maps to open key management; every other encryption value becomes WPA2_PSK.
        // The password is stored even for an open hotspot.
        config.allowedKeyManagement.set(encryption_type == EnumConstant.WIFI_AP_ENCRYPTION_TYPE.NONE
                ? WifiConfiguration.KeyMgmt.NONE : WifiConfiguration.KeyMgmt.WPA2_PSK);
        mWifiManager.setWifiApConfiguration(config);
    }

    @Override
    public List<HotspotClientBean> getHotspotClients() {
        List<HotspotClientBean> beans = new ArrayList<>();
        for (WifiClient client : mClients) {
            // Before init() or before any client change the snapshot is empty, so the result is an
            // empty list.
            beans.add(new HotspotClientBean(client.getMacAddress().toString()));
        }
        return beans;
    }

    /**
     * WifiManager's soft-AP states 10 to 14 in order: disabling, disabled, enabling, enabled, failed.
     */
    @Override
    public EnumConstant.WIFI_AP_STATE getWifiHotspotState() {
        // Anything not matched, whether the disabled state itself or an unknown code, reads as
        // DISABLED; 13 gives ENABLED.
        switch (mWifiManager.getWifiApState()) {
            case WifiManager.WIFI_AP_STATE_ENABLED:
                return EnumConstant.WIFI_AP_STATE.ENABLED;
            case WifiManager.WIFI_AP_STATE_ENABLING:
                return EnumConstant.WIFI_AP_STATE.ENABLING;
            case WifiManager.WIFI_AP_STATE_DISABLING:
                return EnumConstant.WIFI_AP_STATE.DISABLING;
            case WifiManager.WIFI_AP_STATE_FAILED:
                return EnumConstant.WIFI_AP_STATE.FAILED;
            default:
                return EnumConstant.WIFI_AP_STATE.DISABLED;
        }
    }

    @Override
    public String getHotspotSSID() {
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        // A null configuration yields a null SSID rather than an exception; the password getter
        // does the same.
        return config == null ? null : config.SSID;
    }

    @Override
    public String getHotspotPassword() {
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        return config == null ? null : config.preSharedKey;
    }

    @Override
    public EnumConstant.WIFI_AP_ENCRYPTION_TYPE getEncryptionType() {
        WifiConfiguration config = mWifiManager.getWifiApConfiguration();
        // Open is reported when there is no configuration or the NONE bit is set; any other key
        // management reads as WPA2_PSK.
        return config == null || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)
                ? EnumConstant.WIFI_AP_ENCRYPTION_TYPE.NONE : EnumConstant.WIFI_AP_ENCRYPTION_TYPE.WPA2_PSK;
    }
}
