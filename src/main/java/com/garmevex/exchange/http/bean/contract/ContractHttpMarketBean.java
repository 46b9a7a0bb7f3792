/*
 * Wraps a fetched market list. The contracts list has accessors, while exchanges has none and can
 * only be read inside this class.
 */
package com.garmevex.exchange.http.bean.contract;

import java.util.List;

//http请求最新行情表
public class ContractHttpMarketBean {

    private Object[] exchanges;
    private List<ContractMarketBean> contracts;


    public List<ContractMarketBean> getContracts() {
        return contracts;
    }

    public void setContracts(List<ContractMarketBean> contracts) {
        this.contracts = contracts;
    }

}
