/*
 * Declares the phone-link presenter: the app started for Android and for iPhone, and a connect
 * type kept per PHONE_LINK_APP value.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IPhoneLinkFuncPresenter <T> extends IBaseFuncPresenter<T> {
    EnumConstant.PHONE_LINK_APP getAndroidStartApp();

    EnumConstant.PHONE_LINK_APP getIPhoneStartApp();

    EnumConstant.PHONE_LINK_CONNECT_TYPE getConnectType(EnumConstant.PHONE_LINK_APP app);

    void setIPhoneStartApp(EnumConstant.PHONE_LINK_APP app);

    void setAndroidStartApp(EnumConstant.PHONE_LINK_APP app);

    /**
     * Three setters take an app and a connect type: a general one, plus one each for the Android
     * and iPhone sides, each with a matching getter.
     */
    void setConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type);

    void setAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type);

    void setIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE type);

    EnumConstant.PHONE_LINK_CONNECT_TYPE getAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app);

    EnumConstant.PHONE_LINK_CONNECT_TYPE getIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app);
}
