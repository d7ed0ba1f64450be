/*
 * Handles phone-link settings for Android and iPhone: which app starts by default, and whether the
 * phone connects over WIFI or USB. These are stored in mSettingsManager under a phone-type number,
 * 1 for iPhone and 2 for Android. Enum values are mapped to small integer codes on write and
 * mapped back on read, with unknown codes falling back to CARBIT or USB. Connection modes arriving
 * as JSON share data, and each local connect-type write, end in update calls on every registered
 * listener.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.fpresenter.settings.interfaces.IPhoneLinkFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IPhoneLinkSettingsChangedListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class  PhoneLinkFPresenter extends SettingsBaseFPresenter<BaseDepend, IPhoneLinkSettingsChangedListener> implements IPhoneLinkFuncPresenter<IPhoneLinkSettingsChangedListener> {
    public PhoneLinkFPresenter(Context context) {
        super(context);

        // 13: share data id of the phone connect state
        registerShareDataListener(13, new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String shareData) {
                Trace.d(TAG, "notifyShareData() called with: id = [" + id + "], shareData = [" + shareData + "]");

                // The Android array is handled before the iPhone array. A parse failure or an
                // exception in either pass is caught and printed: updates already sent stay sent,
                // while the remaining entries and any later array are skipped. A missing array key
                // gives null, which updateAppConnectType ignores.
                try {
                    JSONObject object = new JSONObject(shareData);
                    JSONArray appConnectModeMap = object.optJSONArray("android_app_connect_mode");
                    updateAppConnectType(appConnectModeMap, true);
                    appConnectModeMap = object.optJSONArray("iphone_app_connect_mode");
                    updateAppConnectType(appConnectModeMap, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateAppConnectType(JSONArray appConnectModeMap, boolean isAndroid) {
        Trace.d(TAG, "updateAppConnectType() called with: appConnectModeMap = [" + appConnectModeMap + "], isAndroid = [" + isAndroid + "]");
        if (appConnectModeMap == null)
            return;
        for (int i = 0; i < appConnectModeMap.length(); i++) {
            // An entry that is not a JSON object gives null here, and the optInt after it throws,
            // which ends the loop through the catch in notifyShareData. A missing key reads as 0.
            JSONObject obj = appConnectModeMap.optJSONObject(i);
            int appId = obj.optInt("app");
            int modeId = obj.optInt("connect_mode");
            // PHONE_LINK_APP.get is given 1 for Android entries and 2 for iPhone entries, while
            // the mSettingsManager calls in this class use 2 for Android and 1 for iPhone.
            int type = isAndroid ? 1 : 2;
            EnumConstant.PHONE_LINK_APP app = EnumConstant.PHONE_LINK_APP.get(appId, type);
            EnumConstant.PHONE_LINK_CONNECT_TYPE mode = EnumConstant.PHONE_LINK_CONNECT_TYPE.get(modeId);
            if (isAndroid) {
                notifyUpdateAndroidAppConnectType(app, mode);
            } else {
                notifyUpdateIPhoneAppConnectType(app, mode);
            }
        }


    }


    @Override
    public EnumConstant.PHONE_LINK_APP getAndroidStartApp() {
        // The Android start app is stored under phone type 2 as code 3 (CARBIT), 4 (CARLIFE) or 5
        // (ANDROID_AUTO); any other stored code, such as 1, reads as CARBIT.
        int res = mSettingsManager.getPhoneDefStartApp(2);
        Trace.d(TAG, "getAndroidStartApp() " + res);
        switch (res) {

            case 3:
                return EnumConstant.PHONE_LINK_APP.CARBIT;
            case 4:
                return EnumConstant.PHONE_LINK_APP.CARLIFE;
            case 5:
                return EnumConstant.PHONE_LINK_APP.ANDROID_AUTO;
        }
        return EnumConstant.PHONE_LINK_APP.CARBIT;
    }

    @Override
    public EnumConstant.PHONE_LINK_APP getIPhoneStartApp() {
        // The iPhone start app is stored under phone type 1 as code 1 (IPOD), 2 (CARPLAY) or 3
        // (CARBIT); any other code reads as CARBIT.
        int res = mSettingsManager.getPhoneDefStartApp(1);
        Trace.d(TAG, "getIPhoneStartApp() " + res);
        switch (res) {
            case 1:
                return EnumConstant.PHONE_LINK_APP.IPOD;
            case 2:
                return EnumConstant.PHONE_LINK_APP.CARPLAY;
            case 3:
                return EnumConstant.PHONE_LINK_APP.CARBIT;
        }
        return EnumConstant.PHONE_LINK_APP.CARBIT;
    }

    @Override
    public EnumConstant.PHONE_LINK_CONNECT_TYPE getConnectType(EnumConstant.PHONE_LINK_APP app) {

        // Returns USB for every app without reading the stored connection settings.
        return EnumConstant.PHONE_LINK_CONNECT_TYPE.USB;
    }

    @Override
    public void setIPhoneStartApp(EnumConstant.PHONE_LINK_APP app) {
        // Only IPOD, CARPLAY and CARBIT are written, as codes 1, 2 and 3 under phone type 1, as
        // getIPhoneStartApp reads them. Any other app is only logged.
        switch (app) {
            case CARBIT:

                mSettingsManager.setPhoneDefStartApp(1, 3);
                break;

            case IPOD:

                mSettingsManager.setPhoneDefStartApp(1, 1);
                break;

            case CARPLAY:

                mSettingsManager.setPhoneDefStartApp(1, 2);
                break;
        }
        Trace.i(TAG, "setIphoneStartApp: " + app);
    }

    @Override
    public void setAndroidStartApp(EnumConstant.PHONE_LINK_APP app) {
        // Mirrors getAndroidStartApp: CARBIT, CARLIFE and ANDROID_AUTO are written as 3, 4 and 5
        // under phone type 2, and any other app writes nothing and is only logged.
        switch (app) {
            case CARBIT:

                mSettingsManager.setPhoneDefStartApp(2, 3);
                break;

            case CARLIFE:
                mSettingsManager.setPhoneDefStartApp(2, 4);
                break;

            case ANDROID_AUTO:

                mSettingsManager.setPhoneDefStartApp(2, 5);
                break;
        }
        Trace.i(TAG, "setAndroidStartApp: " + app);
    }

    @Override
    public void setConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type) {

    }

    @Override
    public void setAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type) {

        // WIFI is stored as 0x10 and USB as 0x20 under phone type 2. The app argument does not
        // choose where the value is stored, so one value serves every Android app. Any other type
        // writes nothing.
        switch (type) {

            case WIFI:

                mSettingsManager.setPhoneConnection(2, 0x10);
                break;

            case USB:

                mSettingsManager.setPhoneConnection(2, 0x20);
                break;
        }
        Trace.d(TAG, "setAndroidAppConnectType() type = [" + type + "]");
        // Listeners get the mode read back from storage, not the requested type, so after a write
        // that did nothing they see the mode already stored.
        notifyUpdateAndroidAppConnectType(app, getAndroidAppConnectType(app));
    }

    @Override
    public void setIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type) {

        // Uses the same codes as the Android setter, stored under phone type 1.
        switch (type) {

            case WIFI:

                mSettingsManager.setPhoneConnection(1, 0x10);
                break;

            case USB:


                mSettingsManager.setPhoneConnection(1, 0x20);
                break;
        }
        Trace.d(TAG, "setIPhoneAppConnectType() type = [" + type + "]");
        notifyUpdateIPhoneAppConnectType(app, getIPhoneAppConnectType(app));
    }

    @Override
    public EnumConstant.PHONE_LINK_CONNECT_TYPE getAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app) {
        // A stored value other than 0x10 or 0x20 reads as USB, and the app argument does not
        // affect the result.
        int res = mSettingsManager.getPhoneConnection(2);
        switch (res) {

            case 0x10:
                return EnumConstant.PHONE_LINK_CONNECT_TYPE.WIFI;

            case 0x20:
                return EnumConstant.PHONE_LINK_CONNECT_TYPE.USB;
        }
        return EnumConstant.PHONE_LINK_CONNECT_TYPE.USB;
    }

    @Override
    public EnumConstant.PHONE_LINK_CONNECT_TYPE getIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app) {
        // Reads phone type 1 with the same mapping as the Android getter; the app argument does
        // not affect the result.
        int res = mSettingsManager.getPhoneConnection(1);
        switch (res) {

            case 0x10:
                return EnumConstant.PHONE_LINK_CONNECT_TYPE.WIFI;

            case 0x20:
                return EnumConstant.PHONE_LINK_CONNECT_TYPE.USB;
        }
        return EnumConstant.PHONE_LINK_CONNECT_TYPE.USB;
    }

    @Override
    public void registerChangedListener(IPhoneLinkSettingsChangedListener listener) {

        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IPhoneLinkSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }

    private void notifyUpdateIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type) {
        Trace.d(TAG, "notifyUpdateIPhoneAppConnectType() app " + app + " type " + type);
        for (IPhoneLinkSettingsChangedListener view : mCallbacks) {
            view.updateIPhoneAppConnectType(app, type);
        }
    }

    private void notifyUpdateAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type) {
        Trace.d(TAG, "notifyUpdateIPhoneAppConnectType() app " + app + " type " + type);
        for (IPhoneLinkSettingsChangedListener view : mCallbacks) {
            view.updateAndroidAppConnectType(app, type);
        }
    }
}
