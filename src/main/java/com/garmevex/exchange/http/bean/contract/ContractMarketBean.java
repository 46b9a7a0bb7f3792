/*
 * A Realm-stored entry for one contract market, keyed by contract id. It holds a symbol, commodity
 * and currency names, and an integer disable flag. toString lists all five fields, and copySelf
 * builds an unmanaged copy of them, so a new field has to be added to both.
 */
package com.garmevex.exchange.http.bean.contract;

import com.garmevex.exchange.cache.ExRealmModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContractMarketBean extends RealmObject implements ExRealmModel {

    /**
     * This is the primary key, so two beans with the same contractId refer to one stored row.
     */
    @PrimaryKey
    private String contractId;
    private String symbol;
    private String commodityName;
    private String currencyName;
    /**
     * An integer flag that defaults to 0 when it was never set; this class gives no meaning to its
     * values.
     */
    private int disable;


    /**
     * An empty public constructor that Realm uses to create instances; strings start null and the
     * disable flag starts at 0.
     */
    public ContractMarketBean() {
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    @Override
    public String toString() {
        return "ContractMarketBean{" +
                "contractId='" + contractId + '\'' +
                ", symbol='" + symbol + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", disable=" + disable +
                '}';
    }

    @Override
    public ContractMarketBean copySelf() {
        // The fields are read through the getters; on a managed source these reads go to the open
        // Realm, so the copy must be taken before that Realm is closed.
        ContractMarketBean marketBean = new ContractMarketBean();
        marketBean.setContractId(this.getContractId());
        marketBean.setSymbol(this.getSymbol());
        marketBean.setCommodityName(this.getCommodityName());
        marketBean.setCurrencyName(this.getCurrencyName());
        marketBean.setDisable(this.getDisable());
        return marketBean;
    }
}
