package com.vallanix.fpresenter.settings.listeners;

/**
 * Description : 移动网络页面监听回调接口
 */
public interface IMobileNetworkSettingsChangedListener {

    /**
     * 更新移动网络开关状态
     * @param isOn true - 开启 / false - 关闭
     */
     void onMobileNetworkSwitchChanged(boolean isOn);

    /**
     * 更新ICCID号显示
     */
     void onICCIDChanged(String iccidString);

    /**
     * 更新IMSI号显示
     */
     void onIMSIChanged(String imsiString);

}
