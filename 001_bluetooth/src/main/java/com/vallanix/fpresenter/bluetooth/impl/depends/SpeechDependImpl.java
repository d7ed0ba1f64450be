/*
 * Keeps two in-memory listener sets for the speech side: service-connection listeners and
 * voice-controller listeners, each added and removed only through the matching register and
 * unregister methods. Null listeners are ignored and registering a listener already present leaves
 * its set unchanged, since both are hash sets. The one-time registerFunctionEntry guard is the
 * only other state.
 */
package com.vallanix.fpresenter.bluetooth.impl.depends;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.ISpeechDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IVRControllerListener;
import com.vallanix.proxy.infrastructure.service.IVallanixServiceConnectionListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 语音服务连接类
 * <p>
 * 现在只管理了语音控制接口注册
 */
public class SpeechDependImpl implements ISpeechDependManager {

    private static final String TAG = SpeechDependImpl.class.getSimpleName();
    /**
     * Created in the constructor; the hash set relies on each listener's equals and hashCode, so
     * registering the same listener twice stores it once.
     */
    private Set<IVallanixServiceConnectionListener> mIVallanixServiceConnectionListeners;
    /**
     * Set by the first registerFunctionEntry call, so any later call only logs an error and
     * returns without changing anything.
     */
    private boolean mIsRegisterFunctionEntry;
    /**
     * Initialized at declaration; HashSet is not synchronized, so registering and unregistering
     * from several threads at once needs outside locking.
     */
    private Set<IVRControllerListener> IVRControllerDepandListeners = new HashSet<IVRControllerListener>();

    public SpeechDependImpl() {
        mIVallanixServiceConnectionListeners = new HashSet<>();
    }


    public void bindService() {
    }

    public void connectServiceUseServiceManager() {
    }

    private void registerFunctionEntry() {
        if (mIsRegisterFunctionEntry) {
            Trace.e(TAG, "----registerFunctionEntry() Error----");
            return;
        }
        mIsRegisterFunctionEntry = true;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    public boolean isAlive() {
        return false;
    }


    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        Trace.i(TAG, "registerServiceConnectionListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            mIVallanixServiceConnectionListeners.add(listener);
        }
        // Returns true even for a null listener that was not added, so the result does not tell
        // callers whether the set changed.
        return true;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        Trace.i(TAG, "unregisterServiceConnectionListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            mIVallanixServiceConnectionListeners.remove(listener);
        }
        return true;
    }


    @Override
    public void registerControllerListener(IVRControllerListener listener) {
        Trace.i(TAG, "registerControllerListener() called with: listener = [" + listener + "]");
        // The contains check skips listeners already present, and a null listener is dropped after
        // the log line.
        if (listener != null && !IVRControllerDepandListeners.contains(listener)) {
            IVRControllerDepandListeners.add(listener);
        }
    }

    @Override
    public void unRegisterControllerListener(IVRControllerListener listener) {
        Trace.i(TAG, "unRegisterControllerListener() called with: listener = [" + listener + "]");
        // Unregistering a listener that was never registered, or null, does nothing beyond the log
        // line.
        if (listener != null && IVRControllerDepandListeners.contains(listener)) {
            IVRControllerDepandListeners.remove(listener);
        }
    }

}
