package com.garmevex.exchange.http.bean.base;

import java.util.List;

/**
 * One page of a paged list: {"list": [...]}. list is null when the reply has none.
 */
public class BasePageListBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
