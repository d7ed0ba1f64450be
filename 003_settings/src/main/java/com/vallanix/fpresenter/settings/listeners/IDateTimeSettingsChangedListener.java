package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

/**
 * Description : 设置页功能项，时间相关消息监听接口
 */
public interface IDateTimeSettingsChangedListener {
    /**
     * Reports that a date/time change failed. It carries no reason or field, so a listener cannot
     * tell which value was rejected.
     */
    void updateDateTimeFail();

    /**
     * true selects the 24-hour display and false selects 12-hour.
     */
    void updateIs24HourTimeFormat(boolean is24HourTimeFormat);

    /**
     * true when the summer time switch is on.
     */
    void updateSummerTimeSwitch(boolean isSummerTimeSwitchOn);

    /**
     * 更新时区
     *
     * @param timeZone 时区枚举值
     */
    void updateTimeZone(EnumConstant.TIME_ZONE timeZone);

    /**
     * 更新日期显示格式
     *
     * @param dateDisplay 日期格式显示枚举值
     */
    void updateDateType(EnumConstant.DATE_DISPLAY dateDisplay);

    /**
     * 更新关机时钟显示状态
     *
     * @param shutdownShow 开关机时钟显示
     */
    void updateShutdownShow(boolean shutdownShow);

    /**
     * 设置自动修改时间/自动修改时区开关
     *
     * @param autoSetTimeChecked     自动修改时间开关
     * @param autoSetTimeZoneChecked 自动修改时区开关
     */
    void updateAutoTimeSwitch(boolean autoSetTimeChecked, boolean autoSetTimeZoneChecked);

    /**
     * 更新显示时间
     */
    void updateDateTime(int year,int month,int day,int hour,int minute,int second, EnumConstant.TIME_TYPE timeType);


}
