/*
 * Holds a log tag, a phonebook content URI constant and the QUERY_TYPE enum, and declares no
 * methods.
 */
package com.vallanix.fpresenter.bluetooth.impl.utils;

public class ContactsUtils {
	private static final String TAG = "ContactsUtils";
	private final static String PHONEBOOK_URI = "content://com.vallanix.bluetooth.BtContentProvider/phonebooks";
	
	public static  enum QUERY_TYPE{
		ALL,SPECIAL,LIKE
	}
}
