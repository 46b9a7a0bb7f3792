/*
 * Holds one OTC order as plain fields, each with a getter and a setter and no checks. Two nested
 * holders carry the seller's account and an appeal message. Prices, amounts and times are kept as
 * text, so callers parse them before any arithmetic or ordering. The nested objects are null until
 * set, so check each for null before calling through it, as in
 * getSellAccount().getWalletInformation().
 */
package com.garmevex.exchange.http.bean.otcorder;

/**
 * One OTC order. orderType 0 sells, 1 buys; sellAccount.walletInformation is the seller's account as JSON {"bankId", "name", "account"}.
 */
public class OtcOrderBean {

    private String orderId;
    private String tradeId;
    /**
     * When never set, orderType reads 0, which the class comment treats as a sell, so a missing
     * value looks like a sell order.
     */
    private int orderType;
    /**
     * orderState, appealType and bigOrder are bare ints with no named values in this class, and
     * each reads 0 when never set.
     */
    private int orderState;
    private int appealType;
    private int bigOrder;
    /**
     * Both currency names are free text and are never checked against each other here.
     */
    private String currencyName;
    private String sellCurrencyName;
    private String salesTerritory;
    /**
     * tradePrice, tradeNum and tradeAmount are decimal text. Parsing them with BigDecimal keeps
     * every digit, while a double would round a value such as "0.1".
     */
    private String tradePrice;
    private String tradeNum;
    private String tradeAmount;
    /**
     * The orderUser fields and the tradeUser fields name two different users of the order; only
     * the order user also has a phone field.
     */
    private String orderUserId;
    private String orderUserName;
    private String orderUserPhone;
    private String tradeUserId;
    private String tradeUserName;
    /**
     * The three times are Strings in whatever form they arrive. Comparing them as text orders them
     * correctly only when every value has the same format and width.
     */
    private String createTime;
    private String modifyTime;
    private String completeTime;
    /**
     * Null when the order carries no account. When present, its walletInformation is a JSON string
     * rather than an object, so reaching bankId or account takes a separate parse.
     */
    private SellAccountBean sellAccount;
    /**
     * Null when no appeal text was set; the appealType int is kept apart, on the order itself.
     */
    private AppealRemarkBean appealRemark;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getAppealType() {
        return appealType;
    }

    public void setAppealType(int appealType) {
        this.appealType = appealType;
    }

    public int getBigOrder() {
        return bigOrder;
    }

    public void setBigOrder(int bigOrder) {
        this.bigOrder = bigOrder;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getSellCurrencyName() {
        return sellCurrencyName;
    }

    public void setSellCurrencyName(String sellCurrencyName) {
        this.sellCurrencyName = sellCurrencyName;
    }

    public String getSalesTerritory() {
        return salesTerritory;
    }

    public void setSalesTerritory(String salesTerritory) {
        this.salesTerritory = salesTerritory;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getOrderUserPhone() {
        return orderUserPhone;
    }

    public void setOrderUserPhone(String orderUserPhone) {
        this.orderUserPhone = orderUserPhone;
    }

    public String getTradeUserId() {
        return tradeUserId;
    }

    public void setTradeUserId(String tradeUserId) {
        this.tradeUserId = tradeUserId;
    }

    public String getTradeUserName() {
        return tradeUserName;
    }

    public void setTradeUserName(String tradeUserName) {
        this.tradeUserName = tradeUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public SellAccountBean getSellAccount() {
        return sellAccount;
    }

    public void setSellAccount(SellAccountBean sellAccount) {
        this.sellAccount = sellAccount;
    }

    public AppealRemarkBean getAppealRemark() {
        return appealRemark;
    }

    public void setAppealRemark(AppealRemarkBean appealRemark) {
        this.appealRemark = appealRemark;
    }

    /**
     * Wraps one String so the account can arrive as a nested object. getWalletInformation returns
     * that String unparsed.
     */
    public static class SellAccountBean {

        private String walletInformation;

        public String getWalletInformation() {
            return walletInformation;
        }

        public void setWalletInformation(String walletInformation) {
            this.walletInformation = walletInformation;
        }
    }

    /**
     * Holds a single appeal message String. A null message and a null AppealRemarkBean both leave
     * no text to show.
     */
    public static class AppealRemarkBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
