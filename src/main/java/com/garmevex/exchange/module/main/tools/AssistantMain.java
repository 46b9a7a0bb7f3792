/*
 * Routes a tapped ad entry either to an in-app page or to a web page, and checks whether a holding
 * is worth at least one unit of a fiat currency. jumpToTargetPage picks the route: URLs starting
 * with "local:" go to AssistantHome, and any other URL opens NotifyActivity with a link chosen by
 * locale. The asset checks multiply available plus frozen quantity by a cached coin price for the
 * fiat code. All methods are static, and the class keeps no state.
 */
package com.garmevex.exchange.module.main.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.adlibrary.bean.AdInfo;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.module.custom.NotifyActivity;

public class AssistantMain {

    public static final String TAG = "AssistantMain";

    // 最小有效金额（数量 X 币价）
    private static final float MIN_EFFECT_AMOUNT = 1f;


    /**
     * 跳转到指定 Url
     * @param ctx
     * @param adInfo
     */
    public static void jumpToTargetPage(Context ctx, AdInfo adInfo) {
        // A null ad or an empty primary URL ends the call. This happens before the locale is
        // checked, so an ad with only an English URL never opens.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getUrl())) {
            return;
        }
        // 跳转到应用内页
        if (adInfo.getUrl().startsWith("local:")) {
            // The whole string, including the "local:" prefix, is handed to AssistantHome to
            // resolve.
            jumpToLocalPage(ctx, adInfo.getUrl());
            return;
        }
        // In a non-Chinese locale an empty getUrlEn() leaves nothing to open, so the call does
        // nothing.
        String url = LanguageUtil.isChineseLanguage() ? adInfo.getUrl() : adInfo.getUrlEn();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        jumpToH5Page(ctx, url, adInfo.getTitle());
    }

    /**
     * 跳转到应用内页
     * @param ctx
     * @param url
     */
    public static void jumpToLocalPage(Context ctx, String url) {
        AssistantHome.jumpToTargetPage(ctx, url);
    }

    /**
     * 跳转到 H5
     * @param ctx
     * @param url
     * @param title
     */
    public static void jumpToH5Page(Context ctx, String url, String title) {
        // The URL and title go to the page as the "EXTRA_URL" and "EXTRA_TITLE" extras.
        Intent intent = new Intent(ctx, NotifyActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        ctx.startActivity(intent);
    }


    /**
     * 资产折合法币是否不少于最小有效金额
     * @param fundBean
     * @param fiatCode
     * @return
     */
    public static boolean isNotAssetEnoughShow(AssetFundBean.FundBean fundBean, String fiatCode) {

        if (fundBean != null) {
            // The coin name is upper-cased before the lookup, so "btc" and "BTC" find the same
            // cached price.
            AssistPriceBean priceBean = RealmCacheManager.getInstance()
                    .getAssistPriceCache(fiatCode, fundBean.getName().toUpperCase());

            // With no cached price the price counts as 0, so any quantity gives false.
            double coinPrice = priceBean != null ? FormatUtil.parseDouble(priceBean.getNumber()) : 0;
            // Frozen funds count toward the value. For example, amount "0.5" and freeze "0.3" at
            // price "2" give 0.8 × 2 = 1.6, which is at least 1, so the result is true.
            double totalAssetQuantity = FormatUtil.parseDouble(fundBean.getAmount()) + FormatUtil.parseDouble(fundBean.getFreeze());
            double assetTotalPrice = totalAssetQuantity * coinPrice;

            // The comparison is inclusive: a value of exactly 1 returns true.
            return assetTotalPrice >= MIN_EFFECT_AMOUNT;
        } else {
            return false;
        }
    }

    /**
     * 资产是否达到大于一人民币
     * @param fundBean
     * @return
     */
    public static boolean isNotAssetOneCNY(AssetFundBean.FundBean fundBean) {
        // Passes the fixed "CNY" code as the fiat for the price cache lookup.
        return isNotAssetEnoughShow(fundBean, "CNY");
    }

    /**
     * 资产是否达到大于一美元
     * @param fundBean
     * @return
     */
    public static boolean isNotAssetOneUSD(AssetFundBean.FundBean fundBean) {
        return isNotAssetEnoughShow(fundBean, "USD");
    }

}
