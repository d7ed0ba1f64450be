package com.vallanix.fpresenter.settings.listeners;

/**
 * @description: 通用设置改变业务回调接口
 */
public interface IGeneralSettingsChangedListener {

    /**
     * 通话提醒开关状态
     *
     * @param isOn 状态
     */
    void updateVoiceCallReminding(boolean isOn);

    /**
     * 升级文件是否存在
     *
     * @param exists true为存在，false不存在
     */
    void onOSUpgradeFileExistState(boolean exists);

    /**
     * 系统清理完成通知
     */
    void onSystemCleanFinish();

}
