/*
 * Tests the market screen of BTC/USDT, reached by tapping the rate cell of its row in the Markets
 * tab. The main test walks through the K-line intervals and the indicator popup, then the depth,
 * trade and about tabs, and then the share chooser. It ends with the sell button, which hands the
 * market to the Trade tab through ModuleManager and returns to the main screen. Two more tests tap
 * the chat-room tab. Signed in to the IM, the tab leads to the group join screen and makes the
 * user a member; logged out, it opens the login at once.
 */
package com.garmevex.exchange.module.main.hq.tradekline;

import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.texts;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.list;
import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.module.main.hq.MarketTestSupport.zones;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.klinechart.KLineChartAdapter;
import com.garmevex.exchange.klinechart.KLineChartView;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.chat.ChatTestSupport;
import com.garmevex.exchange.module.main.chat.JoinGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IMCloud;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    /**
     * Reads the chart interval from the gap between the last two bars' times: bars 900 apart are
     * 15-minute bars. It needs at least two bars, or getItem receives a negative index.
     */
    private static long barSeconds(KLineChartAdapter bars) {
        return bars.getItem(bars.getCount() - 1).getTime() - bars.getItem(bars.getCount() - 2).getTime();
    }

    /** The market screen of BTC/USDT, opened from its row in the Markets tab. */
    private static TransactionActivity openBtcUsdt(MainActivity main) {
        RecyclerView usdt = list(zones(main), 1);
        waitFor(() -> findText(usdt, "BTC") != null);
        ((View) findText(usdt, "BTC").getParent().getParent().getParent().getParent()).findViewById(R.id.tv_rate).performClick();
        return opened(main, TransactionActivity.class);
    }

    @Test
    public void marketDetailShowsKlineDepthTradesAndAboutAndOpensTheTrade() throws Exception {
        MainActivity main = openMain().get();
        TransactionActivity detail = openBtcUsdt(main);

        KLineChartAdapter bars = ((KLineChartView) detail.findViewById(R.id.kLineChartView)).getAdapter();
        // More than two bars ensures barSeconds has two items to compare.
        waitFor(() -> bars.getCount() > 2);
        assertEquals(15 * 60, barSeconds(bars));
        detail.findViewById(R.id.rb_1_hour).performClick();
        // Switching to one hour reloads the bars, so the gap is polled until it becomes 3600.
        waitFor(() -> barSeconds(bars) == 60 * 60);
        detail.findViewById(R.id.tv_index).performClick();
        View index = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        index.findViewById(R.id.tv_boll).performClick();
        index.findViewById(R.id.tv_kdj).performClick();
        // After BOLL and KDJ are picked, both are selected and neither group's hide option stays
        // selected.
        assertTrue(index.findViewById(R.id.tv_boll).isSelected() && index.findViewById(R.id.tv_kdj).isSelected());
        assertTrue(!index.findViewById(R.id.tv_main_hide).isSelected() && !index.findViewById(R.id.tv_secondary_hide).isSelected());

        View depth = detail.findViewById(R.id.depth_container);
        // The depth tab is shown first and fills in from the order book; 39112.72 is one of its
        // prices.
        waitFor(() -> findText(depth, "39112.72") != null);
        View tabs = detail.findViewById(R.id.depth_indicator);
        findText(tabs, detail.getString(R.string.transaction_transaction_text)).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.trans_container).getVisibility());
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view_trade_history)).getChildCount() > 0);
        findText(tabs, detail.getString(R.string.transaction_introduce_text)).performClick();
        TextView coin = detail.findViewById(R.id.introduce_container).findViewById(R.id.tv_coin_name);
        waitFor(() -> "Bitcoin".equals(coin.getText().toString()));

        // The storage permissions are granted before the share tap so that the share can go ahead
        // to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.iv_right_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        List<IModule.ModuleMessage> toTrade = new ArrayList<>();
        // A receiver registered under tradeMainFragment captures the message the sell button
        // sends, standing in for the Trade tab.
        ModuleManager.getInstance().register("tradeMainFragment", toTrade::add);
        detail.findViewById(R.id.tv_sell).performClick();
        assertEquals("sell", toTrade.get(0).getMessage().getString("transaction_type"));
        assertEquals("101", toTrade.get(0).getMessage().getString("marketId"));
        assertEquals("com.garmevex.exchange.module.main.MainActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Besides sending the message, sell starts the main screen and finishes this one.
        assertTrue(detail.isFinishing());
    }

    /** The chat-room tab of a market with a group link leads into the market's group, which is joined. */
    @Test
    public void chatRoomTabJoinsTheMarketsGroup() {
        NewUserInfo user = ChatTestSupport.register("13800000701");
        // The chat tab needs both an app registration and an IM sign-in for the join path.
        ChatTestSupport.signIn(user);
        TransactionActivity detail = openBtcUsdt(openMain().get());
        findText(detail.findViewById(R.id.depth_indicator), detail.getString(R.string.home_main_type_item_chat)).performClick();

        JoinGroupActivity join = opened(detail, JoinGroupActivity.class);
        assertTrue(texts(join.getWindow().getDecorView()).contains("BTC/USDT"));
        findText(join, join.getString(R.string.chat_join_group)).performClick();
        waitFor(join::isFinishing);
        // The market's group id is "market-" followed by the pair name, here btc_usdt.
        assertTrue(IMCloud.getInstance().isGroupMember("market-btc_usdt", user.getUserId()));
    }

    /** A logged-out user's tap on the chat-room tab opens the login screen at once, with no IM wait. */
    @Test
    public void chatRoomTabOpensTheLoginWhenLoggedOut() {
        TransactionActivity detail = openBtcUsdt(openMain().get());
        tap(findText(detail.findViewById(R.id.depth_indicator), detail.getString(R.string.home_main_type_item_chat)));
        // There is no waitFor, so the login must be started within the tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
