/*
 * Describes one payment method as plain fields with getters and setters. Because it is
 * Serializable, an instance can be passed whole through an Intent extra or a Bundle.
 */
package com.garmevex.exchange.http.bean.otcpayment;

import java.io.Serializable;

/**
 * A payment method offered in a sales zone: type 1 is a bank card.
 */
public class OtcBankZoneBean implements Serializable {

    private int id;
    /**
     * Only type 1 has a meaning stated in this class. Other values pass through unchecked, and an
     * unset type reads 0.
     */
    private int type;
    private String salesTerritory;
    private String bankName;
    private String bankLess;
    /**
     * icon and bankLess are plain Strings, and no format is enforced here.
     */
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSalesTerritory() {
        return salesTerritory;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLess() {
        return bankLess;
    }

    public void setBankLess(String bankLess) {
        this.bankLess = bankLess;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
