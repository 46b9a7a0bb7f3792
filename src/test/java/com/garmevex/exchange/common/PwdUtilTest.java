/*
 * Checks PwdUtil's login password strength levels, the six-digit fund password rule, and the masks
 * for login names, bank accounts and ID cards.
 */
package com.garmevex.exchange.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Password strength, the six-digit fund password, and the masks on shown accounts. */
public class PwdUtilTest {

    @Test
    public void strengthGrowsWithTheKindsOfCharacterAndLengthIsBounded() {
        // Too short (5) or too long (21) rates zero whatever the characters; 8 characters pass the
        // length check.
        assertEquals(PwdUtil.PWD_LEVEL_ZERO, PwdUtil.checkPwdStrength("abc12"));
        assertEquals(PwdUtil.PWD_LEVEL_ZERO, PwdUtil.checkPwdStrength("abcdefghij1234567890x"));
        // Letters only rate low; adding digits rates mid; adding symbols as well rates high.
        assertEquals(PwdUtil.PWD_LEVEL_LOW, PwdUtil.checkPwdStrength("abcdefgh"));
        assertEquals(PwdUtil.PWD_LEVEL_MID, PwdUtil.checkPwdStrength("abcd1234"));
        assertEquals(PwdUtil.PWD_LEVEL_HIGH, PwdUtil.checkPwdStrength("abc123!@"));
        // A space rates zero even when the length and character kinds would pass.
        assertEquals(PwdUtil.PWD_LEVEL_ZERO, PwdUtil.checkPwdStrength("abc 1234"));
        // Only exactly six digits pass: a letter or a seventh digit fails.
        assertTrue(PwdUtil.checkSafePwdStrength("123456"));
        assertFalse(PwdUtil.checkSafePwdStrength("12345a"));
        assertFalse(PwdUtil.checkSafePwdStrength("1234567"));
    }

    @Test
    public void accountsAreShownMasked() {
        // An eleven-digit number keeps its first three and last four digits, while a short name
        // keeps three characters and gets four stars.
        assertEquals("138****5678", PwdUtil.hiddenLoginName("13812345678"));
        assertEquals("lin****", PwdUtil.hiddenLoginName("lin88"));
        // Three characters keep the first and last with two stars between them; two characters
        // keep the first.
        assertEquals("张**丰", PwdUtil.hiddenLoginName("张三丰"));
        assertEquals("张*", PwdUtil.hiddenLoginName("张三"));
        assertEquals("6222 **** **** 0123", PwdUtil.hiddenBankAccount("6222021234567890123"));
        assertEquals("1101*******234", PwdUtil.hiddenIdCard("110101199001011234"));
    }
}
