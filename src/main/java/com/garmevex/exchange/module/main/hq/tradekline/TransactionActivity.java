/*
 * Drives the quote screen for one trading pair: the header (last price, 24h change, volume, high,
 * low and a fiat estimate), a K-line chart with a selectable period and indicators, and tabbed
 * depth, trades and introduction fragments, plus favourite, share, buy/sell and group-chat
 * actions. onCreate reads the market id and both coin ids from the intent and then builds views,
 * popups, listeners, fragments, tabs and the pull-to-refresh layout, in that order. The order
 * matters: initListener and initPopupListener use views that initPopupView creates, and refresh()
 * needs the fragments. While the activity is resumed, a Timer posts MESSAGE_DATA_REQUEST every
 * DATA_REFRESH_TIME ms to a main-thread Handler. Its refresh() fans out to the depth fragment and
 * to the quotation, K-line and trade-history requests. A period switch sets mKlineType, timeType
 * and isFirstStartFlag, which requestKline and notifyKlineChanged read on the next response.
 */
package com.garmevex.exchange.module.main.hq.tradekline;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.rongcloud.im.im.IMManager;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AndroidWorkaround;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StatusBarUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.kline.KLineBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.bean.optional.OptionalParams;
import com.garmevex.exchange.http.bean.trade.TradeBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.klinechart.DataHelper;
import com.garmevex.exchange.klinechart.KLineChartAdapter;
import com.garmevex.exchange.klinechart.KLineChartView;
import com.garmevex.exchange.klinechart.KLineEntity;
import com.garmevex.exchange.klinechart.draw.Status;
import com.garmevex.exchange.klinechart.formatter.DateFormatter;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.hq.tradekline.fragment.DepthFragment;
import com.garmevex.exchange.module.main.hq.tradekline.fragment.IntroduceFragment;
import com.garmevex.exchange.module.main.hq.tradekline.fragment.TransactionFragment;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.DataSortUtil;
import com.garmevex.exchange.util.IMQrCodeUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.RetrofitUtil;
import com.garmevex.exchange.util.SignUtil;
import com.zyyoona7.popup.EasyPopup;

import io.rong.imlib.RongIMClient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves the header icons, the buy/sell buttons and
 * the more tab. Anything it does not match goes to extendOnClick, which handles the period items
 * inside the more popup.
 */
public class TransactionActivity extends TitleBaseActivity implements View.OnClickListener {

    private final static String TAG = "TransactionActivity";

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_index)
    ImageView ivIndex;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_share)
    ImageView ivShared;
    @BindView(R.id.iv_right_full)
    ImageView ivFullKline;
    @BindView(R.id.iv_right_follow)
    ImageView ivCollected;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_24h_volume_title)
    TextView tv24hVolumeTitle;
    @BindView(R.id.tv_24h_volume)
    TextView tv24hVolume;
    @BindView(R.id.tv_24h_max_title)
    TextView tv24hMaxTitle;
    @BindView(R.id.tv_24h_max)
    TextView tv24hMax;
    @BindView(R.id.tv_24h_min_title)
    TextView tv24hMinTitle;
    @BindView(R.id.tv_24h_min)
    TextView tv24hMin;
    @BindView(R.id.tv_proposed_price)
    TextView tvProposedPrice;
    @BindView(R.id.kLineChartView)
    KLineChartView kLineChartView;
    @BindView(R.id.view_indicator_line_time)
    TextView viewIndicatorLineTime;
    @BindView(R.id.view_indicator_line_15_min)
    TextView viewIndicatorLine15Min;
    @BindView(R.id.view_indicator_line_1_hour)
    TextView viewIndicatorLine1Hour;
    @BindView(R.id.view_indicator_line_4_hour)
    TextView viewIndicatorLine4Hour;
    @BindView(R.id.view_indicator_line_1_day)
    TextView viewIndicatorLine1Day;
    @BindView(R.id.view_indicator_line_more)
    TextView viewIndicatorLineMore;
    @BindView(R.id.view_indicator_line_index)
    TextView viewIndicatorLineIndex;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_time)
    RadioButton rbTime;
    @BindView(R.id.rb_15_min)
    RadioButton rb15Min;
    @BindView(R.id.rb_1_hour)
    RadioButton rb1Hour;
    @BindView(R.id.rb_4_hour)
    RadioButton rb4Hour;
    @BindView(R.id.rb_1_day)
    RadioButton rb1Day;
    @BindView(R.id.ll_indicator_line)
    LinearLayout llIndicatorLine;
    @BindView(R.id.depth_indicator)
    ViewpagerIndicator magicIndicator;
    @BindView(R.id.depth_container)
    FrameLayout mDepthContainer;
    @BindView(R.id.trans_container)
    FrameLayout mTransContainer;
    @BindView(R.id.introduce_container)
    FrameLayout mIntroduceContainer;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.fl_mask_container)
    FrameLayout flMaskContainer;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Views inside indexPopup. The first four pick the main-chart overlay and the last five pick
     * the secondary chart. Within each group, the click listeners in initListener keep exactly one
     * selected.
     */
    private TextView tvMA, tvEMA, tvBOLL, tvMainHide;
    private TextView tvMACD, tvKDJ, tvRSI, tvWR, tvSecondaryHide;

    //KLINE更多popup
    private TextView tvMin1, tvMin30, tvOneWeek;

    /**
     * Set true by getUserMarket when this market is in the user's favourites. onClick flips it as
     * soon as it sends the add or delete request, not when the response arrives.
     */
    private boolean isCollectedFlag = false;

    //跳转传递的市场id及两个币种
    private String Market_id = "";
    /**
     * Filled from the intent extras MARKET_ID, BUY_COIN and SELL_COIN. The title shows SELL/BUY
     * and the requests build the symbol as sell_buy. With sell "eth" and buy "usdt", the title is
     * ETH/USDT and the symbol is eth_usdt.
     */
    private String buy_coin = ""; //买币id
    private String sell_coin = ""; //卖币id

    /**
     * Values from the previous quotation. They stay null until the first quotation that carries a
     * 24h volume, so that first update leaves the high/low text colours untouched.
     */
    private String oldPrice = null;
    private String oldRate = null;
    private String old24hMax = null;
    private String old24hMin = null;

    /**
     * timeType is true only for the time-sharing period (rb_time), and it is passed to
     * setMainDrawLine. isFirstStartFlag is true at start and after each period switch. It makes
     * the next K-line load show the loading view and, on render, animate and scroll;
     * notifyKlineChanged then clears it.
     */
    private boolean timeType = false;
    private boolean isFirstStartFlag = true;
    /**
     * Period in milliseconds between the periodic refreshes that startTimer schedules.
     */
    private final static int DATA_REFRESH_TIME = 4000;
    private final static int INVALID_INDEX = -1;
    /**
     * Indexes into mIndicatorLines, matching the order in which initView adds the underline views.
     * Position 6 is the index tab's underline and has no constant here.
     */
    private final static int KLINE_INDEX_TIME = 0;
    private final static int KLINE_INDEX_15M = 1;
    private final static int KLINE_INDEX_1H = 2;
    private final static int KLINE_INDEX_4H = 3;
    private final static int KLINE_INDEX_1D = 4;
    private final static int KLINE_INDEX_MORE = 5;
    /**
     * Number of candles asked for in each K-line request.
     */
    private final static int MAX_DISPLAY_NUM = 500;
    /**
     * Period code sent to requestKLine. exchangeKline and exchangeKlineMore replace it, for
     * example with "1H" or "1W".
     */
    private String mKlineType = "15M";

    private KlineShareDialog klineDialog = null;
    private DepthFragment depthFragment;
    private TransactionFragment transactionFragment;
    private IntroduceFragment introduceFragment;

    /**
     * mIndicatorLines holds the underline views, and showIndicatorLine makes at most one of them
     * visible. mKlineMoreList holds the period items of the more popup; their positions 0 to 2 are
     * the index argument of exchangeKlineMore.
     */
    private List<View> mIndicatorLines = new ArrayList<>();
    private List<View> mKlineMoreList = new ArrayList<>();

    private final static int MESSAGE_DATA_REQUEST = 0x2021;
    private static final int DEFAULT_DECIMAL = 4;
    /**
     * Start at DEFAULT_DECIMAL. initView replaces them with the scales ComputeUtil reports for
     * Market_id and hands them to the chart. mPriceDecimal is also used for the fiat estimate.
     */
    private int mPriceDecimal = DEFAULT_DECIMAL;
    private int mAmountDecimal = DEFAULT_DECIMAL;
    private AssistantIMClient mAssistantIMClient;
    private Timer mKlineTimer;
    private EasyPopup morePopup;
    private EasyPopup indexPopup;
    /**
     * Created in a field initializer, so it binds to the main thread's looper. The TimerTask runs
     * on the Timer's background thread and posts here, which makes refresh() and its view updates
     * run on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DATA_REQUEST:
                    refresh();
                    break;
            }
            return false;
        }
    });

    /**
     * K线数据源Vector
     */
    private Vector<KLineEntity> klineDatas = new Vector<>();

    /**
     * Chart adapter. notifyKlineChanged hands it each rebuilt list of entities.
     */
    private KLineChartAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        // Only on devices that report a navigation bar is the content root passed to
        // AndroidWorkaround.assistActivity.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Binding must happen before any method below touches a @BindView field.
        ButterKnife.bind(this);
        mAssistantIMClient = new AssistantIMClient(this, null);

        // Must run before initView, which builds the title, the decimal scales and the favourite
        // request from these three values. A missing extra leaves a field null, and the
        // toUpperCase calls in initView would then throw.
        getIntentDatas();

        initView();

        // Must run before initListener, because that method registers clicks on tvMin1, tvMin30,
        // tvOneWeek and the indicator views that only exist after the popups are inflated.
        initPopupView();

        initListener();

        initPopupListener();

        // The fragments must exist before the first refresh(), which the timer started in onResume
        // triggers straight away.
        initFragments();

        initDepthIndicator();

        initRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        // Polling runs between onResume and onPause only. startTimer schedules with zero delay, so
        // returning to the screen refreshes immediately.
        startTimer();
        StatusBarUtil.changeStatusBarTextColor(this, false);
        // A share dialog still open from before the pause is closed on return.
        if (klineDialog != null && klineDialog.isShowing()) {
            klineDialog.dismiss();
        }
    }

    /**
     * 获取其他页传递过来的值
     */
    private void getIntentDatas() {
        // getStringExtra returns null for an absent key, which replaces the "" defaults.
        Market_id = getIntent().getStringExtra("MARKET_ID");
        buy_coin = getIntent().getStringExtra("BUY_COIN");
        sell_coin = getIntent().getStringExtra("SELL_COIN");
    }

    /**
     * Initialize view
     */
    private void initView() {
        tvTitle.setText(String.format("%s/%s", sell_coin.toUpperCase(), buy_coin.toUpperCase()));
        ivLeft.setImageResource(R.mipmap.ic_back);
        ivShared.setImageResource(R.mipmap.icon_url_share);
        ivFullKline.setImageResource(R.mipmap.icon_home_head_full_screen);
        ivCollected.setImageResource(R.mipmap.icon_home_head_star_unselect);

        // Initialization KLINE directional mask
        mIndicatorLines.add(viewIndicatorLineTime);
        mIndicatorLines.add(viewIndicatorLine15Min);
        mIndicatorLines.add(viewIndicatorLine1Hour);
        mIndicatorLines.add(viewIndicatorLine4Hour);
        mIndicatorLines.add(viewIndicatorLine1Day);
        mIndicatorLines.add(viewIndicatorLineMore);
        // This order defines the KLINE_INDEX_* constants: 0 time, 1 15M, 2 1H, 3 4H, 4 1D, 5 more,
        // 6 index.
        mIndicatorLines.add(viewIndicatorLineIndex);

        // Only a failure is surfaced to the user, as a toast. Errors are logged.
        getAssistPrice();

        //请求是否被收藏
        if (LoginUtils.isLoggedIn()) {
            // The favourite state is fetched only when logged in. Otherwise the star keeps the
            // unselected icon set just above.
            getUserMarket(ivCollected, Market_id);
        }

        // Both scales come from ComputeUtil for this market and are pushed into the chart before
        // the adapter is attached.
        mPriceDecimal = ComputeUtil.getPriceDecimalScale(Market_id);
        mAmountDecimal = ComputeUtil.getAmountDecimalScale(Market_id);

        adapter = new KLineChartAdapter();
        kLineChartView.setPriceDecimal(mPriceDecimal);
        kLineChartView.setAmountDecimal(mAmountDecimal);
        kLineChartView.setAdapter(adapter);
        kLineChartView.setDateTimeFormatter(new DateFormatter());
        // Background grid of 4 rows by 5 columns.
        kLineChartView.setGridRows(4);
        kLineChartView.setGridColumns(5);
    }

    /**
     * Initialize more and index pop-up windows
     */
    private void initPopupView() {
        // A full-width dropdown of extra periods, with no background dimming. Touching outside
        // dismisses it, which runs the dismiss listener set in initPopupListener.
        morePopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_popup_more)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .apply();
        tvMin1 = morePopup.findViewById(R.id.tv_min_1);
        tvMin30 = morePopup.findViewById(R.id.tv_min_30);
        tvOneWeek = morePopup.findViewById(R.id.tv_one_week);

        // This order is the index argument of exchangeKlineMore: 0 is 1M, 1 is 30M and 2 is 1W.
        mKlineMoreList.add(tvMin1);
        mKlineMoreList.add(tvMin30);
        mKlineMoreList.add(tvOneWeek);

        // Built like morePopup but without the setBackgroundDimEnable(false) call, so dimming
        // keeps the library default.
        indexPopup = EasyPopup.create()
                .setContentView(this, R.layout.layout_popup_index)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.TopPopAnim)
                .setFocusAndOutsideEnable(true)
                .apply();
        tvMA = indexPopup.findViewById(R.id.tv_ma);
        tvEMA = indexPopup.findViewById(R.id.tv_ema);
        tvBOLL = indexPopup.findViewById(R.id.tv_boll);
        tvMainHide = indexPopup.findViewById(R.id.tv_main_hide);
        tvMACD = indexPopup.findViewById(R.id.tv_macd);
        tvKDJ = indexPopup.findViewById(R.id.tv_kdj);
        tvRSI = indexPopup.findViewById(R.id.tv_rsi);
        tvWR = indexPopup.findViewById(R.id.tv_wr);
        tvSecondaryHide = indexPopup.findViewById(R.id.tv_secondary_hide);
    }

    private void initPopupListener() {
        // A popup can close by an outside tap as well as by onClick. Resetting the tab's selected
        // state and arrow icon here keeps the tab in step either way.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvMore.setSelected(false);
                ivMore.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                morePopup.dismiss();
            }
        });
        indexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvIndex.setSelected(false);
                ivIndex.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                indexPopup.dismiss();
            }
        });
    }

    /**
     * Depth indicator
     */
    private void initDepthIndicator() {
        // Styles the tab strip. The selected tab uses the same colour as the indicator bar and is
        // one size larger than the others.
        magicIndicator.setExpand(false)
                .setIndicatorColor(getResources().getColor(R.color.entrust_indicator_color))
                .setIndicatorHeight(3)
                .setTabTextSize(15)
                .setIndicatorWrapText(false)
                .setTabTextColorRes(R.color.white)
                .setTabPadding(20)
                .setSelectedTabTextSize(16)
                .setSelectedTabTextColor(getResources().getColor(R.color.entrust_indicator_color));

        String[] titles = {
                mRes.getString(R.string.transaction_depth_text),
                mRes.getString(R.string.transaction_transaction_text),
                mRes.getString(R.string.transaction_introduce_text)
        };
        //有热门群链接时增加“聊天室”tab，点击跳转到IM群组
        ZBGMarketBean cache = RealmCacheManager.getInstance().getMarketCache(Market_id);
        // A fourth "chat" tab is added only when the cached market has a non-empty hot group link.
        // Otherwise the three standard tabs remain.
        String[] newTitles;
        if (cache != null && !TextUtils.isEmpty(cache.getHotGroupLink())) {//有“热门上线活动群链接”时增加“聊天室”tab
            newTitles = new String[]{
                    mRes.getString(R.string.transaction_depth_text),
                    mRes.getString(R.string.transaction_transaction_text),
                    mRes.getString(R.string.transaction_introduce_text),
                    mRes.getString(R.string.home_main_type_item_chat)
            };
        } else {//没有时保持原样
            newTitles = titles;
        }
        magicIndicator.setFragment(newTitles, 0, 3);

        magicIndicator.setOnItemSelectedListener(new ViewpagerIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String title, int position) {
                // Positions 0, 1 and 2 show one of the three fragment containers and hide the
                // other two. Any other position, which is the chat tab, leaves the containers as
                // they are and starts checkAccountEnable.
                switch (position) {
                    case 0://盘口
                        mDepthContainer.setVisibility(View.VISIBLE);
                        mTransContainer.setVisibility(View.GONE);
                        mIntroduceContainer.setVisibility(View.GONE);
                        break;

                    case 1://交易
                        mDepthContainer.setVisibility(View.GONE);
                        mTransContainer.setVisibility(View.VISIBLE);
                        mIntroduceContainer.setVisibility(View.GONE);
                        break;

                    case 2://介绍
                        mDepthContainer.setVisibility(View.GONE);
                        mTransContainer.setVisibility(View.GONE);
                        mIntroduceContainer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        checkAccountEnable();
                        break;
                }
            }
        });
    }

    /**
     * Initialize the depth, transaction and introduce fragments
     */
    private void initFragments() {
        // newInstance is called on a freshly constructed fragment, and its result is what gets
        // kept and attached.
        depthFragment = new DepthFragment().newInstance(Market_id, buy_coin, sell_coin);
        transactionFragment = new TransactionFragment().newInstance(Market_id, buy_coin, sell_coin);
        introduceFragment = new IntroduceFragment().newInstance(Market_id, buy_coin, sell_coin);

        // The depth fragment receives the mask container that sits in this activity's layout.
        depthFragment.setLlMaskContainer(flMaskContainer);

        // All three fragments are attached at once in a single transaction. Switching tabs later
        // only toggles the containers' visibility, so each fragment keeps its state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.depth_container, depthFragment);
        transaction.replace(R.id.trans_container, transactionFragment);
        transaction.replace(R.id.introduce_container, introduceFragment);
        transaction.commit();
    }

    /**
     * Initialize top refresh layout
     */
    private void initRefreshLayout() {
        // Only pull-down refresh is used; load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the spinner is ended after 1000 ms and reported as not successful.
                if (!isNetConnect()) {
                    smartRefreshLayout.finishRefresh(1000, false);
                    return;
                }
                // The same refresh the timer runs, plus the introduction fragment.
                // finishRefresh(2000, false) ends the spinner after 2 seconds whatever the
                // requests return.
                refresh();
                refreshIntroduce();
                smartRefreshLayout.finishRefresh(2000, false);
            }
        });
    }

    /**
     * Opens the market's hot group chat from the link cached for marketId. A logged-out user is
     * sent to the login screen instead. Whichever way it ends, the loading dialog that
     * checkAccountEnable may have shown is closed.
     */
    public void jumpToHotGroupChatIfNeed(String marketId) {
        // When not logged in (checkAccountEnable sends that user straight here), the login screen
        // opens instead.
        if (!LoginUtils.isLoggedIn()) {
            dismissLoadingDialog();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        ZBGMarketBean cache = RealmCacheManager.getInstance().getMarketCache(marketId);
        if (cache != null && !TextUtils.isEmpty(cache.getHotGroupLink())) {
            // The full link is the current API domain followed by the cached relative link. The
            // loading dialog closes when IMQrCodeUtil reports onLoading; onSuccess and onFailed
            // take no action here.
            IMQrCodeUtil.handleIMQrCode(this, RetrofitUtil.getCurrDomain() + cache.getHotGroupLink(), new IMQrCodeUtil.OnCompletedCallBack() {
                @Override
                public void onLoading() {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        } else {
            // No link is cached for this market, so there is nothing to open and only the dialog
            // is closed.
            dismissLoadingDialog();
        }
    }

    /**
     * 查询账号是否被禁用，未禁用时进入热门群聊
     */
    public void checkAccountEnable() {
        // Logged-out users skip the account check; jumpToHotGroupChatIfNeed then routes them to
        // login.
        if (!LoginUtils.isLoggedIn()) {
            jumpToHotGroupChatIfNeed(Market_id);
            return;
        }
        // The dialog stays up until one of the outcomes below closes it, either directly or
        // through jumpToHotGroupChatIfNeed.
        showLoadingDialog();
        mAssistantIMClient.queryAccountEnable(new AssistantIMClient.OnIMClientCallBackListener() {
            @Override
            public void onSuccess(Object o) {
                // The callback delivers a Boolean that is true when the account is disabled. Only
                // an enabled account goes on toward the chat.
                boolean isDisable = (boolean) o;
                if (!isDisable) {
                    // If the IM client is already connected, the chat opens at once. Otherwise a
                    // connection is started and the jump is deferred until it connects.
                    RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
                    if (currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        jumpToHotGroupChatIfNeed(Market_id);
                    } else {
                        IMManager.getInstance().cacheConnectIM();
                        //等待IM连接，最多约3秒
                        IMManager.getInstance().waitConnected(() -> !isFinishing(), () -> jumpToHotGroupChatIfNeed(Market_id), () -> {
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.txt_server_error) + "oxe");
                        });
                    }
                } else {
                    dismissLoadingDialog();
                    toast(mRes.getString(R.string.txt_block_account_error));
                }
            }

            @Override
            public void onResponse() {

            }

            // A failed account query closes the dialog and shows the server-error text followed by
            // the raw error message.
            @Override
            public void onError(int errorCode, String error) {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.txt_server_error) + error);
            }
        });
    }

    /**
     * Refresh depth, market quotation, K-line and trade history
     */
    public void refresh() {
        // The depth fragment refreshes itself. The other three calls each return early when
        // offline; otherwise each starts an asynchronous request that updates its own part of the
        // screen when it answers.
        depthFragment.refresh();
        getMarketData();
        getKlineData();
        getTradeHistory();
    }

    /**
     * Refresh Introduce
     */
    public void refreshIntroduce() {
        introduceFragment.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Add or delete is chosen from isCollectedFlag, and the flag flips as soon as the
            // request is sent. The star icon changes only in the success branch of the response.
            case R.id.iv_right_follow:
                if (LoginUtils.isLoggedIn()) {
                    if (isCollectedFlag) {
                        deleteUserMarket(ivCollected, Market_id);
                        isCollectedFlag = false;
                    } else {
                        addUserMarket(ivCollected, Market_id);
                        isCollectedFlag = true;
                    }
                } else {
                    toast(mRes.getString(R.string.txt_zb_sync_login_error));
                }
                break;
            // Full-screen K-line only shows a hint toast.
            case R.id.iv_right_full:
                toast(mRes.getString(R.string.function_hide_hint));
                break;
            case R.id.iv_right_share:
                startShare();
                break;
            // The more and index tabs toggle their own popup and always close the other one, so at
            // most one of the two dropdowns is open.
            case R.id.tv_more:
                if (tvMore.isSelected()) {
                    morePopup.dismiss();
                    tvMore.setSelected(false);
                    ivMore.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                } else {
                    morePopup.showAsDropDown(tvMore);
                    tvMore.setSelected(true);
                    ivMore.setImageResource(R.mipmap.icon_transaction_button_right_bottom_select);
                }
                tvIndex.setSelected(false);
                ivIndex.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                indexPopup.dismiss();
                break;
            case R.id.tv_index:
                tvMore.setSelected(false);
                ivMore.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                morePopup.dismiss();
                if (tvIndex.isSelected()) {
                    indexPopup.dismiss();
                    tvIndex.setSelected(false);
                    ivIndex.setImageResource(R.mipmap.icon_transaction_button_right_bottom_un_select);
                } else {
                    indexPopup.showAsDropDown(tvIndex);
                    tvIndex.setSelected(true);
                    ivIndex.setImageResource(R.mipmap.icon_transaction_button_right_bottom_select);
                }
                break;
            case R.id.tv_buy:
                jumpToTrade(true);
                break;
            case R.id.tv_sell:
                jumpToTrade(false);
                break;
            // Unmatched ids are checked against the more popup's period items.
            default:
                extendOnClick(v);
                break;
        }
    }

    public void extendOnClick(View v) {
        switch (v.getId()) {
            // Each item passes its period code, the label that replaces the "More" text, and its
            // position in mKlineMoreList.
            case R.id.tv_min_1:
                exchangeKlineMore("1M", mRes.getString(R.string.one_min), 0);
                break;
            case R.id.tv_min_30:
                exchangeKlineMore("30M", mRes.getString(R.string.thirty_min), 1);
                break;
            case R.id.tv_one_week:
                exchangeKlineMore("1W", mRes.getString(R.string.one_week), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Picture sharing
     */
    public void startShare() {
        checkPermission();
    }

    private void checkPermission() {
        // Both storage permissions are requested together. The share dialog is created and shown
        // only on grant; denial and rationale do nothing.
        ZBGPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        klineDialog = new KlineShareDialog(TransactionActivity.this);
                        klineDialog.show();
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {

                    }

                    @Override
                    public void onRationale(String[] rationalePermissions) {

                    }
                })
                .request();
    }

    /**
     * 点击买入/卖出按钮跳转到买卖界面
     */
    public void jumpToTrade(boolean isBuy) {
        // Builds the payload for the trade screen: market, both coins and transaction_type set to
        // "buy" or "sell".
        JSONObject params = new JSONObject();
        try {
            params.put("marketId", Market_id);
            params.put("buyCoin", buy_coin);
            params.put("sellCoin", sell_coin);
            if (isBuy) {
                params.put("transaction_type", "buy");
            } else {
                params.put("transaction_type", "sell");
            }
            // Two module messages go out before MainActivity starts: code 102 with an empty object
            // to "mainActivity", and code 900 with the trade payload to "tradeMainFragment".
            ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(102, new JSONObject()));
            ModuleManager.getInstance().sendMessage("tradeMainFragment", new IModule.ModuleMessage(900, params));
            startActivity(new Intent(this, MainActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity finishes even when building the JSON threw and no navigation happened.
        finish();
    }

    private void initListener() {
        tvBuy.setOnClickListener(this);
        tvSell.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivFullKline.setOnClickListener(this);
        ivCollected.setOnClickListener(this);
        ivShared.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvIndex.setOnClickListener(this);
        tvMin1.setOnClickListener(this);
        tvMin30.setOnClickListener(this);
        tvOneWeek.setOnClickListener(this);

        // rb_time asks for 1M data drawn as a line; the other buttons ask for candles of their
        // period. A checkedId matching no button, such as the -1 that clearCheck produces in
        // exchangeKlineMore, only moves the underline to the more tab.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_time:
                    exchangeKline("1M", KLINE_INDEX_TIME, true);
                    break;
                case R.id.rb_15_min:
                    exchangeKline("15M", KLINE_INDEX_15M, false);
                    break;
                case R.id.rb_1_hour:
                    exchangeKline("1H", KLINE_INDEX_1H, false);
                    break;
                case R.id.rb_4_hour:
                    exchangeKline("4H", KLINE_INDEX_4H, false);
                    break;
                case R.id.rb_1_day:
                    exchangeKline("1D", KLINE_INDEX_1D, false);
                    break;
                default:
                    showIndicatorLine(KLINE_INDEX_MORE);
                    break;
            }
        });

        //默认主图和副图指标均隐藏
        tvMainHide.setSelected(true);
        tvSecondaryHide.setSelected(true);

        // Each main-overlay listener ignores a tap on the item that is already selected. Otherwise
        // it deselects the other three items and switches the chart's main draw type, with the
        // hide item mapping to Status.NONE.
        tvMA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMA.isSelected()) {
                    tvEMA.setSelected(false);
                    tvBOLL.setSelected(false);
                    tvMainHide.setSelected(false);
                    tvMA.setSelected(true);
                    changKlineState(Status.MA);
                }
            }
        });
        tvEMA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvEMA.isSelected()) {
                    tvMA.setSelected(false);
                    tvBOLL.setSelected(false);
                    tvMainHide.setSelected(false);
                    tvEMA.setSelected(true);
                    changKlineState(Status.EMA);
                }
            }
        });
        tvBOLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvBOLL.isSelected()) {
                    tvMA.setSelected(false);
                    tvEMA.setSelected(false);
                    tvMainHide.setSelected(false);
                    tvBOLL.setSelected(true);
                    changKlineState(Status.BOLL);
                }
            }
        });
        tvMainHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMainHide.isSelected()) {
                    tvMA.setSelected(false);
                    tvEMA.setSelected(false);
                    tvBOLL.setSelected(false);
                    tvMainHide.setSelected(true);
                    changKlineState(Status.NONE);
                }
            }
        });
        // The secondary-chart listeners work the same way and pass 0 for MACD, 1 for KDJ, 2 for
        // RSI and 3 for WR. The hide item passes -1.
        tvMACD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMACD.isSelected()) {
                    tvKDJ.setSelected(false);
                    tvRSI.setSelected(false);
                    tvWR.setSelected(false);
                    tvSecondaryHide.setSelected(false);
                    tvMACD.setSelected(true);
                    changKlineChildState(0);
                }
            }
        });
        tvKDJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvKDJ.isSelected()) {
                    tvMACD.setSelected(false);
                    tvRSI.setSelected(false);
                    tvWR.setSelected(false);
                    tvSecondaryHide.setSelected(false);
                    tvKDJ.setSelected(true);
                    changKlineChildState(1);
                }
            }
        });
        tvRSI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvRSI.isSelected()) {
                    tvKDJ.setSelected(false);
                    tvMACD.setSelected(false);
                    tvWR.setSelected(false);
                    tvSecondaryHide.setSelected(false);
                    tvRSI.setSelected(true);
                    changKlineChildState(2);
                }
            }
        });
        tvWR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvWR.isSelected()) {
                    tvKDJ.setSelected(false);
                    tvMACD.setSelected(false);
                    tvRSI.setSelected(false);
                    tvSecondaryHide.setSelected(false);
                    tvWR.setSelected(true);
                    changKlineChildState(3);
                }
            }
        });
        tvSecondaryHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvSecondaryHide.isSelected()) {
                    tvKDJ.setSelected(false);
                    tvMACD.setSelected(false);
                    tvRSI.setSelected(false);
                    tvWR.setSelected(false);
                    tvSecondaryHide.setSelected(true);
                    changKlineChildState(-1);
                }
            }
        });
    }

    /**
     * Switch the main chart indicator
     */
    public void changKlineState(Status status) {
        // Any selection highlighted on the chart is cleared before the main overlay changes.
        kLineChartView.hideSelectData();
        kLineChartView.changeMainDrawType(status);
    }

    /**
     * Switch the secondary chart indicator, -1 hides it
     */
    public void changKlineChildState(int status) {
        kLineChartView.hideSelectData();
        // -1 removes the secondary chart. Any other value is handed to setChildDraw as the index
        // of the secondary indicator.
        if (status != -1) {
            kLineChartView.setChildDraw(status);
        } else {
            kLineChartView.hideChildDraw();
        }
    }

    /**
     * 切换K线数据
     */
    public void exchangeKline(String klineType, int index, boolean time) {
        // A radio period replaces a choice made from the more popup, so that popup's items are
        // deselected and the tab label goes back to "More".
        for (View v : mKlineMoreList) {
            v.setSelected(false);
        }
        tvMore.setText(mRes.getString(R.string.transaction_kline_button_more));
        mKlineType = klineType;
        // Marks the next K-line load as the first for this period, which shows the loading view
        // and, after rendering, animates and scrolls the chart.
        isFirstStartFlag = true;
        timeType = time;
        getKlineData();
        showIndicatorLine(index);
    }

    public void exchangeKlineMore(String klineType, String title, int index) {
        // Clearing the radio group fires its listener with -1, which already runs
        // showIndicatorLine(KLINE_INDEX_MORE). Periods from this popup always draw candles, since
        // timeType is set to false.
        radioGroup.clearCheck();
        mKlineType = klineType;
        isFirstStartFlag = true;
        timeType = false;
        showIndicatorLine(KLINE_INDEX_MORE);
        tvMore.setText(title);
        for (View v : mKlineMoreList) {
            v.setSelected(false);
        }
        // An index outside 0 to 2 leaves every popup item deselected.
        if (index > -1 && index < mKlineMoreList.size()) {
            mKlineMoreList.get(index).setSelected(true);
        }
        getKlineData();
        morePopup.dismiss();
    }

    /**
     * Switch K-line guidelines
     */
    public void showIndicatorLine(int index) {
        // Every underline is hidden first. An out-of-range index such as INVALID_INDEX leaves them
        // all hidden.
        for (View v : mIndicatorLines) {
            v.setVisibility(View.INVISIBLE);
        }
        if (index > -1 && index < mIndicatorLines.size()) {
            mIndicatorLines.get(index).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取资产估值币种
     */
    private void getAssistPrice() {
        // Both coins of the pair go in a single comma-separated "coins" parameter, buy coin first.
        Map<String, String> map = new HashMap<>();
        map.put("coins", buy_coin + "," + sell_coin);
        RemoteManager.getInstance().getAllAssistPrice(this, map, new RemoteManager.OnCallBack<LinkedTreeMap<String, LinkedTreeMap<String, String>>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, LinkedTreeMap<String, String>> stringLinkedTreeMapLinkedTreeMap) {

            }

            @Override
            public void onFailed(ResMsg resMsg) {
                toast(resMsg.getMessage());
            }

            @Override
            public void onResponse(HttpResult<LinkedTreeMap<String, LinkedTreeMap<String, String>>> baseResponse) {

            }

            @Override
            public void onError(String message) {
                LogUtils.e(TAG, message);
            }
        });
    }

    /**
     * 添加收藏
     */
    public void addUserMarket(ImageView ivCollected, String marketId) {
        LogUtils.e(TAG, "addItem-marketId：" + marketId);
        // The request body is the JSON of the params. It is signed together with this millisecond
        // timestamp, and the same timestamp is sent alongside it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        OptionalParams optionalParams = new OptionalParams();
        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);
        String json = new Gson().toJson(optionalParams);
        addDisposable(OptionalSource.getInstance().addUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(json, timestamp), timestamp, optionalParams)
                .subscribe(bean -> {
                    LogUtils.e(TAG, "addUserMarket-json:" + (new Gson()).toJson(bean));
                    // Result code "1" is success. The star turns selected and a module message
                    // with code -333 and no payload is broadcast.
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(getResources().getString(R.string.add_collection_success));
                        LogUtils.e(TAG, "deleteUserMarket-添加收藏成功");
                        ivCollected.setImageResource(R.mipmap.icon_home_head_star_select);
                        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(-333, null));
                    } else {
                        // Code "999" shows the localized text of the resource named "Code_999". If
                        // the lookup yields the code_unkown text instead, the server's message is
                        // shown. The user is then logged out. Any other code shows the generic
                        // add-failed toast.
                        if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                            if (StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                                toast(bean.getResMsg().getMessage());
                            } else
                                toast(StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()));
                            LoginUtils.logoutSign(this);

                        } else {
                            toast(getResources().getString(R.string.add_collection_error));
                            LogUtils.e(TAG, "deleteUserMarket-添加收藏失败");
                        }
                    }
                }, throwable -> {
                    // A transport error is only logged. The star icon is unchanged, but
                    // isCollectedFlag was already flipped in onClick.
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    /**
     * 删除收藏
     */
    public void deleteUserMarket(ImageView ivCollected, String marketId) {
        LogUtils.e(TAG, "delItem-marketId：" + marketId);
        // Mirrors addUserMarket: the signed body goes to the delete endpoint. Success restores the
        // unselected star and broadcasts the same -333 message; code "999" shows a localized
        // message and logs out.
        String timestamp = String.valueOf(System.currentTimeMillis());
        OptionalParams optionalParams = new OptionalParams();
        optionalParams.setUserId(LoginUtils.getUserId());
        optionalParams.setMarketId(marketId);
        String json = new Gson().toJson(optionalParams);
        addDisposable(OptionalSource.getInstance().deleteUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSignGsonBody(json, timestamp), timestamp, optionalParams)
                .subscribe(bean -> {
                    LogUtils.e(TAG, "deleteUserMarket-json:" + (new Gson()).toJson(bean));
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        toast(getResources().getString(R.string.delete_collection_success));
                        LogUtils.e(TAG, "deleteUserMarket-删除收藏成功");
                        ivCollected.setImageResource(R.mipmap.icon_home_head_star_unselect);
                        ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(-333, null));
                    } else {
                        if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                            if (StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                                toast(bean.getResMsg().getMessage());
                            } else
                                toast(StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()));
                            LoginUtils.logoutSign(this);

                        } else {
                            toast(getResources().getString(R.string.delete_collection_error));
                            LogUtils.e(TAG, "deleteUserMarket-删除收藏失败");
                        }
                    }
                }, throwable -> {
                    // A transport error is only logged, as in addUserMarket.
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    /**
     * 获取是否收藏当前币种
     */
    public void getUserMarket(ImageView ivCollected, String marketId) {
        LogUtils.e(TAG, "getItem-marketId：" + marketId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Unlike add and delete, this request signs only the timestamp, because no body is sent.
        addDisposable(OptionalSource.getInstance().getUserMarket(LoginUtils.getUserId(), SignUtil.getInstance().getSign(timestamp), timestamp)
                .subscribe(bean -> {
                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                        // Scans the user's favourites for this marketId. A match sets the flag and
                        // the selected star and stops the scan. Reaching the last entry without a
                        // match sets the unselected star. An empty list skips the loop, leaving
                        // the icon from initView.
                        for (int i = 0; i < bean.getDatas().size(); i++) {
                            if (marketId.equals(bean.getDatas().get(i).getMarketId())) {
                                LogUtils.e(TAG, "getUserMarket-已收藏");
                                isCollectedFlag = true;
                                ivCollected.setImageResource(R.mipmap.icon_home_head_star_select);
                                break;
                            } else if (i == bean.getDatas().size() - 1) {
                                ivCollected.setImageResource(R.mipmap.icon_home_head_star_unselect);
                            }
                        }
                    } else {
                        // Here code "999" logs out without a toast. Other failure codes show the
                        // localized "Code_" text, or the server message when no such resource
                        // exists.
                        if (bean.getResMsg().getCode().equals(String.valueOf(999))) {
                            LoginUtils.logoutSign(this);
                        } else {
                            if (StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                                toast(bean.getResMsg().getMessage());
                            } else
                                toast(StringResourceUtil.getStringForName(mRes, "Code_" + bean.getResMsg().getCode()));
                            LogUtils.e(TAG, "deleteUserMarket-获取收藏失败");
                        }
                    }
                }, throwable -> {
                    // A transport error shows the add-failed text even though this request only
                    // reads the favourite list.
                    toast(getResources().getString(R.string.add_collection_error));
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                }));
    }

    /**
     * 行情数据更新
     */
    private void notifyMarketChanged(QuotationBean bean) {
        //根据具体的币种market设置小数点位数
        int priceDecimal = DEFAULT_DECIMAL;
        int amountDecimal = DEFAULT_DECIMAL;
        // Decimal places come from the cached market when it has them and default to 4 otherwise.
        // A cached value that is not an integer string makes Integer.valueOf throw.
        ZBGMarketBean marketCache = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (marketCache != null) {
            if (marketCache.getPriceDecimal() != null) {
                priceDecimal = Integer.valueOf(marketCache.getPriceDecimal());
            }
            if (marketCache.getAmountDecimal() != null) {
                amountDecimal = Integer.valueOf(marketCache.getAmountDecimal());
            }
        }

        // The rate colour is applied even when the quotation has no volume.
        initRateColor(bean);

        // Volume, high, low and the saved previous values are all gated on a non-null 24h volume.
        if (bean.getTwentyFourVol() != null) {
            // The volume is rounded to amountDecimal places, turned into a plain decimal string
            // and parsed back before formatting. With amountDecimal 4, "12345.678912" becomes
            // 12345.6789. Both a Chinese and a non-Chinese volume text are stored on the bean, and
            // the one matching the current language is shown.
            double vol = Double.parseDouble(bean.getTwentyFourVol());
            double volRound = ComputeUtil.round(vol, amountDecimal);
            String text = FormatUtil.parseBigDecimal(String.valueOf(volRound));
            vol = FormatUtil.parseDouble(text);
            bean.setChVol(FormatUtil.getVolFormat(this, vol, true));
            bean.setEgVol(FormatUtil.getVolFormat(this, vol, false));
            if (LanguageUtil.isChineseLanguage()) {
                tv24hVolume.setText(bean.getChVol());
            } else {
                tv24hVolume.setText(bean.getEgVol());
            }

            init24hMaxColor(bean, priceDecimal);

            init24hMinColor(bean, priceDecimal);

            // Stored after the high/low views are updated, so the next quotation compares against
            // these values.
            oldPrice = bean.getCurrentPrice();
            oldRate = bean.getTwentyFourRate();
            old24hMax = bean.getHighPrice();
            old24hMin = bean.getMiniPrice();
        }
    }

    private void initPriceColor(String currentPrice) {
        // The price scale comes from ComputeUtil for this market, not from the market cache that
        // notifyMarketChanged reads. An empty price shows "--". The text colour is set separately
        // by initRateColor.
        int priceDecimal = ComputeUtil.getPriceDecimalScale(Market_id);
        String price = "--";
        if (!TextUtils.isEmpty(currentPrice)) {
            double cl = Double.parseDouble(currentPrice);
            // For example, with priceDecimal 2 and "3.14159", the value is rounded by
            // ComputeUtil.round and shown as a plain string from FormatUtil.parseBigDecimal.
            double round = ComputeUtil.round(cl, priceDecimal);
            price = FormatUtil.parseBigDecimal(String.valueOf(round));
        }
        tvPrice.setText(price);
    }

    private void initRateColor(QuotationBean bean) {
        if (bean.getTwentyFourRate() != null) {
            // The sign is detected by any "-" in the rate string. "-2.35" shows as "-2.35%" in
            // red, and "1.2" gets a "+" prefix and shows as "+1.2%" in green. The main price takes
            // the matching red or green.
            if (bean.getTwentyFourRate().contains("-")) {
                tvPrice.setTextColor(getResources().getColor(R.color.text_color_red));
                tvRate.setText(bean.getTwentyFourRate() + "%");
                tvRate.setTextColor(getResources().getColor(R.color.home_main_type_item_rate_red_text_color));
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.text_color_green));
                tvRate.setText("+" + bean.getTwentyFourRate() + "%");
                tvRate.setTextColor(getResources().getColor(R.color.home_main_type_item_rate_green_text_color));
            }
        }
    }

    private void init24hMaxColor(QuotationBean bean, int priceDecimal) {
        if (bean.getHighPrice() != null) {
            if (old24hMax != null) {
                // A value that is not -1 means the new high is equal to or above the old one, so
                // the text turns green; below turns red. Old 105.2 and new 104.9 gives red.
                // Without a previous value the colour is left as it is.
                if (ComputeUtil.compareTo(new BigDecimal(bean.getHighPrice()), new BigDecimal(old24hMax)) != -1) {
                    tv24hMax.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    tv24hMax.setTextColor(getResources().getColor(R.color.text_color_red));
                }
            }
            String highText = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(Double.parseDouble(bean.getHighPrice()), priceDecimal)));
            tv24hMax.setText(highText);
        }
    }

    private void init24hMinColor(QuotationBean bean, int priceDecimal) {
        if (bean.getMiniPrice() != null) {
            if (old24hMin != null) {
                // Same rule as the 24h high: an unchanged or higher low is green, a lower one is
                // red.
                if (ComputeUtil.compareTo(new BigDecimal(bean.getMiniPrice()), new BigDecimal(old24hMin)) != -1) {
                    tv24hMin.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    tv24hMin.setTextColor(getResources().getColor(R.color.text_color_red));
                }
            }
            String lowText = FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(Double.parseDouble(bean.getMiniPrice()), priceDecimal)));
            tv24hMin.setText(lowText);
        }
    }

    /**
     * 计算资产折合币种的值
     */
    private void setAssistsPrice(String price) {
        double assistRate = 0;
        if (TextUtils.isEmpty(price)) {
            return;
        }

        //获取选中的法币单位
        String coinUnit = SPUtil.getInstance().getString("locale_assist", "USD");

        // The cached rate is looked up by the chosen fiat unit, default "USD", and the pair's buy
        // coin, both upper-cased. Without a cached entry the rate stays 0, so the estimate becomes
        // zero.
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().getAssistPriceCache(coinUnit.toUpperCase(), buy_coin.toUpperCase());

        if (assistPriceBean != null) {
            assistRate = FormatUtil.parseDouble(assistPriceBean.getNumber());
        }

        // The estimate is the price times the rate. With a rate of 6.5 and a price of "2", the
        // total is 13.0, which parseDoubleToDown then formats with mPriceDecimal.
        double totalPrice = assistRate * FormatUtil.parseDouble(price);
        String priceStr = FormatUtil.parseDoubleToDown(totalPrice, mPriceDecimal);

        // USD and CNY get their own suffix. Any other stored unit is labelled "BTC".
        if ("USD".equalsIgnoreCase(coinUnit)) {
            tvProposedPrice.setText(StringUtils.appendString("≈", priceStr).append("USD"));
        } else if ("CNY".equalsIgnoreCase(coinUnit)) {
            tvProposedPrice.setText(StringUtils.appendString("≈", priceStr).append("CNY"));
        } else {
            tvProposedPrice.setText(StringUtils.appendString("≈", priceStr).append("BTC"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps polling from running while the screen is not in the foreground.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // The depth fragment's countdown timer is stopped before the activity is torn down.
        if (depthFragment != null) {
            depthFragment.stopDownTimer();
        }
        super.onDestroy();
    }

    /**
     * 请求币种成交历史
     */
    private void getTradeHistory() {
        if (!isNetConnect()) {
            return;
        }
        // Asks for 20 recent trades of the sell_buy symbol. The first entry of a non-empty result
        // drives the header price and the fiat estimate, so the price shown in the header comes
        // from this request rather than from the quotation.
        SocketHttpManager.getInstance()
                .requestTradeHistory(this, Market_id, sell_coin + "_" + buy_coin, 20, new OnSimpleResponse<List<TradeBean>>() {
                    @Override
                    public void onSuccess(List<TradeBean> beans) {
                        LogUtils.e("remote", "fwk====>>>>>这是ZT成交历史请求成功：" + System.currentTimeMillis());
                        if (transactionFragment != null) {
                            transactionFragment.refresh(beans);
                            if (beans != null && beans.size() > 0) {
                                TradeBean tradeBean = beans.get(0);
                                initPriceColor(tradeBean.getPrice());
                                setAssistsPrice(tradeBean.getPrice());
                            }
                        }
                    }

                    @Override
                    public void onFailed(ResMsg resMsg) {
                        LogUtils.e(TAG, "This is transaction requestTradeHistory failed:" + resMsg.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e(TAG, "This is transaction requestTradeHistory error:" + error);
                    }
                });
    }

    private void getMarketData() {
        requestMarket();
    }

    //市场行情
    private void requestMarket() {
        if (!isNetConnect()) {
            return;
        }
        // The request receives every effective market from the cache along with this pair's
        // symbol.
        List<ZBGMarketBean> allEffectMarketCache = RealmCacheManager.getInstance().getAllEffectMarketCache();
        SocketHttpManager.getInstance()
                .requestSingleQuotation(this, allEffectMarketCache, sell_coin + "_" + buy_coin, new OnSimpleResponse<QuotationBean>() {
                    @Override
                    public void onSuccess(QuotationBean quotationBean) {
                        LogUtils.e("remote", "fwk====>>>>>这是BTC行情请求成功：" + System.currentTimeMillis());
                        if (quotationBean != null) {
                            // Quotations for any other market id are ignored, so only this pair
                            // updates the header.
                            if (Market_id.equals(quotationBean.getMarketId())) {
                                notifyMarketChanged(quotationBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(ResMsg resMsg) {
                        LogUtils.e(TAG, "This is transaction requestMarket failed:" + resMsg.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                        LogUtils.e(TAG, "This is transaction requestMarket error:" + error);
                    }
                });
    }

    /**
     * 请求K线
     */
    public void getKlineData() {
        requestKline();
    }

    private void requestKline() {
        if (!isNetConnect()) {
            return;
        }
        LogUtils.e("2299", "请求大K线klineType:" + mKlineType);
        // On the first load after a period switch, the loading view is shown and then hidden 2000
        // ms later by QueueUtil, regardless of when or whether the response arrives.
        if (isFirstStartFlag) {
            kLineChartView.justShowLoading();
            QueueUtil.async(new QueueUtil.CallBack() {
                @Override
                public void call() {
                    kLineChartView.justHideLoading();
                }
            }, 2000);
        }
        SocketHttpManager.getInstance().requestKLine(this, sell_coin, buy_coin, mKlineType, MAX_DISPLAY_NUM, new OnSimpleResponse<List<KLineBean>>() {
            @Override
            public void onSuccess(List<KLineBean> kLineBeans) {
                LogUtils.e("remote", "fwk====>>>>>这是K线请求成功" + System.currentTimeMillis());
                // The beans are sorted by DataSortUtil.kLineSortAscending. Every successful poll
                // then clears klineDatas and rebuilds the whole series, and never appends to the
                // old one.
                DataSortUtil.kLineSortAscending(kLineBeans);
                klineDatas.clear();
                for (int i = 0; i < kLineBeans.size(); i++) {
                    KLineBean kLineBean = kLineBeans.get(i);
                    KLineEntity kLineEntity = new KLineEntity();

                    long time = kLineBean.getTime();

                    // Bean times are in seconds, hence the multiplication by 1000. Labels use the
                    // device's default time zone in month-day hour:minute form.
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                    String date = format.format(time * 1000L);

                    kLineEntity.setDate(date);
                    kLineEntity.setTime(time);
                    kLineEntity.setOpenPrice(Double.parseDouble(kLineBean.getOpenprice()));
                    kLineEntity.setHighPrice(Double.parseDouble(kLineBean.getHighprice()));
                    kLineEntity.setLowPrice(Double.parseDouble(kLineBean.getLowprice()));
                    kLineEntity.setClosePrice(Double.parseDouble(kLineBean.getCloseprice()));
                    // Volume passes through FormatUtil.parseDoubleMax8 and is parsed back to a
                    // double before it is stored.
                    kLineEntity.setVol(Double.parseDouble(
                            FormatUtil.parseDoubleMax8(Double.parseDouble(kLineBean.getVol()))));
                    klineDatas.add(kLineEntity);
                }
                notifyKlineChanged();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.e(TAG, "This is transaction requestKLine failed:" + resMsg.getMessage());
            }

            @Override
            public void onError(String error) {
                LogUtils.e(TAG, "This is transaction requestKLine error:" + error);
            }
        });
    }

    /**
     * K线数据源发生改变- refresh
     */
    public void notifyKlineChanged() {
        // Copies the shared vector into a fresh list, skipping null entries. An exception while
        // copying abandons this update and leaves the chart showing its previous data.
        List<KLineEntity> list = new ArrayList<>();
        for (int i = 0; i < klineDatas.size(); i++) {
            if (i > klineDatas.size()) {
                list.clear();
                return;
            }
            try {
                KLineEntity kLineEntity = klineDatas.get(i);
                if (kLineEntity != null) {
                    list.add(kLineEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                list.clear();
                return;
            }
        }
        // The time-sharing period draws the main chart as a line; the others draw candles.
        kLineChartView.setMainDrawLine(timeType);
        DataHelper.calculate(list);
        adapter.addFooterData(list);
        adapter.notifyDataSetChanged();
        // Only the first render for a period animates, ends the refresh state and scrolls to
        // getMinScrollX. Later polls update the data without moving the view.
        if (isFirstStartFlag) {
            kLineChartView.startAnimation();
            kLineChartView.refreshEnd();
            kLineChartView.scrollTo(kLineChartView.getMinScrollX(), 0);
        }
        LogUtils.e(TAG, "fwk===>>>K线数量：" + klineDatas.size());
        // Cleared so that the next 4-second poll neither shows the loading view nor re-scrolls.
        isFirstStartFlag = false;
    }

    /**
     * 定时器
     */
    protected void startTimer() {
        // Stopping first guarantees that repeated onResume calls never leave two timers polling.
        stopTimer();
        TimerTask task = new TimerTask() {
            // Runs on the Timer's background thread, so it only posts a message. All network and
            // view work happens when the Handler processes it on the main thread.
            public void run() {
                Message message = new Message();
                message.what = MESSAGE_DATA_REQUEST;
                handler.sendMessage(message);
            }
        };
        // stopTimer has just nulled the field, so a new Timer is created on every start. A
        // cancelled Timer cannot schedule again.
        if (mKlineTimer == null) {
            mKlineTimer = new Timer();
        }
        try {
            // Zero delay and a 4000 ms period, so the first refresh fires immediately and then
            // repeats every 4 seconds.
            mKlineTimer.schedule(task, 0, DATA_REFRESH_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopTimer() {
        try {
            if (mKlineTimer != null) {
                // cancel() discards the scheduled task. Nulling the field lets startTimer create a
                // new Timer, since a cancelled one cannot be reused.
                mKlineTimer.cancel();
                mKlineTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
