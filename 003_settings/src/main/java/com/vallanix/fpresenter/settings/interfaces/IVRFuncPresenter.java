/*
 * Declares the voice settings presenter for the same values VRDepend stores. These are the
 * wake-up, multi-round and wake-up-and-recognize switches, display type, the wake-up corpus and
 * its state, sound source location, wake-up interval, speech-to-text, initiative remind and
 * continuous speaking. Speakers can be reached by name or by int id.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IVRFuncPresenter <T> extends IBaseFuncPresenter<T> {
    boolean getVoiceWakeUpState();

    void setVoiceWakeUpState(boolean open);

    boolean getMultiRoundsRecognizeState();

    void setMultiRoundsRecognizeState(boolean open);

    boolean getWakeUpAndRecognizeState();

    void setWakeUpAndRecognizeState(boolean open);

    EnumConstant.VR_DISPLAY getDisplayType();

    void setDisplayType(EnumConstant.VR_DISPLAY type);

    boolean getWakeUpCorpusState();

    void setWakeUpCorpusState(boolean open);

    String getWakeUpCorpus();

    void setWakeUpCorpus(String corpus);

    String getCurrentSpeaker();

    String[] getAllSpeakers();

    void setSpeaker(String speaker);

    void setSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION source);

    EnumConstant.SOUND_SOURCE_LOCATION getSoundSourceLocation();

    void setVoiceWakeUpInterval(int time_S);

    int getVoiceWakeUpInterval();

    void setSpeechToTextEnable(boolean enable);

    boolean getSpeechToTextEnable();

    int getCurrentSpeakerID();

    void setSpeaker(int speaker);

    /**
     * Speaker ids come back as an int array here, while VRDepend.getCurrentSpeakerID gives a
     * position in its stored speaker list.
     */
    int[] getAllSpeakerIDs();

    void setInitiativeRemind(boolean state);

    boolean getInitiativeRemind();

    void setWakeupCorpusContinuouslySpeak(boolean state);

    boolean getWakeupCorpusContinuouslySpeak();
}
