/*
 * Declares what the Bluetooth presenter needs from the source and audio-focus side. It has
 * register and unregister pairs for source-action, UI-finish, audio-focus and ring-focus
 * listeners, and calls to request, release, pause and resume the BT audio, BT phone and BT setting
 * UI sources. It also has queries of the current and last source, and launchers for the EQ,
 * setting and phone screens.
 */
package com.vallanix.fpresenter.bluetooth.interfaces;

import com.vallanix.fpresenter.bluetooth.listeners.IAudioFocusChangedListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceActionListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceUIFinishListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

import java.util.Map;

/**
 * @Desciption: The interface ISourceDependManager
 */
public interface ISourceDependManager extends IVallanixPresenterConnection {

    void registerSourceActionListener(ISourceActionListener sourceActionListener);

    void registerSourceUIFinishListener(ISourceUIFinishListener sourceUIFinishListener);

    void registerAudioFocusChangeListener(IAudioFocusChangedListener listener);

    /**
     * Takes the same listener type as audio focus, so one IAudioFocusChangedListener can be
     * registered for both ring and media focus; it must then be unregistered from each separately.
     */
    void registerRingFocusChangeListener(IAudioFocusChangedListener listener);

    void unRegisterSourceActionListener(ISourceActionListener sourceActionListener);

    void unRegisterSourceUIFinishListener(ISourceUIFinishListener sourceUIFinishListener);

    void unRegisterAudioFocusChangeListener(IAudioFocusChangedListener listener);

    void unRegisterRingFocusChangeListener(IAudioFocusChangedListener listener);

    /**
     * Releases the BT audio source
     */
    void releaseBTAudioSource();

    /**
     * Requests the Source to display the BT audio UI
     * BT Audio主动向Source申请显示UI
     */
    void requestBTAudioSource(boolean isForceStartSource);

    void resumeBTAudioUISource();

    void pauseBTAudioUISource();

    void releaseBTPhoneSource();

    void requestBTPhoneSource();

    void resumeBTPhoneUISource();

    void pauseBTPhoneUISource();

    void resumeBTSettingUISource();

    void pauseBTSettingUISource();

    boolean isCurrentSourceOnBTAudio();

    boolean isCurrentSourceOnBTPHone();

    /**
     * 判断当前是否在USB图片显示UI界面
     *
     * @return the boolean
     */
    boolean isCurrentUsbPhotoUI();

    /**
     * 判断当前是否在Carbit UI界面
     *
     * @return the boolean
     */
    boolean isCurrentCarbitUI();

    String getCurrentUID();

    boolean isBtAudioLossTransient();

    boolean isBTAudioHasFocus();

    /**
     * Ring focus is requested and abandoned apart from the BT audio focus reported by
     * isBTAudioHasFocus; pair each request with abandonRingAudioFocus.
     */
    boolean requestRingAudioFocus();

    boolean abandonRingAudioFocus();

    String getCurrentSource();

    String getLastSource();

    void startEQ();

    void startBTSetting();

    void startBTUIPhone();

    void startBTPhone();

    /**
     * The startEQ, startBTSetting and startBTUIPhone overloads take a string map of extra
     * parameters; startBTPhone has no map variant.
     */
    void startEQ(Map<String, String> map);

    void startBTSetting(Map<String, String> map);

    void startBTUIPhone(Map<String, String> map);
}
