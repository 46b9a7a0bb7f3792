/*
 * Declares Realm accessor pairs for a contract market object's four String fields and its int
 * disable field, which as a primitive cannot be null.
 */
package io.realm;

public interface ContractMarketBeanRealmProxyInterface {
    public String realmGet$commodityName();
    public void realmSet$commodityName(String value);
    public String realmGet$contractId();
    public void realmSet$contractId(String value);
    public String realmGet$currencyName();
    public void realmSet$currencyName(String value);
    public int realmGet$disable();
    public void realmSet$disable(int value);
    public String realmGet$symbol();
    public void realmSet$symbol(String value);
}
