/*
 * Binds user entrust records into the same entrust info layout, taking the coin names for all rows
 * from setBuyCoinType and setSellCoinType instead of a market cache lookup. Binding does nothing
 * until both names are set, so the caller sets them before the list shows or refreshes afterwards.
 * In HISTORY mode each row shows the completed price and a status label; any other mode shows the
 * order price and an undo label. The shared fields (side, time, completed over total amount,
 * completed money) are filled after the mode loader, with scales looked up by market id.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.entrust.UserEntrustListBean;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class EntrustHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private String tradeType;
    private String stateType;

    private EntrustCurrAdapter.ENTRUST_TYPE mEntrustType;

    private Resources resources;

    private EmptyRecyclerView.OnItemClickListener mItemClickListener;

    /**
     * Holds the caller's list itself; getItemCount treats a null list as empty.
     */
    private List<UserEntrustListBean.DatasBean.EntrustListBean> mEntrustList = new ArrayList<>();

    private String mBuyCoinType;
    private String mSellCoinType;
    private Context mContext;

    public EntrustHistoryAdapter(Context context, List<UserEntrustListBean.DatasBean.EntrustListBean> list, EntrustCurrAdapter.ENTRUST_TYPE type) {
        mContext = context;
        resources = context.getResources();
        mEntrustList = list;
        // A null list is replaced with an empty one so the adapter starts with zero rows.
        if (list == null) {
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
    public int getItemCount() {
        return mEntrustList == null ? 0 : mEntrustList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With either coin name unset the row's views are left as they are, which for a new holder
        // means the layout's own contents; setting the names later only shows after the adapter is
        // notified.
        if (mBuyCoinType == null || mSellCoinType == null) {
            return;
        }

        UserEntrustListBean.DatasBean.EntrustListBean bean = mEntrustList.get(position);

        TextView txt_entrust_type = (TextView) holder.getView(R.id.tv_entrust_type);
        TextView txt_entrust_time = (TextView) holder.getView(R.id.tv_entrust_time);
        TextView txt_entrust_num_title = (TextView) holder.getView(R.id.tv_entrust_num_title);
        TextView txt_entrust_amount_title = (TextView) holder.getView(R.id.tv_entrust_amount_title);
        TextView txt_entrust_num = (TextView) holder.getView(R.id.tv_entrust_num);
        TextView txt_entrust_amount = (TextView) holder.getView(R.id.tv_entrust_amount);

        // Only HISTORY has its own loader; CURRENT, ALL and any other mode share the current-order
        // loader, and no mode here writes the market name view.
        switch (mEntrustType) {
            case HISTORY:
                loadHisEntrustInfos(holder, position);
                break;
            default:
                loadCurrEntrustInfos(holder, position);
                break;
        }

        // 币对的保留小数
        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(bean.getMarketId());
        int amountDecimalScale = ComputeUtil.getAmountDecimalScale(bean.getMarketId());

        // The sell coin labels the amount column and the buy coin labels the money column, the
        // same for every row.
        txt_entrust_num_title.setText(resources.getString(R.string.txt_entrust_num_title) + "(" + mSellCoinType.toUpperCase() + ")");
        txt_entrust_amount_title.setText(resources.getString(R.string.txt_entrust_amount_title) + "(" + mBuyCoinType.toUpperCase() + ")");

        txt_entrust_time.setText(TimeUtil.getContractTime(bean.getCreateTime()));

        String amount = FormatUtil.parseDoubleToDown(bean.getAmount(), amountDecimalScale);
        String completeNum = FormatUtil.parseDoubleToDown(bean.getCompleteAmount(), amountDecimalScale);

        txt_entrust_num.setText(completeNum + "/" + amount);
        txt_entrust_amount.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(FormatUtil.parseDouble(bean.getCompleteTotalMoney()), piceDecimalScale))));
        // The money color is set on every bind to the black text color.
        txt_entrust_amount.setTextColor(resources.getColor(R.color.text_black_color));

        // Only type 1 is shown as a buy; every other value is shown as a sell.
        if (bean.getType() == 1) {
            txt_entrust_type.setTextColor(resources.getColor(R.color.tab_trade_buy));
            txt_entrust_type.setText(resources.getString(R.string.buy));
        } else {
            txt_entrust_type.setTextColor(resources.getColor(R.color.tab_trade_sell));
            txt_entrust_type.setText(resources.getString(R.string.sell));
        }

        // The listener reports the record at the position given to this bind.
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
     * 当前委托
     */
    public void loadCurrEntrustInfos(final ViewHolder holder, int position) {
        TextView txt_entrust_state = (TextView) holder.getView(R.id.tv_entrust_state);
        TextView txt_entrust_price = (TextView) holder.getView(R.id.tv_entrust_price);
        TextView txt_entrust_price_title = (TextView) holder.getView(R.id.tv_entrust_price_title);

        UserEntrustListBean.DatasBean.EntrustListBean entrustTrade = mEntrustList.get(position);

        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(entrustTrade.getMarketId());

        // The price title uses the buy coin set from outside; the price is rounded down to the
        // market's price scale.
        txt_entrust_price_title.setText(resources.getText(R.string.txt_entrust_price_title) + "(" + mBuyCoinType.toUpperCase() + ")");
        txt_entrust_price.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(FormatUtil.parseDouble(entrustTrade.getPrice()), piceDecimalScale))));

        // Marks the state view clickable and shows the undo text, where the history loader makes
        // it unclickable.
        txt_entrust_state.setClickable(true);
        txt_entrust_state.setText(resources.getString(R.string.txt_undo));

        txt_entrust_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        UserEntrustListBean.DatasBean.EntrustListBean historyBean = mEntrustList.get(position);
        int piceDecimalScale = ComputeUtil.getPriceDecimalScale(historyBean.getMarketId());

        // The completed price is ComputeUtil.div of completed money by completed amount at the
        // price scale, formatted with parseBigDecimal; a completed amount of zero or less shows
        // the no-data string and skips the division.
        if (FormatUtil.parseDouble(historyBean.getCompleteAmount()) > 0) {
            txt_entrust_price.setText(FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.div(FormatUtil.parseDouble(historyBean.getCompleteTotalMoney()), FormatUtil.parseDouble(historyBean.getCompleteAmount()), piceDecimalScale))));
        } else {
            txt_entrust_price.setText(resources.getString(R.string.txt_none_data));
        }
        txt_entrust_price_title.setText(resources.getText(R.string.txt_complete_price_title) + "(" + mBuyCoinType.toUpperCase() + ")");

        txt_entrust_state.setClickable(false);
        // The default color is set before the switch so only status 2 replaces it.
        txt_entrust_state.setTextColor(mContext.getResources().getColor(R.color.tab_trade_text));

        int itemState = historyBean.getStatus();

        int strRes;

        // Status 0 to 4 map to trading, canceled, completed, pending and undoing; other codes show
        // the unknown label.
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

    public void setOnItemClickListener(EmptyRecyclerView.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; a null list makes
     * getItemCount return 0.
     */
    public void setEntrustList(List<UserEntrustListBean.DatasBean.EntrustListBean> list) {
        mEntrustList = list;
    }

    /**
     * Both this and setSellCoinType must be set before onBindViewHolder fills any row.
     */
    public void setBuyCoinType(String buyCoinType) {
        this.mBuyCoinType = buyCoinType;
    }

    public void setSellCoinType(String sellCoinType) {
        this.mSellCoinType = sellCoinType;
    }
}
