/*
 * Fetches pop-up banner images, currency introductions and menu lists through one lazily created
 * instance. Each method passes the caller's string map straight to PopupApi with no access key or
 * signature, and returns the Observable with the request on the io scheduler and results on the
 * Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.PopupApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.currency.CurrencyDescBean;
import com.garmevex.exchange.http.bean.notice.NewPopupImageBean;
import com.garmevex.exchange.http.bean.notice.SettingMenuBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PopupSource extends BaseSource{

    /**
     * Created once, when Holder initialises the single instance; all three methods share this
     * service object.
     */
    private final PopupApi popupApi = RetrofitManager.getInstance().createService(UrlManager.Type.POPUP, PopupApi.class);

    private PopupSource() {}

    /**
     * The JVM runs this nested class's initialiser only on the first getInstance call, so the
     * instance is created lazily and exactly once, even when several threads call at the same
     * time.
     */
    private static class Holder{
        private static PopupSource INSTANCE = new PopupSource();
    }

    public static PopupSource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 功能描述 : 获取弹窗广告图片
     */
    public Observable<HttpResult<List<NewPopupImageBean>>> getBanner(Map<String,String> map){
        // The map's entries become the request parameters unchanged; nothing here validates or
        // defaults them.
        return popupApi
                .getBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 获取币种介绍
     */
    public Observable<HttpResult<CurrencyDescBean>> getCoinIntroduced(Map<String,String> map){
        return popupApi
                .getCoinIntroduced(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 功能描述 : 菜单列表
     */
    public Observable<HttpResult<List<SettingMenuBean>>> getMenuList(Map<String,String> map){
        return popupApi
                .getMenuList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
