/*
 * Red-packet operations for the logged-in user through one lazily created service: creating a
 * packet, paging through sent and received records, grabbing a packet and looking up one packet's
 * details. Each call reads the user id from LoginUtils and takes the current time in milliseconds
 * as the timestamp. It signs the request with SignUtil using that same timestamp, then passes user
 * id, sign and timestamp to the API. Creation signs the params object with getPostParamsSign,
 * while the other calls build a map and sign it with getGetParamsSign. Results arrive on the
 * Android main thread after running on the IO scheduler.
 */
package com.garmevex.exchange.http.source;

import android.text.TextUtils;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.WxRedPacketApi;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.wx_redpacket.CreatePacketRecordBean;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketDistributeBean;
import com.garmevex.exchange.http.bean.wx_redpacket.PacketGradBean;
import com.garmevex.exchange.http.bean.wx_redpacket.ReceivePacketRecordBean;
import com.garmevex.exchange.http.bean.wx_redpacket.WXCreatePacketParams;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WxRedPacketSource extends BaseSource {

    private final WxRedPacketApi wxRedPacketApi;

    private WxRedPacketSource() {
        wxRedPacketApi = RetrofitManager.getInstance().createService(UrlManager.Type.WX_PACKET, WxRedPacketApi.class);
    }

    public static WxRedPacketSource getInstance() {
        return Holder.INSTNCE;
    }

    /**
     * 创建红包
     */
    public Observable<HttpResult<String>> addRedPacket(WXCreatePacketParams params) {

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        // The params object is signed as a whole, so it must be fully populated before this method
        // is called.
        String sign = SignUtil.getInstance().getPostParamsSign(params, timestamp);
        return wxRedPacketApi.addRedPacket(userId, sign, timestamp, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取发红包记录
     */
    public Observable<HttpResult<CreatePacketRecordBean>> getSendPacketRecords(int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        // Paging values are passed through unchanged, with no bounds checks on pageIndex or
        // pageSize in this method.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxRedPacketApi.getSendPacketRecords(userId, sign, timestamp, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取领取红包记录
     */
    public Observable<HttpResult<ReceivePacketRecordBean>> getReceivePacketRecords(int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        // Same two keys as getSendPacketRecords; only the API endpoint and result type differ.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxRedPacketApi.getReceivePacketRecords(userId, sign, timestamp, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 红包领取
     *
     * @param packetId 红包id
     * @param unionId  微信id
     */
    public Observable<HttpResult<PacketGradBean>> gradPacket(String packetId, String unionId, int coinId) {
        HashMap<String, Object> map = new HashMap<>();
        // Key names differ from the argument names: the packet id goes under "id" and coinId under
        // "type".
        map.put("id", packetId);
        map.put("unionId", unionId);
        map.put("type", coinId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        // Signed after all three entries are in the map, so the sign input matches what is sent.
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxRedPacketApi.grab(userId, sign, timestamp, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取红包
     */
    public Observable<HttpResult<Object>> getSinglePacketRecord(String packetId, String unionId) {
        HashMap<String, Object> map = new HashMap<>();
        // This lookup sends the packet id under "rpId", not under "id" as gradPacket and
        // getSinglePacketAllRecords do.
        map.put("rpId", packetId);
        map.put("unionId", unionId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxRedPacketApi.getSinglePacketRecord(userId, sign, timestamp, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 显示红包信息
     */
    public Observable<HttpResult<PacketDistributeBean>> getSinglePacketAllRecords(String packetId, String unionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", packetId);
        // TextUtils.isEmpty is true for both null and "", so in those cases unionId is neither
        // sent nor part of the sign input, and only id is.
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionId", unionId);
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String userId = LoginUtils.getUserId();
        String sign = SignUtil.getInstance().getGetParamsSign(map, timestamp);
        return wxRedPacketApi.getSinglePacketAllRecords(userId, sign, timestamp, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private static class Holder {
        /**
         * The Holder class is loaded on the first getInstance call, so the instance is built once,
         * lazily.
         */
        private static WxRedPacketSource INSTNCE = new WxRedPacketSource();
    }

}
