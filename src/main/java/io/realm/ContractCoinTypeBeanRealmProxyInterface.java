/*
 * Declares Realm accessor pairs for a contract coin type object, one getter and setter per
 * persisted field. Six fields are ints and cannot hold null; the other six, including
 * minWithdrawQuantity, are Strings.
 */
package io.realm;

public interface ContractCoinTypeBeanRealmProxyInterface {
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
    public String realmGet$currencyName();
    public void realmSet$currencyName(String value);
    public String realmGet$currencyTypeId();
    public void realmSet$currencyTypeId(String value);
    public int realmGet$dailyDrawLimit();
    public void realmSet$dailyDrawLimit(int value);
    public int realmGet$displayPrecision();
    public void realmSet$displayPrecision(int value);
    /**
     * enabled, forbidRecharge and forbidWithdraw are ints rather than booleans, so callers must
     * test their numeric values.
     */
    public int realmGet$enabled();
    public void realmSet$enabled(int value);
    public int realmGet$forbidRecharge();
    public void realmSet$forbidRecharge(int value);
    public int realmGet$forbidWithdraw();
    public void realmSet$forbidWithdraw(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$minWithdrawQuantity();
    public void realmSet$minWithdrawQuantity(String value);
    public int realmGet$onceDrawLimit();
    public void realmSet$onceDrawLimit(int value);
    public String realmGet$symbol();
    public void realmSet$symbol(String value);
}
