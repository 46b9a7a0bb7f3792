/*
 * Hosts the trading screen: it places a TradeFragment plus current and history entrust fragments,
 * keeps the selected market in static fields that other classes read through getters, and passes
 * each market switch, login, language or refresh event to those three children through
 * mFragmentList. Visibility and lifecycle callbacks start and stop two loops. One is a
 * java.util.Timer that asks each child to refresh every 3 seconds. The other is a Handler that
 * re-checks every 3 seconds whether the market is open and, while it is closed, ticks a per-second
 * countdown over a mask view. setTradeInfo is the only place the market fields are written; the
 * market dialog, module messages or a fixed default call it.
 */
package com.garmevex.exchange.module.main.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.EditTextUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.main.adapter.BasePagerAdapter;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.UILanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Registers with ModuleManager under the key tradeMainFragment to receive onMessage events,
 * listens to the history tab group through IndicatorCompat, and is told of language changes by
 * UILanguageManager.
 */
public class TradeMainFragment extends TitleBaseFragment implements IModule, IndicatorCompat.OnSelectedChangeListener, UILanguageManager.OnChangeLanguageListener {
  private static final String TAG = "trade";
  private Unbinder mButterKnife;
  /**
   * Scroll range used by the app bar listener: the app bar height minus the indicator height,
   * recomputed on every offset change.
   */
  private float offSetHeight;
  private EntrustCurrFragment mEntrustCurrFragment;
  private EntrustHistoryFragment mEntrustHistoryFragment;
  private TradeFragment mTradeFragment;
  private Context mContext;

  @BindView(R.id.ll_type) LinearLayout mLlTradeType;
  @BindView(R.id.tv_type) TextView mTvTradeType;
  @BindView(R.id.app_bar) AppBarLayout appBar;
  @BindView(R.id.trade_toolbar) LinearLayout mLlTradeToolBar;
  private TradeMarketSelectDialog mTradeMarketSelectDialog;

  @BindView(R.id.trade_toolbar_num) TextView trade_toolbar_num;
  @BindView(R.id.trade_toolbar_icon) TextView trade_toolbar_icon;
  @BindView(R.id.trade_toolbar_divier) View trade_toolbar_divier;
  @BindView(R.id.toolbar) View toolbar;

  @BindView(R.id.tab_entrust_all) TextView tab_entrust_all;
  @BindView(R.id.tab_entrust_buy) TextView tab_entrust_buy;
  @BindView(R.id.tab_entrust_sell) TextView tab_entrust_sell;
  @BindView(R.id.entrust_spinner_view) LinearLayout mEntrustSpinnerView;
  @BindView(R.id.entrust_view_pager) ViewPager mEntrustViewPager;
  private List<Fragment> mEntrustFragmentList = new ArrayList<>();
  private List<String> mEntrustTitleList = new ArrayList<>();
  private BasePagerAdapter mEntrustPagerAdapter = null;
  @BindView(R.id.entrust_indicator) ViewpagerIndicator magicIndicator;
  @BindView(R.id.indicator_divider) View mIndicatorDivier;
  @BindView(R.id.smart_refresh) SmartRefreshLayout smartRefreshLayout;

  @BindView(R.id.fl_mask_container) FrameLayout flMaskContainer;
  @BindView(R.id.tv_trade_timer_title) TextView tv_trade_timer_title;
  @BindView(R.id.tv_trade_timer_day) TextView tv_trade_timer_day;
  @BindView(R.id.tv_trade_timer_day_title) TextView tv_trade_timer_day_title;
  @BindView(R.id.tv_trade_timer_hour) TextView tv_trade_timer_hour;
  @BindView(R.id.tv_trade_timer_hour_title) TextView tv_trade_timer_hour_title;
  @BindView(R.id.tv_trade_timer_min) TextView tv_trade_timer_min;
  @BindView(R.id.tv_trade_timer_min_title) TextView tv_trade_timer_min_title;
  @BindView(R.id.tv_trade_timer_second) TextView tv_trade_timer_second;
  @BindView(R.id.tv_trade_timer_second_title) TextView tv_trade_timer_second_title;
  @BindView(R.id.ll_time_value_container) LinearLayout mLlTimeValueContainer;
  @BindView(R.id.tv_trade_timer_long_time_tip) TextView tv_trade_timer_long_time_tip;
  @BindView(R.id.tv_open_time_value) TextView tv_open_time_value;
  @BindView(R.id.iv_trade_timer_close) ImageView iv_trade_timer_close;

  /**
   * Set by setTradeInfo; until then setTradeInfoIfNeed applies a fixed default market instead of
   * only refreshing the rate.
   */
  private boolean mHasSetTradeInfo = false;
  /**
   * Result of the last evaluated open check in checkOpenOrNot; starts as true.
   */
  private boolean isOpened = true;


  /**
   * Message codes for taskHandler: the countdown tick, re-posted every second, and the open check,
   * re-posted every 3 seconds.
   */
  private static final int MSG_TIME_TICK = 19;
  private static final int MESSAGE_CHECK_OPEN = 25;

  /**
   * A cancelled Timer cannot schedule again, so stopChildFragmentTimer drops it and
   * startChildFragmentTimer builds a new one.
   */
  private Timer mChildFragmentTimer;
  /**
   * initView fixes the order: trade fragment, current entrusts, history entrusts. Every broadcast
   * loop walks this list, so it stays empty until initView runs.
   */
  private List<BaseTradeFragment> mFragmentList;

  @BindView(R.id.ll_history_entrust_tab) LinearLayout mEntrustHistoryTab;
  /**
   * Static, so the selected market outlives this instance and is shared with every caller of the
   * getters below.
   */
  private static String mMarketId;
  private static String mBuyCoin;
  private static String mSellCoin;
  /**
   * When true, the next open check that finds the market open refreshes the handicap info once;
   * setTradeInfo sets it back to true.
   */
  boolean firstOpenRefresh = true;

  /**
   * Milliseconds left until the market opens; checkOpenOrNot sets it and each countdown tick
   * lowers it by 1000.
   */
  private long openTimeDown;
  /**
   * Set when the user closes the mask; checkOpenOrNot skips evaluation until the page becomes
   * visible again and clears it.
   */
  private boolean closeOpenTimerWindow = false;
  /**
   * Raw millisecond timestamp text of the opening time, shown formatted under the countdown when
   * it is numeric.
   */
  private String realStartTime = null;

  public static String getMarketId() {
    return mMarketId;
  }

  public static String getBuyCoin() {
    return mBuyCoin;
  }

  public static String getSellCoin() {
    return mSellCoin;
  }

  /**
   * Renders openTimeDown into the countdown views. The first element from TimeUtil.getDownTimeHMS
   * is treated as a total hour count and split into days and hours, so "50" gives day 2 and hour
   * 2; elements 1 and 2 are shown unchanged as minutes and seconds.
   */
  public void setDownTimerValue() {
    String[] due = TimeUtil.getDownTimeHMS(openTimeDown);
    // Returns early when views are not bound, since setUserVisibleHint can start ticks before
    // onViewCreated or after onDestroyView unbinds the views.
    if (due == null || due.length < 3 || tv_trade_timer_day == null) return;
    if (EditTextUtil.isNumeric(due[0])) {
      String day = String.valueOf(Integer.parseInt(due[0]) / 24);
      String hh = String.valueOf(Integer.parseInt(due[0]) % 24);
      String mm = due[1];
      String ss = due[2];

      // Thirty days or more hides the digit row and shows the long-time tip instead; 720 hours
      // gives day 30 and takes the else branch.
      if (Integer.parseInt(day) < 30) {
        mLlTimeValueContainer.setVisibility(View.VISIBLE);
        tv_trade_timer_long_time_tip.setVisibility(View.GONE);

        tv_trade_timer_day.setText(day);
        tv_trade_timer_hour.setText(hh);
        tv_trade_timer_min.setText(mm);
        tv_trade_timer_second.setText(ss);
      } else {
        mLlTimeValueContainer.setVisibility(View.GONE);
        tv_trade_timer_long_time_tip.setVisibility(View.VISIBLE);
      }

      // This placeholder stays when realStartTime is null or not numeric.
      String openTime = "----/--/-- --:--:--";
      if (EditTextUtil.isNumeric(realStartTime)) {
        openTime = TimeUtil.getSimpleTimeString4(Long.parseLong(realStartTime));
      }
      tv_open_time_value.setText(String.format(mRes.getString(R.string.txt_trade_timer_title_value), openTime));

    } else {
      tv_trade_timer_day.setText("--");
      tv_trade_timer_hour.setText("--");
      tv_trade_timer_min.setText("--");
      tv_trade_timer_second.setText("--");
      tv_open_time_value.setText(String.format(mRes.getString(R.string.txt_trade_timer_title_value), "----/--/-- --:--:--"));
    }
  }

  /**
   * mFragmentList is created here so that initView, called later from onViewCreated, can fill it.
   */
  @Override protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_main_trade, null);
    mContext = getActivity();
    mFragmentList = new ArrayList<>();
    return mView;
  }

  /**
   * Init order matters: initView creates the children and the dialog and fills mFragmentList,
   * which initListener and initRefreshLayout then use. Running those first would hit a null dialog
   * or an empty list.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mButterKnife = ButterKnife.bind(this, view);
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    ModuleManager.getInstance().register("tradeMainFragment", this);
    LogUtils.e(TAG, "ModuleManager.getInstance().register");
    initView();
    initEntrustIndicator();
    initListener();
    initRefreshLayout();
    initTradeData();
    initEntrustData();
  }

  /**
   * The tapped child's view id is handed as the filter option to both entrust fragments, so both
   * lists stay filtered the same way; an index past the last child is ignored.
   */
  @Override public void onSelectedChange(ViewGroup tabGroup, int index) {
    if (index >= tabGroup.getChildCount()) {
      return;
    }
    int option = tabGroup.getChildAt(index).getId();
    mEntrustCurrFragment.filterDataByOption(option);
    mEntrustHistoryFragment.filterDataByOption(option);
  }

  /**
   * Styles the entrust tab indicator and attaches it to mEntrustViewPager, whose adapter initView
   * has already set.
   */
  private void initEntrustIndicator() {
    magicIndicator.setExpand(false)
        .setIndicatorColor(getResources().getColor(R.color.entrust_indicator_color))
        .setIndicatorHeight(3)
        .setTabTextSize(15)
        .setTabTextColorRes(R.color.text_black_color)
        .setTabPadding(44)
        .setSelectedTabTextSize(16)
        .setSelectedTabTextColor(getResources().getColor(R.color.entrust_indicator_color));
    magicIndicator.setViewPager(mEntrustViewPager);
  }

  /**
   * Only pull-to-refresh is enabled. The same layout is handed to each child, so this must run
   * after initView has filled mFragmentList.
   */
  private void initRefreshLayout() {
    smartRefreshLayout.setEnableLoadMore(false);
    smartRefreshLayout.setEnableAutoLoadMore(false);
    for (BaseTradeFragment baseTo : mFragmentList) {
      baseTo.setRefreshLayout(smartRefreshLayout);
    }
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        // When offline, no reload starts and finishRefresh reports failure instead of success.
        if (isNetConnect()) {
          getMarketFromNet();
          for (BaseTradeFragment baseTo : mFragmentList) {
            baseTo.refreshByManual();
          }
          // The refresh indicator is closed after a 1000 ms delay in both branches.
          smartRefreshLayout.finishRefresh(1000, true);
        } else {
          smartRefreshLayout.finishRefresh(1000, false);
        }
      }
    });
  }

  private void initTradeData() {
  }

  private void initEntrustData() {
  }

  /**
   * The activity's fragment manager serves both the trade fragment and the entrust pager adapter.
   * Titles and fragments are added in the same order, so page 0 is current entrusts and page 1 is
   * history.
   */
  private void initView() {
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    mTradeFragment = new TradeFragment();
    fragmentManager.beginTransaction().replace(R.id.trade_main_container, mTradeFragment).commitAllowingStateLoss();
    IndicatorCompat.bindView(mEntrustHistoryTab, TextView.class, this);
    // The first tab of the history group starts selected.
    mEntrustHistoryTab.getChildAt(0).setSelected(true);

    mEntrustCurrFragment = new EntrustCurrFragment();
    mEntrustHistoryFragment = new EntrustHistoryFragment();
    mFragmentList.add(mTradeFragment);
    mFragmentList.add(mEntrustCurrFragment);
    mFragmentList.add(mEntrustHistoryFragment);

    mEntrustFragmentList.clear();
    mEntrustTitleList.clear();
    mEntrustTitleList.add(getString(R.string.txt_entrust_current));
    mEntrustTitleList.add(getString(R.string.txt_entrust_history));

    mEntrustFragmentList.add(mEntrustCurrFragment);
    mEntrustFragmentList.add(mEntrustHistoryFragment);

    mEntrustPagerAdapter = new BasePagerAdapter(fragmentManager, mEntrustFragmentList);
    mEntrustPagerAdapter.setTitleList(mEntrustTitleList);
    mEntrustViewPager.setAdapter(mEntrustPagerAdapter);
    // The dialog must exist before initListener, which sets its listener without a null check.
    mTradeMarketSelectDialog = new TradeMarketSelectDialog.Builder(mContext).build();
    mTradeMarketSelectDialog.setHasLineIndicator(true);
  }

  private void initListener() {
    mEntrustSpinnerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (ClickUtils.checkedClick(v)) {
          startActivity(new Intent(mContext, AllEntrustActivity.class));
        }
      }
    });
    iv_trade_timer_close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        closeOpenTimerWindow = true;
        if (flMaskContainer != null) {
          flMaskContainer.setVisibility(View.GONE);
        }
      }
    });
    appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero when expanded and negative while collapsing, so coef grows from 0
        // toward 1 as the range is used up.
        offSetHeight = appBarLayout.getHeight() - magicIndicator.getHeight();
        float coef = -verticalOffset / offSetHeight;
        if (coef < 0.5) {
        } else if (coef > 1) {
        } else if (coef == 1) {

        }
      }
    });
    mLlTradeType.setOnClickListener((v) -> {
      if (mTradeMarketSelectDialog != null) {
        // The dialog is anchored at the toolbar and given the current buy coin and market id.
        mTradeMarketSelectDialog.show(toolbar, mBuyCoin, mMarketId);
      }
    });
    mLlTradeToolBar.setOnClickListener((v) -> {
      // The transaction page opens only when all three market fields are non-empty, that is after
      // setTradeInfo has run.
      if (ClickUtils.checkedClick(v) && !TextUtils.isEmpty(mBuyCoin) && !TextUtils.isEmpty(mSellCoin) && !TextUtils.isEmpty(mMarketId)) {
        Intent intent = new Intent(mContext, TransactionActivity.class);
        intent.putExtra("MARKET_ID", mMarketId);
        intent.putExtra("BUY_COIN", mBuyCoin);
        intent.putExtra("SELL_COIN", mSellCoin);
        mContext.startActivity(intent);
      }
    });
    mTradeMarketSelectDialog.setListener(new TradeMarketSelectDialog.OnTypeChangeListener() {
      @Override public void onTypeChange(String type, String ddd, String sss) {
        // The dialog's three values become market id, buy coin and sell coin, with the order type
        // fixed to buy.
        setTradeInfo(type, ddd, sss, "buy");
      }
    });
  }

  public void getMarketFromNet() {
    RemoteManager.getInstance().getAllMarket(this, new RemoteManager.OnCallBack<List<MarketBean>>() {
      @Override public void onResponse(HttpResult<List<MarketBean>> response) {

      }

      @Override public void onSuccess(List<MarketBean> data) {

      }

      @Override public void onError(String msg) {

      }

      @Override public void onFailed(ResMsg msg) {

      }

    });
  }

  /**
   * Shows a non-negative 24-hour rate: sets the trade fragment's rate colour, switches the toolbar
   * to the buy colours and rise icon, and writes the rate between the plus and percent strings.
   * The isAdded check avoids resource access while detached.
   */
  public void setRiseColor(String tag) {
    if (!isAdded()) {
      return;
    }
    mTradeFragment.setPriceToRateColor(tag);
    mLlTradeToolBar.setBackground(getResources().getDrawable(R.drawable.shape_trade_buy_selected));
    trade_toolbar_num.setTextColor(getResources().getColor(R.color.tab_trade_buy));
    trade_toolbar_divier.setBackgroundColor(getResources().getColor(R.color.tab_trade_buy));
    trade_toolbar_icon.setBackgroundResource(R.mipmap.img_trade_rise);
    trade_toolbar_num.setText(getString(R.string.txt_trade_rate_plus) + tag + getString(R.string.txt_trade_rate_percent));
  }

  /**
   * Counterpart of setRiseColor with sell colours and the fall icon. No plus string is added, so
   * the text shows the rate exactly as given.
   */
  public void setFallColor(String tag) {
    if (!isAdded()) {
      return;
    }
    mTradeFragment.setPriceToRateColor(tag);
    mLlTradeToolBar.setBackground(getResources().getDrawable(R.drawable.shape_trade_sell_selected));
    trade_toolbar_num.setTextColor(getResources().getColor(R.color.tab_trade_sell));
    trade_toolbar_divier.setBackgroundColor(getResources().getColor(R.color.tab_trade_sell));
    trade_toolbar_icon.setBackgroundResource(R.mipmap.img_trade_fall);
    trade_toolbar_num.setText(tag + getString(R.string.txt_trade_rate_percent));
  }

  /**
   * Picks the ticker for mMarketId from the passed list when it holds that market, otherwise keeps
   * the cached ticker read first; a list without the current market leaves the cached one in use.
   * A missing ticker, or a rate that is empty or not numeric, leaves the toolbar unchanged.
   */
  public void setRateFor24Hours(List<QuotationBean> tickerBeen) {

    if (TextUtils.isEmpty(mMarketId) || !isAdded()) {
      return;
    }
    QuotationBean ticker = RealmCacheManager.getInstance().getQuotationCache(mMarketId);
    if (tickerBeen != null && tickerBeen.size() > 0) {
      for (QuotationBean bean : tickerBeen) {
        if (bean.getMarketId().equals(mMarketId)) {
          ticker = bean;
          break;
        }
      }
    } else {
      // A null or empty list, as setTradeInfo passes, means only the cached value is used.
      ticker = RealmCacheManager.getInstance().getQuotationCache(mMarketId);
    }

    if (ticker == null) {
      return;
    }
    String rate = ticker.getTwentyFourRate();
    if (!TextUtils.isEmpty(rate) && EditTextUtil.isNumeric(rate)) {
      // A rate of zero takes the rise branch.
      if (FormatUtil.parseDouble(rate) < 0) {
        setFallColor(rate);
      } else {
        setRiseColor(rate);
      }
    }
  }

  /**
   * Refreshes every text that depends on the UI language. The title list is rebuilt in the pager's
   * fragment order, then pushed to both the adapter and the indicator.
   */
  private void changeLanguage() {
    if (mEntrustPagerAdapter == null || mEntrustTitleList == null || magicIndicator == null || mFragmentList == null) {
      return;
    }
    mEntrustTitleList.clear();
    mEntrustTitleList.add(getString(R.string.txt_entrust_current));
    mEntrustTitleList.add(getString(R.string.txt_entrust_history));
    mEntrustPagerAdapter
        .setTitleList(mEntrustTitleList)
        .notifyDataSetChanged();
    magicIndicator.updateLanguage(mEntrustTitleList);
    tab_entrust_all.setText(R.string.txt_tab_entrust_all);
    tab_entrust_buy.setText(R.string.txt_trade_buy);
    tab_entrust_sell.setText(R.string.txt_trade_sale);
    tv_trade_timer_title.setText(R.string.txt_trade_timer_title);
    tv_trade_timer_day_title.setText(R.string.txt_trade_timer_day);
    tv_trade_timer_hour_title.setText(R.string.txt_trade_timer_hour);
    tv_trade_timer_min_title.setText(R.string.txt_trade_timer_min);
    tv_trade_timer_second_title.setText(R.string.txt_trade_timer_second);
    tv_trade_timer_long_time_tip.setText(R.string.txt_kline_none_text);
    for (BaseTradeFragment baseTo : mFragmentList) {
      // Each child gets the current language resources before its own changeLanguage runs, so it
      // reads strings from them.
      baseTo.mRes = UILanguageManager.getCurrLanguageResource(getActivity());
      baseTo.changeLanguage();
    }
  }

  // 初始化头部或切换市场
  private void setTradeInfo(String marketId, String buyCoin, String sellCoin, String orderType) {
    mHasSetTradeInfo = true;
    // The static fields are written before setRateFor24Hours, which looks the ticker up by
    // mMarketId.
    mMarketId = marketId;
    mBuyCoin = buyCoin;
    mSellCoin = sellCoin;
    setRateFor24Hours(null);
    for (BaseTradeFragment baseTo : mFragmentList) {
      baseTo.setTradeInfo(marketId, buyCoin, sellCoin, orderType);
    }
    // The label reads sell coin over buy coin, so abc and xyz give ABC/XYZ.
    mTvTradeType.setText(sellCoin.toUpperCase() + "/" + buyCoin.toUpperCase());
    // Resetting the flag and dropping pending ticks lets the immediate open check below start
    // fresh for the new market, refreshing the handicap once if it is open.
    firstOpenRefresh = true;
    stopDownTimerFromMsg();
    checkOpenOrNot();
  }

  /**
   * Queued through QueueUtil.async: it refreshes the rate for a market already chosen or, on first
   * use, applies a fixed default market through setTradeInfo.
   */
  public void setTradeInfoIfNeed() {
    QueueUtil.async(new QueueUtil.CallBack() {
      @Override public void call() {
        if (mHasSetTradeInfo) {
          setRateFor24Hours(null);
        } else {
          setTradeInfo("336", "USDT", "ZT", "buy");
        }
      }
    });
  }

  /**
   * Pushes visibility to the trade and current-entrust fragments, then starts or stops both loops.
   * The refresh timer starts only once the view exists. The countdown starts in either case and
   * clears the closed-mask flag so the open check evaluates again.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.e(TAG, "fwk===>>>>main fragment setUserVisibleHint is called:" + isVisibleToUser);
    if (mTradeFragment != null) {
      mTradeFragment.mMainVisibleToUser = isVisibleToUser;
    }
    if (mEntrustCurrFragment != null) {
      mEntrustCurrFragment.mMainVisibleToUser = isVisibleToUser;
    }
    if (isVisibleToUser) {
      if (mViewCreated) {
        setTradeInfoIfNeed();
        startChildFragmentTimer();
      }
      closeOpenTimerWindow = false;
      startDownTimerFromMsg();
    } else {
      stopChildFragmentTimer();
      stopDownTimerFromMsg();
    }
  }

  /**
   * Re-applies the language if it changed while paused, and restarts the refresh timer only when
   * the view exists and the page is shown.
   */
  @Override public void onResume() {
    super.onResume();
    UILanguageManager.getInstance(getActivity()).checkAndChangeLanguage(this);
    if (mViewCreated && mDisplayToUser) {
      setTradeInfoIfNeed();
      startChildFragmentTimer();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Only the refresh timer stops here; visibility changes and onDestroyView stop the Handler
    // loops.
    stopChildFragmentTimer();
  }

  @Override public void onLanguageChanged() {
    changeLanguage();
  }

  @Override public void onDestroyView() {
    // Unregisters with the same key used in onViewCreated. Both message types are then removed,
    // which ends the open-check loop that otherwise re-posts itself every 3 seconds.
    ModuleManager.getInstance().unRegister("tradeMainFragment");
    mButterKnife.unbind();
    disposableClear();
    if (taskHandler != null) {
      stopDownTimerFromMsg();
      taskHandler.removeMessages(MESSAGE_CHECK_OPEN);
    }
    super.onDestroyView();
  }

  @Override public void onMessage(ModuleMessage message) {
    // By id: -200 clears each child's data and closes login, 200 and 9999 report login success,
    // 500 reloads language resources and texts, 600 calls changeAssist, and 900 switches market
    // from JSON fields; other ids are ignored.
    switch (message.getId()) {
      case -200:
        for (BaseTradeFragment baseTo : mFragmentList) {
          baseTo.clearData();
          baseTo.closeLogin();
        }
        break;
      case 200:
      case 9999:
        for (BaseTradeFragment baseTo : mFragmentList) {
          baseTo.loginSuccess();
        }
        break;
      case 500:
        mRes = UILanguageManager.getCurrLanguageResource(mContext);
        changeLanguage();
        break;
      case 600:
        for (BaseTradeFragment baseTo : mFragmentList) {
          baseTo.changeAssist();
        }
        break;
      case 900:
        JSONObject json = message.getMessage();
        // A null payload is ignored; missing keys come through optString as empty strings.
        if (json != null) {
          setTradeInfo(json.optString("marketId"), json.optString("buyCoin"), json.optString("sellCoin"), json.optString("transaction_type"));
        }
        break;
      default:
        break;
    }
  }

  // 子页面定时刷新，每 3 秒一次
  public void startChildFragmentTimer() {
    LogUtils.e(TAG, "fwk===>>>>TradeMainFragment is start");
    // Stopping first keeps at most one timer alive, so repeated calls from onResume and
    // setUserVisibleHint don't stack refresh tasks.
    stopChildFragmentTimer();
    TimerTask refreshTask = new TimerTask() {
      @Override public void run() {
        LogUtils.e(TAG, "fwk===>>>>TradeMainFragment timer is running!");
        // A TimerTask runs on the Timer's own background thread, so refreshByAutomatic is called
        // off the main thread.
        for (BaseTradeFragment baseTo : mFragmentList) {
          baseTo.refreshByAutomatic();
        }
      }
    };
    if (mChildFragmentTimer == null) {
      mChildFragmentTimer = new Timer();
    }
    try {
      // A delay of 0 runs the first refresh at once, then every 3000 ms.
      mChildFragmentTimer.schedule(refreshTask, 0, 3000L);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 停止子页面定时刷新
  public void stopChildFragmentTimer() {
    LogUtils.e(TAG, "fwk===>>>>TradeMainFragment is stop");
    try {
      if (mChildFragmentTimer != null) {
        // cancel discards queued tasks. The field is cleared because a cancelled Timer cannot
        // schedule again.
        mChildFragmentTimer.cancel();
        mChildFragmentTimer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Carries both loops. Each case re-posts its own message, so removing pending messages before
   * sending keeps one chain of each.
   */
  private Handler taskHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MESSAGE_CHECK_OPEN:
          checkOpenOrNot();
          break;
        case MSG_TIME_TICK:
          setDownTimerValue();
          // Shows the current value first, then subtracts one second, so 63,000 ms becomes 62,000
          // for the next tick. Ticks continue only while the page is shown.
          openTimeDown = openTimeDown - 1000;
          if (taskHandler != null && mDisplayToUser) {
            taskHandler.sendEmptyMessageDelayed(MSG_TIME_TICK, 1000);
          }
          break;
      }
      return false;
    }
  });

  /**
   * Decides whether the selected market is open from TradeFragment's market bean. When lockMarket
   * is 1 the target is the next open time, otherwise the open time. A target more than 3000 ms
   * past now means closed and sets the countdown: with now 1,000,000 and target 1,063,000,
   * openTimeDown becomes 63,000. A target of 1,002,000, a null bean or an empty time counts as
   * open.
   */
  public void checkOpenOrNot() {
    if (taskHandler == null) return;
    // Drops any queued check so the re-post at the end leaves a single pending check.
    taskHandler.removeMessages(MESSAGE_CHECK_OPEN);
    // When hidden, or after the user closed the mask, nothing is evaluated, but the 3-second
    // re-check is still posted.
    if (mDisplayToUser && !closeOpenTimerWindow) {
      boolean isOpen = true;
      ZBGMarketBean marketBean = com.garmevex.exchange.module.main.trade.TradeFragment.getZBGMarketBean();
      if (marketBean != null) {
        long currentTime = System.currentTimeMillis();
        if (marketBean.getLockMarket().equals("1")) {
          // 关闭，计算open_time
          String close_open_time = marketBean.getNextOpenTime();
          if (!TextUtils.isEmpty(close_open_time) && Long.parseLong(close_open_time) > (currentTime + 3000)) {
            openTimeDown = Long.parseLong(close_open_time) - currentTime;
            isOpen = false;
          }
          // Kept even when the time is near, for the open-time label under the countdown.
          realStartTime = close_open_time;
        } else {
          // 开启
          String open_time = marketBean.getOpenTime();
          if (!TextUtils.isEmpty(open_time) && Long.parseLong(open_time) > (currentTime + 3000)) {
            openTimeDown = Long.parseLong(open_time) - currentTime;
            isOpen = false;
          }
          realStartTime = open_time;
        }

      }
      isOpened = isOpen;
      if (mTradeFragment != null && mTradeFragment.isAdded()) {
        mTradeFragment.setOpened(isOpen);
      }
      if (isOpen) {
        // Only the first open result after a market switch refreshes the handicap info; later
        // checks skip it.
        if (firstOpenRefresh) {
          firstOpenRefresh = false;
          if (mTradeFragment != null && mTradeFragment.isAdded()) {
            mTradeFragment.refreshHandicapInfo();
          }
        }
        if (flMaskContainer != null) {
          flMaskContainer.setVisibility(View.GONE);
        }

        stopDownTimerFromMsg();
      } else {
        if (mTradeFragment != null && mTradeFragment.isAdded()) {
          // While closed, each check clears the handicap info and then refreshes it.
          mTradeFragment.clearHandicapInfo();
          mTradeFragment.refreshHandicapInfo();
        }
        if (flMaskContainer != null) {
          flMaskContainer.setVisibility(View.VISIBLE);
        }
        startDownTimerFromMsg();
      }

    }
    // Posted on every path, so checks repeat every 3 seconds until onDestroyView removes them.
    taskHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_OPEN, 3000);
  }

  public void startDownTimerFromMsg() {
    if (taskHandler != null) {
      // Removing any pending tick before sending one now keeps a single countdown chain and
      // updates the display at once.
      taskHandler.removeMessages(MSG_TIME_TICK);
      taskHandler.sendEmptyMessage(MSG_TIME_TICK);
    }
  }

  public void stopDownTimerFromMsg() {
    if (taskHandler != null) {
      taskHandler.removeMessages(MSG_TIME_TICK);
    }
  }


}
