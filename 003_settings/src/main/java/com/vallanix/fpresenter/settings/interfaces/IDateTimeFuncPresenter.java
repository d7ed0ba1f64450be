/*
 * Declares the date-time settings presenter. It has setters and getters for date, time, hour
 * format, summer time, date display, time zone, shutdown display and automatic time sources. It
 * also has calls that start or cancel periodic date-time updates or request a single update.
 * Listener registration is inherited from IBaseFuncPresenter, with T as the listener type.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;
import java.util.Map;

public interface IDateTimeFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void setDateTime(int year, int month, int day, int hour, int minute, int second);

    void setTime(int hour, int minute, int second, EnumConstant.TIME_TYPE type);

    void setDate(int year, int month, int day);

    boolean is24HourTimeFormat();

    void setTimeType(boolean is24Hour);

    void setSummerTimeSwitch(boolean state);

    boolean getSummerTimeSwitch();

    void setDateType(EnumConstant.DATE_DISPLAY mode);

    EnumConstant.DATE_DISPLAY getDateType();

    EnumConstant.TIME_ZONE getTimeZone();

    void setTimeZone(EnumConstant.TIME_ZONE itemMode);

    boolean getShutdownShow();

    void setShutdownShow(boolean state);

    void setAutoTimeType(EnumConstant.AUTO_TIME_TYPE type, boolean switchButtonState);

    /**
     * A raw Map, so its key and value types are set by the implementation, not here.
     */
    Map getAutoTimeState();

    boolean getGpsAutoTimeState();

    boolean getNetAutoTimeState();

    void startUpdateDateTimeEachMinute();

    void startUpdateDateTimeEachSecond();

    void cancelUpdateDateTimeAction();

    void requestUpdateDateTime();
}
