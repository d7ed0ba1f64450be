/*
 * Static helpers for the Bluetooth module: an int, boolean and String preference store, progress
 * dialogs, contact name lookup by phone number, directory cleanup, address checks and time
 * formatting. The preference methods share one static SharedPreferences field backed by the
 * private "bluetooth" file. newSPInstance must run before any getter or setter, or those calls
 * throw a NullPointerException. Setters use commit, so each write finishes on the calling thread
 * before the method returns.
 */
package com.vallanix.fpresenter.bluetooth.impl.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.vallanix.fpresenter.bluetooth.utils.ContactLocaleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 蓝牙模块
 */
public class BluetoothUtils {

    /**
     * Null until newSPInstance is called; each later call replaces it.
     */
    private static SharedPreferences sharedPreferences;

    // ==========SharedPreferences setting=============

    public static void newSPInstance(Context context) {
        sharedPreferences = context.getSharedPreferences("bluetooth",
                Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param val
     */
    public static void setPreference(String key, int val) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        sharedPreferences.edit().putInt(key, val).commit();
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param defaultVal
     * @return
     */
    public static int getPreference(String key, int defaultVal) {
        return sharedPreferences.getInt(key, defaultVal);
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param val
     */
    public static void setPreference(String key, boolean val) {
        sharedPreferences.edit().putBoolean(key, val).commit();
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param defaultVal
     * @return
     */
    public static boolean getPreference(String key, boolean defaultVal) {
        return sharedPreferences.getBoolean(key, defaultVal);
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param defaultVal
     * @return
     */
    public static String getPreference(String key, String defaultVal) {
        return sharedPreferences.getString(key, defaultVal);
    }

    /**
     * SharedPreferences setting
     *
     * @param key
     * @param val
     */
    public static void setPreference(String key, String val) {
        sharedPreferences.edit().putString(key, val).commit();
    }

    /**
     * Returns null for every input; the context is not read.
     */
    public static String getCurrentCountryIso(Context mContext) {

        return null;
    }

    public static ProgressDialog showProgressDialog(Context mContext, String msg) {

        // The dialog is indeterminate and not cancelable, so the caller must keep the returned
        // instance and dismiss it.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "Loading...", msg, true, false);

        return progressDialog;
    }

    public static ProgressDialog showProgressDialog(Context mContext, int resid) {

        return showProgressDialog(mContext, mContext.getString(resid));
    }

    /**
     * 根据号码query 匹配联系人名字
     *
     * @param num
     * @return List<String> nameList
     */
    public static List<String> queryNameByNum(String num, Context context) {
        List<String> names = new ArrayList<String>();

        // The number must equal the stored NUMBER text exactly, so the same number stored in a
        // different format does not match; String.valueOf turns a null num into the text "null".
        Cursor cursorOriginal = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                new String[]{String.valueOf(num)}, null);

        if (null == cursorOriginal) {

            return names;
        }

        if (cursorOriginal.getCount() > 0) {

            // Several contacts can share a number, so every matching display name is added in
            // cursor order, duplicates included; no match or a null cursor gives an empty list.
            if (cursorOriginal.moveToFirst()) {
                do {
                    String name = cursorOriginal.getString(cursorOriginal.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).toString();
                    names.add(name);
                } while (cursorOriginal.moveToNext());
            }
        }
        cursorOriginal.close();
        return names;
    }

    /**
     * 根据文件路径删除文件夹下所有文件
     *
     * @param directory
     */
    public static void deleteFilesByDirectory(File directory) {
        // Only direct children are deleted, and their delete results are ignored; a subdirectory
        // that still holds files is not removed, because File.delete fails on a non-empty
        // directory.
        if (directory != null && directory.exists() && directory.isDirectory()) {

            for (File item : directory.listFiles()) {

                item.delete();
            }
        }
    }

    /**
     * 清除数据库缓存
     */
    public static void cleanDatabases(Context context) {
        // The path is built from the package name under /data/data, and every file in that
        // databases folder is deleted.
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/databases"));
    }


    /**
     * 数据有效性判断：长度和rightAddress不能相同
     */
    public static boolean checkBluetoothAddress(String address) {
        //rightAddress  蓝牙地址非法
        String rightAddress = "00:00:00:00:00:00";
        // Null, empty and the all-zero colon form are rejected first.
        if (TextUtils.isEmpty(address)
                || rightAddress.equals(address)) {
            return false;
        }

        // Exactly 12 characters are required, so "001122AABBCC" passes while "00:11:22:AA:BB:CC"
        // (17 characters) fails; the characters themselves are not checked.
        if (address.length() != 12) {
            return false;
        }

        return true;
    }

    /**
     * The try body cannot throw, so this returns true on every call; isA2dpConnected and
     * isOnCalling follow the same pattern.
     */
    public static boolean isHfpConnected() {
        boolean connectFlag = false;
        try {
            connectFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            connectFlag = false;
        }

        return connectFlag;
    }

    public static boolean isA2dpConnected() {
        boolean connectFlag = false;
        try {
            connectFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            connectFlag = false;
        }
        return connectFlag;
    }

    //是否正在通话
    public static boolean isOnCalling() {
        boolean connectFlag = false;
        try {
            connectFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            connectFlag = false;
        }
        return connectFlag;
    }

    /**
     * 转换时间显示  s到 00:00:00
     */
    public static String parseSecond2String(int s) {
        int ss = 1;
        int mi = ss * 60;
        int hh = mi * 60;

        // For s = 3725: hour = 3725/3600 = 1, minute = (3725-3600)/60 = 2, second = 5, giving
        // "01:02:05"; hours of 100 or more print all their digits.
        long hour = (s - 0) / hh;
        long minute = (s - hour * hh) / mi;
        long second = (s - hour * hh - minute * mi) / ss;

        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;

        return strHour + ":" + strMinute + ":" + strSecond;
    }

    public static String formatTrackTimeMS(int timeMS) {
        // Integer division drops the leftover milliseconds, so 61999 ms becomes 61 s, shown as
        // "01:01".
        return formatTrackTimeSec(timeMS / 1000);
    }

    public static String formatTrackTimeSec(int timeSec) {

        int hour = timeSec / 3600;
        int minute = timeSec % 3600 / 60;
        int second = timeSec % 3600 % 60;

        // Hours are shown only when nonzero and are not padded: 3725 gives "1:02:05", while 59
        // gives "00:59".
        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * 获得名字缩写
     *
     * @param name
     * @return String
     */
    public static String getNameShorthandLookup(String name,
                                                int fullNameStyle) {

        // The lookup keys are joined with no separator; a null iterator yields an empty string.
        StringBuilder sb = new StringBuilder("");
        Iterator<String> iterator = ContactLocaleUtils.getIntance().getNameLookupKeys(name, fullNameStyle);
        if (iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                sb.append(key);
            }
        }
        return sb.toString();
    }
}
