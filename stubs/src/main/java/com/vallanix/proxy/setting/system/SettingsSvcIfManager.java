// Stand-in for the maker's settings service client. It keeps every value the settings models set,
// by name (and by the key a getter takes), and answers their getters from it. After a change it
// publishes the values of that group as JSON on ShareDataManager (ids 2, 7, 8, 10 and 13).
package com.vallanix.proxy.setting.system;

import android.app.ActivityThread;
import android.provider.Settings;

import com.vallanix.proxy.infrastructure.share.ShareDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsSvcIfManager {
    private static SettingsSvcIfManager sInstance;

    private static final int SHARE_EQ = 2;
    private static final int SHARE_SOUND = 7;
    private static final int SHARE_DATE_TIME = 8;
    private static final int SHARE_DISPLAY = 10;
    private static final int SHARE_PHONE_LINK = 13;
    // Audio stream types 0 to 16; navigation is stream 11 and media stream 3.
    private static final int STREAM_COUNT = 17;

    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    public static synchronized SettingsSvcIfManager getSettingsManager() {
        if (sInstance == null) {
            sInstance = new SettingsSvcIfManager();
        }
        return sInstance;
    }

    public int getAudioStreamRepression(int key0, int key1) {
        return (Integer) mValues.getOrDefault("AudioStreamRepression" + "_" + key0 + "_" + key1, 0);
    }

    public int getAudioStreamVolume(int key0) {
        return (Integer) mValues.getOrDefault("AudioStreamVolume" + "_" + key0, 0);
    }

    public int getAutoSyncTime() {
        return (Integer) mValues.getOrDefault("AutoSyncTime", 0);
    }

    public int getBestAudiophoneme() {
        return (Integer) mValues.getOrDefault("BestAudiophoneme", 0);
    }

    public int getDateMode() {
        return (Integer) mValues.getOrDefault("DateMode", 0);
    }

    public int getDayNightMode() {
        return (Integer) mValues.getOrDefault("DayNightMode", 0);
    }

    public int[] getDrivingWatchVideoSwitch() {
        return (int[]) mValues.getOrDefault("DrivingWatchVideoSwitch", new int[2]);
    }

    public int getEQMode() {
        return (Integer) mValues.getOrDefault("EQMode", 0);
    }

    public int getLoudnessSwitch() {
        return (Integer) mValues.getOrDefault("LoudnessSwitch", 0);
    }

    public int getMessageToneSwitch() {
        return (Integer) mValues.getOrDefault("MessageToneSwitch", 0);
    }

    public int getPhoneConnection(int key0) {
        return (Integer) mValues.getOrDefault("PhoneConnection" + "_" + key0, 0);
    }

    public int getPhoneDefStartApp(int key0) {
        return (Integer) mValues.getOrDefault("PhoneDefStartApp" + "_" + key0, 0);
    }

    public int[] getSoundField() {
        return (int[]) mValues.getOrDefault("SoundField", new int[2]);
    }

    public int getSoundFreqEffect(int key0) {
        return (Integer) mValues.getOrDefault("SoundFreqEffect" + "_" + key0, 0);
    }

    public int getSoundRecover() {
        return (Integer) mValues.getOrDefault("SoundRecover", 0);
    }

    public int getSpeedVolumeMode() {
        return (Integer) mValues.getOrDefault("SpeedVolumeMode", 0);
    }

    public int getStandbyDisplayMode() {
        return (Integer) mValues.getOrDefault("StandbyDisplayMode", 0);
    }

    public int getSysBacklight() {
        return (Integer) mValues.getOrDefault("SysBacklight", 0);
    }

    public int getSysBeepSwitch() {
        return (Integer) mValues.getOrDefault("SysBeepSwitch", 0);
    }

    public int getSysLanguage() {
        return (Integer) mValues.getOrDefault("SysLanguage", 0);
    }

    public int getSysOnVolume() {
        return (Integer) mValues.getOrDefault("SysOnVolume", 0);
    }

    public int getSysOnVolumeSwitch() {
        return (Integer) mValues.getOrDefault("SysOnVolumeSwitch", 0);
    }

    public int getSystemSkinMode() {
        return (Integer) mValues.getOrDefault("SystemSkinMode", 0);
    }

    public int getSystemThemeMode() {
        return (Integer) mValues.getOrDefault("SystemThemeMode", 0);
    }

    public int getSystemWallpaper() {
        return (Integer) mValues.getOrDefault("SystemWallpaper", 0);
    }

    public String getTimeZone() {
        // Until one is set, the time zone is the system's.
        return (String) mValues.getOrDefault("TimeZone", java.util.TimeZone.getDefault().getID());
    }

    public void resetFactorySystem() {
        mValues.clear();
        for (int id : new int[]{SHARE_EQ, SHARE_SOUND, SHARE_DATE_TIME, SHARE_DISPLAY, SHARE_PHONE_LINK}) {
            publish(id);
        }
    }

    public void setAudioStreamRepression(int key0, int key1, int value) {
        mValues.put("AudioStreamRepression" + "_" + key0 + "_" + key1, value);
        publish(SHARE_SOUND);
    }

    public void setAudioStreamVolume(int key0, int value) {
        mValues.put("AudioStreamVolume" + "_" + key0, value);
        publish(SHARE_SOUND);
    }

    public void setAutoSyncTime(int value) {
        mValues.put("AutoSyncTime", value);
        publish(SHARE_DATE_TIME);
    }

    public void setBestAudiophoneme(int value) {
        mValues.put("BestAudiophoneme", value);
    }

    public void setDateMode(int value) {
        mValues.put("DateMode", value);
        publish(SHARE_DATE_TIME);
    }

    public void setDateTime(int[] date) {
        mValues.put("DateTime", date);
        publish(SHARE_DATE_TIME);
    }

    public void setDayNightMode(int value) {
        mValues.put("DayNightMode", value);
        publish(SHARE_DISPLAY);
    }

    public void setDrivingWatchVideoSwitch(int value0, int value1) {
        mValues.put("DrivingWatchVideoSwitch", new int[]{value0, value1});
    }

    public void setEQMode(int value) {
        mValues.put("EQMode", value);
        publish(SHARE_EQ);
    }

    public void setLoudnessSwitch(int value) {
        mValues.put("LoudnessSwitch", value);
        publish(SHARE_EQ);
    }

    public void setMessageToneSwitch(int value) {
        mValues.put("MessageToneSwitch", value);
    }

    public void setPhoneConnection(int key0, int value) {
        mValues.put("PhoneConnection" + "_" + key0, value);
        publish(SHARE_PHONE_LINK);
    }

    public void setPhoneDefStartApp(int key0, int value) {
        mValues.put("PhoneDefStartApp" + "_" + key0, value);
        publish(SHARE_PHONE_LINK);
    }

    public void setSoundField(int value0, int value1, int value2) {
        mValues.put("SoundField", new int[]{value0, value1, value2});
        publish(SHARE_EQ);
    }

    public void setSoundFreqEffect(int key0, int value) {
        mValues.put("SoundFreqEffect" + "_" + key0, value);
        publish(SHARE_EQ);
    }

    public void setSoundRecover(int value) {
        mValues.put("SoundRecover", value);
    }

    public void setSpeedVolumeMode(int value) {
        mValues.put("SpeedVolumeMode", value);
        publish(SHARE_SOUND);
    }

    public void setStandbyDisplayMode(int value) {
        mValues.put("StandbyDisplayMode", value);
    }

    public void setSysBacklight(int value) {
        mValues.put("SysBacklight", value);
        publish(SHARE_DISPLAY);
    }

    public void setSysBeepSwitch(int value) {
        mValues.put("SysBeepSwitch", value);
        publish(SHARE_SOUND);
    }

    public void setSysLanguage(int value) {
        mValues.put("SysLanguage", value);
    }

    public void setSysOnVolume(int value) {
        mValues.put("SysOnVolume", value);
    }

    public void setSysOnVolumeSwitch(int value) {
        mValues.put("SysOnVolumeSwitch", value);
    }

    public void setSystemSkinMode(int value) {
        mValues.put("SystemSkinMode", value);
        publish(SHARE_DISPLAY);
    }

    public void setSystemThemeMode(int value) {
        mValues.put("SystemThemeMode", value);
    }

    public void setSystemWallpaper(int value) {
        mValues.put("SystemWallpaper", value);
    }

    /**
     * 1 is 24-hour and 2 is 12-hour; the service applies it to the system's time format.
     */
    public void setTimeMode(int value) {
        mValues.put("TimeMode", value);
        Settings.System.putString(ActivityThread.currentApplication().getContentResolver(), Settings.System.TIME_12_24,
                value == 1 ? "24" : "12");
        publish(SHARE_DATE_TIME);
    }

    public void setTimeZone(String timeZone) {
        mValues.put("TimeZone", timeZone);
        publish(SHARE_DATE_TIME);
    }

    private void publish(int id) {
        JSONObject json = new JSONObject();
        try {
            switch (id) {
                case SHARE_EQ:
                    json.put("sound_effect", getEQMode()).put("loudness_switch", getLoudnessSwitch() == 1);
                    break;
                case SHARE_SOUND:
                    JSONArray streams = new JSONArray();
                    for (int i = 0; i < STREAM_COUNT; i++) {
                        streams.put(getAudioStreamVolume(i));
                    }
                    json.put("audio_stream_arr", streams).put("sys_beep_switch", getSysBeepSwitch() == 1)
                            .put("navi_repression_media", getAudioStreamRepression(11, 3))
                            .put("speed_compensate", getSpeedVolumeMode());
                    break;
                case SHARE_DATE_TIME:
                    json.put("date_time", new JSONArray(mValues.getOrDefault("DateTime", new int[0])))
                            .put("date_mode", getDateMode()).put("time_mode", mValues.getOrDefault("TimeMode", 0))
                            .put("time_zone", getTimeZone()).put("auto_sync_time", getAutoSyncTime());
                    break;
                case SHARE_DISPLAY:
                    json.put("brightness", getSysBacklight()).put("day_night_mode", getDayNightMode())
                            .put("skin_color", getSystemSkinMode());
                    break;
                default:
                    json.put("android_app_connect_mode", appConnectModes(2)).put("iphone_app_connect_mode", appConnectModes(1));
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ShareDataManager.getShareDataManager().setShareData(id, json.toString());
    }

    /** The start app and connection of a phone type (1 iPhone, 2 Android) as the share data lists them. */
    private JSONArray appConnectModes(int phoneType) throws JSONException {
        return new JSONArray().put(new JSONObject().put("app", getPhoneDefStartApp(phoneType))
                .put("connect_mode", getPhoneConnection(phoneType)));
    }
}
