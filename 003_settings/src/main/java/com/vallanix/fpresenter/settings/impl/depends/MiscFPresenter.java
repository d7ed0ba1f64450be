/*
 * Presents the misc settings of the shared MiscDepend instance to interface callers, mostly
 * passing calls straight through. The video setting is exposed inverted: this presenter speaks of
 * forbidding video, the model of allowing it. Listeners are only kept in mCallbacks here; no
 * method in this class notifies them.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;

import com.vallanix.common.settings.constant.EnumConstant;
import com.vallanix.fpresenter.settings.interfaces.IMiscFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IMiscSettingsChangedListener;

/**
 * 其他
 */
public class MiscFPresenter extends SettingsBaseFPresenter<MiscDepend, IMiscSettingsChangedListener> implements IMiscFuncPresenter<IMiscSettingsChangedListener> {

    public MiscFPresenter(Context context) {
        super(context);
        mModel = MiscDepend.getMiscMode(context);
        mModel.init();
    }

    @Override
    public void setSystemLanguage(EnumConstant.SYSTEM_LANGUAGE lang) {
        mModel.setSystemLanguage(lang);
    }

    @Override
    public EnumConstant.SYSTEM_LANGUAGE getSystemLanguage() {
        return mModel.getSystemLanguage();
    }

    @Override
    public boolean getForbidWatchVideo() {
        // Inverts the model's switch, so a stored 1 (video allowed) reads as not forbidden.
        return !mModel.getTrafficWatchVideoState();
    }

    @Override
    public int getTrafficWatchVideoMaxSpeed() {
        return mModel.getTrafficWatchVideoMaxSpeed();
    }

    @Override
    public void setForbidWatchVideo(boolean forbid) {
        mModel.setTrafficWatchVideoState(!forbid);
    }

    @Override
    public void setTrafficWatchVideoMaxSpeed(int maxSpeed) {
        // Setting a speed limit first turns the model's switch off, so video becomes forbidden.
        // The switch write must come first because the speed setter reads the pair and keeps
        // whatever switch it finds. For example, {1, 30} with maxSpeed 50 becomes {0, 30}, then
        // {0, 50}.
        mModel.setTrafficWatchVideoState(false);
        mModel.setTrafficWatchVideoMaxSpeed(maxSpeed);
    }

    @Override
    public EnumConstant.STANDBY_DISPLAY getStandbyDisplay() {
        EnumConstant.STANDBY_DISPLAY display = mModel.getStandbyDisplay();

        return display;
    }

    @Override
    public void setAcceptedTermState(boolean state) {
        mModel.setAcceptedTermState(state);
    }

    @Override
    public boolean getAcceptedTermState() {
        return mModel.getAcceptedTermState();
    }

    @Override
    public void setStandbyDisplay(EnumConstant.STANDBY_DISPLAY itemMode) {
        mModel.setStandbyDisplay(itemMode);
    }


    @Override
    public void registerChangedListener(IMiscSettingsChangedListener listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IMiscSettingsChangedListener listener) {
        mCallbacks.remove(listener);
    }
}
