/*
 * Checks how StringUtils trims numbers, cuts times out of date text, and joins strings, and how it
 * counts and cuts text with wide characters.
 */
package com.garmevex.exchange.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Number and time text as the screens show it, and the joins request signatures are built from. */
public class StringUtilsTest {

    @Test
    public void numbersLoseTrailingZerosAndTimesKeepTheirPart() {
        assertEquals("100", StringUtils.getPrettyNumber("100.0"));
        assertEquals("1.5", StringUtils.getPrettyNumber("1.500"));
        assertEquals("03-05", StringUtils.dateFormat_M_D("2021-03-05 14:07:00"));
        assertEquals("14:07", StringUtils.dateFormat_H_S("2021-03-05 14:07:00"));
        // Text that does not parse as a date comes back unchanged.
        assertEquals("not a date", StringUtils.dateFormat_M_D("not a date"));
    }

    @Test
    public void joinsSkipEmptyPartsOrSeparateWithCommas() {
        assertEquals("7/a", StringUtils.appendString("7", "/a").toString());
        // A null first part is skipped rather than joined as text.
        assertEquals("/a", StringUtils.appendString(null, "/a").toString());
        assertEquals("a,b,c", StringUtils.appendString("a", "b", "c"));
        // A Chinese character counts as two, so "ab中" sums to 4, and cutting "ab中文" at 2 keeps
        // "ab".
        assertEquals(4, StringUtils.getTextSum("ab中"));
        assertEquals("ab", StringUtils.getSubString("ab中文", 0, 2));
    }
}
