/*
 * Binds recent market trades into rows showing time, amount, a price colored by side, and that
 * price converted into the user's assist currency. setBuyCoin loads the assist currency from
 * SPUtil and the buy coin's cached rate from RealmCacheManager. Both convert and notifyPayloads
 * read those fields for every row, so setBuyCoin has to run before rows are bound. The class also
 * offers a connectivity check and toast helpers that use the adapter's context.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.app.MyApplication;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;

import java.util.List;

public class TradeHistoryAdapter extends NormalRvAdapter<TradeBean> {

    private static final String TAG = "TransactionHistoryAdapter";

    private final Context mContext;
    /**
     * Value of one buy-coin unit in the assist currency. It stays 0.0 until a cached rate is
     * found.
     */
    private        double buyAssistRate;
    /**
     * Assist currency code. It is null until setBuyCoin runs, which sends totals to the last
     * branch of setAssistsPrice.
     */
    private        String mAssist;

    public TradeHistoryAdapter(Context context) {
        super(R.layout.item_transaction_history);
        this.mContext = context;
    }

    @Override
    public void convert(com.garmevex.framework.recyclerview.ViewHolder holder, TradeBean item, int position) {
        // getTime is multiplied by 1000, as seconds turned into milliseconds, before formatting.
        holder.setText(R.id.tv_time, FormatUtil.parseTimeDate(item.getTime() * 1000L));
        holder.setText(R.id.tv_number, item.getNum());
        TextView tv_total_price = holder.getView(R.id.tv_total_price);
        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText(item.getPrice());

        // Type "bid", in any letter case, gets the buy color. Everything else, null included, gets
        // the sell color.
        if ("bid".equalsIgnoreCase(item.getType())) {
            //买入
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_buy_color));
        } else {
            //卖出
            tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_sell_color));
        }
        setAssistsPrice(tv_total_price, item.getPrice());
    }

    @Override
    public void notifyPayloads(com.garmevex.framework.recyclerview.ViewHolder holder, TradeBean item, int position, List<Object> payloads) {
        // A partial update redoes the full binding only when a payload is present. A null or empty
        // payload list changes nothing here.
        if (payloads != null && !payloads.isEmpty()) {
            holder.setText(R.id.tv_time, FormatUtil.parseTimeDate(item.getTime() * 1000L));
            holder.setText(R.id.tv_number, item.getNum());
            TextView tv_total_price = holder.getView(R.id.tv_total_price);
            TextView tv_price = holder.getView(R.id.tv_price);
            tv_price.setText(item.getPrice());

            if ("bid".equalsIgnoreCase(item.getType())) {
                //买入
                tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_buy_color));
            } else {
                //卖出
                tv_price.setTextColor(mContext.getResources().getColor(R.color.trade_history_item_second_text_sell_color));
            }
            setAssistsPrice(tv_total_price, item.getPrice());

        }
    }

    /**
     * Call before binding. It reads the assist currency (default "USD") and the cached rate of the
     * buy coin. With no cached rate, buyAssistRate keeps its previous value, starting at 0.0, so totals
     * show 0.
     */
    public TradeHistoryAdapter setBuyCoin(String buyCoin) {
        mAssist = SPUtil.getInstance().getString("locale_assist", "USD");
        // Both codes are upper-cased before the cache lookup.
        AssistPriceBean buyAssistsPrice = RealmCacheManager.getInstance().getAssistPriceCache(mAssist.toUpperCase(), buyCoin.toUpperCase());
        if (buyAssistsPrice != null) {
            buyAssistRate = FormatUtil.parseDouble(buyAssistsPrice.getNumber());
        }
        return this;
    }


    @Override
    public RvTypeAdapter<TradeBean> addRvItemView(RvItemView<TradeBean> rvItemView) {
        return super.addRvItemView(rvItemView);
    }

    /**
     * 处理实际的计算转换
     */
    private void setAssistsPrice(TextView textView, String price) {
        // With a rate of 2.0 and a price of "3.5" the total is 7.0. The prefix is "$ " for USD and
        // "¥ " for CNY, and "฿ " for any other value, null included. The prefix is followed by
        // FormatUtil.parseDoubleMax8 of the total.
        double marketPrice = buyAssistRate * FormatUtil.parseDouble(price);
        if ("USD".equalsIgnoreCase(mAssist)) {
            textView.setText("$ " + FormatUtil.parseDoubleMax8(marketPrice));
        } else if ("CNY".equalsIgnoreCase(mAssist)) {
            textView.setText("¥ " + FormatUtil.parseDoubleMax8(marketPrice));
        } else {
            textView.setText("฿ " + FormatUtil.parseDoubleMax8(marketPrice));
        }

    }

    /**
     * Returns true only when the application's ConnectivityManager reports an active, connected
     * network whose state is CONNECTED or whose type is Wi-Fi. A null manager or no active network
     * gives false.
     */
    public boolean isNetConnect() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication
                .getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (null != info && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED || info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void toast(String msg) {
        ToastManager.showShortText(mContext, msg);
    }

    /**
     * Joins title and error with a full-width colon, then shows the result as a short toast.
     */
    protected void toast(String title, String error) {
        String msg = title + "：" + error;
        ToastManager.showShortText(mContext, msg);
    }


}
