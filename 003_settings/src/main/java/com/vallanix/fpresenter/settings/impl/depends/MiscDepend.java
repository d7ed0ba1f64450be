/*
 * Reads and writes miscellaneous system settings: language, standby display, the
 * video-while-driving switch and its speed limit, and the accepted-terms flag. Most of these go
 * through mSettingsManager, while the terms flag is kept in Settings.Global. A single shared
 * instance is made by getMiscMode. The video switch and speed share one stored pair, so each of
 * their setters reads the pair and writes it back with one half changed.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.provider.Settings;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.impl.BaseDepend;

/**
 * 其他
 */
public class MiscDepend extends BaseDepend{

    private static final String TAG = MiscDepend.class.getSimpleName();

    /**
     * Shared instance created on the first getMiscMode call; later calls return it and ignore the
     * context they pass.
     */
    private static MiscDepend mThis;

    MiscDepend(Context context) {
        mContext = context;
    }

    public static MiscDepend getMiscMode(Context context){
        if(mThis == null){
            mThis = new MiscDepend(context);
        }
        return mThis;
    }
    /**
     * 设置系统语言
     */
    public void setSystemLanguage(EnumConstant.SYSTEM_LANGUAGE lang){
        Trace.d(TAG, "setSystemLanguage() called with: lang = [" + lang + "]");
        mSettingsManager.setSysLanguage(lang.getValue());
    }

    /**
     * 获取系统语言
     */
    public EnumConstant.SYSTEM_LANGUAGE getSystemLanguage(){
        // The stored int is compared with each enum value in turn; a value with no match yields
        // INVALID instead of null.
        int res = mSettingsManager.getSysLanguage();
        for (EnumConstant.SYSTEM_LANGUAGE lang : EnumConstant.SYSTEM_LANGUAGE.values()){
            if(lang.getValue() == res){
                return lang;
            }
        }
        return EnumConstant.SYSTEM_LANGUAGE.INVALID;
    }

    public EnumConstant.STANDBY_DISPLAY getStandbyDisplay(){
        int res = mSettingsManager.getStandbyDisplayMode();
       return EnumConstant.STANDBY_DISPLAY.get(res);
    }

    public void setStandbyDisplay(EnumConstant.STANDBY_DISPLAY itemMode){
        mSettingsManager.setStandbyDisplayMode(itemMode.getValue());
    }

    public void setTrafficWatchVideoState(boolean isEnable){
        // The pair holds the switch at index 0 (1 on, 0 off) and the maximum speed at index 1, and
        // the speed is written back as read. For example, reading {0, 30} and enabling writes (1,
        // 30).
        int[] res = mSettingsManager.getDrivingWatchVideoSwitch();
        mSettingsManager.setDrivingWatchVideoSwitch(isEnable?1:0,res[1]);
    }
    public void setTrafficWatchVideoMaxSpeed(int value){
        int[] res = mSettingsManager.getDrivingWatchVideoSwitch();
        // Keeps the switch as read and replaces only the speed, so reading {1, 30} with value 50
        // writes (1, 50).
        mSettingsManager.setDrivingWatchVideoSwitch(res[0],value);
    }

    public boolean getTrafficWatchVideoState(){
        int[] res = mSettingsManager.getDrivingWatchVideoSwitch();
        return res[0]==1;
    }
    public int getTrafficWatchVideoMaxSpeed(){
        int[] res = mSettingsManager.getDrivingWatchVideoSwitch();
        return res[1];
    }

    /**
     * 设置条款状态:是否接受
     * @param state 接受 true 不接受 false
     */
    void setAcceptedTermState(boolean state){
      // putInt reports success as a boolean, which is only logged.
      boolean res =   Settings.Global.putInt(mContext.getContentResolver(), "accepted_term_state_changed", state?1:0);
        Trace.i(TAG, "setAcceptedTermState() called with: state = [" + state + "]"+" res "+res);
    }

    /**
     * 获取条款状态
     * @return 接受 true 不接受 false
     */
    boolean getAcceptedTermState(){
       // When the key has never been written the default 0 is used, so the terms count as not
       // accepted.
       int res = Settings.Global.getInt(mContext.getContentResolver(), "accepted_term_state_changed", 0);
        return res==1;
    }
}
