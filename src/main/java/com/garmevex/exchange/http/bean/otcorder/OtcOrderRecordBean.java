/*
 * Wraps one list of OtcOrderBean. The list is null until set, so check it before iterating.
 */
package com.garmevex.exchange.http.bean.otcorder;

import java.util.List;

public class OtcOrderRecordBean {

    private List<OtcOrderBean> list;

    public List<OtcOrderBean> getList() {
        return list;
    }

    public void setList(List<OtcOrderBean> list) {
        this.list = list;
    }
}
