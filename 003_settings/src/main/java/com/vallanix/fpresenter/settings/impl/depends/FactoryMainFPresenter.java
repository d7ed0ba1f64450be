/*
 * Exposes factory settings to the UI by forwarding almost every call to the shared
 * FactoryMainDepend instance. setUUID instead writes straight through its own system-service
 * manager and logs the result, and openLoggerApp launches a separate app by explicit component.
 * The point and display toggles do nothing and their getters return false. A single listener
 * reference replaces any earlier one.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.content.Context;
import android.content.Intent;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.settings.interfaces.IFactoryMainFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IFactoryMainSettingsChangedListener;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;

public class FactoryMainFPresenter extends SettingsBaseFPresenter<FactoryMainDepend, IFactoryMainSettingsChangedListener>
        implements IFactoryMainFuncPresenter<IFactoryMainSettingsChangedListener> {
    IFactoryMainSettingsChangedListener mIFactoryMainSettingsChangedListener;
    SystemServiceManager mSystemServiceManager;

    public FactoryMainFPresenter(Context context) {
        super(context);
        // mContext is used here instead of the constructor argument, so this relies on
        // super(context) having stored it; because the model is a singleton, init runs again for
        // each presenter built.
        mModel=FactoryMainDepend.getFactoryMainModelInstance(mContext);
        mModel.init();
        mSystemServiceManager=SystemServiceManager.getInstance();
        // A separate handle to the service manager, used by setUUID, which does not go through the
        // model.
        mSystemServiceManager.conectsystemService();
    }


    @Override
    public void setAdbSwitch(boolean state) {
        mModel.setAdbSwitch(state);
    }

    @Override
    public boolean getAdbSwitch() {
        return mModel.getAdbSwitch();
    }

    @Override
    public String getTouchFirmwareVersion() {
        return mModel.getTouchFirmwareVersion();
    }


    @Override
    public String getBluetoothName() {
        return mModel.getBluetoothName();
    }

    @Override
    public void setBluetoothName(String name) {
        mModel.setBluetoothName(name);
    }

    @Override
    public String getUUID() {
        return mModel.getUUID();
    }

    @Override
    public String getDeviceId() {
        return mModel.getDeviceId();
    }

    @Override
    public String getProductionNum() {
        return mModel.getProductionNum();
    }

    @Override
    public String getHardwareVersion() {
        return mModel.getHardwareVersion();
    }

    @Override
    public boolean getLogSaveState() {
        return mModel.getLogSaveState();
    }

    @Override
    public void setLogSaveState(boolean state) {
        mModel.setLogSaveState(state);
    }

    @Override
    public void setProductionNum(String text) {
        mModel.setProductionNum(text);
    }

    @Override
    public void setDeviceId(String text) {
        mModel.setDeviceId(text);
    }

    @Override
    public void setUUID(String text) {
        // Uses selector 4, the same one the model's getUUID reads; the boolean result is only
        // logged and not returned.
        boolean ret = mSystemServiceManager.setSystemConfigInfo(text, (byte) 4);
        Trace.d(TAG, "setUUID() called with: text = [" + text + "],ret " + ret);
    }

    @Override
    public void openLoggerApp() {
        Intent intent = new Intent();
        // The package and class name together form an explicit target, so the intent goes only to
        // that activity.
        intent.setPackage("com.vallanix.service.log");
        intent.setClassName("com.vallanix.service.log", "com.vallanix.log.ui.MainActivity");
        mContext.startActivity(intent);

    }

    @Override
    public void writePoint(boolean state) {
        //TODO 没接口
    }

    @Override
    public boolean getWritePoint() {
        //TODO 没接口
        return false;
    }

    @Override
    public void writeShow(boolean state) {
        //TODO 没接口
    }

    @Override
    public boolean getWriteShow() {
        //TODO 没接口
        return false;
    }

    @Override
    public void registerChangedListener(IFactoryMainSettingsChangedListener listener) {
        // Only one listener is kept; registering another replaces the first.
        this.mIFactoryMainSettingsChangedListener = listener;
    }

    @Override
    public void unregisterChangedListener(IFactoryMainSettingsChangedListener listener) {
        // Clears the field whatever listener is passed in.
        this.mIFactoryMainSettingsChangedListener = null;

    }
}
