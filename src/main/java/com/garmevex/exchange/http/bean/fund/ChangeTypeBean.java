package com.garmevex.exchange.http.bean.fund;

/**
 * One kind of bill entry: its code and its name in Chinese (value) and English (enValue).
 */
public class ChangeTypeBean {

    private int code;
    private String value;
    private String enValue;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEnValue() {
        return enValue;
    }

    public void setEnValue(String enValue) {
        this.enValue = enValue;
    }
}
