/*
 * Connects the picture module to the source-switch manager under one fixed source ID string. The
 * constructor fetches the manager singleton and registers a binder callback whose SourceOff tells
 * every UI-finish listener to finish; sourceRelease does the same locally. sourceRequest asks the
 * manager to switch this source on as a UI source. The two notify methods report the UI appearing
 * or finishing to the manager before informing listeners.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.os.RemoteException;

import com.vallanix.fpresenter.picture.interfaces.ISource;
import com.vallanix.fpresenter.picture.listeners.IFSourceUIFinishListener;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;
import com.vallanix.proxy.infrastructure.sourcemng.ISourceActionCallBack;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SourceDependImpl implements ISource {

    /**
     * Holds at most one connection listener; registering replaces it, and unregistering clears it
     * whatever argument is passed.
     */
    private IVallanixServiceConnectionListener mVallanixServiceConnectionListener;

    /**
     * A copy-on-write set, so each notification loop, including the one in the binder callback,
     * iterates over a snapshot while listeners are added or removed.
     */
    private Set<IFSourceUIFinishListener> mIFSourceUIFinishListeners = new CopyOnWriteArraySet<>();
    private SrcMngSwitchManager mSrcMngSwitchManager = null;

    public SourceDependImpl(){
        mSrcMngSwitchManager = SrcMngSwitchManager.getInstance();

        // Each constructed instance calls registeAppCallBackFunc with its own callback under the
        // same source ID string.
        mSrcMngSwitchManager.registeAppCallBackFunc(new ISourceActionCallBack.Stub(){

            @Override
            public void SourceOff() throws RemoteException {
                //来自SourceMng的退出指令
                for(IFSourceUIFinishListener listener: mIFSourceUIFinishListeners){
                    listener.notifyUIFinish(null);
                }
            }
        }, "VALLANIX_SOURCE_USB_PHOTO");
    }

    @Override
    public void sourceRelease() {
        for(IFSourceUIFinishListener listener: mIFSourceUIFinishListeners){
            listener.notifyUIFinish(null);
        }
    }

    @Override
    public void sourceRequest() {
        // Enum ordinals, not enum values, go into SourceInfo, so reordering
        // AppConfigType.SourceSwitch or SourceType changes what is sent.
        mSrcMngSwitchManager.requestSwitchApp(new SourceInfo("VALLANIX_SOURCE_USB_PHOTO",AppConfigType.SourceSwitch.APP_ON.ordinal(),AppConfigType.SourceType.UI.ordinal()));
    }

    @Override
    public boolean isCurrentRunningSource() {
        // When no current UID is reported, this source is treated as the running one; otherwise
        // the UID must equal the source ID string exactly.
        if(null==mSrcMngSwitchManager.getCurrentUID()){
            return true;
        }
        return mSrcMngSwitchManager.getCurrentUID().equals("VALLANIX_SOURCE_USB_PHOTO");
    }

    public void bindService() {

    }

    public void connectServiceUseServiceManager() {

    }

    public boolean isConnected() {
        return mSrcMngSwitchManager.isServiceConnected();
    }

    public boolean isAlive() {
        return false;
    }

    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        mVallanixServiceConnectionListener = listener;
        return true;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        mVallanixServiceConnectionListener = null;
        return true;
    }

    @Override
    public boolean setSourceUIFinishListener(IFSourceUIFinishListener iFSourceUIFinishListener) {
        if(iFSourceUIFinishListener!=null){
            mIFSourceUIFinishListeners.add(iFSourceUIFinishListener);
        }
        return true;
    }

    @Override
    public boolean removeSourceUIFinishListener(IFSourceUIFinishListener iFSourceUIFinishListener) {
        if(iFSourceUIFinishListener!=null){
            mIFSourceUIFinishListeners.remove(iFSourceUIFinishListener);
        }
        return true;
    }

    @Override
    public void notifyCurrentUISource() {
        // The manager learns of the UI change, with the source ID and package-name strings, before
        // each listener gets notifyUISourceIn.
        SrcMngSwitchManager.getInstance().notifyServiceUIChange("VALLANIX_SOURCE_USB_PHOTO","com.vallanix.photo");
        for(IFSourceUIFinishListener listener: mIFSourceUIFinishListeners){
            listener.notifyUISourceIn();
        }
    }

    @Override
    public void notifyUISourceFinished() {
        // This mirrors notifyCurrentUISource: notifyAppFinished goes to the manager first, then
        // each listener gets notifyUISourceOut.
        SrcMngSwitchManager.getInstance().notifyAppFinished("VALLANIX_SOURCE_USB_PHOTO", "com.vallanix.photo");
        for(IFSourceUIFinishListener listener: mIFSourceUIFinishListeners){
            listener.notifyUISourceOut();
        }
    }

}
