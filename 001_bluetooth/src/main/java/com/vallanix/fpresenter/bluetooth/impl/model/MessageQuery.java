/*
 * Holds the column projections that the message query handlers pass to startQuery, along with the
 * cursor column indexes that match them. The KEY_ indexes depend on the order of the columns in
 * the arrays, so reordering a column means updating its index.
 */
package com.vallanix.fpresenter.bluetooth.impl.model;

public final class MessageQuery {

    /**
     * Has fourteen columns; contact_id and data1 sit at positions 12 and 13.
     */
    public static final String[] PROJECTION_PRIMARY = new String[] {


            "_id", // 0
            "handle", // 1
            "sender_name", // 2
            "sender_number", // 3
            "recipient_number", // 4
            "duration", // 5
            "type", // 6
            "folder", // 7
            "read", // 8
            "subject", // 9
            "message", // 10
            "send_status",//11
            "contact_id",
            "data1",
    };

    /**
     * Has the first twelve columns of PROJECTION_PRIMARY, so its cursors have no column 12 or 13.
     */
    public static final String[] DATA_PROJECTION_PRIMARY = new String[] {


            "_id", // 0
            "handle", // 1
            "sender_name", // 2
            "sender_number", // 3
            "recipient_number", // 4
            "duration", // 5
            "type", // 6
            "folder", // 7
            "read", // 8
            "subject", // 9
            "message", // 10
            "send_status",//11
    };



    // 索引值
    public static final int ID = 0;

    public static final int KEY_HANDLE = 1;

    public static final int KEY_SEND_NAME = 2;

    public static final int KEY_SEND_NUM = 3;

    public static final int KEY_RECIPIENT_NUM = 4;

    public static final int KEY_DURATION = 5;

    public static final int KEY_SMS_TYPE = 6;

    public static final int KEY_FOLDER = 7;

    public static final int KEY_READ = 8;

    public static final int KEY_SUBJECT = 9;

    public static final int KEY_MESSAGE = 10;

    public static final int KEY_SEND_STATUS = 11;

    /**
     * Only valid for PROJECTION_PRIMARY cursors, where it reads contact_id.
     */
    public static final int KEY_CONTACT_ID = 12;

    /**
     * Reads the data1 column, which only PROJECTION_PRIMARY has.
     */
    public static final int KEY_CONTACT_IMAGE = 13;





}
