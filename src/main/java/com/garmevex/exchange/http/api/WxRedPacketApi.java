/*
 * Declares Retrofit endpoints for red packets: listing packets the user grabbed or sent, listing
 * the claims on one packet, creating a packet and grabbing one, all tagged Domain-Name: zbg_asset
 * and answered inside HttpResult. Every method takes Userid, Sign and Timestamp headers, and
 * Retrofit skips any header whose value is null. Creation alone is a POST, carrying
 * WXCreatePacketParams as the body. The rest are GETs driven by an Object-valued query map, and
 * Retrofit throws IllegalArgumentException before sending when that map, a key or a value is null.
 */
package com.garmevex.exchange.http.api;

import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.wx_redpacket.CreatePacketRecordBean;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketDistributeBean;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketGradBean;
import com.garmevex.exchange.http.bean.wx_redpacket.ReceivePacketRecordBean;
import com.garmevex.exchange.http.bean.wx_redpacket.WXCreatePacketParams;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 微信红包接口
 */

public interface WxRedPacketApi {
    /**
     * 获取自己抢到的红包记录
     */
    @GET("userRecords")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<ReceivePacketRecordBean>> getReceivePacketRecords(@Header("Userid") String userid,
                                                                            @Header("Sign") String sign,
                                                                            @Header("Timestamp") String timestamp,
                                                                            @QueryMap Map<String, Object> map);

    /**
     * 获取自己发的红包
     */
    @GET("redpacklist")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<CreatePacketRecordBean>> getSendPacketRecords(@Header("Userid") String userid,
                                                                        @Header("Sign") String sign,
                                                                        @Header("Timestamp") String timestamp,
                                                                        @QueryMap Map<String, Object> map);

    /**
     * 获取单个红包的领取记录
     */
    @GET("record")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<PacketDistributeBean>> getSinglePacketAllRecords(@Header("Userid") String userid,
                                                                           @Header("Sign") String sign,
                                                                           @Header("Timestamp") String timestamp,
                                                                           @QueryMap Map<String, Object> map);

    /**
     * 发送微信红包
     */
    @POST("addRedPack")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<String>> addRedPacket(@Header("Userid") String userid,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timestamp,
                                                @Body WXCreatePacketParams params);

    /**
     * 抢红包
     */
    @GET("grab")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<PacketGradBean>> grab(@Header("Userid") String userid,
                                                @Header("Sign") String sign,
                                                @Header("Timestamp") String timestamp,
                                                @QueryMap Map<String, Object> map);

    /**
     * Unlike getSinglePacketAllRecords, which calls record, this calls getRecord and parses the
     * payload as a bare Object, so the caller must inspect whatever the converter produced.
     */
    @GET("getRecord")
    @Headers("Domain-Name: zbg_asset")
    Observable<HttpResult<Object>> getSinglePacketRecord(@Header("Userid") String userid,
                                                         @Header("Sign") String sign,
                                                         @Header("Timestamp") String timestamp,
                                                         @QueryMap Map<String, Object> map);
}
