/*
 * Declares the miscellaneous settings presenter: system language, a switch and maximum speed for
 * watching video, the standby display and the accepted-term state, each with a getter and a
 * setter.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IMiscFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void setSystemLanguage(EnumConstant.SYSTEM_LANGUAGE lang);

    EnumConstant.SYSTEM_LANGUAGE getSystemLanguage();

    boolean getForbidWatchVideo();

    int getTrafficWatchVideoMaxSpeed();

    void setForbidWatchVideo(boolean forbid);

    void setTrafficWatchVideoMaxSpeed(int maxSpeed);

    EnumConstant.STANDBY_DISPLAY getStandbyDisplay();

    void setAcceptedTermState(boolean state);

    boolean getAcceptedTermState();

    void setStandbyDisplay(EnumConstant.STANDBY_DISPLAY itemMode);
}
