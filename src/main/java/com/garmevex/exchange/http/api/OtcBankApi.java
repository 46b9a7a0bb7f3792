/*
 * Declares three unsigned Retrofit GETs for OTC reference data: supported banks, the zones of
 * those banks, and the zones offered for buying and selling, each returned as a list in
 * HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Only getBankZoneList takes input: a string map sent as query parameters, not as headers,
 * whatever its parameter name says.
 */
public interface OtcBankApi {

    /**
     * 获取支持银行列表
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getBankList")
    Observable<HttpResult<List<OtcBankBean>>> getBankList();

    /**
     * 获取支持银行所在区列表
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getBankZoneList")
    Observable<HttpResult<List<OtcBankZoneBean>>> getBankZoneList(@QueryMap Map<String, String> headers);

    /**
     * 获取交易(我要购买和我要出售)的所在区域信息
     */
    @Headers("Domain-Name: zbg_asset")
    @GET("getSaleZoneList")
    Observable<HttpResult<List<OtcSaleZoneBean>>> getSaleZoneList();

}
