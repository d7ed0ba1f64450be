/*
 * Declares the system information presenter: version strings keyed by EnumConstant.VERSION, and a
 * serial number.
 */
package com.vallanix.fpresenter.settings.interfaces;

import com.vallanix.common.settings.constant.EnumConstant;
import java.util.Map;

public interface ISystemInfoFuncPresenter <T> extends IBaseFuncPresenter<T> {
    Map<EnumConstant.VERSION, String> getVersionInfo();

    String getSerialNumber();
}
