/*
 * Hosts the asset screen: a ViewPager of three account pages under a tab indicator, plus a header
 * showing the total value. Each child page is given this fragment as its root. The parent starts
 * and stops the children's refresh timers on resume, pause and visibility changes, redraws them
 * when the pricing unit changes, and passes language changes on to them. communicate sums the
 * three children's totals, and hideEffectiveWealth shows that sum either masked or formatted in
 * the unit stored under "locale_assist". The fragment registers with ModuleManager as
 * "assetFragment" when its view is created and unregisters when the view is destroyed.
 */
package com.garmevex.exchange.module.main.asset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.contract.ICommunication;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetMainFragment extends TitleBaseFragment implements IModule, View.OnClickListener, ICommunication {
    private static final String TAG = "AssetMainFragment";
    @BindView(R.id.tv_asset_title)
    TextView tvAssetTitle;

    @BindView(R.id.iv_qr_scan)
    ImageView ivQrScan;

    @BindView(R.id.tv_total_asset_title)
    TextView tvTotalAssetTitle;
    @BindView(R.id.iv_money_hide)
    ImageView ivHideMoney;

    @BindView(R.id.ll_total_money)
    LinearLayout llTotalMoney;

    @BindView(R.id.tv_total_assist_money)
    TextView tvTotalAssistMoney;

    @BindView(R.id.iv_change_assist)
    ImageView ivChangeAssist;

    @BindView(R.id.account_view_pager)
    ViewPager mAssetViewPager;

    @BindView(R.id.account_indicator)
    ViewpagerIndicator magicIndicator;

    /**
     * The adapter, the fragment list and the title list share one index order: 0 trade, 1
     * contract, 2 investment.
     */
    private BasePagerAdapter<AbstractAccountFragment> mAssetPagerAdapter = null;
    private List<AbstractAccountFragment> mAssetFragmentList = new ArrayList<>();
    private List<String> mAccountTitleList = new ArrayList<>();

    private Unbinder mButterKnife;
    /**
     * Set only by setUserVisibleHint; onResume and onPause check it so they touch the child timers
     * only while this page is marked visible.
     */
    public boolean isRootUiVisible = false;
    private TradeAccountFragment mTradeAccountFragment;

    private Context mContext;
    /**
     * Mirrors the "hide_wealth" preference, which is read in initView and written each time the
     * eye icon is tapped.
     */
    private boolean hideWealth = false;
    private ContractAccountFragment mContractAccountFragment;
    private InvestmentAccountFragment mInvestmentAccountFragment;

    /**
     * Sum of the children's totals, rebuilt in communicate; refreshFinish becomes true only when
     * all three children report refreshFinish, and until then the header shows the zero text.
     */
    private double totalAssistWealth;
    private String mAssistUnit = "";
    private boolean refreshFinish = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unRegister in onDestroyView; between the two calls ModuleManager may deliver
        // onMessage.
        ModuleManager.getInstance().register("assetFragment", this);

        mView = inflater.inflate(R.layout.activity_local_asset, null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the init calls, because they all read the bound views.
        mButterKnife = ButterKnife.bind(this, view);
        initView();
        initAccountIndicator();
        initTitle();
        initListener();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr_scan:
                if (ClickUtils.checkedClick(v)) {
                    startActivity(new Intent(mContext, QrScanActivity.class));
                }
                break;
            case R.id.iv_money_hide:

                // Flips the stored flag, asks each child that is currently added to redraw through
                // queryTargetCurrency(null), then updates this header.
                hideWealth = !hideWealth;
                SPUtil.getInstance().putBoolean("hide_wealth", hideWealth);
                for (AbstractAccountFragment fragment : mAssetFragmentList) {
                    if (fragment.isAdded()) {
                        fragment.queryTargetCurrency(null);
                    }
                }
                hideEffectiveWealth(hideWealth);


                break;

            // 切换计价方式
            case R.id.iv_change_assist:
                changeAssist();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.e("44899", "fwk====>>>>>这是总资产刷新Show：" + isRootUiVisible);
        // On resume, timers start only when this page is the visible one and the user is logged
        // in.
        if (isRootUiVisible) {
            if (LoginUtils.isLoggedIn()) {
                startChildFragmentTimer();
            }
        } else {
            LogUtils.e("isUiVisible-no");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("44899", "fwk====>>>>>这是总资产刷新Pause：" + isRootUiVisible);
        // Pause stops the children only while the page is marked visible; when visibility is lost,
        // setUserVisibleHint stops them instead.
        if (isRootUiVisible) {
            stopChildFragmentTimer();
        } else {
            LogUtils.e("isUiVisible-no");
        }
    }

    private void changeAssist() {
        String tempAssist[] = {
                "CNY",
                "USD",
                "BTC"
        };

        // Cycles the pricing unit CNY to USD to BTC and back to CNY. A missing value defaults to
        // USD and so moves to BTC, while a value not in the list leaves index 0 and moves to USD.
        // For example, a stored "btc" matches index 2 and wraps to CNY.
        String currentAssist = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
        int index = 0;
        for (int i = 0; i < 3; i++) {
            if (currentAssist.equalsIgnoreCase(tempAssist[i])) {
                index = i;
            }
        }

        index++;

        index = index % 3;

        SPUtil.getInstance().putString("locale_assist", tempAssist[index]);


        // Once the new unit is stored, each child redraws from its own local data, and then a
        // module message with id 600 is broadcast through ModuleManager.
        for (AbstractAccountFragment fragment : mAssetFragmentList) {
            fragment.setAssetDataFromLocal();
        }

        //通过通知刷新
        ModuleMessage message = new ModuleMessage(600, null);
        ModuleManager.getInstance().sendMessage(message);


    }

    private void initAccountIndicator() {
        magicIndicator.setIndicatorWrapText(true)
                .setIndicatorColor(getResources().getColor(R.color.asset_tab_select_text))
                .setIndicatorHeight(3)
                .setTabTextSize(14)
                .setTabTypefaceStyle(Typeface.BOLD)
                .setTabTextColorRes(R.color.text_black_color)
                .setTabPadding(20)
                .setSelectedTabTextSize(14).setSelectedTabTypefaceStyle(Typeface.BOLD)
                .setSelectedTabTextColor(getResources().getColor(R.color.asset_tab_select_text));
        // Relies on the pager already having its adapter; onViewCreated ensures this by calling
        // initView first.
        magicIndicator.setViewPager(mAssetViewPager);
    }


    private void initView() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();

        hideWealth = SPUtil.getInstance().getBoolean("hide_wealth", false);
        if (hideWealth) {
            ivHideMoney.setImageResource(R.mipmap.icon_pwd_hide);
        } else {
            ivHideMoney.setImageResource(R.mipmap.icon_pwd_visible);
        }

        // 初始化资产的各个账户页面
        mTradeAccountFragment = new TradeAccountFragment();
        mContractAccountFragment = new ContractAccountFragment();
        mInvestmentAccountFragment = new InvestmentAccountFragment();

        //资产页面清空
        mAssetFragmentList.clear();

        // 填充列表
        mAccountTitleList.add(getString(R.string.contract_trade_account));
        mAccountTitleList.add(getString(R.string.contract_account));
        mAccountTitleList.add(getString(R.string.investment_account));

        mAssetFragmentList.clear();
        mAssetFragmentList.add(mTradeAccountFragment);
        mAssetFragmentList.add(mContractAccountFragment);
        mAssetFragmentList.add(mInvestmentAccountFragment);

        for (AbstractAccountFragment childFragment : mAssetFragmentList) {
            childFragment.setRootAccountFragment(this);
        }

        mAssetPagerAdapter = new BasePagerAdapter<AbstractAccountFragment>(supportFragmentManager, mAssetFragmentList);
        mAssetPagerAdapter.setTitleList(mAccountTitleList);
        // The offscreen limit equals the page count of three, so every child stays created as the
        // user swipes between tabs.
        mAssetViewPager.setOffscreenPageLimit(mAssetFragmentList.size());
        mAssetViewPager.setAdapter(mAssetPagerAdapter);

    }

    @Override
    protected void initTitle() {
        titleValue = mRes.getString(R.string.txt_asset_total);
    }

    public void initListener() {
        llTotalMoney.setOnClickListener(this);

        ivHideMoney.setOnClickListener(this);

        ivChangeAssist.setOnClickListener(this);
        ivQrScan.setOnClickListener(this);
    }

    /**
     * 设置用户当前是否可见,当mViewPager切换时通知当前选中页
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before acting; becoming visible starts the children's timers only
        // when logged in, and becoming hidden always stops them.
        isRootUiVisible = isVisibleToUser;
        LogUtils.e("44899", "fwk====>>>>>这是总资产刷新：" + isRootUiVisible);
        if (isRootUiVisible) {
            if (LoginUtils.isLoggedIn()) {
                startChildFragmentTimer();
            }
        } else {
            stopChildFragmentTimer();
        }

    }


    public void hideEffectiveWealth(boolean hideWealth) {
        if (hideWealth) {
            ivHideMoney.setImageResource(R.mipmap.icon_pwd_hide);

            tvTotalAssistMoney.setText(mRes.getString(R.string.txt_asset_hide));
        } else {
            ivHideMoney.setImageResource(R.mipmap.icon_pwd_visible);
            // The unit is read again on every call, so a change made by changeAssist shows on the
            // next refresh. The total is formatted by parseDoubleToDown with getPointNumber(unit)
            // digits. While refreshFinish is false the zero text replaces it, and the header reads
            // "≈" plus the value, a space and the unit, for example "≈12.34 USD".
            mAssistUnit = SPUtil.getInstance().getString("locale_assist", "USD").toUpperCase();
            String formatWealth = FormatUtil.parseDoubleToDown(totalAssistWealth, FormatUtil.getPointNumber(mAssistUnit));
            String text = FormatUtil.getNonZeroString(formatWealth, mRes.getString(R.string.txt_asset_zero), refreshFinish);
            if (!refreshFinish) {
                text = mRes.getString(R.string.txt_asset_zero);
            }
            tvTotalAssistMoney.setText("≈"+text + " " + mAssistUnit);
        }
    }


    /**
     * 刷新当前的总数据
     */

    @Override
    public void communicate() {
        // Resets the total first, so that if any child is still null the header shows zero instead
        // of an old sum.
        totalAssistWealth = 0;

        if (mTradeAccountFragment != null && mContractAccountFragment != null && mInvestmentAccountFragment != null) {

            refreshFinish = mTradeAccountFragment.refreshFinish
                    && mContractAccountFragment.refreshFinish
                    && mInvestmentAccountFragment.refreshFinish;

            totalAssistWealth = mTradeAccountFragment.getTotalAssistWealth() + mContractAccountFragment.getTotalAssistWealth() + mInvestmentAccountFragment.getTotalAssistWealth();
        }


        hideEffectiveWealth(hideWealth);
    }

    @Override
    public void onMessage(ModuleMessage msg) {
        // Message 500 reloads mRes for the current language before relabelling; message 905
        // switches to the investment page at index 2, but only when the fragment is added and the
        // pager has more than two child views.
        switch (msg.getId()) {
            case 500:
                mRes = UILanguageManager.getCurrLanguageResource(mContext);
                changeLanguage();
                break;

            case 905:
                // 默认选择投资账户
                if (isAdded() && mAssetViewPager.getChildCount() > 2) {
                    mAssetViewPager.setCurrentItem(2);
                }

                break;
        }

    }

    private void changeLanguage() {
        // 当前标题
        tvAssetTitle.setText(mContext.getResources().getString(R.string.navigation_title_3));
        // 总资产
        tvTotalAssetTitle.setText(mContext.getResources().getString(R.string.txt_total_assets));

        // Titles are rebuilt in the same order as mAssetFragmentList, then passed to the adapter
        // and the indicator so tabs and pages stay matched.
        mAccountTitleList.clear();
        mAccountTitleList.add(mContext.getResources().getString(R.string.contract_trade_account));
        mAccountTitleList.add(mContext.getResources().getString(R.string.contract_account));
        mAccountTitleList.add(mContext.getResources().getString(R.string.investment_account));
        mAssetPagerAdapter.setTitleList(mAccountTitleList);
        mAssetPagerAdapter.notifyDataSetChanged();
        magicIndicator.updateLanguage(mAccountTitleList);

        for (AbstractAccountFragment fragment : mAssetFragmentList) {
            fragment.changeLanguage();
        }


    }

    @Override
    public void onDestroyView() {
        // After unbinding, the bound view fields are null.
        mButterKnife.unbind();
        ModuleManager.getInstance().unRegister("assetFragment");
        super.onDestroyView();
    }


    //开启
    public void startChildFragmentTimer() {

        LogUtils.e("44899", "fwk====>>>>>这是总资产刷新1111：" + isRootUiVisible);
        // Called from onResume and setUserVisibleHint; each child decides what its own timer does.
        for (AbstractAccountFragment fragment : mAssetFragmentList) {
            fragment.startTimer();
        }
    }

    //停止
    public void stopChildFragmentTimer() {
        LogUtils.e("44899", "fwk====>>>>>这是总资产刷新2222：" + isRootUiVisible);
        for (AbstractAccountFragment fragment : mAssetFragmentList) {
            fragment.stopTimer();
        }
    }
}
