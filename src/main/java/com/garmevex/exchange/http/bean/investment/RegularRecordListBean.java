/*
 * Pairs an int state with a list of RegularRecordBean; the list is kept by reference, and state
 * reads 0 until set.
 */
package com.garmevex.exchange.http.bean.investment;

import java.util.List;

public class RegularRecordListBean {

    private int state;
    private List<RegularRecordBean> regulars;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<RegularRecordBean> getRegulars() {
        return regulars;
    }

    public void setRegulars(List<RegularRecordBean> regulars) {
        this.regulars = regulars;
    }
}
