// Stand-in for the maker's common Bluetooth bean handed to the UI.
package com.vallanix.common.bluetooth.bean;

public class HfpErrorInfo {
}
