package com.vallanix.fpresenter.bluetooth.impl.model;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * {@link AsyncQueryHandler} asynchronously fetches the messages of a device.
 * Once the operation is complete, the callback is invoked with the resulting
 * cursor.
 */
public class MessageQueryHandler extends AsyncQueryHandler {

	private static final String TAG = "MessageQueryHandler";

	/**
	 * Query token for the main query for messages.
	 */
	private static final int QUERY_ALL_MESSAGE_TOKEN = 153;

	/**
	 * The interface that a caller implements to be notified that the messages
	 * have been fetched.
	 *
	 */
	public interface CallbackListener {
		/**
		 * Used to indicate that the message query has been complete.
		 *
		 * @param result
		 *            The cursor containing the message entries.
		 */
		void onMessagesFetched(Cursor result);
	}

	/** The cursor containing the fetched message entries. */
	private Cursor mCallsCursor;

	/**
	 * This is the selection argument for device_address, so setAddress must run before
	 * fetchAllMessages. A null value reaches the query as a null argument.
	 */
	private String mAddress;

	private final CallbackListener mCallbackListener;

	public MessageQueryHandler(ContentResolver cr, CallbackListener listener) {
		super(cr);
		this.mCallbackListener = listener;
	}

	@Override
	protected synchronized void onQueryComplete(int token, Object cookie, Cursor cursor) {
		Log.i(TAG, "----onQueryComplete() token=" + token);


			// Results with any other token are ignored and their cursor is not passed on.
			if (token == QUERY_ALL_MESSAGE_TOKEN) {
             mCallsCursor = cursor;
                Log.i(TAG, "----onQueryComplete(1) token=" + token);
				// The listener may be null, in which case the cursor is only kept in mCallsCursor.
				if (null != mCallbackListener) {
                    Log.i(TAG, "----onQueryComplete(2) token=" + token);
					// The listener takes the cursor, and this class never closes it.
					mCallbackListener.onMessagesFetched(mCallsCursor);
				}
                Log.i(TAG, "----onQueryComplete(3) token=" + token);

				return;

		}
	}

	/**
	 * Cancel any pending fetch request.
	 */
	private void cancelFetch() {
		cancelOperation(QUERY_ALL_MESSAGE_TOKEN);
	}

	public String getAddress() {
		return mAddress;
	}


	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	/**
	 * Fetches the list of messages of the current device address.
	 *
	 * <p>
	 * It will asynchronously fetch the data and retrieve a cursor that can be
	 * used to retrieve the data.
	 *
	 * <p>
	 * After fetching the data, the
	 * {@link CallbackListener#onMessagesFetched(Cursor)} is invoked with the
	 * cursor.
	 *
	 */
	public void fetchAllMessages() {

		Log.d(TAG, "----fetchAllMessages()----");
		// Drops a still-queued query with the same token so only the latest request is delivered.
		// A query already running may still complete.
		cancelFetch();

		mCallsCursor = null;
		fetchCalls(QUERY_ALL_MESSAGE_TOKEN, 1, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/messages") );
	}

	/**
	 * @param requestId
	 *            is a value to identify which query request. in order to cancel a specific query
	 * @param uri
	 *            content uri used in content provider
	 */
	private void fetchCalls(int token, int requestId, Uri uri) {
		// Start async query

		String selection =  String.format("%s = ?", "device_address");

		// Newest entries come first by duration. PROJECTION_PRIMARY also selects contact_id and
		// data1, so MessageQuery indexes 0 to 13 are valid on the result.
		startQuery(token, requestId, uri, MessageQuery.PROJECTION_PRIMARY, selection,
				new String[] {mAddress},
				"duration DESC");

		Log.d(TAG, "----fetchCalls() token=" + token + " ; requestId=" + requestId);

	}
}
