package com.vallanix.fpresenter.picture.interfaces;

import android.os.Bundle;

import com.vallanix.fpresenter.picture.listeners.ISpeechListener;
import com.vallanix.proxy.service.IVallanixPresenterConnection;

/**
 * 功能描述：[ VR服务 ]
 */
public interface ISpeech extends IVallanixPresenterConnection {

    /**
     * 设置VR监听
     *
     * @param listener 监听
     * @return 设置成功与否
     */
    boolean setSpeechListener(ISpeechListener listener);

    /**
     * 去除VR监听
     *
     * @param listener 监听
     * @return 去除成功与否
     */
    boolean removeSpeechListener(ISpeechListener listener);

    /**
     * 解析VR消息
     *
     * @param data 消息
     * @return 解析成功与否
     */
    boolean parseVRData(Bundle data);
}
