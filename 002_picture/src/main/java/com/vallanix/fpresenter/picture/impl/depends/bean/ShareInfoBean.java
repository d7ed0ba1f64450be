/*
 * Gson target for the JSON in shared-data item 11. Each field name equals its JSON key, so
 * renaming a field silently stops it being filled and leaves the default. Keys absent from the
 * payload stay false, 0 or null. SystemDependImpl reads only is_speeding and
 * driving_watch_video_switch to decide parking notifications. The other fields are carried through
 * the getters and toString.
 */
package com.vallanix.fpresenter.picture.impl.depends.bean;

/**
 * error_code : 0
 * error_info : null
 * dataValue : {"android_app":0,"driving_watch_video_switch":false,"iphone_app":0,"language_call_reminder_switch":true,"speed":3,"sys_lang":"S","turn_off_display_mode":0,"is_speeding":false,"watch_video_max_speed":10}
 */
public class ShareInfoBean {
    /**
     * android_app : 0
     * driving_watch_video_switch : false
     * iphone_app : 0
     * language_call_reminder_switch : true
     * speed : 3
     * sys_lang : S
     * turn_off_display_mode : 0
     * is_speeding : false
     * watch_video_max_speed : 10
     */
    private  boolean is_speeding ;
    /**
     * Filled from watch_video_max_speed. It stays 0 when the key is missing, as the sample
     * payload's value of 10 would otherwise set it.
     */
    private int watch_video_max_speed;

    /**
     * The getter name keeps the field's is_ prefix. It is read both by the share-data callback and
     * by getParkingState.
     */
    public boolean isIs_speeding() {
        return is_speeding;
    }

    public void setIs_speeding(boolean is_speeding) {
        this.is_speeding = is_speeding;
    }

    public int getWatch_video_max_speed() {
        return watch_video_max_speed;
    }

    public void setWatch_video_max_speed(int watch_video_max_speed) {
        this.watch_video_max_speed = watch_video_max_speed;
    }

    private int android_app;                    //手机投盒影
    /**
     * When true, SystemDependImpl sends no parking notification, and getParkingState returns false
     * regardless of is_speeding.
     */
    private boolean driving_watch_video_switch; //行车看视频开关
    private int iphone_app;                      //CarPlay
    private boolean language_call_reminder_switch; //不再提示切换导航
    private int speed;                             //车辆速度
    /**
     * A String, so a payload without sys_lang leaves it null, and toString then prints 'null'
     * inside the quotes.
     */
    private String sys_lang;                        //语言设置
    private int turn_off_display_mode;              //不看视频时的辅助显示

    public int getAndroid_app() {
        return android_app;
    }

    public void setAndroid_app(int android_app) {
        this.android_app = android_app;
    }

    public boolean isDriving_watch_video_switch() {
        return driving_watch_video_switch;
    }

    public void setDriving_watch_video_switch(boolean driving_watch_video_switch) {
        this.driving_watch_video_switch = driving_watch_video_switch;
    }

    public int getIphone_app() {
        return iphone_app;
    }

    public void setIphone_app(int iphone_app) {
        this.iphone_app = iphone_app;
    }

    public boolean isLanguage_call_reminder_switch() {
        return language_call_reminder_switch;
    }

    public void setLanguage_call_reminder_switch(boolean language_call_reminder_switch) {
        this.language_call_reminder_switch = language_call_reminder_switch;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getSys_lang() {
        return sys_lang;
    }

    public void setSys_lang(String sys_lang) {
        this.sys_lang = sys_lang;
    }

    public int getTurn_off_display_mode() {
        return turn_off_display_mode;
    }

    public void setTurn_off_display_mode(int turn_off_display_mode) {
        this.turn_off_display_mode = turn_off_display_mode;
    }

    /**
     * Prints all nine fields, including the two declared above the others, so log output shows the
     * whole parsed payload.
     */
    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "android_app=" + android_app +
                ", driving_watch_video_switch=" + driving_watch_video_switch +
                ", iphone_app=" + iphone_app +
                ", language_call_reminder_switch=" + language_call_reminder_switch +
                ", speed=" + speed +
                ", sys_lang='" + sys_lang + '\'' +
                ", turn_off_display_mode=" + turn_off_display_mode +
                ", is_speeding=" + is_speeding +
                ", watch_video_max_speed=" + watch_video_max_speed +
                '}';
    }
}
