/*
 * Wraps a string in double quotes unless it is already quoted.
 */
package com.vallanix.fpresenter.settings.utils;

import android.text.TextUtils;

/**
 * Description :SSID工具类
 */
public class SSIDUtils {

    /**
     * Null or empty input yields an empty string, "abc" is returned as is, and abc becomes "abc".
     * A lone '"' counts as quoted, because its first and last character are the same quote.
     */
    public static  String convertToQuotedString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        final int lastPos = string.length() - 1;
        if (lastPos < 0 || (string.charAt(0) == '"' && string.charAt(lastPos) == '"')) {
            return string;
        }

        return "\"" + string + "\"";
    }
}
