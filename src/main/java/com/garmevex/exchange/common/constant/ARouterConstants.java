/*
 * Holds the string keys and route paths that screens share when one opens another. The PARAM_
 * values name the extras a caller puts into a navigation request and the receiver reads back, and
 * the slash-separated paths identify target screens. Sender and receiver must use the same
 * constant, because a mismatched key gives no value and raises no error.
 */
package com.garmevex.exchange.common.constant;

public class ARouterConstants {

    public static final String PARAM_RED_PACKET_TYPE = "red_packet_type";
    public static final String PARAM_RED_PACKET_DESC = "red_packet_desc";
    public static final String PARAM_RED_PACKET_ID = "red_packet_id";
    public static final String PARAM_RED_PACKET_TARGETID = "red_packet_targetid";
    public static final String PARAM_RED_PACKET_ISGROUP = "red_packet_isgroup";
    public static final String PARAM_RED_PACKET_MULTI = "red_packet_multi";
    public static final String PARAM_RED_PACKET_SENDUSERID = "red_packet_senduserid";
    /**
     * The only int here, so it is neither a route nor an extra key; any code that matches a
     * returned result against it must use this same constant.
     */
    public static final int REQUEST_RED_PACKET_CREATE = 101;


    /********************************* IM ******************************************/
    public static final String RongIMActivity = "/app/RongIMActivity";
    public static final String PacketCreateActivity = "/app/PacketCreateActivity";
    /**
     * Unlike the other paths, its first segment is not "app", so it sits in a different route
     * group.
     */
    public static final String ConversationActivity = "/rongcloud_zbgtalk/ConversationActivity";
    public static final String PacketUserListActivity = "/app/PacketUserListActivity";
    public static final String JoinGroupActivity = "/app/JoinGroupActivity";

    /********************************* OTC ******************************************/
    public static final String OtcOrderActivity = "/app/OtcOrderActivity";
    /**
     * Unlike the red-packet keys, this key has no prefix, so the receiver must read exactly
     * "orderId".
     */
    public static final String PARAM_OTC_ORDER_ID = "orderId";

    /********************************* Record ******************************************/
    public static final String PayoutCoinRecordActivity = "/app/PayoutCoinRecordActivity";
    public static final String RechargeRecordActivity = "/app/RechargeRecordActivity";


    public static final String QrCodeDisplayActivity = "/app/QrCodeDisplayActivity";

}
