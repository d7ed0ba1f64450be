package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.os.RemoteException;
import android.text.TextUtils;

import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapts IBluetoothDependManager onto the static NforeBtBaseJar calls. Each method logs, catches
 * the RemoteException and returns a fixed default instead of throwing, so callers cannot tell a
 * failed service call from a genuine default answer.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {

    /**
     * Recorded before the dial request, so it holds the number even when the dial fails or throws.
     */
    private String mLastDailNumber;
    /**
     * Volatile because every call-control request resets it and it may be read from another
     * thread. Each dial, redial, answer, reject, terminate and multi-call request clears it before
     * contacting the service.
     */
    private volatile boolean isNeedAudioTransferToPhone = false;

    @Override
    public String getBluetoothLocalAdapterName() {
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
            // A null from the service becomes an empty string, so this method does not return null
            // on the success path.
            name = NforeBtBaseJar.getBtRemoteDeviceName(address) == null
                    ? "" :NforeBtBaseJar.getBtRemoteDeviceName(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getBluetoothRemoteDeviceName()----", e);
            // When the name lookup throws, the caller gets the HFP connected device address (main
            // device first) in place of a name, so this method can return an address string.
            return getHfpConnectedDeviceAddress();
        }
        return name;
    }

    @Override
    public String getBluetoothLocalAdapterAddress() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getBluetoothLocalAdapterAddress()----");
        // Placeholder returned when the service call throws.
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

        boolean isBtEnable = false;
        try {
            isBtEnable = NforeBtBaseJar.isBtEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
            isBtEnable = false;
        }

        // A RemoteException is treated as disabled, so 300 is returned on failure as well.
        return isBtEnable ? 302 : 300;
    }

    @Override
    public int reqBluetoothPairedDevicesCount() {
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
            // Enabling writes condition 7 and disabling writes 0, with 0 as the second argument in
            // both cases. isBluetoothAutoReconnectEnable checks for this same 7.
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
        // Writes 1 or 0 into the same auto-connect condition used by setBluetoothAutoReconnect, so
        // the two setters overwrite each other.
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
            // Only the exact value 7 counts as enabled. After
            // setBluetoothAutoReconnectForceOor(true) writes 1, this still reports false.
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
        // Stays -1 only when the service call throws. Otherwise the service's own result is
        // returned unchanged.
        int resultConnectHfp = -1;
        try {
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
        // -1 means the service call threw. Other values come from the service.
        int resultDisConnectHfp = -1;
        try {
            resultDisConnectHfp = NforeBtBaseJar.reqBtDisconnectAll(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqBluetoothDisconnectAll()----", e);
        }
        return resultDisConnectHfp;
    }

    @Override
    public int reqBluetoothRemoteUuids(String address) {
        return -1;
    }

    @Override
    public boolean reqHfpConnect(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpConnect()----");
        boolean hfpConnect = false;
        try {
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
        String address = "00:00:00:00:00:00";
        try {
            // The main device takes precedence over the HFP connected address. Each service getter
            // is called twice, once to test and once to read. Any exception, not only
            // RemoteException, leaves the placeholder address.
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
        boolean isConnect = false;
        try {
            isConnect = NforeBtBaseJar.isHfpConnected(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpCurrentState()----", e);
        }
        // 140 when connected, 110 otherwise, including when the service call throws.
        return isConnect ? 140 : 110;
    }

    @Override
    public int getConnectedHfpDeviceCount() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getConnectedHfpDeviceCount()----");
        int count = 0;
        try {
            // Any exception gives 0, and a null address list also counts as 0.
            count =
                    NforeBtBaseJar.getHfpConnectedAddressList() == null ? 0 : NforeBtBaseJar.getHfpConnectedAddressList().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int getHfpCallState() {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCallState()----");
        //当前通话状态
        List<NfHfpClientCall> callList = getCallList();
        if (callList != null) {
            int state = 155;
            // With more than one call the result is 214, or 190 as soon as any call is in state 5.
            // With one call its raw state goes through getStateString. With no calls, 155 goes
            // through getStateString.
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
            return getStateString(state);
        }
        return 155;
    }


    @Override
    public int getHfpCallState(String num) {
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCallState() num="+num);
        //当前通话状态
        List<NfHfpClientCall> callList = getCallList();
        if (callList != null) {
            // Defaults to 7 when num is empty or no call matches. The first call whose number
            // equals num wins, and its raw state is returned without getStateString mapping.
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
            return getStateString(state);
        }
        return 155;
    }

    /**
     * Never returns null: a null or failed service result yields an empty list.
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
     * Same null and failure handling as getCallList, for the second call list.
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
        Trace.i("BluetoothDependImpl_03.34.220826","----getHfpCurrentScoState()----");
        // Collapses the service state to 140 or 110. 100 is returned only when the service call
        // throws.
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
            // Called with 1500 before the flag is cleared and before the answer request, so it
            // takes effect even if the request then throws.
            lockCanSetAudioToPhone(1500);
            isNeedAudioTransferToPhone = false;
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
        // Does nothing and returns false when getHfpCallCounts() reports no calls. The opCode
        // travels as the second argument of reqHfpAnswerCall, where a plain answer passes 0.
        if (getHfpCallCounts() > 0){
            try {
                // Same 1500 value and ordering as in reqHfpAnswerCall.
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
        // Pending handler messages with what 4 are dropped before the direction is decided, so a
        // queued one cannot run after this request.
        mHandler.removeMessages(4);
        // Starts at 140 so that a failed state read takes the transfer-to-phone branch.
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
                return true;
            }
        } else {
            try {
                return NforeBtBaseJar.reqHfpAudioTransferToCarkit(address);
            } catch (RemoteException e) {
                e.printStackTrace();
                Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpAudioTransfer(3)----",e);
                return true;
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
            // Unlike getBluetoothRemoteDeviceName, the service result is passed through as is,
            // with no null mapping and no address fallback.
            name = NforeBtBaseJar.getBtRemoteDeviceName(address);
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----getHfpRemoteDeviceName()----", e);
        }
        return name;
    }

    @Override
    public String getHfpRemoteDevicePhoneNumber(String address) {
        return "";
    }

    @Override
    public String getHfpRemoteDeviceNetworkOperator(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceNetworkOperator()----");
        String networkOperator = "";
        try {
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
            NforeBtBaseJar.getHfpRemoteSubscriberNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            Trace.e("BluetoothDependImpl_03.34.220826","----reqHfpRemoteDeviceSubscriberNumber()----", e);
        }
        return "";
    }

    @Override
    public boolean isHfpRemoteDeviceTelecomServiceOn(String address) {
        return false;
    }

    @Override
    public boolean isHfpRemoteDeviceOnRoaming(String address) {
        Trace.i("BluetoothDependImpl_03.34.220826","----isHfpRemoteDeviceOnRoaming()----");
        boolean isOnRoaming = false;
        try {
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

}
