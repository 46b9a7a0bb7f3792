package com.garmevex.exchange.module.main.asset;

import static com.garmevex.exchange.module.main.asset.AssetTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.module.manager.RemoteManager;

import org.robolectric.Robolectric;

/**
 * The Assets tab page (AssetMainFragment) hosted as MainActivity hosts it, in a plain activity
 * while MainActivity is not in the build. Before the page shows, the user opens the futures
 * account and the markets are loaded, as the futures and home tabs do in the running app.
 */
public class AssetPageHost extends TitleBaseActivity {

    AssetMainFragment page;

    static AssetPageHost open() {
        AssetPageHost host = Robolectric.buildActivity(AssetPageHost.class).setup().get();
        RemoteManager.getInstance().doContractAuth(host, null);
        RemoteManager.getInstance().getAllMarket(host, null);
        waitFor(() -> SPUtil.getInstance().getString("locale_access_token", null) != null
                && !RealmCacheManager.getInstance().getAllMarketCache().isEmpty());
        host.page = new AssetMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host.page).commitNow();
        host.page.setUserVisibleHint(true);
        waitFor(() -> host.list(TradeAccountFragment.class) != null && host.list(TradeAccountFragment.class).getChildCount() > 0);
        return host;
    }

    /** The root view of one account page. */
    View account(Class<? extends Fragment> page) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    RecyclerView list(Class<? extends Fragment> page) {
        View root = account(page);
        return root == null ? null : root.findViewById(page == ContractAccountFragment.class ? R.id.recycler_contract_asset : R.id.recycler_view);
    }

    /** The row of a coin on an account page, scrolled into view. */
    View row(Class<? extends Fragment> page, String coin) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().startsWith(coin)) {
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
        return shadowOf(this).getNextStartedActivity();
    }
}
