/*
 * Listener registration shared by the settings presenter interfaces; T is the listener type they
 * accept.
 */
package com.vallanix.fpresenter.settings.interfaces;

/**
 * Description : 各设置页接口的公共部分，注册与注销变化监听
 */
public interface IBaseFuncPresenter<T> {
    void registerChangedListener(T listener);

    void unregisterChangedListener(T listener);
}
