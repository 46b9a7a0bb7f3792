/*
 * Declares Retrofit GET endpoints for popup banner images, a coin description and a menu list,
 * each tagged with the static header Domain-Name: zbg_asset and parsed into an HttpResult wrapper.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.currency.CurrencyDescBean;
import com.garmevex.exchange.http.bean.notice.NewPopupImageBean;
import com.garmevex.exchange.http.bean.notice.SettingMenuBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Query maps here are String to String, and Retrofit throws IllegalArgumentException for a null
 * map, key or value before sending anything.
 */
public interface PopupApi {
    /**
     * 获取弹窗图片
     */
    @GET("getBanner")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<List<NewPopupImageBean>>> getBanner(@QueryMap Map<String, String> map);

    /**
     * 获取币种介绍
     */
    @GET("getCoinIntroduced")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<CurrencyDescBean>> getCoinIntroduced(@QueryMap Map<String, String> map);

    /**
     * 获取菜单列表
     */
    @GET("getModularList")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<List<SettingMenuBean>>> getMenuList(@QueryMap Map<String, String> map);
}
