/*
 * Query for a paged list of freeze records: page number, page size, status and freeze type.
 * pageSize is text while the others are ints, so an unset pageSize is null but an unset int is 0.
 */
package com.garmevex.exchange.http.bean.freeze;

public class FreezeRecordParams {

    private int pageNum;
    private String pageSize;
    private int status;
    private int freezeType;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFreezeType() {
        return freezeType;
    }

    public void setFreezeType(int freezeType) {
        this.freezeType = freezeType;
    }
}
