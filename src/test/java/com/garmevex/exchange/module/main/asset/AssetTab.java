package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.AppTestSupport.openMain;
import static com.garmevex.exchange.AppTestSupport.showTab;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.module.main.MainActivity;

/** The Assets tab of the main screen (AssetMainFragment) and its account pages. */
final class AssetTab {

    final MainActivity main;
    final AssetMainFragment page;

    private AssetTab(MainActivity main) {
        this.main = main;
        // The markets, which the home tab loads, are in before the tab is chosen.
        waitFor("the markets", () -> !RealmCacheManager.getInstance().getAllMarketCache().isEmpty());
        page = showTab(main, AssetMainFragment.class);
        waitFor("the spot account", () -> list(TradeAccountFragment.class) != null && list(TradeAccountFragment.class).getChildCount() > 0);
    }

    /** The main screen, on the Assets tab once its spot account lists the coins. */
    static AssetTab open() {
        return new AssetTab(openMain().get());
    }

    /** The root view of one account page. */
    View account(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    RecyclerView list(Class<? extends Fragment> type) {
        View root = account(type);
        return root == null ? null : root.findViewById(type == ContractAccountFragment.class ? R.id.recycler_contract_asset : R.id.recycler_view);
    }

    /** The row of a coin on an account page, scrolled into view. */
    View row(Class<? extends Fragment> type, String coin) {
        RecyclerView list = list(type);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tv_name).startsWith(coin)) {
                return row;
            }
        }
        throw new AssertionError("no row " + coin);
    }

    /** Opens the menu of a spot row, taps one of its actions and returns the screen it starts. */
    Intent menu(String coin, int action) {
        row(TradeAccountFragment.class, coin).performClick();
        waitFor(() -> row(TradeAccountFragment.class, coin).findViewById(R.id.ll_operation_menu).getVisibility() == View.VISIBLE);
        row(TradeAccountFragment.class, coin).findViewById(action).performClick();
        waitFor(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }
}
