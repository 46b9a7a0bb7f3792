/*
 * Wraps a list of PurchaseRecordBean, stored and returned by reference without copying, and null
 * until setList is called.
 */
package com.garmevex.exchange.http.bean.investment;

import java.util.List;

public class PurchaseRecordListBean {

    private List<PurchaseRecordBean> list;

    public List<PurchaseRecordBean> getList() {
        return list;
    }

    public void setList(List<PurchaseRecordBean> list) {
        this.list = list;
    }
}
