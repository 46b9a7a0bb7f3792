/*
 * Holds one distribution record as plain data: ids, a user's display fields, currency and amount
 * details, counts, status and time fields, and a list of PacketRecordBean entries. Every field is
 * read and written only through its getter and setter, and toString prints all of them in
 * declaration order. No value is checked, parsed or derived here, so any agreement between fields
 * rests with whoever fills the object.
 */
package com.garmevex.exchange.http.bean.wx_redpacket;

import java.util.List;

public class PacketDistributeBean {
    /**
     * Identifier fields are kept as text, and none of them is parsed or compared here.
     */
    private String id;
    private String userId;

    private String unionId;
    /**
     * Numeric fields use boxed Integer and Long, so a value that was never set stays null instead
     * of 0. Unboxing such a getter's result into an int would throw NullPointerException.
     */
    private Integer unionIdType;
    private String nickName;
    private String headUrl;

    private String currencyTypeId;
    private String currencyName;
    /**
     * Amount-like values are held as String and keep whatever text was supplied. Arithmetic on
     * them needs parsing by the caller, and that parsing fails on null or non-numeric text.
     */
    private String amount;
    private Integer num;
    private Integer remainNum;

    private String message;
    private Integer strategy;
    private Integer showCny;
    /**
     * onlyNew is typed as String, unlike the Integer fields around it, and its content is not
     * interpreted here.
     */
    private String onlyNew;

    private String assistCny;

    private Integer status;

    /**
     * completeSecond is a boxed Long, while the time fields below are kept as text.
     */
    private Long completeSecond;
    private String unfreezeAmount;
    private String createTime;
    private String modifyTime;
    private String freezeId;

    /**
     * receiveNum is a String while num and remainNum are Integer, so receiveNum must be converted
     * before it can be compared with them.
     */
    private String receiveNum;
    private String creatorUid;

    /**
     * Stays null until setRecords is called.
     */
    private List<PacketRecordBean> records;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public Integer getUnionIdType() {
        return unionIdType;
    }

    public void setUnionIdType(Integer unionIdType) {
        this.unionIdType = unionIdType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCurrencyTypeId() {
        return currencyTypeId;
    }

    public void setCurrencyTypeId(String currencyTypeId) {
        this.currencyTypeId = currencyTypeId;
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

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(Integer remainNum) {
        this.remainNum = remainNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStrategy() {
        return strategy;
    }

    public void setStrategy(Integer strategy) {
        this.strategy = strategy;
    }

    public Integer getShowCny() {
        return showCny;
    }

    public void setShowCny(Integer showCny) {
        this.showCny = showCny;
    }

    public String getOnlyNew() {
        return onlyNew;
    }

    public void setOnlyNew(String onlyNew) {
        this.onlyNew = onlyNew;
    }

    public String getAssistCny() {
        return assistCny;
    }

    public void setAssistCny(String assistCny) {
        this.assistCny = assistCny;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompleteSecond() {
        return completeSecond;
    }

    public void setCompleteSecond(Long completeSecond) {
        this.completeSecond = completeSecond;
    }

    public String getUnfreezeAmount() {
        return unfreezeAmount;
    }

    public void setUnfreezeAmount(String unfreezeAmount) {
        this.unfreezeAmount = unfreezeAmount;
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

    public String getFreezeId() {
        return freezeId;
    }

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    /**
     * Returns the same list reference that was stored, so changes made through it are seen by this
     * object.
     */
    public List<PacketRecordBean> getRecords() {
        return records;
    }

    /**
     * Stores the given list by reference without copying it, so a later change to that list also
     * shows up here.
     */
    public void setRecords(List<PacketRecordBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        // String fields print in single quotes and numeric ones bare, so id "7", num 3 and a null
        // nickName print as id='7', num=3 and nickName='null'. records prints through the list's
        // own toString, which calls each entry's toString.
        return "PacketDistributeBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", unionIdType=" + unionIdType +
                ", nickName='" + nickName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", currencyTypeId='" + currencyTypeId + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", amount='" + amount + '\'' +
                ", num=" + num +
                ", remainNum=" + remainNum +
                ", message='" + message + '\'' +
                ", strategy=" + strategy +
                ", showCny=" + showCny +
                ", onlyNew='" + onlyNew + '\'' +
                ", assistCny='" + assistCny + '\'' +
                ", status=" + status +
                ", completeSecond=" + completeSecond +
                ", unfreezeAmount='" + unfreezeAmount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", freezeId='" + freezeId + '\'' +
                ", receiveNum='" + receiveNum + '\'' +
                ", creatorUid='" + creatorUid + '\'' +
                ", records=" + records +
                '}';
    }
}
