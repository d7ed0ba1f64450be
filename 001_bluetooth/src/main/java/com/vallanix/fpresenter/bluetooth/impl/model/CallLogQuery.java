package com.vallanix.fpresenter.bluetooth.impl.model;

/**
 * 通话记录查询
 */
public final class CallLogQuery {

    /**
     * The columns the call-log readers take by name.
     */
    public static final String[] _PROJECTION = new String[] {
            "_id", // 0
            "number", // 1
            "date", // 2
            "type", // 3
            "name", // 4
            "numbertype", // 5
            "numberlabel", // 6
    };

    /**
     * The calls of one number, read by position: the number at 0 and the name at 1.
     */
    public static final String[] CALL_PROJECTION = new String[] {
            "number", // 0
            "name", // 1
    };
}
