/*
 * Fetches the notice list from the NOTIFY service through a lazily created singleton.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.NotifyApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.NewNoticeWebBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotifySource extends BaseSource {

    //常用变量信息
    private final NotifyApi notifyApi;

    private NotifySource() {
        // The service is created once, when Holder is first initialised by getInstance.
        this.notifyApi = RetrofitManager.getInstance().createService(UrlManager.Type.NOTIFY, NotifyApi.class);
    }

    private static class Holder {
        private static NotifySource INSTANCE = new NotifySource();
    }

    public static NotifySource getInstance() {
        return NotifySource.Holder.INSTANCE;
    }

    /**
     * 新公告列表拉取
     */
    public Observable<HttpResult<NewNoticeWebBean>> getNotifyList() {
        // The request takes no arguments, user id or sign, and reads no login state. It runs on
        // the io scheduler and is observed on the Android main thread.
        return notifyApi.getNotifyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
