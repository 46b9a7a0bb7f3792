/*
 * Groups the fund, deposit, withdrawal and investment calls of the FUND service behind one lazily
 * created instance. Each call is returned as an Observable that runs on the IO scheduler and emits
 * on the Android main thread. Some methods forward token, sign and timestamp from the caller.
 * Others build them inline from LoginUtils.getUserId, a millisecond timestamp and a SignUtil
 * signature chosen by request shape: getGetParamsSign for query maps, getPostParamsSign for body
 * objects, and getHeaderSign when there are no parameters. getChangeTypes and getRegularList send
 * no auth values at all.
 */
package com.garmevex.exchange.http.source;

import android.text.TextUtils;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.FundApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.base.BasePageListBean;
import com.garmevex.exchange.http.bean.fund.AddAddressBean;
import com.garmevex.exchange.http.bean.fund.AddressParams;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.fund.BuyCurrentParams;
import com.garmevex.exchange.http.bean.fund.BuyRegularParams;
import com.garmevex.exchange.http.bean.fund.CancelPayoutBean;
import com.garmevex.exchange.http.bean.fund.ChangeTypeBean;
import com.garmevex.exchange.http.bean.fund.FundParams;
import com.garmevex.exchange.http.bean.fund.FundPayInAddressParams;
import com.garmevex.exchange.http.bean.fund.FundPayInCoinRecordParams;
import com.garmevex.exchange.http.bean.fund.FundZBTransferBean;
import com.garmevex.exchange.http.bean.fund.InvestCurrencyBean;
import com.garmevex.exchange.http.bean.fund.PayInAddressBean;
import com.garmevex.exchange.http.bean.fund.PayInCoinRecordBean;
import com.garmevex.exchange.http.bean.fund.PayoutCoinRecordBean;
import com.garmevex.exchange.http.bean.fund.TransferPayoutCoinBean;
import com.garmevex.exchange.http.bean.fund.TransferPayoutCoinParams;
import com.garmevex.exchange.http.bean.fund.UserAllTradeHistoryBean;
import com.garmevex.exchange.http.bean.fund.UserAllTradeHistoryParams;
import com.garmevex.exchange.http.bean.fund.UserTradeTypeHistoryParams;
import com.garmevex.exchange.http.bean.fund.WithdrawAddressBean;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.InvestmentAssetBean;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.bean.investment.PurchaseRecordListBean;
import com.garmevex.exchange.http.bean.investment.RegularListBean;
import com.garmevex.exchange.http.bean.investment.RegularRecordListBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @文件介绍: 资金相关操作
 */
public class FundSource extends BaseSource {

    /**
     * Created once in the constructor from the FUND service type; every request below is issued
     * through it.
     */
    private final FundApi fundApi;

    private FundSource() {
        this.fundApi = RetrofitManager.getInstance().createService(UrlManager.Type.FUND, FundApi.class);
    }

    public static FundSource getInstance() {
        return FundSource.Holder.INSTANCE;
    }

    /**
     * Passes the typed params object and the extra string map through untouched. Building a
     * matching sign for them is left to the caller.
     */
    public Observable<HttpResult<AssetFundBean>> getUserFundInfo(String token, String sign, String timestamp, FundParams params, Map<String, String> map) {
        return fundApi.getUserFundInfo(token, sign, timestamp, params, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both maps are raw types, so nothing here checks their key or value types before they reach
     * fundApi.findFund.
     */
    public Observable<HttpResult<AssetFundBean.FundBean>> findFund(String token, String sign, String timestamp, Map params, Map map) {
        return fundApi.findFund(token, sign, timestamp, params, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<PayInAddressBean>> getPayInAddress(String token, String sign, String timestamp, FundPayInAddressParams params) {
        return fundApi.getPayInAddress(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<ChangeTypeBean>>> getChangeTypes() {
        // Sends no token, sign or timestamp, unlike most calls in this class.
        return fundApi.getChangeTypes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FundZBTransferBean> fundTransfer(String token, String sign, String timestamp, Map<String, Object> params) {
        return fundApi.fundTransfer(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayInCoinRecordBean> getPayinCoinRecord(String token, String sign, String timestamp, FundPayInCoinRecordParams params) {
        return fundApi.getPayinCoinRecord(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserAllTradeHistoryBean> getUserAllTradeHistory(String token, String sign, String timestamp, UserAllTradeHistoryParams params) {
        return fundApi.getUserAllTradeHistory(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserAllTradeHistoryBean> getUserTradeTypeHistory(String token, String sign, String timestamp, UserTradeTypeHistoryParams params) {
        return fundApi.getUserTradeTypeHistory(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<WithdrawAddressBean>> getWithdrawAddress(HashMap<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = LoginUtils.getUserId();
        // The caller's map goes to the signer and then into the request, so it must already hold
        // every entry when this method is called.
        String sign = SignUtil.getInstance().getGetParamsSign(params, timestamp);
        return fundApi.getWithdrawAddress(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AddAddressBean> doSetAddress(String token, String sign, String timestamp, AddressParams params) {
        return fundApi.doSetAddress(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<TransferPayoutCoinBean> doPayoutCoin(String token, String sign, String timestamp, TransferPayoutCoinParams params) {
        return fundApi.doPayoutCoin(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayoutCoinRecordBean> getPayoutCoinRecord(String token, String sign, String timestamp, String currencyId, String pageSize, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currencyId", currencyId);
        // tab is always "all"; callers choose the currency and page but not the tab. Paging uses
        // the same String pageSize and int pageIndex pairing as elsewhere.
        params.put("tab", "all");
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        return fundApi.getPayoutCoinRecord(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CancelPayoutBean> doCancelPayout(String token, String sign, String timestamp, String recordId) {
        HashMap<String, Object> params = new HashMap<>();
        // The record id is sent under the key userApplyWithdrawId.
        params.put("userApplyWithdrawId", recordId);
        return fundApi.doCancelPayout(token, sign, timestamp, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取总资产
     */
    public Observable<HttpResult<InvestmentAssetBean>> getTotalInvestAssets(String currencyName, int financeType) {
        // Defaults fullCurrency to false, so getTotalInvestAssets("usd", 1) sends
        // {assistCurrencyName=usd, assetType=1, fullCurrency=false}.
        return getTotalInvestAssets(currencyName, financeType, false);

    }

    /**
     * 获取总资产
     */
    public Observable<HttpResult<InvestmentAssetBean>> getTotalInvestAssets(String currencyName, int financeType, boolean fullCurrency) {

        Map<String, Object> parms = new HashMap<>();
        // currencyName goes out as assistCurrencyName and financeType as assetType, and the
        // boolean is stored as a Boolean, not a string.
        parms.put("assistCurrencyName", currencyName);
        parms.put("assetType", financeType);
        parms.put("fullCurrency", fullCurrency);

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        // The one timeStamp string feeds both the signer and the request, so the signed and sent
        // values match for each call.
        String sign = SignUtil.getInstance().getGetParamsSign(parms,timeStamp);

        return fundApi.getTotalInvestAsset(token,sign,timeStamp,parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 定期投资列表
     */
    public Observable<HttpResult<List<RegularListBean>>> getRegularList() {
        return fundApi.getRegularList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 定期投资
     */
    public Observable<HttpResult<Object>> buyRegular(BuyRegularParams parameter) {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        // Body requests are signed from the params object itself through getPostParamsSign, not
        // from a map.
        String sign = SignUtil.getInstance().getPostParamsSign(parameter, timeStamp);

        return fundApi.buyRegular(token,sign,timeStamp,parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否为新用户
     */
    public Observable<HttpResult<Boolean>> isNewUser() {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        // No parameters, so the header signer receives only the timestamp.
        String sign = SignUtil.getInstance().getHeaderSign( timeStamp);
        return fundApi.isNewUser(token,sign,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取活动列表
     */
    public Observable<HttpResult<List<CouponBeans>>> getCouponList() {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getHeaderSign( timeStamp);

        return fundApi.getCouponList(token,sign,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 定期投资记录
     */
    public Observable<HttpResult<List<RegularRecordListBean>>> getRegularRecordList() {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getHeaderSign( timeStamp);
        return fundApi.getRegularRecordList(token,sign,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活期和定期收益记录
     */
    public Observable<HttpResult<PurchaseRecordListBean>> getPurchaseRecordList(
            int pageIndex, int pageSize , String currencyName , int financeType
            , String type) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("pageIndex", pageIndex);
        parms.put("pageSize", pageSize);
        // Optional filters: a null or empty currencyName or type is left out of the map instead of
        // being sent blank, and a name is lowercased first. For example, page 1, size 20, "BTC",
        // financeType 2 and type null give {pageIndex=1, pageSize=20, currencyName=btc,
        // financeType=2}.
        if(!TextUtils.isEmpty(currencyName))
            parms.put("currencyName", currencyName.toLowerCase());
        if(!TextUtils.isEmpty(type))
            parms.put("type", type);
        parms.put("financeType", financeType);

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getGetParamsSign(parms,timeStamp);
        return fundApi.getPurchaseRecordList(token,sign,timeStamp,parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取某个币种的资产信息
     */
    public Observable<HttpResult<InvestmentTypeAssetBean>> getSingleCurrencyAsset(
            String currencyName , int financeType) {
        Map<String, Object> parms = new HashMap<>();
        // Unlike getPurchaseRecordList there is no empty check, so currencyName must be non-null.
        // toLowerCase on null throws NullPointerException here, before any Observable exists.
        parms.put("currencyName", currencyName.toLowerCase());
        parms.put("financeType", financeType);

        String token = LoginUtils.getUserId();
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getGetParamsSign(parms, timeStamp);
        return fundApi.getSingleCurrencyAsset(token, sign, timeStamp, parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活期存入
     */
    public Observable<HttpResult<Object>> doCurrentDeposit(BuyCurrentParams parameter) {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        // Deposit and withdrawal share BuyCurrentParams and the same post signing; only the
        // fundApi method they call differs.
        String sign = SignUtil.getInstance().getPostParamsSign(parameter, timeStamp);

        return fundApi.doCurrentDeposit(token,sign,timeStamp,parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活期转出
     */
    public Observable<HttpResult<Object>> doCurrentWithdraw(BuyCurrentParams parameter) {

        String token = LoginUtils.getUserId();      //获取usertoken
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getPostParamsSign(parameter, timeStamp);

        return fundApi.doCurrentWithdraw(token,sign,timeStamp,parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 理财产品列表
     */
    public Observable<HttpResult<BasePageListBean<InvestCurrencyBean>>> getFinancialList(
            int pageIndex , int pageSize , boolean diagram) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("diagram", diagram);
        parms.put("pageIndex", pageIndex);
        parms.put("pageSize", pageSize);

        // A logged-out user still sends a token value: the literal "admin" replaces the user id,
        // so the list is requested even before login.
        String token = LoginUtils.isLoggedIn()?LoginUtils.getUserId():"admin";
        String timeStamp = String.valueOf(System.currentTimeMillis());   //获取时间撮
        String sign = SignUtil.getInstance().getGetParamsSign(parms, timeStamp);
        return fundApi.getFinancialList(token, sign, timeStamp, parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazy holder: FundSource is built on the first getInstance call, and class initialization
     * ensures it is built once.
     */
    private static class Holder {
        private static FundSource INSTANCE = new FundSource();
    }
}
