/*
 * Reads and writes string and boolean values in one private SharedPreferences file, reached
 * through a shared instance. Each call takes a Context to open the file and catches any exception,
 * printing it. Read calls then fall back to the caller's default, and write calls drop the change.
 */
package com.garmevex.exchange.keepliving.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsUtil {

    /**
     * Preference key constant for callers; nothing in this class reads it.
     */
    public static final String KEY_OPEN_ACTION = "local_has_open_action";
    /**
     * Created when the class initializes, so getInstance returns this object without taking the
     * lock unless the field is null.
     */
    private static SettingsUtil instance = new SettingsUtil();
    private final static String SP_NAME = "zbg_keepliving";

    /**
     * The static synchronized method locks on the class, and the null check is repeated inside the
     * lock, so concurrent callers that both saw null create only one instance.
     */
    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new  SettingsUtil();
        }
    }

    public static SettingsUtil getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    private SharedPreferences getSP(Context context) {
        // Every accessor reopens the file by this name, so all values share one store for the
        // application.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent, when the store is null, or when reading throws, for
     * example if the stored value is not a string.
     */
    public String getString(Context context, String key, String defValue) {
        try {
            SharedPreferences sp = getSP(context);
            if (sp != null) {
                defValue = sp.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * commit() writes synchronously on the calling thread; its result is not checked, so a failed
     * write is not reported.
     */
    public void putString(Context context, String key, String value) {
        try {
            SharedPreferences sp = getSP(context);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            SharedPreferences sp = getSP(context);
            if (sp != null) {
                defValue = sp.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putBoolean(Context context, String key, boolean value) {
        try {
            SharedPreferences sp = getSP(context);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing a missing key changes nothing, and any exception is printed and swallowed.
     */
    public void remove(Context context, String key) {
        try {
            SharedPreferences sp = getSP(context);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(key);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
