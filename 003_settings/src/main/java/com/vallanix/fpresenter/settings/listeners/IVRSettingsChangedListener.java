/*
 * Callbacks for voice-recognition settings: wake-up, multi-round recognition, corpus,
 * speech-to-text, reminder and continuous-speech switches, plus display type, sound source
 * location, wake-up interval, wake-up corpus text and speakers.
 */
package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description : 语音识别业务回调接口
 */
public interface IVRSettingsChangedListener {


    void updateVoiceWakeUpState(boolean isOn);

    void updateMultiRoundsRecognizeState(boolean isOn);

    void updateWakeUpCorpusState(boolean isOn);

    void updateDisplayType(EnumConstant.VR_DISPLAY vrDisplay);

    void updateWakeUpCorpus(String wakeUpCorpus);

    /**
     * Delivers the speaker names as an array, together with a separate package-name string.
     */
    void updateSpeaker(String[] speakerArray, String speakerPackageName);

    void updateSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION soundSourceLocation);

    void updateVoiceWakeUpInterval(int second);

    void updateSpeechToTextEnable(boolean isSpeechToTextEnable);

    void updateInitiativeRemind(boolean isInitiativeRemind);

    void updateWakeupCorpusContinuouslySpeak(boolean isContinuouslySpeak);

}
