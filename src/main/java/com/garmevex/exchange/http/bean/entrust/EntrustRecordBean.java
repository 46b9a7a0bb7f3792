/*
 * Holds one order record as plain mutable fields, each with a matching getter and setter, with no
 * validation or conversion. Price, amount and money values are kept as Strings, codes and counters
 * as int, createTime and sequeueId as long, and rangeLowPrice, customerOrderId, rangeHighPrice and
 * sumToWeb as untyped Object. The field set matches UserEntrustListBean.DatasBean.EntrustListBean,
 * except that this class adds tempDealTimes and sequeueId and types sumToWeb as Object rather than
 * int. Moving data between the two types therefore needs a field-by-field copy.
 */
package com.garmevex.exchange.http.bean.entrust;

/**
 * No constructor is declared, so the implicit no-argument one leaves String and Object fields null
 * and numeric fields 0 until the setters run.
 */
public class EntrustRecordBean {

    /**
     * Kept as text rather than a number, so arithmetic needs parsing first, for example new
     * BigDecimal(amount); a null value makes that call throw.
     */
    private String amount;
    /**
     * A primitive int, so an unset value reads as 0, the same as an explicit 0; 0 cannot be used
     * to mean absent.
     */
    private int rangeType;
    /**
     * Declared as Object, so any value type can be stored here; readers must check for null and
     * the runtime type before casting.
     */
    private Object rangeLowPrice;
    private Object customerOrderId;
    private Object rangeHighPrice;
    private String totalMoney;
    private String entrustId;
    private int type;
    private String userId;
    private String freezeId;
    private String completeAmount;
    private String marketId;
    private int dealTimes;
    private String webId;
    /**
     * Stored as a raw long with no unit conversion in this class; it reads 0 when never set.
     */
    private long createTime;
    private int tempDealTimes;
    private String price;
    /**
     * Only this record type carries sequeueId and tempDealTimes; the list entry type in
     * UserEntrustListBean has neither, so these are lost when copying to it.
     */
    private long sequeueId;
    private String completeTotalMoney;
    private String entrustType;
    /**
     * Object here but int in the list entry type, so copying between the two needs an explicit
     * conversion.
     */
    private Object sumToWeb;
    private int status;

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so null fields appear as the text null. The
        // label printed is DatasBean, the same label the nested type in UserEntrustListBean
        // prints, so tell the two apart in logs by their fields.
        return "DatasBean{" +
                "amount='" + amount + '\'' +
                ", rangeType=" + rangeType +
                ", rangeLowPrice=" + rangeLowPrice +
                ", customerOrderId=" + customerOrderId +
                ", rangeHighPrice=" + rangeHighPrice +
                ", totalMoney='" + totalMoney + '\'' +
                ", entrustId='" + entrustId + '\'' +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", freezeId='" + freezeId + '\'' +
                ", completeAmount='" + completeAmount + '\'' +
                ", marketId='" + marketId + '\'' +
                ", dealTimes=" + dealTimes +
                ", webId='" + webId + '\'' +
                ", createTime=" + createTime +
                ", tempDealTimes=" + tempDealTimes +
                ", price='" + price + '\'' +
                ", sequeueId=" + sequeueId +
                ", completeTotalMoney='" + completeTotalMoney + '\'' +
                ", entrustType=" + entrustType +
                ", sumToWeb=" + sumToWeb +
                ", status=" + status +
                '}';
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    /**
     * Returns the stored reference as is; nothing is copied, so changes to a mutable object reach
     * this record.
     */
    public Object getRangeLowPrice() {
        return rangeLowPrice;
    }

    public void setRangeLowPrice(Object rangeLowPrice) {
        this.rangeLowPrice = rangeLowPrice;
    }

    public Object getCustomerOrderId() {
        return customerOrderId;
    }

    public void setCustomerOrderId(Object customerOrderId) {
        this.customerOrderId = customerOrderId;
    }

    public Object getRangeHighPrice() {
        return rangeHighPrice;
    }

    public void setRangeHighPrice(Object rangeHighPrice) {
        this.rangeHighPrice = rangeHighPrice;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(String entrustId) {
        this.entrustId = entrustId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFreezeId() {
        return freezeId;
    }

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }

    public String getCompleteAmount() {
        return completeAmount;
    }

    public void setCompleteAmount(String completeAmount) {
        this.completeAmount = completeAmount;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public int getDealTimes() {
        return dealTimes;
    }

    public void setDealTimes(int dealTimes) {
        this.dealTimes = dealTimes;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTempDealTimes() {
        return tempDealTimes;
    }

    public void setTempDealTimes(int tempDealTimes) {
        this.tempDealTimes = tempDealTimes;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSequeueId() {
        return sequeueId;
    }

    public void setSequeueId(long sequeueId) {
        this.sequeueId = sequeueId;
    }

    public String getCompleteTotalMoney() {
        return completeTotalMoney;
    }

    public void setCompleteTotalMoney(String completeTotalMoney) {
        this.completeTotalMoney = completeTotalMoney;
    }

    public String getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public Object getSumToWeb() {
        return sumToWeb;
    }

    public void setSumToWeb(Object sumToWeb) {
        this.sumToWeb = sumToWeb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
