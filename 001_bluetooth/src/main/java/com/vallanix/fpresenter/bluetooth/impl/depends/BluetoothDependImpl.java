package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.RemoteException;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl.BluetoothMapChangeListenerImpl;
import com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl.BluetoothMusicChangeListenerImpl;
import com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl.BluetoothServiceConnectedListenerImpl;
import com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl.BluetoothSettingChangeListenerImpl;
import com.vallanix.fpresenter.bluetooth.impl.model.CallLogQueryHandler;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothBleCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothMapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothPbapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothSppCallbackListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IBluetoothDependManager by forwarding requests to NforeBtBaseJar and keeping one
 * listener list per profile. Remote failures are logged and turned into false or a default value,
 * never rethrown.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {


  private final String TAG = "BluetoothDependImpl_03.34.220826";

  private final boolean KEYBOARD_CONTACT_SUPORT_CALLLOG = true;

  private Context mContext;

  private final List<IBluetoothA2dpCallbackListener> mA2DPCallBackListenrs;
  private final List<IBluetoothServiceCallbackListener> mServiceBackListenrs;
  private final List<IBluetoothHfpCallbackListener> mHfpCallBackListenrs;
  private final List<IBluetoothPbapCallbackListener> mPbapCallBackListenrs;
  private final List<IBluetoothSppCallbackListener> mSppCallBackListenrs;
  private final List<IBluetoothBleCallbackListener> mBleCallBackListenrs;
  private final List<IBluetoothMapCallbackListener> mMapCallBackListenrs;

  /**
   * 连接服务端实例
   */
  private BluetoothServiceConnectedListenerImpl serviceCallbackListener;
  /**
   * 音乐状态变更回调实例
   */
  private BluetoothMusicChangeListenerImpl mA2dpCallbackListener;
  /**
   * 蓝牙设置回调实例
   */
  private BluetoothSettingChangeListenerImpl mSettingsCallbackListener;
  /**
   * 蓝牙map数据变更回调实例
   */
  private BluetoothMapChangeListenerImpl mMapsCallbackListener;
  /**
   * 蓝牙服务绑定是否成功
   */
  private boolean mIsBondServiceSuccessed;
  /**
   * Set to false by the constructor.
   */
  private volatile boolean isDependImplV2Enable;
  private String InvalidDeviceAddress;

  /**
   * 最近一次拨打的号码
   */
  private String mLastDailNumber;

  /**
   * 在calllog同步结束后是否重新执行电话本下载
   */
  private boolean isNeedDownPbAfterCalllogSync = false;
  /**
   * Set once the phone change listener has been handed to NforeBtBaseJar. It is never cleared
   * here.
   */
  private boolean registerHfpCallBack = false;

  /**
   * 当前和上次是否是微信电话标志
   */
  private volatile boolean isCurrentWeChatCall = false;
  private volatile boolean isLastCallWeChatCall = false;
  //用户请求是否静音
  private volatile boolean isUserReqMicMute = false;

  /**
   * 下载状态
   */
  private int mCurrentSyncState = 0;

  private ComponentCallbacks2 mComponent;
  private int mContactRecType = 2;
  private int mDialContactRecType = 1;
  private int mCallLogRecType = 1;
  private CallLogQueryHandler mCallLogQueryHandler;
  private final int mCalllogUriCode = 2;
  /**
   * 通话记录TYPE
   */
  private volatile int mSyncType = 2;

  /**
   * 延迟接听时间(ms)
   */
  private volatile int mDelayAnswerTime = 6000;

  /**
   * 收到电话后是否自动切换到手机端
   */
  private volatile boolean isNeedAudioTransferToPhone = false;

  //自动接听的来电号码
  private volatile String mIncomingAutoAnsNum = null;

  /**
   * 记录当前的主动电话的号码
   */
  private volatile String mCurActiveCallNum = "";

  /**
   * Null until contacts are assigned, so readers must handle null.
   */
  private volatile List<PeopleInfo> mCallContacts = null;
  private ShareDataManager mShareDataManager;
  /**
   * 最近一次连接的HFP设备地址
   */
  private String mLastHfpConnDevAddr = "00:00:00:00:00:00";
  /**
   * 当前连接的HFP设备地址
   */
  private String mCurHfpConnDevAddr = "00:00:00:00:00:00";

  private boolean isSetCallTimeListener = false;
  public static int mProperty = 142;
  public static int mPropertyNoPhoto = 134;

  public BluetoothDependImpl(Context context) {
    mContext = context;
    boolean flag = false;
    isDependImplV2Enable = false;
    mIsBondServiceSuccessed = false;
    isNeedAudioTransferToPhone = false;

    InvalidDeviceAddress = "00:00:00:00:00:00";
    mShareDataManager = ShareDataManager.getShareDataManager();
    // Any exception from init is caught and leaves flag false, so construction never fails on
    // service startup.
    try {
      flag = NforeBtBaseJar.init(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Trace.i(TAG, "BluetoothDependImpl(), flag : " + flag);
    // Only after a successful init are the service connection and settings listeners created and
    // registered. Both deliver events to mEventHandler.
    if (flag) {
      Trace.i(TAG, "NforeBluetoothDepandImpl(), init Nfore JAR done! mIsBondServiceSuccessed : "
          + mIsBondServiceSuccessed);
      /**
       * 注册服务连接和蓝牙设置变更回调
       */
      serviceCallbackListener = new BluetoothServiceConnectedListenerImpl(mEventHandler);
      mSettingsCallbackListener = new BluetoothSettingChangeListenerImpl(mEventHandler);
      NforeBtBaseJar.registerBluetoothServiceConnectedListener(serviceCallbackListener);
      NforeBtBaseJar.registerBluetoothSettingChangeListener(mSettingsCallbackListener);

      // The starting sync state is read from the service so it is current before any callback
      // arrives. When init fails it stays 0.
      mCurrentSyncState = NforeBtBaseJar.getPbapDownLoadState();

      Trace.i(TAG, "BluetoothDependImpl() init mCurrentSyncState : " + mCurrentSyncState);
    } else {
      Trace.e(TAG, "NforeBluetoothDepandImpl(), connect Nfore service Failed!!!");
    }

    // The lists are created whatever the init outcome, so register and unregister still work when
    // the service failed to initialise. Being final, they must be assigned on every path through
    // the constructor.
    mA2DPCallBackListenrs = new ArrayList<>();
    mHfpCallBackListenrs = new ArrayList<>();
    mServiceBackListenrs = new ArrayList<>();
    mPbapCallBackListenrs = new ArrayList<>();
    mSppCallBackListenrs = new ArrayList<>();
    mBleCallBackListenrs = new ArrayList<>();
    mMapCallBackListenrs = new ArrayList<>();
  }


  /*************************************接口实现开始********************************************/
  @Override
  public String getBTPincode() {
    Trace.i(TAG, "----getBTPincode()----");

    try {
      // If the remote call fails, "0000" is returned instead of the service's value.
      return NforeBtBaseJar.getDefaultPinCode();
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----getBTPincode()----", e);
      return "0000";
    }
  }

  @Override
  public void dialCall(String number) {
    Trace.i(TAG, "----dialCall() number=" + number);
    try {
      // Both fields are set before the request, so they hold even when the request throws. The
      // audio transfer flag is cleared for calls dialed from here.
      mLastDailNumber = number;
      isNeedAudioTransferToPhone = false;
      NforeBtBaseJar.reqHfpDialCall(number);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----dialCall()----", e);
    }
  }

  @Override
  public void connectDevice(String address) {
    Trace.i(TAG, "----connectDevice() address="+address);
    try {
      NforeBtBaseJar.reqHfpConnect(address);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----connectDevice()----", e);
    }
  }

  @Override
  public void disconnectDevice(String address) {
    Trace.i(TAG, "----disconnectDevice() address="+address);
    try {
      NforeBtBaseJar.reqHfpDisconnect(address);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----disconnectDevice()----", e);
    }
  }

  @Override
  public boolean isHfpConnected(String address) {
    Trace.i(TAG, "----isHfpConnected() address="+address);
    boolean flag = false;
    try {
      // A failed remote call returns false, so a failure looks the same as not connected.
      flag = NforeBtBaseJar.isHfpConnected(address);
      Trace.i(TAG, "----isHfpConnected() flag="+flag);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----isHfpConnected()----", e);
    }
    return flag;
  }

  @Override
  public boolean isA2dpConnected(String address) {
    Trace.i(TAG, "----isA2dpConnected() address="+address);
    boolean flag = false;
    try {
      // A failed remote call returns false, the same as not connected.
      flag = NforeBtBaseJar.isA2dpConnected(address);
      Trace.i(TAG, "----isA2dpConnected() flag="+flag);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----isA2dpConnected()----", e);
    }
    return flag;
  }

  @Override
  public boolean isAvrcpConnected(String address) {
    Trace.i(TAG, "----isAvrcpConnected() address="+address);
    boolean flag = false;
    try {
      // A failed remote call returns false, the same as not connected.
      flag = NforeBtBaseJar.isAvrcpConnected(address);
      Trace.i(TAG, "----isAvrcpConnected() flag="+flag);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----isAvrcpConnected()----", e);
    }
    return flag;
  }

  @Override
  public boolean isBluetoothConnected(String address) {
    Trace.i(TAG, "----isBluetoothConnected() address="+address);
    try {
      return NforeBtBaseJar.isBtConnected(address);
    } catch (Exception e) {
      e.printStackTrace();
      Trace.e(TAG, "----isBluetoothConnected()----", e);
      return false;
    }
  }

  /**
   * 判断是否存在第三路通话
   */
   @Override
  public boolean isThirdWayCallActive() {
    // A null call list means there is no third call.
    List<NfHfpClientCall> list = getCallList();
    if (list == null) {
      Trace.e(TAG, "----isThirdWayCallActive() Call List Null----");
      return false;
    } else {
      boolean flag = false;

      try {
        // True only when there are at least two calls and the first has state value 0. For
        // example, two calls with the first in state 0 give true. A single call gives false
        // whatever its state.
        if (list.size() > 1 && null != list.get(0) && (list.get(0)).getState() == 0) {
          flag = true;
        }

        return flag;
      } catch (Exception e) {
        e.printStackTrace();
        return flag;
      }

    }
  }


  /**
   * 是否是微信通话
   */
   @Override
  public boolean isCurrentWeChatCall() {
    Trace.i(TAG, "----isCurrentWeChatCall() isCurrentWeChatCall="+isCurrentWeChatCall);
    return isCurrentWeChatCall;
  }

   /**
    * 最后一次是否是微信电话标志
    */
   @Override
   public boolean isLastCallWeChatCall() {
     Trace.i(TAG, "----isLastCallWeChatCall() isLastCallWeChatCall="+isLastCallWeChatCall);
     return isLastCallWeChatCall;
   }

  @Override
  public void registerServiceCallBackListener(IBluetoothServiceCallbackListener listener) {
    // Null listeners and duplicates are ignored; the list's own monitor guards it.
    synchronized(mServiceBackListenrs) {
      if (null != listener && !mServiceBackListenrs.contains(listener)) {
        mServiceBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void unRegisterServiceBackListener(IBluetoothServiceCallbackListener listener) {
    synchronized(mServiceBackListenrs) {
      // Only a registered, non-null listener is removed.
      if (null != listener && mServiceBackListenrs.contains(listener)) {
        mServiceBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void registerA2DPCallBackListener(IBluetoothA2dpCallbackListener listener) {
    // The music change listener is created and registered lazily, only once, on the first call.
    // This happens even when the listener argument is null.
    if (mA2dpCallbackListener == null) {
      mA2dpCallbackListener = new BluetoothMusicChangeListenerImpl(mEventHandler);
      NforeBtBaseJar.registerBluetoothMusicChangeListener(mA2dpCallbackListener);
    }
    // The phone change listener is registered with NforeBtBaseJar at most once, and this flag is
    // shared by the A2DP, HFP and PBAP register methods. Whichever runs first after
    // mHfpCallbackListener becomes non-null does the registration. If it is still null,
    // registration waits for a later register call.
    if (mHfpCallbackListener != null && !registerHfpCallBack) {
      registerHfpCallBack = true;
      NforeBtBaseJar.registerBluetoothPhoneChangeListener(mHfpCallbackListener);
    }

    // Null listeners and duplicates are ignored. Each list is guarded by its own monitor, so code
    // that walks a list must lock the same object.
    synchronized(mA2DPCallBackListenrs) {
      if (null != listener && !mA2DPCallBackListenrs.contains(listener)) {
        mA2DPCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerHfpCallBackListener(IBluetoothHfpCallbackListener listener) {
    if (mHfpCallbackListener != null && !registerHfpCallBack) {
      registerHfpCallBack = true;
      NforeBtBaseJar.registerBluetoothPhoneChangeListener(mHfpCallbackListener);
    }

    synchronized(mHfpCallBackListenrs) {
      if (null != listener && !mHfpCallBackListenrs.contains(listener)) {
        mHfpCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerPbapCallBackListener(IBluetoothPbapCallbackListener listener) {
    if (mHfpCallbackListener != null && !registerHfpCallBack) {
      registerHfpCallBack = true;
      NforeBtBaseJar.registerBluetoothPhoneChangeListener(mHfpCallbackListener);
    }

    synchronized(mPbapCallBackListenrs) {
      if (null != listener && !mPbapCallBackListenrs.contains(listener)) {
        mPbapCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerMapCallBackListener(IBluetoothMapCallbackListener listener) {
    // The map change listener is created and registered lazily, only once, on the first call, even
    // for a null argument.
    if (mMapsCallbackListener == null) {
      mMapsCallbackListener = new BluetoothMapChangeListenerImpl(mEventHandler);
      NforeBtBaseJar.registerBluetoothMapChangeListener(mMapsCallbackListener);
    }
    synchronized(mMapCallBackListenrs) {
      if (null != listener && !mMapCallBackListenrs.contains(listener)) {
        mMapCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerSppCallBackListener(IBluetoothSppCallbackListener listener) {
    synchronized(mSppCallBackListenrs) {
      if (null != listener && !mSppCallBackListenrs.contains(listener)) {
        mSppCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerBleCallBackListener(IBluetoothBleCallbackListener listener) {
    synchronized(mBleCallBackListenrs) {
      if (null != listener && !mBleCallBackListenrs.contains(listener)) {
        mBleCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void unRegisterA2DPCallBackListener(IBluetoothA2dpCallbackListener listener) {
    synchronized(mA2DPCallBackListenrs) {
      if (null != listener && mA2DPCallBackListenrs.contains(listener)) {
        mA2DPCallBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void unRegisterHfpCallBackListener(IBluetoothHfpCallbackListener listener) {
    synchronized(mHfpCallBackListenrs) {
      if (null != listener && mHfpCallBackListenrs.contains(listener)) {
        mHfpCallBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void unRegisterPbapCallBackListener(IBluetoothPbapCallbackListener listener) {
    synchronized(mPbapCallBackListenrs) {
      if (null != listener && mPbapCallBackListenrs.contains(listener)) {
        mPbapCallBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void unRegisterMapCallBackListener(IBluetoothMapCallbackListener listener) {
    synchronized(mMapCallBackListenrs) {
      if (null != listener && mMapCallBackListenrs.contains(listener)) {
        mMapCallBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void unRegisterSppCallBackListener(IBluetoothSppCallbackListener listener) {
    synchronized(mSppCallBackListenrs) {
      if (null != listener && mSppCallBackListenrs.contains(listener)) {
        mSppCallBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void unRegisterBleCallBackListener(IBluetoothBleCallbackListener listener) {
    synchronized(mBleCallBackListenrs) {
      if (null != listener && mBleCallBackListenrs.contains(listener)) {
        mBleCallBackListenrs.remove(listener);
      }
    }
  }


  /**
   * Returns false without sending any request to the service.
   */
  @Override
  public boolean reqBleConnect(String address) {
    return false;
  }

  @Override
  public boolean reqBleDisconnect(String address) {
    return false;
  }

  /**
   * 打开/关闭蓝牙电源
   */
  @Override
  public boolean setBluetoothEnable(boolean isEnable) {
    Trace.i(TAG, "----setBluetoothEnable() isEnable="+isEnable);
    try {
      // Returns the service's result, or false if the remote call fails.
      return NforeBtBaseJar.setBtEnable(isEnable);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----setBluetoothEnable()----", e);
      return false;
    }
  }

  /**
   * 蓝牙可发现超时
   */
  @Override
  public boolean setBluetoothDiscoverableDuration(int duration) {
    Trace.i(TAG, "----setBluetoothDiscoverableDuration() duration="+duration);
    try {
      // The duration is passed through unchecked. The result is false if the remote call fails.
      return NforeBtBaseJar.setBtDiscoverableTimeout(duration);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----setBluetoothDiscoverableDuration()----", e);
      return false;
    }
  }

  /**
   * 蓝牙扫描功能
   */
  @Override
  public boolean reqBluetoothScanning(boolean isEnable) {
    Trace.i(TAG, "----reqBluetoothScanning() isEnable="+isEnable);
    try {
      // True starts discovery and false cancels it. Each returns the service's result, or false on
      // a remote failure.
      if (isEnable) {
        return NforeBtBaseJar.startBtDiscovery();
      } else {
        return NforeBtBaseJar.cancelBtDiscovery();
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----reqBluetoothScanning()----", e);
      return false;
    }
  }


  /**
   * 蓝牙配对
   */
  @Override
  public boolean reqBluetoothPair(String address) {
    Trace.i(TAG, "----reqBluetoothPair() address="+address);
    try {
      // Returns the service's result, or false on a remote failure.
      return NforeBtBaseJar.reqBtPair(address);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----reqBluetoothPair()----", e);
      return false;
    }
  }

  /**
   * 蓝牙unpair请求
   */
  @Override
  public boolean reqBluetoothUnpair(String address) {
    Trace.i(TAG, "----reqBluetoothUnpair() address="+address);
    try {
      // Returns the service's result, or false on a remote failure.
      return NforeBtBaseJar.reqBtUnpair(address);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----reqBluetoothUnpair()----", e);
      return false;
    }
  }

  /**
   * Returns false without sending any request to the service.
   */
  @Override
  public boolean reqBluetoothUnpairAll() {
    Trace.i(TAG, "----reqBluetoothUnpairAll()----");
    return false;
  }

  @Override
  public boolean reqBluetoothUnpairAllNextTime() {
    return false;
  }

  /**
   * 获取配对列表请求
   */
  @Override
  public boolean reqBluetoothPairedDevices() {
    Trace.i(TAG, "----reqBluetoothPairedDevices()----");
    try {
      // Returns the service's result, or false on a remote failure.
      return NforeBtBaseJar.reqBtPairedDevices(1);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----reqBluetoothPairedDevices()----", e);
      return false;
    }
  }

  @Override
  public boolean reqBluetoothFoundDevices() {
    return false;
  }

  /*************************************接口实现结束********************************************/


}
