/*
 * Stores and reads app settings as key-value pairs in one private SharedPreferences file, reached
 * through a single shared instance. Each getter and setter looks the file up again through the
 * application object, so the instance holds no state of its own. Getters hand back the caller's
 * default when the key is missing, the file is null, or any exception is thrown. Setters write
 * with commit, so the value is on disk when the call returns, and they swallow failures after
 * printing the stack trace. The constants name the keys and the boolean values callers pass, such
 * as the skin flag that the night-mode checks read.
 */
package com.garmevex.exchange.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmevex.exchange.common.base.BaseApplication;

public class SPUtil {

    public static final String KEY_LOCALE_LANGUAGE = "locale_language";
    public static final String KEY_LOCALE_SKIN = "locale_skin";
    public static final String KEY_LOCALE_FLOAT_BALL = "locale_float_ball";
    public static final String KEY_LOCALE_TODAY = "locale_today";
    public static final String KEY_LOCALE_CACHE = "locale_cache";

    public static final String KEY_LOCALE_CONFIG_VERSION = "locale_config_version";

    public static final String KEY_ACCESS_TOKEN = "locale_access_token";

    public static final String KEY_LOCALE_CCFOX_DOMAIN = "locale_ccfox";
    public static final String KEY_LOCALE_KLINE_DOMAIN = "locale_kline";
    public static final String KEY_SHARE_DOMAIN = "locale_share";
    public static final String KEY_LOCALE_DOMAIN = "locale_domain";
    public static final String KEY_RED_PACKET_DOMAIN = "red_packet_domain";
    public static final String KEY_CONTRACT_DOMAIN = "contract_domain";
    public static final String KEY_DOMAIN_SETTING = "domain_setting";
    public static final String KEY_LOCALE_ASSIST = "locale_assist";
    public static final String KEY_LOCALE_CONTRACT_SHARE_MENU = "locale_contract_share_menu";

    public static final String USD = "USD";
    public static final String CNY = "CNY";
    public static final String BTC = "BTC";

    /**
     * SKIN_DAY (false) and SKIN_NIGHT (true) give meaning to the boolean stored under
     * KEY_LOCALE_SKIN. SKIN_DAY is the default the readers pass, so a fresh install with nothing
     * stored reads as day mode.
     */
    public static final boolean SKIN_DAY = false;
    public static final boolean SKIN_NIGHT = true;
    public static final boolean FLOAT_BALL_SHOW = true;

    /**
     * Created eagerly when the class loads, so the null check in getInstance finds null only if
     * this field is null. Nothing in this class assigns null to it.
     */
    private static SPUtil instance = new SPUtil();



    /**
     * Synchronized and re-checked, so two threads arriving together create at most one instance.
     */
    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new SPUtil();
        }
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    private static final String SP_NAME = "zbg";

    /**
     * Resolved on every call rather than kept in a field, so it needs
     * BaseApplication.getInstance() to be ready. Anything it throws is caught by the getter or
     * setter that called it.
     */
    private SharedPreferences getSp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value replaces defValue only if the file exists and the read succeeds. For
     * example, getInt("x", 5) with no "x" stored gives 5. If the key holds another type,
     * SharedPreferences throws ClassCastException, which is caught, so the default comes back. The
     * other getters follow the same pattern.
     */
    public int getInt(String key, int defValue) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                defValue = sp.getInt(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putInt(String key, int value) {

        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                SharedPreferences.Editor e = sp.edit();
                e.putInt(key, value);
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored. A failed write therefore goes unnoticed by the caller.
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getLong(String key, long defValue) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                defValue = sp.getLong(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putLong(String key, long value) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                SharedPreferences.Editor e = sp.edit();
                e.putLong(key, value);
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null defValue and no stored key, the result is null.
     */
    public String getString(String key, String defValue) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                defValue = sp.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                SharedPreferences.Editor e = sp.edit();
                e.putString(key, value);
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                defValue = sp.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                SharedPreferences.Editor e = sp.edit();
                e.putBoolean(key, value);
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After removal, every getter for this key returns the default the caller passes.
     */
    public void remove(String key) {
        try {
            SharedPreferences sp = getSp();
            if (null != sp) {
                SharedPreferences.Editor e = sp.edit();
                e.remove(key);
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
