/*
 * Declares three GET calls for video data, all tagged with ZBG_DOMAIN_NAME; two read VideoListBean
 * directly, and getHelpVideo wraps a list of lists of VideoInfoBean in HttpResult.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.http.bean.guidance.VideoListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface GuidanceApi {

    /**
     * addVideoPlayCount sends its string map as query parameters to the addVideoPayCount path as
     * spelled, while getVideoInfo reads getVideoPayCount.
     */
    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @GET("addVideoPayCount")
    Observable<VideoListBean> addVideoPlayCount(@QueryMap Map<String, String> params);

    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @GET("getVideoPayCount")
    Observable<VideoListBean> getVideoInfo();


    @Headers({"Domain-Name: "+ApiConstant.ZBG_DOMAIN_NAME})
    @GET("getHelpVideo")
    Observable<HttpResult<ArrayList<ArrayList<VideoInfoBean>>>> getHelpVideo();
}
