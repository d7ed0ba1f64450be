package com.vallanix.fpresenter.bluetooth.listeners;

public interface IBluetoothMapCallbackListener {
	
	/**
	 * Signals that the MAP service can be used; unlike the other calls it carries no address.
	 */
	void onMapServiceReady();

	/**
	 * Reports both the current and the previous state, plus a cause code for the transition.
	 */
	void onMapStateChanged(String address, int curState, int prevState, int causeCode);
	
	//接收下载的短信内容
	/**
	 * @param address
	 * @param msgHandle
	 * @param subject
	 * @param recipientAddrs
	 * @param recipientNames
	 * @param timestamp
	 * <li>YYYYMMDDTHHMMSS</li>
	 * <li>YYYY-MM-DD HH:MM:SS</li>
	 * @param size
	 * @param attachment_size
	 * @param text
	 * @param retry
	 * @param encoding
	 * <li>UTF-8</li>
	 */
	void retMapDownloadedMessage(
			String address,
			String msgHandle,
			String subject,
			String recipientAddrs,
			String recipientNames,
			String timestamp,
			int size,
			int attachment_size,
			boolean text,
			String retry,
			String encoding);

	//短信接收到
	void onMapNewMessageReceivedEvent(String mapMsgHandle, String mapTimestamp, String mapSenderAddr, String mapMsg);
	//短信下载通知
	void onMapDownloadNotify(String address, int totalSize, int downloadedSize, int status);

	//In Initial State
	void retMapDeleteDatabaseByAddressCompleted(String address, boolean status);
	
	
	//In Connected State
	void retMapSendMessageCompleted(String address, String msgHandle, int status);
	/**
	 * status is an int result code for the delete request on msgHandle.
	 */
	void retMapDeleteMessageCompleted(String address, String msgHandle, int status);
	void retMapChangeReadStatusCompleted(String address, String msgHandle, int status);

	//short message sending status
	void onMapMessageSendingStatusEvent(String address, String msgHandle, boolean status);
	/**
	 * Reports a message moved between folders, given by folderFromId and folderToId.
	 */
	void onMapMessageDeletedEvent(String address, String msgHandle, int folderFromId, int folderToId);
}
