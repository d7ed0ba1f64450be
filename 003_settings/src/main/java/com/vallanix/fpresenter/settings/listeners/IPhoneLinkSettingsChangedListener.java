/*
 * Callbacks reporting phone-link settings: the connect type for an app, and which app starts for
 * iPhone and for Android, each identified by PHONE_LINK_APP.
 */
package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IPhoneLinkSettingsChangedListener {


    /**
     * The generic variant names no platform, while the Android and iPhone variants below share its
     * exact signature.
     */
    void updateConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE connectType);

    void updateIPhoneStartApp(EnumConstant.PHONE_LINK_APP app);

    void updateAndroidStartApp(EnumConstant.PHONE_LINK_APP app);


    /**
     * 安卓app连接方式更新回调
     */
    void updateAndroidAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE connectType);

    void updateIPhoneAppConnectType(EnumConstant.PHONE_LINK_APP app, EnumConstant.PHONE_LINK_CONNECT_TYPE connectType);


}
