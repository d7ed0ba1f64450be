/*
 * Implements the auto-test dependency with no behaviour. The context is ignored and listener
 * registration does nothing. Every service query reports false, so callers see a service that is
 * neither connected nor alive.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.content.Context;

import com.vallanix.fpresenter.picture.interfaces.IAutoTest;
import com.vallanix.fpresenter.picture.listeners.IAutoTestDependListener;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

public class AutoTestDependImpl implements IAutoTest {
    public AutoTestDependImpl(Context context) {
    }

    /**
     * Listeners are not stored, so none is ever called back.
     */
    @Override
    public void registerAutoTestChangeListener(IAutoTestDependListener listener) {

    }

    @Override
    public void unRegisterAutoTestChangeListener(IAutoTestDependListener listener) {

    }

    public void bindService() {

    }

    public void connectServiceUseServiceManager() {

    }

    public boolean isConnected() {
        return false;
    }

    public boolean isAlive() {
        return false;
    }

    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }
}
