/*
 * Declares the ACC status dependency: the presenter registers an ISystemAccStatusListener here and
 * removes that same instance through the matching unregister method.
 */
package com.vallanix.fpresenter.bluetooth.interfaces;

import com.vallanix.fpresenter.bluetooth.listeners.ISystemAccStatusListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

/**
 * The interface ISysCommDependManager
 */
public interface ISysCommDependManager extends IVallanixPresenterConnection {

    void registerAccDepandListener(ISystemAccStatusListener accDepandListener);

    void unRegisterAccDepandListener(ISystemAccStatusListener accDepandListener);

}
