/*
 * Request body carrying one image as a Base64 string, which stays null until the setter is called.
 */
package com.garmevex.exchange.http.bean.kyc;

public class AnalyseIDCardParams {
    private String idCardImageBase64;

    public String getIdCardImageBase64() {
        return idCardImageBase64;
    }

    public void setIdCardImageBase64(String idCardImageBase64) {
        this.idCardImageBase64 = idCardImageBase64;
    }

}
