/*
 * Callbacks for phonebook access over PBAP: connection state with current and previous values,
 * download progress, database availability, name lookup by number, and database deletion or
 * cleanup results.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

public interface IBluetoothPbapCallbackListener {

	void onPbapStateChanged(String address, String name, int curState, int prevState, int causeCode, int conReqAcceptVisible);

	void onPbapDownloadNotify(String address, int totalSize, int downloadSize, int complete);

	void retPbapDatabaseAvailable(String address);

	void retPbapQueryName(String address, String name, String number, boolean retSuccess);

	void retPbapDeleteDatabaseByAddressCompleted(String address, boolean result);
	
	void retPbapCleanDatabaseCompleted(boolean result);
}
