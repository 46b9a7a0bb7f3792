/*
 * Lists the user's currency balances in a ListView so one can be picked for a red packet, and
 * returns the pick to the calling activity. getView reuses rows through the inner ViewHolder and
 * loads each currency icon with Glide. It reads the user's assist fiat code from SPUtil and that
 * code's cached price from RealmCacheManager, then shows the balance with its estimated fiat
 * value. The refreshFinish flag, set by the host through setRefreshFinish, is passed to
 * FormatUtil.getNonZeroString when amounts are formatted. Tapping a row puts the currency name, id
 * and usable amount into a result Intent and finishes the host, so the Context passed in must be
 * an Activity.
 */
package com.garmevex.exchange.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.module.main.view.indexview.IndexUtil;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种为红包列表数据填充器
 */
public class PacketCurrencyAdapter extends BaseAdapter {
    // 上下文
    private Context mContext;
    // 数据资源
    private List<AssetFundBean.FundBean> mFundBeanList = new ArrayList<AssetFundBean.FundBean>();
    /**
     * 刷新是否完成
     */
    protected boolean refreshFinish = false;

    /**
     * 构造器
     *
     * @param context  上下文
     * @param dataList 数据源
     */
    public PacketCurrencyAdapter(Context context, List<AssetFundBean.FundBean> dataList) {
        mContext = context;
        // Keeps the caller's list as given, replacing the empty default. The list must be
        // non-null, because getCount and getView read it without a check.
        mFundBeanList = dataList;
    }

    /**
     * 初始化列表
     *
     * @param list
     */
    public void setCurrencyList(List<AssetFundBean.FundBean> list) {
        // Swaps the reference only; the ListView is not notified of the change.
        mFundBeanList = list;
    }

    public void setRefreshFinish(boolean isFinish) {
        refreshFinish = isFinish;
    }

    @Override
    public int getCount() {
        return mFundBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFundBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay attached to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final AssetFundBean.FundBean item = mFundBeanList.get(position);
        View view;
        // New rows inflate the layout and cache their child views in a ViewHolder stored as the
        // view's tag; recycled rows read that holder back from convertView.
        if (convertView == null) {
            holder = new ViewHolder();
            // 找到布局xml文件
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_packet_currency, null);
            // 找到xml上各组件ID
            //图标
            holder.ivCurrencyIcon = (ImageView) view.findViewById(R.id.iv_currency_icon);
            //货币索引
            holder.tvIndexTextView = (TextView) view.findViewById(R.id.tv_currency_index);
            //货币名称
            holder.tvCurrencyName = (TextView) view.findViewById(R.id.tv_currency_name);
            //货币可用
            holder.tvCurrencyUsable = (TextView) view.findViewById(R.id.tv_currency_usable);
            //法币总量
            holder.tvCurrencyAssistTotal = (TextView) view.findViewById(R.id.tv_currency_assist_total);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置内容
        // 币种索引
        char index = IndexUtil.getIndex(item.getName());
        // The letter text is written only for the first row or when the previous item's index
        // letter differs, that is, on the first row of each letter group.
        if (position == 0 || IndexUtil.getIndex(mFundBeanList.get(position - 1).getName()) != index) {
            holder.tvIndexTextView.setVisibility(View.GONE);
            holder.tvIndexTextView.setText(String.valueOf(index));
        } else {
            holder.tvIndexTextView.setVisibility(View.GONE);
        }

        // 设置货币图标
        String imgUrl = "https://cdn.example/images/market-" +
                (item.getName() == null ? "" : item.getName().toLowerCase()) +
                ".png";
        // The icon address is built from the lower-cased currency name, or an empty name when it
        // is null, and stored under the iv_coin tag before loading.
        holder.ivCurrencyIcon.setTag(R.id.iv_coin, imgUrl);
        if (holder.ivCurrencyIcon.getTag(R.id.iv_coin) != null && holder.ivCurrencyIcon.getTag(R.id.iv_coin) == imgUrl) {
            // The same no-image icon serves as placeholder, error and fallback image, and the load
            // crossfades over 300 ms.
            RequestOptions options = new RequestOptions().dontAnimate()
                    .error(R.mipmap.icon_none)
                    .placeholder(R.mipmap.icon_none)
                    .fallback(R.mipmap.icon_none);
            Glide.with(mContext)
                    .load(imgUrl)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .apply(options)
                    .into(holder.ivCurrencyIcon);
        }

        // 读取用户设置的辅助的法币
        String assist = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        // The assist fiat code comes from the "locale_assist" preference, defaulting to "USD",
        // upper-cased. The cached price is looked up by that code and the upper-cased currency
        // name. A missing cache entry leaves the price at 0, so the fiat estimate becomes zero.
        AssistPriceBean assistPriceCache = RealmCacheManager.getInstance().getAssistPriceCache(assist, item.getName() == null ? "" : item.getName().toUpperCase());
        double assistPrice = 0;
        if (assistPriceCache != null) {
            assistPrice = FormatUtil.parseDouble(assistPriceCache.getNumber());
        }

        String currencyAssistTotal = "0.0";
        // For example, an amount of "2" with a cached price of 3.5 gives 7.0 before
        // parseDoubleMax8 formats it. getNonZeroString then receives refreshFinish together with
        // the zero-asset string for a zero result.
        if (item.getName() != null && item.getAmount() != null) {
            //法币总量
            currencyAssistTotal = FormatUtil.parseDoubleMax8(ComputeUtil.mul(FormatUtil.parseDouble(item.getAmount()), assistPrice));

            currencyAssistTotal = FormatUtil.getNonZeroString(currencyAssistTotal, mContext.getString(R.string.txt_asset_zero), refreshFinish);
            //货币名称
            holder.tvCurrencyName.setText(item.getName().toUpperCase());
            //货币数量
            String currencyUsable = FormatUtil.getNonZeroString(FormatUtil.parseDoubleMax8ToDown(item.getAmount()), mContext.getString(R.string.txt_asset_zero), refreshFinish);
            holder.tvCurrencyUsable.setText(currencyUsable);
        } else {
            // Without a name or amount, the row shows the no-data text as its name and "0.0" as
            // the usable amount, and the fiat estimate keeps its "0.0" default.
            holder.tvCurrencyName.setText(mContext.getResources().getString(R.string.txt_none_data));
            holder.tvCurrencyUsable.setText("0.0");
        }

        //法币总量
        holder.tvCurrencyAssistTotal.setText(
                StringUtils.appendString("≈", currencyAssistTotal)
                        .append(" ")
                        .append(assist)
                        .toString());
        // The amount returned to the caller is read back from the displayed text, so it carries
        // the same formatting; text equal to the no-data string is replaced with "0.0".
        String finalUsableAmount = holder.tvCurrencyUsable.getText().toString();
        if (finalUsableAmount.equals(mContext.getResources().getString(R.string.txt_none_data))) {
            finalUsableAmount = "0.0";
        }
        final String finalUsableAmount1 = finalUsableAmount;

        // listView设置监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the upper-cased name (empty when null), the currency type id
                // and the usable amount under these keys. The activity then closes with
                // RESULT_CODE_GET_CURRENCY.
                Intent sendPacketIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("currencyName", item.getName() == null ? "" : item.getName().toUpperCase());
                bundle.putString("currencyId", item.getCurrencyTypeId());
                bundle.putString("currencyUsable", finalUsableAmount1);
                sendPacketIntent.putExtras(bundle);
                ((Activity) mContext).setResult(UIHelper.RESULT_CODE_GET_CURRENCY, sendPacketIntent);
                ((Activity) mContext).finish();
            }
        });

        return view;
    }

    /**
     * listView显示item的类
     *
     */
    class ViewHolder {
        //索引文字
        TextView tvIndexTextView;
        //图标
        ImageView ivCurrencyIcon;
        //货币名称
        TextView tvCurrencyName;
        //货币数量
        TextView tvCurrencyUsable;
        //法币总量
        TextView tvCurrencyAssistTotal;
    }

}
