package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.common.bluetooth.bean.PhoneInfo;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.model.CallLogQueryHandler;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;
import com.alibaba.fastjson.JSONArray;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.bean.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter-side Bluetooth operations built on NforeBtBaseJar. Almost every remote failure is
 * caught and logged, then turned into false or ignored, so callers never see an exception.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {
    private Context mContext;
    /**
     * This is read without locking from any thread. When true, the download-state and cancel
     * checks also consult the BluetoothDependImplV2 singleton.
     */
    private volatile boolean isDependImplV2Enable = false;

    /**
     * While this is set, isPhoneBookDownloading reports true even when mCurrentSyncState is 2, so
     * a contact download still due after the call-log sync already counts as running.
     */
    private boolean isNeedDownPbAfterCalllogSync = false;
    // 0: idle, 1: downloading contacts, 2: downloading call logs
    private int mCurrentSyncState = 0;
    private CallLogQueryHandler mCallLogQueryHandler;


    @Override
    public boolean isPhoneBookDownloading() {
        Trace.i("BluetoothDependImpl_03.34.220826", "isPhoneBookDownloading() PbapDownLoadState=" + NforeBtBaseJar.getPbapDownLoadState() + " ; mCurrentSyncState=" + mCurrentSyncState + " ; isNeedDownPbAfterCalllogSync=" + isNeedDownPbAfterCalllogSync);
        if (isDependImplV2Enable) {
            boolean isSavePbFinish = BluetoothDependImplV2.getInstance(mContext).isSavePbFinish();
            Trace.i("BluetoothDependImpl_03.34.220826", "isPhoneBookDownloading() isSavePbFinish=" + isSavePbFinish);
            // With V2 enabled, contacts count as downloading until V2 reports its save finished. A
            // download that has ended but is not yet stored still reads as busy.
            return 1 == mCurrentSyncState || isNeedDownPbAfterCalllogSync || !isSavePbFinish;
        } else {
            return 1 == mCurrentSyncState || isNeedDownPbAfterCalllogSync;
        }
    }

    @Override
    public boolean isMapDownloading() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----isMapDownloading()----");
        try {
            int state = NforeBtBaseJar.getMapCurrentState(NforeBtBaseJar.getBtMainDevices());
            Trace.i("BluetoothDependImpl_03.34.220826", "----isMapDownloading() state=" + state);
            // Only this one MAP state counts as downloading. Any other state, or a failed remote
            // call, reads as not downloading.
            return state == 160;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isCalllogDownloading() {
        Trace.i("BluetoothDependImpl_03.34.220826", "isCalllogDownloading() PbapDownLoadState=" + NforeBtBaseJar.getPbapDownLoadState() + " ; mCurrentSyncState=" + mCurrentSyncState);
        // Only the local sync state decides here; the PBAP download state is logged for comparison
        // and not used.
        return 2 == mCurrentSyncState;
    }


    /**
     * The next four methods are fixed stubs: they report mic selection 0 and return false for the
     * other requests without calling the stack.
     */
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
            // result stays false if the remote call fails.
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
            result = NforeBtBaseJar.reqMapDownloadInterrupt(NforeBtBaseJar.getBtMainDevices());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Object ojb = new Object();

    private List<IOperationListener<PeopleInfo>> mCallLogOperationListeners;
    private List<IOperationListener<PeopleInfo>> mFavoritesOperationListeners;
    private List<IOperationListener<PeopleInfo>> mContactsOperationListeners;
    private List<IOperationListener<PeopleInfo>> mNumberSearchListeners;

    private String mNumQueryString;

    @Override
    public void reqQueryContact(String queryStr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqQueryContact() queryStr=" + queryStr);
        // Any exception from the query is printed and swallowed, so callers get no failure signal.
        try {
            loadContactsByQuery(queryStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reqQueryContactByNumber(String queryStr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqQueryContactByNumber() queryStr=" + queryStr);
        try {
            // A null or empty query never reaches the database. Every number-search listener gets
            // its own empty list, and a listener that throws does not stop the others.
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

            // The handler is created once and reused by every call-log query, with a single
            // callback listener. Creating it needs mContext.
            if (null == mCallLogQueryHandler) {
                mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
            }
            // Each query replaces the previous number, so only the latest search string is kept.
            mNumQueryString = queryStr;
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
            // flag stays false if the remote call fails. The argument selects which table is
            // cleared.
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
            NforeBtBaseJar.reqMapDeleteDatabaseByAddress(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean reqDeleteSingleContact(long id) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqDeleteSingleContact()----");
        try {
            // The id is narrowed to int, so values outside the int range wrap; for example,
            // 4294967297L becomes 1.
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
            // A failed remote call is reported as false rather than thrown.
            return NforeBtBaseJar.reqMapDeleteMessage(address, folder, handle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reqLoadAllCallLog(String queryStr) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqLoadAllCallLog()----");
        // Without an HFP connection the request is dropped silently and no listener is called.
        if (!isHfpConnected(null)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "reqLoadAllCallLog(Error)");
            return;
        }
        if (mCallLogQueryHandler == null) {
            mCallLogQueryHandler = new CallLogQueryHandler(mContext.getContentResolver(), new CalllogCallbackListener());
        }
        // The address is set again on every load, so results follow whichever device is
        // HFP-connected at that moment.
        mCallLogQueryHandler.setAddress(getHfpConnectedDeviceAddress());
        mCallLogQueryHandler.fetchAllCalls(2, queryStr);
    }

    @Override
    public void reqLoadAllMapMessages() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqLoadAllMapMessages()----");
    }

    @Override
    public boolean reqCancelLoadCallLog() {
        boolean result = false;
        try {
            // The V2 cancel flag is set only when V2 is enabled and a call-log download or a V2
            // save is in progress. It is set before the PBAP interrupt, and the interrupt is sent
            // in every case.
            if (isDependImplV2Enable && (isCalllogDownloading() || BluetoothDependImplV2.getInstance(mContext).isSavingCallLog())) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----reqCancelLoadCallLog()----");
                BluetoothDependImplV2.getInstance(mContext).setCancelCallLog(true);
            }
            // This is the same interrupt that reqCancelSyncContacts sends for the main device, so
            // cancelling call logs also stops a contact download running on it.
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
            // This catches every exception, not only RemoteException, so a failure shows up only
            // in the log.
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
            // The index is narrowed the same way, so an index above Integer.MAX_VALUE wraps
            // instead of failing.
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
        // A null or empty list writes nothing and returns false.
        if (null == list || list.size() <= 0) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(Error)----");
            return false;
        }
        try {
            List<Collection> mlist = new ArrayList<Collection>();
            for (PeopleInfo info : list) {
                Collection col = new Collection();
                col.setName(info.getPersonName());
                // getId() is narrowed to int for the cid, so ids beyond the int range wrap around.
                col.setCid((int) info.getId());
                col.setImgPath(info.getContactImagePath());
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqAddNewFavoriteContacts(0) Name=" + info.getPersonName());
                List<String> nums = new ArrayList<String>();
                List<String> types = new ArrayList<String>();

                // Numbers and types are built as parallel lists: position i in typeJSON describes
                // position i in numberJSON. With no number list, the single number and the contact
                // type fill one slot each.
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

                // fastjson writes both lists as JSON arrays. For example, numbers 123 and 456 with
                // types 2 and 1 give ["123","456"] and ["2","1"].
                String numberJSON = JSONArray.toJSONString(nums);
                String typeJSON = JSONArray.toJSONString(types);
                col.setNumberJSON(numberJSON);
                col.setTypeJSON(typeJSON);
                mlist.add(col);
            }

            // Everything is stored in one call after the whole list is built. An exception while
            // building writes nothing and returns false.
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
        if (list == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqDeleteFavoriteContacts(list null)----");
            return false;
        }
        try {
            if (list.size() > 0) {
                for (PeopleInfo info : list) {
                    // Deletions run one at a time. If one throws, the earlier ones stay deleted
                    // and the method returns false. An empty list returns true.
                    NforeBtBaseJar.delCollectionsForDB((int) info.getContactId());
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
        checkFavoritesListener();
        // Null and already-registered listeners are ignored, so each listener appears at most once
        // in the list.
        if (null != listener && !mFavoritesOperationListeners.contains(listener)) {
            mFavoritesOperationListeners.add(listener);
        }
    }

    @Override
    public void removeLoadAllForiContactListener(IOperationListener<PeopleInfo> listener) {
        // The list is created on demand, so removing before any registration does nothing instead
        // of dereferencing null.
        checkFavoritesListener();
        if (null != listener && mFavoritesOperationListeners.contains(listener)) {
            mFavoritesOperationListeners.remove(listener);
        }
    }

    /**
     * Every set and remove for call-log listeners runs this first, so the list exists before it is
     * touched.
     */
    private void checkCallLogListener() {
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
            // If the query fails, the device is reported as not discoverable.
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
            // A failed remote call is only logged, so the caller cannot tell whether the setting
            // was applied.
            NforeBtBaseJar.setBtAutoDownEnable(isAutoDownload, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSetAutoDownloadPb()----", e);
        }
    }
}
