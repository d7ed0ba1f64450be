/*
 * Turns the Bluetooth setting callbacks (adapter state, discovery, profile connections, pairing,
 * device lists and names) into Messages on the handler given at construction, each identified by a
 * BLUETOOTH_CALLBACK_MSG ordinal as its what. Raw profile states are first mapped onto the values
 * 110 and 140. For connection, HFP, audio, AVRCP, A2DP and paired-list messages, queued messages
 * of the same what are removed before sending, so only the latest state waits. retPairedDevices
 * rebuilds a shared list of paired addresses under a lock, and onDeviceFound reads that list to
 * skip devices already paired. Found devices are therefore filtered only against the most recent
 * paired list that has arrived.
 */
package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.nforetek.bt.base.listener.BluetoothSettingChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现与蓝牙设置相关的回调接口
 */
public class BluetoothSettingChangeListenerImpl implements BluetoothSettingChangeListener {

	private static final String TAG = "BluetoothSettingChangeListenerImpl";

	/** 主线程消息中转 */
	private Handler mEventHandler = null;

	//PairedDevice的地址集合
	private List<String> pairedList = null;


	/**
	 * Guards pairedList, which retPairedDevices rewrites and onDeviceFound reads.
	 */
	private Object lock = new Object();

	public BluetoothSettingChangeListenerImpl(Handler handler) {
		this.mEventHandler = handler;
		// The paired list starts empty, so onDeviceFound filters out no device by address until
		// the first retPairedDevices arrives.
		pairedList = new ArrayList<String>();
	}

	/**
	 * onAdapterStateChanged()
	 *
	 * @param prevState int  原状态
	 * @param newState  int  新状态
	 */
	@Override
	public void onAdapterStateChanged(int prevState, int newState) {
		Trace.i(TAG, "onAdapterStateChanged(), prevState: " + prevState + " ; newState: " + newState);
		// Here arg1 is the new state and arg2 the previous one, the reverse of the audio message.
		// No queued messages are removed, so every adapter transition is delivered in order.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onAdapterStateChanged.ordinal(),
				newState, prevState);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * onEnableChanged()
	 *
	 * @param isEnable boolean 蓝牙是否开启
	 */
	@Override
	public void onEnableChanged(boolean isEnable) {

	}

	/**
	 * onConnectedChanged()
	 *
	 * @param deviceAddress String 地址
	 * @param state         int 状态
	 * @return void 不需返回值
	 */
	@Override
	public void onConnectedChanged(String deviceAddress, int state) {
		Trace.i(TAG, "onConnectedChanged(), address : " + deviceAddress + ", state : " + state);
		// arg1 is always 110, and arg2 is 140 only when state is 1 (state 2 gives 110); the
		// address travels in obj.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onConnectedChanged.ordinal(),
				110, 1 == state ?
						140 : 110,
				deviceAddress);
		// obtainMessage does not enqueue, so this removal drops only older pending messages and
		// not the one about to be sent.
		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onConnectedChanged.ordinal());
		mEventHandler.sendMessage(msg);

	}

	/**
	 * onHfpStateChanged():
	 *
	 * @param deviceAddress String : 地址
	 * @param state         int : 状态
	 * @return void 不需返回值
	 */
	@Override
	public void onHfpStateChanged(String deviceAddress, int state) {
		Trace.i(TAG, "onHfpStateChanged(), address : " + deviceAddress + ", state : " + state);

		// 蓝牙电话状态
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpStateChanged.ordinal(),
				110,
				1 == state ?
						140 : 110,
				deviceAddress);
		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpStateChanged.ordinal());
		mEventHandler.sendMessage(msg);

		// Any HFP state other than 1 also clears pending call-state messages and sends one with
		// arg2 155, so no queued call state can arrive after the HFP link has dropped.
		if (1 != state) {
			//蓝牙电话中断，所有通话请求和连接中断
			mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged.ordinal());
			msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallStateChanged.ordinal(),
					110,
					155,
					deviceAddress);
			mEventHandler.sendMessage(msg);
		}
	}

	/**
	 * 回调方法: onHfpAudioStateChanged:通话音频状态改变
	 *
	 * @param deviceAddress 地址
	 * @param old_st        原状态
	 * @param new_st        新状态
	 * @return void 不需返回值
	 */
	@Override
	public void onHfpAudioStateChanged(String deviceAddress,int old_st, int new_st) {
		Trace.i(TAG, "onHfpAudioStateChanged(), address : " + deviceAddress + ", state: " + old_st + " --> " + new_st);

		// Only 110 and 140 pass through unchanged; any other old state falls back to 110 (old_st
		// 120 gives 110). The new state below works the same way.
		int prevState=110;
		switch (old_st){
			case 110:
				prevState=110;
				break;
			case 140:
				prevState=140;
				break;
			default:
		}
		int newState=110;
		switch (new_st){
			case 110:
				newState=110;
				break;
			case 140:
				newState=140;
				break;
			default:
		}

		//蓝牙音频状态
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpScoStateChanged.ordinal(),
				prevState,
				newState,
				deviceAddress);

		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onHfpScoStateChanged.ordinal());
		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法: onAvrcpStateChanged:当AVRCP 状态改变的时候会返回
	 *
	 * @param deviceAddress: mac地址
	 * @param state          : 已连接或是未连接,1已经连接
	 * @return void 不需返回值
	 */
	@Override
	public void onAvrcpStateChanged(String deviceAddress, int state) {
		Trace.i(TAG, "onAvrcpStateChanged(), address : " + deviceAddress + ", state : " + state);
		// Same mapping as the connection message: state 1 gives arg2 140, any other state gives
		// 110.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onAvrcpStateChanged.ordinal(),
				110,
				1 == state ?
						140 : 110,
				deviceAddress);

		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onAvrcpStateChanged.ordinal());
		mEventHandler.sendMessage(msg);
	}

	/**
	 * onA2dpStateChanged()
	 *
	 * @param deviceAddress String 连接的地址
	 * @param state         int A2dp状态
	 * @return void 不需返回值
	 */
	@Override
	public void onA2dpStateChanged(String deviceAddress, int state) {
		Trace.i(TAG, "onA2dpStateChanged(), address : " + deviceAddress + ", state : " + state);
		Message msg;
		//音乐蓝牙状态
		int newState=110;
		// A2DP states 1 and 4 both map to 140; any other value, such as 2, stays 110.
		if (1 == state
				|| 4 == state) {
			newState = 140;
		}
		msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onA2dpStateChanged.ordinal(),
				110,
				newState,
				deviceAddress);

		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onA2dpStateChanged.ordinal());
		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法:进入搜索蓝牙状态
	 *
	 * @return void 不需返回值
	 */
	@Override
	public void onAdapterDiscoveryStarted() {
		Trace.i(TAG, "onAdapterDiscoveryStarted()");
		// Discovery start reuses the adapter-state what with arg1 320 and arg2 -1, so the receiver
		// must tell it apart by arg1. It is not collapsed with pending messages.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onAdapterStateChanged.ordinal(),
				320,
				-1);

		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法:退出搜索蓝牙状态
	 *
	 * @return void 不需返回值
	 */
	@Override
	public void onAdapterDiscoveryFinished() {
		Trace.i(TAG, "onAdapterDiscoveryFinished()");
		// Discovery end is likewise sent as an adapter-state message, with arg1 321 and arg2 -1.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onAdapterStateChanged.ordinal(),
				321,
				-1);

		mEventHandler.sendMessage(msg);
	}

	/**
	 * retPairedDevices()
	 *
	 * @param counts           int 返回配对过的成功数据个数
	 * @param deviceAddresses  String[] 返回所有成功配对过的地址
	 * @param deviceNames      String[] 返回成功配对的设备name
	 * @param supportProfiles: int[] 返回每个设备支持的profile
	 */
	@Override
	public void retPairedDevices(int counts, String[] deviceAddresses, String[] deviceNames, int[] supportProfiles) {
		Trace.i(TAG, "retPairedDevices(), elements : " + counts);
		Message msg;
		//已配对列表
		synchronized (lock) {
			// Clearing before refilling lets devices that are no longer paired pass the
			// onDeviceFound filter again. counts only gates the loop; its length comes from
			// deviceAddresses, and deviceNames is indexed with the same i, so it must be at least
			// as long.
			pairedList.clear();
			if (counts > 0 && deviceAddresses != null) {
				for (int i = 0; i < deviceAddresses.length; i++) {

					pairedList.add(deviceAddresses[i]);
					Trace.i(TAG, "retPairedDevices(), add paired list address : "+deviceAddresses[i] + " ; Name : " + deviceNames[i]);
				}
			}
		}
		// arg1 carries counts exactly as received, even if it differs from the array lengths.
		msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retBluetoothPairedDevices.ordinal(),
				counts,
				0);

		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retBluetoothPairedDevices.ordinal());
		// The arrays go into the Bundle as received, null included, and the category key is always
		// stored as null.
		Bundle bundle = new Bundle();
		bundle.putStringArray("PairedDevices_address", deviceAddresses);
		bundle.putStringArray("PairedDevices_name", deviceNames);
		bundle.putIntArray("PairedDevices_supportProfiles", supportProfiles);
		bundle.putByteArray("PairedDevices_category", null);

		//发送设备列表
		msg.setData(bundle);
		mEventHandler.sendMessage(msg);

	}

	/**
	 * onDeviceFound()
	 *
	 * @param address String 搜寻到的地址
	 * @param name    String 搜寻到的名字
	 * @return void 不需返回值
	 */
	@Override
	public void onDeviceFound(String address, String name) {
		Trace.i(TAG, "onDeviceFound(), address : " + address + ", name : " + name);
		synchronized (lock) {
			// Logs every paired address each time a device is found, while still holding the lock.
			for(String addr:pairedList){
				Trace.i(TAG, "----onDeviceFound() pairedList element address="+addr);
			}
			// A device is dropped when its name equals its address or its address is already
			// paired; address "A", name "A" sends nothing. address must not be null.
			if (address.equals(name) || pairedList.contains(address)){//已经在已配对列表里面了 则返回
				Trace.e(TAG, "----onDeviceFound() Can not know device name or already in paired list return----");
				return;
			}
		}


		// arg1 is 0 and arg2 is 1, the address goes in obj and the name in the Bundle. Nothing is
		// removed first, so each found device is queued.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onDeviceFound.ordinal(),
				0,
				1,
				address);
		Bundle bundle = new Bundle();
		bundle.putString("onDeviceFound_name", name);
		msg.setData(bundle);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * onDeviceBondStateChanged()
	 *
	 * @param address  String 搜寻到的地址
	 * @param name     String 搜寻到的名字
	 * @param newState int 配对状态
	 * @return void 不需返回值
	 */
	@Override
	public void onDeviceBondStateChanged(String address, String name, int newState) {
		Trace.i(TAG, "onDeviceBondStateChanged() address : " + address
				+ ", name : " + name
				+ ", newState : " + newState);
		// onDevicePaired is the default, so any newState other than 330, 331 or 332 is also sent
		// as onDevicePaired.
		int what = BLUETOOTH_CALLBACK_MSG.onDevicePaired.ordinal();
		Message msg;
		if (332 == newState) {
			// 蓝牙配对成功
			what = BLUETOOTH_CALLBACK_MSG.onDevicePaired.ordinal();
		} else if (330 == newState) {
			// 蓝牙配对解除
			what = BLUETOOTH_CALLBACK_MSG.onDeviceUnpaired.ordinal();
		} else if (331 == newState) {
			// 蓝牙配对失败
			what = BLUETOOTH_CALLBACK_MSG.onDevicePairFailed.ordinal();
		}
		msg = mEventHandler.obtainMessage(what, address);
		// The key is built from the chosen enum name, for example "onDevicePaired_name". Indexing
		// values() with what is valid because what is always one of the ordinals above.
		msg.getData().putString(BLUETOOTH_CALLBACK_MSG.values()[what].name() + "_name", name);
		mEventHandler.sendMessage(msg);

	}

	/**
	 * onLocalAdapterNameChanged()
	 *
	 * @param name String 适配器名称变更
	 * @return void 不需返回值
	 */
	@Override
	public void onLocalAdapterNameChanged(String name) {
		Trace.i(TAG, "onLocalAdapterNameChanged() name : " + name);
		// Only the new name is sent, in obj, with no args, and earlier pending name changes stay
		// queued.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onLocalAdapterNameChanged.ordinal(), name);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * onPairStateChanged():
	 *
	 * @param name         String 名称
	 * @param address      String 地址
	 * @param displayType  int 显示的方式
	 * @param pairingValue int 配对的校验码
	 * @return void 不需返回值
	 */
	@Override
	public void onPairStateChanged(String name, String address, int displayType, int pairingValue) {
		Trace.i(TAG, "onPairStateChanged() name=" + name + " ; address=" + address +
				" ; type=" + displayType + " ; pairingValue=" + pairingValue);
		// arg1 is displayType, arg2 pairingValue and obj the address; the name is only logged.
		// Each request is queued without removing earlier ones.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onSecureSimplePairingRequest.ordinal(), displayType, pairingValue, address);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * onMainDevicesChanged
	 *
	 * @param deviceAddress : 地址
	 * @param name          : 名称
	 * @return void 不需返回值
	 */
	@Override
	public void onMainDevicesChanged(String deviceAddress, String name) {
		Trace.i(TAG, "onMainDevicesChanged() address=" + deviceAddress + " ; name=" + name);

		// The address goes in obj and the name in the Bundle under "onMainDevices_name".
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMainDevicesChanged.ordinal(), deviceAddress);
		Bundle bundle = new Bundle();
		bundle.putString("onMainDevices_name", name);
		msg.setData(bundle);
		mEventHandler.sendMessage(msg);
	}
}
