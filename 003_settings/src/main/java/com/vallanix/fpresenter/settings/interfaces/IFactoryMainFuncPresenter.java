/*
 * Declares the factory-menu presenter. It covers the ADB switch, log saving, two write switches,
 * the touch firmware and hardware versions, and the Bluetooth name, UUID, device id and production
 * number. It also opens the logger app.
 */
package com.vallanix.fpresenter.settings.interfaces;

public interface IFactoryMainFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void setAdbSwitch(boolean state);

    boolean getAdbSwitch();

    String getTouchFirmwareVersion();

    String getBluetoothName();

    void setBluetoothName(String name);

    String getUUID();

    String getDeviceId();

    String getProductionNum();

    String getHardwareVersion();

    boolean getLogSaveState();

    void setLogSaveState(boolean state);

    void setProductionNum(String text);

    void setDeviceId(String text);

    void setUUID(String text);

    void openLoggerApp();

    void writePoint(boolean state);

    boolean getWritePoint();

    void writeShow(boolean state);

    boolean getWriteShow();
}
