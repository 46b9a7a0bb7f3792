package com.garmevex.exchange.module.main.view.indexview;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Index letters for the letter-indexed pickers. Names are put into upper-case Latin letters first,
 * Chinese characters by their pinyin (where the system offers the transliteration, API 29 and
 * up), so "中国" files under Z.
 */
public class IndexUtil {

    /** Index of names that do not start with a Latin letter. */
    public static final char OTHER_INDEX = '#';

    private static Transliterator sToLatin;

    /**
     * The upper-case Latin form of name, used to sort names by their index letter. Empty for a
     * null or empty name.
     */
    public static String getStringForSort(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return toLatin().transliterate(name).trim();
        }
        return name.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * The index letter of name: 'A' to 'Z', or OTHER_INDEX.
     */
    public static char getIndex(String name) {
        String latin = getStringForSort(name);
        if (latin.isEmpty()) {
            return OTHER_INDEX;
        }
        char first = latin.charAt(0);
        return first >= 'A' && first <= 'Z' ? first : OTHER_INDEX;
    }

    private static synchronized Transliterator toLatin() {
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return sToLatin;
    }
}
