package com.garmevex.exchange.http.bean.contract;

/**
 * Futures account sign-in; access_token is sent as the Bearer token of futures calls.
 */
public class ContractUserInfo {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
