/*
 * Holds an address string and a boolean memo flag, with accessors and a text form for logging.
 */
package com.garmevex.exchange.http.bean.fund;

public class PayInAddressBean {

    private String address;
    private boolean isMemo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isMemo() {
        return isMemo;
    }

    /**
     * Named setMemo to pair with isMemo(); an unset flag reads false.
     */
    public void setMemo(boolean memo) {
        isMemo = memo;
    }

    @Override
    public String toString() {
        return "PayInAddressBean{" +
                "address='" + address + '\'' +
                "，isMemo='" + isMemo + '\'' +
                '}';
    }


}
