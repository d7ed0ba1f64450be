/*
 * Declares a public class that has no fields or methods.
 */
package com.vallanix.fpresenter.settings.utils;

public class WifiHelper {
}
