/*
 * Binds each contract-account asset row: coin icon, name, total, available, trade-frozen, frozen,
 * profit and margin, plus an optional label for a system-granted reward to that currency. When the
 * saved "hide_wealth" flag is set, every amount is replaced by a mask string. Tapping a row
 * toggles a single expandable transfer/trade menu, tracked by mOpenIndex. Each menu action is
 * coloured available or unavailable from the bean and the cached contract markets, and is
 * forwarded to the listener set with setTypeClickListener.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.http.bean.contract.ContractMarketBean;
import com.garmevex.exchange.http.bean.contract.ContractRewardBean;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own row click listener, so a tap on a row always goes through the menu toggle in
 * onItemClick.
 */
public class AssetContractAdapter extends NormalRvAdapter<AssetsBean> implements IRvAdapterAgent.OnItemClickListener<AssetsBean> {

    private static final String TAG = "AssetContractAdapter";

    /**
     * Used for resources, Glide requests and toasts, so it must outlive the adapter's use.
     */
    private Context mContext;
    /**
     * Overwritten from SPUtil at every bind, so the initial value never decides what is shown.
     */
    protected boolean hideWealth = false;
    /**
     * Passed to FormatUtil.getNonZeroString for every amount, so changing it only affects rows
     * bound afterwards.
     */
    protected boolean refreshFinish = false;

    /**
     * Rewards keyed by contract currency id; null means no reward label is shown on any row.
     */
    private List<ContractRewardBean> mSystemSubList;
    private OnItemTypeClickListener mListener;

    // 记录打开index，-1是都没有打开
    private int mOpenIndex = -1;

    /**
     * Holds its own copy of the last list given to setList, independent of later changes to the
     * caller's list.
     */
    private List<AssetsBean> mFilterCopyList;

    public AssetContractAdapter(Context context, int type) {
        super(R.layout.layout_asset_contract_item);
        this.mContext = context;
        mFilterCopyList = new ArrayList<>();
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, AssetsBean data, int position) {
        ImageView ivCoin = holder.getView(R.id.iv_coin);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTotal = holder.getView(R.id.tv_total);

        TextView tvContractSysSub = holder.getView(R.id.tv_contract_sys_sub);

        // 可用
        TextView tvUsableValue = holder.getView(R.id.tv_usable_value);
        // 交易冻结
        TextView tvTradeFrozenValue = holder.getView(R.id.tv_trade_frozen_value);
        // 冻结
        TextView tvFrozenValue = holder.getView(R.id.tv_frozen_value);
        // 收益
        TextView tvProfitValue = holder.getView(R.id.tv_profit_value);
        // 保证金
        TextView tvMarginsValue = holder.getView(R.id.tv_margins_value);

        // 可用
        holder.setText(R.id.tv_usable_title, mContext.getResources().getString(R.string.usable_name));
        // 交易冻结
        holder.setText(R.id.tv_trade_frozen_title, mContext.getResources().getString(R.string.txt_contract_trade_frozen_title));
        // 冻结
        holder.setText(R.id.tv_frozen_title, mContext.getResources().getString(R.string.freeze_name));
        // 收益
        holder.setText(R.id.tv_profit_title, mContext.getResources().getString(R.string.txt_contract_profit_title));
        // 保证金
        holder.setText(R.id.tv_margins_title, mContext.getResources().getString(R.string.txt_contract_margins_title));

        // Rows are recycled, so the reward label is hidden first and shown again only when a
        // matching reward is found; otherwise it could carry over from another currency.
        tvContractSysSub.setVisibility(View.GONE);
        LogUtils.e("44889", "fwk=====>>>>>>>这是合约币种的ID：" + data.getCurrencyId() + "=>" + data.getCurrencyName());
        if (mSystemSubList != null) {
            // Only the first reward whose contract currency id equals this row's currency id is
            // used; the break skips any later duplicates.
            for (ContractRewardBean bean : mSystemSubList) {
                if (bean.getContractCurrencyId().equals(data.getCurrencyId())) {
                    String amount = FormatUtil.parseDoubleToDown(bean.getReward(), data.getDisplayPrecision());
                    // The reward is first cut to the currency's display precision, so a reward
                    // that formats to zero at that precision keeps the label hidden.
                    if (FormatUtil.parseDouble(amount) > 0.0000_0001) {
                        tvContractSysSub.setText(String.format(mContext.getResources().getString(R.string.txt_sys_sub_amount2), amount));
                        tvContractSysSub.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        // 小图标
        String img = "https://images.example/images/market-" + (data.getCurrencyName() == null ? "" : data.getCurrencyName().toLowerCase(Locale.ROOT)) + ".png";
        // The URL is stored as a view tag under the icon's own id and read back before the Glide
        // load starts.
        ivCoin.setTag(R.id.iv_coin, img);
        Object tag = ivCoin.getTag(R.id.iv_coin);
        if (tag != null && tag == img) {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .error(R.mipmap.icon_none)
                    .placeholder(R.mipmap.icon_none)
                    .fallback(R.mipmap.icon_none);
            // Error, placeholder and fallback all use the same empty-coin image, so a missing or
            // failed icon looks the same as one that is still loading.
            Glide.with(mContext).load(img).transition(new DrawableTransitionOptions().crossFade(500)).apply(options).into(ivCoin);
        }

        // 是否隐藏金额
        this.hideWealth = SPUtil.getInstance().getBoolean("hide_wealth", false);

        if (TextUtils.isEmpty(data.getCurrencyName())) {
            tvName.setText("--");
        } else {
            String name = data.getCurrencyName().toUpperCase();
            // The name is upper-cased first, so the comparison matches any case of "cusd", and the
            // row then shows "ZUSD" instead.
            if (name.equalsIgnoreCase("cusd")) {
                name = "ZUSD";
            }
            tvName.setText(name);
        }

        // Every amount view is written in both branches, so a recycled row never keeps a value
        // from the other mode.
        if (hideWealth) {
            tvTotal.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));

            tvUsableValue.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));
            tvTradeFrozenValue.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));
            tvFrozenValue.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));
            tvProfitValue.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));
            tvMarginsValue.setText(mContext.getResources().getString(R.string.txt_asset_item_hide));
        } else {
            // Each amount goes through the same two steps: parseDoubleMax4ToDown shortens the raw
            // balance, then getNonZeroString can substitute the txt_asset_zero text, depending on
            // refreshFinish.
            tvTotal.setText(FormatUtil.getNonZeroString( // 总数量
                    FormatUtil.parseDoubleMax4ToDown(data.getTotalBalance()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
            // 可用
            tvUsableValue.setText(FormatUtil.getNonZeroString(
                    FormatUtil.parseDoubleMax4ToDown(data.getAvailable()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
            // 交易冻结
            tvTradeFrozenValue.setText(FormatUtil.getNonZeroString(
                    FormatUtil.parseDoubleMax4ToDown(data.getFrozenForTrade()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
            // 冻结
            tvFrozenValue.setText(FormatUtil.getNonZeroString(
                    FormatUtil.parseDoubleMax4ToDown(data.getFrozenInitMargin()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
            // 收益
            tvProfitValue.setText(FormatUtil.getNonZeroString(
                    FormatUtil.parseDoubleMax4ToDown(data.getCloseProfitLoss()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
            // 保证金
            tvMarginsValue.setText(FormatUtil.getNonZeroString(
                    FormatUtil.parseDoubleMax4ToDown(data.getInitMargin()),
                    mContext.getString(R.string.txt_asset_zero),
                    refreshFinish));
        }

        LogUtils.e("88990", "fwk===>>>>>" + data.getCurrencyName() + "==>>>" + data.getAvailable());

        // Runs last, so the menu state always follows mOpenIndex even on a recycled row.
        notifyMenu(holder, data, position);
    }

    /**
     * Only the row whose adapter position equals mOpenIndex shows the menu. Its texts, colours and
     * click handlers are rebuilt on each bind, so the lambdas capture the current bean and
     * position.
     */
    private void notifyMenu(ViewHolder holder, AssetsBean bean, int position) {
        LinearLayout llOperationMenu = holder.getView(R.id.ll_operation_menu);
        if (mOpenIndex == position) {
            llOperationMenu.setVisibility(View.VISIBLE);

            TextView tvContractTransfer = holder.getView(R.id.tv_contract_transfer);
            TextView tvContractTrade = holder.getView(R.id.tv_contract_trade);
            tvContractTransfer.setText(mContext.getResources().getString(R.string.contract_transfer));
            tvContractTrade.setText(mContext.getResources().getString(R.string.txt_exchange_trade));

            showMenuTextColor(tvContractTransfer, bean, position);
            showMenuTextColor(tvContractTrade, bean, position);

            tvContractTransfer.setOnClickListener(v -> {
                // ClickUtils.checkedClick must pass, and a listener must be set, before the action
                // is forwarded; with no listener the tap does nothing.
                if (ClickUtils.checkedClick(v) && mListener != null) {
                    mListener.onItemTypeClick(bean, position, Type.TRANSFER);
                }
            });

            tvContractTrade.setOnClickListener(v -> {
                if (ClickUtils.checkedClick(v) && mListener != null) {
                    mListener.onItemTypeClick(bean, position, Type.TRADE);
                }
            });
        } else {
            llOperationMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a colour for a menu action only by the TextView's id; views with any other id are left
     * unchanged.
     */
    private void showMenuTextColor(TextView textView, AssetsBean bean, int position) {
        switch (textView.getId()) {
            case R.id.tv_contract_trade: {
                textView.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));

                // Trade is shown as available when at least one cached market has disable == 0 and
                // a symbol that starts or ends with the currency name, ignoring case. For example,
                // currency "btc" matches symbol "BTCUSDT" by its prefix.
                List<ContractMarketBean> list = RealmCacheManager.getInstance().getAllContractMarketCache();
                List<ContractMarketBean> buffer = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (ContractMarketBean item : list) {
                        if (item.getDisable() == 0 && (item.getSymbol().toUpperCase().startsWith(bean.getCurrencyName().toUpperCase())
                                || item.getSymbol().toUpperCase().endsWith(bean.getCurrencyName().toUpperCase()))) {
                            buffer.add(item);
                        }
                    }
                }
                if (buffer.size() < 1) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                }
            }
            break;

            case R.id.tv_contract_transfer: {
                // Transfer is coloured available only when the bean's enabled flag is exactly 1;
                // any other value shows it as unavailable.
                if (bean.getEnabled() == 1) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.asset_account_select_text));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.btn_asset_text_unavailable));
                }
            }
            break;
        }
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, AssetsBean data, int position) {
        if (position == mOpenIndex) {
            // The notify call only schedules the rebind, which runs after mOpenIndex is reset to
            // -1 below, so the row binds as closed.
            notifyItemChanged(position);
            mOpenIndex = -1;
        } else {
            int oldOpenIndex = mOpenIndex;
            mOpenIndex = position;
            notifyItemChanged(oldOpenIndex);
            notifyItemChanged(mOpenIndex);
        }
    }

    /**
     * 设置系统赠送的币种
     */
    public void setSystemSubMap(List<ContractRewardBean> list) {
        // Does not notify the adapter, so reward labels change only when rows are next bound.
        mSystemSubList = list;
    }

    public List<ContractRewardBean> getSystemSubList() {
        // Creates and keeps an empty list on first access, so items a caller adds to the returned
        // list are the ones later binds read.
        if (mSystemSubList == null) {
            mSystemSubList = new ArrayList<>();
        }
        return mSystemSubList;
    }

    public void setRefreshFinish(boolean finish) {
        refreshFinish = finish;
    }

    /**
     * Rebinding every row is enough here, because all titles and labels are read from resources
     * inside convert.
     */
    public void changeLanguage() {
        //更新切换语言之前的adapter数据
        notifyDataSetChanged();
    }

    @Override
    public RvTypeAdapter<AssetsBean> setList(List<AssetsBean> beanList) {
        // The copy is refreshed before the base adapter takes the list, so both hold the same
        // items after the call.
        mFilterCopyList.clear();
        mFilterCopyList.addAll(beanList);
        return super.setList(beanList);
    }

    public void setTypeClickListener(OnItemTypeClickListener listener) {
        mListener = listener;
    }

    public enum Type {
        TRANSFER,
        TRADE
    }

    public interface OnItemTypeClickListener {
        void onItemTypeClick(AssetsBean bean, int position, Type type);
    }

    /**
     * The listener as ContractAccountFragment writes it: a row action arrives as onItemClick.
     */
    public interface TypeClick extends OnItemTypeClickListener {
        void onItemClick(AssetsBean bean, int position, Type type);

        @Override
        default void onItemTypeClick(AssetsBean bean, int position, Type type) {
            onItemClick(bean, position, type);
        }
    }

    protected void toast(String message) {
        ToastManager.showShortText(mContext, message);
    }

    protected void toast(String joinFront, String joinBack) {
        // Joins the two parts with a full-width colon, so "Error" and "timeout" become
        // "Error：timeout".
        String message = joinFront + "：" + joinBack;
        ToastManager.showShortText(mContext, message);
    }
}
