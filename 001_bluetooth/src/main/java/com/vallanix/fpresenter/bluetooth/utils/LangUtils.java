package com.vallanix.fpresenter.bluetooth.utils;

import android.provider.ContactsContract.FullNameStyle;

/**
 * 语言相关工具：姓名风格与拨号盘数字
 */
public class LangUtils {
    private static final String DIALPAD_DIGITS = "22233344455566677778889999";

    /**
     * CHINESE when the name holds a Han character, WESTERN otherwise.
     */
    public static int getFullNameStyle(String name) {
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                if (Character.UnicodeScript.of(name.codePointAt(i)) == Character.UnicodeScript.HAN) {
                    return FullNameStyle.CHINESE;
                }
            }
        }
        return FullNameStyle.WESTERN;
    }

    /**
     * Letters become the dial-pad digit that carries them (ABC 2 ... WXYZ 9); digits stay and
     * everything else is dropped.
     */
    public static String getDialpadNumericCharacter(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                sb.append(DIALPAD_DIGITS.charAt(c - 'A'));
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
