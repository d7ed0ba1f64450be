/*
 * Connects the date and time settings UI to the shared DateTimeDepend and pushes the current state
 * to registered listeners. Setters pass straight through to the model, and getters read the model
 * and log the result. Listeners get the current clock in two ways: a TIME_TICK broadcast receiver
 * started by startUpdateDateTimeEachMinute, and a self-rescheduling main-looper Handler message
 * started by startUpdateDateTimeEachSecond. cancelUpdateDateTimeAction stops both. A share-data
 * notification of type 8 sends every setting to the listeners again.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IDateTimeFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IDateTimeSettingsChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DateTimeFPresenter extends SettingsBaseFPresenter<DateTimeDepend, IDateTimeSettingsChangedListener> implements IDateTimeFuncPresenter<IDateTimeSettingsChangedListener> {
    private static final String TAG = "DateTimeFPresenter";

    /**
     * 更新日期时间消息类型
     */
    public static final int MSG_UPDATE_DATA_TIME = 0x1;
    /**
     * Built anew on each minute start; mHasRegisterDateChanged records whether it is registered so
     * cancel only unregisters a live receiver.
     */
    DateChangedReceiver mDateTimeClickReceiver;
    boolean mHasRegisterDateChanged = false;
    Handler mHandler;
    /**
     * 更新日期时间间隔
     */
    private int mUpdateDateTimeInterval;

    /**
     * 构造函数获取DateTimeDepend实例
     */
    public DateTimeFPresenter(Context context) {
        super(context);
        // The model is the shared DateTimeDepend instance, and init runs again on every presenter
        // construction.
        mModel = DateTimeDepend.getDateTimeModelInstance(context);
        mModel.init();
        // When share-data type 8 is notified, every getter is run again and the listeners hear the
        // current values.
        registerShareDataListener(8, new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String shareData) {
                Map<EnumConstant.AUTO_TIME_TYPE, Boolean> autoTime = getAutoTimeState();
                EnumConstant.DATE_DISPLAY dateType = getDateType();
                boolean shutdownShow = getShutdownShow();
                boolean summerTime = getSummerTimeSwitch();
                boolean is24Hour = is24HourTimeFormat();
                EnumConstant.TIME_ZONE timeZone = getTimeZone();

                for (IDateTimeSettingsChangedListener listener : mCallbacks) {
                    // getAutoTimeState always puts both keys, so these lookups never return null
                    // before unboxing.
                    listener.updateAutoTimeSwitch(autoTime.get(EnumConstant.AUTO_TIME_TYPE.AUTO_GPS), autoTime.get(EnumConstant.AUTO_TIME_TYPE.AUTO_NET));
                    listener.updateDateType(dateType);
                    listener.updateShutdownShow(shutdownShow);
                    listener.updateSummerTimeSwitch(summerTime);
                    listener.updateIs24HourTimeFormat(is24Hour);
                    listener.updateTimeZone(timeZone);
                }
            }
        });
        // Bound to the main looper, so timed updates and their listener callbacks run on the main
        // thread whichever thread built the presenter.
        mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DateTimeFPresenter.this.handleMessage(msg);
            }
        };
    }

    /**
     * 处理更新日期时间消息
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_DATA_TIME:
                notifyUpdateDateTime();
                // The message reschedules itself while an interval is set. Once cancel sets the
                // interval to 0, the next message to arrive removes any queued copy instead of
                // posting another.
                if (mUpdateDateTimeInterval > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_DATA_TIME, mUpdateDateTimeInterval);
                } else {
                    mHandler.removeMessages(MSG_UPDATE_DATA_TIME);
                }
                break;
        }
    }

    /**
     * 设置日期时间
     */
    @Override
    public void setDateTime(int year, int month, int day, int hour, int minute, int second) {
        // Listeners hear updateDateTimeFail only when the model reports false.
        boolean updated = mModel.updateDateTime(year, month, day, hour, minute, second);
        if (!updated) {
            for (IDateTimeSettingsChangedListener listener : mCallbacks) {
                listener.updateDateTimeFail();
            }
        }
    }

    /**
     * 设置时间
     */
    @Override
    public void setTime(int hour, int minute, int second, EnumConstant.TIME_TYPE type) {
        //TODO:修改时间格式
        Calendar c = Calendar.getInstance();
        // Keeps today's date. Calendar.MONTH is zero-based, so +1 gives the 1–12 form also sent by
        // notifyUpdateDateTime; March reads 2 and is sent as 3.
        mModel.updateDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), hour, minute, second);
    }

    /**
     * 设置日期
     */
    @Override
    public void setDate(int year, int month, int day) {
    }

    /**
     * 是否为24小时格式
     */
    @Override
    public boolean is24HourTimeFormat() {
        // This is the system 12/24-hour flag read through DateFormat, not the time-mode code that
        // setTimeType writes.
        boolean timeType = mModel.getTimeType();
        Trace.i(TAG, "isHour24: " + timeType);
        return timeType;
    }

    /**
     * 设置时间类型
     */
    @Override
    public void setTimeType(boolean is24Hour) {
        mModel.setTimeType(is24Hour);
    }

    /**
     * 设置夏令时开关
     */
    @Override
    public void setSummerTimeSwitch(boolean state) {
        mModel.setSummerTimeSwitch(state);
    }

    /**
     * 获取夏令时开关状态
     */
    @Override
    public boolean getSummerTimeSwitch() {
        return mModel.getSummerTimeSwitch();
    }

    /**
     * 设置日期显示格式
     */
    @Override
    public void setDateType(EnumConstant.DATE_DISPLAY mode) {
        mModel.setDateType(mode);
    }

    /**
     * 获取日期显示格式
     */
    @Override
    public EnumConstant.DATE_DISPLAY getDateType() {
        EnumConstant.DATE_DISPLAY dateType = mModel.getDateType();
        Trace.i(TAG, "getDateType: dateType " + dateType);
        return dateType;
    }

    /**
     * 获取系统时区
     */
    @Override
    public EnumConstant.TIME_ZONE getTimeZone() {
        Trace.i(TAG, "getTimeZone() called");
        return mModel.getTimeZone();
    }

    /**
     * 设置系统时区
     */
    @Override
    public void setTimeZone(EnumConstant.TIME_ZONE itemMode) {
        Trace.i(TAG, "setTimeZone() called with: itemMode = [" + itemMode + "]");
        mModel.setTimeZone(itemMode);
    }


    /**
     * 获取关机显示
     */
    @Override
    public boolean getShutdownShow() {
        Trace.i(TAG, "getShutdownShow: ");
        return mModel.getShutdownShow();
    }

    /**
     * 设置关机显示
     */
    @Override
    public void setShutdownShow(boolean state) {
        Trace.i(TAG, "setShutdownShow() called with: state = [" + state + "]");
        mModel.setShutdownShow(state);
    }

    /**
     * 设置自动同步时间
     *
     * @param type              同步类型
     * @param switchButtonState 开关状态
     */
    @Override
    public void setAutoTimeType(EnumConstant.AUTO_TIME_TYPE type, boolean switchButtonState) {
        Trace.i(TAG, "setAutoTimeType() called with: type = [" + type + "], switchButtonState = [" + switchButtonState + "]");
        mModel.setAutoTimeType(type,switchButtonState);
    }

    /**
     * 获取是否自动同步时间
     */
    @Override
    public Map getAutoTimeState() {

        // Both flags come from the same stored sync code, so for one code value at most one of
        // them is true.
        boolean isOpenGps = mModel.getGpsAutoTimeState();
        boolean isOpenNet = mModel.getNetAutoTimeState();
        Trace.d(TAG, "getAutoTimeState " +  isOpenGps + " isOpenNet " + isOpenNet);
        Map<EnumConstant.AUTO_TIME_TYPE, Boolean> map = new HashMap<>();
        map.put(EnumConstant.AUTO_TIME_TYPE.AUTO_GPS, isOpenGps);
        map.put(EnumConstant.AUTO_TIME_TYPE.AUTO_NET, isOpenNet);
        return map;
    }

    /**
     * 获取GPS自动同步时间
     */
    @Override
    public boolean getGpsAutoTimeState() {
        return mModel.getGpsAutoTimeState();
    }

    /**
     * 获取网络自动同步时间
     */
    @Override
    public boolean getNetAutoTimeState() {
        return mModel.getNetAutoTimeState();
    }

    /**
     * 开始每分钟更新一次时间
     */
    @Override
    public void startUpdateDateTimeEachMinute() {
        // TIME_TICK is broadcast once a minute, and the immediate notify below spares listeners a
        // wait of up to a minute for the first update.
        mDateTimeClickReceiver = new DateChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        mHasRegisterDateChanged = true;
        mContext.registerReceiver(mDateTimeClickReceiver, filter);
        notifyUpdateDateTime();
    }

    /**
     * 开始每秒更新时间
     */
    @Override
    public void startUpdateDateTimeEachSecond() {
        Trace.i(TAG, "startUpdateDateTimeEachSecond() called");
        // The interval is in milliseconds, so this is one second.
        startUpdateDateTime(1 * 1000);
    }

    /**
     * Aligns the first message to the next boundary, then the handler repeats at the fixed
     * interval. Under 60000 ms it waits 1000 minus the current millisecond: at 12:00:05.300 that
     * is 700 ms. At 60000 ms or more it waits whole seconds to the next minute: at second 45 that
     * is 15000 ms.
     */
    private void startUpdateDateTime(int interval) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        int msecond = c.get(Calendar.MILLISECOND);

        mUpdateDateTimeInterval = interval;
        // 首次延时对齐到下一个整秒（或整分）
        int delay = 0;
        if (interval >= 60 * 1000) {
            delay = (60 - second) * 1000;
        } else {
            delay = 1000 - msecond;
        }
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_DATA_TIME, delay);
    }

    /**
     * 取消更新时间消息
     */
    @Override
    public void cancelUpdateDateTimeAction() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag guards the call and is cleared first.
        if (mHasRegisterDateChanged) {
            mHasRegisterDateChanged = false;
            mContext.unregisterReceiver(mDateTimeClickReceiver);
        }
        // Zeroing the interval and removing queued messages together end the per-second loop.
        mUpdateDateTimeInterval = 0;
        mHandler.removeMessages(MSG_UPDATE_DATA_TIME);
    }

    /**
     * 请求更新日期时间
     */
    @Override
    public void requestUpdateDateTime() {

        //TODO 获取当前系统时间
    }

    @Override
    public void registerChangedListener(IDateTimeSettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IDateTimeSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }

    /**
     * 更新日期时间
     */
    private void notifyUpdateDateTime() {
        Calendar calendar = Calendar.getInstance();
        Trace.d(TAG, "notifyUpdateDateTime() " + calendar);

        int year = calendar.get(Calendar.YEAR);
        // +1 turns zero-based Calendar.MONTH into 1–12. hour is HOUR_OF_DAY (0–23) even in 12-hour
        // mode, and the AM/PM choice travels separately in type.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        boolean is24 = is24HourTimeFormat();

        // FORMAT_24 when the system uses 24-hour time; otherwise AM_PM 0 gives FORMAT_AM and 1
        // gives FORMAT_PM. At 15:20 in 12-hour mode, listeners get hour 15 with FORMAT_PM.
        EnumConstant.TIME_TYPE type = EnumConstant.TIME_TYPE.FORMAT_24;
        int ampm = calendar.get(Calendar.AM_PM);
        if (is24) {
            type = EnumConstant.TIME_TYPE.FORMAT_24;
        } else {
            if (ampm == 0) {
                type = EnumConstant.TIME_TYPE.FORMAT_AM;
            } else if (ampm == 1) {
                type = EnumConstant.TIME_TYPE.FORMAT_PM;
            }
        }

        for (IDateTimeSettingsChangedListener listener : mCallbacks) {
            listener.updateDateTime(year, month, day, hour, minute, second, type);
        }
    }

    /**
     * 时间变化监听器
     */
    class DateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Trace.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            // Only TIME_TICK leads to an update; the filter registered above lists only that
            // action, and the TIME_CHANGED branch does nothing.
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                notifyUpdateDateTime();
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            }
        }
    }
}
