/*
 * Declares Realm accessor pairs for the ten String fields of a currency description object, one
 * getter and setter per field.
 */
package io.realm;

public interface CurrencyDescBeanRealmProxyInterface {
    /**
     * amount and time are Strings, so numeric or date use requires parsing by the caller.
     */
    public String realmGet$amount();
    public void realmSet$amount(String value);
    public String realmGet$block();
    public void realmSet$block(String value);
    public String realmGet$contractAddress();
    public void realmSet$contractAddress(String value);
    /**
     * currencyTypeId is a plain String, not a Realm link, so any lookup by it is a string match
     * done outside this type.
     */
    public String realmGet$currencyTypeId();
    public void realmSet$currencyTypeId(String value);
    public String realmGet$introduce();
    public void realmSet$introduce(String value);
    public String realmGet$introduceEn();
    public void realmSet$introduceEn(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    public String realmGet$website();
    public void realmSet$website(String value);
    public String realmGet$whitePage();
    public void realmSet$whitePage(String value);
}
