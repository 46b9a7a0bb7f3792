/*
 * Wraps one list of ListBean rows, each describing an address by its id, currency id and name,
 * address text and remark. The list is null until setList is called and is stored without copying.
 */
package com.garmevex.exchange.http.bean.fund;

import java.util.List;

/**
 * One page of saved withdrawal addresses.
 */
public class WithdrawAddressBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Each id here, userFundAddressId and currencyId, is a string, so compare ids with equals
         * rather than as numbers.
         */
        private String userFundAddressId;
        private String currencyId;
        private String currencyName;
        private String address;
        /**
         * remark stays null unless set, so display code has to handle its absence.
         */
        private String remark;

        public String getUserFundAddressId() {
            return userFundAddressId;
        }

        public void setUserFundAddressId(String userFundAddressId) {
            this.userFundAddressId = userFundAddressId;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
