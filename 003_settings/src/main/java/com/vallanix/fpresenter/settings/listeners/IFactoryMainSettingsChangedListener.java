/*
 * Callbacks that push factory-menu values to a listener: the ADB and log-saving switch states,
 * plus touch, hardware, Bluetooth, UUID, device and production identifiers as strings.
 */
package com.vallanix.fpresenter.settings.listeners;

public interface IFactoryMainSettingsChangedListener {
    void updateAdbSwitchState(boolean isChecked);

    void updateTouchVersion(String version);

    void updateBluetoothName(String name);

    void updateUUID(String UUID);

    void updateDeviceId(String deviceId);

    void updateProductionNum(String number);

    void updateHardwareVersion(String hardwareVersion);

    void updateLogSaveState(boolean isChecked);

}
