/*
 * Holds one red-packet record as fourteen String fields with getters and setters and no checks.
 * Fields that are never set stay null.
 */
package com.garmevex.exchange.http.bean.wx_redpacket;

/**
 * One red packet sent or received, or one claim of a packet.
 */
public class PacketRecordBean {

    private String id;
    private String unionId;
    /**
     * nickName and rpNickName are two separate names on the record. headUrl is text, and its
     * format is not checked.
     */
    private String nickName;
    private String rpNickName;
    private String headUrl;
    private String currencyName;
    /**
     * amount and convertCny are decimal text. Parse them with BigDecimal so that a value such as
     * "0.1" stays exact.
     */
    private String amount;
    private String convertCny;
    /**
     * num and remainNum are also text, so "10" and "3" must be parsed before they can be
     * subtracted or compared. Compared as Strings, "10" sorts before "3".
     */
    private String num;
    private String remainNum;
    /**
     * strategy and status are Strings, so compare them as text. strategy is also a String in
     * WXCreatePacketParams.
     */
    private String strategy;
    private String status;
    private String message;
    /**
     * createTime is a String, so sorting by it as text works only when every value has the same
     * format and width.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRpNickName() {
        return rpNickName;
    }

    public void setRpNickName(String rpNickName) {
        this.rpNickName = rpNickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getConvertCny() {
        return convertCny;
    }

    public void setConvertCny(String convertCny) {
        this.convertCny = convertCny;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
