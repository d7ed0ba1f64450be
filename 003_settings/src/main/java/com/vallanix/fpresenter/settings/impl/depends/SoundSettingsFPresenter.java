/*
 * Sound settings presenter that answers UI queries by delegating to the shared SoundDepend model
 * and pushes changes to registered listeners. The first registerChangedListener subscribes to a
 * share-data feed. Its JSON payloads are parsed on the delivering thread and posted as messages to
 * a main-looper Handler, which then calls every listener. Removing the last listener unsubscribes.
 * Key tone changes made through setKeyToneSwitch are also pushed to listeners directly, after the
 * stored value is read back.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.ISoundSettingsFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.ISoundSettingsChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundSettingsFPresenter
    extends
      SettingsBaseFPresenter<SoundDepend, ISoundSettingsChangedListener>
    implements
      ISoundSettingsFuncPresenter<ISoundSettingsChangedListener> {

  /**
   * Message codes for mHandler; a boolean payload travels in obj, an int payload in arg1.
   */
  private static final int MSG_UPDATE_BEEP_STATE = 1;
  private static final int MSG_UPDATE_AUDIO_MIX_RATIO = 2;
  private static final int MSG_UPDATE_SPEED_COM_VOLUME = 3;


  /**
   * Bound to the main looper, so listener callbacks run on the main thread whatever thread
   * delivered the data. Codes other than MSG_UPDATE_BEEP_STATE and MSG_UPDATE_SPEED_COM_VOLUME fall
   * to default and are dropped.
   */
  Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_UPDATE_BEEP_STATE:
          notifyBeepState((Boolean) msg.obj);
          break;
        case MSG_UPDATE_SPEED_COM_VOLUME:
          notifySpeedComVolume(EnumConstant.SPEED_COM_VOLUME.get(msg.arg1));
          break;
        default:
          break;
      }
    }
  };


  /**
   * init runs on every presenter construction, even though all presenters share one model
   * instance.
   */
  public SoundSettingsFPresenter(Context context) {
    super(context);
    mModel = SoundDepend.getSoundModelInstance(context);
    mModel.init();
  }



  /**
   * The size check runs before the listener is added, so only the first listener triggers a
   * subscription; adding a listener that is already present does not subscribe again.
   */
  @Override public void registerChangedListener(ISoundSettingsChangedListener listener) {
    // 注册的监听个数是0，开始订阅监听器数据
    if (mCallbacks.size() == 0) {
      // 7: settings share data type
      registerShareDataListener(7,
              new IShareDataListener() {
        @Override
        public void notifyShareData(int id, String shareData) {

          Trace.i(TAG,"notifyShareData() called with: id = [" + id + "], shareData = [" +
                  shareData + "]");
          try {
            // Missing keys fall back to false and 0 through optBoolean and optInt, so a payload of
            // {} still posts beep off and speed code 0; malformed JSON throws here and posts
            // nothing.
            JSONObject jobj = new JSONObject(shareData);
            boolean beepState = jobj.optBoolean("sys_beep_switch");
            int rep = jobj.optInt("navi_repression_media");
            int speedCom = jobj.optInt("speed_compensate");
            jobj.optInt("navi_mix_mode");
            // All three messages are posted for every payload, whether or not the values changed.
            mHandler.obtainMessage(MSG_UPDATE_BEEP_STATE,beepState)
                    .sendToTarget();
            mHandler.obtainMessage(MSG_UPDATE_AUDIO_MIX_RATIO,rep,0
            ).sendToTarget();
            mHandler.obtainMessage(MSG_UPDATE_SPEED_COM_VOLUME,speedCom,0).sendToTarget();
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      });
    }
    mCallbacks.add(listener);

  }


  /**
   * Runs on the main thread when mHandler calls it, and on the caller's thread when
   * setKeyToneSwitch calls it.
   */
  private void notifyBeepState(boolean state){
    for (ISoundSettingsChangedListener callback : mCallbacks) {
      callback.updateKeyToneSwitch(state);
    }
  }

  private void notifySpeedComVolume(EnumConstant.SPEED_COM_VOLUME speedComVolume){
    for (ISoundSettingsChangedListener callback : mCallbacks) {
      callback.updateSpeedComVolume(speedComVolume);
    }
  }


  /**
   * Removing a listener that is not in the set still runs the empty check; the base unregister
   * does nothing when no subscription was stored.
   */
  @Override public void unregisterChangedListener(ISoundSettingsChangedListener listener) {
    mCallbacks.remove(listener);
    // 移除以后没有订阅器，取消监听
    if (mCallbacks.size() == 0) {
      unregisterSharDataListener();
    }
  }


  @Override public boolean getTurnOnVolumeSwitch() {

    return mModel.getTurnOnVolumeSwitch();

  }

  @Override
  public void setTurnOnVolumeSwitch(boolean isOpen) {
      mModel.setTurnOnVolumeSwitch(isOpen);
  }

  @Override public EnumConstant.NAVIGATION_BROADCAST getNavigationBroadcast() {
    int intVal = mModel.getNavigationBroadcast();

    return EnumConstant.NAVIGATION_BROADCAST.get(intVal);

  }

  @Override public void setNavigationBroadcast(
      EnumConstant.NAVIGATION_BROADCAST itemMode) {
    mModel.setNavigationBroadcast(itemMode.getValue());
  }



  /**
   * Maps the service's int code back to the enum with SPEED_COM_VOLUME.get, the same lookup the
   * handler uses for share-data updates.
   */
  @Override public EnumConstant.SPEED_COM_VOLUME getSpeedComVolume() {
    int intVol = mModel.getSpeedComVolume();
    return EnumConstant.SPEED_COM_VOLUME.get(intVol);
  }

  @Override public void setSpeedComVolume(EnumConstant.SPEED_COM_VOLUME itemMode) {
    mModel.setSpeedComVolume(itemMode);
  }

  @Override public boolean getKeyToneSwitch() {
    return mModel.getSysBeepSwitch();
  }


  @Override
  public void setKeyToneSwitch(boolean isOpen) {
     mModel.setSysBeepSwitch(isOpen);
    // Reads the value back from the service rather than echoing isOpen, so listeners get the
    // stored state; a later share-data payload may deliver it again through mHandler.
    notifyBeepState(getKeyToneSwitch());
  }



  @Override public void setNotificationRingtoneState(boolean state) {
     mModel.setNotificationRingtone(state);
  }

  @Override public boolean getNotificationRingtoneState() {

    return mModel.getNotificationRingtoneState();
  }

  @Override
  public void setAudioMixRatio(int mainSrc, int subSrc, int ratio) {
    mModel.setAudioMixRatio(mainSrc, subSrc, ratio);
  }

  @Override
  public int getAudioMixRatio(int mainSrc, int subSrc) {
    return mModel.getAudioMixRatio(mainSrc, subSrc);
  }


}
