/*
 * Sets and reads volumes through the shared SoundDepend model and tells listeners when a watched
 * stream's volume changes. The constructor gets and initializes the model, then registers for
 * share-data id 7. Each update is JSON holding an audio_stream_arr array, and the entries for five
 * stream types are compared against mVolMap so that only changed values reach listeners. The
 * setters turn a VOLUME_TYPE into a stream number, handle BOOT through separate boot-volume calls,
 * and copy the media volume onto streams 15 and 16.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IVolumeFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IVolumeChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 :声音设置中音量设置的部分功能实现类.
 */
public class VolumeFPresenter extends SettingsBaseFPresenter<SoundDepend, IVolumeChangedListener> implements IVolumeFuncPresenter<IVolumeChangedListener> {

    /**
     * Last volume seen for each stream type from share data; the map starts empty, so the first
     * update of each type always notifies.
     */
    Map<Integer, Integer> mVolMap = new HashMap<>();

    public VolumeFPresenter(Context context) {
        super(context);
        mModel = SoundDepend.getSoundModelInstance(context);
        mModel.init();
        // This listener is registered in the constructor, so updates can arrive before any volume
        // listener exists; their values still go into mVolMap, and the same value arriving later
        // is not sent again.
        registerShareDataListener(7, new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String jsonString) {
                /**
                 * 收到变化时，先与本地存储比较，有变化时再通知监听
                 */
                Trace.i(TAG, "notifyShareData: id " + id + " s " + jsonString);
                // If the key is missing, optJSONArray gives null and the first getInt throws. If
                // the array has fewer than 12 entries, the checks for 6 and 3 run and getInt(11)
                // throws, which skips 5 and 9. Both cases end in the catch below.
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    JSONArray array = obj.optJSONArray("audio_stream_arr");
                    // 数组下标即音频流类型
                    checkNotifyVolumeChanged(6, array.getInt(6));
                    checkNotifyVolumeChanged(3, array.getInt(3));
                    checkNotifyVolumeChanged(11, array.getInt(11));
                    checkNotifyVolumeChanged(5, array.getInt(5));
                    checkNotifyVolumeChanged(9, array.getInt(9));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查是否有变化，有变化则需要通知监听。否则不做通知。
     */
    void checkNotifyVolumeChanged(int type, int vol) {
        Trace.d(TAG, "checkNotifyVolumeChanged() called with: type = [" + type + "], vol = [" + vol + "]");
        Integer nowVol = mVolMap.get(type);
        // nowVol is unboxed for the comparison, so it compares by value; a stored 8 with a new 8
        // skips the notify, while a stored 8 with a new 9 stores 9 and notifies.
        if (nowVol == null || nowVol != vol) {
            mVolMap.put(type, vol);
            notifyVolumeChanged(type, vol);
        } else {
            Trace.i(TAG, "notifyShareData:same volume " + type + " NOT notify");
        }
    }

    void notifyVolumeChanged(int type, int vol) {
        for (IVolumeChangedListener listener : mCallbacks) {
            listener.updateVolume(type, vol);
        }
    }

    @Override
    public void updateVolume() {

    }

    /**
     * Registering does not replay mVolMap, so a new listener hears only later changes.
     */
    @Override
    public void registerChangedListener(IVolumeChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IVolumeChangedListener listener) {
        mCallbacks.remove(listener);
    }

    @Override
    public void setVolume(EnumConstant.VOLUME_TYPE volumeType, int volume) {
        // type starts at 3, so an unmatched type falls back to the media stream; BOOT gets 7 here
        // but goes to setBootVolume below, so 7 is never passed to setVolume.
        int type = 3;
        switch (volumeType) {
            case MEDIA:
                type = 3;
                break;
            case NAVI:
                type = 11;
                break;
            case NOTIFY:
                type = 5;
                break;
            case BT_PHONE:
                type = 6;
                break;
            case VR:
                type = 9;
                break;
            case BOOT:
                type = 7;
                break;
            default:
                break;
        }
        if(volumeType.equals(EnumConstant.VOLUME_TYPE.BOOT)){
            mModel.setBootVolume(volume);
        }else {
            mModel.setVolume(type, volume);
            // 媒体音量同步到另外两路媒体流
            if (type == 3) {
                mModel.setVolume(15, volume);
                mModel.setVolume(16, volume);
            }
        }

    }

    @Override
    public int getVolume(EnumConstant.VOLUME_TYPE volumeType) {
        int type = 3;
        switch (volumeType) {
            case MEDIA:
                type = 3;
                break;
            case NAVI:
                type = 11;
                break;
            case NOTIFY:
                type = 5;
                break;
            case BT_PHONE:
                type = 6;
                break;
            case BOOT:
                // BOOT's -1 is never used, because the boot branch below calls getBootVolume.
                type = -1;
                break;
            case VR:
                type = 9;
                break;
            default:
                break;
        }
        if(volumeType.equals(EnumConstant.VOLUME_TYPE.BOOT)){
            return mModel.getBootVolume();
        }else {
            return mModel.getVolume(type);
        }
    }

    @Override
    public int getMaxVolume(EnumConstant.VOLUME_TYPE type) {
        return mModel.getMaxVolume(type);
    }

    @Override
    public int getVolume(int volumeType) {
        return mModel.getVolume(volumeType);
    }

    @Override
    public int getMaxVolume(int type) {
        return mModel.getMaxVolume(EnumConstant.VOLUME_TYPE.MEDIA);
    }

    /**
     * Raw stream overload; passing 3 copies the volume to 15 and 16 just as the enum setter does,
     * so both paths keep the three media streams equal.
     */
    @Override
    public void setVolume(int volumeType, int volume) {
        mModel.setVolume(volumeType, volume);
        if (volumeType == 3) {
            mModel.setVolume(15, volume);
            mModel.setVolume(16, volume);
        }
    }

    @Override
    public void setBootVolume(int volume) {
        mModel.setBootVolume(volume);

    }

    @Override
    public int getBootVolume() {
        return mModel.getBootVolume();
    }



}
