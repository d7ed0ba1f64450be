/*
 * Declares the mobile network presenter: data and roaming switches, ICCID, IMSI, and IMEI, MEID
 * and SIM serial as maps keyed by an Integer. It does not extend IBaseFuncPresenter and takes a
 * fixed listener type.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.fpresenter.settings.listeners.IMobileNetworkSettingsChangedListener;
import java.util.Map;

public interface IMobileNetworkFuncPresenter {
    boolean getMobileNetworkSwitch();

    void setMobileNetworkSwitch(boolean switchButtonState);

    boolean getDataRoamingSwitch();

    void setDataRoamingSwitch(boolean switchButtonState);

    String getICCID();

    String getIMSI();

    void registerChangedListener(IMobileNetworkSettingsChangedListener listener);

    void unregisterChangedListener(IMobileNetworkSettingsChangedListener listener);

    Map<Integer, String> getIMEI();

    Map<Integer, String> getMEID();

    Map<Integer, String> getSimSN();
}
