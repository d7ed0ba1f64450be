package com.vallanix.fpresenter.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.nforetek.bt.base.jar.NforeBtBaseJar;
import com.vallanix.common.bluetooth.bean.PeopleInfo;
import com.vallanix.fpresenter.bluetooth.impl.model.DataBaseDef;
import com.vallanix.fpresenter.bluetooth.impl.utils.PinyinComparator;
import com.vallanix.fpresenter.bluetooth.interfaces.IBluetoothDependManager;
import com.vallanix.fpresenter.bluetooth.listeners.IBluetoothPbapCallbackListener;
import com.vallanix.fpresenter.bluetooth.listeners.IOperationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The phonebook, contact search, call logs and favourites as the Bluetooth UI app uses them, with
 * the phone's phonebook and call logs played through the stack stand-in into bt.db.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class PhonebookJobsTest {
    private BluetoothFPContainer mContainer;
    private IBluetoothDependManager mBluetooth;
    /**
     * Hears every PBAP callback; downloadPhonebook waits on what this recorder holds, so the
     * favourites test clears it before a second download.
     */
    private final Recorder mPbap = new Recorder();

    @Before
    public void setUp() {
        Phone.reset();
        mContainer = BluetoothFPContainer.getInstance(RuntimeEnvironment.getApplication());
        mBluetooth = mContainer.getBluetoothDepend();
        mBluetooth.setBluetoothDependImplV2Enable(true);
        // Registered before any download so the recorder sees both state changes the save
        // produces.
        mBluetooth.registerPbapCallBackListener(mPbap.listener(IBluetoothPbapCallbackListener.class));
        Phone.pairAndConnect(mContainer);
    }

    /**
     * Reads one column of a provider table as strings, ordered by _id so rows come back in insert
     * order; expected lists such as [张三, Alice] depend on that order.
     */
    private static List<String> rows(String path, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.net.Uri.parse("content://" + DataBaseDef.AUTHORIY + "/" + path), null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    /** The phone's phonebook, stored once its save has finished. */
    private void downloadPhonebook() {
        // The request must be accepted before the phone plays its phonebook;
        // downloadsAndStoresThePhonebook checks that it reached the stack as pbap 2.
        assertTrue(mBluetooth.reqPbapDownloadAllVcards(Phone.ADDRESS, 2));
        Phone.phonebook("张三", "13800138000", "Alice", "10086");
        // Waits for the tail of the last PBAP callback the save reports, whose full record is
        // asserted in downloadsAndStoresThePhonebook; await gives up silently after 500 rounds of
        // 10 ms, so a missed callback shows up as a failing assertion after it.
        Phone.await(() -> mPbap.calls.toString().contains(", 110, 1, 2]"));
    }

    @Test
    public void downloadsAndStoresThePhonebook() {
        downloadPhonebook();
        assertTrue(NforeBtBaseJar.requests.contains("pbap 2"));
        assertFalse(mBluetooth.isPhoneBookDownloading());
        // Exactly two callbacks reach the app listener, in this order; the per-contact calls
        // played by Phone.phonebook add none.
        assertEquals("[onPbapStateChanged[AA:BB:CC:DD:EE:01, null, 100, 115, 5, 2], "
                + "onPbapStateChanged[AA:BB:CC:DD:EE:01, null, 100, 110, 1, 2]]", mPbap.calls.toString());
        assertEquals("[张三, Alice]", rows("phonebooks", "personname").toString());
        assertEquals("[AA:BB:CC:DD:EE:01, AA:BB:CC:DD:EE:01]", rows("phonebooks", "device_address").toString());
        // The eleven-digit number is expected back with dashes as 1-380-013-8000, while the
        // five-digit 10086 is stored as sent.
        assertEquals("[1-380-013-8000, 10086]", rows("datas", "phonenumber").toString());

        // Plays the phone starting a new download so the container reports downloading again,
        // which gives the cancel below something to interrupt.
        Phone.calls(phone -> phone.onPbapStateChanged(Phone.ADDRESS, 0, 1, 0, 0));
        assertTrue(mBluetooth.isPhoneBookDownloading());
        assertTrue(mBluetooth.reqCancelSyncContacts());
        assertTrue(NforeBtBaseJar.requests.contains("pbap interrupt"));
    }

    @Test
    public void nameKeysSortPinyinAndDialpadDigits() {
        downloadPhonebook();
        // sort key, pinyin, letter, dialpad digits of the initials and of the whole pinyin
        assertEquals("[ZHANG SAN, ALICE]", rows("phonebooks", "sort").toString());
        assertEquals("[ZS, A]", rows("phonebooks", "lookup").toString());
        assertEquals("[ZHANGSAN, ALICE]", rows("phonebooks", "data1").toString());
        assertEquals("[Z, A]", rows("phonebooks", "data2").toString());
        assertEquals("[97, 2]", rows("phonebooks", "data3").toString());
        // Worked example on a phone keypad: Z9 H4 A2 N6 G4 S7 A2 N6 gives 94264726, A2 L5 I4 C2 E3
        // gives 25423, and the initials ZS give 97.
        assertEquals("[94264726, 25423]", rows("phonebooks", "data4").toString());
        // Two contacts without pinyin both sort under "#": neither comes first.
        assertEquals(0, new PinyinComparator().compare(new PeopleInfo(), new PeopleInfo()));
    }

    @Test
    public void searchesContactsByNameInitialsAndNumber() {
        downloadPhonebook();
        // A real activity built by Robolectric is handed to setView before any contact query is
        // made.
        Activity view = Robolectric.buildActivity(Activity.class).setup().get();
        mBluetooth.setView(view);
        Recorder byName = new Recorder();
        Recorder byNumber = new Recorder();
        mBluetooth.setLoadContactsListener(byName.listener(IOperationListener.class));
        mBluetooth.setNumberSearchListener(byNumber.listener(IOperationListener.class));

        for (String query : new String[]{"zs", "zhang", "Alice", "张"}) {
            // Cleared each round so the await below waits for this query's answer and not the
            // previous one.
            byName.lastArgs.clear();
            mBluetooth.reqQueryContact(query);
            Phone.await(() -> byName.lastArgs.containsKey("onFatchSuccessed"));
            List<PeopleInfo> found = (List<PeopleInfo>) byName.lastArgs.get("onFatchSuccessed")[0];
            // Initials, a pinyin prefix, a Latin name and a single Chinese character each match
            // exactly one contact; the query doubles as the assertion message.
            assertEquals(query, 1, found.size());
        }
        mBluetooth.reqQueryContactByNumber("138");
        Phone.await(() -> byNumber.lastArgs.containsKey("onFatchSuccessed"));
        List<PeopleInfo> found = (List<PeopleInfo>) byNumber.lastArgs.get("onFatchSuccessed")[0];
        assertEquals("张三", found.get(0).getPersonName());
        // Lookup by a full number gives the contact's name, or an empty string when no contact
        // holds that number.
        assertEquals("张三", mBluetooth.reqPbapQueryName("13800138000"));
        assertEquals("", mBluetooth.reqPbapQueryName("10010"));

        // A number that only a call log holds: the match shows that call's name and number.
        assertTrue(mBluetooth.reqPbapDownloadAllVcards(Phone.ADDRESS, 8));
        Phone.callLogs("Bob", "10010", 6);
        // Waits for the call log row itself, since the number search below reads it from the calls
        // table.
        Phone.await(() -> rows("calls", "number").size() == 1);
        byNumber.lastArgs.clear();
        // 1001 is a prefix of 10010, which no contact holds, so the single match has to come from
        // the call log.
        mBluetooth.reqQueryContactByNumber("1001");
        Phone.await(() -> byNumber.lastArgs.containsKey("onFatchSuccessed"));
        found = (List<PeopleInfo>) byNumber.lastArgs.get("onFatchSuccessed")[0];
        assertEquals(1, found.size());
        assertEquals("Bob", found.get(0).getPersonName());
        assertEquals("10010", found.get(0).getNumber());
    }

    @Test
    public void storesAndFiltersCallLogs() {
        Recorder logs = new Recorder();
        mBluetooth.setLoadCallLogListener(logs.listener(IOperationListener.class));
        assertTrue(mBluetooth.reqPbapDownloadAllVcards(Phone.ADDRESS, 8));
        // Types 5, 6 and 7 are expected back through the missed, received and outgoing loads, one
        // log each, in the order of loads below.
        Phone.callLogs("Alice", "10086", 5, "Bob", "10010", 6, "Carol", "10000", 7);
        Phone.await(() -> rows("calls", "number").size() == 3);

        mBluetooth.reqLoadAllCallLog(null);
        Phone.await(() -> logs.lastArgs.containsKey("onFatchSuccessed"));
        assertEquals(3, ((List<?>) logs.lastArgs.get("onFatchSuccessed")[0]).size());
        String[] loads = {"missed", "received", "outgoing"};
        for (int i = 0; i < loads.length; i++) {
            logs.lastArgs.clear();
            if (i == 0) {
                mBluetooth.reqLoadMissingCallLog(null);
            } else if (i == 1) {
                mBluetooth.reqLoadReceivedCallLog(null);
            } else {
                mBluetooth.reqLoadOutGoingCallLog(null);
            }
            Phone.await(() -> logs.lastArgs.containsKey("onFatchSuccessed"));
            List<PeopleInfo> list = (List<PeopleInfo>) logs.lastArgs.get("onFatchSuccessed")[0];
            assertEquals(loads[i], 1, list.size());
            assertEquals(loads[i], new String[]{"Alice", "Bob", "Carol"}[i], list.get(0).getPersonName());
        }

        // Deletes the first row by _id, which is Alice's, and the count drops from 3 to 2 with no
        // await in between.
        mBluetooth.reqDeleteSingleCallLog(Long.parseLong(rows("calls", "_id").get(0)));
        assertEquals(2, rows("calls", "number").size());
        assertTrue(mBluetooth.reqDeleteAllCallLog());
        assertTrue(rows("calls", "number").isEmpty());
    }

    @Test
    public void mergesCallLogsByNumberAroundAPrivateCall() {
        Recorder logs = new Recorder();
        mBluetooth.setLoadCallLogListener(logs.listener(IOperationListener.class));
        // The load below runs with this record type set, under which the test expects entries
        // merged by number.
        mBluetooth.setCallLogRecordType(2);
        assertTrue(mBluetooth.reqPbapDownloadAllVcards(Phone.ADDRESS, 8));
        // A private call with an empty name and null number comes first, then two calls from Alice
        // on the same number.
        Phone.callLogs("", null, 5, "Alice", "10086", 5, "Alice", "10086", 5);
        Phone.await(() -> rows("calls", "number").size() == 3);

        mBluetooth.reqLoadAllCallLog(null);
        Phone.await(() -> logs.lastArgs.containsKey("onFatchSuccessed"));
        List<PeopleInfo> merged = (List<PeopleInfo>) logs.lastArgs.get("onFatchSuccessed")[0];
        // Three logs give two entries: the private call stays alone and the second entry gathers
        // Alice's two calls.
        assertEquals(2, merged.size());
        assertEquals(2, merged.get(1).getCalls().size());
    }

    @Test
    public void favouritesReachTheStackAndDeletesRemoveContacts() {
        downloadPhonebook();
        PeopleInfo alice = new PeopleInfo();
        // Rows come back by _id, so index 1 is Alice, the second contact inserted; only the id and
        // name are set on this PeopleInfo.
        alice.setId(Long.parseLong(rows("phonebooks", "_id").get(1)));
        alice.setPersonName("Alice");
        assertTrue(mBluetooth.reqAddNewFavoriteContacts(java.util.Collections.singletonList(alice)));
        assertEquals(1, NforeBtBaseJar.collections.size());
        assertTrue(mBluetooth.reqDeleteFavoriteContacts(java.util.Collections.singletonList(alice)));
        assertTrue(NforeBtBaseJar.collections.isEmpty());

        mBluetooth.reqDeleteSingleContact(alice.getId());
        assertEquals("[张三]", rows("phonebooks", "personname").toString());
        assertTrue(mBluetooth.reqDeleteAllContact());
        assertTrue(rows("phonebooks", "personname").isEmpty());

        // The marker that downloadPhonebook waits on is still in the recorder from the first
        // download, so without this clear the await would return before the second save finishes.
        mPbap.calls.clear();
        downloadPhonebook();
        assertEquals(2, rows("phonebooks", "personname").size());
        // Unpairing empties the phonebook rows off the main thread, so the check waits for it.
        mBluetooth.reqBluetoothUnpair(Phone.ADDRESS);
        Phone.await(() -> rows("phonebooks", "personname").isEmpty());
        assertTrue(rows("phonebooks", "personname").isEmpty());
    }
}
