/*
 * Holds the treble, low and middle frequency limits and the balance X/Y limits for the settings
 * presenter. They are read from the settings JSON configuration through VallanixGsonUtils and
 * cached in a single static instance.
 */
package com.vallanix.fpresenter.settings;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.commontools.utils.VallanixGsonUtils;

public class SettingsConfigureInfo {

    static SettingsConfigureInfo mThis;

    public static SettingsConfigureInfo createConfigure() {
        // Parses only while mThis is null, so later calls return the cached object; if parsing
        // yields null, the next call parses again.
        if(mThis == null)
        mThis = (SettingsConfigureInfo) VallanixGsonUtils.fromJson(SourceConstantsDef.MEDIA_SOURCE_ID.SETTINGS,
                VallanixGsonUtils.ModuleType.PRESENTER, SettingsConfigureInfo.class);
        return mThis;
    }

    /**
     * 高频的最大值
     */
    private int mMaxTrebleFreq = 7;
    /**
     * 低频的最大值
     */
    private int mMaxBaseFreq = 7;
    /**
     * 中频的最大值
     */
    private int mMaxMiddleFreq = 7;
    /**
     * 高频的最小值
     */
    private int mMinTrebleFreq = -7;
    /**
     * 低频的最小值
     */
    private int mMinBaseFreq = -7;
    /**
     * 中频的最小值
     */
    private int mMinMiddleFreq = -7;
    /**
     * 平衡的x轴最大值
     */
    private int mBalanceMaxX = 8;

    /**
     * 平衡的y轴最大值
     */
    private int mBalanceMaxY = 8;

    /**
     * 平衡的x轴最小值
     */
    private int mBalanceMinX = -8;

    /**
     * 平衡的y轴最小值
     */
    private int mBalanceMinY = -8;
}
