/*
 * Holds a response made of a ResMsg and a list of string key/value pairs, each pair carried by the
 * nested HotSearchBeanData. The accessors only store and return values and check nothing. So datas
 * stays null until setDatas runs, and an empty list is kept as given; toString prints both fields
 * as they are.
 */
package com.garmevex.exchange.http.bean.ip;

import com.garmevex.exchange.http.bean.ResMsg;

import java.util.List;

public class HotSearchBean {
    private ResMsg resMsg;
    private List<HotSearchBeanData> datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public List<HotSearchBeanData> getDatas() {
        return datas;
    }

    public void setDatas(List<HotSearchBeanData> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "HotSearchBean{" +
                "resMsg=" + resMsg +
                ", datas=" + datas +
                '}';
    }

    /**
     * One key/value pair of strings. Both fields are null until set, and toString wraps each in
     * quotes, so an unset field prints as 'null'.
     */
    public static class HotSearchBeanData {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "HotSearchBeanData{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
