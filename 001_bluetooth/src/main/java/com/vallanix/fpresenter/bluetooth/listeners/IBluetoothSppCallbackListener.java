/*
 * Callbacks for SPP serial links, keyed by address and service UUID: link state changes with a
 * cause code, error codes, the connected-device list and incoming raw data bytes.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface IBluetoothSppCallbackListener {
	
	
	//-------------------------------------- 操作回调 --------------------------------------
	void onSppStateChanged(String address, String serviceUuid, int state, int causeCode);
	
	void onSppErrorResponse(String address, int errorCode);
	
	void retSppConnectedDeviceAddressList(int num, String[] addrs, String[] serviceUuids);
	
	//----------------------------------- 设备状态信息回调 ------------------------------------
	//1.device datas received
	void onSppDataReceived(String address, byte[] data);
	
}
