/*
 * Holds paging and filter values for listing orders: a page number and size, a userType string and
 * an array of states.
 */
package com.garmevex.exchange.http.bean.otcorder;

public class OtcOrderRecordParams {

    private int pageNum;
    private int pageSize;
    private String userType;
    /**
     * Uses Integer[] rather than int[], so single entries may be null. The whole array is null
     * until set, which is not the same as an empty array.
     */
    private Integer[] state;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Integer[] getState() {
        return state;
    }

    public void setState(Integer[] state) {
        this.state = state;
    }
}
