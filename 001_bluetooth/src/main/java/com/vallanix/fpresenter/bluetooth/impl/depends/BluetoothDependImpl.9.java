package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.aidl.NfPbapContact;
import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;
import com.nforetek.bt.util.CallTimeUtil;
import java.util.List;

/**
 * Turns the NForeBt base jar's HFP and PBAP callbacks into messages on mEventHandler and mHandler.
 * It also forwards most of them to BluetoothDependImplV2, but only while isDependImplV2Enable is
 * set.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {
    private Context mContext;
    private volatile boolean isDependImplV2Enable;
    private boolean isNeedDownPbAfterCalllogSync = false;

    /**
     * Recomputed for every entry on every call-list update. isLastCallWeChatCall differs only in
     * that a state 7 entry does not clear it, so it stays set after that call's state 7 update.
     */
    private volatile boolean isCurrentWeChatCall = false;
    private volatile boolean isLastCallWeChatCall = false;

    private int mCurrentSyncState = 0;
    private volatile int mSyncType = 2;
    private volatile int mDelayAnswerTime = 6000;
    private volatile String mIncomingAutoAnsNum = null;
    private volatile String mCurActiveCallNum = "";
    private String DEFAULT_TIME = "00:00:00";
    private String mCallingTime = DEFAULT_TIME;

    /**
     * These two go out as arg1 (previous) and arg2 (current) of onHfpCallStateChanged. The
     * previous value is overwritten right after each send, so receivers always see one transition.
     */
    private int mCurHfpCallState = 155;
    private int mPreHfpCallState = 110;


    private volatile boolean isNeedAudioTransferToPhone = false;

    private boolean mIsCanSetAudioToPhone = true;
    private String InvalidDeviceAddress;
    /**
     * HFP通话数据改变反馈
     */
    private BluetoothPhoneChangeListener mHfpCallbackListener = new BluetoothPhoneChangeListener() {

        @Override
        public void onHfpCallChanged(String address, List<NfHfpClientCall> currentCalls) {
            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Start----");

            // A null list returns before any field changes, so the WeChat flags, timers and stored
            // numbers all keep their previous values.
            if (null == currentCalls) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Error----");
                return;
            }

            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend isDependImplV2Enable=" + isDependImplV2Enable);

            // Each entry overwrites isCurrentWeChatCall, so only the last entry in the list
            // decides the check below. If a getter throws, that entry's assignment is skipped and
            // the previous entry's result stays.
            for (NfHfpClientCall call : currentCalls) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Check WeChat, state : " + call.getState() + " ; number=" + call.getNumber()+" ;id="+call.getId()+ " ; getHfpInvalidDeviceAddress="+getHfpInvalidDeviceAddress());

                try {

                    int call_state = call.getState();
                    String number = filterStr(call.getNumber());

                    // Both numbers go through filterStr, so the literal comparisons below match
                    // the filtered form, not the raw one.
                    String localNumber = filterStr(NforeBtBaseJar.getHfpRemoteSubscriberNumber());

                    Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Check WeChat, state=" + call_state + " ; number=" + number + " ; localNumber=" + localNumber);

                    // States 0, 2 and 4 count as WeChat when the number is empty or equals either
                    // fixed number. State 0 also counts when isWeChatCall matches it against the
                    // local subscriber number.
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
                        // A state 7 entry leaves isLastCallWeChatCall as it was, so the flag
                        // outlives the end of that call.
                        if (7 != call.getState()) {
                            Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Not WeChar Call Reset isLastCallWeChatCall = false----");
                            isLastCallWeChatCall = false;
                        }
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }

            }

            boolean isCarWeChatHasSignIn = isCarWeChatSignIn(false);
            Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend isCurrentWeChatCall=" + isCurrentWeChatCall + " ; isCarWeChatHasSignIn=" + isCarWeChatHasSignIn);
            // Both must hold. The SCO state check then moves audio to the phone only at 140 or
            // above. Either way the method returns here, so V2, CallTimeUtil and every call event
            // are skipped for this update.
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

            // V2 sees the list before CallTimeUtil is updated and before any event below is
            // posted.
            if (isDependImplV2Enable) {
                BluetoothDependImplV2.getInstance(mContext).onHfpCallChanged(address, currentCalls);
            }

            // A failure here is swallowed so that the call events below are still posted.
            try {
                CallTimeUtil.updateActiveCallsHashMap(currentCalls);
            } catch (Exception err) {
                err.printStackTrace();
            }

            Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend address = "+address+" ; callList size=" + currentCalls.size());

            for (NfHfpClientCall call : currentCalls) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend, state : " + call.getState() + " ; number=" + call.getNumber()+" ;id="+call.getId()+ " ; getHfpInvalidDeviceAddress="+getHfpInvalidDeviceAddress());
                // An update from the address reported by getHfpInvalidDeviceAddress posts only
                // onHfpCallStateChanged2. The whole callback returns on the first entry, so no
                // other event goes out for that device.
                if (!TextUtils.isEmpty(getHfpInvalidDeviceAddress())&&getHfpInvalidDeviceAddress().equals(address)) {
                    InvalidDeviceAddress=address;
                    Trace.w("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 1 Second Device Call Info----InvalidDeviceAddress=" + InvalidDeviceAddress);
                    // Each event removes any pending message with the same what before sending.
                    // This keeps at most one of each in the queue, always the newest.
                    mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal());
                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal(),address);
                    mEventHandler.sendMessage(msg);
                    return;
                } else if (InvalidDeviceAddress.equals(address) && call.getState() == 7 ) {
                    InvalidDeviceAddress = "00:00:00:00:00:00";
                    Trace.w("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend 2 Second Device Call Info----InvalidDeviceAddress=" + InvalidDeviceAddress);
                    mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal());
                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged2.ordinal(),address);
                    mEventHandler.sendMessage(msg);
                }
                Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend HfpCallCounts=" + getHfpCallCounts());
                // All calls gone: reset the calling time, the auto-answer number, the active
                // number and the transfer flag, and cancel messages 2, 3 and 4. Message 2 is then
                // scheduled 2000 ms out. Any later update with calls left removes it, so it fires
                // only if no call appears within 2 s.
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

                // One call ended while others remain. A state event is posted only when exactly
                // one call is left.
                if (7 == call.getState() && getHfpCallCounts() > 0) {

                    Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend Muti Call Handler Some Call Handup----");

                    if (getHfpCallCounts() == 1) {
                        mCurHfpCallState = getHfpCallState();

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
                                isNeedAudioTransferToPhone = true;
                                mIncomingAutoAnsNum = call.getNumber();
                                mHandler.removeMessages(3);
                                mHandler.sendEmptyMessageDelayed(3, mDelayAnswerTime);
                            }
                        }

                    }
                } else {

                    // Reached for every entry that is not state 7, and for a state 7 entry when no
                    // calls are left.
                    mCurHfpCallState = getHfpCallState();

                    Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged.ordinal(), mPreHfpCallState, mCurHfpCallState,address);

                    mEventHandler.sendMessage(msg);

                    mPreHfpCallState = mCurHfpCallState;

                    Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend mCurHfpCallState=" + mCurHfpCallState + " ; mPreHfpCallState=" + mPreHfpCallState + " ; CallCounts=" + getHfpCallCounts() + " ; isHfpAutoAnswer=" + isHfpAutoAnswer());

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

                            mIncomingAutoAnsNum = null;
                            mHandler.removeMessages(3);
                        }
                        // 单通话不自动接听，发到车机的通话不转接到手机
                        if (getHfpCallCounts() == 1 && (mCurHfpCallState == 160 || mCurHfpCallState == 165)) {
                            transferAudioToCarkit();
                        }
                    }
                }

                // Any call left cancels the message 2 scheduled when the calls ended.
                if (getHfpCallCounts() > 0) {
                    mHandler.removeMessages(2);

                    String num = call.getNumber();
                    int state = call.getState();
                    Message msg;
                    // With a single call, the event carries that call's number under the key
                    // matching its state.
                    if (getHfpCallCounts() == 1) {
                        Trace.i("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend One Call state=" + state);

                        // 获取另一通话id
                        if (state == 7) {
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
                            // For hold states, the active number is the first entry of
                            // getCallList() and the hold number is always empty.
                            case 1:   //Hold
                            case 5:
                            case 6:
                                Trace.e("BluetoothDependImpl_03.34.220826", "----onHfpCallChanged BluetoothDepend There is one call hold ----");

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

                        // With several calls, only state 5 is reported as incoming. State 4 falls
                        // through to the last branch.
                        if (state == 5) { // 代表有来电
                            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal());
                            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpIncomingCallNumber.ordinal(),address);

                            Bundle ibd = new Bundle();
                            ibd.putString("IncomingCallNumber", num);
                            msg.setData(ibd);

                            mEventHandler.sendMessage(msg);
                        } else if (state == 2 || state == 3) {  //表示有通话号码

                            // Dialing or alerting with other calls: this entry's number is sent as
                            // active, and the first listed call is sent as hold.
                            mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal());
                            msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpActiveNumberChanged.ordinal(),address);

                            Bundle bd = new Bundle();
                            String aNum = "";
                            String hNum = "";

                            aNum = num;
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
                            // At 214 the pending audio transfer runs once. The flag is cleared
                            // first, so repeated updates do not transfer again.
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
                                // State 1 entries fill the hold number and every other state fills
                                // the active number. Later entries overwrite earlier ones, so the
                                // last of each wins, and a null list sends two empty strings.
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
            // Kept so the last reported time survives between callbacks. It is reset to
            // DEFAULT_TIME when the last call ends.
            mCallingTime = time;
            Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallingTimeChanged.ordinal(), mCallingTime);
            mEventHandler.sendMessage(msg);
        }

        // Only address and preState reach the two-argument overload, and only while V2 is enabled.
        // The other values are logged.
        public void onPbapStateChanged(String address, int preState, int newState, int silent_pull_state, int calllog_silent_pull_state) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged() " + address + " state: " + preState + "->" + newState
                    + " reason: " + silent_pull_state + " counts: " + calllog_silent_pull_state + " ; isDependImplV2Enable=" + isDependImplV2Enable);
            if (isDependImplV2Enable) {
                onPbapStateChanged(address, preState);
            }
        }

        public void onPbapDownloadNotify(String address, int phone_type, int total_counts, int complete_percent) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapDownloadNotify() " + address + " storage: " + phone_type
                    + " downloaded: " + complete_percent + "/" + total_counts);
        }


        // Maps a PBAP state to a (state, reason) pair and posts it as arg2 and arg1, with
        // mSyncType as the object. The log text below treats 8 as call-log sync and 2 as
        // phone-book sync.
        public void onPbapStateChanged(String address, int newState) {
            Trace.i("BluetoothDependImpl_03.34.220826", "onPbapStateChanged on BluetoothDepend, newState : " + newState);
            int state = 100;
            int reason = 5;
            mCurrentSyncState = newState;
            switch (newState) {
                case 0:
                    state = 100;
                    reason = 5;
                    // Message 1 is cancelled when a sync resets or starts. It is rescheduled 1000
                    // ms after a call-log sync completes or is interrupted.
                    mHandler.removeMessages(1);
                    isNeedDownPbAfterCalllogSync = false;
                    break;
                case 1:
                    state = 115;
                    if (mHandler.hasMessages(1)) {
                        mHandler.removeMessages(1);
                    }
                    isNeedDownPbAfterCalllogSync = false;
                    mSyncType = 2;
                    break;
                case 2:
                    state = 115;
                    // The call-log list is cleared before a new call-log download. Unlike state 1,
                    // this does not touch isNeedDownPbAfterCalllogSync.
                    BluetoothDependImplV2.getInstance(mContext).clearCallLogList();
                    if (mHandler.hasMessages(1)) {
                        mHandler.removeMessages(1);
                    }
                    mSyncType = 8;
                    break;
                case 3:
                    state = 110;
                    reason = 1;
                    isNeedDownPbAfterCalllogSync = false;
                    mSyncType = 2;
                    BluetoothDependImplV2.getInstance(mContext).saveSavePhonebook(address, reason);
                    break;
                case 4:
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    state = 110;
                    // Reason is 8 if V2 reports the call log as cancelled, otherwise 1.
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
                    // Interruption is handled according to the sync type last set, so the
                    // interrupted sync decides whether call history or the phone book is saved.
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
            // Phone-book completion or interruption (110 with type 2) is not posted here. The log
            // marks it as waiting for the save started by saveSavePhonebook.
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
            // Contacts and call-log entries are dropped unless V2 is enabled.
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

            if (isDependImplV2Enable) {
                BluetoothDependImplV2.getInstance(mContext).retPbapDownloadedCallLog(addr, first, second, last, number, type, timestamp);
            }
        }
    };

}
