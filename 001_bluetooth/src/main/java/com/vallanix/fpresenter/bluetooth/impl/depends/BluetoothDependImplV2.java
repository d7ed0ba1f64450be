/*
 * Connects the Bluetooth hands-free (HFP) and phonebook-access (PBAP) base library to a Bluetooth
 * content provider. HFP connect, disconnect and call-list callbacks drive the call view,
 * microphone focus and call-log downloads. PBAP callbacks buffer the downloaded contacts and call
 * records in memory. SavePhonebookTask and SaveCallHistoryTask then run on the serial AsyncTask
 * executor, turn those buffers into rows in the phonebooks, datas, calls and devices tables, and
 * notify observers. One instance, created through getInstance, holds the shared flags that order
 * this work: isSavePbFinish, mIsCanReqDownloadPb, mNeedSyncCHWhenCallEnd, mNeedAutoSyncPbWhenConn
 * and isCancelCallLog.
 */
package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.bluetooth.BluetoothAdapter;
import android.car.Car;
import android.car.CarNotConnectedException;
import android.car.media.CarAudioManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.common.bluetooth.bean.PhoneInfo;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.BluetoothFPContainer;
import com.vallanix.fpresenter.bluetooth.impl.constants.BtNforeContants;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.fpresenter.bluetooth.impl.utils.BluetoothUtils;
import com.vallanix.fpresenter.bluetooth.listeners.ICallStateListener;
import com.vallanix.fpresenter.bluetooth.utils.ContactLocaleUtils;
import com.vallanix.fpresenter.bluetooth.utils.LangUtils;
import com.vallanix.fpresenter.bluetooth.utils.NameConverter;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.aidl.NfPbapContact;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothDependImplV2 {

    private final String TAG = "BluetoothDependImplV2_03.34.220826";

    private Context mContext;

    /**
     * Tracks whether the call view is shown. requestCallView raises it only from 0 to 1, and
     * cancelCallView resets it to 0, so in practice it holds 0 or 1.
     */
    private int mIsInCallView = 0;
    /**
     * Told 1 when a phonebook save starts. When the save ends it is told 0 if the saved device is
     * still HFP-connected, and 2 otherwise.
     */
    private SavePhoneBookStateListener mSavePhoneBookState;
    /**
     * When set, call-view changes go to this listener. When null, requestCallView starts the BT
     * phone screen through the source depend instead, and cancelCallView has nothing to hide.
     */
    private ICallStateListener mICallStateListener;


    public void setSavePhoneBookStateListenere(SavePhoneBookStateListener savePhoneBookState) {
        mSavePhoneBookState = savePhoneBookState;
    }

    public void setCallStateListener(ICallStateListener callStateListener) {
        mICallStateListener = callStateListener;
    }

    /**
     * Mirrors whether the Bluetooth service binding is up. It is seeded in the constructor and
     * overwritten by onServiceConnectedChanged.
     */
    private boolean mIsBondServiceSuccessed;
    /**
     * Filled only in the car service connection callback and nulled when that service disconnects.
     * While it is null, requestMicFocus and abandonMicFocus log an error and return.
     */
    private CarAudioManager mCarAudioManager;
    /**
     * Created only on devices reporting the automotive feature. Elsewhere it stays null and the
     * car connection callback never runs, so mic focus is never taken.
     */
    private static Car mCar;
    /**
     * Set to true just before focus is requested, whatever the request returns, and set back to
     * false when focus is abandoned. It makes a repeated request or a repeated abandon return
     * early.
     */
    private volatile boolean isReqMicFoucs = false;
    private static final int MIC_BTPHONE = 1;
    private CarAudioManager.OnMicFocusChangeListener mMicFocusListener;
    /**
     * Checked by SaveCallHistoryTask before and during its inserts. downloadCallLog and the task's
     * onPostExecute reset it to false.
     */
    private volatile boolean isCancelCallLog = false;
    /**
     * True from SaveCallHistoryTask.onPreExecute until its onPostExecute. While it is set,
     * saveCallHistory drops new requests.
     */
    private volatile boolean isSavingCallLog = false;
    /**
     * Buffer filled by retPbapDownloadedContact. It is created lazily on the first result, and
     * clearPhoneBookList empties it without replacing it.
     */
    private volatile List<PeopleInfo> mPhonebookList;
    /**
     * Buffer filled by retPbapDownloadedCallLog. It is created lazily and emptied by
     * clearCallLogList after each save or new download.
     */
    private volatile List<PeopleInfo> mCalllogList;
    /**
     * Holds the addresses the HFP layer reports as connected, each mapped to 140.
     * onHfpStateChanged uses this membership to run connect handling once per device and to detect
     * when the last device has gone.
     */
    private volatile Map<String, Integer> mConnectedDevices = new HashMap<String, Integer>();

    private static BluetoothDependImplV2 mBluetoothDependImplV2;

    /**
     * When the service is already bound, this seeds mConnectedDevices. A later connected event for
     * those same devices then does not trigger a second call-log download.
     */
    private BluetoothDependImplV2(Context mContext) {
        this.mContext = mContext;

        mIsBondServiceSuccessed = BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().isConnected();
        Trace.i(TAG, "BluetoothDependImplV2(), init Nfore JAR done! mIsBondServiceSuccessed : "
                + mIsBondServiceSuccessed);

        if (mIsBondServiceSuccessed) {
            getHfpConnectedDevices();
        }

        initCarAudioManager();

        Trace.i(TAG, "BluetoothDependImplV2() init");
    }

    /**
     * Creates the instance lazily under the class lock. The context passed on the first call is
     * the one kept; contexts passed on later calls are not used.
     */
    public static BluetoothDependImplV2 getInstance(Context context) {
        synchronized (BluetoothDependImplV2.class) {
            if (mBluetoothDependImplV2 == null) {
                mBluetoothDependImplV2 = new BluetoothDependImplV2(context);
            }
        }

        return mBluetoothDependImplV2;
    }

    public boolean isCancelCallLog() {
        return isCancelCallLog;
    }

    public void setCancelCallLog(boolean cancelCallLog) {
        isCancelCallLog = cancelCallLog;
    }

    private final ServiceConnection mCarServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Any exception leaves mCarAudioManager null, which the mic focus methods treat as
                // a reason to skip.
                mCarAudioManager = (CarAudioManager) mCar.getCarManager(
                        Car.AUDIO_SERVICE);
            } catch (CarNotConnectedException e) {
                Trace.e(TAG, "CarNotConnectedException: e = " + e.toString());
            } catch (Exception e) {
                Trace.e(TAG, "Exception: e = " + e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Trace.i(TAG, "onServiceDisconnected: begin");
            mCarAudioManager = null;
            Trace.i(TAG, "onServiceDisconnected: end");
        }
    };

    private void initCarAudioManager() {
        Trace.i(TAG, "initCarAudioManager: begin");
        // hasSystemFeature = true means this device is running Android Automotive. Otherwise, this device isn't
        // running Android Automotive.
        if (mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_AUTOMOTIVE)) {
            // connect() only starts the binding. The audio manager becomes available later, in
            // mCarServiceConnection.onServiceConnected.
            mCar = Car.createCar(mContext.getApplicationContext(),
                    mCarServiceConnection);
            mCar.connect();
            Trace.i(TAG, "initCarAudioManager: connect");
        }
        Trace.i(TAG, "initCarAudioManager: end");
    }

    /**
     * Called from onHfpCallChanged when a call in state 0, 1, 5 or 6 is present. The listener is
     * created once and reused, so abandonMicFocus can hand the same object back to the audio
     * manager.
     */
    private void requestMicFocus() {
        Trace.i(TAG, "requestMicFocus begin micType = BTPHONE; isReqMicFoucs="
                + isReqMicFoucs);
        if (isReqMicFoucs) {
            return;
        }
        if (mMicFocusListener == null) {
            mMicFocusListener = new CarAudioManager.OnMicFocusChangeListener() {
                @Override
                public void onMicFocusChange(int value) {
                    Trace.i(TAG, "onMicFocusChange value = " + value);
                }
            };
        }

        // Returns before the flag is set, so a later call can try again once the car audio manager
        // has arrived.
        if (mCarAudioManager == null) {
            Trace.e(TAG, "requestMicFocus Error");
            return;
        }
        isReqMicFoucs = true;
        int requstRlt = mCarAudioManager.requestMicFocus(mMicFocusListener, MIC_BTPHONE);
        Trace.i(TAG, "requestMicFocus() end: requstRlt = " + requstRlt);
    }

    /**
     * Called only from cancelCallView when the call view closes. It releases focus with the same
     * listener object that was used to request it.
     */
    private void abandonMicFocus() {
        Trace.i(TAG, "abandonMicFocus() begin: micType = BTPHONE; isReqMicFoucs="
                + isReqMicFoucs);
        if (!isReqMicFoucs) {
            return;
        }
        if (mCarAudioManager == null || mMicFocusListener == null) {
            Trace.e(TAG, "abandonMicFocus Error");
            return;
        }
        isReqMicFoucs = false;
        int abandonRlt = mCarAudioManager.abandonMicFocus(mMicFocusListener);
        Trace.i(TAG, "abandonMicFocus(): end abandonRlt = " + abandonRlt);
    }

    /**
     * Rebuilds mConnectedDevices from the library's connected-address list, mapping each address
     * to 140. A null or empty list clears the map. Exceptions are only printed.
     */
    private synchronized void getHfpConnectedDevices() {
        try {
            if (NforeBtBaseJar.getHfpConnectedAddressList() != null && NforeBtBaseJar.getHfpConnectedAddressList().size() > 0) {

                mConnectedDevices.clear();
                for (String address : NforeBtBaseJar.getHfpConnectedAddressList()) {
                    mConnectedDevices.put(address, 140);
                }
            } else {
                mConnectedDevices.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the library returns a null list or throws.
     */
    private int getConnectedHfpDeviceCount() {
        int mDeviceCount = 0;
        try {
            mDeviceCount = NforeBtBaseJar.getHfpConnectedAddressList() == null ? 0 :
                    NforeBtBaseJar.getHfpConnectedAddressList().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.i(TAG, "----getConnectedHfpDeviceCount() count=" + mDeviceCount);
        return mDeviceCount;
    }

    /**
     * Always returns a list: a null result or a RemoteException gives an empty one.
     */
    private List<NfHfpClientCall> getCallList() {
        try {
            return NforeBtBaseJar.getHfpCallList() == null ? new ArrayList<NfHfpClientCall>() : NforeBtBaseJar.getHfpCallList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<NfHfpClientCall>();
    }

    /**
     * A valid Bluetooth address is checked for its own HFP connection. Any other value, including
     * the null passed by the call-end handler, falls back to whether any HFP device is connected.
     * The count then covers every call in the library's list, not only this device's, and skips
     * calls in state 7. For example, calls in states 0, 7 and 1 give 2.
     */
    public int getHfpCallCounts(String deviceId) {
        int mCallCount = 0;
        Trace.i(TAG, "----getHfpCallCounts()----");

        if (BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            if (!isHfpConnected(deviceId, true)) {
                Trace.e(TAG, "----getHfpCallCounts(1) current hfp disconnect----");
                return 0;
            }
        } else {
            if (getConnectedHfpDeviceCount() <= 0) {
                Trace.e(TAG, "----getHfpCallCounts(2) current hfp disconnect----");
                return 0;
            }
        }

        List<NfHfpClientCall> listCall = getCallList();
        if (null == listCall) {
            Trace.e(TAG, "----getHfpCallList() = null----");
            return 0;
        }
        for (NfHfpClientCall call : listCall) {
            Trace.i(TAG, "----getHfpCallCounts() Number=" + call.getNumber() + " ; State=" + call.getState());
            if (call.getState() != 7) {
                mCallCount++;
            }
        }
        return mCallCount;
    }

    /**
     * Runs while at least one call exists. Every time, it re-allows phonebook requests and drops
     * any queued call-end refresh. Only on the first call, while mIsInCallView is 0, does it clear
     * the deferred call-log flag, show the call UI, and cancel a running call-log sync through
     * reqCancelSyncContacts.
     */
    private void requestCallView() {
        Trace.i(TAG, "requestCallView() mIsInCallView = " + mIsInCallView);
        mIsCanReqDownloadPb = true;
        msgHandler.removeMessages(MSG_CALL_END_UPDATA_CALL_HISTORY);
        if (mIsInCallView == 0) {
            mNeedSyncCHWhenCallEnd = false;
            mIsInCallView++;
            if (mICallStateListener != null) {
                // need call state in btsource, pass Call View Change to BT
                Trace.i(TAG, "requestCallView() show call float view");
                mICallStateListener.onCallViewStateChanged(true);
            } else {
                Trace.i(TAG, "requestCallView() show call activity view");
                BluetoothFPContainer.getInstance(mContext).getSourceDepend().startBTPhone();
            }
            if (BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().isCalllogDownloading()) {
                Trace.e(TAG, "requestCallView() Current On Sync Call Log Cancel");
                BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().reqCancelSyncContacts();
            }
        }
    }

    /**
     * Does nothing unless the call view is shown. Otherwise it hides the float view when a
     * listener exists, requests HFP mic selection, releases mic focus and blocks phonebook
     * requests. It then queues the call-log refresh 1200 ms later; removing any queued message
     * first keeps at most one refresh pending.
     */
    private void cancelCallView() {
        Trace.i(TAG, "cancelCallView() mIsInCallView = " + mIsInCallView);
        if (mIsInCallView > 0) {
            mIsInCallView = 0;
            if (mICallStateListener != null) {
                // need call state in btsource, pass Call View Change to BT
                Trace.i(TAG, "cancelCallView() hide call float view");
                mICallStateListener.onCallViewStateChanged(false);
            }

            BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().reqHfpMicSelection();

            abandonMicFocus();

            mIsCanReqDownloadPb = false;
            msgHandler.removeMessages(MSG_CALL_END_UPDATA_CALL_HISTORY);
            msgHandler.sendEmptyMessageDelayed(MSG_CALL_END_UPDATA_CALL_HISTORY, 1200);
        }
    }

    private final int MSG_CALL_END_UPDATA_CALL_HISTORY = 1001;

    /**
     * Runs the delayed call-end refresh. If calls are still active, it only re-allows phonebook
     * requests. If the sync state reads 1 or a phonebook save is running, it sets
     * mNeedSyncCHWhenCallEnd so SavePhonebookTask.onPostExecute downloads the call log later.
     * Otherwise it calls downloadCallLog, unless a call-log download is already in progress.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALL_END_UPDATA_CALL_HISTORY: {
                    if (getHfpCallCounts(null) > 0) {
                        Trace.e(TAG, "----Call End Update Call History But Current On Call Wait Call End Then Request Download Again----");
                    } else {
                        boolean isSavePbFinish = BluetoothDependImplV2.getInstance(mContext).isSavePbFinish();
                        int mSyncState = BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().getCurrentSyncState();
                        Trace.i(TAG, "isPhoneBookDownloading() isSavePbFinish=" + isSavePbFinish + " ; mSyncState=" + mSyncState);
                        if (1 == mSyncState || !isSavePbFinish) {
                            Trace.i(TAG, "----Call End Update Call History But Current Sync PhoneBook Wait----");
                            mNeedSyncCHWhenCallEnd = true;
                        } else {
                            if (BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().isCalllogDownloading()) {
                                Trace.e(TAG, "----Call End Update Call History And Current Sync Call Log----");
                            } else {
                                Trace.i(TAG, "----Call End Update Call History Start To Sync Call Log----");
                                downloadCallLog();
                            }
                        }
                    }
                    // Reached on every branch, which ends the window that cancelCallView opened by
                    // setting this false.
                    mIsCanReqDownloadPb = true;
                }
                break;
            }
        }
    };


    /**
     * Counts calls rows whose numberlabel equals the address; insertCallRecords stores the device
     * address in that column. A null cursor or any exception gives 0.
     */
    private int getCallLogCount(String derviceId) {
        int mCount = 0;
        try {
            String whereSql = String.format("%s = ?", "numberlabel");
            Uri mUri = Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls");
            Cursor mCursor = mContext.getContentResolver().query(mUri, null, whereSql, new String[]{derviceId}, null);
            if (mCursor != null) {
                mCount = mCursor.getCount();
                mCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCount;
    }

    // 下载通话记录
    private boolean downloadCallLog() {
        clearCallLogList();

        deleteCallLogData(-2,
                BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().getHfpConnectedDeviceAddress());
        setCancelCallLog(false);
        boolean retFlag = false;
        try {
            retFlag = NforeBtBaseJar.reqPbapDownload(BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().getHfpConnectedDeviceAddress(),
                    8, BtNforeContants.mProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.i(TAG, "downloadCallLog() retFlag = " + retFlag);
        return retFlag;
    }

    /**
     * On reconnect, refreshes mConnectedDevices and, if an HFP device is already up, runs
     * checkIsAlreadySync, which notifies phonebook observers when a devices row exists. On
     * disconnect, only the flag is stored.
     */
    public void onServiceConnectedChanged(boolean mIsConnected) {
        Trace.i(TAG, "onServiceConnectedChanged(), isConnected : " + mIsConnected);
        mIsBondServiceSuccessed = mIsConnected;
        if (mIsConnected) {
            getHfpConnectedDevices();
            if (getConnectedHfpDeviceCount() > 0) {
                Trace.i(TAG, "----onServiceConnectedChanged(), HFP Already Connected checkIsAlreadySync----");
                // 检查当前链接手机是否已经同步过通讯录
                checkIsAlreadySync();
            }
        }
    }

    /**
     * Deletes the device's phonebook rows and its devices row on the serial executor. The work
     * queues behind any save task already submitted there, so a running save finishes before the
     * deletion starts.
     */
    public void delectContactsWhenUnpaired(String deviceId) {
        Trace.i(TAG, "delectContactsWhenUnpaired() address=" + deviceId);
        DeleteDataTask mTask = new DeleteDataTask();
        mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, deviceId);
    }

    /**
     * Returns true when the contact table has at least one row for the address. An empty address,
     * a null cursor or any exception gives false. The cursor is closed in finally either way.
     */
    public boolean isDeviceHasContacts(String address) {
        Cursor mCursor = null;
        boolean mIsSync = false;
        Trace.i(TAG, "----isDeviceHasContacts() address=" + address);
        if(!TextUtils.isEmpty(address)){
            try {
                String whereSql = String.format("%s = ?", "device_address");
                Uri mUri = DataBaseDef.DatabaseInfo.CONTACT_CONTENT_URI;
                mCursor = mContext.getContentResolver().query(mUri, null, whereSql, new String[]{address}, null);
                if (mCursor != null && mCursor.getCount() > 0) {
                    mIsSync = true;
                    Trace.i(TAG, "----isDeviceHasContacts() Count > 0");
                } else {
                    mIsSync = false;
                    Trace.i(TAG, "----isDeviceHasContacts() Count <= 0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mIsSync;
    }

    /**
     * Looks up the devices row for the currently HFP-connected address and returns true only when
     * its device_pbap value is above 0. Phonebook observers are notified whenever such a row
     * exists, even when device_pbap is 0.
     */
    public boolean checkIsAlreadySync() {
        Cursor mCursor = null;
        boolean mIsSync = false;
        Trace.i(TAG, "----checkIsAlreadySync()----");
        try {
            String whereSql = String.format("%s = ?", "device_addr");
            Uri mUri = Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/devices");
            mCursor = mContext.getContentResolver().query(mUri, null, whereSql, new String[]{BluetoothFPContainer.getInstance(mContext).getBluetoothDepend().getHfpConnectedDeviceAddress()}, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(mCursor.getColumnIndex("device_pbap")) > 0) {
                        Trace.w(TAG, "----checkIsAlreadySync() already sync----");
                        mIsSync = true;
                    }
                }
                Trace.i(TAG, "----checkIsAlreadySync() Count > 0");
                if (mCursor != null) {
                    //has sync after just call notify change to btsource
                    notifyContactsChange();
                }
            } else {
                mIsSync = false;
                Trace.i(TAG, "----checkIsAlreadySync() Count <= 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mCursor != null) {
                    mCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mIsSync;
    }

    /**
     * Set by the call-end handler when a phonebook sync or save blocks the refresh.
     * SavePhonebookTask.onPostExecute consumes it by clearing it and calling downloadCallLog.
     */
    private volatile boolean mNeedSyncCHWhenCallEnd = false;
    /**
     * Exposed through isNeedSyncPbWhenCHSyncFinish. On a new connection it becomes true when the
     * device was never marked synced or has no stored contacts. It becomes false when the last
     * device disconnects.
     */
    private volatile boolean mNeedAutoSyncPbWhenConn = true;
    /**
     * False from the end of a call until the delayed refresh runs; every other path in this class
     * sets it true.
     */
    private volatile boolean mIsCanReqDownloadPb = true;

    /**
     * State 140 for an address not yet in mConnectedDevices runs the connect handling once.
     * Repeats for the same address are ignored until state 110 removes it. For example, a device
     * marked synced but with zero contact rows ends with mNeedAutoSyncPbWhenConn true.
     */
    public void onHfpStateChanged(String address, int state) {
        Trace.i(TAG, "onHfpStateChanged BluetoothDepend2, address : " + address + ", state : " + state);
        if (state == 140 && !mConnectedDevices.containsKey(address)) {

            // 判断当前连接的手机是否已经同步过通讯录
            // if has sync but no pb record then sync pb work every time when connected
            boolean flag = checkIsAlreadySync();
            if (!flag) {
                mNeedAutoSyncPbWhenConn = true;
            } else {
                mNeedAutoSyncPbWhenConn = !isDeviceHasContacts(address);
            }

            Trace.i(TAG, "----HFP Connected And Check Is Already Sync PB Flag = " + flag + " ; mNeedAutoSyncPbWhenConn=" + mNeedAutoSyncPbWhenConn);

            // sync call history
            Trace.i(TAG, "onHfpStateChanged BluetoothDepend2 HFP Connected Start To Sync Call Log");
            // The call log is downloaded on every new connection, while the phonebook decision is
            // only recorded in the flag. The address is added to the map afterwards, so the
            // download runs before membership is recorded.
            downloadCallLog();
            mConnectedDevices.put(address, 140);
        }

        // State 110 removes the address. Once no device remains, the buffers and sync flags are
        // reset and the call view is closed.
        if (state == 110) {
            mIsCanReqDownloadPb = true;
            msgHandler.removeMessages(MSG_CALL_END_UPDATA_CALL_HISTORY);
            if (mConnectedDevices.containsKey(address)) {
                mConnectedDevices.remove(address);
            }
            if (mConnectedDevices.size() == 0) {
                mNeedSyncCHWhenCallEnd = false;
                mNeedAutoSyncPbWhenConn = false;
                clearPhoneBookList();
                clearCallLogList();
                cancelCallView();
                // The call-end refresh that cancelCallView queues would download from no device.
                msgHandler.removeMessages(MSG_CALL_END_UPDATA_CALL_HISTORY);
                // cancelCallView set this false, and the refresh that would have restored it has
                // just been removed, so it is restored here.
                mIsCanReqDownloadPb = true;
            }
        }
    }

    /**
     * The call-view decision uses getHfpCallCounts, which counts every call the library reports.
     * The mic decision uses the passed list: the first call in state 0, 1, 5 or 6 requests focus
     * and ends the scan. Focus is released only through cancelCallView.
     */
    public void onHfpCallChanged(String address, List<NfHfpClientCall> list) {
        Trace.i(TAG, "onHfpCallChanged BluetoothDepend2, address : " + address);
        if (getHfpCallCounts(address) > 0) {
            requestCallView();
        } else {
            cancelCallView();
        }

        if (list != null) {
            Trace.i(TAG, "onHfpCallChanged BluetoothDepend2, Call List Size = " + list.size());
            for (NfHfpClientCall nfHfpClientCall : list) {
                if (0 == nfHfpClientCall.getState() ||
                        1 == nfHfpClientCall.getState() ||
                        5 == nfHfpClientCall.getState() ||
                        6 == nfHfpClientCall.getState()) {
                    requestMicFocus();
                    return;
                }
            }
        }
    }

    public void clearPhoneBookList() {
        if (mPhonebookList != null) {
            mPhonebookList.clear();
        }
    }

    public void clearCallLogList() {
        if (mCalllogList != null) {
            mCalllogList.clear();
        }
    }

    /**
     * @param contact 一个联系人数据
     */
    public void retPbapDownloadedContact(NfPbapContact contact) {
        if (mPhonebookList == null) {
            mPhonebookList = new ArrayList<PeopleInfo>();
        }
        if (contact != null) {
            PeopleInfo mPeopleInfo = new PeopleInfo();
            Map<String, String> structuredNameMap = new HashMap<String, String>();
            structuredNameMap.put(StructuredName.GIVEN_NAME, contact.getFirstName());
            structuredNameMap.put(StructuredName.FAMILY_NAME, contact.getLastName());
            structuredNameMap.put(StructuredName.MIDDLE_NAME, contact.getMiddleName());
            String contactName = NameConverter.structuredNameToDisplayName(mContext, structuredNameMap);
            if (TextUtils.isEmpty(contactName)) {
                contactName = contact.getFullName();
            }

            mPeopleInfo.setPersonName(contactName);
            String[] numbers = contact.getNumberArray();
            int[] phoneType = contact.getPhoneTypeArray();
            Trace.i(TAG, "retPbapDownloadedContact() Contact Name=" + contactName +
                    " ; numbers=" + (numbers == null ? "none" : numbers.toString()) + " ; isSavePbFinish=" + isSavePbFinish);
            if (numbers != null && numbers.length > 0) {
                List<PhoneInfo> num = new ArrayList<PhoneInfo>();
                for (int i = 0; i < numbers.length; i++) {
                    PhoneInfo mPhone = new PhoneInfo();
                    mPhone.setPhoneNumber(numbers[i]);
                    if (phoneType != null && phoneType.length > i) {
                        mPhone.setPhoneType(phoneType[i]);
                    }
                    num.add(mPhone);
                }
                mPeopleInfo.setNumbers(num);
            }
            if (isSavePbFinish) {
                mPhonebookList.add(mPeopleInfo);
            }
        }
    }

    /**
     * Call records are buffered even while a save runs. When NameConverter returns an empty name,
     * the fallback joins the last, middle and first names in that order with no separator. The
     * address argument is not stored.
     */
    public void retPbapDownloadedCallLog(String address, String firstName, String middleName, String lastName,
                                         String number, int phoneType, String time) {
        if (mCalllogList == null) {
            mCalllogList = new ArrayList<PeopleInfo>();
        }
        PeopleInfo mPeopleInfo = new PeopleInfo();
        Map<String, String> structuredNameMap = new HashMap<String, String>();
        structuredNameMap.put(StructuredName.GIVEN_NAME, firstName);
        structuredNameMap.put(StructuredName.FAMILY_NAME, lastName);
        structuredNameMap.put(StructuredName.MIDDLE_NAME, middleName);
        String contactName = NameConverter.structuredNameToDisplayName(mContext, structuredNameMap);
        if (TextUtils.isEmpty(contactName)) {
            contactName = lastName + middleName + firstName;
        }
        mPeopleInfo.setPersonName(contactName);
        mPeopleInfo.setNumber(number);
        mPeopleInfo.setCalltime(time);
        mPeopleInfo.setType(phoneType);
        mCalllogList.add(mPeopleInfo);
    }

    /**
     * Type -1 removes one device's rows, matched on numberlabel. Type -2 removes every calls row
     * whatever the address. Any other value removes that device's rows of that call type. Errors
     * are only printed.
     */
    public void deleteCallLogData(int type, String currentAddr) {
        if (type == -1) {
            try {
                mContext.getContentResolver().delete(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"),
                        "numberlabel=?", new String[]{currentAddr});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == -2) {
            try {
                mContext.getContentResolver().delete(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mContext.getContentResolver().delete(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"),
                        "type=? and numberlabel=?", new String[]{String.valueOf(type), currentAddr});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the buffered call type to the stored one: 5 gives 3, 6 gives 1, and every other value
     * gives 2.
     */
    private int generalCallType(int num) {
        //"暂无","已接电话：1", "拨出电话：2", "未接电话：3"
        int type;
        switch (num) {
            case 5: // 未接
                type = 3;
                break;
            case 6: // 已接
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Writes one calls row tagged with the device address in numberlabel, with new set to 0. The
     * name column falls back to the number when the name is empty. Insert errors are printed and
     * not rethrown.
     */
    private void insertCallRecords(String name, String number, int type, long time, String deviceId) throws Exception {

        Trace.i(TAG, "insertCallRecords() name=" + name + " ; number=" + number + " ; type=" + type + " ; time=" + time);
        ContentValues mycallValue = new ContentValues();
        mycallValue.put("number", number);
        mycallValue.put("date", time);
        mycallValue.put("type", type);
        mycallValue.put("new", 0);
        mycallValue.put("numberlabel", deviceId);
        if (!TextUtils.isEmpty(name)) {
            mycallValue.put("name", name);
        } else {
            mycallValue.put("name", number);
        }

        String lookup = null;
        String pinYin = null;
        if (!TextUtils.isEmpty(name)) {
            // Removes everything except ASCII letters, digits and CJK ideographs U+4E00–U+9FA5
            // before the lookup and pinyin keys are computed, so spaces and punctuation do not
            // reach them.
            name = name.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
            lookup = BluetoothUtils.getNameShorthandLookup(name,
                    LangUtils.getFullNameStyle(name));

            pinYin = ContactLocaleUtils.getIntance().getPinYinKey(name,
                    LangUtils.getFullNameStyle(name));
        }

        // The shorthand lookup is stored uppercased with spaces removed. The pinyin key below
        // keeps only ASCII letters and digits.
        if (!TextUtils.isEmpty(lookup)) {
            lookup = lookup.toUpperCase().replaceAll(" ", "");
            mycallValue.put("data1", lookup);
        }

        if (!TextUtils.isEmpty(pinYin)) {
            pinYin = pinYin.toUpperCase().replaceAll("[^a-zA-Z0-9]", "");
            mycallValue.put("data2", pinYin);
        }

        try {
            mContext.getContentResolver().insert(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), mycallValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNeedSyncPbWhenCHSyncFinish() {
        Trace.i(TAG, "isNeedSyncPbWhenCHSyncFinish() mNeedAutoSyncPbWhenConn=" + mNeedAutoSyncPbWhenConn);
        return mNeedAutoSyncPbWhenConn;
    }

    public void setNeedSyncPbWhenCHSyncFinish(boolean flag) {
        Trace.i(TAG, "setNeedSyncPbWhenCHSyncFinish() flag=" + flag);
        mNeedAutoSyncPbWhenConn = flag;
    }

    public boolean isCanReqDownloadPb() {
        return mIsCanReqDownloadPb;
    }

    public void setCanReqDownloadPb(boolean flag) {
        mIsCanReqDownloadPb = flag;
    }

    public boolean isSavingCallLog() {
        return isSavingCallLog;
    }

    /**
     * A request that arrives while a save is running is dropped, not queued. Otherwise the task
     * runs on the serial executor after any earlier tasks there.
     */
    public void saveCallHistory(String address) {
        Trace.i(TAG, "SaveCallHistory() address=" + address + "; isSavingCallLog=" + isSavingCallLog);
        if (isSavingCallLog) {
            return;
        }
        SaveCallHistoryTask mSaveCallHistoryTask = new SaveCallHistoryTask();
        mSaveCallHistoryTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, address);
    }

    /**
     * Returns false when the library throws RemoteException. isLog only controls logging, so the
     * frequent checks inside insertContactsFromPbRecord pass false to keep the log short.
     */
    private boolean isHfpConnected(String address, boolean isLog) {
        boolean flag = false;
        try {
            flag = NforeBtBaseJar.isHfpConnected(address);
            if (isLog) {
                Trace.i(TAG, "----isHfpConnected() address=" + address + "; flag=" + flag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 保存通话记录
     */
    class SaveCallHistoryTask extends AsyncTask<String, Object, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isSavingCallLog = true;
            Trace.i(TAG, "----SaveCallHistoryTask.onPreExecute()----");
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            Trace.i(TAG, "----SaveCallHistoryTask.onProgressUpdate()----");
        }

        @Override
        protected Object doInBackground(String... params) {
            Trace.i(TAG, "----SaveCallHistoryTask.doInBackground(), address=" + params[0] + "; isCancelCallLog=" + isCancelCallLog);
            if (TextUtils.isEmpty(params[0])) {
                Trace.e(TAG, "----SaveCallHistoryTask.doInBackground() Error----");
                return null;
            }
            try {
                // Type -2 deletes every calls row, not only this address's, so the table holds one
                // device's log at a time.
                deleteCallLogData(-2, params[0]);
                // A cancel before any insert leaves the table empty and discards the buffer.
                if (isCancelCallLog()) {
                    clearCallLogList();
                    return null;
                }

                if (mCalllogList != null) {
                    Trace.i(TAG, "----SaveCallHistoryTask.doInBackground(), List Size=" + mCalllogList.size() + "; isCancelCallLog=" + isCancelCallLog);
                    // Iterating over a copy lets PBAP callbacks keep appending to the live list
                    // without a ConcurrentModificationException in this loop.
                    for (PeopleInfo pb : new ArrayList<PeopleInfo>(mCalllogList)) {
                        String name = pb.getPersonName();
                        String number = pb.getNumber();
                        String formatDate = "";

                        if (!TextUtils.isEmpty(pb.getCalltime())) {
                            // Times are split on T, and non-digits are stripped from the time
                            // part, so 12:30:45 becomes 123045 and the text fits the yyyyMMdd
                            // HHmmss pattern below. A value without a time part keeps only the
                            // date, which that pattern cannot parse, so such records are stored
                            // with time 0.
                            String[] times = pb.getCalltime().split("T");

                            if (times != null && times.length > 0) {
                                if (times.length > 1) {
                                    if (!TextUtils.isEmpty(times[1])) {
                                        formatDate = times[0] + " " + times[1].replaceAll("\\D", "");
                                    } else {
                                        formatDate = times[0];
                                    }
                                } else {
                                    formatDate = times[0];
                                }
                            }
                        }

                        long time = 0;
                        if (!TextUtils.isEmpty(formatDate)) {
                            try {
                                // SimpleDateFormat parses in the default time zone, so the stored
                                // millis depend on the device's zone setting.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                                Date d = sdf.parse(formatDate);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);
                                time = cal.getTimeInMillis();
                            } catch (Exception e) {
                                e.printStackTrace();
                                time = 0;
                            }
                        }

                        int pBType = generalCallType(pb.getType());
                        insertCallRecords(name, number, pBType, time, params[0]);
                        // Cancellation is checked after each insert, so a cancel keeps the rows
                        // inserted so far.
                        if (isCancelCallLog()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every path past the empty-address check, including after an exception.
            clearCallLogList();
            return null;
        }

        @Override
        protected void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            setCancelCallLog(false);
            notifyCallLogsChange();
            isSavingCallLog = false;
            Trace.i(TAG, "----SaveCallHistoryTask.onPostExecute()----");
        }
    }

    /**
     * Reason 1 takes the branch logged as sync finished, and any other value takes the
     * failed-or-interrupted branch. Both arguments reach the task as strings.
     */
    public void saveSavePhonebook(String address, int reasion) {
        Trace.i(TAG, "saveSavePhonebook() address=" + address);
        SavePhonebookTask mSavePhonebookTask = new SavePhonebookTask();
        mSavePhonebookTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, address, String.valueOf(reasion));
    }

    public boolean isSavePbFinish() {
        return isSavePbFinish;
    }

    /**
     * 保存通讯录
     */
    class SavePhonebookTask extends AsyncTask<String, Object, Object> {

        private String dealAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isCheck lets insertContactsFromPbRecord mark the device as synced on the first
            // applied batch of this run only. isSaveSuccess starts true, and only an oversized
            // batch clears it.
            isCheck = false;
            isSavePbFinish = false;
            isSaveSuccess = true;
            if (mSavePhoneBookState != null) {
                mSavePhoneBookState.onSavePhoneBookStateChanged(1);
            }
            Trace.i(TAG, "-----SavePhonebookTask.onPreExecute()-------");
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            Trace.i(TAG, "-----SavePhonebookTask.onProgressUpdate()-------deviceId=");
        }

        @Override
        protected Object doInBackground(String... params) {
            Trace.i(TAG, "----SavePhonebookTask.doInBackground()----");
            if (TextUtils.isEmpty(params[0])) {
                Trace.e(TAG, "----SavePhonebookTask.doInBackground() Error----");
                return null;
            }
            dealAddress = params[0];
            // Reason 1 always deletes and reinserts. Other reasons delete the device's rows and
            // reinsert only when contacts were buffered, so an interrupted sync that received
            // nothing leaves the device with no phonebook rows.
            if (String.valueOf(1).equals(params[1])) {
                Trace.i(TAG, "----SavePhonebookTask.doInBackground Sync Finish delete first----");
                contactsDelete(params[0], false);
                // A disconnected device returns before clearPhoneBookList. The buffer is then
                // emptied by onHfpStateChanged only when no device remains.
                if (!isHfpConnected(params[0], true)) {
                    return null;
                }
                int segement = 100;
                try {
                    insertContactsFromPbRecord(params[0], mPhonebookList, segement);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isSaveSuccess becomes false only on TransactionTooLargeException. The retry
                // deletes the rows already written and reinserts in batches of 50 instead of 100,
                // halving the contacts per binder transaction.
                if (!isSaveSuccess) {
                    segement = 50;
                    try {
                        contactsDelete(params[0], false);
                        insertContactsFromPbRecord(params[0], mPhonebookList, segement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reset so that the next run starts from success. A second oversized failure
                // during the retry is not retried again.
                isSaveSuccess = true;
            } else {
                Trace.i(TAG, "----SavePhonebookTask.doInBackground Sync Failed Or Interrupted----");
                contactsDelete(params[0], false);
                if (mPhonebookList != null && mPhonebookList.size() > 0) {
                    Trace.i(TAG, "----SavePhonebookTask.doInBackground Sync Interrupted Has Element----");
                    if (!isHfpConnected(params[0], true)) {
                        return null;
                    }
                    int segement = 100;
                    try {
                        insertContactsFromPbRecord(params[0], mPhonebookList, segement);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isSaveSuccess) {
                        segement = 50;
                        try {
                            contactsDelete(params[0], false);
                            insertContactsFromPbRecord(params[0], mPhonebookList, segement);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    isSaveSuccess = true;
                } else {
                    Trace.e(TAG, "----SavePhonebookTask.doInBackground() Contact List No Element----");
                }
            }
            clearPhoneBookList();
            return null;
        }

        @Override
        protected void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            isSavePbFinish = true;
            if (mSavePhoneBookState != null) {
                if (isHfpConnected(dealAddress, true)) {
                    mSavePhoneBookState.onSavePhoneBookStateChanged(0);
                } else {
                    mSavePhoneBookState.onSavePhoneBookStateChanged(2);
                }
            }
            // The observer notification waits 600 ms and checks the connection again when it
            // fires.
            msgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isHfpConnected(dealAddress, true)) {
                        Trace.i(TAG, "-----notifyContactsChange()-----");
                        notifyContactsChange();
                    }
                }
            }, 600);

            Trace.i(TAG, "-----SavePhonebookTask.onPostExecute() mNeedSyncCHWhenCallEnd=" + mNeedSyncCHWhenCallEnd);
            // A call-log refresh deferred by the call-end handler runs now. Otherwise one runs
            // only when the device has no stored calls rows.
            if (mNeedSyncCHWhenCallEnd) {
                mNeedSyncCHWhenCallEnd = false;
                downloadCallLog();
            } else {
                if (getCallLogCount(dealAddress) <= 0) {
                    downloadCallLog();
                }
            }
            Trace.i(TAG, "-----SavePhonebookTask.onPostExecute()-----");
        }
    }

    private boolean isCheck = false;
    private boolean isSaveSuccess = true;
    /**
     * False from SavePhonebookTask.onPreExecute until its onPostExecute. While false,
     * retPbapDownloadedContact does not buffer contacts and the call-end handler defers the
     * call-log download.
     */
    private volatile boolean isSavePbFinish = true;

    /**
     * Splits contacts into batches of segement entries and applies each batch with one applyBatch.
     * For example, 250 contacts with segement 100 give timer 3 and index ranges 0–99, 100–199 and
     * 200–249. Only a null or empty list returns false. A disconnect stops early and returns true,
     * and TransactionTooLargeException sets isSaveSuccess false and returns true, leaving earlier
     * batches stored.
     */
    private boolean insertContactsFromPbRecord(String address, List<PeopleInfo> contacts, int segement) throws Exception {
        if (null == contacts || contacts.size() <= 0) {
            return false;
        }

        Trace.i(TAG, "----insertContacts() contacts.size()=" + contacts.size());
        int timer = 0;
        // Ceiling division: 200 contacts with segement 100 give 2 batches, and 201 give 3.
        if (contacts.size() % segement == 0) {
            timer = contacts.size() / segement;
        } else {
            timer = contacts.size() / segement + 1;
        }
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < timer; i++) {
            startIndex = i * segement;
            endIndex = startIndex + (segement - 1);
            if (endIndex >= contacts.size()) {
                endIndex = contacts.size() - 1;
            }

            if(!isHfpConnected(address, false)){
                break;
            }

            Trace.i(TAG, "----insertContacts() startIndex=" + startIndex + " ; endIndex=" + endIndex);
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (int j = startIndex; j <= endIndex; j++) {
                // This is the position of this contact's insert within ops. Its number rows use it
                // as a back-reference, so contact_id receives the id generated by this insert.
                int rawContactInsertIndex = ops.size();

                String name = contacts.get(j).getPersonName();
                String tempName = name;
                String sort = null;
                String lookup = null;
                String pinYin = null;
                String T9FirChar = null;
                String T9AllChar = null;
                if (!TextUtils.isEmpty(tempName)) {
                    tempName = tempName.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
                    sort = ContactLocaleUtils.getIntance().getSortKey(tempName,
                            LangUtils.getFullNameStyle(tempName));

                    lookup = BluetoothUtils.getNameShorthandLookup(tempName,
                            LangUtils.getFullNameStyle(tempName));

                    pinYin = ContactLocaleUtils.getIntance().getPinYinKey(tempName,
                            LangUtils.getFullNameStyle(tempName));
                } else {
                    sort = "";
                    lookup = "";
                }

                if (!TextUtils.isEmpty(sort)) {
                    // Leading # characters are stripped, and a key that does not then start with
                    // A–Z gets a } prefix, which sorts after all ASCII letters. For example, #ABC
                    // becomes ABC, and 3ABC becomes }3ABC. An empty key becomes }.
                    sort = sort.toUpperCase().replaceAll("^(#+)", "");
                    if (sort.charAt(0) < 'A' || sort.charAt(0) > 'Z') {
                        sort = "}" + sort;
                    }
                } else {
                    sort = "}";
                }

                // The character is tested before the lookup is uppercased below, so a lookup that
                // starts with a lowercase letter still gets #.
                String firstLetter = "#";
                if (!TextUtils.isEmpty(lookup)) {
                    if (lookup.charAt(0) >= 'A' && lookup.charAt(0) <= 'Z') {
                        firstLetter = String.valueOf(lookup.charAt(0));
                    }
                }

                if (!TextUtils.isEmpty(lookup)) {
                    lookup = lookup.toUpperCase().replaceAll(" ", "");
                    // The dialpad digits of the lookup go into data3, and those of the pinyin key
                    // go into data4.
                    T9FirChar = LangUtils.getDialpadNumericCharacter(lookup);
                }

                if (!TextUtils.isEmpty(pinYin)) {
                    pinYin = pinYin.toUpperCase().replaceAll("[^a-zA-Z0-9]", "");
                    T9AllChar = LangUtils.getDialpadNumericCharacter(pinYin);
                }

                Trace.i(TAG, "----insertContacts() name=" + name + " ; sort=" + sort + " ; lookup=" + lookup + " ; pinYin=" + pinYin + " ; tempName=" + tempName);

                // ordernum counts every number, including empty ones, which the loop below skips
                // without writing a datas row.
                int numberCount = 0;
                if (contacts.get(j).getNumbers() != null) {
                    numberCount = contacts.get(j).getNumbers().size();
                }

                Trace.i(TAG, "----insertContacts() name=" + name + " ; numberCount=" + numberCount);

                ops.add(ContentProviderOperation.newInsert(
                        Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/phonebooks"))
                        .withValue("device_address", address)
                        .withValue("ordernum", numberCount)
                        .withValue("personname", name)
                        .withValue("sort", sort)
                        .withValue("lookup", lookup)
                        .withValue("data1", pinYin)
                        .withValue("data2", firstLetter)
                        .withValue("data3", T9FirChar)
                        .withValue("data4", T9AllChar)
                        .withYieldAllowed(true).build());

                if (numberCount > 0) {
                    for (int k = 0; k < numberCount; k++) {
                        String reverse = null;
                        String match = null;
                        if (!TextUtils.isEmpty(contacts.get(j).getNumbers().get(k).getPhoneNumber())) {
                            // match keeps digits only, so +1 (555) 010-0000 becomes 15550100000.
                            // reverse holds PhoneNumberUtils' caller-ID min-match form of the raw
                            // number.
                            match = contacts.get(j).getNumbers().get(k).getPhoneNumber().replaceAll("\\D", "");
                            int network = 0;

                            reverse = PhoneNumberUtils.toCallerIDMinMatch(contacts.get(j).getNumbers().get(k).getPhoneNumber());
                            // number rows refer back to the contact row inserted above in this batch
                            ops.add(ContentProviderOperation.newInsert(
                                    Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/datas"))
                                    .withValueBackReference("contact_id", rawContactInsertIndex)
                                    .withValue("phonenumber", PhoneNumberUtils.formatNumber(contacts.get(j).getNumbers().get(k).getPhoneNumber()))
                                    .withValue("phonebooktype", getPhoneType(contacts.get(j).getNumbers().get(k).getPhoneType()))
                                    .withValue("number_reverse", reverse)
                                    .withValue("number_lookup", match)
                                    .withValue("network", network)
                                    .withYieldAllowed(true).build());

                        }
                    }
                }

                // A disconnect in the middle of a batch stops building. The check after the loop
                // then returns without applying the partial batch.
                if(!isHfpConnected(address, false)){
                    break;
                }
            }

            if(!isHfpConnected(address, false)){
                return true;
            }

            try {
                mContext.getContentResolver().applyBatch("com.vallanix.bluetooth.BtContentProvider", ops);
                // The address is passed as both the address and the device name, so a devices row
                // created here has its name set to the address.
                if (!isCheck) {
                    isCheck = true;
                    setAlreadySyncPb(address, address);
                }
            } catch (TransactionTooLargeException e) {
                e.printStackTrace();
                isSaveSuccess = false;
                ops = null;
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ops = null;
        }
        return true;
    }

    // 记录设备已同步过通讯录
    private void setAlreadySyncPb(String deviceAddr, String name) {

        Trace.i(TAG, "----checkIsAlreadySyncPb() deviceAddr=" + deviceAddr);
        if (TextUtils.isEmpty(deviceAddr)) {
            return;
        }
        Uri mUri = Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/devices");
        String whereSql = String.format("%s = ?", "device_addr");
        Cursor mCursor = mContext.getContentResolver().query(mUri, null, whereSql, new String[]{deviceAddr}, null);
        if (mCursor != null) {
            Trace.i(TAG, "----checkIsAlreadySyncPb() getCount=" + mCursor.getCount());
            try {
                if (mCursor.getCount() <= 0) {
                    ContentValues values = new ContentValues();
                    values.put("device_name", name);
                    values.put("device_addr", deviceAddr);
                    values.put("device_pbap", 1);
                    mContext.getContentResolver().insert(mUri, values);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("device_pbap", 1);
                    mContext.getContentResolver().update(mUri, values, whereSql, new String[]{deviceAddr});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Translates the type received with each PBAP number into the value written to phonebooktype.
     * Input 0 and any value outside 0–8 give 7; for example, 2 gives 3 and 9 gives 7.
     */
    public int getPhoneType(int type) {
        int t = 7;
        switch (type) {
            case 0:
                t = 7;
                break;
            case 1:
                t = 8;
                break;
            case 2:
                t = 3;
                break;
            case 3:
                t = 1;
                break;
            case 4:
                t = 10;
                break;
            case 5:
                t = 5;
                break;
            case 6:
                t = 11;
                break;
            case 7:
                t = 2;
                break;
            case 8:
                t = 6;
                break;
            default:
                break;
        }
        return t;
    }

    /**
     * Deletes the address's phonebooks rows, or every row when the address is empty, through one
     * applyBatch. With delete true it also removes the matching devices row (or all of them), so
     * checkIsAlreadySync reports the device as not synced afterwards. The save tasks pass false so
     * that the synced marker survives a reinsert.
     */
    public void contactsDelete(String address, boolean delete) {
        Trace.i(TAG, "----contactsDelete()----");
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder op = ContentProviderOperation
                .newDelete(
                        Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/phonebooks"));
        if (!TextUtils.isEmpty(address)) {
            op.withSelection("device_address = ?", new String[]{address});
        }
        ops.add(op.build());
        try {
            mContext.getContentResolver().applyBatch("com.vallanix.bluetooth.BtContentProvider", ops);
            if (delete) {
                Uri mUri = Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/devices");
                if (!TextUtils.isEmpty(address)) {
                    String whereSql = String.format("%s = ?", "device_addr");
                    mContext.getContentResolver().delete(mUri, whereSql, new String[]{address});
                } else {
                    mContext.getContentResolver().delete(mUri, null, null);
                }
            }
        } catch (RemoteException e) {
            Trace.e("error", e.toString());
        } catch (OperationApplicationException e) {
            Trace.e("error", e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls contactsDelete with delete true for the one address passed, on whichever executor the
     * caller chooses. delectContactsWhenUnpaired uses the serial one.
     */
    class DeleteDataTask extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {
            Trace.i(TAG, "----DeleteDataTask.doInBackground() start to delete " + params[0] + " contacts----");
            try {
                contactsDelete(params[0], true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            Trace.i(TAG, "----DeleteDataTask.onPostExecute() delete contacts finish----");
        }
    }

    /**
     * Wakes observers of the phonebooks URI so they reload contacts. Failures are only printed.
     */
    private void notifyContactsChange() {
        try {
            mContext.getContentResolver().notifyChange(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/phonebooks"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wakes observers of the calls URI after a call-history save finishes.
     */
    private void notifyCallLogsChange() {
        try {
            mContext.getContentResolver().notifyChange(Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SavePhonebookTask sends 1 when a save starts, and 0 or 2 when it ends, depending on whether
     * the saved device is still HFP-connected.
     */
    interface SavePhoneBookStateListener {
        void onSavePhoneBookStateChanged(int status);
    }
}
