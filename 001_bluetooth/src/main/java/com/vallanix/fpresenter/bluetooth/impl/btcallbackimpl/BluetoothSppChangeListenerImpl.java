package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Handler;
import android.os.Message;

import com.nforetek.bt.base.listener.BluetoothSppChangeListener;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;

/**
 * 实现与SPP相关的回调接口
 */
public class BluetoothSppChangeListenerImpl implements BluetoothSppChangeListener {
	private final Handler mEventHandler;

	/**
	 * The SPP state, errors, connected list and received data reach the handler as the messages
	 * BluetoothDependImpl reads for SPP; the other callbacks have no message there.
	 */
	public BluetoothSppChangeListenerImpl(Handler handler){
		mEventHandler = handler;
	}

	/**
	 * 回调方法:SPP服务准备状态通知
	 */
	@Override
	public void onSppServiceReady() {

	}

	/**
	 * 回调方法:当SPP状态改变的时候会返回
	 *
	 * @param device_address
	 * @param name
	 * @param status1
	 * @param status2
	 */
	@Override
	public void onSppStateChanged(String device_address, String name, int status1, int status2) {
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onSppStateChanged.ordinal(), status1, status2, device_address);
		msg.getData().putString("SppState_deviceName", name);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法：Spp 异常回复
	 *
	 * @param error_str1
	 * @param error_int2
	 */
	@Override
	public void onSppErrorResponse(String error_str1, int error_int2) {
		mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onSppErrorResponse.ordinal(), error_int2, 0, error_str1).sendToTarget();
	}

	/**
	 * 回调方法:返回SPP 连接的手机列表
	 *
	 * @param elements
	 * @param deviceAddress 地址
	 * @param deviceNames   spp连接设备名称
	 */
	@Override
	public void retSppConnectedDeviceAddressList(int elements, String[] deviceAddress, String[] deviceNames) {
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retSppConnectedDeviceAddressList.ordinal(), elements, 0);
		msg.getData().putStringArray("SppConnected_addressList", deviceAddress);
		msg.getData().putStringArray("SppConnected_nameList", deviceNames);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法:当SPP接收到数据的时候会返回
	 *
	 * @param device_address
	 * @param spp_data_byte
	 */
	@Override
	public void onSppDataReceived(String device_address, byte[] spp_data_byte) {
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onSppDataReceived.ordinal(), device_address);
		msg.getData().putByteArray("spp_receivedData", spp_data_byte);
		mEventHandler.sendMessage(msg);
	}

	/**
	 * 回调方法:当SPP发送数据的时候会返回
	 *
	 * @param device_address
	 * @param sent_length
	 */
	@Override
	public void onSppSendData(String device_address, int sent_length) {

	}

	/**
	 * 回调方法:当SPP进入iap验证的时候会触发
	 *
	 * @param device_address
	 */
	@Override
	public void onSppAppleIapAuthenticationRequest(String device_address) {

	}

}
