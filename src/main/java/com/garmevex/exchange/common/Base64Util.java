package com.garmevex.exchange.common;

import android.util.Base64;

/**
 * Base64 text for binary data, such as the RSA output sent to the server.
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * Standard alphabet with padding and no line breaks.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
