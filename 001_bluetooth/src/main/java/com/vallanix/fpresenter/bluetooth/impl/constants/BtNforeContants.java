/*
 * Holds a single public, mutable static int with a hexadecimal value.
 */
package com.vallanix.fpresenter.bluetooth.impl.constants;

public class BtNforeContants {
    public static int mProperty = 0x8e;

}
