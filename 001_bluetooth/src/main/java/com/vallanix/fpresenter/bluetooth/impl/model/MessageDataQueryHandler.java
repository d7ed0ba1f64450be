package com.vallanix.fpresenter.bluetooth.impl.model;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * {@link AsyncQueryHandler} asynchronously fetches the data of one message.
 * Once the operation is complete, the callback is invoked with the resulting
 * cursor.
 */
public class MessageDataQueryHandler extends AsyncQueryHandler {

	private static final String TAG = "MessageDataQueryHandler";

	/**
	 * Query token for the message data query.
	 */
	private static final int QUERY_ALL_MESSAGE_TOKEN = 153;

	/**
	 * The interface that a caller implements to be notified that the message
	 * data has been fetched.
	 *
	 */
	public interface CallbackListener {
		/**
		 * Used to indicate that the message data query has been complete.
		 *
		 * @param result
		 *            The cursor containing the message data.
		 */
		void onMessagesDataFetched(Cursor result);
	}

	/** The cursor containing the fetched message data. */
	private Cursor mCallsCursor;

	private final CallbackListener mCallbackListener;
	private ContentResolver mContentResolver;

	public MessageDataQueryHandler(ContentResolver cr, CallbackListener listener) {
		super(cr);
		this.mContentResolver = cr;
		mCallbackListener = listener;
	}

	@Override
	protected synchronized void onQueryComplete(int token, Object cookie, Cursor cursor) {
		Log.i(TAG, "----onQueryComplete() token=" + token);

		// Only the token sent by fetchMessagesData is handled. A result with any other token is
		// dropped without reaching the listener.
		if (token == QUERY_ALL_MESSAGE_TOKEN) {
			mCallsCursor = cursor;
			Log.i(TAG, "----onQueryComplete(1) token=" + token);
			// The listener may be null, in which case the fetched cursor is only kept in
			// mCallsCursor.
			if (null != mCallbackListener) {
				Log.i(TAG, "----onQueryComplete(2) token=" + token);
				// The listener receives the cursor, and this class never closes it.
				mCallbackListener.onMessagesDataFetched(mCallsCursor);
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

	/**
	 * Fetches the data of the message with the given id.
	 *
	 * <p>
	 * It will asynchronously fetch the data and retrieve a cursor that can be
	 * used to retrieve the data.
	 *
	 * <p>
	 * After fetching the data, the
	 * {@link CallbackListener#onMessagesDataFetched(Cursor)} is invoked with the
	 * cursor.
	 *
	 */
	public void fetchMessagesData(long ID) {

		Log.d(TAG, "----fetchAllMessages()----");
		// Cancels a query still queued under the same token, so a quick second call does not also
		// deliver the earlier ID's result. A query already running can still complete.
		cancelFetch();

		mCallsCursor = null;

		// The requestId of 1 becomes the cookie, which onQueryComplete never reads.
		fetchCalls(QUERY_ALL_MESSAGE_TOKEN, 1, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/smsdatas"), ID);
	}

	/**
	 * @param requestId
	 *            is a value to identify which query request. in order to cancel
	 *            a specific query
	 * @param uri
	 *            content uri used in content provider
	 */
	private void fetchCalls(int token, int requestId, Uri uri, long ID) {
		// Start async query

		// 参数Id
		String selection = String.format("%s = ?", "sms_id");
		// Matches rows whose sms_id equals ID, sorted by duration ascending. With
		// DATA_PROJECTION_PRIMARY only the MessageQuery indexes 0 to 11 exist on the cursor.
		startQuery(token, requestId, uri, MessageQuery.DATA_PROJECTION_PRIMARY, selection,
				new String[] {
				String.valueOf(ID)
		},
		"duration ASC");

		Log.d("CallLogQueryHandler", "----fetchCalls(2) token=" + token + " ; requestId=" + requestId + "; ID=" + ID);

	}
}
