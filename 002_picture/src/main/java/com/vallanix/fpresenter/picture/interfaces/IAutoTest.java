package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IAutoTestDependListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[Dcm回调接口]
 */
public interface IAutoTest extends IVallanixPresenterConnection {

    /**
     * 注册Dcm自动测试回调
     *
     * @param listener 回调
     */
    void registerAutoTestChangeListener(IAutoTestDependListener listener);

    /**
     * 取消Dcm自动测试回调
     */
    void unRegisterAutoTestChangeListener(IAutoTestDependListener listener);
}
