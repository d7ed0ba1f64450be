package com.vallanix.fpresenter.bluetooth.utils;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * 通话记录的日期显示
 */
public class DateUtils {

    /**
     * The date of a call-log row with its time, in the device's date format.
     */
    public static String formatDateTime(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(millis) + " " + DateFormat.getTimeFormat(context).format(millis);
    }
}
