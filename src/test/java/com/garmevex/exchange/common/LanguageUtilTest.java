/*
 * Stores a language code through SPUtil and reads how LanguageUtil maps it for web pages and
 * futures contracts, and how system locale strings map to supported languages and their display
 * names.
 */
package com.garmevex.exchange.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chosen app language as the web pages, the futures host and the language list read it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    /**
     * Writes the choice under the key LanguageUtil reads, so later calls in the same test see it.
     */
    private static void choose(String code) {
        SPUtil.getInstance().putString(SPUtil.KEY_LOCALE_LANGUAGE, code);
    }

    @Test
    public void theChosenLanguageGivesEachHostItsOwnCode() {
        choose("ja");
        // "ja" becomes "jp" for the web and falls back to "en_US" for contracts.
        assertEquals("jp", LanguageUtil.getWebLanguageFromApp());
        assertEquals("en_US", LanguageUtil.getContractLanguageFromApp());
        assertFalse(LanguageUtil.isChineseLanguage());
        choose("hk");
        assertEquals("hk", LanguageUtil.getWebLanguageFromApp());
        assertEquals("zh_TW", LanguageUtil.getContractLanguageFromApp());
        assertTrue(LanguageUtil.isTraditionalChineseLanguage());
        choose("pt");
        // "pt" has no web code of its own and becomes "en".
        assertEquals("en", LanguageUtil.getWebLanguageFromApp());
        SPUtil.getInstance().remove(SPUtil.KEY_LOCALE_LANGUAGE);
        // With no stored choice, the web code defaults to "cn".
        assertEquals("cn", LanguageUtil.getWebLanguageFromApp());
    }

    @Test
    public void systemLocalesMapToASupportedLanguageOrEnglish() {
        assertEquals("zh", LanguageUtil.getLanguageString("zh-CN"));
        // An unsupported locale maps to "en", and its display name is "English".
        assertEquals("en", LanguageUtil.getLanguageString("de-DE"));
        // The language part decides: "hk" names Traditional Chinese even with a US region.
        assertEquals("繁體中文", LanguageUtil.getLanguageNameString("hk-US"));
        assertEquals("Türkçe", LanguageUtil.getLanguageNameString("tr"));
        assertEquals("English", LanguageUtil.getLanguageNameString("de-DE"));
    }
}
