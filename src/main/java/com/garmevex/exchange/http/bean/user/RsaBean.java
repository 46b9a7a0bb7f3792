/*
 * Pairs a ResMsg with a DatasBean that holds a key id and a public key. Both parts are null until
 * set.
 */
package com.garmevex.exchange.http.bean.user;

import com.garmevex.exchange.http.bean.ResMsg;

/**
 * The public key (pubKey) that secrets are encrypted with before sending, and its keyId.
 */
public class RsaBean {

    private ResMsg resMsg;
    /**
     * datas is null when the reply carries none, so check it before reading keyId or pubKey.
     */
    private DatasBean datas;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String keyId;
        /**
         * pubKey is text as received, and turning it into a key object needs a separate decode
         * step.
         */
        private String pubKey;

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getPubKey() {
            return pubKey;
        }

        public void setPubKey(String pubKey) {
            this.pubKey = pubKey;
        }
    }
}
