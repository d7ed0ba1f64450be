/*
 * Declares starting an upgrade of a given type and confirming an OS upgrade; IGeneralFuncPresenter
 * declares the same two methods.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;

public interface IUpgradeFuncPresenter <T> extends IBaseFuncPresenter<T> {
    void startUpgrade(EnumConstant.UPDATE_TYPE type);

    void confirmUpgradeOS();
}
