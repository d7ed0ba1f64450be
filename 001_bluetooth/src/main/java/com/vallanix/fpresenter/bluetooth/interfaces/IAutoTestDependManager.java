package com.vallanix.fpresenter.bluetooth.interfaces;

import com.vallanix.fpresenter.bluetooth.listeners.IAutoTestListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

/**
 * The interface IAutoTestDependManager
 */
public interface IAutoTestDependManager extends IVallanixPresenterConnection {

    /**
     * 注册自动化测试方法监听
     *
     * @param listener 监听器
     * @description Register a listener for auto test.
     */
    void registerAutoTestChangeListener(IAutoTestListener listener);

    /**
     * 反注册自动化测试方法监听
     *
     * @param listener 监听器
     * @description Unregister a listener for auto test.
     */
    void unRegisterAutoTestChangeListener(IAutoTestListener listener);

}
