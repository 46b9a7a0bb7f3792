package com.garmevex.exchange.module.main.home;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LimitTradeActivityTest {

    @Test
    public void listsTheLockedMarketsAndOpensTheTradeTab() throws Exception {
        List<IModule.ModuleMessage> toTrade = new ArrayList<>();
        ModuleManager.getInstance().register("tradeMainFragment", toTrade::add);
        LimitTradeActivity screen = Robolectric.buildActivity(LimitTradeActivity.class).setup().get();
        View list = screen.findViewById(R.id.recycler_limit_trade);
        waitFor(() -> findText(list, "ZT") != null);
        View row = (View) findText(list, "ZT").getParent().getParent();
        assertEquals("50000ZT", ((TextView) row.findViewById(R.id.tv_limit_buy_number)).getText().toString());
        assertEquals(screen.getString(R.string.txt_limit_trade_started),
                ((TextView) row.findViewById(R.id.tv_limit_time_direction)).getText().toString());
        assertTrue(findText(list, "BTC") == null);

        row.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("zt", toTrade.get(0).getMessage().getString("sellCoin"));
    }
}
