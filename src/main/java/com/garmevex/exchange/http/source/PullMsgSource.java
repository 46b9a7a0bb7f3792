/*
 * Polls for pending messages for the logged-in user through one lazily created instance. The
 * single call signs only a timestamp with SignUtil's header signature, sends it with the user id
 * as access key, and returns an Observable that runs on the io scheduler and emits on the Android
 * main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.PullMsgApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.ZbgPullMsgBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PullMsgSource {
    private final PullMsgApi mPullMsgApi = RetrofitManager.getInstance().createService(UrlManager.Type.PULL_MSG, PullMsgApi.class);

    private PullMsgSource() {}

    private static class Holder {
        private static PullMsgSource INSTANCE = new PullMsgSource();
    }

    /**
     * 功能描述 : 获取PullMsgSource实例
     */
    public static PullMsgSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * There are no parameters, so only the timestamp is signed; each call makes a fresh timestamp
     * and signature, so repeated polls never reuse an older one.
     */
    public Observable<HttpResult<ZbgPullMsgBean>> pullMsg() {
        String accessKey = LoginUtils.getUserId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getHeaderSign(timestamp);
        return mPullMsgApi
                .pullMsg(accessKey, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
