package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description : 额外的功能项
 */
public interface IMiscSettingsChangedListener {
    /**
     * 更新系统语言
     */
    void updateSystemLanguage(EnumConstant.SYSTEM_LANGUAGE systemLanguage);

    /**
     * 设置语言失败
     */
    void updateSystemLanguageFail();

    /**
     * 更新待机显示方式
     */
    void updateStandbyDisplay(EnumConstant.STANDBY_DISPLAY standbyDisplay);

    /**
     * 更新待机显示状态
     */
    void updateStandbyDisplayState(boolean isStandbyDisplay);

    /**
     *  设置车机视频状态
     */
    void updateTrafficWatchVideo(boolean isVideoEnabled);

    /**
     * 更新车机视频车速
     */
    void updateTrafficWatchVideoMaxSpeed(int maxSpeed);

}
