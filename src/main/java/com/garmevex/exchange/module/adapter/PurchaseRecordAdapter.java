/*
 * Shows investment records in one of two row styles chosen at construction: type 2 uses the
 * regular purchase layout, any other value the current transaction layout. onCreateViewHolder and
 * onBindViewHolder both branch on the same mRecordType, so every row of one adapter uses one
 * layout and its matching binder. The two branches must stay in step because each binder looks up
 * view ids that exist only in its own layout. convertRegularRecord shows product name, amount,
 * lock days and coupon. convertCurrentRecord shows the transaction kind, signed amount and balance
 * snapshot.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.investment.PurchaseRecordBean;
import com.garmevex.exchange.module.main.adapter.ViewHolder;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "PurchaseRecordAdapter";
    private Context mContext;
    private Resources resources;
    private List<PurchaseRecordBean> mPurchaseRecordList = new ArrayList<>();
    /**
     * Fixed at construction; 2 selects the regular layout and binder, anything else the current
     * ones.
     */
    private int mRecordType;

    /**
     * 构造
     *
     * @param context    Context
     * @param recordList List<PurchaseRecordBean>
     * @param type       记录类型
     */
    public PurchaseRecordAdapter(Context context, List<PurchaseRecordBean> recordList, int type) {
        mContext = context;
        mPurchaseRecordList = recordList;
        if (mPurchaseRecordList == null) {
            // A null list becomes an empty one, so getItemCount starts at zero.
            mPurchaseRecordList = new ArrayList<>();
        }
        resources = mContext.getResources();

        mRecordType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must match the branch in onBindViewHolder, since each binder reads ids from its own
        // layout.
        int layoutId = mRecordType == 2 ? R.layout.layout_purchase_record_item : R.layout.layout_current_record_item;
        return ViewHolder.create(mContext, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (mRecordType == 2) {
            convertRegularRecord(holder, position);
        } else {
            convertCurrentRecord(holder, position);
        }
    }

    /**
     * 定期理财记录
     *
     * @param holder   holder
     * @param position position
     */
    public void convertRegularRecord(ViewHolder holder, final int position) {
        PurchaseRecordBean recordBean = mPurchaseRecordList.get(position);

        TextView currencyNameTv = (TextView) holder.getView(R.id.tv_purchase_currency_name);
        TextView phaseTv = (TextView) holder.getView(R.id.tv_purchase_phase);
        TextView timeTv = (TextView) holder.getView(R.id.tv_purchase_time);
        TextView assetTv = (TextView) holder.getView(R.id.tv_purchase_asset);
        TextView closeDayTv = (TextView) holder.getView(R.id.tv_purchase_close_day);
        TextView couponTv = (TextView) holder.getView(R.id.tv_purchase_coupon);

        currencyNameTv.setText(recordBean.getCurrencyName().toUpperCase());
        if (!TextUtils.isEmpty(recordBean.getProductName())) {
            // Names shaped "Chinese|English" are split on a literal pipe, bracketed because | is a
            // regex operator. The first part is shown for a Chinese locale, the second otherwise,
            // so "A|B" shows B in English. "A|" splits into one part and is shown whole.
            if (recordBean.getProductName().contains("|") && recordBean.getProductName().split("[|]").length > 1) {
                String[] temp = recordBean.getProductName().split("[|]");
                String name = LanguageUtil.isChineseLanguage() ? temp[0] : temp[1];
                phaseTv.setText(name);
            } else {
                phaseTv.setText(recordBean.getProductName());
            }
        } else {
            phaseTv.setText("");
        }
        timeTv.setText(recordBean.getCreateTime());
        // Rounded down to the record's own precision.
        assetTv.setText(FormatUtil.parseDoubleToDown(recordBean.getAmount(), recordBean.getPrecision()));
        // closeDay is followed directly by the localized day unit.
        closeDayTv.setText(recordBean.getCloseDay() + resources.getString(R.string.txt_unit_day));

        LogUtils.e("88990", "fwk===>>>>这是加息券："+recordBean.getCoupon());

        // The coupon is a fraction shown as a percent. "0.05" times 100, with trailing zeros
        // stripped, gives 5, so the text reads "5% " then the effective days and the day unit. An
        // empty coupon shows the none text.
        if (!TextUtils.isEmpty(recordBean.getCoupon())) {
            couponTv.setText(FormatUtil.parseStripTrailingZeros(String.valueOf(ComputeUtil.mulForString(recordBean.getCoupon(), "100"))) + "% " + recordBean.getEffectiveDays() + resources.getString(R.string.txt_unit_day));
        } else {
            couponTv.setText(resources.getString(R.string.txt_none_text));
        }
    }

    /**
     * 活期交易记录
     *
     * @param holder   holder
     * @param position position
     */
    public void convertCurrentRecord(ViewHolder holder, final int position) {
        PurchaseRecordBean recordBean = mPurchaseRecordList.get(position);

        TextView currencyNameTV = (TextView) holder.getView(R.id.tv_current_exchange_type);
        TextView statusTv = (TextView) holder.getView(R.id.tv_current_exchange_status);
        TextView amountTV = (TextView) holder.getView(R.id.tv_current_exchange_amount);
        TextView timeTV = (TextView) holder.getView(R.id.tv_current_exchange_time);
        TextView balanceTV = (TextView) holder.getView(R.id.tv_current_total_asset);

        // The status label is shown for every state except 1.
        if (recordBean.getState() != 1) {
            statusTv.setVisibility(View.VISIBLE);
        } else {
            statusTv.setVisibility(View.GONE);
        }

        // Types 1 and 2 pick the buy and sell labels; type 3 and any unknown type keep the profit
        // label set here.
        int typeRes = R.string.txt_current_exchange_profit;
        switch (recordBean.getType()) {
            //买
            case 1: {
                typeRes = R.string.txt_current_exchange_buy;
                break;
            }
            //卖
            case 2: {
                typeRes = R.string.txt_current_exchange_sell;
                break;
            }
            //收益
            case 3:
            default: {
                break;
            }
        }

        // Positive amounts get an explicit "+"; negative amounts already carry their sign, and
        // zero gets none.
        String plus = "";
        if (FormatUtil.parseDouble(recordBean.getAmount()) > 0) {
            plus = "+";
        }

        currencyNameTV.setText(resources.getString(typeRes) + " " + recordBean.getCurrencyName().toUpperCase());
        amountTV.setText(plus + FormatUtil.parseDoubleToDown(recordBean.getAmount(), recordBean.getPrecision()));
        timeTV.setText((recordBean.getCreateTime()));
        // The balance line appears only when a snapshot exists, rounded down to the same precision
        // as the amount.
        if (!TextUtils.isEmpty(recordBean.getAssetSnapshot())) {
            balanceTV.setText(resources.getString(R.string.txt_current_balance) + FormatUtil.parseDoubleToDown(recordBean.getAssetSnapshot(), recordBean.getPrecision()));
        } else {
            balanceTV.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which setDataList can store.
        return mPurchaseRecordList == null ? 0 : mPurchaseRecordList.size();
    }

    /**
     * 获取数据列表
     *
     * @return PurchaseRecordBean List
     */
    public List<PurchaseRecordBean> getDataList() {
        return mPurchaseRecordList;
    }

    /**
     * 设置数据列表
     *
     * @param recordList List<PurchaseRecordBean>
     */
    public PurchaseRecordAdapter setDataList(List<PurchaseRecordBean> recordList) {
        // Replaces only the reference and returns this for chaining; the caller must notify the
        // adapter to redraw.
        mPurchaseRecordList = recordList;
        return this;
    }
}
