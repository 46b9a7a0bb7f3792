/*
 * Declares three calls, each sending a string map as query parameters and reading the reply
 * straight into its own bean; only the first two are tagged with ZBG_DOMAIN_NAME.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.ip.AddHotSearchWeightBean;
import com.garmevex.exchange.http.bean.ip.HotSearchBean;
import com.garmevex.exchange.http.bean.ip.IpBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IpApi {


    /**
     * getServerIpList is a POST yet carries its map only in the query string, with no body.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("getServerIpList")
    Observable<IpBean> getServerIpList(@QueryMap Map<String, String> params);

    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @GET("getHotSearchList")
    Observable<HotSearchBean> getHotSearchList(@QueryMap Map<String, String> params);

    /**
     * addHotSearchWeight sets no Domain-Name header, unlike the two calls above, so its request
     * carries none of the doMainNameKey keys.
     */
    @GET("addweight")
    Observable<AddHotSearchWeightBean> addHotSearchWeight(@QueryMap Map<String, String> params);
}
