/*
 * Turns the service connection callback into one onServiceReady message on the handler given at
 * construction, so that at most one such message waits in the queue.
 */
package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Handler;
import android.os.Message;

import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.nforetek.bt.base.listener.BluetoothServiceConnectedListener;

public class BluetoothServiceConnectedListenerImpl implements BluetoothServiceConnectedListener {
	private static final String TAG = "BluetoothServiceConnectedListenerImpl";

	/** 主线程消息中转 */
	private Handler mEventHandler = null;

	public BluetoothServiceConnectedListenerImpl(Handler handler) {
		this.mEventHandler = handler;
	}
	/**
	 * onServiceConnectedChanged()
	 *
	 * @param isConnected
	 */
	@Override
	public void onServiceConnectedChanged(boolean isConnected) {
		Trace.i(TAG, "onServiceConnectedChanged(), isConnected : " + isConnected);
		// 需要把之前的消息去掉
		mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onServiceReady.ordinal());
		// arg1 is 110 when connected and 100 when not (false gives 100); arg2 is always 0.
		Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onServiceReady.ordinal(),
				isConnected ? 110 : 100,
				0);
		mEventHandler.sendMessage(msg);
	}
}
