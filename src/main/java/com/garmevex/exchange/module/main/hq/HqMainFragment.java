/*
 * Hosts the market quotation screen: a ViewPager of HqTypeFragment pages, one per valid market
 * area, under a MagicIndicator tab strip with search and refresh buttons. After the view is
 * created it loads market areas from the Realm cache, falls back to the network when the cache is
 * empty, and rebuilds the pages through createFragmentType. Quotation lists reach the pages from
 * the cache or from callers of refreshAllMarket and refreshAllQuotation. The first delivery after
 * each rebuild fills every page; later ones fill only the page on screen. Registering with
 * ModuleManager routes favourite, refresh and language messages to onMessage until onDestroyView
 * unregisters it.
 */
package com.garmevex.exchange.module.main.hq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.market.MarketAreaBean;
import com.garmevex.exchange.http.bean.market.QuotationBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.adapter.FragmentAdapter;
import com.garmevex.exchange.module.main.hq.search.SearchViewActivity;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.module.manager.UILanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 行情
 */
public class HqMainFragment extends TitleBaseFragment implements IModule {
    private final static String TAG = "HqMainFragment";
    /**
     * Static, so one lock is shared by every instance of this fragment; createFragmentType holds
     * it so rebuilds started by the cache load and by the network callback run one at a time.
     */
    private final static Object mSync = new Object();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_hq_refresh)
    ImageView ivHqRefresh;
    private Unbinder mButterKnife;
    @BindView(R.id.id_title_view)
    LinearLayout titleView;
    private Context mContext;
    private FragmentAdapter<HqTypeFragment> mAdapter;
    /**
     * Market areas behind the pages, fully replaced (clear, then addAll) before each rebuild; null
     * or invalid entries may be present and are skipped when pages are built.
     */
    private Vector<MarketAreaBean> marketAreaList = new Vector<>();
    /**
     * Last market list handed over by getMarketFromCache or refreshAllMarket.
     */
    private List<ZBGMarketBean> allMarketList;//所有市场
    /**
     * Page selected before the current one; -1 until the first onPageSelected, and that first
     * selection is the only one that closes no item.
     */
    private int oldPosition = -1;
    /**
     * True from the start of a drag until the pager reports idle; public so other code can read
     * the drag state.
     */
    public boolean isScroll = false;//滑动状态
    /**
     * Set true by every rebuild and cleared by the first non-favourite quotation delivery, which
     * then fills all pages instead of only the current one.
     */
    public boolean firstLoad = true;
    /**
     * Mirrors the last setUserVisibleHint value; refreshAllMarket and refreshAllQuotation return
     * at once while it is false.
     */
    private boolean mVisibleToUser = false;//是否对用户可见

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hq_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This key is what routes onMessage calls here; onDestroyView removes the same key.
        ModuleManager.getInstance().register("hqMainFragment", this);
        mButterKnife = ButterKnife.bind(this, view);
        mView = view;
        initListener();
        // The cache load is handed to QueueUtil.async with 3300 as its second argument rather than
        // run inline; the listeners are already set by then, so pages built from the cache are
        // wired to the tab strip.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                getMarketAreaFromCache();//获取市场列表
            }
        }, 3300);
        LogUtils.e("4444", "fwk===>>>>HQ被创建:" + System.currentTimeMillis());
    }

    /**
     * 同步创建各市场区间的页面
     */
    public void createFragmentType() {
        synchronized (mSync) {
            createSyncFragmentType();
        }
    }

    /**
     * Callers must hold mSync. Each valid area adds an upper-cased tab title and one page built
     * from its name and logo, and a new adapter replaces the old one. firstLoad is reset so the
     * next quotation delivery fills all of the new pages.
     */
    private void createSyncFragmentType() {
        if (marketAreaList != null && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            firstLoad = true;
            Vector<String> titles = new Vector<>();
            Vector fragmentList = new Vector<>();
            LogUtils.e("1111", "fwk====>>>>>>>HQ页面数量：" + marketAreaList.size());
            for (MarketAreaBean areaBean : marketAreaList) {
                if (areaBean == null) {
                    continue;
                }
                if (!areaBean.isValid()) {
                    continue;
                }
                titles.add(areaBean.getName().toUpperCase());
                fragmentList.add(HqTypeFragment.newFragment(areaBean.getName(), areaBean.getLogo()));
            }

            mAdapter = new FragmentAdapter<HqTypeFragment>(getChildFragmentManager());
            mAdapter.setFragmentList(fragmentList, titles);
            // With no valid area the refresh button stays visible, so the user can retry the
            // network load.
            if (fragmentList.size() > 0) {
                ivHqRefresh.setVisibility(View.GONE);
            }
            viewPager.setAdapter(mAdapter);
            // The limit counts every area, skipped ones included, so it is at least the page count
            // and the pager creates all pages; e.g. 5 areas with 1 invalid give 4 pages and a
            // limit of 5.
            viewPager.setOffscreenPageLimit(marketAreaList.size());
            mAdapter.notifyDataSetChanged();
            initMagicIndicator();
            // Opens on the second tab; with only one page the ViewPager clamps this to index 0.
            viewPager.setCurrentItem(1);
            // Tells every registered module, with no payload, that the pages were rebuilt.
            ModuleManager.getInstance().sendMessage(new IModule.ModuleMessage(666, null));
        }
    }

    /**
     * Builds a fresh navigator on every call, so calling it again after a rebuild or language
     * change rereads the tab count and titles.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(1f);
        commonNavigator.setSkimOver(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the adapter's page list, not marketAreaList.
                if (mAdapter == null) {
                    return 0;
                } else {
                    return mAdapter.getCount();
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //标题视图
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                //定义字体加粗
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //第一个是“自选”，最后一个是“全部”，使用固定的字符串资源
                if (index == 0) {
                    // getCount() here is this navigator adapter's own count; with exactly one page
                    // index 0 takes this branch, so that page shows the favourites label and no
                    // "all" label.
                    simplePagerTitleView.setText(mContext.getResources().getString(R.string.market_type_bean_optional));
                } else if (index == getCount() - 1) {
                    simplePagerTitleView.setText(mContext.getResources().getString(R.string.txt_hq_tab_all).toUpperCase());
                } else {
                    try {
                        // A failing title lookup is caught and logged, and that tab keeps no text
                        // instead of breaking the whole strip.
                        String txTitle = mAdapter.getPageTitle(index).toString();
                        simplePagerTitleView.setText(txTitle);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "Sorry,the title view can't be initialized,because the realm database is closed");
                        e.printStackTrace();
                    }
                }
                //定义字体大小
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                //定义未选中的颜色
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.home_main_head_tab_indicator_default_text_color));
                //定义选中的颜色
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.home_main_head_tab_indicator_select_text_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final per title view, so each tab keeps its own page number for
                        // the click.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(mContext.getResources().getColor(R.color.home_main_head_tab_indicator_color));
                // A zero line height leaves only the triangle as the selection mark.
                indicator.setLineHeight(0);
                indicator.setTriangleHeight(UIUtil.dip2px(context, 6));
                indicator.setTriangleWidth(UIUtil.dip2px(context, 20));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    //初始化监听器
    private void initListener() {
        //初始化tab
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
        // Added after ViewPagerHelper.bind, so the tab strip follows page changes while this
        // listener also tracks the previous page and the drag state.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.e(TAG, "viewPager开始滑动-position:" + position +
                        "-positionOffset:" + positionOffset + "-positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("fwk66", "fwk===>>>viewPager开始滑动:" + position);
                // Closes the item on the page being left, then records the new one; e.g. moving
                // from page 2 to page 3 calls closeItem on page 2 and stores 3.
                if (mAdapter.getFragmentList().size() != 0) {
                    if (oldPosition != -1) {
                        HqTypeFragment fragment = mAdapter.getFragmentList().get(oldPosition);
                        fragment.closeItem();
                    } else {
                        LogUtils.e(TAG, "no-closeItem");
                    }
                }
                oldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling is ignored.
                if (state == ViewPager.SCROLL_STATE_IDLE) {//停止滑动
                    LogUtils.e(TAG, "viewPager滑动结束");
                    isScroll = false;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {//正在滑动
                    LogUtils.e(TAG, "viewPager正在滑动");
                    isScroll = true;
                }
            }
        });
        //点击头部的搜索按钮，进入搜索界面
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchViewActivity.class);
                mContext.startActivity(intent);
            }
        });
        //刷新按钮的点击监听
        ivHqRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in onResponse or onError of the network callback.
                showLoadingDialog();
                getMarketAreaFromNet();
            }
        });
    }

    /**
     * 消息监听
     */
    @Override
    public void onMessage(ModuleMessage message) {
        // Ids other than 600, 200, -200 and 500 are ignored.
        switch (message.getId()) {
            case 600://收藏和取消收藏 通知
                changeAssists();
                break;
            case 200://刷新市场
            case -200://刷新市场
                // Every page is refreshed, not only the visible one; nothing happens before the
                // first rebuild.
                if (mAdapter != null && mAdapter.getFragmentList() != null && mAdapter.getFragmentList().size() > 0) {
                    for (HqTypeFragment fragment : mAdapter.getFragmentList()) {
                        fragment.refresh();
                    }
                }
                break;
            case 500://更换资源语言包
                // mRes is reloaded before the language change so the error texts built in
                // getMarketAreaFromNet use the new language.
                mRes = UILanguageManager.getCurrLanguageResource(mContext);
                changeLanguage();
                break;
        }
    }

    //----------------------------------------------业务处理----------------------\
    /**
     * 变更收藏或者取消收藏的
     */
    private void changeAssists() {
        // There are no pages to update before the first rebuild creates the adapter.
        if (mAdapter == null) return;
        for (HqTypeFragment fragment : mAdapter.getFragmentList()) {
            fragment.changeAssists();
        }

    }


    /**
     * 改变语言内容
     */
    private void changeLanguage() {
        // Rebuilding the navigator rereads the fixed first and last labels from resources, so they
        // appear in the new language.
        initMagicIndicator();//定义指标
        viewPager.setCurrentItem(0);//将交易区间分类 置零
        if (mAdapter != null) {
            LogUtils.e("fwk66", "fwk====>>>>>>HQ市场区间数量22：" + mAdapter.getFragmentList().size() + "==>>" + viewPager.getChildCount());
            for (HqTypeFragment fragment : mAdapter.getFragmentList()) {
                fragment.changeLanguage();
            }
            if (mAdapter.getCount() > 0) {
                // Keeps the adapter's first and last titles in step with the fixed labels the tab
                // strip shows for those positions.
                mAdapter.updateTitle(0, mContext.getResources().getString(R.string.market_type_bean_optional));
                mAdapter.updateTitle(mAdapter.getCount() - 1, mContext.getResources().getString(R.string.txt_hq_tab_all));
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no later message reaches this fragment once its view
        // fields are null.
        ModuleManager.getInstance().unRegister("hqMainFragment");
        mButterKnife.unbind();
        disposableClear();
    }


    //----------------------------------------------接口接入----------------------\
    /**
     * 从缓存中查询市场
     */
    private void getMarketFromCache() {
        LogUtils.e(TAG, "fwk=====#####>>>>>Thread:" + Thread.currentThread());
        // Quotations are pushed only when the cache holds at least one market.
        List<ZBGMarketBean> marketList = RealmCacheManager.getInstance().getAllEffectMarketCache();
        allMarketList = marketList;
        if (marketList != null && marketList.size() > 0) {
            //请求 所有交易行情
            requestAllMarketFromCache();
        }
    }

    /**
     * Order matters: pages are rebuilt from the cached areas before quotations are pushed, because
     * requestAllMarketFromCache needs the adapter and the current page. An empty cache leaves no
     * pages and starts the network load, whose success rebuilds again.
     */
    private void getMarketAreaFromCache() {
        marketAreaList.clear();
        marketAreaList.addAll(RealmCacheManager.getInstance().getAllMarketAreaCache());
        createFragmentType();
        getMarketFromCache();
        if (marketAreaList.size() == 0) {
            getMarketAreaFromNet();
        }
    }

    /**
     * 请求市场列表
     */
    private void getMarketAreaFromNet() {
        // onSuccess and onFailed return early once the fragment is detached; the loading dialog is
        // closed only in onResponse and onError.
        RemoteManager.getInstance().getAllMarketArea(this, new RemoteManager.OnCallBack<List<MarketAreaBean>>() {
            @Override
            public void onResponse(HttpResult<List<MarketAreaBean>> response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(List<MarketAreaBean> result) {
                // A successful result replaces the whole area list and rebuilds every page, which
                // also resets firstLoad.
                if (!isAdded()) return;
                marketAreaList.clear();
                marketAreaList.addAll(result);
                createFragmentType();
            }

            @Override
            public void onFailed(ResMsg err) {
                if (!isAdded()) return;
                if (mContext != null && isAdded()) {
                    // The key is "Code_" plus the error code, e.g. code 1001 looks up "Code_1001";
                    // when that lookup equals the unknown-code text, the server's own message is
                    // shown instead.
                    if (StringResourceUtil.getStringForName(mRes, "Code_" + err.getCode()).equals(mContext.getResources().getString(R.string.code_unkown))) {
                        toast(err.getMessage());
                    } else {
                        toast(StringResourceUtil.getStringForName(mRes, "Code_" + err.getCode()));
                    }
                }
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                LogUtils.e(TAG, error);
            }
        });
    }

    /**
     * 根据市场信息，获取行情
     */
    public void refreshAllMarket(List<ZBGMarketBean> zbgMarketBeanList) {
        // Nothing is stored or pushed while the fragment is not visible to the user.
        if (!mVisibleToUser) {
            return;
        }
        allMarketList = zbgMarketBeanList;
        // The list itself is only stored; the quotations pushed come from the cache.
        if (zbgMarketBeanList != null && zbgMarketBeanList.size() > 0) {
            //请求 所有交易行情
            requestAllMarketFromCache();
        }
    }

    //从本地获取货币行情
    private void requestAllMarketFromCache() {
        // Does nothing if the cache holds no quotations, no adapter or pager exists, or the
        // current page is missing.
        List<QuotationBean> quotationBeanList = RealmCacheManager.getInstance().getAllQuotationCache();
        if (quotationBeanList != null && quotationBeanList.size() > 0) {

            List<QuotationBean> currentBeanList = new ArrayList<>();
            //根据viewPager的第几个获取当前区间
            if (mAdapter == null || mAdapter.getFragmentList() == null) {
                return;
            }
            if (viewPager == null) {
                return;
            }
            HqTypeFragment currentTypeFragment = mAdapter.getFragment(viewPager.getCurrentItem());
            if (currentTypeFragment == null) {
                return;
            }
            String currentBuyCoin = currentTypeFragment.getBuyCoin();
            // The favourites page reloads itself through refresh() instead of receiving a filtered
            // list, and firstLoad stays set in that case.
            if (currentBuyCoin.equals("Favor")) {
                LogUtils.e("8888", "fwk====>>>>>开始刷新单个收藏行情");
                mAdapter.getFragmentList().get(viewPager.getCurrentItem()).refresh();
            } else {
                // First delivery after a rebuild: every page gets its list. Pages whose tvNoData
                // is still null have no view yet and are skipped, and since firstLoad is already
                // cleared they get data only on a later delivery while they are the current page.
                if (firstLoad) {
                    firstLoad = false;
                    LogUtils.e("8888", "fwk====>>>>>开始刷新行情:" + mAdapter.getFragmentList().size());
                    for (HqTypeFragment fragment : mAdapter.getFragmentList()) {
                        String coin = fragment.getBuyCoin();
                        List<QuotationBean> currentQuotationBeanList = new ArrayList<>();
                        // "All" takes every quotation, other pages only those whose buy coin
                        // equals theirs; e.g. quotations for BTC, BTC and USDT give the BTC page 2
                        // entries and the All page 3.
                        if (coin.equals("All")) {
                            currentQuotationBeanList.addAll(quotationBeanList);
                        } else {
                            //过滤当前区间的货币行情
                            for (QuotationBean quotationBean : quotationBeanList) {
                                if (coin.equals(quotationBean.getBuyCoin())) {
                                    currentQuotationBeanList.add(quotationBean);
                                }
                            }
                        }
                        if (fragment.tvNoData != null) {
                            fragment.tvNoData.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                            fragment.setListInit(currentQuotationBeanList);
                        }
                    }
                } else {
                    // Later deliveries fill only the current page, so other pages keep their
                    // earlier lists until they are current when a new delivery arrives.
                    if (currentBuyCoin.equals("All")) {
                        currentBeanList.addAll(quotationBeanList);
                    } else {
                        //过滤当前区间的货币行情
                        for (QuotationBean quotationBean : quotationBeanList) {
                            if (currentBuyCoin.equals(quotationBean.getBuyCoin())) {
                                currentBeanList.add(quotationBean);
                            }
                        }
                    }
                    LogUtils.e("8888", "fwk====>>>>>开始刷新单个行情##");
                    mAdapter.getFragmentList().get(viewPager.getCurrentItem()).tvNoData.setVisibility(View.GONE);
                    mAdapter.getFragmentList().get(viewPager.getCurrentItem()).recyclerView.setVisibility(View.VISIBLE);
                    currentTypeFragment.setListInit(currentBeanList);
                }
            }
        }
    }

    /**
     * 根据所有的行情信息，刷新界面
     */
    public void refreshAllQuotation(List<QuotationBean> quotationBeanList) {
        // Uses the same distribution as requestAllMarketFromCache but with the caller's list; a
        // null or empty list, or no adapter, pager or current page, changes nothing.
        if (!mVisibleToUser) {
            return;
        }
        if (mAdapter == null || mAdapter.getFragmentList() == null
                || viewPager == null
                || quotationBeanList == null || quotationBeanList.size() == 0) {
            return;
        }
        HqTypeFragment currentTypeFragment = mAdapter.getFragment(viewPager.getCurrentItem());
        if (currentTypeFragment == null) {
            return;
        }
        String currentBuyCoin = currentTypeFragment.getBuyCoin();
        List<QuotationBean> currentBeanList = new ArrayList<>();
        // As in the cache path, the favourites page refreshes itself and firstLoad is left set.
        if (currentBuyCoin.equals("Favor")) {
            LogUtils.e("8888", "fwk====>>>>>开始wangluo刷新单个收藏行情");
            mAdapter.getFragmentList().get(viewPager.getCurrentItem()).refresh();
        } else {
            // Every page with a created view gets its filtered share of the list, and the count
            // per page is logged.
            if (firstLoad) {
                firstLoad = false;
                LogUtils.e("8888", "fwk====>>>>>开始wangluo刷新行情##");
                for (HqTypeFragment fragment : mAdapter.getFragmentList()) {
                    String coin = fragment.getBuyCoin();
                    List<QuotationBean> currentQuotationBeanList = new ArrayList<>();
                    if (coin.equals("All")) {
                        currentQuotationBeanList.addAll(quotationBeanList);
                    } else {
                        //过滤当前区间的货币行情
                        for (QuotationBean quotationBean : quotationBeanList) {
                            if (coin.equals(quotationBean.getBuyCoin())) {
                                currentQuotationBeanList.add(quotationBean);
                            }
                        }
                    }
                    if (fragment.tvNoData != null) {
                        fragment.tvNoData.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.setListInit(currentQuotationBeanList);
                    }
                    LogUtils.e("8888", "fwk====>>>>>开始wangluo刷新行情##：" + fragment.getBuyCoin() + ":::" + currentQuotationBeanList.size());
                }
            } else {
                // Only the current page is filled on later deliveries.
                if (currentBuyCoin.equals("All")) {
                    currentBeanList.addAll(quotationBeanList);
                } else {
                    //过滤当前区间的货币行情
                    for (QuotationBean quotationBean : quotationBeanList) {
                        if (currentBuyCoin.equals(quotationBean.getBuyCoin())) {
                            currentBeanList.add(quotationBean);
                        }
                    }
                }
                LogUtils.e("8888", "fwk====>>>>>开始wangluo刷新单个行情##");
                mAdapter.getFragmentList().get(viewPager.getCurrentItem()).tvNoData.setVisibility(View.GONE);
                mAdapter.getFragmentList().get(viewPager.getCurrentItem()).recyclerView.setVisibility(View.VISIBLE);
                currentTypeFragment.setListInit(currentBeanList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the current language is set again each time the screen returns.
        checkLanguage();//检验语言
        LogUtils.e("HqMainFragmentLIVE:onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding is only recorded; becoming visible is passed on to the current page alone, and
        // only if its index lies within the page list.
        mVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mAdapter != null && mAdapter.getFragmentList() != null) {
                if (viewPager != null) {
                    if (viewPager.getCurrentItem() < mAdapter.getFragmentList().size()) {
                        mAdapter.getFragmentList().get(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }

    /**
     * 检验语言
     */
    private void checkLanguage() {
        if (mContext != null) {
            // Skipped when the fragment has no context yet, i.e. before onAttach.
            UILanguageManager.getInstance(mContext).setCurrLanguage();
        }
    }
}
