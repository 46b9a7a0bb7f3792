/*
 * Bundles a user id, a currency type name, paging values and a sort value; the three ints start at
 * 0, the two strings at null, and no setter checks its input.
 */
package com.garmevex.exchange.http.bean.fund;

public class FundPayInCoinRecordParams {

    private String userId;
    private String currencyTypeName;
    /**
     * pageNum and pageSize are not checked, so a zero or negative value passes through unchanged.
     */
    private int pageNum;
    private int pageSize;
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
