/*
 * Fetches splash-screen advertisements for a display position the caller chooses, through one
 * lazily built service. Fixed platform and language parameters are added to each request, which
 * runs on the IO scheduler and delivers the list on the Android main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.SplashAdvApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.notice.SplashAdvBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 欢迎页广告
 */
public class SplashAdvSource extends BaseSource{
    private final SplashAdvApi splashAdvApi;
    private SplashAdvSource(){
        splashAdvApi = RetrofitManager.getInstance().createService(UrlManager.Type.SPLASH_ADV,SplashAdvApi.class);
    }

    public static SplashAdvSource getInstance(){
        // The Holder class is loaded on this first call, so the single instance is created lazily
        // and once.
        return Holder.INSTNCE;
    }

    private static class Holder{
        private static SplashAdvSource INSTNCE =new SplashAdvSource();
    }

    /**
     * @param locationId 广告的位置
     */
    public Observable<HttpResult<List<SplashAdvBean>>> getByLanType(String locationId){
        // All values are strings: showType comes from the caller, platform is always "2", and
        // lanType is "1" when LanguageUtil reports a Chinese locale, otherwise "2".
        Map<String,String> map = new HashMap<>();
        map.put("showType",locationId);//不同值对应不同位置
        map.put("platform","2");
        if(LanguageUtil.isChineseLanguage()){
            map.put("lanType","1");//中文
        }else {
            map.put("lanType","2");
        }

        // The full list of SplashAdvBean entries is passed on as received, with no filtering in
        // this method.
        return splashAdvApi.getByLanType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
