/*
 * Binds rows of investment assets: coin icon, upper-cased name, invested amount and yesterday's
 * income, both cut to the bean's precision unless the saved "hide_wealth" flag masks them. The
 * type passed to the constructor then picks extra binding: 0 adds the annual rate, 1 and every
 * other value go to the mining binder. The layout id is also supplied by the caller, so the layout
 * must contain every view id that convert and its helpers look up.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.framework.recyclerview.NormalRvAdapter;
import com.garmevex.framework.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AssetInvestAdapter extends NormalRvAdapter<InvestmentTypeAssetBean> {

    private static final String TAG = "AssetInvestAdapter";

    private Context mContext;

    protected boolean hideWealth = false;
    protected boolean refreshFinish = false;
    private int mAssetType;
    private Resources mRes;

    /**
     * type is kept as mAssetType and drives the switch at the end of convert.
     */
    public AssetInvestAdapter(Context context, int type, int layoutId) {
        super(layoutId);
        this.mContext = context;
        mRes = mContext.getResources();
        mAssetType = type;

        mAssetBeanList = new ArrayList<>();
    }

    /**
     * Adds the annual rate row; the layout for type 0 must have the rate title and value views.
     */
    private void convertCurrentView(ViewHolder holder, InvestmentTypeAssetBean data, int position) {
        TextView tvYearProfitRateValue = holder.getView(R.id.tv_year_profit_rate_value);

        holder.setText(R.id.tv_year_profit_rate_title, mRes.getString(R.string.txt_year_profit_rate));

        // The year rate from FormatUtil.parseStripTrailingZeros is shown with a percent sign
        // appended.
        tvYearProfitRateValue.setText(FormatUtil.parseStripTrailingZeros(data.getYearRate()) + "%");
    }

    private void convertRegularView(ViewHolder holder, InvestmentTypeAssetBean data, int position) {
        // Type 1 currently binds exactly like the mining type.
        convertMiningView(holder, data, position);
    }

    /**
     * Adds nothing, so rows for type 1 and all other non-zero types show only the common fields.
     */
    private void convertMiningView(ViewHolder holder, InvestmentTypeAssetBean data, int position) {

    }

    public void setRefreshFinish(boolean finish) {
        refreshFinish = finish;
    }

    public void changeLanguage() {
        //更新切换语言之前的adapter数据
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, InvestmentTypeAssetBean data, int position) {

        ImageView ivCoin = holder.getView(R.id.iv_coin);
        TextView tvName = holder.getView(R.id.tv_name);

        // 投入资产数
        TextView tvInputAssetValue = holder.getView(R.id.tv_input_asset_value);
        // 昨日收益
        TextView tvYesterdayProfitValue = holder.getView(R.id.tv_yesterday_profit_value);

        // Unlike the icon URL below, the name is upper-cased with the default locale.
        tvName.setText(data.getCurrencyName().toUpperCase());

        holder.setText(R.id.tv_input_asset_title, mRes.getString(R.string.txt_input_asset));
        holder.setText(R.id.tv_yesterday_profit_title, mRes.getString(R.string.txt_yesterday_profit));

        // 小图标
        String img = "https://images.example/images/market-" + data.getCurrencyName().toLowerCase(Locale.ROOT) + ".png";

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);

        Glide.with(mContext)
                .load(img)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(options)
                .into(ivCoin);

        // 是否隐藏金额
        hideWealth = SPUtil.getInstance().getBoolean("hide_wealth", false);
        if (hideWealth) {
            tvInputAssetValue.setText(mRes.getString(R.string.txt_asset_item_hide));
            tvYesterdayProfitValue.setText(mRes.getString(R.string.txt_asset_item_hide));
        } else {
            // Both values use the bean's own precision through FormatUtil.parseDoubleToDown.
            tvInputAssetValue.setText(FormatUtil.parseDoubleToDown(data.getAmount(), data.getPrecision()));
            tvYesterdayProfitValue.setText(FormatUtil.parseDoubleToDown(data.getLastIncome(), data.getPrecision()));
        }

        // 0 means current investments and 1 means fixed-term; any other value falls through to
        // default and is treated as mining.
        switch (mAssetType) {
            case 0: { // 活期
                convertCurrentView(holder, data, position);
            }
            break;

            case 1: { // 定期
                convertRegularView(holder, data, position);
            }
            break;

            default: { // 挖矿
                convertMiningView(holder, data, position);
            }
            break;
        }
    }

    private List<InvestmentTypeAssetBean> mAssetBeanList;
}
