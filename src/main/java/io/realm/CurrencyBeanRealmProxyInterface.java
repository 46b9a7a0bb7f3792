/*
 * Declares Realm accessors for a currency object: each realmGet$/realmSet$ pair reads or writes
 * one persisted field, 49 fields in all. modifyTime is the one long and blockList the one
 * RealmList; all other fields are Strings. Through blockList, a currency links to
 * ChildCurrencyBean objects whose accessors repeat these fields without blockList and with
 * mainCurrency added, so values can be moved between parent and child one field at a time.
 */
package io.realm;

import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;

/**
 * On a managed object, each realmSet$ call must run inside a Realm write transaction, and all
 * accessors must be called on the thread that owns the Realm.
 */
public interface CurrencyBeanRealmProxyInterface {
    public String realmGet$alias();
    public void realmSet$alias(String value);
    public String realmGet$arithmetic();
    public void realmSet$arithmetic(String value);
    public String realmGet$blockAddressName();
    public void realmSet$blockAddressName(String value);
    public String realmGet$blockChainUrl();
    public void realmSet$blockChainUrl(String value);
    /**
     * blockList stores its children as linked ChildCurrencyBean objects, not as strings; on a
     * managed object the returned RealmList is live and shows later writes.
     */
    public RealmList<ChildCurrencyBean> realmGet$blockList();
    /**
     * Setting blockList replaces the whole list; on a managed object this must run inside a write
     * transaction like the other setters.
     */
    public void realmSet$blockList(RealmList<ChildCurrencyBean> value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$createUid();
    public void realmSet$createUid(String value);
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
    public String realmGet$currencySort();
    public void realmSet$currencySort(String value);
    /**
     * dailyDrawLimit and onceDrawLimit are Strings here but ints in
     * ContractCoinTypeBeanRealmProxyInterface, so moving values across needs parsing, which fails
     * on blank or non-numeric text.
     */
    public String realmGet$dailyDrawLimit();
    public void realmSet$dailyDrawLimit(String value);
    public String realmGet$dayFreetrial();
    public void realmSet$dayFreetrial(String value);
    public String realmGet$defaultDecimal();
    public void realmSet$defaultDecimal(String value);
    public String realmGet$depositRemark();
    public void realmSet$depositRemark(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$descriptionEnglish();
    public void realmSet$descriptionEnglish(String value);
    /**
     * drawFee, minFee, minCash and minRecharge are Strings; parse them before any arithmetic, and
     * use BigDecimal so that a value such as "0.001" stays exact.
     */
    public String realmGet$drawFee();
    public void realmSet$drawFee(String value);
    public String realmGet$drawFlag();
    public void realmSet$drawFlag(String value);
    public String realmGet$founder();
    public void realmSet$founder(String value);
    public String realmGet$hourFreetrial();
    public void realmSet$hourFreetrial(String value);
    public String realmGet$inConfigTimes();
    public void realmSet$inConfigTimes(String value);
    /**
     * isLegalCoin, isMemo and isMining are Strings, not booleans, so a test on them compares
     * string contents.
     */
    public String realmGet$isLegalCoin();
    public void realmSet$isLegalCoin(String value);
    public String realmGet$isMemo();
    public void realmSet$isMemo(String value);
    public String realmGet$isMining();
    public void realmSet$isMining(String value);
    public String realmGet$limitAmount();
    public void realmSet$limitAmount(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$mark();
    public void realmSet$mark(String value);
    public String realmGet$marketValue();
    public void realmSet$marketValue(String value);
    public String realmGet$minCash();
    public void realmSet$minCash(String value);
    public String realmGet$minFee();
    public void realmSet$minFee(String value);
    public String realmGet$minRecharge();
    public void realmSet$minRecharge(String value);
    /**
     * modifyTime is a long while createTime is a String, so comparing them needs a conversion; as
     * a primitive, modifyTime is never null.
     */
    public long realmGet$modifyTime();
    public void realmSet$modifyTime(long value);
    public String realmGet$modifyUid();
    public void realmSet$modifyUid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$needBlockUrl();
    public void realmSet$needBlockUrl(String value);
    public String realmGet$onceDrawLimit();
    public void realmSet$onceDrawLimit(String value);
    public String realmGet$outConfigTimes();
    public void realmSet$outConfigTimes(String value);
    public String realmGet$publishNumber();
    public void realmSet$publishNumber(String value);
    public String realmGet$rechargeFlag();
    public void realmSet$rechargeFlag(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$teamAddress();
    public void realmSet$teamAddress(String value);
    public String realmGet$timesFreetrial();
    public void realmSet$timesFreetrial(String value);
    public String realmGet$tokenCoinsId();
    public void realmSet$tokenCoinsId(String value);
    public String realmGet$tokenName();
    public void realmSet$tokenName(String value);
    public String realmGet$totalNumber();
    public void realmSet$totalNumber(String value);
    public String realmGet$tradeSearchUrl();
    public void realmSet$tradeSearchUrl(String value);
    public String realmGet$websiteCurrencyId();
    public void realmSet$websiteCurrencyId(String value);
    /**
     * Accessor names follow field names exactly, so the differing capitalisation of
     * withDrawalRemark and withdrawalCurrency must be kept.
     */
    public String realmGet$withDrawalRemark();
    public void realmSet$withDrawalRemark(String value);
    public String realmGet$withdrawalCurrency();
    public void realmSet$withdrawalCurrency(String value);
}
