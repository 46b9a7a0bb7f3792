/*
 * Shows the details of one of the user's OTC advertisements from a trade bean passed in the
 * launching intent. onCreate sets the layout, binds the annotated views through ButterKnife, reads
 * the serialized bean from the "bean" extra and, only if that extra exists, fills every view in
 * initData; the screen title is then set from a string resource. initData picks labels by trade
 * type and pricing mode. It appends the upper-cased currency name to amounts and the upper-cased
 * sales territory to prices, and uses the inherited mRes for all strings.
 */
package com.garmevex.exchange.module.main.otc.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;

import java.math.BigDecimal;

public class AdvertisingInfoActivity extends SwipeBackActivity {

    private final static String TAG = "AdvertisingInfoActivity";
    private Context mContext;
    private OtcTradeBean.TradeBean mTradeBean;
    private Unbinder mButterKnife;

    @BindView(R.id.tv_id)
    TextView tvTradeId;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_trade_zone)
    TextView tvTradeZone;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_amount)
    TextView tvOriginalAmount;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_turnover)
    TextView tvTurnover;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_complete_count)
    TextView tvCompleteCount;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_hide_trade_reason)
    LinearLayout llHideTradeReason;
    @BindView(R.id.tv_hide_trade_reason)
    TextView tvHideTradeReason;

    @BindView(R.id.ll_price_percent)
    LinearLayout llPricePercent;
    @BindView(R.id.tv_price_percent_value)
    TextView tvPricePercentValue;
    @BindView(R.id.tv_price_type_value)
    TextView tvPriceTypeValue;
    @BindView(R.id.ll_limit_price)
    LinearLayout llLimitPrice;
    @BindView(R.id.tv_limit_price_title)
    TextView tvLimitPriceTitle;
    @BindView(R.id.tv_limit_price_value)
    TextView tvLimitPriceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_info);
        // Binding must come after setContentView so the annotated view ids can be found; the
        // returned Unbinder is kept in mButterKnife.
        mButterKnife = ButterKnife.bind(this);

        mContext = this;
        Intent intent = getIntent();
        // Without a "bean" extra, initData is skipped, mTradeBean stays null and every view keeps
        // its layout text, but the title is still set below.
        if (intent != null && intent.hasExtra("bean")) {
            mTradeBean = (OtcTradeBean.TradeBean) intent.getSerializableExtra("bean");
            initData();
        }
        titleValue = getResources().getString(R.string.txt_otc_my_advertising);
        initBackAndTitle();
    }

    private void initData() {
        // trandeName is the suffix for coin quantities and TradeFor is the suffix for prices and
        // turnover; both are upper-cased once here and reused throughout.
        String trandeName = mTradeBean.getCurrencyName().toUpperCase();
        String TradeFor = mTradeBean.getSalesTerritory().toUpperCase();

        tvTradeId.setText(mTradeBean.getTradeId());

        // Type 0 is labelled as a sell ad and type 1 as a buy ad; any other value leaves the type
        // text and the limit-price row as the layout defines them.
        if (mTradeBean.getTradeType() == 0) {
            tvTradeType.setText(mRes.getString(R.string.otc_sell) + trandeName);
            // A fixed-price flag of 0 means a floating price, so the threshold row is shown,
            // titled as a minimum for sell ads.
            if (mTradeBean.getIsFixedPrice() == 0) {
                llLimitPrice.setVisibility(View.VISIBLE);
                tvLimitPriceTitle.setText(mRes.getString(R.string.txt_otc_fixed_price_min));
                tvLimitPriceValue.setText(mTradeBean.getThresholdPrice().stripTrailingZeros().toPlainString() + TradeFor);
                // For a sell ad with getIsTrade 0, the reason row appears when the current price
                // is below the threshold, e.g. price 6.5 against threshold 6.8; both values are
                // compared as doubles.
                if (mTradeBean.getIsTrade() == 0
                        && FormatUtil.parseDouble(mTradeBean.getFixedPrice()) < FormatUtil.parseDouble(mTradeBean.getThresholdPrice().toPlainString())) {
                    llHideTradeReason.setVisibility(View.VISIBLE);
                    tvHideTradeReason.setText(mRes.getString(R.string.txt_otc_fixed_price_error_sell));
                }
            }
        } else if (mTradeBean.getTradeType() == 1) {
            tvTradeType.setText(mRes.getString(R.string.otc_buy) + trandeName);
            if (mTradeBean.getIsFixedPrice() == 0) {
                llLimitPrice.setVisibility(View.VISIBLE);
                tvLimitPriceTitle.setText(mRes.getString(R.string.txt_otc_fixed_price_max));
                tvLimitPriceValue.setText(mTradeBean.getThresholdPrice().stripTrailingZeros().toPlainString() + TradeFor);
                // Mirror of the sell check: for a buy ad the reason appears when the price is
                // above the maximum, e.g. 7.1 against 6.9.
                if (mTradeBean.getIsTrade() == 0
                        && FormatUtil.parseDouble(mTradeBean.getFixedPrice()) > FormatUtil.parseDouble(mTradeBean.getThresholdPrice().toPlainString())) {
                    llHideTradeReason.setVisibility(View.VISIBLE);
                    tvHideTradeReason.setText(mRes.getString(R.string.txt_otc_fixed_price_error_buy));
                }
            }
        }
        // Only a big-order value of 1 selects the big-zone label; every other value shows the
        // general label.
        tvTradeZone.setText(mTradeBean.getBigOrder() == 1 ? mRes.getString(R.string.txt_otc_type_big) : mRes.getString(R.string.txt_otc_type_general));

        // Pay codes are joined in the fixed order 2, 3, 1 with a bare comma, whatever order the
        // list holds, so [1, 2] yields the Alipay string then the card string; with none of these
        // codes the text is empty.
        String payType = "";
        if (mTradeBean.getPayTypes().contains(2)) {
            payType = mRes.getString(R.string.txt_otc_pay_alipay);
        }
        if (mTradeBean.getPayTypes().contains(3)) {
            if (payType.isEmpty()) {
                payType = mRes.getString(R.string.txt_otc_pay_wechat);
            } else {
                payType = payType + "," + mRes.getString(R.string.txt_otc_pay_wechat);
            }
        }
        if (mTradeBean.getPayTypes().contains(1)) {
            if (payType.isEmpty()) {
                payType = mRes.getString(R.string.txt_otc_pay_card);
            } else {
                payType = payType + "," + mRes.getString(R.string.txt_otc_pay_card);
            }
        }
        tvPayType.setText(payType);

        // Fixed-price ads hide the premium row; floating ones show it and relabel the price as the
        // current price.
        if (mTradeBean.getIsFixedPrice() == 1) {
            llPricePercent.setVisibility(View.GONE);
            tvPriceTitle.setText(mRes.getString(R.string.advertising_price_title));
            tvPriceTypeValue.setText(mRes.getString(R.string.txt_otc_price_fixed_yes));
        } else {
            llPricePercent.setVisibility(View.VISIBLE);
            tvPriceTitle.setText(mRes.getString(R.string.txt_otc_current_price));
            tvPriceTypeValue.setText(mRes.getString(R.string.txt_otc_price_fixed_no));
            // The premium is stored as a fraction: 0.0250 × 100 = 2.5000, which stripTrailingZeros
            // and toPlainString turn into "2.5%" without exponent notation.
            tvPricePercentValue.setText(mTradeBean.getPremiumPercentage().multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString() + "%");
        }

        tvPrice.setText(FormatUtil.parseDoubleMax8(mTradeBean.getFixedPrice()) + TradeFor);

        tvOriginalAmount.setText(FormatUtil.parseDoubleMax8(mTradeBean.getOriginalAmount()) + trandeName);
        // The range reads "min-max", each with the coin suffix, e.g. 100.00 and 500 with BTC give
        // "100BTC-500BTC".
        tvLimit.setText(mTradeBean.getMinTradeAmount().stripTrailingZeros().toPlainString() + trandeName
                + "-" + mTradeBean.getMaxTradeAmount().stripTrailingZeros().toPlainString() + trandeName);
        tvAmount.setText(FormatUtil.parseDoubleMax8(mTradeBean.getAmount()) + trandeName);
        tvTurnover.setText(FormatUtil.parseDoubleMax4(mTradeBean.getCompleteQuoteAmount()) + TradeFor);
        tvCompleteCount.setText(mTradeBean.getCompleteNum() + mRes.getString(R.string.advertising_trade_unit));

        tvCreateTime.setText(mTradeBean.getCreateTime());
        // An end time is filled only for trade states 1 and 2, from the modify time; other states
        // keep the layout's text.
        if (mTradeBean.getTradeState() == 2 || mTradeBean.getTradeState() == 1) {
            tvEndTime.setText(mTradeBean.getModifyTime());
        }
        tvRemark.setText(mTradeBean.getRemark());
        LogUtils.e("44990", "dbg===>>>>>状态：" + mTradeBean.getIsTrade());
    }
}
