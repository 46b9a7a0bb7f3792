/*
 * Stores one price candle as a Realm-persisted record: open, high, low, close and volume, a
 * period, a coin, a platform and several rate fields, all as strings, plus a numeric time. Because
 * the class extends RealmObject, Realm stores each field as a column and uses id as the primary
 * key. Any writer must therefore give each candle its own id, or a second object with the same id
 * will clash with or replace the first, depending on the insert call. The accessors only copy
 * values, and no price string is parsed here.
 */
package com.garmevex.exchange.http.bean.kline;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class KLineBean extends RealmObject {

    /**
     * Primary key for the Realm table. It is null until setId runs, and nothing here derives it
     * from coin, period or time.
     */
    @PrimaryKey
    private String id;
    /**
     * Every field except time is a String stored exactly as set, with no format check. Any of them
     * may be null, and callers must parse the numbers before doing arithmetic.
     */
    private String rate;
    private String kperiod;
    private String platformId;
    private String closeprice;
    private String vol;
    private String coin;
    private String dataType;
    private String lowprice;
    private String change;
    /**
     * time is the only primitive field, so an unset candle reads 0 here rather than null.
     */
    private long time;
    private String highprice;
    private String openprice;
    private String exchangerate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getOpenprice() {
        return openprice;
    }

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    public String getHighprice() {
        return highprice;
    }

    public void setHighprice(String highprice) {
        this.highprice = highprice;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    public String getCloseprice() {
        return closeprice;
    }

    public void setCloseprice(String closeprice) {
        this.closeprice = closeprice;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getExchangerate() {
        return exchangerate;
    }

    public void setExchangerate(String exchangerate) {
        this.exchangerate = exchangerate;
    }

    public String getKperiod() {
        return kperiod;
    }

    public void setKperiod(String kperiod) {
        this.kperiod = kperiod;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    /**
     * time is quoted like the string fields, so an unset record prints time='0'. The values appear
     * in a different order from their declarations.
     */
    @Override
    public String toString() {
        return "KLineBean{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", dataType='" + dataType + '\'' +
                ", platformId='" + platformId + '\'' +
                ", coin='" + coin + '\'' +
                ", openprice='" + openprice + '\'' +
                ", highprice='" + highprice + '\'' +
                ", lowprice='" + lowprice + '\'' +
                ", closeprice='" + closeprice + '\'' +
                ", vol='" + vol + '\'' +
                ", rate='" + rate + '\'' +
                ", exchangerate='" + exchangerate + '\'' +
                ", kperiod='" + kperiod + '\'' +
                ", change='" + change + '\'' +
                '}';
    }
}
