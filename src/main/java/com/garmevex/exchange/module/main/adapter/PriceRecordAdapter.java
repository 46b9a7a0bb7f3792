/*
 * Binds price-alert push records into rows of a NormalRvAdapter, which receives the row layout and
 * calls convert with each item and its position. For each PricePushBean, convert shows the market
 * icon, the pair name, the upper and lower alert prices and a frequency label. Prices pass through
 * BigDecimal with trailing zeros stripped and are printed in plain notation, so a value of 1.2300
 * shows as 1.23 followed by the buy coin.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;

import java.util.Locale;

public class PriceRecordAdapter extends NormalRvAdapter<PricePushBean> {
    private static final String TAG = "PriceRecordAdapter";

    private Context mContext;
    private Resources mRes;
    public PriceRecordAdapter(Context context) {
        super(R.layout.item_price_assist_record);
        this.mContext = context;
        mRes = context.getResources();
    }

    @Override
    public void convert(com.garmevex.framework.recyclerview.ViewHolder holder, PricePushBean item, int position) {
        // The market name is split on "_" as "sell_buy". The sell part names the icon and leads
        // the pair, and the buy part is the unit shown after both prices.
        String sellCoin = item.getMarketName().split("_")[0];
        String buyCoin = item.getMarketName().split("_")[1];
        ImageView iv_market_icon = holder.getView(R.id.iv_market_icon);
        TextView tv_market_name = holder.getView(R.id.tv_market_name);
        TextView tv_push_max_price = holder.getView(R.id.tv_push_max_price);
        TextView tv_push_min_price = holder.getView(R.id.tv_push_min_price);
        TextView tv_push_frequency = holder.getView(R.id.tv_push_frequency);
         View view_divider = holder.getView(R.id.v_divider_line);
        // 显示图标
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);
        // Locale.ROOT keeps lower-casing independent of the device locale, so the icon URL built
        // from the sell coin does not change with the user's language.
        String url = "https://cdn.example/images/market-" + sellCoin.toLowerCase(Locale.ROOT) + ".png";
        Glide.with(mContext).load(url).transition(
                new DrawableTransitionOptions().crossFade(300)).apply(options).into(iv_market_icon);
        // 显示交易对
        tv_market_name.setText((sellCoin.toUpperCase() + "/" + buyCoin.toUpperCase()));
        // 设置最高价
        tv_push_max_price.setText(FormatUtil.toBigDecimal(item.gethPrice()).stripTrailingZeros().toPlainString() + " " + buyCoin.toUpperCase());
        // 设置最低价
        tv_push_min_price.setText(FormatUtil.toBigDecimal(item.getlPrice()).stripTrailingZeros().toPlainString() + " " + buyCoin.toUpperCase());
        // Frequency 10 picks the first label and 90 the second. Any other value shows the third.
        switch (item.getFrequency()) {
            case 10:
                tv_push_frequency.setText(mRes.getString(R.string.txt_first_frequency));
                break;
            case 90:
                tv_push_frequency.setText(mRes.getString(R.string.txt_second_frequency));
                break;
            default:
                tv_push_frequency.setText(mRes.getString(R.string.txt_third_frequency));
                break;
        }
        // Every row except the last shows its divider. The check uses getItemCount at bind time.
        if (position < getItemCount() - 1) {
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public RvTypeAdapter<PricePushBean> addRvItemView(RvItemView<PricePushBean> rvItemView) {
        return super.addRvItemView(rvItemView);
    }

}
