/*
 * Pairs a ResMsg with a DatasBean that describes the newest release: its number, a display name, a
 * download url, a force flag and two description texts.
 */
package com.garmevex.exchange.http.bean.version;

import com.garmevex.exchange.http.bean.ResMsg;

/**
 * The newest app version: update when versionNo is above the installed code; force 0 lets the user skip it.
 */
public class VersionBean {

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
         * With versionNo 42 and an installed code of 41, an update is due. With an installed code
         * of 42 or higher, none is due.
         */
        private int versionNo;
        /**
         * version is display text and plays no part in the comparison, which rests on versionNo
         * alone.
         */
        private String version;
        private String url;
        /**
         * force reads 0 when it is never set, which under the class rule leaves the update
         * skippable.
         */
        private int force;
        /**
         * The two description texts are held side by side, and nothing here chooses between them.
         */
        private String description;
        private String enDescription;

        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEnDescription() {
            return enDescription;
        }

        public void setEnDescription(String enDescription) {
            this.enDescription = enDescription;
        }
    }
}
