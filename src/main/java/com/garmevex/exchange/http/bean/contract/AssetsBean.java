/*
 * Holds the contract account figures for one currency: total, available, frozen and margin
 * amounts, and closed profit or loss. The money values are strings, and the display precision and
 * the enabled flag are integers. There is no logic beyond the accessors, so callers parse the
 * amounts themselves. toString prints every field and quotes even the integer ones.
 */
package com.garmevex.exchange.http.bean.contract;

public class AssetsBean{

    /**
     * Despite its name, this is an ordinary instance string with a getter and a setter; the class
     * does not implement Serializable, so the field has no serialization role here.
     */
    private String serialVersionUID;
    private String currencyName;
    /**
     * All the amount fields are strings that start null; any arithmetic on them needs parsing and
     * a null check by the caller.
     */
    private String frozenForTrade;
    private String totalBalance;
    private String available;
    private String initMargin;
    /**
     * The currency id is text, so comparing it with another id needs equals, not ==.
     */
    private String currencyId;
    private String frozenInitMargin;
    private String closeProfitLoss;
    /**
     * The display precision defaults to 4 when no value is set, so a new bean reports 4 from
     * getDisplayPrecision.
     */
    private int displayPrecision=4;
    /**
     * The enabled flag defaults to 0 when it was never set; this class gives no meaning to other
     * values.
     */
    private int enabled;

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(String serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getFrozenForTrade() {
        return frozenForTrade;
    }

    public void setFrozenForTrade(String frozenForTrade) {
        this.frozenForTrade = frozenForTrade;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getInitMargin() {
        return initMargin;
    }

    public void setInitMargin(String initMargin) {
        this.initMargin = initMargin;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getFrozenInitMargin() {
        return frozenInitMargin;
    }

    public void setFrozenInitMargin(String frozenInitMargin) {
        this.frozenInitMargin = frozenInitMargin;
    }

    public String getCloseProfitLoss() {
        return closeProfitLoss;
    }

    public void setCloseProfitLoss(String closeProfitLoss) {
        this.closeProfitLoss = closeProfitLoss;
    }

    public int getDisplayPrecision() {
        return displayPrecision;
    }

    /**
     * Any int is accepted here, including negative values; no range is enforced.
     */
    public void setDisplayPrecision(int displayPrecision) {
        this.displayPrecision = displayPrecision;
    }



    @Override
    public String toString() {
        // The integer fields are quoted too, so a precision of 4 prints as displayPrecision='4'.
        return "AssetsBean{" +
                "serialVersionUID='" + serialVersionUID + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", frozenForTrade='" + frozenForTrade + '\'' +
                ", totalBalance='" + totalBalance + '\'' +
                ", available='" + available + '\'' +
                ", initMargin='" + initMargin + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", frozenInitMargin='" + frozenInitMargin + '\'' +
                ", closeProfitLoss='" + closeProfitLoss + '\'' +
                ", displayPrecision='" + displayPrecision + '\'' +
                ", enabled='" + enabled + '\'' +
                '}';
    }
}
