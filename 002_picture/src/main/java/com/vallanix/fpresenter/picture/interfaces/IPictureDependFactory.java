/*
 * Supplies the picture module's dependency objects. createIACC is typed to return ISystem, so one
 * object serves both ACC and parking listeners.
 */
package com.vallanix.fpresenter.picture.interfaces;

import com.vallanix.commontools.base.presenter.IWndLifeManagerContract;

/**
 * 功能描述：[Picture 的服务接口工厂类]
 */
public interface IPictureDependFactory {

    IMediaScanner createIMediaScanner();

    ISource createISourceAction();

    IBackCar createIBackCar();

    ISystem createIACC();

    IAutoTest createIAutoTest();

    IKeyAction createIKeyAction();

    ISpeech createISpeech();

    IWndLifeManagerContract.IWndLifePresenter createIWndLifePresenter();
}
