/*
 * Encrypts a slider point with AESUtil, builds the image code from a token and that point, and
 * checks that it decrypts to the token, "---" and the plain point. Text that is not AES decrypts
 * to an empty string rather than throwing.
 */
package com.garmevex.exchange.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slider answer: AES text the back end reads as "token---point". */
@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    @Test
    public void theImageCodeJoinsTheTokenToTheDecryptedPointAndEncryptsBoth() {
        String point = AESUtil.encrypt("{\"x\":120,\"y\":5}");
        assertFalse(point.isEmpty());
        // The cipher text has no line breaks, so it can be sent in a single field.
        assertFalse(point.contains("\n"));

        String answer = AESUtil.getAESImageCode("token-1", point);
        assertEquals("token-1---{\"x\":120,\"y\":5}", AESUtil.decrypt(answer));
        assertEquals("", AESUtil.decrypt("not aes"));
    }
}
