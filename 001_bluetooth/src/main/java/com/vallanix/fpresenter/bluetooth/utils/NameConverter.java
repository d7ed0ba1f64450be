package com.vallanix.fpresenter.bluetooth.utils;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.FullNameStyle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结构化姓名转显示名
 */
public class NameConverter {

    /**
     * A Chinese name is family, middle and given name run together ("张" "三" gives "张三"); any
     * other is given, middle and family name with spaces ("John" "Smith" gives "John Smith").
     */
    public static String structuredNameToDisplayName(Context context, Map<String, String> values) {
        String given = values.get(StructuredName.GIVEN_NAME);
        String middle = values.get(StructuredName.MIDDLE_NAME);
        String family = values.get(StructuredName.FAMILY_NAME);
        List<String> parts = new ArrayList<>();
        boolean chinese = LangUtils.getFullNameStyle(family + given + middle) == FullNameStyle.CHINESE;
        for (String part : chinese ? new String[]{family, middle, given} : new String[]{given, middle, family}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(chinese ? "" : " ", parts);
    }
}
