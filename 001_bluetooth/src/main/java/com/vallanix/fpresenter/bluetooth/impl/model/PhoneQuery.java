/*
 * Lists the columns read by a contact number query and gives each its index in that projection for
 * cursor access.
 */
package com.vallanix.fpresenter.bluetooth.impl.model;

/**
 *联系人号码查询
 */
public final class PhoneQuery {



    public static final String[] PROJECTION_PRIMARY = {
           DataBaseDef.DatabaseInfo._ID,
            DataBaseDef.DatabaseInfo.KEY_PERSONNAME,
            DataBaseDef.DatabaseInfo.KEY_PHONENUMBER,
            DataBaseDef.DatabaseInfo.KEY_TYPE,
            DataBaseDef.DatabaseInfo.DATA2,
            DataBaseDef.DatabaseInfo.KEY_NETWORK};


    /**
     * Indices follow PROJECTION_PRIMARY order, so NAME_LETTER 4 reads data2; reorder both
     * together.
     */
    public static final int ID = 0;
    public static final int PERSONNAME = 1;
    public static final int PHONENUMBER = 2;
    public static final int PHONE_TYPE = 3;
    public static final int NAME_LETTER = 4;
    public static final int NETWORK = 5;
    public static final int IMAGE_PATH = 7;
}
