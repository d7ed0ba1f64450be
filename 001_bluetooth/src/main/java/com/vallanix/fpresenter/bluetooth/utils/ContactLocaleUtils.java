package com.vallanix.fpresenter.bluetooth.utils;

import android.icu.text.Transliterator;
import android.provider.ContactsContract.FullNameStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 联系人姓名的排序键、全拼与首字母。Han characters are spelled in Latin (pinyin) by ICU's
 * Han-Latin transliteration.
 */
public class ContactLocaleUtils {
    private static ContactLocaleUtils sInstance;
    private final Transliterator mHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized ContactLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new ContactLocaleUtils();
        }
        return sInstance;
    }

    /**
     * The name's words in Latin, a Chinese name one word a character: "张三" gives "ZHANG SAN".
     */
    public String getSortKey(String name, int fullNameStyle) {
        return String.join(" ", words(name, fullNameStyle));
    }

    /**
     * The full pinyin of a Chinese name, "张三" gives "ZHANGSAN"; a Western name as it is.
     */
    public String getPinYinKey(String name, int fullNameStyle) {
        return String.join("", words(name, fullNameStyle));
    }

    /**
     * The initials of the name's words: "张三" gives Z and S, "John Smith" J and S.
     */
    public Iterator<String> getNameLookupKeys(String name, int fullNameStyle) {
        List<String> keys = new ArrayList<>();
        for (String word : words(name, fullNameStyle)) {
            keys.add(word.substring(0, 1));
        }
        return keys.iterator();
    }

    private List<String> words(String name, int fullNameStyle) {
        List<String> words = new ArrayList<>();
        if (name == null) {
            return words;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += ch.length();
            if (fullNameStyle == FullNameStyle.CHINESE
                    && Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                flush(latin, words);
                words.add(mHanToLatin.transliterate(ch).toUpperCase(Locale.ROOT));
            } else if (Character.isWhitespace(cp)) {
                flush(latin, words);
            } else {
                latin.append(ch);
            }
        }
        flush(latin, words);
        return words;
    }

    private static void flush(StringBuilder latin, List<String> words) {
        if (latin.length() > 0) {
            words.add(latin.toString().toUpperCase(Locale.ROOT));
            latin.setLength(0);
        }
    }
}
