package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.os.RemoteException;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import java.util.List;

/**
 * Adapter from IBluetoothDependManager onto the static NforeBtBaseJar calls. Each forwarded method
 * catches RemoteException and returns a fixed default instead (false, 110, an all-zero address or
 * the empty string), so callers never see the exception. Operations marked not supported return a
 * constant without reaching the service.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {

    /**
     * Volatile so that a delay written by setAutoAnswerDelayTime on one thread is seen when
     * setHfpAutoAnswer runs on another. The value is only held here and is forwarded solely from
     * setHfpAutoAnswer.
     */
    private volatile int mDelayAnswerTime = 6000;

    /**
     * Download SMS through HFP AT command, not supported
     *
     * @param address address
     * @return False, not supported
     */
    @Override
    public boolean reqHfpAtDownloadSMS(String address) {
        // Returns false without reaching the service; the other not supported methods below follow
        // the same pattern.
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
            // The boolean comes straight from the service; false also stands for a
            // RemoteException.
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
            // As with connect, false means either a refusal by the service or a RemoteException.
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
            return NforeBtBaseJar.getA2dpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getA2dpConnectedDeviceAddress()----", e);
        }
        // A failed remote call yields this all-zero address string, never null. Whatever the
        // service returns on success, null included, is passed through unchanged.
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
        // Stays 110 when the service throws, so a failed query reads the same as a real
        // disconnect.
        int currentState = 110;
        try {
            // The logged value comes from its own remote call, so each query makes two round
            // trips. The logged value may also differ from the one tested on the next line.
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
        // Fixed 0 without querying the service. It is not one of the 110/140 values used by the
        // A2DP and AVRCP state getters.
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
        // As in getA2dpCurrentState, a RemoteException leaves the result at 110, the disconnected
        // value.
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
            // Only the method name is logged, never the PIN value.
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
            return NforeBtBaseJar.getAvrcpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----getAvrcpConnectedDeviceAddress()----", e);
        }
        // Same fallback as getA2dpConnectedDeviceAddress when the remote call throws.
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
            // No AVRCP connection check is made first; false covers both not supported and a
            // failed call.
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
            // The address parameter is not forwarded. The play, pause, stop, volume, seek and play
            // status requests in this class all call the service without a device argument.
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
            // The boolean from reqAvrcpPlay is not used; true is returned whenever the call does
            // not throw. Any Exception is caught here, not only RemoteException.
            NforeBtBaseJar.reqAvrcpPlay();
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
            // Success means only that playNext did not throw; any Exception yields false.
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
            // Success means only that playPrev did not throw; any Exception yields false.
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
            // No AVRCP version check is made before this 1.3 request.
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
            // Cancelling is forwarded as a download interrupt for the given address.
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
            if (!auto) {
                mHandler.removeMessages(3);
            }
            // The delay is read at the moment auto answer is switched. A value given to
            // setAutoAnswerDelayTime therefore reaches the service only on the next call here.
            // Until then the field's initial 6000 is what gets passed.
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
        // Only the field changes; no range check is made, so zero or negative values are stored as
        // given. The service keeps its previous delay until setHfpAutoAnswer is called again.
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
            // Uses the same second argument, 1, as getBtAutoDownState in isPhonebookAutoSync;
            // change both together.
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
            // The argument 1 matches setPhonebookAutoSyncEnable. A result of false covers both a
            // disabled setting and a failed remote call.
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
            // A result of false covers both auto answer being off and a RemoteException.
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
        // Fixed -1 without querying the service, while isSppConnected does forward its check.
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
        // A null list gives the same empty string as an empty list, so a caller cannot tell a
        // failed lookup from having no calls.
        if (callList == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----getCurrentCallNumber() Call List Null----");
            return "";
        }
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
            // Any exception while reading the list, including one from getNumber, is swallowed
            // here and is not sent to Trace. The number assigned so far, usually the empty string,
            // is then returned.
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
        // With two calls, this method and getCurrentCallNumber read different entries: index 0
        // here, index 1 there. With a single call, both return the number at index 0.
        Trace.i("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber()----");
        List<NfHfpClientCall> callList = getCallList();
        if (callList == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber() Call List Null----");
            return "";
        }
        String number = "";
        if (callList.size() > 0) {
            // The third way call is taken from index 0
            for (NfHfpClientCall callinfo : callList) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----getThirdWayCallNumber id = " + callinfo.getId() + " ;number=" + callinfo.getNumber() + " ; time=" + callinfo.getCreationElapsedMilli());
            }
            // Unlike getCurrentCallNumber there is no try block here, so an exception thrown by
            // getNumber reaches the caller.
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
        // Fixed false with no service call, while the attribute list request above is forwarded.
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
        // Always false; the service is never asked.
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
            // The only SPP query here that reaches the service. A RemoteException gives false, the
            // same as not connected.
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
            // Nothing is returned, so a failed send shows up only in the log.
            NforeBtBaseJar.reqSppSendData(address, sppData);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826", "----reqSppSendData()----", e);
        }
    }
}
