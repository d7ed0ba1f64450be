/*
 * Turns two system sources into callbacks for the picture module: shared-data item 11, holding
 * driving and speed settings as JSON, and the system service's power status. The constructor wires
 * both feeds. Share-data updates are parsed into ShareInfoBean and sent to the parking listeners.
 * Power statuses are sent to the ACC listeners as on/off. getParkingState reads item 11 on demand
 * with the same rule. The register methods fill the two sets that those callbacks iterate. The
 * connection methods inherited from the interface do nothing and answer false.
 */
package com.vallanix.fpresenter.picture.impl.depends;

import android.content.Context;
import android.text.TextUtils;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.picture.impl.depends.bean.ShareInfoBean;
import com.vallanix.fpresenter.picture.interfaces.ISystem;
import com.vallanix.fpresenter.picture.listeners.IAccStatusDependListener;
import com.vallanix.fpresenter.picture.listeners.IParkingStatusDependListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;
import com.vallanix.proxy.service.IVallanixServiceConnectionListener;
import com.vallanix.proxy.system.systemservice.ISystemServiceCallback;
import com.vallanix.proxy.system.systemservice.SystemServiceConst;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能描述： [系统依赖包实现 ]
 */
public class SystemDependImpl implements ISystem {
    private static final String TAG = "Photo" + SystemDependImpl.class.getSimpleName();
    /**
     * Both listener sets are HashSets, so registering the same listener twice keeps a single entry
     * and one notification per event.
     */
    private Set<IParkingStatusDependListener> mParkingStatusDependListeners = new HashSet<IParkingStatusDependListener>();
    private Set<IAccStatusDependListener> mIAccStatusDependListeners = new HashSet<IAccStatusDependListener>();
    private ShareDataManager mShareDataManager;

    public SystemDependImpl(Context mContext) {
        mShareDataManager = ShareDataManager.getShareDataManager();
        //监听静态红线触发
        IShareDataListener mShareInfoListener = new IShareDataListener() {
            @Override
            public void notifyShareData(int id, String shareData) {
                // A null or empty payload is dropped before parsing, so listeners hear nothing for
                // it.
                if (!TextUtils.isEmpty(shareData)) {
                    Gson gson = new Gson() ;
                    // Gson fills fields whose names match the JSON keys exactly. Missing keys
                    // leave false or 0. A malformed string makes fromJson throw inside this
                    // callback.
                    ShareInfoBean shareInfoBean = gson.fromJson(shareData, ShareInfoBean.class);
                    if (null != shareInfoBean) {
                        boolean driving_watch_video_switch = shareInfoBean.isDriving_watch_video_switch();
                        boolean is_speeding = shareInfoBean.isIs_speeding() ;
                        // Notifies only while the video-while-driving switch is off. For example,
                        // {"driving_watch_video_switch":false,"is_speeding":true} gives every
                        // parking listener notifyParkingStatus(true). With the switch on, nothing
                        // is sent at all, not even false.
                        if (!driving_watch_video_switch) {
                            for (IParkingStatusDependListener listener : mParkingStatusDependListeners) {
                                listener.notifyParkingStatus(is_speeding);
                            }
                        }
                    }
                }
            }
        };
        // Id 11 must match the id read in getParkingState, or push and pull would disagree.
        mShareDataManager.registerShareDataListener(11,mShareInfoListener);
        // The power callback is registered only when the connect call returns true. Otherwise ACC
        // listeners are never notified from this class.
        if(SystemServiceManager.getInstance().conectsystemService()){
            SystemServiceManager.getInstance().registSystemServiceCallback(new ISystemServiceCallback() {
                @Override
                public void systemStatusNotify(byte status) {
                    Trace.d("FP:Receive:" + TAG,"systemStatusNotify"+status);
                    // Each enum value is cast to byte before comparison. Fake shutdown and power
                    // off both yield false, normal yields true, and any other status produces only
                    // the log line.
                    if(status == (byte) SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_FAKESHUT.getValue()){
                        Trace.d("FP:Receive:" + TAG,"notifyAccStatus(false)");
                        for (IAccStatusDependListener listener : mIAccStatusDependListeners) {
                            listener.notifyAccStatus(false);
                        }
                    }
                    if(status == (byte) SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_POWEROFF.getValue()){
                        Trace.d("FP:Receive:" + TAG,"notifyAccStatus(false)");
                        for (IAccStatusDependListener listener : mIAccStatusDependListeners) {
                            listener.notifyAccStatus(false);
                        }
                    }
                    if(status == (byte) SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_NORMAL.getValue()){
                        Trace.d("FP:Receive:" + TAG,"notifyAccStatus(true)");
                        for (IAccStatusDependListener listener : mIAccStatusDependListeners) {
                            listener.notifyAccStatus(true);
                        }
                    }
                }
            },(byte) SystemServiceConst.VALLANIX_SYSTEM_MODEL.SYS_MODLE_PICTURE.getValue());
        }
    }

    /**
     * Empty, as is connectServiceUseServiceManager: the constructor already does all the wiring.
     */
    @Override
    public void bindService() {

    }

    @Override
    public void connectServiceUseServiceManager() {

    }

    /**
     * Fixed false regardless of the real service state, like isAlive and the connection-listener
     * methods below.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    @Override
    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    @Override
    public void registerAccDepandListener(IAccStatusDependListener listener) {
        // Null listeners are ignored here and in the other three register and unregister methods.
        if (listener != null) {
            mIAccStatusDependListeners.add(listener);
        }
    }

    @Override
    public void unRegisterAccDepandListener(IAccStatusDependListener listener) {
        if (listener != null) {
            mIAccStatusDependListeners.remove(listener);
        }
    }

    @Override
    public void registerParkingDependListener(IParkingStatusDependListener listener) {
        Trace.i(TAG, "registerParkingDependListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            mParkingStatusDependListeners.add(listener);
        }
    }

    @Override
    public void unRegisterParkingDependListener(IParkingStatusDependListener listener) {
        Trace.i(TAG, "unRegisterParkingDependListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            mParkingStatusDependListeners.remove(listener);
        }
    }

    @Override
    public boolean getParkingState() {
        Trace.i(TAG, "getParkingState() called");
        //获取动态红线状态
        String shareData = mShareDataManager.getShareData(11);
        Gson gson = new Gson() ;
        ShareInfoBean shareInfoBean = gson.fromJson(shareData, ShareInfoBean.class) ;
        if (shareInfoBean != null) {
            boolean driving_watch_video_switch = shareInfoBean.isDriving_watch_video_switch();
            boolean is_speeding = shareInfoBean.isIs_speeding() ;
            // True only when the switch is off and the vehicle is speeding. For example, switch
            // false and speeding true gives true, while switch true gives false whatever the
            // speed. The non-short-circuit & gives the same result as && here.
            return  !driving_watch_video_switch & is_speeding;
        }
        return false;
    }
}
