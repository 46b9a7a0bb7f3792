/*
 * Screen for buying into, or redeeming from, current investment in the one currency passed as the
 * invest_currency extra. onCreate binds the views, sets up the toolbar, the refresh controls and a
 * one-page pager holding a CurrentRecordFragment, then fetches the user's asset for that currency.
 * setAssetDatas fills the labels and stores the precision and amount limits. The buy and sell
 * buttons check the typed amount against those limits in doCurrentExchange, then send a deposit or
 * withdraw request. Each successful trade or pull-to-refresh clears the input, reloads the asset
 * and refreshes the record list.
 */
package com.garmevex.exchange.module.investment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.fund.BuyCurrentParams;
import com.garmevex.exchange.http.bean.investment.InvestmentTypeAssetBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.manager.OnSimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 定投信息-申购
 */
public class CurrentPurchaseActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final String TAG = "CurrentPurchaseActivity";

    @BindView(R.id.toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_current_amount)
    EditText etCurrentAmount;
    @BindView(R.id.btn_current_buy)
    TextView btnCurrentBuy;
    @BindView(R.id.btn_current_sell)
    TextView btnCurrentSell;
    @BindView(R.id.ll_current_usable_amount)
    LinearLayout llCurrentUsableAmount;
    @BindView(R.id.ll_current_save_amount)
    LinearLayout llCurrentSaveAmount;
    @BindView(R.id.viewpager_investments)
    ViewPager mViewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_current_total_profit)
    TextView tvCurrentTotalProfit;
    @BindView(R.id.tv_current_last_profit)
    TextView tvCurrentLastProfit;
    @BindView(R.id.tv_current_year_rate)
    TextView tvCurrentYearRate;
    @BindView(R.id.tv_current_usable_amount)
    TextView tvCurrentUsableAmount;
    @BindView(R.id.tv_current_save_amount)
    TextView tvCurrentSaveAmount;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_invest_currency_icon)
    ImageView ivInvestCurrencyIcon;
    @BindView(R.id.tv_invest_currency_name)
    TextView tvInvestCurrencyName;

    private Unbinder mButterKnife;
    private String mCurrencyName;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CurrentRecordFragment mCurrentRecordFragment;
    private BasePagerAdapter mBasePagerAdapter = null;
    /**
     * Allowed decimal places for amounts. It is 6 until setAssetDatas replaces it with the asset's
     * precision, and it is used both to cap typing and to format every shown figure.
     */
    private int pointLimitNum = 6;
    private float offSetHeight;
    private InvestmentTypeAssetBean mInvestTypeAssetBean;
    /**
     * These limits are filled by setAssetDatas and stay 0 until the asset arrives. Until then, any
     * positive buy fails the maximum check and any positive sell fails the withdrawable check.
     */
    private double mMaxUsableDeposit = 0;
    private double mMaxUsableWithdraw = 0;
    private double mMinAmount = 0;
    private double mMaxAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_purchase);
        AndroidBug5497Util.assistActivity(this);
        mButterKnife = ButterKnife.bind(this);
        if (getIntent() != null) {
            if (getIntent().hasExtra("invest_currency")) {
                // Upper-cased for the title and amount labels. It is lower-cased again for the
                // icon address and for the trade request.
                mCurrencyName = getIntent().getStringExtra("invest_currency").toUpperCase();
            }
        }
        initBackAndTitle();
        // initView must run before initData, because it creates mCurrentRecordFragment, which
        // initData places in the pager.
        initView();
        initData();

        getSingleCurrencyAsset();
    }

    private void initView() {
        //购买
        Drawable drawableLeft = mRes.getDrawable(R.mipmap.icon_current_buy);
        // The fixed 100x100 pixel bounds are required: setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        drawableLeft.setBounds(0, 0, 100, 100);
        btnCurrentBuy.setCompoundDrawables(drawableLeft, null, null, null);
        //售出
        Drawable drawableRight = mRes.getDrawable(R.mipmap.icon_current_sell);
        drawableRight.setBounds(0, 0, 100, 100);
        btnCurrentSell.setCompoundDrawables(drawableRight, null, null, null);

        btnCurrentBuy.setOnClickListener(this);
        btnCurrentSell.setOnClickListener(this);
        llCurrentUsableAmount.setOnClickListener(this);
        llCurrentSaveAmount.setOnClickListener(this);
        etCurrentAmount.addTextChangedListener(mSimpleTextWatcher);

        // The toolbar starts fully transparent. The offset listener below raises its alpha as the
        // header collapses.
        rlToolbar.getBackground().setAlpha(0);
        smartRefreshLayout.setEnableLoadMore(true);
        // Load more runs only on an explicit pull, not when the list reaches its end.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isNetConnect()) {
                    // The spinner closes after a fixed delay rather than when the requests finish.
                    // Offline, it closes sooner and is marked as failed.
                    refresh();
                    smartRefreshLayout.finishRefresh(1200, true);
                } else {
                    smartRefreshLayout.finishRefresh(1000, false);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isNetConnect()) {
                    loadMore();
                    smartRefreshLayout.finishLoadMore(1200);
                } else {
                    smartRefreshLayout.finishLoadMore(1000);
                }
            }
        });

        mCurrentRecordFragment = CurrentRecordFragment.newFragment(mCurrencyName);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 工具栏背景透明度随 AppBarLayout 的滚动偏移变化
                offSetHeight = appBarLayout.getHeight() - DisplayUtil.dip2px(getApplicationContext(), 70);
                // The offset i is 0 when the bar is fully expanded and negative when it scrolls
                // up. Example: a 400 px bar with 70 dp equal to 200 px gives offSetHeight 200, so
                // i = -100 gives fl 0.5 and alpha (int) 127.5 = 127.
                float fl = -i / (offSetHeight);
                rlToolbar.getBackground().setAlpha((int) (fl * 255));
            }
        });

        tvInvestCurrencyName.setText(mCurrencyName);
        // The icon address is built from the lower-cased currency name. Glide shows icon_none
        // while loading, on error or for a null address, and cross-fades over 300 ms.
        String url = "https://cdn.example/images/market-" + mCurrencyName.toLowerCase() + ".png";
        RequestOptions options = new RequestOptions()
                .dontAnimate() //不显示动画效果
                .error(R.mipmap.icon_none) 		//加载失败
                .placeholder(R.mipmap.icon_none) 	//加载中默认显示图片
                .fallback(R.mipmap.icon_none); 		//url为空时，显示的图片
        Glide.with(this).load(url).transition(new DrawableTransitionOptions().crossFade(300)).apply(options).into(ivInvestCurrencyIcon);
    }

    public void initData() {
        mTitleList.clear();
        // The pager gets one title and one page, the record list for this currency.
        mTitleList.add(getString(R.string.txt_none_data));

        mFragmentList.clear();
        mFragmentList.add(mCurrentRecordFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mBasePagerAdapter = new BasePagerAdapter(fragmentManager, mFragmentList);
        mBasePagerAdapter.setTitleList(mTitleList);
        mViewPager.setAdapter(mBasePagerAdapter);
    }

    private OnSimpleTextWatcher mSimpleTextWatcher = new OnSimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is left alone, so the user can clear the field.
            if (TextUtils.isEmpty(editable)) {
                return;
            }
            // String.split drops trailing empty parts, so "12." gives one part and passes while
            // the user is still typing. Only text with exactly one dot and a non-empty fraction is
            // checked. Example with pointLimitNum 6: "1.1234567" has a 7-digit fraction, so it is
            // replaced by FormatUtil.parseDoubleToDown at 6 places and a toast is shown.
            String[] strings = editable.toString().split("\\.");
            String result = editable.toString();

            if (strings.length == 2) {
                if (!TextUtils.isEmpty(strings[1])) {
                    String decimalPart = strings[1];
                    if (decimalPart.length() > pointLimitNum) {
                        result = FormatUtil.parseDoubleToDown(result, pointLimitNum);
                        resetEditView(result);
                        toast(mRes.getString(R.string.txt_arrive_max_point_num));
                    }
                }
            }
        }
    };

    /**
     * 重设输入框
     */
    private void resetEditView(String result) {
        // The watcher is detached around setText so the rewrite does not fire afterTextChanged on
        // its own output. The cursor is then moved to the end of the new text.
        etCurrentAmount.removeTextChangedListener(mSimpleTextWatcher);
        etCurrentAmount.setText(result);
        etCurrentAmount.setSelection(result.length());
        etCurrentAmount.addTextChangedListener(mSimpleTextWatcher);
    }

    private void refresh() {
        // Clears the typed amount, then reloads both the asset figures and the record list.
        etCurrentAmount.setText("");
        getSingleCurrencyAsset();
        if (mCurrentRecordFragment != null) {
            mCurrentRecordFragment.refresh();
        }
    }

    private void loadMore() {
        // Only the record list gets its next page; the asset figures are not reloaded.
        if (mCurrentRecordFragment != null) {
            mCurrentRecordFragment.loadMore();
        }
    }

    /**
     * 根据币种获取用户理财资产
     */
    public void getSingleCurrencyAsset() {
        addDisposable(FundSource.getInstance().getSingleCurrencyAsset(mCurrencyName, 1).subscribe(httpResult -> {
            // Reset on every reply, so a failed fetch leaves no earlier asset behind. The
            // amount-row taps check this field and do nothing while it is null.
            mInvestTypeAssetBean = null;
            if (httpResult.isResponseSuccess()) {
                mInvestTypeAssetBean = httpResult.getDatas();
                setAssetDatas(httpResult.getDatas());
            } else {
                toastError(mRes, httpResult.getResMsg());
            }
        }, throwable -> {
            // On a thrown error the asset is dropped and the error is only logged. The labels and
            // limits keep their previous values.
            dismissLoadingDialog();
            mInvestTypeAssetBean = null;
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    public void setAssetDatas(InvestmentTypeAssetBean item) {
        if (item == null) {
            return;
        }
        // Returns without touching any limits when item or mRes is null, so the earlier limits
        // stay in force.
        if (mRes == null) {
            return;
        }
        pointLimitNum = item.getPrecision();
        mMinAmount = FormatUtil.parseDouble(item.getMinAmount());
        mMaxAmount = FormatUtil.parseDouble(item.getMaxAmount());
        // Buying is capped by the available balance and redeeming by amount, while freeze counts
        // only toward the displayed saved total. Example: amount 5 and freeze 2 show a saved total
        // of 7, but at most 5 can be redeemed.
        mMaxUsableDeposit = FormatUtil.parseDouble(item.getAvailable());
        mMaxUsableWithdraw = FormatUtil.parseDouble(item.getAmount());
        double currentSaveAmount = FormatUtil.parseDouble(item.getAmount()) + FormatUtil.parseDouble(item.getFreeze());

        tvCurrentTotalProfit.setText(FormatUtil.parseDoubleToDown(item.getTotalIncome(), pointLimitNum));
        tvCurrentLastProfit.setText(FormatUtil.parseDoubleToDown(item.getLastIncome(), pointLimitNum));
        // The year rate always uses 4 places, whatever the asset precision, with a percent sign
        // appended.
        tvCurrentYearRate.setText(FormatUtil.parseDoubleToDown(item.getYearRate(), 4) + "%");
        tvCurrentUsableAmount.setText(FormatUtil.parseDoubleToDown(item.getAvailable(), pointLimitNum) + " " + mCurrencyName);
        tvCurrentSaveAmount.setText(FormatUtil.parseDoubleToDown(currentSaveAmount, pointLimitNum) + " " + mCurrencyName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_current_buy:
                // A trade starts only when ClickUtils.checkedClick returns true. Type 1 means buy
                // and type 2 means sell.
                if (ClickUtils.checkedClick(v)) {
                    doCurrentExchange(1);
                }
                break;
            case R.id.btn_current_sell:
                if (ClickUtils.checkedClick(v)) {
                    doCurrentExchange(2);
                }
                break;
            case R.id.ll_current_usable_amount:
                //输入可用
                if (mInvestTypeAssetBean != null) {
                    // Fills the input with the whole balance for the action, cut to pointLimitNum
                    // places: available for buying, amount without freeze for redeeming. The new
                    // text also passes through the watcher.
                    etCurrentAmount.setText(FormatUtil.parseDoubleToDown(mInvestTypeAssetBean.getAvailable(), pointLimitNum));
                }
                break;
            case R.id.ll_current_save_amount:
                //输入储蓄
                if (mInvestTypeAssetBean != null) {
                    double currentSaveAmount = FormatUtil.parseDouble(mInvestTypeAssetBean.getAmount());
                    etCurrentAmount.setText(FormatUtil.parseDoubleToDown(currentSaveAmount, pointLimitNum));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 活期理财-买入/卖出
     */
    public void doCurrentExchange(int type) {
        String amountStr = etCurrentAmount.getText().toString();
        // An empty field gets the sell message by default, or the buy message for type 1.
        if (TextUtils.isEmpty(amountStr)) {
            String emptyAmountStr = mRes.getString(R.string.txt_current_sell_amount_error);
            if (type == 1) {
                emptyAmountStr = mRes.getString(R.string.txt_current_buy_amount_error);
            }
            toast(emptyAmountStr);
            return;
        }
        double amount = FormatUtil.parseDouble(amountStr);
        //type=2为卖出/赎回，type=1为申购/购买
        if (type == 1) {
            // Buy checks run in order: minimum, then maximum, then available balance. The first
            // failure toasts and stops. Example with min 10, max 1000 and available 50: 5 fails
            // the minimum, 2000 the maximum, 60 the balance, and 30 passes.
            if (amount < mMinAmount) {
                toast(String.format(mRes.getString(R.string.txt_current_amount_error2), FormatUtil.parseDoubleToDown(mMinAmount, pointLimitNum), mCurrencyName));
                return;
            }
            if (amount > mMaxAmount) {
                toast(String.format(mRes.getString(R.string.txt_current_amount_error3), FormatUtil.parseDoubleToDown(mMaxAmount, pointLimitNum), mCurrencyName));
                return;
            }
            if (amount > mMaxUsableDeposit) {
                //可用金额-申购
                toast(mRes.getString(R.string.txt_current_amount_error1));
                return;
            }
        } else {
            // Selling checks only the withdrawable amount; min and max apply to buying alone.
            if (amount > mMaxUsableWithdraw) {
                //可用金额-赎回
                toast(mRes.getString(R.string.txt_current_amount_error1));
                return;
            }
        }
        BuyCurrentParams params = new BuyCurrentParams();
        params.setCurrencyName(mCurrencyName.toLowerCase());
        // The typed text is sent as entered rather than the parsed double, and the currency is
        // sent lower-cased.
        params.setAmount(amountStr);
        if (type == 1) {
            doCurrentDeposit(params);
        } else {
            doCurrentWithdraw(params);
        }
    }

    /**
     * 活期理财-买入/申购
     */
    public void doCurrentDeposit(BuyCurrentParams params) {
        // The dialog is dismissed on every outcome. After success, refresh reloads the balances
        // and records, so the next trade is checked against the limits from the new asset reply.
        showLoadingDialog();
        addDisposable(FundSource.getInstance().doCurrentDeposit(params).subscribe(httpResult -> {
            dismissLoadingDialog();
            if (httpResult.isResponseSuccess()) {
                toast(mRes.getString(R.string.Code_1));

                refresh();
            } else {
                toastError(mRes, httpResult.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    /**
     * 活期理财-卖出/赎回
     */
    public void doCurrentWithdraw(BuyCurrentParams params) {
        // Same flow as doCurrentDeposit, but against the withdraw request.
        showLoadingDialog();
        addDisposable(FundSource.getInstance().doCurrentWithdraw(params).subscribe(httpResult -> {
            dismissLoadingDialog();
            if (httpResult.isResponseSuccess()) {
                toast(mRes.getString(R.string.Code_1));

                refresh();
            } else {
                toastError(mRes, httpResult.getResMsg());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, throwable.getMessage());
        }));
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity finishes tearing down.
        mButterKnife.unbind();
        super.onDestroy();
    }

}
