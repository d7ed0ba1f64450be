// Stand-in for the maker's settings service client. It keeps every value the settings models set,
// by name (and by the key a getter takes), and answers their getters from it.
package com.vallanix.proxy.setting.system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsSvcIfManager {
    private static SettingsSvcIfManager sInstance;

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
        return (String) mValues.get("TimeZone");
    }

    public void resetFactorySystem() {
        mValues.clear();
    }

    public void setAudioStreamRepression(int key0, int key1, int value) {
        mValues.put("AudioStreamRepression" + "_" + key0 + "_" + key1, value);
    }

    public void setAudioStreamVolume(int key0, int value) {
        mValues.put("AudioStreamVolume" + "_" + key0, value);
    }

    public void setAutoSyncTime(int value) {
        mValues.put("AutoSyncTime", value);
    }

    public void setBestAudiophoneme(int value) {
        mValues.put("BestAudiophoneme", value);
    }

    public void setDateMode(int value) {
        mValues.put("DateMode", value);
    }

    public void setDateTime(int[] date) {
        mValues.put("DateTime", date);
    }

    public void setDayNightMode(int value) {
        mValues.put("DayNightMode", value);
    }

    public void setDrivingWatchVideoSwitch(int value0, int value1) {
        mValues.put("DrivingWatchVideoSwitch", new int[]{value0, value1});
    }

    public void setEQMode(int value) {
        mValues.put("EQMode", value);
    }

    public void setLoudnessSwitch(int value) {
        mValues.put("LoudnessSwitch", value);
    }

    public void setMessageToneSwitch(int value) {
        mValues.put("MessageToneSwitch", value);
    }

    public void setPhoneConnection(int key0, int value) {
        mValues.put("PhoneConnection" + "_" + key0, value);
    }

    public void setPhoneDefStartApp(int key0, int value) {
        mValues.put("PhoneDefStartApp" + "_" + key0, value);
    }

    public void setSoundField(int value0, int value1, int value2) {
        mValues.put("SoundField", new int[]{value0, value1, value2});
    }

    public void setSoundFreqEffect(int key0, int value) {
        mValues.put("SoundFreqEffect" + "_" + key0, value);
    }

    public void setSoundRecover(int value) {
        mValues.put("SoundRecover", value);
    }

    public void setSpeedVolumeMode(int value) {
        mValues.put("SpeedVolumeMode", value);
    }

    public void setStandbyDisplayMode(int value) {
        mValues.put("StandbyDisplayMode", value);
    }

    public void setSysBacklight(int value) {
        mValues.put("SysBacklight", value);
    }

    public void setSysBeepSwitch(int value) {
        mValues.put("SysBeepSwitch", value);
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
    }

    public void setSystemThemeMode(int value) {
        mValues.put("SystemThemeMode", value);
    }

    public void setSystemWallpaper(int value) {
        mValues.put("SystemWallpaper", value);
    }

    public void setTimeMode(int value) {
        mValues.put("TimeMode", value);
    }

    public void setTimeZone(String timeZone) {
        mValues.put("TimeZone", timeZone);
    }
}
