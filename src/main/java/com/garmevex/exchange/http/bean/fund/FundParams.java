/*
 * Groups a user id with a page number and page size for one paged request; the int fields read 0
 * until set, and nothing here checks their range.
 */
package com.garmevex.exchange.http.bean.fund;

public class FundParams {

    private String userId;
    private int pageNum;
    private int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
