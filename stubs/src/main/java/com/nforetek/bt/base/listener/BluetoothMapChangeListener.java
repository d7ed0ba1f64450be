// Stand-in for the Bluetooth stack's listener interface: the callbacks it makes, as the module implements them.
package com.nforetek.bt.base.listener;

public interface BluetoothMapChangeListener {
    void onMapServiceReady();

    void onMapStateChanged(String address, int prevState, int newState, int reason);

    void retMapDownloadedMessage(String address, String handle, String senderName, String senderNumber, String recipientNumber, String date, int type, int folder, boolean isReadStatus, String subject, String message);

    void onMapNewMessageReceivedEvent(String address, String handle, String sender, String message);

    void onMapDownloadNotify(String address, int folder, int totalMessages, int currentMessages);

    void retMapDatabaseAvailable();

    void retMapDeleteDatabaseByAddressCompleted(String address, boolean isSuccess);

    void retMapCleanDatabaseCompleted(boolean isSuccess);

    void retMapSendMessageCompleted(String address, String target, int state);

    void retMapDeleteMessageCompleted(String address, String handle, int reason);

    void retMapChangeReadStatusCompleted(String address, String handle, int reason);

    void onMapMemoryAvailableEvent(String address, int structure, boolean available);

    void onMapMessageSendingStatusEvent(String address, String handle, boolean isSuccess);

    void onMapMessageDeliverStatusEvent(String address, String handle, boolean isSuccess);

    void onMapMessageShiftedEvent(String address, String handle, int type, int newFolder, int oldFolder);

    void onMapMessageDeletedEvent(String address, String handle, int type, int folder);
}
