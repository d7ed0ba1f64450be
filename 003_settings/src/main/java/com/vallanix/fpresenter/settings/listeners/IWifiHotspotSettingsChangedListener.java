package com.vallanix.fpresenter.settings.listeners;

/**
 * Description : Wifi热点注册广播回调接口
 */
public interface IWifiHotspotSettingsChangedListener {
}
