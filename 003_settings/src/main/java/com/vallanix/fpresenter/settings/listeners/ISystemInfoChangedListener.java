/*
 * Single callback delivering version strings keyed by EnumConstant.VERSION.
 */
package com.vallanix.fpresenter.settings.listeners;

import com.vallanix.common.settings.constant.EnumConstant;

import java.util.Map;

public interface ISystemInfoChangedListener {

    void updateVersionInfo(Map<EnumConstant.VERSION, String> versionInfo);
}
