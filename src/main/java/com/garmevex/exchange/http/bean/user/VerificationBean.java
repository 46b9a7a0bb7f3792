/*
 * Holds a response made of a nested DatasBean payload, with the text fields img and imgCodeId,
 * plus a ResMsg. Each part is set and read through plain accessors and printed by toString, and
 * the class is marked deprecated.
 */
package com.garmevex.exchange.http.bean.user;

import com.garmevex.exchange.http.bean.ResMsg;

@Deprecated
public class VerificationBean {

    private DatasBean datas;
    private ResMsg resMsg;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }

    @Override
    public String toString() {
        return "VerificationBean{" +
                "datas=" + datas +
                ", resMsg=" + resMsg +
                '}';
    }

    /**
     * Nested payload holder; it is static, so it can be created without an outer VerificationBean.
     */
    public static class DatasBean {
        private String img;
        private String imgCodeId;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgCodeId() {
            return imgCodeId;
        }

        public void setImgCodeId(String imgCodeId) {
            this.imgCodeId = imgCodeId;
        }

        @Override
        public String toString() {
            // String fields print inside single quotes, so a null img shows as img='null'.
            return "DatasBean{" +
                    "img='" + img + '\'' +
                    ", imgCodeId='" + imgCodeId + '\'' +
                    '}';
        }
    }
}
