/*
 * Callback through which the ACC on/off state is pushed to dependents.
 */
package com.vallanix.fpresenter.picture.listeners;

/**
 * ACC状态依赖监听接口
 */
public interface IAccStatusDependListener {
    void notifyAccStatus(boolean isOn);
}
