/*
 * Process-wide model for sound settings that forwards each getter and setter to the settings
 * service manager inherited from BaseDepend, converting between the service's int codes and
 * booleans or EnumConstant values. Boolean switches are written as 1 or 0 and read as true only
 * when the service returns exactly 1. EQ bands are addressed by index: 1 bass, 2 middle, 3 treble.
 * Several methods return fixed UI ranges without querying the service. init must run after
 * getSoundModelInstance so that the AudioManager is fetched.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.media.AudioManager;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;

public class SoundDepend extends BaseDepend {

  private static final String TAG = "Send:FP " + SoundDepend.class.getSimpleName();
  private static SoundDepend mModel = null;
  private AudioManager mAudioManager;
  /**
   * Read through getBalanceMaxX and getBalanceMaxY, which cast it to the int 14.
   */
  private static final double EQ_VALUE_BASE = 14;


  /**
   * Sets the context field inherited from BaseDepend, which init later uses to look up the audio
   * service.
   */
  private SoundDepend(Context context) {
    mContext = context;
  }


  /**
   * Only the first caller's Context is kept; later calls return the same instance whatever Context
   * they pass.
   */
  public static SoundDepend getSoundModelInstance(Context context) {
    if (mModel == null) {
      synchronized (SoundDepend.class) {
        if (mModel == null) {
          mModel = new SoundDepend(context);
        }
      }
    }
    return mModel;
  }



  @Override public void init() {
    super.init();
    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * Maps the service's int EQ mode to a SOUND_EFFECT_PATTERN through that enum's get lookup.
   */
  public EnumConstant.SOUND_EFFECT_PATTERN getSoundEqMode() {
    int eqMode = mSettingsManager.getEQMode();
    return EnumConstant.SOUND_EFFECT_PATTERN.get(eqMode);
  }

  public void setSoundEqMode(EnumConstant.SOUND_EFFECT_PATTERN mode) {
    mSettingsManager.setEQMode(mode.getValue());
  }

  public int getTrebleFreq() {
    // Band index 3 selects treble; the bass and middle accessors pass 1 and 2 to the same service
    // calls.
    return mSettingsManager.getSoundFreqEffect(3);
  }

  public int getMiddleFreq() {
    return mSettingsManager.getSoundFreqEffect(2);
  }

  public int getBassFreq() {
    return mSettingsManager.getSoundFreqEffect(1);
  }

  public void setTrebleFreq(int value) {
    mSettingsManager.setSoundFreqEffect(3, value);
  }

  public void setMiddleFreq(int value) {
    mSettingsManager.setSoundFreqEffect(2, value);
  }

  public void setBassFreq(int value) {
    mSettingsManager.setSoundFreqEffect(1, value);
  }

  public boolean getLoudnessSwitch() {
    int value = mSettingsManager.getLoudnessSwitch();
    // Any value other than 1, such as 0 or 2, reads as off.
    return value == 1;
  }

  public void setLoudnessSwitch(boolean flag) {
    int value = 0;
    if (flag) {
      value = 1;
    }
    mSettingsManager.setLoudnessSwitch(value);
  }

  /**
   * Sets the bass, middle and treble gains to 0 in that order, as three separate service writes,
   * and always returns 0; the EQ mode is left unchanged.
   */
  public int resetSoundEq() {
    setBassFreq(0);
    setMiddleFreq(0);
    setTrebleFreq(0);
    return 0;
  }

  public boolean getTurnOnVolumeSwitch() {
    int value =mSettingsManager.getSysOnVolumeSwitch();
    return value == 1;
  }

  public void setTurnOnVolumeSwitch(boolean flag) {

    int value = 0;
    if (flag) {
      value = 1;
    }
    mSettingsManager.setSysOnVolumeSwitch(value);
  }



  public void setVolume(int streamType, int vol) {
    mSettingsManager.setAudioStreamVolume(streamType,vol);
  }

  public int getVolume(int streamType) {
    return mSettingsManager.getAudioStreamVolume(streamType);
  }


  boolean getSysBeepSwitch() {
    int value = mSettingsManager.getSysBeepSwitch();
    return value == 1;
  }

  void setSysBeepSwitch(boolean isOn) {
    int value = 0;
    if (isOn) {
      value = 1;
    }
    mSettingsManager.setSysBeepSwitch(value);
  }

  /**
   * Forwards x, y and maxCoordinate unchanged; the UI bounds for x and y come from the balance min
   * and max getters, 0 to 14.
   */
  public void setFaderBalance(int x, int y, int maxCoordinate) {
    mSettingsManager.setSoundField(x, y, maxCoordinate);
  }

  public int[] getFaderBalance() {
    return mSettingsManager.getSoundField();
  }

	public int getNavigationBroadcast(){
		return 0;
	}

	public void setNavigationBroadcast(int mode){

	}

	public int getSpeedComVolume(){
		return mSettingsManager.getSpeedVolumeMode();
	}

	public void setSpeedComVolume(EnumConstant.SPEED_COM_VOLUME itemMode){
		mSettingsManager.setSpeedVolumeMode(itemMode.getValue());
	}

  /**
   * Returns 40 for every volume type; the argument is not read.
   */
  public int getMaxVolume(EnumConstant.VOLUME_TYPE volume_type) {
    return 40;
  }

  /**
   * EQ gains span -7 to 7 for every band, matching the min getters below, and 0, the value
   * resetSoundEq writes, lies in that range.
   */
  public int getMaxBassFreq() {
    return 7;
  }

  public int getMaxMiddleFreq() {
    return 7;
  }

  public int getMaxTrebleFreq() {
    return 7;
  }

  public int getMinBassFreq() {
    return -7;
  }

  public int getMinMiddleFreq() {
    return -7;
  }

  public int getMinTrebleFreq() {
    return -7;
  }

  public int getBalanceMaxX() {
    return (int) (EQ_VALUE_BASE);
  }

  public int getBalanceMaxY() {
    return (int) (EQ_VALUE_BASE);
  }

  public int getBalanceMinX() {
    return 0;
  }

  public int getBalanceMinY() {
    return 0;
  }

  public void setNotificationRingtone(boolean isOpen) {
    Trace.i(TAG, "setNotificationRingtoneState() called with: state = ["+
            isOpen +"]");
    int value = 0;
    if (isOpen) {
      value = 1;
    }
    mSettingsManager.setMessageToneSwitch(value);
  }

  public void setDTSType(EnumConstant.DTS_TYPE dtsType){
    mSettingsManager.setBestAudiophoneme(dtsType.getValue());
  }

  /**
   * Wraps the single mode read from the service in a one-element array.
   */
  public EnumConstant.DTS_TYPE[] getDTSType(){
    int value = mSettingsManager.getBestAudiophoneme();
    return new EnumConstant.DTS_TYPE[]{EnumConstant.DTS_TYPE.get(value)};
  }

  /**
   * Logs the three arguments at debug level before forwarding them to the stream repression
   * setting.
   */
  public void setAudioMixRatio(int mainSrc, int subSrc , int ratio){
    Trace.d(TAG, "setAudioMixRatio() called with: audioStream1 = [" + mainSrc + "], "
            + "audioStream2 = [" + subSrc + "], ratio = [" + ratio
            +"]");
    mSettingsManager.setAudioStreamRepression(mainSrc,subSrc,ratio);
  }

  public int getAudioMixRatio(int mainSrc, int subSrc){
    return mSettingsManager.getAudioStreamRepression(mainSrc,subSrc);
  }

  public void setBootVolume(int volume) {
    mSettingsManager.setSysOnVolume(volume);
  }

  public int getBootVolume() {
    return mSettingsManager.getSysOnVolume();
  }

  public void setSoundQualityReduction(boolean reduction) {
    // Encoded like the other switches: true as 1, false as 0.
    int value = reduction ? 1 : 0;
    mSettingsManager.setSoundRecover(value);
  }

  public boolean getSoundQualityReduction() {
    int value = mSettingsManager.getSoundRecover();
    return value == 1;
  }






  public boolean getNotificationRingtoneState () {
    int value = mSettingsManager.getMessageToneSwitch();
    return value == 1;
  }
}
