/*
 * Binds fund balances from AssetFundBean.FundBean items into the same row layout as the contract
 * chooser, and adds a total converted into the assist currency. Balances pass through
 * FormatUtil.getNonZeroString together with the refreshFinish flag the caller sets, so the flag
 * should be set before rows are rebound. Rows are reused through a tagged ViewHolder, and the
 * index header is computed but hidden on every row. Tapping a row returns the currency name, type
 * id and displayed usable amount to the hosting ChooseCurrencyActivity and finishes it, so the
 * Context must be that activity.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.module.custom.ChooseCurrencyActivity;
import com.garmevex.exchange.module.main.view.indexview.IndexUtil;
import com.garmevex.exchange.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends BaseAdapter {
    private Context mContext;
    private List<AssetFundBean.FundBean> mFundBeanList = new ArrayList<>();

    public CurrencyAdapter(Context context, List<AssetFundBean.FundBean> beanList) {
        this.mContext = context;
        this.mFundBeanList = beanList;
    }

    public void setCurrencyList(List<AssetFundBean.FundBean> list) {
        this.mFundBeanList = list;
    }

    @Override
    public int getCount() {
        return mFundBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFundBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Passed into every getNonZeroString call in getView. A change only reaches rows when they are
     * rebound.
     */
    protected boolean refreshFinish = false;

    public void setRefreshFinish(boolean refreshFinish) {
        this.refreshFinish = refreshFinish;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final AssetFundBean.FundBean fundBean = mFundBeanList.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_currency, null);
            viewHolder.llCurrencyIndex = (LinearLayout) convertView.findViewById(R.id.ll_currency_index);
            viewHolder.ivCurrencyIcon = (ImageView) convertView.findViewById(R.id.iv_currency_icon);
            viewHolder.tvIndexTextView = (TextView) convertView.findViewById(R.id.tv_currency_index);
            viewHolder.tvCurrencyName = (TextView) convertView.findViewById(R.id.tv_currency_name);
            viewHolder.tvCurrencyTotal = (TextView) convertView.findViewById(R.id.tv_currency_total);
            viewHolder.tvCurrencyUsable = (TextView) convertView.findViewById(R.id.tv_currency_usable);
            viewHolder.tvCurrencyAssistTotal = (TextView) convertView.findViewById(R.id.tv_currency_assist_total);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置索引，索引栏始终隐藏
        char index = IndexUtil.getIndex(fundBean.getName());
        // Every branch sets the header to GONE, so it never shows. The index text is still written
        // and would appear if the visibility changed.
        if (position == 0) {
            viewHolder.llCurrencyIndex.setVisibility(View.GONE);
            viewHolder.tvIndexTextView.setText(String.valueOf(index));
        } else {
            char preIndex = IndexUtil.getIndex(mFundBeanList.get(position - 1).getName());
            if (preIndex != index) {    //前一个元素与当前元素不同，即切换了索引栏
                viewHolder.llCurrencyIndex.setVisibility(View.GONE);
                viewHolder.tvIndexTextView.setText(String.valueOf(index));
            } else {    //索引栏相同，即相同索引内省还是前一个元素，此处索引栏不显示
                viewHolder.llCurrencyIndex.setVisibility(View.GONE);
            }
        }

        //设置图标
        String url = "https://cdn.example/images/market-" + (fundBean.getName() == null ? "" : fundBean.getName().toLowerCase()) + ".png";

        //解决图片加载错乱问题
        viewHolder.ivCurrencyIcon.setTag(R.id.iv_coin, url);
        // The URL is tagged on the ImageView under R.id.iv_coin and read back before the Glide
        // request. Loading uses a 500 ms crossfade and icon_none as placeholder, error and
        // fallback image.
        Object object = viewHolder.ivCurrencyIcon.getTag(R.id.iv_coin);
        if (object != null && object == url) {
            RequestOptions requestOptions = new RequestOptions()
                    .dontAnimate()
                    .error(R.mipmap.icon_none)
                    .placeholder(R.mipmap.icon_none)
                    .fallback(R.mipmap.icon_none);
            Glide.with(mContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .apply(requestOptions)
                    .into(viewHolder.ivCurrencyIcon);
        }

        String allDollar;
        // The name, amount and freeze must all be non-null. Otherwise the row shows the no-data
        // string and zero balances, and the assist total uses "0.0".
        if (fundBean.getName() != null && fundBean.getAmount() != null && fundBean.getFreeze() != null) {
            // allDollar takes getTotalWealth directly, without the 8-decimal step applied to the
            // balances below.
            allDollar = FormatUtil.getNonZeroString(fundBean.getTotalWealth(), mContext.getString(R.string.txt_asset_zero), refreshFinish);
            viewHolder.tvCurrencyName.setText(fundBean.getName().toUpperCase());
            viewHolder.tvCurrencyUsable.setText(FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(fundBean.getAmount()), mContext.getString(R.string.txt_asset_zero), refreshFinish));

            // The total is the parsed amount plus the parsed freeze; for example, 1.5 available
            // and 0.25 frozen display as 1.75. The sum then goes through the same max-8-decimal
            // and non-zero formatting as the usable amount.
            viewHolder.tvCurrencyTotal.setText(
                    FormatUtil.getNonZeroString(
                            FormatUtil.parseDoubleMax8ToDown(FormatUtil.parseDouble(fundBean.getAmount()) + FormatUtil.parseDouble(fundBean.getFreeze())),
                            mContext.getString(R.string.txt_asset_zero),
                            refreshFinish));
        } else {
            viewHolder.tvCurrencyName.setText(mContext.getResources().getString(R.string.txt_none_data));
            viewHolder.tvCurrencyUsable.setText("0.0");
            viewHolder.tvCurrencyTotal.setText("0.0");
            allDollar = "0.0";
        }

        //设置协助资产(未获取到数据时默认为USD)
        String assist_currency = SPUtil.getInstance().getString("locale_assist", "USD");
        // The assist currency comes from the "locale_assist" preference and defaults to "USD". A
        // row with incomplete data therefore reads "≈0.0 USD".
        String toDollar = "≈" + allDollar + " " + assist_currency.toUpperCase();
        viewHolder.tvCurrencyAssistTotal.setText(toDollar);

        //为tv_currency_usable不正确取值提供方案
        String usableAmount = viewHolder.tvCurrencyUsable.getText().toString();
        // If the usable label holds the no-data string, the click sends "0.0" instead of that
        // text.
        String finalUsableAmount = usableAmount.equals(mContext.getResources().getString(R.string.txt_none_data)) ? "0.0" : usableAmount;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("currencyName", fundBean.getName().toUpperCase());
                // The id sent back is the fund's currency type id.
                bundle.putString("currencyId", fundBean.getCurrencyTypeId());
                bundle.putString("currencyUsable", finalUsableAmount);
                data.putExtras(bundle);
                ((ChooseCurrencyActivity) mContext).setResult(UIHelper.RESULT_CODE_GET_CURRENCY, data);
                ((ChooseCurrencyActivity) mContext).finish();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so lookups run once per inflated row.
     */
    class ViewHolder {
        LinearLayout llCurrencyIndex;
        TextView tvIndexTextView, tvCurrencyName, tvCurrencyTotal, tvCurrencyUsable, tvCurrencyAssistTotal;
        ImageView ivCurrencyIcon;
    }
}
