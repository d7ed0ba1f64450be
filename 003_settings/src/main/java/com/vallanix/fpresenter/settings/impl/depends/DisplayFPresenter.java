/*
 * Connects the display settings screen to mSettingsManager. Brightness mode, backlight level,
 * theme, skin colour and wallpaper pass through as integers, and the brightness-mode enum is
 * mapped to and from codes 1 to 3. A share-data notification of type 10 carries JSON, but only its
 * skin_color field reaches listeners; brightness level and mode are read again from the settings
 * manager. Brightness progress uses a fixed 0 to 9 range, and the Android brightness methods share
 * the manual methods' backlight value.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.fpresenter.settings.interfaces.IDisplayFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IDisplaySettingsChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示Presenter层实现类，用于处理显示设置的ui逻辑处理
 *
 */
public class DisplayFPresenter extends SettingsBaseFPresenter<BaseDepend, IDisplaySettingsChangedListener>
        implements IDisplayFuncPresenter<IDisplaySettingsChangedListener> {

    private static final String TAG = "DisplayFPresenter";

    public DisplayFPresenter(Context context) {
        super(context);
        registerShareDataListener(10, new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String jsonString) {
                Trace.d(TAG, "notifyShareData() called with: type = [10], s = [" + jsonString + "],will update screen brightness");
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    // optInt returns 0 for a missing or non-numeric key, so an absent skin_color
                    // sends colour 0. A string that is not a JSON object throws, and no listener
                    // is called.
                    int brightness = obj.optInt("brightness");
                    int day_night_mode = obj.optInt("day_night_mode");
                    int colorid = obj.optInt("skin_color");
                    for (IDisplaySettingsChangedListener listener : mCallbacks) {
                        // The getters run once per listener, so each listener's values come from
                        // fresh settings-manager reads.
                        listener.updateBrightnessProgress(getBrightnessProgress(), getMinBrightnessProgress(), getMaxBrightnessProgress());
                        listener.updateScreenBrightnessMode(getScreenBrightnessMode());
                        listener.updateSkinColor(colorid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置亮度模式
     *
     * @param mode 屏幕亮度模式
     */
    @Override
    public void setScreenBrightnessMode(EnumConstant.BRIGHTNESS_CONTROL mode) {
        // AUTO maps to 1, DAY to 2 and NIGHT to 3; any other enum value leaves 0.
        int dayNightMode = 0;
        if (mode == EnumConstant.BRIGHTNESS_CONTROL.AUTO) {
            dayNightMode = 1;
        } else if (mode == EnumConstant.BRIGHTNESS_CONTROL.DAY) {
            dayNightMode = 2;
        } else if (mode == EnumConstant.BRIGHTNESS_CONTROL.NIGHT) {
            dayNightMode = 3;
        }
        mSettingsManager.setDayNightMode(dayNightMode);
    }

    /**
     * 获取亮度模式
     *
     * @return 屏幕亮度模式
     */
    @Override
    public EnumConstant.BRIGHTNESS_CONTROL getScreenBrightnessMode() {
        // Unknown codes, including the 0 written for an unmatched mode, read back as AUTO.
        int mode = mSettingsManager.getDayNightMode();
        switch (mode) {
            case 1:
                return EnumConstant.BRIGHTNESS_CONTROL.AUTO;
            case 2:
                return EnumConstant.BRIGHTNESS_CONTROL.DAY;
            case 3:
                return EnumConstant.BRIGHTNESS_CONTROL.NIGHT;
        }
        return EnumConstant.BRIGHTNESS_CONTROL.AUTO;
    }

    /**
     * 获取手动调节亮度值
     *
     * @return 手动调节的亮度值
     */
    @Override
    public int getBrightnessProgress() {
        return mSettingsManager.getSysBacklight();
    }


    /**
     * 设置手动调节亮度值
     *
     * @param progress 屏幕亮度调节的值
     */
    @Override
    public void setBrightnessProgress(int progress) {
        mSettingsManager.setSysBacklight(progress);
    }

    /**
     * 获取可调节亮度值最大值
     *
     * @return 亮度调节的最大值
     */
    @Override
    public int getMaxBrightnessProgress() {
        // Listeners get this fixed 0–9 range with each brightness update; setBrightnessProgress
        // does no clamping of its own.
        return 9;
    }

    /**
     * 获取可调节亮度值最小值
     *
     * @return 亮度调节的最小值
     */
    @Override
    public int getMinBrightnessProgress() {
        return 0;
    }

    /**
     * 设置系统主题皮肤
     *
     * @param themeId 主题Id
     */
    @Override
    public void setTheme(int themeId) {
        mSettingsManager.setSystemThemeMode(themeId);
    }

    /**
     * 设置颜色皮肤
     *
     * @param colorId 颜色Id
     */
    @Override
    public void setSkinColor(int colorId) {
        mSettingsManager.setSystemSkinMode(colorId);
    }

    /**
     * 设置系统壁纸
     *
     * @param wallpaperId 壁纸Id
     */
    @Override
    public void setWallpaper(int wallpaperId) {
        mSettingsManager.setSystemWallpaper(wallpaperId);
    }

    /**
     * 获取颜色皮肤
     */
    @Override
    public int getSkinColor() {
        return mSettingsManager.getSystemSkinMode();
    }

    /**
     * 获取主题皮肤
     */
    @Override
    public int getTheme() {
        return mSettingsManager.getSystemThemeMode();
    }

    /**
     * 获取系统壁纸
     */
    @Override
    public int getWallpaper() {
        return mSettingsManager.getSystemWallpaper();
    }

    /**
     * 关屏
     */
    @Override
    public void offScreen() {
        Trace.d(TAG, "offScreen() called");
        // The standby mode is written before the clock is started through SourceMngDepend's shared
        // instance.
        mSettingsManager.setStandbyDisplayMode(3);
        SourceMngDepend.getInstance().startClock();
    }


    /**
     * 设置Android亮度
     */
    @Override
    public void setAndroidBrightnessProgress(int progress) {
        // Writes the same backlight setting as setBrightnessProgress, so both sliders read and
        // change one value.
        mSettingsManager.setSysBacklight(progress);
    }

    /**
     * 获取Android亮度
     */
    @Override
    public int getAndroidBrightnessProgress() {
        return mSettingsManager.getSysBacklight();

    }

    @Override
    public void registerChangedListener(IDisplaySettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IDisplaySettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }
}
