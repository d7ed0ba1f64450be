/*
 * Keeps the voice settings in a private SharedPreferences file. While observing is on, each write
 * also sends an empty message to the handler given at construction, with a what code that names
 * the setting just written. Getters fall back to false, 0 or null for keys never written. Enum
 * settings are stored as their getValue() int and read back through their get(int). The chosen
 * speaker, and the ordered list of every speaker chosen so far, live under two keys that
 * setSpeaker writes together.
 */
package com.vallanix.fpresenter.settings.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.vallanix.common.settings.constant.EnumConstant;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 语音设置模型：values are kept in SharedPreferences, and after each change the presenter's handler
 * gets the code its handleMessage reads for that setting.
 */
public class VRDepend extends BaseDepend {
    private static final String PREFS = "vr_settings";
    /**
     * Message what codes, one per setting and all distinct, so handleMessage can tell which value
     * changed; setWakeUpCorpus sends 1, for example.
     */
    private static final int MSG_WAKE_UP_CORPUS = 1;
    private static final int MSG_VOICE_WAKE_UP = 2;
    private static final int MSG_MULTI_ROUNDS = 3;
    private static final int MSG_WAKE_UP_AND_RECOGNIZE = 4;
    private static final int MSG_WAKE_UP_CORPUS_STATE = 5;
    private static final int MSG_DISPLAY_TYPE = 6;
    private static final int MSG_SPEAKER = 7;
    private static final int MSG_SOUND_SOURCE_LOCATION = 8;
    private static final int MSG_WAKE_UP_INTERVAL = 9;
    private static final int MSG_SPEECH_TO_TEXT = 10;
    private static final int MSG_INITIATIVE_REMIND = 11;
    private static final int MSG_CONTINUOUSLY_SPEAK = 12;

    private final Handler mHandler;
    private final SharedPreferences mPrefs;
    /**
     * False until startObserve(), so earlier writes are stored but send no message; stopObserve()
     * silences them again.
     */
    private boolean mObserving;

    public VRDepend(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // MODE_PRIVATE keeps the file to this app, and the same name gives every VRDepend in the
        // process the same stored values.
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Changes reach the handler once a listener has started observing.
     */
    public void startObserve() {
        mObserving = true;
    }

    public void stopObserve() {
        mObserving = false;
    }

    /**
     * This is the one gate for every setter. The value is already written when it runs, so a
     * handler that calls the getter sees the new value.
     */
    private void changed(int what) {
        if (mObserving) {
            mHandler.sendEmptyMessage(what);
        }
    }

    private void putBoolean(String key, boolean value, int what) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the getter is already current before changed() sends the message.
        mPrefs.edit().putBoolean(key, value).apply();
        changed(what);
    }

    private void putInt(String key, int value, int what) {
        mPrefs.edit().putInt(key, value).apply();
        changed(what);
    }

    public boolean getVoiceWakeUpState() {
        return mPrefs.getBoolean("voice_wake_up", false);
    }

    public void setVoiceWakeUpState(boolean open) {
        putBoolean("voice_wake_up", open, MSG_VOICE_WAKE_UP);
    }

    public boolean getMultiRoundsRecognizeState() {
        return mPrefs.getBoolean("multi_rounds", false);
    }

    public void setMultiRoundsRecognizeState(boolean open) {
        putBoolean("multi_rounds", open, MSG_MULTI_ROUNDS);
    }

    public boolean getWakeUpAndRecognizeState() {
        return mPrefs.getBoolean("wake_up_and_recognize", false);
    }

    public void setWakeUpAndRecognizeState(boolean open) {
        putBoolean("wake_up_and_recognize", open, MSG_WAKE_UP_AND_RECOGNIZE);
    }

    public EnumConstant.VR_DISPLAY getDisplayType() {
        // An unset key reads as 0, which goes to VR_DISPLAY.get like any stored value.
        return EnumConstant.VR_DISPLAY.get(mPrefs.getInt("display_type", 0));
    }

    public void setDisplayType(EnumConstant.VR_DISPLAY type) {
        putInt("display_type", type.getValue(), MSG_DISPLAY_TYPE);
    }

    public boolean getWakeUpCorpusState() {
        return mPrefs.getBoolean("wake_up_corpus_state", false);
    }

    public void setWakeUpCorpusState(boolean open) {
        putBoolean("wake_up_corpus_state", open, MSG_WAKE_UP_CORPUS_STATE);
    }

    public String getWakeUpCorpus() {
        return mPrefs.getString("wake_up_corpus", null);
    }

    public void setWakeUpCorpus(String corpus) {
        mPrefs.edit().putString("wake_up_corpus", corpus).apply();
        changed(MSG_WAKE_UP_CORPUS);
    }

    public String getSpeaker() {
        return mPrefs.getString("speaker", null);
    }

    /**
     * Every speaker that has been chosen, in the order they were first chosen.
     */
    public String[] getSpeakers() {
        // Kept as one line-separated string, since a string set comes back unordered.
        String speakers = mPrefs.getString("speakers", "");
        // An empty stored string must map to no speakers, because splitting "" gives one empty
        // element; "a", newline, "b" gives two entries.
        return speakers.isEmpty() ? new String[0] : speakers.split("\n");
    }

    public int getCurrentSpeakerID() {
        // Gives the position of the current speaker in getSpeakers(). With speakers a, b and
        // current b it is 1; it is -1 when no speaker is set or the current one is not listed.
        return java.util.Arrays.asList(getSpeakers()).indexOf(getSpeaker());
    }

    public void setSpeaker(String speaker) {
        // LinkedHashSet keeps first-choice order and drops repeats. With a, b stored, choosing a
        // leaves the list a, b and makes a current, while choosing c gives a, b, c.
        Set<String> speakers = new LinkedHashSet<>(java.util.Arrays.asList(getSpeakers()));
        speakers.add(speaker);
        // Both keys go through one editor, so the current speaker and the list are applied
        // together.
        mPrefs.edit().putString("speaker", speaker).putString("speakers", String.join("\n", speakers)).apply();
        changed(MSG_SPEAKER);
    }

    /**
     * Chooses the speaker with that position in getSpeakers(); another id changes nothing.
     */
    public void setSpeaker(int speakerId) {
        String[] speakers = getSpeakers();
        // Out-of-range ids are ignored, including the -1 that getCurrentSpeakerID returns when
        // nothing matches; with three speakers only 0 to 2 select one.
        if (speakerId >= 0 && speakerId < speakers.length) {
            setSpeaker(speakers[speakerId]);
        }
    }

    public EnumConstant.SOUND_SOURCE_LOCATION getSoundSourceLocation() {
        return EnumConstant.SOUND_SOURCE_LOCATION.get(mPrefs.getInt("sound_source_location", 0));
    }

    public void setSoundSourceLocation(EnumConstant.SOUND_SOURCE_LOCATION source) {
        putInt("sound_source_location", source.getValue(), MSG_SOUND_SOURCE_LOCATION);
    }

    public int getVoiceWakeUpInterval() {
        return mPrefs.getInt("wake_up_interval", 0);
    }

    public void setVoiceWakeUpInterval(int seconds) {
        // There is no range check: the int is stored and reported as given, and a never-set
        // interval reads as 0.
        putInt("wake_up_interval", seconds, MSG_WAKE_UP_INTERVAL);
    }

    public boolean getSpeechToTextEnable() {
        return mPrefs.getBoolean("speech_to_text", false);
    }

    public void setSpeechToTextEnable(boolean enable) {
        putBoolean("speech_to_text", enable, MSG_SPEECH_TO_TEXT);
    }

    public boolean getInitiativeRemind() {
        return mPrefs.getBoolean("initiative_remind", false);
    }

    public void setInitiativeRemind(boolean state) {
        putBoolean("initiative_remind", state, MSG_INITIATIVE_REMIND);
    }

    public boolean getWakeupCorpusContinuouslySpeak() {
        return mPrefs.getBoolean("continuously_speak", false);
    }

    public void setWakeupCorpusContinuouslySpeak(boolean state) {
        putBoolean("continuously_speak", state, MSG_CONTINUOUSLY_SPEAK);
    }
}
