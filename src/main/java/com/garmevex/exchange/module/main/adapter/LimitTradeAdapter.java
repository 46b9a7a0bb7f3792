/*
 * Shows a RecyclerView list of limited-time trading markets, each row with its pair, date range,
 * buy limit and a live countdown to the next opening. onBindViewHolder reads one ZBGMarketBean per
 * row, splits its name on "_" into sell and buy coin, and formats the date range through
 * convertFormatTime. Each row's countdown object is stored as the tag of its time TextView. A
 * recycled row can then cancel the timer started for its previous item before it starts a new one
 * or skips it. Row taps go to an optional OnItemClickListener set through setOnItemClickListener.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.module.login.SendCodeDownTime;

import java.util.ArrayList;
import java.util.List;

public class LimitTradeAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "LimitTradeAdapter";
    private Context mContext;
    private List<ZBGMarketBean> mAllMarketList;
    private OnItemClickListener mItemClickListener;
    private String mBuyCoin, mSellCoin;
    private Resources resources;

    public LimitTradeAdapter(Context mContext, List<ZBGMarketBean> allMarketList) {
        this.mContext = mContext;
        // A null list becomes an empty one, so getItemCount and binding do not meet null after
        // construction; a non-null list is kept by reference.
        this.mAllMarketList = allMarketList == null ? new ArrayList<>() : allMarketList;
        resources = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, parent, R.layout.layout_limit_trade_item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int finalPosition = position;
        final ZBGMarketBean bean = mAllMarketList.get(finalPosition);
        TextView tv_start_time = holder.getView(R.id.tv_limit_start_time);
        TextView tv_sell_coin = holder.getView(R.id.tv_limit_sell_coin);
        TextView tv_buy_coin = holder.getView(R.id.tv_limit_buy_coin);
        TextView tv_duration = holder.getView(R.id.tv_limit_duration);
        TextView tv_buy_number = holder.getView(R.id.tv_limit_buy_number);
        final TextView tv_time_direction = holder.getView(R.id.tv_limit_time_direction);
        // Only the first row gets the highlight color. Every other row is reset to the normal
        // color, which matters when a view that was once the first row is recycled.
        if (finalPosition == 0) {
            tv_time_direction.setTextColor(resources.getColor(R.color.txt_home_limit_time_last));
        } else {
            tv_time_direction.setTextColor(resources.getColor(R.color.txt_home_adapter_item));
        }
        String startTime = bean.getNextOpenTime();
        // Names are expected as "sell_buy", so "abc_usdt" gives sell "abc" and buy "usdt". A name
        // without an underscore makes the [1] index throw.
        String sellCoin = bean.getName().split("_")[0];
        String buyCoin = bean.getName().split("_")[1];
        // An empty open time, or one containing "-1", counts as a market that has already opened,
        // so no countdown runs for it.
        if (TextUtils.isEmpty(startTime) || startTime.contains("-1")) {
            // Stop a countdown left over from a recycled row
            SendCodeDownTime oldDownTime = (SendCodeDownTime) tv_time_direction.getTag();
            if (oldDownTime != null) {
                oldDownTime.cancel();
                tv_time_direction.setTag(null);
            }
            tv_start_time.setText(mContext.getResources().getString(R.string.txt_limit_trade_started));
            tv_time_direction.setText(mContext.getResources().getString(R.string.txt_limit_trade_started));
        } else {
            tv_start_time.setText(StringUtils.dateFormat6(startTime));
            SendCodeDownTime downTime = (SendCodeDownTime) tv_time_direction.getTag();
            if (downTime != null) {
                downTime.cancel();
            }
            // The countdown length is the next open time, parsed as epoch milliseconds, minus the
            // current time, with a tick each 1000 ms. An open time 90000 ms ahead starts at 90000.
            // Each tick writes hours:minutes:seconds from TimeUtil, and a negative remainder
            // switches both labels to the started text.
            downTime = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] time = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tv_time_direction.setText((time[0] + ":" + time[1] + ":" + time[2]));
                    } else {
                        tv_start_time.setText(mContext.getResources().getString(R.string.txt_limit_trade_started));
                        tv_time_direction.setText(mContext.getResources().getString(R.string.txt_limit_trade_started));
                    }
                }
            }, Long.parseLong(bean.getNextOpenTime()) - System.currentTimeMillis(), 1000L);
            // Storing the timer as the tag lets the next bind of this same view find it and cancel
            // it.
            tv_time_direction.setTag(downTime);
            downTime.onStart();
        }
        tv_sell_coin.setText(sellCoin.toUpperCase());
        tv_buy_coin.setText("/" + buyCoin.toUpperCase());
        tv_duration.setText(convertFormatTime(bean));
        // The limit is followed directly by the upper-case sell coin, with no space between them.
        tv_buy_number.setText(bean.getMaxAmountLimit() + sellCoin.toUpperCase());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // The position is the one captured at bind time. The bean passed on is read
                    // again from the current list at that position.
                    mItemClickListener.onItemClick(view, mAllMarketList.get(finalPosition), finalPosition);
                }
            }
        });
    }

    public List<ZBGMarketBean> getAllMarketList() {
        return mAllMarketList;
    }

    /**
     * Replaces the list and rebinds every row. Unlike the constructor, this does not turn null
     * into an empty list.
     */
    public void setAllMarketList(List<ZBGMarketBean> allMarketList) {
        this.mAllMarketList = allMarketList;
        notifyDataSetChanged();
    }

    /**
     * Builds "start-end" from getStartDate and getEndDate, each expected as "YYYY-MM-DD ...". The
     * text before the first space loses its first five characters (year and dash), which leaves
     * "MM-DD". That is rewritten as month, the month string, day, then the day string. Any
     * failure, such as a null date or a string that is too short, is caught and "--" is returned.
     */
    public String convertFormatTime(ZBGMarketBean bean) {
        String result = "--";
        String startTime = bean.getStartDate();
        String endTime = bean.getEndDate();
        try {
            startTime = startTime.split(" ")[0].substring(5);
            String month = startTime.split("-")[0];
            String day = startTime.split("-")[1];
            startTime = month + mContext.getResources().getString(R.string.txt_limit_trade_month) + day + mContext.getResources().getString(R.string.txt_limit_trade_day);
            endTime = endTime.split(" ")[0].substring(5);
            month = endTime.split("-")[0];
            day = endTime.split("-")[1];
            endTime = month + mContext.getResources().getString(R.string.txt_limit_trade_month) + day + mContext.getResources().getString(R.string.txt_limit_trade_day);
            result = startTime + "-" + endTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mAllMarketList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ZBGMarketBean bean, int position);
    }
}
