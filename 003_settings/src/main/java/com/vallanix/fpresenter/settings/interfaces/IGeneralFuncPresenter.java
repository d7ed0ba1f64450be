/*
 * Declares the general settings presenter: factory and default resets, the voice-call reminding
 * switch, starting and confirming upgrades, and a system clean.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IGeneralFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void resetFactorySettings();

    void resetDefaultSettings();

    void setVoiceCallRemindingState(boolean enabled);

    void getVoiceCallRemindingState();

    void startUpgrade(EnumConstant.UPDATE_TYPE type);

    void confirmUpgradeOS();

    void systemClean();
}
