package com.vallanix.fpresenter.bluetooth.interfaces;

import com.vallanix.fpresenter.bluetooth.listeners.IVRControllerListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

/**
 * 语音 ISpeechDependManager.
 *
 */
public interface ISpeechDependManager extends IVallanixPresenterConnection {


    /**
     *语音控制器注册监听
     *
     * @param controllerListener the controller listener
     */
    void registerControllerListener(IVRControllerListener controllerListener);

    /**
     * 语音控制器解除注册
     *
     * @param controllerListener the controller listener
     */
    void unRegisterControllerListener(IVRControllerListener controllerListener);

}
