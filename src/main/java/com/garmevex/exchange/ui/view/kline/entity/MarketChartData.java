/*
 * A Realm-stored market bar that keeps its identifiers, a cache name, a seconds timestamp, OHLC
 * prices and volume. The indicator classes read its getters to build their chart rows. The
 * getTime2 to getTime5 methods format the timestamp into display strings at different levels of
 * detail.
 */
package com.garmevex.exchange.ui.view.kline.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.text.SimpleDateFormat;

@RealmClass                             //表结构类要继承自RealmObject
public class MarketChartData extends RealmObject {
    @PrimaryKey                         // 注解设置_ID为主键
    String _ID = "";

    /**
     * Defaults to an empty string, like the other identifier fields. None of them is ever null
     * unless a setter is given null.
     */
    String cacheName = "";

    String openId = "";

    String closeId = "";

    // 秒级时间戳
    long time;

    double openPrice;

    double closePrice;

    double lowPrice;

    double highPrice;
    double vol;

    public String getID() {
        return _ID;
    }

    public void setID(String ID) {
        this._ID = ID;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCloseId() {
        return closeId;
    }

    public void setCloseId(String closeId) {
        this.closeId = closeId;
    }

    public long getTime() {
        return time;
    }
    /**
     * Creates a new formatter on each call and uses the default locale and time zone. For example,
     * time = 3600 gives 3,600,000 ms, which prints as "01:00" when the zone is UTC.
     */
    public String getTime2() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        return formatter.format(time * 1000);
    }

    /**
     * Full date and time down to seconds, converted from seconds to milliseconds the same way as
     * getTime2.
     */
    public String getTime3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return formatter.format(time * 1000);
    }
    /**
     * Month and day only, still in the default time zone.
     */
    public String getTime4() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");

        return formatter.format(time * 1000);
    }
    /**
     * Date only; the time of day is dropped.
     */
    public String getTime5() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        return formatter.format(time * 1000);
    }
    public void setTime(long time) {
        this.time = time;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getVol() {
        return vol;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    @Override
    public String toString() {
        // Leaves out _ID and cacheName and prints only the identifiers, time and price fields.
        return "MarketChartData{" +
                "openId='" + openId + '\'' +
                ", closeId='" + closeId + '\'' +
                ", time=" + time +
                ", openPrice=" + openPrice +
                ", closePrice=" + closePrice +
                ", lowPrice=" + lowPrice +
                ", highPrice=" + highPrice +
                ", vol=" + vol +
                '}';
    }
}
