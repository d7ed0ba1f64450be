package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description :设置功能项界面消息监听回调接口
 */
public interface IDisplaySettingsChangedListener {

    /**
     * 屏幕亮度控制方式更新回调
     *
     * @param brightControl 屏幕亮度控制方式
     */
    void updateScreenBrightnessMode(EnumConstant.BRIGHTNESS_CONTROL brightControl);

    /**
     * 显示控制 更新车机亮度进度条
     *
     * @param percent 当前数值
     * @param min     数值所属范围最小值
     * @param max     数值所属范围最大值
     */
    void updateBrightnessProgress(int percent, int min, int max);

    /**
     * 显示控制 更新皮肤颜色
     *
     * @param skinColor 皮肤颜色
     */
    void updateSkinColor(int skinColor);

}
