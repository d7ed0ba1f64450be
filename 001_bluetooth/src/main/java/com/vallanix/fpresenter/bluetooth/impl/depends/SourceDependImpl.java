/*
 * Connects the Bluetooth module to the source manager and passes its focus and source events on to
 * listener sets. A BT audio request that is not a source action goes to a background handler
 * thread. That thread reads the focus list, requests focus only when BT audio does not already
 * hold it, and posts RUN_MSG or UPDATE_MSG to a main-looper handler, which calls every source
 * action listener. A focus gain or a granted request sets the focus flags and builds a media
 * session for media buttons; a loss or transient loss clears the flags and releases the session
 * and player. Separate ring focus, source-off callbacks and UI notifications feed their own
 * listener sets, and other methods query the focus list or ask the manager to open settings, EQ or
 * phone pages. The constructor must run first, since it takes the manager singletons and starts
 * the request thread.
 */
package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.vallanix.commontools.SourceConstantsDef;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.BluetoothFPContainer;
import com.vallanix.fpresenter.bluetooth.impl.receiver.MediaButtonReceiver;
import com.vallanix.fpresenter.bluetooth.interfaces.ISourceDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IAudioFocusChangedListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceActionListener;
import com.vallanix.fpresenter.bluetooth.listeners.ISourceUIFinishListener;
import com.vallanix.proxy.infrastructure.service.IVallanixServiceConnectionListener;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.AppConfigType;
import com.vallanix.proxy.infrastructure.sourcemng.Beans.SourceInfo;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngAudioSwitchManager;
import com.vallanix.proxy.infrastructure.sourcemng.Control.SrcMngSwitchManager;
import com.vallanix.proxy.infrastructure.sourcemng.ISourceActionCallBack;
import com.vallanix.proxy.infrastructure.sourcemng.Interface.IVallanixAudioFocusChange;
import com.vallanix.proxy.system.systemservice.SystemServiceConst;
import com.vallanix.proxy.system.systemservice.SystemServiceManager;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Desc: 和音源相关的依赖实现类
 */
public class SourceDependImpl implements ISourceDependManager {

    private static final String TAG = "SourceDependImpl_03.34.220826";
    /**
     * Compared with mLastUID on the request thread. Together with the BT phone tag, it sends a
     * granted request down the update path instead of the normal source run.
     */
    private static final String VALLANIX_SOURCE_TEMPORARY = "VALLANIX_SOURCE_TEMPORARY";
    /**
     * Source manager singleton, set in the constructor. It is used for focus-list queries, focus
     * checks, UI change and finish notices, and app switch requests.
     */
    private SrcMngSwitchManager mSrcMngSwitchManager = null;
    /**
     * Audio switch singleton that requests and abandons focus. The BT audio callback and the ring
     * callback are both registered through it.
     */
    private SrcMngAudioSwitchManager mSrcMngAudioSwitchManager = null;
    /**
     * Receives sourceActionRun and sourceActionUpdate from mMainHandler and from
     * requestBTPhoneSource. Being a set, each listener is held once.
     */
    private Set<ISourceActionListener> mSourceActionListeners = new HashSet<>();
    /**
     * Notified by mAudioFocusChange on every BT audio focus change, and never by the ring
     * callback.
     */
    private Set<IAudioFocusChangedListener> mSourceAudioChangeListeners = new HashSet<>();
    private Set<IAudioFocusChangedListener> mRingChangeListeners = new HashSet<>();
    /**
     * Told to finish their UI when the source manager turns BT phone or BT audio off, and by
     * releaseBTPhoneSource.
     */
    private Set<ISourceUIFinishListener> mSourceUIFinishListeners = new HashSet<>();
    /**
     * Head of the focus list captured at each BT audio gain and returned by getLastSource. It
     * holds the placeholder tag until the first gain.
     */
    private String mLastSource = "VALLANIX_SOURCE_NULL";

    /**
     * Overwritten on each isOnTod call, so it only reflects the most recent check.
     */
    private boolean isCurrentTod = false;
    /**
     * Keeps registerMediaButtonEvent from rebuilding the session on repeated gains. It is cleared
     * in unRegisterMediaButtonEvent. It is volatile because both the request thread and the focus
     * callbacks write it.
     */
    private volatile boolean isRegisterKeyEvent = false;
    private Context mContext;
    /**
     * What values for mMainHandler. RUN_MSG makes listeners run the BT audio source; UPDATE_MSG
     * makes them update it, with arg1 as SOURCE_ACTION.
     */
    private static final int RUN_MSG = 1;
    private static final int UPDATE_MSG = 2;
    /**
     * Runs on the "btaudio_request_audio_thread" looper created in the constructor, so focus
     * queries and requests stay off the caller thread.
     */
    private RequestAudioHandler mRequestAudioHandler;
    /**
     * Same value as RUN_MSG, but it goes to a different handler, so the two never meet in one
     * switch.
     */
    private static final int REQUEST_AUDIO = 1;
    /**
     * Set only by a transient loss. A gain, a full loss or a granted request clears it.
     */
    private boolean isBtAudioLossTransient = false;
    /**
     * Set by a gain or a granted request. Cleared by a loss, a transient loss or
     * releaseBTAudioSource.
     */
    private boolean isBtAudioHasFocus = false;
    /**
     * Created lazily when media buttons are registered. It is released and set to null on loss so
     * that the next gain builds a fresh one.
     */
    private MediaSession mMediaSession;
    private MediaPlayer mMediaPlayer;
    /**
     * Built once with the first state passed to setPlaybackState and reused after that.
     */
    private PlaybackState mPlaybackState;
    /**
     * Checked against the BT phone and temporary tags when a request is granted, then reset to
     * null on most request paths.
     */
    private String mLastUID;
    /**
     * 根据申请结果,是否需要再次申请
     **/
    private final boolean isNeedReqAudioFoucsAgain = false;

    /**
     * Passed both to requestVallanixAudioFocus and to abandonVallanixAudioFocus. The same instance
     * identifies this requester to the audio switch manager.
     */
    private IVallanixAudioFocusChange mAudioFocusChange = new IVallanixAudioFocusChange() {
        @Override
        public void onVallanixAudioOnGain() {
            // Read before the listeners run, so a listener that calls getLastSource sees the
            // focus-list head at gain time. It is "" when the list is null or empty.
            mLastSource = getCurrentSource();
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioOnGain() mLastSource=" + mLastSource);
            isBtAudioLossTransient = false;
            isBtAudioHasFocus = true;
            // Registered before the listeners are told, so the media button session is active
            // while they handle the gain.
            registerMediaButtonEvent();
            for (IAudioFocusChangedListener listener : mSourceAudioChangeListeners) {
                listener.onGain();
            }
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioOnGain() end");
        }

        @Override
        public void onVallanixAudioOnLoss() {
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioOnLoss() start");
            isBtAudioLossTransient = false;
            isBtAudioHasFocus = false;
            for (IAudioFocusChangedListener listener : mSourceAudioChangeListeners) {
                listener.onLoss();
            }
            // The session is torn down only after the listeners have heard of the loss.
            unRegisterMediaButtonEvent();
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioOnLoss() end");
        }

        @Override
        public void onVallanixAudioLossTransient() {
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioLossTransient() start");
            // Lets isBtAudioLossTransient tell a temporary loss apart from a permanent one.
            isBtAudioLossTransient = true;
            isBtAudioHasFocus = false;
            for (IAudioFocusChangedListener listener : mSourceAudioChangeListeners) {
                listener.onLossTransient();
            }
            unRegisterMediaButtonEvent();
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioLossTransient() end");
        }

        @Override
        public void onVallanixAudioLossTransientCanDuck() {
            // Ducking changes neither flag and leaves the media session in place; only the
            // listeners are told.
            Trace.i(TAG, "AudioFocusChange.onVallanixAudioLossTransientCanDuck()");
            for (IAudioFocusChangedListener listener : mSourceAudioChangeListeners) {
                listener.onLossTransientCanDuck();
            }
        }
    };

    /**
     * 音源关闭时通知各监听者结束对应的应用界面
     */
    ISourceActionCallBack mBtPhoneSourceActionCallBack = new ISourceActionCallBack() {
        @Override
        public IBinder asBinder() {
            // A local object with no binder. The source manager calls it directly.
            return null;
        }

        //音源关闭，结束应用界面
        @Override
        public void SourceOff() throws RemoteException {
            Trace.i(TAG, "----SourceOff(BTPHONE)----");
            for (ISourceUIFinishListener listener : mSourceUIFinishListeners) {
                // A new Bundle per listener, so changes one listener makes to its bundle do not
                // reach the others.
                Bundle mbundle = new Bundle();
                mbundle.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE.ordinal());
                listener.notifyUIFinish(mbundle);
            }
        }
    };
    ISourceActionCallBack mBtAudioSourceActionCallBack = new ISourceActionCallBack() {
        @Override
        public IBinder asBinder() {
            return null;
        }

        //音源关闭，结束应用界面
        @Override
        public void SourceOff() throws RemoteException {
            Trace.i(TAG, "----SourceOff(BTAUDIO)----");
            for (ISourceUIFinishListener listener : mSourceUIFinishListeners) {
                Bundle mbundle = new Bundle();
                mbundle.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO.ordinal());
                listener.notifyUIFinish(mbundle);
            }
        }
    };


    /**
     * Must run before any request. It fetches both singletons, registers the source-off callbacks
     * if the manager is connected, and starts the request thread.
     */
    public SourceDependImpl(Context context) {
        Trace.i(TAG, "----SourceDependImpl()----");
        mContext = context;
        isBtAudioLossTransient = false;
        mSrcMngSwitchManager = SrcMngSwitchManager.getInstance();
        mSrcMngAudioSwitchManager = SrcMngAudioSwitchManager.getInstance();
        // When the service is not connected, only an error is logged, and the two source-off
        // callbacks are not registered.
        if (mSrcMngSwitchManager.isServiceConnected()) {
            registeSourceAction();
        } else {
            Trace.e(TAG, "Connect SrcMngSwitchManager failed!");
        }
        // The thread is started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        HandlerThread mRequestAudioThread = new HandlerThread("btaudio_request_audio_thread");
        mRequestAudioThread.start();
        mRequestAudioHandler = new RequestAudioHandler(mRequestAudioThread.getLooper());
    }

    private void registeSourceAction() {
        //所有的音源接口请在此注册
        mSrcMngSwitchManager.registeAppCallBackFunc(mBtPhoneSourceActionCallBack, "VALLANIX_SOURCE_BT_PHONE");
        mSrcMngSwitchManager.registeAppCallBackFunc(mBtAudioSourceActionCallBack, "VALLANIX_SOURCE_BT_AUDIO");
    }

    /**
     * No-op. The managers come from singletons fetched in the constructor.
     */
    public void bindService() {
    }

    public void connectServiceUseServiceManager() {
    }

    /**
     * 是否连接了音源服务
     */
    @Override
    public boolean isConnected() {
        //本地代理，直接返回成功
        return true;
    }

    /**
     * True once the constructor has assigned the singleton. The service connection itself is not
     * checked.
     */
    public boolean isAlive() {
        //音源是否加载成功
        return (null != mSrcMngSwitchManager);
    }

    /**
     * 音源没有提供connect回调，直接返回false
     */
    public boolean registerServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        // Returns false and keeps no reference, so the listener never gets a connection event.
        return false;
    }

    public boolean unregisterServiceConnectionListener(IVallanixServiceConnectionListener listener) {
        return false;
    }

    /**
     * 蓝牙增加音源面能力注册
     *
     * @param listener
     */
    @Override
    public void registerSourceActionListener(ISourceActionListener listener) {
        // A null listener is ignored, and a listener that is already registered is kept only once.
        Trace.i(TAG, "registerSourceActionListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (!mSourceActionListeners.contains(listener)) {
                mSourceActionListeners.add(listener);
            }
        }
    }

    @Override
    public void registerSourceUIFinishListener(ISourceUIFinishListener listener) {
        Trace.i(TAG, "registerSourceUIFinishListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (!mSourceUIFinishListeners.contains(listener)) {
                mSourceUIFinishListeners.add(listener);
            }
        }
    }

    @Override
    public void registerAudioFocusChangeListener(IAudioFocusChangedListener listener) {
        Trace.i(TAG, "registerAudioFocusChangeListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (!mSourceAudioChangeListeners.contains(listener)) {
                mSourceAudioChangeListeners.add(listener);
            }
        }
    }

    @Override
    public void registerRingFocusChangeListener(IAudioFocusChangedListener listener) {
        // Ring listeners are kept apart from the BT audio set, so only mRingFocusChange reaches
        // them.
        Trace.i(TAG, "registerAudioFocusChangeListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (!mRingChangeListeners.contains(listener)) {
                mRingChangeListeners.add(listener);
            }
        }
    }

    /**
     * 解注册音源能力面
     *
     * @param listener
     */
    @Override
    public void unRegisterSourceActionListener(ISourceActionListener listener) {
        // Removing a null or unregistered listener does nothing.
        Trace.i(TAG, "unRegisterSourceActionListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (mSourceActionListeners.contains(listener)) {
                mSourceActionListeners.remove(listener);
            }
        }
    }

    @Override
    public void unRegisterSourceUIFinishListener(ISourceUIFinishListener listener) {
        Trace.i(TAG, "unRegisterSourceUIFinishListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (mSourceUIFinishListeners.contains(listener)) {
                mSourceUIFinishListeners.remove(listener);
            }
        }
    }

    @Override
    public void unRegisterAudioFocusChangeListener(IAudioFocusChangedListener listener) {
        Trace.i(TAG, "unRegisterAudioFocusChangeListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (mSourceAudioChangeListeners.contains(listener)) {
                mSourceAudioChangeListeners.remove(listener);
            }
        }
    }

    @Override
    public void unRegisterRingFocusChangeListener(IAudioFocusChangedListener listener) {
        Trace.i(TAG, "unRegisterAudioFocusChangeListener() called with: listener = [" + listener + "]");
        if (listener != null) {
            if (mRingChangeListeners.contains(listener)) {
                mRingChangeListeners.remove(listener);
            }
        }
    }

    /**
     * 释放蓝牙音频(A2DP)焦点
     */
    @Override
    public void releaseBTAudioSource() {
        Trace.i(TAG, "----releaseBTAudioSource() isOnBtAudio = " + isCurrentSourceOnBTAudio() + " ; isBtAudioLossTransient = " + isBtAudioLossTransient());
        // The focus that requestBTAudioSource took from the source manager is given back;
        // abandoning brings no loss callback, so the flag is cleared here.
        mSrcMngAudioSwitchManager.abandonVallanixAudioFocus(mAudioFocusChange);
        isBtAudioHasFocus = false;
        try {
            // The BT library's A2DP focus is abandoned too. Any exception is swallowed, so the
            // caller gets no failure signal.
            boolean result = NforeBtBaseJar.abandonA2dpFocus();
            Trace.i(TAG, "----releaseBTAudioSource() result = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only REQUEST_AUDIO on the request thread. Messages with any other what are ignored.
     */
    private class RequestAudioHandler extends Handler {
        public RequestAudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REQUEST_AUDIO:
                    Trace.d(TAG, "RequestAudioHandler() called with: msg = [" + msg + "]");
                    // The focus list is read when the message is handled, not when it is posted,
                    // so it reflects any changes made in between.
                    List<String> curSource = mSrcMngSwitchManager.getCurrentAudioFocus();
                    // Unboxes the Boolean that requestBTAudioSource posted. A message whose obj is
                    // null would throw NullPointerException here.
                    boolean isSouceAction = (boolean) msg.obj;
                    Trace.i(TAG, "----requestBTAudioSource(2) curSource=" + curSource + " ; mLastUID=" + mLastUID);
                    if (curSource != null) {
                        // This early return also skips the mLastUID reset at the end.
                        if (curSource.contains("VALLANIX_SOURCE_CLOCK")
                                || curSource.contains("VALLANIX_SOURCE_FAKESHUT")) {
                            //处于TOD或ACC OFF状态时不申请焦点，避免切回蓝牙音乐
                            Trace.e(TAG, "----requestBTAudioSource(3) Current Is On Tod Or Acc Off Can Not Request Focus----");
                            return;
                        }
                    }
                    // Head of the focus list, or "" when the list is null or empty; the branches
                    // below compare against it.
                    String lastSource = "";
                    if (curSource != null && curSource.size() > 0) {
                        lastSource = curSource.get(0);
                    }
                    boolean flag;
                    // isCurrentSourceOnBTAudio checks list membership and then falls back to
                    // hasAudioFocus, so either one marks BT audio as already held.
                    if (isCurrentSourceOnBTAudio()) {
                        //已经持有焦点时不再重复申请，只走后续的切源流程
                        flag = true;
                        Trace.w(TAG, "----requestBTAudioSource(7) Already On Bt Audio Focus flag=" + flag);
                    } else {
                        // Only a return of 1 counts as granted. Any other value leaves both flags
                        // and the media session unchanged and goes straight to the mLastUID reset.
                        int ret = mSrcMngAudioSwitchManager.requestVallanixAudioFocus(3, 2,
                                "VALLANIX_SOURCE_BT_AUDIO", mAudioFocusChange, mContext);
                        Trace.i(TAG, "----requestBTAudioSource() requestVallanixAudioFocus ret =" + ret);
                        flag = (ret == 1);
                    }
                    Trace.i(TAG, "----requestBTAudioSource(4) requestVallanixAudioFocus flag=" + flag
                            + " ; isSouceAction=" + isSouceAction + " ; lastSource=" + lastSource + " ; isBtAudioHasFocus=" + isBtAudioHasFocus);
                    // Sets the same flags and media-button registration as onVallanixAudioOnGain, so
                    // the state is correct even if the gain callback does not fire for a direct
                    // grant.
                    if (flag) {
                        isBtAudioLossTransient = false;
                        isBtAudioHasFocus = true;
                        Trace.i(TAG, "----requestBTAudioSource(5) isBtAudioHasFocus = " + isBtAudioHasFocus);
                        registerMediaButtonEvent();
                        // Example: mLastUID is the temporary tag and lastSource is
                        // "VALLANIX_SOURCE_BT_AUDIO". BT audio is on top, so the inner check fails
                        // and the update carries 0.
                        if ("VALLANIX_SOURCE_BT_PHONE".equals(lastSource) || "VALLANIX_SOURCE_BT_PHONE".equals(mLastUID) || VALLANIX_SOURCE_TEMPORARY.equals(mLastUID)) {
                            // arg1 becomes 2 when mLastUID is the BT phone tag, or when it is the
                            // temporary tag and BT audio is not on top of the focus list.
                            // Otherwise it becomes 0. For example, with lastSource
                            // "VALLANIX_SOURCE_BT_PHONE" and mLastUID null, the update carries 0.
                            if ("VALLANIX_SOURCE_BT_PHONE".equals(mLastUID) || (!"VALLANIX_SOURCE_BT_AUDIO".equals(lastSource) && VALLANIX_SOURCE_TEMPORARY.equals(mLastUID))) {
                                mMainHandler.obtainMessage(UPDATE_MSG, 2, 0).sendToTarget();
                            } else {
                                mMainHandler.obtainMessage(UPDATE_MSG, 0, 0).sendToTarget();
                            }
                            Trace.e(TAG, "----requestBTAudioSource(7) No Need To Handler mLastUID=" + mLastUID);
                        } else {
                            //普通申请音频焦点操作
                            Trace.e(TAG, "----requestBTAudioSource(6) lastSource=" + lastSource);
                            // Example: lastSource "VALLANIX_SOURCE_VR" with isSouceAction false
                            // posts UPDATE_MSG with arg1 0. This return and the one below leave
                            // mLastUID as it was.
                            if ("VALLANIX_SOURCE_VR".equals(lastSource)) {
                                mMainHandler.obtainMessage(UPDATE_MSG, isSouceAction ? 1 : 0, 0).sendToTarget();
                                return;
                            } else if ("VALLANIX_SOURCE_BT_AUDIO".equals(lastSource)) {
                                mMainHandler.obtainMessage(UPDATE_MSG, isSouceAction ? 1 : 0, 0).sendToTarget();
                                return;
                            } else {
                                // Any other head source, including "" for an empty list, leads to
                                // a full RUN_MSG source run.
                                mMainHandler.obtainMessage(RUN_MSG).sendToTarget();
                            }
                        }
                    }
                    // Reached after a denied request, after the phone or temporary branch, or
                    // after the RUN_MSG branch.
                    mLastUID = null;
                    break;
            }
        }
    }

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whether the message
     * comes from the request thread or from a caller.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RUN_MSG:
                    Trace.i(TAG, "----sourceActionRun(BTAUDIO) 1----");
                    // Locks the listener set while iterating over it. Each listener gets its own
                    // Bundle carrying the BT audio source id.
                    synchronized (mSourceActionListeners) {
                        for (ISourceActionListener listener : mSourceActionListeners) {
                            Bundle bd = new Bundle();
                            bd.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO.ordinal());
                            listener.sourceActionRun(bd);
                            Trace.i(TAG, "----sourceActionRun(BTAUDIO) 2----");
                        }
                    }
                    break;
                case UPDATE_MSG:
                    Trace.i(TAG, "----sourceActionUpdate(BTAUDIO) 1----");
                    synchronized (mSourceActionListeners) {
                        for (ISourceActionListener listener : mSourceActionListeners) {
                            Bundle bd = new Bundle();
                            bd.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTAUDIO.ordinal());
                            // arg1 is passed on as SOURCE_ACTION. The source-action path sends 1;
                            // the request thread sends 0 or 2.
                            bd.putInt("SOURCE_ACTION", msg.arg1);
                            listener.sourceActionUpdate(bd);
                            Trace.i(TAG, "----sourceActionUpdate(BTAUDIO) 2----");
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void requestBTAudioSource(boolean isSouceAction) {
        Trace.i(TAG, "----requestBTAudioSource(1)----isOnTod=" + isOnTod() + " ; isSouceAction=" + isSouceAction);
        if (isSouceAction) {
            // Example: isSouceAction true, VR in the focus list, and
            // isA2dpPauseBeforeAudioLossTransient true gives UPDATE_MSG with arg1 1. With that
            // flag false, it gives RUN_MSG.
            if (isCurrentSourceOnBTAudio() || (isCurrentSourceOnVR() && isA2dpPauseBeforeAudioLossTransient())) {
                Trace.w(TAG, "----requestBTAudioSource(2) Already On Bt Audio Focus");
                mMainHandler.obtainMessage(UPDATE_MSG, 1, 0).sendToTarget();
            } else {
                mMainHandler.obtainMessage(RUN_MSG).sendToTarget();
            }
        } else {
            // A request that is not a source action asks for the audio focus on the request thread.
            Trace.w(TAG, "----requestBTAudioSource(3)----");
            // isSouceAction is false on this path. So when the head is VR or BT audio, the request
            // thread's branches send arg1 0.
            mRequestAudioHandler.obtainMessage(REQUEST_AUDIO, isSouceAction).sendToTarget();
        }
    }

    private boolean isOnTod() {
        // True only when the system status equals the POWEROFF ordinal. The result is also stored
        // in isCurrentTod.
        isCurrentTod = SystemServiceManager.getInstance().getSystemStatus() == SystemServiceConst.VALLANIX_SYSTEM_STATUS.SYS_STATUS_POWEROFF.ordinal();
        return isCurrentTod;
    }

    /**
     * 返回BTAUDIO UI
     */
    @Override
    public void resumeBTAudioUISource() {
        Trace.i(TAG, "----resumeBTAudioUISource() mLastUID=" + mLastUID);
        // Tells the source manager that the BT audio UI of this package is now in front.
        mSrcMngSwitchManager.notifyServiceUIChange("VALLANIX_SOURCE_BT_AUDIO", mContext.getPackageName());
    }

    /**
     * 通知BTAUDIO UI已退出
     */
    @Override
    public void pauseBTAudioUISource() {
        Trace.i(TAG, "----pauseBTAudioUISource()----");
        // Tells the source manager that this package's BT audio UI has finished.
        mSrcMngSwitchManager.notifyAppFinished("VALLANIX_SOURCE_BT_AUDIO", mContext.getPackageName());
    }

    @Override
    public void releaseBTPhoneSource() {
        // Listeners are told to finish the phone UI only while BT phone holds focus; otherwise
        // nothing happens.
        boolean isOnPhone = isCurrentSourceOnBTPHone();
        Trace.i(TAG, "----releaseBTPhoneSource()----isCurrentSourceOnBTPHone=" + isOnPhone);
        if (isOnPhone) {
            //结束通话应用的UI
            for (ISourceUIFinishListener listener : mSourceUIFinishListeners) {
                Bundle bd = new Bundle();
                bd.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE.ordinal());
                listener.notifyUIFinish(bd);
            }
        }
    }

    /**
     * 请求BTPhone源，通知各能力面执行BTPhone的sourceActionRun
     */
    @Override
    public void requestBTPhoneSource() {
        Trace.i(TAG, "----requestBTPhoneSource() isCurrentSourceOnBTPHone=" + isCurrentSourceOnBTPHone());
        // Runs synchronously on the caller's thread, unlike the BT audio run posted through
        // mMainHandler. No focus is requested here.
        synchronized (mSourceActionListeners) {
            for (ISourceActionListener listener : mSourceActionListeners) {
                Bundle bd = new Bundle();
                bd.putInt("SOURCE_ID", SourceConstantsDef.MEDIA_SOURCE_ID.BTPHONE.ordinal());
                listener.sourceActionRun(bd);
            }
        }
    }

    @Override
    public void resumeBTPhoneUISource() {
        Trace.i(TAG, "----resumeBTPhoneUISource()----");
        mSrcMngSwitchManager.notifyServiceUIChange("VALLANIX_SOURCE_BT_PHONE", mContext.getPackageName());
    }

    @Override
    public void pauseBTPhoneUISource() {

    }

    @Override
    public void resumeBTSettingUISource() {
        Trace.i(TAG, "----resumeBTSettingUISource()----");
        mSrcMngSwitchManager.notifyServiceUIChange("VALLANIX_SOURCE_BT_SETTING", mContext.getPackageName());
    }

    @Override
    public void pauseBTSettingUISource() {
        Trace.i(TAG, "----pauseBTSettingUISource()----");
        mSrcMngSwitchManager.notifyAppFinished("VALLANIX_SOURCE_BT_SETTING", mContext.getPackageName());
    }

    /**
     * 判断当前是不是蓝牙音频源
     *
     * @return
     */
    @Override
    public boolean isCurrentSourceOnBTAudio() {
        // The focus list is checked first. If it does not name BT audio, hasAudioFocus returning 1
        // still gives true.
        List<String> mSources = mSrcMngSwitchManager.getCurrentAudioFocus();
        if (mSources != null && mSources.size() > 0) {
            //If contain VALLANIX_SOURCE_BT_AUDIO,return true.
            if (mSources.contains("VALLANIX_SOURCE_BT_AUDIO")) {
                return true;
            }
        }
        return (mSrcMngSwitchManager.hasAudioFocus("VALLANIX_SOURCE_BT_AUDIO") == 1);
    }

    private boolean isCurrentSourceOnVR() {
        List<String> mSources = mSrcMngSwitchManager.getCurrentAudioFocus();
        if (mSources != null && mSources.size() > 0) {
            // The joined string is built only for the log line.
            String sourceList = "";
            for (String s : mSources) {
                sourceList = sourceList + s + " ";
            }
            Trace.i(TAG, "----isCurrentSourceOnVR() sourceList=" + sourceList);
            //If contain VALLANIX_SOURCE_VR or TAG_com_tencent_wecarspeech,return true.
            if (mSources.contains("VALLANIX_SOURCE_VR") || mSources.contains("TAG_com_tencent_wecarspeech")) {
                return true;
            }
        }
        return (mSrcMngSwitchManager.hasAudioFocus("VALLANIX_SOURCE_VR") == 1) || (mSrcMngSwitchManager.hasAudioFocus("TAG_com_tencent_wecarspeech") == 1);
    }

    private boolean isA2dpPauseBeforeAudioLossTransient() {
        // Delegates to the Bluetooth depend reached through the container singleton.
        return BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().isA2dpPauseBeforeAudioLossTransient();
    }

    /**
     * 判断当前是不是蓝牙通话源
     *
     * @return
     */
    @Override
    public boolean isCurrentSourceOnBTPHone() {
        Trace.i(TAG, "----isCurrentSourceOnBTPHone() ret=" + mSrcMngSwitchManager.hasAudioFocus("VALLANIX_SOURCE_BT_PHONE"));
        // Only a return of exactly 1 counts as holding phone focus.
        return (mSrcMngSwitchManager.hasAudioFocus("VALLANIX_SOURCE_BT_PHONE") == 1);
    }


    @Override
    public boolean isCurrentUsbPhotoUI() {
        Trace.i(TAG, "----isCurrentUsbPhotoUI() getCurrentUID=" + mSrcMngSwitchManager.getCurrentUID());
        // Calls equals on the constant, so a null UID gives false instead of throwing.
        return "VALLANIX_SOURCE_USB_PHOTO".equals(mSrcMngSwitchManager.getCurrentUID());
    }

    @Override
    public boolean isCurrentCarbitUI() {
        Trace.i(TAG, "----isCurrentCarbitUI() getCurrentUID=" + mSrcMngSwitchManager.getCurrentUID());
        return "VALLANIX_SOURCE_CARBIT".equals(mSrcMngSwitchManager.getCurrentUID());
    }

    @Override
    public String getCurrentUID() {
        Trace.i(TAG, "----getCurrentUID()----");
        // Returns "" when the manager was never obtained.
        if (mSrcMngSwitchManager != null) {
            return mSrcMngSwitchManager.getCurrentUID();
        }
        return "";
    }

    @Override
    public boolean isBtAudioLossTransient() {
        Trace.i(TAG, "----isBtAudioLossTransient() isBtAudioLossTransient=" + isBtAudioLossTransient);
        // Returns the cached flag set by the focus callbacks and request thread, without asking
        // the manager.
        return isBtAudioLossTransient;
    }

    @Override
    public boolean isBTAudioHasFocus() {
        Trace.i(TAG, "----isBTAudioHasFocus() isBtAudioHasFocus=" + isBtAudioHasFocus);
        // Cached value; it can differ from isCurrentSourceOnBTAudio, which asks the manager.
        return isBtAudioHasFocus;
    }

    @Override
    public String getCurrentSource() {
        // The head of the focus list is treated as the current source; it is "" when the list is
        // null or empty.
        List<String> sources = mSrcMngSwitchManager.getCurrentAudioFocus();
        String curSource = "";
        if (sources != null && sources.size() > 0) {
            curSource = sources.get(0);
        }
        Trace.i(TAG, "----getCurrentSource() curSource=" + curSource);
        return curSource;
    }

    @Override
    public String getLastSource() {
        Trace.i(TAG, "----getLastSource()----");
        return mLastSource;
    }

    /**
     * 启动EQ应用
     */
    @Override
    public void startEQ() {
        // The pageType value picks the page inside the settings source, which opens as an APP_ON
        // UI source.
        Trace.i(TAG, "----startEQ()----");
        Map<String, String> map = new HashMap<>();
        map.put("pageType", "soundEq");
        mSrcMngSwitchManager.requestSwitchApp(
                new SourceInfo(
                        "VALLANIX_SOURCE_SETTING",
                        map,
                        AppConfigType.SourceSwitch.APP_ON.getValue(),
                        AppConfigType.SourceType.UI.getValue()));
    }

    /**
     * 启动蓝牙设置页面
     */
    @Override
    public void startBTSetting() {
        Trace.i(TAG, "----startBTSetting()----");
        Map<String, String> map = new HashMap<>();
        map.put("pageType", "btSettings");
        mSrcMngSwitchManager.requestSwitchApp(
                new SourceInfo(
                        "VALLANIX_SOURCE_SETTING",
                        map,
                        AppConfigType.SourceSwitch.APP_ON.getValue(),
                        AppConfigType.SourceType.UI.getValue()));
    }

    /**
     * 启动拨号页面
     */
    @Override
    public void startBTUIPhone() {
        Trace.i(TAG, "----startBTUIPhone()----");
        Map<String, String> map = new HashMap<>();
        // The phone source uses the UI_AUDIO type, whereas the settings pages use UI.
        map.put("pageType", "dialPad");
        mSrcMngSwitchManager.requestSwitchApp(
                new SourceInfo(
                        "VALLANIX_SOURCE_BT_PHONE",
                        map
                        , AppConfigType.SourceSwitch.APP_ON.getValue()
                        , AppConfigType.SourceType.UI_AUDIO.getValue()));
    }

    /**
     * 通过包名和ACTION启动蓝牙电话界面
     */
    @Override
    public void startBTPhone() {
        Trace.i(TAG, "----startBTPhone()----");
        // Starts an activity of this package through its own action, without going through the
        // source manager.
        startAppWithPkgAndAction(mContext.getPackageName(), "com.vallanix.bluetooth.action.BT_PHONE");
    }

    @Override
    public void startEQ(Map<String, String> map) {
        Trace.i(TAG, "----startEQ() map=" + map);
        // A null map falls back to the default soundEq page. A non-null map is passed on as it is.
        if (map == null) {
            startEQ();
        } else {
            mSrcMngSwitchManager.requestSwitchApp(
                    new SourceInfo(
                            "VALLANIX_SOURCE_SETTING",
                            map,
                            AppConfigType.SourceSwitch.APP_ON.getValue(),
                            AppConfigType.SourceType.UI.getValue()));
        }
    }

    @Override
    public void startBTSetting(Map<String, String> map) {
        Trace.i(TAG, "----startBTSetting() map=" + map);
        if (map == null) {
            startBTSetting();
        } else {
            mSrcMngSwitchManager.requestSwitchApp(
                    new SourceInfo(
                            "VALLANIX_SOURCE_SETTING",
                            map,
                            AppConfigType.SourceSwitch.APP_ON.getValue(),
                            AppConfigType.SourceType.UI.getValue()));
        }
    }

    @Override
    public void startBTUIPhone(Map<String, String> map) {
        Trace.i(TAG, "----startBTUIPhone() map=" + map);
        if (map == null) {
            startBTUIPhone();
        } else {
            mSrcMngSwitchManager.requestSwitchApp(
                    new SourceInfo("VALLANIX_SOURCE_BT_PHONE",
                            map, AppConfigType.SourceSwitch.APP_ON.getValue(), AppConfigType.SourceType.UI_AUDIO.getValue()));
        }
    }

    /**
     * 通过包名和ACTION启动一个APP
     */
    private void startAppWithPkgAndAction(String packageName, String action) {
        Trace.i(TAG, "----startAppWithPkgAndAction() packageName=" + packageName + " ; action=" + action);
        // Steps: confirm the package exists, find the activities in it that match the action with
        // the DEFAULT category, then start the first match by explicit component.
        PackageInfo packageinfo = null;
        try {
            packageinfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package is logged and stops here, so nothing is launched.
        if (packageinfo == null) {
            Trace.e(TAG, "----startApplicationWithPackageName(Error)----");
            return;
        }
        Intent resolveIntent = new Intent(action);
        resolveIntent.addCategory("android.intent.category.DEFAULT");
        // Limiting the query to the package means a match can come only from it.
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = mContext.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        if (resolveinfoList != null && resolveinfoList.size() > 0) {
            ResolveInfo resolveinfo = resolveinfoList.get(0);
            if (resolveinfo != null) {
                String pkgName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Trace.i(TAG, "----startAppWithPkgAndAction() pkgName=" + pkgName + " ; className=" + className);
                Intent intent2 = new Intent();
                // NEW_TASK is needed when mContext is not an Activity, for example an application
                // or service context.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pairs the packageName argument with the resolved class name to form an explicit
                // component.
                ComponentName cn = new ComponentName(packageName, className);
                intent2.setComponent(cn);
                mContext.startActivity(intent2);
            } else {
                Trace.e(TAG, "----startAppWithPkgAndAction() resolveinfo=null----");
            }
        } else {
            Trace.e(TAG, "----startAppWithPkgAndAction() resolveinfoList=null----");
        }
    }


    @Override
    public boolean requestRingAudioFocus() {
        Trace.i(TAG, "----requestRingAudioFocus()----");
        // Uses the BT setting tag and its own callback, so ring focus is tracked apart from BT
        // audio. Example: ret 0 while "VALLANIX_SOURCE_BT_SETTING" heads the list still returns
        // true.
        int ret = mSrcMngAudioSwitchManager.requestVallanixAudioFocus(3, 2, "VALLANIX_SOURCE_BT_SETTING", mRingFocusChange, mContext);
        Trace.i(TAG, "----requestRingAudioFocus() ret=" + ret);
        boolean flag = (ret == 1);
        if (flag) {
            return true;
        } else {
            String curSource = getCurrentSource();
            Trace.i(TAG, "----requestRingAudioFocus() curSource=" + curSource);
            if ("VALLANIX_SOURCE_BT_SETTING".equals(curSource)) {
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public boolean abandonRingAudioFocus() {
        Trace.i(TAG, "abandonRingAudioFocus");
        // True only when the abandon call returns 1.
        return mSrcMngAudioSwitchManager.abandonVallanixAudioFocus(mRingFocusChange) == 1;
    }

    /**
     * Only passes events on to the ring listeners. The BT audio flags and the media session are
     * left untouched.
     */
    private IVallanixAudioFocusChange mRingFocusChange = new IVallanixAudioFocusChange() {
        @Override
        public void onVallanixAudioOnGain() {
            Trace.i(TAG, "RingFocusChange.onVallanixAudioOnGain()");
            for (IAudioFocusChangedListener listener : mRingChangeListeners) {
                listener.onGain();
            }
        }

        @Override
        public void onVallanixAudioOnLoss() {
            Trace.i(TAG, "RingFocusChange.onVallanixAudioOnLoss()");
            for (IAudioFocusChangedListener listener : mRingChangeListeners) {
                listener.onLoss();
            }
        }

        @Override
        public void onVallanixAudioLossTransient() {
            Trace.i(TAG, "RingFocusChange.onVallanixAudioLossTransient()");
            for (IAudioFocusChangedListener listener : mRingChangeListeners) {
                listener.onLossTransient();
            }
        }

        @Override
        public void onVallanixAudioLossTransientCanDuck() {
            Trace.i(TAG, "RingFocusChange.onVallanixAudioLossTransientCanDuck()");
            for (IAudioFocusChangedListener listener : mRingChangeListeners) {
                listener.onLossTransientCanDuck();
            }
        }
    };

    /**
     * 注册多媒体按键事件
     */
    private void registerMediaButtonEvent() {
        Trace.i(TAG, "----registerMediaButtonEvent() isRegisterKeyEvent=" + isRegisterKeyEvent);
        try {
            // The flag is set before the session is built. If building throws, the exception is
            // printed and the flag stays true, so later calls skip setup until
            // unRegisterMediaButtonEvent clears it.
            if (!isRegisterKeyEvent) {
                isRegisterKeyEvent = true;
                setMediaButtonEvent(new MediaSessionCallback());
                // 3 is PlaybackState.STATE_PLAYING in Android's media API.
                setPlaybackState(3);
                Trace.i(TAG, "----registerMediaButtonEvent(6) setMediaButtonReceiver----");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when no session exists. With a session already present, the given callback is not
     * applied.
     */
    private void setMediaButtonEvent(MediaSession.Callback callback) {
        Trace.i(TAG, "----setMediaButtonEvent(1)----");
        if (mMediaSession == null) {
            Trace.i(TAG, "----setMediaButtonEvent(2)----");
            mMediaSession = getMediaSession();
            // These flags let the session receive media button and transport control events. The
            // action-only state set below is replaced by setPlaybackState right after.
            mMediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(
                    PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_PLAY_PAUSE);
            mMediaSession.setPlaybackState(stateBuilder.build());
            mMediaSession.setCallback(callback);
            mMediaSession.setActive(true);
        }
    }

    /**
     * 获取MediaSession
     */
    private MediaSession getMediaSession() {
        // Builds the session and a MediaPlayer together. Both are released in
        // unRegisterMediaButtonEvent.
        if (mMediaSession == null) {
            Trace.i(TAG, "----getMediaSession()----");
            mMediaSession = new MediaSession(mContext, "BTAUDIO");
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //未设置数据源时start可能抛出异常
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Trace.e(TAG, "----getMediaSession() Error----");
            }
            Trace.e(TAG, "----MediaPlayer() Play----");
        }
        return mMediaSession;
    }


    /**
     * 解注册多媒体按键事件
     */
    private void unRegisterMediaButtonEvent() {
        Trace.i(TAG, "unRegistersetMediaButtonEvent--");
        // Cleared first, so the next gain rebuilds the session even if the teardown below throws.
        isRegisterKeyEvent = false;
        try {
            // Separate try blocks, so the player is still released when session teardown throws.
            // Both fields are set to null so that they are recreated later.
            if (mMediaSession != null) {
                mMediaSession.setCallback(null);
                mMediaSession.setActive(false);
                mMediaSession.release();
                mMediaSession = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置按键的状态，只在第一次调用时创建PlaybackState
     *
     * @param state 播放状态
     */
    private void setPlaybackState(int state) {
        Trace.i(TAG, "-- setPlaybackState state --" + state);
        // Only the first call builds the state. Later calls reuse it whatever state they pass.
        if (mPlaybackState == null) {
            mPlaybackState = new PlaybackState.Builder().setState(state, 0L, 1.0F).build();
        }
        // getMediaSession recreates the session and player if they were released in the meantime.
        getMediaSession().setPlaybackState(mPlaybackState);
    }

    /**
     * Sends media button intents to MediaButtonReceiver. The transport callbacks below only log or
     * defer to the base class.
     */
    class MediaSessionCallback extends MediaSession.Callback {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            // The key event is read only for the log. The whole intent goes to MediaButtonReceiver
            // through a direct onReceive call. Returning true stops the base class from
            // dispatching that button to onPlay or the other methods.
            KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Trace.i(TAG, "----onMediaButtonEvent() keyEvent:" + keyEvent);
            MediaButtonReceiver receiver = new MediaButtonReceiver();
            receiver.onReceive(mContext, mediaButtonIntent);
            return true;
        }

        @Override
        public void onPlay() {
            // Can still be reached through transport controls, since button events are consumed in
            // onMediaButtonEvent. It only logs.
            Trace.i(TAG, "----onPlay()----");
        }

        @Override
        public void onPause() {
            Trace.i(TAG, "----onPause()----");
        }

        @Override
        public void onSkipToNext() {
            Trace.i(TAG, "----onSkipToNext()----");
        }

        @Override
        public void onSkipToPrevious() {
            Trace.i(TAG, "----onSkipToPrevious()----");
        }

        @Override
        public void onFastForward() {
            // Left to the base behaviour; nothing is added here.
            super.onFastForward();
        }

        @Override
        public void onRewind() {
            super.onRewind();
        }
    }

}
