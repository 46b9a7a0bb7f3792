/*
 * Shows the user's OTC order records in a pull-to-refresh list, fetching pages from OtcOrderSource
 * and filtering them locally before display. Each successfully fetched page is appended to
 * otcOrderRecordList. The whole accumulated list then goes through five filter passes (trade type,
 * big order, currency, status, appeal type), whose selections arrive through setFilterSelector.
 * refresh resets paging and loadMore advances it, and both call getOrderList only when the user is
 * logged in. onViewCreated must run before any refresh, because the list, adapter and refresh
 * layout are set up there.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordParams;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.module.main.otc.adapter.OrderRecordAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderPersonalFragment extends TitleBaseFragment {
    @BindView(R.id.otc_order_smart_refresh)
    SmartRefreshLayout otcOrderSmartRefresh;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.otc_order_recycler_view)
    EmptyRecyclerView otcOrderRecyclerView;

    /**
     * Page size sent to the server. A returned page shorter than this is treated as the last page.
     */
    public final static int DEFAULT_PAGE_SIZE = 15;
    /**
     * Selector codes for selectOnFilterBySelector; only their distinct values matter, and any code
     * not listed there falls to the appeal-type branch.
     */
    private final int SELECT_TYPE_TRADETYPE = 1;
    private final int SELECT_TYPE_BIGORDER = 3;
    private final int SELECT_TYPE_TRADECOIN = 5;
    private final int SELECT_TYPE_STATUS = 7;
    private final int SELECT_TYPE_APPEALTYPE = 9;

    private static final String TAG = "OrderPersonalFragment";
    private Context mContext;
    private Unbinder mButterKnife;

    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageIndex = 1;
    /**
     * Sent as userType in every request; it stays OWNER unless onViewCreated finds an "orderType"
     * argument.
     */
    private int mOrderType = Constants.OrderType.OWNER.getValue();
    private OrderRecordAdapter mRecordAdapter;
    /**
     * Holds every page fetched since the last refresh, unfiltered, so each filter pass starts from
     * the full data; it stays null until onViewCreated.
     */
    private List<OtcOrderBean> otcOrderRecordList;

    /**
     * 订单筛选条件
     */
    private ArrayList<String> selectTradeType = new ArrayList<>();
    /**
     * Each selector list (with selectTradeType above) holds the accepted string values for one
     * field; an empty list means that field is not filtered.
     */
    private ArrayList<String> selectBigOrder = new ArrayList<>();
    private ArrayList<String> selectTradeCoin = new ArrayList<>();
    private ArrayList<String> selectOrderIntStatus = new ArrayList<>();
    private ArrayList<String> selectAppealType = new ArrayList<>();

    /**
     * The "orderType" key must match the one onViewCreated reads back.
     */
    public static OrderPersonalFragment newFragment(int orderTypeNo) {
        OrderPersonalFragment fragment = new OrderPersonalFragment();
        Bundle args = new Bundle();
        args.putInt("orderType", orderTypeNo);
        fragment.setArguments(args);
        return fragment;
    }

    //接收筛选条件
    public void setFilterSelector(ArrayList<String>... args) {
        // Expects five lists in a fixed order: trade type, big order, currency, status, appeal
        // type. With fewer, the current filters stay unchanged, and extra lists are ignored.
        if (args == null || args.length < 5) return;
        selectTradeType = args[0];
        selectBigOrder = args[1];
        selectTradeCoin = args[2];
        selectOrderIntStatus = args[3];
        selectAppealType = args[4];
        // Re-filters the records already fetched without a new request, so changing filters never
        // reloads pages.
        selectOnFilters(otcOrderRecordList);//在本地根据筛选条件筛选数据,自动刷新界面
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_order_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderType = bundle.getInt("orderType", Constants.OrderType.OWNER.getValue());
        }
        // A fresh list per view creation, so records from an earlier view are not carried over.
        otcOrderRecordList = new ArrayList<>();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mViewCreated and mDisplayToUser come from the base fragment; reloading only when both
        // hold avoids requests for an unbound or hidden page.
        if(mViewCreated && mDisplayToUser){
            refresh();
        }
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        otcOrderSmartRefresh.setEnableLoadMore(true);
        otcOrderSmartRefresh.setFooterHeight(50);
        // Load more runs only when the user pulls up, not on reaching the bottom.
        otcOrderSmartRefresh.setEnableAutoLoadMore(false);//网络请求加载更多控件参数
        otcOrderSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        otcOrderSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void initRecyclerView() {
        AsyncLinearLayoutManager linearLayoutManager = new AsyncLinearLayoutManager(mContext);
        otcOrderRecyclerView.setEmptyView(mTvEmpty);
        otcOrderRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mOrderType, so this must run after the argument is read in
        // onViewCreated.
        mRecordAdapter = new OrderRecordAdapter(mContext, mOrderType);
        mRecordAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<OtcOrderBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, OtcOrderBean orderBean, int position) {
                Intent intent = new Intent(mContext, OtcOrderActivity.class);
                // The clicked order's id is passed as the "orderId" extra to OtcOrderActivity.
                intent.putExtra("orderId", orderBean.getOrderId());
                mContext.startActivity(intent);
            }
        });
        otcOrderRecyclerView.setAdapter(mRecordAdapter);
    }

    private void refresh() {
        // Restarting at page 1 and clearing the list stops the new first page from being appended
        // to old pages; setNoMoreData(false) re-enables load more after an earlier last page.
        pageIndex = 1;
        otcOrderRecordList.clear();
        otcOrderSmartRefresh.setNoMoreData(false);
        if (LoginUtils.isLoggedIn()) {
            getOrderList();
        }
    }

    private void loadMore() {
        // Advanced before the request; getOrderList steps it back if this page fails.
        pageIndex++;
        if (LoginUtils.isLoggedIn()) {
            getOrderList();
        }
    }

    /**
     * 画面显示订单列表之前，先在本地根据筛选条件筛选
     */
    private void selectOnFilters(List<OtcOrderBean> list) {
        // A null list is treated as empty, so the adapter then receives an empty list.
        List<OtcOrderBean> beanList = (list != null ? list : new ArrayList<OtcOrderBean>());

        // The passes are chained, so an order is shown only if it passes all five; their order
        // does not change the result.
        beanList = selectOnFilterBySelector(beanList, SELECT_TYPE_TRADETYPE);//方向
        beanList = selectOnFilterBySelector(beanList, SELECT_TYPE_BIGORDER);//大单
        beanList = selectOnFilterBySelector(beanList, SELECT_TYPE_TRADECOIN);//币种
        beanList = selectOnFilterBySelector(beanList, SELECT_TYPE_STATUS);//状态
        beanList = selectOnFilterBySelector(beanList, SELECT_TYPE_APPEALTYPE);//申诉方
        notifyOrderListFilter(beanList);
    }

    /**
     * 根据选择的条件分别筛选；
     * 不选择筛选条件默认不进行筛选的功能
     */
    private List<OtcOrderBean> selectOnFilterBySelector(List<OtcOrderBean> list, int filterType) {
        List<OtcOrderBean> dataList = (list != null ? list : new ArrayList<OtcOrderBean>());
        List<OtcOrderBean> sortedList = new ArrayList<>();
        for (OtcOrderBean data : dataList) {//通过对照表筛选显示出需要的展示数据
            String itemSelector;
            ArrayList<String> mSelector;
            switch (filterType) {
                case SELECT_TYPE_TRADETYPE:
                    mSelector = selectTradeType;
                    itemSelector = String.valueOf(data.getOrderType());
                    break;
                case SELECT_TYPE_BIGORDER:
                    mSelector = selectBigOrder;
                    itemSelector = String.valueOf(data.getBigOrder());
                    break;
                case SELECT_TYPE_TRADECOIN:
                    mSelector = selectTradeCoin;
                    // Upper-casing lets a selector value "BTC" match an order whose currency is
                    // "btc".
                    itemSelector = String.valueOf(data.getCurrencyName().toUpperCase());
                    break;
                case SELECT_TYPE_STATUS:
                    mSelector = selectOrderIntStatus;
                    itemSelector = String.valueOf(data.getOrderState());
                    break;
                // Covers SELECT_TYPE_APPEALTYPE and any unknown code.
                default:
                    mSelector = selectAppealType;
                    itemSelector = String.valueOf(data.getAppealType());
                    break;
            }
            if (selectOnFilterByItem(mSelector, itemSelector)) {
                sortedList.add(data);
            }
        }
        return sortedList;
    }

    /**
     * 根据设置的筛选项进行筛选
     */
    private boolean selectOnFilterByItem(List<String> stringList, String realString) {
        // An item with an empty value, or a field with no selections, is kept; otherwise the value
        // must equal one selected string exactly.
        if (TextUtils.isEmpty(realString) || (stringList == null || stringList.isEmpty())) {
            return true;//未设置筛选条件则保留该项
        }
        return stringList.contains(realString);
    }

    /**
     * 获取订单记录列表
     */
    private void getOrderList() {
        //添加查询参数
        OtcOrderRecordParams params = new OtcOrderRecordParams();
        params.setPageNum(pageIndex);
        // Captured so the callbacks can tell whether pageIndex moved while the request was
        // running.
        final int requestedPage = pageIndex;
        params.setPageSize(pageSize);
        params.setUserType(String.valueOf(mOrderType));
        addDisposable(OtcOrderSource.getInstance().getOrderList(params)
                .subscribe(result -> {
                    dismissLoadingDialog();

                    // Success is the result code string "1"; any other code shows an error toast.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcOrderRecordBean datas = result.getDatas();
                        if (datas != null && datas.getList() != null) {
                            otcOrderRecordList.addAll(datas.getList());
                            // With pageSize 15, a page of 9 items ends loading; a full page of 15
                            // leaves load more enabled.
                            if (datas.getList().size() < pageSize) {
                                otcOrderSmartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                        LogUtils.e("44990", "fwk====>>>>>这是网络获取订单列表：" + otcOrderRecordList.size());
                        // The whole accumulated list is re-filtered and replaces the adapter's
                        // contents.
                        selectOnFilters(otcOrderRecordList);
                    } else {
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                        // If a load of page 3 fails, pageIndex goes back to 2. A refresh started
                        // meanwhile has reset it to 1, so the equality check leaves it alone, and
                        // page 1 is never decremented.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                    }
                    // Both indicators are finished because this callback serves both refresh and
                    // load more.
                    otcOrderSmartRefresh.finishRefresh();
                    otcOrderSmartRefresh.finishLoadMore();
                }, e -> {
                    dismissLoadingDialog();
                    otcOrderSmartRefresh.finishRefresh();
                    otcOrderSmartRefresh.finishLoadMore();
                    LogUtils.e(TAG, "getOrderList is error:" + e.getMessage());
                    // Same page rollback as for a failed result code.
                    if (requestedPage > 1 && pageIndex == requestedPage) {
                        pageIndex--;
                    }
                }));
    }

    /**
     * 画面显示订单列表
     */
    private void notifyOrderListFilter(List<OtcOrderBean> orderBeanList) {
        LogUtils.e("44990", "fwk====>>>>>这是订单列表：" + orderBeanList.size());
        // The adapter's contents are replaced wholesale and fully redrawn, not updated by item.
        mRecordAdapter.setList(orderBeanList);
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same guard as onResume, so switching to this page triggers a reload.
        if(mViewCreated && mDisplayToUser){
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, so no code may touch them after this.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
