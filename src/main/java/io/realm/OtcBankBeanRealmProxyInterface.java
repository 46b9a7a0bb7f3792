/*
 * Declares the realmGet$ and realmSet$ accessor pairs through which Realm reads and writes each
 * field of a stored bank record.
 */
package io.realm;

public interface OtcBankBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$bankName();
    public void realmSet$bankName(String value);
    public String realmGet$bankLess();
    public void realmSet$bankLess(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    /**
     * type is a primitive int, unlike the other String fields, so it cannot be null and an unset
     * value reads as 0.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$modifyTime();
    public void realmSet$modifyTime(String value);
}
