/*
 * Adapts the IBluetoothDependManager interface to the static NforeBtBaseJar service API. Most
 * methods forward one request, log it and turn a RemoteException into a fixed fallback value.
 * Service callbacks reach listener objects built with mEventHandler; these post Messages whose
 * what is a BLUETOOTH_CALLBACK_MSG ordinal, and mEventHandler fans each one out to the registered
 * listener lists, each locked on itself. The anonymous mHfpCallbackListener turns call-list
 * changes into call state, number, auto-answer and audio-transfer decisions, with mHandler
 * messages 1 to 5 acting as timers. PBAP state changes order the call log and phone book
 * downloads, and when V2 is enabled they hand data to the BluetoothDependImplV2 singleton. Contact
 * and call-log searches run through CallLogQueryHandler and through LoaderManager loaders of the
 * component given to setView, and the results go to IOperationListener lists.
 */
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
import com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl.BluetoothSppChangeListenerImpl;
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

import android.text.TextUtils;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.common.bluetooth.bean.PhoneInfo;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;
import com.alibaba.fastjson.JSONArray;
import com.nforetek.bt.bean.Collection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import com.vallanix.common.bluetooth.bean.HfpPhoneNumberInfo;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.fpresenter.bluetooth.listeners.ICallStateListener;
import com.vallanix.common.bluetooth.bean.HfpErrorInfo;
import com.vallanix.common.bluetooth.bean.HfpStatusInfo;
import com.nforetek.bt.util.CallTimeUtil;
import com.vallanix.proxy.infrastructure.service.IVallanixServiceConnectionListener;
import com.vallanix.proxy.infrastructure.share.interfaces.IShareDataListener;
import org.json.JSONObject;
import android.os.Bundle;
import com.nforetek.bt.aidl.NfPbapContact;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import com.vallanix.common.bluetooth.bean.CallInfo;
import android.content.CursorLoader;
import android.content.Loader;
import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

public class BluetoothDependImpl implements IBluetoothDependManager {


  /**
   * Log tag used by the methods before the interface-end marker. The later methods pass the same
   * text as a string literal, so changing the tag here leaves their log output unchanged.
   */
  private final String TAG = "BluetoothDependImpl_03.34.220826";

  private final boolean KEYBOARD_CONTACT_SUPORT_CALLLOG = true;

  /**
   * Application context kept for the jar init, content resolver queries, CursorLoader creation and
   * every BluetoothDependImplV2.getInstance call in this class.
   */
  private Context mContext;

  /**
   * One list per callback family, filled by its register method and walked by mEventHandler. Every
   * change and every walk locks the list object itself. Register and unregister ignore null
   * listeners and duplicates, so each listener is called at most once per event.
   */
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
   * 蓝牙SPP数据变更回调实例
   */
  private BluetoothSppChangeListenerImpl mSppCallbackListener;
  /**
   * 蓝牙服务绑定是否成功
   */
  private boolean mIsBondServiceSuccessed;
  /**
   * Set only by setBluetoothDependImplV2Enable. While it is true, HFP, PBAP, call log and unpair
   * events are also passed to the BluetoothDependImplV2 singleton, and isPhoneBookDownloading also
   * waits for V2 to finish saving. It is declared volatile, so a change is visible to whichever
   * thread runs the jar callbacks.
   */
  private volatile boolean isDependImplV2Enable;
  /**
   * Address whose calls sit in the second call list. onHfpCallChanged sets it when a callback
   * comes from the device that getHfpInvalidDeviceAddress reports. It is reset to the all-zero
   * address when that device later reports a call in state 7.
   */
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
   * True once mHfpCallbackListener has been registered with the service. The A2DP, HFP and PBAP
   * register methods each check it, so whichever of them runs first registers the phone listener
   * and the others skip that step.
   */
  private boolean registerHfpCallBack = false;

  /**
   * 当前和上次是否是微信电话标志
   */
  private volatile boolean isCurrentWeChatCall = false;
  /**
   * Set together with isCurrentWeChatCall by a matching call in onHfpCallChanged. A non-matching
   * call in state 7 does not clear it. mHandler message 2 clears it two seconds after the last
   * call is gone, and onServiceReady also clears it.
   */
  private volatile boolean isLastCallWeChatCall = false;
  //用户请求是否静音
  private volatile boolean isUserReqMicMute = false;

  /**
   * 下载状态
   */
  private int mCurrentSyncState = 0;

  /**
   * Activity or Fragment whose LoaderManager runs the contact loaders, set through setView. While
   * it is null, loadContactsByQuery and loadContactsByNumber return without loading anything and
   * no listener is told.
   */
  private ComponentCallbacks2 mComponent;
  /**
   * Layout passed to generateContactsList for the full contact query. A value of 1 gives one
   * PeopleInfo per number. Any other value, including this default of 2, merges a contact's
   * numbers into one entry with a PhoneInfo list.
   */
  private int mContactRecType = 2;
  /**
   * The same switch for the dial-search loader. The default 1 gives one entry per number, so a
   * contact with three non-empty numbers appears three times in dial results.
   */
  private int mDialContactRecType = 1;
  /**
   * Selects how onCallsFetched builds the call list. A value of 2 merges consecutive rows with the
   * same number and call type on the same day into one entry holding several CallInfo items. Any
   * other value gives one entry per row. The default 1 does not merge.
   */
  private int mCallLogRecType = 1;
  /**
   * Created on the first call-log or number query with a CalllogCallbackListener, then reused.
   * Each call-log load method sets its device address before fetching.
   */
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
   * Call-log matches for the current dial search. onQueryCallsFetched rebuilds it, and
   * ContactsByNumLoaderListener.onLoadFinished appends it after the contact matches. It stays null
   * until the first number query returns.
   */
  private volatile List<PeopleInfo> mCallContacts = null;
  /**
   * Provides shared item 107, read as JSON whose boolean "state" is inverted and passed to
   * setMidwareEnableHfpAudio. The listener for the same item is registered only while HFP is
   * connected.
   */
  private ShareDataManager mShareDataManager;
  /**
   * 最近一次连接的HFP设备地址
   */
  private String mLastHfpConnDevAddr = "00:00:00:00:00:00";
  /**
   * 当前连接的HFP设备地址
   */
  private String mCurHfpConnDevAddr = "00:00:00:00:00:00";

  /**
   * True while mCallTimeChangeListener and mIShareDataListener are registered. onServiceReady or
   * an HFP connect sets it and registers both listeners once. The HFP disconnect that leaves no
   * device connected clears it and unregisters both.
   */
  private boolean isSetCallTimeListener = false;
  public static int mProperty = 142;
  /**
   * Property value sent with every reqPbapDownload call in reqPbapDownloadAllVcards, for the phone
   * book and the call log alike.
   */
  public static int mPropertyNoPhoto = 134;

  /**
   * Binds to the jar before anything else. The service and settings listeners are registered, and
   * the PBAP state is read, only when NforeBtBaseJar.init returns true. After a failed init those
   * listener fields stay null, mCurrentSyncState stays 0, and isConnected reports false until an
   * onServiceReady event says otherwise.
   */
  public BluetoothDependImpl(Context context) {
    mContext = context;
    boolean flag = false;
    isDependImplV2Enable = false;
    mIsBondServiceSuccessed = false;
    isNeedAudioTransferToPhone = false;

    InvalidDeviceAddress = "00:00:00:00:00:00";
    mShareDataManager = ShareDataManager.getShareDataManager();
    try {
      // init may throw as well as return false. Both paths leave flag false and skip the
      // registrations below.
      flag = NforeBtBaseJar.init(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Trace.i(TAG, "BluetoothDependImpl(), flag : " + flag);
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

      // Seeds mCurrentSyncState with the service's current PBAP state, so isPhoneBookDownloading
      // and isCalllogDownloading already see a download that started before this object existed.
      mCurrentSyncState = NforeBtBaseJar.getPbapDownLoadState();

      Trace.i(TAG, "BluetoothDependImpl() init mCurrentSyncState : " + mCurrentSyncState);
    } else {
      Trace.e(TAG, "NforeBluetoothDepandImpl(), connect Nfore service Failed!!!");
    }

    // The lists are created whether init succeeded or not, so later register and dispatch code
    // never meets a null list.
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
      // A RemoteException yields the fixed "0000", the same value getPinCode returns in every
      // case.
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
      // The number is recorded before the request, so getLastDialNumber reports it even when the
      // request throws. Clearing isNeedAudioTransferToPhone keeps this outgoing call from being
      // moved to the phone by the active-call branch of onHfpCallChanged.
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
      // Only HFP is requested, and the service's boolean answer is dropped. reqHfpConnect returns
      // that answer, and reqBluetoothConnectAll asks for HFP and A2DP together.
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
      // As in connectDevice, the boolean answer is dropped. reqHfpDisconnect returns it, and
      // reqBluetoothDisconnectAll takes every profile down.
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
      // Several callers in this class pass null for the address: the call-log and contact load
      // methods and onServiceReady. Whatever the service answers for null decides whether those
      // loads run.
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
      // Catches any Exception, not only RemoteException, so a runtime failure inside the jar also
      // reads as not connected.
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
    // getCallList substitutes an empty list when the service has none, so the null branch only
    // guards against an unexpected null. Example: two calls with the first in raw state 0 give
    // true. Two calls with the first in state 1, or a single call in state 0, give false.
    List<NfHfpClientCall> list = getCallList();
    if (list == null) {
      Trace.e(TAG, "----isThirdWayCallActive() Call List Null----");
      return false;
    } else {
      boolean flag = false;

      try {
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
    synchronized(mServiceBackListenrs) {
      // The null check and the contains test make registration idempotent, so a listener added
      // twice is still called once per event.
      if (null != listener && !mServiceBackListenrs.contains(listener)) {
        mServiceBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void unRegisterServiceBackListener(IBluetoothServiceCallbackListener listener) {
    synchronized(mServiceBackListenrs) {
      if (null != listener && mServiceBackListenrs.contains(listener)) {
        // Removing only drops the listener from the local list. The service listeners this object
        // registered stay in place, and the other unregister methods behave the same way.
        mServiceBackListenrs.remove(listener);
      }
    }
  }

  @Override
  public void registerA2DPCallBackListener(IBluetoothA2dpCallbackListener listener) {
    // The music listener is created and handed to the service only on the first A2DP registration.
    // Later calls just extend the list.
    if (mA2dpCallbackListener == null) {
      mA2dpCallbackListener = new BluetoothMusicChangeListenerImpl(mEventHandler);
      NforeBtBaseJar.registerBluetoothMusicChangeListener(mA2dpCallbackListener);
    }
    // Registers the shared phone change listener if no earlier A2DP, HFP or PBAP registration has
    // done so. mHfpCallbackListener is a field initialiser, so it is already set when any register
    // method runs.
    if (mHfpCallbackListener != null && !registerHfpCallBack) {
      registerHfpCallBack = true;
      NforeBtBaseJar.registerBluetoothPhoneChangeListener(mHfpCallbackListener);
    }

    synchronized(mA2DPCallBackListenrs) {
      if (null != listener && !mA2DPCallBackListenrs.contains(listener)) {
        mA2DPCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerHfpCallBackListener(IBluetoothHfpCallbackListener listener) {
    // The same guarded registration as in registerA2DPCallBackListener. HFP call events go from
    // mHfpCallbackListener through mEventHandler to the list filled below.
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
    // PBAP registration also needs the phone listener, because mHfpCallbackListener is the object
    // that implements the PBAP callbacks (onPbapStateChanged, retPbapDownloadedContact,
    // retPbapDownloadedCallLog) further down.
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
    // Map events use their own listener object, created and registered once on the first map
    // registration.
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
    // The SPP listener object is likewise created and registered once, on the first SPP
    // registration.
    if (mSppCallbackListener == null) {
      mSppCallbackListener = new BluetoothSppChangeListenerImpl(mEventHandler);
      NforeBtBaseJar.registerBluetoothSppChangeListener(mSppCallbackListener);
    }
    synchronized(mSppCallBackListenrs) {
      if (null != listener && !mSppCallBackListenrs.contains(listener)) {
        mSppCallBackListenrs.add(listener);
      }
    }
  }

  @Override
  public void registerBleCallBackListener(IBluetoothBleCallbackListener listener) {
    // Unlike the other families, no service listener is created or registered for BLE here. Only
    // the list is filled.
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


  @Override
  public boolean reqBleConnect(String address) {
    // BLE connect and disconnect are not offered by this class. Both return false without
    // contacting the service.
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
      // Returns the service's answer. A RemoteException also gives false, so callers see a thrown
      // request and a refused one the same way.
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
      // duration is passed unchanged. reqSetLocalBtDiscoverable writes the same setting with 0 or
      // -1.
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
      // One method covers both directions: true starts discovery and false cancels it. Each path
      // returns the service's answer, and false when the request throws.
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
      return NforeBtBaseJar.reqBtUnpair(address);
    } catch (RemoteException e) {
      e.printStackTrace();
      Trace.e(TAG, "----reqBluetoothUnpair()----", e);
      return false;
    }
  }

  @Override
  public boolean reqBluetoothUnpairAll() {
    Trace.i(TAG, "----reqBluetoothUnpairAll()----");
    // Not offered here. The method only logs and returns false, as reqBluetoothUnpairAllNextTime
    // does.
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
      // The argument 1 is passed to the service unchanged. The method returns only whether the
      // request was accepted, not the device list.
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



    @Override
    public String getBluetoothLocalAdapterName() {
        // From here on, the log tag is written as a literal instead of through TAG. An empty
        // string is returned when the request throws.
        Trace.i("BluetoothDependImpl_03.34.220826","----getBluetoothLocalAdapterName()----");
        String name = "";
        try {
            name = NforeBtBaseJar.getBtLocalName();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getBluetoothLocalAdapterName()----", e);
        }
        return name;
    }

    @Override
    public String getBluetoothRemoteDeviceName(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getBluetoothRemoteDeviceName()----");
        String name = "";
        try {
            // The service is asked twice, once to test for null and once for the value, and null
            // becomes an empty string. On a RemoteException the method returns the result of
            // getHfpConnectedDeviceAddress instead of a name.
            name = NforeBtBaseJar.getBtRemoteDeviceName(address) == null
                    ? "" :NforeBtBaseJar.getBtRemoteDeviceName(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getBluetoothRemoteDeviceName()----", e);
            return getHfpConnectedDeviceAddress();
        }
        return name;
    }

    @Override
    public String getBluetoothLocalAdapterAddress() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getBluetoothLocalAdapterAddress()----");
        // The all-zero address is kept when the request throws. A null from the service is
        // returned as null.
        String address = "00:00:00:00:00:00";
        try {
            address = NforeBtBaseJar.getBtLocalAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getBluetoothLocalAdapterAddress()----", e);
        }
        return address;
    }

    @Override
    public boolean setBluetoothLocalAdapterName(String name) {
        Trace.i("BluetoothDependImpl_03.34.220826","----setBluetoothLocalAdapterName() name="+name);
        boolean result = false;
        try {
            result = NforeBtBaseJar.setBtLocalName(name);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----setBluetoothLocalAdapterName()----", e);
        }
        return result;
    }

    @Override
    public int getBluetoothCurrentState() {

        // Maps the enabled flag to 302 when on and 300 when off. A failed query is reported as
        // 300.
        boolean isBtEnable = false;
        try {
            isBtEnable = NforeBtBaseJar.isBtEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
            isBtEnable = false;
        }

        return isBtEnable ? 302 : 300;
    }

    @Override
    public int reqBluetoothPairedDevicesCount() {
        // Not offered here; always 0.
        return 0;
    }

    @Override
    public boolean isBluetoothScanning() {
        Trace.i("BluetoothDependImpl_03.34.220826","----isBluetoothScanning()----");
        boolean scanning = false;
        try {
            scanning = NforeBtBaseJar.isBtDiscovering();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----isBluetoothScanning()----", e);
        }
        return scanning;
    }

    @Override
    public boolean isBluetoothDiscoverable() {
        Trace.i("BluetoothDependImpl_03.34.220826","----isBluetoothDiscoverable()----");
        boolean discoverable = false;
        try {
            discoverable = NforeBtBaseJar.isBtDiscoverable();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----isBluetoothDiscoverable()----", e);
        }
        return discoverable;
    }

    @Override
    public void setBluetoothAutoReconnect(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826","----setBluetoothAutoReconnect()----");
        try {
            // Enabling stores auto-connect condition 7 and disabling stores 0, both with a second
            // argument of 0. isBluetoothAutoReconnectEnable tests for exactly 7.
            int condition = 0;
            if (isEnable){
                condition = 7;
            }
            NforeBtBaseJar.setBtAutoConnect(condition,0);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----setBluetoothAutoReconnect()----", e);
        }
    }

    @Override
    public void setBluetoothAutoReconnectForceOor(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826","----setBluetoothAutoReconnectForceOor()----");
        int condition = 0;
        // Writes 1 or 0 into the same auto-connect condition as setBluetoothAutoReconnect, so each
        // overwrites the other. Example: after setBluetoothAutoReconnectForceOor(true) the
        // condition is 1, and isBluetoothAutoReconnectEnable returns false.
        condition = isEnable ? 1 : 0;
        try {
            NforeBtBaseJar.setBtAutoConnect(condition,0);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----setBluetoothAutoReconnectForceOor()----", e);
        }
    }

    @Override
    public boolean isBluetoothAutoReconnectEnable() {
        Trace.i("BluetoothDependImpl_03.34.220826","----isBluetoothAutoReconnectEnable()----");
        try {
            // Only condition 7 counts as enabled. A value of 0, 1 or anything else, and a failed
            // query, give false.
            return 7 == NforeBtBaseJar.getBtAutoConnectCondition();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----isBluetoothAutoReconnectEnable()----", e);
            return false;
        }
    }

    @Override
    public int reqBluetoothConnectAll(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqBluetoothConnectAll()----");
        int resultConnectHfp = -1;
        try {
            // Asks for HFP and A2DP together. The service's int answer is passed on unchanged, and
            // -1 stands for a request that threw.
            resultConnectHfp = NforeBtBaseJar.reqBtConnectHfpA2dp(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqBluetoothConnectAll()----", e);
        }
        return resultConnectHfp;
    }

    @Override
    public int reqBluetoothDisconnectAll(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqBluetoothDisconnectAll() address="+address);
        int resultDisConnectHfp = -1;
        try {
            // Disconnects every profile for the address. -1 is returned when the request throws;
            // otherwise the service's int answer is returned.
            resultDisConnectHfp = NforeBtBaseJar.reqBtDisconnectAll(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqBluetoothDisconnectAll()----", e);
        }
        return resultDisConnectHfp;
    }

    @Override
    public int reqBluetoothRemoteUuids(String address) {
        // Not offered here; -1 is returned without contacting the service.
        return -1;
    }

    @Override
    public boolean reqHfpConnect(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpConnect()----");
        boolean hfpConnect = false;
        try {
            // Unlike connectDevice, this returns the service's boolean answer. false also covers a
            // request that threw.
            hfpConnect = NforeBtBaseJar.reqHfpConnect(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpConnect()----", e);
        }
        return hfpConnect;
    }

    @Override
    public boolean reqHfpDisconnect(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpDisconnect()----");
        boolean disconnect = false;
        try {
            disconnect = NforeBtBaseJar.reqHfpDisconnect(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpDisconnect()----", e);
        }
        return disconnect;
    }

    @Override
    public String getHfpConnectedDeviceAddress() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpConnectedDeviceAddress()----");
        // Prefers the service's main device, then its HFP connected address, and keeps the
        // all-zero address when both are empty. Each getter is called twice, once for the test and
        // once for the value. getActiveDeviceAddress applies the same order.
        String address = "00:00:00:00:00:00";
        try {
            if (!TextUtils.isEmpty(NforeBtBaseJar.getBtMainDevices())){
                address = NforeBtBaseJar.getBtMainDevices();
            } else if (!TextUtils.isEmpty(NforeBtBaseJar.getHfpConnectedAddress())){
                address = NforeBtBaseJar.getHfpConnectedAddress();
            }
            Trace.i("BluetoothDependImpl_03.34.220826","----getHfpConnectedDeviceAddress() address="+address);
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpConnectedDeviceAddress()----", e);
        }
        return address;
    }

    @Override
    public int getHfpCurrentState(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCurrentState()----");
        // Reports 140 when HFP is connected for the address and 110 otherwise, including when the
        // query throws. getA2dpCurrentState and getAvrcpCurrentState use the same pair of values.
        boolean isConnect = false;
        try {
            isConnect = NforeBtBaseJar.isHfpConnected(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpCurrentState()----", e);
        }
        return isConnect ? 140 : 110;
    }

    @Override
    public int getConnectedHfpDeviceCount() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getConnectedHfpDeviceCount()----");
        int count = 0;
        try {
            // The list is fetched twice, once for the null test and once for its size.
            // getHfpCallCounts returns 0 at once when this count is not above zero.
            count =
                    NforeBtBaseJar.getHfpConnectedAddressList() == null ? 0 : NforeBtBaseJar.getHfpConnectedAddressList().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int getHfpCallState() {
        // The result drives mHandler messages 3 and 4 and is sent as arg2 of
        // onHfpCallStateChanged. Example: one call in raw state 0 gives 180, and one in state 4
        // gives 170. Two calls with one in state 5 give 190, and two calls with none in state 5
        // give 214.
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCallState()----");
        //当前通话状态
        List<NfHfpClientCall> callList = getCallList();
        if (callList != null) {
            int state = 155;
            // With more than one call the result is 214, or 190 as soon as any call is in state 5.
            // With one call its raw state goes through getCallStateCode. With no calls, 155 goes
            // through getCallStateCode.
            if (callList.size() > 1) {
                // several calls: report the multi-call state directly, without mapping
                state = 214;
                for (NfHfpClientCall call : callList) {
                    if (call.getState() == 5) {
                        state = 190;
                        break;
                    }
                }
                return state;
            } else {
                if (callList.size() > 0) {
                    state = callList.get(0).getState();
                }
            }
            return getCallStateCode(state);
        }
        return 155;
    }


    @Override
    public int getHfpCallState(String num) {
        // Unlike the no-argument overload, this returns the raw call state. Example: num "123"
        // matching a call in raw state 3 returns 3. An empty num or no matching call returns 7.
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCallState() num="+num);
        //当前通话状态
        List<NfHfpClientCall> callList = getCallList();
        if (callList != null) {
            // Defaults to 7 when num is empty or no call matches. The first call whose number
            // equals num wins, and its raw state is returned without getCallStateCode mapping.
            int state = 7;
            if (callList.size() > 0 && !TextUtils.isEmpty(num)) {
                for (NfHfpClientCall call : callList) {
                    if (num.equals(call.getNumber())) {
                        state = call.getState();
                        break;
                    }
                }
            }
            return state;
        }
        return 7;
    }


    @Override
    public int getHfpCallStat2() {
        // Applies the rules of getHfpCallState to the list from getHfpCallList2, the same list
        // that getHfpInvalidDeviceAddress and getHfpInvalidDeviceCalls read.
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCallStat2()----");
        //当前通话状态
        List<NfHfpClientCall> callList = getCallList2();
        if (callList != null) {
            int state = 155;
            if (callList.size() > 1) {
                // several calls: report the multi-call state directly, without mapping
                state = 214;
                for (NfHfpClientCall call : callList) {
                    if (call.getState() == 5) {
                        state = 190;
                        break;
                    }
                }
                return state;
            } else {
                if (callList.size() > 0) {
                    state = callList.get(0).getState();
                }
            }
            return getCallStateCode(state);
        }
        return 155;
    }

    /**
     * Asks the service up to twice. A null first answer yields a fresh empty list, and a
     * RemoteException leaves the initial empty list. Callers therefore see an empty list in both
     * cases, and their null checks act only as a guard.
     */
    private List<NfHfpClientCall> getCallList() {
        List<NfHfpClientCall> callList = new ArrayList<>();
        try {
            callList = NforeBtBaseJar.getHfpCallList() == null ? new ArrayList<>()
                    : NforeBtBaseJar.getHfpCallList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return callList;
    }

    /**
     * Same as getCallList but over getHfpCallList2. getHfpCallStat2 and getHfpCallCounts2 read
     * through it.
     */
    private List<NfHfpClientCall> getCallList2() {
        List<NfHfpClientCall> callList = new ArrayList<>();
        try {
            callList = NforeBtBaseJar.getHfpCallList2() == null ? new ArrayList<>()
                    : NforeBtBaseJar.getHfpCallList2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return callList;
    }

    @Override
    public int getHfpCurrentScoState(String address) {
        // Normalises the audio state: 140 stays 140 and any other answer becomes 110. Only a
        // RemoteException yields 100. Callers such as onHfpCallChanged test for 140 or more.
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCurrentScoState()----");
        int hfpAudioConnectionState = 100;
        try {
            hfpAudioConnectionState = NforeBtBaseJar.getHfpAudioConnectionState();
            return 140 == hfpAudioConnectionState ? 140 : 110;
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpCurrentScoState()----", e);
        }
        return 100;
    }

    @Override
    public boolean reqHfpDialCall(String callNumber) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpDialCall()----");
        boolean result = false;
        try {
            // Records the number first, like dialCall, but this variant returns the service's
            // answer. Clearing isNeedAudioTransferToPhone keeps the outgoing call from being moved
            // to the phone.
            mLastDailNumber = callNumber;
            isNeedAudioTransferToPhone = false;
            result = NforeBtBaseJar.reqHfpDialCall(callNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpDialCall()----",e);
        }
        return result;
    }

    @Override
    public boolean reqHfpReDial() {
        // mLastDailNumber is not updated here, so getLastDialNumber keeps the number of the last
        // explicit dial.
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpReDial()----");
        boolean result = false;
        try {
            isNeedAudioTransferToPhone = false;
            result = NforeBtBaseJar.reqHfpReDial();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpReDial()----",e);
        }
        return result;
    }

    @Override
    public boolean reqHfpAnswerCall(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpAnswerCall() address="+address);
        boolean result = false;
        try {
            // Starts a 1500 ms lock in which mIsCanSetAudioToPhone is false. During that window
            // the non-hang-up branch of onHfpCallChanged does not schedule another delayed auto
            // answer. The lock ends when mHandler message 5 fires.
            lockCanSetAudioToPhone(1500);
            isNeedAudioTransferToPhone = false;
            // Sends option 0. reqHfpMultiCallControl sends its own opCode through this same
            // service call.
            result = NforeBtBaseJar.reqHfpAnswerCall(address, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpAnswerCall()----",e);
        }
        return result;
    }

    @Override
    public boolean reqHfpRejectIncomingCall(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpRejectIncomingCall() address="+address);
        boolean result = false;
        try {
            // Clears the flag read by the active-call branch of onHfpCallChanged, so no audio move
            // to the phone is pending after the reject. Terminate below does the same.
            isNeedAudioTransferToPhone = false;
            result = NforeBtBaseJar.reqHfpRejectIncomingCall(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpRejectIncomingCall()----",e);
        }
        return result;
    }

    @Override
    public boolean reqHfpTerminateOngoingCall(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpTerminateOngoingCall() address="+address);
        boolean result = false;
        try {
            isNeedAudioTransferToPhone = false;
            result = NforeBtBaseJar.reqHfpTerminateCurrentCall(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpTerminateOngoingCall()----",e);
        }
        return result;
    }

    @Override
    public boolean reqHfpMultiCallControl(String address, int opCode) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpMultiCallControl() address="+address + " ; opCode="+opCode);
        boolean result = false;
        // Nothing is sent, and false is returned, when getHfpCallCounts reports no calls. That
        // count is also 0 whenever no HFP device is connected. mHandler message 3 calls this with
        // opCode 1 when several calls wait.
        if (getHfpCallCounts() > 0){
            try {
                lockCanSetAudioToPhone(1500);
                isNeedAudioTransferToPhone = false;
                result = NforeBtBaseJar.reqHfpAnswerCall(address, opCode);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpTerminateOngoingCall()----", e);
            }
        }
        return result;
    }

    @Override
    public boolean reqHfpSendDtmf(String address, String dtmfNumber) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpSendDtmf() address="+address);
        boolean hfpSendDtmf = false;
        try {
            // The address and digits are passed unchanged. A RemoteException gives false.
            hfpSendDtmf = NforeBtBaseJar.reqHfpSendDtmf(address, dtmfNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpSendDtmf()----", e);
        }
        return hfpSendDtmf;
    }

    @Override
    public boolean reqHfpAudioTransfer(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpAudioTransfer()----");
        // Drops a queued delayed move to the phone (message 4), so that timer cannot reverse this
        // manual switch a moment later.
        mHandler.removeMessages(4);
        // The default of 140 means a failed state query is treated as audio on the car kit and
        // leads to a move to the phone.
        int hfpAudioConnectionState = 140;
        try {
            hfpAudioConnectionState = NforeBtBaseJar.getHfpAudioConnectionState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpAudioTransfer(1)----",e);
        }
        // audio on the car kit: move it to the phone, otherwise bring it back to the car kit
        if (140 == hfpAudioConnectionState){
            try {
                return NforeBtBaseJar.reqHfpAudioTransferToPhone(address);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpAudioTransfer(2)----",e);
                return false;
            }
        } else {
            try {
                return NforeBtBaseJar.reqHfpAudioTransferToCarkit(address);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpAudioTransfer(3)----",e);
                return false;
            }
        }
    }

    @Override
    public void setHfpLocalRingEnable(boolean isEnable) {

    }

    @Override
    public void reqHfpRemoteDeviceInfo(String address) {
    }

    @Override
    public String getHfpRemoteDeviceName(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceName()----");
        String name = "";
        try {
            // Unlike getBluetoothRemoteDeviceName, a null name from the service is returned as
            // null here. A failure gives an empty string.
            name = NforeBtBaseJar.getBtRemoteDeviceName(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceName()----", e);
        }
        return name;
    }

    @Override
    public String getHfpRemoteDevicePhoneNumber(String address) {
        // Not offered here; always an empty string. getHfpRemoteDeviceSubscriberNumber reads the
        // subscriber number instead.
        return "";
    }

    @Override
    public String getHfpRemoteDeviceNetworkOperator(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceNetworkOperator()----");
        String networkOperator = "";
        try {
            // The address is not forwarded to the service. An empty string is returned on failure.
            networkOperator = NforeBtBaseJar.getHfpRemoteNetworkOperator();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceNetworkOperator()----", e);
        }
        return networkOperator;
    }

    @Override
    public String getHfpRemoteDeviceSubscriberNumber(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceSubscriberNumber()----");
        try {
            // onHfpCallChanged reads this same value straight from the service and compares call
            // numbers against it after stripping prefixes with filterStr.
            return NforeBtBaseJar.getHfpRemoteSubscriberNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceSubscriberNumber()----", e);
        }
        return "";
    }

    @Override
    public boolean isHfpRemoteDeviceTelecomServiceOn(String address) {
        // Not offered here; always false.
        return false;
    }

    @Override
    public boolean isHfpRemoteDeviceOnRoaming(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----isHfpRemoteDeviceOnRoaming()----");
        boolean isOnRoaming = false;
        try {
            // The address is not forwarded. A failure reads as not roaming.
            isOnRoaming = NforeBtBaseJar.isHfpRemoteOnRoaming();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----isHfpRemoteDeviceOnRoaming()----", e);
        }
        return isOnRoaming;
    }

    @Override
    public int getHfpRemoteDeviceBatteryStatus(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceBatteryStatus()----");
        int batteryIndicator = 0;
        try {
            // Battery and signal values are passed through as the service gives them, with 0 on
            // failure. Neither method checks a range.
            batteryIndicator = NforeBtBaseJar.getHfpRemoteBatteryIndicator();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceBatteryStatus()----", e);
        }
        return batteryIndicator;
    }

    @Override
    public int getHfpRemoteDeviceSignalStatus(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceSignalStatus()----");
        int signalStrength = 0;
        try {
            signalStrength = NforeBtBaseJar.getHfpRemoteSignalStrength();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceSignalStatus()----", e);
        }
        return signalStrength;
    }

    @Override
    public void setHfpAtNewSmsNotify(String address, boolean isEnable) {

    }

    /**
     * Download SMS through HFP AT command, not supported
     *
     * @param address address
     * @return False, not supported
     */
    @Override
    public boolean reqHfpAtDownloadSMS(String address) {
        return false;
    }

    /**
     * Sync HFP remote device volume, not supported
     *
     * @param address     Device address
     * @param attributeId attribute id
     * @param volume      volume
     * @return False, not supported
     */
    @Override
    public boolean reqHfpRemoteDeviceVolumeSync(String address, byte attributeId, int volume) {
        return false;
    }

    /**
     * Enable or Disable voice dial, not supported
     *
     * @param address  address
     * @param isEnable Enable or disable
     * @return False, not supported
     */
    @Override
    public boolean reqHfpVoiceDial(String address, boolean isEnable) {
        return false;
    }

    /**
     * Connect A2DP
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqA2dpConnect(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqA2dpConnect()----");
        try {
            return NforeBtBaseJar.reqA2dpConnect(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqA2dpConnect()----", e);
        }
        return false;
    }

    /**
     * Disconnect A2DP
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqA2dpDisconnect(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqA2dpDisconnect()----");
        try {
            return NforeBtBaseJar.reqA2dpDisconnect(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqA2dpDisconnect()----", e);
        }
        return false;
    }

    /**
     * Get A2DP connected device address
     *
     * @return connected device address
     */
    @Override
    public String getA2dpConnectedDeviceAddress() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpConnectedDeviceAddress()----");
        try {
            // A null from the service is passed through. Only a RemoteException yields the
            // all-zero address.
            return NforeBtBaseJar.getA2dpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getA2dpConnectedDeviceAddress()----", e);
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Get A2DP connection status
     *
     * @param address address
     * @return A2DP connection status: 140 connected, 110 disconnected
     */
    @Override
    public int getA2dpCurrentState(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpCurrentState() address=" + address);
        int currentState = 110;
        try {
            // The connection is queried twice, once for this log line and once for the decision
            // below.
            Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpCurrentState() isA2dpConnected=" + NforeBtBaseJar.isA2dpConnected(address));
            if (NforeBtBaseJar.isA2dpConnected(address)) {
                currentState = 140;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getA2dpCurrentState()----", e);
        }
        return currentState;
    }

    /**
     * Get phone book connection status
     *
     * @param address address
     * @return connection status
     */
    @Override
    public int getPbapCurrentState(String address) {
        return 0;
    }

    /**
     * Get AVRCP connect status
     *
     * @param address address
     * @return AVRCP connect status: 140 connected, 110 disconnected
     */
    @Override
    public int getAvrcpCurrentState(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getAvrcpCurrentState() address=" + address);
        int currentState = 110;
        try {
            if (NforeBtBaseJar.isAvrcpConnected(address)) {
                currentState = 140;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getAvrcpCurrentState()----", e);
        }
        return currentState;
    }

    /**
     * Set PIN code for pairing
     *
     * @param pincode pinCode
     */
    @Override
    public void setPinCode(String pincode) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setPinCode()----");
        try {
            // The value goes to the service only. getPinCode does not read it and keeps returning
            // "0000".
            NforeBtBaseJar.setDefaultPinCode(pincode);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----setPinCode()----", e);
        }
    }

    /**
     * Get AVRCP connected device address
     *
     * @return connected device address
     */
    @Override
    public String getAvrcpConnectedDeviceAddress() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getAvrcpConnectedDeviceAddress()----");
        try {
            // A null from the service is passed through. Only a RemoteException yields the
            // all-zero address, as in getA2dpConnectedDeviceAddress.
            return NforeBtBaseJar.getAvrcpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getAvrcpConnectedDeviceAddress()----", e);
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Whether AVRCP 1.3 is supported
     *
     * @param address address
     * @return AVRCP 1.3 supported or not
     */
    @Override
    public boolean isAvrcp13Supported(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isAvrcp13Supported()----");
        try {
            return NforeBtBaseJar.isAvrcp13Supported(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----isAvrcp13Supported()----", e);
        }
        return false;
    }

    /**
     * Whether AVRCP 1.4 is supported
     *
     * @param address address
     * @return AVRCP 1.4 supported or not
     */
    @Override
    public boolean isAvrcp14Supported(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isAvrcp14Supported()----");
        try {
            // A failure is logged at info level only and reads as not supported.
            return NforeBtBaseJar.isAvrcp14Supported(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----isAvrcp14Supported()----");
        }
        return false;
    }

    /**
     * Request AVRCP play
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpPlay(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpPlay()----");
        try {
            // The address argument is not forwarded. reqAvrcpPause and reqAvrcpStop below do the
            // same.
            return NforeBtBaseJar.reqAvrcpPlay();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpPlay()----", e);
        }
        return false;
    }

    /**
     * Pause AVRCP
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpPause(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpPause()----");
        try {
            return NforeBtBaseJar.reqAvrcpPause();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpPause()----", e);
        }
        return false;
    }

    /**
     * Stop AVRCP
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpStop(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpStop()----");
        try {
            return NforeBtBaseJar.reqAvrcpStop();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpStop()----", e);
        }
        return false;
    }

    /**
     * AVRCP play or pause
     *
     * @return result if success
     */
    @Override
    public boolean reqAvrcpPlayPause() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpPlayPause()----");
        try {
            // Pauses while the phone plays (status 1), plays otherwise. The boolean of the request
            // is not used; true is returned whenever the call does not throw. Any Exception is
            // caught here, not only RemoteException.
            if (NforeBtBaseJar.getPlayStatus() == 1) {
                NforeBtBaseJar.reqAvrcpPause();
            } else {
                NforeBtBaseJar.reqAvrcpPlay();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpPlayPause()----", e);
        }
        return false;
    }

    /**
     * AVRCP forward
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpForward(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpForward()----");
        try {
            // true means only that playNext did not throw. Any Exception is caught, not only
            // RemoteException. reqAvrcpBackward follows the same pattern with playPrev.
            NforeBtBaseJar.playNext();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpForward()----", e);
        }
        return false;
    }

    /**
     * AVRCP backward
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpBackward(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpBackward()----");
        try {
            NforeBtBaseJar.playPrev();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpBackward()----", e);
        }
        return false;
    }

    /**
     * AVRCP volume up
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpVolumeUp(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpVolumeUp()----");
        try {
            // Volume up and down return the service's answer and ignore the address. false also
            // covers a request that threw.
            return NforeBtBaseJar.reqAvrcpVolumeUp();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpVolumeUp()----", e);
        }
        return false;
    }

    /**
     * AVRCP volume down
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpVolumeDown(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpVolumeDown()----");
        try {
            return NforeBtBaseJar.reqAvrcpVolumeDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpVolumeDown()----", e);
        }
        return false;
    }

    /**
     * Send start fast forward
     *
     * @param address address
     * @return Send start fast forward
     */
    @Override
    public boolean reqAvrcpStartFastForward(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpStartFastForward()----");
        try {
            // Fast forward and rewind come as start and stop pairs. Each request returns the
            // service's answer, or false when it throws, and none forwards the address.
            return NforeBtBaseJar.reqAvrcpStartFastForward();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpStartFastForward()----", e);
        }
        return false;
    }

    /**
     * Send stop fast forward
     *
     * @param address address
     * @return Send stop fast forward
     */
    @Override
    public boolean reqAvrcpStopFastForward(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpStopFastForward()----");
        try {
            return NforeBtBaseJar.reqAvrcpStopFastForward();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpStopFastForward()----", e);
        }
        return false;
    }

    /**
     * Send start rewind
     *
     * @param address address
     * @return Send start rewind
     */
    @Override
    public boolean reqAvrcpStartRewind(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpStartRewind()----");
        try {
            return NforeBtBaseJar.reqAvrcpStartRewind();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpStartRewind()----", e);
        }
        return false;
    }

    /**
     * Send stop rewind
     *
     * @param address address
     * @return Send stop rewind
     */
    @Override
    public boolean reqAvrcpStopRewind(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpStopRewind()----");
        try {
            return NforeBtBaseJar.reqAvrcpStopRewind();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpStopRewind()----", e);
        }
        return false;
    }

    /**
     * Get AVRCP play status
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqAvrcpGetPlayStatus(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetPlayStatus()----");
        try {
            // Uses the AVRCP 1.3 play status request, the same one reqAvrcp13GetPlayStatus sends.
            return NforeBtBaseJar.reqAvrcp13GetPlayStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetPlayStatus()----", e);
        }
        return false;
    }

    /**
     * Stops the downloading of phonebook
     *
     * @param address address
     * @return result if success
     */
    @Override
    public boolean reqCancelPbapDownload(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelPbapDownload()----");
        try {
            // Sends the same interrupt as reqPbapDownloadInterrupt. reqCancelSyncContacts and
            // reqCancelLoadCallLog send it for the main device instead of a given address.
            return NforeBtBaseJar.reqPbapDownloadInterrupt(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqCancelPbapDownload()----", e);
        }
        return false;
    }

    /**
     * Set HFP Auto answer
     *
     * @param auto enable or disable
     */
    @Override
    public void setHfpAutoAnswer(boolean auto) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setHfpAutoAnswer()----");
        try {
            // Turning auto answer off also drops a queued delayed answer (message 3), so a call
            // that is already ringing is not answered after the switch.
            if (!auto) {
                mHandler.removeMessages(3);
            }
            // Sends the delay that setAutoAnswerDelayTime has stored at this moment. A later
            // change to the delay reaches the service only on the next call here, although
            // onHfpCallChanged reads mDelayAnswerTime directly for message 3.
            NforeBtBaseJar.setBtAutoAnswerEnable(auto, mDelayAnswerTime);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----setHfpAutoAnswer()----", e);
        }
    }

    /**
     * Set auto answer delay time
     *
     * @param time delay time
     */
    @Override
    public void setAutoAnswerDelayTime(int time) {
        Trace.i("BluetoothDependImpl_03.34.220826", "setAutoAnswerDelayTime() time=" + time);
        // Only stored. onHfpCallChanged uses it as the message 3 delay, and setHfpAutoAnswer sends
        // it to the service the next time it runs. No range check is made, so a negative time is
        // passed on as given.
        mDelayAnswerTime = time;
    }

    /**
     * Set phone book automatic sync
     *
     * @param enable enable or disable
     */
    @Override
    public void setPhonebookAutoSyncEnable(boolean enable) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setPhonebookAutoSyncEnable()----");
        try {
            // The second argument 1 selects the same auto-download setting that
            // reqSetAutoDownloadPb writes and that isPhonebookAutoSync and isAutoDownloadPb read.
            NforeBtBaseJar.setBtAutoDownEnable(enable, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----setPhonebookAutoSyncEnable()----", e);
        }
    }

    /**
     * Get phone book automatic sync status
     *
     * @return phone book automatic sync status
     */

    @Override
    public boolean isPhonebookAutoSync() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isPhonebookAutoSync()----");
        try {
            // Reads the same setting as isAutoDownloadPb. A failure gives false.
            return NforeBtBaseJar.getBtAutoDownState(1);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----isPhonebookAutoSync()----");
        }
        return false;
    }

    /**
     * Is Set auto answer
     *
     * @return Is Set auto answer
     */
    @Override
    public boolean isHfpAutoAnswer() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isHfpAutoAnswer()----");
        try {
            // mHandler message 3 checks this again when its delay ends and does nothing if auto
            // answer has been turned off by then.
            return NforeBtBaseJar.getBtAutoAnswerState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----isHfpAutoAnswer()----");
        }
        return false;
    }

    /**
     * Get SPP Connection status
     *
     * @param address address
     * @return connection status
     */
    @Override
    public int getSppCurrentState(String address) {
        // Not offered here; -1 without contacting the service.
        return -1;
    }

    /**
     * Gets the current call number.
     *
     * @return the current call number
     */
    @Override
    public String getCurrentCallNumber() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getCurrentCallNumber()----");
        List<NfHfpClientCall> callList = getCallList();
        if (callList == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----getCurrentCallNumber() Call List Null----");
            return "";
        }
        // With no calls the empty string remains. getThirdWayCallNumber reads index 0, so with two
        // calls the two methods return different entries, and with one call they return the same
        // one.
        String number = "";
        try {
            if (callList.size() > 1) {
                // With more than one call, the entry at index 1 is taken as the current call
                for (NfHfpClientCall callinfo : callList) {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----getCurrentCallNumber id = " + callinfo.getId() + " ;number=" + callinfo.getNumber() + " ; time=" + callinfo.getCreationElapsedMilli());
                }
                number = callList.get(1).getNumber();
            } else if (callList.size() > 0) {
                number = callList.get(0).getNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "----getCurrentCallNumber() number=" + number);
        return number;
    }

    /**
     * Gets the third way call number.
     *
     * @return the third way call number
     */
    @Override
    public String getThirdWayCallNumber() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber()----");
        List<NfHfpClientCall> callList = getCallList();
        if (callList == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber() Call List Null----");
            return "";
        }
        String number = "";
        // The loop only logs. With no calls the result is an empty string.
        if (callList.size() > 0) {
            // The third way call is taken from index 0
            for (NfHfpClientCall callinfo : callList) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber id = " + callinfo.getId() + " ;number=" + callinfo.getNumber() + " ; time=" + callinfo.getCreationElapsedMilli());
            }
            number = callList.get(0).getNumber();
        }
        return number;
    }

    /**
     * Get avrcp player setting attributes list
     *
     * @param address address
     * @return Get avrcp player setting attributes list
     */
    @Override
    public boolean reqAvrcpGetPlayerSettingAttributesList(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetPlayerSettingAttributesList()----");
        try {
            return NforeBtBaseJar.reqAvrcp13GetPlayerSettingAttributesList();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetPlayerSettingAttributesList()----");
        }
        return false;
    }

    /**
     * Get avrcp player setting current values
     *
     * @param address     address
     * @param attributeId attributeId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpGetPlayerSettingCurrentValues(String address, byte attributeId) {
        return false;
    }

    /**
     * Set avrcp player setting values
     *
     * @param address     address
     * @param attributeId attributeId
     * @param valueId     valueId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpSetPlayerSettingValue(String address, byte attributeId, byte valueId) {
        return false;
    }

    /**
     * Get ElementAttributes Playing
     *
     * @param address address
     * @return Check whether the request is successful
     */
    @Override
    public boolean reqAvrcpGetElementAttributesPlaying(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetElementAttributesPlaying()----");
        try {
            return NforeBtBaseJar.reqAvrcp13GetElementAttributesPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetElementAttributesPlaying()----");
        }
        return false;
    }

    /**
     * Register event watcher
     *
     * @param address  address
     * @param eventId  eventId
     * @param interval interval
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpRegisterEventWatcher(String address, byte eventId, long interval) {
        return false;
    }

    /**
     * UnRegister EventWatcher
     *
     * @param address address
     * @param eventId eventId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpUnregisterEventWatcher(String address, byte eventId) {
        return false;
    }

    /**
     * Interrupt GetElementAttributesPlaying
     *
     * @param address address
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpAbortMetadataReceiving(String address) {
        return false;
    }

    /**
     * NextGroup
     *
     * @param address address
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpNextGroup(String address) {
        return false;
    }

    /**
     * PreviousGroup
     *
     * @param address address
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpPreviousGroup(String address) {
        return false;
    }

    /**
     * SetMetadataCompanyId
     *
     * @param address   address
     * @param companyId companyId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpSetMetadataCompanyId(String address, int companyId) {
        return false;
    }

    /**
     * GetPlayerSettingAttributeText
     *
     * @param address     address
     * @param attributeId attributeId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpGetPlayerSettingAttributeText(String address, byte attributeId) {
        return false;
    }

    /**
     * GetPlayerSettingValueText
     *
     * @param address     address
     * @param attributeId attributeId
     * @param valueId     valueId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpGetPlayerSettingValueText(String address, byte attributeId, byte valueId) {
        return false;
    }

    /**
     * InformDisplayableCharset
     *
     * @param address   address
     * @param charsetId charsetId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpInformDisplayableCharset(String address, int[] charsetId) {
        return false;
    }

    /**
     * InformBatteryStatusOfCt
     *
     * @param address         address
     * @param batteryStatusId batteryStatusId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpInformBatteryStatusOfCt(String address, byte batteryStatusId) {
        return false;
    }

    /**
     * SetAddressedPlayer
     *
     * @param address  address
     * @param playerId playerId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpSetAddressedPlayer(String address, int playerId) {
        return false;
    }

    /**
     * SetBrowsedPlayer
     *
     * @param address  address
     * @param playerId playerId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpSetBrowsedPlayer(String address, int playerId) {
        return false;
    }

    /**
     * GetFolderItems
     *
     * @param address address
     * @param scopeId scopeId
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpGetFolderItems(String address, byte scopeId) {
        return false;
    }

    /**
     * ChangePath
     *
     * @param address    address
     * @param uidCounter uidCounter
     * @param uid        uid
     * @param direction  direction
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpChangePath(String address, int uidCounter, long uid, byte direction) {
        return false;
    }

    /**
     * GetItemAttributes
     *
     * @param address    address
     * @param scopeId    scopeId
     * @param uidCounter uidCounter
     * @param uid        uid
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpGetItemAttributes(String address, byte scopeId, int uidCounter, long uid) {
        return false;
    }

    /**
     * PlayItem
     *
     * @param address    address
     * @param scopeId    scopeId
     * @param uidCounter uidCounter
     * @param uid        uid
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpPlaySelectedItem(String address, byte scopeId, int uidCounter, long uid) {
        return false;
    }

    /**
     * Search
     *
     * @param address address
     * @param text    text
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpSearch(String address, String text) {
        return false;
    }

    /**
     * AddToNowPlaying
     *
     * @param address    address
     * @param scopeId    scopeId
     * @param uidCounter uidCounter
     * @param uid        uid
     * @return False, not supported
     */
    @Override
    public boolean reqAvrcpAddToNowPlaying(String address, byte scopeId, int uidCounter, long uid) {
        return false;
    }

    /**
     * Interrupt A2DP audio playback, not supported
     */
    @Override
    public void setA2dpNativeStop() {
        // do nothing
    }

    /**
     * A2DP native status
     *
     * @return status
     */
    @Override
    public boolean isA2dpNativeRunning() {
        return false;
    }

    /**
     * Request phone book database availability, not supported
     *
     * @param address address
     */
    @Override
    public void reqPbapDatabaseAvailable(String address) {
        // do nothing
    }

    /**
     * Request SPP connected device list, not supported
     */
    @Override
    public void reqSppConnectedDeviceAddressList() {
        // do nothing
    }

    /**
     * SPP connection status
     *
     * @param address address
     * @return SPP connection status
     */
    @Override
    public boolean isSppConnected(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isSppConnected()----");
        try {
            // A RemoteException gives false and is logged at info level only.
            return NforeBtBaseJar.isSppConnected(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.i("BluetoothDependImpl_03.34.220826", "----isSppConnected()----");
        }
        return false;
    }

    /**
     * Send SPP data
     *
     * @param address address
     * @param sppData SPP data
     */
    @Override
    public void reqSppSendData(String address, byte[] sppData) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqSppSendData()----");
        try {
            // The bytes are passed unchanged. Failures are only logged, so the caller gets no
            // result either way.
            NforeBtBaseJar.reqSppSendData(address, sppData);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSppSendData()----", e);
        }
    }

    @Override
    public void reqAvrcpUpdateSongStatus() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpUpdateSongStatus()----");
        try {
            // Only requests the update. Nothing is returned, and a failure is only logged.
            NforeBtBaseJar.reqAvrcpUpdateSongStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpUpdateSongStatus()----", e);
        }
    }

    @Override
    public boolean reqSppConnect(String strAddr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqSppConnect()----");
        try {
            // Connect and disconnect return the service's answer, and false when the request
            // throws.
            return NforeBtBaseJar.reqSppConnect(strAddr);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSppConnect()----", e);
            return false;
        }
    }

    @Override
    public boolean reqSppDisconnect(String strAddr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqSppDisconnect()----");
        try {
            return NforeBtBaseJar.reqSppDisconnect(strAddr);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSppDisconnect()----", e);
            return false;
        }
    }

    @Override
    public boolean reqPbapDownloadAllVcards(String strAddr, int iStorage) {
        // Lets only one PBAP transfer run at a time. A phone book request (storage 2) made while a
        // call log is downloading, or while V2 refuses phone book requests, is parked in
        // isNeedDownPbAfterCalllogSync and replayed by mHandler message 1 once the call log is
        // done. Any other storage value is handled as a call log request.
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() isNeedDownPbAfterCalllogSync="
                + isNeedDownPbAfterCalllogSync + " storage=" + iStorage + " ; isCanReqDownloadPb="
                + com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext)
                .isCanReqDownloadPb());
        if (2 == iStorage) { // 如果是pb 相关的下载
            if (isPhoneBookDownloading()) { //如果正在下载Contact, 则不在接受下载请求
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading PB----");
                // A duplicate phone book request reports true, so the caller sees it as accepted
                // while no second transfer starts.
                return true;
            }
            // Cleared before the checks. It is set again just below only if the request must wait,
            // and isPhoneBookDownloading counts it as a running download.
            isNeedDownPbAfterCalllogSync = false;
            if (isCalllogDownloading()
                    || !com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).isCanReqDownloadPb()) {
                //如果Calllog下载中或者当前不能请求Contact下载,则标记在Calllog下载完成后自动下载Contact
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading Call log wait----");
                isNeedDownPbAfterCalllogSync = true;
                // Returning true tells the caller the request is accepted, although it starts only
                // when message 1 replays it.
                return true;
            }
            if (isDependImplV2Enable) { //V2启用时先清空已有的PB列表
                com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).clearPhoneBookList();
            }
            Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Start Request Download Phonebook----");
            try {
                // Phone book downloads use mPropertyNoPhoto, the same property value as the call
                // log downloads below.
                return NforeBtBaseJar.reqPbapDownload(strAddr, iStorage, mPropertyNoPhoto);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards()----", e);
                return false;
            }
        } else { //如果下载CallLog
            if (isPhoneBookDownloading() || isCalllogDownloading()) { //如果Calllog 或者 PB 下载中, 则不在接受Calllog 下载请求
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading return----");
                // Unlike a phone book request, a call log request refused while a download is busy
                // returns false.
                return false;
            }
            try {
                if (isDependImplV2Enable) {
                    //标记最新的CallLog下载
                    com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).setCancelCallLog(false);
                    // Decides whether a phone book download follows this call log. Example: if
                    // nothing was ever synced, the flag is set true. If a sync happened and the
                    // device has contacts, the flag is set false and V2's own follow-up is also
                    // switched off. If a sync happened but there are no contacts, the flag is set
                    // true.
                    boolean isAlreadySync = com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext)
                            .checkIsAlreadySync();

                    //未同步过则在Calllog之后下载PB, 同步过则判断当前设备是否已有联系人, 没有也要请求下载
                    if (!isAlreadySync) {
                        isNeedDownPbAfterCalllogSync = true;
                    } else {
                        isNeedDownPbAfterCalllogSync = !com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance
                                (mContext)
                                .isDeviceHasContacts(strAddr);
                        //设备已有联系人, 则CallLog同步完成后不再请求PB
                        if (!isNeedDownPbAfterCalllogSync) {
                            com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext)
                                    .setNeedSyncPbWhenCHSyncFinish(false);
                        }
                    }
                    Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Download CallLog isNeedDownPbAfterCalllogSync="
                            + isNeedDownPbAfterCalllogSync);
                }
                Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Start Request Download CallLog----");
                // When onPbapStateChanged later reports state 4, or state 5 during this call log
                // sync, it posts message 1 one second later, and that message reads the flag set
                // above.
                return NforeBtBaseJar.reqPbapDownload(strAddr, iStorage, mPropertyNoPhoto);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards()----", e);
                return false;
            }
        }
    }

    @Override
    public boolean reqMapDownloadMessages(String address, int folder, boolean isContentDownload, int count,
                                          int startPos, int storage, String periodBegin,
                                          String periodEnd, String sender, String recipient,
                                          int readStatus, int typeFilter) {

        Trace.i("BluetoothDependImpl_03.34.220826",
                "----reqMapDownloadMessages() address=" + address + " ;folder=" + folder + " ;isContentDownload=" + isContentDownload);
        if (isMapDownloading()) { //如果已经下载中了, 则返回同步成功
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqMapDownloadMessages() Current is on downloading Meaasges----");
            return true;
        }

        try {
            // All filters are forwarded in the order received. A download that is already running
            // returns true above without sending anything.
            return NforeBtBaseJar
                    .reqMapDownloadMessage(address, folder, isContentDownload, count, startPos, storage,
                            periodBegin, periodEnd, sender, recipient,
                            readStatus, typeFilter);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqMapDownloadMessages()----", e);
            return false;
        }
    }

    @Override
    public boolean reqMapSendMessage(String address, String target, String message) {
        Trace.i("BluetoothDependImpl_03.34.220826",
                "----reqMapSendMessage() address=" + address + " ;message=" + message + " ;target=" + target);
        try {
            // The service takes the message before the target, the reverse of this method's
            // parameter order.
            return NforeBtBaseJar.reqMapSendMessage(address, message, target);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean reqMapChangeReadStatus(String address, int folder, String handle, boolean isReadStatus) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqMapChangeReadStatus() address=" + address + " ;folder=" + folder + " ;handle="
                + handle + " ;isReadStatus=" + isReadStatus);
        try {
            // folder, handle and read flag are forwarded unchanged. A RemoteException gives false
            // without a log line.
            return NforeBtBaseJar.reqMapChangeReadStatus(address, folder, handle, isReadStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String reqPbapQueryName(String number) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqPbapQueryName() phoneNumber=" + number);
        // Answered from the local contact database by getContactNameByNumber, not by a service
        // request. An empty string means no match.
        return getContactNameByNumber(number);
    }

    @Override
    public String reqPbapQueryImagePath(String number) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapQueryImagePath() phoneNumber=" + number);
        // Unlike the name query, an empty number gives null, not an empty string.
        if (TextUtils.isEmpty(number)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapQueryImagePath() Error----");
            return null;
        }
        // The image lookup is limited to the HFP device address, so a contact stored for another
        // paired device is not matched.
        String address = getHfpConnectedDeviceAddress();
        return getContactImageByNumber(address, number);
    }

    private String getContactImageByNumber(String address, String number) {
        String picture = null;
        Trace.e("BluetoothDependImpl_03.34.220826", "----getContactImageByNumber(1) number = " + number);

        try {
            if (!TextUtils.isEmpty(number)) {
                // toCallerIDMinMatch returns the trailing digits of the number in reverse order,
                // the form held in the number_reverse column queried below.
                String correctNumber = PhoneNumberUtils.toCallerIDMinMatch(number);
                Trace.e("BluetoothDependImpl_03.34.220826", "----Caller ID Min Match Number = " + correctNumber);
                if (!TextUtils.isEmpty(correctNumber)) {
                    Uri uri = DataBaseDef.DatabaseInfo.CONTACTS_CONTENT_URI;
                    // Both the device address and the reversed digits must match.
                    Cursor cursor = mContext.getContentResolver().query(uri, null, "device_address = ? and number_reverse = ?",
                            new String[]{address, correctNumber}, null);
                    if (null != cursor) {
                        Trace.e("BluetoothDependImpl_03.34.220826", "--------getContactImageByNumber(2)-------");
                        //如果是同一个地址同一个号码,也是可能有多个Contact的
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            // Column 5 is read by position, so it depends on the column order of
                            // CONTACTS_CONTENT_URI. The first non-empty value is kept and the
                            // remaining rows are skipped.
                            picture = cursor.getString(5);
                            if (!TextUtils.isEmpty(picture)) {
                                break;
                            }
                        }
                        Trace.d("BluetoothDependImpl_03.34.220826", "--------getContactImageByNumber(3) contaccontactImagetName= " + picture);
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when the number is empty, when nothing matches, or when the query throws.
        // Exceptions are only printed.
        return picture;
    }

    @Override
    public void reqPbapDeleteDatabaseByAddress(String strAddr) {
    }

    @Override
    public void reqPbapCleanDatabase() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapCleanDatabase()----");
        try {
            // cleanTable receives 0 here. reqDeleteAllContact passes 1 and reqDeleteAllCallLog
            // passes 2.
            NforeBtBaseJar.cleanTable(0);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapCleanDatabase()----", e);
        }
    }

    @Override
    public boolean reqPbapDownloadInterrupt(String strAddr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadInterrupt()----");
        try {
            return NforeBtBaseJar.reqPbapDownloadInterrupt(strAddr);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadInterrupt()----", e);
            return false;
        }
    }

    @Override
    public String getCallTime(String strAddr) {
        // Returns the last text stored by either calling-time callback. That is either
        // getTimeByCount output such as "01:05" or "01:02:05", or the string the phone listener
        // delivered. It goes back to "00:00:00" when the last call ends.
        return mCallingTime;
    }

    @Override
    public String getCallerId(String strAddr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getCallerId()----");
        try {
            // Returns the service's HFP connected address. strAddr is not used, and a failure
            // gives an empty string.
            return NforeBtBaseJar.getHfpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getCallerId()----", e);
            return "";
        }
    }

    @Override
    public int getThreeWayCallTime() {
        // Not offered here; always 0.
        return 0;
    }

    @Override
    public void requestAudioFocus() {
    }

    @Override
    public boolean reqAvrcp13GetPlayStatus() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcp13GetPlayStatus()----");
        try {
            // The same request as reqAvrcpGetPlayStatus, without an address parameter.
            return NforeBtBaseJar.reqAvrcp13GetPlayStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcp13GetPlayStatus()----", e);
            return false;
        }
    }

    @Override
    public boolean setA2dpLocalVolume(int volume) {
        return false;
    }

    @Override
    public boolean setA2dpLocalMute(boolean isMute) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setA2dpLocalMute() isMute=" + isMute);
        try {
            // Mute pauses A2DP rendering and unmute starts it again.
            if (isMute) {
                NforeBtBaseJar.pauseA2dpRender();
            } else {
                NforeBtBaseJar.startA2dpRender();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----setA2dpLocalMute()----", e);
        }
        // The requested value is returned, not the outcome of the render call.
        return isMute;

    }

    @Override
    public boolean reqAvrcpGetCapabilitiesSupportEvent(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetCapabilitiesSupportEvent()----");
        try {
            return NforeBtBaseJar.reqAvrcp13GetCapabilitiesSupportEvent();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAvrcpGetCapabilitiesSupportEvent()----", e);
            return false;
        }
    }

    @Override
    public boolean reqAvrcpGetPlayerSettingValuesList(String address, byte attributeId) {
        return false;
    }

    @Override
    public boolean isAvrcpBrowsingChannelEstablished(String address) {
        return false;
    }

    @Override
    public boolean reqAvrcpSetAbsoluteVolume(String address, byte volume) {
        return false;
    }

    @Override
    public boolean reqSoftwareUpdate() {
        return false;
    }

    @Override
    public boolean reqHfpMicMute() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqHfpMicMute()----");
        try {
            boolean isMute;
            // Toggles the microphone. A muted microphone is unmuted and the user flag cleared;
            // otherwise the microphone is muted and the flag set. With V2 enabled,
            // onHfpScoStateChanged later uses the flag to undo the mute through reqHfpMicSelection
            // when the audio state drops from 140 or more to below 140.
            if (NforeBtBaseJar.isHfpMicMute()) {
                isMute = false;
                isUserReqMicMute = false;
            } else {
                isMute = true;
                isUserReqMicMute = true;
            }
            NforeBtBaseJar.muteHfpMic(isMute);
            // true means the request was sent, not that the mute state changed.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqHfpMicMute()----", e);
            return false;
        }
    }

    @Override
    public boolean isHfpVoiceControlOn(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isHfpVoiceControlOn()----");
        try {
            // Reads the phone's voice dial state. The address is not forwarded, and a failure
            // gives false.
            return NforeBtBaseJar.isHfpRemoteVoiceDialOn();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----isHfpVoiceControlOn()----", e);
            return false;
        }
    }

    @Override
    public int getHfpCallCounts() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts()----");
        // Returns 0 without reading any calls when no HFP device is connected; otherwise returns
        // the size of getCallList. onHfpCallChanged calls this many times per event, and each call
        // queries the service again.
        if (getConnectedHfpDeviceCount() <= 0) {
            return 0;
        }

        List<NfHfpClientCall> callList = getCallList();
        if (null == callList) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----getHfpCallList() = null----");
        } else {
            for (NfHfpClientCall call : callList) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts() Number=" + call.getNumber()
                        + " ; State=" + call.getState());
            }
        }

        return null == callList ? 0 : callList.size();
    }

    @Override
    public String getSoftwareVersion() {
        try {
            String appVersion = NforeBtBaseJar.getUiServiceVersionName();
            String serviceVersion = NforeBtBaseJar.getNfServiceVersionName();
            // Example: UI version "_ui" and service version "svc" give "UI_SVC". The leading
            // underscore is dropped and both halves are upper-cased. An empty half stays empty,
            // and a null half prints as "null".
            if (!TextUtils.isEmpty(appVersion)) {
                if (appVersion.startsWith("_")) { //去掉头部的 _ 字符
                    appVersion = appVersion.substring(1, appVersion.length());
                }
                appVersion = appVersion.toUpperCase();
            }
            if (!TextUtils.isEmpty(serviceVersion)) {
                serviceVersion = serviceVersion.toUpperCase();
            }

            String versionName = appVersion + "_" + serviceVersion;
            Trace.i("BluetoothDependImpl_03.34.220826", "----getSoftwareVersion() version=" + versionName);
            return versionName;
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getSoftwareVersion()----", e);
            return "";
        }
    }

    @Override
    public boolean getHfpMicMuteState() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpMicMuteState()----");
        try {
            // Reads the microphone mute state without touching isUserReqMicMute.
            return NforeBtBaseJar.isHfpMicMute();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getHfpMicMuteState()----", e);
            return false;
        }
    }

    @Override
    public String getLastDialNumber() {
        // Set only by dialCall and reqHfpDialCall, and cleared to "" when the last HFP device
        // disconnects. It is null until the first dial.
        return mLastDailNumber;
    }

    @Override
    public void reqAvrcpCtPlayerAudio(boolean isNeedAudio) {
    }

    @Override
    public void reqHfpCallAudio(boolean isReqRender) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqHfpCallAudio() audioFlag=" + isReqRender);
        try {
            // true starts HFP audio rendering and false pauses it. Any Exception is caught.
            if (isReqRender) {
                NforeBtBaseJar.startHfpRender();
            } else {
                NforeBtBaseJar.pauseHfpRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getPinCode()----", e);
        }
    }

    @Override
    public String getPinCode() {
        // Always returns "0000", independent of setPinCode and of the service's default PIN.
        Trace.i("BluetoothDependImpl_03.34.220826", "----getPinCode()----");
        //统一返回0000
        String pinCode = "0000";
        try {
            Trace.i("BluetoothDependImpl_03.34.220826", "----getPinCode() pinCode=" + pinCode);
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getPinCode()----", e);
        }
        return pinCode;
    }

    @Override
    public void setHfpMicGain(int gainLevel) {
    }

    @Override
    public String getAvrcpTitle() {
        return "";
    }

    @Override
    public String getAvrcpAlbum() {
        return "";
    }

    @Override
    public String getAvrcpArtist() {
        return "";
    }

    @Override
    public int getAvrcpPlayMode() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getAvrcpPlayMode()----");
        return -1;
    }

    @Override
    public boolean setAvrcpPlayMode(int playMode) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setAvrcpPlayMode()----");
        return false;
    }

    @Override
    public boolean reqBluetoothPairedDevicesExtend() {
        return false;
    }

    @Override
    public boolean isBluetoothEnable() {
        boolean enable = false;
        try {
            // A failed query leaves false.
            enable = NforeBtBaseJar.isBtEnabled();
            Trace.i("BluetoothDependImpl_03.34.220826", "---isBluetoothEnable(1) enable=" + enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----isBluetoothEnable()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "---isBluetoothEnable(2) enable=" + enable);
        return enable;
    }

    @Override
    public boolean setOutputFrequencyChannel(int audioFromat, int channelRange) {
        return false;
    }

    @Override
    public boolean isTwinConnectEnable() {
        // The twin, three-party and main-device methods call the jar without a try block, so any
        // runtime exception from the jar reaches the caller.
        boolean flag = NforeBtBaseJar.getDualDeviceEnable();
        Trace.i("BluetoothDependImpl_03.34.220826", "----isTwinConnectEnable() flag=" + flag);
        return flag;
    }

    @Override
    public void setTwinConnectEnable(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setTwinConnectEnable() enable=" + isEnable);
        NforeBtBaseJar.setDualDeviceEnable(isEnable);
    }

    @Override
    public boolean reqHfpMicSelection() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqHfpMicSelection()----");
        try {
            // Clears the user's mute request first, then unmutes only if the microphone is muted.
            // true is returned even when the query throws.
            isUserReqMicMute = false;
            if (NforeBtBaseJar.isHfpMicMute()) { //如果已mute, 则取消mute
                NforeBtBaseJar.muteHfpMic(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public boolean isPhoneBookDownloading() {
        // Reports a download when mCurrentSyncState is 1, when a phone book request is waiting for
        // the call log, or, with V2 enabled, while V2 has not finished saving. Example: a running
        // call log with the follow-up flag set reports true here, and reqPbapDownloadAllVcards
        // then refuses a new call log request.
        Trace.i("BluetoothDependImpl_03.34.220826", "isPhoneBookDownloading() PbapDownLoadState=" + NforeBtBaseJar.getPbapDownLoadState() + " ; mCurrentSyncState=" + mCurrentSyncState + " ; isNeedDownPbAfterCalllogSync=" + isNeedDownPbAfterCalllogSync);
        if (isDependImplV2Enable) {
            boolean isSavePbFinish = BluetoothDependImplV2.getInstance(mContext).isSavePbFinish();
            Trace.i("BluetoothDependImpl_03.34.220826", "isPhoneBookDownloading() isSavePbFinish=" + isSavePbFinish);
            return 1 == mCurrentSyncState || isNeedDownPbAfterCalllogSync || !isSavePbFinish;
        } else {
            return 1 == mCurrentSyncState || isNeedDownPbAfterCalllogSync;
        }
    }

    @Override
    public boolean isMapDownloading() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isMapDownloading()----");
        try {
            // Checks the main device only. 160 is the single state counted as downloading, and a
            // failure gives false.
            int state = NforeBtBaseJar.getMapCurrentState(NforeBtBaseJar.getBtMainDevices());
            Trace.i("BluetoothDependImpl_03.34.220826", "----isMapDownloading() state=" + state);
            return state == 160;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isCalllogDownloading() {
        Trace.i("BluetoothDependImpl_03.34.220826", "isCalllogDownloading() PbapDownLoadState=" + NforeBtBaseJar.getPbapDownLoadState() + " ; mCurrentSyncState=" + mCurrentSyncState);
        // State 2 is the one in which onPbapStateChanged clears V2's call log list and sets
        // mSyncType to 8. Unlike isPhoneBookDownloading, no V2 state is consulted.
        return 2 == mCurrentSyncState;
    }


    @Override
    public int getHfpMicSelection() {
        return 0;
    }

    @Override
    public boolean reqBleScanning(boolean isEnable) {
        return false;
    }

    @Override
    public boolean reqEnterBluetoothTestMode() {
        return false;
    }

    @Override
    public boolean setOutputFrequencyChannelExtended(int mode) {
        return false;
    }

    @Override
    public boolean reqCancelSyncContacts() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelSyncContacts()----");
        boolean result = false;
        try {
            // Interrupts the PBAP download of the main device. reqCancelLoadCallLog sends the same
            // interrupt.
            result = NforeBtBaseJar.reqPbapDownloadInterrupt(NforeBtBaseJar.getBtMainDevices());
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqCancelSyncContacts()----", e);
        }
        return result;
    }

    @Override
    public boolean reqCancelSyncMaps() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelSyncMaps()----");
        boolean result = false;
        try {
            // Interrupts the MAP download of the main device. A failure gives false without a log
            // line.
            result = NforeBtBaseJar.reqMapDownloadInterrupt(NforeBtBaseJar.getBtMainDevices());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Listener lists for IOperationListener results. The check methods create them on first use,
     * and they are never set back to null. Callbacks test them for null because they may not exist
     * yet.
     */
    private List<IOperationListener<PeopleInfo>> mCallLogOperationListeners;
    private List<IOperationListener<PeopleInfo>> mFavoritesOperationListeners;
    private List<IOperationListener<PeopleInfo>> mContactsOperationListeners;
    private List<IOperationListener<PeopleInfo>> mNumberSearchListeners;

    /**
     * Digits of the latest dial search. reqQueryContactByNumber and loadContactsByNumber set it,
     * and configureLoaderByNum reads it when the number loader is created.
     */
    private String mNumQueryString;

    @Override
    public void reqQueryContact(String queryStr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqQueryContact() queryStr=" + queryStr);
        try {
            // Any exception from the loader setup is printed and the call returns quietly;
            // listeners are not told.
            loadContactsByQuery(queryStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reqQueryContactByNumber(String queryStr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqQueryContactByNumber() queryStr=" + queryStr);
        try {
            // An empty query does not touch the database. Each number-search listener immediately
            // receives an empty list.
            if (TextUtils.isEmpty(queryStr)) {
                if (null != mNumberSearchListeners) {
                    synchronized (mNumberSearchListeners) {
                        for (int i = 0; i < mNumberSearchListeners.size(); i++) {
                            try {
                                mNumberSearchListeners.get(i).onFatchSuccessed(new ArrayList<PeopleInfo>());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqQueryContactByNumber() queryStr empty return null list----");
                return;
            }

            if (null == mCallLogQueryHandler) {
                mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
            }
            mNumQueryString = queryStr;
            // onQueryCallsFetched in CalllogCallbackListener fills mCallContacts and then calls
            // loadContactsByNumber, so the final list puts contact matches before call-log
            // matches.
            mCallLogQueryHandler.fetchCallsByNumber(mNumQueryString, getHfpConnectedDeviceAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean reqDeleteAllContact() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteAllContact()----");
        boolean flag = false;
        try {
            // Passes 1 to cleanTable and returns the service's answer. false also covers a request
            // that threw.
            flag = NforeBtBaseJar.cleanTable(1);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteAllContact()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "reqDeleteAllContact(), flag : " + flag);
        return flag;
    }

    @Override
    public boolean reqDeleteAllMaps(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteAllMaps()----");
        try {
            // Returns true unless the request throws; the service's own result is not read.
            NforeBtBaseJar.reqMapDeleteDatabaseByAddress(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean reqDeleteSingleContact(long id) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleContact()----");
        try {
            // The id is narrowed to int, so an id outside the int range wraps to another value.
            // Any Exception gives false.
            NforeBtBaseJar.delContactsForDB((int) id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleContact()----", e);
            return false;
        }
    }

    @Override
    public boolean reqDeleteSingleMapMessage(String address, int folder, String handle) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleMapMessage() address=" + address + " ;folder=" + folder + " ;handle=" + handle);
        try {
            return NforeBtBaseJar.reqMapDeleteMessage(address, folder, handle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reqLoadAllCallLog(String queryStr) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqLoadAllCallLog()----");
        // Needs an HFP connection, checked with a null address. The handler's address is reset to
        // the current HFP device on each request, so the query follows that device.
        if (!isHfpConnected(null)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "reqLoadAllCallLog(Error)");
            return;
        }
        if (mCallLogQueryHandler == null) {
            mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
        }
        mCallLogQueryHandler.setAddress(getHfpConnectedDeviceAddress());
        // Arguments 2 and queryStr are passed unchanged. The received, outgoing and missed
        // variants below call the three-argument fetchAllCalls with 1, 2 or 3 first and 2 second.
        mCallLogQueryHandler.fetchAllCalls(2, queryStr);
    }

    @Override
    public void reqLoadAllMapMessages() {
        // Only logs; nothing is loaded.
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqLoadAllMapMessages()----");
    }

    @Override
    public boolean reqCancelLoadCallLog() {
        boolean result = false;
        try {
            // With V2 enabled and a call log running or being saved, V2 is marked cancelled first.
            // When the interruption then shows up as state 4, onPbapStateChanged reports reason 8
            // instead of 1.
            if (isDependImplV2Enable && (isCalllogDownloading() || BluetoothDependImplV2.getInstance(mContext).isSavingCallLog())) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelLoadCallLog()----");
                BluetoothDependImplV2.getInstance(mContext).setCancelCallLog(true);
            }
            // The interrupt is sent for the main device in every case, whether or not V2 was
            // marked.
            result = NforeBtBaseJar.reqPbapDownloadInterrupt(NforeBtBaseJar.getBtMainDevices());
            Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelLoadCallLog() result=" + result);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqCancelLoadCallLog()----", e);
        }

        return result;
    }

    @Override
    public void reqLoadReceivedCallLog(String queryStr) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqLoadReceivedCallLog()----");
        if (!isHfpConnected(null)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "reqLoadReceivedCallLog(Error)");
            return;
        }
        if (mCallLogQueryHandler == null) {
            mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
        }
        mCallLogQueryHandler.setAddress(getHfpConnectedDeviceAddress());
        mCallLogQueryHandler.fetchAllCalls(1, 2, queryStr);
    }

    @Override
    public void reqLoadOutGoingCallLog(String queryStr) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqLoadOutGoingCallLog()----");
        if (!isHfpConnected(null)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "reqLoadOutGoingCallLog(Error)");
            return;
        }
        if (mCallLogQueryHandler == null) {
            mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
        }
        mCallLogQueryHandler.setAddress(getHfpConnectedDeviceAddress());
        mCallLogQueryHandler.fetchAllCalls(2, 2, queryStr);
    }

    @Override
    public void reqLoadMissingCallLog(String queryStr) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqLoadMissingCallLog()----");
        if (!isHfpConnected(null)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "reqLoadMissingCallLog(Error)");
            return;
        }
        if (mCallLogQueryHandler == null) {
            mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
        }
        mCallLogQueryHandler.setAddress(getHfpConnectedDeviceAddress());
        mCallLogQueryHandler.fetchAllCalls(3, 2, queryStr);
    }

    @Override
    public void resetMissedCallCount() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----resetMissedCallCount()----");
        try {
            // Any Exception is caught and logged.
            NforeBtBaseJar.initMissedCallSize();
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----resetMissedCallCount()----", e);
        }
    }

    @Override
    public boolean reqDeleteAllCallLog() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteAllCallLog()----");
        boolean flag = false;
        try {
            flag = NforeBtBaseJar.cleanTable(2);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteAllCallLog()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "reqDeleteAllCallLog(), flag : " + flag);
        return flag;
    }
    @Override
    public boolean reqDeleteSingleCallLog(long index) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleCallLog()----");
        try {
            NforeBtBaseJar.delCallLogsForDB((int) index);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleCallLog()----", e);
            return false;
        }
    }

    @Override
    public boolean reqAddNewFavoriteContacts(List<PeopleInfo> list) {
        // A null or empty list returns false and writes nothing.
        if (null == list || list.size() <= 0) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(Error)----");
            return false;
        }
        try {
            List<Collection> mlist = new ArrayList<Collection>();
            for (PeopleInfo info : list) {
                Collection col = new Collection();
                col.setName(info.getPersonName());
                col.setCid((int) info.getId());
                col.setImgPath(info.getContactImagePath());
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(0) Name=" + info.getPersonName());
                List<String> nums = new ArrayList<String>();
                List<String> types = new ArrayList<String>();

                // Example: numbers "111" of type 2 and "222" of type 1 give numberJSON
                // ["111","222"] and typeJSON ["2","1"]. A contact without a numbers list gets
                // one-element arrays from getNumber and getContactType.
                if (null != info.getNumbers() && info.getNumbers().size() > 0) {
                    for (PhoneInfo phone : info.getNumbers()) {
                        nums.add(phone.getPhoneNumber());
                        types.add(String.valueOf(phone.getPhoneType()));
                        Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(1) Number=" + phone.getPhoneNumber());
                    }
                } else {
                    nums.add(info.getNumber());
                    types.add(info.getContactType());
                    Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(2) Number=" + info.getPersonName());
                }

                String numberJSON = JSONArray.toJSONString(nums);
                String typeJSON = JSONArray.toJSONString(types);
                col.setNumberJSON(numberJSON);
                col.setTypeJSON(typeJSON);
                mlist.add(col);
            }

            // All collections are written in one call after the loop, so an exception on any
            // contact writes none of them.
            NforeBtBaseJar.setCollectionsToDB(mlist);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts()----", e);
            return false;
        }
    }

    @Override
    public boolean reqDeleteSingleConnectedDevice(String address) {
        return false;
    }

    @Override
    public boolean reqLoadAllFavoriteContacts() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqLoadAllFavoriteContacts()----");
        return false;
    }

    @Override
    public boolean reqDeleteFavoriteContacts(List<PeopleInfo> list) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteFavoriteContacts()----");
        // null gives false. An empty list gives true with nothing deleted.
        if (list == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteFavoriteContacts(list null)----");
            return false;
        }
        try {
            if (list.size() > 0) {
                for (PeopleInfo info : list) {
                    // One delete per id. An exception part way leaves the earlier ids deleted and
                    // returns false.
                    NforeBtBaseJar.delCollectionsForDB((int) info.getId());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteFavoriteContacts()----", e);
            return false;
        }
    }

    @Override
    public void setLoadAllForiContactListener(IOperationListener<PeopleInfo> listener) {
        // Favorites listeners are notified by DeleteTask.onPostExecute. The list is created on
        // demand.
        checkFavoritesListener();
        if (null != listener && !mFavoritesOperationListeners.contains(listener)) {
            mFavoritesOperationListeners.add(listener);
        }
    }

    @Override
    public void removeLoadAllForiContactListener(IOperationListener<PeopleInfo> listener) {
        checkFavoritesListener();
        if (null != listener && mFavoritesOperationListeners.contains(listener)) {
            mFavoritesOperationListeners.remove(listener);
        }
    }

    private void checkCallLogListener() {
        // Creates the list the first time. The set and remove methods call it, so they never act
        // on null. It is not synchronized, unlike the callback loops that lock these lists.
        if (null == mCallLogOperationListeners) {
            mCallLogOperationListeners = new ArrayList<IOperationListener<PeopleInfo>>();
        }
    }

    private void checkFavoritesListener() {
        if (null == mFavoritesOperationListeners) {
            mFavoritesOperationListeners = new ArrayList<IOperationListener<PeopleInfo>>();
        }
    }

    private void checkContactsListener() {
        if (null == mContactsOperationListeners) {
            mContactsOperationListeners = new ArrayList<IOperationListener<PeopleInfo>>();
        }
    }

    private void checkNumberSearchListener() {
        if (null == mNumberSearchListeners) {
            mNumberSearchListeners = new ArrayList<IOperationListener<PeopleInfo>>();
        }
    }

    @Override
    public void setLoadCallLogListener(IOperationListener<PeopleInfo> listener) {
        checkCallLogListener();
        if (null != listener && !mCallLogOperationListeners.contains(listener)) {
            mCallLogOperationListeners.add(listener);
        }
    }

    @Override
    public void removeLoadCallLogListener(IOperationListener<PeopleInfo> listener) {
        checkCallLogListener();
        if (null != listener && mCallLogOperationListeners.contains(listener)) {
            mCallLogOperationListeners.remove(listener);
        }
    }

    @Override
    public void setLoadContactsListener(IOperationListener<PeopleInfo> listener) {
        checkContactsListener();
        if (null != listener && !mContactsOperationListeners.contains(listener)) {
            mContactsOperationListeners.add(listener);
        }
    }

    @Override
    public void removeLoadContactsListener(IOperationListener<PeopleInfo> listener) {
        checkContactsListener();
        if (null != listener && mContactsOperationListeners.contains(listener)) {
            mContactsOperationListeners.remove(listener);
        }
    }

    @Override
    public void setNumberSearchListener(IOperationListener<PeopleInfo> listener) {
        checkNumberSearchListener();
        if (null != listener && !mNumberSearchListeners.contains(listener)) {
            mNumberSearchListeners.add(listener);
        }
    }

    @Override
    public void removeNumberSearchListener(IOperationListener<PeopleInfo> listener) {
        checkNumberSearchListener();
        if (null != listener && mNumberSearchListeners.contains(listener)) {
            mNumberSearchListeners.remove(listener);
        }
    }

    @Override
    public void reqSetLocalBtDiscoverable(boolean isVisible) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqSetLocalBtDiscoverable()----");
        // timeout 0 keeps the device discoverable, -1 turns discoverability off
        int index = isVisible ? 0 : -1;
        try {
            NforeBtBaseJar.setBtDiscoverableTimeout(index);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSetLocalBtDiscoverable()----", e);
        }
    }

    @Override
    public boolean isLocalBtDiscoverable() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isLocalBtDiscoverable()----");
        boolean flag = false;
        try {
            // isBluetoothDiscoverable asks the service the same question with a different log
            // line.
            flag = NforeBtBaseJar.isBtDiscoverable();
        } catch (RemoteException e) {
            flag = false;
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----isLocalBtDiscoverable()----", e);
        }
        return flag;
    }

    @Override
    public void reqSetAutoDownloadPb(boolean isAutoDownload) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqSetAutoDownloadPb()----");
        try {
            NforeBtBaseJar.setBtAutoDownEnable(isAutoDownload, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSetAutoDownloadPb()----", e);
        }
    }
	/**
	 * False during a lock set by lockCanSetAudioToPhone, and true again when mHandler message 5
	 * fires. While it is false, the branch of onHfpCallChanged for states other than 7 does not
	 * schedule a delayed auto answer.
	 */
	private boolean mIsCanSetAudioToPhone = true;
	
	
	/**
	 * 获取自动下载电话本的状态
	 */
	@Override
	public boolean isAutoDownloadPb() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isAutoDownloadPb()----");
		boolean flag = false;
		
		try {
			// Reads the same setting as isPhonebookAutoSync, but logs a failure at error level.
			flag = NforeBtBaseJar.getBtAutoDownState(1);
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isAutoDownloadPb()----", e);
		}
		
		return flag;
	}

	/**
	 * 设置私密接听电话状态
	 * @param isPrivateAnswer 是否私密接听
	 */
	@Override
	public void reqSetPrivateAnswerCall(boolean isPrivateAnswer) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----reqSetPrivateAnswerCall()----");
		try {
			// Forwards the flag unchanged; isPrivateAnswerCall reads it back.
			NforeBtBaseJar.setBtAnswerTypeEnable(isPrivateAnswer);
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----reqSetPrivateAnswerCall()----", e);
		}
	}

	/**
	 * 获取当前的接听模式
	 */
	@Override
	public boolean isPrivateAnswerCall() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isPrivateAnswerCall()----");
		boolean flag = false;
		
		try {
			flag = NforeBtBaseJar.getBtAnswerType();
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isPrivateAnswerCall()----", e);
		}
		
		return flag;
	}

	@Override
	public void setLocalRingPath(String path) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setLocalRingPath()----");
		
		try {
			// Any Exception is caught and logged, and nothing reports the failure to the caller.
			NforeBtBaseJar.saveBellPath(path);
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----setLocalRingPath()----", e);
		}
	}

	@Override
	public String getLocalRingPath() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getLocalRingPath()----");
		String path = null;
		
		try {
			// null remains when the request throws.
			path = NforeBtBaseJar.getBellPath();
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----getLocalRingPath()----", e);
		}
		
		return path;
	}
	
	@Override
	public void setView(ComponentCallbacks2 view) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setView()----");
		
		// Keeps the first non-null component. Another non-null view is ignored while one is held,
		// and null clears the field so the next view can be stored. Example: setView(a) then
		// setView(b) keeps a; setView(null) then setView(b) keeps b.
		if(view != null && mComponent != null) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----setView() No Need Set Activity----");
			return;
		}else {
			mComponent = view;
		}
		
	}
	
	@Override
	public boolean isA2dpPlaying() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPlaying()----");
		int status = 0;
		try {
			// Status 1 is the only value treated as playing, the same test reqAvrcpPlayPause uses.
			// A failure reads as not playing.
			status = NforeBtBaseJar.getPlayStatus();
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isA2dpPlaying()----", e);
		}
		return status == 1;
	}
	
	@Override
	public boolean isThreePartyCallEnable() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isThreePartyCallEnable() enable="+NforeBtBaseJar.getDualDeviceEnable());
		
		return NforeBtBaseJar.getThreePartyCallEnable();
	}
	
	@Override
	public void setThreePartyCallEnable(boolean enable) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setThreePartyCallEnable() enable="+enable);
		NforeBtBaseJar.setThreePartyCallEnable(enable);
	}
	
	@Override
	public void setActiveDevice(String address) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setActiveDevice() address="+address);
		// The main device set here is the first choice of getHfpConnectedDeviceAddress and
		// getActiveDeviceAddress, and the target of the main-device cancel methods.
		NforeBtBaseJar.setBtMainDevices(address);
	}
	
	@Override
	public void switchActiveDevice() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----switchActiveDevice()----");
		NforeBtBaseJar.switchingMainDevices(null);
	}

	@Override
	public String getActiveDeviceAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress()----");
		String address = "00:00:00:00:00:00";
		
		try {
			if(!TextUtils.isEmpty(NforeBtBaseJar.getBtMainDevices())){
				address = NforeBtBaseJar.getBtMainDevices();
			}else if(!TextUtils.isEmpty(NforeBtBaseJar.getHfpConnectedAddress())){
				address = NforeBtBaseJar.getHfpConnectedAddress();
			}
			Trace.i("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress() address="+address);
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress()----", e);
		}
		
		return address;
	}

	@Override
	public List<String> getHfpConnectedDevicesAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpConnectedDevicesAddress()----");
		List<String> list = new ArrayList<>();
		
		try {
			// A null list from the service, or an exception, becomes an empty list, so callers
			// such as isConnectedLastDevice and mHandler can test the size directly.
			list = NforeBtBaseJar.getHfpConnectedAddressList();
			if(null == list) {
				list = new ArrayList<>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<>();
		}
		
		return list;
	}
	
	@Override
	public int getHfpCallCounts2() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2()----");
		// Unlike getHfpCallCounts, no connected-device check is made before reading the list.
		List<NfHfpClientCall> list = getCallList2();
		if(null == list) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2() = null----");
		}else {
			for(NfHfpClientCall cl : list) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2() Number="+cl.getNumber()+" ; State="+cl.getState());
			}
		}
		
		return null==list? 0 : list.size();
	}

	@Override
	public String getHfpInvalidDeviceAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpInvalidDeviceAddress()----");
		// Device address of the first entry in the second call list. It is null when that list is
		// empty, when its first call has no device, or when a query throws. Each step asks the
		// service again.
		String address = null;
		
		try {
			if(NforeBtBaseJar.getHfpCallList2() != null && NforeBtBaseJar.getHfpCallList2().size() > 0) {
				if(NforeBtBaseJar.getHfpCallList2().get(0).getDevice() != null) {
					address = NforeBtBaseJar.getHfpCallList2().get(0).getDevice().getAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}
	
	@Override
	public List<HfpPhoneNumberInfo> getHfpInvalidDeviceCalls(){
		// Copies the number and raw state of each entry. Returns null when the service has no list
		// and an empty list when it has no calls.
		List<HfpPhoneNumberInfo> list = null;
		
		try {
			if(NforeBtBaseJar.getHfpCallList2() != null) {
				list = new ArrayList<HfpPhoneNumberInfo>();
				for(NfHfpClientCall call : NforeBtBaseJar.getHfpCallList2()) {
					HfpPhoneNumberInfo info = new HfpPhoneNumberInfo();
					info.setNumber(call.getNumber());
					info.setStatus(call.getState());
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	public void setBluetoothDependImplV2Enable(boolean isEnable) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setBluetoothDependImplV2Enable() isEnable="+isEnable);
		// The save-state listener is attached to V2 on every call, whether enabling or disabling.
		isDependImplV2Enable = isEnable;
		BluetoothDependImplV2.getInstance(mContext).setSavePhoneBookStateListenere(mSavePhoneBookStateListener);
	}
	
	@Override
	public void setContactRecordType(int type) {
		// Read when the next full contact load finishes; see mContactRecType.
		mContactRecType = type;
	}

	@Override
	public void setDialContactRecordType(int type) {
		mDialContactRecType = type;
	}

	@Override
	public void setCallLogRecordType(int type) {
		mCallLogRecType = type;
	}
	
	@Override
	public void setCallStateChangedListener(ICallStateListener mCallStateListener) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setCallStateChangedListener()----");
		// Hands the listener straight to V2; nothing is stored here.
		BluetoothDependImplV2.getInstance(mContext).setCallStateListener(mCallStateListener);
	}
	
	@Override
	public boolean isConnectedLastDevice() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isConnectedLastDevice() mLastHfpConnDevAddr="+mLastHfpConnDevAddr+" ; mCurHfpConnDevAddr="+mCurHfpConnDevAddr);
		// True only when an HFP device is connected, the address of the current connection equals
		// the address saved at the last full disconnect, and that address is not the all-zero one.
		// Example: connect A, disconnect everything, connect A again gives true. Connecting B
		// instead gives false.
		if(getHfpConnectedDevicesAddress().size() > 0 && mLastHfpConnDevAddr.equals(mCurHfpConnDevAddr) 
				&& !"00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
			return true;
		}
		return false;
	}
	
	@Override
	public int getA2dpAudioFocusState(){
		int state = 0;
		
		try {
			// 0 is returned when the query throws.
			state = NforeBtBaseJar.getA2dpAudioFocusState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpAudioFocusState() state="+state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return state;
	}
	
	@Override
	public int getA2dpBeforeLossAudioFocusState(){
		int state = 0;
		
		try {
			state = NforeBtBaseJar.getPreLossAudioFocusPlayState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpBeforeLossAudioFocusState() state="+state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return state;
	}
	
	@Override
	public boolean isA2dpPauseBeforeAudioLossTransient(){ // 失去焦点前，A2DP是不是暂停状态
		Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPauseBeforeAudioLossTransient()----");
		boolean isPause = false;
		try {
			// Reports a pause when the focus state is -2 and the play state saved before the loss
			// was anything other than 1, the value isA2dpPlaying treats as playing.
			int fstate = NforeBtBaseJar.getA2dpAudioFocusState();
			int pstate = NforeBtBaseJar.getPreLossAudioFocusPlayState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPauseBeforeAudioLossTransient() fstate="+fstate+" ; pstate="+pstate);
			if((fstate == -2) && (pstate != 1)) {
				isPause = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPause;
	}
	
	@Override
	public int getCurrentSyncState() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getCurrentSyncState() CurrentSyncState="+mCurrentSyncState);
		// The value last stored by onPbapStateChanged, the constructor or onServiceReady. An HFP
		// disconnect that leaves no device resets it to 0.
		return mCurrentSyncState;
	}
	
	@Override
	public void setRejectIncomingCallMessage(String message) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setRejectIncomingCallMessage() message="+message);
		// null becomes an empty string before it is sent.
		if(message == null) {
			message = "";
		}
		try {
			NforeBtBaseJar.setRejectMapMsg(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getMutiIncomingCallNumber() {
		// 仅在有多个来电时，获取来电方
		Trace.i("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber()----");
		// With one call or none, the result is null. Otherwise it is the number of the first call
		// in raw state 5, the same condition under which getHfpCallState reports 190.
		List<NfHfpClientCall> list = getCallList();
		if(list == null) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber() Call List Null----");
			return null;
		}
		
		String number = null;
		try {
			if(list.size() > 1) {
				for(NfHfpClientCall callinfo : list) {
					if(callinfo.getState() == 5) {
						number = callinfo.getNumber();
						break;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Trace.i("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber() number="+number);
		
		return number;
	}
	
	@Override
	public boolean isEasyConnFocus() { // EasyConn是否获取焦点
		Trace.i("BluetoothDependImpl_03.34.220826", "----isEasyConnFocus()----");
		boolean flag = false;
		try {
			flag = NforeBtBaseJar.isEasyConnFocus();
			Trace.i("BluetoothDependImpl_03.34.220826", "----NforeBtBaseJar.isEasyConnFocus() flag="+flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * AsyncTask whose visible effect is in onPostExecute. delList is held for the accessors below.
	 */
	class DeleteTask extends AsyncTask<Integer, Object, Object>{
		List<PeopleInfo> delList;
		
		@Override
		protected Object doInBackground(Integer... params) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.doInBackground()----");

			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onPreExecute()----");
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onProgressUpdate()----");
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onPostExecute()----");
			// Runs on the main thread after doInBackground and tells each favorites listener that
			// deletion succeeded. A listener that throws does not stop the others.
			if(null != mFavoritesOperationListeners) {
				for(int i=0; i<mFavoritesOperationListeners.size(); i++) {
					try {
						mFavoritesOperationListeners.get(i).onDeleteSuccessed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

        public List<PeopleInfo> getDelList() {
			return delList;
		}

		public void setDelList(List<PeopleInfo> delList) {
			this.delList = delList;
		}
        
    
    }
	

	
	/**
	 * Internal timers, by what: 1 starts the follow-up phone book download after a call log, 2
	 * clears isLastCallWeChatCall after the last call, 3 is the delayed auto answer, 4 is the
	 * delayed audio move to the phone, 5 ends the audio lock. The no-argument Handler constructor
	 * binds it to the looper of the thread that builds this object.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage() what="+msg.what);
			if(msg.what == 1) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) isNeedDownPbAfterCalllogSync="+isNeedDownPbAfterCalllogSync+" ; hfp conn size="+getHfpConnectedDevicesAddress().size());
				// Acts only while an HFP device is still connected; otherwise the waiting phone
				// book request is dropped.
				if(getHfpConnectedDevicesAddress().size() > 0) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) isNeedSyncPbWhenCHSyncFinish="+BluetoothDependImplV2.getInstance(mContext).isNeedSyncPbWhenCHSyncFinish());
					if(isNeedDownPbAfterCalllogSync) {
						// Cleared before the request because isPhoneBookDownloading counts this
						// flag as a running phone book download. Without clearing it,
						// reqPbapDownloadAllVcards would return true at once without downloading.
						isNeedDownPbAfterCalllogSync = false;
						boolean flag = reqPbapDownloadAllVcards(getHfpConnectedDeviceAddress(), 2);
						Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) Need Download PB After Call Log Sync flag="+flag);
						if(!flag) {
							// A refused follow-up is reported as a PBAP state message with arg1 8,
							// arg2 110 and obj "2", the same shape onPbapStateChanged posts for an
							// interrupted phone book.
							Message mg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(),
									8, 
									110, 
									String.valueOf(2));
							// Any queued PBAP state message is removed first, so listeners receive
							// only this one.
							mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal());
							mEventHandler.sendMessage(mg);
						}
					}else if(BluetoothDependImplV2.getInstance(mContext).isNeedSyncPbWhenCHSyncFinish()) {
						BluetoothDependImplV2.getInstance(mContext).setNeedSyncPbWhenCHSyncFinish(false);
						boolean flag = reqPbapDownloadAllVcards(getHfpConnectedDeviceAddress(), 2);
						Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) Need Download PB After Hfp Connected flag="+flag);
					}
				}else {
					isNeedDownPbAfterCalllogSync = false;
				}
				
			}else if(msg.what == 2) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(2) Call End ResetisLastCallWeChatCall = false---- ");
				isLastCallWeChatCall = false;
			}else if(msg.what == 3) {
				// The state, the count and the auto-answer setting are read again when the delay
				// ends, so a call answered, rejected or ended in the meantime is left alone. With
				// one call, it must map to 170 (raw state 4 or 5) to be answered. With several
				// calls, 190 (one call in raw state 5) triggers multi-call control with opCode 1.
				int callState = getHfpCallState();
				int callCount = getHfpCallCounts();
				boolean isAutoAnswer = isHfpAutoAnswer();
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(3) Auto Answer Incoming Call callState="+callState+" ; callCount="+callCount+" ; isAutoAnswer="+isAutoAnswer);
				
				if(isAutoAnswer == false) {
					Trace.e("BluetoothDependImpl_03.34.220826", "----handleMessage(3) Auto Answer Disable return----");
					return;
				}
				
				if(callCount == 1) { // 只有一通来电
					if(callState == 170) {
						reqHfpAnswerCall(null);
					}
				}else if(callCount > 1) { // > 1 通来电
					if(callState == 190) {
						reqHfpMultiCallControl(null, 1);
					}
				}
				
			}else if(msg.what == 4) {
				// Moves audio to the phone only if calls remain and the state is 180 (one call in
				// raw state 0) or 214 (several calls, none in raw state 5). transferAudioToPhone
				// itself acts only when the audio state is 140.
				int callState = getHfpCallState();
				int callCount = getHfpCallCounts();
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(4) TransferAudioToPhone callState="+callState+" ; callCount="+callCount);
				if(callCount > 0 && (callState == 180 || callState == 214)) {
					transferAudioToPhone();
				}
				
			}else if(msg.what == 5) {// 设置音频至手机等待
				// Ends the lock started by lockCanSetAudioToPhone.
				mIsCanSetAudioToPhone = true;
			}
		};
	};
    // Turns queued Bluetooth callback messages into calls on the registered listeners
    // and keeps the HFP/call state those callbacks depend on.
    private Handler mEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what must be an ordinal of BLUETOOTH_CALLBACK_MSG. A value outside the enum
            // throws ArrayIndexOutOfBoundsException, and reordering the enum changes which case a
            // posted message reaches.
            BLUETOOTH_CALLBACK_MSG msgCode = BLUETOOTH_CALLBACK_MSG.values()[msg.what];
            switch (msgCode) {
                case onServiceReady: {
                    // arg1 110 marks the service as bound; any other value clears the bound flag.
                    // The listeners below receive arg1 unchanged.
                    if (msg.arg1 == 110) {
                        mIsBondServiceSuccessed = true;
                        isCurrentWeChatCall = false;
                        isLastCallWeChatCall = false;
                        // After each successful bind, re-reads the PBAP state and re-applies the
                        // audio focus setting from shared item 107.
                        mCurrentSyncState = NforeBtBaseJar.getPbapDownLoadState();
                        isCarWeChatSignIn(true);
                        // Registers the call-time and share-data listeners once, and only if HFP
                        // is already connected; otherwise the HFP connect branch of
                        // onHfpStateChanged registers them.
                        if (!isSetCallTimeListener && isHfpConnected(null)) {
                            isSetCallTimeListener = true;
                            CallTimeUtil.setCallTimeChangeListener(mCallTimeChangeListener);
                            try {
                                mShareDataManager.registerShareDataListener(107, mIShareDataListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Trace.i("BluetoothDependImpl_03.34.220826", "----BondServiceSuccessed Register ShareDataListener And CallTimeChangeListener----");
                        }
                    } else {
                        mIsBondServiceSuccessed = false;
                    }
                    Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(onServiceReady) isDependImplV2Enable=" + isDependImplV2Enable);
                    if (isDependImplV2Enable) {
                        // V2 is told before the service listeners are called.
                        BluetoothDependImplV2.getInstance(mContext).onServiceConnectedChanged(mIsBondServiceSuccessed);
                    }
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onServiceReady(msg.arg1);
                        }
                    }
                    break;
                }

                case onAdapterStateChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onAdapterStateChanged(msg.arg1);
                        }
                    }
                    break;
                }

                case onConnectedChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // A null address becomes the all-zero address. arg2 is passed on and
                            // arg1 is not.
                            mServiceBackListenrs.get(i).onConnectedChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg2);
                        }
                    }
                    break;
                }

                case onLocalAdapterNameChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // The previous name is passed as null; only the new name from msg.obj
                            // is passed.
                            mServiceBackListenrs.get(i).onLocalAdapterNameChanged(null, msg.obj.toString());
                        }
                    }
                    break;
                }

                case retBluetoothPairedDevices: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // Paired devices arrive as parallel arrays in the message Bundle and
                            // are passed as they are. A missing key yields null.
                            mServiceBackListenrs.get(i).retBluetoothPairedDevices(msg.arg1,
                                    msg.getData().getStringArray("PairedDevices_address"),
                                    msg.getData().getStringArray("PairedDevices_name"),
                                    msg.getData().getIntArray("PairedDevices_supportProfiles"),
                                    msg.getData().getByteArray("PairedDevices_category"));
                        }
                    }
                    break;
                }

                case retBluetoothPairedDevicesExtend: {
                    synchronized (mServiceBackListenrs) {
                        // Listeners are called only when the connected-flags array is present in
                        // the Bundle.
                        if (msg.getData().getBooleanArray("ExtendDevices_connected") != null) {
                            for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                                mServiceBackListenrs.get(i).retBluetoothPairedDevicesExtend(msg.arg1, msg.getData().getStringArray("ExtendDevices_address"), msg.getData().getStringArray("ExtendDevices_name"), msg.getData().getIntArray("ExtendDevices_supportProfiles"), msg.getData().getByteArray("ExtendDevices_category"), msg.getData().getBooleanArray("ExtendDevices_connected"), msg.getData().getBooleanArray("ExtendDevices_actived"));
                            }
                        }
                    }
                    break;
                }

                case retBluetoothFoundDevices: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).retBluetoothFoundDevices(msg.arg1,
                                    msg.getData().getStringArray("FoundDevices_address"),
                                    msg.getData().getStringArray("FoundDevices_name"),
                                    msg.getData().getIntArray("FoundDevices_supportProfiles"),
                                    msg.getData().getByteArray("FoundDevices_category"));
                        }
                    }
                    break;
                }

                case onDeviceFound: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            if (msg.obj == null) {
                                // arg1 is sent twice: cast to byte, and as the boolean arg1 == 1.
                                // A missing name becomes an empty string, and so does a missing
                                // address.
                                mServiceBackListenrs.get(i).onDeviceFound("",
                                        msg.getData().getString("onDeviceFound_name", ""), (byte) msg.arg1, msg.arg1 == 1);
                            } else {
                                mServiceBackListenrs.get(i).onDeviceFound(msg.obj.toString(),
                                        msg.getData().getString("onDeviceFound_name", ""), (byte) msg.arg1, msg.arg1 == 1);
                            }
                        }
                    }
                    break;
                }

                case onDevicePaired: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onDevicePaired(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.getData().getString("onDevicePaired_name"), msg.arg1, (byte) msg.arg2);
                        }
                    }
                    break;
                }

                case onDeviceUnpaired: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onDeviceUnpaired(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.getData().getString("onDeviceUnpaired_name"));
                        }
                    }
                    // With V2 enabled, the unpaired address is passed to V2's
                    // delectContactsWhenUnpaired after the listeners have been told.
                    if (isDependImplV2Enable) {
                        BluetoothDependImplV2.getInstance(mContext).delectContactsWhenUnpaired(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                    }
                    break;
                }

                case onDevicePairFailed: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onDevicePairFailed(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.getData().getString("onDevicePairFailed_name"));
                        }
                    }
                    break;
                }

                case onMainDevicesChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // This event is forwarded to listeners as onDeviceUuidsGot with the
                            // main device address, its name and arg1.
                            mServiceBackListenrs.get(i).onDeviceUuidsGot(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.getData().getString("onMainDevices_name"), msg.arg1);
                        }
                    }
                    break;
                }

                case onA2dpStateChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // The A2DP state goes to the service listeners first, then to the A2DP
                            // listeners.
                            mServiceBackListenrs.get(i).onA2dpStateChangedService(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onA2dpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpStateChanged: {
                    // arg2 110: the reset runs only when no HFP device is left connected, so if a
                    // second device stays connected, the sync state, numbers and listeners are
                    // kept. The reset cancels messages 1 and 4, clears the PBAP state and the
                    // dial, active and auto-answer numbers, and unregisters the call-time and
                    // share-data listeners.
                    if (msg.arg2 == 110) {
                        if ((getHfpConnectedDevicesAddress() == null) || ((getHfpConnectedDevicesAddress() != null) && (getHfpConnectedDevicesAddress().size() == 0))) {
                            mHandler.removeMessages(1);
                            mHandler.removeMessages(4);
                            mCurrentSyncState = 0;
                            isNeedDownPbAfterCalllogSync = false;
                            mLastDailNumber = "";
                            mCurActiveCallNum = "";
                            // The last-device address is overwritten only when a current device
                            // was recorded, so a repeated disconnect event does not replace it.
                            if (!"00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
                                mLastHfpConnDevAddr = msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString();
                                mCurHfpConnDevAddr = "00:00:00:00:00:00";
                            }
                            mIncomingAutoAnsNum = null;
                            isNeedAudioTransferToPhone = false;
                            if (isDependImplV2Enable) {
                                BluetoothDependImplV2.getInstance(mContext).setNeedSyncPbWhenCHSyncFinish(false);
                            }
                            isSetCallTimeListener = false;
                            CallTimeUtil.setCallTimeChangeListener(null);
                            try {
                                mShareDataManager.unregisterShareDataListener(107, mIShareDataListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Trace.i("BluetoothDependImpl_03.34.220826", "----Hfp Disconnect unregister ShareDataListener And CallTimeChangeListener----");
                        }
                    } else if (msg.arg2 >= 140) {
                        // Any arg2 of 140 or more counts as connected. The first connection after
                        // none re-applies the audio focus setting, the current address follows
                        // each event, and the call-time and share-data listeners are registered
                        // once.
                        if ("00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
                            isCarWeChatSignIn(true);
                        }
                        mCurHfpConnDevAddr = msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString();
                        if (!isSetCallTimeListener) {
                            isSetCallTimeListener = true;
                            CallTimeUtil.setCallTimeChangeListener(mCallTimeChangeListener);
                            try {
                                mShareDataManager.registerShareDataListener(107, mIShareDataListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Trace.i("BluetoothDependImpl_03.34.220826", "----Hfp Connected Register ShareDataListener And CallTimeChangeListener----");
                        }
                    }
                    // Order after the state bookkeeping: V2 first, then the service listeners,
                    // then the HFP listeners.
                    if (isDependImplV2Enable) {
                        BluetoothDependImplV2.getInstance(mContext).onHfpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                msg.arg2);
                    }
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onHfpStateChangedService(msg.obj == null ? "00:00:00:00:00:00"
                                    : msg.obj.toString(), msg.arg1, msg.arg2);
                        }
                    }
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpStateChanged(msg.obj == null ? "00:00:00:00:00:00"
                                    : msg.obj.toString(), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onSecureSimplePairingRequest: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // arg2 is converted to a decimal string for the listener. A null
                            // address becomes the all-zero address.
                            mServiceBackListenrs.get(i).onSecureSimplePairingRequest(msg.obj != null ? msg.obj.toString() : "00:00:00:00:00:00",
                                    msg.arg1, String.valueOf(msg.arg2));
                        }
                    }
                    break;
                }

                case onHfpStateChangedHFP: {
                    // Unlike onHfpStateChanged, this variant only notifies the HFP listeners and
                    // keeps no state.
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpCallStateChanged: {
                    // Posted by onHfpCallChanged with arg1 the previous and arg2 the current
                    // getHfpCallState value.
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpCallStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpCallStateChanged2: {
                    // Posted by onHfpCallChanged for calls of the device in the second call list.
                    // arg1 and arg2 are 0 there, because obtainMessage is called with only what
                    // and obj.
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpCallStateChanged2(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpMuteStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpMuteStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpMicSelectionChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpMicSelectionChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpScoStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpScoStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    if (isDependImplV2Enable) {
                        // With V2 enabled, a user-requested mute is undone through
                        // reqHfpMicSelection when arg1 is 140 or more and arg2 is below 140.
                        if (((msg.arg1 >= 140) && (msg.arg2 < 140)) && isUserReqMicMute) {
                            reqHfpMicSelection();
                        }
                    }
                    break;
                }

                case onHfpErrorResponse: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // msg.obj must be an HfpErrorInfo; the address comes from the Bundle.
                            mHfpCallBackListenrs.get(i).onHfpErrorResponse(msg.getData().getString("onHfpErrorResponse_address"), (HfpErrorInfo) msg.obj);
                        }
                    }
                    break;
                }

                case retHfpRemoteDeviceInfo: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).retHfpRemoteDeviceInfo(msg.getData().getString("retHfpRemoteDeviceInfo_address"), (HfpStatusInfo) msg.obj);
                        }
                    }
                    break;
                }

                case onHfpRemoteDevicePhoneNumberChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // msg.obj is passed as a raw, unchecked List.
                            mHfpCallBackListenrs.get(i).onHfpRemoteDevicePhoneNumberChanged(msg.getData().getString("PhoneNumberChanged_address"), (List) msg.obj);
                        }
                    }
                    break;
                }

                case retHfpRemoteDeviceNetworkOperator: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).retHfpRemoteDeviceNetworkOperator(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("NetworkOperator_mode"), msg.arg1, msg.getData().getString("NetworkOperator_operator"));
                        }
                    }
                    break;
                }

                case retHfpRemoteDeviceSubscriberNumber: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).retHfpRemoteDeviceSubscriberNumber(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("DeviceSubscriber_number"), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpRemoteDeviceServiceStatusChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpRemoteDeviceServiceStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case onHfpRemoteDeviceRoamStatusChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpRemoteDeviceRoamStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case onHfpRemoteDeviceBatteryStatusChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpRemoteDeviceBatteryStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2, msg.getData().getInt("StatusChanged_maxStatus"), msg.getData().getInt("StatusChanged_minStatus"));
                        }
                    }
                    break;
                }

                case onHfpRemoteDeviceSignalStatusChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpRemoteDeviceSignalStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2, msg.getData().getInt("SignalStatusChanged_maxStatus"), msg.getData().getInt("SignalStatusChanged_minStatus"));
                        }
                    }
                    break;
                }

                case onHfpVoiceControlStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpVoiceControlStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case onHfpAtDownloadPhonebookStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpAtDownloadPhonebookStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpAtDownloadSMSStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpAtDownloadSMSStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1);
                        }
                    }
                    break;
                }

                case onHfpIncomingCallNumber: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // Posted by onHfpCallChanged for incoming calls, with the number in
                            // the Bundle key IncomingCallNumber.
                            mHfpCallBackListenrs.get(i).onHfpIncomingCallNumber(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("IncomingCallNumber"));
                        }
                    }
                    break;
                }

                case onHfpOutgoingCallNumber: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // Posted by onHfpCallChanged for dialing and alerting calls.
                            mHfpCallBackListenrs.get(i).onHfpOutgoingCallNumber(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("OutgoingCallNumber"));
                        }
                    }
                    break;
                }

                case onHfpSpeakerVolumeChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpSpeakerVolumeChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("Speaker_prevVolume"), msg.getData().getString("Speaker_newVolume"));
                        }
                    }
                    break;
                }

                case onHfpMicVolumeChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpMicVolumeChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("Mic_prevVolume"), msg.getData().getString("Mic_newVolume"));
                        }
                    }
                    break;
                }

                case retPbapQueryName: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).retPbapQueryName(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("PbapQuery_phoneNumber"), msg.getData().getString("PbapQuery_fullName"), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case onHfpActiveNumberChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // Posted by onHfpCallChanged with the active and held numbers; either
                            // may be empty.
                            mHfpCallBackListenrs.get(i).onHfpActiveNumberChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("NumberChanged_activeNumber"), msg.getData().getString("NumberChanged_holdNumber"));
                        }
                    }
                    break;
                }

                case onHfpCallingTimeChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // String.valueOf turns a null payload into the text "null".
                            mHfpCallBackListenrs.get(i).onHfpCallingTimeChanged(String.valueOf(msg.obj));
                        }
                    }
                    break;
                }

                case onA2dpStateChangedA2DP: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onA2dpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onAvrcpStateChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onAvrcpBrowsingStateChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpBrowsingStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case retAvrcpCapabilitiesSupportEvent: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpCapabilitiesSupportEvent(msg.obj == null ?
                                    "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("Capabilities_eventIds"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingAttributesList: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingAttributesList(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("PlayerSetting_attributeIds"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingValuesList: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingValuesList(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), (byte) msg.arg1, msg.getData().getByteArray("PlayerSetting_valueIds"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingCurrentValues: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingCurrentValues(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("PlayerSettingCurrent_attributeIds"), msg.getData().getByteArray("PlayerSettingCurrent_valueIds"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingValueSet: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingValueSet(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retAvrcpElementAttributesPlaying: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpElementAttributesPlaying(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getIntArray("ElementAttributes_metadataAtrributeIds"), msg.getData().getStringArray("ElementAttributes_texts"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayStatus: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayStatus(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getLong("PlayStatus_songLen"), msg.getData().getLong("PlayStatus_songPos"), msg.getData().getByte("PlayStatus_statusId"));
                        }
                    }
                    break;
                }

                case onAvrcpEventPlaybackStatusChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            String addr = "00:00:00:00:00:00";
                            try {
                                // The address is read from the service once per listener instead
                                // of from msg.obj. A failure leaves the all-zero address.
                                addr = NforeBtBaseJar.getA2dpConnectedAddress();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            mA2DPCallBackListenrs.get(i).onAvrcpEventPlaybackStatusChanged(addr, (byte) msg.arg1);
                        }
                    }
                    break;
                }

                case onAvrcpEventTrackChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventTrackChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getLong("EventTrackChanged_elementId"));
                        }
                    }
                    break;
                }

                case onAvrcpEventTrackReachedEnd: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventTrackReachedEnd(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case onAvrcpEventTrackReachedStart: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventTrackReachedStart(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case onAvrcpEventPlaybackPosChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventPlaybackPosChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getLong("PlaybackPosChanged_songPos"));
                        }
                    }
                    break;
                }

                case onAvrcpEventBatteryStatusChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventBatteryStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), (byte) msg.arg1);
                        }
                    }
                    break;
                }

                case onAvrcpEventSystemStatusChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventSystemStatusChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), (byte) msg.arg1);
                        }
                    }
                    break;
                }

                case onAvrcpEventPlayerSettingChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventPlayerSettingChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("EventPlayerSetting_attributeIds"), msg.getData().getByteArray("EventPlayerSetting_valueIds"));
                        }
                    }
                    break;
                }

                case retAvrcpMetadataReceivingAborted: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpMetadataReceivingAborted(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1);
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingAttributeText: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingAttributeText(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, (byte) msg.arg2, msg.getData().getByteArray("PlayerSettingAttribute_text"));
                        }
                    }
                    break;
                }

                case retAvrcpPlayerSettingValueText: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayerSettingValueText(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, (byte) msg.arg2, msg.getData().getByteArray("PlayerSettingValue_text"));
                        }
                    }
                    break;
                }

                case retAvrcpDisplayableCharsetInformed: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpDisplayableCharsetInformed(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retAvrcpBatteryStatusOfCtInformed: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpBatteryStatusOfCtInformed(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case onAvrcpEventNowPlayingContentChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventNowPlayingContentChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case onAvrcpEventAvailablePlayerChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventAvailablePlayerChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case onAvrcpEventAddressedPlayerChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventAddressedPlayerChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onAvrcpEventUidsChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventUidsChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1);
                        }
                    }
                    break;
                }

                case onAvrcpEventVolumeChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpEventVolumeChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), (byte) msg.arg1);
                        }
                    }
                    break;
                }

                case retAvrcpAddressedPlayerSet: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpAddressedPlayerSet(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retAvrcpBrowsedPlayerSet: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpBrowsedPlayerSet(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.getData().getLong("BrowsedPlayer_itemCount"));
                        }
                    }
                    break;
                }

                case retAvrcpFolderItems: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpFolderItems(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.getData().getLong("FolderItems_itemCount"));
                        }
                    }
                    break;
                }

                case retAvrcpPathChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpPathChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getLong("PathChanged_itemCount"));
                        }
                    }
                    break;
                }

                case retAvrcpItemAttributes: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            // Missing attribute ids or texts become empty arrays, so listeners
                            // never receive null for them.
                            mA2DPCallBackListenrs.get(i).retAvrcpItemAttributes(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    (msg.getData().getIntArray("ItemAttributes_metadataAtrributeIds") == null) ? new int[0] : msg.getData().getIntArray("ItemAttributes_metadataAtrributeIds"),
                                    (msg.getData().getStringArray("ItemAttributes_texts") == null) ? new String[0] : msg.getData().getStringArray("ItemAttributes_texts"));
                        }
                    }
                    break;
                }

                case retAvrcpSelectedItemPlayed: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpSelectedItemPlayed(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retAvrcpSearchResult: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpSearchResult(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.getData().getLong("SearchResult_itemCount"));
                        }
                    }
                    break;
                }

                case retAvrcpNowPlayingAdded: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpNowPlayingAdded(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retAvrcpAbsoluteVolumeSet: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).retAvrcpAbsoluteVolumeSet(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), (byte) msg.arg1);
                        }
                    }
                    break;
                }

                case onAvrcpErrorResponse: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            mA2DPCallBackListenrs.get(i).onAvrcpErrorResponse(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2, msg.getData().getByte("ErrorResponse_eventId"));
                        }
                    }
                    break;
                }

                case retAvrcpUpdateSongStatus: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            Trace.d("BluetoothDependImpl_03.34.220826", "class : " + mA2DPCallBackListenrs.get(i));
                            // The address is looked up through getA2dpConnectedDeviceAddress for
                            // each listener. Title and artist come from the Bundle.
                            mA2DPCallBackListenrs.get(i).retAvrcpUpdateSongStatus(
                                    getA2dpConnectedDeviceAddress(),
                                    msg.getData().getString("title"),
                                    msg.getData().getString("artist"));
                        }
                    }
                    break;
                }
                case onPbapStateChanged: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            // Unpacks messages from onPbapStateChanged, the message 1 refusal and
                            // mSavePhoneBookStateListener. arg1 is the reason, arg2 the state, and
                            // obj the sync type parsed as an int; a String or an Integer both work
                            // through toString. The address is the current HFP address, the second
                            // argument is null and the third is always 100.
                            mPbapCallBackListenrs.get(i).onPbapStateChanged(getHFPAddress(), null, 100, msg.arg2, msg.arg1, Integer.parseInt(msg.obj.toString()));

                        }
                    }
                    break;
                }

                case onPbapDownloadNotify: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            // Progress with the current item count from the Bundle; arg1 and arg2
                            // are passed in order.
                            mPbapCallBackListenrs.get(i).onPbapDownloadNotify(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1, msg.arg2, msg.getData().getInt("Notify_currentItems"));
                        }
                    }
                    break;
                }

                case retPbapDatabaseAvailable: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            mPbapCallBackListenrs.get(i).retPbapDatabaseAvailable(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString());
                        }
                    }
                    break;
                }

                case retPbapQueryName_pabp: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            mPbapCallBackListenrs.get(i).retPbapQueryName(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("Notify_phoneNumber"), msg.getData().getString("Notify_fullName"), msg.getData().getBoolean("Notify_isSuccessed"));
                        }
                    }
                    break;
                }

                case retPbapDeleteDatabaseByAddressCompleted: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            // arg1 1 becomes true; any other value becomes false.
                            mPbapCallBackListenrs.get(i).retPbapDeleteDatabaseByAddressCompleted(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case retPbapCleanDatabaseCompleted: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            mPbapCallBackListenrs.get(i).retPbapCleanDatabaseCompleted(msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case onSppStateChanged: {
                    synchronized (mSppCallBackListenrs) {
                        for (int i = 0; i < mSppCallBackListenrs.size(); i++) {
                            mSppCallBackListenrs.get(i).onSppStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("SppState_deviceName"), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onSppErrorResponse: {
                    synchronized (mSppCallBackListenrs) {
                        for (int i = 0; i < mSppCallBackListenrs.size(); i++) {
                            mSppCallBackListenrs.get(i).onSppErrorResponse(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1);
                        }
                    }
                    break;
                }

                case retSppConnectedDeviceAddressList: {
                    synchronized (mSppCallBackListenrs) {
                        for (int i = 0; i < mSppCallBackListenrs.size(); i++) {
                            mSppCallBackListenrs.get(i).retSppConnectedDeviceAddressList(msg.arg1, msg.getData().getStringArray("SppConnected_addressList"), msg.getData().getStringArray("SppConnected_nameList"));
                        }
                    }
                    break;
                }

                case onSppDataReceived: {
                    synchronized (mSppCallBackListenrs) {
                        for (int i = 0; i < mSppCallBackListenrs.size(); i++) {
                            mSppCallBackListenrs.get(i).onSppDataReceived(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("spp_receivedData"));
                        }
                    }
                    break;
                }

                case onBleStateChanged: {
                    synchronized (mBleCallBackListenrs) {
                        for (int i = 0; i < mBleCallBackListenrs.size(); i++) {
                            mBleCallBackListenrs.get(i).onBleStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("BleState_deviceName"), msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onBleErrorResponse: {
                    synchronized (mBleCallBackListenrs) {
                        for (int i = 0; i < mBleCallBackListenrs.size(); i++) {
                            mBleCallBackListenrs.get(i).onBleErrorResponse(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg1);
                        }
                    }
                    break;
                }

                case retBleConnectedDeviceAddressList: {
                    synchronized (mBleCallBackListenrs) {
                        for (int i = 0; i < mBleCallBackListenrs.size(); i++) {
                            mBleCallBackListenrs.get(i).retBleConnectedDeviceAddressList(msg.arg1, msg.getData().getStringArray("BleConnected_addressList"), msg.getData().getStringArray("BleConnected_nameList"));
                        }
                    }
                    break;
                }

                case onBleDataReceived: {
                    synchronized (mBleCallBackListenrs) {
                        for (int i = 0; i < mBleCallBackListenrs.size(); i++) {
                            mBleCallBackListenrs.get(i).onBleDataReceived(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getByteArray("Ble_receivedData"));
                        }
                    }
                    break;
                }

                case onBleDeviceFound: {
                    synchronized (mBleCallBackListenrs) {
                        for (int i = 0; i < mBleCallBackListenrs.size(); i++) {
                            mBleCallBackListenrs.get(i).onBleDeviceFound(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("Ble_name"));
                        }
                    }
                    break;
                }

                case onMapServiceReady: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).onMapServiceReady();
                        }
                    }
                    break;
                }

                case onMapStateChanged: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            // Map events carry every field in the Bundle rather than in arg1, arg2
                            // or obj.
                            mMapCallBackListenrs.get(i).onMapStateChanged(msg.getData().getString("address"), msg.getData().getInt("prevState"), msg.getData().getInt("newState"), msg.getData().getInt("reason"));
                        }
                    }
                    break;
                }

                case retMapDownloadedMessage: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).retMapDownloadedMessage(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getString("senderName"), msg.getData().getString("senderNumber"), msg.getData().getString("recipientNumber"), msg.getData().getString("date"), msg.getData().getInt("type"), msg.getData().getInt("folder"), msg.getData().getBoolean("isReadStatus"), msg.getData().getString("subject"), msg.getData().getString("message"));
                        }
                    }
                    break;
                }

                case onMapNewMessageReceivedEvent: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).onMapNewMessageReceivedEvent(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getString("sender"), msg.getData().getString("message"));
                        }
                    }
                    break;
                }

                case onMapDownloadNotify: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).onMapDownloadNotify(msg.getData().getString("address"), msg.getData().getInt("folder"), msg.getData().getInt("totalMessages"), msg.getData().getInt("currentMessages"));
                        }
                    }
                    break;
                }

                case retMapDeleteDatabaseByAddressCompleted: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).retMapDeleteDatabaseByAddressCompleted(msg.obj.toString(), msg.arg1 == 1);
                        }
                    }
                    break;
                }

                case retMapSendMessageCompleted: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).retMapSendMessageCompleted(msg.getData().getString("address"), msg.getData().getString("target"), msg.getData().getInt("state"));
                        }
                    }
                    break;
                }

                case retMapDeleteMessageCompleted: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).retMapDeleteMessageCompleted(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getInt("reason"));
                        }
                    }
                    break;
                }

                case retMapChangeReadStatusCompleted: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).retMapChangeReadStatusCompleted(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getInt("reason"));
                        }
                    }
                    break;
                }

                case onMapMessageSendingStatusEvent: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).onMapMessageSendingStatusEvent(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getBoolean("isSuccess"));
                        }
                    }
                    break;
                }

                case onMapMessageDeletedEvent: {
                    synchronized (mMapCallBackListenrs) {
                        for (int i = 0; i < mMapCallBackListenrs.size(); i++) {
                            mMapCallBackListenrs.get(i).onMapMessageDeletedEvent(msg.getData().getString("address"), msg.getData().getString("handle"), msg.getData().getInt("type"), msg.getData().getInt("folder"));
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    public void connectServiceUseServiceManager() {

    }

    /**
     * Runs the jar init again. Unlike the constructor, it ignores the result and registers no
     * listeners.
     */
    public void bindService() {
        try {
            NforeBtBaseJar.init(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        // Reflects the last onServiceReady event: true after arg1 110, and false otherwise or
        // before any event.
        return mIsBondServiceSuccessed;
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

    /**
     * null when the request throws. It is used only as the address given to PBAP state listeners.
     */
    private String getHFPAddress() {
        String address = null;
        try {
            address = NforeBtBaseJar.getHfpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * hfp音频切换到手机端
     */
    private void transferAudioToPhone() {
        // Requests the move only when the audio state is exactly 140. A failed query keeps 140 and
        // so still sends the request.
        int scoState = 140;
        int HFP_AUDIO_VOICE_RECOGNITION = 140;
        try {
            scoState = NforeBtBaseJar.getHfpAudioConnectionState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone() scoState=" + scoState);
        if (HFP_AUDIO_VOICE_RECOGNITION == scoState) {
            try {
                NforeBtBaseJar.reqHfpAudioTransferToPhone(null);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToPhone()----", e);
            }
        }
    }

    /**
     * hfp音频切换到车机端
     */
    private void transferAudioToCarkit() {
        // The opposite test: the move to the car kit is requested for any state other than 140. A
        // failed query keeps 110, which also sends it.
        int scoState = 110;
        int HFP_AUDIO_VOICE_RECOGNITION = 140;
        try {
            scoState = NforeBtBaseJar.getHfpAudioConnectionState();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit()----", e);
        }
        Trace.i("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit() scoState=" + scoState);
        if (HFP_AUDIO_VOICE_RECOGNITION != scoState) {
            try {
                NforeBtBaseJar.reqHfpAudioTransferToCarkit(null);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----transferAudioToCarkit()----", e);
            }
        }
    }

    private static String filterStr(String str) {
        // Removes every "+86", hyphen and space. Example: "+86 123-4567" becomes "1234567". A null
        // argument throws NullPointerException, which the caller's try block catches, skipping
        // that call's check.
        return str.replaceAll("\\+86|-| ", "");
    }

    /**
     * Text that getCallTime reports when no call time has been received since the last call ended.
     */
    private String DEFAULT_TIME = "00:00:00";
    private String mCallingTime = DEFAULT_TIME;

    /**
     * Current and previous results of getHfpCallState, sent as arg2 and arg1 of
     * onHfpCallStateChanged. They start at 155 and 110, and the previous value advances after each
     * message.
     */
    private int mCurHfpCallState = 155;
    private int mPreHfpCallState = 110;

    /**
     * 是否为在微信中接打电话
     */
    private boolean isWeChatCall(String hfp, String phoneProxy) {
        // Compares the last seven characters of both numbers. An empty number, or one shorter than
        // seven characters, never matches. Example: "9992345678" and "02345678" both end in
        // "2345678" and match.
        if (TextUtils.isEmpty(hfp) || TextUtils.isEmpty(phoneProxy)) {
            return false;
        }
        if (hfp.length() < 7 || phoneProxy.length() < 7) {
            return false;
        }
        String tempHfp = hfp.substring(hfp.length() - 7, hfp.length());
        String tempPhone = phoneProxy.substring(phoneProxy.length() - 7, phoneProxy.length());
        return tempHfp.equals(tempPhone);
    }

    private boolean isCarWeChatSignIn(boolean isNeedSet) {
        boolean state = false;
        // Reads shared item 107 as JSON. An empty item, or one without a boolean "state", gives
        // false and changes nothing. Otherwise, when isNeedSet is true, the HFP audio focus
        // request is enabled when state is false and disabled when it is true.
        String data = mShareDataManager.getShareData(107);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                state = obj.getBoolean("state");
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "----isCarWeChatSignIn state = " + state + " ; isNeedSet=" + isNeedSet);
                if (isNeedSet) {
                    setMidwareEnableHfpAudio(!state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 设置里车机是否请求过HFP音频焦点
     *
     * @param isEnable true 请求 false 不请求
     */
    private void setMidwareEnableHfpAudio(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setMidwareEnableHfpAudio() isEnable=" + isEnable);
        try {
            // Any Exception is caught, so a failed switch is only printed.
            NforeBtBaseJar.setEnableRequestHfpAudioFocus(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IShareDataListener mIShareDataListener = new IShareDataListener() {
        public void notifyShareData(int what, String message) {
            // The what argument is not checked. Any non-empty JSON with a boolean "state" flips
            // the audio focus setting the same way isCarWeChatSignIn does.
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject obj = new JSONObject(message);
                    boolean state = obj.getBoolean("state");
                    Trace.i("BluetoothDependImpl_03.34.220826",
                            "----notifyShareData() isCarWeChatSignIn state = " + state);
                    setMidwareEnableHfpAudio(!state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 锁定不准切手机音频一段时间，这个时间以后才能切换上线
     *
     * @param time 锁定的时间
     */
    private void lockCanSetAudioToPhone(int time) {
        // A queued release is not moved: if message 5 is already waiting, the lock ends at that
        // earlier time. Example: a 1500 ms lock at t=0 and another at t=1000 release at t=1500,
        // not t=2500.
        mIsCanSetAudioToPhone = false;
        if (!mHandler.hasMessages(5)) {
            mHandler.sendEmptyMessageDelayed(5, time);
        }
    }
    /**
     * HFP通话数据改变反馈
     */
    private BluetoothPhoneChangeListener mHfpCallbackListener = new BluetoothPhoneChangeListener() {

        @Override
        public void onHfpCallChanged(String address, List<NfHfpClientCall> currentCalls) {
            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Start----");

            // A null list is ignored entirely: no state changes and no listener is told.
            if (null == currentCalls) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Error----");
                return;
            }

            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend isDependImplV2Enable=" + isDependImplV2Enable);

            // Each call overwrites isCurrentWeChatCall, so the last call in the list decides it.
            // isLastCallWeChatCall is set by any matching call but cleared by a later non-matching
            // call whose state is not 7.
            for (NfHfpClientCall call : currentCalls) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Check WeChat, state : " + call.getState() + " ; number=" + call.getNumber()+" ;id="+call.getId()+ " ; getHfpInvalidDeviceAddress="+getHfpInvalidDeviceAddress());

                try {

                    int call_state = call.getState();
                    String number = filterStr(call.getNumber());

                    String localNumber = filterStr(NforeBtBaseJar.getHfpRemoteSubscriberNumber());

                    Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Check WeChat, state=" + call_state + " ; number=" + number + " ; localNumber=" + localNumber);

                    // Matches a dialing (raw 2) or incoming (raw 4) call whose number is empty or
                    // one of two fixed values. It also matches an active (raw 0) call with such a
                    // number, or one whose last seven digits equal the subscriber number read from
                    // the phone.
                    if ((2 == call_state && "".equals(number))
                            || (4 == call_state && "".equals(number))

                            || (2 == call_state && "1000000".equals(number))
                            || (4 == call_state && "1000000".equals(number))

                            || (2 == call_state && "10000000".equals(number))
                            || (4 == call_state && "10000000".equals(number))

                            || (0 == call_state && "10000000".equals(number))
                            || (0 == call_state && "1000000".equals(number))

                            || (0 == call_state && "".equals(number))
                            || (0 == call_state && isWeChatCall(localNumber, number))) {
                        isCurrentWeChatCall = true;
                        isLastCallWeChatCall = true;
                    } else {
                        isCurrentWeChatCall = false;
                        if (7 != call.getState()) {
                            Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Not WeChar Call Reset isLastCallWeChatCall = false----");
                            isLastCallWeChatCall = false;
                        }
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }

            }

            // When the current call matches and shared item 107 reports state true, audio at 140
            // or above is moved to the phone and the method returns. V2, call timing and the
            // listener messages below are then skipped for this event.
            boolean isCarWeChatHasSignIn = isCarWeChatSignIn(false);
            Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend isCurrentWeChatCall=" + isCurrentWeChatCall + " ; isCarWeChatHasSignIn=" + isCarWeChatHasSignIn);
            if (isCurrentWeChatCall && isCarWeChatHasSignIn) {
                int hfpAudiostate = getHfpCurrentScoState(null);
                Trace.w("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend WeChatCall HfpAudioState=" + hfpAudiostate);
                if (hfpAudiostate >= 140) {
                    try {
                        NforeBtBaseJar.reqHfpAudioTransferToPhone(address);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend CurrentWeChatCall No Nothing----");
                return;
            }

            if (isDependImplV2Enable) {
                // V2 receives the full list before the per-call processing below.
                BluetoothDependImplV2.getInstance(mContext).onHfpCallChanged(address, currentCalls);
            }

            try {
                // Passes the whole list to CallTimeUtil; failures are only printed.
                CallTimeUtil.updateActiveCallsHashMap(currentCalls);
            } catch (Exception err) {
                err.printStackTrace();
            }

            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend address = "+address+" ; callList size=" + currentCalls.size());

            // Processes each call in turn. Most steps below ask the service again for counts and
            // states rather than using currentCalls.
            for (NfHfpClientCall call : currentCalls) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend, state : " + call.getState() + " ; number=" + call.getNumber()+" ;id="+call.getId()+ " ; getHfpInvalidDeviceAddress="+getHfpInvalidDeviceAddress());
                // A callback from the device of the second call list sends one
                // onHfpCallStateChanged2 message carrying the address. It then stops all further
                // processing for this event, including the remaining calls.
                if (!TextUtils.isEmpty(getHfpInvalidDeviceAddress())&&getHfpInvalidDeviceAddress().equals(address)) {
                    InvalidDeviceAddress=address;
                    Trace.w("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 1 Second Device Call Info----InvalidDeviceAddress=" + InvalidDeviceAddress);
                    mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal());
                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal(),address);
                    mEventHandler.sendMessage(msg);
                    return;
                } else if (InvalidDeviceAddress.equals(address) && call.getState() == 7 ) {
                    // When that device reports a call in state 7, the marker is reset, a final
                    // onHfpCallStateChanged2 is sent, and processing continues normally.
                    InvalidDeviceAddress = "00:00:00:00:00:00";
                    Trace.w("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 2 Second Device Call Info----InvalidDeviceAddress=" + InvalidDeviceAddress);
                    mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal());
                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal(),address);
                    mEventHandler.sendMessage(msg);
                }
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend HfpCallCounts=" + getHfpCallCounts());
                // State 7 with no calls left: resets the call time, the auto-answer number, the
                // active number and the transfer flag, cancels messages 2, 3 and 4, and schedules
                // message 2 to clear isLastCallWeChatCall after two seconds.
                if (7 == call.getState() && getHfpCallCounts() == 0) {
                    mCallingTime = DEFAULT_TIME;
                    mIncomingAutoAnsNum = null;
                    mCurActiveCallNum = "";
                    isNeedAudioTransferToPhone = false;
                    mHandler.removeMessages(3);
                    mHandler.removeMessages(2);
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(2, 2000);
                }

                // State 7 while calls remain: the new state is reported only when exactly one call
                // is left.
                if (7 == call.getState() && getHfpCallCounts() > 0) {

                    Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Muti Call Handler Some Call Handup----");

                    if (getHfpCallCounts() == 1) {
                        mCurHfpCallState = getHfpCallState();

                        // arg1 carries the previous state, arg2 the current one, and obj the
                        // address.
                        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged.ordinal(), mPreHfpCallState, mCurHfpCallState,address);

                        mEventHandler.sendMessage(msg);

                        mPreHfpCallState = mCurHfpCallState;

                        Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Some Call Handup mCurHfpCallState=" + mCurHfpCallState + " ; mPreHfpCallState=" + mPreHfpCallState + " ; isHfpAutoAnswer=" + isHfpAutoAnswer());

                        // 单通话，对方挂断
                        if (mCurHfpCallState == 170 && isDependImplV2Enable) {
                            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Some Call Handup mIncomingAutoAnsNum=" + mIncomingAutoAnsNum + " ; mDelayAnswerTime=" + mDelayAnswerTime + " ; number=" + call.getNumber());
                            // 处理延时自动接听
                            if (TextUtils.isEmpty(mIncomingAutoAnsNum) || (!TextUtils.isEmpty(call.getNumber()) && !call.getNumber().equals(mIncomingAutoAnsNum))) {
                                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Some Call Handup Send Delay Auto Answer Msg----");
                                // Marks the remaining call for a move to the phone once it turns
                                // active, remembers its number, and restarts the message 3 timer
                                // with mDelayAnswerTime.
                                isNeedAudioTransferToPhone = true;
                                mIncomingAutoAnsNum = call.getNumber();
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, mDelayAnswerTime);
                            }
                        }

                    }
                } else {

                    // Any state other than 7 reports the current call state to the HFP listeners,
                    // even when it has not changed.
                    mCurHfpCallState = getHfpCallState();

                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged.ordinal(), mPreHfpCallState, mCurHfpCallState,address);

                    mEventHandler.sendMessage(msg);

                    mPreHfpCallState = mCurHfpCallState;

                    Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend mCurHfpCallState=" + mCurHfpCallState + " ; mPreHfpCallState=" + mPreHfpCallState + " ; CallCounts=" + getHfpCallCounts() + " ; isHfpAutoAnswer=" + isHfpAutoAnswer());

                    // With V2 enabled, one ringing call (170), or several calls with one in raw
                    // state 5 (190), schedules message 3. This is skipped while the audio lock is
                    // active, or when a timer is already pending for a stored number. Example: a
                    // second callback for the same ringing call while the timer runs does not
                    // restart it, so the delay counts from the first callback.
                    if (isDependImplV2Enable) {
                        // 单通话,处理延时自动接听
                        if ((getHfpCallCounts() == 1 && mCurHfpCallState == 170) || (getHfpCallCounts() > 1 && mCurHfpCallState == 190)) {

                            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend mIncomingAutoAnsNum=" + mIncomingAutoAnsNum + " ; mDelayAnswerTime=" + mDelayAnswerTime + " ; mIsCanSetAudioToPhone=" + mIsCanSetAudioToPhone);

                            //发送延时自动接听消息并设置音频需要转接到手机
                            if (mIsCanSetAudioToPhone && (TextUtils.isEmpty(mIncomingAutoAnsNum) || (!mHandler.hasMessages(3)))) {

                                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Send Delay Auto Answer Msg----");

                                isNeedAudioTransferToPhone = true;

                                mIncomingAutoAnsNum = call.getNumber();
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, mDelayAnswerTime);
                            }
                        } else if (getHfpCallCounts() > 1 && mCurHfpCallState != 190) {

                            // Several calls with none in raw state 5 cancel any pending auto
                            // answer and forget the stored number.
                            mIncomingAutoAnsNum = null;
                            mHandler.removeMessages(3);
                        }
                        // 单通话不自动接听，发到车机的通话不转接到手机
                        if (getHfpCallCounts() == 1 && (mCurHfpCallState == 160 || mCurHfpCallState == 165)) {
                            // A single call that is dialing or alerting (160 or 165) is sent to
                            // the car kit. transferAudioToCarkit requests this for any audio state
                            // other than 140.
                            transferAudioToCarkit();
                        }
                    }
                }

                // While calls remain, message 2 is cancelled and number messages are sent; each
                // replaces a queued message of the same kind.
                if (getHfpCallCounts() > 0) {
                    mHandler.removeMessages(2);

                    String num = call.getNumber();
                    int state = call.getState();
                    Message msg;
                    if (getHfpCallCounts() == 1) {
                        Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend One Call state=" + state);

                        // 获取另一通话id
                        if (state == 7) {
                            // With one call left and this entry in state 7, the state and number
                            // of the first listed call are used instead.
                            List<NfHfpClientCall> calls = getCallList();
                            if (calls != null && calls.size() > 0) {
                                state = calls.get(0).getState();
                                num = calls.get(0).getNumber();
                            }
                        }

                        Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Another Call state=" + state + " ;num=" + num);

                        switch (state) {
                            case 0:   //Active
                                mHandler.removeMessages(3);
                                mIncomingAutoAnsNum = null;

                                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Active Call isNeedAudioTransferToPhone=" + isNeedAudioTransferToPhone + " ; mCurActiveCallNum=" + mCurActiveCallNum);
                                // 当前通话号码改变时把声音转接到手机
                                if (isNeedAudioTransferToPhone) {
                                    // When the active number differs from the last one seen, audio
                                    // moves to the phone now and again after 600 ms through
                                    // message 4, if the state is then 180 or 214. Example: call
                                    // "200" becomes active while the last number was "100", so
                                    // audio moves; a later event for "200" does not move it again.
                                    if (mCurActiveCallNum != null && !mCurActiveCallNum.equals(num)) {
                                        transferAudioToPhone();
                                        mHandler.removeMessages(4);
                                        mHandler.sendEmptyMessageDelayed(4, 600);
                                    }
                                    mCurActiveCallNum = num;
                                }

                                mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal());
                                msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal(),address);

                                Bundle bd = new Bundle();
                                bd.putString("NumberChanged_activeNumber", num);
                                bd.putString("NumberChanged_holdNumber", "");
                                msg.setData(bd);

                                mEventHandler.sendMessage(msg);
                                break;
                            case 1:   //Hold
                            case 5:
                            case 6:
                                Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend There is one call hold ----");

                                // Held or waiting calls: the first listed number is reported as
                                // active and the hold number stays empty.
                                mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal());
                                msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal(),address);

                                Bundle hbd = new Bundle();
                                String aNum = "";
                                String hNum = "";

                                List<NfHfpClientCall> calls = getCallList();

                                if (calls != null && calls.size() > 0) {
                                    aNum = calls.get(0).getNumber();
                                }

                                hbd.putString("NumberChanged_activeNumber", aNum);
                                hbd.putString("NumberChanged_holdNumber", hNum);
                                msg.setData(hbd);

                                mEventHandler.sendMessage(msg);
                                break;
                            case 2: //Dialing
                            case 3: //Alerting
                                mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpOutgoingCallNumber.ordinal());
                                // Dialing and alerting calls report this call's number as the
                                // outgoing number.
                                msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpOutgoingCallNumber.ordinal(),address);

                                Bundle obd = new Bundle();
                                obd.putString("OutgoingCallNumber", num);
                                msg.setData(obd);

                                mEventHandler.sendMessage(msg);
                                break;
                            case 4: //incoming
                                mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal());
                                msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal(),address);

                                Bundle ibd = new Bundle();
                                ibd.putString("IncomingCallNumber", num);
                                msg.setData(ibd);

                                mEventHandler.sendMessage(msg);
                                break;

                            default:
                                break;
                        }
                    } else {

                        if (state == 5) { // 代表有来电
                            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal());
                            // With several calls and this one in raw state 5, its number is
                            // reported as incoming.
                            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal(),address);

                            Bundle ibd = new Bundle();
                            ibd.putString("IncomingCallNumber", num);
                            msg.setData(ibd);

                            mEventHandler.sendMessage(msg);
                        } else if (state == 2 || state == 3) {  //表示有通话号码

                            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal());
                            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal(),address);

                            Bundle bd = new Bundle();
                            String aNum = "";
                            String hNum = "";

                            aNum = num;
                            // The dialing call is reported as active and the first listed call as
                            // held.
                            List<NfHfpClientCall> aCalls = getCallList();

                            if (aCalls != null && aCalls.get(0) != null) {
                                hNum = aCalls.get(0).getNumber();
                            }

                            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 3 aNum=" + aNum + " ; hNum=" + hNum);

                            bd.putString("NumberChanged_activeNumber", aNum);
                            bd.putString("NumberChanged_holdNumber", hNum);
                            msg.setData(bd);

                            mEventHandler.sendMessage(msg);
                        } else {
                            // Other multi-call states: at 214 with the transfer flag set, audio
                            // moves to the phone, then again after 600 ms, and the flag is
                            // cleared, so this happens only once.
                            if (mCurHfpCallState == 214) {

                                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Muti Call isNeedAudioTransferToPhone=" + isNeedAudioTransferToPhone);

                                // 需要时把声音转接到手机
                                if (isNeedAudioTransferToPhone) {
                                    isNeedAudioTransferToPhone = false;
                                    transferAudioToPhone();
                                    mHandler.removeMessages(4);
                                    mHandler.sendEmptyMessageDelayed(4, 600);
                                }
                            }

                            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal());
                            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal(),address);

                            Bundle bd = new Bundle();
                            String aNum = "";
                            String hNum = "";

                            List<NfHfpClientCall> calls2 = getCallList();
                            if (calls2 != null) {
                                // A call in raw state 1 becomes the hold number and any other call
                                // the active number. With several calls of one kind, the last one
                                // listed wins.
                                for (NfHfpClientCall it : calls2) {
                                    Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 4 ID=" + it.getId() + " ; number=" + it.getNumber());
                                    if (it.getState() == 1) {
                                        hNum = it.getNumber();
                                    } else {
                                        aNum = it.getNumber();
                                    }
                                }
                            }

                            bd.putString("NumberChanged_activeNumber", aNum);
                            bd.putString("NumberChanged_holdNumber", hNum);
                            msg.setData(bd);

                            mEventHandler.sendMessage(msg);
                        }
                    }
                }
            }

            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend End----");
        }

        @Override
        public void onHfpCallingTimeChanged(String time) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onHfpCallingTimeChanged(), time : " + time);
            // Stores the time text as given, so getCallTime reports whatever format the service
            // sends, then forwards it through mEventHandler.
            mCallingTime = time;
            Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallingTimeChanged.ordinal(), mCallingTime);
            mEventHandler.sendMessage(msg);
        }

        // Only address and newState reach the two-argument overload, and only while V2 is enabled.
        // The other values are logged.
        public void onPbapStateChanged(String address, int preState, int newState, int silent_pull_state, int calllog_silent_pull_state) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged() " + address + " state: " + preState + "->" + newState
                    + " reason: " + silent_pull_state + " counts: " + calllog_silent_pull_state + " ; isDependImplV2Enable=" + isDependImplV2Enable);
            if (isDependImplV2Enable) {
                onPbapStateChanged(address, newState);
            }
        }

        public void onPbapDownloadNotify(String address, int phone_type, int total_counts, int complete_percent) {
            // Only logs; progress is not forwarded from here.
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapDownloadNotify() " + address + " storage: " + phone_type
                    + " downloaded: " + complete_percent + "/" + total_counts);
        }


        // Stores newState in mCurrentSyncState and turns it into a state and reason pair. It sets
        // mSyncType to 2 in states 1 and 3 and to 8 in states 2 and 4. It then posts
        // onPbapStateChanged, unless the state is 110 with mSyncType 2, which
        // mSavePhoneBookStateListener reports once V2 has saved. V2 is called in several cases
        // regardless of isDependImplV2Enable.
        public void onPbapStateChanged(String address, int newState) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged on BluetoothDepend, newState : " + newState);
            int state = 100;
            int reason = 5;
            mCurrentSyncState = newState;
            switch (newState) {
                // Idle: no follow-up is pending, and the report is state 100 with reason 5.
                case 0:
                    state = 100;
                    reason = 5;
                    mHandler.removeMessages(1);
                    isNeedDownPbAfterCalllogSync = false;
                    break;
                // Phone book transfer started: a queued follow-up and the waiting flag are
                // dropped.
                case 1:
                    state = 115;
                    if (mHandler.hasMessages(1)) {
                        mHandler.removeMessages(1);
                    }
                    isNeedDownPbAfterCalllogSync = false;
                    mSyncType = 2;
                    break;
                // Call log transfer started: V2's call log list is cleared and message 1 is
                // cancelled. The waiting flag is kept so the follow-up can run later.
                case 2:
                    state = 115;
                    BluetoothDependImplV2.getInstance(mContext).clearCallLogList();
                    if (mHandler.hasMessages(1)) {
                        mHandler.removeMessages(1);
                    }
                    mSyncType = 8;
                    break;
                // Phone book finished: V2 saves it with reason 1, and the check at the end holds
                // the report back.
                case 3:
                    state = 110;
                    reason = 1;
                    isNeedDownPbAfterCalllogSync = false;
                    mSyncType = 2;
                    BluetoothDependImplV2.getInstance(mContext).saveSavePhonebook(address, reason);
                    break;
                // Call log finished: message 1 runs a second later to start any waiting phone book
                // download. Reason 8 marks a cancel requested through reqCancelLoadCallLog. V2
                // accepts phone book requests again and saves the history.
                case 4:
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    state = 110;
                    if (BluetoothDependImplV2.getInstance(mContext).isCancelCallLog()) {
                        reason = 8;
                    } else {
                        reason = 1;
                    }
                    mSyncType = 8;
                    BluetoothDependImplV2.getInstance(mContext).setCanReqDownloadPb(true);
                    BluetoothDependImplV2.getInstance(mContext).saveCallHistory(address);
                    break;
                case 5:
                    // Interrupted: the mSyncType set by the last start state decides the path.
                    // Example: state 2 then 5 keeps mSyncType 8, so V2 saves the partial history
                    // and message 1 follows. After state 1, the phone book is saved with reason 8
                    // and the report waits for V2.
                    if (mSyncType == 8) {
                        Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged on BluetoothDepend Call Log Sync INTERRUPTED");
                        state = 110;
                        reason = 8;
                        BluetoothDependImplV2.getInstance(mContext).setCanReqDownloadPb(true);
                        BluetoothDependImplV2.getInstance(mContext).saveCallHistory(address);
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged on BluetoothDepend Phone Book Sync INTERRUPTED");
                        state = 110;
                        reason = 8;
                        BluetoothDependImplV2.getInstance(mContext).saveSavePhonebook(address, reason);
                    }
                    break;
                default:
                    break;
            }
            // Example: newState 3 gives state 110 with mSyncType 2, so nothing is posted here.
            // newState 4 posts state 110, reason 1 or 8, and obj "8".
            if (state == 110 && mSyncType == 2) {
                Trace.e("BluetoothDependImpl_03.34.220826", "onPbapStateChanged on BluetoothDepend PhoneBook Sync Finish Wait Save");
            } else {
                Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(),reason, state, String.valueOf(mSyncType));
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onPbapServiceReady() {
        }

        @Override
        public void retPbapDownloadedContact(NfPbapContact contact) {
            // Contacts are passed to V2 only when it is enabled; otherwise they are dropped here.
            if (isDependImplV2Enable) {
                BluetoothDependImplV2.getInstance(mContext).retPbapDownloadedContact(contact);
            }
        }

        @Override
        public void retPbapDownloadedCallLog(String addr, String first, String second, String last,
                                             String number, int type, String timestamp) {
            Trace.i("BluetoothDependImpl_03.34.220826", "retPbapDownloadedCallLog() address: " + addr
                    + " firstName: " + first
                    + " middleName: " + second
                    + " lastName:" + last
                    + " number:" + number
                    + " type:" + type
                    + " timestamp:" + timestamp + " ; isDependImplV2Enable=" + isDependImplV2Enable);

            // Call log rows are likewise handed to V2 only when it is enabled.
            if (isDependImplV2Enable) {
                BluetoothDependImplV2.getInstance(mContext).retPbapDownloadedCallLog(addr, first, second, last, number, type, timestamp);
            }
        }
    };
	/**
	 * Text of the latest full contact search. loadContactsByQuery sets it and
	 * configureLoaderByQuery reads it.
	 */
	private String mContactQueryString;

	/**
	 * 通话记录查询回调监听
	 *
	 */
	class CalllogCallbackListener implements CallLogQueryHandler.CallbackListener {

		@Override
		public void onCallsFetched(Cursor combinedCursor) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----onCallsFetched()----");

			// A null cursor ends the callback without notifying any listener.
			if (combinedCursor == null) {
				Trace.e("BluetoothDependImpl_03.34.220826", "----onCallsFetched(Error)----");
				return;
			}

			Trace.i("BluetoothDependImpl_03.34.220826", "----onCallsFetched() Count=" + combinedCursor.getCount());

			List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();

			try {
				PeopleInfo info;
				String tempNumber = "";// 上次号码
				long tempTime = 0;// 上次通话时间
				List<CallInfo> calls;
				CallInfo call;
				int tempType = 0;
				long dateMillis;
				CharSequence timeText;

				// Walks the rows in cursor order. Merging below only joins a row with the entry
				// built just before it.
				combinedCursor.moveToFirst();
				while (!combinedCursor.isAfterLast()) {
					if (mCallLogRecType == 2) { // 按号码、类型和日期合并记录
						if (mCalllogs.size() == 0) {
							info = new PeopleInfo();
							info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

							tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
							info.setNumber(tempNumber);
							// The contact id comes from the numbertype column, and an id above -1
							// marks the entry as starred.
							info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));
							info.setStarred(info.getContactId() > -1);
							tempType = generalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型
							info.setType(tempType);
							dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
							tempTime = dateMillis;
							info.setCallDataTime(dateMillis);

							calls = new ArrayList<CallInfo>();
							call = new CallInfo();
							call.setCallTimeMills(dateMillis);
							call.setCallType(tempType);

							// Times are formatted only for positive dates, and timeText is
							// upper-cased for the list entry.
							if (dateMillis > 0) {
								timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
								if (!TextUtils.isEmpty(timeText)) {
									timeText = timeText.toString().toUpperCase();
								}
								info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));
								call.setCallTimeFormat(timeText.toString());
							}

							calls.add(call);

							info.setCalls(calls);

							mCalllogs.add(info);

						} else {

							// A null number (a private call) matches only another null number.
							if (TextUtils.equals(tempNumber, combinedCursor.getString(combinedCursor.getColumnIndex("number")))
									&& tempType == generalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")))) {
								dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
								if (!isSameDay(dateMillis, tempTime)) {// 如果不是同一天，新加一条记录

									info = new PeopleInfo();
									info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

									tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
									info.setNumber(tempNumber);

									tempType = generalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型

									info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));

									info.setStarred(info.getContactId() > -1);

									info.setType(tempType);
									tempTime = dateMillis;
									info.setCallDataTime(dateMillis);

									calls = new ArrayList<CallInfo>();
									call = new CallInfo();
									call.setCallTimeMills(dateMillis);
									call.setCallType(tempType);

									if (dateMillis > 0) {
										timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
										if (!TextUtils.isEmpty(timeText)) {
											timeText = timeText.toString().toUpperCase();
										}
										info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));

										call.setCallTimeFormat(timeText.toString());
									}

									calls.add(call);

									info.setCalls(calls);

									mCalllogs.add(info);
								} else {

									call = new CallInfo();
									call.setCallTimeMills(dateMillis);
									timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
									if (timeText != null) {
										call.setCallTimeFormat(timeText.toString());
									}
									call.setCallType(tempType);

									// Same number, type and day: the row becomes one more CallInfo
									// on the last entry. Example: calls from one number at 10:00
									// and 09:00 on one day and at 18:00 the day before give two
									// entries, the first holding two calls.
									mCalllogs.get(mCalllogs.size() - 1).getCalls().add(call);
								}
							} else {

								// A different number or type starts a new entry, even on the same
								// day.
								info = new PeopleInfo();
								info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

								tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
								info.setNumber(tempNumber);

								tempType = generalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型

								info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));

								info.setStarred(info.getContactId() > -1);

								info.setType(tempType);
								dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
								tempTime = dateMillis;
								info.setCallDataTime(dateMillis);

								calls = new ArrayList<CallInfo>();
								call = new CallInfo();
								call.setCallTimeMills(dateMillis);
								call.setCallType(tempType);

								if (dateMillis > 0) {
									timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
									if (!TextUtils.isEmpty(timeText)) {
										timeText = timeText.toString().toUpperCase();
									}
									info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));

									call.setCallTimeFormat(timeText.toString());
								}

								calls.add(call);

								info.setCalls(calls);

								mCalllogs.add(info);

							}
						}
					} else {
						// Non-merge mode: one entry per row, without CallInfo items.
						info = new PeopleInfo();
						info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));
						info.setNumber(combinedCursor.getString(combinedCursor.getColumnIndex("number")));
						info.setType(generalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type"))));
						info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));
						info.setStarred(info.getContactId() > -1);
						info.setCallDataTime(dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date")));
						if (dateMillis > 0) {
							info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));
						}

						mCalllogs.add(info);
					}

					combinedCursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (null != mCallLogOperationListeners) {
				synchronized (mCallLogOperationListeners) {
					for (int i = 0; i < mCallLogOperationListeners.size(); i++) {
						try {
							mCallLogOperationListeners.get(i).onFatchSuccessed(mCalllogs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onQueryCallsFetched(Cursor combinedCursor) {

			Trace.i("BluetoothDependImpl_03.34.220826", "----onQueryCallsFetched()----");

			// Reuses the existing list object, clearing it first.
			if (mCallContacts == null) {
				mCallContacts = new ArrayList<PeopleInfo>();
			} else {
				mCallContacts.clear();
			}

			PeopleInfo info;

			if (combinedCursor != null) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----onQueryCallsFetched() Count = " + combinedCursor.getCount());
				combinedCursor.moveToFirst();
				while (!combinedCursor.isAfterLast()) {

					info = new PeopleInfo();
					// Column 1 is the name and column 0 the number. Every entry gets type 21,
					// network type 0 and index letter "#".
					info.setPersonName(combinedCursor.getString(1));
					info.setNumber(combinedCursor.getString(0));
					info.setType(21);

					info.setNetworkType(0);
					info.setPinyin("");
					info.setFirstLatter("#");
					mCallContacts.add(info);

					combinedCursor.moveToNext();
				}
			}

			try {
				// Starts the number loader with the stored query once the call-log matches are
				// ready. A null cursor still reaches this point, with an empty list.
				loadContactsByNumber(mNumQueryString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Maps a raw sync state to its reported state code
	private int getCallStateCode(int state) {
		Trace.i("BluetoothDependImpl_03.34.220826", "getCallStateCode(), row state : " + state);
		// Raw state 6 and any unlisted value fall to 155, the same as state 7. States 4 and 5 both
		// map to 170.
		switch (state) {
		case 0:
			return 180;
		case 1:
			return 175;
		case 2:
			return 160;
		case 3:
			return 165;
		case 4:
			return 170;
		case 5:
			return 170;
		case 7:
			return 155;
		default:
			return 155;
		}
	}

	// Maps a call log type to the type shown in the call list
	private int generalCallType(int callType) {
		int type;

		// Example: call log type 2, like any other unlisted value, becomes 7.
		switch (callType) {
		case 3:
			type = 5;
			break;

		case 1:
			type = 6;
			break;

		default:
			type = 7;
			break;
		}
		return type;
	}

	/**
	 * get contact's name by number
	 * 
	 * @param phoneNum
	 *            number
	 * @return name
	 */
	private String getContactNameByNumber(String phoneNum) {
		String contactName = "";

		Trace.e("BluetoothDependImpl_03.34.220826", "----format Contact number = " + phoneNum);

		try {
			// Looks up PHONE_CONTENT_URI by the reversed trailing digits and returns column 1 of
			// the first row with a non-empty name. Unlike getContactImageByNumber, it uses no
			// device address filter. An empty string means no match.
			if (!TextUtils.isEmpty(phoneNum)) {

				String minMatch = PhoneNumberUtils.toCallerIDMinMatch(phoneNum);

				Trace.e("BluetoothDependImpl_03.34.220826", "----Caller ID Min Match Number = " + minMatch);

				Uri uri;
				if (!TextUtils.isEmpty(minMatch)) {

					uri = DataBaseDef.DatabaseInfo.PHONE_CONTENT_URI;

					Cursor cursor = mContext.getContentResolver().query(uri, null, "number_reverse=?", new String[] { minMatch }, null);

					if (null != cursor) {
						Trace.e("BluetoothDependImpl_03.34.220826", "--------getContactNameByNumber(2)-------");

						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							String name = cursor.getString(1);
							if (!TextUtils.isEmpty(name)) {
								contactName = name;
								break;
							}
							cursor.moveToNext();
						}

						Trace.i("BluetoothDependImpl_03.34.220826", "--------getContactNameByNumber(3) contactName= " + contactName);
						cursor.close();

						return contactName;
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return contactName;
	}

	CallTimeUtil.CallTimeChangeListener mCallTimeChangeListener = new CallTimeUtil.CallTimeChangeListener() {
		// Converts elapsed seconds to text with getTimeByCount, stores the text for getCallTime
		// and forwards it to the HFP listeners.
		public void onHfpCallingTimeChanged(int time) {
			Trace.i("BluetoothDependImpl_03.34.220826", "onHfpCallingTimeChanged(), time : " + time);

			mCallingTime = getTimeByCount(time);
			Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallingTimeChanged.ordinal(), mCallingTime);
			mEventHandler.sendMessage(msg);
		}
	};

	// Formats a count of seconds as mm:ss, or hh:mm:ss when it reaches an hour
	public String getTimeByCount(int s) {

		// Example: 3725 seconds is 1 h, 2 min, 5 s and gives "01:02:05"; 65 gives "01:05". Each
		// part is zero-padded to at least two digits.
		int ss = 1;
		int mi = ss * 60;
		int hh = mi * 60;

		int hour = s / hh;
		int minute = (s - hour * hh) / mi;
		int second = (s - hour * hh - minute * mi) / ss;

		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;

		if (hour > 0) {
			return strHour + ":" + strMinute + ":" + strSecond;
		} else {
			return strMinute + ":" + strSecond;
		}
	}

	// Returns true when both times fall on the same calendar day
	public boolean isSameDay(long date1, long date2) {
		// Both times are formatted as calendar dates in the default time zone and compared as
		// text.
		CharSequence d1 = DateFormat.format("yyyy-MM-dd", date1);
		CharSequence d2 = DateFormat.format("yyyy-MM-dd", date2);
		return d1.equals(d2);
	}

	/**
	 * loadContactsByNumber uses the literal 1005, the value of LOADER_ID_CONTACTS_BY_NUMBER.
	 */
	public static final int LOADER_ID_CONTACTS_BY_QUERY = 1001;
	public static final int LOADER_ID_CONTACTS_BY_NUMBER = 1005;

	private final LoaderManager.LoaderCallbacks<Cursor> mQueryContactsLoaderListener = new ContactsByQueryLoaderListener();

	/**
	 * Turns V2's save results into PBAP state messages. State 0 after a phone book finish (3) or
	 * interruption (5) posts reason 1 or 8, and state 2 posts reason 8 at once. These are the
	 * reports onPbapStateChanged holds back.
	 */
	private BluetoothDependImplV2.SavePhoneBookStateListener mSavePhoneBookStateListener = new BluetoothDependImplV2.SavePhoneBookStateListener() {
		@Override
		public void onSavePhoneBookStateChanged(int state) {

			Trace.i("BluetoothDependImpl_03.34.220826", "onSavePhoneBookStateChanged(), state : " + state);

			if (state == 0) {

				// 只有同步状态为3或5时才需要回调
				Trace.i("BluetoothDependImpl_03.34.220826", "onSavePhoneBookStateChanged(), mCurrentSyncState : " + mCurrentSyncState + " ; mSyncType=" + mSyncType);

				// Posted only while the last PBAP state is 3 or 5 and the sync type is 2.
				if ((mCurrentSyncState == 3 || mCurrentSyncState == 5) && mSyncType == 2) {
					int reason = 1;
					int newState = 110;

					if (mCurrentSyncState == 5) {
						reason = 8;
					}

					Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(), reason, newState, String.valueOf(mSyncType));

					mEventHandler.sendMessage(msg);
				}
			} else if (state == 2) {
				int reason = 8;
				int newState = 110;

				// obj is an Integer here; the PBAP case in mEventHandler parses it through
				// toString.
				Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(), reason, newState, Integer.valueOf(2));

				mEventHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * query contacts matching the given string
	 * 
	 * @param queryStr
	 *            query string
	 * @throws Exception
	 */
	private void loadContactsByQuery(String queryStr) throws Exception {

		// Needs an HFP connection and a component from setView. Without either, nothing loads and
		// no listener is told.
		if (!isHfpConnected(null) || null == mComponent) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery() Error----");
			return;
		}

		// The query text is stored under the listener's lock before the loader starts, so
		// onCreateLoader reads the new text.
		synchronized (mQueryContactsLoaderListener) {
			mContactQueryString = queryStr;
			if (mComponent instanceof Activity) {
				// An existing loader is restarted, which creates a new loader that reads the
				// current query. initLoader is used only for the first load, because on an
				// existing id it would keep the old loader.
				if (((Activity) mComponent).getLoaderManager().getLoader(LOADER_ID_CONTACTS_BY_QUERY) != null) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(1)");

					((Activity) mComponent).getLoaderManager().restartLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				} else {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(2)");
					((Activity) mComponent).getLoaderManager().initLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				}
			} else if (mComponent instanceof Fragment) {
				if (((Fragment) mComponent).getLoaderManager().getLoader(LOADER_ID_CONTACTS_BY_QUERY) != null) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(3)");

					((Fragment) mComponent).getLoaderManager().restartLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				} else {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(4)");
					((Fragment) mComponent).getLoaderManager().initLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);

				}

			}
		}

	}
    //联系人快速查询索引集合
    private List<String> letters = new ArrayList<String>();

    /**
     * 根据电话号码模糊查询联系人
     */
    private void loadContactsByNumber(String number) throws Exception {
        // Same conditions and loader handling as loadContactsByQuery, but with the number loader
        // and mNumQueryString.
        if (!isHfpConnected(null) || mComponent == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber() Error----");
            return;
        }
        synchronized (mNumContactsLoaderListener) {
            mNumQueryString = number;
            if (mComponent instanceof Activity) {
                if (((Activity) mComponent).getLoaderManager().getLoader(1005) != null) {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(1)");
                    ((Activity) mComponent).getLoaderManager().restartLoader(1005, null,
                            mNumContactsLoaderListener);
                } else {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(2)");
                    ((Activity) mComponent).getLoaderManager().initLoader(1005, null,
                            mNumContactsLoaderListener);
                }
            } else if (mComponent instanceof Fragment) {
                if (((Fragment) mComponent).getLoaderManager().getLoader(1005) != null) {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(3)");
                    ((Fragment) mComponent).getLoaderManager().restartLoader(1005, null,
                            mNumContactsLoaderListener);
                } else {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(4)");
                    ((Fragment) mComponent).getLoaderManager().initLoader(1005, null,
                            mNumContactsLoaderListener);
                }
            }
        }
    }
    /**
     * 联系人通过电话号码查询拨号界面数据集合查询配置
     */
    private void configureLoaderByNum(CursorLoader loader) {
        // Example: "13" selects rows whose number_lookup contains 13. "ab" selects rows whose
        // data3 or data4 starts with ab, or whose number_lookup contains it. An empty query sets
        // no selection, so every row is returned, sorted by the sort column.
        Uri orgUri = DataBaseDef.DatabaseInfo.PHONE_CONTENT_URI;
        Uri.Builder builder = orgUri.buildUpon();
        loader.setUri(builder.build());
        
        String number = mNumQueryString;
        if (!TextUtils.isEmpty(number)) {
            if (number.startsWith("0") || number.startsWith("1")) {
                loader.setSelection("(number_lookup like ?)");
                loader.setSelectionArgs(new String[] { "%" + number + "%" });
            } else {
                loader.setSelection("(PBAPTABLE.data3 like ? or PBAPTABLE.data4 like ? or number_lookup like ?)");
                loader.setSelectionArgs(new String[] { number + "%", number + "%", "%" + number + "%" });
            }
        }
        loader.setSortOrder("sort");
        Trace.i("BluetoothDependImpl_03.34.220826", "----configureLoader() Uri = " + loader.getUri().toString());
    }
    /**
     * 联系人快速查询集合
     */
    public void configureLoaderByQuery(CursorLoader loader) {
        // The query is trimmed and upper-cased. Example: " ab " becomes "AB" and matches lookup,
        // personname or data1 containing it. "12" matches phonenumber or personname containing it.
        // Empty text returns every row.
        Uri orgUri = DataBaseDef.DatabaseInfo.LOOKUP_CONTENT_URI;
        loader.setUri(orgUri);
        String query = mContactQueryString;
        if (query == null)
            query = "";
        query = query.trim();

        if (!TextUtils.isEmpty(query)) {
            query = query.toUpperCase();
            if (TextUtils.isDigitsOnly(query)) {
                loader.setSelection("(phonenumber like ? or personname like ?)");
                loader.setSelectionArgs(new String[] { "%" + query + "%", "%" + query + "%" });

            } else {
                loader.setSelection("(lookup like ? or personname like ? or PBAPTABLE.data1 like ?)");
                loader.setSelectionArgs(new String[] { "%" + query + "%", "%" + query + "%", "%" + query + "%" });
            }
        }
        loader.setSortOrder("sort");
    }

    /**
     * 加载工具接口集合(拨号模糊搜索)
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mNumContactsLoaderListener = new ContactsByNumLoaderListener();

    /**
     * 数据库工具接口实现(查询)
     */
    private class ContactsByQueryLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onCreateLoader");
            // The loader starts empty and takes its uri, selection and sort order from
            // configureLoaderByQuery.
            CursorLoader result = new CursorLoader(mContext, null, null, null, null, null);
            configureLoaderByQuery(result);
            Trace.i("BluetoothDependImpl_03.34.220826", "----onCreateLoader() id = " + id);
            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // letters is rebuilt for every load. Listeners receive a copy, so a later load or a dial
            // search does not change what they were given.
            letters.clear();
            List<PeopleInfo> mContacts = new ArrayList<PeopleInfo>();//联系人集合
            if (cursor == null) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----ContactsByQueryLoaderListener.onLoadFinished(Error)----");
            } else {
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "ContactsByQueryLoaderListener.onLoadFinished=" + cursor.getCount());
                // generateContactsList moves the cursor itself. The moveToFirst here serves the
                // log line that reads column 2.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Trace.w("BluetoothDependImpl_03.34.220826", "gggggg " + cursor.getCount() + " " + cursor.getString(2));
                    generateContactsList(mContacts, cursor, mContactRecType);
                }
            }
            if (null != mContactsOperationListeners) {
                synchronized (mContactsOperationListeners) {
                    for (int j = 0; j < mContactsOperationListeners.size(); j++) {
                        try {
                            mContactsOperationListeners.get(j).onFatchSuccessed(mContacts, new ArrayList<String>(letters));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onLoadFinished() End ");
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onLoaderReset. ");
            // On reset, listeners get an empty list and the letters list itself, not a copy.
            if (null != mContactsOperationListeners) {
                letters.clear();
                List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();
                synchronized (mContactsOperationListeners) {
                    for (int j = 0; j < mContactsOperationListeners.size(); j++) {
                        try {
                            mContactsOperationListeners.get(j).onFatchSuccessed(mCalllogs, letters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * 数据库工具接口实现(拨号模糊搜索)
     */
    private class ContactsByNumLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByNumLoaderListener.onCreateLoader");
            // Built the same way, with configureLoaderByNum.
            CursorLoader result = new CursorLoader(mContext, null, null, null, null, null);
            configureLoaderByNum(result);
            Trace.i("BluetoothDependImpl_03.34.220826", "----onCreateLoader() id = " + id);
            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Trace.i("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished()----");
            if (cursor == null) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished(Error)----");
            }
            // letters is not cleared here, so index keys found by a dial search are added to those
            // of the last full query.
            List<PeopleInfo> mContacts = new ArrayList<PeopleInfo>();
            if (cursor != null && cursor.getCount() > 0) {
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "ContactsByNumLoaderListener.onLoadFinished() count=" + cursor.getCount());
                cursor.moveToFirst();
                Trace.w("BluetoothDependImpl_03.34.220826", "gggggg " + cursor.getCount() + " " + cursor.getString(2));
                generateContactsList(mContacts, cursor, mDialContactRecType);
            }
            Trace.i("BluetoothDependImpl_03.34.220826",
                    "----ContactsByNumLoaderListener.onLoadFinished(1) Contacts List Size=" + mContacts.size());
            // Call-log matches from mCallContacts are appended after the contact rows.
            if (mCallContacts != null && mCallContacts.size() > 0) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished(1) Call List Size="
                        + mCallContacts.size());
                mContacts.addAll(mCallContacts);
            }
            Trace.i("BluetoothDependImpl_03.34.220826",
                    "----ContactsByNumLoaderListener.onLoadFinished(2) Contacts List Size=" + mContacts.size());
            if (null != mNumberSearchListeners) {
                synchronized (mNumberSearchListeners) {
                    for (int j = 0; j < mNumberSearchListeners.size(); j++) {
                        try {
                            mNumberSearchListeners.get(j).onFatchSuccessed(mContacts);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {
            Trace.d("BluetoothDependImpl_03.34.220826", "ContactsByNumLoaderListener.onLoaderReset.");
            // On reset, each number-search listener receives an empty list.
            if (null != mNumberSearchListeners) {
                List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();
                synchronized (mNumberSearchListeners) {
                    for (int j = 0; j < mNumberSearchListeners.size(); j++) {
                        try {
                            mNumberSearchListeners.get(j).onFatchSuccessed(mCalllogs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * 格式化联系人列表
     * type 为 1 时每个号码一条记录, 否则同一联系人的号码合并为一条记录
     */
    private synchronized void generateContactsList(List<PeopleInfo> contacts, Cursor cursor, int type) {
        try {
            // Type 1: one entry per row with a non-empty number. Columns: 0 id, 1 name, 2 number,
            // 3 phone type, 4 pinyin, 5 network type.
            if (type == 1) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (!TextUtils.isEmpty(cursor.getString(2))) {
                        PeopleInfo people = new PeopleInfo();
                        // An empty name falls back to the number.
                        if (TextUtils.isEmpty(cursor.getString(1))) {
                            people.setPersonName(cursor.getString(2));
                        } else {
                            people.setPersonName(cursor.getString(1));
                        }
                        people.setId(cursor.getLong(0));
                        people.setNumber(cursor.getString(2));
                        people.setType(cursor.getInt(3));
                        people.setNetworkType(cursor.getInt(5));
                        people.setPinyin(cursor.getString(4));
                        if (TextUtils.isEmpty(people.getPinyin())) {
                            people.setFirstLatter("#");
                        } else {
                            // The index letter is the upper-cased first pinyin character, or "#"
                            // when pinyin is empty.
                            people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                        }
                        // letters holds each index key once, in the order it is first seen.
                        if (!letters.contains(people.getFirstLatter()))
                            letters.add(people.getFirstLatter());
                        contacts.add(people);
                    }
                    cursor.moveToNext();
                }
            } else {
                // Merge mode: only adjacent rows with the same id share an entry, so the query
                // must return a contact's rows together. Example: rows (1,"111"), (1,"222"),
                // (2,""), (3,"333") give id 1 with two numbers and id 3. Id 2 is skipped for its
                // empty number.
                int position = 0;
                long tempID = cursor.getLong(0);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // position counts the entries created. It stays 0 until a row with a non-empty
                    // number starts the first entry.
                    if (position == 0) {
                        if (!TextUtils.isEmpty(cursor.getString(2))) {
                            PeopleInfo people = new PeopleInfo();
                            if (TextUtils.isEmpty(cursor.getString(1))) {
                                people.setPersonName(cursor.getString(2));
                            } else {
                                people.setPersonName(cursor.getString(1));
                            }
                            people.setId(cursor.getLong(0));
                            people.setPinyin(cursor.getString(4));
                            if (TextUtils.isEmpty(people.getPinyin())) {
                                people.setFirstLatter("#");
                            } else {
                                people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                            }

                            ArrayList<PhoneInfo> infos = new ArrayList<PhoneInfo>();
                            PhoneInfo phone = new PhoneInfo();
                            phone.setNetworkType(cursor.getInt(5));
                            phone.setPhoneNumber(cursor.getString(2));
                            phone.setPhoneType(cursor.getInt(3));
                            infos.add(phone);
                            people.setNumbers(infos);
                            if (!letters.contains(people.getFirstLatter()))
                                letters.add(people.getFirstLatter());
                            contacts.add(people);
                            tempID = cursor.getLong(0);
                            position++;
                        }
                    } else {
                        if (tempID == cursor.getLong(0)) {
                            if (!TextUtils.isEmpty(cursor.getString(2))) {
                                PhoneInfo phone = new PhoneInfo();
                                phone.setNetworkType(cursor.getInt(5));
                                phone.setPhoneNumber(cursor.getString(2));
                                phone.setPhoneType(cursor.getInt(3));
                                // The extra number goes to the last entry created, the one whose
                                // id is held in tempID.
                                contacts.get(position - 1).getNumbers().add(phone);
                            }
                        } else {
                            if (!TextUtils.isEmpty(cursor.getString(2))) {
                                tempID = cursor.getLong(0);
                                PeopleInfo people = new PeopleInfo();
                                if (TextUtils.isEmpty(cursor.getString(1))) {
                                    people.setPersonName(cursor.getString(2));
                                } else {
                                    people.setPersonName(cursor.getString(1));
                                }
                                people.setId(cursor.getLong(0));
                                people.setPinyin(cursor.getString(4));
                                if (TextUtils.isEmpty(people.getPinyin())) {
                                    people.setFirstLatter("#");
                                } else {
                                    people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                                }
                                ArrayList<PhoneInfo> infos = new ArrayList<PhoneInfo>();
                                PhoneInfo phone = new PhoneInfo();
                                phone.setNetworkType(cursor.getInt(5));
                                phone.setPhoneNumber(cursor.getString(2));
                                phone.setPhoneType(cursor.getInt(3));
                                infos.add(phone);
                                people.setNumbers(infos);
                                if (!letters.contains(people.getFirstLatter()))
                                    letters.add(people.getFirstLatter());
                                contacts.add(people);
                                position++;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception stops the walk; contacts keeps the entries built so far.
            e.printStackTrace();
        }
    }
}
