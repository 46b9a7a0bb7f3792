package com.garmevex.exchange.module.main.hq;

import static com.garmevex.exchange.module.main.hq.MarketTestSupport.findText;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.tipShows;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

    @Test
    public void aThirdTapEndsTheSortAndLoggedOutUsersAreAskedToLogIn() throws Exception {
        MarketTestSupport.Host host = MarketTestSupport.host(HqMainFragment.class);
        ViewPager zones = HqMainFragmentTest.zones(host);
        RecyclerView usdt = HqMainFragmentTest.list(zones, 1);
        waitFor(() -> usdt.getChildCount() == 4);
        View header = ((View) usdt.getParent().getParent().getParent().getParent());
        ImageView arrow = header.findViewById(R.id.iv_name);
        for (String first : new String[]{"BTC", "ZT"}) {
            header.findViewById(R.id.ll_name).performClick();
            waitFor(() -> first.equals(HqMainFragmentTest.firstPair(usdt)));
        }
        header.findViewById(R.id.ll_name).performClick();
        assertEquals(R.mipmap.index_sort, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        waitFor(() -> "LTC".equals(((TextView) usdt.getChildAt(1).findViewById(R.id.sell_coin_name)).getText().toString()));

        usdt.getChildAt(0).performClick();
        waitFor(() -> usdt.getChildAt(0).findViewById(R.id.ll_kline_parent).getVisibility() == View.VISIBLE);
        usdt.getChildAt(0).findViewById(R.id.home_main_type_item_bottom_mid_button).performClick();
        assertTrue(tipShows(host.getString(R.string.optional_prompt)));
        zones.setCurrentItem(0);
        TextView none = ((View) HqMainFragmentTest.list(zones, 0).getParent()).findViewById(R.id.tv_no_data);
        waitFor(() -> none.getVisibility() == View.VISIBLE && host.getString(R.string.optional_prompt).equals(none.getText().toString()));
    }

    @Test
    public void followingAMarketNeedsALogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
                .putExtra("MARKET_ID", "102").putExtra("BUY_COIN", "usdt").putExtra("SELL_COIN", "eth");
        TransactionActivity detail = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        detail.findViewById(R.id.iv_right_follow).performClick();
        assertTrue(tipShows(detail.getString(R.string.txt_zb_sync_login_error)));
        assertTrue(findText(detail.findViewById(R.id.tv_title), "ETH/USDT") != null);
    }
}
