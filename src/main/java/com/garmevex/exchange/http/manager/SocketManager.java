/*
 * Keeps one WebSocket connection to a market-data server and carries many subscriptions over it.
 * Each requestX method returns a Flowable; subscribing to it sends an ADD request and registers
 * the emitter under the request's type. The matching cancel methods send a DEL request and drop
 * that emitter. Incoming text is classified by getSocketType: some types are broadcast through
 * ModuleManager by notifyToRefresh, and each emitter under the classified type receives the raw
 * text. Connection state lives in mStatus, reconnectCount and reconnectFlag, shared by the
 * synchronized public methods and the unsynchronized listener callbacks. After a connect, every
 * still-registered request is sent again; connect errors, and disconnects while reconnectFlag is
 * set, lead back to reconnect.
 */
package com.garmevex.exchange.http.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.http.socket.SocketAssistTool;
import com.garmevex.exchange.http.socket.SocketRequestBean;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class SocketManager {

    /**
     * Server URL read by createWebSocketClient for each new client; reconnect(String) replaces it
     * before connecting again.
     */
    public String websocketKlineDomain = "wss://kline.example/websocket";

    /**
     * While true, connect, both reconnect methods, cancelConnect and disconnect return at once.
     * request and deleteAction do not read it and still create a client when none exists. It is
     * private and nothing in this class assigns it again.
     */
    private boolean CLOSE_WEBSOCKET = true;

    private static final String TAG = "SocketManager";
    /**
     * Bound to the main looper, so the 300 ms network poll and mReconnectTask run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first createWebSocketClient call gets past its guard, and replaced on each
     * later one. request and deleteAction take null as the cue to create a client.
     */
    private WebSocket mWebSocketClient;
    /**
     * Null before the first attempt. reconnect returns while it is CONNECTING, and
     * createWebSocketClient skips work only when it is CONNECT_SUCCESS and a client exists.
     */
    private WsStatus mStatus;

    /**
     * Counts consecutive scheduled reconnect attempts to lengthen the delay; cancelConnect,
     * onConnected and onDisconnected reset it to zero.
     */
    private int reconnectCount = 0;

    /**
     * Delay in ms before the next mReconnectTask, computed from reconnectCount in reconnect.
     */
    private long reconnectTime = 0;
    /**
     * 断开后是否自动重连
     */
    private boolean reconnectFlag = true;

    /**
     * Subscriptions keyed first by request type (K_LINE, ALL_MARKET, TRADE_HISTORY, TRADE_DEPTH),
     * then by request bean, each mapping to the emitter that receives messages of that type. Both
     * levels are concurrent maps because the listener thread iterates and removes entries while
     * synchronized callers add them.
     */
    private Map<String,Map<SocketRequestBean<String>, Emitter<String>>> mSokcetCallBack = new ConcurrentHashMap<>();

    /**
     * 连接超时时间(ms)
     */
    private final static int WEB_SOCKET_CONNECT_TIMEOUT = 10 * 1000;


    /**
     * Registers the emitter under its request's type, then sends the bean as JSON. Putting the
     * same bean instance again replaces its earlier emitter. When no client exists it creates one
     * and calls itself again; the repeated put is harmless, and the second pass takes the send
     * branch.
     */
    private synchronized void request(SocketRequestBean<String> socketRequest, Emitter<String> emitter){

        String type = socketRequest.getType();

        //添加到请求管理队列并维持长连接
        LogUtils.e(TAG,"开始订阅："+type + "==>>>" + mSokcetCallBack.size());
        if(mSokcetCallBack.containsKey(type)){
            Map<SocketRequestBean<String>, Emitter<String>> emitterMap = mSokcetCallBack.get(type);
            emitterMap.put(socketRequest,emitter);
            LogUtils.e(TAG,"fwk====>>>>>>已经重复订阅：" + emitterMap.containsKey(socketRequest) + "=>" +emitterMap.size());
        }else{
            Map<SocketRequestBean<String>, Emitter<String>> emitterMap = new ConcurrentHashMap<>();
            emitterMap.put(socketRequest,emitter);
            LogUtils.e(TAG,"fwk====>>>>>>首次订阅：" + emitterMap.containsKey(socketRequest) + "=>" +emitterMap.size());
            mSokcetCallBack.put(type,emitterMap);
        }
        // createWebSocketClient stores the client as soon as connectAsynchronously returns, so the
        // recursive call finds it non-null and sends before the handshake has necessarily
        // finished.
        if(mWebSocketClient == null){
            LogUtils.e(TAG,"fwk===发送内容出现空连接");
            createWebSocketClient();
            request(socketRequest,emitter);
        }else {
            LogUtils.e(TAG,"fwk===发送内容：" + new Gson().toJson(socketRequest));
            mWebSocketClient.sendText(new Gson().toJson(socketRequest));
        }

        LogUtils.i(TAG,"request:" + new Gson().toJson(socketRequest));
    }

    /**
     * Unsubscribes by sending a DEL copy of the request with the same type, data type, size and
     * UID. It also drops the first registered emitter whose data type and UID both match; action
     * and size play no part in that match. The DEL text is sent even when no emitter matched, for
     * example after delivery already removed it. Like request, it creates a client and calls
     * itself again when none exists.
     */
    private synchronized void deleteAction(SocketRequestBean<String> socketRequest){

        if(socketRequest != null){
            SocketRequestBean<String> deleteRequest = new SocketRequestBean<>();
            deleteRequest.setAction("DEL");
            deleteRequest.setDataSize(socketRequest.getDataSize());
            deleteRequest.setDataType(socketRequest.getDataType());
            deleteRequest.setType(socketRequest.getType());
            deleteRequest.setUID(socketRequest.getUID());

            String json = new Gson().toJson(deleteRequest);

            LogUtils.i(TAG,"fwk===>>>>del request:" + json);

            if(mWebSocketClient == null){
                createWebSocketClient();
                deleteAction(socketRequest);
            }else{
                //移除消息缓存
                Map<SocketRequestBean<String>, Emitter<String>> emitterMap = mSokcetCallBack.get(socketRequest.getType());
                if(emitterMap != null){

                    LogUtils.e(TAG,"fwk===>>>>>>清除订阅前："+emitterMap.size());

                    SocketRequestBean<String> stringSocketRequestBean = null;
                    // Matching on data type and UID, not on the bean itself, lets a cancel method
                    // build a fresh bean, even with another data size, and still find the
                    // subscription made by the request method.
                    for (SocketRequestBean<String> temp : emitterMap.keySet()) {
                        if (temp.getDataType().equals(socketRequest.getDataType()) && temp.getUID().equals(socketRequest.getUID())) {
                            stringSocketRequestBean = temp;
                            break;
                        }
                    }
                    if (stringSocketRequestBean != null) {
                        emitterMap.remove(stringSocketRequestBean);
                    }

                    LogUtils.e(TAG,"fwk===>>>>>>清除订阅后："+emitterMap.size());

                }
                mWebSocketClient.sendText(json);
            }

        }


    }


    /**
     * Written by createWebSocketClient, reconnect and the listener callbacks; read only by
     * reconnect and createWebSocketClient.
     */
    public enum WsStatus {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAIL, CONNECT_CLOSE//正在连接, 连接成功,连接失败, 连接关闭
    }

    /**
     * Holder idiom: the JVM initializes Holder, and so builds the single instance, on the first
     * getInstance call, and class initialization makes that thread-safe without explicit locking.
     */
    private static class Holder {
        private static SocketManager INSTANCE = new SocketManager();
    }

    public static SocketManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Private, so Holder is the only place an instance is created.
     */
    private SocketManager() {

    }

    /**
     * Turns auto-reconnect back on and starts a client; createWebSocketClient itself skips the
     * work if a client is already connected.
     */
    public synchronized void connect() {

        LogUtils.i(TAG,"开始创建连接");

        if(CLOSE_WEBSOCKET) return;

        reconnectFlag = true;
        createWebSocketClient();

    }

    /**
     * Switches servers by cancelling pending retries, closing the current socket and connecting to
     * nodeName. cancelConnect clears every subscription, so callers have to subscribe again after
     * this.
     */
    public synchronized void reconnect(String nodeName){
        if(CLOSE_WEBSOCKET) return;
        cancelConnect();
        websocketKlineDomain = nodeName;
        connect();
    }

    /**
     * Retry entry point, called by onConnectError, by onDisconnected when reconnectFlag is set,
     * and by its own delayed network poll.
     */
    public synchronized void reconnect(){
        LogUtils.i(TAG,"fwk===>>>>断线重连");
        if(CLOSE_WEBSOCKET) return;

        // Without a usable network it marks the state failed and polls again every 300 ms on the
        // main thread until isNetConnect is true. This leaves reconnectCount unchanged.
        if(!isNetConnect()){
            mStatus = WsStatus.CONNECT_FAIL;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnect();
                }
            }, 300);
            return;
        }

        // An attempt is already scheduled or in flight; the listener callbacks move the state out
        // of CONNECTING.
        if(mStatus == WsStatus.CONNECTING){
            return;
        }
        // Only a client that exists but is not open schedules a retry; an open client leaves
        // nothing to do.
        if(mWebSocketClient != null){
            if(!mWebSocketClient.isOpen()){
                reconnectCount ++;
                // 重连间隔随次数递增，最多3s
                reconnectTime = reconnectCount * 1000;
                if (reconnectTime >= 3000) {
                    reconnectTime = 3000;
                }
                // Set before posting, so further reconnect calls during the wait return early.
                mStatus = WsStatus.CONNECTING;
                LogUtils.e(TAG,"开始重连第" + reconnectCount + "次");
                handler.postDelayed(mReconnectTask,reconnectTime);
            }
        } else {
            LogUtils.d(TAG,"WebSocket已连接");
            // Reached only when no client was ever created, so this starts a first connection and
            // sets reconnectFlag.
            connect();// 连接
        }
    }

    /**
     * Resets the backoff, removes any pending mReconnectTask and disconnects; with reconnectFlag
     * cleared by disconnect, onDisconnected then does not start a new connection.
     */
    public synchronized void cancelConnect() {

        if(CLOSE_WEBSOCKET) return;

        reconnectCount = 0;
        handler.removeCallbacks(mReconnectTask);
        disconnect();
    }

    /**
     * Clearing reconnectFlag before closing keeps onDisconnected from reconnecting. Every
     * subscription is forgotten, so no registered emitter receives anything more from this class;
     * none of them is completed.
     */
    public synchronized void disconnect() {

        if(CLOSE_WEBSOCKET) return;

        reconnectFlag = false;
        mSokcetCallBack.clear();
        if(mWebSocketClient != null){
            mWebSocketClient.disconnect();
        }
    }


    /**
     * Opens a new client asynchronously unless one exists and is CONNECT_SUCCESS; in any other
     * state a fresh client replaces the field. An exception while building the socket only marks
     * CONNECT_FAIL, and no retry is scheduled here. The result of the asynchronous connect arrives
     * later through SocketListener.
     */
    private synchronized void createWebSocketClient() {

        LogUtils.e(TAG,"fwk===>>>>SocketManager 初始化连接");
        if(mWebSocketClient != null && mStatus == WsStatus.CONNECT_SUCCESS){
            LogUtils.e(TAG,"fwk===>>>>SocketManager 已连接，无需重复连接！");
            return;
        }
        try {
            mStatus = WsStatus.CONNECTING;
            String url = websocketKlineDomain;

            // The library reports the outcome through onConnected or onConnectError on its own
            // thread; the returned WebSocket is stored at once, so request and deleteAction find a
            // client immediately.
            mWebSocketClient = new WebSocketFactory()
                    .setConnectionTimeout(WEB_SOCKET_CONNECT_TIMEOUT)
                    .createSocket(url)
                    .setFrameQueueSize(5)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(new SocketListener())//添加回调监听
                    .connectAsynchronously();//异步连接
        }catch (Exception e){
            e.printStackTrace();
            mStatus = WsStatus.CONNECT_FAIL;
            LogUtils.e(TAG,"WebSocket连接错误");
        }
    }

    /**
     * Library callbacks that route messages and drive reconnection; unlike the public methods they
     * are not synchronized.
     */
    private class SocketListener extends WebSocketAdapter{

        /**
         * Handles each message in two steps: first the broadcast for the four refresh types, then
         * delivery to the emitters registered under the classified type. Each emitter is removed
         * as it is served, so a subscription gets at most one message through this path.
         */
        @Override
        public void onTextMessage(WebSocket websocket, String text) {

            String socketType = getSocketType(text);

            if(socketType.equals("TRADE_DEPTH_ADD")
                    || socketType.equals("TRADE_HISTORY_ADD")
                    || socketType.equals("K_LINE")
                    || socketType.equals("ALL_MARKET")
                    ){
                notifyToRefresh(socketType,text);
            }

            // TRADE_DEPTH_ADD and TRADE_HISTORY_ADD are never registered by request, so for them
            // this lookup finds nothing and the broadcast above is their only outlet.
            Map<SocketRequestBean<String>, Emitter<String>> emitterMap = mSokcetCallBack.get(socketType);
            if(emitterMap == null) return;

            for (SocketRequestBean<String> key : emitterMap.keySet()) {

                // remove returns the emitter and unregisters it in one step; ConcurrentHashMap
                // allows removal while its key set is being iterated.
                Emitter<String> emitter = emitterMap.remove(key);

                emitter.onNext(text);
            }
        }

        /**
         * Marks the connection up, resets the backoff and posts module message 605. It then sends
         * again the request of every emitter still registered, so subscriptions made while
         * disconnected, or still waiting for a reply, reach the new socket.
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
            LogUtils.i(TAG,"onConnected:" + websocket.getSocket().getInetAddress() + "-port:" + websocket.getSocket().getPort());
            mStatus = WsStatus.CONNECT_SUCCESS;
            reconnectCount = 0;
            LogUtils.i(TAG,"WebSocket成功连接");
            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(605, null));

            // request puts each entry back into the map being iterated; the concurrent maps allow
            // this without ConcurrentModificationException.
            Set<String> keys = mSokcetCallBack.keySet();
            for (String key : keys) {
                Map<SocketRequestBean<String>, Emitter<String>> maps =  mSokcetCallBack.get(key);
                if(maps != null){
                    for (SocketRequestBean<String> stringSocketRequestBean : maps.keySet()) {

                        if(maps.get(stringSocketRequestBean) != null){
                            Emitter<String> emitter = maps.get(stringSocketRequestBean);
                            request(stringSocketRequestBean,emitter);
                        }
                    }
                }
            }

        }

        /**
         * Every failed connect goes straight to reconnect regardless of reconnectFlag. Because the
         * client exists but is not open, reconnectCount grows and repeated failures reach the 3 s
         * cap.
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException cause) {

            LogUtils.i(TAG,"fwk===>>>>>onConnectError："+cause.toString());
            mStatus = WsStatus.CONNECT_FAIL;
            reconnect();
        }

        /**
         * Resets the backoff, then reconnects only while reconnectFlag is still set, so a close
         * started by disconnect stays closed.
         */
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
            // 在连接断开时被调用。
            LogUtils.i(TAG,"fwk===>>>>>>onDisconnected，服务器主动断开："+closedByServer);
            mStatus = WsStatus.CONNECT_CLOSE;
            reconnectCount = 0;
            //进行重连处理

            if(reconnectFlag){
                reconnect();
            }
        }
    }

    /**
     * Subscribes to K-line data for one market and interval. Example: marketId "m1", time "15min",
     * buyCoin "usdt" and sellCoin "btc" give data type "m1_KLINE_15min_USDT_BTC". request runs on
     * the subscribing thread, and all subscribers share the one bean built here, so a second
     * subscription replaces the first one's emitter. Each text is parsed as a JSON array into
     * KLineBean rows by SocketAssistTool.
     */
    public Flowable<List<KLineBean>> requestKLine(String uid, final String time, String buyCoin, String sellCoin, String marketId, final int size){

        SocketRequestBean<String> kLineRequest = new SocketRequestBean<>();
        kLineRequest.setType("K_LINE");
        kLineRequest.setDataType(marketId + "_KLINE_" + time + "_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        kLineRequest.setDataSize(size);
        kLineRequest.setUID(uid);
        kLineRequest.setAction("ADD");

        LogUtils.e(TAG,"fwk====>>>>>>开始订阅K线");
        // BUFFER keeps every emitted text until downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(kLineRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, List<KLineBean>>() {
                    @Override
                    public List<KLineBean> apply(String s) throws Exception {

                        JSONArray array = JSON.parseArray(s);
                        List<KLineBean> kLines = SocketAssistTool.getKlineFromJson(array);

                        LogUtils.e(TAG,"fwk====>>>>>>订阅K线返回数据：" + kLines.size());

                        return kLines;
                    }
                });
    }

    /**
     * Uses the same data type and UID as requestKLine. The size of 1000 only goes into the sent
     * DEL text, because deleteAction matches on data type and UID.
     */
    public void cancelKLine(String uid, String time, String buyCoin, String sellCoin, String marketId){

        SocketRequestBean<String> kLineRequest = new SocketRequestBean<>();
        kLineRequest.setType("K_LINE");
        kLineRequest.setDataType(marketId + "_KLINE_" + time + "_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        kLineRequest.setDataSize(1000);
        kLineRequest.setUID(uid);

        LogUtils.e(TAG,"fwk====>>>>>>取消订阅K线");
        kLineRequest.setAction("DEL");
        deleteAction(kLineRequest);
    }

    /**
     * Subscribes to 24-hour statistics for all markets and joins each row with marketBeans by
     * market id. Rows with no known market are dropped. Parsing runs on the thread that delivers
     * the message; the list is then written to the Realm cache on the main thread before reaching
     * the subscriber. Every ALL_MARKET message goes to every emitter of that type, so
     * single-market statistics pass through this parser too.
     */
    public Flowable<List<QuotationBean>> requestAllQuotation(final List<ZBGMarketBean> marketBeans, final String uid){


        SocketRequestBean<String> allMarketRequest = new SocketRequestBean<>();
        allMarketRequest.setType("ALL_MARKET");
        allMarketRequest.setDataType("ALL_TRADE_STATISTIC_24H");
        allMarketRequest.setDataSize(1);
        allMarketRequest.setUID(uid);
        allMarketRequest.setAction("ADD");

        LogUtils.e(TAG,"fwk====>>>>>>开始订阅所有行情信息");
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(allMarketRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, List<QuotationBean>>() {
                    @Override
                    public List<QuotationBean> apply(String s) throws Exception {

                        List<QuotationBean> resultList = new ArrayList<>();

                        JSONObject jsonObject = JSON.parseObject(s);

                        // A text that parses to no object, or one without a trade_statistic array,
                        // yields an empty list rather than an error.
                        if(jsonObject == null) return resultList;

                        // Each row holds the market id at index 0, then the values for current
                        // price, high price, MiniPrice, 24-hour volume and 24-hour rate at indexes
                        // 1 to 5.
                        JSONArray array = jsonObject.getJSONArray("trade_statistic");
                        if(array == null) return resultList;
                        for (int j = 0; j < array.size(); j++) {
                            JSONArray tempArray = array.getJSONArray(j);
                            if(tempArray == null) continue;
                            QuotationBean quotationBean = new QuotationBean();
                            quotationBean.setMarketId(tempArray.getString(0));
                            String marketStr = "";
                            // Linear search per row: the first market bean with the same id
                            // supplies name, order, newOrder, type and createTime.
                            for(int i=0; i < marketBeans.size(); i++){
                                if(quotationBean.getMarketId().equals(marketBeans.get(i).getMarketId())){
                                    marketStr = marketBeans.get(i).getName();
                                    quotationBean.setOrder(marketBeans.get(i).getOrder());
                                    quotationBean.setNewOrder(marketBeans.get(i).getNewOrder());
                                    quotationBean.setType(marketBeans.get(i).getType());
                                    // createTime must be a decimal number string; otherwise
                                    // Long.parseLong throws and the Flowable ends with that error.
                                    quotationBean.setCreateTime(Long.parseLong(marketBeans.get(i).getCreateTime()));
                                    break;
                                }
                            }
                            if(marketStr.equals("")){
                                continue;
                            }
                            // Market names must contain '_': for "BTC_USDT" the sell coin is BTC
                            // and the buy coin USDT.
                            String[] codes = marketStr.split("_");
                            quotationBean.setBuyCoin(codes[1]);
                            quotationBean.setSellCoin(codes[0]);
                            quotationBean.setCurrentPrice(tempArray.getString(1));
                            quotationBean.setHighPrice(tempArray.getString(2));
                            quotationBean.setMiniPrice(tempArray.getString(3));
                            quotationBean.setTwentyFourVol(tempArray.getString(4));
                            quotationBean.setTwentyFourRate(tempArray.getString(5));
                            // The raw rate string is replaced by FormatUtil.parseDouble2's
                            // formatting of itself.
                            quotationBean.setTwentyFourRate(FormatUtil.parseDouble2(quotationBean.getTwentyFourRate()));
                            resultList.add(quotationBean);
                        }

                        return resultList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<List<QuotationBean>,List<QuotationBean>>() {
                        @Override
                        public List<QuotationBean> apply(List<QuotationBean> quotationBeans) throws Exception {
                            RealmCacheManager.getInstance().updateQuotationCache(quotationBeans);
                            return quotationBeans;
                        }
                    });
    }

    /**
     * Subscribes to one market's 24-hour statistics under the shared ALL_MARKET type, with a data
     * type such as "m1_TRADE_STATISTIC_24H". Every ALL_MARKET emitter receives all such messages,
     * so the parser searches the rows for this marketId instead of taking the first row.
     */
    public Flowable<QuotationBean> requestSingleQuotation(String uid, final String marketId){

        final SocketRequestBean<String> singleMarketRequest = new SocketRequestBean<>();
        singleMarketRequest.setType("ALL_MARKET");
        singleMarketRequest.setDataType(marketId + "_TRADE_STATISTIC_24H");
        singleMarketRequest.setDataSize(1);
        singleMarketRequest.setUID(uid);
        singleMarketRequest.setAction("ADD");

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(singleMarketRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, QuotationBean>() {
                    @Override
                    public QuotationBean apply(String s) throws Exception {

                        JSONObject jsonObject = JSON.parseObject(s);
                        if(jsonObject == null) return null;
                        JSONArray array = jsonObject.getJSONArray("trade_statistic");
                        if(array == null) return null;

                        QuotationBean quotationBean = null;

                        // Only the first row whose marketId matches is read; any others are ignored.
                        if(array.size() > 0){
                            JSONArray tempArray = null;
                            for (int j = 0; j < array.size(); j++) {
                                JSONArray row = array.getJSONArray(j);
                                if(row != null && marketId.equals(row.getString(0))){
                                    tempArray = row;
                                    break;
                                }
                            }
                            if(tempArray == null) return null;
                            quotationBean = new QuotationBean();
                            quotationBean.setMarketId(tempArray.getString(0));
                            quotationBean.setCurrentPrice(tempArray.getString(1));
                            quotationBean.setHighPrice(tempArray.getString(2));
                            quotationBean.setMiniPrice(tempArray.getString(3));
                            quotationBean.setTwentyFourVol(tempArray.getString(4));
                            quotationBean.setTwentyFourRate(tempArray.getString(5));
                            quotationBean.setTwentyFourRate(FormatUtil.parseDouble2(quotationBean.getTwentyFourRate()));

                        }

                        return quotationBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<QuotationBean, QuotationBean>() {
                    @Override
                    public QuotationBean apply(QuotationBean quotationBean) throws Exception {

                        return quotationBean;
                    }
                });
    }

    /**
     * Copies the type of the first market from RealmCacheManager.getAllEffectMarketCache whose id
     * matches. Any exception during the search is printed and ignored, leaving the type as it was.
     */
    private void initTypeFromRealm(QuotationBean quotationBean){

        List<ZBGMarketBean> marketBeans = RealmCacheManager.getInstance().getAllEffectMarketCache();

        if(marketBeans != null && marketBeans.size() > 0){
            try{
                for (int i = 0; i < marketBeans.size(); i++) {
                    if(marketBeans.get(i).getMarketId().equals(quotationBean.getMarketId())){
                        quotationBean.setType(marketBeans.get(i).getType());
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Matches requestAllQuotation's data type and UID. A single-market subscription under the same
     * type is left alone because its data type differs.
     */
    public void cancelAllQuotation(String uid){

        SocketRequestBean<String> allMarketRequest = new SocketRequestBean<>();
        allMarketRequest.setType("ALL_MARKET");
        allMarketRequest.setDataType("ALL_TRADE_STATISTIC_24H");
        allMarketRequest.setDataSize(100);
        allMarketRequest.setUID(uid);
        allMarketRequest.setAction("DEL");

        LogUtils.e(TAG,"fwk====>>>>>>取消订阅所有市场行情");
        deleteAction(allMarketRequest);
    }

    /**
     * Counterpart of requestSingleQuotation, built with the same type, data type, size and UID.
     */
    public void cancelSingleMarket(String uid,String marketId){
        SocketRequestBean<String> singleMarketRequest = new SocketRequestBean<>();
        singleMarketRequest.setType("ALL_MARKET");
        singleMarketRequest.setDataType(marketId + "_TRADE_STATISTIC_24H");
        singleMarketRequest.setDataSize(1);
        singleMarketRequest.setUID(uid);
        singleMarketRequest.setAction("DEL");

        LogUtils.e(TAG,"fwk====>>>>>>取消订阅单个市场行情");
        deleteAction(singleMarketRequest);
    }



    //实时成交历史
    public Flowable<List<TradeBean>> requestHistory(final String uid, String buyCoin, String sellCoin, String marketId){


        // Subscribes to trade history with a data type such as "m1_TRADE_USDT_BTC" and a size of
        // 20. Each message is a JSON array of trade rows, parsed here and sorted newest first.
        SocketRequestBean<String> socketRequest = new SocketRequestBean<>();

        socketRequest.setType("TRADE_HISTORY");
        socketRequest.setDataType(marketId + "_TRADE_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        socketRequest.setDataSize(20);
        socketRequest.setUID(uid);
        socketRequest.setAction("ADD");

        LogUtils.e(TAG,"fwk====>>>>>>订阅成交历史");

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(socketRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, List<TradeBean>>() {
                    @Override
                    public List<TradeBean> apply(String s) throws Exception {

                        List<TradeBean> tradeBeans = new ArrayList<>();

                        JSONArray array = JSON.parseArray(s);
                        // A null or empty array gives an empty list.
                        if(array == null || array.size() == 0) return tradeBeans;
                        for (int i = 0; i < array.size(); i++) {

                            // Row layout: index 1 platform id, 2 time as a long, 3 coin, 4 type, 5
                            // price, 6 amount; index 0 is not read. Price and amount go through
                            // FormatUtil.parseBigDecimal.
                            JSONArray tempArray = array.getJSONArray(i);

                            TradeBean tradeBean = new TradeBean();
                            tradeBean.setPlatformId(tempArray.getString(1));
                            tradeBean.setTime(tempArray.getLong(2));
                            tradeBean.setCoin(tempArray.getString(3));
                            tradeBean.setType(tempArray.getString(4));
                            tradeBean.setPrice(FormatUtil.parseBigDecimal(tempArray.getString(5)));
                            tradeBean.setNum(FormatUtil.parseBigDecimal(tempArray.getString(6)));
                            tradeBeans.add(tradeBean);
                        }

                        Collections.sort(tradeBeans, new Comparator<TradeBean>() {
                            @Override
                            public int compare(TradeBean o1, TradeBean o2) {

                                // Orders by time descending, so the later trade comes first.
                                return o2.getTime() > o1.getTime() ? 1 : -1;
                            }
                        });

                        return tradeBeans;
                    }
                });
    }

    /**
     * Rebuilds requestHistory's data type and UID so deleteAction finds that subscription.
     */
    public void cancelHistory(String uid, String buyCoin,String sellCoin,String marketId){

        SocketRequestBean<String> socketRequest = new SocketRequestBean<>();

        socketRequest.setType("TRADE_HISTORY");
        socketRequest.setDataType(marketId + "_TRADE_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        socketRequest.setDataSize(20);
        socketRequest.setUID(uid);
        LogUtils.e(TAG,"fwk====>>>>>>取消历史数据订阅");
        socketRequest.setAction("DEL");

        deleteAction(socketRequest);

    }

    /**
     * Subscribes to order-book depth, asking the server for totalDepth levels. The number of
     * top-level elements decides the parse: one element is a full snapshot, more are per-level
     * updates. The result maps "ASK" and "BID" to lists.
     */
    public Flowable<Map<String,List<EntrustBean>>> requestEntrust(final String uid, String buyCoin, String sellCoin, String marketId, final int totalDepth, final int showDepth){

        SocketRequestBean<String> entrustRequest = new SocketRequestBean<>();

        entrustRequest.setType("TRADE_DEPTH");
        entrustRequest.setDataType(marketId + "_ENTRUST_ADD_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        entrustRequest.setDataSize(totalDepth);
        entrustRequest.setUID(uid);
        entrustRequest.setAction("ADD");

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(entrustRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, Map<String,List<EntrustBean>>>() {
                    @Override
                    public Map<String,List<EntrustBean>> apply(String s) throws Exception {

                        JSONArray responseArray = JSON.parseArray(s);

                        Map<String,List<EntrustBean>> resultMap = new HashMap<>();

                        LogUtils.e(TAG,"fwk===>>>>盘口深度：" +responseArray.toJSONString());

                        //没有数据，直接返回空map
                        if(responseArray.size() == 0) return resultMap;

                        // Snapshot layout: index 1 platform id, 2 coin, 3 time, 4 an object
                        // holding "asks", 5 an object holding "bids"; each level is [price,
                        // amount]. If element 0 comes back null, responseArray itself is read with
                        // that layout.
                        if(responseArray.size() == 1){
                            JSONArray array = responseArray.getJSONArray(0);
                            if(array == null) array = responseArray;

                            String platformId   = array.getString(1);
                            String coin    = array.getString(2);
                            String time     = array.getString(3);

                            List<EntrustBean> sellList = new ArrayList<>();
                            List<EntrustBean> buyList = new ArrayList<>();

                            JSONObject asksObject = array.getJSONObject(4);
                            JSONObject bidsObject = array.getJSONObject(5);

                            JSONArray asksArray = asksObject.getJSONArray("asks");

                            if(asksArray != null){

                                for (int i = 0; i < asksArray.size(); i++) {

                                    JSONArray tempArray = asksArray.getJSONArray(i);

                                    EntrustBean entrustBean = new EntrustBean();
                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(FormatUtil.parseBigDecimal(tempArray.getString(0)));
                                    entrustBean.setNum(FormatUtil.parseBigDecimal(tempArray.getString(1)));
                                    sellList.add(entrustBean);
                                }

                            }

                            //从小到大排序
                            Collections.sort(sellList, new Comparator<EntrustBean>() {
                                @Override
                                public int compare(EntrustBean o1, EntrustBean o2) {
                                    return FormatUtil.parseDouble(o1.getPrice()) > FormatUtil.parseDouble(o2.getPrice()) ? 1 : -1;
                                }
                            });
                            // Asks ascend and bids descend by price, so truncation keeps the best
                            // levels on each side. Example: 50 ask levels with showDepth 20 keep
                            // the 20 lowest asks.
                            if(sellList.size() > showDepth){
                                sellList = sellList.subList(0, showDepth);
                            }

                            //买入盘口数据
                            JSONArray bidsArray = bidsObject.getJSONArray("bids");
                            if(bidsArray != null){
                                for (int i = 0; i < bidsArray.size(); i++) {

                                    JSONArray tempArray = bidsArray.getJSONArray(i);

                                    EntrustBean entrustBean = new EntrustBean();
                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(FormatUtil.parseBigDecimal(tempArray.getString(0)));
                                    entrustBean.setNum(FormatUtil.parseBigDecimal(tempArray.getString(1)));
                                    buyList.add(entrustBean);
                                }

                            }

                            //从大到小排序
                            Collections.sort(buyList, new Comparator<EntrustBean>() {
                                @Override
                                public int compare(EntrustBean o1, EntrustBean o2) {
                                    return FormatUtil.parseDouble(o2.getPrice()) > FormatUtil.parseDouble(o1.getPrice()) ? 1 : -1;
                                }
                            });
                            if(buyList.size() > showDepth){
                                buyList = buyList.subList(0,showDepth);
                            }
                            resultMap.put("ASK",sellList);
                            resultMap.put("BID",buyList);

                        }else{
                            // Update layout: index 1 platform id, 2 time, 3 coin (time and coin
                            // are swapped relative to the snapshot), 4 "BID" or "ASK", 5 price, 6
                            // amount. These rows are neither sorted nor truncated, and other side
                            // strings are skipped.
                            List<EntrustBean> sellList = new ArrayList<>();
                            List<EntrustBean> buyList = new ArrayList<>();

                            for (int i = 0; i < responseArray.size(); i++) {

                                String platformId   = responseArray.getJSONArray(i).getString(1);
                                String time     = responseArray.getJSONArray(i).getString(2);
                                String coin    = responseArray.getJSONArray(i).getString(3);
                                String bidOrAsk     = responseArray.getJSONArray(i).getString(4);
                                String money = responseArray.getJSONArray(i).getString(5);
                                String amount = responseArray.getJSONArray(i).getString(6);

                                EntrustBean entrustBean = new EntrustBean();

                                // The amount is compared as the exact string "0", and a matching
                                // row is skipped before it reaches either list.
                                if(amount.equals("0")) continue;

                                if(bidOrAsk.equals("BID")){

                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(money);
                                    entrustBean.setNum(amount);

                                    buyList.add(entrustBean);
                                }else if(bidOrAsk.equals("ASK")){

                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(money);
                                    entrustBean.setNum(amount);

                                    sellList.add(entrustBean);
                                }
                            }
                            resultMap.put("ASK",sellList);
                            resultMap.put("BID",buyList);
                        }

                        return resultMap;
                    }
                });
    }

    /**
     * Same request and the same two layouts as requestEntrust, but results are Vectors. The
     * snapshot branch sorts and truncates in temporary lists before copying into the Vectors.
     */
    public Flowable<Map<String,Vector<EntrustBean>>> requestAddEntrust(String uid, String buyCoin, String sellCoin, String marketId, final int totalDepth, final int showDepth){

        SocketRequestBean<String> entrustRequest = new SocketRequestBean<>();

        entrustRequest.setType("TRADE_DEPTH");
        entrustRequest.setDataType(marketId + "_ENTRUST_ADD_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        entrustRequest.setDataSize(totalDepth);
        entrustRequest.setUID(uid);
        entrustRequest.setAction("ADD");

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                request(entrustRequest,e);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<String, Map<String,Vector<EntrustBean>>>() {
                    @Override
                    public Map<String,Vector<EntrustBean>> apply(String s) throws Exception {

                        JSONArray responseArray = JSON.parseArray(s);

                        Map<String,Vector<EntrustBean>> resultMap = new HashMap<>();

                        //没有数据，直接返回空map
                        if(responseArray.size() == 0) return resultMap;

                        // One top-level element marks a full snapshot; more mark update rows.
                        boolean isFirstEntrust = responseArray.size() == 1;

                        List<EntrustBean> buyListTemp = new ArrayList<>();
                        List<EntrustBean> sellListTemp = new ArrayList<>();

                        Vector<EntrustBean> buyList = new Vector<>();
                        Vector<EntrustBean> sellList = new Vector<>();

                        if(isFirstEntrust){
                            JSONArray array = responseArray.getJSONArray(0);
                            if(array == null) array = responseArray;

                            String platformId   = array.getString(1);
                            String coin    = array.getString(2);
                            String time     = array.getString(3);


                            JSONObject asksObject = array.getJSONObject(4);
                            JSONObject bidsObject = array.getJSONObject(5);

                            JSONArray asksArray = asksObject.getJSONArray("asks");

                            if(asksArray != null){

                                for (int i = 0; i < asksArray.size(); i++) {

                                    JSONArray tempArray = asksArray.getJSONArray(i);

                                    EntrustBean entrustBean = new EntrustBean();
                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(FormatUtil.parseBigDecimal(tempArray.getString(0)));
                                    entrustBean.setNum(FormatUtil.parseBigDecimal(tempArray.getString(1)));
                                    sellListTemp.add(entrustBean);
                                }

                            }

                            Collections.sort(sellListTemp, new Comparator<EntrustBean>() {
                                @Override
                                public int compare(EntrustBean o1, EntrustBean o2) {
                                    return FormatUtil.parseDouble(o1.getPrice()) > FormatUtil.parseDouble(o2.getPrice()) ? 1 : -1;
                                }
                            });
                            if(sellListTemp.size() > showDepth){
                                sellList.addAll(sellListTemp.subList(0, showDepth));
                            }else {
                                sellList.addAll(sellListTemp);
                            }


                            JSONArray bidsArray = bidsObject.getJSONArray("bids");
                            if(bidsArray != null){

                                for (int i = 0; i < bidsArray.size(); i++) {
                                    JSONArray tempArray = bidsArray.getJSONArray(i);
                                    EntrustBean entrustBean = new EntrustBean();
                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(FormatUtil.parseBigDecimal(tempArray.getString(0)));
                                    entrustBean.setNum(FormatUtil.parseBigDecimal(tempArray.getString(1)));
                                    buyListTemp.add(entrustBean);
                                }

                            }

                            Collections.sort(buyListTemp, new Comparator<EntrustBean>() {
                                @Override
                                public int compare(EntrustBean o1, EntrustBean o2) {

                                    return FormatUtil.parseDouble(o2.getPrice()) > FormatUtil.parseDouble(o1.getPrice()) ? 1 : -1;
                                }
                            });

                            if(buyListTemp.size() > showDepth){
                                buyList.addAll(buyListTemp.subList(0,showDepth));
                            }else {
                                buyList.addAll(buyListTemp);
                            }

                            resultMap.put("ASK",sellList);
                            resultMap.put("BID",buyList);
                        }else{


                            // Update rows use requestEntrust's layout and are appended in arrival
                            // order without sorting or truncation.
                            for (int i = 0; i < responseArray.size(); i++) {

                                String platformId   = responseArray.getJSONArray(i).getString(1);
                                String time     = responseArray.getJSONArray(i).getString(2);
                                String coin    = responseArray.getJSONArray(i).getString(3);
                                String bidOrAsk     = responseArray.getJSONArray(i).getString(4);
                                String money = responseArray.getJSONArray(i).getString(5);
                                String amount = responseArray.getJSONArray(i).getString(6);

                                EntrustBean entrustBean = new EntrustBean();

                                if(amount.equals("0")) continue;

                                if(bidOrAsk.equals("BID")){

                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(money);
                                    entrustBean.setNum(amount);

                                    buyList.add(entrustBean);
                                }else if(bidOrAsk.equals("ASK")){

                                    entrustBean.setCoin(coin);
                                    entrustBean.setMarketId(platformId);
                                    entrustBean.setTime(time);
                                    entrustBean.setPrice(money);
                                    entrustBean.setNum(amount);

                                    sellList.add(entrustBean);
                                }
                            }
                            resultMap.put("ASK",sellList);
                            resultMap.put("BID",buyList);
                        }

                        return resultMap;
                    }
                });
    }

    /**
     * Builds the same type, data type and UID as both depth request methods, so it removes
     * whichever of their subscriptions deleteAction finds first for this market and UID.
     */
    public void cancelEntrust(String uid, String buyCoin,String sellCoin,String marketId){

        SocketRequestBean<String> socketRequest = new SocketRequestBean<>();

        socketRequest.setType("TRADE_DEPTH");
        socketRequest.setDataType(marketId + "_ENTRUST_ADD_" + buyCoin.toUpperCase() + "_" + sellCoin.toUpperCase());
        socketRequest.setDataSize(100);
        socketRequest.setUID(uid);

        LogUtils.e(TAG,"fwk====>>>>>>>>取消盘口深度订阅："+ buyCoin+"_"+sellCoin);

        socketRequest.setAction("DEL");

        deleteAction(socketRequest);
    }


    /**
     * Classifies a message by shape. Text containing "trade_statistic" after index 0 is
     * ALL_MARKET. Anything else is parsed as a JSON array: if its first element is itself an
     * array, the message counts as nested and the tag is that inner array's first element.
     * Otherwise the cast fails and the tag is the outer array's first element. Tags are
     * upper-cased before comparing.
     */
    private String getSocketType(String response){

        if(response.indexOf("trade_statistic") > 0){
            return "ALL_MARKET";
        }

        JSONArray array = JSON.parseArray(response);
        boolean isSingle = false;
        try {
            array = (JSONArray) array.get(0);
            isSingle = true;
        }catch (Exception e){
            array = JSON.parseArray(response);
        }
        String name = array.get(0).toString().toUpperCase();

        // Nested: "K" gives K_LINE, "AE" or "E" TRADE_DEPTH, "T" TRADE_HISTORY. Flat: "E" gives
        // TRADE_DEPTH_ADD, "T" TRADE_HISTORY_ADD, "K" K_LINE. Anything else is "unknow", which
        // matches no emitter key and no refresh case.
        if(isSingle){
            if(name.equals("K")){
                return "K_LINE";
            }else if(name.equals("AE") || name.equals("E")){
                return "TRADE_DEPTH";
            }else if(name.equals("T")){
                return "TRADE_HISTORY";
            }else{
                return "unknow";
            }
        }else{
            if(name.equals("E")){
                return "TRADE_DEPTH_ADD";
            }else if(name.equals("T")){
                return "TRADE_HISTORY_ADD";
            }else if(name.equals("K")){
                return "K_LINE";
            }else{
                return "unknow";
            }
        }
    }

    /**
     * 当前网络是否可用
     */
    private boolean isNetConnect(){

        Context applicationContext = MyApplication.getInstance().getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network reports isConnected and either its state is CONNECTED
        // or it is Wi-Fi; without a ConnectivityManager the result is false.
        boolean isConnect = false;
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED || info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isConnect = true;
                }
            }
        }
        return isConnect;
    }

    /**
     * Posted by reconnect with the backoff delay and removed by cancelConnect. It builds the
     * client through createWebSocketClient, whose guard skips the work when already connected.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(TAG,"断线重连中。。。");
            createWebSocketClient();
        }
    };

    //刷新操作
    private void notifyToRefresh(String requestType,String initData){

        // Wraps the raw text under a key and posts it through ModuleManager with a code per type:
        // TRADE_DEPTH_ADD 601, TRADE_HISTORY_ADD 602, K_LINE under key KLINE_ADD 603, ALL_MARKET
        // 604. The caller in onTextMessage passes only these four types, so that call never
        // reaches default.
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        switch (requestType){
            //盘口深度增量
            case "TRADE_DEPTH_ADD":

                try {
                    jsonObject.put("TRADE_DEPTH_ADD",initData);
                    ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(601, jsonObject));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //成交历史增量
            case "TRADE_HISTORY_ADD":
                try {
                    jsonObject.put("TRADE_HISTORY_ADD",initData);
                    ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(602, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //k线数据刷新
            case "K_LINE":
                try {
                    jsonObject.put("KLINE_ADD",initData);
                    ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(603, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "ALL_MARKET":
                try{
                    jsonObject.put("ALL_MARKET",initData);
                    ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(604, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                LogUtils.e(TAG,"default");
                break;

        }
    }
    /**
     * Sends a PING with empty type, data type and UID and size 0. Nothing is sent when no client
     * exists, but the request is still logged.
     */
    private void sendHeartBeat(){

        SocketRequestBean<String> socketRequest = new SocketRequestBean<>();

        socketRequest.setType("");
        socketRequest.setDataType("");
        socketRequest.setDataSize(0);
        socketRequest.setUID("");
        socketRequest.setAction("PING");

        if(mWebSocketClient != null){
            mWebSocketClient.sendText(new Gson().toJson(socketRequest));
        }

        LogUtils.i(TAG,"fwk===>>>> heart request:" + new Gson().toJson(socketRequest));
    }
}
