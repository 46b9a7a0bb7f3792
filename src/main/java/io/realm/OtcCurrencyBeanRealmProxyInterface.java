/*
 * Declares the realmGet$ and realmSet$ accessor pairs for a stored currency record that holds
 * trade limits, fee ratios and price percentages. Most of these are Strings, so callers must parse
 * them before doing arithmetic.
 */
package io.realm;

public interface OtcCurrencyBeanRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
    public String realmGet$currencyName();
    public void realmSet$currencyName(String value);
    public String realmGet$salesTerritoryName();
    public void realmSet$salesTerritoryName(String value);
    public String realmGet$salesTerritory();
    public void realmSet$salesTerritory(String value);
    /**
     * The minimum and maximum amounts are independent strings, and nothing here checks that the
     * minimum stays below the maximum.
     */
    public String realmGet$minTradeAmount();
    public void realmSet$minTradeAmount(String value);
    public String realmGet$maxTradeAmount();
    public void realmSet$maxTradeAmount(String value);
    /**
     * openBig is a boxed Integer, so it may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer realmGet$openBig();
    public void realmSet$openBig(Integer value);
    public String realmGet$minBigTradeAmount();
    public void realmSet$minBigTradeAmount(String value);
    public String realmGet$maxBigTradeAmount();
    public void realmSet$maxBigTradeAmount(String value);
    /**
     * Ratios stay as text, so "0.002" must be parsed before it can be multiplied into a fee.
     */
    public String realmGet$feeRatio();
    public void realmSet$feeRatio(String value);
    public String realmGet$bigTradeFeeRatio();
    public void realmSet$bigTradeFeeRatio(String value);
    public String realmGet$fixPriceFloatPercent();
    public void realmSet$fixPriceFloatPercent(String value);
    public String realmGet$thresholdPricePercent();
    public void realmSet$thresholdPricePercent(String value);
    /**
     * sort is a String, so ordering by it is lexical unless the caller parses it first.
     */
    public String realmGet$sort();
    public void realmSet$sort(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$modifyTime();
    public void realmSet$modifyTime(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
}
