/*
 * Drives the shared SocketManager through two routes: requests answered by the back end, awaited
 * by polling with waitFor, and frames handed straight to the manager's private listener, built by
 * reflection. Before each test the client field is nulled and the mSokcetCallBack map cleared, so
 * no subscriber or client carries over on the shared instance. A module named test records every
 * ModuleMessage the manager pushes. Tests that feed frames by hand first install an unconnected
 * socket, so their requests register callbacks with nothing answering them.
 */
package com.garmevex.exchange.http.manager;

import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.entrust.EntrustBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/** The market socket: frames from the back-end stand-in, and frames fed to its listener as sent. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private final SocketManager socket = SocketManager.getInstance();
    /**
     * A thread-safe list, since answers are awaited by polling while they are added.
     */
    private final List<IModule.ModuleMessage> pushed = new CopyOnWriteArrayList<>();

    @Before
    public void freshSocket() throws Exception {
        // Clears whatever client an earlier test left on the shared instance.
        client(null);
        ((Map<?, ?>) field("mSokcetCallBack").get(socket)).clear();
        // JUnit builds a new test object per test, so pushed starts empty each time; the handler
        // adds each pushed ModuleMessage to it.
        ModuleManager.getInstance().register("test", pushed::add);
    }

    private static Field field(String name) throws Exception {
        // Throws NoSuchFieldException if SocketManager declares no field of that name.
        Field f = SocketManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private void client(Object webSocket) throws Exception {
        // null clears the client; offline passes a socket that was never connected.
        field("mWebSocketClient").set(socket, webSocket);
    }

    /** Requests stay registered but go nowhere, so frames can be fed by hand. */
    private void offline() throws Exception {
        // createSocket only builds the socket object and nothing here connects it, so requests
        // keep their callbacks with no answer coming back.
        client(new WebSocketFactory().createSocket("ws://127.0.0.1:9/websocket"));
    }

    /** Hands a frame to the socket's own listener, as the library does on a text frame. */
    private void receive(String frame) throws Exception {
        // The listener is a non-static inner class, so its constructor takes the enclosing
        // SocketManager and the listener works on this same manager's state.
        Constructor<?> c = Class.forName(SocketManager.class.getName() + "$SocketListener")
                .getDeclaredConstructor(SocketManager.class);
        // setAccessible lets the private constructor be called; a null websocket is passed to
        // onTextMessage because these tests need only the frame text.
        c.setAccessible(true);
        ((WebSocketAdapter) c.newInstance(socket)).onTextMessage(null, frame);
    }

    @Test
    public void depthSnapshotFromTheBackEndIsSortedAndCutToTheShownDepth() throws Exception {
        List<Map<String, List<EntrustBean>>> got = new CopyOnWriteArrayList<>();
        // Asks for the depth of market 101 with the sizes 50 and 3; the asserts show each side cut
        // to 3 rows.
        socket.requestEntrust("u1", "usdt", "btc", "101", 50, 3).subscribe(got::add);
        // The answer arrives asynchronously, so the test polls until the first map is in.
        waitFor("an answer", () -> !got.isEmpty());

        // The map holds one list per side, under the keys ASK and BID.
        List<EntrustBean> asks = got.get(0).get("ASK");
        List<EntrustBean> bids = got.get(0).get("BID");
        assertEquals(3, asks.size());
        assertEquals(3, bids.size());
        // Asks run upward from the lowest price, 39175.36 first, each next price higher.
        assertEquals(39175.36, Double.parseDouble(asks.get(0).getPrice()), 1e-9);
        assertTrue(Double.parseDouble(asks.get(1).getPrice()) < Double.parseDouble(asks.get(2).getPrice()));
        // Bids run downward from the highest, 39112.72, so each side starts with its best price.
        assertEquals(39112.72, Double.parseDouble(bids.get(0).getPrice()), 1e-9);
        assertTrue(Double.parseDouble(bids.get(1).getPrice()) > Double.parseDouble(bids.get(2).getPrice()));
        // Besides the answer, a ModuleMessage with id 605 must have reached the registered module.
        assertTrue("the pages hear of the connection", pushed.stream().anyMatch(m -> m.getId() == 605));
    }

    @Test
    public void tickersFromTheBackEndKeepListedMarketsAndUpdateTheQuotationCache() throws Exception {
        ZBGMarketBean market = new ZBGMarketBean();
        // The id 101 ties the ticker to the quotation cache entry read at the end.
        market.setMarketId("101");
        // The name carries both coins; the asserts show btc as the sell coin and usdt as the buy
        // coin.
        market.setName("btc_usdt");
        market.setCreateTime("1600000000000");
        List<List<QuotationBean>> got = new CopyOnWriteArrayList<>();
        socket.requestAllQuotation(Collections.singletonList(market), "u1").subscribe(got::add);
        waitFor("an answer", () -> !got.isEmpty());

        // Only the one listed market comes back.
        assertEquals(1, got.get(0).size());
        QuotationBean quotation = got.get(0).get(0);
        assertEquals("btc", quotation.getSellCoin());
        assertEquals("usdt", quotation.getBuyCoin());
        // The emitted price and the price cached under 101 must agree, so the manager writes the
        // cache as it emits.
        assertEquals(quotation.getCurrentPrice(),
                RealmCacheManager.getInstance().getQuotationCache("101").getCurrentPrice());
    }

    @Test
    public void depthChangeRowsReachTheSubscriberAndEmptiedLevelsAreLeftOut() throws Exception {
        // Offline, so the frame fed below is the only depth the subscriber sees.
        offline();
        List<Map<String, Vector<EntrustBean>>> got = new CopyOnWriteArrayList<>();
        socket.requestAddEntrust("u1", "usdt", "btc", "101", 50, 5).subscribe(got::add);
        // Three E rows in one frame: a BID at 39000 for 1.5, an ASK at 39200 for 0 and an ASK at
        // 39300 for 2.
        receive("[[\"E\",\"101\",\"1600\",\"BTC_USDT\",\"BID\",\"39000\",\"1.5\"],"
                + "[\"E\",\"101\",\"1600\",\"BTC_USDT\",\"ASK\",\"39200\",\"0\"],"
                + "[\"E\",\"101\",\"1600\",\"BTC_USDT\",\"ASK\",\"39300\",\"2\"]]");

        // One frame gives one emission holding both sides.
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).get("BID").size());
        assertEquals("39000", got.get(0).get("BID").get(0).getPrice());
        // The ASK at 39200 with amount 0 is an emptied level and is dropped, leaving only 39300.
        assertEquals(1, got.get(0).get("ASK").size());
        assertEquals("39300", got.get(0).get("ASK").get(0).getPrice());
    }

    @Test
    public void flatDepthAndTradeRowsArePassedToThePagesUnderTheKeysTheyRead() throws Exception {
        // A single row, not wrapped in an outer array as the frames of the other tests are.
        String depth = "[\"E\",\"101\",\"1600\",\"BTC_USDT\",\"BID\",\"39000\",\"1.5\"]";
        String trade = "[\"T\",\"101\",\"1600\",\"BTC_USDT\",\"bid\",\"39000\",\"0.2\"]";
        // No subscription is registered here; only what the module received is checked.
        receive(depth);
        receive(trade);

        // The depth row comes first, with id 601 and the raw row text unchanged under
        // TRADE_DEPTH_ADD.
        assertEquals(601, pushed.get(0).getId());
        assertEquals(depth, pushed.get(0).getMessage().getString("TRADE_DEPTH_ADD"));
        // The trade row follows with id 602, also unchanged, under TRADE_HISTORY_ADD.
        assertEquals(602, pushed.get(1).getId());
        assertEquals(trade, pushed.get(1).getMessage().getString("TRADE_HISTORY_ADD"));
    }

    @Test
    public void tradeHistoryComesNewestFirstAndStopsOnceCancelled() throws Exception {
        offline();
        // The times run 1, 3, 2, out of order, so the sorting shows.
        String trades = "[[\"T\",\"101\",\"1\",\"BTC_USDT\",\"bid\",\"1\",\"1\"],"
                + "[\"T\",\"101\",\"3\",\"BTC_USDT\",\"ask\",\"3\",\"1\"],"
                + "[\"T\",\"101\",\"2\",\"BTC_USDT\",\"bid\",\"2\",\"1\"]]";
        List<List<TradeBean>> got = new CopyOnWriteArrayList<>();
        socket.requestHistory("u1", "usdt", "btc", "101").subscribe(got::add);
        receive(trades);
        // Sorted newest first: time 3 at the front, time 1 last.
        assertEquals(3, got.get(0).get(0).getTime());
        assertEquals(1, got.get(0).get(2).getTime());

        // A second subscription, cancelled before any frame arrives.
        socket.requestHistory("u1", "usdt", "btc", "101").subscribe(got::add);
        socket.cancelHistory("u1", "usdt", "btc", "101");
        receive(trades);
        // got still holds one list, so the repeated frame reached neither subscription once the
        // history was cancelled.
        assertEquals(1, got.size());
    }
}
