/*
 * Fetches markets, quotations and assist prices through RemoteManager and SocketHttpManager
 * against the back end, then reads the RealmCacheManager singleton to check what those fetches
 * stored. Each fetch is tied to a TitleBaseActivity that is built and resumed for the test. Each
 * callback adds to a thread-safe list, and waitFor holds the test until that list is filled.
 * Market precision checks go through ComputeUtil, which reads the same cache.
 */
package com.garmevex.exchange.cache;

import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The market and quotation tables as the app's fetches fill them, on the Realm stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealmCacheManagerTest {

    /**
     * The singleton that the fetches write into, so the tests can read back what the fetches
     * stored.
     */
    private final RealmCacheManager cache = RealmCacheManager.getInstance();
    /**
     * A fully set-up activity passed as the screen for each request.
     */
    private final TitleBaseActivity screen = Robolectric.buildActivity(TitleBaseActivity.class).setup().get();

    /**
     * Starts a full market fetch and waits for its first success. Only onSuccess is overridden, so
     * a failure leaves the list empty and the wait unmet.
     */
    private List<MarketBean> fetchMarkets() {
        List<List<MarketBean>> got = new CopyOnWriteArrayList<>();
        RemoteManager.getInstance().getAllMarket(screen, new OnSimpleResponse<List<MarketBean>>() {
            @Override
            public void onSuccess(List<MarketBean> markets) {
                got.add(markets);
            }
        });
        waitFor("an answer", () -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void fetchedMarketsAreKeptOncePerIdAndGiveTheirPrecision() throws Exception {
        List<MarketBean> markets = fetchMarkets();
        // Every fetched market is in the effect cache, and none of them is in the ST cache.
        assertEquals(markets.size(), cache.getAllEffectMarketCache().size());
        assertEquals(0, cache.getAllSTMarketCache().size());
        ZBGMarketBean btc = cache.getMarketCache("101");
        assertEquals("btc_usdt", btc.getName());
        // Market 101 gives a price precision of 2 and an amount precision of 4; an id with no
        // cached market falls back to 8.
        assertEquals(2, ComputeUtil.getPriceDecimalScale("101"));
        assertEquals(4, ComputeUtil.getAmountDecimalScale("101"));
        assertEquals(8, ComputeUtil.getPriceDecimalScale("no-such-market"));

        // The precision is changed locally to "3" and written back. The refetch restores "2" from
        // the back end and keeps the same count, so it updates the stored market by id rather than
        // adding another.
        btc.setPriceDecimal("3");
        cache.updateMarketCache(Collections.singletonList(btc));
        fetchMarkets();
        assertEquals(markets.size(), cache.getAllMarketCache().size());
        assertEquals("2", cache.getMarketCache("101").getPriceDecimal());
        assertNull(cache.getMarketCache("no-such-market"));
    }

    @Test
    public void polledQuotationsReplaceTheCachedOnesByMarket() throws Exception {
        // Only one market is polled, so exactly one quotation is expected back.
        List<ZBGMarketBean> markets = Collections.singletonList(fetchMarkets().get(0).getZbgMarketBean());
        QuotationBean stale = new QuotationBean();
        stale.setMarketId(markets.get(0).getMarketId());
        // A seeded price of "-1" for the same market makes it visible whether the polled quotation
        // replaced it.
        stale.setCurrentPrice("-1");
        cache.updateQuotationCache(Collections.singletonList(stale));

        List<List<QuotationBean>> got = new CopyOnWriteArrayList<>();
        SocketHttpManager.getInstance().requestAllQuotation(screen, markets, new OnSimpleResponse<List<QuotationBean>>() {
            @Override
            public void onSuccess(List<QuotationBean> quotations) {
                got.add(quotations);
            }
        });
        waitFor("an answer", () -> !got.isEmpty());

        assertEquals(1, got.get(0).size());
        QuotationBean fresh = got.get(0).get(0);
        // A single cached row whose price and sell coin match the fresh answer means the poll
        // overwrote the seeded one instead of adding beside it.
        assertEquals(1, cache.getAllQuotationCache().size());
        QuotationBean cached = cache.getQuotationCache(fresh.getMarketId());
        assertEquals(fresh.getCurrentPrice(), cached.getCurrentPrice());
        assertEquals(fresh.getSellCoin(), cached.getSellCoin());
        assertEquals(1, cache.getQuotationByCoinCache(fresh.getBuyCoin()).size());
    }

    @Test
    public void assistPricesAreReadByUnitAndCoinWithZeroForAnUnknownPair() throws Exception {
        List<Object> got = new CopyOnWriteArrayList<>();
        RemoteManager.getInstance().getAllAssistPrice(screen, new HashMap<>(),
                new OnSimpleResponse<LinkedTreeMap<String, LinkedTreeMap<String, String>>>() {
                    @Override
                    public void onSuccess(LinkedTreeMap<String, LinkedTreeMap<String, String>> prices) {
                        // The answer is nested by lower-case unit and then coin; the cache is read
                        // below with the upper-case pair and must hold the same number.
                        got.add(prices.get("cny").get("btc"));
                    }
                });
        waitFor("an answer", () -> !got.isEmpty());

        assertEquals(got.get(0), cache.getAssistPriceCache("CNY", "BTC").getNumber());
        // The USD price of USDT is expected to read as "1".
        assertEquals("1", cache.getAssistPriceCache("USD", "USDT").getNumber());
        // An unknown pair returns a bean instead of null, with number "0.0" and the id unit + "_"
        // + coin.
        AssistPriceBean unknown = cache.getAssistPriceCache("USD", "NONE");
        assertEquals("0.0", unknown.getNumber());
        assertEquals("USD_NONE", unknown.getId());
    }
}
