/*
 * Defines the Bluetooth content provider's authority, database file name and version, table names,
 * and the CREATE TABLE statements for the devices, phonebook, data and SMS tables. Each statement
 * is assembled from column-name constants in the nested DatabaseInfo class, which also holds the
 * content URI and MIME type strings for each provider path. Column names are shared across tables
 * and queries, so renaming a constant changes every statement using it and the call-log selections
 * in CallLogQueryHandler.
 */
package com.vallanix.fpresenter.bluetooth.impl.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class DataBaseDef {

    /**
     * Must stay equal to the authority inside every URI in DatabaseInfo and in the URI strings
     * CallLogQueryHandler parses, which spell it out as text instead of using this constant.
     */
    public static final String AUTHORIY = "com.vallanix.bluetooth.BtContentProvider";
    /**
     * Schema version for the bt.db file created by the statements below.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "bt.db";

    public static final String TABLE_NAME_DEVICES = "devices";
    public static final String TABLE_NAME_CONTACT = "PBAPTABLE";
    public static final String TABLE_NAME_DATA = "Data";
    public static final String TABLE_NAME_SMS = "SMS";

    /**
     * Device rows: name, address, a device_pbap integer and three spare text columns; _ID resolves
     * to the BaseColumns _id, the key column CursorAdapter expects.
     */
    public static final String CREATE_TABLE_DEVICE = "CREATE TABLE "
            + TABLE_NAME_DEVICES + " ("
            + DatabaseInfo._ID + " INTEGER PRIMARY KEY autoincrement,"
            + DatabaseInfo.DEVICE_NAME + " TEXT,"
            + DatabaseInfo.DEVICE_ADDR + " TEXT,"
            + DatabaseInfo.DEVICE_PBAP + " INTEGER,"
            + DatabaseInfo.DATA1 + " TEXT,"
            + DatabaseInfo.DATA2 + " TEXT,"
            + DatabaseInfo.DATA3 + " TEXT"
            + ")";

    /**
     * Phonebook rows in PBAPTABLE; device_address is stored with each contact, so rows can be
     * selected per device, and starred and ordernum are integers.
     */
    public static final String CREATE_TABLE_PHONEBOOK = "CREATE TABLE "
            + TABLE_NAME_CONTACT + " ("
            + DatabaseInfo._ID + " INTEGER PRIMARY KEY autoincrement,"
            + DatabaseInfo.KEY_PERSONNAME + " TEXT,"
            + DatabaseInfo.KEY_ORDER + " INTEGER,"
            + DatabaseInfo.FAVORITES_STARRED + " INTEGER,"
            + DatabaseInfo.KEY_ADDRESS + " TEXT,"
            + DatabaseInfo.KEY_SORT + " TEXT,"
            + DatabaseInfo.KEY_LOOKUP + " TEXT,"
            + DatabaseInfo.DATA1 + " TEXT,"
            + DatabaseInfo.DATA2 + " TEXT,"
            + DatabaseInfo.DATA3 + " TEXT,"
            + DatabaseInfo.DATA4 + " TEXT,"
            + DatabaseInfo.DATA5 + " TEXT"
            + ")";

    /**
     * Number rows; contact_id is a plain INTEGER with no FOREIGN KEY clause, so SQLite neither
     * links it to PBAPTABLE nor cascades deletes.
     */
    public static final String CREATE_TABLE_DATA = "CREATE TABLE "
            + TABLE_NAME_DATA + " ("
            + DatabaseInfo._ID + " INTEGER PRIMARY KEY autoincrement,"
            + DatabaseInfo.CONTACT_ID + " INTEGER,"
            + DatabaseInfo.KEY_PHONENUMBER + " TEXT,"
            + DatabaseInfo.KEY_TYPE + " INTEGER,"
            + DatabaseInfo.KEY_NETWORK + " INTEGER,"
            + DatabaseInfo.KEY_PHONE_LOOKUP + " TEXT,"
            + DatabaseInfo.KEY_PHONE_REVERSE + " TEXT,"
            + DatabaseInfo.DATA1 + " TEXT,"
            + DatabaseInfo.DATA2 + " TEXT,"
            + DatabaseInfo.DATA3 + " TEXT,"
            + DatabaseInfo.DATA4 + " TEXT,"
            + DatabaseInfo.DATA5 + " TEXT"
            + ")";

    /**
     * Message rows; the address column here comes from KEY_SEND_ADDRESS while device_address comes
     * from KEY_ADDRESS, and the type column comes from KEY_SMS_TYPE, not KEY_TYPE.
     */
    public static final String CREATE_TABLE_SMS = "CREATE TABLE "
            + TABLE_NAME_SMS + " ("
            + DatabaseInfo._ID + " INTEGER PRIMARY KEY autoincrement,"
            + DatabaseInfo.KEY_SEND_ADDRESS + " TEXT,"
            + DatabaseInfo.KEY_PERSION + " TEXT,"
            + DatabaseInfo.KEY_DATE + " INTEGER,"
            + DatabaseInfo.KEY_PROTOCOL + " INTEGER,"
            + DatabaseInfo.KEY_READ + " INTEGER,"
            + DatabaseInfo.KEY_ADDRESS + " TEXT,"
            + DatabaseInfo.KEY_STATUS + " INTEGER,"
            + DatabaseInfo.KEY_SMS_TYPE + " INTEGER,"
            + DatabaseInfo.KEY_BODY + " TEXT,"
            + DatabaseInfo.KEY_SERVICE_CENTER + " TEXT,"
            + DatabaseInfo.DATA1 + " TEXT,"
            + DatabaseInfo.DATA2 + " TEXT,"
            + DatabaseInfo.DATA3 + " TEXT,"
            + DatabaseInfo.DATA4 + " TEXT,"
            + DatabaseInfo.DATA5 + " TEXT"
            + ")";

    /**
     * Implementing BaseColumns supplies _ID and _COUNT, so _ID in the statements above is the
     * standard _id column.
     */
    public static class DatabaseInfo implements BaseColumns {

        // phone book table info
        public static final Uri CONTACT_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/phonebooks");
        /**
         * Each path has a dir type for a set of rows and an item type for one row, the two forms
         * ContentProvider.getType distinguishes.
         */
        public static final String CONTACT_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.phonebook";
        public static final String CONTACT_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.phonebook";

        public static final Uri DEVICE_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/devices");
        public static final String DEVICE_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.device";
        public static final String DEVICE_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.device";

        public static final Uri SMS_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/messages");
        public static final String SMS_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.message";
        public static final String SMS_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.message";

        public static final Uri DATA_CONTENT_URI = Uri.parse("content://com.vallanix.bluetooth.BtContentProvider/datas");
        public static final String DATA_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.data";
        public static final String DATA_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.data";

        public static final Uri LOOKUP_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/lookups");
        public static final String LOOKUP_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.lookup";
        public static final String LOOKUP_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.lookup";

        public static final Uri CONTACTS_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/contacts");
        public static final String CONTACTS_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.contact";
        public static final String CONTACTS_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.contact";

        public static final Uri PHONE_CONTENT_URI = Uri
                .parse("content://com.vallanix.bluetooth.BtContentProvider/phones");
        public static final String PHONE_CONTENT_TYPE = "vnd.Android.cursor.dir/vnd.btcontentprovider.phone";
        public static final String PHONE_CONTENT_TYPE_ITEM = "vnd.Android.cursor.item/vnd.btcontentprovider.phone";

        /**
         * These strings are the column names in the SQL and in selections; changing one changes
         * the schema text but not a database file that already exists.
         */
        public static final String DEVICE_NAME = "device_name";
        public static final String DEVICE_ADDR = "device_addr";
        public static final String DEVICE_CREATED = "create_date";
        public static final String DEVICE_PBAP = "device_pbap";
        public static final String DEVICE_PHOTO = "device_photo";

        public static final String CONTACT_ID = "contact_id";
        public static final String FAVORITES_STARRED = "starred";

        /**
         * Generic columns present in every table; CallLogQueryHandler's search selections match
         * data1 and data2 on the calls path, and PhoneQuery reads data2.
         */
        public static final String DATA1 = "data1";
        public static final String DATA2 = "data2";
        public static final String DATA3 = "data3";
        public static final String DATA4 = "data4";
        public static final String DATA5 = "data5";

        /**
         * Column of the Data table, separate from the SMS type column below.
         */
        public static final String KEY_TYPE = "phonebooktype";
        public static final String KEY_PERSONNAME = "personname";
        public static final String KEY_PHONENUMBER = "phonenumber";
        public static final String KEY_ORDER = "ordernum";
        public static final String KEY_SORT = "sort";
        public static final String KEY_LOOKUP = "lookup";
        public static final String KEY_PHONE_LOOKUP = "number_lookup";
        public static final String KEY_PHONE_REVERSE = "number_reverse";

        /**
         * Column name used by both PBAPTABLE and SMS for the device each row belongs to.
         */
        public static final String KEY_ADDRESS = "device_address";
        public static final String KEY_NETWORK = "network";

        public static final String KEY_SEND_ADDRESS = "address";
        public static final String KEY_PERSION = "persion";
        public static final String KEY_DATE = "date";
        public static final String KEY_PROTOCOL = "protocol";
        public static final String KEY_READ = "read";
        public static final String KEY_STATUS = "status";
        public static final String KEY_SMS_TYPE = "type";
        public static final String KEY_BODY = "body";
        public static final String KEY_SERVICE_CENTER = "service_center";
    }
}
