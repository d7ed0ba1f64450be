/*
 * Declares the display settings presenter. It covers brightness mode and level with the level's
 * minimum and maximum, a second brightness level under the Android name, theme, skin colour and
 * wallpaper as int ids, and turning the screen off.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IDisplayFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void setScreenBrightnessMode(EnumConstant.BRIGHTNESS_CONTROL mode);

    EnumConstant.BRIGHTNESS_CONTROL getScreenBrightnessMode();

    int getBrightnessProgress();

    void setBrightnessProgress(int progress);

    int getMaxBrightnessProgress();

    int getMinBrightnessProgress();

    void setTheme(int themeId);

    void setSkinColor(int colorId);

    void setWallpaper(int wallpaperId);

    int getSkinColor();

    int getTheme();

    int getWallpaper();

    void offScreen();

    void setAndroidBrightnessProgress(int progress);

    int getAndroidBrightnessProgress();
}
