/*
 * Orders PeopleInfo entries by getSoftString, putting "@" first and "#" last and comparing all
 * other values as plain strings.
 */
package com.vallanix.fpresenter.bluetooth.impl.utils;

import android.text.TextUtils;

import com.vallanix.common.bluetooth.bean.PeopleInfo;

import java.io.Serializable;
import java.util.Comparator;

public class PinyinComparator implements Comparator<PeopleInfo>, Serializable{

	@Override
	public int compare(PeopleInfo o1, PeopleInfo o2) {
		// Equal values, both null included, return 0 before the special cases are checked.
		if (TextUtils.equals(o1.getSoftString(), o2.getSoftString())) {
			return 0;
		} else if ("@".equals(o1.getSoftString()) || "#".equals(o2.getSoftString())) {
            return -1;
        } else if ("#".equals(o1.getSoftString()) || "@".equals(o2.getSoftString())) {
            return 1;
        } else {
            return o1.getSoftString().compareTo(o2.getSoftString());
        }
	}



}
