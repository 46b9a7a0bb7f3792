/*
 * Declares Realm accessor pairs for the twelve String fields of a country object, one getter and
 * setter per field.
 */
package io.realm;

public interface CountryBeanRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$countryId();
    public void realmSet$countryId(String value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$createUid();
    public void realmSet$createUid(String value);
    public String realmGet$indexName();
    public void realmSet$indexName(String value);
    /**
     * modifyTime is a String here but a long in CurrencyBeanRealmProxyInterface and
     * ChildCurrencyBeanRealmProxyInterface, so time handling shared across these types must
     * convert between the two forms.
     */
    public String realmGet$modifyTime();
    public void realmSet$modifyTime(String value);
    public String realmGet$modifyUid();
    public void realmSet$modifyUid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$photoPosition();
    public void realmSet$photoPosition(String value);
    public String realmGet$shortCode();
    public void realmSet$shortCode(String value);
    public String realmGet$shortName();
    public void realmSet$shortName(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
}
