/*
 * Turns SocketSource streams for K-line, quotations, trade depth and trade history into
 * RemoteManager.OnCallBack calls. Each request subscribes and registers the subscription through
 * the activity's addDisposable. For each emitted result it calls onResponse first, with the raw
 * ResMsg and null data. It then calls onSuccess with data converted by SocketAssistTool when the
 * code is "1", and onFailed with the same ResMsg otherwise. Errors are logged under the tag
 * "remote" and passed to onError as the throwable's message. The callback may be null, and every
 * call checks it.
 */
package com.garmevex.exchange.module.manager;

import android.annotation.SuppressLint;

import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.depth.TradeDepthBean;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.http.socket.SocketAssistTool;
import com.garmevex.exchange.http.source.SocketSource;

import java.util.List;

public class SocketHttpManager {
    private final static String TAG = "SocketHttpManager";

    private SocketHttpManager() {}

    /**
     * The JVM initializes Holder only on the first getInstance call, so INSTANCE is built lazily
     * and exactly once without explicit locking.
     */
    public static SocketHttpManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static SocketHttpManager INSTANCE = new SocketHttpManager();
    }

    //获取K线/Socket/
    @SuppressLint("CheckResult")
    public void requestKLine(IBaseTaskActivity activity, String coin, String baseCoin, String period, final int size, RemoteManager.OnCallBack<List<KLineBean>> callBack) {
        // size is passed through unchanged to SocketSource; the raw string arrays in getDatas()
        // are parsed only after the code check succeeds.
        activity.addDisposable(SocketSource.getInstance().requestKLine(coin, baseCoin, period, size)
                .subscribe(httpResult -> {
                    // onResponse gets a fresh HttpResult that carries only the ResMsg, so
                    // listeners see the status before any parsing and never see the unconverted
                    // payload.
                    HttpResult<List<KLineBean>> baseResult = new HttpResult<>();
                    baseResult.setDatas(null);
                    baseResult.setResMsg(httpResult.getResMsg());
                    if (callBack != null) {
                        callBack.onResponse(baseResult);
                    }
                    //处理返回数据
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        //数据处理
                        List<KLineBean> kLineBeans = SocketAssistTool.getKlineFromStrArray(httpResult.getDatas());
                        // The code is compared as the string "1" from String.valueOf(1). Because
                        // equals matches the exact text, codes such as "0" or "01" both go to
                        // onFailed.
                        if (callBack != null) {
                            callBack.onSuccess(kLineBeans);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(httpResult.getResMsg());
                        }
                    }
                }, throwable -> {
                    // onError receives throwable.getMessage(), which is null for exceptions built
                    // without a message.
                    LogUtils.e("remote", throwable.getMessage());
                    if (callBack != null) {
                        callBack.onError(throwable.getMessage());
                    }
                }));
    }

    //Socket-获取-所有最新价格
    @SuppressLint("CheckResult")
    public void requestAllQuotation(IBaseTaskActivity activity, final List<ZBGMarketBean> marketBeans, RemoteManager.OnCallBack<List<QuotationBean>> callBack) {
        // marketBeans is handed to the converter along with the raw data, so the quotation results
        // depend on the caller's market list.
        activity.addDisposable(SocketSource.getInstance().requestAllQuotation()
                .subscribe(httpResult -> {
                    HttpResult<List<QuotationBean>> baseResult = new HttpResult<>();
                    baseResult.setDatas(null);
                    baseResult.setResMsg(httpResult.getResMsg());
                    if (callBack != null) {
                        callBack.onResponse(baseResult);
                    }
                    //处理返回数据
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        //数据处理
                        List<QuotationBean> quotationBeans = SocketAssistTool.getQuotationFromStrArray(marketBeans, httpResult.getDatas());
                        //更新到缓存
                        if (quotationBeans.size() > 0) {
                            // The Realm cache is written only for a non-empty list, so an empty
                            // parse leaves earlier cached quotations in place. onSuccess still
                            // fires with the empty list.
                            RealmCacheManager.getInstance().updateQuotationCache(quotationBeans);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(quotationBeans);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(httpResult.getResMsg());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("remote", throwable.getMessage());
                    if (callBack != null) {
                        callBack.onError(throwable.getMessage());
                    }
                }));
    }

    //Socket-获取-某一币种的最新价格
    @SuppressLint("CheckResult")
    public void requestSingleQuotation(IBaseTaskActivity activity, final List<ZBGMarketBean> marketBeans, String symbol, RemoteManager.OnCallBack<QuotationBean> callBack) {
        // Same flow as requestAllQuotation but for one symbol, and the result goes only to the
        // callback; nothing is written to the Realm cache.
        activity.addDisposable(SocketSource.getInstance().requestSingleQuotation(symbol)
                .subscribe(httpResult -> {
                    HttpResult<QuotationBean> baseResult = new HttpResult<>();
                    baseResult.setDatas(null);
                    baseResult.setResMsg(httpResult.getResMsg());
                    if (callBack != null) {
                        callBack.onResponse(baseResult);
                    }
                    //处理返回数据
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        //数据处理
                        QuotationBean quotationBean = SocketAssistTool.getQuotationFromStrArray(marketBeans, httpResult.getDatas());
                        if (callBack != null) {
                            callBack.onSuccess(quotationBean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(httpResult.getResMsg());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("remote", throwable.getMessage());
                    if (callBack != null) {
                        callBack.onError(throwable.getMessage());
                    }
                }));
    }

    //获取-币币交易市场深度/Socket/
    @SuppressLint("CheckResult")
    public void requestTradeDepth(IBaseTaskActivity activity, String coin, String baseCoin, final int size, RemoteManager.OnCallBack<List<EntrustBean>> callBack) {
        // Uses requestTradeDepth2. coin and baseCoin are passed again to the converter so each
        // EntrustBean carries its pair and its side.
        activity.addDisposable(SocketSource.getInstance().requestTradeDepth2(coin, baseCoin, size)
                .subscribe(httpResult -> {
                    HttpResult<List<EntrustBean>> baseResult = new HttpResult<>();
                    baseResult.setDatas(null);
                    baseResult.setResMsg(httpResult.getResMsg());
                    if (callBack != null) {
                        callBack.onResponse(baseResult);
                    }
                    //处理返回数据
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        //数据处理
                        TradeDepthBean tradeDepthBean = httpResult.getDatas();
                        //卖盘处理{"asks":[["0.00000071","0.00000000"],["0.00000070","0.00000000"]}
                        List<EntrustBean> depthData = SocketAssistTool.getTradeDepthFromStrArray(tradeDepthBean.getAsks(), coin, baseCoin, "ASK");
                        //买盘处理 {"bids":[["0.00002631","79.00000000"],["0.00002630","56.00000000"]}]}，追加到卖盘数据后
                        depthData.addAll(SocketAssistTool.getTradeDepthFromStrArray(tradeDepthBean.getBids(), coin, baseCoin, "BID"));
                        // depthData holds the asks first, with the bids appended after them. With
                        // 2 asks and 3 bids, indexes 0-1 are "ASK" rows and 2-4 are "BID" rows.
                        // addAll requires the list returned for the asks to be modifiable.
                        if (callBack != null) {
                            callBack.onSuccess(depthData);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(httpResult.getResMsg());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("remote", throwable.getMessage());
                    if (callBack != null) {
                        callBack.onError(throwable.getMessage());
                    }
                }));
    }

    //获取-币币交易市场历史成交记录/Socket/
    @SuppressLint("CheckResult")
    public void requestTradeHistory(IBaseTaskActivity activity, String coin, String baseCoin, final int size, RemoteManager.OnCallBack<List<TradeBean>> callBack) {
        // Uses requestTradeHistory2; getTradeHistoryFromStrArray parses the trade rows from string
        // arrays only when the code is "1".
        activity.addDisposable(SocketSource.getInstance().requestTradeHistory2(coin, baseCoin, size)
                .subscribe(httpResult -> {
                    HttpResult<List<TradeBean>> baseResult = new HttpResult<>();
                    baseResult.setDatas(null);
                    baseResult.setResMsg(httpResult.getResMsg());
                    if (callBack != null) {
                        callBack.onResponse(baseResult);
                    }
                    //处理返回数据
                    if (httpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        //数据处理
                        List<TradeBean> tradeBeans = SocketAssistTool.getTradeHistoryFromStrArray(httpResult.getDatas());
                        if (callBack != null) {
                            callBack.onSuccess(tradeBeans);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(httpResult.getResMsg());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("remote", throwable.getMessage());
                    if (callBack != null) {
                        callBack.onError(throwable.getMessage());
                    }
                }));
    }
}
