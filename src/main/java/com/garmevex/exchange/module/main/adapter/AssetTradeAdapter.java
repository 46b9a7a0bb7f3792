/*
 * Shows a user's balance for each coin as an expandable RecyclerView list and turns taps on each
 * row's action buttons into typed callbacks. convert fills one row from a FundBean, with either
 * masked placeholders or formatted amounts depending on a stored preference. It then calls
 * notifyMenu and notifyInvestCurrencyButton. Only the row at mOpenIndex shows its operation menu,
 * which onItemClick toggles, and its labels are coloured available or unavailable from cached
 * currency, contract and market data. OnViewClickListener repeats those cache checks at tap time
 * and either reports a Type to the registered OnItemTypeClickListener, opens a market picker,
 * jumps to a trade page or shows a toast.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.contract.ContractCoinTypeBean;
import com.garmevex.exchange.http.bean.currency.ChildCurrencyBean;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.asset.ActionSelectMarketDialog;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.tools.AssistantMain;
import com.garmevex.exchange.module.main.tools.AssistantSaver;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each element is one FundBean. The adapter registers itself as its own row click listener, so
 * tapping a row body toggles that row's operation menu, while taps on the menu buttons go to
 * OnViewClickListener.
 */
public class AssetTradeAdapter extends NormalRvAdapter<AssetFundBean.FundBean> implements IRvAdapterAgent.OnItemClickListener<AssetFundBean.FundBean> {

    private static final String TAG = "AssetTradeAdapter";

    /**
     * The action passed to OnItemTypeClickListener. The click handler below sends BILL, WITHDRAW,
     * RECHARGE, ZB_TRANSFER, TRANSFER and INVEST; RECHARGE_RECORD and WITHDRAW_RECORD are never
     * sent from this class.
     */
    public enum Type {
        BILL,
        WITHDRAW,
        RECHARGE,
        ZB_TRANSFER,
        RECHARGE_RECORD,
        WITHDRAW_RECORD,
        TRANSFER,
        INVEST
    }

    private static final String FLAG_COIN_OPENED = "1";
    private Context mContext;
    private OnItemTypeClickListener mListener;
    /**
     * Holds its own copy of every list passed to setList, filled separately from the base
     * adapter's list.
     */
    private List<AssetFundBean.FundBean> mFilterCopyList;

    /**
     * Rows whose currency type id matches an entry here show the invest button. The list starts
     * empty, so no row shows the button until setInvestCurrencyListAndUpdate supplies entries.
     */
    private List<InvestmentTypeAssetBean> mInvestCurrencyList = new ArrayList<>();

    /**
     * Re-read from preferences on every bind, so this field only reflects the most recent read,
     * not a value set from outside.
     */
    protected boolean hideWealth = false;
    /**
     * Passed to every FormatUtil.getNonZeroString call in convert; changing it affects rows only
     * when they are next bound.
     */
    protected boolean refreshFinish = false;

    /**
     * Position of the single expanded row, or -1 when every row is collapsed.
     */
    private int mOpenIndex = -1;

    /**
     * Every row inflates layout_asset_trade_item. The filter copy list is created here, so setList
     * can clear it on its first call.
     */
    public AssetTradeAdapter(Context context) {
        super(R.layout.layout_asset_trade_item);
        this.mContext = context;
        mFilterCopyList = new ArrayList<>();
        setOnItemClickListener(this);
    }

    /**
     * Called for each bound row; since holders are recycled, every view that can differ between
     * coins is reset or rewritten here.
     */
    @Override
    public void convert(ViewHolder holder, AssetFundBean.FundBean fundBean, int position) {

        ImageView ivCoin = (ImageView) holder.getView(R.id.iv_coin);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTotal = (TextView) holder.getView(R.id.tv_total);
        TextView tvInvestCurrencyButton = (TextView) holder.getView(R.id.tv_invest_currency_button);
        // Reset on every bind because notifyInvestCurrencyButton only ever makes the button
        // visible; without this, a recycled row would keep another coin's invest button.
        tvInvestCurrencyButton.setVisibility(View.INVISIBLE);

        // Titles are set on each bind, so a changeLanguage refresh picks up the new strings.
        holder.setText(R.id.tv_usable_title, mContext.getResources().getString(R.string.usable_name));
        holder.setText(R.id.tv_freeze_trade_title, mContext.getResources().getString(R.string.txt_freeze_trade_name));
        holder.setText(R.id.tv_freeze_other_title, mContext.getResources().getString(R.string.txt_freeze_other_name));

        //币种Icon
        final String URI = "https://coin-icons.example/images/market-";
        // The coin name is lowercased with Locale.ROOT so the device language cannot change the
        // URL; a null name leaves the coin part of the URL empty.
        String uri = URI + (fundBean.getName() == null ? "" : fundBean.getName().toLowerCase(Locale.ROOT)) + ".png";
        // The URL is stored as a view tag under the iv_coin id before loading.
        ivCoin.setTag(R.id.iv_coin, uri);
        Object object = ivCoin.getTag(R.id.iv_coin);
        if (object != null && object == uri) {
            // The same icon_none image serves as placeholder, error and fallback. PREFER_RGB_565
            // decodes without alpha at two bytes per pixel instead of four.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.mipmap.icon_none)
                    .placeholder(R.mipmap.icon_none)
                    .fallback(R.mipmap.icon_none);
            // Loads with a 500 ms cross-fade into the recycled ImageView.
            Glide.with(mContext).load(uri).transition(new DrawableTransitionOptions().crossFade(500)).apply(options).into(ivCoin);
        }

        // Read on every bind, so toggling the preference takes effect on the next refresh without
        // any call into this adapter.
        hideWealth = SPUtil.getInstance().getBoolean("hide_wealth", false);
        // Defaults to "USD" and is uppercased; it selects both the decimal count and the currency
        // symbol for the assist total.
        String localeType = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();

        // Hidden mode still shows the coin name; only the amounts are replaced by
        // txt_asset_item_hide.
        if (hideWealth) {
            //隐藏资金模式
            if (fundBean.getName() != null) {
                String name = fundBean.getName().toUpperCase();
                String mark = fundBean.getMark();
                // The mark is appended only when it is non-empty and differs from the name, which
                // also keeps substring(0, 1) from running on an empty string. Example: name "xyz"
                // and mark "abc" give "XYZ (Abc)", and the mark passed on becomes " (Abc)".
                if (!TextUtils.isEmpty(mark) && !name.equalsIgnoreCase(mark)) {
                    mark = " (" + mark.substring(0, 1).toUpperCase() + mark.substring(1) + ")";
                    name = name + mark;
                }
                setSpanStyleName((TextView) holder.getView(R.id.tv_name), name, mark);
            } else {
                holder.setText(R.id.tv_name, mContext.getResources().getString(R.string.txt_none_data));
            }
            holder.setText(R.id.tv_usable, mContext.getResources().getString(R.string.txt_asset_item_hide));
            holder.setText(R.id.tv_freeze_trade, mContext.getResources().getString(R.string.txt_asset_item_hide));
            holder.setText(R.id.tv_freeze_other, mContext.getResources().getString(R.string.txt_asset_item_hide));

            holder.setText(R.id.tv_assist_total, mContext.getResources().getString(R.string.txt_asset_item_hide));
            tvTotal.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));

        } else {
            //展示资金模式
            int pointCount = FormatUtil.getPointNumber(localeType);
            // Stays "0.0" when any required field is empty, so the assist total then reads "≈$
            // 0.0" for USD.
            String totalCurrency = "0.0";
            // If any of these five fields is empty, the row shows none-data and zeros instead of
            // risking formatting a missing value.
            if (TextUtils.isEmpty(fundBean.getName())
                    || TextUtils.isEmpty(fundBean.getAmount())
                    || TextUtils.isEmpty(fundBean.getFreeze())
                    || TextUtils.isEmpty(fundBean.getTradeFreezeAmount())
                    || TextUtils.isEmpty(fundBean.getOtherFreezeAmount())) {
                holder.setText(R.id.tv_name, mContext.getResources().getString(R.string.txt_none_data));
                holder.setText(R.id.tv_usable, "0.0");
                holder.setText(R.id.tv_freeze_trade, "0.0");
                holder.setText(R.id.tv_freeze_other, "0.0");
                tvTotal.setText("0.0");
            } else {
                // The total wealth is formatted to pointCount decimals by
                // FormatUtil.parseDoubleToDown, then mapped by getNonZeroString using
                // txt_asset_zero and the refreshFinish flag.
                String totalCoin = FormatUtil.parseDoubleToDown(fundBean.getTotalWealth(), pointCount);
                totalCurrency = FormatUtil.getNonZeroString(totalCoin, mContext.getString(R.string.txt_asset_zero), refreshFinish);

                String name = fundBean.getName().toUpperCase();
                String mark = fundBean.getMark();
                if (!TextUtils.isEmpty(mark) && !name.equalsIgnoreCase(mark)) {
                    mark = " (" + mark.substring(0, 1).toUpperCase() + mark.substring(1) + ")";
                    name = name + mark;
                }
                setSpanStyleName((TextView) holder.getView(R.id.tv_name), name, mark);

                // Each of the three amounts goes through parseDoubleMax8ToDown and then
                // getNonZeroString, as the total does.
                String usableAmount = FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(fundBean.getAmount()), mContext.getString(R.string.txt_asset_zero), refreshFinish);
                String freeze_trade_amount = FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(fundBean.getTradeFreezeAmount()), mContext.getString(R.string.txt_asset_zero), refreshFinish);
                String freeze_other_amount = FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(fundBean.getOtherFreezeAmount()), mContext.getString(R.string.txt_asset_zero), refreshFinish);

                holder.setText(R.id.tv_usable, usableAmount);
                holder.setText(R.id.tv_freeze_trade, freeze_trade_amount);
                holder.setText(R.id.tv_freeze_other, freeze_other_amount);

                // The row total is amount plus freeze, not the sum of the two freeze columns
                // shown. Example: amount "1.5" and freeze "0.25" give 1.75.
                double ta = FormatUtil.parseDouble(fundBean.getAmount()) + FormatUtil.parseDouble(fundBean.getFreeze());
                String totalAmout = FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(ta), mContext.getString(R.string.txt_asset_zero), refreshFinish);

                tvTotal.setText(totalAmout);
            }

            // BTC gets "฿ ", USD gets "$ " and any other locale type gets "¥ ". For example, "EUR"
            // produces "≈¥ " followed by the total.
            holder.setText(R.id.tv_assist_total, "≈" + (localeType.equals("BTC") ? "฿ " : localeType.equals("USD") ? "$ " : "¥ ") + totalCurrency);
        }

        // Runs in both modes, so the menu state and invest button are refreshed even when amounts
        // are hidden.
        notifyMenu(holder, fundBean, position);
        notifyInvestCurrencyButton(holder, fundBean, position);
    }

    /**
     * Colours the mark suffix and shrinks it to 0.8 of the text size. The caller passes the
     * already decorated mark, so indexOf finds it. Example: in "XYZ (Abc)" the mark " (Abc)"
     * starts at index 3, and the spans cover 3 to 9. An empty mark, or one equal to the name
     * ignoring case, gives plain text.
     */
    private void setSpanStyleName(TextView view, String name, String mark) {
        if (!TextUtils.isEmpty(mark) && !name.equalsIgnoreCase(mark)) {
            SpannableString spannable = new SpannableString(name);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_currency_alias_name));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            int index = name.indexOf(mark);
            spannable.setSpan(colorSpan, index, index + mark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(sizeSpan, index, index + mark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        } else {
            view.setText(name);
        }
    }

    /**
     * Only the row at mOpenIndex shows the menu. Its labels, colours and listeners are written
     * only then; collapsed rows are set to GONE without resetting anything else.
     */
    private void notifyMenu(ViewHolder holder, AssetFundBean.FundBean fundBean, int position) {
        LinearLayout menuLayout = (LinearLayout) holder.getView(R.id.ll_operation_menu);

        if (mOpenIndex == position) {
            menuLayout.setVisibility(View.VISIBLE);

            TextView tvRecharge = (TextView) holder.getView(R.id.tv_recharge);
            TextView tvWithdraw = (TextView) holder.getView(R.id.tv_withdraw_money);
            TextView tvExchangeTransfer = (TextView) holder.getView(R.id.tv_exchange_transfer);
            TextView tvZbTransfer = (TextView) holder.getView(R.id.tv_zb_transfer);
            TextView tvBill = (TextView) holder.getView(R.id.tv_bill);
            TextView tvExchangeTrade = (TextView) holder.getView(R.id.tv_exchange_trade);

            tvRecharge.setText(mContext.getResources().getString(R.string.recharge));
            tvWithdraw.setText(mContext.getResources().getString(R.string.withdraw));
            tvExchangeTransfer.setText(mContext.getResources().getString(R.string.contract_transfer));
            tvZbTransfer.setText(mContext.getResources().getString(R.string.txt_asset_zb_transfer));
            tvBill.setText(mContext.getResources().getString(R.string.bill));
            tvExchangeTrade.setText(mContext.getResources().getString(R.string.txt_exchange_trade));

            // Each button's colour is recomputed from the caches on every bind of the open row.
            showMenuTextColor(tvRecharge, fundBean, position);
            showMenuTextColor(tvWithdraw, fundBean, position);
            showMenuTextColor(tvExchangeTransfer, fundBean, position);
            showMenuTextColor(tvZbTransfer, fundBean, position);
            showMenuTextColor(tvBill, fundBean, position);
            showMenuTextColor(tvExchangeTrade, fundBean, position);

            // A single listener serves all six buttons and tells them apart by view id inside
            // onClick. It captures this bind's bean and position.
            OnViewClickListener listener = new OnViewClickListener(fundBean, position);
            tvRecharge.setOnClickListener(listener);
            tvWithdraw.setOnClickListener(listener);
            tvExchangeTransfer.setOnClickListener(listener);
            tvBill.setOnClickListener(listener);
            tvZbTransfer.setOnClickListener(listener);
            tvExchangeTrade.setOnClickListener(listener);

        } else {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null list returns early, leaving the button invisible as convert set it. The loop stops at
     * the first investment entry whose currency id equals the row's currency type id.
     */
    private void notifyInvestCurrencyButton(ViewHolder holder, AssetFundBean.FundBean fundBean, int position) {
        if (mInvestCurrencyList == null) return;

        for (InvestmentTypeAssetBean bean : mInvestCurrencyList) {
            if (!fundBean.getCurrencyTypeId().equals(bean.getCurrencyId())) continue;
            TextView tvInvestCurrencyButton = (TextView) holder.getView(R.id.tv_invest_currency_button);
            tvInvestCurrencyButton.setVisibility(View.VISIBLE);
            tvInvestCurrencyButton.setText(mContext.getResources().getString(R.string.txt_invest_currency_button));
            tvInvestCurrencyButton.setOnClickListener(new OnViewClickListener(fundBean, position));
            break;
        }
    }

    /**
     * Each case first sets the unavailable colour and only then upgrades it, because a recycled
     * view may still carry the available colour from another coin.
     */
    private void showMenuTextColor(TextView tvMenu, AssetFundBean.FundBean fundBean, int position) {
        //根据当前币种类型，获取缓存信息
        CurrencyBean cacheCurrency = RealmCacheManager.getInstance().getCurrencyCache(fundBean.getCurrencyTypeId());

        switch (tvMenu.getId()) {
            // Recharge is shown available when the currency itself allows recharge, or, for a
            // multi-chain currency, when at least one child chain in its block list does. A
            // missing cache entry leaves it unavailable.
            case R.id.tv_recharge://充值
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));
                if (cacheCurrency == null) {
                } else if (cacheCurrency.isRechargeEnable()) {
                    tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                } else if (cacheCurrency.hasMoreBlock()) {
                    for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                        if (!chainBean.isRechargeEnable()) continue;
                        tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                        break;
                    }
                }
                break;
            // Same rule as recharge using the draw flags, except that sub-account users always see
            // withdraw as unavailable.
            case R.id.tv_withdraw_money://提现
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));
                if (cacheCurrency == null || LoginUtils.isSubAccountUser()) {
                } else if (cacheCurrency.isDrawEnable()) {
                    tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                } else if (cacheCurrency.hasMoreBlock()) {
                    for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                        if (!chainBean.isDrawEnable()) continue;
                        tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                        break;
                    }
                }
                break;
            case R.id.tv_bill://账单
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                break;
            // Uses the separate contract currency cache; only an entry with enabled equal to 1
            // turns the label on.
            case R.id.tv_exchange_transfer://合约划转
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));//默认不可操作
                ContractCoinTypeBean contractTypeBean = RealmCacheManager.getInstance().getContractCurrencyCache(fundBean.getCurrencyTypeId());
                if (contractTypeBean != null && contractTypeBean.getEnabled() == 1) {
                    tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                }
                break;
            // Requires a cached currency and LoginUtils.getBindZBState(). The lowercased coin name
            // must appear in the ZB transfer currency list, and recharge must be enabled on the
            // currency or on one of its chains.
            case R.id.tv_zb_transfer://ZB划转
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));//默认不可操作
                if (cacheCurrency == null || fundBean == null || !LoginUtils.getBindZBState()) {
                } else {
                    List<String> zbTransferCurrencyList = AssistantSaver.getInstance().getZBTransferCurrency();
                    if (cacheCurrency.isRechargeEnable()) {//自身可以充值
                        if (zbTransferCurrencyList.contains(fundBean.getName().toLowerCase())) {
                            tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                        }
                    } else if (cacheCurrency.hasMoreBlock()) {
                        for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                            if (chainBean.isRechargeEnable() && zbTransferCurrencyList.contains(fundBean.getName().toLowerCase())) {//chain可以充值，并且ZB支持划转
                                tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                                break;
                            }
                        }
                    }
                }
                break;
            // A market counts for this coin when the part of its name before "_" matches the coin
            // name ignoring case. "qc_tusd" is skipped. For coin "qc", the "usdt_qc" market is
            // also added when cached. Example: markets "abc_usdt", "abc_btc" and "xyz_usdt" give
            // coin ABC two markets, so the label is available.
            case R.id.tv_exchange_trade://币币交易
                tvMenu.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));//默认不可操作

                List<ZBGMarketBean> allMarketList = RealmCacheManager.getInstance().getAllMarketCache();
                List<ZBGMarketBean> marketList = new ArrayList<>();
                if (allMarketList == null || allMarketList.size() <= 0) {//市场数据为空
                } else {
                    for (ZBGMarketBean market : allMarketList) {
                        String firstMarketCoin = market.getName().split("_")[0];
                        if (market.getName().equalsIgnoreCase("qc_tusd")) continue;
                        if (!firstMarketCoin.equalsIgnoreCase(fundBean.getName())) continue;
                        marketList.add(market);
                    }
                    if (fundBean.getName().equalsIgnoreCase("qc")) {
                        ZBGMarketBean qcuMarketBean = RealmCacheManager.getInstance().getMarketCacheByName("usdt_qc");
                        if (qcuMarketBean != null) {
                            marketList.add(qcuMarketBean);
                        }
                    }
                }

                if (marketList.size() <= 0) {
                } else {
                    tvMenu.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the menu. notifyItemChanged only schedules a rebind, so clearing mOpenIndex right
     * after it still makes the rebound row collapse.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AssetFundBean.FundBean fundBean, int position) {
        if (position == mOpenIndex) {
            notifyItemChanged(position);
            mOpenIndex = -1;
        } else {
            // Both the previously open row and the newly tapped row are refreshed so the old menu
            // closes. Example: with row 2 open, tapping row 5 rebinds rows 2 and 5.
            int lastIndex = mOpenIndex;
            mOpenIndex = position;
            //点击不同item，需要刷新两个item
            notifyItemChanged(lastIndex);
            notifyItemChanged(mOpenIndex);
        }
    }

    /**
     * Does not notify the adapter; the new value shows only when rows are next bound.
     */
    public void setRefreshFinish(boolean refreshFinish) {
        this.refreshFinish = refreshFinish;
    }

    /**
     * Rebinds every row, so all string resources, which convert reads on each bind, are fetched
     * again.
     */
    public void changeLanguage() {
        notifyDataSetChanged();
    }

    /**
     * The copy is cleared first so repeated calls don't accumulate entries. The list must not be
     * null, because ArrayList.addAll throws on null.
     */
    @Override
    public RvTypeAdapter<AssetFundBean.FundBean> setList(List<AssetFundBean.FundBean> list) {
        mFilterCopyList.clear();
        mFilterCopyList.addAll(list);
        return super.setList(list);
    }

    /**
     * The full refresh is needed because any row may gain or lose its invest button. A null list
     * is accepted and hides every invest button.
     */
    public void setInvestCurrencyListAndUpdate(List<InvestmentTypeAssetBean> investCurrencyList) {
        this.mInvestCurrencyList = investCurrencyList;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored reference itself.
     */
    public List<InvestmentTypeAssetBean> getInvestCurrencyList() {
        return mInvestCurrencyList;
    }

    /**
     * Until a listener is set, OnViewClickListener ignores every tap.
     */
    public void setTypeClickListener(OnItemTypeClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the bean and position from the bind that created it, so it acts on that row's data
     * even if the list changes later.
     */
    public class OnViewClickListener implements View.OnClickListener {
        AssetFundBean.FundBean listBean;
        int position;

        public OnViewClickListener(AssetFundBean.FundBean listBean, int position) {
            this.listBean = listBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap is dropped when ClickUtils.checkedClick rejects the view.
            if (!ClickUtils.checkedClick(v)) return;
            if (mListener == null || listBean == null) return;

            //根据当前币种类型，获取缓存信息
            CurrencyBean cacheCurrency = RealmCacheManager.getInstance().getCurrencyCache(listBean.getCurrencyTypeId());

            // The currency cache is read again at tap time, so the outcome follows the current
            // cache even if it changed since the label was coloured.
            switch (v.getId()) {
                // Mirrors the recharge colouring rule. The chain loop returns on the first chain
                // that allows recharge, so the toast after the loop runs only when none does.
                case R.id.tv_recharge://充值
                    if (cacheCurrency == null) {
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_address_hint));
                    } else if (cacheCurrency.isRechargeEnable()) {
                        mListener.onItemTypeClick(listBean, position, Type.RECHARGE);
                    } else if (cacheCurrency.hasMoreBlock()) {
                        for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                            if (!chainBean.isRechargeEnable()) continue;
                            mListener.onItemTypeClick(listBean, position, Type.RECHARGE);
                            return;
                        }
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_address_hint));
                    } else {
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_address_hint));
                    }
                    break;
                // Same pattern as recharge, using the draw flags and the withdraw hint.
                case R.id.tv_withdraw_money://提现
                    if (cacheCurrency == null) {
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.withdraw_address_hint));
                    } else if (cacheCurrency.isDrawEnable()) {
                        mListener.onItemTypeClick(listBean, position, Type.WITHDRAW);
                    } else if (cacheCurrency.hasMoreBlock()) {
                        for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                            if (!chainBean.isDrawEnable()) continue;
                            mListener.onItemTypeClick(listBean, position, Type.WITHDRAW);
                            return;
                        }
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.withdraw_address_hint));
                    } else {
                        toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.withdraw_address_hint));
                    }
                    break;
                case R.id.tv_exchange_transfer://合约划转
                    // Reported without checking the contract cache that greys this label.
                    mListener.onItemTypeClick(listBean, position, Type.TRANSFER);
                    break;
                case R.id.tv_zb_transfer://ZB划转
                    // When the cache entry is missing or the binding state is false, the tap does
                    // nothing and shows no toast.
                    if (cacheCurrency == null || listBean == null || !LoginUtils.getBindZBState()) {
                    } else {
                        List<String> zbTransferCurrencyList = AssistantSaver.getInstance().getZBTransferCurrency();
                        if (cacheCurrency.isRechargeEnable()) {
                            if (zbTransferCurrencyList.contains(listBean.getName().toLowerCase())) {
                                mListener.onItemTypeClick(listBean, position, Type.ZB_TRANSFER);
                            } else {
                                toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_zb_hint));
                            }
                        } else if (cacheCurrency.hasMoreBlock()) {
                            for (ChildCurrencyBean chainBean : cacheCurrency.getBlockList()) {
                                if (chainBean.isRechargeEnable() && zbTransferCurrencyList.contains(listBean.getName().toLowerCase())) {
                                    mListener.onItemTypeClick(listBean, position, Type.ZB_TRANSFER);
                                    return;
                                }
                            }
                            toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_zb_hint));
                        } else {
                            toast(listBean.getName().toUpperCase() + " " + mContext.getString(R.string.recharge_pay_zb_hint));
                        }
                    }
                    break;
                case R.id.tv_bill://账单
                    mListener.onItemTypeClick(listBean, position, Type.BILL);
                    break;
                // Builds the same market list as the colouring code does.
                case R.id.tv_exchange_trade://币币交易
                    List<ZBGMarketBean> allMarketList = RealmCacheManager.getInstance().getAllMarketCache();
                    List<ZBGMarketBean> marketList = new ArrayList<>();
                    if (allMarketList == null || allMarketList.size() <= 0) {//市场数据为空
                    } else {
                        for (ZBGMarketBean market : allMarketList) {
                            String firstMarketCoin = market.getName().split("_")[0];
                            if (market.getName().equalsIgnoreCase("qc_tusd")) continue;
                            if (!firstMarketCoin.equalsIgnoreCase(listBean.getName())) continue;
                            marketList.add(market);
                        }
                        if (listBean.getName().equalsIgnoreCase("qc")) {
                            ZBGMarketBean qcuMarketBean = RealmCacheManager.getInstance().getMarketCacheByName("usdt_qc");
                            if (qcuMarketBean != null) {
                                marketList.add(qcuMarketBean);
                            }
                        }
                    }
                    // More than one market opens a picker dialog targeting this asset. Exactly one
                    // market jumps straight to its trade page. No market shows the no-market
                    // toast.
                    if (marketList.size() > 1) {
                        ActionSelectMarketDialog<ZBGMarketBean> dialog = new ActionSelectMarketDialog<>(mContext, marketList, false);
                        dialog.setTargetAssetBean(listBean);
                        dialog.show();
                    } else if (marketList.size() == 1) {
                        ZBGMarketBean market = marketList.get(0);
                        // When the market's isZeroTrade is "1" and AssistantMain.isNotAssetOneCNY
                        // returns false for this asset, the jump is blocked with the amount-error
                        // toast.
                        if (market.getIsZeroTrade().equals("1") && !AssistantMain.isNotAssetOneCNY(listBean)) {
                            toast(mContext.getResources().getString(R.string.txt_asset_amount_error));
                            return;
                        }
                        // The market name splits on "_" into base and quote. Example: "abc_usdt"
                        // gives base "abc" and quote "usdt", and the trade page opens on the buy
                        // side.
                        String currencyBase = market.getName().split("_")[0];
                        String currencyQuote = market.getName().split("_")[1];
                        AssistantHome.jumpToTradePage(market.getMarketId(), currencyBase, currencyQuote, "buy");

                    } else {
                        toast(mContext.getResources().getString(R.string.txt_no_market_error));
                    }
                    break;
                // Reached only from the invest button, whose listener notifyInvestCurrencyButton
                // attaches.
                case R.id.tv_invest_currency_button://投资币种按钮
                    mListener.onItemTypeClick(listBean, position, Type.INVEST);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the tapped row's bean, its bind-time position and the requested action.
     */
    public interface OnItemTypeClickListener {
        void onItemTypeClick(AssetFundBean.FundBean listBean, int position, Type type);
    }

    /**
     * Shows a short toast through ToastManager using the adapter's context.
     */
    protected void toast(String message) {
        ToastManager.showShortText(mContext, message);
    }

    /**
     * Joins the two parts with a full-width colon; for example, "A" and "B" give "A：B".
     */
    protected void toast(String result, String msg) {
        String string = result + "：" + msg;
        ToastManager.showShortText(mContext, string);
    }

}
