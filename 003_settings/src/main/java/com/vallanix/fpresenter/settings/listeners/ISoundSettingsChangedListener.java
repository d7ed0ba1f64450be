/*
 * Callbacks for the sound settings page: volume and key-tone switch states, navigation broadcast
 * and speed-linked volume choices, and mix ratio changes per audio stream, reported with their
 * maximum so a listener can scale the value.
 */
package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description : 声音设置页面业务回调接口
 */
public interface ISoundSettingsChangedListener {
    void updateTurnOnVolumeSwitch(boolean isTurnOnVolume);
    /**
     * 更新导航播报音量
     */
    void updateNavigationBroadcast(EnumConstant.NAVIGATION_BROADCAST navigationBroadcast);
    /**
     * 更新速度联动音量
     */
    void updateSpeedComVolume(EnumConstant.SPEED_COM_VOLUME speedComVolume);


    void updateKeyToneSwitch(boolean isKeyTone);

    /**
     * 音量改变回调接口
     */
    void  onAudioMixRatioChanged(int audioStreamType, int value, int maxValue);
}
