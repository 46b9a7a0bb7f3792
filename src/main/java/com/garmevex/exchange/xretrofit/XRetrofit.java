package com.garmevex.exchange.xretrofit;

import android.content.Context;
import android.text.TextUtils;

import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.base.BaseApplication;
import com.garmevex.exchange.http.api.ApiConstant;
import com.garmevex.exchange.xretrofit.utils.DeviceInfoUtil;
import com.garmevex.exchange.xretrofit.utils.LanUtil;
import com.garmevex.framework.network.cookie.MemoryCookieCache;
import com.garmevex.framework.network.cookie.MemoryCookieJar;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP clients behind every Retrofit service, and the domain switch they apply.
 * <p>
 * An api method tagged with the header "Domain-Name: key" is sent to the domain registered under
 * key (putDomain), or else to the one the app's settings hold for it (locale_domain, locale_kline,
 * locale_ccfox); only scheme, host and port change, the path stays. Untagged requests go to the
 * global domain when one is set, otherwise to their service's base URL.
 */
public class XRetrofit {

    public static final String DOMAIN_NAME_HEADER = "Domain-Name";

    private static final long TIMEOUT_SECONDS = 15;

    private static final Map<String, HttpUrl> sDomains = new ConcurrentHashMap<>();
    private static volatile HttpUrl sGlobalDomain;

    private static final MemoryCookieJar sCookieJar = new MemoryCookieJar(new MemoryCookieCache());
    private static OkHttpClient sClient;
    private static OkHttpClient sHeaderClient;

    /**
     * Registers domain under key; an unparsable domain is ignored.
     */
    public static void putDomain(String key, String domain) {
        HttpUrl url = HttpUrl.parse(domain);
        if (key != null && url != null) {
            sDomains.put(key, url);
        }
    }

    /**
     * The domain registered under key, or null.
     */
    public static HttpUrl fetchDomain(String key) {
        return key == null ? null : sDomains.get(key);
    }

    public static HttpUrl getGlobalDomain() {
        return sGlobalDomain;
    }

    public static void setGlobalDomain(String domain) {
        sGlobalDomain = domain == null ? null : HttpUrl.parse(domain);
    }

    /**
     * The shared client; with headers, each request also carries Clienttype, Lan and Deviceinfo.
     */
    public static synchronized OkHttpClient getClient(boolean addHeaders) {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cookieJar(sCookieJar)
                    .addInterceptor(XRetrofit::switchDomain)
                    .build();
            sHeaderClient = sClient.newBuilder()
                    .addInterceptor(XRetrofit::addHeaders)
                    .build();
        }
        return addHeaders ? sHeaderClient : sClient;
    }

    private static Response switchDomain(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String domainName = request.header(DOMAIN_NAME_HEADER);
        HttpUrl domain;
        if (domainName != null) {
            request = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER).build();
            domain = fetchDomain(domainName);
            if (domain == null) {
                domain = getSettingDomain(domainName);
            }
        } else {
            domain = sGlobalDomain;
        }
        if (domain != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    private static HttpUrl getSettingDomain(String domainName) {
        String key;
        if (ApiConstant.ZBG_DOMAIN_NAME.equals(domainName)) {
            key = SPUtil.KEY_LOCALE_DOMAIN;
        } else if (ApiConstant.KLINE_DOMAIN_NAME.equals(domainName)) {
            key = SPUtil.KEY_LOCALE_KLINE_DOMAIN;
        } else if (ApiConstant.CCFOX_DOMAIN_NAME.equals(domainName)) {
            key = SPUtil.KEY_LOCALE_CCFOX_DOMAIN;
        } else {
            return null;
        }
        String domain = SPUtil.getInstance().getString(key, null);
        return TextUtils.isEmpty(domain) ? null : HttpUrl.parse(domain);
    }

    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Context context = BaseApplication.getInstance();
        Request.Builder builder = chain.request().newBuilder().header("Clienttype", "2");
        if (context != null) {
            builder.header("Lan", LanUtil.isChineseLanguage(context) ? LanUtil.HEADER_CN : LanUtil.HEADER_EN);
            builder.header("Deviceinfo", DeviceInfoUtil.getAllDeviceInfo(context));
        }
        return chain.proceed(builder.build());
    }
}
