/*
 * Shows registered listeners the Wi‑Fi on/off state, a sorted list of nearby access points and
 * connection progress, and drives scanning and connecting through WifiManager and WifiAdmin. A
 * Scanner handler on its own thread calls startScan every ten seconds while Wi‑Fi is enabled. Each
 * system broadcast is handled on a new onReceiveThread, which starts updateWifiListThread workers
 * to rebuild mWifiInfoList. Rebuilt lists, broadcast state changes, search-finish and password
 * errors are posted to the handler field, while searching, connecting and connect-success
 * callbacks are called directly on the scan or broadcast thread. init must run with a non-null
 * context before start, setWifiSwitch, connecting or a list rebuild, because those use mWifiAdmin
 * or mContext.
 */
package com.vallanix.fpresenter.settings.impl.depends;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vallanix.common.settings.bean.WifiInfoBean;
import com.vallanix.fpresenter.settings.constant.FPConstant;
import com.vallanix.fpresenter.settings.impl.BaseDepend;
import com.vallanix.fpresenter.settings.interfaces.IWLANFuncPresenter;
import com.vallanix.fpresenter.settings.listeners.IWLANSettingsChangedListener;
import com.vallanix.fpresenter.settings.utils.WifiAdmin;
import com.vallanix.fpresenter.settings.utils.WifiConnListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 对一个功能进行了大统一
 */
public class WLANFPresenter extends SettingsBaseFPresenter<BaseDepend, IWLANSettingsChangedListener> implements IWLANFuncPresenter<IWLANSettingsChangedListener>, WifiConnListener {
    /**
     * 更新UI
     */
    private static final int MSG_UPDATE_AVAILABLE = 1;
    /**
     * 在wifi状态改变时发出消息
     */
    private static final int MSG_notifyUpdateWifiState = 2;
    /**
     * 在扫描完成时发出消息
     */
    private static final int MSG_notifyOnWifiSearchFinish = 3;
    /**
     * Message code for a password-error event; its obj is the WifiInfoBean to report.
     */
    private static final int MSG_onPasswordError = 4;
    /**
     * Created in init only when the context is non-null; start, setWifiSwitch, the connect calls
     * and list rebuilds dereference it, so they need init first.
     */
    public WifiAdmin mWifiAdmin;
    private String TAG = WLANFPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Paired with isRegisterReceive: set when the receiver is registered and set back to null by
     * unRegisterWifiBroadcast.
     */
    private WifiBroadCastReceiver mReceiver;
    /**
     * 正在扫描
     */
    private boolean runScan;
    WifiManager mWifiManager;
    /**
     * Started in the constructor; its looper runs the Scanner, so startScan calls and scan timing
     * stay off the thread that owns handler.
     */
    HandlerThread mScanHandlerThread = new HandlerThread("scan_handler_thread");
    Scanner mScanner;
    /**
     * Last published list: saved, connecting and connected entries first, then unsaved ones. Only
     * synchronized updateWifiList replaces it, and synchronized notifyUpdateWifiList and
     * findWifiInfoBean read it, so readers never see a half-built list.
     */
    private ArrayList<WifiInfoBean> mWifiInfoList = new ArrayList<>();
    private int saveListNum;
    /**
     * async处理更新UI的操作
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        // The handler above is built with no looper argument, so it binds to the looper of the
        // thread that constructs the presenter, and every listener callback posted through it runs
        // on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_AVAILABLE:
                    LogUtil.debugD(TAG, "handleMessage:MSG_UPDATE_AVAILABLE");
                    notifyUpdateWifiList();
                    break;
                case MSG_notifyUpdateWifiState:
                    // obj is the int state, boxed to Integer by onReceiveThread.
                    notifyUpdateWifiState((Integer)msg.obj);
                    break;
                case MSG_notifyOnWifiSearchFinish:
                    notifyOnWifiSearchFinish();
                    break;
                case MSG_onPasswordError:
                    onPasswordError((WifiInfoBean)(msg.obj));
                    break;
            }
        }
    };

    /**
     * initBroadcastReceiver registers only while this is false, and unRegisterWifiBroadcast resets
     * it so that a later init can register again.
     */
    private boolean isRegisterReceive;
    /**
     * 记录发出连接指令之前的状态
     */
    private boolean mShouldNotifyState = false;
    private String mSelectedSSID;
    /**
     * Scan result of the last network targeted through a WifiInfoBean connectWifi call; broadcasts
     * and updateWifiList check it for a wrong-password disable. connectWifi(String) leaves it
     * unchanged.
     */
    private ScanResult mScanResult;
    /**
     * Raised by each Scanner MSG_SCAN round and consumed by the next updateWifiList() call, so one
     * search-finish event follows each round.
     */
    private boolean mShouldNotifySearchFinish = false;
    /**
     * 获取当前连接WIFI的信息UI用
     * 处理网络连接成功状态和信号变化的处理WifiInfo
     * 以后再用这个变量当 wifi 已连接 标志时，还要参考其它wifi状态，做出综合判断
     */
    private WifiInfo mConnectedWifiInfo = null;
    //获取当前用于显示在WIFI列表的的信息
    private ScanResult mConnectScanResult;

    /**
     * 比较器,
     */
    private Comparator<WifiInfoBean> mComparator = new Comparator<WifiInfoBean>() {
        @Override
        public int compare(WifiInfoBean o1, WifiInfoBean o2) {
            // Sorts strongest first on a 100-step signal scale. With v1 = 40 and v2 = 70 it
            // returns 1, so o2 comes before o1. Equal levels return 0, and because List.sort is
            // stable they keep their insertion order.
            int v1 = o1.getSignalLevel(100);
            int v2 = o2.getSignalLevel(100);
            if (v1 < v2) {
                return 1;
            } else if (v1 > v2) {
                return -1;
            } else {
                return 0;
            }
        }

    };
    /**
     * Scan loop on the scan thread. MSG_SCAN runs a round and reposts itself after
     * WIFI_RESCAN_INTERVAL_MS. MSG_SCANNING has no case of its own; it is a marker that stays
     * queued for SCANNING_INTERVAL_MS, and while it is queued a scan counts as in flight.
     */
    class Scanner extends Handler {
        static final int MSG_SCAN = 0;
        static final int MSG_SCANNING = 1;
        private static final int WIFI_RESCAN_INTERVAL_MS = 10 * 1000;    // wifi扫描间隔时间.
        /**
         * If no SCAN_RESULTS_AVAILABLE arrives within 3 s, the marker is delivered and dropped, so
         * the next MSG_SCAN is allowed to scan again.
         */
        private static final int SCANNING_INTERVAL_MS = 3000;

        private static final int NUM_SCANS_TO_CONFIRM_AP_LOSS = 3;
        /**
         * Counts consecutive startScan failures. It is reset by a successful start, by pause and
         * after the third failure.
         */
        private int mRetry = 0;

        Scanner(Looper looper) {
            super(looper);
        }

        /**
         * Queues a round only if none is pending, so the many resume calls (one per refresh
         * thread) never stack extra scan loops.
         */
        void resume() {
            final boolean has = hasMessages(MSG_SCAN);
            LogUtil.debugD(TAG, "resume() called " + has);
            if (!has) {
                sendEmptyMessage(MSG_SCAN);
            }
        }

        /**
         * Drops any delayed round and queues one to run now, so the next 10 s interval is timed
         * from this scan.
         */
        void forceScan() {
            LogUtil.debugD(TAG, "forceScan() called");
            removeMessages(MSG_SCAN);
            sendEmptyMessage(MSG_SCAN);
        }

        /**
         * Removes only queued rounds and leaves the MSG_SCANNING marker, so isScanning can stay
         * true for up to 3 s after a pause.
         */
        void pause() {
            LogUtil.debugD(TAG, "pause() called");
            mRetry = 0;
            removeMessages(MSG_SCAN);
        }

        /**
         * True while the marker from the last startScan is still queued, which lasts until
         * SCANNING_INTERVAL_MS passes or scanFinish runs.
         */
        boolean isScanning() {
            LogUtil.debugD(TAG, "isScanning() called");
            return hasMessages(MSG_SCANNING);
        }

        /**
         * Called when results arrive, so the next MSG_SCAN is not skipped as still scanning.
         */
        void scanFinish() {
            LogUtil.debugD(TAG, "scanFinish() called");
            removeMessages(MSG_SCANNING);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_SCAN:
                    // Removes duplicates so that only the repost made at the end of this round
                    // stays pending.
                    removeMessages(MSG_SCAN);
                    // Set before the early return below, so even a skipped round makes the next
                    // updateWifiList() post search-finish.
                    mShouldNotifySearchFinish = true;
                    int wifiState = getWifiState();
                    LogUtil.debugD(TAG, "before scan , wifi state " + wifiState + " scanning " + isScanning());

                    if (isScanning()) {
                        //Already a scan request is pending. No need to continue.
                        LogUtil.debugD(TAG, "Scanner: scanning ,not SCAN this time");
                        // Returning here also skips the repost; the loop restarts only through
                        // resume or forceScan, for example from the updateWifiListThread that the
                        // arriving results start.
                        return;
                    }
                    // When Wi‑Fi is not enabled, no scan starts but the repost below still runs.
                    // Right after setWifiSwitch(true), a round may see ENABLING, start nothing and
                    // try again 10 s later.
                    if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        LogUtil.debugD(TAG, "wifiState = WIFI_STATE_ENABLED");
                        notifyOnSearchingWifi();
                        // The marker is posted before startScan, so it is queued even when
                        // startScan returns false.
                        sendEmptyMessageDelayed(MSG_SCANNING, SCANNING_INTERVAL_MS);
                        if (mWifiManager.startScan()) {
                            LogUtil.debugD(TAG, "startScan");
                            mRetry = 0;
                        } else if (++mRetry >= 3) {
                            LogUtil.debugD(TAG, "Scanner:handleMessage() mRetry >= 3");
                            mRetry = 0;
                            if (mContext != null) {
                            }
                            return;
                        }
                    }
                    sendEmptyMessageDelayed(MSG_SCAN, WIFI_RESCAN_INTERVAL_MS);
                    break;
            }
        }
    }

    /**
     * Called from the scan thread, not through handler, so listeners get onWifiSearching on that
     * thread.
     */
    private void notifyOnSearchingWifi() {
        LogUtil.debugD(TAG, "notifyOnSearchingWifi");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiSearching();
        }
    }

    /**
     * 构造器
     *
     * @param context
     */
    public WLANFPresenter(Context context) {
        // Starts the scan thread here, but no scan round runs until something calls resume or
        // forceScan.
        super(context);

        LogUtil.debugD(TAG, "");
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mScanHandlerThread.start();
        mScanner = new Scanner(mScanHandlerThread.getLooper());
    }

    @Override
    public void registerChangedListener(IWLANSettingsChangedListener listener) {
        LogUtil.debugD(TAG, "");
        mCallbacks.add(listener);
    }

    @Override
    public void unregisterChangedListener(IWLANSettingsChangedListener listener) {
        LogUtil.debugD(TAG, "");
        mCallbacks.remove(listener);
    }

    @Override
    public void init(Context context) {
        LogUtil.debugD(TAG, "");
        // A null context leaves mWifiAdmin unset, and initBroadcastReceiver then registers nothing
        // because it checks mContext too.
        this.mContext = context;
        if (mContext != null) {
            mWifiAdmin = new WifiAdmin(context);
        }
        initBroadcastReceiver();
    }

    @Override
    public void saveListNum(int saveListNum) {
        LogUtil.debugD(TAG, "");
        this.saveListNum = saveListNum;
    }

    @Override
    public void start() {
        // Reports the current state to listeners once, on the caller's thread; WIFI_STATE_UNKNOWN
        // matches no branch and reports nothing.
        LogUtil.debugD(TAG, "start(): " + "wifistate " + mWifiAdmin.checkState());
        if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED) {
            notifyUpdateWifiState(WifiManager.WIFI_STATE_ENABLED);
        } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLING) {
            notifyUpdateWifiState(WifiManager.WIFI_STATE_ENABLING);
        } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
            notifyUpdateWifiState(WifiManager.WIFI_STATE_DISABLED);
        } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLING) {
            notifyUpdateWifiState(WifiManager.WIFI_STATE_DISABLING);

        }

        // The refresh thread rebuilds the list and then calls resume, which starts the periodic
        // scan loop.
        if (mWifiManager.isWifiEnabled()) {
            LogUtil.debugD(TAG, "isWifiEnabled");
            new updateWifiListThread().start();
        }
    }

    private void notifyUpdateWifiState(int state) {
        LogUtil.debugD(TAG, "");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.updateWifiState(state);
        }
    }

    @Override
    public void onWifiConnectStart(String SSID, String bssid) {
        LogUtil.debugD(TAG, "onWifiConnectStart");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiConnecting();
        }
    }

    @Override
    public void onWifiConnectSuccess(String SSID, String bssid) {
        LogUtil.debugD(TAG, "onWifiConnectSuccess");
        // Forwarded only during an attempt started by connectWifi; the list is refreshed, and
        // scanning resumed, either way.
        if (mShouldNotifyState) {
            for (IWLANSettingsChangedListener listener : mCallbacks) {
                listener.onWifiConnectSuccess(SSID, bssid);
            }
        }
        new updateWifiListThread().start();
    }

    @Override
    public void onWifiConnectFail(String SSID, String bssid, final int whatReason) {
        LogUtil.debugD(TAG, "onWifiConnectFail=" + whatReason);
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiConnectFail(SSID, bssid, whatReason);
        }

    }

    /**
     * 初始化广播接收器,用于获取WIFI列表,WIFI状态
     */
    private void initBroadcastReceiver() {
        LogUtil.debugD(TAG, "");
        // The flag keeps repeated init calls from registering the receiver more than once.
        if ((mContext != null) && (!isRegisterReceive)) {
            LogUtil.debugD(TAG, "initBroadcastReceiver " + mReceiver);
            if (null != mReceiver)
                mContext.unregisterReceiver(mReceiver); //注销接收广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            mReceiver = new WifiBroadCastReceiver();
            // Every action in the filter reaches WifiBroadCastReceiver, which passes it to a new
            // onReceiveThread.
            mContext.registerReceiver(mReceiver, intentFilter); //注册接收广播
            isRegisterReceive = true;
        }
    }

    private void unRegisterWifiBroadcast() {
        LogUtil.debugD(TAG, "");
        // Clears both fields even when nothing was registered, so initBroadcastReceiver can
        // register afresh.
        if (mReceiver != null && isRegisterReceive)
            mContext.unregisterReceiver(mReceiver); //注销接收广播
        mReceiver = null;
        isRegisterReceive = false;
        LogUtil.debugD(TAG, "unRegisterWifiBroadcast");
    }


    @Override
    public void setWifiVisibleSwitch(boolean hidden) {

    }

    @Override
    public void setWifiSwitch(boolean isOpenWifi) {
        LogUtil.debugD(TAG, "isOpenWifi =" + isOpenWifi);
        // Closing pauses scanning at once. Opening resumes the loop, whose rounds start scans only
        // once the state reads ENABLED.
        if (!isOpenWifi) {
            mWifiAdmin.closeWifi();
            mScanner.pause();
        } else if (isOpenWifi) {
            mWifiAdmin.openWifi();
            mScanner.resume();
        }
    }

    @Override
    public void unInit() {
        LogUtil.debugD(TAG, "");
        // Stops broadcasts and the scan loop. The scan thread itself keeps its looper running, so
        // a later init and start reuse it.
        runScan = false;
        unRegisterWifiBroadcast();
        mScanner.pause();
    }

    /**
     * 搜索可用的WIFI列表
     *
     * @param isShowLoadingDiaLogUtil 是否显示对话框
     */
    @Override
    public void searchAvailableNetworks(boolean isShowLoadingDiaLogUtil) {
        LogUtil.debugD(TAG, "");
        // The argument is not read. This runs a round at once instead of waiting for the 10 s
        // timer; results come back through SCAN_RESULTS_AVAILABLE.
        mScanner.forceScan();

    }

    /**
     * 获取SSID,先做非空判断
     *
     * @return String ssid
     */
    @Override
    public String getConnectWifiSSID() {
        LogUtil.debugD(TAG, "");
        // With connection info SSID "\"HomeNet\"" and state COMPLETED, the result is HomeNet. The
        // same info in ASSOCIATING gives "". With no info, the state stays null, which also gives
        // "". So callers see an empty string whenever the connection is not complete.
        String ssid = "unknown id";
        WifiInfo info = mWifiManager.getConnectionInfo();
        SupplicantState state = null;
        if (info != null) {
            LogUtil.debugD(TAG, "info != null");
            ssid = info.getSSID();
            state = info.getSupplicantState();
        }
        try {
            // Strips one pair of surrounding quotes, which WifiInfo adds to UTF-8 SSIDs, so the
            // value compares equal to ScanResult.SSID.
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            LogUtil.debugD(TAG, "getConnectedWifiSSID() ssid " + ssid + " state " + state);
            if (!SupplicantState.COMPLETED.equals(state)) {
                ssid = "";
                LogUtil.debugD(TAG, "ren zheng mei wan cheng ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * 获取BSSID,先做非空判断
     *
     * @return String bssid
     */
    @Override
    public String getConnectWifiBSSID() {
        LogUtil.debugD(TAG, "");
        // Same rule as the SSID: "" unless the supplicant state is COMPLETED. The BSSID is
        // returned unchanged, with no quote handling.
        String bssid = "unknown id";
        WifiInfo info = mWifiManager.getConnectionInfo();
        SupplicantState state = null;
        if (info != null) {
            LogUtil.debugD(TAG, "info != null");
            bssid = info.getBSSID();
            state = info.getSupplicantState();
        }
        try {
            LogUtil.debugD(TAG, "getConnectedWifiSSID() bssid " + bssid + " state " + state);
            if (!SupplicantState.COMPLETED.equals(state)) {
                bssid = "";
                LogUtil.debugD(TAG, "ren zheng mei wan cheng ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }

    /**
     * 禁用所有已保存的网络并断开wifi
     *
     * @return true：断开wifi
     */
    @Override
    public boolean disconnectWifi() {
        // Each saved network is disabled before the disconnect, so none is picked for automatic
        // rejoin. A null list goes straight to disconnect, and the method reports true whatever
        // the calls return.
        List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
        LogUtil.debugD(TAG, "yuan sheng  save = " + list);
        if (list != null) {
            for (WifiConfiguration config : list) {
                mWifiManager.disableNetwork(config.networkId);
            }
        }
        mWifiManager.disconnect();
        return true;
    }

    @Override
    public boolean hasConnectedSuccess(ScanResult scanResult) {
        // True whenever WifiAdmin finds a saved configuration for this scan result.
        return mWifiAdmin.getWifiConfiguration(scanResult) != null;
    }

    @Override
    public boolean needPassword(WifiInfoBean bean) {
        return mWifiAdmin.needPassword(bean.getScanResult());
    }

    /**
     * 获取wifi状态:重要函数
     * WifiManager.WIFI_STATE_DISABLED   值为1
     * WifiManager.WIFI_STATE_DISABLING  值为0
     * WifiManager.WIFI_STATE_UNKNOWN    值为4
     * WifiManager.WIFI_STATE_ENABLED    值为3
     * WifiManager.WIFI_STATE_ENABLING   值为2
     */
    @Override
    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    @Override
    public void notifyUpdateWifiState() {
        // Reads the live state and notifies listeners directly on the caller's thread, not through
        // handler.
        int wifiState = mWifiManager.getWifiState();
        LogUtil.debugD(TAG, "notifyUpdateWifiState:wifiState:  " + wifiState);
        notifyUpdateWifiState(wifiState);
    }

    @Override
    public NetworkInfo.State getNetworkState() {
        return null;
    }

    /**
     * 多线程更新UI
     */
    @Override
    public void updateWifiList() {
        LogUtil.debugD(TAG, "");
        // Rebuilds with no connecting network, then posts search-finish at most once per scan
        // round.
        updateWifiList(null);
        if (mShouldNotifySearchFinish) {
            LogUtil.debugD(TAG, "mShouldNotifySearchFinish = " + mShouldNotifySearchFinish);
            // A pending search-finish is replaced, so two quick rebuilds deliver one event.
            handler.removeMessages(MSG_notifyOnWifiSearchFinish);
            handler.sendEmptyMessage(MSG_notifyOnWifiSearchFinish);
            mShouldNotifySearchFinish = false;
        }
    }

    private void notifyOnWifiSearchFinish() {
        LogUtil.debugD(TAG, "");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiSearchFinish();
        }//for
    }

    /**
     * 更新wifi列表
     *
     * @param connectingWifiInfo 正在连接中的wifi，非正在连接则为null
     */
    public synchronized void updateWifiList(WifiInfo connectingWifiInfo) {
                // An update message not yet sent is dropped, because a fresh one is posted at the
                // end of this rebuild.
                handler.removeMessages(MSG_UPDATE_AVAILABLE);
                LogUtil.debugD(TAG, "connectingWifiInfo = " + connectingWifiInfo);
                // connectingWifiInfo != null 正在连接中
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                LogUtil.debugD(TAG, "updateWifiList " + wifiManager.getScanResults().size());
                // Both are "" unless the connection is COMPLETED, so while nothing is fully
                // connected the connected branch below matches no result with a non-empty BSSID.
                String connectWifiSSID = getConnectWifiSSID();
                String connectWifiBSSID = getConnectWifiBSSID();

                ArrayList<ScanResult> wifiListAll = mWifiAdmin.getWifiListAll();
                //正在连接或已保存的
                ArrayList<WifiInfoBean> savedWifiListAll = new ArrayList<>();
                //未保存的wifi
                ArrayList<WifiInfoBean> notSavedWifiListAll = new ArrayList<>();
                for (ScanResult scanResult : wifiListAll) {
                    boolean isWrongPassword = isDisabledByWrongPassword(scanResult);
                    LogUtil.debugD(TAG, "for scanResult = " + scanResult + " isWrongPassword = " + isWrongPassword);
                    WifiInfoBean tmpBean;
                    // Each result is classified in this order: connected (handled after the loop),
                    // connecting, wrong password, the entry matching mConnectedWifiInfo, saved,
                    // and unsaved.
                    if (connectWifiSSID == null || connectWifiBSSID == null ) {
                        //no ssid is connected
                    } else if (connectWifiSSID.equalsIgnoreCase(scanResult.SSID) && connectWifiBSSID.equalsIgnoreCase(scanResult.BSSID)) {
                        LogUtil.debugD(TAG, "wifiList: connected  " + scanResult.SSID );
                        //连接的WIFI不为空字符串或null不足以判断已连接成功（可能过了密码的几秒钟内），
                        //需要加入监听广播CONNECT_CHANGE在接收时处理

                        mConnectScanResult = scanResult;
                        // Skipped here so that the connected access point appears only once, as
                        // the entry inserted after sorting.
                        continue;
                    }

                    // Connecting entries go to the head of the saved group. Both SSID and BSSID
                    // must equal those of the WifiInfo passed in, whose SSID comes in quotes.
                    if (connectingWifiInfo != null && scanResult.BSSID != null && scanResult.BSSID.equals(connectingWifiInfo.getBSSID())
                            && scanResult.SSID != null && ("\"" + scanResult.SSID + "\"").equals(connectingWifiInfo.getSSID())) {
                        LogUtil.debugD(TAG, "updateWifiList:connecting wifi " + scanResult);
                        tmpBean = new WifiInfoBean(false, true, true, scanResult);
                        // Because add(0) is used, later scan results end up ahead of earlier ones
                        // within the saved group. The connected entry inserted after the loop goes
                        // ahead of all of them.
                        savedWifiListAll.add(0, tmpBean);
                        continue;
                    }

                    //如果是密码错误的则标记密码错误
                    if (isWrongPassword) {
                        LogUtil.debugD(TAG, "isDisableByWrongPassword ");
                        // Fires only during an attempt, and only for the network last targeted
                        // through a bean. Clearing mShouldNotifyState stops later rebuilds from
                        // repeating it, so one error is posted per attempt.
                        if (mShouldNotifyState && mScanResult != null && scanResult.SSID.equals(mScanResult.SSID) && scanResult.BSSID.equals(mScanResult.BSSID)) {
                            LogUtil.debugD(TAG, " it appears to be connecting and the name is in the list");
                            mShouldNotifyState = false;
                            // Removing any queued password error first keeps at most one pending.
                            handler.removeMessages(MSG_onPasswordError);
                            Message message = new Message();
                            message.what = MSG_onPasswordError;
                            message.obj = new WifiInfoBean(false, scanResult);
                            handler.sendMessage(message);
                        }
                        // A wrong-password entry goes to the unsaved group even though a
                        // configuration exists. add(0) only sets its place among entries of equal
                        // signal, since the sort below reorders the group.
                        notSavedWifiListAll.add(0, new WifiInfoBean(false, false, false, true, scanResult));
                        continue;
                    }

                    //已保存的wifi
                    WifiConfiguration network = mWifiAdmin.getWifiConfiguration(scanResult);
                    // Every result other than the one mConnectedWifiInfo points to is split into
                    // saved and unsaved. The quotes are added because WifiInfo SSIDs come quoted.
                    if(mConnectedWifiInfo == null || !("\"" + scanResult.SSID + "\"").equals(mConnectedWifiInfo.getSSID()) || !scanResult.BSSID.equals(mConnectedWifiInfo.getBSSID())){
                        LogUtil.debugD(TAG, "if mConnectedWifiInfo is empty or the name is not in the table ");
                        if (network != null) {
                            LogUtil.debugD(TAG, "network = "+network);
                            tmpBean = new WifiInfoBean(false, true, scanResult);
                            savedWifiListAll.add(0,  tmpBean);
                        } else {
                            LogUtil.debugD(TAG, "network = "+network);
                            notSavedWifiListAll.add(new WifiInfoBean(false, scanResult));
                        }
                   }else{
                        LogUtil.debugD(TAG, "updateWifiList:" );
                        // COMPLETED makes this the connected result. AUTHENTICATING or ASSOCIATING
                        // adds a connecting entry at the head. Any other supplicant state adds
                        // nothing, so that access point is left out of this list.
                        if(mConnectedWifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED)){
                            LogUtil.debugD(TAG, "updateWifiList:change save state to CONNECTED state " + scanResult);
                            mConnectScanResult = scanResult;
                        }else if(mConnectedWifiInfo.getSupplicantState().equals(SupplicantState.AUTHENTICATING) || mConnectedWifiInfo.getSupplicantState().equals(SupplicantState.ASSOCIATING)){
                            LogUtil.debugD(TAG, "updateWifiList:change save state to connecting state " + scanResult);
                            tmpBean = new WifiInfoBean(false, true, true, scanResult);
                            savedWifiListAll.add(0, tmpBean);
                        }
                   }
                }//for

                //对未保存的进行排序
                LogUtil.debugD(TAG, "sort ");
                // Only the unsaved group is sorted; the saved group keeps its insertion order.
                notSavedWifiListAll.sort(mComparator);

                //把已连接的wifi排在前头
                if (mConnectScanResult != null && mConnectScanResult.SSID !=  null && mConnectScanResult.BSSID != null && mConnectScanResult.SSID.equals(connectWifiSSID) && mConnectScanResult.BSSID.equals(connectWifiBSSID)) {
                    WifiInfoBean tmpBean = new WifiInfoBean(true, mConnectScanResult);
                    savedWifiListAll.add(0, tmpBean);
                    LogUtil.debugD(TAG, "savedWifiListAll add = "+tmpBean);
                } else {
                    LogUtil.debugD(TAG, "updateWifiList: NO CONNECTED WIFI ON LIST!!!" + "connectWifiSSID " + connectWifiSSID);

                }

                LogUtil.debugD(TAG, "updateWifiList():" + "real size " + mWifiInfoList.size() + " after deal size " + (savedWifiListAll.size() + notSavedWifiListAll.size()));
                // Clearing and refilling in one synchronized method keeps the list whole for the
                // other synchronized readers.
                mWifiInfoList.clear();
                mWifiInfoList.addAll(savedWifiListAll);
                mWifiInfoList.addAll(notSavedWifiListAll);
                // notifyUpdateWifiList runs on the handler thread and gives each listener its own
                // copy.
                handler.sendEmptyMessage(MSG_UPDATE_AVAILABLE);
                LogUtil.debugD(TAG, "updateWifiList over");

    }


    @Override
    public void connectWifi(String ssid) {
        LogUtil.debugD(TAG, "connectWifi:ssid=" + ssid);
        // Marks an attempt and pauses the scan loop. The loop resumes from a later refresh thread
        // or a DISCONNECTED broadcast. This variant leaves mScanResult unchanged.
        mShouldNotifyState = true;
        mScanner.pause();

        WifiConfiguration config = mWifiAdmin.getConfiguredNetwork(ssid);
        mSelectedSSID = ssid;
        // With disableOthers true, enableNetwork also disables every other saved network while it
        // connects to this one.
        mWifiManager.enableNetwork(config.networkId, true);
    }

    @Override
    public void connectWifi(String pwd, WifiInfoBean bean) {
        mShouldNotifyState = true;
        mScanner.pause();
        if (bean != null && bean.getScanResult() != null) {
            mSelectedSSID = bean.getScanResult().SSID;
            mScanResult = bean.getScanResult();
        }else{
            mSelectedSSID = "";
        }
        ScanResult result = bean.getScanResult();

        LogUtil.debugD(TAG, "connectWifi:ssid=" + result.SSID);
        // Builds a configuration from the scan result and password, saves it so it stays
        // configured, then connects. Both action listeners only log the outcome.
        WifiConfiguration config = mWifiAdmin.getConfig(result, pwd);
        mWifiManager.save(config, mSaveListener);
        mWifiManager.connect(config, mConnectListener);

    }

    @Override
    public void connectWifi(WifiInfoBean bean) {
        LogUtil.debugD(TAG, "connectWifi() called with: bean = [" + bean + "]");
        ScanResult scanResult = bean.getScanResult();
        mShouldNotifyState = true;
        mScanner.pause();
        if (bean != null && bean.getScanResult() != null) {
            mSelectedSSID = bean.getScanResult().SSID;
            mScanResult = bean.getScanResult();
        }else{
            mSelectedSSID = "";
        }

        LogUtil.debugD(TAG, "connectWifi:ssid=" + scanResult.SSID);
        // Uses a configuration with an empty password and connects without a separate save.
        WifiConfiguration config = mWifiAdmin.getConfig(scanResult, "");
        mWifiManager.connect(config, mConnectListener);

    }

    @Override
    public void connectWifi(String ssid, String password, FPConstant.WifiCipherType type) {

    }

    @Override
    public void removeNetworkConfig(WifiInfoBean bean) {
        String ssid = getConnectWifiSSID();
        String bssid = getConnectWifiBSSID();
        LogUtil.debugD(TAG, "removeNetworkConfig() called with: bean = [" + bean + "],now SSID " + ssid);
        // If the network being removed is the current connection, everything is disconnected
        // first. The saved configuration is then removed, and a forced scan refreshes the list.
        if (!TextUtils.isEmpty(ssid) && ssid.equals(bean.getScanResult().SSID) && (bssid.equals(bean.getScanResult().BSSID))) {
            mWifiAdmin.disconnectAll();
        }
        mWifiAdmin.removeExitConfigForever(bean.getScanResult());
        mScanner.forceScan();
    }


    /**
     * 自定义wifi广播接收器
     */
    class WifiBroadCastReceiver extends BroadcastReceiver {


        /**
         * Returns at once and handles each broadcast on a new thread, so several can run together;
         * list rebuilds serialize on the presenter's monitor.
         */
        public void onReceive(Context context, Intent intent) {

            LogUtil.debugD(TAG, "onReceive:  " + intent.getAction());
            new onReceiveThread(intent).start();

        }
    }


    /**
     * Searches the last published list in order for an exact SSID and BSSID match. A bean without
     * a scan result throws inside the try, and the method then returns null.
     */
    private synchronized WifiInfoBean findWifiInfoBean(String SSID, String BSSID) {
        try {
            if (mWifiInfoList == null) {

                return null;
            }
            for (int i = 0; i < mWifiInfoList.size(); i++) {
                WifiInfoBean tmp = mWifiInfoList.get(i);
                if (tmp != null && tmp.getScanResult().SSID.equals(SSID) && tmp.getScanResult().BSSID.equals(BSSID)) {
                    return tmp;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Ends the attempt and notifies listeners directly on the broadcast thread.
     */
    private void notifyOnWifiConnectSuccess(String SSID, String bssid) {
        LogUtil.debugI(TAG, "notifyOnWifiConnectSuccess,mShouldNotifyState " + mShouldNotifyState);
        if (mShouldNotifyState) {
            mShouldNotifyState = false;
        }
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiConnectSuccess(SSID, bssid);
        }//for
    }

    /**
     * Called directly on the broadcast thread, not through handler.
     */
    private void notifyOnWifiConnecting() {
        LogUtil.debugI(TAG, "notifyOnWifiConnecting");

        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onWifiConnecting();
        }//for
    }

    /**
     * 密码错误
     */
    private void onPasswordError(WifiInfoBean bean) {
        // Runs on the handler thread, reached from either of the two wrong-password paths.
        LogUtil.debugD(TAG,"");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.onPasswordError(bean);
        }
    }


    /**
     * Both action listeners only log. Success or failure shows up through the network and
     * supplicant broadcasts instead.
     */
    WifiManager.ActionListener mConnectListener = new WifiManager.ActionListener() {
        public void onSuccess() {
            LogUtil.debugI(TAG, "mConnectListener:onSuccess");

        }

        public void onFailure(int reason) {
            LogUtil.debugI(TAG, "mConnectListener.onFailure:reason " + reason);
        }
    };

    WifiManager.ActionListener mSaveListener = new WifiManager.ActionListener() {
        public void onSuccess() {
            LogUtil.debugI(TAG, "mSaveListener:onSuccess");

        }

        public void onFailure(int reason) {
            LogUtil.debugI(TAG, "mSaveListener.onFailure:reason " + reason);
        }
    };


    /**
     * Looks up the saved configuration, so an unsaved network never counts as disabled by a wrong
     * password.
     */
    private boolean isDisabledByWrongPassword(ScanResult scanResult) {
        WifiConfiguration config = mWifiAdmin.getWifiConfiguration(scanResult);
        return isDisabledByWrongPassword(config);
    }

    private boolean isDisabledByWrongPassword(WifiConfiguration config) {
        LogUtil.debugD(TAG, "isDisabledByWrongPassword config =" + config);
        if(config == null){
            return false;
        }
        WifiConfiguration.NetworkSelectionStatus networkStatus = config.getNetworkSelectionStatus();
        // Only a disabled selection status is checked. An enabled or missing status returns false,
        // and so does any disable reason other than 13.
        if (networkStatus != null && !networkStatus.isNetworkEnabled()) {
            int reason = networkStatus.getNetworkSelectionDisableReason();
            LogUtil.debugD(TAG, "networkStatus =" + networkStatus + "reason = "+reason +
            "return = "+(13 == reason));
            // 禁用原因13视为密码错误
            if (13 == reason) {
                return true;
            }
        }else{
            LogUtil.debugI(TAG,"wang luo ke yong");
        }
        return false;
    }

    /**
     * Each listener gets its own copy, taken under the same monitor as the rebuild.
     */
    private synchronized void notifyUpdateWifiList() {
        LogUtil.debugD(TAG, "");
        for (IWLANSettingsChangedListener listener : mCallbacks) {
            listener.updateAvailableNetworks(new ArrayList<>(mWifiInfoList));
        }
    }

    /**
     * 使用子线程处理此广播，以防阻碍主线程
     */
    class onReceiveThread extends Thread {

        private Intent intent;

        public onReceiveThread(Intent intent) {
            this.intent = intent;

        }

        @Override
        public void run() {
            super.run();
            // Each action registered in initBroadcastReceiver is compared with equals against the
            // constants below.
            String action = intent.getAction();
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to DISABLED, which pauses scanning.
                int wifiState = intent
                        .getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                                WifiManager.WIFI_STATE_DISABLED);
                LogUtil.debugD(TAG, "onReceive:wifiState:  " + wifiState);
                // A state message not yet delivered is replaced, so listeners get the latest
                // state.
                handler.removeMessages(MSG_notifyUpdateWifiState);
                Message msg = new Message();
                msg.what = MSG_notifyUpdateWifiState;
                msg.obj = wifiState;
                handler.sendMessage(msg);

                // Every state except ENABLED pauses the loop. UNKNOWN matches no case and leaves
                // the loop as it is.
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:

                        mScanner.pause();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        mScanner.pause();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        mScanner.pause();
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        runScan = true;
                        mScanner.resume();
                        break;

                }
            } else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                LogUtil.debugD(TAG, "action = SCAN_RESULTS_AVAILABLE_ACTION");
                // Clears the in-flight marker, then rebuilds with no connecting info. That rebuild
                // posts search-finish if a round set the flag, and then resumes scanning.
                mScanner.scanFinish();
                new updateWifiListThread().start();
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Falls back to getConnectionInfo when the broadcast carries no WifiInfo extra.
                WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO) != null ? intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO) : mWifiManager.getConnectionInfo();

                int authState = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                String SSID = wifiInfo.getSSID();

                WifiConfiguration config = null;
                boolean isDisableByWrongPassword = false;
                LogUtil.debugD(TAG, "SSID =" + SSID + " mScanResult = " + mScanResult);
                if (!TextUtils.isEmpty(SSID)) {
                    // Removes every quote character, which gives the bare name passed to
                    // notifyOnWifiConnectSuccess.
                    SSID = SSID.replace("\"", "");
                }
                // The wrong-password check concerns the last network targeted through a bean,
                // which need not be the one in this broadcast.
                if (mScanResult != null) {
                    config = mWifiAdmin.getWifiConfiguration(mScanResult);
                    isDisableByWrongPassword = isDisabledByWrongPassword(mScanResult);
                }

                mConnectedWifiInfo = mWifiManager.getConnectionInfo();
                LogUtil.debugD(TAG, "--NetworkInfo--" + info.toString() + "\n ---WifiInfo---" + wifiInfo + " authState " + authState + " isDisabledByWrongPassword: " + isDisableByWrongPassword + " config " + config);
                LogUtil.debugD(TAG, "onReceive() NETWORK_STATE_CHANGED_ACTION " + mConnectedWifiInfo + "]");
                //当前连接信息或其SSID为空时，清除已连接的扫描结果
                if ((mConnectedWifiInfo != null && mConnectedWifiInfo.getWifiSsid() == null) || (mConnectedWifiInfo == null)) {
                    mConnectScanResult = null;
                    LogUtil.debugD(TAG, "mConnectScanResult = null");
                }

                if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                    LogUtil.debugD(TAG, "wifi没连接上");

                    // On a wrong-password disable, the attempt ends and the error is posted with
                    // the bean from the last published list. If that list lacks the network,
                    // nothing is posted. The list is then rebuilt with this WifiInfo and scanning
                    // resumes.
                    if (isDisableByWrongPassword) {
                        LogUtil.debugD(TAG, "isDisableByWrongPassword = true");
                        mShouldNotifyState = false;
                        WifiInfoBean result = findWifiInfoBean(mScanResult.SSID, mScanResult.BSSID);
                        if (result != null) {
                            LogUtil.debugD(TAG, "result != null");
                            handler.removeMessages(MSG_onPasswordError);
                            Message message = new Message();
                            message.what = MSG_onPasswordError;
                            message.obj = result;
                            handler.sendMessage(message);
                        }
                    }
                    updateWifiListThread updatewifilistthread = new updateWifiListThread();
                    updatewifilistthread.setWifiInfo(wifiInfo);
                    updatewifilistthread.start();
                    mScanner.resume();

                } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                    LogUtil.debugD(TAG, "wifi连接上了");
                    // Clears mShouldNotifyState and notifies with the unquoted SSID before the
                    // refresh starts.
                    notifyOnWifiConnectSuccess(SSID, wifiInfo.getBSSID());
                    updateWifiListThread updatewifilistthread = new updateWifiListThread();
                    updatewifilistthread.setWifiInfo(wifiInfo);
                    updatewifilistthread.start();
                    // Kept for later rebuilds until the next network or RSSI broadcast replaces it
                    // with getConnectionInfo.
                    mConnectedWifiInfo = wifiInfo;
                } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                    LogUtil.debugD(TAG, "wifi正在连接");

                    // Listeners are told on this thread, the rebuild puts the connecting network
                    // at the head of the saved group, and the scan loop is paused.
                    notifyOnWifiConnecting();
                    updateWifiListThread updatewifilistthread = new updateWifiListThread();
                    updatewifilistthread.setWifiInfo(wifiInfo);
                    updatewifilistthread.start();
                    mScanner.pause();
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Rebuilds with no connecting info, taking the search-finish path.
                new updateWifiListThread().start();
                LogUtil.debugD(TAG, "connectivity_action");
            } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                LogUtil.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                int suppl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                // An authentication error on a pending attempt ends that attempt and restarts
                // scanning. No password-error event is sent from here.
                if (state == SupplicantState.DISCONNECTED && suppl_error == WifiManager.ERROR_AUTHENTICATING && mScanResult != null) {
                    LogUtil.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION wrong");
                    mShouldNotifyState = false;
                    mScanner.resume();
                }

                // The list is rebuilt after every supplicant state change, error or not.
                new updateWifiListThread().start();
            } else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
                // Refreshes mConnectedWifiInfo, which the next rebuild uses to place the matching
                // entry; no rebuild starts here.
                mConnectedWifiInfo = mWifiManager.getConnectionInfo();
                LogUtil.debugD(TAG, "onReceive() RSSI_CHANGED_ACTION: " + mConnectedWifiInfo);
                //当前连接信息或其SSID为空时，清除已连接的扫描结果
                if ((mConnectedWifiInfo != null && mConnectedWifiInfo.getWifiSsid() == null) || (mConnectedWifiInfo == null)) {
                    mConnectScanResult = null;
                    LogUtil.debugD(TAG, "mConnectedWifiInfo != null && mConnectedWifiInfo.getWifiSsid() == null || mConnectedWifiInfo == null");

                }

            }
        }
    }

    /**
     * 多线程更新UI
     */
    class updateWifiListThread extends Thread {


        /**
         * WifiInfo of the network a broadcast reported, or null for a plain refresh.
         */
        private WifiInfo mWifiInfo;

        private void setWifiInfo(WifiInfo wifiInfo) {
            this.mWifiInfo = wifiInfo;

        }

        @Override
        public void run() {
            super.run();
            // Only the null path goes through updateWifiList(), which can post search-finish; the
            // WifiInfo path never does.
            if (mWifiInfo == null) {
                updateWifiList();
            } else {
                updateWifiList(mWifiInfo);
            }
            // Always resumes the scan loop after a rebuild, restarting it if a pause, a skipped
            // round or repeated failures had stopped it.
            mScanner.resume();
        }
    }

}
