package com.vallanix.fpresenter.settings.interfaces;

/**
 * Description : 新版本页接口
 */
public interface INewVersionFuncPresenter <T> extends IBaseFuncPresenter<T> {
}
