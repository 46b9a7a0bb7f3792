/*
 * Declares realmGet$/realmSet$ accessor pairs, one pair for each field, so the object's fields can
 * be read and written through this interface. In each pair the getter and setter share a type.
 */
package io.realm;

public interface KLineBeanRealmProxyInterface {
    public String realmGet$change();
    public void realmSet$change(String value);
    public String realmGet$closeprice();
    public void realmSet$closeprice(String value);
    public String realmGet$coin();
    public void realmSet$coin(String value);
    public String realmGet$dataType();
    public void realmSet$dataType(String value);
    public String realmGet$exchangerate();
    public void realmSet$exchangerate(String value);
    public String realmGet$highprice();
    public void realmSet$highprice(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$kperiod();
    public void realmSet$kperiod(String value);
    public String realmGet$lowprice();
    public void realmSet$lowprice(String value);
    public String realmGet$openprice();
    public void realmSet$openprice(String value);
    public String realmGet$platformId();
    public void realmSet$platformId(String value);
    public String realmGet$rate();
    public void realmSet$rate(String value);
    /**
     * time is the only field held as a long. Every other field here is a String.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$vol();
    public void realmSet$vol(String value);
}
