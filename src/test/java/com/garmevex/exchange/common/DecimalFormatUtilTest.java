/*
 * Checks that DecimalFormatUtil formatters use a point as the decimal separator even when the
 * default locale would use a comma.
 */
package com.garmevex.exchange.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** Amounts keep a decimal point in every app language, the comma-decimal ones included. */
public class DecimalFormatUtilTest {

    @Test
    public void theDecimalSeparatorIsAPointWhateverTheLanguage() {
        Locale before = Locale.getDefault();
        // Russian formats use a comma decimal by default, so a point here comes from the
        // formatter, not the locale.
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            assertEquals("1234.5", DecimalFormatUtil.create("#.########").format(1234.5));
            assertEquals("0.10", DecimalFormatUtil.create("0.00").format(0.1));
            assertEquals("0.00000001", DecimalFormatUtil.create("0.00######").format(0.00000001));
            Locale.setDefault(new Locale("es", "ES"));
            // In Spanish the grouping mark is also a comma. The finally block restores the locale
            // because the default is shared across the whole JVM.
            assertEquals("1,234.50", DecimalFormatUtil.create("#,##0.00").format(1234.5));
        } finally {
            Locale.setDefault(before);
        }
    }
}
