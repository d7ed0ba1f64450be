/*
 * Declares the contract for a presenter, generic in T through IBaseFuncPresenter, that creates,
 * closes and configures a Wi-Fi hotspot. It also reports the hotspot's state, SSID, password,
 * encryption type and the list of connected clients.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.bean.HotspotClientBean;
import com.vallanix.common.settings.constant.EnumConstant;

import java.util.List;

/**
 * Description : WIFI热点相关接口
 */
public interface IWifiHotspotFuncPresenter <T> extends IBaseFuncPresenter<T> {

    /**
     * Paired setup and teardown hooks; the interface itself fixes no call order relative to the
     * other methods.
     */
    void init();
    void unInit();

    /**
     * 创建WIFI热点
     */
    void createWifiHotspot();

    /**
     * 关闭WIFI热点
     */
    void closeWifiHotspot();

    /**
     * 设置WIFI热点
     */
    void setupHotspot(String ssid, String password, EnumConstant.WIFI_AP_ENCRYPTION_TYPE encryption_type);

    /**
     * 获取WIFI热点连接状态
     * @return WIFI热点所连接的设备列表
     */
    List<HotspotClientBean> getHotspotClients();

    /**
     * 获取WIFI热点状态
     */
    EnumConstant.WIFI_AP_STATE getWifiHotspotState();

    /**
     * 获取WIFI热点ssid名
     */
    String getHotspotSSID();

    /**
     * 获取WIFI热点ssid密码
     */
    String getHotspotPassword();

    /**
     * 获取WIFI热点加密方式
     */
    EnumConstant.WIFI_AP_ENCRYPTION_TYPE getEncryptionType();
}
