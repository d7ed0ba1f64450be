package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.fpresenter.picture.listeners.IFSourceUIFinishListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[请求或释放音源]
 */
public interface ISource extends IVallanixPresenterConnection {
    /**
     * 请求声音音源
     */
    public void sourceRequest();

    /**
     * 释放声音音源
     */
    public void sourceRelease();

    /**
     * 是否为当前运行的音源
     *
     * @return true/false
     */
    boolean isCurrentRunningSource();

    /**
     * 添加UI发音完成回调
     *
     * @param listener 回调
     * @return 成功/失败
     */
    boolean setSourceUIFinishListener(IFSourceUIFinishListener listener);

    /**
     * 移除UI发音完成回调
     *
     * @param listener 回调
     * @return 成功/失败
     */
    boolean removeSourceUIFinishListener(IFSourceUIFinishListener listener);

    /**
     * 通知当前发音UI
     */
    void notifyCurrentUISource();

    /**
     * 通知发音结束
     */
    void notifyUISourceFinished();
}
