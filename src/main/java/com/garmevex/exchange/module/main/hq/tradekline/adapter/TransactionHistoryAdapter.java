/*
 * Binds trade history rows: the time, treated as seconds, the amount, the price colored by side,
 * and a fiat value of the price. convert does full binds and notifyPayloads repeats the same work
 * for partial updates that carry payloads. The fiat value comes from setAssistsPrice, which on
 * every bind re-reads the preferred currency and cached rate through setBuyCoin and then
 * multiplies the rate by the price.
 */
package com.garmevex.exchange.module.main.hq.tradekline.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.List;

/**
 * 成交记录适配器
 */
public class TransactionHistoryAdapter extends NormalRvAdapter<TradeBean> {
    private static final String TAG = "TransactionHistoryAdapter";
    private final Context mContext;
    // 法币显示单位
    private String mAssist;
    // 买入币种
    private String mBuyCoin;
    // 法币价格
    private double assistPrice;

    /**
     * mAssist and assistPrice stay unset here; setAssistsPrice fills them through setBuyCoin
     * before each use.
     */
    public TransactionHistoryAdapter(Context context,String coinBuy) {
        super(R.layout.item_transaction_history);
        this.mContext = context;
        this.mBuyCoin = coinBuy;
    }

    @Override
    public void convert(ViewHolder holder, TradeBean bean, int position) {
        LogUtils.e(TAG, "convert");
        // Multiplying by 1000L turns the seconds value into milliseconds in long arithmetic.
        holder.setText(R.id.tv_time, FormatUtil.parseTime2(bean.getTime() * 1000L))
                .setText(R.id.tv_number, bean.getNum());

        //totalPrice
        TextView tv_total_price = holder.getView(R.id.tv_total_price);
        //price
        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText(bean.getPrice());
        //根据BUY、SELL颜色区分
        if ("bid".equalsIgnoreCase(bean.getType())) {
            //买入
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_buy_color));
        } else {
            //卖出
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_sell_color));
        }
        setAssistsPrice(tv_total_price,bean.getPrice());
    }

    @Override
    public void notifyPayloads(ViewHolder holder, TradeBean bean, int position, List<Object> payloads) {
        // With no payloads nothing is rebound here.
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        LogUtils.e(TAG, "notifyPayloads");
        holder.setText(R.id.tv_time, FormatUtil.parseTime2(bean.getTime() * 1000L))
                .setText(R.id.tv_number, bean.getNum());

        //totalPrice
        TextView tv_total_price = holder.getView(R.id.tv_total_price);
        //price
        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText(bean.getPrice());
        //根据BUY、SELL颜色区分
        if ("bid".equalsIgnoreCase(bean.getType())) {
            //买入
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_buy_color));
        } else {
            //卖出
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_sell_color));
        }
        setAssistsPrice(tv_total_price,bean.getPrice());
    }

    public TransactionHistoryAdapter setBuyCoin(String buyCoin) {
        mBuyCoin = buyCoin;
        // Currency code from preferences, "USD" when unset; it is upper-cased with buyCoin to form
        // the cache key, so buyCoin must be non-null.
        mAssist = SPUtil.getInstance().getString("locale_assist", "USD");
        // 初始化法币价格
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance()
                .getAssistPriceCache(mAssist.toUpperCase(), buyCoin.toUpperCase());
        // When there is no cache entry, assistPrice is set to 0, so
        // the total then shows 0.
        if (assistPriceBean != null) {
            assistPrice = FormatUtil.parseDouble(assistPriceBean.getNumber());
        } else {
            assistPrice = 0;
        }
        return this;
    }

    @Override
    public RvTypeAdapter<TradeBean> addRvItemView(RvItemView<TradeBean> itemView) {
        // Delegates unchanged to the parent.
        return super.addRvItemView(itemView);
    }

    /**
     * 设置法币单位与价格
     *
     * @param price 价格
     */
    private void setAssistsPrice(TextView tv_total_price, String price) {
        // Re-read on every bind so a changed currency preference shows on the next bind, at the
        // cost of one preference read and one cache lookup per row.
        setBuyCoin(mBuyCoin);
        // For example, a rate of 6.5 and a price of "2" give 13.0, shown for CNY as "¥ " followed
        // by FormatUtil.parseDoubleMax8(13.0).
        double result = assistPrice * FormatUtil.parseDouble(price);
        //拼接结果
        if ("USD".equalsIgnoreCase(mAssist)) {
            tv_total_price.setText("$ " + FormatUtil.parseDoubleMax8(result));
        } else if ("CNY".equalsIgnoreCase(mAssist)) {
            tv_total_price.setText("¥ " + FormatUtil.parseDoubleMax8(result));
        } else {
            // Any currency other than USD or CNY gets the "฿ " prefix.
            tv_total_price.setText("฿ " + FormatUtil.parseDoubleMax8(result));
        }
    }

}
