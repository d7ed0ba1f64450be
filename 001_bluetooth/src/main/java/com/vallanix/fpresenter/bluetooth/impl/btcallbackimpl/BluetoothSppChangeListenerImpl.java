package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Handler;

import com.nforetek.bt.base.listener.BluetoothSppChangeListener;

/**
 * 实现与SPP相关的回调接口
 */
public class BluetoothSppChangeListenerImpl implements BluetoothSppChangeListener {

	/**
	 * The constructor takes a Handler like the other listeners but keeps no reference to it. Every
	 * SPP callback in this class has an empty body, so no SPP state, error, connected list or data
	 * reaches the handler.
	 */
	public BluetoothSppChangeListenerImpl(Handler handler){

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

	}

	/**
	 * 回调方法：Spp 异常回复
	 *
	 * @param error_str1
	 * @param error_int2
	 */
	@Override
	public void onSppErrorResponse(String error_str1, int error_int2) {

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

	}

	/**
	 * 回调方法:当SPP接收到数据的时候会返回
	 *
	 * @param device_address
	 * @param spp_data_byte
	 */
	@Override
	public void onSppDataReceived(String device_address, byte[] spp_data_byte) {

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
