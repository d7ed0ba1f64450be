package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.vallanix.common.bluetooth.bean.CallInfo;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.common.bluetooth.constant.BLUETOOTH_CALLBACK_MSG;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.model.CallLogQueryHandler;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;
import com.nforetek.bt.util.CallTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This turns call log cursors into PeopleInfo lists and forwards call time and phonebook save
 * events through mEventHandler.
 */
public class BluetoothDependImpl implements IBluetoothDependManager {
	private Context mContext;

	private ComponentCallbacks2 mComponent;

	private int mCurrentSyncState = 0;

	private String mNumQueryString;
	private String mContactQueryString;

	private volatile int mSyncType = 2;
	private volatile List<PeopleInfo> mCallContacts = null;

	private int mCallLogRecType = 1;

	private String mCallingTime = DEFAULT_TIME;

	private List<IOperationListener<PeopleInfo>> mCallLogOperationListeners;

	/**
	 * 通话记录查询回调监听
	 *
	 */
	class CalllogCallbackListener implements CallLogQueryHandler.CallbackListener {

		@Override
		public void onCallsFetched(Cursor combinedCursor) {
			Trace.i("BluetoothDependImpl_03.34.220826", "----onCallsFetched()----");

			if (combinedCursor == null) {
				Trace.e("BluetoothDependImpl_03.34.220826", "----onCallsFetched(Error)----");
				return;
			}

			Trace.i("BluetoothDependImpl_03.34.220826", "----onCallsFetched() Count=" + combinedCursor.getCount());

			List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();

			try {
				PeopleInfo info;
				String tempNumber = "";// 上次号码
				long tempTime = 0;// 上次通话时间
				List<CallInfo> calls;
				CallInfo call;
				int tempType = 0;
				long dateMillis;
				CharSequence timeText;

				combinedCursor.moveToFirst();
				while (!combinedCursor.isAfterLast()) {
					// In this mode only adjacent rows are merged, when they have the same number
					// and type on the same day. The grouping therefore depends on the cursor's row
					// order: a matching row after a different number starts a new entry.
					if (mCallLogRecType == 2) { // 按号码、类型和日期合并记录
						if (mCalllogs.size() == 0) {
							info = new PeopleInfo();
							info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

							tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
							info.setNumber(tempNumber);
							info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));
							// Starred is derived from the value read into contactId: 0 or more
							// counts as starred.
							info.setStarred(info.getContactId() > -1);
							tempType = genernalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型
							info.setType(tempType);
							dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
							tempTime = dateMillis;
							info.setCallDataTime(dateMillis);

							calls = new ArrayList<CallInfo>();
							call = new CallInfo();
							call.setCallTimeMills(dateMillis);
							call.setCallType(tempType);

							if (dateMillis > 0) {
								timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
								if (!TextUtils.isEmpty(timeText)) {
									timeText = timeText.toString().toUpperCase();
								}
								info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));
								call.setCallTimeFormat(timeText.toString());
							}

							calls.add(call);

							info.setCalls(calls);

							mCalllogs.add(info);

						} else {

							// A null number in the group's first row makes this equals throw. The
							// catch below then ends the loop, and the rows built so far are still
							// delivered.
							if (tempNumber.equals(combinedCursor.getString(combinedCursor.getColumnIndex("number")))
									&& tempType == genernalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")))) {
								dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
								// differentDays returns true for the same calendar day, so this
								// negated branch runs when the day differs. The day is compared
								// with the first call of the current group, because tempTime is
								// only reset when a group starts.
								if (!differentDays(dateMillis, tempTime)) {// 如果不是同一天，新加一条记录

									info = new PeopleInfo();
									info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

									tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
									info.setNumber(tempNumber);

									tempType = genernalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型

									info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));

									info.setStarred(info.getContactId() > -1);

									info.setType(tempType);
									tempTime = dateMillis;
									info.setCallDataTime(dateMillis);

									calls = new ArrayList<CallInfo>();
									call = new CallInfo();
									call.setCallTimeMills(dateMillis);
									call.setCallType(tempType);

									if (dateMillis > 0) {
										timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
										if (!TextUtils.isEmpty(timeText)) {
											timeText = timeText.toString().toUpperCase();
										}
										info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));

										call.setCallTimeFormat(timeText.toString());
									}

									calls.add(call);

									info.setCalls(calls);

									mCalllogs.add(info);
								} else {

									call = new CallInfo();
									call.setCallTimeMills(dateMillis);
									timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
									if (timeText != null) {
										call.setCallTimeFormat(timeText.toString());
									}
									call.setCallType(tempType);

									// The last list entry is always the open group, since entries
									// are only ever appended.
									mCalllogs.get(mCalllogs.size() - 1).getCalls().add(call);
								}
							} else {

								info = new PeopleInfo();
								info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));

								tempNumber = combinedCursor.getString(combinedCursor.getColumnIndex("number"));
								info.setNumber(tempNumber);

								tempType = genernalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type")));// 通话类型

								info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));

								info.setStarred(info.getContactId() > -1);

								info.setType(tempType);
								dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date"));
								tempTime = dateMillis;
								info.setCallDataTime(dateMillis);

								calls = new ArrayList<CallInfo>();
								call = new CallInfo();
								call.setCallTimeMills(dateMillis);
								call.setCallType(tempType);

								if (dateMillis > 0) {
									timeText = DateUtils.formatDateTime(mContext, dateMillis, DateUtils.FORMAT_SHOW_TIME);// 显示时间
									if (!TextUtils.isEmpty(timeText)) {
										timeText = timeText.toString().toUpperCase();
									}
									info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));

									call.setCallTimeFormat(timeText.toString());
								}

								calls.add(call);

								info.setCalls(calls);

								mCalllogs.add(info);

							}
						}
					} else {
						// Without merging, each row becomes its own entry with no calls list and
						// no per-call time text.
						info = new PeopleInfo();
						info.setPersonName(combinedCursor.getString(combinedCursor.getColumnIndex("name")));
						info.setNumber(combinedCursor.getString(combinedCursor.getColumnIndex("number")));
						info.setType(genernalCallType(combinedCursor.getInt(combinedCursor.getColumnIndex("type"))));
						info.setContactId(combinedCursor.getLong(combinedCursor.getColumnIndex("numbertype")));
						info.setStarred(info.getContactId() > -1);
						info.setCallDataTime(dateMillis = combinedCursor.getLong(combinedCursor.getColumnIndex("date")));
						if (dateMillis > 0) {
							info.setCalltime(com.vallanix.fpresenter.bluetooth.utils.DateUtils.formatDateTime(mContext, dateMillis));
						}

						mCalllogs.add(info);
					}

					combinedCursor.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each listener runs in its own try, so one that throws does not stop the rest. An
			// empty cursor still delivers an empty list, but a null cursor returns above and
			// notifies no one.
			if (null != mCallLogOperationListeners) {
				synchronized (mCallLogOperationListeners) {
					for (int i = 0; i < mCallLogOperationListeners.size(); i++) {
						try {
							mCallLogOperationListeners.get(i).onFatchSuccessed(mCalllogs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onQueryCallsFetched(Cursor combinedCursor) {

			Trace.i("BluetoothDependImpl_03.34.220826", "----onQueryCallsFetched()----");

			// The list is reused and cleared rather than replaced, so anyone holding mCallContacts
			// sees the new rows.
			if (mCallContacts == null) {
				mCallContacts = new ArrayList<PeopleInfo>();
			} else {
				mCallContacts.clear();
			}

			PeopleInfo info;

			if (combinedCursor != null) {
				Trace.i("BluetoothDependImpl_03.34.220826", "----onQueryCallsFetched() Count = " + combinedCursor.getCount());
				combinedCursor.moveToFirst();
				while (!combinedCursor.isAfterLast()) {

					info = new PeopleInfo();
					// Column 1 holds the name and column 0 holds the number. Every match gets type
					// 21, "#" as its first letter and no pinyin.
					info.setPersonName(combinedCursor.getString(1));
					info.setNumber(combinedCursor.getString(0));
					info.setType(21);

					info.setNetworkType(0);
					info.setPinyin("");
					info.setFirstLatter("#");
					mCallContacts.add(info);

					combinedCursor.moveToNext();
				}
			}

			// The number lookup runs even when the cursor was null, so the two searches are always
			// chained.
			try {
				loadContactsByNumber(mNumQueryString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Maps a raw sync state to its reported state code
	private int getStateString(int state) {
		Trace.i("BluetoothDependImpl_03.34.220826", "getStateString(), row state : " + state);
		// States 4 and 5 share 170, and 7, 6 and any unknown state all give 155.
		switch (state) {
		case 0:
			return 180;
		case 1:
			return 175;
		case 2:
			return 160;
		case 3:
			return 165;
		case 4:
			return 170;
		case 5:
			return 170;
		case 7:
			return 155;
		default:
			return 155;
		}
	}

	// Maps a call log type to the type shown in the call list
	private int genernalCallType(int callType) {
		int type;

		switch (callType) {
		case 3:
			type = 5;
			break;

		case 1:
			type = 6;
			break;

		default:
			type = 7;
			break;
		}
		return type;
	}

	/**
	 * get contact's name by number
	 * 
	 * @param phoneNum
	 *            number
	 * @return name
	 */
	private String getContactNameByNumber(String phoneNum) {
		String contactName = "";

		Trace.e("BluetoothDependImpl_03.34.220826", "----format Contact number = " + phoneNum);

		try {
			if (!TextUtils.isEmpty(phoneNum)) {

				// The min match is matched against the number_reverse column. The first non-empty
				// name wins, and the method returns "" when the number is empty, nothing matches,
				// or the query throws.
				String minMatch = PhoneNumberUtils.toCallerIDMinMatch(phoneNum);

				Trace.e("BluetoothDependImpl_03.34.220826", "----Caller ID Min Match Number = " + minMatch);

				Uri uri;
				if (!TextUtils.isEmpty(minMatch)) {

					uri = DataBaseDef.DatabaseInfo.PHONE_CONTENT_URI;

					Cursor cursor = mContext.getContentResolver().query(uri, null, "number_reverse=?", new String[] { minMatch }, null);

					if (null != cursor) {
						Trace.e("BluetoothDependImpl_03.34.220826", "--------getContactNameByNumber(2)-------");

						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							String name = cursor.getString(1);
							if (!TextUtils.isEmpty(name)) {
								contactName = name;
								break;
							}
							cursor.moveToNext();
						}

						Trace.i("BluetoothDependImpl_03.34.220826", "--------getContactNameByNumber(3) contactName= " + contactName);
						cursor.close();

						return contactName;
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return contactName;
	}

	CallTimeUtil.CallTimeChangeListener mCallTimeChangeListener = new CallTimeUtil.CallTimeChangeListener() {
		public void onHfpCallingTimeChanged(int time) {
			Trace.i("BluetoothDependImpl_03.34.220826", "onHfpCallingTimeChanged(), time : " + time);

			// The formatted time is stored and then posted with the string as the message obj.
			mCallingTime = getTimeByCount(time);
			Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onHfpCallingTimeChanged.ordinal(), mCallingTime);
			mEventHandler.sendMessage(msg);
		}
	};

	// Formats a count of seconds as mm:ss, or hh:mm:ss when it reaches an hour
	public String getTimeByCount(int s) {

		int ss = 1;
		int mi = ss * 60;
		int hh = mi * 60;

		int hour = s / hh;
		int minute = (s - hour * hh) / mi;
		int second = (s - hour * hh - minute * mi) / ss;

		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;

		if (hour > 0) {
			return strHour + ":" + strMinute + ":" + strSecond;
		} else {
			return strMinute + ":" + strSecond;
		}
	}

	// Returns true when both times fall on the same calendar day
	public boolean differentDays(long date1, long date2) {
		// Both dates are formatted in the device's local time zone, so the day boundary follows
		// local midnight.
		CharSequence d1 = DateFormat.format("yyyy-MM-dd", date1);
		CharSequence d2 = DateFormat.format("yyyy-MM-dd", date2);
		return d1.equals(d2);
	}

	/**
	 * These ids must stay distinct from any other loader in the same LoaderManager.
	 */
	public static final int LOADER_ID_CONTACTS_BY_QUERY = 1001;
	public static final int LOADER_ID_CONTACTS_BY_NUMBER = 1005;

	private final LoaderManager.LoaderCallbacks<Cursor> mQueryContactsLoaderListener = new ContactsByQueryLoaderListener();

	private BluetoothDependImplV2.SavePhoneBookStateListener mSavePhoneBookStateListener = new BluetoothDependImplV2.SavePhoneBookStateListener() {
		@Override
		public void onSavePhoneBookStateChanged(int state) {

			Trace.i("BluetoothDependImpl_03.34.220826", "onSavePhoneBookStateChanged(), state : " + state);

			if (state == 0) {

				// 只有同步状态为3或5时才需要回调
				Trace.i("BluetoothDependImpl_03.34.220826", "onSavePhoneBookStateChanged(), mCurrentSyncState : " + mCurrentSyncState + " ; mSyncType=" + mSyncType);

				// Save completion is reported only for sync states 3 and 5 with sync type 2. State
				// 5 reports reason 8 and state 3 reports reason 1, both with new state 110.
				if ((mCurrentSyncState == 3 || mCurrentSyncState == 5) && mSyncType == 2) {
					int reason = 1;
					int newState = 110;

					if (mCurrentSyncState == 5) {
						reason = 8;
					}

					// State 0 sends the sync type as a String, while state 2 sends an Integer.
					// Receivers of onPbapStateChanged must accept both types of obj.
					Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(), reason, newState, String.valueOf(mSyncType));

					mEventHandler.sendMessage(msg);
				}
			} else if (state == 2) {
				int reason = 8;
				int newState = 110;

				Message msg = mEventHandler.obtainMessage(BLUETOOTH_CALLBACK_MSG.onPbapStateChanged.ordinal(), reason, newState, Integer.valueOf(2));

				mEventHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * query contacts matching the given string
	 * 
	 * @param queryStr
	 *            query string
	 * @throws Exception
	 */
	private void loadContactsByQuery(String queryStr) throws Exception {

		// The method returns silently without HFP or a component, so callers get no result and no
		// error.
		if (!isHfpConnected(null) || null == mComponent) {
			Trace.e("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery() Error----");
			return;
		}

		synchronized (mQueryContactsLoaderListener) {
			// The query string is stored before the loader starts so the loader can read it.
			// Restarting an existing loader makes it use the new string. If the component is
			// neither an Activity nor a Fragment, the string is stored but nothing loads.
			mContactQueryString = queryStr;
			if (mComponent instanceof Activity) {
				if (((Activity) mComponent).getLoaderManager().getLoader(LOADER_ID_CONTACTS_BY_QUERY) != null) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(1)");

					((Activity) mComponent).getLoaderManager().restartLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				} else {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(2)");
					((Activity) mComponent).getLoaderManager().initLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				}
			} else if (mComponent instanceof Fragment) {
				if (((Fragment) mComponent).getLoaderManager().getLoader(LOADER_ID_CONTACTS_BY_QUERY) != null) {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(3)");

					((Fragment) mComponent).getLoaderManager().restartLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);
					
				} else {
					Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByQuery.reloadAllContactData(4)");
					((Fragment) mComponent).getLoaderManager().initLoader(LOADER_ID_CONTACTS_BY_QUERY, null, mQueryContactsLoaderListener);

				}

			}
		}

	}

}
