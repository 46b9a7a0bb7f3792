/*
 * Feeds a ListView of contract asset rows, each showing a coin icon, the upper-cased name, and the
 * available and total balances. Rows are grouped under an alphabetic header placed above the first
 * row of each index group. getView binds one AssetsBean by position and reuses inflated rows
 * through a tagged ViewHolder. It compares each row's index character with the previous row's to
 * decide whether the header shows. Tapping a row packs the name, id and displayed usable amount
 * into a result Intent and finishes the hosting ChooseContractCurrencyActivity, so the adapter's
 * Context must be that activity. setCurrencyList only swaps the list, so the caller must call
 * notifyDataSetChanged for the ListView to redraw.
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
import com.garmevex.exchange.http.bean.contract.AssetsBean;
import com.garmevex.exchange.module.custom.ChooseContractCurrencyActivity;
import com.garmevex.exchange.module.main.view.indexview.IndexUtil;
import com.garmevex.exchange.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ContractCurrencyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The initial empty list is replaced by whatever list the constructor receives.
     */
    private List<AssetsBean> mAssetsBeanList = new ArrayList<>();

    public ContractCurrencyAdapter(Context context, List<AssetsBean> beanList) {
        this.mContext = context;
        this.mAssetsBeanList = beanList;
    }

    public void setCurrencyList(List<AssetsBean> list) {
        this.mAssetsBeanList = list;
    }

    @Override
    public int getCount() {
        return mAssetsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAssetsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final AssetsBean assetsBean = mAssetsBeanList.get(position);

        // Inflation and child lookups happen only for a fresh row. A recycled row brings its
        // holder back through the tag, and it may still show another item's state, so every field
        // below has to be set again.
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

        //设置索引
        char index = IndexUtil.getIndex(assetsBean.getCurrencyName());
        // The header shows on the first row or whenever the index character changes from the
        // previous item. For example, BTC, BCH, ETH give header B at 0, no header at 1 and header
        // E at 2. Each letter gets a single header only when the list is ordered by that index.
        if (position == 0) {    //设置索引栏可见
            viewHolder.llCurrencyIndex.setVisibility(View.VISIBLE);
            viewHolder.tvIndexTextView.setText(String.valueOf(index));
        } else {
            char preIndex = IndexUtil.getIndex(mAssetsBeanList.get(position - 1).getCurrencyName());
            if (preIndex != index) {    //前一个元素与当前元素不同，即切换了索引栏
                viewHolder.llCurrencyIndex.setVisibility(View.VISIBLE);
                viewHolder.tvIndexTextView.setText(String.valueOf(index));
            } else {    //索引栏相同，即相同索引内省还是前一个元素，此处索引栏不显示
                // Hiding must be explicit because a recycled row may still have its header
                // visible.
                viewHolder.llCurrencyIndex.setVisibility(View.GONE);
            }
        }

        // The shared row layout has an assist-total field, which contract rows always hide.
        viewHolder.tvCurrencyAssistTotal.setVisibility(View.GONE);  //协助资产隐藏

        //设置图标
        String url = "https://cdn.example/images/market-" + (assetsBean.getCurrencyName() == null ? "" : assetsBean.getCurrencyName().toLowerCase()) + ".png";

        //解决图片加载错乱问题
        viewHolder.ivCurrencyIcon.setTag(R.id.iv_coin, url);
        // The icon URL is stored as a tag keyed by R.id.iv_coin and read back before loading.
        // Glide then loads it with icon_none as placeholder, error and fallback image, so a failed
        // load leaves the blank icon.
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

        // The name, available amount and total must all be non-null. Otherwise the row shows the
        // no-data string and zero balances instead of partial values.
        if (assetsBean.getCurrencyName() != null && assetsBean.getAvailable() != null && assetsBean.getTotalBalance() != null) {
            viewHolder.tvCurrencyName.setText(assetsBean.getCurrencyName().toUpperCase());
            // Both balances are formatted to 8 decimal places by FormatUtil.parseDoubleToDown.
            viewHolder.tvCurrencyUsable.setText(FormatUtil.parseDoubleToDown(assetsBean.getAvailable(), 8));
            viewHolder.tvCurrencyTotal.setText(FormatUtil.parseDoubleToDown(assetsBean.getTotalBalance(), 8));
        } else {
            viewHolder.tvCurrencyName.setText(mContext.getResources().getString(R.string.txt_none_data));
            viewHolder.tvCurrencyUsable.setText("0.0");
            viewHolder.tvCurrencyTotal.setText("0.0");
        }

        // Captured from the label at bind time, so the click sends exactly the displayed text,
        // which is "0.0" for incomplete rows.
        final String finalUsableAmount = viewHolder.tvCurrencyUsable.getText().toString();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // setResult followed by finish returns RESULT_CODE_GET_CONTRACT_CURRENCY and these
                // extras to the screen that started the chooser.
                bundle.putString("currencyName", assetsBean.getCurrencyName().toUpperCase());
                bundle.putString("currencyId", assetsBean.getCurrencyId());
                bundle.putString("currencyUsable", finalUsableAmount);
                data.putExtras(bundle);
                ((ChooseContractCurrencyActivity) mContext).setResult(UIHelper.RESULT_CODE_GET_CONTRACT_CURRENCY, data);
                ((ChooseContractCurrencyActivity) mContext).finish();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        LinearLayout llCurrencyIndex;
        TextView tvIndexTextView, tvCurrencyName, tvCurrencyTotal, tvCurrencyUsable, tvCurrencyAssistTotal;
        ImageView ivCurrencyIcon;
    }
}
