/*
 * Receives the phone-side Bluetooth callbacks: PBAP contact service readiness and state, contact
 * and call-log download progress and results, HFP call list changes and call time. Only the
 * call-time callback acts, writing the time string it receives to the log; the others return at
 * once.
 */
package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Handler;

import com.vallanix.component.log.Trace;
import com.nforetek.bt.aidl.NfHfpClientCall;
import com.nforetek.bt.aidl.NfPbapContact;
import com.nforetek.bt.base.listener.BluetoothPhoneChangeListener;

import java.util.List;

/**
 * 实现与电话相关的回调接口
 */
public class BluetoothPhoneChangeListenerImpl implements BluetoothPhoneChangeListener {

	/**
	 * Log tag built from the class's simple name, held per instance rather than as a static
	 * constant.
	 */
	private final String TAG = BluetoothPhoneChangeListenerImpl.class.getSimpleName();

	/** 主线程消息中转 */
	private Handler mEventHandler = null;

	public BluetoothPhoneChangeListenerImpl(Handler handler) {
		this.mEventHandler = handler;
	}

	/**
	 * 回调方法:联系人服务准备状态通知
	 */
	@Override
	public void onPbapServiceReady() {

	}

	@Override
	public void onPbapStateChanged(String device_address, int previous_state, int new_state, int result, int direction) {

	}

	@Override
	public void onPbapDownloadNotify(String device_address, int notify_type, int finished, int total_amount) {

	}

	@Override
	public void retPbapDownloadedContact(NfPbapContact pb_data) {

	}

	@Override
	public void onHfpCallingTimeChanged(String call_time) {
		// The call time arrives as a ready string and is logged unchanged, with no parsing.
		Trace.i(TAG, "onHfpCallingTimeChanged(), time : " + call_time);
	}

	/**
	 * 回调方法: 当打电话的状态改变的时候
	 *
	 * @param device_address
	 * @param call_data
	 */
	@Override
	public void onHfpCallChanged(String device_address, List<NfHfpClientCall> call_data) {

	}

	/**
	 * 回调方法:返回通话记录
	 *
	 * @param call_name
	 *            来电者姓名
	 * @param caller_number
	 *            来电号码
	 * @param call_type
	 *            通话类型
	 * @param total_call_amount
	 *            通话记录总数
	 * @param caller_address
	 *            手机地址
	 */
	@Override
	public void retPbapDownloadedCallLog(String call_name, String caller_number, String call_type, String call_date, String call_time, int total_call_amount, String caller_address) {

	}
}
