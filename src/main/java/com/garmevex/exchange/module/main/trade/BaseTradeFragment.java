/*
 * Base class for the trade page fragments. Subclasses must accept the current market, coin ids and
 * symbol, a pull-down refresh view and a language change. The refresh, login, clear and
 * scroll-to-top hooks are empty by default and are overridden only where a subclass needs them.
 */
package com.garmevex.exchange.module.main.trade;

import android.view.View;

import com.garmevex.exchange.base.TitleBaseFragment;

public abstract class BaseTradeFragment extends TitleBaseFragment {

    protected abstract void setTradeInfo(String mMarketId, String mBuyCoinId, String mSellCoinId, String mSymbol);

    /**
     * Set the pull-down refresh control
     */
    protected abstract void setRefreshLayout(View view);

    /**
     * Refresh manually
     */
    protected void refreshByManual() {
    }

    /**
     * Automatic refresh
     */
    protected void refreshByAutomatic() {
    }

    protected void closeRefresh() {
    }

    protected void closeLogin() {

    }

    protected void clearData() {

    }

    protected void loginSuccess() {
    }

    protected void changeAssist() {
    }

    protected void viewToTop() {
    }

    protected abstract void changeLanguage();

}
