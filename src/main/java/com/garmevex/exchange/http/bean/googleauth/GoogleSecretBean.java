/*
 * Wraps a ResMsg and a DatasBean whose only field is a secret string. Reaching the secret takes
 * getDatas().getSecret(), and getDatas is null until set.
 */
package com.garmevex.exchange.http.bean.googleauth;

import com.garmevex.exchange.http.bean.ResMsg;

public class GoogleSecretBean {

    private ResMsg resMsg;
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

        /**
         * The secret is held as a plain String for as long as this object lives.
         */
        private String secret;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
