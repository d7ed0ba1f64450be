package com.vallanix.fpresenter.bluetooth.interfaces;

import android.content.ComponentCallbacks2;

import com.vallanix.common.bluetooth.bean.HfpPhoneNumberInfo;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothBleCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothMapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothPbapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothSppCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.ICallStateListener;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;
import com.vallanix.proxy.infrastructure.service.IVallanixPresenterConnection;

import java.util.List;

/**
 * 蓝牙presenter依赖接口.
 * Interface For dependencies.
 */
public interface IBluetoothDependManager extends IVallanixPresenterConnection {


    ////////////////////////////// 公共 //////////////////////////////

    String getBTPincode();

    /**
     * Dials the given number. It returns nothing, so unlike reqHfpDialCall the caller gets no
     * boolean to tell whether the request was accepted. Use reqHfpDialCall where that result
     * matters.
     */
    void dialCall(String btPhoneNumber);

    /**
     * 连接蓝牙设备
     *
     * @param address 地址
     */
    void connectDevice(String address);

    /**
     * 断开蓝牙设备连接.
     *
     * @param address 地址
     */
    void disconnectDevice(String address);

    /**
     * Reports whether the HFP profile is connected for the device with this address. Every check
     * in this group takes an explicit address rather than acting on a current device. With more
     * than one phone connected, the caller must pass the one it means.
     */
    boolean isHfpConnected(String address);

    /**
     * Same per-address check as isHfpConnected, for the A2DP profile. A device can pass one of
     * these checks and fail another, so test the profile the feature actually uses.
     */
    boolean isA2dpConnected(String address);

    /**
     * Same per-address check as isHfpConnected, for the AVRCP profile. Media control calls such as
     * reqAvrcpPlay take the same address form.
     */
    boolean isAvrcpConnected(String address);

    /**
     * Per-address connection check that is not tied to one named profile, unlike the three above.
     * The interface does not define how its answer relates to theirs. Do not treat it as equal to
     * any one of them.
     */
    boolean isBluetoothConnected(String address);

    /**
     * Takes no address, so it answers for whatever call state the implementation tracks as a
     * whole. getThirdWayCallNumber and getThreeWayCallTime are the related getters, and they take
     * no address either.
     */
    boolean isThirdWayCallActive();

    /**
     * Answers for the call now in progress. isLastCallWeChatCall answers for the previous call, so
     * the two can give different results once a call has ended.
     */
    boolean isCurrentWeChatCall();

    /**
     * Refers to the previous call, not the current one. See isCurrentWeChatCall for the current
     * call.
     */
    boolean isLastCallWeChatCall();

    ////////////////////////////// 状态栏及其他 //////////////////////////////

    /**
     * 注册Service回调监听器.
     *
     * @param listener listener
     */

    void registerServiceCallBackListener(IBluetoothServiceCallbackListener listener);

    /**
     * Un register service back listener.
     *
     * @param listener the listener
     */
    void unRegisterServiceBackListener(IBluetoothServiceCallbackListener listener);

    /**
     * Register a2 dp call back listener.
     *
     * @param listener the listener
     */
    void registerA2DPCallBackListener(IBluetoothA2dpCallbackListener listener);

    /**
     * Register hfp call back listener.
     *
     * @param listener the listener
     */
    void registerHfpCallBackListener(IBluetoothHfpCallbackListener listener);


    /**
     * Register pbap call back listener.
     *
     * @param listener the listener
     */
    void registerPbapCallBackListener(IBluetoothPbapCallbackListener listener);


    /**
     * Register map call back listener.
     *
     * @param listener the listener
     */
    void registerMapCallBackListener(IBluetoothMapCallbackListener listener);


    /**
     * Register spp call back listener.
     *
     * @param listener the listener
     */
    void registerSppCallBackListener(IBluetoothSppCallbackListener listener);


    /**
     * Register ble call back listener.
     *
     * @param listener the listener
     */
    void registerBleCallBackListener(IBluetoothBleCallbackListener listener);


    /**
     * Un register a2 dp call back listener.
     *
     * @param listener the listener
     */
    void unRegisterA2DPCallBackListener(IBluetoothA2dpCallbackListener listener);

    /**
     * Un register hfp call back listener.
     *
     * @param listener the listener
     */
    void unRegisterHfpCallBackListener(IBluetoothHfpCallbackListener listener);


    /**
     * Un register pbap call back listener.
     *
     * @param listener the listener
     */
    void unRegisterPbapCallBackListener(IBluetoothPbapCallbackListener listener);


    /**
     * Un register map call back listener.
     *
     * @param listener the listener
     */
    void unRegisterMapCallBackListener(IBluetoothMapCallbackListener listener);


    /**
     * Un register spp call back listener.
     *
     * @param listener the listener
     */
    void unRegisterSppCallBackListener(IBluetoothSppCallbackListener listener);


    /**
     * Un register ble call back listener.
     *
     * @param listener the listener
     */
    void unRegisterBleCallBackListener(IBluetoothBleCallbackListener listener);

    /////////////////////////////////// 方法  ///////////////////////////////////


    boolean reqBleConnect(String address);

    /**
     * Counterpart of reqBleConnect and takes the same address form. Both return a boolean request
     * result.
     */
    boolean reqBleDisconnect(String address);

    /**
     * Req bluetooth enable boolean.
     *
     * @param enableBluetooth the enable
     * @return the boolean
     */
    boolean setBluetoothEnable(boolean enableBluetooth);

    /**
     * Sets bluetooth discoverable duration.
     *
     * @param duration the duration
     * @return the boolean
     */
    boolean setBluetoothDiscoverableDuration(int duration);

    /**
     * Req bluetooth scanning boolean.
     *
     * @param enable the enable
     * @return the boolean
     */
    boolean reqBluetoothScanning(boolean enable);

    /**
     * Req bluetooth pair boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqBluetoothPair(String address);

    /**
     * Req bluetooth unpair boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqBluetoothUnpair(String address);

    /**
     * Req bluetooth unpair all boolean.
     *
     * @return the boolean
     */
    boolean reqBluetoothUnpairAll();

    /**
     * Req bluetooth unpair all next time boolean.
     *
     * @return the boolean
     */
    boolean reqBluetoothUnpairAllNextTime();

    /**
     * Req bluetooth paired devices boolean.
     *
     * @return the boolean
     */
    boolean reqBluetoothPairedDevices();

    /**
     * Req bluetooth found devices boolean.
     *
     * @return the boolean
     */
    boolean reqBluetoothFoundDevices();

    /**
     * Gets bluetooth local adapter name.
     *
     * @return the bluetooth local adapter name
     */
    String getBluetoothLocalAdapterName();

    /**
     * Gets bluetooth remote device name.
     *
     * @param deviceAddr the device addr
     * @return the bluetooth remote device name
     */
    String getBluetoothRemoteDeviceName(String deviceAddr);

    /**
     * Gets bluetooth local adapter address.
     *
     * @return the bluetooth local adapter address
     */
    String getBluetoothLocalAdapterAddress();

    /**
     * Sets bluetooth local adapter name.
     *
     * @param btName the bt name
     * @return the boolean
     */
    boolean setBluetoothLocalAdapterName(String btName);

    /**
     * Gets bluetooth current state.
     *
     * @return the bluetooth current state
     */
    int getBluetoothCurrentState();

    /**
     * Req bluetooth paired devices count int.
     *
     * @return the int
     */
    int reqBluetoothPairedDevicesCount();

    /**
     * Is bluetooth scanning boolean.
     *
     * @return the boolean
     */
    boolean isBluetoothScanning();

    /**
     * Is bluetooth discoverable boolean.
     *
     * @return the boolean
     */
    boolean isBluetoothDiscoverable();

    /**
     * Sets bluetooth auto reconnect.
     *
     * @param enable the enable
     */
    void setBluetoothAutoReconnect(boolean enable);

    /**
     * Sets bluetooth auto reconnect force oor.
     *
     * @param enable the enable
     */
    void setBluetoothAutoReconnectForceOor(boolean enable);

    /**
     * Is bluetooth auto reconnect enable boolean.
     *
     * @return the boolean
     */
    boolean isBluetoothAutoReconnectEnable();

    /**
     * Req bluetooth connect all int.
     *
     * @param address the address
     * @return the int
     */
    int reqBluetoothConnectAll(String address);

    /**
     * Req bluetooth disconnect all int.
     *
     * @param address the address
     * @return the int
     */
    int reqBluetoothDisconnectAll(String address);

    /**
     * Req bluetooth remote uuids int.
     *
     * @param address the address
     * @return the int
     */
    int reqBluetoothRemoteUuids(String address);

    /**
     * Req hfp connect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpConnect(String address);

    /**
     * Req hfp disconnect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpDisconnect(String address);

    /**
     * Returns a single address with no parameter. getHfpConnectedDevicesAddress returns a List of
     * addresses. Use the list form when more than one HFP device may be connected.
     */
    String getHfpConnectedDeviceAddress();

    /**
     * Gets hfp current state.
     *
     * @param address the address
     * @return the hfp current state
     */
    int getHfpCurrentState(String address);

    /**
     * Gets connected hfp device count.
     *
     * @return the connected hfp device count
     */
    int getConnectedHfpDeviceCount();

    /**
     * Gets hfp call state.
     *
     * @return the hfp call state
     */
    int getHfpCallState();

    /**
     * Gets hfp call state.
     *
     * @param address the address
     * @return the hfp call state
     */
    int getHfpCallState(String address);

    /**
     * Gets hfp call stat 2.
     *
     * @return the hfp call stat 2
     */
    int getHfpCallStat2();

    /**
     * Gets hfp current sco state.
     *
     * @param address the address
     * @return the hfp current sco state
     */
    int getHfpCurrentScoState(String address);

    /**
     * Req hfp dial call boolean.
     *
     * @param phoneNumber the phone number
     * @return the boolean
     */
    boolean reqHfpDialCall(String phoneNumber);

    /**
     * Req hfp re dial boolean.
     *
     * @return the boolean
     */
    boolean reqHfpReDial();

    /**
     * Req hfp answer call boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpAnswerCall(String address);

    /**
     * Req hfp reject incoming call boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpRejectIncomingCall(String address);

    /**
     * Req hfp terminate ongoing call boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpTerminateOngoingCall(String address);

    /**
     * Req hfp multi call control boolean.
     *
     * @param address  the address
     * @param attrCalc the attr calc
     * @return the boolean
     */
    boolean reqHfpMultiCallControl(String address, int attrCalc);

    /**
     * Req hfp send dtmf boolean.
     *
     * @param address   the address
     * @param cmdString the cmd string
     * @return the boolean
     */
    boolean reqHfpSendDtmf(String address, String cmdString);

    /**
     * Req hfp audio transfer boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpAudioTransfer(String address);

    /**
     * Sets hfp local ring enable.
     *
     * @param enable the enable
     */
    void setHfpLocalRingEnable(boolean enable);

    /**
     * Req hfp remote device info.
     *
     * @param address the address
     */
    void reqHfpRemoteDeviceInfo(String address);

    /**
     * Gets hfp remote device name.
     *
     * @param address the address
     * @return the hfp remote device name
     */
    String getHfpRemoteDeviceName(String address);

    /**
     * Gets hfp remote device phone number.
     *
     * @param address the address
     * @return the hfp remote device phone number
     */
    String getHfpRemoteDevicePhoneNumber(String address);

    /**
     * Gets hfp remote device network operator.
     *
     * @param address the address
     * @return the hfp remote device network operator
     */
    String getHfpRemoteDeviceNetworkOperator(String address);

    /**
     * Gets hfp remote device subscriber number.
     *
     * @param address the address
     * @return the hfp remote device subscriber number
     */
    String getHfpRemoteDeviceSubscriberNumber(String address);

    /**
     * Is hfp remote device telecom service on boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isHfpRemoteDeviceTelecomServiceOn(String address);

    /**
     * Is hfp remote device on roaming boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isHfpRemoteDeviceOnRoaming(String address);

    /**
     * Gets hfp remote device battery status.
     *
     * @param address the address
     * @return the hfp remote device battery status
     */
    int getHfpRemoteDeviceBatteryStatus(String address);

    /**
     * Gets hfp remote device signal status.
     *
     * @param address the address
     * @return the hfp remote device signal status
     */
    int getHfpRemoteDeviceSignalStatus(String address);

    /**
     * Sets hfp at new sms notify.
     *
     * @param address the address
     * @param enable  the enable
     */
    void setHfpAtNewSmsNotify(String address, boolean enable);

    /**
     * Req hfp at download sms boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqHfpAtDownloadSMS(String address);

    /**
     * Req hfp remote device volume sync boolean.
     *
     * @param address  the address
     * @param volType  the vol type
     * @param volValue the vol value
     * @return the boolean
     */
    boolean reqHfpRemoteDeviceVolumeSync(String address, byte volType, int volValue);

    /**
     * Req hfp voice dial boolean.
     *
     * @param address the address
     * @param enable  the enable
     * @return the boolean
     */
    boolean reqHfpVoiceDial(String address, boolean enable);

    /**
     * Req a 2 dp connect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqA2dpConnect(String address);

    /**
     * Req a 2 dp disconnect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqA2dpDisconnect(String address);

    /**
     * Returns one A2DP device address and takes no parameter. The per-address state is available
     * through getA2dpCurrentState and isA2dpConnected.
     */
    String getA2dpConnectedDeviceAddress();

    /**
     * Gets a 2 dp current state.
     *
     * @param address the address
     * @return the a 2 dp current state
     */
    int getA2dpCurrentState(String address);

    /**
     * Gets pbap current state.
     *
     * @param address the address
     * @return the pbap current state
     */
    int getPbapCurrentState(String address);

    /**
     * Gets avrcp current state.
     *
     * @param address the address
     * @return the avrcp current state
     */
    int getAvrcpCurrentState(String address);

    /**
     * Sets pin code.
     *
     * @param pinCode the pin code
     */
    void setPinCode(String pinCode);

    /**
     * Returns one AVRCP device address and takes no parameter. Most AVRCP request methods below
     * need an address, and this getter is one way to obtain it. reqAvrcpPlayPause and
     * reqAvrcp13GetPlayStatus take none.
     */
    String getAvrcpConnectedDeviceAddress();

    /**
     * Is avrcp 1 3 supported boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isAvrcp13Supported(String address);

    /**
     * Is avrcp 1 4 supported boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isAvrcp14Supported(String address);

    /**
     * Req avrcp play boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpPlay(String address);

    /**
     * Req avrcp pause boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpPause(String address);

    /**
     * Req avrcp stop boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpStop(String address);

    /**
     * Req avrcp play pause boolean.
     *
     * @return the boolean
     */
    boolean reqAvrcpPlayPause();

    /**
     * Req avrcp forward boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpForward(String address);

    /**
     * Req avrcp backward boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpBackward(String address);

    /**
     * Req avrcp volume up boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpVolumeUp(String address);

    /**
     * Req avrcp volume down boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpVolumeDown(String address);

    /**
     * Req avrcp start fast forward boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpStartFastForward(String address);

    /**
     * Req avrcp stop fast forward boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpStopFastForward(String address);

    /**
     * Req avrcp start rewind boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpStartRewind(String address);

    /**
     * Req avrcp stop rewind boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpStopRewind(String address);

    /**
     * Req avrcp get play status boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpGetPlayStatus(String address);

    /**
     * Req cancel pbap download boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqCancelPbapDownload(String address);

    /**
     * Sets hfp auto answer.
     *
     * @param enable the enable
     */
    void setHfpAutoAnswer(boolean enable);

    /**
     * Sets auto answer delay time.
     *
     * @param delayTime the delay time
     */
    void setAutoAnswerDelayTime(int delayTime);

    /**
     * Sets phonebook auto sync enable.
     *
     * @param enable the enable
     */
    void setPhonebookAutoSyncEnable(boolean enable);

    /**
     * Is phonebook auto sync boolean.
     *
     * @return the boolean
     */
    boolean isPhonebookAutoSync();

    /**
     * Is hfp auto answer boolean.
     *
     * @return the boolean
     */
    boolean isHfpAutoAnswer();

    /**
     * Gets spp current state.
     *
     * @param address the address
     * @return the spp current state
     */
    int getSppCurrentState(String address);

    /**
     * Gets current call number.
     *
     * @return the current call number
     */
    String getCurrentCallNumber();

    /**
     * Req avrcp get player setting attributes list boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpGetPlayerSettingAttributesList(String address);

    /**
     * Req avrcp get player setting current values boolean.
     *
     * @param address the address
     * @param byAttr  the by attr
     * @return the boolean
     */
    boolean reqAvrcpGetPlayerSettingCurrentValues(String address, byte byAttr);

    /**
     * Req avrcp set player setting value boolean.
     *
     * @param address the address
     * @param byAttr  the by attr
     * @param byValue the by value
     * @return the boolean
     */
    boolean reqAvrcpSetPlayerSettingValue(String address, byte byAttr, byte byValue);

    /**
     * Req avrcp get element attributes playing boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpGetElementAttributesPlaying(String address);

    /**
     * Req avrcp register event watcher boolean.
     *
     * @param address     the address
     * @param byEventId   the by event id
     * @param interalTime the interal time
     * @return the boolean
     */
    boolean reqAvrcpRegisterEventWatcher(String address, byte byEventId, long interalTime);

    /**
     * Req avrcp unregister event watcher boolean.
     *
     * @param address   the address
     * @param byEventId the by event id
     * @return the boolean
     */
    boolean reqAvrcpUnregisterEventWatcher(String address, byte byEventId);

    /**
     * Req avrcp abort metadata receiving boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpAbortMetadataReceiving(String address);

    /**
     * Req avrcp next group boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpNextGroup(String address);

    /**
     * Req avrcp previous group boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpPreviousGroup(String address);

    /**
     * Req avrcp set metadata company id boolean.
     *
     * @param address   the address
     * @param companyId the company id
     * @return the boolean
     */
    boolean reqAvrcpSetMetadataCompanyId(String address, int companyId);

    /**
     * Req avrcp get player setting attribute text boolean.
     *
     * @param address the address
     * @param byAttr  the by attr
     * @return the boolean
     */
    boolean reqAvrcpGetPlayerSettingAttributeText(String address, byte byAttr);

    /**
     * Req avrcp get player setting value text boolean.
     *
     * @param address the address
     * @param byAttr  the by attr
     * @param byValue the by value
     * @return the boolean
     */
    boolean reqAvrcpGetPlayerSettingValueText(String address, byte byAttr, byte byValue);

    /**
     * Req avrcp inform displayable charset boolean.
     *
     * @param address     the address
     * @param arrCharsets the arr charsets
     * @return the boolean
     */
    boolean reqAvrcpInformDisplayableCharset(String address, int[] arrCharsets);

    /**
     * Req avrcp inform battery status of ct boolean.
     *
     * @param address the address
     * @param byValue the by value
     * @return the boolean
     */
    boolean reqAvrcpInformBatteryStatusOfCt(String address, byte byValue);

    /**
     * Req avrcp set addressed player boolean.
     *
     * @param address  the address
     * @param playerId the player id
     * @return the boolean
     */
    boolean reqAvrcpSetAddressedPlayer(String address, int playerId);

    /**
     * Req avrcp set browsed player boolean.
     *
     * @param address  the address
     * @param playerId the player id
     * @return the boolean
     */
    boolean reqAvrcpSetBrowsedPlayer(String address, int playerId);

    /**
     * Req avrcp get folder items boolean.
     *
     * @param address the address
     * @param byScope the by scope
     * @return the boolean
     */
    boolean reqAvrcpGetFolderItems(String address, byte byScope);

    /**
     * Req avrcp change path boolean.
     *
     * @param address           the address
     * @param numOfDirection    the num of direction
     * @param pFolderUid        the p folder uid
     * @param byFolderDirection the by folder direction
     * @return the boolean
     */
    boolean reqAvrcpChangePath(String address, int numOfDirection, long pFolderUid,
                               byte byFolderDirection);

    /**
     * Req avrcp get item attributes boolean.
     *
     * @param address  the address
     * @param byScope  the by scope
     * @param u32UID   the ui d
     * @param pUIDUint the pui d uint
     * @return the boolean
     */
    boolean reqAvrcpGetItemAttributes(String address, byte byScope, int u32UID, long pUIDUint);

    /**
     * Req avrcp play selected item boolean.
     *
     * @param address  the address
     * @param byScope  the by scope
     * @param u32UID   the ui d
     * @param pUIDUint the pui d uint
     * @return the boolean
     */
    boolean reqAvrcpPlaySelectedItem(String address, byte byScope, int u32UID, long pUIDUint);

    /**
     * Req avrcp search boolean.
     *
     * @param address          the address
     * @param strCharacterText the str character text
     * @return the boolean
     */
    boolean reqAvrcpSearch(String address, String strCharacterText);

    /**
     * Req avrcp add to now playing boolean.
     *
     * @param address the address
     * @param byScope the by scope
     * @param byUID   the by ui d
     * @param u32UID  the ui d
     * @return the boolean
     */
    boolean reqAvrcpAddToNowPlaying(String address, byte byScope, int byUID, long u32UID);

    /**
     * Sets a 2 dp native stop.
     */
    void setA2dpNativeStop();

    /**
     * Is a 2 dp native running boolean.
     *
     * @return the boolean
     */
    boolean isA2dpNativeRunning();

    /**
     * Req pbap database available.
     *
     * @param address the address
     */
    void reqPbapDatabaseAvailable(String address);

    /**
     * Req spp connected device address list.
     */
    void reqSppConnectedDeviceAddressList();

    /**
     * Is spp connected boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isSppConnected(String address);

    /**
     * Req spp send data.
     *
     * @param address the address
     * @param value   the value
     */
    void reqSppSendData(String address, byte[] value);

    /**
     * Gets third way call number.
     *
     * @return the third way call number
     */
    String getThirdWayCallNumber();

    /**
     * Req avrcp update song status.
     */
    void reqAvrcpUpdateSongStatus();

    /**
     * Req spp connect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqSppConnect(String address);

    /**
     * Req spp disconnect boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqSppDisconnect(String address);

    /**
     * Req pbap download all vcards boolean.
     *
     * @param address the address
     * @param typeSim the type sim
     * @return the boolean
     */
    boolean reqPbapDownloadAllVcards(String address, int typeSim);

    /**
     * Req map download messages boolean.
     *
     * @param address            the address
     * @param vmpType            the vmp type
     * @param bMo                the b mo
     * @param nMaxListCount      the n max list count
     * @param u16ListStartOffset the u 16 list start offset
     * @param pFilter            the p filter
     * @param chFilterOriginator the ch filter originator
     * @param chFilterRecipient  the ch filter recipient
     * @param pFilterPeriodBegin the p filter period begin
     * @param pFilterPeriodEnd   the p filter period end
     * @param filterReadStatus   the filter read status
     * @param filterPriority     the filter priority
     * @return the boolean
     */
    boolean reqMapDownloadMessages(String address, int vmpType, boolean bMo, int
            nMaxListCount, int u16ListStartOffset, int pFilter,
                                   String chFilterOriginator, String chFilterRecipient, String
                                           pFilterPeriodBegin, String pFilterPeriodEnd, int
                                           filterReadStatus, int filterPriority);

    /**
     * Req map send message boolean.
     *
     * @param address           the address
     * @param recipientNumbers  the recipient numbers
     * @param messageBodyContnt the message body contnt
     * @return the boolean
     */
    boolean reqMapSendMessage(String address, String recipientNumbers, String messageBodyContnt);

    /**
     * Req map change read status boolean.
     *
     * @param address       the address
     * @param statusIndex   the status index
     * @param statusValue   the status value
     * @param bIncludeVcard the b include vcard
     * @return the boolean
     */
    boolean reqMapChangeReadStatus(String address, int statusIndex, String
            statusValue, boolean bIncludeVcard);

    /**
     * Req pbap query name string.
     *
     * @param address the address
     * @return the string
     */
    String reqPbapQueryName(String address);

    /**
     * Req pbap query image path string.
     *
     * @param address the address
     * @return the string
     */
    String reqPbapQueryImagePath(String address);

    /**
     * Req pbap delete database by address.
     *
     * @param address the address
     */
    void reqPbapDeleteDatabaseByAddress(String address);

    /**
     * Req pbap clean database.
     */
    void reqPbapCleanDatabase();

    /**
     * Req pbap download interrupt boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqPbapDownloadInterrupt(String address);

    /**
     * Gets call time.
     *
     * @param phoneNumber the phone number
     * @return the call time
     */
    String getCallTime(String phoneNumber);

    /**
     * Gets caller id.
     *
     * @param phoneNumber the phone number
     * @return the caller id
     */
    String getCallerId(String phoneNumber);

    /**
     * Gets three way call time.
     *
     * @return the three way call time
     */
    int getThreeWayCallTime();

    /**
     * Request audio focus.
     */
    void requestAudioFocus();

    /**
     * Req avrcp 13 get play status boolean.
     *
     * @return the boolean
     */
    boolean reqAvrcp13GetPlayStatus();

    /**
     * Sets a 2 dp local volume.
     *
     * @param volume the volume
     * @return the boolean
     */
    boolean setA2dpLocalVolume(int volume);

    /**
     * Sets a 2 dp local mute.
     *
     * @param mute the mute
     * @return the boolean
     */
    boolean setA2dpLocalMute(boolean mute);

    /**
     * Req avrcp get capabilities support event boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqAvrcpGetCapabilitiesSupportEvent(String address);

    /**
     * Req avrcp get player setting values list boolean.
     *
     * @param address the address
     * @param byAttr  the by attr
     * @return the boolean
     */
    boolean reqAvrcpGetPlayerSettingValuesList(String address, byte byAttr);

    /**
     * Is avrcp browsing channel established boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isAvrcpBrowsingChannelEstablished(String address);

    /**
     * Req avrcp set absolute volume boolean.
     *
     * @param address     the address
     * @param numberValue the number value
     * @return the boolean
     */
    boolean reqAvrcpSetAbsoluteVolume(String address, byte numberValue);

    /**
     * Req software update boolean.
     *
     * @return the boolean
     */
    boolean reqSoftwareUpdate();

    /**
     * Req hfp mic mute boolean.
     *
     * @return the boolean
     */
    boolean reqHfpMicMute();

    /**
     * Is hfp voice control on boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean isHfpVoiceControlOn(String address);

    /**
     * Gets hfp call counts.
     *
     * @return the hfp call counts
     */
    int getHfpCallCounts();

    /**
     * Gets software version.
     *
     * @return the software version
     */
    String getSoftwareVersion();

    /**
     * Gets hfp mic mute state.
     *
     * @return the hfp mic mute state
     */
    boolean getHfpMicMuteState();

    /**
     * Gets last dial number.
     *
     * @return the last dial number
     */
    String getLastDialNumber();

    /**
     * Req avrcp ct player audio.
     *
     * @param open the open
     */
    void reqAvrcpCtPlayerAudio(boolean open);

    /**
     * Req hfp call audio.
     *
     * @param open the open
     */
    void reqHfpCallAudio(boolean open);

    /**
     * Gets pin code.
     *
     * @return the pin code
     */
    String getPinCode();

    /**
     * Sets hfp mic gain.
     *
     * @param id the id
     */
    void setHfpMicGain(int id);

    /**
     * Gets avrcp title.
     *
     * @return the avrcp title
     */
    String getAvrcpTitle();

    /**
     * Gets avrcp album.
     *
     * @return the avrcp album
     */
    String getAvrcpAlbum();

    /**
     * Gets avrcp artist.
     *
     * @return the avrcp artist
     */
    String getAvrcpArtist();

    /**
     * Gets avrcp play mode.
     *
     * @return the avrcp play mode
     */
    int getAvrcpPlayMode();

    /**
     * Sets avrcp play mode.
     *
     * @param mode the mode
     * @return the boolean
     */
    boolean setAvrcpPlayMode(int mode);

    /**
     * Req bluetooth paired devices extend boolean.
     *
     * @return the boolean
     */
    boolean reqBluetoothPairedDevicesExtend();

    /**
     * Is bluetooth enable boolean.
     *
     * @return the boolean
     */
    boolean isBluetoothEnable();

    /**
     * Sets output frequency channel.
     *
     * @param channel   the channel
     * @param frequency the frequency
     * @return the boolean
     */
    boolean setOutputFrequencyChannel(int channel, int frequency);

    /**
     * Is twin connect enable boolean.
     *
     * @return the boolean
     */
    boolean isTwinConnectEnable();

    /**
     * Sets twin connect enable.
     *
     * @param enable the enable
     */
    void setTwinConnectEnable(boolean enable);

    /**
     * Req hfp mic selection boolean.
     *
     * @return the boolean
     */
    boolean reqHfpMicSelection();

    /**
     * Is phone book downloading boolean.
     *
     * @return the boolean
     */
    boolean isPhoneBookDownloading();

    /**
     * Companion to isPhoneBookDownloading and isCalllogDownloading for message download. Each
     * reports only its own kind of download. Check all three to know whether any sync is still
     * running.
     */
    boolean isMapDownloading();

    /**
     * Call log counterpart of isPhoneBookDownloading and isMapDownloading. It takes no address, so
     * it answers for the download as a whole, not for one device.
     */
    boolean isCalllogDownloading();

    /**
     * Gets hfp mic selection.
     *
     * @return the hfp mic selection
     */
    int getHfpMicSelection();

    /**
     * Req ble scanning boolean.
     *
     * @param start the start
     * @return the boolean
     */
    boolean reqBleScanning(boolean start);

    /**
     * Req enter bt test mode boolean.
     *
     * @return the boolean
     */
    boolean reqEnterBluetoothTestMode();

    /**
     * Sets output frequency channel extended.
     *
     * @param channel the channel
     * @return the boolean
     */
    boolean setOutputFrequencyChannelExtended(int channel);

    /**
     * Req cancel sync contacts boolean.
     *
     * @return the boolean
     */
    boolean reqCancelSyncContacts();

    /**
     * Req cancel sync maps boolean.
     *
     * @return the boolean
     */
    boolean reqCancelSyncMaps();

    /**
     * Req query contact.
     *
     * @param name the name
     */
    void reqQueryContact(String name);

    /**
     * Number-based counterpart of reqQueryContact(String name). Both return void, so any match is
     * not returned from the call itself. setNumberSearchListener and removeNumberSearchListener
     * are the listener pair declared for number search.
     */
    void reqQueryContactByNumber(String number);

    /**
     * Req delete all contact boolean.
     *
     * @return the boolean
     */
    boolean reqDeleteAllContact();

    /**
     * Req delete all maps boolean.
     *
     * @param mac the mac
     * @return the boolean
     */
    boolean reqDeleteAllMaps(String mac);

    /**
     * Req delete single contact boolean.
     *
     * @param id the id
     * @return the boolean
     */
    boolean reqDeleteSingleContact(long id);

    /**
     * Req delete single map message boolean.
     *
     * @param mac  the mac
     * @param id   the id
     * @param name the name
     * @return the boolean
     */
    boolean reqDeleteSingleMapMessage(String mac, int id, String name);

    /**
     * Loads the whole call log for one address. reqLoadReceivedCallLog, reqLoadOutGoingCallLog and
     * reqLoadMissingCallLog load one call type each for the same address form. The method returns
     * void, and setLoadCallLogListener and removeLoadCallLogListener are the listener pair
     * declared for call log loading. reqCancelLoadCallLog is the matching cancel.
     */
    void reqLoadAllCallLog(String address);

    /**
     * Unlike reqLoadAllCallLog, this takes no address, so it cannot be narrowed to one device from
     * here. reqDeleteAllMaps and reqDeleteSingleMapMessage do take a mac string.
     */
    void reqLoadAllMapMessages();

    /**
     * Req cancel load call log boolean.
     *
     * @return the boolean
     */
    boolean reqCancelLoadCallLog();

    /**
     * Sets load call log listener.
     *
     * @param l the l
     */
    void setLoadCallLogListener(IOperationListener<PeopleInfo> l);

    /**
     * Remove load call log listener.
     *
     * @param l the l
     */
    void removeLoadCallLogListener(IOperationListener<PeopleInfo> l);

    /**
     * Req load received call log.
     *
     * @param address the address
     */
    void reqLoadReceivedCallLog(String address);

    /**
     * Req load out going call log.
     *
     * @param address the address
     */
    void reqLoadOutGoingCallLog(String address);

    /**
     * Req load missing call log.
     *
     * @param address the address
     */
    void reqLoadMissingCallLog(String address);

    /**
     * Reset missed call count.
     */
    void resetMissedCallCount();

    /**
     * Req delete all call log boolean.
     *
     * @return the boolean
     */
    boolean reqDeleteAllCallLog();

    /**
     * Req delete single call log boolean.
     *
     * @param id the id
     * @return the boolean
     */
    boolean reqDeleteSingleCallLog(long id);

    /**
     * Req delete single connected device boolean.
     *
     * @param address the address
     * @return the boolean
     */
    boolean reqDeleteSingleConnectedDevice(String address);

    /**
     * Req add new favorite contacts boolean.
     *
     * @param peopleInfo the people info
     * @return the boolean
     */
    boolean reqAddNewFavoriteContacts(List<PeopleInfo> peopleInfo);

    /**
     * Req load all favorite contacts boolean.
     *
     * @return the boolean
     */
    boolean reqLoadAllFavoriteContacts();

    /**
     * Req delete favorite contacts boolean.
     *
     * @param peopleInfo the people info
     * @return the boolean
     */
    boolean reqDeleteFavoriteContacts(List<PeopleInfo> peopleInfo);

    /**
     * Sets load all fori contact listener.
     *
     * @param l the l
     */
    void setLoadAllForiContactListener(IOperationListener<PeopleInfo> l);

    /**
     * Remove load all fori contact listener.
     *
     * @param l the l
     */
    void removeLoadAllForiContactListener(IOperationListener<PeopleInfo> l);

    /**
     * Sets load contacts listener.
     *
     * @param l the l
     */
    void setLoadContactsListener(IOperationListener<PeopleInfo> l);

    /**
     * Remove load contacts listener.
     *
     * @param l the l
     */
    void removeLoadContactsListener(IOperationListener<PeopleInfo> l);

    /**
     * Sets number search listener.
     *
     * @param l the l
     */
    void setNumberSearchListener(IOperationListener<PeopleInfo> l);

    /**
     * Remove number search listener.
     *
     * @param l the l
     */
    void removeNumberSearchListener(IOperationListener<PeopleInfo> l);

    /**
     * Req set local bt discoverable.
     *
     * @param discoverable the discoverable
     */
    void reqSetLocalBtDiscoverable(boolean discoverable);

    /**
     * Is local bt discoverable boolean.
     *
     * @return the boolean
     */
    boolean isLocalBtDiscoverable();

    /**
     * Req set auto download pb.
     *
     * @param auto the auto
     */
    void reqSetAutoDownloadPb(boolean auto);

    /**
     * Is auto download pb boolean.
     *
     * @return the boolean
     */
    boolean isAutoDownloadPb();

    /**
     * Req set private answer call.
     *
     * @param privateCall the private call
     */
    void reqSetPrivateAnswerCall(boolean privateCall);

    /**
     * Is private answer call boolean.
     *
     * @return the boolean
     */
    boolean isPrivateAnswerCall();

    /**
     * Sets local ring path.
     *
     * @param path the path
     */
    void setLocalRingPath(String path);

    /**
     * Gets local ring path.
     *
     * @return the local ring path
     */
    String getLocalRingPath();

    /**
     * Sets view.
     *
     * @param view the view
     */
    void setView(ComponentCallbacks2 view);

    /**
     * Is a 2 dp playing boolean.
     *
     * @return the boolean
     */
    boolean isA2dpPlaying();

    /**
     * Is three party call enable boolean.
     *
     * @return the boolean
     */
    boolean isThreePartyCallEnable();

    /**
     * Sets three party call enable.
     *
     * @param enable the enable
     */
    void setThreePartyCallEnable(boolean enable);

    /**
     * Sets active device.
     *
     * @param addr the addr
     */
    void setActiveDevice(String addr);

    /**
     * Switch active device.
     */
    void switchActiveDevice();

    /**
     * Gets active device address.
     *
     * @return the active device address
     */
    String getActiveDeviceAddress();

    /**
     * Gets hfp connected devices address.
     *
     * @return the hfp connected devices address
     */
    List<String> getHfpConnectedDevicesAddress();

    /**
     * Gets hfp call counts 2.
     *
     * @return the hfp call counts 2
     */
    int getHfpCallCounts2();

    /**
     * Gets hfp invalid device address.
     *
     * @return the hfp invalid device address
     */
    String getHfpInvalidDeviceAddress();

    /**
     * Gets hfp invalid device calls.
     *
     * @return the hfp invalid device calls
     */
    List<HfpPhoneNumberInfo> getHfpInvalidDeviceCalls();

    /**
     * Sets bluetooth depend impl v 2 enable.
     *
     * @param enable the enable
     */
    void setBluetoothDependImplV2Enable(boolean enable);

    /**
     * Sets contact record type.
     *
     * @param type the type
     */
    void setContactRecordType(int type);

    /**
     * Sets dial contact record type.
     *
     * @param type the type
     */
    void setDialContactRecordType(int type);

    /**
     * Sets call log record type.
     *
     * @param type the type
     */
    void setCallLogRecordType(int type);

    /**
     * Sets call state changed listener.
     *
     * @param callStateChangedListener the call state changed listener
     */
    void setCallStateChangedListener(ICallStateListener callStateChangedListener);

    /**
     * Is connected last device boolean.
     *
     * @return the boolean
     */
    boolean isConnectedLastDevice();

    /**
     * Gets a 2 dp audio focus state.
     *
     * @return the a 2 dp audio focus state
     */
    int getA2dpAudioFocusState();

    /**
     * Gets a 2 dp before loss audio focus state.
     *
     * @return the a 2 dp before loss audio focus state
     */
    int getA2dpBeforeLossAudioFocusState();

    /**
     * Is a 2 dp pause before audio loss transient boolean.
     *
     * @return the boolean
     */
    boolean isA2dpPauseBeforeAudioLossTransient();

    /**
     * Gets current sync state.
     *
     * @return the current sync state
     */
    int getCurrentSyncState();

    /**
     * Sets reject incoming call message.
     *
     * @param message the message
     */
    void setRejectIncomingCallMessage(String message);

    /**
     * Returns a single String and takes no address. With several incoming calls, only the one
     * number the implementation chooses comes back through this method. getHfpInvalidDeviceCalls
     * returns a list instead.
     */
    String getMutiIncomingCallNumber();

    /**
     * Is easy conn focus boolean.
     *
     * @return the boolean
     */
    boolean isEasyConnFocus();


}
