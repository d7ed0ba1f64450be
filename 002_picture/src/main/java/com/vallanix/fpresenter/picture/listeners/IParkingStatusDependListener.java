/*
 * Callback that pushes parking-mode state to dependents as one boolean.
 */
package com.vallanix.fpresenter.picture.listeners;

/**
 * 停车模式状态依赖监听接口
 */
public interface IParkingStatusDependListener {
    void notifyParkingStatus(boolean isParking);
}
