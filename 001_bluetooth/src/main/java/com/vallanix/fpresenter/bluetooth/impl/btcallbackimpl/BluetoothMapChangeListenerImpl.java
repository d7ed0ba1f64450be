/*
 * Turns the map callbacks of the Bluetooth listener interface into Android Handler messages, so
 * the work they trigger runs on the handler's thread rather than the caller's. Each forwarding
 * method obtains a message whose what is the ordinal of the matching BLUETOOTH_CALLBACK_MSG
 * constant. It packs the arguments into a Bundle under fixed string keys, which the receiving
 * handler must read back, and sends it. Most forwarding methods first remove any still-queued
 * message of the same what, so only the newest event of that kind waits. A few queue every event,
 * and some callbacks are only logged.
 */
package com.vallanix.fpresenter.bluetooth.impl.btcallbackimpl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.nforetek.bt.base.listener.BluetoothMapChangeListener;

public class BluetoothMapChangeListenerImpl implements BluetoothMapChangeListener {
    private static final String TAG = BluetoothMapChangeListenerImpl.class.getSimpleName();
    /**
     * Target of every forwarded event; it must be non-null before any callback arrives, since no
     * method checks it.
     */
    private Handler mEventHandler = null;

    /**
     * Instantiates a new Bluetooth map change listener.
     *
     * @param handler the event handler
     */
    public BluetoothMapChangeListenerImpl(Handler handler) {
        this.mEventHandler = handler;
    }

    /**
     * Drops a pending ready message before queuing a new one, so repeated ready signals collapse
     * into one delivery.
     */
    @Override
    public void onMapServiceReady() {
        Trace.i(TAG, "----onMapServiceReady()----");
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onMapServiceReady.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapServiceReady.ordinal());
        mEventHandler.sendMessage(msg);
    }

    /**
     * Only the latest state change stays queued: if two transitions arrive before the handler
     * runs, the first is removed and only the second, with its prevState, newState and reason, is
     * delivered.
     */
    @Override
    public void onMapStateChanged(String address, int prevState, int newState, int reason) {
        Trace.i(TAG, "----onMapStateChanged() " + address + " " + prevState + "->" + newState + " reason: " + reason);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onMapStateChanged.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapStateChanged.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putInt("prevState", prevState);
        bundle.putInt("newState", newState);
        bundle.putInt("reason", reason);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Unlike most callbacks here, it does not remove pending messages of its kind, so every
     * downloaded message is queued and delivered in order. Removing them would lose all but the
     * last message of a download burst.
     */
    @Override
    public void retMapDownloadedMessage(String address, String handle, String senderName, String senderNumber,
                                        String recipientNumber, String date, int type, int folder, boolean isReadStatus, String subject,
                                        String message) {
        Trace.i(TAG, "----retMapDownloadedMessage() " + address + " " + handle + "->" + senderNumber + " " +
                "recipientNumber: " + recipientNumber + " subject: " + subject + " ; message=" + message + " ; isReadStatus=" + isReadStatus);
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retMapDownloadedMessage.ordinal());
        Bundle bundle = new Bundle();
        // 组装数据包
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putString("senderName", senderName);
        bundle.putString("senderNumber", senderNumber);
        bundle.putString("recipientNumber", recipientNumber);
        bundle.putString("date", date);
        bundle.putString("subject", subject);
        bundle.putString("message", message);
        bundle.putInt("type", type);
        bundle.putInt("folder", folder);
        bundle.putBoolean("isReadStatus", isReadStatus);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Pending new-message events are replaced, so a burst of arrivals before the handler runs
     * yields only the last sender and message.
     */
    @Override
    public void onMapNewMessageReceivedEvent(String address, String handle, String sender, String message) {
        Trace.i(TAG, "----onMapNewMessageReceivedEvent() " + address + " " + handle + "->" + sender + " message: " + message);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onMapNewMessageReceivedEvent.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapNewMessageReceivedEvent.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putString("sender", sender);
        bundle.putString("message", message);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Progress notices are coalesced; for example, counts 3, 4 and 5 of 10 arriving before the
     * handler runs leave just the 5-of-10 notice queued.
     */
    @Override
    public void onMapDownloadNotify(String address, int folder, int totalMessages, int currentMessages) {
        Trace.i(TAG, "----onMapDownloadNotify() " + address + " " + currentMessages + "->" + totalMessages + " folder: " + folder);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onMapDownloadNotify.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapDownloadNotify.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putInt("folder", folder);
        bundle.putInt("totalMessages", totalMessages);
        bundle.putInt("currentMessages", currentMessages);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Only logged; nothing is forwarded to the handler.
     */
    @Override
    public void retMapDatabaseAvailable() {
        Trace.i(TAG, "----retMapDatabaseAvailable()----");
    }

    /**
     * Carries its result without a Bundle: arg1 is 1 for success and 0 for failure, arg2 is always
     * 0, and obj holds the address.
     */
    @Override
    public void retMapDeleteDatabaseByAddressCompleted(String address, boolean isSuccess) {
        Trace.i(TAG, "----retMapDeleteDatabaseByAddressCompleted() address=" + address + " ; isSuccess=" + isSuccess);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retMapDeleteDatabaseByAddressCompleted.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retMapDeleteDatabaseByAddressCompleted.ordinal(), isSuccess ? 1 : 0, 0, address);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Only logged; the clean result never reaches the handler.
     */
    @Override
    public void retMapCleanDatabaseCompleted(boolean isSuccess) {
        Trace.i(TAG, "----retMapCleanDatabaseCompleted() isSuccess=" + isSuccess);
    }

    /**
     * Removal matches only the message kind, not the address, so a later send result for any
     * device replaces one still queued.
     */
    @Override
    public void retMapSendMessageCompleted(String address, String target, int state) {
        Trace.i(TAG, "----retMapSendMessageCompleted() address=" + address + " ; target=" + target + " ; state=" + state);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retMapSendMessageCompleted.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retMapSendMessageCompleted.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("target", target);
        bundle.putInt("state", state);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * A second deletion result replaces a still-queued first one, even for a different handle,
     * because removal ignores address and handle.
     */
    @Override
    public void retMapDeleteMessageCompleted(String address, String handle, int reason) {
        Trace.i(TAG, "----retMapDeleteMessageCompleted() address=" + address + " ; handle=" +
                handle + " ; reason=" + reason);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retMapDeleteMessageCompleted.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retMapDeleteMessageCompleted.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putInt("reason", reason);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Same replacement rule as deletion results: only the newest read-status result stays queued,
     * whatever its handle.
     */
    @Override
    public void retMapChangeReadStatusCompleted(String address, String handle, int reason) {
        Trace.i(TAG, "----retMapChangeReadStatusCompleted() address=" + address + " ; handle=" +
                handle + " ; reason=" + reason);
        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.retMapChangeReadStatusCompleted.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.retMapChangeReadStatusCompleted.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putInt("reason", reason);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Only logged; structure and availability are not forwarded.
     */
    @Override
    public void onMapMemoryAvailableEvent(String address, int structure, boolean available) {
        Trace.i(TAG, "----onMapMemoryAvailableEvent() address=" + address + " ; structure=" + structure + " ; available=" + available);
    }

    /**
     * Forwards the sending outcome under the key isSuccess; as with the other coalesced events, an
     * earlier outcome still in the queue is discarded.
     */
    @Override
    public void onMapMessageSendingStatusEvent(String address, String handle, boolean isSuccess) {
        Trace.i(TAG, "----onMapMessageSendingStatusEvent() address=" + address + " ; handle=" + handle + " ; isSuccess=" + isSuccess);

        mEventHandler.removeMessages(BLUETOOTH_CALLBACK_MSG.onMapMessageSendingStatusEvent.ordinal());
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapMessageSendingStatusEvent.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putBoolean("isSuccess", isSuccess);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);

    }

    /**
     * Delivery status is only logged and never reaches the handler.
     */
    @Override
    public void onMapMessageDeliverStatusEvent(String address, String handle, boolean isSuccess) {
        Trace.i(TAG, "----onMapMessageDeliverStatusEvent() address=" + address + " ; handle=" + handle + " ; isSuccess=" + isSuccess);

    }

    /**
     * Only logged; type and oldFolder are not used.
     */
    @Override
    public void onMapMessageShiftedEvent(String address, String handle, int type, int newFolder, int oldFolder) {
        Trace.i(TAG, "----onMapMessageShiftedEvent() address=" + address + " ; handle=" + handle + " ; newFolder=" + newFolder);

    }

    /**
     * Like downloaded messages, deletions are not coalesced, so each deleted handle is queued
     * separately.
     */
    @Override
    public void onMapMessageDeletedEvent(String address, String handle, int type, int folder) {
        Trace.i(TAG, "----onMapMessageDeletedEvent() address=" + address + " ; handle=" + handle + " ; type=" + type + " ; folder=" + folder);
        Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onMapMessageDeletedEvent.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putString("handle", handle);
        bundle.putInt("type", type);
        bundle.putInt("folder", folder);
        msg.setData(bundle);
        mEventHandler.sendMessage(msg);
    }

}
