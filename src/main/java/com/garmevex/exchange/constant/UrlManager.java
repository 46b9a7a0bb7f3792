/*
 * Builds the base address for each backend area. Host settings are read from SPUtil into static
 * fields once, when the class is first loaded. getUrlByType then joins the matching host with a
 * fixed path for each Type constant. The main host comes from "locale_domain", with "/exchange"
 * appended to form BASE_URL, which most types use; the socket, futures and identity-check hosts
 * have their own settings. Every non-empty result ends in "/", so callers can append relative
 * paths.
 */
package com.garmevex.exchange.constant;

import com.garmevex.exchange.common.SPUtil;

public class UrlManager {
    /**
     * Read when the class initializes; the fixed default applies only when no value is stored
     * under the key.
     */
    public static String HTTP_URL = SPUtil.getInstance().getString("locale_domain", "https://www.nexora.example");

    /**
     * Built once from HTTP_URL when the class initializes, so assigning HTTP_URL later leaves
     * BASE_URL unchanged; both must be reassigned to switch hosts. It must stay declared after
     * HTTP_URL, which Java's forward-reference rule enforces.
     */
    public static String BASE_URL = HTTP_URL + "/exchange";
    /**
     * Settings that hold the identity-check hosts.
     */
    public static final String KEY_JUHE_OCR_DOMAIN = "locale_juhe_ocr";
    public static final String KEY_JUHE_KYC_DOMAIN = "locale_juhe_kyc";
    /**
     * Settings that hold the hosts of the remote app config (VersionUtil.pareUrlTxtInfo) and of
     * the beta build's one (pareUrlTxtInfo3); read on every check.
     */
    public static final String KEY_CONFIG_DOMAIN = "locale_config";
    public static final String KEY_CONFIG_TEST_DOMAIN = "locale_config_test";

    /**
     * These hosts do not follow "locale_domain": each is read once from its own setting
     * (locale_kline, locale_ccfox, locale_juhe_ocr, locale_juhe_kyc), with the fixed host as default.
     */
    public static String BASE_SOCKET_URL = SPUtil.getInstance().getString(SPUtil.KEY_LOCALE_KLINE_DOMAIN, "https://kline.nexora.example");
    public static String BASE_CCFOX_URL = SPUtil.getInstance().getString(SPUtil.KEY_LOCALE_CCFOX_DOMAIN, "https://futures.nexora.example");
    public static String BASE_JUHE_OCR_URL = SPUtil.getInstance().getString(KEY_JUHE_OCR_DOMAIN, "https://apis.juhe.cn");
    public static String BASE_JUHE_KYC_URL = SPUtil.getInstance().getString(KEY_JUHE_KYC_DOMAIN, "https://op.juhe.cn");

    /**
     * Every constant has a case in getUrlByType; a constant added without one falls through to the
     * default and yields "".
     */
    public enum Type {
        LOGIN,
        MARKET,
        ASSET,
        RSA,
        COUNTRY,
        NOTICE,
        FUND,
        CURRENCY,
        VERIFICATION,
        ENTRUST,
        VERSION,
        IP,
        SKIN,
        SERVER_TEST,
        Optional,
        POPUP,
        SPLASH_ADV,
        CONFIG,
        GUIDANCE,
        NOTIFY,
        FREEZE,
        SOCKET,
        NEWS,
        GOOGLE_AUTH,
        WX_AUTH,
        WX_PACKET,
        CONTRACT,
        CONTRACT_MARKET,
        CONTRACT_CCFOX,
        CAPTCHA,
        OTC_MERCHANT,
        JH_OCR,
        JH_KYC,
        OTC_BANK,
        OTC_CURRENCY,
        OTC_TRADE,
        OTC_ACCOUNT,
        OTC_ORDER,
        PULL_MSG,
    }

    /**
     * Delays creating the single instance until getInstance first runs, and JVM class
     * initialization ensures it is created only once, even across threads.
     */
    private static class Holder {
        private static UrlManager INSTANCE = new UrlManager();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private UrlManager() {
    }

    public static UrlManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns "" for null, otherwise the base plus a path. For example, if "locale_domain" held
     * host H, MARKET yields H + "/exchange/config/controller/website/MarketController/". Several
     * types share one path: VERSION and SERVER_TEST, POPUP and GUIDANCE, VERIFICATION and
     * GOOGLE_AUTH, and LOGIN and WX_AUTH.
     */
    public String getUrlByType(final Type type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case MARKET:
                return BASE_URL + "/config/controller/website/MarketController/";
            case ASSET:
                return BASE_URL + "/config/controller/website/pricecontroller/";
            case RSA:
                return BASE_URL + "/user/controller/website/BaseApiController/";
            case LOGIN:
                return BASE_URL + "/user/controller/website/usercontroller/";
            case COUNTRY:
                return BASE_URL + "/config/controller/website/CountryController/";
            case NOTICE:
                return BASE_URL + "/support/controller/website/";
            case FUND:
                return BASE_URL + "/fund/controller/website/";
            case CURRENCY:
                return BASE_URL + "/config/controller/website/CurrencyController/";
            case VERIFICATION:
                return BASE_URL + "/verifycode/controller/website/userverifycontroller/";
            case ENTRUST:
                return BASE_URL + "/entrust/controller/website/EntrustController/";
            case VERSION:
                return BASE_URL + "/app/controller/website/AppVersionController/";
            case IP:
                return BASE_URL + "/app/controller/website/IpController/";
            case SKIN:
                return BASE_URL + "/app/controller/website/appskincontroller/";
            case SERVER_TEST:
                return BASE_URL + "/app/controller/website/AppVersionController/";
            case Optional:
                return BASE_URL + "/user/controller/website/usermarketcontroller/";
            case POPUP:
                return BASE_URL + "/activity/controller/BannerController/";
            case SPLASH_ADV:
                return BASE_URL + "/banner/controller/website/BannerController/";
            case CONFIG:
                return BASE_URL + "/config/controller/website/ConfigController/";
            case GUIDANCE:
                return BASE_URL + "/activity/controller/BannerController/";
            case NOTIFY:
                return BASE_URL + "/activity/controller/NotifyController/";
            case FREEZE:
                return BASE_URL + "/fund/controller/website/FreezeController/";
            // Uses the separately configured socket host rather than BASE_URL, so "/exchange" is
            // not part of this address.
            case SOCKET:
                return BASE_SOCKET_URL + "/api/data/v1/";
            case NEWS:
                return BASE_URL + "/activity/controller/ZbgNewsController/";
            case GOOGLE_AUTH:
                return BASE_URL + "/verifycode/controller/website/userverifycontroller/";
            case WX_AUTH:
                return BASE_URL + "/user/controller/website/usercontroller/";
            case WX_PACKET:
                return BASE_URL + "/activity/controller/wxredpackcontroller/";
            case CONTRACT:
                return BASE_URL + "/contract/controller/ContractController/";
            case CONTRACT_MARKET:
                return BASE_URL + "/api/v1/future/market/";
            case CAPTCHA:
                return BASE_URL + "/captcha/";

            // These two use their own hosts with only "/" appended.
            case CONTRACT_CCFOX:
                return BASE_CCFOX_URL + "/";
            case JH_KYC:
                return BASE_JUHE_KYC_URL + "/";

            case JH_OCR:
                return BASE_URL + "/user/controller/website/userkyccontroller/";
            case OTC_MERCHANT:
                return BASE_URL + "/otc/controller/OtcMerchantController/";
            case OTC_BANK:
                return BASE_URL + "/otc/controller/OtcBankController/";
            case OTC_CURRENCY:
                return BASE_URL + "/otc/controller/OtcCurrencyController/";
            case OTC_TRADE:
                return BASE_URL + "/otc/controller/otctradecontroller/";
            case OTC_ACCOUNT:
                return BASE_URL + "/otc/controller/OtcAccountController/";
            case OTC_ORDER:
                return BASE_URL + "/otc/controller/OtcOrderController/";
            case PULL_MSG:
                return BASE_URL + "/data/controller/website/DataController/";
            // Reached only by a Type constant that has no case above, since every current constant
            // is listed.
            default:
                return "";
        }
    }
}
