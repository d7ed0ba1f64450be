package com.vallanix.fpresenter.bluetooth.interfaces;

import com.vallanix.fpresenter.bluetooth.listeners.IKeyListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

/**
 * @Description:按键依赖接口
 */
public interface IKeyDependManager extends IVallanixPresenterConnection {

    /**
     * @param keyDepandListener 注册Key事件依赖回调
     */
    void registerKeyDepandListener(IKeyListener keyDepandListener);

    /**
     * @param keyDepandListener 反注册Key事件依赖回调
     */
    void unRegisterKeyDepandListener(IKeyListener keyDepandListener);


}
