/*
 * A drop-down popup for picking a trading market, with one pager tab per market area plus a search
 * field whose hits replace the tabs. Builder copies its settings into the dialog and then calls
 * initial(), which inflates nothing new but styles the views and wires the search box, results
 * grid and tab strip. Each show() rebuilds the pages from the cache, picks the tab matching the
 * given coin and fills it through fillMarketView(). That fill reads cached quotations, or
 * asynchronously fetches the user's favourites for tab 0. A choice reaches the caller through
 * OnTypeChangeListener, or for search hits goes straight to the trade page, and either way closes
 * the popup.
 */
package com.garmevex.exchange.module.main.trade;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dorlalor.view.utils.DisplayUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.optional.OptionalBean;
import com.garmevex.exchange.http.source.OptionalSource;
import com.garmevex.exchange.module.main.adapter.BasePagerViewAdapter;
import com.garmevex.exchange.module.main.adapter.TradeMarketAdapter;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.TradeMarketView;
import com.garmevex.exchange.util.DataSortUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 首页切换币种弹窗
 */
public class TradeMarketSelectDialog {

    private static final String TAG                = "TradeMarketSelectDialog";
    /**
     * Minimum popup height in dp; createMenu() raises the screen-derived height to at least this.
     */
    private static final int    DEFAULT_DP_SIZE    = 320;
    /**
     * Applied in createMenu() only while needAnimationStyle is true.
     */
    private static final int    DEFAULT_ANIM_STYLE = R.style.menu_top_to_down;
    private static final int    DEFAULT_ANIM_DURATION = 150;

    private Context mContext;
    private Resources   mRes;
    private LayoutInflater mInflater;

    private CompositeDisposable mCompositeDisposable;

    private View vlLineIndicatorFlag;
    private SearchView searchView;
    private LinearLayout llTradeMarketAll;
    private LinearLayout llTradeMarketSearch;
    private GridView mMarketGridView;
    private TradeMarketAdapter mTradeMarketAdapter;
    private ImageView ivClearSelected;
    private PopupWindow mPopupWindow;



    /**
     * Pixel value of DEFAULT_DP_SIZE, computed in initial() and used as the lower bound for
     * mHeight.
     */
    private int mMinHeight;
    private int mWidth;
    /**
     * Starts at 60% of the screen height; createMenu() may raise it to mMinHeight.
     */
    private int mHeight;
    /**
     * Vertical offset used by show(View, String, String); set from Builder.setShowYoff.
     */
    private int mYoff = 0;

    private MyCommonNavigatorAdapter mCommonNavigatorAdapter = null;
    /**
     * Market areas from the cache; index 0 is shown as the favourites tab and the last index as
     * the all-markets tab, whatever their names.
     */
    private List<MarketAreaBean> menuTitleList = null;
    /**
     * Last list pushed to the selected page, either from the cache or from the favourites request.
     */
    private List<QuotationBean> menuItemList = null;
    /**
     * Backing list of mTradeMarketAdapter; filterSearchMarket() clears and refills this same
     * instance, so it must never be reassigned.
     */
    private List<QuotationBean> searchItemList = null;
    private View mMenuContent;
    /**
     * Collects every title TextView created by the navigator adapter; cleared only when the
     * navigator is rebuilt.
     */
    private List<TextView> arrayTextView = null;

    /**
     * Same list instance handed to mTabPagerAdapter; holds one TradeMarketView per entry of
     * menuTitleList, in the same order.
     */
    private List<View> mItemViewList = null;
    private String mMarketId = "";
    /**
     * Current search text, upper-cased by filterSearchMarket() and reset to null whenever the
     * popup is shown.
     */
    private String mQuery = null;
    private ViewPager mMarketPager;
    private BasePagerViewAdapter mTabPagerAdapter;
    private MagicIndicator mMagicIndicator;
    /**
     * Index of the tab whose page receives data; it is also the page index read by
     * notifyTargetFragment(), so it must stay below the page count.
     */
    private int mSelectTitleIndex;
    private PopupWindow.OnDismissListener mDismissListener;

    private OnTypeChangeListener mListener;

    private View.OnClickListener mOnResetSelectedListener;


    //region 配置参数
    private int mMainBackgroundRes = R.color.home_item_bg;
    private int mSearchBackgroundRes = R.drawable.shape_corner_white_half_dp;
    private int mSearchTextColorRes = R.color.black;
    private int mSearchIconRes = R.mipmap.icon_home_top_search2;
    private int mLlMarketContentBgRes = R.drawable.selector_action_bar_bg;
    private int mViewPagerBackgroundRes = R.color.home_item_bg;
    private int mSearchRecordBackgroundRes = R.color.home_item_bg;
    private int mTextTitleNormalColorRes = R.color.indicator_text_normal_color;
    private int mTextTitleSelectedColorRes = R.color.indicator_text_selected_color;
    private int mItemTextColorRes = R.color.select_market_text_normal_color;

    /**
     * When true the selected tab is marked by a line indicator and the flag view; when false by
     * swapping title backgrounds.
     */
    private boolean mHasLineIndicator = false;
    /**
     * Gates bgAlpha(); without it the host window is never dimmed.
     */
    private boolean mDarkBackground = false;
    /**
     * Only read in initial(), so it must be set before build() finishes to affect the clear icon.
     */
    private boolean mCanClearSelected = false;


    // 是否开启显示弹出动画效果
    private boolean needAnimationStyle = true;
    //endregion 配置参数


    private TradeMarketSelectDialog(Context context) {
        // Only looks up views in the inflated layout; styling waits for initial() because the
        // configuration fields are set between construction and that call.
        mContext = context;
        mRes = mContext.getResources();
        mInflater = LayoutInflater.from(mContext);
        mMenuContent = mInflater.inflate(R.layout.dialog_area_select, null);
        llTradeMarketAll = mMenuContent.findViewById(R.id.trade_market_all);
        llTradeMarketSearch = mMenuContent.findViewById(R.id.trade_market_search);
        vlLineIndicatorFlag = mMenuContent.findViewById(R.id.vl_line_indicator_flag);
        ivClearSelected = mMenuContent.findViewById(R.id.iv_clear_selected);
        mMarketPager = mMenuContent.findViewById(R.id.market_view_pager);
        searchView = mMenuContent.findViewById(R.id.market_search_view);
        mMarketGridView = mMenuContent.findViewById(R.id.market_search_grid_view);
        mMagicIndicator = mMenuContent.findViewById(R.id.magic_indicator_home_title);
        // Defaults to the first market tab after favourites; show() keeps this value when no tab
        // name matches the requested coin.
        mSelectTitleIndex = 1;
    }

    /**
     * Must run after all setters, as it bakes the background, visibility and text colour settings
     * into views; later setter calls to those fields do not restyle them.
     */
    private void initial() {
        mCompositeDisposable = new CompositeDisposable();
        arrayTextView = new ArrayList<>();

        mMinHeight = DisplayUtils.dp2px(mContext, DEFAULT_DP_SIZE);
        // If the window service is missing, width and height stay 0 and createMenu() then lifts
        // the height to mMinHeight while the width stays 0.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(metrics);
            mWidth = metrics.widthPixels;//屏幕宽度
            // Example: a 1920 px tall screen gives 1152 px; at density 3 mMinHeight is 960 px, so
            // 1152 is kept.
            mHeight = (int) (metrics.heightPixels * 0.6);//屏幕高度的60%
        }

        mItemViewList = new ArrayList<>();
        menuTitleList = new ArrayList<>();
        menuItemList = new ArrayList<>();
        // The pager starts with no pages; initMarketPager() fills the shared list on each show().
        mTabPagerAdapter = new BasePagerViewAdapter(mContext, mItemViewList);
        mMarketPager.setAdapter(mTabPagerAdapter);

        LinearLayout llSeletMarket = (LinearLayout) mMenuContent.findViewById(R.id.ll_select_market);
        LinearLayout llTradeContentWrap = (LinearLayout) mMenuContent.findViewById(R.id.ll_select_market_toolbar);

        llSeletMarket.setBackgroundResource(mMainBackgroundRes);
        llTradeContentWrap.setBackgroundResource(mLlMarketContentBgRes);
        llTradeMarketAll.setBackgroundResource(mLlMarketContentBgRes);
        llTradeMarketSearch.setBackgroundResource(mSearchRecordBackgroundRes);
        mMarketPager.setBackgroundResource(mViewPagerBackgroundRes);

        if (mCanClearSelected) {
            ivClearSelected.setVisibility(View.VISIBLE);
        } else {
            ivClearSelected.setVisibility(View.GONE);
        }

        // Search setup comes first so its panel and adapter exist before any tab selection can
        // trigger a fill.
        initSearchView();
        initSearchPanel();
        initMagicIndicatorTitle();
    }

    /**
     * Dims the whole host activity window by setting its alpha, from 0.62 while shown back to 1.0
     * on close; does nothing unless dark background is enabled and the context is an Activity.
     */
    private void bgAlpha(float bgAlpha) {
        if (mDarkBackground) {
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = bgAlpha;//0.0-1.0
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    private void initSearchView() {
        // The plate background is reached through SearchView's private field by reflection; if the
        // field is absent the exception is printed and the custom background below still applies.
        Class<?> argClass = searchView.getClass();
        // 得到搜索板
        try {
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            // 打开私有访问
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchView);
            // 设置背景
            mView.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setBackgroundResource(mSearchBackgroundRes);
        // Looks up the framework's own text field id by name so its size, colours and hint can be
        // restyled.
        int searchSrcTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(searchSrcTextId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(mRes.getColor(R.color.search_view_hint_color));
        textView.setTextColor(mRes.getColor(mSearchTextColorRes));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setHint(mContext.getResources().getString(R.string.txt_search_market));

        // Same lookup for the magnifier icon, which is replaced by mSearchIconRes.
        int mSearchButtonId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_mag_icon", null, null);
        ImageView mSearchButton = (ImageView) searchView.findViewById(mSearchButtonId);
        mSearchButton.setImageDrawable(mRes.getDrawable(mSearchIconRes));

        if (searchView != null) {
            mQuery = null;
            searchView.setQuery("", false);
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke, including clearing to empty, toggles between the tab pages and
                // the search grid.
                mQuery = newText;
                checkSearchSubmit(newText);
                return true;
            }
        });
    }

    /**
     * Builds the search results grid; the adapter and click handler both read searchItemList,
     * which filterSearchMarket() refills in place.
     */
    private void initSearchPanel() {
        searchItemList = new ArrayList<>();
        mTradeMarketAdapter = new TradeMarketAdapter(mContext, searchItemList);
        mTradeMarketAdapter.setItemTextColorRes(mItemTextColorRes);
        mMarketGridView.setAdapter(mTradeMarketAdapter);
        mMarketGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //go to trade
                if (position < searchItemList.size()) {
                    QuotationBean quotationBean = searchItemList.get(position);
                    if (quotationBean != null) {
                        // Search hits bypass OnTypeChangeListener and open the trade page directly
                        // on the buy side.
                        AssistantHome.jumpToTradePage(quotationBean.getMarketId(), quotationBean.getSellCoin(), quotationBean.getBuyCoin(), "buy");
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Binds the tab strip to the pager in both directions: ViewPagerHelper forwards page scrolls
     * and selections to the indicator, and the navigator override below records the new index and
     * refills that page.
     */
    private void initMagicIndicatorTitle() {
        arrayTextView.clear();
        final CommonNavigator commonNavigator = new CommonNavigator(mContext) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mSelectTitleIndex = position;
                fillMarketView();
            }
        };

        // The adapter is given the current menuTitleList; since initMarketPager() later replaces
        // that list, it passes the new one through setList().
        commonNavigator.setRightPadding((int) mContext.getResources().getDimension(R.dimen.margin_padding_30));
        mCommonNavigatorAdapter = new MyCommonNavigatorAdapter(menuTitleList);
        commonNavigator.setAdapter(mCommonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mMarketPager);
    }

    /**
     * Rebuilds the tabs and their empty pages from the cached market areas; pages receive data
     * only later through fillMarketView().
     */
    public void initMarketPager() {
        if (menuTitleList == null) {
            menuTitleList = new ArrayList<>();
        }

        if (mItemViewList == null) {
            mItemViewList = new ArrayList<>();
        }

        // The old list is cleared before being replaced, so any holder of the previous list sees
        // it empty.
        menuTitleList.clear();
        mItemViewList.clear();
        mMarketPager.removeAllViews();
        //读取所有交易市场
        menuTitleList = RealmCacheManager.getInstance().getAllMarketAreaCache();

        changeLanguage();

        if (mCommonNavigatorAdapter != null) {
            mCommonNavigatorAdapter.setList(menuTitleList);
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }

        List<View> tempViewList = new ArrayList<>();
        if (menuTitleList != null && menuTitleList.size() > 0) {
            // Example: areas [A, BTC, USDT, B] give four pages, each labelled with its area name
            // for setBuyCoin.
            for (int i = 0; i < menuTitleList.size(); i++) {
                TradeMarketView tradeMarketView = createTradeMarketView(mContext, menuTitleList.get(i).getName());
                tempViewList.add(tradeMarketView);
            }
        }

        mItemViewList.addAll(tempViewList);
        // The pager adapter is re-pointed at the same list and notified so it drops the removed
        // pages.
        mTabPagerAdapter.setList(mItemViewList);
        mTabPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The context argument is unused; the view is built from mContext and fills the page at full
     * size.
     */
    private TradeMarketView createTradeMarketView(Context context, String marketSymbol) {
        final TradeMarketView tradeMarketView = new TradeMarketView(mContext);
        tradeMarketView.setOrientation(LinearLayout.VERTICAL);
        tradeMarketView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tradeMarketView.setBuyCoin(marketSymbol);
        tradeMarketView.setItemTextColorRes(mItemTextColorRes);
        return tradeMarketView;
    }

    /**
     * Pushes a quotation list into the page at mSelectTitleIndex and rebinds its click handler; a
     * list that arrives late lands on whichever tab is selected at that moment.
     */
    public void notifyTargetFragment(List<QuotationBean> noticeList) {
        //加载内容
        if (mItemViewList != null && mItemViewList.size() > 0) {
            // Requires mSelectTitleIndex to be below both the page count and menuTitleList's size.
            TradeMarketView tradeMarketView = (TradeMarketView) mItemViewList.get(mSelectTitleIndex);
            tradeMarketView.setAllFundBeans(menuTitleList.get(mSelectTitleIndex).getName(), noticeList);
            tradeMarketView.setOnItemSelectedListener(new TradeMarketView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String buyCoin, String sellCoin, String marketId) {
                    if (mListener != null) {
                        // The page reports (buyCoin, sellCoin, marketId) and the listener receives
                        // them reordered as (marketId, sellCoin, buyCoin).
                        mListener.onTypeChange(marketId, sellCoin, buyCoin);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Empty or null text shows the tab pages and hides search results; anything else hides the
     * tabs and filters.
     */
    public void checkSearchSubmit(String key) {
        if (TextUtils.isEmpty(key)) {
            llTradeMarketAll.setVisibility(View.VISIBLE);
            llTradeMarketSearch.setVisibility(View.GONE);
        } else {
            llTradeMarketAll.setVisibility(View.GONE);
            llTradeMarketSearch.setVisibility(View.VISIBLE);
            filterSearchMarket(key);
        }
    }

    /**
     * Example: "eth/u" becomes "ETH/U"; a quotation with sell coin ETH and buy coin USDT forms
     * "ETH/USDT", which contains "ETH/U", so it matches.
     */
    public void filterSearchMarket(String key) {
        key = key.toUpperCase();
        mQuery = key;
        searchItemList.clear();

        //遍历所有交易市场
        List<QuotationBean> allMarketList = RealmCacheManager.getInstance().getAllQuotationCache();
        //过滤市场
        if (!TextUtils.isEmpty(key)) {
            if (allMarketList.size() > 0) {
                for (QuotationBean marketBean : allMarketList) {
                    // Four tests, all upper-cased: the key inside the buy coin, inside the sell
                    // coin, inside the "SELL/BUY" pair, or the whole pair inside the key, so
                    // "ETH/USDT PRICE" still matches ETH/USDT.
                    if (marketBean.getBuyCoin().toUpperCase().contains(key)
                            || marketBean.getSellCoin().toUpperCase().contains(key)
                            || (marketBean.getSellCoin() + "/" + marketBean.getBuyCoin()).toUpperCase().contains(key)
                            || (key.contains((marketBean.getSellCoin() + "/" + marketBean.getBuyCoin()).toUpperCase()))
                    ) {
                        // The result list holds what copySelf() returns, not the cached bean
                        // itself.
                        QuotationBean destinctBean = marketBean.copySelf();
                        searchItemList.add(destinctBean);
                    }
                }
                // Results are sorted with the same ordering the tab pages use before the grid
                // refreshes.
                DataSortUtil.sortMarketBeanByOrder(searchItemList);
                mTradeMarketAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call rebuilds every page, selects the tab whose name equals buyCoin ignoring case,
     * fills it, resets the search box and opens the popup at mYoff.
     */
    public void show(View anchorView, String buyCoin, String marketId) {
        this.mMarketId = marketId;
        initMarketPager();

        ivClearSelected.setOnClickListener(mOnResetSelectedListener);
        //currentItem
        if (menuTitleList != null && !TextUtils.isEmpty(buyCoin)) {
            // Example: titles [X, BTC, USDT, Y] and buyCoin "usdt" select index 2; with no match
            // the previous index stays.
            for (int i = 0; i < menuTitleList.size(); i++) {
                String mainTitle = menuTitleList.get(i).getName();
                if (mainTitle.equalsIgnoreCase(buyCoin)) {
                    mSelectTitleIndex = i;
                    break;
                }
            }
        }
        // The pages were rebuilt empty; reselecting the current tab fires no page-selected event,
        // so that page is filled here.
        if (mMarketPager.getCurrentItem() == mSelectTitleIndex) {
            fillMarketView();
        }
        // When the index differs from the current page, this triggers onPageSelected in the
        // navigator, which fills the page.
        mMarketPager.setCurrentItem(mSelectTitleIndex);
        if (searchView != null) {
            mQuery = null;
            searchView.setQuery("", false);
            searchView.clearFocus();
            // Passing the now-null query switches back to the tab pages, hiding any results from
            // the previous opening.
            checkSearchSubmit(mQuery);
        }
        if (mHasLineIndicator) {
            vlLineIndicatorFlag.setVisibility(View.VISIBLE);
        } else {
            vlLineIndicatorFlag.setVisibility(View.GONE);
        }

        // Uses the configured offset rather than an argument so every opening from this entry
        // point drops at the same spot.
        show(anchorView, mYoff);
    }

    /**
     * Creates the popup once; later show calls reuse it, so the size set here is fixed for the
     * dialog's lifetime.
     */
    private PopupWindow createMenu() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(mMenuContent);

        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(DEFAULT_ANIM_STYLE);
        }

        // Focusable lets the search field take typing and the back key close the popup; together
        // with a non-null background, outside touches close it too.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every close, whether by dismiss() or by a tap outside or back, so the
                // window is undimmed here too. The dismiss callback is optional.
                bgAlpha(1.0f);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });

        mMenuContent.measure(0, 0);
        // Height floor: at density 2, a screen 1000 px tall gives 600 px, below the 640 px
        // minimum, so 640 is used.
        if (mHeight < mMinHeight) {
            mHeight = mMinHeight;
        }
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);

        return mPopupWindow;
    }

    /**
     * Creates the popup on first use, then drops it under the anchor with a horizontal offset
     * equal to minus the popup width.
     */
    public void show(View anchorView, int yOff) {
        if (mPopupWindow == null) {
            createMenu();
        }

        int height = anchorView.getHeight();
        int xOff = -mWidth;
        showAsDropDown(anchorView, xOff, yOff);

    }

    public void showAsDropDown(View anchorView, int xOff, int yOff) {
        if (mPopupWindow == null) {
            createMenu();
        }
        // Showing while already visible is ignored, so the window is dimmed only once per opening.
        if (!mPopupWindow.isShowing()) {
            bgAlpha(0.62f);
            mPopupWindow.showAsDropDown(anchorView, xOff, yOff);
        }
    }

    /**
     * Undims here as well as in the dismiss callback; calling it when not showing only restores
     * the window alpha.
     */
    public void dismiss() {
        bgAlpha(1.0f);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Loads data for the selected tab: tab 0 asks the server for favourites, the last tab uses
     * every cached quotation, and other tabs use the cache filtered by the tab's area name.
     */
    public void fillMarketView() {
        if (menuTitleList != null && menuTitleList.size() > 0) {
            if (mSelectTitleIndex == 0) {
                //自选菜单
                getUserMarket();
            } else {
                //最后一项为全部行情，其余按所选市场查询行情
                List<QuotationBean> marketList = null;
                // The last-tab check comes after the tab-0 check, so with a single area that tab
                // is treated as favourites.
                if (mSelectTitleIndex == (menuTitleList.size() - 1)) {
                    marketList = RealmCacheManager.getInstance().getAllQuotationCache();
                } else {
                    marketList = RealmCacheManager.getInstance().getQuotationByCoinCache(menuTitleList.get(mSelectTitleIndex).getName());
                }

                if (marketList != null && marketList.size() > 0) {
                    //行情币种最新排序
                    DataSortUtil.sortMarketBeanByOrder(marketList);
                } else {
                    // A null list becomes empty so the page is still refreshed and shows nothing
                    // instead of stale data.
                    if (marketList == null) {
                        marketList = new ArrayList<>();
                    }
                }
                menuItemList = marketList;
                notifyTargetFragment(marketList);
            }
        }
    }

    /**
     * 获取自选币种
     */
    public void getUserMarket() {
        // The current time in milliseconds is sent both raw and signed, so server and signature
        // share one timestamp.
        String time = String.valueOf(System.currentTimeMillis());
        Disposable disposable = OptionalSource.getInstance()
                .getUserMarket(LoginUtils.getUserId(),
                        SignUtil.getInstance().getSign(time),
                        time)
                .subscribe(optionalBean -> {
                    LogUtils.e(TAG, "getUserMarket-json:" + new Gson().toJson(optionalBean));
                    if (optionalBean.getResMsg().getCode().equals(String.valueOf(1))) {
                        List<OptionalBean.DatasBean> datas = optionalBean.getDatas();
                        obtainUserMarketList(datas);
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "textRequest-error:" + throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Maps favourite market ids to cached quotations, dropping ids the cache does not know, then
     * sorts and shows them on the selected page.
     */
    private void obtainUserMarketList(List<OptionalBean.DatasBean> datas) {
        List<QuotationBean> marketList = new ArrayList<>();
        List<QuotationBean> tempMarketList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            QuotationBean quotationBean = RealmCacheManager.getInstance().getQuotationCache(datas.get(i).getMarketId());
            if (quotationBean != null) {
                tempMarketList.add(quotationBean);
            }
        }

        // The displayed list holds copySelf() results rather than the cached instances.
        for (QuotationBean quotationBean : tempMarketList) {
            marketList.add(quotationBean.copySelf());
        }

        DataSortUtil.sortMarketBeanByOrder(marketList);
        menuItemList = marketList;
        notifyTargetFragment(marketList);
    }

    public void changeLanguage() {

    }

    public void setListener(OnTypeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives a market picked from a tab page; search picks do not go through it.
     */
    public interface OnTypeChangeListener {
        void onTypeChange(String marketId, String sellCoin, String buyCoin);
    }


    /**
     * Supplies the tab titles and the optional line indicator; it reads the dialog's colour and
     * indicator settings each time a title is built.
     */
    class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

        private List<MarketAreaBean> menuTitles = null;

        public MyCommonNavigatorAdapter(List<MarketAreaBean> menuTitles) {
            this.menuTitles = menuTitles;
        }

        public void setList(List<MarketAreaBean> menuTitles) {
            this.menuTitles = menuTitles;
        }

        @Override
        public int getCount() {
            // A null list yields no tabs rather than an error.
            return menuTitles == null ? 0 : menuTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            // Padding is given in raw pixels, not dp.
            commonPagerTitleView.setPadding(20, 0, 20, 0);
            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_home_header_pager, null);

            final TextView titleTv = (TextView) headerView.findViewById(R.id.home_tv_page);
            titleTv.setTextColor(mRes.getColor(mTextTitleNormalColorRes));
            arrayTextView.add(titleTv);

            // Index 0 and the last index use fixed localized labels; only middle tabs show their
            // area name.
            if (index == 0) {
                //自选
                titleTv.setText(mContext.getResources().getString(R.string.optional).toUpperCase());
            } else if (index == (getCount() - 1)) {
                //全部
                titleTv.setText(mContext.getResources().getString(R.string.txt_hq_tab_all).toUpperCase());
            } else {
                titleTv.setText(menuTitles.get(index).getName().toUpperCase());
            }

            commonPagerTitleView.setContentView(headerView);

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // With the line indicator on, selection changes only the text colour and the
                    // line marks the tab.
                    if (!mHasLineIndicator) {
                        titleTv.setBackgroundResource(R.drawable.home_top_select);
                    }
                    titleTv.setTextColor(mRes.getColor(mTextTitleSelectedColorRes));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    if (!mHasLineIndicator) {
                        titleTv.setBackgroundResource(R.drawable.home_tv_normal_page);
                    }
                    titleTv.setTextColor(mRes.getColor(mTextTitleNormalColorRes));
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });
            commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mHasLineIndicator) {
                        titleTv.setBackgroundResource(R.drawable.home_top_select);
                    }
                    // Records the index first; the pager change then raises onPageSelected, which
                    // refills the page.
                    mSelectTitleIndex = index;
                    mMarketPager.setCurrentItem(index, true);
                }
            });
            return commonPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null leaves the strip without an indicator, so selection is shown only
            // through the title backgrounds.
            if (mHasLineIndicator) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setBackgroundColor(mRes.getColor(R.color.select_market_text_selected_color));
                // The line is 2 dp tall in the selected-text colour.
                linePagerIndicator.setLineHeight(DeviceUtil.dp2px(mContext, 2.0f));
                return linePagerIndicator;
            }
            return null;
        }
    }

    //region Setter Getter
    public int getMainBackgroundRes() {
        return mMainBackgroundRes;
    }

    /**
     * Background and colour setters in this region write fields only; the ones applied in
     * initial() have no visible effect after build().
     */
    public void setMainBackgroundRes(int mainBackgroundRes) {
        mMainBackgroundRes = mainBackgroundRes;
    }

    public int getSearchBackgroundRes() {
        return mSearchBackgroundRes;
    }

    public void setSearchBackgroundRes(int searchBackgroundRes) {
        mSearchBackgroundRes = searchBackgroundRes;
    }

    public int getSearchIconRes() {
        return mSearchIconRes;
    }

    public void setSearchIconRes(int searchIconRes) {
        mSearchIconRes = searchIconRes;
    }

    public int getLlMarketContentBgRes() {
        return mLlMarketContentBgRes;
    }

    public void setLlMarketContentBgRes(int llMarketContentBgRes) {
        mLlMarketContentBgRes = llMarketContentBgRes;
    }

    public int getViewPagerBackgroundRes() {
        return mViewPagerBackgroundRes;
    }

    public void setViewPagerBackgroundRes(int viewPagerBackgroundRes) {
        mViewPagerBackgroundRes = viewPagerBackgroundRes;
    }

    public int getSearchRecordBackgroundRes() {
        return mSearchRecordBackgroundRes;
    }

    public void setSearchRecordBackgroundRes(int searchRecordBackgroundRes) {
        mSearchRecordBackgroundRes = searchRecordBackgroundRes;
    }

    public boolean isDarkBackground() {
        return mDarkBackground;
    }

    /**
     * Read on every bgAlpha() call, so it can be changed after build().
     */
    public void setDarkBackground(boolean darkBackground) {
        mDarkBackground = darkBackground;
    }

    public boolean isHasLineIndicator() {
        return mHasLineIndicator;
    }

    /**
     * Read on each show() and whenever a title is built, so it can be changed after build().
     */
    public void setHasLineIndicator(boolean hasLineIndicator) {
        mHasLineIndicator = hasLineIndicator;
    }

    public int getTextTitleNormalColorRes() {
        return mTextTitleNormalColorRes;
    }

    public void setTextTitleNormalColorRes(int textTitleNormalColorRes) {
        mTextTitleNormalColorRes = textTitleNormalColorRes;
    }

    public int getTextTitleSelectedColorRes() {
        return mTextTitleSelectedColorRes;
    }

    public void setTextTitleSelectedColorRes(int textTitleSelectedColorRes) {
        mTextTitleSelectedColorRes = textTitleSelectedColorRes;
    }

    public int getSearchTextColorRes() {
        return mSearchTextColorRes;
    }

    public void setSearchTextColorRes(int searchTextColorRes) {
        mSearchTextColorRes = searchTextColorRes;
    }

    public int getItemTextColorRes() {
        return mItemTextColorRes;
    }

    /**
     * Read for search results in initial() and for tab pages on every show(), so a later change
     * reaches only the pages.
     */
    public void setItemTextColorRes(int itemTextColorRes) {
        mItemTextColorRes = itemTextColorRes;
    }

    public boolean isCanClearSelected() {
        return mCanClearSelected;
    }

    public void setCanClearSelected(boolean canClearSelected) {
        mCanClearSelected = canClearSelected;
    }

    public int getYoff() {
        return mYoff;
    }

    /**
     * Used only by the show overload that takes a coin and market id.
     */
    public void setYoff(int yoff) {
        mYoff = yoff;
    }

    public PopupWindow.OnDismissListener getDismissListener() {
        return mDismissListener;
    }

    /**
     * Called after the popup closes by any route, after the window has been undimmed.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public View.OnClickListener getOnResetSelectedListener() {
        return mOnResetSelectedListener;
    }

    /**
     * Attached to the clear icon on every show(), so a listener set later takes effect at the next
     * opening.
     */
    public void setOnResetSelectedListener(View.OnClickListener onResetSelectedListener) {
        mOnResetSelectedListener = onResetSelectedListener;
    }
    //endregion


    public static class Builder {

        /**
         * Defaults below match the dialog's own field defaults, so unset options behave the same
         * either way.
         */
        private Context context;
        //region 配置默认参数
        private int mainBackgroundRes = R.color.home_item_bg;
        private int searchBackgroundRes = R.drawable.shape_corner_white_half_dp;
        private int searchTextColorRes = R.color.black;
        private int searchIconRes = R.mipmap.icon_home_top_search2;
        private int llMarketContentBgRes = R.drawable.selector_action_bar_bg;
        private int viewPagerBackgroundRes = R.color.home_item_bg;
        private int searchRecordBackgroundRes = R.color.home_item_bg;
        private int textTitleNormalColorRes = R.color.indicator_text_normal_color;
        private int textTitleSelectedColorRes = R.color.indicator_text_selected_color;
        private int itemTextColorRes = R.color.select_market_text_normal_color;
        private boolean hasLineIndicator = false;
        private boolean darkBackground = false;
        private boolean canClearSelected = false;
        /**
         * Becomes the dialog's mYoff.
         */
        private int showYoff = 0;
        //endregion 配置默认参数

        public Builder(Context context) {
            this.context = context;
        }

        public int getMainBackgroundRes() {
            return mainBackgroundRes;
        }

        public Builder setMainBackgroundRes(int mainBackgroundRes) {
            this.mainBackgroundRes = mainBackgroundRes;
            return this;
        }

        public int getSearchBackgroundRes() {
            return searchBackgroundRes;
        }

        public Builder setSearchBackgroundRes(int searchBackgroundRes) {
            this.searchBackgroundRes = searchBackgroundRes;
            return this;
        }

        public int getSearchIconRes() {
            return searchIconRes;
        }

        public Builder setSearchIconRes(int searchIconRes) {
            this.searchIconRes = searchIconRes;
            return this;
        }

        public int getLlMarketContentBgRes() {
            return llMarketContentBgRes;
        }

        public Builder setLlMarketContentBgRes(int llMarketContentBgRes) {
            this.llMarketContentBgRes = llMarketContentBgRes;
            return this;
        }

        public int getViewPagerBackgroundRes() {
            return viewPagerBackgroundRes;
        }

        public Builder setViewPagerBackgroundRes(int viewPagerBackgroundRes) {
            this.viewPagerBackgroundRes = viewPagerBackgroundRes;
            return this;
        }

        public int getSearchRecordBackgroundRes() {
            return searchRecordBackgroundRes;
        }

        public Builder setSearchRecordBackgroundRes(int searchRecordBackgroundRes) {
            this.searchRecordBackgroundRes = searchRecordBackgroundRes;
            return this;
        }

        public int getSearchTextColorRes() {
            return searchTextColorRes;
        }

        public Builder setSearchTextColorRes(int searchTextColorRes) {
            this.searchTextColorRes = searchTextColorRes;
            return this;
        }

        public boolean isDarkBackground() {
            return darkBackground;
        }

        public Builder setDarkBackground(boolean darkBackground) {
            this.darkBackground = darkBackground;
            return this;
        }

        public int getItemTextColorRes() {
            return itemTextColorRes;
        }

        public Builder setItemTextColorRes(int itemTextColorRes) {
            this.itemTextColorRes = itemTextColorRes;
            return this;
        }

        public boolean isCanClearSelected() {
            return canClearSelected;
        }

        public Builder setCanClearSelected(boolean canClearSelected) {
            this.canClearSelected = canClearSelected;
            return this;
        }

        public boolean isHasLineIndicator() {
            return hasLineIndicator;
        }

        public Builder setHasLineIndicator(boolean hasLineIndicator) {
            this.hasLineIndicator = hasLineIndicator;
            return this;
        }

        public int getTextTitleNormalColorRes() {
            return textTitleNormalColorRes;
        }

        public Builder setTextTitleNormalColorRes(int textTitleNormalColorRes) {
            this.textTitleNormalColorRes = textTitleNormalColorRes;
            return this;
        }

        public int getTextTitleSelectedColorRes() {
            return textTitleSelectedColorRes;
        }

        public Builder setTextTitleSelectedColorRes(int textTitleSelectedColorRes) {
            this.textTitleSelectedColorRes = textTitleSelectedColorRes;
            return this;
        }

        public int getShowYoff() {
            return showYoff;
        }

        public Builder setShowYoff(int showYoff) {
            this.showYoff = showYoff;
            return this;
        }

        /**
         * Copies every option into a new dialog through its setters, then runs initial(), which
         * applies the view styling; that order is what makes the options take effect.
         */
        public TradeMarketSelectDialog build() {
            TradeMarketSelectDialog tradeMarketSelectDialog = new TradeMarketSelectDialog(context);
            tradeMarketSelectDialog.setMainBackgroundRes(mainBackgroundRes);
            tradeMarketSelectDialog.setSearchBackgroundRes(searchBackgroundRes);
            tradeMarketSelectDialog.setSearchIconRes(searchIconRes);
            tradeMarketSelectDialog.setLlMarketContentBgRes(llMarketContentBgRes);
            tradeMarketSelectDialog.setViewPagerBackgroundRes(viewPagerBackgroundRes);
            tradeMarketSelectDialog.setSearchRecordBackgroundRes(searchRecordBackgroundRes);
            tradeMarketSelectDialog.setDarkBackground(darkBackground);
            tradeMarketSelectDialog.setTextTitleNormalColorRes(textTitleNormalColorRes);
            tradeMarketSelectDialog.setTextTitleSelectedColorRes(textTitleSelectedColorRes);
            tradeMarketSelectDialog.setItemTextColorRes(itemTextColorRes);
            tradeMarketSelectDialog.setHasLineIndicator(hasLineIndicator);
            tradeMarketSelectDialog.setCanClearSelected(canClearSelected);
            tradeMarketSelectDialog.setSearchTextColorRes(searchTextColorRes);
            tradeMarketSelectDialog.setYoff(showYoff);

            // Must come after the setter calls above, since initial() reads them to style views
            // and size the popup.
            tradeMarketSelectDialog.initial();
            return tradeMarketSelectDialog;
        }
    }
}
