/*
 * Shows a paged, pull-to-refresh list of OTC orders for one page type, fetched from OtcOrderSource
 * and filtered on the client before it reaches OrderMerchantRecordAdapter. Each fetched page is
 * appended to otcOrderRecordList, and the shown list is rebuilt from that whole list after every
 * page and whenever setFilterSelector supplies new selections. refresh goes back to page 1 and
 * clears the list, while loadMore moves to the next page; both send a request only when logged in.
 * Row buttons open contact or detail screens or, after a confirmation dialog, run accept, refuse
 * or the password-protected release, each of which refreshes the list on success.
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
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.otcorder.OtcAcceptOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordBean;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderRecordParams;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.otc.adapter.OrderMerchantRecordAdapter;
import com.garmevex.exchange.module.main.otc.merchant.MerchantContactInfoActivity;
import com.garmevex.exchange.module.main.otc.payment.OtcTallyOrderFragment;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.TwoActionBaseDialog;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * otc 订单列表
 */
public class OrderMerchantTypeFragment extends TitleBaseFragment {
    /**
     * Rows requested per page; a page with fewer rows than this marks the end of the data.
     */
    public static final int DEFAULT_PAGE_SIZE =15;
    private static final String TAG = "OrderMerchantTypeFragment";
    @BindView(R.id.otc_order_smart_refresh)
    SmartRefreshLayout otcOrderSmartRefresh;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.otc_order_recycler_view)
    EmptyRecyclerView otcOrderRecyclerView;
    /**
     * Held so the bindings made in onViewCreated can later be released.
     */
    private Unbinder mButterKnife;

    private Context mContext;
    private OrderMerchantRecordAdapter mMerchantRecordAdapter;
    /**
     * Kept in a field so the success callback of the release request can dismiss this password
     * sheet.
     */
    private OtcTallyOrderFragment mTallyOrderFragment;

    // 分页参数
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * One-based page number sent to the server; reset by refresh, raised by loadMore, lowered
     * again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Every order loaded since the last refresh, unfiltered; created in onViewCreated, so it is
     * null before that.
     */
    private List<OtcOrderBean> otcOrderRecordList;
    /**
     * Never reassigned here, so it is always the ALL value; it is sent as the user type and
     * decides how the trade-type filter behaves.
     */
    private int mOrderType = Constants.OrderType.ALL.getValue();
    //筛选类型：交易方式、大单专区、交易币种、订单状态、申诉类型
    private static final int SELECT_TYPE_TRADETYPE = 1;
    /**
     * These values only key the switch in selectOnFilterBySelector; any other value falls through
     * to the appeal-type filter.
     */
    private static final int SELECT_TYPE_BIGORDER = 3;
    private static final int SELECT_TYPE_TRADECOIN = 5;
    private static final int SELECT_TYPE_STATUS = 7;
    private static final int SELECT_TYPE_APPEALTYPE = 9;

    /**
     * Allowed values per filter, compared as strings; an empty or null list lets every order
     * through for that filter.
     */
    private ArrayList<String> selectTradeType = new ArrayList<>();
    private ArrayList<String> selectBigOrder = new ArrayList<>();
    private ArrayList<String> selectTradeCoin = new ArrayList<>();
    private ArrayList<String> selectOrderIntStatus = new ArrayList<>();
    private ArrayList<String> selectAppealType = new ArrayList<>();
    //区分当前fragment是哪个页面的
    private int mPageType;
    /**
     * Stores the page type under "pageType"; onViewCreated reads it back to choose which order
     * states are requested.
     */
    public static OrderMerchantTypeFragment newFragment(int type){
        OrderMerchantTypeFragment fragment = new OrderMerchantTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects the five lists in the order trade type, big order, coin, status, appeal type; extra
     * entries are ignored and fewer than five change nothing. It redraws from the orders already
     * loaded without a new request, and it updates the adapter, which exists only after
     * onViewCreated has run initView.
     */
    public void setFilterSelector(ArrayList<String>... filterSelector){
        if(filterSelector != null && filterSelector.length >= 5){
            selectTradeType = filterSelector[0];
            selectBigOrder = filterSelector[1];
            selectTradeCoin = filterSelector[2];
            selectOrderIntStatus = filterSelector[3];
            selectAppealType = filterSelector[4];


            selectOnFilters(otcOrderRecordList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context builds the layout manager, the adapter, dialogs and intents.
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_order_type, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if(bundle != null){
           // Falls back to 1 when the key is missing; with no arguments at all mPageType stays 0,
           // which requests the single state 3.
           mPageType = bundle.getInt("pageType",1);
        }
        // Created before initView so the refresh and filter paths always have a list to clear or
        // add to.
        otcOrderRecordList = new ArrayList<>();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("44990", "fwk===>>>>这是订单页面的显示onResume:" + mViewCreated + "==>>" + mDisplayToUser);
        // The same check runs in setUserVisibleHint, so the list reloads both when the page comes
        // back to the front and when it becomes the visible tab.
        if (mViewCreated && mDisplayToUser) {
            LogUtils.e("44990", "fwk===>>>>这是订单页面的显示onResume");
            refresh();
        }
    }
    private void initView() {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout(){
        otcOrderSmartRefresh.setEnableLoadMore(true);
        // Load-more happens only when the user pulls up, not automatically at the end of the list.
        otcOrderSmartRefresh.setFooterHeight(50);
        otcOrderSmartRefresh.setEnableAutoLoadMore(false);
        otcOrderSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        otcOrderSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    private void initRecyclerView() {
        AsyncLinearLayoutManager layoutManager = new AsyncLinearLayoutManager(mContext);
        // The empty text view is shown by the recycler view whenever the adapter has no rows,
        // including when filters remove every loaded order.
        otcOrderRecyclerView.setEmptyView(mTvEmpty);
        otcOrderRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the order type and page type at creation; later changes to these
        // fields would not reach it.
        mMerchantRecordAdapter = new OrderMerchantRecordAdapter(mContext,mOrderType,mPageType);
        mMerchantRecordAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<OtcOrderBean>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, OtcOrderBean data, int position) {
                // Tapping a row opens the order screen with only the order id, the same as action
                // type 5.
                Intent intent =new Intent(mContext, OtcOrderActivity.class);
                intent.putExtra("orderId",data.getOrderId());
                mContext.startActivity(intent);

            }
        });
        mMerchantRecordAdapter.setTypeClickListener(new OrderMerchantRecordAdapter.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(OtcOrderBean orderBean, int position, int type) {
                //1联系用户，2释放订单，3拒绝订单，4接受订单，5查看订单详情
                LogUtils.e("44990", "fwk===>>>>这是订单点击事件："+orderBean.getOrderId());
                switch (type){
                    case 1:
                        Intent callIntent = new Intent(mContext, MerchantContactInfoActivity.class);
                        // The contact screen is told the viewer is the merchant and gets the
                        // buyer's phone from the order.
                        callIntent.putExtra("isMerchant",true);
                        callIntent.putExtra("userPhone",orderBean.getOrderUserPhone());
                        startActivity(callIntent);
                        break;
                    case 2:
                        // Release does not call the server directly; confirming opens the password
                        // sheet in tallyOrder.
                        new TwoActionBaseDialog.Builder(mContext)
                        .setShowContent(mRes.getString(R.string.freed_otc_order_dialog))
                        .setCanceledOnTouchOutside(false)
                        .setCancelText(mRes.getString(R.string.full_back))
                        .setConfirmText(mRes.getString(R.string.user_qr))
                                .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        tallyOrder(orderBean);
                                    }
                                }).build().show();

                        break;
                    // Refusing sends status 0 to acceptOrder, while accepting in case 4 sends
                    // status 1.
                    case 3:
                        new TwoActionBaseDialog.Builder(mContext)
                                .setShowContent(mRes.getString(R.string.otc_receiving_refuse_confirm))
                                .setCanceledOnTouchOutside(false)
                                .setCancelText(mRes.getString(R.string.cancel))
                                .setConfirmText(mRes.getString(R.string.user_qr))
                                .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        final String orderId = orderBean.getOrderId();
                                        acceptOrder(orderId,0);
                                    }
                                }).build().show();
                        break;
                    case 4:
                        new TwoActionBaseDialog.Builder(mContext)
                                .setShowContent(mRes.getString(R.string.otc_receiving_accept_confirm))
                                .setCanceledOnTouchOutside(false)
                                .setCancelText(mRes.getString(R.string.cancel))
                                .setConfirmText(mRes.getString(R.string.user_qr))
                                .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        final String orderId = orderBean.getOrderId();
                                        acceptOrder(orderId,1);
                                    }
                                }).build().show();
                        break;
                    case 5:
                        //去查看订单的详情
                        final String orderId = orderBean.getOrderId();
                        // Unlike the row tap, this starts the activity through the fragment rather
                        // than through the stored context.
                        Intent intent2 = new Intent(mContext, OtcOrderActivity.class);
                        intent2.putExtra("orderId",orderId);
                        startActivity(intent2);
                        break;

                }

            }
        });
        otcOrderRecyclerView.setAdapter(mMerchantRecordAdapter);
    }

    /**
     * Resets paging and clears loaded orders before asking for page 1, so the response replaces
     * the list instead of adding to it. The adapter keeps its own filtered list and goes on
     * showing the old rows until the response arrives.
     */
    private void refresh() {
        LogUtils.e("44990", "fwk===>>>>这是订单页面的刷新00");
        pageIndex = 1;
        otcOrderRecordList.clear();
        // Clears any earlier end-of-data state so pulling up can load again after a refresh.
        otcOrderSmartRefresh.setNoMoreData(false);
        if (LoginUtils.isLoggedIn()) {
            getOrderList();
        }
    }

    /**
     * The page number is raised before the request; if the request fails, getOrderList lowers it
     * again so the next pull asks for the same page.
     */
    private void loadMore() {
            pageIndex++;
            if (LoginUtils.isLoggedIn()) {
            getOrderList();
            }
    }

    // 处理筛选数据
    private void selectOnFilters(List<OtcOrderBean> orderRecordList) {
       // A null list is treated as empty, so the filters still run and the adapter is given an
       // empty list.
       if(orderRecordList == null){
           orderRecordList = new ArrayList<>();
       }
        List<OtcOrderBean> listData;
        // The five filters are chained: each takes the previous result, so an order must pass all
        // of them. For example, three orders that all match the trade type but only one of which
        // matches the chosen coin leave one row.
        listData = selectOnFilterBySelector(orderRecordList, SELECT_TYPE_TRADETYPE);
        listData = selectOnFilterBySelector(listData, SELECT_TYPE_BIGORDER);
        listData = selectOnFilterBySelector(listData, SELECT_TYPE_TRADECOIN);
        listData = selectOnFilterBySelector(listData, SELECT_TYPE_STATUS);
        listData = selectOnFilterBySelector(listData, SELECT_TYPE_APPEALTYPE);

        notifyOrderListFilter(listData);
    }

    /**
     * Always returns a new list, so the adapter never holds otcOrderRecordList itself and later
     * clears or appends do not change what is shown.
     */
    private List<OtcOrderBean> selectOnFilterBySelector(List<OtcOrderBean> orderRecordBeanList, int selectPosition) {
        if (orderRecordBeanList == null) {
            return new ArrayList<>();
        }
        List<OtcOrderBean> listData = new ArrayList<>();
        String convert;
        List<String> selector;
        for (OtcOrderBean orderBeanItem : orderRecordBeanList) {
            switch (selectPosition) {
                case SELECT_TYPE_TRADETYPE:
                    selector = selectTradeType;
                    // With the ALL order type, an order whose type is 1 is compared as "0" and any
                    // other type as "1", so the selector holds these converted values.
                    if (mOrderType == Constants.OrderType.ALL.getValue()) {
                        if (1 == orderBeanItem.getOrderType()) {
                            convert = String.valueOf(0);
                        } else {
                            convert = String.valueOf(1);
                        }
                    } else {
                        // A null value passes selectOnFilterByItem, so for any other order type
                        // the trade-type filter lets every order through.
                        convert = null;
                    }
                    break;
                case SELECT_TYPE_BIGORDER:
                    selector = selectBigOrder;
                    convert = String.valueOf(orderBeanItem.getBigOrder());
                    break;
                case SELECT_TYPE_TRADECOIN:
                    selector = selectTradeCoin;
                    // Upper-cased so lower-case names from the server match upper-case selections,
                    // e.g. "abc" is compared as "ABC".
                    convert = orderBeanItem.getCurrencyName().toUpperCase();
                    break;
                case SELECT_TYPE_STATUS:
                    selector = selectOrderIntStatus;
                    convert = String.valueOf(orderBeanItem.getOrderState());
                    break;
                case SELECT_TYPE_APPEALTYPE:
                default:
                    selector = selectAppealType;
                    convert = String.valueOf(orderBeanItem.getAppealType());
                    break;
            }
            if (selectOnFilterByItem(selector, convert)) {
                listData.add(orderBeanItem);
            }
        }
        return listData;
    }

    /**
     * An order passes when it has no value to compare, when no selection is made for that filter,
     * or when its value is among the selections.
     */
    private boolean selectOnFilterByItem(List<String> selector, String convert) {
        return TextUtils.isEmpty(convert) || selector == null || selector.isEmpty() || selector.contains(convert);
    }
    /**
     * Requests page pageIndex of pageSize orders, limited to the states linked to this fragment's
     * page type.
     */
    private void getOrderList(){
        OtcOrderRecordParams orderRecordParams = new OtcOrderRecordParams();
        orderRecordParams.setPageNum(pageIndex);
        orderRecordParams.setPageSize(pageSize);
        orderRecordParams.setUserType(String.valueOf(mOrderType));

        List<Integer> orderStatusList = getOrderStateByPageType(mPageType);

        orderRecordParams.setState(orderStatusList.toArray(new Integer[orderStatusList.size()]));

        addDisposable(
                OtcOrderSource.getInstance().getOrderList(orderRecordParams)
                .subscribe((result)->{
                    dismissLoadingDialog();
                    // A result code of "1" counts as success; any other code is shown as a toast
                    // through ErrorUtil.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcOrderRecordBean data = result.getDatas();
                        if (data != null && data.getList() != null) {
                            // Rows are appended, so after loading page 2 the list holds pages 1
                            // and 2, and the filters run over all of them.
                            otcOrderRecordList.addAll(data.getList());
                            //判断当前加载的数据个数
                            if (data.getList().size() < pageSize) {
                                // With 15 rows per page, a page of 9 rows stops further load-more;
                                // an exactly full final page leaves load-more on, and the next,
                                // empty page then stops it.
                                otcOrderSmartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs even when the response has no data, so the adapter is always
                        // redrawn from the current list.
                        selectOnFilters(otcOrderRecordList);
                    } else {
                        // Steps back to the page that failed, e.g. a failed page 3 returns
                        // pageIndex to 2, so the next pull asks for page 3 again; page 1 is never
                        // lowered.
                        if (pageIndex > 1) pageIndex--;
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                    }
                    // Both finish calls are made whichever way the request went, so neither the
                    // header nor the footer stays spinning.
                    otcOrderSmartRefresh.finishRefresh();
                    otcOrderSmartRefresh.finishLoadMore();

                }, (e)->{
                    // On a network or parsing error nothing is added and the shown list is left
                    // unchanged; the error is only logged.
                    dismissLoadingDialog();
                    otcOrderSmartRefresh.finishRefresh();
                    otcOrderSmartRefresh.finishLoadMore();
                    if (pageIndex > 1) pageIndex--;
                    LogUtils.e(TAG, "getOrderList is error:" + e.getMessage());
                })
        );
    }

    /**
     * Maps a page type to the state codes sent with the request: 0 sends [3], 2 sends [1], 3 sends
     * [2], 4 sends [-2], and 1 or any other value sends [-3, -1, 0].
     */
    public List<Integer> getOrderStateByPageType(int pageType){
        List<Integer> orderStatusList = new ArrayList<>();
        switch (pageType){
            case 0:
                orderStatusList.add(3);
                break;
            case 2:
                orderStatusList.add(1);
                break;
            case 3:
               orderStatusList.add(2);
                break;
            case 4:
                orderStatusList.add(-2);
                break;
            case 1:
            default:
                orderStatusList.add(-3);
                orderStatusList.add(-1);
                orderStatusList.add(0);
                break;
        }
        return orderStatusList;
    }



    /**
     * Replaces all of the adapter's rows and redraws the whole list rather than single items.
     */
    private void notifyOrderListFilter(List<OtcOrderBean> orderBeanList) {
        mMerchantRecordAdapter.setList(orderBeanList);
        mMerchantRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes as soon as this page becomes the visible one after its view exists, as onResume
     * does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("44990", "fwk===>>>>这是订单页面的显示setUserVisibleHint：" + mViewCreated + "==>>" + mDisplayToUser);
        if (mViewCreated && mDisplayToUser) {
            LogUtils.e("44990", "fwk===>>>>这是订单页面的显示setUserVisibleHint");
           refresh();
        }
    }

    /**
     * Shows the password sheet with the order's trade number and amount limited by
     * FormatUtil.parseDoubleMax4, its currency and sales territory; the release request runs only
     * after the user submits a password.
     */
    private void tallyOrder(OtcOrderBean orderBean){
        final String orderId = orderBean.getOrderId();

        mTallyOrderFragment = OtcTallyOrderFragment.newFragment(FormatUtil.parseDoubleMax4(orderBean.getTradeNum()), FormatUtil.parseDoubleMax4(orderBean.getTradeAmount()), orderBean.getCurrencyName(), orderBean.getSalesTerritory());
        mTallyOrderFragment.setTallyOrderListener(new OtcTallyOrderFragment.OnTallyOrderListener() {
            @Override
            public void onTallOrder(String pwd) {
                // Two requests run in sequence: first the server's RSA public key, then the
                // release call using that key.
                showLoadingDialog();
                addDisposable(
                        RsaSource.getInstance().getPubKey()
                                .subscribe((bean) -> {
                                    if (bean.getResMsg().getCode().equals(String.valueOf(1))) {
                                        // rsa
                                        Map<String, String> params = new HashMap<>();
                                        // The password is sent only in encrypted form, together
                                        // with the id of the key used, so both values come from
                                        // the same key response.
                                        params.put("safePwd", ParamRsaManager.getInstance().rsaParam(pwd, bean.getDatas().getPubKey()));
                                        params.put("rsaKeyId", bean.getDatas().getKeyId());
                                        params.put("orderId", orderId);
                                        addDisposable(
                                                OtcOrderSource.getInstance().tallyOrder(params)
                                                        .subscribe((result)->{
                                                                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                                                        // On success the loading dialog is not closed here;
                                                                        // it stays until the refreshed list response closes
                                                                        // it in getOrderList.
                                                                        mTallyOrderFragment.dismiss();
                                                                        refresh();
                                                                    } else {
                                                                        dismissLoadingDialog();
                                                                        String msg = ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg());
                                                                        toast(msg);
                                                                    }
                                                                }, (e)->{
                                                    dismissLoadingDialog();
                                                    LogUtils.e(TAG, "tallyOrder is error:" + e.getMessage());
                                                })
                                        );
                                    } else {
                                        // Every failure path, whether a key or release error code
                                        // or a thrown error, closes the loading dialog and leaves
                                        // the sheet open.
                                        dismissLoadingDialog();
                                        toast(ErrorUtil.getExceptionFromResMsg(mRes, bean.getResMsg()));
                                    }
                                }, (e)->{
                                    dismissLoadingDialog();
                                    toast("Get Pubkey Error:" + e.getMessage());
                                    LogUtils.e("tester","email auth getpubkey is error:" + e.getMessage());
                                })
                );
            }
        });
        // Needs the fragment to be attached to an activity, since it uses that activity's fragment
        // manager.
        mTallyOrderFragment.show(getActivity().getSupportFragmentManager(), OtcTallyOrderFragment.class.getSimpleName());

    }

    /**
     * Sends the order id with state 1 for accept or 0 for refuse; on success it reloads the list,
     * and the loading dialog stays until that reload answers.
     */
    private void acceptOrder(String orderId,int state){
        showLoadingDialog();
        OtcAcceptOrderParams params = new OtcAcceptOrderParams();
        params.setOrderId(orderId);
        params.setStatus(state);
        showLoadingDialog();
        addDisposable(
                OtcOrderSource.getInstance().acceptOrder(params).subscribe((result)->{
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        refresh();
                    } else {
                        dismissLoadingDialog();
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                    }
                }, (e)->{
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "acceptOrder is error:" + e.getMessage());
                })
        );
    }

}
