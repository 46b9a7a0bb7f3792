/*
 * Binds each frozen-balance record to the item_trade_frozen_record row through NormalRvAdapter,
 * which calls convert once per row with the record and its position. convert fills the time and
 * amount straight from the record and looks up the market and coin names in RealmCacheManager by
 * id. It maps the numeric freeze type to one of two localized labels and wires the row's cancel
 * button to the ItemClickListener given to the constructor. The adapter keeps no list of its own;
 * the data lives in the base class.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.http.bean.currency.CurrencyBean;
import com.garmevex.exchange.http.bean.freeze.FrozenRecordBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.RvItemView;
import com.garmevex.framework.recyclerview.RvTypeAdapter;

import java.text.NumberFormat;

public class FrozenRecordAdapter extends NormalRvAdapter<FrozenRecordBean.DatasBean.FrozenListBean> {

    private static final String TAG = "FrozenRecordAdapter";

    private Context mContext;
    /**
     * May be null; the cancel click checks it first, so with a null listener the button does
     * nothing.
     */
    private ItemClickListener mItemClickListener;
    private NumberFormat mNumFormat;

    public interface ItemClickListener {
        void cancel(FrozenRecordBean.DatasBean.FrozenListBean frozenListBean);
    }

    public FrozenRecordAdapter(Context context, ItemClickListener itemClickListener) {
        super(R.layout.item_trade_frozen_record);
        mContext = context;
        mItemClickListener = itemClickListener;
        mNumFormat = NumberFormat.getInstance();
    }


    @Override
    public void convert(com.garmevex.framework.recyclerview.ViewHolder holder,
                        final FrozenRecordBean.DatasBean.FrozenListBean bean, int position) {
        TextView tvFreezeMarket = (TextView) holder.getView(R.id.tv_freeze_market);
        TextView tvFreezeTime = (TextView) holder.getView(R.id.tv_freeze_time);
        TextView tvFreezeCoin = (TextView) holder.getView(R.id.tv_freeze_coin);
        TextView tvFreezeNum = (TextView) holder.getView(R.id.tv_freeze_num);
        TextView tvFreezeType = (TextView) holder.getView(R.id.tv_freeze_type);
        TextView tvFreezeCancel = (TextView) holder.getView(R.id.tv_freeze_cancel);
        String time = bean.getCreateTime();
        String freezeNum = bean.getAmount();
        tvFreezeTime.setText(time);
        tvFreezeNum.setText(freezeNum);
        // Coin and market names come from the Realm cache by id. The coin is only set when its
        // cache lookup returns non-null; an uncached market leaves its field empty.
        CurrencyBean currency = RealmCacheManager.getInstance().getCurrencyCache(bean.getCurrencyTypeId());
        ZBGMarketBean market = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (market != null) {
            // Cached market names use an underscore separator, so replacing it and upper-casing
            // turns "btc_usdt" into "BTC/USDT" for display.
            String marketName_str = market.getName().replace("_",
                    "/").toUpperCase();
            tvFreezeMarket.setText(marketName_str);
        } else {
            tvFreezeMarket.setText("");
        }
        if (currency != null) {
            String coinName_str = currency.getName().toUpperCase();
            tvFreezeCoin.setText(coinName_str);
        }

        // The type arrives as a string, and parseInt throws NumberFormatException on null or
        // non-numeric text. Only 1 gets the trade label; every other value, including 0 or a
        // negative number, gets the "other" label.
        int freezeType = Integer.parseInt(bean.getFreezeType());
        switch (freezeType) {
            case 1:
                tvFreezeType.setText(mContext.getResources().getString(R.string.txt_freeze_type_trade));
                break;
            default:
                tvFreezeType.setText(mContext.getResources().getString(R.string.txt_freeze_type_other));
                break;
        }

        // A new listener is set on every bind, so a recycled row's cancel button always refers to
        // the record bound now and not the one it showed before.
        tvFreezeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.cancel(bean);
                }
            }
        });
    }

    @Override
    public RvTypeAdapter<FrozenRecordBean.DatasBean.FrozenListBean> addRvItemView(RvItemView<FrozenRecordBean.DatasBean.FrozenListBean> myItemView) {
        return super.addRvItemView(myItemView);
    }
}
