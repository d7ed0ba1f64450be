/*
 * Runs call-log queries off the calling thread through AsyncQueryHandler and hands each finished
 * cursor to one callback listener. Each public fetch first cancels a pending query under the token
 * it will use, then builds a selection that matches CACHED_NUMBER_LABEL against a device address,
 * optionally narrowed by call type and by a search string. List queries finish through
 * onCallsFetched and keep their cursor in a field, while number lookups finish through
 * onQueryCallsFetched. setAddress must be called before the list fetches, because the stored
 * address is bound as a selection argument.
 */
package com.vallanix.fpresenter.bluetooth.impl.model;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;

public class CallLogQueryHandler extends AsyncQueryHandler {

    /**
     * May be null; onQueryComplete checks it before each callback.
     */
    private final CallbackListener mCallbackListener;
    /**
     * Cursor of the latest list query; reset to null whenever a new list fetch starts, and the
     * listener receives this same object.
     */
    private Cursor mCallsCursor;
    /**
     * Tokens tell queries apart in onQueryComplete and in cancelOperation; the four list tokens
     * share one completion branch.
     */
    private static final int QUERY_ALL_CALLS_TOKEN = 0x35;
    private static final int QUERY_MISS_CALLS_TOKEN = 0x36;
    private static final int QUERY_OUTGOING_CALLS_TOKEN = 0x37;
    private static final int QUERY_INCOMING_CALLS_TOKEN = 0x38;
    private static final int QUERY_NUMBER_CALLS_TOKEN = 0x39;
    /**
     * Bound as the CACHED_NUMBER_LABEL value in every list query built by the fetchCalls variants.
     */
    private String mAddress;

    /**
     * Both callbacks run on the thread whose Looper created the handler; AsyncQueryHandler passes
     * a null cursor when the query fails.
     */
    public interface CallbackListener {

        public void onCallsFetched(Cursor cursor);
        public void onQueryCallsFetched(Cursor cursor);
    }

    public CallLogQueryHandler(ContentResolver cr, CallbackListener listener) {
        super(cr);
        mCallbackListener = listener;
    }

    /**
     * Synchronized on the handler, so a completion cannot interleave with another synchronized
     * call on this object; tokens not listed here are ignored.
     */
    @Override
    protected synchronized void onQueryComplete(int token, Object cookie, Cursor cursor) {
        Log.i("CallLogQueryHandler", "----onQueryComplete() token=" + token);
        switch (token) {
            case QUERY_ALL_CALLS_TOKEN:
            case QUERY_MISS_CALLS_TOKEN:
            case QUERY_OUTGOING_CALLS_TOKEN:
            case QUERY_INCOMING_CALLS_TOKEN:
                mCallsCursor = cursor;
                Log.i("CallLogQueryHandler", "----onQueryComplete(1) token=" + token);
                if (null != mCallbackListener) {
                    Log.i("CallLogQueryHandler", "----onQueryComplete(2) token=" + token);
                    mCallbackListener.onCallsFetched(mCallsCursor);
                }
                Log.i("CallLogQueryHandler", "----onQueryComplete(3) token=" + token);
                break;
            // Number lookups do not touch mCallsCursor, so the last list cursor stays in place.
            case QUERY_NUMBER_CALLS_TOKEN:
                Log.i("CallLogQueryHandler", "----onQueryComplete(4) token=" + token);
                if (null != mCallbackListener) {
                    Log.i("CallLogQueryHandler", "----onQueryComplete(5) token=" + token);
                    mCallbackListener.onQueryCallsFetched(cursor);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels only a pending all-calls query; typed and number queries keep running.
     */
    private void cancelFetch() {
        cancelOperation(QUERY_ALL_CALLS_TOKEN);
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    // Maps a call type to its query token and cancels any pending query with that token
    private int cancelFetch(int callType) {
        // Starts at 6, which equals none of the token constants, so a call type with no case below
        // keeps 6 as both the cancelled and the returned token.
        int token = 6;
        switch (callType) {
            // Example: callType 6 yields QUERY_ALL_CALLS_TOKEN (0x35) and 7 yields
            // QUERY_NUMBER_CALLS_TOKEN (0x39), the token fetchCallsByNumber cancels and queries
            // with.
            case 6:
                token = QUERY_ALL_CALLS_TOKEN;
                break;
            // The same value is bound as the TYPE filter in fetchCalls.
            case CallLog.Calls.OUTGOING_TYPE:
                token = QUERY_OUTGOING_CALLS_TOKEN;
                break;
            case CallLog.Calls.MISSED_TYPE:
                token = QUERY_MISS_CALLS_TOKEN;
                break;
            case CallLog.Calls.INCOMING_TYPE:
                token = QUERY_INCOMING_CALLS_TOKEN;
                break;
            case 7:
                token = QUERY_NUMBER_CALLS_TOKEN;
                break;
            default:
                break;
        }
        cancelOperation(token);
        return token;
    }

    /**
     * Fetches all calls of the current device and
     * notifies the listener on completion.
     */
    public void fetchAllCalls(int uriCode, String queryStr) {
        Log.d("CallLogQueryHandler", "----fetchAllCalls() uriCode=" + uriCode + " ; queryStr=" + queryStr);
        // Cancel and clear first so an earlier all-calls query cannot deliver after this request;
        // the cookie passed below is 0.
        cancelFetch();
        mCallsCursor = null;
        // uriCode 1 reads the system call log; any other value reads the Bluetooth provider's
        // calls path, adding the search filter only when queryStr is non-empty.
        if (uriCode == 1) {
            fetchCalls(QUERY_ALL_CALLS_TOKEN, 0, CallLog.Calls.CONTENT_URI);
        } else {
            if (TextUtils.isEmpty(queryStr)) {
                fetchCalls(QUERY_ALL_CALLS_TOKEN, 0, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"));
            } else {
                fetchCalls(QUERY_ALL_CALLS_TOKEN, 0, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), queryStr);
            }
        }
    }

    public void fetchCallsByNumber(String number, String address) {
        Log.i("CallLogQueryHandler", "----fetchCallsByNumber() number=" + number + " ; address=" + address);
        // Both values are required; an empty number or address only logs an error and starts no
        // query.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(address)) {
            Log.e("CallLogQueryHandler", "----fetchCallsByNumber() Error----");
            return;
        }
        cancelFetch(7);
        // Example: number 123 and address X bind as number like '%123%' and label equal to X, so
        // any number containing 123 matches; this query uses CALL_PROJECTION instead of
        // _PROJECTION.
        String where = String.format("%s like ? and %s = ?", CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_LABEL);
        startQuery(
                QUERY_NUMBER_CALLS_TOKEN, 0, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), CallLogQuery.CALL_PROJECTION,
                where, new String[] { "%" + number + "%", address }, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER
        );
        Log.i("CallLogQueryHandler", "----fetchCallsByNumber() token=" + QUERY_NUMBER_CALLS_TOKEN);
    }

    public void fetchAllCalls(int callType, int uriCode, String queryStr) {
        Log.d("CallLogQueryHandler", "----fetchAllCalls() callType=" + callType + " ; uriCode=" + uriCode);
        // The token comes from the call type, so cancelling here stops only an earlier query under
        // the same token; the cookie passed below is 1.
        int token = cancelFetch(callType);
        mCallsCursor = null;
        if (uriCode == 1) {
            fetchCalls(token, 1, callType, CallLog.Calls.CONTENT_URI);
        } else {
            if (TextUtils.isEmpty(queryStr)) {
                fetchCalls(token, 1, callType, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"));
            } else {
                fetchCalls(token, 1, callType, Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/calls"), queryStr);
            }
        }
    }

    private void fetchCalls(int token, int requestId, int callType, Uri uri) {
        // Example: OUTGOING_TYPE is 2, so the arguments are "2" and mAddress, matching rows of
        // that type whose label equals the stored address.
        String where = String.format("%s = ? and %s = ?", CallLog.Calls.TYPE, CallLog.Calls.CACHED_NUMBER_LABEL);
        startQuery(token, requestId, uri, CallLogQuery._PROJECTION, where,
                new String[] { String.valueOf(callType), mAddress }, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER
        );
        Log.d("CallLogQueryHandler", "----fetchCalls(1) token=" + token + " ; callType=" + callType);
    }

    private void fetchCalls(int token, int requestId, Uri uri) {
        // No type filter, so every call type whose label equals mAddress is returned.
        String where = String.format("%s = ?", CallLog.Calls.CACHED_NUMBER_LABEL);
        startQuery(token, requestId, uri, CallLogQuery._PROJECTION, where,
                new String[] { mAddress }, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER
        );
        Log.d("CallLogQueryHandler", "----fetchCalls(2) token=" + token + " ; requestId=" + requestId);
    }

    private void fetchCalls(int token, int requestId, Uri uri, String queryStr) {
        // The search text is wrapped as %text% and bound four times, so a row matches when name,
        // number, data1 or data2 contains it and the label equals mAddress.
        String where = String.format("%s = ? and (%s like ? or %s like ? or %s like ? or %s like ?)", CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, DataBaseDef.DatabaseInfo.DATA1, DataBaseDef.DatabaseInfo.DATA2);
        startQuery(token, requestId, uri, CallLogQuery._PROJECTION, where,
                new String[] { mAddress, "%" + queryStr + "%", "%" + queryStr + "%", "%" + queryStr + "%", "%" + queryStr + "%" }, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER
        );
        Log.d("CallLogQueryHandler", "----fetchCalls(3) token=" + token + " ; requestId=" + requestId);
    }

    private void fetchCalls(int token, int requestId, int callType, Uri uri, String queryStr) {
        // Same search as the four-argument variant with the call type bound first, so the
        // arguments follow the placeholders: type, address, then the four patterns.
        String where = String.format("%s = ? and %s = ? and (%s like ? or %s like ? or %s like ? or %s like ?)", CallLog.Calls.TYPE, CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, DataBaseDef.DatabaseInfo.DATA1, DataBaseDef.DatabaseInfo.DATA2);
        startQuery(token, requestId, uri, CallLogQuery._PROJECTION, where,
                new String[] { String.valueOf(callType), mAddress, "%" + queryStr + "%", "%" + queryStr + "%",
                        "%" + queryStr + "%", "%" + queryStr + "%" }, android.provider.CallLog.Calls.DEFAULT_SORT_ORDER
        );
        Log.d("CallLogQueryHandler", "----fetchCalls(4) token=" + token + " ; callType=" + callType);
    }
}
