package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IFBackCarListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[倒车影像 是否正在倒车接口 ]
 */
public interface IBackCar extends IVallanixPresenterConnection {

    /**
     * 设置倒车影像状态变化监听
     *
     * @param listener 监听
     */
    void setBackCarStatusListener(IFBackCarListener listener);

    /**
     * 移除倒车影像状态变化监听
     *
     * @param listener 监听
     */
    void removeBackCarStatusListener(IFBackCarListener listener);
}
