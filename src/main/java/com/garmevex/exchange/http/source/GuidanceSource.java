/*
 * Forwards the GUIDANCE service's video calls, one that posts a play count and two that read video
 * lists. Each is returned as an Observable subscribed on the IO scheduler and observed on the
 * Android main thread. None of them attaches a token, sign or timestamp.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.GuidanceApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.http.bean.guidance.VideoListBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

/**
 * 如何参与视频相关请求
 */
public class GuidanceSource extends BaseSource {

    private final GuidanceApi guidanceApi;

    private GuidanceSource() {
        this.guidanceApi = RetrofitManager.getInstance().createService(UrlManager.Type.GUIDANCE, GuidanceApi.class);
    }

    public static GuidanceSource getInstance() {
        return GuidanceSource.Holder.INSTANCE;
    }

    public Observable<VideoListBean> addVideoPlayCount(Map<String, String> params) {
        // The caller's string map is passed on as the whole request with nothing added, and the
        // result is the same VideoListBean type that getVideoInfo returns.
        return guidanceApi.addVideoPlayCount(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VideoListBean> getVideoInfo() {
        return guidanceApi.getVideoInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result nests lists in a list, so each outer entry holds its own list of VideoInfoBean.
     */
    public Observable<HttpResult<ArrayList<ArrayList<VideoInfoBean>>>> getHelpVideo() {
        return guidanceApi.getHelpVideo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built once, on the first getInstance call.
     */
    private static class Holder {
        private static GuidanceSource INSTANCE = new GuidanceSource();
    }
}
