/*
 * Declares the fund, address, transfer, history and finance calls, all tagged with
 * ZBG_DOMAIN_NAME. Paths begin with segments such as fundcontroller, fundwebsitecontroller,
 * fundchangecontroller, FundController or FinanceController, and each is sent with exactly the
 * capitalization written here. Every method except getChangeTypes and getRegularList takes
 * caller-supplied Userid, Sign and Timestamp headers. Parameters travel as a JSON body built from
 * a params object, as query parameters from a map, or both, and replies are either wrapped in
 * HttpResult or read straight into a dedicated bean.
 */
package com.garmevex.exchange.http.api;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FundApi {


    /**
     * Posts with only query parameters from the Object map and no body; Retrofit renders each
     * value with toString, and a null map, key or value throws before sending.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundwebsitecontroller/getWithdrawAddress")
    Observable<HttpResult<WithdrawAddressBean>> getWithdrawAddress(@Header("Userid") String userId,
                                                                   @Header("Sign") String sign,
                                                                   @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * Serializes FundPayInAddressParams as the JSON body; the address data comes back inside
     * HttpResult as PayInAddressBean.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundcontroller/getPayinAddress")
    Observable<HttpResult<PayInAddressBean>> getPayInAddress(@Header("Userid") String userId,
                                                             @Header("Sign") String sign,
                                                             @Header("Timestamp") String timestamp,
                                                             @Body FundPayInAddressParams params);

    /**
     * The reply is read directly into PayInCoinRecordBean with no HttpResult wrapper, while the
     * request body is FundPayInCoinRecordParams.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundcontroller/getPayinCoinRecord")
    Observable<PayInCoinRecordBean> getPayinCoinRecord(@Header("Userid") String userId,
                                                       @Header("Sign") String sign,
                                                       @Header("Timestamp") String timestamp,
                                                       @Body FundPayInCoinRecordParams params);

    /**
     * doSetAddress posts AddressParams as the body and reads AddAddressBean; a null params object
     * makes Retrofit throw instead of sending an empty body.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundwebsitecontroller/doSetAddress")
    Observable<AddAddressBean> doSetAddress(@Header("Userid") String userId,
                                            @Header("Sign") String sign,
                                            @Header("Timestamp") String timestamp,
                                            @Body AddressParams params);

    /**
     * doPayoutCoin posts TransferPayoutCoinParams as the body under the fundwebsitecontroller
     * segment and reads the reply as TransferPayoutCoinBean.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundwebsitecontroller/doPayoutCoin")
    Observable<TransferPayoutCoinBean> doPayoutCoin(@Header("Userid") String userId,
                                                    @Header("Sign") String sign,
                                                    @Header("Timestamp") String timestamp,
                                                    @Body TransferPayoutCoinParams params);

    /**
     * getPayoutCoinRecord uses an all-lowercase path and sends its map as query parameters on a
     * POST; the reply is read into PayoutCoinRecordBean.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundwebsitecontroller/getpayoutcoinrecord")
    Observable<PayoutCoinRecordBean> getPayoutCoinRecord(@Header("Userid") String userId,
                                                         @Header("Sign") String sign,
                                                         @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);


    /**
     * doCancelPayout also uses a lowercase path and a query map, so whatever selects the payout
     * must be placed in that map by the caller.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundwebsitecontroller/docancelpayout")
    Observable<CancelPayoutBean> doCancelPayout(@Header("Userid") String userId,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);


    /**
     * Sends both a JSON body built from the params string map and query parameters from qmap, so
     * an entry placed in the wrong map lands in the other part of the request. The payload is the
     * nested AssetFundBean.FundBean type.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundcontroller/findFund")
    Observable<HttpResult<AssetFundBean.FundBean>> findFund(@Header("Userid") String userId,
                                                            @Header("Sign") String sign,
                                                            @Header("Timestamp") String timestamp,
                                                            @Body Map<String, String> params,
                                                            @QueryMap Map<String, String> qmap);

    /**
     * getUserFundInfo follows findFund's body-plus-query layout, with FundParams as the body, the
     * findByPage path, and the whole AssetFundBean as payload.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundcontroller/findByPage")
    Observable<HttpResult<AssetFundBean>> getUserFundInfo(@Header("Userid") String userId,
                                                          @Header("Sign") String sign,
                                                          @Header("Timestamp") String timestamp,
                                                          @Body FundParams params,
                                                          @QueryMap Map<String, String> qmap);
    /**
     * fundTransfer's path begins with FundController in capitals, unlike the lowercase
     * fundcontroller paths above, and the segment is sent exactly as written; its parameters go in
     * the query string.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("FundController/fundTransfer")
    Observable<FundZBTransferBean> fundTransfer(@Header("Userid") String userId,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timestamp,
                                                @QueryMap Map<String, Object> map);

    /**
     * getChangeTypes carries no caller headers and no parameters, and returns a list of
     * ChangeTypeBean inside HttpResult.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundcontroller/getChangeTypes")
    Observable<HttpResult<List<ChangeTypeBean>>> getChangeTypes();

    /**
     * getUserAllTradeHistory and getUserTradeTypeHistory post to the same fundChangeList path and
     * both read UserAllTradeHistoryBean; they differ only in which params class is serialized as
     * the body.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundchangecontroller/fundChangeList")
    Observable<UserAllTradeHistoryBean> getUserAllTradeHistory(@Header("Userid") String userId,
                                                               @Header("Sign") String sign,
                                                               @Header("Timestamp") String timestamp,
                                                               @Body UserAllTradeHistoryParams params);

    /**
     * Because it shares the path and reply type of getUserAllTradeHistory, any change to the
     * fundChangeList reply shape affects both methods at once.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("fundchangecontroller/fundChangeList")
    Observable<UserAllTradeHistoryBean> getUserTradeTypeHistory(@Header("Userid") String userId,
                                                                @Header("Sign") String sign,
                                                                @Header("Timestamp") String timestamp,
                                                                @Body UserTradeTypeHistoryParams params);

    /**
     * getCouponList is a signed GET with nothing beyond the three headers, returning a list of
     * CouponBeans inside HttpResult.
     */
    @GET("FinanceController/getCouponList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<CouponBeans>>> getCouponList(@Header("Userid") String userId,
                                                            @Header("Sign") String sign,
                                                            @Header("Timestamp") String timestamp);

    /**
     * getFinancialList sends its query map on a GET and receives a BasePageListBean of
     * InvestCurrencyBean, so any paging values the caller wants must go in that map.
     */
    @GET("FinanceController/getFinancialList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<BasePageListBean<InvestCurrencyBean>>> getFinancialList(@Header("Userid") String userId,
                                                                                  @Header("Sign") String sign,
                                                                                  @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * doCurrentDeposit and doCurrentWithdraw take the same BuyCurrentParams body type and differ
     * only in path, so the path alone decides which operation the server performs.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("FinanceController/deposit")
    Observable<HttpResult<Object>> doCurrentDeposit(@Header("Userid") String userId,
                                                    @Header("Sign") String sign,
                                                    @Header("Timestamp") String timestamp,
                                                    @Body BuyCurrentParams params);

    /**
     * As with doCurrentDeposit, the payload is declared as Object, so only the HttpResult wrapper
     * carries typed fields.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("FinanceController/withdraw")
    Observable<HttpResult<Object>> doCurrentWithdraw(@Header("Userid") String userId,
                                                     @Header("Sign") String sign,
                                                     @Header("Timestamp") String timestamp,
                                                     @Body BuyCurrentParams params);

    /**
     * getPurchaseRecordList passes its filters in the query map and returns a
     * PurchaseRecordListBean inside HttpResult.
     */
    @GET("FinanceController/getRecordList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<PurchaseRecordListBean>> getPurchaseRecordList(@Header("Userid") String userId,
                                                                         @Header("Sign") String sign,
                                                                         @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * getRegularList takes no headers or parameters, unlike getRegularRecordList below, which
     * needs the three caller headers.
     */
    @GET("FinanceController/getRegularList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<RegularListBean>>> getRegularList();

    /**
     * Returns RegularRecordListBean entries as a plain list in HttpResult; with no query map, the
     * only inputs are the three headers.
     */
    @GET("FinanceController/getRegularRecordList")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<List<RegularRecordListBean>>> getRegularRecordList(@Header("Userid") String userId,
                                                                             @Header("Sign") String sign,
                                                                             @Header("Timestamp") String timestamp);

    /**
     * buyRegular posts BuyRegularParams as the JSON body and declares its payload as untyped
     * Object.
     */
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    @POST("FinanceController/buyRegular")
    Observable<HttpResult<Object>> buyRegular(@Header("Userid") String userId,
                                              @Header("Sign") String sign,
                                              @Header("Timestamp") String timestamp,
                                              @Body BuyRegularParams params);

    /**
     * getTotalInvestAsset and getSingleCurrencyAsset are signed GETs with query maps; the first
     * reads InvestmentAssetBean from getTotalAsset, the second InvestmentTypeAssetBean from
     * getAsset.
     */
    @GET("FinanceController/getTotalAsset")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<InvestmentAssetBean>> getTotalInvestAsset(@Header("Userid") String userId,
                                                                    @Header("Sign") String sign,
                                                                    @Header("Timestamp") String timestamp, @QueryMap Map<String, Object> map);

    /**
     * As with every QueryMap here, a null map, key or value makes Retrofit throw an
     * IllegalArgumentException before the request is built.
     */
    @GET("FinanceController/getAsset")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<InvestmentTypeAssetBean>> getSingleCurrencyAsset(@Header("Userid") String userId,
                                                                           @Header("Sign") String sign,
                                                                           @Header("Timestamp") String timestamp,
                                                                           @QueryMap Map<String, Object> map);

    /**
     * isNewUser calls the isRookie path; its payload is a boxed Boolean, so unboxing it without a
     * null check throws if the value is absent.
     */
    @GET("FinanceController/isRookie")
    @Headers({"Domain-Name: " + ApiConstant.ZBG_DOMAIN_NAME})
    Observable<HttpResult<Boolean>> isNewUser(@Header("Userid") String userId,
                                              @Header("Sign") String sign,
                                              @Header("Timestamp") String timestamp);



}
