/*
 * Holds one mutable integer module type, starting at 0, with a plain getter and setter.
 */
package com.vallanix.fpresenter.bluetooth;

public class BluetoothConfigureInfo {

    private int BTModuleType = 0;

    public int getBTModuleType() {
        return BTModuleType;
    }

    public void setBTModuleType(int BTModuleType) {
        this.BTModuleType = BTModuleType;
    }
}
