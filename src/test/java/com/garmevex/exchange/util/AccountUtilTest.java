/*
 * Checks how AccountUtil classifies what was typed at login, as both a code and a type name.
 */
package com.garmevex.exchange.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account kind sent with a login: phone 1, e-mail 2, anything else 3. */
public class AccountUtilTest {

    @Test
    public void theAccountKindFollowsWhatWasTyped() {
        // Spaces inside the number are expected not to stop it from counting as a phone.
        assertEquals("1", AccountUtil.getUserTypeCode("138 1234 5678"));
        assertEquals("2", AccountUtil.getUserTypeCode("lin@otc.example"));
        assertEquals("3", AccountUtil.getUserTypeCode("trader_lin"));
        assertEquals("email", AccountUtil.getUserType("lin@otc.example"));
        // An empty name is expected to count as a sub-account name.
        assertTrue(AccountUtil.isSubAccountUserName(""));
    }
}
