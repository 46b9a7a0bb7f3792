package com.garmevex.exchange.module.main.trade;

import static com.garmevex.exchange.AppTestSupport.await;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.entrust.OperationEntrustParams;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

/** What the trade tests share: the trade tab of the main screen, and orders placed by request. */
final class TradeTestSupport {

    private TradeTestSupport() {
    }

    /**
     * Shows the trade tab once the markets, zones and prices that the home and markets tabs load
     * are in; returns the tab page's view.
     */
    static View showTrade(MainActivity main) {
        waitFor("the market lists", () -> RealmCacheManager.getInstance().getAllMarketCache().size() == 5
                && RealmCacheManager.getInstance().getAllMarketAreaCache().size() == 4
                && RealmCacheManager.getInstance().getAllQuotationCache().size() == 5);
        return showTab(main, TradeMainFragment.class).getView();
    }

    /** Places a limit order of the logged-in user (one with no fund password) by the app's request. */
    static void placeOrder(String marketId, int type, double price, String amount) {
        OperationEntrustParams order = new OperationEntrustParams();
        order.setUserId(LoginUtils.getUserId());
        order.setMarketId(marketId);
        order.setType(type);
        order.setPrice(price);
        order.setAmount(amount);
        String time = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.getInstance().getPostParamsSign(JSONObject.toJSONString(order), time);
        assertEquals("1", await(EntrustSource.getInstance().addEntrust(LoginUtils.getUserId(), sign, time, order)).getResMsg().getCode());
    }
}
