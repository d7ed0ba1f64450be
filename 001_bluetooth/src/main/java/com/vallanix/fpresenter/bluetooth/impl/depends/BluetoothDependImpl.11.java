package com.vallanix.fpresenter.bluetooth.impl.depends;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.common.bluetooth.bean.PhoneInfo;
import com.vallanix.component.log.Trace;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDependImpl implements IBluetoothDependManager {
    // 上下文环境
    private Context mContext;
    // 联系人信息集合
    private volatile List<PeopleInfo> mCallContacts = null;
    // 联系人操作接口集合
    private List<IOperationListener<PeopleInfo>> mContactsOperationListeners;
    //联系人匹配监听器
    // 该集合中的监听器用于接收用户通过拨号而查询的联系人相关信息
    private List<IOperationListener<PeopleInfo>> mNumberSearchListeners;
    //联系人组件
    private ComponentCallbacks2 mComponent;
    // 联系人查询结果的格式化类型(按联系人分组)
    private int mContactRecType = 2;
    // 拨号搜索结果的格式化类型(按号码逐条)
    private int mDialContactRecType = 1;
    //用户联系人搜索时所录入的电话号码信息
    private String mNumQueryString;
    // 联系人快速查询时所录入的查询字符串
    private String mContactQueryString;
    //联系人快速查询索引集合
    private List<String> latters = new ArrayList<String>();

    /**
     * 根据电话号码模糊查询联系人
     */
    private void loadContactsByNumber(String number) throws Exception {
        // The search is dropped and only logged when isHfpConnected(null) reports false or no
        // Activity/Fragment has been attached.
        if (!isHfpConnected(null) || mComponent == null) {
            Trace.e("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber() Error----");
            return;
        }
        // The query string is written under the listener's lock so that concurrent calls do not
        // interleave the write and the loader restart.
        synchronized (mNumContactsLoaderListener) {
            mNumQueryString = number;
            if (mComponent instanceof Activity) {
                // Loader 1005 already exists after the first search. restartLoader forces
                // onCreateLoader again, which picks up the new query, whereas initLoader would
                // keep returning the old loader and its old query.
                if (((Activity) mComponent).getLoaderManager().getLoader(1005) != null) {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(1)");
                    ((Activity) mComponent).getLoaderManager().restartLoader(1005, null,
                            mNumContactsLoaderListener);
                } else {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(2)");
                    ((Activity) mComponent).getLoaderManager().initLoader(1005, null,
                            mNumContactsLoaderListener);
                }
            } else if (mComponent instanceof Fragment) {
                if (((Fragment) mComponent).getLoaderManager().getLoader(1005) != null) {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(3)");
                    ((Fragment) mComponent).getLoaderManager().restartLoader(1005, null,
                            mNumContactsLoaderListener);
                } else {
                    Trace.i("BluetoothDependImpl_03.34.220826", "----loadContactsByNumber.reloadAllContactData(4)");
                    ((Fragment) mComponent).getLoaderManager().initLoader(1005, null,
                            mNumContactsLoaderListener);
                }
            }
        }
    }
    /**
     * 联系人通过电话号码查询拨号界面数据集合查询配置
     */
    private void configureLoaderByNum(CursorLoader loader) {
        Uri orgUri = DataBaseDef.DatabaseInfo.PHONE_CONTENT_URI;
        Uri.Builder builder = orgUri.buildUpon();
        loader.setUri(builder.build());
        
        // mNumQueryString is read when the loader is created, so it must be set before
        // initLoader/restartLoader is called.
        String number = mNumQueryString;
        if (!TextUtils.isEmpty(number)) {
            // Input starting with 0 or 1 is only matched as a substring of number_lookup, e.g.
            // "138" becomes "%138%". Other input also matches data3/data4 by prefix, e.g. "73"
            // gives "73%", "73%", "%73%". With an empty input no selection is set, so every row is
            // returned.
            if (number.startsWith("0") || number.startsWith("1")) {
                loader.setSelection("(number_lookup like ?)");
                loader.setSelectionArgs(new String[] { "%" + number + "%" });
            } else {
                loader.setSelection("(PBAPTABLE.data3 like ? or PBAPTABLE.data4 like ? or number_lookup like ?)");
                loader.setSelectionArgs(new String[] { number + "%", number + "%", "%" + number + "%" });
            }
        }
        loader.setSortOrder("sort");
        Trace.i("BluetoothDependImpl_03.34.220826", "----configureLoader() Uri = " + loader.getUri().toString());
    }
    /**
     * 联系人快速查询集合
     */
    public void configureLoaderByQuery(CursorLoader loader) {
        Uri orgUri = DataBaseDef.DatabaseInfo.LOOKUP_CONTENT_URI;
        loader.setUri(orgUri);
        String query = mContactQueryString;
        // A null query is treated as empty. An empty or blank query sets no selection and returns
        // all rows.
        if (query == null)
            query = "";
        query = query.trim();

        if (!TextUtils.isEmpty(query)) {
            // The query is trimmed and uppercased before matching, so " ab " is searched as
            // "%AB%".
            query = query.toUpperCase();
            // A digits-only query matches phone number or name. Any other query matches lookup,
            // name or data1.
            if (TextUtils.isDigitsOnly(query)) {
                loader.setSelection("(phonenumber like ? or personname like ?)");
                loader.setSelectionArgs(new String[] { "%" + query + "%", "%" + query + "%" });

            } else {
                loader.setSelection("(lookup like ? or personname like ? or PBAPTABLE.data1 like ?)");
                loader.setSelectionArgs(new String[] { "%" + query + "%", "%" + query + "%", "%" + query + "%" });
            }
        }
        loader.setSortOrder("sort");
    }
    /**
     * 加载工具接口集合(查询)
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mQueryContactsLoaderListener = new ContactsByQueryLoaderListener();

    /**
     * 加载工具接口集合(拨号模糊搜索)
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mNumContactsLoaderListener = new ContactsByNumLoaderListener();

    /**
     * 数据库工具接口实现(查询)
     */
    private class ContactsByQueryLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onCreateLoader");
            CursorLoader result = new CursorLoader(mContext, null, null, null, null, null);
            configureLoaderByQuery(result);
            Trace.i("BluetoothDependImpl_03.34.220826", "----onCreateLoader() id = " + id);
            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // latters is rebuilt for every load. Listeners receive this same list object, so a
            // later load changes what earlier listeners were given.
            latters.clear();
            List<PeopleInfo> mContacts = new ArrayList<PeopleInfo>();//联系人集合
            if (cursor == null) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----ContactsByQueryLoaderListener.onLoadFinished(Error)----");
            } else {
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "ContactsByQueryLoaderListener.onLoadFinished=" + cursor.getCount());
                if (cursor != null && cursor.getCount() > 0) {
                    // The cursor must be on its first row before generateContactsList reads column
                    // 0.
                    cursor.moveToFirst();
                    Trace.w("BluetoothDependImpl_03.34.220826", "gggggg " + cursor.getCount() + " " + cursor.getString(2));
                    generateContactsList(mContacts, cursor, mContactRecType);
                }
            }
            // A null cursor still notifies listeners, passing an empty list.
            if (null != mContactsOperationListeners) {
                synchronized (mContactsOperationListeners) {
                    for (int j = 0; j < mContactsOperationListeners.size(); j++) {
                        // Each listener is isolated by its own try/catch, so one listener that
                        // throws does not stop the rest from being notified.
                        try {
                            mContactsOperationListeners.get(j).onFatchSuccessed(mContacts, latters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onLoadFinished() End ");
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByQueryLoaderListener.onLoaderReset. ");
            if (null != mContactsOperationListeners) {
                // On reset, listeners get an empty list and empty index so they drop rows from the
                // released cursor.
                latters.clear();
                List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();
                synchronized (mContactsOperationListeners) {
                    for (int j = 0; j < mContactsOperationListeners.size(); j++) {
                        try {
                            mContactsOperationListeners.get(j).onFatchSuccessed(mCalllogs, latters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * 数据库工具接口实现(拨号模糊搜索)
     */
    private class ContactsByNumLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
            Trace.i("BluetoothDependImpl_03.34.220826", "ContactsByNumLoaderListener.onCreateLoader");
            CursorLoader result = new CursorLoader(mContext, null, null, null, null, null);
            configureLoaderByNum(result);
            Trace.i("BluetoothDependImpl_03.34.220826", "----onCreateLoader() id = " + id);
            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Trace.i("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished()----");
            if (cursor == null) {
                Trace.e("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished(Error)----");
            }
            List<PeopleInfo> mContacts = new ArrayList<PeopleInfo>();
            if (cursor != null && cursor.getCount() > 0) {
                Trace.i("BluetoothDependImpl_03.34.220826",
                        "ContactsByNumLoaderListener.onLoadFinished() count=" + cursor.getCount());
                cursor.moveToFirst();
                Trace.w("BluetoothDependImpl_03.34.220826", "gggggg " + cursor.getCount() + " " + cursor.getString(2));
                // Dial search gives one entry per number (type 1), not grouped contacts.
                generateContactsList(mContacts, cursor, mDialContactRecType);
            }
            Trace.i("BluetoothDependImpl_03.34.220826",
                    "----ContactsByNumLoaderListener.onLoadFinished(1) Contacts List Size=" + mContacts.size());
            // mCallContacts entries are appended after the phonebook matches, so they always come
            // last in the list.
            if (mCallContacts != null && mCallContacts.size() > 0) {
                Trace.i("BluetoothDependImpl_03.34.220826", "----ContactsByNumLoaderListener.onLoadFinished(1) Call List Size="
                        + mCallContacts.size());
                mContacts.addAll(mCallContacts);
            }
            Trace.i("BluetoothDependImpl_03.34.220826",
                    "----ContactsByNumLoaderListener.onLoadFinished(2) Contacts List Size=" + mContacts.size());
            if (null != mNumberSearchListeners) {
                synchronized (mNumberSearchListeners) {
                    for (int j = 0; j < mNumberSearchListeners.size(); j++) {
                        try {
                            mNumberSearchListeners.get(j).onFatchSuccessed(mContacts);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {
            Trace.d("BluetoothDependImpl_03.34.220826", "ContactsByNumLoaderListener.onLoaderReset.");
            if (null != mNumberSearchListeners) {
                List<PeopleInfo> mCalllogs = new ArrayList<PeopleInfo>();
                synchronized (mNumberSearchListeners) {
                    for (int j = 0; j < mNumberSearchListeners.size(); j++) {
                        try {
                            // An empty result tells dial-search listeners to clear their matches
                            // when the loader is reset.
                            mNumberSearchListeners.get(j).onFatchSuccessed(mCalllogs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * 格式化联系人列表
     * type 为 1 时每个号码一条记录, 否则同一联系人的号码合并为一条记录
     */
    private synchronized void generateContactsList(List<PeopleInfo> contacts, Cursor cursor, int type) {
        try {
            if (type == 1) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (!TextUtils.isEmpty(cursor.getString(2))) {
                        PeopleInfo people = new PeopleInfo();
                        if (TextUtils.isEmpty(cursor.getString(1))) {
                            people.setPersonName(cursor.getString(2));
                        } else {
                            people.setPersonName(cursor.getString(1));
                        }
                        people.setId(cursor.getLong(0));
                        people.setNumber(cursor.getString(2));
                        people.setType(cursor.getInt(3));
                        people.setNetworkType(cursor.getInt(5));
                        people.setPinyin(cursor.getString(4));
                        if (TextUtils.isEmpty(people.getPinyin())) {
                            // Contacts without pinyin are indexed under "#". Otherwise the key is
                            // the uppercased first pinyin character, so "zhang" gives "Z".
                            people.setFirstLatter("#");
                        } else {
                            people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                        }
                        // latters holds each index key once, in the order it is first seen.
                        if (!latters.contains(people.getFirstLatter()))
                            latters.add(people.getFirstLatter());
                        contacts.add(people);
                    }
                    cursor.moveToNext();
                }
            } else {
                // Grouping only merges adjacent rows with the same id, so it relies on the "sort"
                // order keeping a contact's rows together. An id that reappears after another id
                // starts a second entry. Example ids 7,7,9: one entry for 7 with two numbers, then
                // one for 9.
                int position = 0;
                // Column 0 is read before moveToFirst(), so the caller must already have the
                // cursor on a row. Both listeners call moveToFirst() before this method.
                long tempID = cursor.getLong(0);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // position counts the entries added so far, so position - 1 is always the most
                    // recently added contact.
                    if (position == 0) {
                        if (!TextUtils.isEmpty(cursor.getString(2))) {
                            PeopleInfo people = new PeopleInfo();
                            if (TextUtils.isEmpty(cursor.getString(1))) {
                                people.setPersonName(cursor.getString(2));
                            } else {
                                people.setPersonName(cursor.getString(1));
                            }
                            people.setId(cursor.getLong(0));
                            people.setPinyin(cursor.getString(4));
                            if (TextUtils.isEmpty(people.getPinyin())) {
                                people.setFirstLatter("#");
                            } else {
                                people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                            }

                            ArrayList<PhoneInfo> infos = new ArrayList<PhoneInfo>();
                            PhoneInfo phone = new PhoneInfo();
                            phone.setNetworkType(cursor.getInt(5));
                            phone.setPhoneNumber(cursor.getString(2));
                            phone.setPhoneType(cursor.getInt(3));
                            infos.add(phone);
                            people.setNumbers(infos);
                            if (!latters.contains(people.getFirstLatter()))
                                latters.add(people.getFirstLatter());
                            contacts.add(people);
                            position++;
                        }
                    } else {
                        if (tempID == cursor.getLong(0)) {
                            if (!TextUtils.isEmpty(cursor.getString(2))) {
                                PhoneInfo phone = new PhoneInfo();
                                phone.setNetworkType(cursor.getInt(5));
                                phone.setPhoneNumber(cursor.getString(2));
                                phone.setPhoneType(cursor.getInt(3));
                                // Extra rows for the same id become extra numbers on the previous
                                // entry instead of new entries.
                                contacts.get(position - 1).getNumbers().add(phone);
                            }
                        } else {
                            if (!TextUtils.isEmpty(cursor.getString(2))) {
                                tempID = cursor.getLong(0);
                                PeopleInfo people = new PeopleInfo();
                                if (TextUtils.isEmpty(cursor.getString(1))) {
                                    people.setPersonName(cursor.getString(2));
                                } else {
                                    people.setPersonName(cursor.getString(1));
                                }
                                people.setId(cursor.getLong(0));
                                people.setPinyin(cursor.getString(4));
                                if (TextUtils.isEmpty(people.getPinyin())) {
                                    people.setFirstLatter("#");
                                } else {
                                    people.setFirstLatter(String.valueOf(people.getPinyin().charAt(0)).toUpperCase());
                                }
                                ArrayList<PhoneInfo> infos = new ArrayList<PhoneInfo>();
                                PhoneInfo phone = new PhoneInfo();
                                phone.setNetworkType(cursor.getInt(5));
                                phone.setPhoneNumber(cursor.getString(2));
                                phone.setPhoneType(cursor.getInt(3));
                                infos.add(phone);
                                people.setNumbers(infos);
                                if (!latters.contains(people.getFirstLatter()))
                                    latters.add(people.getFirstLatter());
                                contacts.add(people);
                                position++;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
