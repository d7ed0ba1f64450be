/*
 * Exposes voice recognition settings by forwarding each getter and setter to a VRDepend and passes
 * its change signals on to registered listeners. VRDepend is built with mHandler, which runs on
 * the main looper. VRDepend posts a numbered message for each changed setting; handleMessage reads
 * the current value back through this class's getters and hands it to the matching notify method,
 * which loops over mCallbacks. Observation in VRDepend starts when the first listener registers
 * and stops when the list becomes empty, so no one hears setting changes while no listener is
 * held.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.fpresenter.settings.impl.VRDepend;
import com.vallanix.fpresenter.settings.interfaces.IVRFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IVRSettingsChangedListener;

/**
 * 描述 :语音识别类.
 */
public class VRFuncPresenter extends SettingsBaseFPresenter<BaseDepend, IVRSettingsChangedListener> implements IVRFuncPresenter<IVRSettingsChangedListener> {

    VRDepend mVRDepend;
    IVRSettingsChangedListener mIVRIvrSettingsChangedListener;

    public VRFuncPresenter(Context context) {
        super(context);
        // mHandler is set by a field initializer, and field initializers run after super(context)
        // and before this body, so the handler is already non-null when it is passed here.
        mVRDepend = new VRDepend(context,mHandler);
    }

    /**
     * The getters cache nothing here, so each call returns whatever VRDepend currently holds.
     */
    @Override
    public boolean getVoiceWakeUpState() {
        return mVRDepend.getVoiceWakeUpState();
    }

    @Override
    public void setVoiceWakeUpState(boolean open) {
        // The setters only forward the value; listeners hear about the change only if VRDepend
        // then posts the matching message to mHandler.
        mVRDepend.setVoiceWakeUpState(open);
    }

    @Override
    public boolean getMultiRoundsRecognizeState() {
        return mVRDepend.getMultiRoundsRecognizeState();
    }

    @Override
    public void setMultiRoundsRecognizeState(boolean open) {
        mVRDepend.setMultiRoundsRecognizeState(open);
    }

    @Override
    public boolean getWakeUpAndRecognizeState() {
        return mVRDepend.getWakeUpAndRecognizeState();
    }

    @Override
    public void setWakeUpAndRecognizeState(boolean open) {
        mVRDepend.setWakeUpAndRecognizeState(open);
    }

    @Override
    public EnumConstant.VR_DISPLAY getDisplayType() {
        return mVRDepend.getDisplayType();
    }

    @Override
    public void setDisplayType(EnumConstant.VR_DISPLAY type) {
        mVRDepend.setDisplayType(type);
    }

    @Override
    public boolean getWakeUpCorpusState() {
        return mVRDepend.getWakeUpCorpusState();
    }

    @Override
    public void setWakeUpCorpusState(boolean open) {
        mVRDepend.setWakeUpCorpusState(open);
    }

    @Override
    public String getWakeUpCorpus() {
        return mVRDepend.getWakeUpCorpus();
    }

    @Override
    public void setWakeUpCorpus(String corpus) {
        mVRDepend.setWakeUpCorpus(corpus);
    }

    @Override
    public String getCurrentSpeaker() {
        String speaker = mVRDepend.getSpeaker();
        String[] speakers = mVRDepend.getSpeakers();
        return speaker;
    }

    @Override
    public String[] getAllSpeakers() {
        return mVRDepend.getSpeakers();
    }

    @Override
    public void setSpeaker(String speaker) {
        mVRDepend.setSpeaker(speaker);
    }

    @Override
    public void setSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION source) {
        mVRDepend.setSoundSourceLocation(source);
    }

    @Override
    public EnumConstant.SOUND_SOURCE_LOCATION getSoundSourceLocation() {
        return mVRDepend.getSoundSourceLocation();
    }

    @Override
    public void setVoiceWakeUpInterval(int time_S) {
        mVRDepend.setVoiceWakeUpInterval(time_S);
    }

    @Override
    public int getVoiceWakeUpInterval() {
        return mVRDepend.getVoiceWakeUpInterval();
    }

    @Override
    public void setSpeechToTextEnable(boolean enable) {
        mVRDepend.setSpeechToTextEnable(enable);
    }

    @Override
    public boolean getSpeechToTextEnable() {
        return mVRDepend.getSpeechToTextEnable();
    }
    @Override
    public int getCurrentSpeakerID() {
        return mVRDepend.getCurrentSpeakerID();
    }

    /**
     * This integer overload is passed to VRDepend unchanged, beside the name-based setSpeaker
     * above.
     */
    @Override
    public void setSpeaker(int speaker) {
        mVRDepend.setSpeaker(speaker);
    }

    @Override
    public int[] getAllSpeakerIDs() {
        // A speaker's id is its position in getAllSpeakers.
        int[] ids = new int[getAllSpeakers().length];
        // For three speakers this gives {0, 1, 2}, and an empty speaker list gives an empty array;
        // the list is fetched again on every call.
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    @Override
    public void setInitiativeRemind(boolean state) {
        mVRDepend.setInitiativeRemind(state);
    }

    @Override
    public boolean getInitiativeRemind() {
        return mVRDepend.getInitiativeRemind();
    }

    @Override
    public void setWakeupCorpusContinuouslySpeak(boolean state) {
        mVRDepend.setWakeupCorpusContinuouslySpeak(state);
    }

    @Override
    public boolean getWakeupCorpusContinuouslySpeak() {
        return mVRDepend.getWakeupCorpusContinuouslySpeak();
    }


    @Override
    public void registerChangedListener(IVRSettingsChangedListener listener) {
        // The listener is added before the size check, so startObserve runs only when this add
        // makes the size exactly one.
        mCallbacks.add(listener);
        if(mCallbacks.size()==1) {
            mVRDepend.startObserve();
        }
    }

    @Override
    public void unregisterChangedListener(IVRSettingsChangedListener listener) {
        // Observation stops whenever the list is empty after removal, which includes removing a
        // listener that was never registered from an already empty list.
        mCallbacks.remove(listener);
        if(mCallbacks.size()==0) {
            mVRDepend.stopObserve();
        }
    }


    /**
     * Each notify method passes one value to every listener in mCallbacks; handleMessage calls
     * them, and it runs on the main looper.
     */
    void notifyUpdateWakeUpCorpus(String corpus) {
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateWakeUpCorpus(corpus);
        }

    }
    void notifyUpdateVoiceWakeUpState(boolean state) {
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateVoiceWakeUpState(state);
        }

    }

    void notifyUpdateMultiRoundsRecognizeState(boolean state) {
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateMultiRoundsRecognizeState(state);
        }

    }
    void notifyUpdateWakeUpCorpusState(boolean open){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateWakeUpCorpusState(open);
        }
    }
    void notifyUpdateDisplayType(EnumConstant.VR_DISPLAY type){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateDisplayType(type);
        }
    }
    /**
     * This is the only notify method that sends two values: the full speaker list and the current
     * name, both read again from VRDepend when message 7 arrives.
     */
    void notifyUpdateSpeaker(String[] speakers,String nowSpeaker){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateSpeaker(speakers,nowSpeaker);
        }
    }
    void notifyUpdateSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION source){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateSoundSourceLocation(source);
        }
    }
    void notifyUpdateVoiceWakeUpInterval(int time_S){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateVoiceWakeUpInterval(time_S);
        }
    }
    void notifyUpdateSpeechToTextEnable(boolean enable){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateSpeechToTextEnable(enable);
        }
    }
    void notifyUpdateInitiativeRemind(boolean state){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateInitiativeRemind(state);
        }
    }
    void notifyUpdateWakeupCorpusContinuouslySpeak(boolean state){
        for (IVRSettingsChangedListener listener : mCallbacks) {
            listener.updateWakeupCorpusContinuouslySpeak(state);
        }
    }

    // msg.what 为 VRDepend 发来的设置项变化编号
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each case reads the value again through the getters instead of taking it from the
            // message, so listeners get what VRDepend reports at delivery time. Codes 1, 2, 3 and
            // 5 to 12 map in order to wake-up corpus, voice wake-up state, multi-round
            // recognition, corpus state, display type, speaker, sound source location, wake-up
            // interval, speech to text, initiative remind and continuous speaking. Any other code
            // is ignored.
            switch (msg.what) {
                case 1:
                    notifyUpdateWakeUpCorpus(getWakeUpCorpus());
                    break;
                case 2:
                    notifyUpdateVoiceWakeUpState(getVoiceWakeUpState());
                    break;
                case 3:
                    notifyUpdateMultiRoundsRecognizeState(getMultiRoundsRecognizeState());
                    break;
                case 5:
                    notifyUpdateWakeUpCorpusState(getWakeUpCorpusState());
                    break;
                case 6:
                    notifyUpdateDisplayType(getDisplayType());
                    break;
                case 7:
                    notifyUpdateSpeaker(getAllSpeakers(),getCurrentSpeaker());
                    break;
                case 8:
                    notifyUpdateSoundSourceLocation(getSoundSourceLocation());
                    break;
                case 9:
                    notifyUpdateVoiceWakeUpInterval(getVoiceWakeUpInterval());
                    break;
                case 10:
                    notifyUpdateSpeechToTextEnable(getSpeechToTextEnable());
                    break;
                case 11:
                    notifyUpdateInitiativeRemind(getInitiativeRemind());
                    break;
                case 12:
                    notifyUpdateWakeupCorpusContinuouslySpeak(getWakeupCorpusContinuouslySpeak());
                    break;

            }
        }
    };
}
