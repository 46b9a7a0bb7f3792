/*
 * Drives the exchange home screen: a banner carousel, a scrolling notice bar, a five-column menu
 * grid built from three local entries plus server entries, a paged grid of hot trading pairs, and
 * two ranking lists (by 24h change and by listing time) fed from one filtered quotation list.
 * Cached markets and quotations fill the screen as soon as the view exists, then refreshAll
 * fetches notices, banners, markets with their quotations, and the menu at staggered delays. A
 * java.util.Timer posts MESSAGE_REFRESH_OTHER to mHandler every five minutes, so timed refreshes
 * run on the handler's thread rather than the timer's. Module messages switch language, react to
 * login changes and toggle the floating button, while an IM client logs in and, on success, feeds
 * the unread-chat badge through a view model.
 */
package com.garmevex.exchange.module.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.rongcloud.im.im.IMManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlalor.exchange.gridpager.GridItemClickListener;
import com.dorlalor.exchange.gridpager.GridViewPager;
import com.dorlalor.exchange.gridpager.bean.ItemModel;
import com.dorlalor.exchange.mzbanner.HomeBannerView;
import com.dorlalor.exchange.mzbanner.holder.MZHolderCreator;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.AnimUtil;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.ExecutorUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.asset.AssistPriceBean;
import com.garmevex.exchange.http.bean.market.MarketBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.bean.notice.NewNoticeWebBean;
import com.garmevex.exchange.http.bean.notice.NewPopupImageBean;
import com.garmevex.exchange.http.bean.notice.SettingMenuBean;
import com.garmevex.exchange.http.source.NotifySource;
import com.garmevex.exchange.http.source.PopupSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.bean.AssetSettingItem;
import com.garmevex.exchange.module.custom.NotifyActivity;
import com.garmevex.exchange.module.investment.InvestmentActivity;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.adapter.BasePagerViewAdapter;
import com.garmevex.exchange.module.main.adapter.HomeMenuGridViewAdapter2;
import com.garmevex.exchange.module.main.adapter.ZTRankingAdapter;
import com.garmevex.exchange.module.main.chat.RongIMActivity;
import com.garmevex.exchange.module.main.home.holder.BannerPaddingViewHolder;
import com.garmevex.exchange.module.main.hq.tradekline.TransactionActivity;
import com.garmevex.exchange.module.main.otc.OtcPayMainActivity;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.module.main.view.DragFloatLayout;
import com.garmevex.exchange.module.main.view.GestureLinearLayout;
import com.garmevex.exchange.module.main.view.LineGridView;
import com.garmevex.exchange.module.main.view.RecycleViewPager;
import com.garmevex.exchange.module.main.view.TextBannerView;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.main.viewmodel.HomeViewModel;
import com.garmevex.exchange.module.manager.AsyncNoScrollLinearLayoutManager;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.SocketHttpManager;
import com.garmevex.exchange.module.manager.UILanguageManager;
import com.garmevex.exchange.module.redpacket.PacketCreateActivity;
import com.garmevex.exchange.util.ComputeUtil;
import com.garmevex.exchange.util.GlideCacheUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UdeskUtils;
import com.garmevex.exchange.util.VersionUtil;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页
 */
public class HomeMainFragment extends TitleBaseFragment implements IModule, View.OnClickListener {

    private static final String TAG = "HomeMainFragment";
    /**
     * Buy coin that the quotation handlers match, ignoring case, when they collect a ranking
     * subset from the filtered quotations.
     */
    private static final String DEFAULT_TRADE_RANKING = "ZT";
    @BindView(R.id.btn_top_search)
    TextView btnTopSearch;
    @BindView(R.id.btn_red_packet)
    ImageView btnRedPacket;
    //菜单布局
    @BindView(R.id.home_menu_gridview)
    LineGridView mHomeMenuGridView;
    @BindView(R.id.tv_wx_group_desc)
    TextView tvWxGroupDesc;
    @BindView(R.id.iv_expend_all)
    ImageView ivExpendAllMenu;
    @BindView(R.id.ll_home_menu_view)
    GestureLinearLayout llHomeMenuView;
    @BindView(R.id.btn_red_packet_layout)
    DragFloatLayout btnRedPacketLayout;
    //h5抽屉
    private DrawerLayout homeDrawer;
    @BindView(R.id.tv_chat_unread)
    TextView tvChatUnread;
    //MZ banner
    private HomeBannerView mNormalBanner;
    //通告栏滚动条
    private TextBannerView mTvNoticeBanner;
    @BindView(R.id.ll_expend_all)
    LinearLayout llExpendAllMenu;
    /**
     * These six header labels belong to the two ranking page layouts inflated in initView, not to
     * the fragment's root layout, so they are found there by hand instead of through ButterKnife;
     * changeLanguage resets their text.
     */
    TextView tvHomeNewCoin;
    TextView tvHomeNewCoinPrice;
    TextView tvHomeNewCoinVolume;
    TextView tvHomeRateCoin;
    TextView tvHomeRatePrice;
    TextView tvHomeRateNum;
    //头像
    @BindView(R.id.img_home_header)
    ImageView imgHomeHeader;
    @BindView(R.id.btn_join_community)
    RelativeLayout btnJoinCommunity;
    @BindView(R.id.img_wx_group)
    ImageView imgWxGroup;
    @BindView(R.id.rl_wx_group)
    RelativeLayout rlWxGroup;
    @BindView(R.id.iv_chat_community)
    ImageView ivChatCommunity;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    //C2C
    @BindView(R.id.rl_home_trade_otc)
    RelativeLayout rlHomeTradeOtc;
    //大标题
    @BindView(R.id.tv_home_title_otc)
    TextView tvHomeTitleOtc;
    //大标题描述
    @BindView(R.id.tv_home_title_otc_desc)
    TextView tvHomeTitleOtcDesc;
    @BindView(R.id.tv_join_community)
    TextView tvJoinCommunity;
    //限价交易入口
    TextView tvHomeLimitTrade;
    //定时刷新首页
    private Timer mHomeTaskTimer;
    private RecyclerView mMarketNewCoinRecycler;
    //新币排行
    private ZTRankingAdapter mNewCoinRankingAdapter;
    private RecyclerView mMarketRateRecycler;
    //涨跌幅排行
    private ZTRankingAdapter mRateRankingAdapter;
    @BindView(R.id.home_ranking_indicator)
    ViewpagerIndicator magicIndicator;
    @BindView(R.id.home_ranking_pager)
    RecycleViewPager homeRankingPager;
    private BasePagerViewAdapter mTabPagerAdapter;
    /**
     * Each quotation handler replaces these two fields rather than mutating them, assigning the
     * same filtered list to both; refreshNewCoinAdapter then swaps in a sorted copy for the
     * new-coin side.
     */
    private List<QuotationBean> mMarketNewCoinList = new ArrayList<>();
    private List<QuotationBean> mMarketRateList = new ArrayList<>();
    /**
     * Banners from the latest server reply whose show type is "1" and that have a picture; banner
     * clicks index into this list, so its order must match the pages handed to the banner view.
     */
    private List<NewPopupImageBean> mHeadBannerList = new ArrayList<>();
    /**
     * Banners rebuilt from the comma-separated preference string that refreshBannerAdapter writes;
     * these entries carry picture URLs only, no link URLs.
     */
    private List<NewPopupImageBean> mBannerCacheList = new ArrayList<>();
    private List<AssetSettingItem> mGuidanceBannerList = new ArrayList<>();
    /**
     * The two ranking pages in pager order: index 0 is the 24h change list, index 1 the new-coin
     * list; mMarketTitleList must keep the same order.
     */
    private List<View> mItemViewList = new ArrayList<>();
    private List<String> mMarketTitleList = new ArrayList<>();
    /**
     * What the menu grid shows and what item clicks and row counts index into: local entries
     * first, then server entries from refreshSettingMenu.
     */
    private List<AssetSettingItem> mAllMenuItemList = new ArrayList<>();
    private List<AssetSettingItem> mNetMenuItemList = new ArrayList<>();
    private List<AssetSettingItem> mLocalMenuItemList = new ArrayList<>();
    private NewNoticeWebBean mNoticeWebBean;
    /**
     * Mirrors the "locale_float_ball" preference, default true; written by initFloatBall.
     */
    private boolean isShowFloatBall = true;
    /**
     * Set in setUserVisibleHint; while false, refreshAllQuotation and refreshAllQuotationQuickly
     * drop incoming data. Starts false, so pushed quotations are ignored until the fragment is
     * reported visible.
     */
    private boolean mVisibleToUser = false;
    /**
     * Starts true so the first timed refresh also fetches notices; getNotifyList sets it false
     * after a successful reply, after which timed refreshes skip notices while pull-to-refresh and
     * language changes still force them.
     */
    private boolean mNeedNotifyRefresh = true;
    /**
     * Market list last read from the cache or the server; requestAllMarketFromNet asks for
     * quotations of exactly these markets.
     */
    private List<ZBGMarketBean> mAllMarketList;
    //会话角标Model
    HomeViewModel homeViewModel;
    //定时刷新消息
    private static final int MESSAGE_REFRESH_OTHER = 8210;
    //分享图片地址
    private String mImgSharePath;
    //定时刷新间隔；5分钟
    private static final long REFRESH_DURATION_HTTP = 5 * 60 * 1000;
    private HomeMenuGridViewAdapter2 mHomeMenuGridViewAdapter;
    /**
     * Sort modes for sort(): 1 orders by 24h turnover, 2 by 24h change, 3 by creation time, each
     * largest first.
     */
    private static final int MARKET_SORT_VOL = 1;
    private static final int MARKET_SORT_RATE = 2;
    private static final int MARKET_SORT_NEW = 3;
    /**
     * The Handler binds to the looper of the thread that constructs the fragment, so work posted
     * from the timer thread or the cache-reading executor is carried out there instead.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 999 is posted by requestAllMarketFromCache once the cached, filtered quotations are
            // stored in both list fields; MESSAGE_REFRESH_OTHER comes from the timer and passes
            // mNeedNotifyRefresh, so notices are refetched only until they first load
            // successfully.
            switch (msg.what) {
                //缓存行情已就绪
                case 999:
                    refreshRateAdapter(mMarketRateList);
                    refreshNewCoinAdapter(mMarketNewCoinList);
                    break;
                case MESSAGE_REFRESH_OTHER:
                    refreshAll(mNeedNotifyRefresh);
                    break;
            }
            return false;
        }
    });
    private Unbinder mButterKnife;
    private View mRateListView;
    private View mNewListView;

    /**
     * Injected by the host; while it is null, tapping the header avatar does nothing.
     */
    public void setHomeDrawer(DrawerLayout homeDrawer) {
        this.homeDrawer = homeDrawer;
    }
    private Context mContext;
    private GridViewPager mGridViewPager;
    private List<ItemModel> mHomeMarketList;
    private AssistantIMClient mAssistantIMClient;

    /**
     * Keeps the attaching context for intents, adapters and dp conversions used throughout the
     * fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        initTime = System.currentTimeMillis();
        return inflater.inflate(R.layout.fragment_home_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered under "homeMainFragment" so onMessage receives module messages; onDestroyView
        // removes the same key.
        ModuleManager.getInstance().register("homeMainFragment", this);
        // Binding must come before initView and initListener, which use the bound views; the
        // Unbinder is kept so onDestroyView can release them.
        mButterKnife = ButterKnife.bind(this, view);
        mView = view;
        // initView creates the adapters, the pager adapter and the grid pager that initListener
        // and initEntrustIndicator then attach to, so this order matters.
        initView();
        initListener();
        initEntrustIndicator();
        initRefreshLayout();
        initFloatBall();
        // Cached markets and quotations fill the rankings before any network reply; the first
        // network refresh comes when onResume starts the timer, whose first run has no delay.
        getMarketFromCache();
        // false takes the automatic login path rather than a forced re-login and re-auth.
        loginIMSystem(false);
    }

    // 根视图创建时间
    long initTime = 0L;

    private void initView() {
        mNormalBanner = mView.findViewById(R.id.banner_normal);
        mTvNoticeBanner = mView.findViewById(R.id.tv_notice_banner);
        tvHomeLimitTrade = mView.findViewById(R.id.tv_home_limit_trade);
        // Both ranking adapters start on the empty lists and are fed later through
        // setTradeMarketList by refreshRateAdapter and refreshNewCoinAdapter.
        mNewCoinRankingAdapter = new ZTRankingAdapter(mContext, mMarketNewCoinList, ZTRankingAdapter.MARKET_SORT_RATE);
        mRateRankingAdapter = new ZTRankingAdapter(mContext, mMarketRateList, ZTRankingAdapter.MARKET_SORT_RATE);
        //添加新币、涨跌幅排行视图
        mNewListView = getLayoutInflater().inflate(R.layout.layout_home_vollist, null);
        mRateListView = getLayoutInflater().inflate(R.layout.layout_home_ratelist, null);
        // The rate page is added first, so it is the first tab; the titles below are added in the
        // same order.
        mItemViewList.add(mRateListView);
        mItemViewList.add(mNewListView);
        tvHomeNewCoin = mNewListView.findViewById(R.id.tv_home_zt_trade_coin);
        tvHomeNewCoinPrice = mNewListView.findViewById(R.id.tv_home_zt_trade_price);
        tvHomeNewCoinVolume = mNewListView.findViewById(R.id.tv_home_zt_trade_volume);
        tvHomeRateCoin = mRateListView.findViewById(R.id.tv_home_trade_coin);
        tvHomeRatePrice = mRateListView.findViewById(R.id.tv_home_trade_price);
        tvHomeRateNum = mRateListView.findViewById(R.id.tv_home_trade_rate);
        mMarketNewCoinRecycler = mNewListView.findViewById(R.id.recycler_24_zt_trade);
        mMarketRateRecycler = mRateListView.findViewById(R.id.recycler_24_rate);
        mTabPagerAdapter = new BasePagerViewAdapter(getActivity(), mItemViewList);
        mMarketTitleList.clear();
        mMarketTitleList.add(mRes.getString(R.string.txt_currency_rate));
        mMarketTitleList.add(mRes.getString(R.string.txt_currency_new));
        mTabPagerAdapter.setTitleList(mMarketTitleList);
        homeRankingPager.setAdapter(mTabPagerAdapter);
        mMarketNewCoinRecycler.setLayoutManager(new AsyncNoScrollLinearLayoutManager(mContext));
        mMarketNewCoinRecycler.setAdapter(mNewCoinRankingAdapter);
        mMarketRateRecycler.setLayoutManager(new AsyncNoScrollLinearLayoutManager(mContext));
        mMarketRateRecycler.setAdapter(mRateRankingAdapter);
        mGridViewPager = mView.findViewById(R.id.grid_viewpager);
        // Three columns and three items per page, seeded with placeholder items so the grid has
        // content before hot markets arrive; requestAllHotMarket re-initialises it when the item
        // count changes.
        mGridViewPager
                .setNumColumn(3)
                .setPageSize(3)
                .init(initMarketData());
        llExpendAllMenu.setOnClickListener(this);
        // The column count here and the one given to HomeMenuGridViewAdapter2 are both 5; row
        // calculations divide by the adapter's count while the GridView lays out by its own, so
        // they need to agree.
        mHomeMenuGridView.setNumColumns(5);
        // initMenuData also resets mAllMenuItemList to the three local entries, so the click index
        // and the adapter data start out aligned.
        mHomeMenuGridViewAdapter = new HomeMenuGridViewAdapter2(mContext, initMenuData(),5);
        mHomeMenuGridView.setAdapter(mHomeMenuGridViewAdapter);
        //头像图标监听
        imgHomeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("HomeMainFragment", "fwk===>>>>设置点击头像，已响应");
                if (homeDrawer != null) {
                    LogUtils.i("HomeMainFragment", "fwk===>>>>点击头像开启抽屉，已响应");
                    homeDrawer.openDrawer(GravityCompat.START);
                }
            }
        });
        //社区、会话入口
        btnJoinCommunity.setOnClickListener(this);
        ivChatCommunity.setOnClickListener(this);
        //C2C入口
        rlHomeTradeOtc.setOnClickListener(this);
        tvHomeLimitTrade.setOnClickListener(this);
        btnTopSearch.setOnClickListener(this);
    }


    private void initViewModel() {
        // The unread count only matters for a logged-in user, so nothing is created or refreshed
        // otherwise.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        //获取ViewModel实例
        if (homeViewModel == null) {
            // Created and observed once per view; onDestroyView clears the field so the next view
            // observes again with its own lifecycle owner.
            homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

            //未读会话数
            homeViewModel.getUnReadNum().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // 0 hides the badge, 1 to 99 shows the number, and anything else, for example
                    // 100 or a negative value, shows the "more unread" string.
                    if (integer == 0) {
                        tvChatUnread.setVisibility(View.GONE);
                    } else if (integer > 0 && integer < 100) {
                        tvChatUnread.setVisibility(View.VISIBLE);
                        tvChatUnread.setText(String.valueOf(integer));
                    } else {
                        tvChatUnread.setVisibility(View.VISIBLE);
                        tvChatUnread.setText(getString(R.string.home_chat_more_unread_message));
                    }
                }
            });
        }
        // Runs on every call, the first included, so each successful IM login pulls a fresh count.
        homeViewModel.refreshUnReadCount();
    }

    public void initFloatBall() {
        // The assignment inside the condition stores the preference, default true, into
        // isShowFloatBall and tests it in the same step.
        if (isShowFloatBall = SPUtil.getInstance().getBoolean("locale_float_ball", true)) {
            btnRedPacketLayout.setVisibility(View.VISIBLE);
        } else {
            btnRedPacketLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        //客服
        btnRedPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer-service chat opens only when ClickUtils.checkedClick accepts the click.
                if (ClickUtils.checkedClick(v)) {
                    UdeskUtils.openUdeskChat(mContext);
                }
            }
        });
        //首页行情跳转K线交易
        mGridViewPager.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(View view, int  position, int row) {
                // Indexes mHomeMarketList by row; the bound check covers a grid still showing
                // placeholders before hot markets load, or a list that has shrunk.
                if (mHomeMarketList != null && row < mHomeMarketList.size()) {
                    ItemModel itemModel = mHomeMarketList.get(row);
                    // Names have the form built in requestAllHotMarket, for example "AAA/BBB"
                    // gives sell coin "AAA" and buy coin "BBB"; TransactionActivity receives the
                    // market id and both coins.
                    String sellCoin = itemModel.getName().split("/")[0];
                    String buyCoin = itemModel.getName().split("/")[1];
                    Intent intent = new Intent(mContext, TransactionActivity.class);
                    intent.putExtra("MARKET_ID", itemModel.getMarketId());
                    intent.putExtra("BUY_COIN", buyCoin);
                    intent.putExtra("SELL_COIN", sellCoin);
                    mContext.startActivity(intent);
                }
            }
        });
        llHomeMenuView.setOnGestureActionListener(new GestureLinearLayout.OnGestureActionListener() {
            @Override
            public void onLeftAction() {
                // A left swipe only expands and a right swipe only collapses, because
                // expandGridMenu toggles the state and would otherwise undo a repeated gesture.
                if (!mHomeMenuGridViewAdapter.isExpandAllMenus()) {
                    expandGridMenu();
                }
            }

            @Override
            public void onRightAction() {
                if (mHomeMenuGridViewAdapter.isExpandAllMenus()) {
                    expandGridMenu();
                }
            }
        });
        //网格列表
        mHomeMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mAllMenuItemList; only entries of type HOME are handled.
                if (mAllMenuItemList != null && position < mAllMenuItemList.size()) {
                    AssetSettingItem settingItem = mAllMenuItemList.get(position);
                    // Local entries carry the GUIDANCE, RED_PACKET or INVESTMENT menu types;
                    // server entries from refreshSettingMenu fall through to the default branch
                    // and open their path URL if they have one.
                    if (settingItem.getItemType() == AssetSettingItem.ItemType.HOME) {
                        switch (settingItem.getMenuType()) {
                            case GUIDANCE:
                                startGuidanceActivity(0);
                                break;
                            case RED_PACKET:
                                gotoRedPacket();
                                break;
                            case INVESTMENT:
                                mContext.startActivity(new Intent(mContext, InvestmentActivity.class));
                                break;
                            default:
                                if (!TextUtils.isEmpty(settingItem.getPathUrl())) {
                                    String pathUrl = settingItem.getPathUrl();
                                    // Community links get the login type, the user id and the
                                    // token appended; in the beta environment the whole path is
                                    // replaced by a fixed community address carrying the same
                                    // parameters.
                                    if (pathUrl.contains("linkType=community")) {
                                        if (VersionUtil.isBetaEnv()) {
                                            pathUrl = "https://community.exchange.example/V1/Web/queryindex_circle?login_type=2&uid="
                                                    + LoginUtils.getUserId() + "&token=" + LoginUtils.getToken();
                                        } else {
                                            pathUrl = pathUrl + "&login_type=2&uid=" + LoginUtils.getUserId() + "&token=" + LoginUtils.getToken();
                                        }
                                    }
                                    AssistantHome.jumpToTargetPage(mContext, pathUrl);
                                }
                                break;
                        }
                    }
                }
            }
        });
        //ZT行情排名监听
        mNewCoinRankingAdapter.setOnItemClickListener(rankingItemClickListener);
        mRateRankingAdapter.setOnItemClickListener(rankingItemClickListener);
        //banner点击事件
        mNormalBanner.setBannerPageClickListener(new HomeBannerView.OnBannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                String bannerUrl = "";
                // mHeadBannerList is cleared at the start of each banner refresh, so the bound
                // check ignores clicks that arrive before the new list is filled; the Chinese or
                // English link is chosen by the app language and an empty link is ignored.
                if (mHeadBannerList != null && mHeadBannerList.size() > position) {
                    if (LanguageUtil.isChineseLanguage()) {
                        bannerUrl = mHeadBannerList.get(position).getLinkUrl();
                    } else {
                        bannerUrl = mHeadBannerList.get(position).getLinkUrlEn();
                    }
                    if (!TextUtils.isEmpty(bannerUrl)) {
                        AssistantHome.jumpToTargetPage(mContext, bannerUrl);
                    }
                }
            }
        });
        //公告点击事件
        mTvNoticeBanner.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                if (mNoticeWebBean != null) {
                    if (LanguageUtil.isChineseLanguage()) {
                        // A notice opens only if the tapped title still equals the stored title at
                        // that position, so a list that changed after display does not open the
                        // wrong page.
                        if (mNoticeWebBean.getCn().size() > position && text.equals(mNoticeWebBean.getCn().get(position).getTitle())) {
                            AssistantHome.jumpToH5Page(mContext, NotifyActivity.class, mNoticeWebBean.getCn().get(position).getUrl(), text);
                        }
                    } else {
                        if (mNoticeWebBean.getEn() != null && mNoticeWebBean.getEn().size() > position
                                && text.equals(mNoticeWebBean.getEn().get(position).getTitle())) {
                            AssistantHome.jumpToH5Page(mContext, NotifyActivity.class, mNoticeWebBean.getEn().get(position).getUrl(), text);
                        }
                    }
                }
            }
        });
    }

    /**
     * 进入我要红包
     */
    private void gotoRedPacket() {
        // Without a login the user is sent to the login screen instead of the red packet screen.
        if (!LoginUtils.isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            startActivity(new Intent(mContext, PacketCreateActivity.class));
        }
    }

    /**
     * 展开或折叠网格的所有元素
     */
    private void expandGridMenu() {
        // Toggles the state: the target row count is computed for the opposite of the current one.
        // With 12 entries in 5 columns, expanding gives 3 rows and 77*3 + 5*2 = 241 dp; collapsing
        // caps at 2 rows, 77*2 + 5 = 159 dp. The height animates over 400 ms, a collapsed grid
        // gets the right arrow and an expanded one the down arrow, and the adapter's flag flips
        // last.
        boolean isExpand = mHomeMenuGridViewAdapter.isExpandAllMenus();
        int rowNum = calculateGridViewRowNum(!isExpand);
        //重新设置GridView总高度
        int gridViewHeight = 77*rowNum + 5*(rowNum-1);
        AnimUtil.startAnimZoomHeight(llHomeMenuView, DisplayUtil.dip2px(mContext,gridViewHeight), 400);
        if (isExpand) {
            ivExpendAllMenu.setImageResource(R.mipmap.icon_home_menu_right);
        } else {
            ivExpendAllMenu.setImageResource(R.mipmap.icon_home_menu_down);
        }
        mHomeMenuGridViewAdapter.expandAllMenus(!isExpand);
    }

    /**
     * Ceiling of entry count over the adapter's column count, capped at 2 when collapsed; for
     * example 11 entries in 5 columns is 2 remainder 1, so 3 rows expanded and 2 collapsed. The
     * list always holds the three local entries, so the result is at least 1.
     */
    private int calculateGridViewRowNum(boolean isExpand) {
        int rowNum = mAllMenuItemList.size() / mHomeMenuGridViewAdapter.getGridViewNumColumns();
        if (mAllMenuItemList.size() % mHomeMenuGridViewAdapter.getGridViewNumColumns() > 0) {
            rowNum++;
        }
        if (!isExpand) {
            if (rowNum > 2) rowNum = 2;
        }
        return rowNum ;
    }

    /**
     * The indicator follows homeRankingPager, so this runs after initView has given the pager its
     * adapter; tab styles are set before binding to the pager.
     */
    private void initEntrustIndicator() {
        magicIndicator.setExpand(false)
                .setIndicatorColor(getResources().getColor(R.color.entrust_indicator_color))
                .setIndicatorHeight(3)
                .setTabTextSize(15)
                .setIndicatorWrapText(true)
                .setTabTypefaceStyle(Typeface.BOLD)
                .setTabTextColorRes(R.color.text_black_color)
                .setTabPadding(15)
                .setSelectedTabTextSize(15)
                .setSelectedTabTypefaceStyle(Typeface.BOLD)
                .setSelectedTabTextColor(getResources().getColor(R.color.entrust_indicator_color));
        magicIndicator.setViewPager(homeRankingPager);

    }

    //下拉刷新
    private void initRefreshLayout() {
        // Pull-down refresh only; load-more stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Forced so notices are refetched too; the spinner closes after 2000 ms and
                // reports success whether or not the requests have finished.
                refreshAll(true);
                smartRefreshLayout.finishRefresh(2000, true);
            }
        });
    }

    /**
     * Three placeholder entries with sort values 0, 1 and 2 and dash text, so the grid shows its
     * layout before hot markets load.
     */
    private List<ItemModel> initMarketData() {
        List<ItemModel> itemList = new ArrayList<>();
        ItemModel itemModel1 = new ItemModel(null, "--", 0, "-.--", "-.--", "≈--.--");
        ItemModel itemModel2 = new ItemModel(null, "--", 1, "-.--", "-.--", "≈--.--");
        ItemModel itemModel3 = new ItemModel(null, "--", 2, "-.--", "-.--", "≈--.--");
        itemList.add(itemModel1);
        itemList.add(itemModel2);
        itemList.add(itemModel3);
        return itemList;
    }

    /**
     * Rebuilds the three fixed entries with titles read from the current mRes, so a language
     * switch picks up new titles; mAllMenuItemList is reset to only these, and server entries come
     * back on the next refreshSettingMenu.
     */
    private List<AssetSettingItem> initMenuData() {
        mLocalMenuItemList.clear();
        AssetSettingItem guidanceSettingItem = new AssetSettingItem(mRes.getString(R.string
                .txt_home_guide_title), "0", 0,
                R.mipmap.icon_home_guidance, AssetSettingItem.MenuType.GUIDANCE, AssetSettingItem.ItemType.HOME);
        mLocalMenuItemList.add(guidanceSettingItem);
        AssetSettingItem redPacketSettingItem = new AssetSettingItem(mRes.getString(R.string
                .txt_home_red_packet), "0", 1,
                R.mipmap.icon_home_redpacket, AssetSettingItem.MenuType.RED_PACKET, AssetSettingItem.ItemType.HOME);
        mLocalMenuItemList.add(redPacketSettingItem);
        AssetSettingItem investmentSettingItem = new AssetSettingItem(mRes.getString(R.string
                .txt_investment_title), "0",  2,
                R.mipmap.icon_home_invest, AssetSettingItem.MenuType.INVESTMENT, AssetSettingItem.ItemType.HOME);
        mLocalMenuItemList.add(investmentSettingItem);
        mAllMenuItemList.clear();
        mAllMenuItemList.addAll(mLocalMenuItemList);
        return mLocalMenuItemList;
    }

    private void refreshSettingMenu() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        RemoteManager.getInstance().getMenuList(this, params, new RemoteManager.OnCallBack<List<SettingMenuBean>>() {
            @Override
            public void onSuccess(List<SettingMenuBean> data) {
                // A null or empty reply leaves the current menu as it is.
                if (data != null && data.size() > 0) {
                    mNetMenuItemList.clear();
                    for (SettingMenuBean settingMenuBean : data) {
                        AssetSettingItem assetSettingItem = new AssetSettingItem();
                        String activityName = settingMenuBean.getActivityName();
                        // Entries without an activity name are skipped; the name is JSON with "cn"
                        // and "en" keys, chosen by the app language. If parsing fails the stack
                        // trace is printed and the entry is still added, without a name.
                        if (!TextUtils.isEmpty(activityName)) {
                            try {
                                JSONObject jsonObject = new JSONObject(activityName);
                                if (LanguageUtil.isChineseLanguage()) {
                                    assetSettingItem.setName(jsonObject.getString("cn"));
                                } else {
                                    assetSettingItem.setName(jsonObject.getString("en"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            assetSettingItem.setSort(settingMenuBean.getSort());
                            assetSettingItem.setIconUrl(settingMenuBean.getPictureUrl());
                            assetSettingItem.setPathUrl(settingMenuBean.getLinkUrl());
                            // The hot flag is stored as the entry's description, and the icon is
                            // marked as a network image.
                            assetSettingItem.setDescription(settingMenuBean.getHotFlag());
                            assetSettingItem.setIconType(AssetSettingItem.IconType.NETWORK);
                            assetSettingItem.setItemType(AssetSettingItem.ItemType.HOME);
                            mNetMenuItemList.add(assetSettingItem);
                        }
                    }
                    //本地菜单在前，网络菜单在后
                    mAllMenuItemList.clear();
                    // Rebuilding from both lists on each success means repeated refreshes replace
                    // server entries instead of piling them up, with local entries always first.
                    mAllMenuItemList.addAll(mLocalMenuItemList);
                    mAllMenuItemList.addAll(mNetMenuItemList);
                    mHomeMenuGridViewAdapter.setDataList(mAllMenuItemList);
                    //按菜单数量设置展开按钮高度
                    ViewGroup.LayoutParams layoutParams = llExpendAllMenu.getLayoutParams();
                    // More than one row, that is more than 5 entries, sizes the expand area to 154
                    // dp, two 77 dp rows; otherwise it is 77 dp.
                    if (mAllMenuItemList.size() > mHomeMenuGridViewAdapter.getGridViewNumColumns()) {
                        layoutParams.height = DisplayUtil.dip2px(mContext, 154);
                    } else {
                        layoutParams.height = DisplayUtil.dip2px(mContext, 77);
                    }
                    llExpendAllMenu.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Failures are only logged; the menu keeps its current entries.
                LogUtils.e("44899", resMsg.toString());
            }

            @Override
            public void onResponse(HttpResult<List<SettingMenuBean>> response) {
            }

            @Override
            public void onError(String msg) {
                LogUtils.e("44899", msg);
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        LanguageUtil.getWebLanguageFromApp();
        // The expand toggle is handled before the ClickUtils.checkedClick filter, so that filter
        // never rejects it; every other id returns early when the filter rejects the click.
        if (v.getId() == R.id.ll_expend_all) {
            expandGridMenu();
            return;
        }
        if (!ClickUtils.checkedClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_top_search:
                mContext.startActivity(new Intent(mContext, HomeSearchViewActivity.class));
                break;
            case R.id.btn_join_community:
                // The community button only shows a hint toast.
                toast(mRes.getString(R.string.function_hide_hint));
                break;
            case R.id.iv_chat_community:
                // Chat needs a login; logged-in users first go through the IM account check.
                if(LoginUtils.isLoggedIn()) {
                    checkAccountEnable();
                }else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.rl_home_trade_otc:
                SPUtil.getInstance().getString("locale_domain", "https://www.exchange.example");
                mContext.startActivity(new Intent(mContext, OtcPayMainActivity.class));
                break;
            case R.id.tv_home_limit_trade:
                mContext.startActivity(new Intent(mContext, LimitTradeActivity.class));
                break;
            default:

                break;
        }
    }

    //IM账号检查启用
    public void checkAccountEnable() {
        // The dialog shown here is dismissed in the onResponse callback.
        showLoadingDialog();
        mAssistantIMClient.queryAccountEnable(new AssistantIMClient.OnIMClientCallBackListener() {
            @Override
            public void onResponse() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                // The result is read as a blocked flag: true shows the blocked-account toast and
                // opens nothing.
                boolean isBlocked = (boolean) result;
                if (!isBlocked) {
                    // An already connected IM client opens chat at once; otherwise a cached
                    // connect is started and waitConnected gets isAdded plus a success action that
                    // opens chat and a failure action that shows the server-error toast.
                    if (RongIMClient.getInstance().getCurrentConnectionStatus()
                            == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        mContext.startActivity(new Intent(mContext, RongIMActivity.class));
                    } else {
                        showLoadingDialog();
                        IMManager.getInstance().cacheConnectIM();
                        //最多等待约3秒连接
                        IMManager.getInstance().waitConnected(HomeMainFragment.this::isAdded, () -> {
                            dismissLoadingDialog();
                            mContext.startActivity(new Intent(mContext, RongIMActivity.class));
                        }, () -> {
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.txt_server_error) + "oxe");
                        });
                    }
                } else {
                    toast(mRes.getString(R.string.txt_block_account_error));
                }
            }

            @Override
            public void onError(int status, String msg) {
                toast(mRes.getString(R.string.txt_server_error) + msg);
            }
        });
    }

    //点击后传递参数至TransactionActivity
    private ZTRankingAdapter.OnItemClickListener rankingItemClickListener = new ZTRankingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, QuotationBean coinItem, int position) {
            // Shared by both ranking adapters; the tapped quotation supplies the market id and
            // both coins that TransactionActivity reads.
            Intent intent = new Intent(mContext, TransactionActivity.class);
            intent.putExtra("MARKET_ID", coinItem.getMarketId());
            intent.putExtra("BUY_COIN", coinItem.getBuyCoin());
            intent.putExtra("SELL_COIN", coinItem.getSellCoin());
            mContext.startActivity(intent);
        }
    };

    public void initUMengSharePanel() {
        // Glide's caches are cleared first so a replaced community image is fetched again instead
        // of served from cache; the bundled image is shown while loading, on error and for a null
        // source, and the group view is then made visible.
        GlideCacheUtil.getInstance().clearImageAllCache(mContext);
        RequestOptions options = new RequestOptions().dontAnimate()
                .error(R.mipmap.wx_group_bg)
                .placeholder(R.mipmap.wx_group_bg)
                .fallback(R.mipmap.wx_group_bg);
        Glide.with(mContext).load("https://images.exchange.example/images/wechat-community.jpg").apply(options).into(imgWxGroup);
        openWxGroupView();
    }

    private void openWxGroupView() {
        rlWxGroup.setVisibility(View.VISIBLE);
    }

    private void closeWxGroupView() {
        rlWxGroup.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 进入新手引导页
     */
    public void startGuidanceActivity(int index) {
        Intent intent = new Intent(mContext, GuidanceActivity.class);
        intent.putExtra("page", index);
        mContext.startActivity(intent);
    }


    @Override
    public void refreshAll(boolean force) {
        super.refreshAll(force);
        // Disposes subscriptions registered through addDisposable before new requests, so a late
        // reply from the previous round does not overwrite newer data.
        disposableClear();
        // With force false, as on timed refreshes once notices have loaded, this returns at once.
        getNotifyList(force);
        // Banner, market and menu requests are spaced out through ExecutorUtil.async with the
        // values 200, 400 and 600 instead of being started together.
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                initBannerFromNet();
            }
        }, 200);
        //获取交易对列表，再发起行情请求
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                getMarketFromNet();
            }
        }, 400);
        ExecutorUtil.async(new Runnable() {
            @Override
            public void run() {
                refreshSettingMenu();
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay and the timer resume with the fragment; the timer's first run fires
        // immediately and calls refreshAll.
        mNormalBanner.start();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the timer and disposes pending subscriptions, so no reply updates the
        // screen while paused.
        mNormalBanner.pause();
        stopTimer();
        disposableClear();
    }

    /**
     * 从本地SP中缓存读取Banner数据
     */
    private void initBannerFromCache() {
        // Entries are "pictureCn:exch:pictureEn" joined by commas with a trailing comma; for
        // "a:exch:b,c:exch:d," the split yields two entries because String.split drops the
        // trailing empty string. Each entry becomes a banner with picture URLs only.
        String urlBanner = SPUtil.getInstance().getString("banner_url_cache", null);
        mBannerCacheList.clear();
        if (!TextUtils.isEmpty(urlBanner)) {
            String[] bannerUrls = urlBanner.split(",");
            for (String bannerUrl : bannerUrls) {
                NewPopupImageBean newPopupImageBean = new NewPopupImageBean();
                newPopupImageBean.setPictureUrl(bannerUrl.split(":exch:")[0]);
                newPopupImageBean.setPictureUrlEn(bannerUrl.split(":exch:")[1]);
                mBannerCacheList.add(newPopupImageBean);
            }
            if (mBannerCacheList.size() > 0) refreshBannerAdapter(mBannerCacheList);
        }
    }

    /**
     * 从服务端加载首页Banner数据
     */
    private void initBannerFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        addDisposable(PopupSource.getInstance().getBanner(params).subscribe(
                resultBean -> {
                    // Cleared before filtering so banner clicks are checked against the new list
                    // from here on.
                    mHeadBannerList.clear();
                    // Result code "1" is success; any other code is only logged.
                    if (resultBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (resultBean.getDatas() != null) {
                            for (NewPopupImageBean newPopupImageBean : resultBean.getDatas()) {
                                if (newPopupImageBean != null) {
                                    // Only show type "1" with a picture is kept, and both language
                                    // picture names are prefixed with the image host.
                                    if (newPopupImageBean.getShowType().equals("1")) {
                                        if (!TextUtils.isEmpty(newPopupImageBean.getPictureUrl())) {
                                            newPopupImageBean.setPictureUrl("https://images.exchange.example/images/" + newPopupImageBean.getPictureUrl());
                                            newPopupImageBean.setPictureUrlEn("https://images.exchange.example/images/" + newPopupImageBean.getPictureUrlEn());
                                            mHeadBannerList.add(newPopupImageBean);
                                        }
                                    }
                                }
                            }
                            // The banner view changes only when at least one entry survived;
                            // otherwise it keeps its current pages.
                            if (mHeadBannerList != null && mHeadBannerList.size() > 0) {
                                refreshBannerAdapter(mHeadBannerList);
                            }
                        } else {
                            LogUtils.e(TAG, "getBanner is success, but has no data!:");
                        }
                    } else {
                        LogUtils.e(TAG, "getBanner has wrong response code:" + resultBean.getResMsg().getCode());
                    }
                },
                throwable -> LogUtils.e(TAG, throwable.getMessage()
                )));
    }

    //获取公告
    public void getNotifyList(boolean force) {
        // Timed refreshes pass false once notices have loaded, so this fetch then does nothing.
        if (!force) return;
        addDisposable(NotifySource.getInstance().getNotifyList().subscribe(webNoticeBeanResultBean -> {
            // Stored before the code is checked, so the notice click handler sees whatever the
            // reply carried.
            mNoticeWebBean = webNoticeBeanResultBean.getDatas();
            // On success timed refreshes stop refetching notices; on failure the bar shows the "no
            // notices" placeholder.
            if (webNoticeBeanResultBean.getResMsg().getCode().equals(String.valueOf(1))) {
                //设置不再刷新数据
                mNeedNotifyRefresh = false;
                refreshNotifyAdapter(mNoticeWebBean);
            } else {
                LogUtils.d(TAG, webNoticeBeanResultBean.getResMsg().getMessage());
                refreshNotifyAdapter(null);
            }
        }, throwable -> LogUtils.e(TAG, throwable.getMessage())));
    }

    public void refreshNotifyAdapter(NewNoticeWebBean noticeWebBean) {
        List<String> noticeTitleList = new ArrayList<>();
        // Picks the Chinese or English list; a null bean or an empty list yields the single
        // placeholder title, so the bar never receives an empty list.
        List<NewNoticeWebBean.SubsetDataBean> noticeList = noticeWebBean == null ? null
                : (LanguageUtil.isChineseLanguage() ? noticeWebBean.getCn() : noticeWebBean.getEn());
        if (noticeList == null || noticeList.size() == 0) {
            noticeTitleList.add(getResources().getString(R.string.txt_home_notice_none));
        } else {
            for (NewNoticeWebBean.SubsetDataBean dataBean : noticeList) {
                noticeTitleList.add(dataBean.getTitle());
            }
        }
        // Locking on the fragment serialises the setDatas calls made through this method.
        synchronized (this) {
            mTvNoticeBanner.setDatas(noticeTitleList);
        }
    }

    public void refreshBannerAdapter(List<NewPopupImageBean> popupImageBeanList) {
        //缓存图片地址
        if (popupImageBeanList != null && popupImageBeanList.size() > 0) {
            // Serialises the pages into "banner_url_cache" in the format initBannerFromCache
            // parses; pictures a/b and c/d give "a:exch:b,c:exch:d,". A null or empty list is not
            // cached but is still passed to setPages.
            String bannerUrlCache = "";
            for (NewPopupImageBean newPopupImageBean : popupImageBeanList) {
                bannerUrlCache += newPopupImageBean.getPictureUrl() + ":exch:" + newPopupImageBean.getPictureUrlEn() + ",";
            }
            SPUtil.getInstance().putString("banner_url_cache", bannerUrlCache);
        }
        mNormalBanner.setPages(popupImageBeanList, new MZHolderCreator<BannerPaddingViewHolder>() {
            @Override
            public BannerPaddingViewHolder createViewHolder() {
                return new BannerPaddingViewHolder();
            }
        });
        // Restarts autoplay for the new pages.
        mNormalBanner.start();
    }

    //从缓存中读取交易对和行情
    private void getMarketFromCache() {
        // Cached quotations are read only when cached markets exist, because filterLessCoin checks
        // each quotation against the cached market.
        List<ZBGMarketBean> marketList = RealmCacheManager.getInstance().getAllEffectMarketCache();
        if (marketList != null && marketList.size() > 0) {
            mAllMarketList = marketList;
            requestAllMarketFromCache();
        }
    }

    public void refreshAllQuotation(List<QuotationBean> quotations) {
        // Pushed quotations are ignored while the fragment is not visible.
        if (!mVisibleToUser) return;
        List<QuotationBean> filterQuotations = filterLessCoin(quotations);
        List<QuotationBean> quotationRankingList = new ArrayList<>();
        for (QuotationBean qt : filterQuotations) {
            if (DEFAULT_TRADE_RANKING.equalsIgnoreCase(qt.getBuyCoin())) {
                quotationRankingList.add(qt);
            }
        }
        // Both ranking lists start from the same filtered list; the rate adapter sorts it in place
        // and the new-coin adapter sorts a copy.
        mMarketRateList = filterQuotations;
        mMarketNewCoinList = filterQuotations;
        refreshRateAdapter(filterQuotations);
        refreshNewCoinAdapter(filterQuotations);
    }

    public void refreshAllQuotationQuickly(List<QuotationBean> quotations) {
        if (!mVisibleToUser) return;
        // Only the hot-market grid is updated here, with the unfiltered quotations.
        refreshMarketAdapter(quotations);
    }

    public void refreshAllMarket(List<ZBGMarketBean> marketBeanList) {
    }



    public void refreshRateAdapter(List<QuotationBean> rateMarketList) {
        // Sorts the given list in place by 24h change, largest first; an empty result leaves the
        // adapter's current data.
        sort(rateMarketList, MARKET_SORT_RATE);
        if (rateMarketList != null && rateMarketList.size() > 0) {
            mMarketRateList = rateMarketList;
            mRateRankingAdapter.setTradeMarketList(rateMarketList);
        }
    }

    public void refreshNewCoinAdapter(List<QuotationBean> newMarketList) {
        // Copies before sorting by creation time because the same list object may also be the rate
        // list, which would otherwise lose its change order; a null input leaves the adapter
        // unchanged.
        List<QuotationBean> newCoinList = new ArrayList<>();
        if (newMarketList != null) {
            for(QuotationBean quotationBean:newMarketList) {
                newCoinList.add(quotationBean);
            }
            //排列
            sort(newCoinList,MARKET_SORT_NEW);
            mMarketNewCoinList = newCoinList;
            mNewCoinRankingAdapter.setTradeMarketList(newCoinList);
        }
    }

    public void refreshMarketAdapter(List<QuotationBean> quotationBeanList) {
        // For each hot entry the first quotation with the same market id fills name, price, change
        // and converted price; entries without a match keep their previous values. The work grows
        // with hot entries times quotations.
        if (mHomeMarketList != null && mHomeMarketList.size() > 0) {
            for (int i = 0; i < mHomeMarketList.size(); i++) {
                ItemModel model = mHomeMarketList.get(i);
                for (QuotationBean quotationBean : quotationBeanList) {
                    if (model.getMarketId().equals(quotationBean.getMarketId())) {
                        model.setName(quotationBean.getSellCoin().toUpperCase() + "/" + quotationBean.getBuyCoin().toUpperCase());
                        String assistPrice = getAssistsPrice(quotationBean.getMarketId(), quotationBean.getBuyCoin(), quotationBean.getCurrentPrice());
                        model.setCurrPrice(quotationBean.getCurrentPrice());
                        model.setTwentyFourRate(quotationBean.getTwentyFourRate());
                        model.setAssistPrice(assistPrice);
                        break;
                    }
                }
            }
        }
        // The grid is refreshed only after its own init, with the current mHomeMarketList.
        if (mGridViewPager != null && mGridViewPager.isHasInited() && mHomeMarketList != null) {
            for(ItemModel model:mHomeMarketList) {
            }
            mGridViewPager.refreshAdapter(mHomeMarketList);
        }
    }

    private String getAssistsPrice(String marketId, String buyCoin, String currentPrice) {
        // The display standard comes from "locale_assist", default "USD"; the cached rate for that
        // standard and the buy coin times the current price is rounded to the market's price
        // scale. For price "2.5" and rate "7" the product 17.5 is formatted by
        // FormatUtil.parseBigDecimal and shown after "≈", followed by " USD". A missing rate
        // multiplies by 0.
        String assistStandard = SPUtil.getInstance().getString("locale_assist", "USD");
        AssistPriceBean assistPriceBean = RealmCacheManager.getInstance().getAssistPriceCache(assistStandard.toUpperCase(), buyCoin.toUpperCase());
        return "≈" + FormatUtil.parseBigDecimal(String.valueOf(ComputeUtil.round(FormatUtil.parseDouble(currentPrice)
                * (assistPriceBean != null ? FormatUtil.parseDouble(assistPriceBean.getNumber()) : 0), ComputeUtil.getPriceDecimalScale(marketId)))) + " " + assistStandard.toUpperCase();

    }

    private void getMarketFromNet() {
        RemoteManager.getInstance().getAllMarket(this, new RemoteManager.OnCallBack<List<MarketBean>>() {
            @Override
            public void onSuccess(List<MarketBean> data) {
                List<ZBGMarketBean> marketBeanList = new ArrayList<>();
                for (MarketBean marketBean : data) {
                    ZBGMarketBean zbgMarketBean = marketBean.getZbgMarketBean();
                    marketBeanList.add(zbgMarketBean);
                }
                mAllMarketList = marketBeanList;
                // The limit-trade entry shows only when at least one market has lockMarket "1".
                tvHomeLimitTrade.setVisibility(filterLimitTradeMarket(marketBeanList).isEmpty() ? View.GONE : View.VISIBLE);
                // Quotations are requested for the new market list, then the hot list is rebuilt
                // from the same markets; the quotation callback calls refreshMarketAdapter, which
                // fills the entries of mHomeMarketList.
                requestAllMarketFromNet();
                requestAllHotMarket(marketBeanList);
            }

            @Override
            public void onResponse(HttpResult<List<MarketBean>> response) {
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // Ignored once the fragment is detached, since toasts and resources need a live
                // context.
                if (mContext == null || !isAdded()) return;
                // The code is looked up as a string resource named "Code_<code>"; when that lookup
                // yields the generic unknown-code text, the server's own message is shown instead.
                String code = StringResourceUtil.getStringForName(mRes, "Code_" + resMsg.getCode());
                if (code.equals(mContext.getResources().getString(R.string.code_unkown))) {
                    toast(resMsg.getMessage());
                } else {
                    toast(StringResourceUtil.getStringForName(mRes, "Code_" + resMsg.getCode()));
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(TAG, "fwk===>>>>getMarketFromNet-error");
            }
        });
    }


    /*
     * 从缓存读取行情
     */
    public void requestAllMarketFromCache() {
        // Reads cached quotations off the main thread and hands them over through message 999, so
        // the adapters are updated on the handler's thread; nothing is posted when the cache is
        // empty.
        ExecutorUtil.async(new Runnable() {
            public void run() {
                List<QuotationBean> quotationCache = RealmCacheManager.getInstance().getAllQuotationCache();
                if (quotationCache != null && quotationCache.size() > 0) {
                    LogUtils.e(TAG, "fwk===>>>>>>requestAllMarketFromCache-缓存命中");
                    List<QuotationBean> filterQuotations = filterLessCoin(quotationCache);
                    List<QuotationBean> quotationRankingList = new ArrayList<>();
                    for (QuotationBean qt : filterQuotations) {
                        if (DEFAULT_TRADE_RANKING.equalsIgnoreCase(qt.getBuyCoin())) {
                            quotationRankingList.add(qt);
                        }
                    }
                    mMarketRateList = filterQuotations;
                    mMarketNewCoinList = filterQuotations;
                    mHandler.sendEmptyMessage(999);
                }
            }
        });
    }

    /*
     * 按成交额、涨跌幅或上架时间降序排序
     */
    private void sort(List<QuotationBean> quotationList,int sort) {
        // Largest-first comparator: compareRet is o2 minus o1, so a positive value puts o1 after
        // o2. For changes "1.2" and "3.4", compareRet is 2.2, the comparator returns 1 and the 3.4
        // item comes first. Turnover is 24h volume times current price, and creation time compares
        // newer first. Equal keys fall back to the sell coin in ascending string order, so ties
        // keep the same order on every refresh.
        Collections.sort(quotationList, (o1, o2) -> {
            double compareRet = 0d;
            switch (sort) {
                case MARKET_SORT_VOL:
                    //成交量
                    compareRet = FormatUtil.parseDouble(o2.getTwentyFourVol())*FormatUtil.parseDouble(o2.getCurrentPrice())
                            - FormatUtil.parseDouble(o1.getTwentyFourVol())*FormatUtil.parseDouble(o1.getCurrentPrice());
                    break;
                case MARKET_SORT_RATE:
                    //涨跌幅
                    compareRet = FormatUtil.parseDouble(o2.getTwentyFourRate())
                            - FormatUtil.parseDouble(o1.getTwentyFourRate());
                    break;
                case MARKET_SORT_NEW:
                    //新币
                    compareRet =  o2.getCreateTime() - o1.getCreateTime();
                    break;
            }
            if (compareRet == 0d) {
                return o1.getSellCoin().compareTo(o2.getSellCoin());
            } else {
                if (compareRet > 0) {
                    return 1;
                } else if (compareRet < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }


    /*
    * 过滤无成交量或交易深度不足的行情
    */
    private List<QuotationBean> filterLessCoin(List<QuotationBean> quotationBeanList) {
        // Keeps quotations with a non-empty 24h volume whose market passes checkTradeNumber;
        // returns a new list and leaves the input unchanged.
        List<QuotationBean> filterQuotations = new ArrayList<>();
        for (QuotationBean bean : quotationBeanList) {
            if (!TextUtils.isEmpty(bean.getTwentyFourVol()) && checkTradeNumber(bean)){
                filterQuotations.add(bean);
            }
        }
        return filterQuotations;
    }

    private boolean checkTradeNumber(QuotationBean bean) {
        // Passes only when the market is in the cache and its isBadDeep flag is "0"; a market
        // missing from the cache fails.
        boolean isPass = false;
        ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(bean.getMarketId());
        if (marketBean != null) {
            //判断交易深度
            if (marketBean.getIsBadDeep().equals("0")) {
                isPass = true;
            } else {
                isPass = false;
            }
        }
        return isPass;
    }


    /**
     * 获取币币交易区所有的热门交易对
     */
    public void requestAllHotMarket(List<ZBGMarketBean> zbgMarketBeans) {
        List<ItemModel> itemModelList = new ArrayList<>();
        // Keeps markets whose hotMarket value is above 0; a name such as "aaa_bbb" becomes
        // "AAA/BBB", and hotMarket serves as the sort key, ascending, with ties broken by market
        // id. Prices start as placeholders until refreshMarketAdapter fills them.
        for (ZBGMarketBean marketBean : zbgMarketBeans) {
            if (marketBean.getHotMarket() > 0) {
                String sellCoin = marketBean.getName().split("_")[0].toUpperCase();
                String buyCoin = marketBean.getName().split("_")[1].toUpperCase();
                ItemModel marketItemModel = new ItemModel(marketBean.getMarketId(), sellCoin + "/" + buyCoin
                        , marketBean.getHotMarket(), "-.--", "-.--", "≈--.--");
                itemModelList.add(marketItemModel);
            }
        }
        // Assigned before sorting; it is the same list object, so the sort applies to
        // mHomeMarketList as well.
        mHomeMarketList = itemModelList;
        Collections.sort(itemModelList, (o1, o2) -> {
            int compareRet = o1.getSort() - o2.getSort();
            if (compareRet == 0) {
                return o1.getMarketId().compareTo(o2.getMarketId());
            } else {
                if (compareRet > 0) {
                    return 1;
                } else if (compareRet < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        LogUtils.e("44899", "fwk===>>>>>这是测试首页推荐行情,必须首先执行："+mHomeMarketList.size());
        // The grid is rebuilt only when the entry count changes; same-sized updates reach it
        // through refreshAdapter in refreshMarketAdapter.
        if (mGridViewPager != null && mGridViewPager.getItemCount() != itemModelList.size()) {
            mGridViewPager.reInit(mHomeMarketList);
        }
    }

    /**
     * 从服务端请求所有交易对的行情
     */
    private void requestAllMarketFromNet() {
        // Without a network connection nothing is requested.
        if (isNetConnect()) {
            SocketHttpManager.getInstance().requestAllQuotation(this, mAllMarketList, new OnSimpleResponse<List<QuotationBean>>() {
                @Override
                public void onSuccess(List<QuotationBean> quotationBeanList) {
                    List<QuotationBean> filterQuotations = filterLessCoin(quotationBeanList);
                    List<QuotationBean> quotationRankingList = new ArrayList<>();
                    for (QuotationBean qt : filterQuotations) {
                        if (DEFAULT_TRADE_RANKING.equalsIgnoreCase(qt.getBuyCoin())) {
                            quotationRankingList.add(qt);
                        }
                    }
                    mMarketRateList = filterQuotations;
                    mMarketNewCoinList = filterQuotations;
                    refreshRateAdapter(mMarketRateList);
                    refreshNewCoinAdapter(mMarketNewCoinList);
                    // The hot grid gets the unfiltered quotations, so hot pairs the filter dropped
                    // still show prices.
                    refreshMarketAdapter(quotationBeanList);
                }

                @Override
                public void onFailed(ResMsg resMsg) {
                    LogUtils.e(TAG, "This is Main requestAllMarketFromNet failed:" + resMsg.getMessage());
                }

                @Override
                public void onError(String msg) {
                    LogUtils.e(TAG, "This is Main requestAllMarketFromNet error:" + msg);
                }
            });
        }
    }

    private void changeLanguage() {
        // Reapplies every fixed label after a language switch; the tab titles are rebuilt from
        // mRes and pushed to both the pager adapter and the indicator so they stay in the same
        // order.
        tvJoinCommunity.setText(R.string.txt_home_community_title);
        tvWxGroupDesc.setText(R.string.txt_home_community_desc);
        tvHomeNewCoin.setText(R.string.txt_home_zt_trade_coin);
        tvHomeNewCoinPrice.setText(R.string.txt_home_zt_trade_price);
        tvHomeNewCoinVolume.setText(R.string.txt_home_zt_trade_volume);
        tvHomeRateCoin.setText(R.string.txt_home_zt_trade_coin);
        tvHomeRatePrice.setText(R.string.txt_home_zt_trade_price);
        tvHomeRateNum.setText(R.string.txt_24_rate);
        tvHomeTitleOtc.setText(R.string.txt_home_guide_qc);
        tvHomeTitleOtcDesc.setText(R.string.txt_home_title_otc_desc);
        tvHomeLimitTrade.setText(R.string.txt_limit_trade_title);
        btnTopSearch.setHint(R.string.home_search_hint_text);
        //更新标题
        mMarketTitleList.clear();
        mMarketTitleList.add(mRes.getString(R.string.txt_currency_rate));
        mMarketTitleList.add(mRes.getString(R.string.txt_currency_new));
        mTabPagerAdapter.setTitleList(mMarketTitleList).notifyDataSetChanged();
        magicIndicator.updateLanguage(mMarketTitleList);
    }



    @Override
    public void onMessage(ModuleMessage message) {
        int type = message.getId();
        switch (type) {
            //切换语言
            case 500:
                // mRes is reloaded first because changeLanguage and initMenuData read titles from
                // it; refreshAll(true) then refetches notices, banners, markets and server menu
                // entries.
                mRes = UILanguageManager.getCurrLanguageResource(mContext);
                changeLanguage();
                //刷新GridView菜单
                initMenuData();
                refreshAll(true);
                break;
            // Messages 200 and 9999 both force a fresh IM login.
            case 200:
                LogUtils.e("77880", "fwk===>>>>这是登录账号监听：" + type);
                loginIMSystem(true);
                break;
            case -200:
                LogUtils.e("77880", "fwk===>>>>这是退出账号监听：" + type);
                // Message -200 only clears the unread badge.
                logoutIMSystem();
                break;
            case 9999:
                LogUtils.e("77880", "fwk===>>>>这是登录账号监听：" + type);
                loginIMSystem(true);
                break;
            case 1001:
                //设置中是否开启了浮球
                initFloatBall();
                break;
        }
    }

    //登录IM
    public void loginIMSystem(boolean loginRequest) {
        // The client is created once and reused; onDestroyView destroys it and clears the field,
        // so a new view gets a new client.
        if (mAssistantIMClient == null) {
            mAssistantIMClient = new AssistantIMClient(this, new AssistantIMClient.OnIMClientLoginListener() {
                @Override
                public void onLoginResponse() {
                    LogUtils.e(TAG, "fwk====>>>>这是IM登录回应");
                }

                @Override
                public void onLoginSuccess() {
                    LogUtils.e(TAG, "fwk====>>>>这是IM登录成功");
                    // The unread-count view model is set up only after the IM login succeeds.
                    initViewModel();
                }

                @Override
                public void onLoginFailed(int status, String msg) {
                    LogUtils.e(TAG, "fwk====>>>>这是IM登录失败：" + msg);
                }

                @Override
                public void onLoginFailedAndRetry() {
                    LogUtils.e(TAG, "fwk====>>>>这是IM登录失败重试！");
                }
            });
        }
        // true forces re-login and re-auth, as on login module messages; false is the automatic
        // path taken when the view is created.
        if (loginRequest) {
            mAssistantIMClient.reLoginAndAuth();
        } else {
            mAssistantIMClient.loginAuto();
        }
    }

    public void logoutIMSystem() {
        //消息通知清空显示
        tvChatUnread.setVisibility(View.GONE);
        tvChatUnread.setText("");
    }

    //过滤锁定的交易对
    public List<ZBGMarketBean> filterLimitTradeMarket(List<ZBGMarketBean> allMarketBean) {
        // Keeps markets whose lockMarket is "1"; whether the result is empty decides if the
        // limit-trade entry shows.
        List<ZBGMarketBean> newMarketList = new ArrayList<>();
        for (ZBGMarketBean bean : allMarketBean) {
            if (bean.getLockMarket().equals("1")) {
                newMarketList.add(bean);
            }
        }
        return newMarketList;
    }

    /**
     * 按下次开盘时间排序
     */
    private void sortByTime(List<ZBGMarketBean> allMarketBean) {
        // Ascending by next open time; an empty time or one containing "-1" counts as -1, so such
        // markets sort before real times. Equal times fall back to comparing start dates as
        // strings.
        Collections.sort(allMarketBean, (o1, o2) -> {
            String open1 = o1.getNextOpenTime();
            String open2 = o2.getNextOpenTime();
            if (TextUtils.isEmpty(open1) || open1.contains("-1")) {
                open1 = "-1";
            }
            if (TextUtils.isEmpty(open2) || open2.contains("-1")) {
                open2 = "-1";
            }
            if (TextUtils.isEmpty(o1.getStartDate())) {
                o1.setStartDate("-1");
                o2.setStartDate("-1");
            }
            long compareRet = Long.parseLong(open1) - Long.parseLong(open2);
            if (compareRet == 0) {
                return o1.getStartDate().compareTo(o2.getStartDate());
            } else {
                if (compareRet > 0) {
                    return 1;
                } else if (compareRet < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even before the fragment is attached, so refreshAllQuotation honours
        // it later; the timer and the notice animation change only once attached.
        mVisibleToUser = isVisibleToUser;
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            //开启定时刷新
            startTimer();
            //标题循环滚动启动；
            if (mTvNoticeBanner != null) {
                mTvNoticeBanner.startViewAnimator();
            }
        } else {
            stopTimer();
            if (mTvNoticeBanner != null) {
                mTvNoticeBanner.stopViewAnimator();
            }
        }
    }

    /**
     * 定时刷新首页数据
     */
    public void startTimer() {
        LogUtils.e(TAG, "startTimer");
        if (isNetConnect()) {
            // Any running timer is stopped first so only one schedule is active; a cancelled
            // java.util.Timer cannot take new tasks, which is why a fresh Timer is made whenever
            // the field is null.
            stopTimer();
            TimerTask homeTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = MESSAGE_REFRESH_OTHER;
                    mHandler.sendMessage(message);
                }
            };
            if (mHomeTaskTimer == null) mHomeTaskTimer = new Timer();
            try {
                // Zero delay fires the first refresh at once, then every 5 * 60 * 1000 = 300000
                // ms; the task only posts to mHandler, so refreshAll runs on the handler's thread.
                mHomeTaskTimer.schedule(homeTask, 0, REFRESH_DURATION_HTTP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stopTimer();
        }
    }

    public void stopTimer() {
        LogUtils.e(TAG, "stopTimer");
        try {
            if (mHomeTaskTimer != null) {
                // cancel discards the scheduled task; the field is nulled so the next startTimer
                // builds a new Timer.
                mHomeTaskTimer.cancel();
                mHomeTaskTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    public String saveBitmap(Bitmap bitmap) {
        // The file name is "EXCH-", a time string for the current moment and ".jpg"; the return
        // value is whatever BitmapUtil.saveBitmap gives for the saved file.
        String saveFileName = "EXCH-" + TimeUtil.getSimpleTimeString4(System.currentTimeMillis()) + ".jpg";
        return BitmapUtil.saveBitmap(mContext, bitmap, saveFileName);
    }


    @Override
    public void onDestroyView() {
        // The view model counts on until the fragment goes (onCleared); a new view observes it
        // again.
        homeViewModel = null;
        // Teardown runs before super.onDestroyView: the IM client is destroyed, the module key
        // removed, the views unbound and pending subscriptions disposed while the fragment still
        // holds its view.
        if (mAssistantIMClient != null) {
            mAssistantIMClient.destroy();
            mAssistantIMClient = null;
        }
        ModuleManager.getInstance().unRegister("homeMainFragment");
        mButterKnife.unbind();
        disposableClear();
        super.onDestroyView();
    }
}
