/*
 * Shows one market's current price and lets the user add, change or turn off a price push for it,
 * made of an upper price, a lower price and a frequency code. Market id, coins, price and 24-hour
 * rate come from the launching intent and must be read before initView draws the header from them.
 * getPricePushInfo then fetches any saved push and fills the form. mPushId is the state shared by
 * every step: it decides whether saving adds or updates, and whether turning the switch off only
 * hides the form or asks the server to close the push.
 */
package com.garmevex.exchange.module.main.hq.priceassist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.market.PricePushBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.ui.dialog.TwoActionBaseDialog;
import com.garmevex.exchange.util.ComputeUtil;

import java.util.List;

public class PriceAssistActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final String TAG = "PriceAssistActivity";
    private Context mContext;

    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_market_title)
    TextView tvMarketTitle;
    @BindView(R.id.iv_market_icon)
    ImageView ivMarketIcon;
    @BindView(R.id.tv_sell_name)
    TextView tvSellName;
    @BindView(R.id.tv_buy_name)
    TextView tvBuyName;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_current_assist_price)
    TextView tvCurrentAssistPrice;
    @BindView(R.id.ll_price_assist_detail)
    LinearLayout llPriceAssistDetail;
    @BindView(R.id.ck_price_assist_switch)
    SwitchButton ckPriceAssistSwitch;
    @BindView(R.id.tv_max_price_assist_currency)
    TextView tvMaxPriceAssistCurrency;
    @BindView(R.id.et_max_price_assist_currency)
    EditText etMaxPriceAssistCurrency;
    @BindView(R.id.tv_min_price_assist_currency)
    TextView tvMinPriceAssistCurrency;
    @BindView(R.id.et_min_price_assist_currency)
    EditText etMinPriceAssistCurrency;
    @BindView(R.id.tv_price_assist_frequency)
    TextView tvPriceAssistFrequency;
    @BindView(R.id.btn_price_assist_save)
    TextView btnPriceAssistSave;

    private Unbinder mButterKnife;
    /**
     * These five values come from the launching intent; the market id and both coins are stored
     * uppercased, while price and rate are stored as given.
     */
    private String mMarketId = "";
    private String mBuyCoin = "";
    private String mSellCoin = "";
    private String mCurrPrice = "";
    private String mTwentyFourRate = "";
    /**
     * Null or empty means no push is saved for this market; it is set only from the server's reply
     * and cleared when a close succeeds or a new market arrives.
     */
    private String mPushId;
    /**
     * Holds one of the codes 10, 90 or 24 * 60 (1440) that map to the three frequency labels; any
     * other value is kept and sent but leaves the label unchanged.
     */
    private int mSelectedFrequency = 24 * 60;   // default value, then set from the user's choice

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife.bind, which looks them up by id and throws if
        // one is missing.
        setContentView(R.layout.activity_price_assist);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        // The title is assigned before initBackAndTitle runs.
        titleValue = mRes.getString(R.string.txt_price_assist_title);
        // Intent data is read before initView, since initView builds the icon URL, labels and
        // converted price from the coins and price.
        if (getIntent() != null) {
            getIntentDatas(getIntent());
        }
        initBackAndTitle();
        initView();
        // Runs after initView so the switch listener is already attached when a saved push turns
        // the switch on.
        getPricePushInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying a market is handled; every per-market field is reset to its
        // default so a push loaded for the previous market can't be saved or closed for the new
        // one.
        if (intent != null && intent.hasExtra("MARKET_ID")) {
            getIntentDatas(intent);
            mPushId = null;
            etMaxPriceAssistCurrency.setText("");
            etMinPriceAssistCurrency.setText("");
            mSelectedFrequency = 24 * 60;
            tvPriceAssistFrequency.setText(mRes.getString(R.string.txt_third_frequency));
            // Turns the switch off without firing its listener, so no close dialog appears for the
            // old market's push.
            reOpenSwitchWithNoAction(false);
            llPriceAssistDetail.setVisibility(View.GONE);
            initView();
            getPricePushInfo();
        }
    }

    /**
     * Coin and market names are uppercased here; the lowercase market key sent to the server, such
     * as btc_usdt for BTC and USDT, is rebuilt from them where needed.
     */
    private void getIntentDatas(Intent intent) {
        mMarketId = intent.getStringExtra("MARKET_ID").toUpperCase();
        mBuyCoin = intent.getStringExtra("BUY_COIN").toUpperCase();
        mSellCoin = intent.getStringExtra("SELL_COIN").toUpperCase();
        mCurrPrice = intent.getStringExtra("curr_price");
        mTwentyFourRate = intent.getStringExtra("twenty_four_rate");
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.checkedClick rejects are dropped before any action runs.
        if (!ClickUtils.checkedClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_menu:
                startActivity(new Intent(mContext, PriceAssistListActivity.class));
                break;
            case R.id.tv_price_assist_frequency:
                showSelectFrequencyDialog();
                break;
            case R.id.btn_price_assist_save:
                updatePricePush();
                break;
        }
    }

    /**
     * Sets up the header, icon, title and price text from the intent fields and attaches the click
     * and switch listeners; it is called again from onNewIntent after those fields change.
     */
    private void initView() {
        imgHeaderRight.setVisibility(View.GONE);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.smart_trade);
        ivMenu.setOnClickListener(this);
        tvPriceAssistFrequency.setOnClickListener(this);
        btnPriceAssistSave.setOnClickListener(this);

        // set market icon
        RequestOptions errorOptions = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.icon_none)
                .placeholder(R.mipmap.icon_none)
                .fallback(R.mipmap.icon_none);
        // The icon URL uses the lowercased sell coin; a failed or missing image falls back to
        // icon_none through errorOptions.
        String ossUrl = "https://assets.example/images/market-" + mSellCoin.toLowerCase() + ".png";
        Glide.with(mContext).load(ossUrl)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(errorOptions)
                .into(ivMarketIcon);

        // set market title
        tvMarketTitle.setText(mSellCoin + "/" + mBuyCoin + mRes.getString(R.string.txt_price_assist_stuff));
        tvSellName.setText(mSellCoin);
        tvBuyName.setText("/" + mBuyCoin);
        // Decimal precision comes from the market id, so the shown price follows that market's
        // scale.
        int precision = ComputeUtil.getPriceDecimalScale(mMarketId);
        tvCurrentPrice.setText(FormatUtil.parseDoubleToDown(mCurrPrice, precision));
        setAssistsPrice(mBuyCoin, mCurrPrice);
        setPriceByRate(mTwentyFourRate);

        tvMaxPriceAssistCurrency.setText(mBuyCoin);
        tvMinPriceAssistCurrency.setText(mBuyCoin);

        // Attached last, after the header is drawn; reOpenSwitchWithNoAction detaches and
        // reattaches this same listener.
        ckPriceAssistSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Checking shows the form. Unchecking with no saved push just hides the form and keyboard;
     * with a saved push the form stays visible and a confirmation dialog decides whether the push
     * is closed.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            llPriceAssistDetail.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mPushId)) {
                // nothing saved yet, just hide the form
                hintKeyBoard();
                llPriceAssistDetail.setVisibility(View.GONE);
            } else {
                // has data before
                requestClosePricePush();
            }
        }
    };

    /**
     * Outside touches and the back key are disabled, so only confirm or cancel can close the
     * dialog; cancel turns the switch back on silently, because the user has already switched it
     * off.
     */
    public void requestClosePricePush() {
        new TwoActionBaseDialog
                .Builder(mContext)
                .setShowContent(mRes.getString(R.string.txt_price_assist_close_hint))
                .setCanceledOnTouchOutside(false)
                .setPressBackEnable(false)
                .setCancelText(mRes.getString(R.string.cancel))
                .setConfirmText(mRes.getString(R.string.user_qr))
                .setOnConfirmListener(this::closePricePush)
                .setOnCancelListener(() -> reOpenSwitchWithNoAction(true))
                .build()
                .show();
    }

    /**
     * The chosen code is stored first, then mapped to its label; for example picking 90 shows the
     * second frequency label, and a code outside the three cases keeps the old label.
     */
    public void showSelectFrequencyDialog() {
        SelectFrequencyFragment.newFragment().setOnItemActionListener(new SelectFrequencyFragment.OnActionListener() {
            @Override
            public void onAction(int type) {
                mSelectedFrequency = type;
                switch (mSelectedFrequency) {
                    case 10:
                        tvPriceAssistFrequency.setText(mRes.getString(R.string.txt_first_frequency));
                        break;
                    case 90:
                        tvPriceAssistFrequency.setText(mRes.getString(R.string.txt_second_frequency));
                        break;
                    case 24 * 60:
                        tvPriceAssistFrequency.setText(mRes.getString(R.string.txt_third_frequency));
                        break;
                }
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Multiplies the cached rate for the saved locale currency (default USD) and this buy coin by
     * the current price, rounded to 6 places. For example a rate of 6.5 and a price of 2 give
     * 13.0, shown with " USD" after it. With no cached rate the product is 0.
     */
    private void setAssistsPrice(String buyCoin, String currPrice) {
        String locale_assist = SPUtil.getInstance().getString("locale_assist", "USD");
        AssistPriceBean assistPriceCache = RealmCacheManager.getInstance().getAssistPriceCache(locale_assist.toUpperCase(), buyCoin.toUpperCase());
        double assistPrice = assistPriceCache == null ? 0 : FormatUtil.parseDouble(assistPriceCache.getNumber());
        double assist_price = assistPrice * FormatUtil.parseDouble(currPrice);
        String assistPriceText = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(assist_price, 6)));
        tvCurrentAssistPrice.setText(assistPriceText + " " + locale_assist);
    }

    /**
     * The sign is read from the text alone: "-1.2" gets the sell color, while "1.2" or "0" gets
     * the buy color.
     */
    private void setPriceByRate(String twentyFourRate) {
        if (twentyFourRate.contains("-")) {
            tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.btn_trade_sell_normal));
        } else {
            tvCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.btn_trade_buy_normal));
        }
    }

    /**
     * Checks run in order: both fields filled, upper price strictly above the current price, lower
     * price strictly below it. With a current price of 100, an upper price of 100 or a lower price
     * of 100 is rejected, while 110 and 90 pass. A null mPushId sends a new push; otherwise the
     * saved one is updated.
     */
    public void updatePricePush() {
        String maxPrice = etMaxPriceAssistCurrency.getText().toString();
        String minPrice = etMinPriceAssistCurrency.getText().toString();
        if (TextUtils.isEmpty(maxPrice) || TextUtils.isEmpty(minPrice)) {
            toast(mRes.getString(R.string.transfer_info_null_hint));
            return;
        }
        if (FormatUtil.parseDouble(maxPrice) <= FormatUtil.parseDouble(mCurrPrice)) {
            toast(mRes.getString(R.string.txt_push_error_max));
            return;
        }
        if (FormatUtil.parseDouble(minPrice) >= FormatUtil.parseDouble(mCurrPrice)) {
            toast(mRes.getString(R.string.txt_push_error_min));
            return;
        }
        PricePushBean pricePushBean = new PricePushBean();
        pricePushBean.sethPrice(maxPrice);
        pricePushBean.setlPrice(minPrice);
        pricePushBean.setFrequency(mSelectedFrequency);
        pricePushBean.setMarketName(mSellCoin.toLowerCase() + "_" + mBuyCoin.toLowerCase());
        pricePushBean.setId(mPushId);

        // The loading dialog is dismissed in both the result and the error handler.
        showLoadingDialog();
        addDisposable(OptionalSource.getInstance().updatePricePush(pricePushBean).subscribe(baseListHttpResult -> {
            dismissLoadingDialog();
            // Only a result code of "1" counts as success; other codes go to toastError with the
            // server's message.
            if (baseListHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                String hint = mRes.getString(R.string.txt_price_assist_add_success);
                if (!TextUtils.isEmpty(mPushId)) {
                    hint = mRes.getString(R.string.txt_price_assist_update_success);
                }
                toast(hint);
                // The screen finishes through QueueUtil.async with a 1500 argument after the
                // success toast.
                QueueUtil.async(this::finish, 1500L);
            } else {
                toastError(mRes, baseListHttpResult.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            toast(throwable.getMessage());
            LogUtils.e(TAG, "updatePricePush is error:" + throwable.getMessage());
        }));
    }

    /**
     * Fetches pushes by the lowercase market key and uses only the first item; an empty list
     * leaves the switch off. Prices are shown with trailing zeros stripped, so 12.5000 appears as
     * 12.5.
     */
    public void getPricePushInfo() {
        showLoadingDialog();
        String marketId = mSellCoin.toLowerCase() + "_" + mBuyCoin.toLowerCase();
        addDisposable(OptionalSource.getInstance().getPricePushInfo(marketId)
                .subscribe(baseListHttpResult -> {
                    dismissLoadingDialog();
                    if (baseListHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                        List<PricePushBean> datas = baseListHttpResult.getDatas();
                        if (datas != null && datas.size() > 0) {
                            PricePushBean pricePushBean = datas.get(0);
                            mPushId = pricePushBean.getId();
                            etMaxPriceAssistCurrency.setText(FormatUtil.toBigDecimal(pricePushBean.gethPrice()).stripTrailingZeros().toPlainString());
                            etMinPriceAssistCurrency.setText(FormatUtil.toBigDecimal(pricePushBean.getlPrice()).stripTrailingZeros().toPlainString());
                            String frequency = mRes.getString(R.string.txt_third_frequency);
                            mSelectedFrequency = pricePushBean.getFrequency();
                            // The label defaults to the third frequency, so an unknown code shows
                            // that label while mSelectedFrequency keeps the server's value.
                            switch (mSelectedFrequency) {
                                case 10:
                                    frequency = mRes.getString(R.string.txt_first_frequency);
                                    break;
                                case 90:
                                    frequency = mRes.getString(R.string.txt_second_frequency);
                                    break;
                                case 24 * 60:
                                    mSelectedFrequency = pricePushBean.getFrequency();
                                    frequency = mRes.getString(R.string.txt_third_frequency);
                                    break;
                            }
                            tvPriceAssistFrequency.setText(frequency);
                            // Called with the listener attached, so the listener reveals the form.
                            ckPriceAssistSwitch.setChecked(true);
                        }
                    } else {
                        toastError(mRes, baseListHttpResult.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getPricePushInfo is error:" + throwable.getMessage());
                }));
    }

    /**
     * Sends the saved id with the market key. On success the id is cleared and the form reset to
     * its defaults. On failure the switch is turned back on silently, because the push still
     * exists on the server.
     */
    public void closePricePush() {
        showLoadingDialog();
        String marketId = mSellCoin.toLowerCase() + "_" + mBuyCoin.toLowerCase();
        addDisposable(OptionalSource.getInstance().closePricePush(mPushId, marketId).subscribe(baseListHttpResult -> {
            dismissLoadingDialog();
            if (baseListHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                mPushId = null;
                hintKeyBoard();
                llPriceAssistDetail.setVisibility(View.GONE);
                etMaxPriceAssistCurrency.setText("");
                etMinPriceAssistCurrency.setText("");
                mSelectedFrequency = 24 * 60;
                tvPriceAssistFrequency.setText(mRes.getString(R.string.txt_third_frequency));
                toast(mRes.getString(R.string.txt_price_assist_close_success));
            } else {
                reOpenSwitchWithNoAction(true);
                toastError(mRes, baseListHttpResult.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            reOpenSwitchWithNoAction(true);
            LogUtils.e(TAG, "closePricePush is error:" + throwable.getMessage());
        }));
    }

    /**
     * The listener is removed around setChecked so a change made from code neither reveals the
     * form nor opens the close dialog, then reattached.
     */
    private void reOpenSwitchWithNoAction(boolean isOpen) {
        ckPriceAssistSwitch.setOnCheckedChangeListener(null);
        ckPriceAssistSwitch.setChecked(isOpen);
        ckPriceAssistSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Bound views are cleared before the base class is torn down.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
