package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vallanix.common.bluetooth.bean.HfpPhoneNumberInfo;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.ICallStateListener;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.base.jar.NforeBtBaseJar;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDependImpl implements IBluetoothDependManager{

	private Context mContext;
	
	private boolean isNeedDownPbAfterCalllogSync = false;
	private volatile boolean isLastCallWeChatCall = false;
	private volatile boolean isDependImplV2Enable;
	private int mCurrentSyncState = 0;
	
	private ComponentCallbacks2 mComponent;
	private int mContactRecType = 2;
	private int mDialContactRecType = 1;
	private int mCallLogRecType = 1;
	private String mLastHfpConnDevAddr = "00:00:00:00:00:00";
	private String mCurHfpConnDevAddr = "00:00:00:00:00:00";
	private List<IOperationListener<PeopleInfo>> mFavoritesOperationListeners;
	private boolean mIsCanSetAudioToPhone = true;
	
	
	/**
	 * 获取自动下载电话本的状态
	 */
	@Override
	public boolean isAutoDownloadPb() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isAutoDownloadPb()----");
		boolean flag = false;
		
		try {
			// A remote failure reads as auto-download being off.
			flag = NforeBtBaseJar.getBtAutoDownState(1);
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isAutoDownloadPb()----", e);
		}
		
		return flag;
	}

	/**
	 * 设置私密接听电话状态
	 * @param isPrivateAnswer 是否私密接听
	 */
	@Override
	public void reqSetPrivateAnswerCall(boolean isPrivateAnswer) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----reqSetPrivateAnswerCall()----");
		try {
			NforeBtBaseJar.setBtAnswerTypeEnable(isPrivateAnswer);
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----reqSetPrivateAnswerCall()----", e);
		}
	}

	/**
	 * 获取当前的接听模式
	 */
	@Override
	public boolean isPrivateAnswerCall() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isPrivateAnswerCall()----");
		boolean flag = false;
		
		try {
			// A remote failure reads as false.
			flag = NforeBtBaseJar.getBtAnswerType();
		} catch (RemoteException e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isPrivateAnswerCall()----", e);
		}
		
		return flag;
	}

	@Override
	public void setLocalRingPath(String path) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setLocalRingPath()----");
		
		try {
			NforeBtBaseJar.saveBellPath(path);
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----setLocalRingPath()----", e);
		}
	}

	@Override
	public String getLocalRingPath() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getLocalRingPath()----");
		String path = null;
		
		try {
			// Null is returned when the path cannot be read.
			path = NforeBtBaseJar.getBellPath();
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----getLocalRingPath()----", e);
		}
		
		return path;
	}
	
	@Override
	public void setView(ComponentCallbacks2 view) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setView()----");
		
		// The first non-null view is kept and later non-null views are ignored. Passing null
		// always clears it, so a new view can then be set.
		if(view != null && mComponent != null) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----setView() No Need Set Activity----");
			return;
		}else {
			mComponent = view;
		}
		
	}
	
	@Override
	public boolean isA2dpPlaying() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPlaying()----");
		int status = 0;
		try {
			status = NforeBtBaseJar.getPlayStatus();
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----isA2dpPlaying()----", e);
		}
		// Only status 1 counts as playing. A failure reads as status 0, so it reports not playing.
		return status == 1;
	}
	
	@Override
	public boolean isThreePartyCallEnable() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isThreePartyCallEnable() enable="+NforeBtBaseJar.getDualDeviceEnable());
		
		return NforeBtBaseJar.getThreePartyCallEnable();
	}
	
	@Override
	public void setThreePartyCallEnable(boolean enable) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setThreePartyCallEnable() enable="+enable);
		NforeBtBaseJar.setThreePartyCallEnable(enable);
	}
	
	@Override
	public void setActiveDevice(String address) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setActiveDevice() address="+address);
		NforeBtBaseJar.setBtMainDevices(address);
	}
	
	@Override
	public void switchActiveDevice() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----switchActiveDevice()----");
		NforeBtBaseJar.switchingMainDevices(null);
	}

	@Override
	public String getActiveDeviceAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress()----");
		String address = "00:00:00:00:00:00";
		
		try {
			// The main device is preferred, then the HFP connected address. If both are empty, or
			// a call throws, the all-zero default is returned.
			if(!TextUtils.isEmpty(NforeBtBaseJar.getBtMainDevices())){
				address = NforeBtBaseJar.getBtMainDevices();
			}else if(!TextUtils.isEmpty(NforeBtBaseJar.getHfpConnectedAddress())){
				address = NforeBtBaseJar.getHfpConnectedAddress();
			}
			Trace.i("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress() address="+address);
		} catch (Exception e) {
			e.printStackTrace();
			Trace.e("BluetoothDependImpl_03.34.220826", "----getActiveDeviceAddress()----", e);
		}
		
		return address;
	}

	@Override
	public List<String> getHfpConnectedDevicesAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpConnectedDevicesAddress()----");
		List<String> list = new ArrayList<>();
		
		try {
			// The result is never null. A null or failed lookup gives an empty list.
			list = NforeBtBaseJar.getHfpConnectedAddressList();
			if(null == list) {
				list = new ArrayList<>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<>();
		}
		
		return list;
	}
	
	@Override
	public int getHfpCallCounts2() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2()----");
		List<NfHfpClientCall> list = getCallList2();
		if(null == list) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2() = null----");
		}else {
			for(NfHfpClientCall cl : list) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpCallCounts2() Number="+cl.getNumber()+" ; State="+cl.getState());
			}
		}
		
		// A missing call list counts as 0 calls.
		return null==list? 0 : list.size();
	}

	@Override
	public String getHfpInvalidDeviceAddress() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getHfpInvalidDeviceAddress()----");
		String address = null;
		
		try {
			// Only the first call's device is used. The result is null when there are no calls or
			// that call has no device.
			if(NforeBtBaseJar.getHfpCallList2() != null && NforeBtBaseJar.getHfpCallList2().size() > 0) {
				if(NforeBtBaseJar.getHfpCallList2().get(0).getDevice() != null) {
					address = NforeBtBaseJar.getHfpCallList2().get(0).getDevice().getAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}
	
	@Override
	public List<HfpPhoneNumberInfo> getHfpInvalidDeviceCalls(){
		List<HfpPhoneNumberInfo> list = null;
		
		try {
			if(NforeBtBaseJar.getHfpCallList2() != null) {
				// The result is null when there is no call list and empty when there are no calls.
				// If a call throws midway, the entries filled so far are returned.
				list = new ArrayList<HfpPhoneNumberInfo>();
				for(NfHfpClientCall call : NforeBtBaseJar.getHfpCallList2()) {
					HfpPhoneNumberInfo info = new HfpPhoneNumberInfo();
					info.setNumber(call.getNumber());
					info.setStatus(call.getState());
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	public void setBluetoothDependImplV2Enable(boolean isEnable) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setBluetoothDependImplV2Enable() isEnable="+isEnable);
		isDependImplV2Enable = true;
		BluetoothDependImplV2.getInstance(mContext).setSavePhoneBookStateListenere(mSavePhoneBookStateListener);
	}
	
	@Override
	public void setContactRecordType(int type) {
		mContactRecType = type;
	}

	@Override
	public void setDialContactRecordType(int type) {
		mDialContactRecType = type;
	}

	@Override
	public void setCallLogRecordType(int type) {
		mCallLogRecType = type;
	}
	
	@Override
	public void setCallStateChangedListener(ICallStateListener mCallStateListener) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setCallStateChangedListener()----");
		BluetoothDependImplV2.getInstance(mContext).setCallStateListener(mCallStateListener);
	}
	
	@Override
	public boolean isConnectedLastDevice() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----isConnectedLastDevice() mLastHfpConnDevAddr="+mLastHfpConnDevAddr+" ; mCurHfpConnDevAddr="+mCurHfpConnDevAddr);
		// True only when an HFP device is connected, the current address equals the last one, and
		// the current address is not the all-zero default.
		if(getHfpConnectedDevicesAddress().size() > 0 && mLastHfpConnDevAddr.equals(mCurHfpConnDevAddr) 
				&& !"00:00:00:00:00:00".equals(mCurHfpConnDevAddr)) {
			return true;
		}
		return false;
	}
	
	@Override
	public int getA2dpAudioFocusState(){
		int state = 0;
		
		try {
			state = NforeBtBaseJar.getA2dpAudioFocusState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpAudioFocusState() state="+state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return state;
	}
	
	@Override
	public int getA2dpBeforeLossAudioFocusState(){
		int state = 0;
		
		try {
			state = NforeBtBaseJar.getPreLossAudioFocusPlayState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----getA2dpBeforeLossAudioFocusState() state="+state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return state;
	}
	
	@Override
	public boolean isA2dpPauseBeforeAudioLossTransient(){ // 失去焦点前，A2DP是不是暂停状态
		Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPauseBeforeAudioLossTransient()----");
		boolean isPause = false;
		try {
			int fstate = NforeBtBaseJar.getA2dpAudioFocusState();
			int pstate = NforeBtBaseJar.getPreLossAudioFocusPlayState();
			Trace.i("BluetoothDependImpl_03.34.220826", "----isA2dpPauseBeforeAudioLossTransient() fstate="+fstate+" ; pstate="+pstate);
			// A-2 focus state with a saved play state other than 1 counts as paused before the
			// transient loss. Any other pair, or a failure, gives false.
			if((fstate == -2) && (pstate != 1)) {
				isPause = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPause;
	}
	
	@Override
	public int getCurrentSyncState() {
		Trace.i("BluetoothDependImpl_03.34.220826", "----getCurrentSyncState() CurrentSyncState="+mCurrentSyncState);
		return mCurrentSyncState;
	}
	
	@Override
	public void setRejectIncomingCallMessage(String message) {
		Trace.i("BluetoothDependImpl_03.34.220826", "----setRejectIncomingCallMessage() message="+message);
		// Null is sent as an empty string.
		if(message == null) {
			message = "";
		}
		try {
			NforeBtBaseJar.setRejectMapMsg(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getMutiIncomingCallNumber() {
		// 仅在有多个来电时，获取来电方
		Trace.i("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber()----");
		List<NfHfpClientCall> list = getCallList();
		if(list == null) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber() Call List Null----");
			return null;
		}
		
		String number = null;
		try {
			// A number is returned only when there are at least two calls. It is the first call in
			// state 5, or null if no call is in that state.
			if(list.size() > 1) {
				for(NfHfpClientCall callinfo : list) {
					if(callinfo.getState() == 5) {
						number = callinfo.getNumber();
						break;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Trace.i("BluetoothDependImpl_03.34.220826", "----getMutiIncomingCallNumber() number="+number);
		
		return number;
	}
	
	@Override
	public boolean isEasyConnFocus() { // EasyConn是否获取焦点
		Trace.i("BluetoothDependImpl_03.34.220826", "----isEasyConnFocus()----");
		boolean flag = false;
		try {
			// A failure reads as no focus.
			flag = NforeBtBaseJar.isEasyConnFocus();
			Trace.i("BluetoothDependImpl_03.34.220826", "----NforeBtBaseJar.isEasyConnFocus() flag="+flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	class DeleteTask extends AsyncTask<Integer, Object, Object>{
		List<PeopleInfo> delList;
		
		@Override
		protected Object doInBackground(Integer... params) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.doInBackground()----");

			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onPreExecute()----");
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onProgressUpdate()----");
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Trace.i("BluetoothDependImpl_03.34.220826", "----DeleteTask.onPostExecute()----");
			// Runs on the main thread after the background step. Each listener is called in its
			// own try block, so one failing listener does not stop the rest.
			if(null != mFavoritesOperationListeners) {
				for(int i=0; i<mFavoritesOperationListeners.size(); i++) {
					try {
						mFavoritesOperationListeners.get(i).onDeleteSuccessed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

        public List<PeopleInfo> getDelList() {
			return delList;
		}

		public void setDelList(List<PeopleInfo> delList) {
			this.delList = delList;
		}
        
    
    }
	

	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * class must be constructed on a thread that has a Looper, normally the main thread, or
	 * construction fails.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage() what="+msg.what);
			if(msg.what == 1) {
				// What 1 runs after a call log sync. It may start one phonebook download, and only
				// when at least one HFP device is still connected.
				Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) isNeedDownPbAfterCalllogSync="+isNeedDownPbAfterCalllogSync+" ; hfp conn size="+getHfpConnectedDevicesAddress().size());
				if(getHfpConnectedDevicesAddress().size() > 0) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) isNeedSyncPbWhenCHSyncFinish="+BluetoothDependImplV2.getInstance(mContext).isNeedSyncPbWhenCHSyncFinish());
					if(isNeedDownPbAfterCalllogSync) {
						// The flag is cleared before the request, so the download is tried once
						// even if the request fails.
						isNeedDownPbAfterCalllogSync = false;
						boolean flag = reqPbapDownloadAllVcards(getHfpConnectedDeviceAddress(), 2);
						Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) Need Download PB After Call Log Sync flag="+flag);
						if(!flag) {
							// On failure a PBAP state change is reported with arguments 8, 110 and
							// "2". Pending messages of the same kind are removed first, so only
							// this one reaches listeners.
							Message mg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(),
									8, 
									110, 
									String.valueOf(2));
							mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal());
							mEventHandler.sendMessage(mg);
						}
					}else if(BluetoothDependImplV2.getInstance(mContext).isNeedSyncPbWhenCHSyncFinish()) {
						// The V2 flag is cleared before the request, so an HFP connection starts
						// at most one download.
						BluetoothDependImplV2.getInstance(mContext).setNeedSyncPbWhenCHSyncFinish(false);
						boolean flag = reqPbapDownloadAllVcards(getHfpConnectedDeviceAddress(), 2);
						Trace.i("BluetoothDependImpl_03.34.220826", "----sync handleMessage(1) Need Download PB After Hfp Connected flag="+flag);
					}
				}else {
					// With no HFP device connected, the pending request is dropped so a later
					// connection does not start a stale download.
					isNeedDownPbAfterCalllogSync = false;
				}
				
			}else if(msg.what == 2) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(2) Call End ResetisLastCallWeChatCall = false---- ");
				// The field is volatile because it is reset here on the handler thread and may be
				// read from other threads.
				isLastCallWeChatCall = false;
			}else if(msg.what == 3) {
				int callState = getHfpCallState();
				int callCount = getHfpCallCounts();
				boolean isAutoAnswer = isHfpAutoAnswer();
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(3) Auto Answer Incoming Call callState="+callState+" ; callCount="+callCount+" ; isAutoAnswer="+isAutoAnswer);
				
				// Nothing is answered unless auto-answer is on, whatever the call state.
				if(isAutoAnswer == false) {
					Trace.e("BluetoothDependImpl_03.34.220826", "----handleMessage(3) Auto Answer Disable return----");
					return;
				}
				
				if(callCount == 1) { // 只有一通来电
					// A single call is answered only in state 170. Other states are left alone.
					if(callState == 170) {
						reqHfpAnswerCall(null);
					}
				}else if(callCount > 1) { // > 1 通来电
					// With several calls, multi-call control 1 is sent only in state 190.
					if(callState == 190) {
						reqHfpMultiCallControl(null, 1);
					}
				}
				
			}else if(msg.what == 4) {
				int callState = getHfpCallState();
				int callCount = getHfpCallCounts();
				Trace.i("BluetoothDependImpl_03.34.220826", "----handleMessage(4) TransferAudioToPhone callState="+callState+" ; callCount="+callCount);
				// Audio moves to the phone only when at least one call exists and the state is 180
				// or 214.
				if(callCount > 0 && (callState == 180 || callState == 214)) {
					transferAudioToPhone();
				}
				
			}else if(msg.what == 5) {// 设置音频至手机等待
				// What 5 turns the flag back on, allowing audio to be set to the phone again.
				mIsCanSetAudioToPhone = true;
			}
		};
	};

}
