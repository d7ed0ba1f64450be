/*
 * Contract for adding and removing ACC status listeners on top of the presenter connection.
 * ISystem declares the same two methods.
 */
package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IAccStatusDependListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[ACC信号 {如静态红线开关事件}]
 */
public interface IACC extends IVallanixPresenterConnection {

    void registerAccDepandListener(IAccStatusDependListener listener);

    void unRegisterAccDepandListener(IAccStatusDependListener listener);
}
