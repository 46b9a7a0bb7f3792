/*
 * Binds entrust records into rows of the entrust info layout in one of three list modes fixed at
 * construction. onBindViewHolder first runs the loader for that mode, which fills the price, price
 * title and state views, then fills the shared fields: side, creation time, completed over total
 * amount, and completed money, each with decimal scales looked up by market id. Coin names come
 * from splitting the market name held in the Realm market cache at its underscore, and fall back
 * to dashes when the market is not cached. Taps on a row and on the state view are handed to
 * listeners set from outside, and are ignored while those listeners are null.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.entrust.EntrustRecordBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class EntrustCurrAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 委托类型
     */
    public enum ENTRUST_TYPE {
        /**
         * The mode only drives the loader switch in onBindViewHolder: CURRENT and ALL show the
         * order price with a cancel action, ALL also shows the pair name, and HISTORY shows the
         * completed price with a status label.
         */
        CURRENT,//当前
        HISTORY,//历史
        ALL//全部
    }

    private String tradeType;
    private String stateType;

    private ENTRUST_TYPE mEntrustType;

    private Resources resources;

    private EmptyRecyclerView.OnItemClickListener mItemClickListener;
    private EmptyRecyclerView.OnCancelItemListener mCancelItemListener;

    /**
     * Holds the caller's list itself rather than a copy, so the caller's later edits to that list
     * are what the rows show; getItemCount treats a null list as empty.
     */
    private List<EntrustRecordBean> mEntrustList = new ArrayList<>();

    private Context mContext;

    public EntrustCurrAdapter(Context context, List<EntrustRecordBean> list, ENTRUST_TYPE type) {
        mContext = context;
        mEntrustList = list;
        // A null list is replaced with an empty one, so the first getItemCount returns 0 instead
        // of needing the null check.
        if (mEntrustList == null) {
            mEntrustList = new ArrayList<>();
        }
        resources = mContext.getResources();
        mEntrustType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_entrust_infos_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position must lie within mEntrustList; each loader called below reads the same index
        // again.
        EntrustRecordBean bean = mEntrustList.get(position);

        TextView txt_entrust_type = (TextView) holder.getView(R.id.tv_entrust_type);
        TextView txt_entrust_time = (TextView) holder.getView(R.id.tv_entrust_time);
        TextView txt_entrust_num_title = (TextView) holder.getView(R.id.tv_entrust_num_title);
        TextView txt_entrust_amount_title = (TextView) holder.getView(R.id.tv_entrust_amount_title);
        TextView txt_entrust_num = (TextView) holder.getView(R.id.tv_entrust_num);
        TextView txt_entrust_amount = (TextView) holder.getView(R.id.tv_entrust_amount);

        // A null mode makes this switch throw NullPointerException. The loaders touch only the
        // state, price and price title views (and, for ALL, the market name), none of which the
        // shared code below writes, so their output is not overwritten.
        switch (mEntrustType) {
            case CURRENT:
                loadCurrEntrustInfos(holder, position);
                break;
            case HISTORY:
                loadHisEntrustInfos(holder, position);
                break;
            case ALL:
                loadAllEntrustInfos(holder, position);
                break;
        }

        // 币对的保留小数
        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(bean.getMarketId());
        int amountDecimalScale = ComputeUtil.getAmountDecimalScale(bean.getMarketId());

        String sellCoinType = "--";
        String buyCoinType = "--";
        // The market name is expected in base_quote form: for a name such as abc_xyz the sell coin
        // is abc and the buy coin xyz, giving titles that end in (ABC) and (XYZ). A cached name
        // without an underscore makes index 1 throw ArrayIndexOutOfBoundsException.
        ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (marketBean != null) {
            // 获取买卖币种名称
            buyCoinType = marketBean.getName().split("_")[1];
            sellCoinType = marketBean.getName().split("_")[0];
        }
        txt_entrust_num_title.setText(resources.getString(R.string.txt_entrust_num_title) + "(" + sellCoinType.toUpperCase() + ")");
        txt_entrust_amount_title.setText(resources.getString(R.string.txt_entrust_amount_title) + "(" + buyCoinType.toUpperCase() + ")");

        txt_entrust_time.setText(TimeUtil.getContractTime(bean.getCreateTime()));

        // Completed and total amounts are both cut with the market's amount scale and shown as
        // completed/total.
        String amount = FormatUtil.parseDoubleToDown(bean.getAmount(), amountDecimalScale);
        String completeNum = FormatUtil.parseDoubleToDown(bean.getCompleteAmount(), amountDecimalScale);

        txt_entrust_num.setText(completeNum + "/" + amount);
        // Completed money is parsed to a double, rounded down to the market's price scale by
        // ComputeUtil, turned into a string and passed to FormatUtil.parseBigDecimal for display.
        txt_entrust_amount.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(FormatUtil.parseDouble(bean.getCompleteTotalMoney()), piceDecimalScale))));

        // Only type 1 is shown as a buy in the buy color; every other value, unknown codes
        // included, is shown as a sell.
        if (bean.getType() == 1) {
            txt_entrust_type.setTextColor(resources.getColor(R.color.tab_trade_buy));
            txt_entrust_type.setText(resources.getString(R.string.buy));
        } else {
            txt_entrust_type.setTextColor(resources.getColor(R.color.tab_trade_sell));
            txt_entrust_type.setText(resources.getString(R.string.sell));
        }

        // The listener keeps the position given to this bind and reports the record found at that
        // index when the row is tapped.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, mEntrustList.get(position), position);
                }
            }
        });
    }

    /**
     * 全部委托
     */
    public void loadAllEntrustInfos(ViewHolder holder, int position) {
        // 按当前委托展示
        loadCurrEntrustInfos(holder, position);

        // Builds on the current-order view (order price and cancel action) and adds the pair name,
        // so abc_xyz is shown as ABC/XYZ.
        EntrustRecordBean bean = mEntrustList.get(position);

        // 币种名称
        TextView mEtrustMarketName = (TextView) holder.getView(R.id.tv_entrust_market_name);

        // The market name view is only made visible here. The current and history loaders never
        // change its visibility, and it is hidden when the market is not cached.
        ZBGMarketBean marketCache = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (marketCache != null) {
            mEtrustMarketName.setVisibility(View.VISIBLE);
            String coinName = marketCache.getName().replace("_", "/");
            mEtrustMarketName.setText(coinName.toUpperCase());
        } else {
            mEtrustMarketName.setVisibility(View.GONE);
        }
    }


    /**
     * 当前委托
     */
    public void loadCurrEntrustInfos(final ViewHolder holder, int position) {
        TextView txt_entrust_state = (TextView) holder.getView(R.id.tv_entrust_state);
        TextView txt_entrust_price = (TextView) holder.getView(R.id.tv_entrust_price);
        TextView txt_entrust_price_title = (TextView) holder.getView(R.id.tv_entrust_price_title);

        // Declared final so the cancel listener below can read its market and entrust ids when
        // tapped.
        final EntrustRecordBean entrustTrade = mEntrustList.get(position);

        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(entrustTrade.getMarketId());

        // 获取币种名称
        String coinName = "--";
        ZBGMarketBean marketCache = RealmCacheManager.getInstance().getMarketCache(entrustTrade.getMarketId());
        if (marketCache != null) {
            // The price title uses the quote coin, the part after the underscore, or dashes when
            // the market is not cached.
            coinName = marketCache.getName().split("_")[1];
        }
        txt_entrust_price_title.setText(resources.getText(R.string.txt_entrust_price_title) + "(" + coinName.toUpperCase() + ")");
        // The order price is rounded down to the market's price scale before formatting, in the
        // same way as the completed money in onBindViewHolder.
        txt_entrust_price.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(FormatUtil.parseDouble(entrustTrade.getPrice()), piceDecimalScale))));

        // Clickable state, color and text are all set here, matching the three properties
        // loadHisEntrustInfos sets differently on the same view.
        txt_entrust_state.setClickable(true);
        txt_entrust_state.setTextColor(mContext.getResources().getColor(R.color.txt_entrust_state_color));
        txt_entrust_state.setText(resources.getString(R.string.txt_undo));

        //撤销委托
        txt_entrust_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelItemListener != null) {
                    // The cancel request carries the market id and entrust id of this row's
                    // record, not its position.
                    mCancelItemListener.onCancelItem(v, entrustTrade.getMarketId(), entrustTrade.getEntrustId());
                }
            }
        });
    }

    /**
     * 历史委托
     */
    public void loadHisEntrustInfos(ViewHolder holder, int position) {
        TextView txt_entrust_state = (TextView) holder.getView(R.id.tv_entrust_state);
        TextView txt_entrust_price_title = (TextView) holder.getView(R.id.tv_entrust_price_title);
        TextView txt_entrust_price = (TextView) holder.getView(R.id.tv_entrust_price);

        EntrustRecordBean historyBean = mEntrustList.get(position);
        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(historyBean.getMarketId());

        // 获取币种名称
        String buyCoinType = "--";
        ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(historyBean.getMarketId());
        if (marketBean != null) {
            buyCoinType = marketBean.getName().split("_")[1];
        }

        // The completed price comes from ComputeUtil.div on completed money and completed amount
        // at the price scale; with a completed amount of zero or less the no-data string is shown
        // instead and div is not called.
        if (FormatUtil.parseDouble(historyBean.getCompleteAmount()) > 0) {
            txt_entrust_price.setText(ComputeUtil.div(FormatUtil.parseDouble(historyBean.getCompleteTotalMoney()), FormatUtil.parseDouble(historyBean.getCompleteAmount()), piceDecimalScale) + "");
        } else {
            txt_entrust_price.setText(resources.getString(R.string.txt_none_data));
        }
        txt_entrust_price_title.setText(resources.getText(R.string.txt_complete_price_title) + "(" + buyCoinType.toUpperCase() + ")");

        txt_entrust_state.setClickable(false);
        // The default color is set before the switch so that only status 2 replaces it.
        txt_entrust_state.setTextColor(mContext.getResources().getColor(R.color.tab_trade_text));

        int itemState = historyBean.getStatus();

        int strRes;
        // Status 0 to 4 map to trading, canceled, completed, pending and undoing; any other code
        // shows the unknown label.
        switch (itemState) {
            case 0:
                strRes = R.string.trading;
                break;
            case 1:
                strRes = R.string.canceled;
                break;
            case 2:
                strRes = R.string.completed;
                txt_entrust_state.setTextColor(mContext.getResources().getColor(R.color.txt_complete_entrust_color));
                break;
            case 3:
                strRes = R.string.pending;
                break;
            case 4:
                strRes = R.string.undoing;
                break;
            default:
                strRes = R.string.unknown_state;
                break;
        }

        txt_entrust_state.setText(resources.getString(strRes));
    }

    @Override
    public int getItemCount() {
        // Null-safe because setDataList can store a null list.
        return mEntrustList == null ? 0 : mEntrustList.size();
    }

    public List<EntrustRecordBean> getDataList() {
        return mEntrustList;
    }

    /**
     * Swaps the list reference only and does not notify the RecyclerView, so the caller has to
     * trigger a notify call for the new rows to appear.
     */
    public EntrustCurrAdapter setDataList(List<EntrustRecordBean> dataList) {
        mEntrustList = dataList;
        return this;
    }

    public void setOnItemClickListener(EmptyRecyclerView.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the cancel taps from the state view in CURRENT and ALL modes; HISTORY rows make
     * that view unclickable.
     */
    public void setOnCancelItemListener(EmptyRecyclerView.OnCancelItemListener listener) {
        this.mCancelItemListener = listener;
    }

}
