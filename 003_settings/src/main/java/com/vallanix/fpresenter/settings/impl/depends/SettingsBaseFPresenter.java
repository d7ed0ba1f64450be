/*
 * Base for settings presenters: it holds the caller's Context, the settings service manager, a
 * model of type M and a set of listener callbacks of type T. Subclasses call
 * registerShareDataListener to subscribe to one share-data type and unregisterSharDataListener to
 * drop it; the stored type and listener are reused, so both calls name the same pair. The format
 * and get...String helpers convert between single-element String arrays and int or boolean values,
 * and fall back to a default the caller supplies when the input is missing or cannot be parsed.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;
import com.vallanix.proxy.setting.system.SettingsSvcIfManager;

import java.util.HashSet;
import java.util.Set;

public abstract class SettingsBaseFPresenter<M extends BaseDepend, T> {

    private static final String HANDLER_THREAD_NAME =
            "com.vallanix.component.settings.SettingsBaseFPresenter";


    /**
     * Uses the runtime subclass name, so each subclass logs under its own tag, for example
     * SoundSettingsFPresenter.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected SettingsSvcIfManager mSettingsManager = SettingsSvcIfManager.getSettingsManager();
    protected M mModel;


    /**
     * A HashSet, so adding the same listener twice keeps one entry, and removal matches by equals.
     */
    protected Set<T> mCallbacks = new HashSet<>();

    private HandlerThread mHandlerThread;
    private ShareDataManager mShareDataManager;
    private int mDateType;
    private IShareDataListener mShareDataListener;




    public SettingsBaseFPresenter(Context context) {
        this.mContext = context;

    }





    /**
     * Only one subscription is tracked; a second call replaces the stored type and listener, and
     * unregister then removes only the latest pair.
     */
    protected void registerShareDataListener(int dateType,
                                             IShareDataListener shareDataListener) {
        mDateType = dateType;
        mShareDataListener = shareDataListener;
        mShareDataManager = ShareDataManager.getShareDataManager();
        mShareDataManager.registerShareDataListener(mDateType, mShareDataListener);
    }


    protected void unregisterSharDataListener() {
        // Does nothing if registerShareDataListener was never called.
        if (mShareDataManager != null && mShareDataListener != null) {
            mShareDataManager.unregisterShareDataListener(mDateType, mShareDataListener);
        }
    }



    /**
     * Reads only the first element; a null or empty array gives defaultData.
     */
    public int formatIntData(String[] data, int defaultData) {
        if (data == null || data.length == 0) {
            return defaultData;
        }
        return formatIntData(data[0], defaultData);
    }

    public int formatIntData(String data, int defaultData) {
        if (TextUtils.isEmpty(data)) {
            return defaultData;
        }
        // Rejects a sign, so "-3" yields defaultData; "99999999999" passes this check but
        // overflows parseInt, which is caught below and also yields defaultData.
        if (!TextUtils.isDigitsOnly(data)) {
            return defaultData;
        }
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultData;
    }



    public boolean formatBooleanData(String[] data, boolean defaultData) {
        if (data == null || data.length == 0) {
            return defaultData;
        }
        return formatBooleanData(data[0], defaultData);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case and false for anything else,
     * including null, so this overload returns false rather than defaultData for unrecognised
     * text.
     */
    public boolean formatBooleanData(String data, boolean defaultData) {
        try {
            return Boolean.parseBoolean(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultData;
    }



    /**
     * Returns a one-element array whose single slot is null.
     */
    public String[] getDefultString() {
        return getOutString(1);
    }


    public String[] getOutString(int length) {
        return new String[length];
    }

    public String[] getBoolenString(boolean data) {
        return new String[] { Boolean.toString(data) };
    }

    public String[] getIntString(int data) {
        return new String[] { Integer.toString(data) };
    }

}
