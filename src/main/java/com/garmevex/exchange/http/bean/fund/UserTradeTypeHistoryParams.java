/*
 * Carries a user id, a currency type name, an int changeType and paging values for one request.
 * The strings start null and the ints at 0, and no setter checks its input.
 */
package com.garmevex.exchange.http.bean.fund;

public class UserTradeTypeHistoryParams {

    private String userId;
    private String currencyTypeName;
    /**
     * An unset changeType reads back as 0, indistinguishable from an explicit 0.
     */
    private int changeType;
    private int pageNum;
    private int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
