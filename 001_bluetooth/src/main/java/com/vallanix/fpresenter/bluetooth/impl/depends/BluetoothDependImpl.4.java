package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import java.util.List;

// Bluetooth dependency methods that issue requests to the Nforetek service (AVRCP, SPP, PBAP, MAP, HFP)
// and read related state.
public class BluetoothDependImpl implements IBluetoothDependManager {

    private Context mContext;

    /**
     * Set when a phonebook download must follow the call log sync. Only reqPbapDownloadAllVcards
     * writes it here.
     */
    private boolean isNeedDownPbAfterCalllogSync = false;
    /**
     * When false, the call log path skips the V2 sync check and the phonebook path skips clearing
     * the stored list.
     */
    private volatile boolean isDependImplV2Enable;
    private String mLastDailNumber;
    /**
     * Written by reqHfpMicMute and reqHfpMicSelection. It is volatile so writes are visible to
     * other threads.
     */
    private volatile boolean isUserReqMicMute = false;
    public static int mPropertyNoPhoto = 134; //0x86
    private String mCallingTime = DEFAULT_TIME;

    @Override
    public void reqAvrcpUpdateSongStatus() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcpUpdateSongStatus()----");
        try {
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
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() isNeedDownPbAfterCalllogSync="
                + isNeedDownPbAfterCalllogSync + " storage=" + iStorage + " ; isCanReqDownloadPb="
                + com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext)
                .isCanReqDownloadPb());
        // Storage 2 takes the phonebook path, and every other value is treated as a call log
        // request. The two paths answer a busy state differently: a duplicate phonebook request
        // reports true, while a call log request made while busy reports false.
        if (2 == iStorage) { // 如果是pb 相关的下载
            if (isPhoneBookDownloading()) { //如果正在下载Contact, 则不在接受下载请求
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading PB----");
                return true;
            }
            // The deferral flag is cleared before the busy checks, so only the latest phonebook
            // request decides whether a download waits behind the call log sync. An earlier
            // deferral is overwritten, not stacked.
            isNeedDownPbAfterCalllogSync = false;
            if (isCalllogDownloading()
                    || !com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).isCanReqDownloadPb()) {
                //如果Calllog下载中或者当前不能请求Contact下载,则标记在Calllog下载完成后自动下载Contact
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading Call log wait----");
                // Returning true means the request was accepted and postponed, not that PBAP was
                // asked yet. The download happens only when whoever reads this flag acts on call
                // log completion.
                isNeedDownPbAfterCalllogSync = true;
                return true;
            }
            // The stored list is cleared only when the request is actually sent, so a deferred or
            // duplicate request never empties it.
            if (isDependImplV2Enable) { //V2启用时先清空已有的PB列表
                com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).clearPhoneBookList();
            }
            Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Start Request Download Phonebook----");
            try {
                // mPropertyNoPhoto is public, static and mutable, so changing it affects every
                // later phonebook and call log request from any instance.
                return NforeBtBaseJar.reqPbapDownload(strAddr, iStorage, mPropertyNoPhoto);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards()----", e);
                return false;
            }
        } else { //如果下载CallLog
            // A call log request is refused while either download runs, because both go through
            // the same PBAP download call.
            if (isPhoneBookDownloading() || isCalllogDownloading()) { //如果Calllog 或者 PB 下载中, 则不在接受Calllog 下载请求
                Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Current is on downloading return----");
                return false;
            }
            try {
                if (isDependImplV2Enable) {
                    //标记最新的CallLog下载
                    com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext).setCancelCallLog(false);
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
                            // V2 is told as well, so its own handling at the end of the sync does
                            // not request the phonebook either.
                            com.vallanix.fpresenter.bluetooth.impl.depends.BluetoothDependImplV2.getInstance(mContext)
                                    .setNeedSyncPbWhenCHSyncFinish(false);
                        }
                    }
                    Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Download CallLog isNeedDownPbAfterCalllogSync="
                            + isNeedDownPbAfterCalllogSync);
                }
                Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapDownloadAllVcards() Start Request Download CallLog----");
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
        // While a MAP download runs, a new request reports success without being sent. Its folder,
        // range and filters are dropped, not queued.
        if (isMapDownloading()) { //如果已经下载中了, 则返回同步成功
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqMapDownloadMessages() Current is on downloading Meaasges----");
            return true;
        }

        try {
            // The result is the service's answer to the request, and false comes back only when
            // the call throws.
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
    public boolean reqMapSendMessage(String address, String message, String target) {
        Trace.i("BluetoothDependImpl_03.34.220826",
                "----reqMapSendMessage() address=" + address + " ;message=" + message + " ;target=" + target);
        try {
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
            return NforeBtBaseJar.reqMapChangeReadStatus(address, folder, handle, isReadStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String reqPbapQueryName(String number) {
        Trace.d("BluetoothDependImpl_03.34.220826", "----reqPbapQueryName() phoneNumber=" + number);
        return getContactNameByNumber(number);
    }

    @Override
    public String reqPbapQueryImagePath(String number) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapQueryImagePath() phoneNumber=" + number);
        if (TextUtils.isEmpty(number)) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqPbapQueryImagePath() Error----");
            return null;
        }
        // The image lookup is limited to contacts stored for the HFP-connected device, so the same
        // number on another phone does not match.
        String address = getHfpConnectedDeviceAddress();
        return getContactImageByNumber(address, number);
    }

    private String getContactImageByNumber(String address, String number) {
        String picture = null;
        Trace.e("BluetoothDependImpl_03.34.220826", "----getContactImageByNumber(1) number = " + number);

        try {
            if (!TextUtils.isEmpty(number)) {
                // Stored numbers are matched through the number_reverse column, so the query key
                // must be the caller-ID min-match form of the number, not the raw input.
                String correctNumber = PhoneNumberUtils.toCallerIDMinMatch(number);
                Trace.e("BluetoothDependImpl_03.34.220826", "----Caller ID Min Match Number = " + correctNumber);
                if (!TextUtils.isEmpty(correctNumber)) {
                    Uri uri = DataBaseDef.DatabaseInfo.CONTACTS_CONTENT_URI;
                    // With a null projection the columns come in table order, so the column index
                    // read below depends on the contacts table layout.
                    Cursor cursor = mContext.getContentResolver().query(uri, null, "device_address = ? and number_reverse = ?",
                            new String[]{address, correctNumber}, null);
                    if (null != cursor) {
                        Trace.e("BluetoothDependImpl_03.34.220826", "--------getContactImageByNumber(2)-------");
                        //如果是同一个地址同一个号码,也是可能有多个Contact的
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            // One address and number can match several contacts. The first row
                            // with a non-empty picture wins, and null is returned if none has one.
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
            // Any failure, including a query error, yields null instead of an exception.
            e.printStackTrace();
        }
        return picture;
    }

    @Override
    public void reqPbapDeleteDatabaseByAddress(String strAddr) {
    }

    @Override
    public void reqPbapCleanDatabase() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqPbapCleanDatabase()----");
        try {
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
        // The address is ignored, so the same stored call time serves every device.
        return mCallingTime;
    }

    @Override
    public String getCallerId(String strAddr) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----getCallerId()----");
        try {
            return NforeBtBaseJar.getHfpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getCallerId()----", e);
            // On service failure this returns an empty string, not null.
            return "";
        }
    }

    @Override
    public int getThreeWayCallTime() {
        return 0;
    }

    @Override
    public void requestAudioFocus() {
    }

    @Override
    public boolean reqAvrcp13GetPlayStatus() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqAvrcp13GetPlayStatus()----");
        try {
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
            if (isMute) {
                NforeBtBaseJar.pauseA2dpRender();
            } else {
                NforeBtBaseJar.startA2dpRender();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----setA2dpLocalMute()----", e);
        }
        // Returns the requested state, even when the render call threw.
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
            // This toggles the mute: the new state is the opposite of what the service reports
            // now. isUserReqMicMute keeps the state the user asked for.
            if (NforeBtBaseJar.isHfpMicMute()) {
                isMute = false;
                isUserReqMicMute = false;
            } else {
                isMute = true;
                isUserReqMicMute = true;
            }
            NforeBtBaseJar.muteHfpMic(isMute);
            // True means the mute request was sent without a RemoteException, not that the mic
            // state is confirmed changed.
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
        // With no connected HFP device the call list is not queried at all.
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

        // A null list counts as zero calls.
        return null == callList ? 0 : callList.size();
    }

    @Override
    public String getSoftwareVersion() {
        try {
            String appVersion = NforeBtBaseJar.getUiServiceVersionName();
            String serviceVersion = NforeBtBaseJar.getNfServiceVersionName();
            if (!TextUtils.isEmpty(appVersion)) {
                // For example, "_abc" and "v1" give "ABC_V1".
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
            return NforeBtBaseJar.isHfpMicMute();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getHfpMicMuteState()----", e);
            return false;
        }
    }

    @Override
    public String getLastDialNumber() {
        return mLastDailNumber;
    }

    @Override
    public void reqAvrcpCtPlayerAudio(boolean isNeedAudio) {
    }

    @Override
    public void reqHfpCallAudio(boolean isReqRender) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqHfpCallAudio() audioFlag=" + isReqRender);
        try {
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
        // This is also false when the service call fails, not only when Bluetooth is off.
        boolean enable = false;
        try {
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
        // A RemoteException from this call is not caught here and reaches the caller.
        boolean flag = NforeBtBaseJar.getDualDeviceEnable();
        Trace.i("BluetoothDependImpl_03.34.220826", "----isTwinConnectEnable() flag=" + flag);
        return flag;
    }

    @Override
    public void setTwinConnectEnable(boolean isEnable) {
        Trace.i("BluetoothDependImpl_03.34.220826", "----setTwinConnectEnable() enable=" + isEnable);
        // A RemoteException from this call is not caught here and reaches the caller.
        NforeBtBaseJar.setDualDeviceEnable(isEnable);
    }

    @Override
    public boolean reqHfpMicSelection() {
        Trace.i("BluetoothDependImpl_03.34.220826", "----reqHfpMicSelection()----");
        try {
            // Selecting a mic clears any user mute request and unmutes. The result is true even
            // when the service call fails.
            isUserReqMicMute = false;
            if (NforeBtBaseJar.isHfpMicMute()) { //如果已mute, 则取消mute
                NforeBtBaseJar.muteHfpMic(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

}
