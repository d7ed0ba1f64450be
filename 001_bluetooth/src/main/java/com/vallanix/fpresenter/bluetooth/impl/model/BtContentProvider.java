/*
 * Serves the SQLite database of phonebook, device, data, message and call-log rows through one
 * content authority, and maps each URI path to an index. That index picks, from parallel arrays,
 * the table or join each operation works on and the MIME type getType returns. The five plain
 * tables take queries and writes. The three join paths answer queries only, and get a default
 * projection when the caller passes none. The database helper is built in onCreate, but the file
 * is created or upgraded only when a read or write first asks for a database.
 */
package com.vallanix.fpresenter.bluetooth.impl.model;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

/**
 * bt.db behind DataBaseDef.AUTHORIY. phonebooks, devices, datas, messages and calls are its
 * tables; lookups, contacts and phones are reads that join each contact to its numbers. Every
 * change notifies the readers of the whole authority.
 */
public class BtContentProvider extends ContentProvider {
    /**
     * The one name is used both as a URI path in PATHS and as the table in TABLES, so the calls
     * URI writes the table of the same name.
     */
    private static final String TABLE_NAME_CALLS = "calls";
    /**
     * The call log as BluetoothDependImplV2 writes it and CallLogQuery reads it; numberlabel holds
     * the device address.
     */
    private static final String CREATE_TABLE_CALLS = "CREATE TABLE "
            + TABLE_NAME_CALLS + " ("
            + DataBaseDef.DatabaseInfo._ID + " INTEGER PRIMARY KEY autoincrement,"
            + "number TEXT,"
            + "date INTEGER,"
            + "type INTEGER,"
            + "new INTEGER,"
            + "name TEXT,"
            + "numbertype INTEGER,"
            + "numberlabel TEXT,"
            + DataBaseDef.DatabaseInfo.DATA1 + " TEXT,"
            + DataBaseDef.DatabaseInfo.DATA2 + " TEXT"
            + ")";
    /**
     * An inner join: a contact with no data row is left out of every join read, and a contact with
     * two numbers comes back as two rows with the same contact _id.
     */
    private static final String CONTACT_NUMBERS = DataBaseDef.TABLE_NAME_CONTACT + " JOIN " + DataBaseDef.TABLE_NAME_DATA
            + " ON " + DataBaseDef.TABLE_NAME_DATA + "." + DataBaseDef.DatabaseInfo.CONTACT_ID + " = "
            + DataBaseDef.TABLE_NAME_CONTACT + "." + DataBaseDef.DatabaseInfo._ID;
    /**
     * The columns of PhoneQuery.PROJECTION_PRIMARY, with the contact's id and its letter.
     */
    private static final String[] PHONE_COLUMNS = {
            DataBaseDef.TABLE_NAME_CONTACT + "." + DataBaseDef.DatabaseInfo._ID + " AS " + DataBaseDef.DatabaseInfo._ID,
            DataBaseDef.DatabaseInfo.KEY_PERSONNAME,
            DataBaseDef.DatabaseInfo.KEY_PHONENUMBER,
            DataBaseDef.DatabaseInfo.KEY_TYPE,
            DataBaseDef.TABLE_NAME_CONTACT + "." + DataBaseDef.DatabaseInfo.DATA2 + " AS " + DataBaseDef.DatabaseInfo.DATA2,
            DataBaseDef.DatabaseInfo.KEY_NETWORK};
    /**
     * A contact's numbers with its picture at index 5, where the picture lookup reads it; bt.db
     * keeps no pictures, so it is null.
     */
    private static final String[] CONTACT_COLUMNS = {
            DataBaseDef.TABLE_NAME_CONTACT + "." + DataBaseDef.DatabaseInfo._ID + " AS " + DataBaseDef.DatabaseInfo._ID,
            DataBaseDef.DatabaseInfo.KEY_PERSONNAME,
            DataBaseDef.DatabaseInfo.KEY_PHONENUMBER,
            DataBaseDef.DatabaseInfo.KEY_ADDRESS,
            DataBaseDef.DatabaseInfo.KEY_PHONE_REVERSE,
            "NULL AS " + DataBaseDef.DatabaseInfo.DEVICE_PHOTO};

    /**
     * Position in this array is the match code, and that code indexes TABLES and TYPES, so all
     * three arrays must keep the same order and length. The read-only paths must stay at the end,
     * from FIRST_READ on.
     */
    private static final String[] PATHS = {"phonebooks", "devices", "datas", "messages", TABLE_NAME_CALLS,
            "lookups", "contacts", "phones"};
    /**
     * Indexes 5 to 7 all read the same join; they differ only in the default projection that query
     * picks for them.
     */
    private static final String[] TABLES = {DataBaseDef.TABLE_NAME_CONTACT, DataBaseDef.TABLE_NAME_DEVICES,
            DataBaseDef.TABLE_NAME_DATA, DataBaseDef.TABLE_NAME_SMS, TABLE_NAME_CALLS, CONTACT_NUMBERS, CONTACT_NUMBERS,
            CONTACT_NUMBERS};
    /**
     * Index 4, calls, has no type, so getType returns null for the calls URI instead of throwing.
     */
    private static final String[] TYPES = {DataBaseDef.DatabaseInfo.CONTACT_CONTENT_TYPE,
            DataBaseDef.DatabaseInfo.DEVICE_CONTENT_TYPE, DataBaseDef.DatabaseInfo.DATA_CONTENT_TYPE,
            DataBaseDef.DatabaseInfo.SMS_CONTENT_TYPE, null, DataBaseDef.DatabaseInfo.LOOKUP_CONTENT_TYPE,
            DataBaseDef.DatabaseInfo.CONTACTS_CONTENT_TYPE, DataBaseDef.DatabaseInfo.PHONE_CONTENT_TYPE};
    /** Paths from here on are reads. */
    private static final int FIRST_READ = 5;
    /**
     * The match code of "contacts", the one join path that gets CONTACT_COLUMNS rather than
     * PHONE_COLUMNS.
     */
    private static final int CONTACTS = 6;
    /**
     * Cursors register on this bare authority rather than on their own URI, so that a write to any
     * path reaches them.
     */
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + DataBaseDef.AUTHORIY);
    /**
     * NO_MATCH is -1, which is why match() treats any negative code as an unknown URI.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path is registered with its own array index as its code: "phonebooks" gets 0 and
        // "phones" gets 7.
        for (int i = 0; i < PATHS.length; i++) {
            sMatcher.addURI(DataBaseDef.AUTHORIY, PATHS[i], i);
        }
    }

    /**
     * Shared by every operation. getWritableDatabase returns the same open database each time,
     * which is what lets applyBatch wrap the single-row writes in one transaction.
     */
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), DataBaseDef.DATABASE_NAME, null, DataBaseDef.DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not yet exist, creating all five tables
                // the write paths can reach.
                db.execSQL(DataBaseDef.CREATE_TABLE_DEVICE);
                db.execSQL(DataBaseDef.CREATE_TABLE_PHONEBOOK);
                db.execSQL(DataBaseDef.CREATE_TABLE_DATA);
                db.execSQL(DataBaseDef.CREATE_TABLE_SMS);
                db.execSQL(CREATE_TABLE_CALLS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version increase drops all five tables and rebuilds them empty, so every
                // stored contact, message and call is lost. The phone's data has to be downloaded
                // again.
                for (String table : new String[]{DataBaseDef.TABLE_NAME_DEVICES, DataBaseDef.TABLE_NAME_CONTACT,
                        DataBaseDef.TABLE_NAME_DATA, DataBaseDef.TABLE_NAME_SMS, TABLE_NAME_CALLS}) {
                    db.execSQL("DROP TABLE IF EXISTS " + table);
                }
                onCreate(db);
            }
        };
        return true;
    }

    /**
     * Turns an unknown URI into an IllegalArgumentException, so no caller ever indexes the arrays
     * with -1.
     */
    private static int match(Uri uri) {
        int match = sMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The table that a change to this URI writes. */
    private static String table(Uri uri) {
        // Codes 5, 6 and 7 are joins, so an insert, update or delete on lookups, contacts or
        // phones fails here before the database is opened.
        int match = match(uri);
        if (match >= FIRST_READ) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        // A caller's own projection is always kept. On a plain table a null projection means every
        // column. On a join it is replaced, because a bare _id or data2 would be ambiguous between
        // the two tables, and the defaults qualify those columns with the contact table.
        if (projection == null && match >= FIRST_READ) {
            // Code 6 (contacts) gets CONTACT_COLUMNS; codes 5 and 7 (lookups and phones) get
            // PHONE_COLUMNS.
            projection = match == CONTACTS ? CONTACT_COLUMNS : PHONE_COLUMNS;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[match]);
        // No grouping or having clause is used. On the join paths, a selection that names _id or
        // data2 must qualify it with its table.
        Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Cursors from every path watch the authority root with descendants included. A
        // notifyChange on a child such as the calls URI therefore refreshes contact and message
        // cursors too.
        cursor.setNotificationUri(getContext().getContentResolver(), AUTHORITY_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Throws for an unknown URI, like the other operations.
        return TYPES[match(uri)];
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the returned URI
        // then ends in -1; observers are notified either way.
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table, and the count is the number of rows
        // removed.
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        changed(uri);
        return count;
    }

    /**
     * A batch is applied as one transaction, so a contact and its numbers are stored together.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // The base applyBatch calls this provider's own insert, update and delete for each
        // operation. Those reuse the same database object, so their writes join this transaction.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // If any operation throws, setTransactionSuccessful is skipped, and endTransaction in
            // the finally block rolls back every write of the batch.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The exact URI written is notified, with no specific observer excluded.
     */
    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
