package com.vallanix.fpresenter.settings.impl;

import android.content.Context;

import com.vallanix.proxy.setting.system.SettingsSvcIfManager;

/**
 * Base of the *Depend models: the context and the settings service they work on.
 */
public class BaseDepend {
    protected Context mContext;
    protected SettingsSvcIfManager mSettingsManager;

    public BaseDepend() {
    }

    /**
     * Takes the settings service. Subclasses extend it with super.init(), and presenters call it
     * again on a shared model.
     */
    public void init() {
        mSettingsManager = SettingsSvcIfManager.getSettingsManager();
    }
}
