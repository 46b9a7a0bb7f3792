/*
 * Wraps the app's HTTP sources behind one shared object, so screens get a callback instead of
 * handling RxJava streams themselves. Each request is built here, subscribed to, and its
 * Disposable is handed to the calling IBaseTaskActivity. Each reply is judged by its protocol's
 * success code and routed to onSuccess, onFailed or onError. Several list fetches also write the
 * reply into RealmCacheManager on an io thread before switching to the main thread, and mark the
 * cache as not in effect when the stored count differs. Static flags and a key list remember, for
 * the life of the process, which lists have been fetched, so later calls can answer from Realm.
 */
package com.garmevex.exchange.module.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.HttpCCFoxResult;
import com.garmevex.exchange.http.bean.HttpCaptchaResult;
import com.garmevex.exchange.http.bean.HttpJuHeResult;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaImgBean;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractHttpMarketBean;
import com.garmevex.exchange.http.bean.contract.ContractUserInfo;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyDescBean;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.fund.FundParams;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardBean;
import com.garmevex.exchange.http.bean.kyc.AnalyseIDCardParams;
import com.garmevex.exchange.http.bean.kyc.CheckIDCardBean;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceBean;
import com.garmevex.exchange.http.bean.kyc.CheckVideoFaceParams;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.notice.SettingMenuBean;
import com.garmevex.exchange.http.bean.notice.ZbgPullMsgBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.bean.user.ImageCodeBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.AssetSource;
import com.garmevex.exchange.http.source.CCFoxSource;
import com.garmevex.exchange.http.source.CaptchaSource;
import com.garmevex.exchange.http.source.ContractOpenSource;
import com.garmevex.exchange.http.source.ContractSource;
import com.garmevex.exchange.http.source.CountrySource;
import com.garmevex.exchange.http.source.CurrencySource;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.JHIDCardKycSource;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.LoginSource;
import com.garmevex.exchange.http.source.MarketSource;
import com.garmevex.exchange.http.source.OtcBankSource;
import com.garmevex.exchange.http.source.OtcCurrencySource;
import com.garmevex.exchange.http.source.PopupSource;
import com.garmevex.exchange.http.source.PullMsgSource;
import com.garmevex.exchange.http.source.VerificationSource;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 统一网络拉取数据管理
 */
public class RemoteManager {
    /**
     * Log tag. In the code here it is used only by the error consumer of getAllMarketArea; the
     * other log calls pass their own literal tags.
     */
    public static final String TAG = "RemoteManager";
    /**
     * Becomes true after the first successful OTC currency fetch that returns a non-null list, and
     * nothing here sets it back. The overload without isCache passes it as isCache, so the first
     * call in a process always goes to the network. Later calls may read Realm, but only for
     * territories also recorded in otcCurrencyCacheZoneList.
     */
    private static boolean hasOtcCurrencyCache = false;
    /**
     * Keys of the sales territories whose currencies were fetched successfully in this process; a
     * null or empty territory is stored as "otc_all". A cached list is served only when its key is
     * here, so a successful fetch for one territory does not let another territory read old Realm
     * rows. Keys are added without duplicates and never removed.
     */
    private static List<String> otcCurrencyCacheZoneList = new ArrayList<>();
    /**
     * Becomes true after the first successful sale zone fetch with non-null data. The overload
     * without isCache passes it along, so only calls made before that first success are forced to
     * the network.
     */
    private static boolean hasSaleZoneCache = false;
    /**
     * Same role as hasSaleZoneCache, for the OTC bank list: false until one successful fetch with
     * non-null data, then the overload without isCache lets the Realm bank cache answer.
     */
    private static boolean hasBankListCache = false;
    /**
     * Set on the main thread once a market area fetch succeeds. While it is true, getAllMarketArea
     * answers from the Realm area cache without a request. It is cleared when that shortcut cannot
     * be taken, so that call and later ones fetch again.
     */
    private static boolean hasGetAllMarketArea = false;

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, which happens in the first
     * getInstance call, and JVM class initialisation runs that creation once even with concurrent
     * callers.
     */
    private static class Holder {
        private static RemoteManager INSTANCE = new RemoteManager();
    }

    /**
     * Returns the shared instance. RemoteManager keeps no per-instance fields; all remembered
     * state is in the static fields above, so it is shared by every caller.
     */
    public static RemoteManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Callback used by most methods here. For a server reply, onResponse gets the raw HttpResult
     * first, then onSuccess with the payload if the code marks success, otherwise onFailed with
     * the ResMsg. onError gets a Throwable's message or the no-network text. Cache hits call
     * onSuccess alone, without onResponse, so callers must not assume onResponse always comes
     * before onSuccess.
     */
    public interface OnCallBack<T> {

        /**
         * Called with the whole envelope even when the reply is then reported as a failure, so the
         * caller can inspect the envelope itself and not just the payload.
         */
        void onResponse(HttpResult<T> t);

        /**
         * The text may be a Throwable's message, which can be null, the localized network_title
         * string, or an empty string when the activity has no local resources.
         */
        void onError(String str);

        /**
         * Most methods pass getDatas() through without a null check, so a success reply with no
         * payload arrives here as null.
         */
        void onSuccess(T t);

        /**
         * Receives the reply's ResMsg when its code is not the success value. It is not called
         * when the request itself throws; that case goes to onError.
         */
        void onFailed(ResMsg resMsg);
    }

    /*
     * 获取短信验证图形验证码
     * */
    public void getImageCode(final IBaseTaskActivity taskActivity, final OnCallBack<ImageCodeBean> callBack) {
        // Pattern followed by most methods below: check connectivity, start the request, and hand
        // the Disposable to the activity so the activity holds the subscription. No observeOn is
        // applied here, so both consumers run on whatever scheduler VerificationSource delivers
        // on.
        if (taskActivity.isNetConnect()) {
            taskActivity.addDisposable(VerificationSource.getInstance().getImageCode()
                            .subscribe(new Consumer<HttpResult<ImageCodeBean>>() {
                                @Override
                                public void accept(HttpResult<ImageCodeBean> result) {
                                    if (callBack != null) {
                                        // onResponse runs before the code is looked at, so it
                                        // fires for both successful and failed replies, but not
                                        // for thrown errors.
                                        callBack.onResponse(result);
                                    }
                                    // Success is the text "1" matched exactly with equals. For
                                    // example, "1" goes to onSuccess, while "0001" or "0" goes to
                                    // onFailed.
                                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                        if (callBack != null) {
                                            callBack.onSuccess(result.getDatas());
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailed(result.getResMsg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            })
            );
        } else {
            if (callBack != null) {
                // Offline, no request is made and onError gets the network_title string, or ""
                // when the activity exposes no resources. A non-null callback therefore hears back
                // either way; many later methods instead stay silent when getLocalRes() is null.
                callBack.onError(taskActivity.getLocalRes() != null ? taskActivity.getLocalRes().getString(R.string.network_title) : "");
            }
        }
    }

    /*
     * 获取短信验证码
     * */
    public void getDynamicCode(final IBaseTaskActivity taskActivity, AddressCodeParams addrCodeBean, final OnCallBack<String> callBack) {
        if (taskActivity.isNetConnect()) {
            // Same flow as getImageCode. addrCodeBean is passed to sendDynamicCode as given, and
            // onSuccess receives the reply's string payload.
            taskActivity.addDisposable(VerificationSource.getInstance().sendDynamicCode(addrCodeBean)
                            .subscribe(new Consumer<HttpResult<String>>() {
                                @Override
                                public void accept(HttpResult<String> result) {
                                    if (callBack != null) {
                                        callBack.onResponse(result);
                                    }
                                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                        if (callBack != null) {
                                            callBack.onSuccess(result.getDatas());
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailed(result.getResMsg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            })
            );
        } else {
            if (callBack != null) {
                // Same offline rule as getImageCode: an empty string stands in for the message
                // when resources are missing, so the callback is still told.
                callBack.onError(taskActivity.getLocalRes() != null ? taskActivity.getLocalRes().getString(R.string.network_title) : "");
            }
        }
    }

    /*
     * 获取图形验证码
     * */
    public void getCaptchaImgCode(final IBaseTaskActivity taskActivity, CaptchaGetParams captchaGetParams, final OnCaptchaResponse<CaptchaImgBean> response) {
        // Captcha calls use HttpCaptchaResult and OnCaptchaResponse instead of HttpResult and
        // OnCallBack, so success and the failure message are read from different fields.
        if (taskActivity.isNetConnect()) {
            taskActivity.addDisposable(CaptchaSource.getInstance().getCaptchaImgCode(captchaGetParams)
                            .subscribe(new Consumer<HttpCaptchaResult<CaptchaImgBean>>() {
                                @Override
                                public void accept(HttpCaptchaResult<CaptchaImgBean> result) {
                                    if (response != null) {
                                        response.onResponse(result);
                                    }
                                    // Captcha replies succeed only on repCode "0000". Any other
                                    // code sends the repMsg string, not a ResMsg object, to
                                    // onFailed.
                                    if (result.getRepCode().equals("0000")) {
                                        if (response != null) {
                                            response.onSuccess(result.getRepData());
                                        }
                                    } else {
                                        if (response != null) {
                                            response.onFailed(result.getRepMsg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (response != null) {
                                        response.onError(throwable.getMessage());
                                    }
                                }
                            })
            );
        } else {
            if (response != null) {
                response.onError(taskActivity.getLocalRes() != null ? taskActivity.getLocalRes().getString(R.string.network_title) : "");
            }
        }
    }

    /*
     * 校验图形验证码
     * */
    public void checkCaptchaImgCode(final IBaseTaskActivity taskActivity, CaptchaCheckParams captchaCheckParams, final OnCaptchaResponse<CaptchaCheckBean> response) {
        if (taskActivity.isNetConnect()) {
            // Sends captchaCheckParams for verification and uses the same repCode "0000" rule as
            // getCaptchaImgCode; the check result bean goes to onSuccess.
            taskActivity.addDisposable(CaptchaSource.getInstance().checkCaptchaImgCode(captchaCheckParams)
                            .subscribe(new Consumer<HttpCaptchaResult<CaptchaCheckBean>>() {
                                @Override
                                public void accept(HttpCaptchaResult<CaptchaCheckBean> result) {
                                    if (response != null) {
                                        response.onResponse(result);
                                    }
                                    if (result.getRepCode().equals("0000")) {
                                        if (response != null) {
                                            response.onSuccess(result.getRepData());
                                        }
                                    } else {
                                        if (response != null) {
                                            response.onFailed(result.getRepMsg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (response != null) {
                                        response.onError(throwable.getMessage());
                                    }
                                }
                            })
            );
        } else {
            if (response != null) {
                // Offline handling matches getCaptchaImgCode: onError with the network text, or ""
                // without resources.
                response.onError(taskActivity.getLocalRes() != null ? taskActivity.getLocalRes().getString(R.string.network_title) : "");
            }
        }
    }

    /*
     * 获取所有市场列表(根据市场类型)
     * */
    public void getAllMarketByType(IBaseTaskActivity taskActivity, Integer marketType, final OnCallBack<List<MarketBean>> callBack) {
        // When signed out, a fixed literal id is sent in place of a real user id, so the market
        // query always carries one.
        String userId = LoginUtils.isLoggedIn() ? LoginUtils.getUserId() : "123456";
        // No isNetConnect check here, unlike most methods. An offline failure can only reach the
        // caller through the error consumer below.
        taskActivity.addDisposable(MarketSource.getInstance().getByWebId(userId, marketType)
                .observeOn(Schedulers.io())
                .map(new Function<HttpResult<List<MarketBean>>, HttpResult<List<MarketBean>>>() {
                    @Override
                    public HttpResult<List<MarketBean>> apply(HttpResult<List<MarketBean>> result) throws Exception {
                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                            // Raw List because it holds the objects from getZbgMarketBean(), not
                            // the MarketBean items themselves; those are what updateMarketCache
                            // stores.
                            List cacheList = new ArrayList<>();
                            for (int i = 0; i < result.getDatas().size(); i++) {
                                cacheList.add(result.getDatas().get(i).getZbgMarketBean());
                            }
                            // The count check applies only when marketType is 4, and it compares
                            // against the ST market cache. For example, 30 stored rows against 32
                            // fetched markets marks the cache as not in effect, while an empty
                            // cache never triggers it.
                            int currSTZoneSize = RealmCacheManager.getInstance().getAllSTMarketCache().size();
                            if (marketType == 4 && (currSTZoneSize > 0) && (currSTZoneSize != cacheList.size())) {
                                //设置缓存数据无效或过期
                                RealmCacheManager.getInstance().setCacheEffect(false);
                            }
                            // The fetched markets are written on every success, whether or not the
                            // cache was just marked out of effect.
                            RealmCacheManager.getInstance().updateMarketCache(cacheList);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<List<MarketBean>>>() {
                               @Override
                               public void accept(HttpResult<List<MarketBean>> result) {
                                   if (callBack != null) {
                                       callBack.onResponse(result);
                                   }
                                   LogUtils.e("44889", "fwk====>>>>>>>getAllMarketByType线程：" + Thread.currentThread());
                                   // This consumer decides success with isResponseSuccess(), not
                                   // with the "1" code test used in the map step above.
                                   if (result.isResponseSuccess()) {
                                       if (callBack != null) {
                                           callBack.onSuccess(result.getDatas());
                                       }
                                   } else {
                                       if (callBack != null) {
                                           callBack.onFailed(result.getResMsg());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (callBack != null) {
                                    callBack.onError(throwable.getMessage());
                                }
                            }
                        }
                )
        );
    }

    /*
     * 获取所有市场列表
     * */
    public void getAllMarket(IBaseTaskActivity taskActivity, final OnCallBack<List<MarketBean>> callBack) {
        LogUtils.e("remote", "fwk====>>>>>>>getAllMarket线程调用！");
        // Same signed-out fallback id as getAllMarketByType. The getByWebId overload without a
        // type asks for every market.
        String userId = LoginUtils.isLoggedIn() ? LoginUtils.getUserId() : "123456";
        taskActivity.addDisposable(MarketSource.getInstance().getByWebId(userId)
                .observeOn(Schedulers.io())
                .map(new Function<HttpResult<List<MarketBean>>, HttpResult<List<MarketBean>>>() {
                    @Override
                    public HttpResult<List<MarketBean>> apply(HttpResult<List<MarketBean>> result) throws Exception {
                        LogUtils.e("remote", "fwk====>>>>>>>getAllMarket线程222：" + Thread.currentThread());
                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                            List cacheList = new ArrayList<>();
                            // The effect cache is counted before the new rows are written, so the
                            // comparison below is between the old stored set and the new filtered
                            // set.
                            int currSize = RealmCacheManager.getInstance().getAllEffectMarketCache().size();
                            for (int i = 0; i < result.getDatas().size(); i++) {
                                MarketBean marketBean = result.getDatas().get(i);
                                // A market is kept when isZeroTrade is null, empty or "0". Any
                                // other value, for example "1", leaves it out of both the cache
                                // and the callback list.
                                if (TextUtils.isEmpty(marketBean.getIsZeroTrade())
                                        || marketBean.getIsZeroTrade().equals("0")) {
                                    cacheList.add(marketBean.getZbgMarketBean());
                                }
                            }
                            // Marking out of effect needs a non-empty cache, more than one kept
                            // market and a changed count. For example, 20 stored against 22 kept
                            // marks it; 20 against 1 does not.
                            if (currSize > 0 && cacheList.size() > 1 && currSize != cacheList.size()) {
                                LogUtils.e("remote", "fwk======>>>>>>市场数据库更新：" + currSize + "=>" + cacheList.size());
                                //设置缓存数据无效或过期
                                RealmCacheManager.getInstance().setCacheEffect(false);
                            }
                            RealmCacheManager.getInstance().updateMarketCache(cacheList);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<List<MarketBean>>>() {
                               @Override
                               public void accept(HttpResult<List<MarketBean>> result) {
                                   if (callBack != null) {
                                       callBack.onResponse(result);
                                   }
                                   LogUtils.e("remote", "fwk====>>>>>>>getAllMarket线程333：" + Thread.currentThread());
                                   if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                       if (callBack != null) {
                                           // The same isZeroTrade filter runs again, so the
                                           // callback receives the same subset that was cached, as
                                           // MarketBean objects rather than the cached bean type.
                                           List<MarketBean> cacheList = new ArrayList<>();
                                           for (MarketBean marketBean : result.getDatas()) {
                                               if (TextUtils.isEmpty(marketBean.getIsZeroTrade())
                                                       || marketBean.getIsZeroTrade().equals("0")) {
                                                   cacheList.add(marketBean);
                                               }
                                           }
                                           callBack.onSuccess(cacheList);
                                       }
                                   } else {
                                       if (callBack != null) {
                                           callBack.onFailed(result.getResMsg());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.e("remote", throwable.getMessage());
                                if (callBack != null) {
                                    callBack.onError(throwable.getMessage());
                                }
                            }
                        }
                )
        );
    }

    /*
     * 获取所有市场分区列表
     * */
    public void getAllMarketArea(IBaseTaskActivity taskActivity, final OnCallBack<List<MarketAreaBean>> callBack) {
        // Shortcut after a successful fetch in this process. The Realm area list, which that fetch
        // stored with the Favor and All entries already added, is returned with onSuccess only: no
        // request and no onResponse.
        if (hasGetAllMarketArea) {
            List<MarketAreaBean> cacheList = RealmCacheManager.getInstance().getAllMarketAreaCache();
            if (cacheList != null && callBack != null) {
                callBack.onSuccess(cacheList);
                return;
            }
            // Reached when the cache read returned null or callBack is null. Clearing the flag
            // makes this call fetch, and later calls keep fetching until the next success sets it
            // again.
            hasGetAllMarketArea = false;
        }
        taskActivity.addDisposable(MarketSource.getInstance().getMarketAreaListByWebId()
                .observeOn(Schedulers.io())
                .map(new Function<HttpResult<List<MarketAreaBean>>, HttpResult<List<MarketAreaBean>>>() {
                    @Override
                    public HttpResult<List<MarketAreaBean>> apply(HttpResult<List<MarketAreaBean>> result) throws Exception {
                        // This is the reply's own list, so the entries inserted below also show up
                        // in result.getDatas() when the main-thread consumer reads it.
                        List<MarketAreaBean> cacheList = result.getDatas();
                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                            for (int i = 0; i < cacheList.size(); i++) {
                                // A missing logo is filled from the area name plus ".svg"; for
                                // example, an area named BTC with no logo gets "BTC.svg".
                                if (TextUtils.isEmpty(cacheList.get(i).getLogo())) {
                                    cacheList.get(i).setLogo(cacheList.get(i).getName() + ".svg");
                                }
                            }
                            //自选放在第一个
                            cacheList.add(0, new MarketAreaBean("Favor", "Favor.svg"));
                            //全部放在最后一个
                            cacheList.add(new MarketAreaBean("All", "All.svg"));
                            // After the two inserts the list is two longer than the reply. For
                            // example, 3 areas from the server become Favor, the 3 areas, then
                            // All: 5 entries.
                            LogUtils.e("1111", "fwk======>>>>>>市场区间数据库更新：" + cacheList.size());
                            // The stored size is compared with the extended list, which includes
                            // Favor and All, so both sides count the same extra entries. A cache
                            // of 5 against a new list of 6 marks the cache out of effect.
                            int currMarketAreaSize = RealmCacheManager.getInstance().getAllMarketAreaCache().size();
                            if (currMarketAreaSize > 0 && currMarketAreaSize != cacheList.size()) {
                                LogUtils.e("2222", "fwk======>>>>>>市场区间数据库更新：" + currMarketAreaSize + "=>" + cacheList.size());
                                //设置缓存数据无效或过期
                                RealmCacheManager.getInstance().setCacheEffect(false);
                            }
                            RealmCacheManager.getInstance().updateMarketAreaCache(cacheList);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<List<MarketAreaBean>>>() {
                               @Override
                               public void accept(HttpResult<List<MarketAreaBean>> result) {
                                   if (callBack != null) {
                                       callBack.onResponse(result);
                                   }
                                   List<MarketAreaBean> resultList = new ArrayList<>();
                                   LogUtils.e("1111", "fwk======>>>>>>市场区间数据库更新222：" + resultList.size());
                                   if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                       // Set only here, on the main thread after a successful
                                       // reply, so the shortcut is not taken until this consumer
                                       // has run.
                                       hasGetAllMarketArea = true;
                                       // Copies the non-null entries into a new list for the
                                       // callback. Because of the map step it has Favor first and
                                       // All last.
                                       for (int k = 0; k < result.getDatas().size(); k++) {
                                           if (result.getDatas().get(k) != null) {
                                               resultList.add(result.getDatas().get(k));
                                           }
                                       }
                                       LogUtils.e("1111", "fwk======>>>>>>市场区间数据库更新333：" + resultList.size());
                                       if (callBack != null) {
                                           callBack.onSuccess(resultList);
                                       }
                                   } else {
                                       if (callBack != null) {
                                           callBack.onFailed(result.getResMsg());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.e(TAG, throwable.getMessage());
                                if (callBack != null) {
                                    callBack.onError(throwable.getMessage());
                                }
                            }
                        }
                )
        );
    }

    /*
     * 获取所有币种列表
     * */
    public void getAllCurrency(IBaseTaskActivity taskActivity, Map<String, String> queryMap, final OnCallBack<List<CurrencyBean>> callBack) {
        // queryMap is passed unchanged to getCurrencyList. The caching below uses the reply, not
        // the query, so different filters write into the same currency cache.
        if (taskActivity.isNetConnect()) {
            taskActivity.addDisposable(CurrencySource.getInstance().getCurrencyList(queryMap)
                    .observeOn(Schedulers.io())
                    .map(new Function<HttpResult<List<CurrencyBean>>, HttpResult<List<CurrencyBean>>>() {
                        @Override
                        public HttpResult<List<CurrencyBean>> apply(HttpResult<List<CurrencyBean>> result) throws Exception {
                            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                List cacheList = result.getDatas();
                                // A reply with zero or one currency is neither compared nor
                                // cached; only lists of two or more reach Realm.
                                if (cacheList != null && cacheList.size() > 1) {
                                    int currCurrencySize = RealmCacheManager.getInstance().getAllCurrencyCache().size();
                                    // Marking out of effect also needs more than five fetched
                                    // currencies. For example, 40 stored against 42 fetched marks
                                    // it, while 40 against 4 writes the 4 rows without marking.
                                    if (currCurrencySize > 0 && cacheList.size() > 5 && currCurrencySize != cacheList.size()) {
                                        LogUtils.e("2222", "fwk======>>>>>>币种数据库更新：" + currCurrencySize + "=>" + cacheList.size());
                                        //设置缓存数据无效或过期
                                        RealmCacheManager.getInstance().setCacheEffect(false);
                                    }
                                    RealmCacheManager.getInstance().updateCurrencyCache(cacheList);
                                }
                            }
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HttpResult<List<CurrencyBean>>>() {
                                   @Override
                                   public void accept(HttpResult<List<CurrencyBean>> result) {
                                       if (callBack != null) {
                                           callBack.onResponse(result);
                                       }
                                       if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                           if (callBack != null) {
                                               callBack.onSuccess(result.getDatas());
                                           }
                                       } else {
                                           if (callBack != null) {
                                               callBack.onFailed(result.getResMsg());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            // Offline with no local resources, nothing is reported, so the caller may get no
            // callback at all.
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }


    /*
     * 获取所有辅助计价币对汇率
     * */
    public void getAllAssistPrice(IBaseTaskActivity taskActivity, Map<String, String> queryMap, final OnCallBack<LinkedTreeMap<String, LinkedTreeMap<String, String>>> callBack) {
        if (taskActivity.isNetConnect()) {
            taskActivity.addDisposable(AssetSource.getInstance().getAssistPrice(queryMap)
                    .observeOn(Schedulers.io())
                    .map(new Function<HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>>, HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>>>() {
                        @Override
                        public HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>> apply(HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>> result) throws Exception {
                            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                // The reply is a two-level map read as Gson LinkedTreeMap: an
                                // outer key maps to a map from inner key to price text.
                                LinkedTreeMap<String, LinkedTreeMap<String, String>> cacheMap = result.getDatas();
                                if (cacheMap != null) {
                                    List<AssistPriceBean> cacheList = new ArrayList<>();
                                    // Flattens every outer and inner key pair into one
                                    // AssistPriceBean. The outer key becomes the assist type and
                                    // the inner key the currency type, both upper-cased.
                                    for (String key : cacheMap.keySet()) {
                                        LinkedTreeMap<String, String> item = cacheMap.get(key);
                                        for (String itemKey : item.keySet()) {
                                            AssistPriceBean assistPriceBean = new AssistPriceBean();
                                            assistPriceBean.setCurrencyType(itemKey.toUpperCase());
                                            assistPriceBean.setAssistType(key.toUpperCase());
                                            // The id joins the two upper-cased keys with an
                                            // underscore. For example, outer "usd" and inner "btc"
                                            // give assistType "USD", currencyType "BTC" and id
                                            // "USD_BTC". Keys that differ only in case therefore
                                            // end up with the same id.
                                            assistPriceBean.setId(key.toUpperCase() + "_" + itemKey.toUpperCase());
                                            assistPriceBean.setNumber(item.get(itemKey).toString());
                                            cacheList.add(assistPriceBean);
                                        }
                                    }
                                    // Saved as one batch after the whole map is walked; an empty
                                    // outer map saves an empty list. The callback still gets the
                                    // original map, not these beans.
                                    RealmCacheManager.getInstance().saveAssistPriceCache(cacheList);
                                }
                            }
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>>>() {
                                   @Override
                                   public void accept(HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>> result) {
                                       if (callBack != null) {
                                           callBack.onResponse(result);
                                       }
                                       if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                           if (callBack != null) {
                                               callBack.onSuccess(result.getDatas());
                                           }
                                       } else {
                                           if (callBack != null) {
                                               callBack.onFailed(result.getResMsg());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 根据userId获取币币区资产列表
     * */
    public void getAllAssetFund(IBaseTaskActivity taskActivity, Map<String, String> queryMap, final OnCallBack<AssetFundBean> callBack) {
        if (taskActivity.isNetConnect()) {
            // One millisecond timestamp string is used both for signing and as a request argument,
            // so it is computed once and reused.
            String dateNow = String.valueOf(System.currentTimeMillis());
            FundParams fundParams = new FundParams();
            fundParams.setUserId(LoginUtils.getUserId());
            fundParams.setPageNum(1);
            // Asks for page 1 with a page size of 9999, so the whole fund list comes back in one
            // call unless it exceeds that size.
            fundParams.setPageSize(9999);
            // The signature covers the JSON form of fundParams as it is at this line together with
            // dateNow. Any field must be set on fundParams before this point, or it will be sent
            // without being covered by sign.
            String sign = SignUtil.getInstance().getSignGsonBody(new Gson().toJson(fundParams), dateNow);
            taskActivity.addDisposable(FundSource.getInstance().getUserFundInfo(
                            LoginUtils.getUserId()
                            , sign
                            , dateNow
                            , fundParams
                            , queryMap
                    ).subscribe(new Consumer<HttpResult<AssetFundBean>>() {
                                    @Override
                                    public void accept(HttpResult<AssetFundBean> result) {
                                        if (callBack != null) {
                                            callBack.onResponse(result);
                                        }
                                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                            if (callBack != null) {
                                                callBack.onSuccess(result.getDatas());
                                            }
                                        } else {
                                            if (callBack != null) {
                                                callBack.onFailed(result.getResMsg());
                                            }
                                        }
                                    }
                                }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null) {
                callBack.onError(taskActivity.getLocalRes() != null ? taskActivity.getLocalRes().getString(R.string.network_title) : "");
            }
        }
    }

    /*
     * 获取币种简单介绍
     * */
    public void getCoinIntroduced(IBaseTaskActivity taskActivity, int currencyTypeId, final OnCallBack<CurrencyDescBean> callBack) {
        if (taskActivity.isNetConnect()) {
            // Fixed query: type "5" plus the id turned into a string; the caller only supplies
            // currencyTypeId.
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("type", "5");
            queryMap.put("currencyTypeId", String.valueOf(currencyTypeId));
            taskActivity.addDisposable(PopupSource.getInstance().getCoinIntroduced(queryMap)
                    .subscribe(new Consumer<HttpResult<CurrencyDescBean>>() {
                                   @Override
                                   public void accept(HttpResult<CurrencyDescBean> result) {
                                       if (callBack != null) {
                                           callBack.onResponse(result);
                                       }
                                       if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                           if (callBack != null) {
                                               callBack.onSuccess(result.getDatas());
                                           }
                                       } else {
                                           if (callBack != null) {
                                               callBack.onFailed(result.getResMsg());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }


    /*
     * 获取国家列表
     * */
    public void getAllCountryList(final IBaseTaskActivity taskActivity, final OnCallBack<List<CountryBean>> callBack) {
        // Countries are fetched only while Realm has none. A non-empty cache answers at once with
        // onSuccess only; a null or empty cache triggers the request.
        List<CountryBean> cacheList = RealmCacheManager.getInstance().getAllCountryList();
        if (cacheList != null && cacheList.size() > 0) {
            if (callBack != null) {
                callBack.onSuccess(cacheList);
            }
        } else {
            if (taskActivity.isNetConnect()) {
                taskActivity.addDisposable(CountrySource.getInstance().getCountryList()
                        .subscribe(new Consumer<HttpResult<List<CountryBean>>>() {
                                       @Override
                                       public void accept(HttpResult<List<CountryBean>> result) {
                                           if (callBack != null) {
                                               callBack.onResponse(result);
                                           }
                                           if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                               List<CountryBean> datas = result.getDatas();
                                               // The reply is written to Realm before the callback
                                               // runs, so a call made from inside onSuccess already
                                               // sees the cache.
                                               RealmCacheManager.getInstance().updateCountryInfo(datas);
                                               if (callBack != null) {
                                                   callBack.onSuccess(datas);
                                               }
                                           } else {
                                               if (callBack != null) {
                                                   callBack.onFailed(result.getResMsg());
                                               }
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (callBack != null) {
                                            callBack.onError(throwable.getMessage());
                                        }
                                    }
                                }
                        )
                );
            } else {
                if (callBack != null && taskActivity.getLocalRes() != null) {
                    callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
                }
            }
        }
    }


    /*
     * 合约交易获取token
     * */
    public void doContractAuth(final IBaseTaskActivity taskActivity, final OnCallBack<ContractUserInfo> callBack) {
        if (taskActivity.isNetConnect()) {
            // This request is signed with getHeaderSign over the timestamp, a different SignUtil
            // method from the getSign used by getUserInfo.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = SignUtil.getInstance().getHeaderSign(timestamp);
            taskActivity.addDisposable(ContractSource.getInstance().doContractAuth(
                            LoginUtils.getUserId()
                            , sign
                            , timestamp
                    ).subscribe(new Consumer<HttpResult<ContractUserInfo>>() {
                                    @Override
                                    public void accept(HttpResult<ContractUserInfo> result) {
                                        if (callBack != null) {
                                            callBack.onResponse(result);
                                        }
                                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                            ContractUserInfo datas = result.getDatas();
                                            // The access token is stored through SPUtil under
                                            // "locale_access_token".
                                            // getAllContractAssetFundFromCCFox reads that same key
                                            // for its Bearer header, so until this call succeeds,
                                            // that one sends "-1".
                                            if (datas != null) {
                                                //备份Token
                                                SPUtil.getInstance().putString("locale_access_token", datas.getAccess_token());
                                            }
                                            if (callBack != null) {
                                                // onSuccess runs even when datas is null; in that
                                                // case the stored token is left as it was.
                                                callBack.onSuccess(datas);
                                            }
                                        } else {
                                            if (callBack != null) {
                                                callBack.onFailed(result.getResMsg());
                                            }
                                        }
                                    }
                                }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 根据userId获取用户信息
     * */
    public void getUserInfo(IBaseTaskActivity taskActivity, boolean isDoContractAuth, final OnCallBack<NewUserInfo> callBack) {
        if (taskActivity.isNetConnect()) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // getSign over a fresh timestamp signs this request, and the same timestamp string is
            // sent with it.
            String sign = SignUtil.getInstance().getSign(timestamp);
            taskActivity.addDisposable(LoginSource.getInstance().getUserInfo(
                            LoginUtils.getUserId()
                            , sign
                            , timestamp
                    ).subscribe(new Consumer<HttpResult<NewUserInfo>>() {
                                    @Override
                                    public void accept(HttpResult<NewUserInfo> result) {
                                        if (callBack != null) {
                                            callBack.onResponse(result);
                                        }
                                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                            NewUserInfo datas = result.getDatas();
                                            // The object stored and returned is the one built by
                                            // copySelf(), not datas itself.
                                            NewUserInfo userInfo = datas.copySelf();
                                            //保留token
                                            if (isDoContractAuth) {
                                                // With isDoContractAuth true, the token LoginUtils
                                                // holds now is set on the new info before it is
                                                // stored, so updateUserInfo does not swap it for the
                                                // token value copySelf() produced. With false, the
                                                // token stays as copySelf() set it.
                                                userInfo.setToken(LoginUtils.getToken());
                                            }
                                            //更新本地用户信息
                                            LoginUtils.updateUserInfo(userInfo);
                                            if (callBack != null) {
                                                callBack.onSuccess(userInfo);
                                            }
                                        } else {
                                            if (callBack != null) {
                                                callBack.onFailed(result.getResMsg());
                                            }
                                        }
                                    }
                                }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 获取合约币种列表
     * */
    public void getAllContractCurrency(IBaseTaskActivity taskActivity, final OnCallBack<List<ContractCoinTypeBean>> callBack) {
        if (taskActivity.isNetConnect()) {
            // Signed the same way as getUserInfo, with getSign over a fresh timestamp that is also
            // sent.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = SignUtil.getInstance().getSign(timestamp);
            taskActivity.addDisposable(ContractSource.getInstance().getContractCurrencyList(
                            LoginUtils.getUserId()
                            , sign
                            , timestamp
                    ).observeOn(Schedulers.io())
                            .map(new Function<HttpResult<List<ContractCoinTypeBean>>, HttpResult<List<ContractCoinTypeBean>>>() {
                                @Override
                                public HttpResult<List<ContractCoinTypeBean>> apply(HttpResult<List<ContractCoinTypeBean>> result) throws Exception {
                                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                        List cacheList = result.getDatas();
                                        // Only a non-null, non-empty list is compared and cached;
                                        // an empty reply leaves Realm untouched.
                                        if (cacheList != null && cacheList.size() > 0) {
                                            int currContractCurrencySize = RealmCacheManager.getInstance().getAllContractCurrencyCache().size();
                                            // Any count change against a non-empty cache marks it
                                            // out of effect; for example, 12 stored against 13
                                            // fetched.
                                            if (currContractCurrencySize > 0 && currContractCurrencySize != cacheList.size()) {
                                                LogUtils.e("2222", "fwk======>>>>>>合约币种数据库更新：" + currContractCurrencySize + "=>" + cacheList.size());
                                                //设置缓存数据无效或过期
                                                RealmCacheManager.getInstance().setCacheEffect(false);
                                            }
                                            RealmCacheManager.getInstance().updateContractCurrencyCache(cacheList);
                                        }
                                    }
                                    return result;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<HttpResult<List<ContractCoinTypeBean>>>() {
                                           @Override
                                           public void accept(HttpResult<List<ContractCoinTypeBean>> result) {
                                               if (callBack != null) {
                                                   callBack.onResponse(result);
                                               }
                                               if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                                   if (callBack != null) {
                                                       callBack.onSuccess(result.getDatas());
                                                   }
                                               } else {
                                                   if (callBack != null) {
                                                       callBack.onFailed(result.getResMsg());
                                                   }
                                               }
                                           }
                                       }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 获取所有可用合约市场列表
     * */
    public void getAllContractMarket(IBaseTaskActivity taskActivity, final OnCCFoxResponse<ContractHttpMarketBean> callBack) {
        LogUtils.e("remote", "fwk====>>>>>>>getAllContractMarket线程调用！");
        // No connectivity check, like the market methods. The reply is an HttpCCFoxResult with a
        // string code, and the callback is OnCCFoxResponse, not OnCallBack.
        taskActivity.addDisposable(ContractOpenSource.getInstance().getAllContractMarket()
                .observeOn(Schedulers.io())
                .map(new Function<HttpCCFoxResult<ContractHttpMarketBean>, HttpCCFoxResult<ContractHttpMarketBean>>() {
                    @Override
                    public HttpCCFoxResult<ContractHttpMarketBean> apply(HttpCCFoxResult<ContractHttpMarketBean> result) throws Exception {
                        // Success on this protocol is code "0", not "1". The map step and the
                        // consumer both use the same test.
                        if (result.getCode().equals("0")) {
                            List cacheList = result.getData().getContracts();
                            int currContractMarketSize = RealmCacheManager.getInstance().getAllContractMarketCache().size();
                            // The comparison is skipped when the list is null or the cache is
                            // empty. Otherwise, for example, 8 stored against 9 fetched marks the
                            // cache out of effect.
                            if (currContractMarketSize > 0 && cacheList != null && currContractMarketSize != cacheList.size()) {
                                LogUtils.e("remote", "fwk======>>>>>>合约市场数据库更新：" + currContractMarketSize + "=>" + cacheList.size());
                                //设置缓存数据无效或过期
                                RealmCacheManager.getInstance().setCacheEffect(false);
                            }
                            // Written on every success, after the comparison.
                            RealmCacheManager.getInstance().updateContractMarketCache(cacheList);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpCCFoxResult<ContractHttpMarketBean>>() {
                               @Override
                               public void accept(HttpCCFoxResult<ContractHttpMarketBean> result) {
                                   if (callBack != null) {
                                       callBack.onResponse(result);
                                   }
                                   if (result.getCode().equals("0")) {
                                       if (callBack != null) {
                                           callBack.onSuccess(result.getData());
                                       }
                                   } else {
                                       if (callBack != null) {
                                           // onFailed receives the message string from getMsg(),
                                           // not a ResMsg.
                                           callBack.onFailed(result.getMsg());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.e("remote", throwable.getMessage());
                                if (callBack != null) {
                                    callBack.onError(throwable.getMessage());
                                }
                            }
                        }
                )
        );
    }

    /*
     * 根据userId获取合约资产列表(待删除)
     * */
    @Deprecated
    public void getAllContractAssetFund(IBaseTaskActivity taskActivity, String currencyName, final OnCallBack<List<AssetsBean>> callBack) {
        if (taskActivity.isNetConnect()) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The GET parameters go into one map that is both signed and passed to getAssets, so
            // the signature covers exactly the entries put here.
            Map<String, Object> getParams = new HashMap<>();
            // A null or empty currencyName becomes "", so the toUpperCase call below always has a
            // string to work on; "btc" is sent as "BTC".
            currencyName = TextUtils.isEmpty(currencyName) ? "" : currencyName;
            getParams.put("currencyName", currencyName.toUpperCase());
            // applId goes in as an Integer, which is why the map holds Object values.
            getParams.put("applId", 2);
            // The parameter map and timestamp are signed here; an entry added after this line
            // would not be covered by sign.
            String sign = SignUtil.getInstance().getGetParamsSign(getParams, timestamp);
            taskActivity.addDisposable(ContractSource.getInstance().getAssets(LoginUtils.getUserId()
                            , sign
                            , timestamp
                            , getParams)
                            .subscribe(
                                    new Consumer<HttpResult<List<AssetsBean>>>() {
                                        @Override
                                        public void accept(HttpResult<List<AssetsBean>> result) {
                                            if (callBack != null) {
                                                callBack.onResponse(result);
                                            }
                                            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                                if (callBack != null) {
                                                    callBack.onSuccess(result.getDatas());
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onFailed(result.getResMsg());
                                                }
                                            }
                                        }
                                    }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            if (callBack != null) {
                                                callBack.onError(throwable.getMessage());
                                            }
                                        }
                                    }
                            )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 根据userId获取合约资产列表(从CCFox获取)
     * */
    public void getAllContractAssetFundFromCCFox(IBaseTaskActivity taskActivity, final OnCCFoxResponse<List<AssetsBean>> callBack) {
        if (taskActivity.isNetConnect()) {
            // Reads the token stored by doContractAuth; the result is null when none was saved.
            String token = SPUtil.getInstance().getString("locale_access_token", null);
            // A missing token or a signed-out user gives "Bearer -1". For example, a saved token T
            // while signed in gives "Bearer T".
            token = "Bearer " + (TextUtils.isEmpty(token) || !LoginUtils.isLoggedIn() ? "-1" : token);
            taskActivity.addDisposable(CCFoxSource.getInstance().getContractAssets(token)
                    .subscribe(
                            new Consumer<HttpCCFoxResult<List<AssetsBean>>>() {
                                @Override
                                public void accept(HttpCCFoxResult<List<AssetsBean>> result) {
                                    if (callBack != null) {
                                        callBack.onResponse(result);
                                    }
                                    // Same code "0" rule as getAllContractMarket; onFailed gets
                                    // the getMsg() string.
                                    if (result.getCode().equals("0")) {
                                        if (callBack != null) {
                                            callBack.onSuccess(result.getData());
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailed(result.getMsg());
                                        }
                                    }
                                }
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 获取总控配置菜单列表
     * */
    public void getMenuList(IBaseTaskActivity taskActivity, Map<String, String> queryMap, final OnCallBack<List<SettingMenuBean>> callBack) {
        if (taskActivity.isNetConnect()) {
            // queryMap is passed through to getMenuList, and the list reaches onSuccess without
            // being cached.
            taskActivity.addDisposable(PopupSource.getInstance().getMenuList(queryMap)
                    .subscribe(new Consumer<HttpResult<List<SettingMenuBean>>>() {
                                   @Override
                                   public void accept(HttpResult<List<SettingMenuBean>> result) {
                                       if (callBack != null) {
                                           callBack.onResponse(result);
                                       }
                                       if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                           List<SettingMenuBean> datas = result.getDatas();
                                           if (callBack != null) {
                                               callBack.onSuccess(datas);
                                           }
                                       } else {
                                           if (callBack != null) {
                                               callBack.onFailed(result.getResMsg());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 智能解析身份证信息
     * */
    public void smartAnalyseIDCard(IBaseTaskActivity taskActivity, String idCardImgBase64, final OnSimpleResponse<AnalyseIDCardBean> callBack) {
        if (taskActivity.isNetConnect()) {
            // The image arrives already Base64-encoded and is set on the params bean as given.
            AnalyseIDCardParams analyseIDCardParams = new AnalyseIDCardParams();
            analyseIDCardParams.setIdCardImageBase64(idCardImgBase64);
            taskActivity.addDisposable(JHIDCardOcrSource.getInstance().smartAnalyseIDCard(analyseIDCardParams)
                            .subscribe(new Consumer<HttpResult<AnalyseIDCardBean>>() {
                                           @Override
                                           public void accept(HttpResult<AnalyseIDCardBean> result) {
                                               if (callBack != null) {
                                                   callBack.onResponse(result);
                                               }
                                               if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                                   if (callBack != null) {
                                                       callBack.onSuccess(result.getDatas());
                                                   }
                                               } else {
                                                   if (callBack != null) {
                                                       callBack.onFailed(result.getResMsg());
                                                   }
                                               }
                                           }
                                       }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            if (callBack != null) {
                                                callBack.onError(throwable.getMessage());
                                            }
                                        }
                                    }
                            )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 聚合接口实名认证
     * */
    public void smartCheckIDCard(IBaseTaskActivity taskActivity, String name, String idCard, final OnJHKycResponse<CheckIDCardBean> callBack) {
        if (taskActivity.isNetConnect()) {
            // The parameters form a loose Object map, so the order id goes in as an Integer while
            // the name and id number go in as strings.
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("key", "YOUR_JUHE_API_KEY");
            objectMap.put("orderid", 1);
            objectMap.put("realname", name);
            objectMap.put("idcard", idCard);
            taskActivity.addDisposable(JHIDCardKycSource.getInstance().smartCheckIDCard(objectMap)
                            .subscribe(new Consumer<HttpJuHeResult<CheckIDCardBean>>() {
                                           @Override
                                           public void accept(HttpJuHeResult<CheckIDCardBean> result) {
                                               if (callBack != null) {
                                                   callBack.onResponse(result);
                                               }
                                               // This source answers with HttpJuHeResult:
                                               // error_code "0" means success, the payload is in
                                               // getResult(), and onFailed receives the reason
                                               // string. The callback type is OnJHKycResponse.
                                               if (result.getError_code().equals("0")) {
                                                   if (callBack != null) {
                                                       callBack.onSuccess(result.getResult());
                                                   }
                                               } else {
                                                   if (callBack != null) {
                                                       callBack.onFailed(result.getReason());
                                                   }
                                               }
                                           }
                                       }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            if (callBack != null) {
                                                callBack.onError(throwable.getMessage());
                                            }
                                        }
                                    }
                            )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }

    /*
     * 身份证照片和脸部视频比对
     * */
    public void smartCheckIDCardAndFace(IBaseTaskActivity taskActivity, String name, String idCard, String videoBase64, final OnSimpleResponse<CheckVideoFaceBean> callBack) {
        if (taskActivity.isNetConnect()) {
            CheckVideoFaceParams checkVideoFaceParams = new CheckVideoFaceParams();
            checkVideoFaceParams.setIdCard(idCard);
            checkVideoFaceParams.setName(name);
            // A "base64:" prefix is added to the video text here, so callers pass bare Base64;
            // text that already has the prefix would end up with it twice.
            checkVideoFaceParams.setVideoBase64("base64:" + videoBase64);
            taskActivity.addDisposable(JHIDCardOcrSource.getInstance().smartCheckIDCardAndFace(checkVideoFaceParams)
                            .subscribe(new Consumer<HttpResult<CheckVideoFaceBean>>() {
                                           @Override
                                           public void accept(HttpResult<CheckVideoFaceBean> result) {
                                               if (callBack != null) {
                                                   callBack.onResponse(result);
                                               }
                                               if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                                   if (callBack != null) {
                                                       callBack.onSuccess(result.getDatas());
                                                   }
                                               } else {
                                                   if (callBack != null) {
                                                       callBack.onFailed(result.getResMsg());
                                                   }
                                               }
                                           }
                                       }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            if (callBack != null) {
                                                callBack.onError(throwable.getMessage());
                                            }
                                        }
                                    }
                            )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }


    /*
     * 获取OTC销售区域信息
     * */
    public void getAllSaleZoneList(IBaseTaskActivity taskActivity, final OnCallBack<List<OtcSaleZoneBean>> callBack) {
        //是否启用缓存
        getAllSaleZoneList(taskActivity, hasSaleZoneCache, callBack);
    }

    /*
     * 获取OTC销售区域信息
     * */
    public void getAllSaleZoneList(IBaseTaskActivity taskActivity, boolean isCache, final OnCallBack<List<OtcSaleZoneBean>> callBack) {
        // The Realm list is read even when isCache is false, but it is used only when isCache is
        // true and the list is non-empty.
        List<OtcSaleZoneBean> cacheList = RealmCacheManager.getInstance().getAllSaleZoneList();
        if (cacheList != null && cacheList.size() > 0 && isCache) {
            if (callBack != null) {
                callBack.onSuccess(cacheList);
            }
        } else {
            if (taskActivity.isNetConnect()) {
                taskActivity.addDisposable(OtcBankSource.getInstance().getSaleZoneList()
                        .subscribe(new Consumer<HttpResult<List<OtcSaleZoneBean>>>() {
                                       @Override
                                       public void accept(HttpResult<List<OtcSaleZoneBean>> result) {
                                           if (callBack != null) {
                                               callBack.onResponse(result);
                                           }
                                           if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                               // A successful reply with null data reaches the
                                               // caller only through onResponse; neither onSuccess
                                               // nor onFailed runs.
                                               if (result.getDatas() != null) {
                                                   // Set as soon as non-null data arrives, before the
                                                   // Realm write, so later calls through the overload
                                                   // without isCache may use the cache.
                                                   hasSaleZoneCache = true;
                                                   List<OtcSaleZoneBean> cacheList = result.getDatas();
                                                   List<OtcSaleZoneBean> localList = RealmCacheManager.getInstance().getAllSaleZoneList();
                                                   //区域是否发生改变
                                                   int localSize = RealmCacheManager.getInstance().getAllSaleZoneList().size();
                                                   // localList and localSize come from two separate
                                                   // reads of the same cache. The size check uses
                                                   // localSize, and the key loop walks localList.
                                                   boolean hasChange = false;
                                                   if (localSize > 0) {
                                                       //检查数据是否相同
                                                       if (localSize == cacheList.size()) {
                                                           // Change detection is by position. Local keys [A, B]
                                                           // against fetched [A, C] differ at index 1, so the
                                                           // table is deleted; [A, B] against [B, A] also
                                                           // counts as a change.
                                                           for (int i = 0; i < localList.size(); i++) {
                                                               if (!localList.get(i).getKey().equals(cacheList.get(i).getKey())) {
                                                                   hasChange = true;
                                                                   break;
                                                               }
                                                           }
                                                       } else {
                                                           hasChange = true;
                                                       }
                                                       if (hasChange) {
                                                           //回收缓存并重设
                                                           RealmCacheManager.getInstance().deleteAllSaleZone();
                                                       }
                                                   }
                                                   // Runs on every success with data. When nothing
                                                   // changed, it runs without the delete above.
                                                   RealmCacheManager.getInstance().updateSaleZone(cacheList);
                                                   if (callBack != null) {
                                                       callBack.onSuccess(cacheList);
                                                   }
                                               }
                                           } else {
                                               if (callBack != null) {
                                                   callBack.onFailed(result.getResMsg());
                                               }
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (callBack != null) {
                                            callBack.onError(throwable.getMessage());
                                        }
                                    }
                                }
                        )
                );
            } else {
                // Offline with no local resources, nothing is reported to the caller.
                if (callBack != null && taskActivity.getLocalRes() != null) {
                    callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
                }
            }
        }
    }


    /*
     * 获取OTC银行信息
     * */
    public void getAllBankList(IBaseTaskActivity taskActivity, final OnCallBack<List<OtcBankBean>> callBack) {
        //是否启用缓存
        getAllBankList(taskActivity, hasBankListCache, callBack);
    }

    /*
     * 获取OTC银行信息
     * */
    public void getAllBankList(IBaseTaskActivity taskActivity, boolean isCache, final OnCallBack<List<OtcBankBean>> callBack) {
        List<OtcBankBean> cacheList = RealmCacheManager.getInstance().getAllBankList();
        if (cacheList != null && cacheList.size() > 0 && isCache) {
            if (callBack != null) {
                callBack.onSuccess(cacheList);
            }
        } else {
            if (taskActivity.isNetConnect()) {
                taskActivity.addDisposable(OtcBankSource.getInstance().getBankList()
                        .subscribe(new Consumer<HttpResult<List<OtcBankBean>>>() {
                                       @Override
                                       public void accept(HttpResult<List<OtcBankBean>> result) {
                                           if (callBack != null) {
                                               callBack.onResponse(result);
                                           }
                                           if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                               if (result.getDatas() != null) {
                                                   // Same rules as the sale zone path: the flag is set
                                                   // only for non-null data, and null data is reported
                                                   // only through onResponse.
                                                   hasBankListCache = true;
                                                   List<OtcBankBean> cacheList = result.getDatas();
                                                   List<OtcBankBean> localList = RealmCacheManager.getInstance().getAllBankList();
                                                   //银行列表是否发生改变
                                                   int localSize = localList.size();
                                                   boolean hasChange = false;
                                                   if (localSize > 0) {
                                                       //检查数据是否相同
                                                       if (localSize == cacheList.size()) {
                                                           // Banks are compared by getId() at each index. A
                                                           // reordered or changed list deletes the whole bank
                                                           // table before the new one is written.
                                                           for (int i = 0; i < localList.size(); i++) {
                                                               if (!localList.get(i).getId().equals(cacheList.get(i).getId())) {
                                                                   hasChange = true;
                                                                   break;
                                                               }
                                                           }
                                                       } else {
                                                           hasChange = true;
                                                       }
                                                       if (hasChange) {
                                                           //回收缓存并重设
                                                           RealmCacheManager.getInstance().deleteAllBankList();
                                                       }
                                                   }
                                                   // Runs on every success with data; when no change
                                                   // was found, it runs without the delete.
                                                   RealmCacheManager.getInstance().updateBankList(cacheList);
                                                   if (callBack != null) {
                                                       callBack.onSuccess(cacheList);
                                                   }
                                               }
                                           } else {
                                               if (callBack != null) {
                                                   callBack.onFailed(result.getResMsg());
                                               }
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (callBack != null) {
                                            callBack.onError(throwable.getMessage());
                                        }
                                    }
                                }
                        )
                );
            } else {
                if (callBack != null && taskActivity.getLocalRes() != null) {
                    callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
                }
            }
        }
    }


    /*
     * 获取OTC币种信息
     * */
    public void getOtcCurrencyList(IBaseTaskActivity taskActivity, String salesTerritory, final OnCallBack<List<OtcCurrencyBean>> callBack) {
        //是否启用缓存
        getOtcCurrencyList(taskActivity, salesTerritory, hasOtcCurrencyCache, callBack);
    }

    /*
     * 获取OTC币种信息
     * */
    public void getOtcCurrencyList(IBaseTaskActivity taskActivity, String salesTerritory, boolean isCache, final OnCallBack<List<OtcCurrencyBean>> callBack) {
        // The cache is looked up with salesTerritory as given, while the request below sends it
        // lower-cased.
        List<OtcCurrencyBean> cacheList = RealmCacheManager.getInstance().getOtcCurrencyBySale(salesTerritory);
        LogUtils.e("44990", "fwk===>>>>这是OTC币种的获取：" + cacheList.size() + "=>" + salesTerritory);
        // Key used in otcCurrencyCacheZoneList: a null or empty territory maps to "otc_all", and
        // any other value is used as given, so "A" and "a" are separate keys.
        String curKey = TextUtils.isEmpty(salesTerritory) ? "otc_all" : salesTerritory;
        // The cache is served only when the cached list is non-empty, isCache is true, and this
        // territory's key was recorded by an earlier successful fetch in this process.
        if (cacheList != null && cacheList.size() > 0 && isCache && otcCurrencyCacheZoneList.contains(curKey)) {
            if (callBack != null) {
                LogUtils.e("44990", "fwk===>>>>这是OTC币种的缓存");
                // The cached list is sorted in place before delivery, with the same order as the
                // network path, so both paths hand out the same ordering.
                Collections.sort(cacheList, new Comparator<OtcCurrencyBean>() {
                    @Override
                    public int compare(OtcCurrencyBean o1, OtcCurrencyBean o2) {
                        // Descending by the integer from getSort(), with ties broken by currency
                        // name ascending. For example, sort "5" against "3" gives 3 - 5 = -2,
                        // which returns -1, so the "5" entry comes first. getSort() must parse as
                        // an int, or parseInt throws.
                        int res = Integer.parseInt(o2.getSort()) - Integer.parseInt(o1.getSort());
                        if (res == 0) {
                            return o1.getCurrencyName().compareTo(o2.getCurrencyName());
                        } else if (res > 0) {
                            return 1;
                        } else if (res < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
                for (OtcCurrencyBean currencyBean : cacheList) {
                    LogUtils.e("44990", "fwk===>>>>>这是OTC币种缓存遍历:" + currencyBean.getCurrencyName().toUpperCase() + "=>" + currencyBean.getSort());
                }
                callBack.onSuccess(cacheList);
            }
        } else {
            if (taskActivity.isNetConnect()) {
                Map<String, String> queryMap = new HashMap<>();
                // Without a territory, no salesTerritory parameter is sent at all.
                if (!TextUtils.isEmpty(salesTerritory)) {
                    queryMap.put("salesTerritory", salesTerritory.toLowerCase());
                }
                taskActivity.addDisposable(OtcCurrencySource.getInstance().getOtcCurrencyList(queryMap)
                        .subscribe(new Consumer<HttpResult<List<OtcCurrencyBean>>>() {
                                       @Override
                                       public void accept(HttpResult<List<OtcCurrencyBean>> result) {
                                           if (callBack != null) {
                                               callBack.onResponse(result);
                                           }
                                           LogUtils.e("44990", "fwk===>>>>这是OTC币种的网络端获取");
                                           if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                               if (result.getDatas() != null) {
                                                   // The global flag and the territory key are recorded
                                                   // only when data is non-null, and before the Realm
                                                   // write.
                                                   hasOtcCurrencyCache = true;
                                                   if (!otcCurrencyCacheZoneList.contains(curKey)) {
                                                       otcCurrencyCacheZoneList.add(curKey);
                                                   }
                                                   List<OtcCurrencyBean> cacheList = result.getDatas();
                                                   int currListSize = RealmCacheManager.getInstance().getOtcCurrencyBySale(salesTerritory).size();
                                                   // Existing rows for this territory are removed
                                                   // before the new list is stored, so currencies the
                                                   // server dropped do not stay cached for it.
                                                   if (currListSize > 0) {
                                                       //回收缓存并重设
                                                       RealmCacheManager.getInstance().deleteOtcCurrencyBySale(salesTerritory);
                                                   }
                                                   // The write happens before the sort below, and
                                                   // sorting runs only when callBack is non-null.
                                                   RealmCacheManager.getInstance().updateOtcCurrencyList(cacheList);
                                                   if (callBack != null) {
                                                       //排序
                                                       Collections.sort(cacheList, new Comparator<OtcCurrencyBean>() {
                                                           @Override
                                                           public int compare(OtcCurrencyBean o1, OtcCurrencyBean o2) {
                                                               // Same comparator as the cache path: higher sort
                                                               // value first, equal values ordered by name.
                                                               int res = Integer.parseInt(o2.getSort()) - Integer.parseInt(o1.getSort());
                                                               if (res == 0) {
                                                                   return o1.getCurrencyName().compareTo(o2.getCurrencyName());
                                                               } else if (res > 0) {
                                                                   return 1;
                                                               } else if (res < 0) {
                                                                   return -1;
                                                               }
                                                               return 0;
                                                           }
                                                       });
                                                       callBack.onSuccess(cacheList);
                                                   }
                                               }
                                           } else {
                                               if (callBack != null) {
                                                   callBack.onFailed(result.getResMsg());
                                               }
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (callBack != null) {
                                            callBack.onError(throwable.getMessage());
                                        }
                                    }
                                }
                        )
                );
            } else {
                if (callBack != null && taskActivity.getLocalRes() != null) {
                    callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
                }
            }
        }
    }


    /*
     * 从ZBG拉取消息
     * */
    public void pullMsgFromZBG(IBaseTaskActivity taskActivity, final OnCallBack<ZbgPullMsgBean> callBack) {
        if (taskActivity.isNetConnect()) {
            // Plain pass-through with no caching, using the usual "1" success code.
            taskActivity.addDisposable(PullMsgSource.getInstance().pullMsg()
                    .subscribe(new Consumer<HttpResult<ZbgPullMsgBean>>() {
                                   @Override
                                   public void accept(HttpResult<ZbgPullMsgBean> result) {
                                       if (callBack != null) {
                                           callBack.onResponse(result);
                                       }
                                       if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                           // A successful reply with null data is reported only
                                           // through onResponse; neither onSuccess nor onFailed
                                           // runs.
                                           if (result.getDatas() != null) {
                                               if (callBack != null) {
                                                   callBack.onSuccess(result.getDatas());
                                               }
                                           }
                                       } else {
                                           if (callBack != null) {
                                               callBack.onFailed(result.getResMsg());
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    if (callBack != null) {
                                        callBack.onError(throwable.getMessage());
                                    }
                                }
                            }
                    )
            );
        } else {
            if (callBack != null && taskActivity.getLocalRes() != null) {
                callBack.onError(taskActivity.getLocalRes().getString(R.string.network_title));
            }
        }
    }
}
