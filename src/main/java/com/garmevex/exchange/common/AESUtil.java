/*
 * Wraps AES in ECB mode with PKCS7 padding under the class's fixed KEY, turning strings into
 * Base64 ciphertext and back. encode and encrypt both encrypt but differ in output: encode encodes
 * the text as UTF-8 and keeps the line breaks that Base64.DEFAULT inserts, while encrypt strips
 * newlines and uses the platform default charset. Errors are printed and turned into an empty
 * string instead of being thrown.
 */
package com.garmevex.exchange.common;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String DEFAULT_CHARSET = "UTF-8";
    private static final String KEY = "REPLACE_WITH_KEY";
    private static final String ALGORITHMSTR = "AES/ECB/PKCS7Padding";
    private static final String ALGORITHM = "AES";

    //加密
    public static String  encode(String content) {

        // Empty or null input is returned as it is, so a caller can get null back.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] result = encrypt(KEY, content);
            return new String(Base64.encode(result, Base64.DEFAULT), DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    private static byte[] encrypt(String key, String content) throws Exception {

        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher enCodeFormat = Cipher.getInstance(ALGORITHMSTR);
        enCodeFormat.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return enCodeFormat.doFinal(content.getBytes(DEFAULT_CHARSET));

    }

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            SecretKeySpec secretKeySpec = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(content.getBytes());
            return Base64.encodeToString(result, Base64.DEFAULT).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 解密数据
     */
    public static String decrypt(String base64) {
        // Bad Base64, a wrong key or a padding error all end in the empty string, and
        // getAESImageCode then joins that empty string as it is.
        try {
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            byte[] encodeFormat = KEY.getBytes(DEFAULT_CHARSET);
            SecretKeySpec secretKeySpec = new SecretKeySpec(encodeFormat, ALGORITHM);
            Cipher enCodeFormat = Cipher.getInstance(ALGORITHMSTR);
            enCodeFormat.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = enCodeFormat.doFinal(decode);
            return new String(result, DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 加密验证图形码
     *
     * @param allWordImgCode 无加密code
     * @param mUuid          加密后的唯一id
     * @return AES加密后的code
     */
    public static String getAESImageCode(String allWordImgCode, String mUuid) {
        // Joins the plain code and the decrypted uuid with "---", e.g. "ab12" and "x9" give
        // "ab12---x9", then encrypts the result with the newline-free variant.
        String front = allWordImgCode;
        String end = decrypt(mUuid);
        String mSecondCodetoAES = front + "---" + end;
        return encrypt(mSecondCodetoAES);
    }
}
