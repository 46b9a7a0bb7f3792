package com.garmevex.exchange.http.bean.investment;

import java.util.List;

/**
 * Regular products of one phase; state is the phase state each product shows.
 */
public class RegularListBean {

    private int state;
    private List<RegularBean> regulars;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<RegularBean> getRegulars() {
        return regulars;
    }

    public void setRegulars(List<RegularBean> regulars) {
        this.regulars = regulars;
    }
}
