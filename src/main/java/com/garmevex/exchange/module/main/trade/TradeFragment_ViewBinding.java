/*
 * Fills TradeFragment's view fields from a root view and clears them again, as ButterKnife's
 * Unbinder. The constructor looks up each field by resource id with Utils.findRequiredViewAsType,
 * checking that the view exists and has the expected class. unbind may run only once: it drops the
 * stored target first, so a repeat call throws IllegalStateException. It then nulls every field
 * the constructor set, so the fragment keeps no references into a discarded layout.
 */
package com.garmevex.exchange.module.main.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalor.view.ddmmenu.SpinnerView;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.AmountView;
import com.garmevex.exchange.module.main.view.ToggleButton;
import com.garmevex.exchange.module.main.view.TradeInfoRcyView;

public class TradeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private TradeFragment target;

    /**
     * source must be the inflated root that contains every id below, and the target's fields must
     * be visible to this package because they are assigned directly.
     */
    public TradeFragment_ViewBinding(TradeFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class fails here instead of
        // leaving a null field, and the quoted text names the field in that error.
        target.mTradeSpinnerView = Utils.findRequiredViewAsType(source, R.id.trade_spinner_view, "field 'mTradeSpinnerView'", SpinnerView.class);
        target.mTradeTab = Utils.findRequiredViewAsType(source, R.id.ll_trade_tab, "field 'mTradeTab'", LinearLayout.class);
        target.mTabTradeBuy = Utils.findRequiredViewAsType(source, R.id.tab_trade_buy, "field 'mTabTradeBuy'", TextView.class);
        target.mTabTradeSell = Utils.findRequiredViewAsType(source, R.id.tab_trade_sell, "field 'mTabTradeSell'", TextView.class);
        target.btnPurchaseTrade = Utils.findRequiredViewAsType(source, R.id.btn_purchase_trade, "field 'btnPurchaseTrade'", ToggleButton.class);
        target.tv_trade_limit_price = Utils.findRequiredViewAsType(source, R.id.tv_trade_limit_price, "field 'tv_trade_limit_price'", TextView.class);
        target.tv_trade_valuation = Utils.findRequiredViewAsType(source, R.id.tv_trade_valuation, "field 'tv_trade_valuation'", TextView.class);
        // Price and amount inputs share the AmountView class under different ids, so swapping the
        // ids swaps the two fields without any type error.
        target.mTradePriceView = Utils.findRequiredViewAsType(source, R.id.amount_trade_price, "field 'mTradePriceView'", AmountView.class);
        target.mTradeNumView = Utils.findRequiredViewAsType(source, R.id.amount_trade_num, "field 'mTradeNumView'", AmountView.class);
        // The same TradeInfoRcyView class is bound twice, once for the buy list id and once for
        // the sell list id.
        target.mTradeBuyRecycler = Utils.findRequiredViewAsType(source, R.id.trade_info_view_buy, "field 'mTradeBuyRecycler'", TradeInfoRcyView.class);
        target.mTradeSellRecycler = Utils.findRequiredViewAsType(source, R.id.trade_info_view_sell, "field 'mTradeSellRecycler'", TradeInfoRcyView.class);
        target.mTradeNumTab = Utils.findRequiredViewAsType(source, R.id.ll_trade_num_tab, "field 'mTradeNumTab'", LinearLayout.class);
        target.tab_trade_num_one = Utils.findRequiredViewAsType(source, R.id.tab_trade_num_one, "field 'tab_trade_num_one'", TextView.class);
        target.tab_trade_num_two = Utils.findRequiredViewAsType(source, R.id.tab_trade_num_two, "field 'tab_trade_num_two'", TextView.class);
        target.tv_assist_price_title = Utils.findRequiredViewAsType(source, R.id.tv_assist_price_title, "field 'tv_assist_price_title'", TextView.class);
        target.tv_handicap_title = Utils.findRequiredViewAsType(source, R.id.tv_handicap_title, "field 'tv_handicap_title'", TextView.class);
        target.tv_price_title = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tv_price_title'", TextView.class);
        target.tv_nums_title = Utils.findRequiredViewAsType(source, R.id.tv_nums_title, "field 'tv_nums_title'", TextView.class);
        target.mTradeInfoTab = Utils.findRequiredViewAsType(source, R.id.ll_trade_info_tab, "field 'mTradeInfoTab'", LinearLayout.class);
        target.mTradeTotalInfoTab = Utils.findRequiredViewAsType(source, R.id.ll_trade_total_info_tab, "field 'mTradeTotalInfoTab'", LinearLayout.class);
        target.tv_total_money_title = Utils.findRequiredViewAsType(source, R.id.tv_total_money_title, "field 'tv_total_money_title'", TextView.class);
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.tvSingleMinTrade = Utils.findRequiredViewAsType(source, R.id.tv_single_min_trade, "field 'tvSingleMinTrade'", TextView.class);
        target.tv_trade_valuation_value = Utils.findRequiredViewAsType(source, R.id.tv_trade_valuation_value, "field 'tv_trade_valuation_value'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvAssistPrice = Utils.findRequiredViewAsType(source, R.id.tv_assist_price, "field 'tvAssistPrice'", TextView.class);
        // Here the field names differ from the ids (tvUsedable from tv_available, tvCanBuyOrSell
        // from tv_can_buy), so search by the id when renaming a view or a field.
        target.tvUsedable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvUsedable'", TextView.class);
        target.tvUsedableNum = Utils.findRequiredViewAsType(source, R.id.tv_available_num, "field 'tvUsedableNum'", TextView.class);
        target.tvCanBuyOrSell = Utils.findRequiredViewAsType(source, R.id.tv_can_buy, "field 'tvCanBuyOrSell'", TextView.class);
        target.tvCanBuyOrSellNum = Utils.findRequiredViewAsType(source, R.id.tv_can_buy_num, "field 'tvCanBuyOrSellNum'", TextView.class);
    }

    @Override
    public void unbind() {
        TradeFragment target = this.target;
        // The target is copied to a local first, so its fields can still be cleared after the
        // stored reference is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets exactly the fields set in the constructor; a field added there must be cleared
        // here too, or the fragment keeps holding that view.
        target.mTradeSpinnerView = null;
        target.mTradeTab = null;
        target.mTabTradeBuy = null;
        target.mTabTradeSell = null;
        target.btnPurchaseTrade = null;
        target.tv_trade_limit_price = null;
        target.tv_trade_valuation = null;
        target.mTradePriceView = null;
        target.mTradeNumView = null;
        target.mTradeBuyRecycler = null;
        target.mTradeSellRecycler = null;
        target.mTradeNumTab = null;
        target.tab_trade_num_one = null;
        target.tab_trade_num_two = null;
        target.tv_assist_price_title = null;
        target.tv_handicap_title = null;
        target.tv_price_title = null;
        target.tv_nums_title = null;
        target.mTradeInfoTab = null;
        target.mTradeTotalInfoTab = null;
        target.tv_total_money_title = null;
        target.tv_total_money = null;
        target.tvSingleMinTrade = null;
        target.tv_trade_valuation_value = null;
        target.tvCurrentPrice = null;
        target.tvAssistPrice = null;
        target.tvUsedable = null;
        target.tvUsedableNum = null;
        target.tvCanBuyOrSell = null;
        target.tvCanBuyOrSellNum = null;
    }
}
