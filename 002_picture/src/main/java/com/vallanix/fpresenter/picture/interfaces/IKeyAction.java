package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IKeyDependListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[监听按键事件接口]
 */
public interface IKeyAction extends IVallanixPresenterConnection {
    /**
     * 注册按键监听
     *
     * @param listener 监听
     */
    void registerKeyDepandListener(IKeyDependListener listener);

    /**
     * 移除按键监听
     *
     * @param listener 监听
     */
    void unRegisterKeyDepandListener(IKeyDependListener listener);
}
