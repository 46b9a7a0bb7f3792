/*
 * Lists markets as a pair label with an icon, each row built from a QuotationBean. Icons load
 * asynchronously through Glide from an image path built from the sell coin, with the same
 * placeholder shown while loading, on failure and for a null path. The label color comes from a
 * resource id that callers can change through setItemTextColorRes. MySimpleTarget is a Glide
 * target that places a loaded drawable above a TextView's text.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.market.QuotationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TradeMarketAdapter extends BaseAdapter {


    private static final String TAG = "TradeMarketAdapter";

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<QuotationBean> mMarketList;
    private int itemTextColorRes = R.color.trade_menu_white;




    public TradeMarketAdapter(Context context, List<QuotationBean> marketList) {

        mContext = context;
        // A null list becomes an empty one so getCount and getView can index it.
        if (marketList == null) {
            marketList = new ArrayList<>();
        }
        mMarketList = marketList;
        layoutInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return mMarketList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMarketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_market_item, null);
            viewHolder = new ViewHolder();
            viewHolder.market_info = (TextView) convertView.findViewById(R.id.tv_market_info);
            viewHolder.market_icon = (ImageView) convertView.findViewById(R.id.im_market_icon);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions past the list only reset the icon to the default logo and leave the label as
        // it was.
        if (position < mMarketList.size()) {
            convert(viewHolder, mMarketList.get(position));
        }else { // 如果positon超出界限，就显示默认图标
            viewHolder.market_icon.setImageResource(R.mipmap.icon_default_market_logo);
        }
        return convertView;

    }


    public void convert(ViewHolder viewHolder, QuotationBean marketBean) {
        TextView market_info = viewHolder.market_info;
        ImageView market_icon = viewHolder.market_icon;
        // The sell coin is lower-cased with Locale.ROOT, so the path does not depend on the device
        // locale. The path is also stored on the image view under a tag keyed by the view id.
        final String iconPath = "https://assets.example/images/market-" + marketBean.getSellCoin().toLowerCase(Locale.ROOT) + ".png";
        market_icon.setTag(R.id.im_market_icon, iconPath);
        // Example: sell coin "btc" and buy coin "usdt" give the label "BTC/USDT".
        market_info.setText(marketBean.getSellCoin().toUpperCase() + "/" + marketBean.getBuyCoin().toUpperCase());
        market_info.setTextColor(mContext.getResources().getColor(itemTextColorRes));

        // The single icon_none image covers loading, load errors and a null model.
        final RequestOptions options = new RequestOptions().dontAnimate().error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none).fallback(R.mipmap.icon_none);

        //加载图片动态渐变
        if (mContext != null && market_icon != null) {
            // Fades the loaded icon in over 500 ms.
            Glide.with(mContext)
                    .load(iconPath)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .apply(options)
                    .into(market_icon);
        }

    }


    public int getItemTextColorRes() {
        return itemTextColorRes;
    }

    /**
     * Takes a color resource id, not a color value, and applies only from the next bind because
     * nothing is redrawn here.
     */
    public void setItemTextColorRes(int color) {
        itemTextColorRes = color;
    }

    class ViewHolder {
        TextView market_info;
        ImageView market_icon;
    }

    public void setMarketList(List<QuotationBean> marketList) {
        // Swaps the list reference without redrawing; the caller must notify the adapter.
        mMarketList = marketList;
    }

    /**
     * Glide target that shows the loaded drawable above the text of the TextView given to
     * setMarketInfo; without one, the drawable is ignored.
     */
    class MySimpleTarget extends SimpleTarget<Drawable> {
        private TextView market_info;

        public SimpleTarget setMarketInfo(TextView info) {
            market_info = info;
            return this;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            if (market_info != null) {
                // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum
                // size first.
                resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                market_info.setCompoundDrawables(null, resource, null, null);
            }
        }
    }
}
