package com.garmevex.exchange.http.bean.wx_redpacket;

import java.util.List;

/**
 * One page of the red packets the user sent.
 */
public class CreatePacketRecordBean {

    private List<PacketRecordBean> list;

    public List<PacketRecordBean> getList() {
        return list;
    }

    public void setList(List<PacketRecordBean> list) {
        this.list = list;
    }
}
