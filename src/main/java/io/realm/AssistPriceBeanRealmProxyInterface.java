/*
 * Declares Realm get and set accessor pairs for the four String fields of an assist price object,
 * one pair per field.
 */
package io.realm;

public interface AssistPriceBeanRealmProxyInterface {
    public String realmGet$assistType();
    public void realmSet$assistType(String value);
    public String realmGet$currencyType();
    public void realmSet$currencyType(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
}
