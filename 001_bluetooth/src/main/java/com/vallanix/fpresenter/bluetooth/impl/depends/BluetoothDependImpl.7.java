package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import com.vallanix.common.bluetooth.bean.HfpErrorInfo;
import com.vallanix.common.bluetooth.bean.HfpStatusInfo;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothA2dpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothBleCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothHfpCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothMapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothPbapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothServiceCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothSppCallbackListener;
import com.vallanix.proxy.infrastructure.share.ShareDataManager;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.util.CallTimeUtil;
import java.util.List;

/**
 * Fans the Bluetooth service callbacks out to seven listener lists, one per profile group, from a
 * single handler thread. It also tracks the HFP connection and call-time registration that those
 * callbacks drive.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {
    /**
     * The lists are final because each one also serves as its own lock during dispatch.
     */
    private final List<IBluetoothA2dpCallbackListener> mA2DPCallBackListenrs;
    private final List<IBluetoothServiceCallbackListener> mServiceBackListenrs;
    private final List<IBluetoothHfpCallbackListener> mHfpCallBackListenrs;
    private final List<IBluetoothPbapCallbackListener> mPbapCallBackListenrs;
    private final List<IBluetoothSppCallbackListener> mSppCallBackListenrs;
    private final List<IBluetoothBleCallbackListener> mBleCallBackListenrs;
    private final List<IBluetoothMapCallbackListener> mMapCallBackListenrs;
    /**
     * Passed to BluetoothDependImplV2.getInstance whenever V2 forwarding is enabled.
     */
    private Context mContext;
    // Turns queued Bluetooth callback messages into calls on the registered listeners
    // and keeps the HFP/call state those callbacks depend on.
    private Handler mEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what must be an ordinal of BLUETOOTH_CALLBACK_MSG. Any other value makes the
            // array index throw before the switch is reached.
            BLUETOOTH_CALLBACK_MSG msgCode = BLUETOOTH_CALLBACK_MSG.values()[msg.what];
            switch (msgCode) {
                case onServiceReady: {
                    // Any arg1 other than 110 marks the service as not bound and skips the reset
                    // and registration. Listeners always get the raw arg1.
                    if (msg.arg1 == 110) {
                        mIsBondServiceSuccessed = true;
                        // Both WeChat call flags start cleared after each successful bind.
                        isCurrentWeChatCall = false;
                        isLastCallWeChatCall = false;
                        // The PBAP download state is read again on every successful bind, so
                        // mCurrentSyncState matches the service after a rebind instead of keeping
                        // an older value.
                        mCurrentSyncState = NforeBtBaseJar.getPbapDownLoadState();
                        isCarWeChatSignIn(true);
                        // Registers only when HFP is already connected at bind time. If it is not,
                        // the onHfpStateChanged branch at 140 or above does the registration later
                        // under the same flag.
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
                    // V2 learns the bound state before the service listeners are notified, so it
                    // has already updated when they run.
                    if (isDependImplV2Enable) {
                        BluetoothDependImplV2.getInstance(mContext).onServiceConnectedChanged(mIsBondServiceSuccessed);
                    }
                    // Each listener list is its own lock, so code that adds or removes listeners
                    // must synchronize on the same list. Callbacks run while the lock is held. The
                    // index loop re-reads size() on every pass, so a listener removed during
                    // dispatch shifts later entries down by one.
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
                            // A null msg.obj becomes the all-zero placeholder address, the same
                            // value mCurHfpConnDevAddr holds when nothing is connected.
                            mServiceBackListenrs.get(i).onConnectedChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.arg2);
                        }
                    }
                    break;
                }

                case onLocalAdapterNameChanged: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            mServiceBackListenrs.get(i).onLocalAdapterNameChanged(null, msg.obj.toString());
                        }
                    }
                    break;
                }

                case retBluetoothPairedDevices: {
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
                            // Bundle arrays are passed on as they are, so a missing key reaches
                            // listeners as null.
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
                        // The whole callback is skipped when the connected flags are absent.
                        // Listeners get nothing rather than a partial set of arrays.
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
                            // A null msg.obj gives an empty address here, not the all-zero
                            // placeholder used everywhere else. The byte value and the boolean
                            // flag are both taken from arg1.
                            if (msg.obj == null) {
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
                    if (isDependImplV2Enable) {
                        // Contacts are removed only after every service listener has handled the
                        // unpair. A null address passes the placeholder to V2.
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
                            // This message is delivered to listeners as onDeviceUuidsGot, not
                            // under its own name.
                            mServiceBackListenrs.get(i).onDeviceUuidsGot(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.getData().getString("onMainDevices_name"), msg.arg1);
                        }
                    }
                    break;
                }

                case onA2dpStateChanged: {
                    // This message reaches both lists, service listeners first.
                    // onA2dpStateChangedA2DP reaches the A2DP list alone.
                    synchronized (mServiceBackListenrs) {
                        for (int i = 0; i < mServiceBackListenrs.size(); i++) {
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
                    // Only arg2 == 110 and arg2 >= 140 change local state. Values from 111 to 139,
                    // or below 110, skip the bookkeeping but are still forwarded to V2 and both
                    // listener lists below.
                    if (msg.arg2 == 110) {
                        // Proceeds only when the connected-address list is null or empty. A state
                        // report while another HFP device is still connected leaves the call state
                        // and listeners untouched.
                        if ((getHfpConnectedDevicesAddress() == null) || ((getHfpConnectedDevicesAddress() != null) && (getHfpConnectedDevicesAddress().size() == 0))) {
                            // Drops pending what=1 and what=4 messages on mHandler so none of them
                            // run after this reset.
                            mHandler.removeMessages(1);
                            mHandler.removeMessages(4);
                            // The sync state and the pending phonebook-after-call-log request are
                            // cleared, so the next connection starts with no sync in progress.
                            mCurrentSyncState = 0;
                            isNeedDownPbAfterCalllogSync = false;
                            mLastDailNumber = "";
                            mCurActiveCallNum = "";
                            // This runs only on the first report after a connection. A repeated
                            // disconnect report finds the placeholder already set and keeps
                            // mLastHfpConnDevAddr unchanged.
                            if (!"00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
                                // A null msg.obj records the placeholder as the last connected
                                // device.
                                mLastHfpConnDevAddr = msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString();
                                mCurHfpConnDevAddr = "00:00:00:00:00:00";
                            }
                            mIncomingAutoAnsNum = null;
                            isNeedAudioTransferToPhone = false;
                            // Also clears V2's pending "sync phonebook when call history finishes"
                            // request, so it cannot start for a device that has gone.
                            if (isDependImplV2Enable) {
                                BluetoothDependImplV2.getInstance(mContext).setNeedSyncPbWhenCHSyncFinish(false);
                            }
                            // Clearing the flag lets the next HFP connection, or service bind with
                            // HFP up, register the call-time and share-data listeners again.
                            isSetCallTimeListener = false;
                            // Passing null detaches mCallTimeChangeListener, so call-time updates
                            // stop once no HFP device is connected.
                            CallTimeUtil.setCallTimeChangeListener(null);
                            try {
                                mShareDataManager.unregisterShareDataListener(107, mIShareDataListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Trace.i("BluetoothDependImpl_03.34.220826", "----Hfp Disconnect unregister ShareDataListener And CallTimeChangeListener----");
                        }
                    } else if (msg.arg2 >= 140) {
                        // isCarWeChatSignIn(true) runs only on the step from the placeholder
                        // address to a real one. Later reports at 140 or above for the same
                        // connection do not repeat it.
                        if ("00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
                            isCarWeChatSignIn(true);
                        }
                        mCurHfpConnDevAddr = msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString();
                        // isSetCallTimeListener is shared with the onServiceReady path, so the two
                        // listeners are registered once, by whichever path runs first. The
                        // disconnect branch clears it, which allows registering again.
                        if (!isSetCallTimeListener) {
                            // The flag is set before registration is attempted. It stays true even
                            // if registerShareDataListener throws, so no new attempt happens until
                            // the disconnect branch clears it.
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
                    // V2 is notified after mCurHfpConnDevAddr and the flags have been updated, and
                    // before both listener lists. V2 and the listeners all see the post-change
                    // state.
                    if (isDependImplV2Enable) {
                        BluetoothDependImplV2.getInstance(mContext).onHfpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                msg.arg2);
                    }
                    // Service listeners get onHfpStateChangedService first, then HFP listeners get
                    // onHfpStateChanged. onHfpStateChangedHFP reaches only the HFP list.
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
                            // arg2 is sent on as decimal text, so leading zeros are lost: a value
                            // of 012345 arrives as "12345". The reversed ternary gives the same
                            // placeholder fallback as the other cases.
                            mServiceBackListenrs.get(i).onSecureSimplePairingRequest(msg.obj != null ? msg.obj.toString() : "00:00:00:00:00:00",
                                    msg.arg1, String.valueOf(msg.arg2));
                        }
                    }
                    break;
                }

                case onHfpStateChangedHFP: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpCallStateChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            mHfpCallBackListenrs.get(i).onHfpCallStateChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(),
                                    msg.arg1, msg.arg2);
                        }
                    }
                    break;
                }

                case onHfpCallStateChanged2: {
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
                        // Runs only with V2 enabled and a user mute request pending, when arg1 is
                        // 140 or above and arg2 is below 140. The check comes after the HFP
                        // listeners have already been told about the SCO change.
                        if (((msg.arg1 >= 140) && (msg.arg2 < 140)) && isUserReqMicMute) {
                            reqHfpMicSelection();
                        }
                    }
                    break;
                }

                case onHfpErrorResponse: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // msg.obj must be an HfpErrorInfo or null, since a null cast is
                            // allowed. Any other type throws ClassCastException. The address comes
                            // from the bundle, not from obj.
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
                            // The list is cast without a type parameter, so its element type is
                            // not checked here. A wrong element type shows up only where a
                            // listener reads it.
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
                            mHfpCallBackListenrs.get(i).onHfpIncomingCallNumber(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("IncomingCallNumber"));
                        }
                    }
                    break;
                }

                case onHfpOutgoingCallNumber: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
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
                            mHfpCallBackListenrs.get(i).onHfpActiveNumberChanged(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getString("NumberChanged_activeNumber"), msg.getData().getString("NumberChanged_holdNumber"));
                        }
                    }
                    break;
                }

                case onHfpCallingTimeChanged: {
                    synchronized (mHfpCallBackListenrs) {
                        for (int i = 0; i < mHfpCallBackListenrs.size(); i++) {
                            // String.valueOf turns a null obj into the text "null", not the
                            // placeholder address.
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
                            // Bundle getLong and getByte return 0 for a missing key, so an absent
                            // field looks like a zero length, position or status.
                            mA2DPCallBackListenrs.get(i).retAvrcpPlayStatus(msg.obj == null ? "00:00:00:00:00:00" : msg.obj.toString(), msg.getData().getLong("PlayStatus_songLen"), msg.getData().getLong("PlayStatus_songPos"), msg.getData().getByte("PlayStatus_statusId"));
                        }
                    }
                    break;
                }

                case onAvrcpEventPlaybackStatusChanged: {
                    synchronized (mA2DPCallBackListenrs) {
                        for (int i = 0; i < mA2DPCallBackListenrs.size(); i++) {
                            // This case ignores msg.obj. It asks NforeBtBaseJar for the A2DP
                            // address once per listener and keeps the placeholder when that call
                            // throws RemoteException.
                            String addr = "00:00:00:00:00:00";
                            try {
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
                            // Missing arrays are replaced with empty ones, so listeners never get
                            // null here. retAvrcpElementAttributesPlaying passes its arrays
                            // through as they are and may pass null.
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
                            // Logs each listener before its call, so the log order matches
                            // delivery order.
                            Trace.d("BluetoothDependImpl_03.34.220826", "class : " + mA2DPCallBackListenrs.get(i));
                            mA2DPCallBackListenrs.get(i).retAvrcpUpdateSongStatus(
                                    msg.getData().getString("artist"),
                                    msg.getData().getString("album"),
                                    msg.getData().getString("title"));
                        }
                    }
                    break;
                }
                case onPbapStateChanged: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
                            // The address comes from getHFPAddress() rather than the message, the
                            // second argument is always null and the third is always 100. msg.obj
                            // is expected to hold an integer as decimal text.
                            mPbapCallBackListenrs.get(i).onPbapStateChanged(getHFPAddress(), null, 100, msg.arg2, msg.arg1, Integer.parseInt(msg.obj.toString()));

                        }
                    }
                    break;
                }

                case onPbapDownloadNotify: {
                    synchronized (mPbapCallBackListenrs) {
                        for (int i = 0; i < mPbapCallBackListenrs.size(); i++) {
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
                            // MAP cases take the address and every other field from the bundle,
                            // ignoring msg.obj. Missing strings arrive as null and missing ints as
                            // 0.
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

                // Constants with no case here are dropped without any callback.
                default:
                    break;
            }
        }
    };
    /**
     * Written only by the handler. It becomes true only when onServiceReady arrives with arg1 ==
     * 110.
     */
    private boolean mIsBondServiceSuccessed;
    /**
     * Volatile, so a change from another thread applies to the next message the handler reads it
     * in.
     */
    private volatile boolean isDependImplV2Enable;
    private String mLastDailNumber;
    private boolean isNeedDownPbAfterCalllogSync = false;
    private volatile boolean isCurrentWeChatCall = false;
    private volatile boolean isLastCallWeChatCall = false;
    private volatile boolean isUserReqMicMute = false;
    /**
     * Set from the service on each successful bind and reset to 0 when the last HFP device
     * disconnects.
     */
    private int mCurrentSyncState = 0;
    private volatile boolean isNeedAudioTransferToPhone = false;
    private volatile String mIncomingAutoAnsNum = null;
    private volatile String mCurActiveCallNum = "";
    private ShareDataManager mShareDataManager;
    /**
     * Holds the address from the disconnect report that ended the last HFP connection, or the
     * placeholder if none has ended yet.
     */
    private String mLastHfpConnDevAddr = "00:00:00:00:00:00";
    /**
     * "00:00:00:00:00:00" means no HFP device. The connect branch uses the step away from it to
     * trigger the WeChat sign-in.
     */
    private String mCurHfpConnDevAddr = "00:00:00:00:00:00";
    /**
     * Guards against registering the call-time and share-data listeners twice. It is only ever set
     * or cleared on the handler thread.
     */
    private boolean isSetCallTimeListener = false;
}
