/*
 * Screen listing the user's open orders, with filters by market and by buy/sell tab, and with
 * single and bulk cancellation. onCreate binds the views, builds the adapter and market dialog in
 * initView, and attaches listeners in initListener, which relies on what initView built. It then
 * loads the list. The full server list lives in mEntrustList. filterDataByOption derives what the
 * adapter shows from it, using the stored optionId and optionMarketId, and runs again after each
 * fetch, tab change and market change. Cancel actions call the server and then fetch the list
 * again instead of editing it locally.
 */
package com.garmevex.exchange.module.main.trade;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.cache.RealmCacheManager;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.http.bean.entrust.CancelEntrustParams;
import com.garmevex.exchange.http.bean.entrust.EntrustRecordBean;
import com.garmevex.exchange.http.bean.market.ZBGMarketBean;
import com.garmevex.exchange.http.source.EntrustSource;
import com.garmevex.exchange.module.main.adapter.EntrustCurrAdapter;
import com.garmevex.exchange.module.main.tools.AssistantHome;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.main.view.IndicatorCompat;
import com.garmevex.exchange.module.main.view.ZBGRefreshLayout;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.ChooseDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部委托
 */
public class AllEntrustActivity extends TitleBaseActivity implements View.OnClickListener, IndicatorCompat.OnSelectedChangeListener {

    private Unbinder mButterKnife;

    private static final String TAG = "AllEntrustActivity";

    // 全部委托 Adapter
    private EntrustCurrAdapter mEntrustAllAdapter;
    // 全部委托 - 全部
    private List<EntrustRecordBean> mEntrustList = new ArrayList<>();
    // 全部委托 - 过滤后的数据
    private List<EntrustRecordBean> mEntrustFilterList = new ArrayList<>();
    // 条件选择弹窗
    private TradeMarketSelectDialog mTradeMarketSelectDialog;

    // 是否显示过滤条件
    private boolean showFilterOptionView = false;

    // 过滤条件：全部、买入、卖出
    @BindView(R.id.tab_entrust_all)
    TextView tabEntrustAll;

    @BindView(R.id.ll_entrust_all_tab)
    LinearLayout llEntrustAllTab;

    // 右上角图标（隐藏）
    @BindView(R.id.img_header_right)
    ImageView imgHeaderRight;

    // 主区域列表
    @BindView(R.id.recycler_entrust_record)
    EmptyRecyclerView recyclerEntrustRecord;

    // 刷新框架
    @BindView(R.id.refresh_all_entrust)
    ZBGRefreshLayout refreshAllEntrust;

    // 右上角撤销全部委托
    @BindView(R.id.iv_menu)
    ImageView rightImgButton;

    // 全部市场
    @BindView(R.id.tv_entrust_market)
    TextView tvEntrustMarket;

    // 遮罩层
    @BindView(R.id.vl_dark_background)
    View vlDarkBackground;

    // 更多
    @BindView(R.id.tv_entrust_more)
    TextView tvEntrustMore;

    // 底部的分割线
    @BindView(R.id.v_divider_line)
    View vDividerLine;

    // 筛选条件
    @BindView(R.id.ll_entrust_all_filter)
    LinearLayout llEntrustAllFilter;

    // 没有数据时展示区域
    @BindView(R.id.empty_entrust_list)
    TextView tvEmptyEntrustList;

    // 当前选中的类型ID
    private int optionId = R.id.tab_entrust_all;
    /**
     * Null or empty means no market filter: every market passes.
     */
    private String optionMarketId = null;
    private String optionMarketName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_all);

        // Binding must come before initView, because initView uses the bound views right away.
        mButterKnife = ButterKnife.bind(this);
        titleValue = mRes.getString(R.string.txt_entrust_all);
        initBackAndTitle();

        initView();
        // Must run after initView, which creates the dialog and adapter that the listeners are
        // attached to.
        initListener();

        // 获取未完成
        getAllOpenEntrust();
    }


    /**
     * 初始化页面数据
     */
    public void initView() {

        // 右上角的 Icon
        rightImgButton.setImageResource(R.drawable.icon_entrust_all_cancel);
        imgHeaderRight.setVisibility(View.GONE);
        rightImgButton.setVisibility(View.VISIBLE);

        // 设置默认选中的类型ID（全部）
        tabEntrustAll.setSelected(true);

        // 绑定 View
        IndicatorCompat.bindView(llEntrustAllTab, TextView.class, this);

        // 所有交易对 Icon
        Drawable drawableIcon = mRes.getDrawable(R.mipmap.icon_to_down);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
        // 50×50 first.
        drawableIcon.setBounds(0, 0, 50, 50);
        tvEntrustMarket.setCompoundDrawables(null, null, drawableIcon, null);
        // 更多 Icon
        Drawable drawableMore = mRes.getDrawable(R.mipmap.icon_more);
        drawableMore.setBounds(0, 0, 50, 50);
        tvEntrustMore.setCompoundDrawables(null, null, drawableMore, null);

        // 主区域列表适配器
        AsyncLinearLayoutManager linearLayoutManager = new AsyncLinearLayoutManager(this);
        // The recycler view falls back to this text view when there is nothing to show.
        recyclerEntrustRecord.setEmptyView(tvEmptyEntrustList);
        recyclerEntrustRecord.setLayoutManager(linearLayoutManager);
        // 当前委托列表适配器
        mEntrustAllAdapter = new EntrustCurrAdapter(this, mEntrustList, EntrustCurrAdapter.ENTRUST_TYPE.ALL);
        recyclerEntrustRecord.setAdapter(mEntrustAllAdapter);

        // 上拉加载、自动加载
        refreshAllEntrust.setEnableLoadMore(false);
        refreshAllEntrust.setFooterHeight(50);
        refreshAllEntrust.setEnableAutoLoadMore(false);

        // 交易对选择弹窗
        mTradeMarketSelectDialog = new TradeMarketSelectDialog.Builder(this)
                .setSearchIconRes(R.mipmap.asset_search)
                .setSearchBackgroundRes(R.drawable.bg_search_view)
                .setSearchTextColorRes(R.color.select_market_text_color)
                .setLlMarketContentBgRes(R.color.home_item_bg)
                .setMainBackgroundRes(R.color.home_item_bg)
                .setSearchRecordBackgroundRes(R.color.home_item_bg)
                .setViewPagerBackgroundRes(R.color.home_item_bg)
                .setTextTitleNormalColorRes(R.color.select_market_text_normal_color)
                .setTextTitleSelectedColorRes(R.color.select_market_text_selected_color)
                .setItemTextColorRes(R.color.select_market_text_normal_color)
                .setHasLineIndicator(true)
                // 允许清除选中的交易对
                .setCanClearSelected(true)
                .build();
    }


    /**
     * 初始化事件监听
     */
    public void initListener() {

        // 点击顶部的撤单
        rightImgButton.setOnClickListener(this);

        // 点击了交易对
        tvEntrustMarket.setOnClickListener(this);

        // 点击了更多
        tvEntrustMore.setOnClickListener(this);

        // 隐藏 - 过滤区域
        llEntrustAllFilter.setOnClickListener(this);

        // 刷新
        refreshAllEntrust.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllOpenEntrust();
            }
        });

        // 选中了交易对
        mTradeMarketSelectDialog.setListener(new TradeMarketSelectDialog.OnTypeChangeListener() {
            @Override
            public void onTypeChange(String marketId, String leftCoin, String rightCoin) {
                optionMarketId = marketId;
                // The display name is upper-cased. The right coin comes first in the builder,
                // followed by "/" and then the left coin.
                optionMarketName = StringUtils.appendString(rightCoin, "/").append(leftCoin).toString().toUpperCase();
                tvEntrustMarket.setText(optionMarketName);
                if (mEntrustAllAdapter != null) {
                    // The current tab filter is applied again, now with the new market.
                    filterDataByOption(optionId);
                }
            }
        });
        mTradeMarketSelectDialog.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vlDarkBackground.setVisibility(View.GONE);
            }
        });

        // 重置交易对选择
        mTradeMarketSelectDialog.setOnResetSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the market id makes filterDataByOption pass orders from all markets.
                optionMarketId = null;
                optionMarketName = null;
                // 重置当前 UI 信息
                tvEntrustMarket.setText(mRes.getString(R.string.txt_entrust_all_market));
                // 重置过滤信息
                if (mEntrustAllAdapter != null) {
                    filterDataByOption(optionId);
                }
                // 关闭 Dialog
                if (mTradeMarketSelectDialog != null) {
                    mTradeMarketSelectDialog.dismiss();
                }
            }
        });

        // 条目点击跳转交易页
        mEntrustAllAdapter.setOnItemClickListener(new EmptyRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int clickPosition) {

                // 判断数据合法
                if (data == null) {
                    return;
                }
                EntrustRecordBean entrustRecordBean = (EntrustRecordBean) data;
                // The tapped order's market name comes from the local market cache. Without a
                // cached entry or a name, nothing happens.
                ZBGMarketBean marketBean = RealmCacheManager.getInstance().getMarketCache(entrustRecordBean.getMarketId());
                if (marketBean == null || TextUtils.isEmpty(marketBean.getName())) {
                    return;
                }

                // 拆分交易对名称
                String leftCoin = marketBean.getName().split("_")[0];
                String rightCoin = marketBean.getName().split("_")[1];
                AssistantHome.jumpToTradePage(entrustRecordBean.getMarketId(), leftCoin, rightCoin, "buy");
                // The list screen closes after opening the trade page.
                finish(); // 进入交易页面关闭所有委托页面
            }
        });

        // 取消委托
        mEntrustAllAdapter.setOnCancelItemListener(new EmptyRecyclerView.OnCancelItemListener() {
            @Override
            public void onCancelItem(View view, String marketId, String entrustId) {
                cancelEntrust(marketId, entrustId);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            /**
             * 撤销所有委托
             */
            case R.id.iv_menu:
                unDoAllEntrust();
                break;

            /**
             * 选择交易对
             */
            case R.id.tv_entrust_market:
                if (mTradeMarketSelectDialog != null) {
                    // Only the dimming overlay goes through QueueUtil.async with the value 100.
                    // The dialog itself is shown at once below.
                    QueueUtil.async(new QueueUtil.CallBack() {
                        @Override
                        public void call() {
                            // 显示遮罩
                            vlDarkBackground.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    mTradeMarketSelectDialog.show(vDividerLine, "USDT", "336");
                }
                // 关闭筛选条件
                showFilterOptionView = false;
                llEntrustAllFilter.setVisibility(View.GONE);
                break;

            /**
             * 更多操作
             */
            case R.id.tv_entrust_more:
                // Each tap on "more" toggles the filter panel. The flag and the visibility are
                // kept in step.
                showFilterOptionView = !showFilterOptionView;
                llEntrustAllFilter.setVisibility(showFilterOptionView ? View.VISIBLE : View.GONE);
                break;

            /**
             * 隐藏 - 过滤区域
             */
            case R.id.ll_entrust_all_filter:
                showFilterOptionView = false;
                llEntrustAllFilter.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * 当前委托 - 全部
     */
    public void getAllOpenEntrust() {

        // 判断是否登录
        if (!LoginUtils.isLoggedIn()) {
            // When the user is not logged in, the refresh indicator stops at once, marked as
            // failed, and no request is sent.
            finishRefresh(0, false);
            return;
        }

        addDisposable(EntrustSource.getInstance().getAllOpenEntrust(null)
                .subscribe(httpResult -> {
                    // 关闭下拉刷新
                    finishRefresh(1500, true);
                    // 刷新数据
                    if (httpResult.isResponseSuccess() && httpResult.getDatas() != null) {
                        // The field now points to the new server list. The adapter only gets it
                        // through filterDataByOption, which copies the matching rows.
                        mEntrustList = httpResult.getDatas();
                        if (mEntrustAllAdapter != null) {
                            filterDataByOption(optionId);
                        }
                    } else {
                        // An unsuccessful response keeps the previous list on screen and shows the
                        // server's message.
                        toastError(mRes, httpResult.getResMsg());
                    }
                }, throwable -> {
                    // 关闭下拉刷新
                    finishRefresh(1500, false);
                    LogUtils.e(TAG, throwable.getMessage());
                })
        );
    }


    /**
     * 根据类型显示数据
     */
    public void filterDataByOption(int optionId) {

        // 过滤市场
        List<EntrustRecordBean> entrustMarketFilterList = new ArrayList<>();
        // The option is stored before the early return, so a later fetch still applies the chosen
        // tab.
        this.optionId = optionId;

        // 数据不为空的时候才处理
        if (mEntrustAllAdapter == null || mEntrustList == null) {
            return;
        }
        // 初始化过滤的数据
        mEntrustFilterList.clear();
        // The filter buffer is cleared and the adapter told at once. When the buy or sell tab is
        // active, the adapter's data may be this same list.
        mEntrustAllAdapter.notifyDataSetChanged();

        // 过滤掉交易对
        LogUtils.e("44889", "fwk===>>>这是ID：" + optionMarketId);
        // The market filter runs first and the type filter second. For example, take three orders,
        // two of them in market "10" (one buy, one sell). With "10" selected and the sell tab on,
        // two orders pass the market step and one is shown.
        if (!TextUtils.isEmpty(optionMarketId)) {
            for (EntrustRecordBean entrustRecordBean : mEntrustList) {
                if (optionMarketId.equals(entrustRecordBean.getMarketId())) {
                    entrustMarketFilterList.add(entrustRecordBean);
                }
            }
        } else {
            entrustMarketFilterList.addAll(mEntrustList);
        }

        // 过滤类型
        switch (optionId) {
            case R.id.tab_entrust_all:
                // The "all" tab hands over the market-filtered list itself, without copying it
                // into mEntrustFilterList.
                mEntrustAllAdapter.setDataList(entrustMarketFilterList);
                break;
            case R.id.tab_entrust_buy:
                for (EntrustRecordBean entrustRecordBean : entrustMarketFilterList) {
                    // Type 1 counts as buy. Every other type value is treated as sell in the next
                    // case.
                    if (entrustRecordBean.getType() == 1) {
                        mEntrustFilterList.add(entrustRecordBean);
                    }
                }
                mEntrustAllAdapter.setDataList(mEntrustFilterList);
                break;
            case R.id.tab_entrust_sell:
                for (EntrustRecordBean entrustRecordBean : entrustMarketFilterList) {
                    if (entrustRecordBean.getType() != 1) {
                        mEntrustFilterList.add(entrustRecordBean);
                    }
                }
                mEntrustAllAdapter.setDataList(mEntrustFilterList);
                break;
            // An unknown id leaves the adapter's data as it was.
            default:
                break;
        }
        mEntrustAllAdapter.notifyDataSetChanged();
    }


    /**
     * 取消委托
     */
    public void cancelEntrust(String marketId, String entrustId) {
        // 显示加载动画
        showLoadingDialog();
        String userId = LoginUtils.getUserId();
        // The same millisecond timestamp goes into the signature and into the request, so the two
        // match.
        String requestTime = String.valueOf(System.currentTimeMillis());

        // 封装请求参数
        CancelEntrustParams cancelEntrustParams = new CancelEntrustParams();
        cancelEntrustParams.setMarketId(marketId);
        cancelEntrustParams.setEntrustId(entrustId);


        // The signature is computed over the Gson JSON of the parameters that are also sent in the
        // body.
        String cancelEntrustParamsString = new Gson().toJson(cancelEntrustParams);

        addDisposable(EntrustSource.getInstance().cancelEntrust(userId, SignUtil.getInstance().getPostParamsSign(cancelEntrustParamsString, requestTime), requestTime, cancelEntrustParams)
                .subscribe(httpResult -> {
                    // 关闭动画
                    dismissLoadingDialog();
                    if (httpResult.isResponseSuccess()) {
                        toast(mRes.getString(R.string.txt_entrust_all_cancel_success));
                        // 更新数据
                        getAllOpenEntrust();
                    } else {
                        toastError(mRes, httpResult.getResMsg());
                    }
                }, throwable -> {
                    // 关闭动画
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                })
        );
    }

    /**
     * 一键撤销所有委托
     */
    public void unDoAllEntrust() {

        /**
         *  如果没有可撤销的委托，不响应操作
         */
        if (mEntrustList == null || mEntrustList.size() == 0) {
            return;
        }

        // Cancelling everything happens only after the user confirms in this dialog. Cancelling
        // the dialog does nothing.
        ChooseDialog.build(AllEntrustActivity.this)
                .setTitleRes(R.string.user_logout_hint)
                .setContentString(getResources().getString(R.string.txt_entrust_all_cancel_request))
                .setEnsureListener(new ChooseDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        cancelAllEntrust();
                    }
                })
                .setCancelListener(null)
                .show();
    }


    /**
     * 取消所有委托
     */
    public void cancelAllEntrust() {
        // 显示加载动画
        showLoadingDialog();
        // The bulk cancel sends no market or order id. On success the list is fetched again, as
        // with a single cancel.
        addDisposable(EntrustSource.getInstance().cancelAllEntrust()
                .subscribe(httpResult -> {
                    // 关闭动画
                    dismissLoadingDialog();
                    if (httpResult.isResponseSuccess()) {
                        toast(mRes.getString(R.string.txt_entrust_all_cancel_success));
                        // 更新数据
                        getAllOpenEntrust();
                    } else {
                        toastError(mRes, httpResult.getResMsg());
                    }
                }, throwable -> {
                    // 关闭动画
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                })
        );
    }

    /**
     * 关闭下拉刷新
     * @param delay
     * @param success
     */
    public void finishRefresh(int delay, boolean success) {
        // The refresh layout is checked for null because this is called from network callbacks,
        // which may arrive when the view is not available.
        if (refreshAllEntrust != null) {
            refreshAllEntrust.finishRefresh(delay, success);
        }
    }


    @Override
    public void onSelectedChange(ViewGroup vGroup, final int position) {
        // A position beyond the tab children is ignored.
        if (position >= vGroup.getChildCount()) {
            return;
        }

        // 过滤数据
        filterDataByOption(vGroup.getChildAt(position).getId());
        // After a tab is picked, the filter panel is closed through QueueUtil.async with the value
        // 80.
        QueueUtil.async(new QueueUtil.CallBack() {
            @Override
            public void call() {
                // 关闭筛选条件
                showFilterOptionView = false;
                llEntrustAllFilter.setVisibility(View.GONE);
            }
        }, 80);
    }
}
