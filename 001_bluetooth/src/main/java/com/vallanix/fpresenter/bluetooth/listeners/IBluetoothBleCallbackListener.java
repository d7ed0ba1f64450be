/*
 * Callbacks for BLE links, keyed by device address and service UUID: connection state with a cause
 * code, error codes, the connected-device list, received data bytes and discovered devices.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface IBluetoothBleCallbackListener {

	void onBleStateChanged(String address, String serviceUuid, int state, int causeCode);
	
	/**
	 * Carries only an integer error code, with no message text.
	 */
	void onBleErrorResponse(String address, int errorCode);
	
	//-------------------------------------- 操作回调 --------------------------------------
	void retBleConnectedDeviceAddressList(int num, String[] addrs, String[] serviceUuids);
	
	//----------------------------------- 设备状态信息回调 ------------------------------------
	//1.device datas received
	void onBleDataReceived(String address, byte[] data);
	
	
	//------------------------------------- Ble额外添加！！！ ---------------------------------
	void onBleDeviceFound(String deviceAddr,String deviceName);

}
