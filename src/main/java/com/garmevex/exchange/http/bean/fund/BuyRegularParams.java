/*
 * Carries the text inputs for a purchase request (amount, regularId, couponId, rsaKeyId and
 * safePwd) as Strings with plain getters and setters and no checks. Unset fields stay null.
 */
package com.garmevex.exchange.http.bean.fund;

public class BuyRegularParams {

    /**
     * The amount is text, so it keeps its exact digits; parse it before comparing it with a
     * balance.
     */
    private String amount;
    private String rsaKeyId;
    private String couponId;
    private String regularId;

    private String safePwd;



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRsaKeyId() {
        return rsaKeyId;
    }

    public void setRsaKeyId(String rsaKeyId) {
        this.rsaKeyId = rsaKeyId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getRegularId() {
        return regularId;
    }

    public void setRegularId(String regularId) {
        this.regularId = regularId;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public void setSafePwd(String safePwd) {
        this.safePwd = safePwd;
    }
}
