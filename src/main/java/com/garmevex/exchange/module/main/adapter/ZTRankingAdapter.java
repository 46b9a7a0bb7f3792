/*
 * Shows a market ranking in a RecyclerView that always reports ten rows and hides rows with no
 * data. Each bound row shows the pair, the current price rounded down to the market's price scale,
 * a trend icon from the 24h rate sign and, depending on sortType, either the 24h volume or the
 * signed 24h rate. Binding also stores formatted Chinese and English volume strings in the
 * QuotationBean, and formatVol picks one by the app language. Row clicks go to an
 * OnItemClickListener with the bean and its position.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

public class ZTRankingAdapter extends RecyclerView.Adapter<ViewHolder> {



    /**
     * Fixed row count returned by getItemCount.
     */
    private static final int DEFAULT_RANKING_NUM = 10;
    private static final String TAG = "ZTRankingAdapter";

    private Context mContext;
    private List<QuotationBean> mTradeMarketList = new ArrayList<>();

    private OnItemClickListener mItemClickListener;
    /**
     * Any value other than MARKET_SORT_RATE shows volume.
     */
    private int sortType = MARKET_SORT_VOL;
    public static final int MARKET_SORT_VOL = 1;
    public static final int MARKET_SORT_RATE = 2;


    public ZTRankingAdapter(Context context, List<QuotationBean> resultList, int sortType) {
        mContext = context;
        // Keeps the caller's list by reference.
        mTradeMarketList = resultList;
        if (resultList == null) {
            mTradeMarketList = new ArrayList<>();
        }
        this.sortType = sortType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_zt_ranking_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int finalPosition = position;
        // Rows past the list are made invisible rather than removed, so the ten-row height stays.
        // Example: 6 markets leave rows 6 to 9 blank.
        if (position> mTradeMarketList.size() - 1){
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        // A recycled holder may have been hidden by an earlier bind, so visibility is restored.
        holder.getConvertView().setVisibility(View.VISIBLE);
        final QuotationBean marketBean = mTradeMarketList.get(position);
        double vol = FormatUtil.parseDouble(marketBean.getTwentyFourVol());

        // Both language variants are stored on the bean on every bind; formatVol reads one of them
        // back.
        marketBean.setChVol(FormatUtil.getVolFormat(mContext, vol, true));
        marketBean.setEgVol(FormatUtil.getVolFormat(mContext, vol, false));

        TextView sellCoinTv = holder.getView(R.id.tv_zt_ranking_sellcoin);
        TextView buyCoinTv = holder.getView(R.id.tv_zt_ranking_buycoin);
        TextView currentPriceTv = holder.getView(R.id.tv_zt_ranking_curr_price);
        ImageView rankingIconIv = holder.getView(R.id.iv_zt_ranking_icon);
        TextView volOrRateTv = holder.getView(R.id.tv_zt_ranking_nums);
        int priceLimit = ComputeUtil.getPriceDecimalScale(marketBean.getMarketId());
        sellCoinTv.setText(marketBean.getSellCoin().toUpperCase());
        buyCoinTv.setText("/" + marketBean.getBuyCoin().toUpperCase());
        // The price is rounded down to priceLimit decimals before formatting, e.g. 1.23456 at
        // scale 2 gives 1.23.
        String currentPrice = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.roundDown(FormatUtil.parseDouble(marketBean.getCurrentPrice()), priceLimit)));
        currentPriceTv.setText(currentPrice);

        if (sortType != MARKET_SORT_RATE) {
            volOrRateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // 设置为成交量形式
            setVol(volOrRateTv, formatVol(marketBean));
        } else {
            volOrRateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 设置为涨跌幅形式
            setRate(volOrRateTv, marketBean.getTwentyFourRate());
        }
        // An unparseable rate reads as 0 through parseToFloat and therefore shows the up icon.
        if (parseToFloat(marketBean.getTwentyFourRate()) >= 0) {
            rankingIconIv.setImageResource(R.mipmap.icon_zt_ranking_up);
        } else {
            rankingIconIv.setImageResource(R.mipmap.icon_zt_ranking_down);
        }
        //设置Item点击事件
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds are checked at click time because setTradeMarketList may have
                // replaced the list since binding.
                if (null != mItemClickListener && finalPosition < mTradeMarketList.size()) {
                    mItemClickListener.onItemClick(v, mTradeMarketList.get(finalPosition), finalPosition);
                }
            }
        });
    }

    /**
     * 设置Vol 显示效果
     *
     * @param textView
     * @param vol
     */
    private void setVol(TextView textView, String vol) {
        textView.setText(vol);
        textView.setTextColor(mContext.getResources().
                getColor(R.color.home_rank_blue_color));
        textView.setBackgroundResource(R.drawable.shape_vol_solid_normal);
    }

    /**
     * 设置rate显示效果
     * 根据涨跌设置不同背景
     *
     * @param textView
     * @param value
     */
    private void setRate(TextView textView, String value) {
        textView.setTextColor(mContext.getResources().
                getColor(R.color.home_item_rate_color));
        // The sign is taken from a "-" in the text. Other values get a "+" prefix: "2.5" shows as
        // "+2.5%", "0" as "+0%" and "-1.2" as "-1.2%".
        if (value.contains("-")) {
            value = value + "%";
            textView.setText(value);
            textView.setBackgroundResource(R.drawable.shape_sell_solid_normal);
        } else {
            value = "+" + value + "%";
            textView.setText(value);
            textView.setBackgroundResource(R.drawable.shape_buy_solid_normal);
        }

    }

    /**
     * 解析字符串为float 型数值
     *
     * @param text
     * @return
     */
    public float parseToFloat(String text) {
        // Returns 0 for null or non-numeric text, because Float.parseFloat throws on both and the
        // exception is caught.
        float target = 0;
        try {
            target = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }


    /**
     * 格式化24h 成交量
     *
     * @param marketBean
     * @return
     */
    private String formatVol(QuotationBean marketBean) {
        String vol = "";
        // Picks the Chinese or English volume text stored on the bean during binding.
        final boolean isCHLand = LanguageUtil.isChineseLanguage();
        if (isCHLand) {
            vol = marketBean.getChVol();
        } else {
            vol = marketBean.getEgVol();
        }
        return vol;
    }

    public List<QuotationBean> getTradeMarketList() {
        return mTradeMarketList;
    }

    public void setTradeMarketList(List<QuotationBean> tradeMarketList) {
        // Replaces the list reference and redraws all rows.
        mTradeMarketList = tradeMarketList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always ten rows, whatever the list size; onBindViewHolder hides the rows without data.
        return DEFAULT_RANKING_NUM;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }



    /**
     * Receives the clicked bean and its list position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, QuotationBean marketBean, int position);
    }



}
