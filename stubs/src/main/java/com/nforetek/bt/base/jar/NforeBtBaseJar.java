// Stand-in for the Bluetooth stack's client library (the stack is a device and is not rebuilt).
// It keeps the state that its setters and requests change and answers its getters from it; the
// requests that the stack would answer with a callback tell the registered listeners. It holds
// every listener registered with it, so a test or an example plays the phone by calling them.
package com.nforetek.bt.base.jar;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.listener.BluetoothMapChangeListener;
import com.nforetek.bt.base.listener.BluetoothMusicChangeListener;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;
import com.nforetek.bt.base.listener.BluetoothServiceConnectedListener;
import com.nforetek.bt.base.listener.BluetoothSettingChangeListener;
import com.nforetek.bt.base.listener.BluetoothSppChangeListener;
import com.nforetek.bt.bean.Collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NforeBtBaseJar {
    // Profile states as the stack reports them.
    public static final int STATE_DISCONNECTED = 110;
    public static final int STATE_CONNECTING = 120;
    public static final int STATE_CONNECTED = 140;
    public static final int STATE_STREAMING = 150;
    // A profile's link as the setting listener reports it.
    public static final int LINK_DOWN = 0;
    public static final int LINK_UP = 1;
    public static final int BOND_NONE = 330;
    public static final int BOND_BONDED = 332;
    // Adapter states, as android.bluetooth.BluetoothAdapter.
    public static final int ADAPTER_STATE_OFF = 10;
    public static final int ADAPTER_STATE_ON = 12;

    public static final List<BluetoothServiceConnectedListener> serviceListeners = new CopyOnWriteArrayList<>();
    public static final List<BluetoothSettingChangeListener> settingListeners = new CopyOnWriteArrayList<>();
    public static final List<BluetoothPhoneChangeListener> phoneListeners = new CopyOnWriteArrayList<>();
    public static final List<BluetoothMusicChangeListener> musicListeners = new CopyOnWriteArrayList<>();
    public static final List<BluetoothMapChangeListener> mapListeners = new CopyOnWriteArrayList<>();
    public static final List<BluetoothSppChangeListener> sppListeners = new CopyOnWriteArrayList<>();

    private static boolean sBound;
    private static boolean sEnabled = true;
    private static String sLocalName = "CarKit";
    private static final String LOCAL_ADDRESS = "00:11:22:33:44:55";
    private static String sPinCode = "0000";
    private static boolean sDiscoverable;
    private static boolean sDiscovering;
    /** Remote devices the stack knows, address to name. */
    public static final Map<String, String> remoteNames = new LinkedHashMap<>();
    public static final Set<String> pairedDevices = new LinkedHashSet<>();
    /** The phone's own number, by the phone's address. */
    public static final Map<String, String> subscriberNumbers = new LinkedHashMap<>();
    private static final Set<String> sHfpConnected = new LinkedHashSet<>();
    private static final Set<String> sA2dpConnected = new LinkedHashSet<>();
    private static final Set<String> sSppConnected = new LinkedHashSet<>();
    private static String sMainDevice = "";
    private static int sHfpAudioState = STATE_DISCONNECTED;
    /** The phone's current calls; the phone's side sets it and calls onHfpCallChanged. */
    public static final List<NfHfpClientCall> callList = new CopyOnWriteArrayList<>();
    private static String sLastDialed;
    private static boolean sMicMute;
    private static boolean sAutoAnswer;
    private static boolean sPrivateAnswer;
    private static boolean sAutoDownload;
    private static int sAutoConnectCondition;
    private static boolean sDualDevice;
    private static boolean sThreeParty;
    private static int sPbapState = STATE_DISCONNECTED;
    private static int sPlayStatus;
    private static String sBellPath;
    /** What the stack was asked to send or do, newest last, for the phone's side to read. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static final List<Collection> collections = new ArrayList<>();
    private static final String BT_DB_AUTHORITY = "com.vallanix.bluetooth.BtContentProvider";

    public static boolean init(Context context) throws RemoteException {
        sBound = true;
        for (BluetoothServiceConnectedListener listener : serviceListeners) {
            listener.onServiceConnectedChanged(true);
        }
        return true;
    }

    public static String getNfServiceVersionName() throws RemoteException {
        return "stand-in";
    }

    public static String getUiServiceVersionName() throws RemoteException {
        return "stand-in";
    }

    public static void registerBluetoothServiceConnectedListener(BluetoothServiceConnectedListener listener) {
        serviceListeners.add(listener);
        if (sBound) {
            listener.onServiceConnectedChanged(true);
        }
    }

    public static void registerBluetoothSettingChangeListener(BluetoothSettingChangeListener listener) {
        settingListeners.add(listener);
    }

    public static void registerBluetoothPhoneChangeListener(BluetoothPhoneChangeListener listener) {
        phoneListeners.add(listener);
    }

    public static void registerBluetoothMusicChangeListener(BluetoothMusicChangeListener listener) {
        musicListeners.add(listener);
    }

    public static void registerBluetoothMapChangeListener(BluetoothMapChangeListener listener) {
        mapListeners.add(listener);
    }

    public static void registerBluetoothSppChangeListener(BluetoothSppChangeListener listener) {
        sppListeners.add(listener);
    }

    // ---- adapter ----

    public static boolean setBtEnable(boolean enable) throws RemoteException {
        if (sEnabled != enable) {
            sEnabled = enable;
            for (BluetoothSettingChangeListener listener : settingListeners) {
                listener.onAdapterStateChanged(enable ? ADAPTER_STATE_OFF : ADAPTER_STATE_ON,
                        enable ? ADAPTER_STATE_ON : ADAPTER_STATE_OFF);
                listener.onEnableChanged(enable);
            }
        }
        return true;
    }

    public static boolean isBtEnabled() throws RemoteException {
        return sEnabled;
    }

    public static String getBtLocalName() throws RemoteException {
        return sLocalName;
    }

    public static boolean setBtLocalName(String name) throws RemoteException {
        sLocalName = name;
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onLocalAdapterNameChanged(name);
        }
        return true;
    }

    public static String getBtLocalAddress() throws RemoteException {
        return LOCAL_ADDRESS;
    }

    public static String getDefaultPinCode() throws RemoteException {
        return sPinCode;
    }

    public static void setDefaultPinCode(String pinCode) throws RemoteException {
        sPinCode = pinCode;
    }

    public static boolean setBtDiscoverableTimeout(int timeout) throws RemoteException {
        // 0 keeps the device discoverable with no end, a negative timeout turns discoverability off.
        sDiscoverable = timeout >= 0;
        return true;
    }

    public static boolean isBtDiscoverable() throws RemoteException {
        return sDiscoverable;
    }

    public static boolean startBtDiscovery() throws RemoteException {
        sDiscovering = true;
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onAdapterDiscoveryStarted();
        }
        return true;
    }

    public static boolean cancelBtDiscovery() throws RemoteException {
        sDiscovering = false;
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onAdapterDiscoveryFinished();
        }
        return true;
    }

    public static boolean isBtDiscovering() throws RemoteException {
        return sDiscovering;
    }

    public static String getBtRemoteDeviceName(String address) throws RemoteException {
        return remoteNames.get(address);
    }

    // ---- pairing and connection ----

    public static boolean reqBtPair(String address) throws RemoteException {
        pairedDevices.add(address);
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onDeviceBondStateChanged(address, remoteNames.get(address), BOND_BONDED);
        }
        return true;
    }

    public static boolean reqBtUnpair(String address) throws RemoteException {
        boolean paired = pairedDevices.remove(address);
        if (paired) {
            reqBtDisconnectAll(address);
            for (BluetoothSettingChangeListener listener : settingListeners) {
                listener.onDeviceBondStateChanged(address, remoteNames.get(address), BOND_NONE);
            }
        }
        return paired;
    }

    public static boolean reqBtPairedDevices(int type) throws RemoteException {
        int count = pairedDevices.size();
        String[] addresses = pairedDevices.toArray(new String[0]);
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = remoteNames.get(addresses[i]);
        }
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.retPairedDevices(count, addresses, names, new int[count]);
        }
        return true;
    }

    public static boolean reqHfpConnect(String address) throws RemoteException {
        return connect(sHfpConnected, address, true);
    }

    public static boolean reqHfpDisconnect(String address) throws RemoteException {
        return disconnect(sHfpConnected, address, true);
    }

    public static boolean reqA2dpConnect(String address) throws RemoteException {
        return connect(sA2dpConnected, address, false);
    }

    public static boolean reqA2dpDisconnect(String address) throws RemoteException {
        return disconnect(sA2dpConnected, address, false);
    }

    public static int reqBtConnectHfpA2dp(String address) throws RemoteException {
        connect(sHfpConnected, address, true);
        connect(sA2dpConnected, address, false);
        return 1;
    }

    public static int reqBtDisconnectAll(String address) throws RemoteException {
        disconnect(sHfpConnected, address, true);
        disconnect(sA2dpConnected, address, false);
        return 1;
    }

    /** Connecting needs an adapter that is on and a paired device. */
    private static boolean connect(Set<String> profile, String address, boolean hfp) {
        if (!sEnabled || address == null || !pairedDevices.contains(address)) {
            return false;
        }
        if (profile.add(address)) {
            if (sMainDevice.isEmpty()) {
                sMainDevice = address;
            }
            tellProfileState(address, hfp, LINK_UP);
        }
        return true;
    }

    private static boolean disconnect(Set<String> profile, String address, boolean hfp) {
        if (!profile.remove(address)) {
            return false;
        }
        if (address.equals(sMainDevice) && !sHfpConnected.contains(address) && !sA2dpConnected.contains(address)) {
            sMainDevice = "";
        }
        tellProfileState(address, hfp, LINK_DOWN);
        return true;
    }

    private static void tellProfileState(String address, boolean hfp, int state) {
        for (BluetoothSettingChangeListener listener : settingListeners) {
            if (hfp) {
                listener.onHfpStateChanged(address, state);
            } else {
                listener.onA2dpStateChanged(address, state);
            }
        }
    }

    public static boolean isBtConnected(String address) throws RemoteException {
        return linked(sHfpConnected, address) || linked(sA2dpConnected, address);
    }

    public static boolean isHfpConnected(String address) throws RemoteException {
        return linked(sHfpConnected, address);
    }

    public static boolean isA2dpConnected(String address) throws RemoteException {
        return linked(sA2dpConnected, address);
    }

    public static boolean isAvrcpConnected(String address) throws RemoteException {
        return linked(sA2dpConnected, address);
    }

    /** A null address asks about any device. */
    private static boolean linked(Set<String> profile, String address) {
        return address == null ? !profile.isEmpty() : profile.contains(address);
    }

    public static boolean isSppConnected(String address) throws RemoteException {
        return sSppConnected.contains(address);
    }

    public static String getHfpConnectedAddress() throws RemoteException {
        return sHfpConnected.isEmpty() ? "" : sHfpConnected.iterator().next();
    }

    public static List<String> getHfpConnectedAddressList() throws RemoteException {
        return new ArrayList<>(sHfpConnected);
    }

    public static String getA2dpConnectedAddress() throws RemoteException {
        return sA2dpConnected.isEmpty() ? "" : sA2dpConnected.iterator().next();
    }

    public static String getAvrcpConnectedAddress() throws RemoteException {
        return getA2dpConnectedAddress();
    }

    public static String getBtMainDevices() throws RemoteException {
        return sMainDevice;
    }

    public static void setBtMainDevices(String address) {
        sMainDevice = address == null ? "" : address;
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onMainDevicesChanged(sMainDevice, remoteNames.get(sMainDevice));
        }
    }

    public static void switchingMainDevices(String address) {
        setBtMainDevices(address);
    }

    public static void setBtAutoConnect(int condition, int period) throws RemoteException {
        sAutoConnectCondition = condition;
    }

    public static int getBtAutoConnectCondition() throws RemoteException {
        return sAutoConnectCondition;
    }

    public static void setDualDeviceEnable(boolean enable) {
        sDualDevice = enable;
    }

    public static boolean getDualDeviceEnable() {
        return sDualDevice;
    }

    public static void setThreePartyCallEnable(boolean enable) {
        sThreeParty = enable;
    }

    public static boolean getThreePartyCallEnable() {
        return sThreeParty;
    }

    // ---- calls ----

    /** The calls of the main device. */
    public static List<NfHfpClientCall> getHfpCallList() throws RemoteException {
        return calls(true);
    }

    /** The calls of the other connected device. */
    public static List<NfHfpClientCall> getHfpCallList2() throws RemoteException {
        return calls(false);
    }

    private static List<NfHfpClientCall> calls(boolean mainDevice) {
        List<NfHfpClientCall> calls = new ArrayList<>();
        for (NfHfpClientCall call : callList) {
            if (mainDevice == (call.getDevice() == null || sMainDevice.equals(call.getDevice().getAddress()))) {
                calls.add(call);
            }
        }
        return calls;
    }

    public static boolean reqHfpDialCall(String number) throws RemoteException {
        if (sHfpConnected.isEmpty() || number == null || number.isEmpty()) {
            return false;
        }
        sLastDialed = number;
        requests.add("dial " + number);
        return true;
    }

    public static boolean reqHfpReDial() throws RemoteException {
        return sLastDialed != null && reqHfpDialCall(sLastDialed);
    }

    public static boolean reqHfpAnswerCall(String address, int flag) throws RemoteException {
        return request("answer " + flag);
    }

    public static boolean reqHfpRejectIncomingCall(String address) throws RemoteException {
        return request("reject");
    }

    public static boolean reqHfpTerminateCurrentCall(String address) throws RemoteException {
        return request("terminate");
    }

    public static boolean reqHfpSendDtmf(String address, String number) throws RemoteException {
        return request("dtmf " + number);
    }

    private static boolean request(String what) {
        if (sHfpConnected.isEmpty()) {
            return false;
        }
        requests.add(what);
        return true;
    }

    public static boolean reqHfpAudioTransferToCarkit(String address) throws RemoteException {
        return transferAudio(STATE_CONNECTED);
    }

    public static boolean reqHfpAudioTransferToPhone(String address) throws RemoteException {
        return transferAudio(STATE_DISCONNECTED);
    }

    private static boolean transferAudio(int state) {
        if (sHfpConnected.isEmpty()) {
            return false;
        }
        int old = sHfpAudioState;
        sHfpAudioState = state;
        String address = sHfpConnected.iterator().next();
        for (BluetoothSettingChangeListener listener : settingListeners) {
            listener.onHfpAudioStateChanged(address, old, state);
        }
        return true;
    }

    public static int getHfpAudioConnectionState() throws RemoteException {
        return sHfpAudioState;
    }

    public static void muteHfpMic(boolean mute) throws RemoteException {
        sMicMute = mute;
    }

    public static boolean isHfpMicMute() throws RemoteException {
        return sMicMute;
    }

    public static boolean isHfpRemoteVoiceDialOn() throws RemoteException {
        return false;
    }

    public static String getHfpRemoteSubscriberNumber() throws RemoteException {
        return subscriberNumbers.getOrDefault(sMainDevice, "");
    }

    public static String getHfpRemoteNetworkOperator() throws RemoteException {
        return "";
    }

    public static int getHfpRemoteSignalStrength() throws RemoteException {
        return 0;
    }

    public static int getHfpRemoteBatteryIndicator() throws RemoteException {
        return 0;
    }

    public static boolean isHfpRemoteOnRoaming() throws RemoteException {
        return false;
    }

    public static void setBtAutoAnswerEnable(boolean enable, int delay) throws RemoteException {
        sAutoAnswer = enable;
    }

    public static boolean getBtAutoAnswerState() throws RemoteException {
        return sAutoAnswer;
    }

    public static void setBtAnswerTypeEnable(boolean privateAnswer) throws RemoteException {
        sPrivateAnswer = privateAnswer;
    }

    public static boolean getBtAnswerType() throws RemoteException {
        return sPrivateAnswer;
    }

    public static void setEnableRequestHfpAudioFocus(boolean enable) throws RemoteException {
    }

    public static void startHfpRender() throws RemoteException {
    }

    public static void pauseHfpRender() throws RemoteException {
    }

    public static void saveBellPath(String path) throws RemoteException {
        sBellPath = path;
    }

    public static String getBellPath() throws RemoteException {
        return sBellPath;
    }

    public static void initMissedCallSize() throws RemoteException {
    }

    // ---- phonebook ----

    public static boolean reqPbapDownload(String address, int storage, int property) throws RemoteException {
        if (address == null || !sHfpConnected.contains(address)) {
            return false;
        }
        requests.add("pbap " + storage);
        return true;
    }

    public static boolean reqPbapDownloadInterrupt(String address) throws RemoteException {
        requests.add("pbap interrupt");
        return true;
    }

    public static int getPbapDownLoadState() {
        return sPbapState;
    }

    public static void setBtAutoDownEnable(boolean enable, int type) throws RemoteException {
        sAutoDownload = enable;
    }

    public static boolean getBtAutoDownState(int type) throws RemoteException {
        return sAutoDownload;
    }

    /**
     * The stack keeps the phonebook and call logs in bt.db, served by the module's provider:
     * table 1 is the contacts, 2 the call logs, 0 both.
     */
    public static boolean cleanTable(int table) throws RemoteException {
        if (table != 2) {
            deleteRows("datas", null);
            deleteRows("phonebooks", null);
        }
        if (table != 1) {
            deleteRows("calls", null);
        }
        return true;
    }

    public static void delContactsForDB(int id) throws RemoteException {
        deleteRows("datas", "contact_id = ?", String.valueOf(id));
        deleteRows("phonebooks", "_id = ?", String.valueOf(id));
    }

    public static void delCallLogsForDB(int id) throws RemoteException {
        deleteRows("calls", "_id = ?", String.valueOf(id));
    }

    /** A null selection deletes every row. */
    private static void deleteRows(String path, String selection, String... selectionArgs) {
        Uri uri = Uri.parse("content://" + BT_DB_AUTHORITY + "/" + path);
        ActivityThread.currentApplication().getContentResolver().delete(uri, selection, selectionArgs);
    }

    public static void setCollectionsToDB(List<Collection> list) throws RemoteException {
        collections.addAll(list);
    }

    public static void delCollectionsForDB(int id) throws RemoteException {
        collections.removeIf(c -> c.getCid() == id);
    }

    // ---- music ----

    public static boolean reqAvrcpPlay() throws RemoteException {
        return avrcp("play", 1);
    }

    public static boolean reqAvrcpPause() throws RemoteException {
        return avrcp("pause", 2);
    }

    public static boolean reqAvrcpStop() throws RemoteException {
        return avrcp("stop", 0);
    }

    public static void playNext() throws RemoteException {
        avrcp("next", -1);
    }

    public static void playPrev() throws RemoteException {
        avrcp("prev", -1);
    }

    public static boolean reqAvrcpVolumeUp() throws RemoteException {
        return avrcp("volume up", -1);
    }

    public static boolean reqAvrcpVolumeDown() throws RemoteException {
        return avrcp("volume down", -1);
    }

    public static boolean reqAvrcpStartFastForward() throws RemoteException {
        return avrcp("fast forward", -1);
    }

    public static boolean reqAvrcpStopFastForward() throws RemoteException {
        return avrcp("stop fast forward", -1);
    }

    public static boolean reqAvrcpStartRewind() throws RemoteException {
        return avrcp("rewind", -1);
    }

    public static boolean reqAvrcpStopRewind() throws RemoteException {
        return avrcp("stop rewind", -1);
    }

    /** A music command reaches a connected phone, whose play status then follows it. */
    private static boolean avrcp(String what, int playStatus) {
        if (sA2dpConnected.isEmpty()) {
            return false;
        }
        requests.add(what);
        if (playStatus >= 0 && playStatus != sPlayStatus) {
            sPlayStatus = playStatus;
            for (BluetoothMusicChangeListener listener : musicListeners) {
                listener.onAvrcp13EventPlaybackStatusChanged((byte) playStatus);
            }
        }
        return true;
    }

    public static int getPlayStatus() throws RemoteException {
        return sPlayStatus;
    }

    public static boolean isAvrcp13Supported(String address) throws RemoteException {
        return sA2dpConnected.contains(address);
    }

    public static boolean isAvrcp14Supported(String address) throws RemoteException {
        return sA2dpConnected.contains(address);
    }

    public static boolean reqAvrcp13GetCapabilitiesSupportEvent() throws RemoteException {
        return !sA2dpConnected.isEmpty();
    }

    public static boolean reqAvrcp13GetPlayerSettingAttributesList() throws RemoteException {
        return !sA2dpConnected.isEmpty();
    }

    public static boolean reqAvrcp13GetPlayerSettingCurrentValues() throws RemoteException {
        return !sA2dpConnected.isEmpty();
    }

    public static boolean reqAvrcp13GetElementAttributesPlaying() throws RemoteException {
        return !sA2dpConnected.isEmpty();
    }

    public static boolean reqAvrcp13GetPlayStatus() throws RemoteException {
        return !sA2dpConnected.isEmpty();
    }

    public static void reqAvrcpUpdateSongStatus() throws RemoteException {
    }

    public static void startA2dpRender() throws RemoteException {
    }

    public static void pauseA2dpRender() throws RemoteException {
    }

    public static boolean abandonA2dpFocus() throws RemoteException {
        return true;
    }

    public static int getA2dpAudioFocusState() throws RemoteException {
        return 0;
    }

    public static int getPreLossAudioFocusPlayState() throws RemoteException {
        return 0;
    }

    public static boolean isEasyConnFocus() throws RemoteException {
        return false;
    }

    // ---- messages ----

    public static int getMapCurrentState(String address) throws RemoteException {
        return sHfpConnected.contains(address) ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    public static boolean reqMapSendMessage(String address, String message, String target) throws RemoteException {
        if (!sHfpConnected.contains(address)) {
            return false;
        }
        requests.add("send " + target + " " + message);
        for (BluetoothMapChangeListener listener : mapListeners) {
            listener.retMapSendMessageCompleted(address, target, 0);
        }
        return true;
    }

    public static boolean reqMapDeleteMessage(String address, int folder, String handle) throws RemoteException {
        requests.add("delete message " + handle);
        for (BluetoothMapChangeListener listener : mapListeners) {
            listener.retMapDeleteMessageCompleted(address, handle, 0);
        }
        return true;
    }

    public static boolean reqMapChangeReadStatus(String address, int folder, String handle, boolean isRead) throws RemoteException {
        requests.add("read " + handle + " " + isRead);
        for (BluetoothMapChangeListener listener : mapListeners) {
            listener.retMapChangeReadStatusCompleted(address, handle, 0);
        }
        return true;
    }

    public static boolean reqMapDownloadMessage(String address, int folder, boolean isContentDownload, int count,
                                                int startPos, int storage, String periodBegin, String periodEnd,
                                                String sender, String recipient, int readStatus, int typeFilter)
            throws RemoteException {
        if (!sHfpConnected.contains(address)) {
            return false;
        }
        requests.add("map download " + folder);
        return true;
    }

    public static boolean reqMapDownloadInterrupt(String address) throws RemoteException {
        requests.add("map interrupt");
        return true;
    }

    public static void reqMapDeleteDatabaseByAddress(String address) throws RemoteException {
        for (BluetoothMapChangeListener listener : mapListeners) {
            listener.retMapDeleteDatabaseByAddressCompleted(address, true);
        }
    }

    public static void setRejectMapMsg(String message) throws RemoteException {
    }

    // ---- SPP ----

    public static boolean reqSppConnect(String address) throws RemoteException {
        if (!sEnabled || !pairedDevices.contains(address)) {
            return false;
        }
        sSppConnected.add(address);
        for (BluetoothSppChangeListener listener : sppListeners) {
            listener.onSppStateChanged(address, remoteNames.get(address), STATE_DISCONNECTED, STATE_CONNECTED);
        }
        return true;
    }

    public static boolean reqSppDisconnect(String address) throws RemoteException {
        if (!sSppConnected.remove(address)) {
            return false;
        }
        for (BluetoothSppChangeListener listener : sppListeners) {
            listener.onSppStateChanged(address, remoteNames.get(address), STATE_CONNECTED, STATE_DISCONNECTED);
        }
        return true;
    }

    public static void reqSppSendData(String address, byte[] data) throws RemoteException {
        if (sSppConnected.contains(address)) {
            requests.add("spp " + new String(data));
            for (BluetoothSppChangeListener listener : sppListeners) {
                listener.onSppSendData(address, data.length);
            }
        }
    }
}
