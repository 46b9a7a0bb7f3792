/*
 * Generic socket request envelope, serialized with Gson, that carries a payload of type T under
 * "req". Equality and hashing look only at type, UID, dataType and action. Two requests for the
 * same channel therefore count as equal even when their payload or dataSize differ. The nested
 * annotation types hold the string values used for type, action and K-line period.
 */
package com.garmevex.exchange.http.socket;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: socket请求bean
 */

public class SocketRequestBean<T> {

    private String UID = "-1";
    @SerializedName("dataType")
    private String dataType;
    @SerializedName("dataSize")
    private int dataSize;
    @SerializedName("action")
    private String action;
    @SerializedName("req")
    private T request;

    private String type;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getRequest() {
        return request;
    }

    public void setRequest(T request) {
        this.request = request;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * dataSize and request play no part in equality. UID, dataType and action must be non-null on
     * this bean, or the equals calls throw NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof SocketRequestBean)) return false;

        SocketRequestBean<?> that = (SocketRequestBean<?>) o;

        // Type is compared by content, so two beans match when they hold equal type strings.
        if(getType() != that.getType() && (getType() == null || !getType().equals(that.getType()))) return false;
        if (!getUID().equals(that.getUID())) return false;
        if (!getDataType().equals(that.getDataType())) return false;

        return getAction().equals(that.getAction());
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal beans hash alike. Every one
        // of the four must be non-null here, including type.
        int result = getDataType().hashCode();
        result = 31 * result + getUID().hashCode();
        result = 31 * result + getAction().hashCode();
        result = 31 * result + getType().hashCode();
        return result;
    }

    /**
     * String constants for the type field. NONE is an empty string.
     */
    public @interface Type {
        String NONE = "";
        String SIGNAL_MARKET = "SIGNAL_MARKET";
        String ALL_MARKET = "ALL_MARKET";
        String K_LINE = "K_LINE";
        String TRADE_DEPTH = "TRADE_DEPTH";
        String TRADE_HISTORY = "TRADE_HISTORY";
        String TRADE_HISTORY_ADD = "TRADE_HISTORY_ADD";
        String TRADE_DEPTH_ADD = "TRADE_DEPTH_ADD";

    }

    /**
     * Action values sent on the wire; PING is the heartbeat action.
     */
    public @interface ActionType {
        String DELETE = "DEL";
        String ADD = "ADD";
        String HEART_PING = "PING";
    }

    /**
     * Wire values for K-line periods. Note that the constant names and their strings are reversed
     * in order (M5 is "5M").
     */
    public @interface KLineType {
        String TIME = "TIME";
        String M5 = "5M";
        String M15 = "15M";
        String M30 = "30M";
        String H1 = "1H";
        String H4 = "4H";
        String D1 = "1D";
        String W1 = "1W";
        String M1 = "1M";
    }
}
