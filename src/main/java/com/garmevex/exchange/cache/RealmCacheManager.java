/*
 * Gives the app one typed access point to its Realm cache: for each model there are getters,
 * save/update calls and delete calls that build ContentValues filters and forward them to
 * RealmCache through private generic helpers. Reads do not return RealmCache's objects directly:
 * each valid result is passed through copySelf() and that copy is returned. List reads return an
 * empty list rather than null, even when the query throws. User info, countries, sale zones, bank
 * cards, OTC currencies and videos are saved with blocking writes. Markets, contracts, market
 * areas, currencies, contract currencies, quotations, assist prices and push messages are written
 * asynchronously. A boolean in SPUtil records whether the local cache is considered usable.
 */
package com.garmevex.exchange.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dorlalor.xcamera.utils.LogUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.contract.ContractMarketBean;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.notice.JPushMsgBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcCurrencyBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.bean.user.NewUserInfo;

import io.realm.RealmObject;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmCacheManager {
    private static final String TAG = "RealmCacheManager";

    public static RealmCacheManager getInstance() {
        return RealmCacheManager.Holder.INSTANCE;
    }
    private static class Holder {
        private static RealmCacheManager INSTANCE = new RealmCacheManager();
    }

    /**
     * The shared RealmCache singleton, taken once in the constructor; every read, write and delete
     * in this class goes through it.
     */
    private RealmCache realmCache;

    private RealmCacheManager(){
        realmCache = RealmCache.getInstance();
    }

    /**
     * Reads the "locale_cache" preference, which is false until setCacheEffect has stored a value.
     */
    public boolean isCacheEffect(){
        return SPUtil.getInstance().getBoolean("locale_cache", false);
    }

    public void setCacheEffect(boolean flag){
        LogUtils.e("2222", "fwk===>>>>重置缓存状态：" + flag);
        SPUtil.getInstance().putBoolean("locale_cache", flag);
    }

    /* 用户信息 */
    public NewUserInfo getUserInfo() {
        // With no filter this returns a copy of the first stored NewUserInfo, or null when none is
        // cached.
        return queryFirstCache(NewUserInfo.class, null);
    }

    public void saveUserInfo(NewUserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    public void updateUserInfo(NewUserInfo userInfo) {
        put(userInfo);
    }

    public void deleteAllUser(){
        LogUtils.e("9999", "fwk===>>>>>>用户数据清空：deleteAllUser");
        clear(NewUserInfo.class);
    }

    /* 辅助价格 */
    public final List<AssistPriceBean> getAllAssistPriceCache() {
        return queryAllCache(AssistPriceBean.class, null);
    }

    /**
     * Matches on both currency and assist type. When no row exists, a default bean is built: for
     * type "USD" and currency "BTC" its id is "USD_BTC" and its number is "0.0".
     */
    public AssistPriceBean getAssistPriceCache(String type, String currency){
        ContentValues values = new ContentValues();
        values.put("currencyType", currency);
        values.put("assistType", type);
        AssistPriceBean bean = queryFirstCache(AssistPriceBean.class, values);
        // The fallback bean is not stored, so each call builds a new one until real prices are
        // saved.
        if(bean == null){
            bean = new AssistPriceBean();
            bean.setId(type + "_" + currency);
            bean.setAssistType(type);
            bean.setCurrencyType(currency);
            bean.setNumber("0.0");
        }
        return bean;
    }

    public void saveAssistPriceCache(List<AssistPriceBean> buy) {
        updateAssistPriceCache(buy);
    }

    public void updateAssistPriceCache(List<AssistPriceBean> priceBeanList) {
        putAsync(priceBeanList);
    }

    public void deleteAllAssistPrice(){
        clear(AssistPriceBean.class);
    }

    /* 现货 */
    public final List<ZBGMarketBean> getAllMarketCache() {
        return queryAllCache(ZBGMarketBean.class, null);
    }

    /**
     * isZeroTrade is matched as the string "0" here and "1" in getAllSTMarketCache, because
     * RealmCache compares every filter value as a string.
     */
    public final List<ZBGMarketBean> getAllEffectMarketCache() {
        ContentValues values = new ContentValues();
        values.put("isZeroTrade", "0");
        return queryAllCache(ZBGMarketBean.class, values);
    }

    public final List<ZBGMarketBean> getAllSTMarketCache() {
        ContentValues values = new ContentValues();
        values.put("isZeroTrade", "1");
        return queryAllCache(ZBGMarketBean.class, values);
    }

    /**
     * An empty or null marketId leaves the filter empty, so the first market of any id is returned
     * instead of null.
     */
    public final ZBGMarketBean getMarketCache(String marketId){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(marketId)){
            values.put("marketId", marketId);
        }
        return queryFirstCache(ZBGMarketBean.class, values);
    }

    public final ZBGMarketBean getMarketCacheByName(String name){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(name)){
            values.put("name", name);
        }
        return queryFirstCache(ZBGMarketBean.class, values);
    }

    public void saveMarketCache(List<ZBGMarketBean> buy) {
        updateMarketCache(buy);
    }

    public void updateMarketCache(List<ZBGMarketBean> mMarket) {
        putAsync(mMarket);
    }

    public void deleteAllMarket(){
        clear(ZBGMarketBean.class);
    }

    /* 合约 */
    public final List<ContractMarketBean> getAllContractMarketCache(){
        return queryAllCache(ContractMarketBean.class, null);
    }

    public final ContractMarketBean getContractMarketCache(String marketId){
        ContentValues values = new ContentValues();
        values.put("contractId", marketId);
        return queryFirstCache(ContractMarketBean.class, values);
    }

    public void saveContractMarketCache(List<ContractMarketBean> buy) {
        updateContractMarketCache(buy);
    }

    public void updateContractMarketCache(List<ContractMarketBean> mMarket) {
        putAsync(mMarket);
    }

    public void deleteAllContractMarket(){
        clear(ContractMarketBean.class);
    }

    /* 现货市场区间 */
    public List<MarketAreaBean> getAllMarketAreaCache() {
        List<MarketAreaBean> list = queryAllCache(MarketAreaBean.class, null);
        LogUtils.e("1111", "fwk====>>>>>>数据库市场区间数量：" + list.size());
        for (MarketAreaBean bean : list) {
            LogUtils.e("1111", "fwk====>>>>>>数据库市场区间：" + bean.getName());
        }
        return list;
    }

    public void saveMarketAreaCache(List<MarketAreaBean> mMarketArea) {
        updateMarketAreaCache(mMarketArea);
    }

    public void updateMarketAreaCache(List<MarketAreaBean> mMarketArea) {
        putAsync(mMarketArea);
    }

    public void deleteAllMarketArea(){
        clear(MarketAreaBean.class);
    }

    /* 币种 */
    public final List<CurrencyBean> getAllCurrencyCache() {
        return queryAllCache(CurrencyBean.class, null);
    }

    public final CurrencyBean getCurrencyCache(String currencyId){
         ContentValues values = new ContentValues();
         if(!TextUtils.isEmpty(currencyId)){
             values.put("currencyId", currencyId);
         }
         return queryFirstCache(CurrencyBean.class, values);
     }

     /**
      * The name is lowercased before an exact-match query, so the query finds only records whose
      * stored name is lowercase.
      */
     public final CurrencyBean getCurrencyCacheByName(String name){
         ContentValues values = new ContentValues();
         if(!TextUtils.isEmpty(name)){
             values.put("name", name.toLowerCase());
         }
         return queryFirstCache(CurrencyBean.class, values);
     }

     /**
      * Loads every cached currency and searches each one's blockList for a child whose name equals
      * the given name, ignoring case. The parent is then rebuilt from that child.
      */
     public final CurrencyBean getCurrencyCacheByNameFromChild(String name){
         if(TextUtils.isEmpty(name)){
             return null;
         }

         CurrencyBean mainBean = null;
         ChildCurrencyBean childCurrencyBean = null;
         List<CurrencyBean> list = queryAllCache(CurrencyBean.class, null);
         if(list != null && list.size() > 0){
             for (CurrencyBean currencyBean: list) {
                 if(currencyBean.getBlockList() == null){
                     continue;
                 }
                 // break only ends the scan of one parent's blockList; the outer loop continues,
                 // so when several parents hold a matching child, the last one found wins.
                 for (ChildCurrencyBean childBean: currencyBean.getBlockList()) {
                     if(childBean.getName().equalsIgnoreCase(name)){
                         childCurrencyBean = childBean;
                         break;
                     }
                 }
             }

         }
         // The bean from mapParentCurrency() is renamed to the child's main currency. The result
         // is null when no child matched.
         if(childCurrencyBean != null){
             mainBean = childCurrencyBean.mapParentCurrency();
             mainBean.setName(childCurrencyBean.getMainCurrency());
         }
         return mainBean;
     }

    public void updateCurrencyCache(CurrencyBean mCurrency) {
        putAsync(mCurrency);
    }

    public void updateCurrencyCache(List<CurrencyBean> mCurrency){
        putAsync(mCurrency);
    }

    public void deleteAllCurrency(){
        clear(CurrencyBean.class);
    }

    /* 合约币种 */
    public final List<ContractCoinTypeBean> getAllContractCurrencyCache(){
        return queryAllCache(ContractCoinTypeBean.class, null);
    }

    public final ContractCoinTypeBean getContractCurrencyCache(String currencyTypeId){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(currencyTypeId)){
            values.put("currencyTypeId", currencyTypeId);
        }
        return queryFirstCache(ContractCoinTypeBean.class, values);
    }

    public final ContractCoinTypeBean getContractCurrencyCacheByName(String currencyName){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(currencyName)){
            values.put("currencyName", currencyName.toLowerCase());
        }
        return queryFirstCache(ContractCoinTypeBean.class, values);
    }

    public void updateContractCurrencyCache(ContractCoinTypeBean mCurrency) {
        putAsync(mCurrency);
    }

    public void updateContractCurrencyCache(List<ContractCoinTypeBean> mCurrency){
        putAsync(mCurrency);
        LogUtil.e("44889", "fwk====>>>>>存储合约币种信息：" + mCurrency.size());
    }

    public void deleteAllContractCurrency(){
        clear(ContractCoinTypeBean.class);
    }

    /* 行情 */
    public List<QuotationBean> getAllQuotationCache() {
        return queryAllCache(QuotationBean.class, null);
    }

    /**
     * A null marketId is stored as a null value, which RealmCache skips, so the query becomes
     * unfiltered and returns the first quotation of any market.
     */
    public QuotationBean getQuotationCache(String marketId){
        ContentValues values = new ContentValues();
        values.put("marketId", marketId);
        return queryFirstCache(QuotationBean.class, values);
    }

    public List<QuotationBean> getQuotationByCoinCache(String coin){
        ContentValues values = new ContentValues();
        values.put("buyCoin", coin);
        return queryAllCache(QuotationBean.class, values);
    }

    public void saveQuotationCache(List<QuotationBean> mQuotations) {
        updateQuotationCache(mQuotations);
    }

    public void updateQuotationCache(List<QuotationBean> mMarket) {
        putAsync(mMarket);
    }

    public void deleteAllQuotation(){
        clear(QuotationBean.class);
    }

    /* 国家 */
    public List<CountryBean> getAllCountryList(){
        return queryAllCache(CountryBean.class, null);
    }

    /**
     * An empty id returns null without touching the database, unlike getMarketCache, where an
     * empty id yields an unfiltered first row.
     */
    public CountryBean getCountryInfo(String countryId) {
        if(TextUtils.isEmpty(countryId)){
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("countryId", countryId);
        return queryFirstCache(CountryBean.class, values);
    }

    public void saveCountryInfo(List<CountryBean> list){
        updateCountryInfo(list);
    }

    public void updateCountryInfo(List<CountryBean> countryList) {
        put(countryList);
    }

    public void deleteAllCountry(){
        clear(CountryBean.class);
    }

    /* 销售区域 */
    public List<OtcSaleZoneBean> getAllSaleZoneList(){
        return queryAllCache(OtcSaleZoneBean.class, null);
    }

    public void updateSaleZone(List<OtcSaleZoneBean> saleZones){
        put(saleZones);
    }

    public void deleteAllSaleZone(){
        clear(OtcSaleZoneBean.class);
    }

    /* 银行卡列表 */
    public List<OtcBankBean> getAllBankList(){
        return queryAllCache(OtcBankBean.class, null);
    }

    public OtcBankBean getBankInfoById(String id) {
        if(TextUtils.isEmpty(id)){
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("id", id);
        return queryFirstCache(OtcBankBean.class, values);
    }

    public void updateBankList(List<OtcBankBean> bankList){
        put(bankList);
    }

    public void deleteAllBankList(){
        clear(OtcBankBean.class);
    }

    /* 法币支持区域列表 */
    public List<OtcCurrencyBean> getOtcCurrencyBySale(String sale){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(sale)){
            values.put("salesTerritory", sale.toLowerCase());
        }
        return queryAllCache(OtcCurrencyBean.class, values);
    }

    public void updateOtcCurrencyList(List<OtcCurrencyBean> currencyList){
        put(currencyList);
    }

    /**
     * With an empty or null sale the filter is empty, so every OtcCurrencyBean row is deleted, not
     * just one territory's rows.
     */
    public void deleteOtcCurrencyBySale(String sale){
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(sale)){
            values.put("salesTerritory", sale.toLowerCase());
        }
        delete(OtcCurrencyBean.class, values);
    }

    public void deleteOtcCurrencyList(){
        clear(OtcCurrencyBean.class);
    }

    /* 极光推送消息 */
    public final List<JPushMsgBean> getAllJPushMsgCache(){
        // Newest messages come first because the list is sorted on createTime in descending order;
        // deleteJPushMsgExceptLast50 relies on this order.
        return queryAllCache(JPushMsgBean.class, null, "createTime", Sort.DESCENDING);
    }

    public void saveJPushMsgCache(JPushMsgBean pushMsgInfo) {
        updateJPushMsgCache(pushMsgInfo);
    }

    public void updateJPushMsgCache(JPushMsgBean pushMsgInfo) {
        putAsync(pushMsgInfo);
    }

    public void deleteAllJPushMsg(){
        clear(JPushMsgBean.class);
    }

    /**
     * Keeps the 50 newest messages by deleting everything at or below the 51st newest createTime.
     * For example, with 60 messages timed 60 down to 1, index 50 holds time 10, so times 1 to 10
     * are deleted and 50 remain. Any message that shares that boundary time is deleted as well.
     */
    public void deleteJPushMsgExceptLast50() {
        List<JPushMsgBean> list = getAllJPushMsgCache();
        if(list != null && list.size() > 50){
            ContentValues values = new ContentValues();
            // Long.valueOf makes the value a Long, so deleteLessOrEqual applies the numeric <=
            // branch rather than its string-equality fallback.
            values.put("createTime", Long.valueOf(list.get(50).getCreateTime()));
            realmCache.deleteLessOrEqual(JPushMsgBean.class, values);
        }
    }

    /* 引导视频 */
    public List<VideoInfoBean> getAllVideoList(){
        return queryAllCache(VideoInfoBean.class, null);
    }

    public void updateVideoList(List<VideoInfoBean> videoList) {
        put(videoList);
    }

    public void deleteAllVideoList(){
        clear(VideoInfoBean.class);
    }

    /*
    * 通用类型
    * */
    private <T extends RealmObject & ExRealmModel> void putAsync(T entity){
       if(entity == null){
           return;
       }
       realmCache.putAsync(entity);
    }

    private <T extends RealmObject & ExRealmModel> void putAsync(List<T> entityList){
        if(entityList == null || entityList.size() == 0){
            return;
        }
        realmCache.putAsync(entityList);
    }

    private <T extends RealmObject & ExRealmModel> void put(T entity){
       if(entity == null){
           return;
       }
        realmCache.put(entity);
    }

    private <T extends RealmObject & ExRealmModel> void put(List<T> entityList){
        if(entityList == null || entityList.size() == 0){
            return;
        }
        realmCache.put(entityList);
    }

    /**
     * A non-null object that is no longer valid is returned as it is, without copySelf(). A valid
     * one is replaced by its copySelf() result, cast back to T.
     */
    private <T extends RealmObject & ExRealmModel> T queryFirstCache(Class<T> clazz, ContentValues values){
        T copy = realmCache.queryFirstCache(clazz, values);
        if(copy != null && copy.isValid()){
            copy = (T) copy.copySelf();
        }
        return copy;
    }

    private <T extends RealmObject & ExRealmModel> List<T> queryAllCache(Class<T> clazz, ContentValues values){
        return queryAllCache(clazz, values, null, null);
    }

    /**
     * Any exception thrown by the query is printed and swallowed, leaving dbList null, so the
     * caller receives an empty list.
     */
    private <T extends RealmObject & ExRealmModel> List<T> queryAllCache(Class<T> clazz, ContentValues values, String field, Sort sort){
        List<T> dbList = null;
        List<T> cacheList = new ArrayList<>();
        try {
            if(TextUtils.isEmpty(field)){
                dbList = realmCache.queryAllCache(clazz, values);
            }else{
                dbList = realmCache.queryAllCache(clazz, values, field, sort);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //复制数据库中的数据
        if(dbList != null && dbList.size() > 0){
            for (T t: dbList) {
                // Null or invalid elements are dropped, so the returned list may be shorter than
                // the query result.
                if(t != null && t.isValid()){
                    cacheList.add((T)t.copySelf());
                }
            }
        }
        return cacheList;
    }

    private <T extends RealmObject & ExRealmModel> void delete(Class<T> clazz, ContentValues values) {
        realmCache.delete(clazz, values);
    }

    /**
     * Every per-model delete in this class clears the table with a blocking transaction, because
     * isAsync is always false here.
     */
    private <T extends RealmObject & ExRealmModel> void clear(Class<T> clazz){
        realmCache.clear(clazz, false);
    }

    /**
     * Wipes every model's data in the default Realm; isAsync picks a background or a blocking
     * transaction.
     */
    public void clearAll(boolean isAsync){
        realmCache.clearAll(isAsync);
    }
}
