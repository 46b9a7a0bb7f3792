/*
 * Fetches the news popup list from the NEWS service through a lazily created singleton and returns
 * it on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.NewsApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.NewPopupTextBean;
import com.garmevex.exchange.http.bean.notice.NewsParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class NewsSource extends BaseSource {
    private final NewsApi newsApi;

    private NewsSource() {
        // Runs once per process, through the Holder initializer below.
        this.newsApi = RetrofitManager.getInstance().createService(UrlManager.Type.NEWS, NewsApi.class);
    }

    private static class Holder {
        private static NewsSource INSTANCE = new NewsSource();
    }

    public static NewsSource getInstance() {
        return NewsSource.Holder.INSTANCE;
    }

    /**
     * No uid or sign is built here. The caller supplies the header map, which is handed to NewsApi
     * unchanged along with params.
     */
    public Observable<HttpResult<NewPopupTextBean>> getNewsList(NewsParams params, Map<String, String> header) {
        return newsApi.getNewsList(params,header).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
