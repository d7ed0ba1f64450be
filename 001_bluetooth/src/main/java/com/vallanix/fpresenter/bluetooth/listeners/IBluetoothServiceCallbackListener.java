/*
 * Callbacks from the Bluetooth service covering readiness, adapter state, pairing and discovery,
 * profile connection changes, service death, secure simple pairing passkeys, and local adapter
 * name and PIN changes. Device lists arrive as a count plus separate arrays of addresses, names,
 * categories and RSSI bytes. The A2DP and HFP state callbacks here report current and previous
 * states, whereas the A2DP and HFP listeners report a single state with a cause code.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface IBluetoothServiceCallbackListener {
	
	//-------------------------------------- 初始回调 --------------------------------------
	//Register Service
	void onServiceReady(int ready);
	
	
	//-------------------------------------- Adapter状态回调 --------------------------------------
	
	void onAdapterStateChanged(int state);
	
	
	//-------------------------------------- 匹配回调 --------------------------------------
	//Bond State Changed
	void retBluetoothPairedDevices(int count, String[] addrs, String[] names, int[] deviceCategories, byte[] rssis);
	/**
	 * Same list as retBluetoothPairedDevices plus two boolean arrays for each device's connection
	 * and auth status.
	 */
	void retBluetoothPairedDevicesExtend(int count, String[] addrs, String[] names, int[] deviceCategories, byte[] rssis, boolean[] connectStatuses, boolean[] authStatuses);
	/**
	 * rssi is a Java byte, so signal strength arrives as a signed value from -128 to 127.
	 */
	void onDeviceFound(String address, String name, byte rssi, boolean isAndroidDevice);
	void onDevicePaired(String address, String name, int deviceCategory, byte rssi);
	void onDeviceUnpaired(String address, String name);
	/**
	 * The failure reason arrives as a String, not a numeric code.
	 */
	void onDevicePairFailed(String address, String reason);
	

	//-------------------------------------- Profile连接状态回调 ----------------------------------
	
	//检测到支持SPP/PBAP/MAP协议,UUIDs回调
	void onDeviceUuidsGot(String address, String supportServices, int serviceCount);
	
	//profile state changed
	void onA2dpStateChangedService(String address, int curState, int prevState);
	/**
	 * Like the A2DP variant, this gives both the new and the previous HFP state so a transition
	 * can be told from a repeat.
	 */
	void onHfpStateChangedService(String address, int curState, int prevState);
	//Service Die Recipient
	void onServiceDied();
	
	//------------------------------------- 配对中显示随机码回调 ---------------------------------------
    //1.for pairing with SSP data
	void onSecureSimplePairingRequest(String deviceAddr, int passkeyType, String passkey);
	
	
	//------------------------------------- Adapter配置信息回调 ---------------------------------------
	//Ui需要得到Callback中的值，用成员变量赋值，调用Get方法时候获取值
	void retBluetoothFoundDevices(int count, String[] addrs, String[] names, int[] deviceCategories, byte[] rssis);
	/**
	 * Keyed by device name rather than address, unlike the other connection callbacks in this
	 * interface.
	 */
	void onConnectedChanged(String name, int conStatus);
	//Local adapter name/address
	void onLocalAdapterNameChanged(String address, String name);
	//Local Pincode Change
	void onLocalPinCodeChanged(String pincode);
	
}
