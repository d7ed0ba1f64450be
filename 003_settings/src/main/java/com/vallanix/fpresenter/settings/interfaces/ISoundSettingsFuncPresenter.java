/*
 * Declares the sound settings presenter: switches for turn-on volume, key tone and notification
 * ringtone, the NAVIGATION_BROADCAST and SPEED_COM_VOLUME choices, and an audio mix ratio.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface ISoundSettingsFuncPresenter <T> extends IBaseFuncPresenter<T> {
    boolean getTurnOnVolumeSwitch();

    void setTurnOnVolumeSwitch(boolean isOpen);

    EnumConstant.NAVIGATION_BROADCAST getNavigationBroadcast();

    void setNavigationBroadcast(EnumConstant.NAVIGATION_BROADCAST itemMode);

    EnumConstant.SPEED_COM_VOLUME getSpeedComVolume();

    void setSpeedComVolume(EnumConstant.SPEED_COM_VOLUME itemMode);

    boolean getKeyToneSwitch();

    void setKeyToneSwitch(boolean isOpen);

    void setNotificationRingtoneState(boolean state);

    boolean getNotificationRingtoneState();

    /**
     * The ratio is held per pair of sources, and the getter takes the same main and sub pair.
     */
    void setAudioMixRatio(int mainSrc, int subSrc, int ratio);

    int getAudioMixRatio(int mainSrc, int subSrc);
}
