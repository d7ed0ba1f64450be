/*
 * Keeps date, time, time-zone and auto-sync settings as one shared instance, which the presenter
 * gets through getDateTimeModelInstance and then calls init on. Most setters turn an enum or
 * boolean choice into an integer code for mSettingsManager, and the getters read that code back
 * and map it to an enum or boolean. The 12/24-hour getter is the exception: it asks Android's
 * DateFormat for the held context and ignores the stored time-mode code. The shutdown-display and
 * summer-time getters return false without reading any setting.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;

public class DateTimeDepend extends BaseDepend {
    private static final String TAG = "DateTimeDepend";
    private AlarmManager mAlarmManager;

    /**
     * Created on first request; the context passed on that first call is the one kept, and later
     * calls ignore their argument.
     */
    private static DateTimeDepend mModel = null;
    private Context mContext;

    private final String GPS_MODE = "GPS_MODE";
    private final String NET_MODE = "NET_MODE";
    private final String OFF_MODE = "OFF_MODE";
    private DateTimeDepend(Context context) {
        mContext = context;
    }

    public static DateTimeDepend getDateTimeModelInstance(Context context) {
        if (mModel == null) {
            // The second null check inside the lock stops two first callers racing past the outer
            // check from each building an instance.
            synchronized (DateTimeDepend.class) {
                if (mModel == null) {
                    mModel = new DateTimeDepend(context);
                }
            }
        }
        return mModel;
    }

    @Override
    public void init() {
        super.init();
        // The constructor leaves this null, so it exists only after init has run.
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

    }


    /**
     * 设置系统日期时间
     */
    public boolean updateDateTime(int year, int month, int day, int hour, int minute, int second) {
        Trace.i(TAG,"updateDateTime() called with: year = ["+year+"], month = ["+month+"], day = ["+day+"], hour = ["+hour+"], minute = ["+minute+"], second = ["+second+"]");
        // Packs the fields in year, month, day, hour, minute, second order for setDateTime; no
        // range check is made here, and true is returned once the call comes back.
        int[] date = new int[6];
        date[0] = year;
        date[1] = month;
        date[2] = day;
        date[3] = hour;
        date[4] = minute;
        date[5] = second;
        mSettingsManager.setDateTime(date);
        return true;
    }

    /**
     * 是否为24小时格式
     */
    public boolean getTimeType() {
        return DateFormat.is24HourFormat(mContext);
    }

    /**
     * 设置时间类型
     */
    public void setTimeType(boolean is24Hour) {
        // Time-mode codes are 1 for 24-hour and 2 for 12-hour.
        mSettingsManager.setTimeMode(is24Hour?1:2);
    }


    /**
     * 设置日期设置菜单的日期类型
     */
    public void setDateType(EnumConstant.DATE_DISPLAY mode) {
        Trace.i(TAG, "setDateType: mode " + mode);
        // Date-mode codes written: MDY gives 1 and YMD gives 2, as getDateType reads them. Any
        // other enum value writes nothing.
        switch (mode) {
            case DATE_DISPLAY_MDY:
                mSettingsManager.setDateMode(1);
                break;
            case DATE_DISPLAY_YMD:
                mSettingsManager.setDateMode(2);
                break;
        }
    }

    /**
     * 获取日期设置菜单的日期类型
     */
    public EnumConstant.DATE_DISPLAY getDateType() {

        // Only code 2 gives YMD; 1 and every unknown code, including 0, read back as MDY.
        int mode = mSettingsManager.getDateMode();
        switch (mode) {
            case 1:
                return EnumConstant.DATE_DISPLAY.DATE_DISPLAY_MDY;
            case 2:
                return EnumConstant.DATE_DISPLAY.DATE_DISPLAY_YMD;
        }
        return EnumConstant.DATE_DISPLAY.DATE_DISPLAY_MDY;
    }

    /**
     * 获取系统时区
     */
    public EnumConstant.TIME_ZONE getTimeZone() {
        // The stored value is a zone ID, resolved in two steps: zone ID to display name, then
        // display name to the enum constant.
        String timezone = mSettingsManager.getTimeZone();

        Trace.i(TAG, "getTimeZone: " + timezone);
        String displayName = EnumConstant.TIME_ZONE.getDisplayName(timezone);
        Trace.i(TAG, "getTimeZone: displayName  " + displayName);
        return EnumConstant.TIME_ZONE.get(displayName);
    }

    /**
     * 设置系统时区
     */
    public void setTimeZone(EnumConstant.TIME_ZONE itemMode) {
       // timeZone-》zoneID
        String timezone = itemMode.getZoneId();

        Trace.i(TAG, "setTimeZone: " + timezone);
        // Stores the enum's zone ID, the same string form getTimeZone reads back and converts.
        mSettingsManager.setTimeZone(timezone);

    }


    /**
     * 设置关机显示，暂未实现
     */
    public void setShutdownShow(boolean state) {
    }

    /**
     * 获取关机显示，暂未实现，固定返回false
     */
    public boolean getShutdownShow() {
        return false;
    }


    /**
     * 设置自动同步时间
     */
    public void setAutoTimeType(EnumConstant.AUTO_TIME_TYPE type, boolean state) {
        //当前有的自动同步时间功能
        Trace.d(TAG, "setAutoTimeType:type " + type + " state " + state);
        // Sync codes: 0 off, 1 network, 2 GPS. AUTO_GPS writes 2 and AUTO_NET writes 1, or 0 when
        // state is off. Other types write nothing.
        switch (type) {
            case AUTO_GPS:
                mSettingsManager.setAutoSyncTime(state ? 2 : 0);
                break;
            case AUTO_NET:
                mSettingsManager.setAutoSyncTime(state ? 1 : 0);
                break;
        }

    }

    /**
     * 获取GPS同步状态
     */
    public boolean getGpsAutoTimeState() {
        // True only for sync code 2 (GPS).
        int res = mSettingsManager.getAutoSyncTime();

        if(res==2)
            return true;
        else
            return false;
    }

    /**
     * 获取网络同步状态
     */
    public boolean getNetAutoTimeState() {
        // True only for sync code 1 (network).
        int res = mSettingsManager.getAutoSyncTime();

        if(res==1)
            return true;
        else
            return false;
    }

    /**
     * 获取是否自动同步时间
     */
    public boolean getAutoTimeType() {
        // Any non-zero code counts as on, so this is true for both GPS and network sync.
        int res = mSettingsManager.getAutoSyncTime();

        if(res==0)
            return false;
        else
            return true;
    }

    /**
     * 设置夏令时开关
     */
    public void setSummerTimeSwitch(boolean state) {
        Trace.d(TAG,"setSummerTimeSwitch() NOT implement");
    }

    /**
     * 获取夏令时开关状态
     */
    public boolean getSummerTimeSwitch() {
        Trace.d(TAG, "getSummerTimeSwitch() NOT implement");
        return false;
    }

}
