/*
 * Keeps only a ResMsg; it has no field for list items, so none are kept.
 */
package com.garmevex.exchange.http.bean.guidance;

import com.garmevex.exchange.http.bean.ResMsg;

public class VideoListBean {

    private ResMsg resMsg;

    public ResMsg getResMsg() {
        return resMsg;
    }

    public void setResMsg(ResMsg resMsg) {
        this.resMsg = resMsg;
    }
}
