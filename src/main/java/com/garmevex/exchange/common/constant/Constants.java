/*
 * Groups fixed values: a local database version number, two-letter region codes, a two-value enum
 * with explicit integer codes, and parallel tables of language codes and their native display
 * names.
 */
package com.garmevex.exchange.common.constant;

/**
 * Constant definition
 */
public class Constants {
    /**
     * A compile-time constant, so classes that use it inline the value and see a change only after
     * they are recompiled.
     */
    public static final int DB_VERSION = 19;

    public static class Local {
        public static final String ARAB = "IL";//阿拉伯地区iso码为IL
        public static final String VIETNAM = "VN";//越南地区iso码为VN
        public static final String SPAIN = "ES";//西班牙iso为ES
        public static final String RUSSIA = "RU";//俄罗斯iso为RU
        public static final String PORTUGAL = "PT";//葡萄牙iso为PT
        public static final String TURKEY = "TR";//土耳其iso为TR
    }


    /**
     * Each constant carries an explicit code (1 and 2) that differs from its ordinal (0 and 1).
     * Store or send getValue() rather than ordinal(), and keep the codes unchanged if the
     * constants are reordered.
     */
    public enum RedPacketType {
        Wechat(1),
        RongIM(2);

        private final int value;

        RedPacketType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Language and LanguageName use the same field names, so Language.KO ("ko") pairs with
     * LanguageName.KO ("한국어"). A new language needs an entry in both tables, which currently hold
     * twelve each.
     */
    public static class Language {
        public static final String ZH = "zh";
        public static final String HK = "hk";
        public static final String FR = "fr";
        public static final String VI = "vi";
        public static final String EN = "en";
        public static final String KO = "ko";//韩语
        public static final String JA = "ja";//日语
        public static final String ES = "es";//西班牙
        public static final String RU = "ru";
        public static final String PT = "pt";//葡萄牙
        public static final String TR = "tr";//土耳其
        public static final String AR = "ar";//阿拉伯
    }

    /**
     * Each name is written in its own language and script rather than translated, so it reads the
     * same whatever language the app is set to.
     */
    public static class LanguageName {
        public static final String ZH = "简体中文";
        public static final String HK = "繁體中文";
        public static final String EN = "English";
        public static final String FR = "Français";
        public static final String VI = "Tiếng việt";
        public static final String KO = "한국어";
        public static final String JA = "日本語";
        public static final String ES = "Español";
        public static final String RU = "русский";
        public static final String PT = "Português";
        public static final String TR = "Türkçe";
        public static final String AR = "العربية";
    }
}
