/*
 * Holds the fixed host addresses and the four Domain-Name keys that the request interfaces put in
 * their static headers; doMainNameKey gathers those four keys in one array, in declaration order.
 */
package com.garmevex.exchange.http.api;

public interface ApiConstant {

    String BASE_URL = "https://www.exchange.example";
    String BASE_KLINE_URL = "https://kline.exchange.example";
    String BASE_CCFOX_URL = "https://futures.exchange.example";
    String BASE_JUHE_OCR_URL = "https://apis.juhe.cn";


    String ZBG_DOMAIN_NAME = "zbg_asset";
    String KLINE_DOMAIN_NAME = "zbg_kline";
    String CCFOX_DOMAIN_NAME = "ccfox_asset";
    String JUHE_DOMAIN_NAME = "juhe_kyc";

   String[] doMainNameKey = {
            ZBG_DOMAIN_NAME,KLINE_DOMAIN_NAME,CCFOX_DOMAIN_NAME,JUHE_DOMAIN_NAME
    };

}
