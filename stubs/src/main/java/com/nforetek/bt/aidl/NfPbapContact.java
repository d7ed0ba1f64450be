// Stand-in for the Bluetooth stack's parcelable: one contact of a downloaded phonebook.
package com.nforetek.bt.aidl;

public class NfPbapContact {
    private final String mFirstName;
    private final String mMiddleName;
    private final String mLastName;
    private final String mFullName;
    private final String[] mNumberArray;
    private final int[] mPhoneTypeArray;

    public NfPbapContact(String firstName, String middleName, String lastName, String fullName,
                         String[] numberArray, int[] phoneTypeArray) {
        mFirstName = firstName;
        mMiddleName = middleName;
        mLastName = lastName;
        mFullName = fullName;
        mNumberArray = numberArray;
        mPhoneTypeArray = phoneTypeArray;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getFullName() {
        return mFullName;
    }

    public String[] getNumberArray() {
        return mNumberArray;
    }

    public int[] getPhoneTypeArray() {
        return mPhoneTypeArray;
    }
}
