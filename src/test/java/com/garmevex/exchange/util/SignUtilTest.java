/*
 * Recomputes the expected signatures with a local MD5 and compares them with SignUtil's header,
 * GET-parameter and POST-body signatures. The user with id 7 and token t is set first, because
 * each expected text starts with the id and ends with the token.
 */
package com.garmevex.exchange.util;

import static org.junit.Assert.assertEquals;

import com.garmevex.exchange.http.bean.user.NewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request signatures: MD5 of user id, path, the parameters sorted by key, and token. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    /**
     * Hex of the MD5 digest padded to 32 digits: sign 1 keeps the bytes unsigned, and %032x
     * restores any leading zeros.
     */
    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }

    @Test
    public void signaturesCoverUserPathSortedParametersAndToken() throws Exception {
        NewUserInfo user = new NewUserInfo();
        user.setUserId("7");
        user.setToken("t");
        LoginUtils.setUserInfo(user);
        Map<String, Object> params = new LinkedHashMap<>();
        // "b" is put before "a" so the expected text "a1b2" after the path shows that keys are
        // sorted.
        params.put("b", "2");
        params.put("a", "1");
        SignUtil sign = SignUtil.getInstance();

        assertEquals(md5("7/at"), sign.getHeaderSign("/a"));
        assertEquals(md5("7/aa1b2t"), sign.getGetParamsSign(params, "/a"));
        // The POST body goes in as its raw JSON text, between the path and the token.
        assertEquals(md5("7/a{\"x\":1}t"), sign.getPostParamsSign("{\"x\":1}", "/a"));
    }
}
