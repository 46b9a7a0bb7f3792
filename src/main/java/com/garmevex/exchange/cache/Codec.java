package com.garmevex.exchange.cache;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the caches: MD5 keys, object fields to SQL columns, and emoji filtering for free
 * text that the back end stores.
 */
public class Codec {

    public static class MD5 {

        /**
         * Lower-case hex MD5 of buffer, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72".
         */
        public static String getMessageDigest(byte[] buffer) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] md = digest.digest(buffer);
                StringBuilder builder = new StringBuilder(md.length * 2);
                for (byte b : md) {
                    builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                    builder.append(Character.forDigit(b & 0xf, 16));
                }
                return builder.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * One column per declared instance field of obj, named like the field, holding the field's
     * text (null stays null). Static and final fields are left out.
     */
    public static ContentValues fieldReflect(Object obj) {
        ContentValues values = new ContentValues();
        for (Field field : obj.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value == null) {
                    values.putNull(field.getName());
                } else {
                    values.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * A single entry: the comma-separated column list ("a,b") and the values in the same order,
     * for "insert into t (a,b) values(?,?)".
     */
    public static Map<String, Object[]> getInsertMapReflect(ContentValues values) {
        return joinColumns(values, false);
    }

    /**
     * A single entry: the assignments ("a=?,b=?") and the values in the same order, for
     * "update t set a=?,b=?".
     */
    public static Map<String, Object[]> getUpdateMapReflect(ContentValues values) {
        return joinColumns(values, true);
    }

    private static Map<String, Object[]> joinColumns(ContentValues values, boolean assign) {
        Map<String, Object[]> map = new HashMap<>();
        if (values == null || values.size() == 0) {
            return map;
        }
        StringBuilder columns = new StringBuilder();
        Object[] args = new Object[values.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (i > 0) {
                columns.append(',');
            }
            columns.append(entry.getKey());
            if (assign) {
                columns.append("=?");
            }
            args[i++] = entry.getValue();
        }
        map.put(columns.toString(), args);
        return map;
    }

    /**
     * Drops emoji: characters outside the basic plane, the symbol and dingbat blocks, and the
     * joiners and variation selectors that build emoji sequences. Null stays null.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || Character.getType(codePoint) == Character.SURROGATE;
    }
}
