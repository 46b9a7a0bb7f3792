/*
 * Declares realmGet$/realmSet$ accessor pairs, one pair for each field, in the same pattern as the
 * other Realm proxy interfaces. The getter and setter of a pair always share a type. Most fields,
 * prices and volumes included, are Strings.
 */
package io.realm;

public interface QuotationBeanRealmProxyInterface {
    public String realmGet$buyCoin();
    public void realmSet$buyCoin(String value);
    public String realmGet$chVol();
    public void realmSet$chVol(String value);
    /**
     * checked is the only boolean field.
     */
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    /**
     * createTime is the only long field.
     */
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public String realmGet$currentPrice();
    public void realmSet$currentPrice(String value);
    public String realmGet$egVol();
    public void realmSet$egVol(String value);
    public String realmGet$highPrice();
    public void realmSet$highPrice(String value);
    public String realmGet$hourClosingPirce();
    public void realmSet$hourClosingPirce(String value);
    public String realmGet$marketId();
    public void realmSet$marketId(String value);
    public String realmGet$miniPrice();
    public void realmSet$miniPrice(String value);
    /**
     * newOrder is an int, while order below is a String, so the two are not interchangeable.
     */
    public int realmGet$newOrder();
    public void realmSet$newOrder(int value);
    public String realmGet$order();
    public void realmSet$order(String value);
    public String realmGet$sellCoin();
    public void realmSet$sellCoin(String value);
    public String realmGet$twentyFourRate();
    public void realmSet$twentyFourRate(String value);
    public String realmGet$twentyFourVol();
    public void realmSet$twentyFourVol(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
