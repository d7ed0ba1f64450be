package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description :设置功能项界面消息监听回调接口
 */
public interface IEQSettingsChangedListener {
    /**
     * 更新音效模式
     *
     * @param soundEffect 音效模式枚举值
     */
    void updateSoundEqMode(EnumConstant.SOUND_EFFECT_PATTERN soundEffect);

    /**
     * 更新低音频率
     */
    void updateBaseFreq(int base_fre);

    /**
     * 更新中音频率
     */
    void updateMiddleFreq(int medium_fre);

    /**
     * 更新高音频率
     */
    void updateTrebleFreq(int trebles_fre);

    /**
     * 音量响度更新
     * @param isLoudNess 是否开启响度
     */
    void updateLoudnessState(boolean isLoudNess);

    /**
     * 更新车机音量平衡性
     * @param left_and_right 左右平衡值
     * @param front_and_after 前后平衡值
     */
    void updateBalance(int left_and_right,int front_and_after);

    /**
     * 更新音质提升
     * @param isChecked 是否开启音质提升
     */
    void updateSoundQualityReduction(boolean isChecked);

    /**
     * 更新DTS虚拟环绕类型
     */
    void updateDTSType(EnumConstant.DTS_TYPE type);

    /**
     * 更新DTS虚拟环绕开关
     */
    void updateDTSEnable(boolean isOn);

}
