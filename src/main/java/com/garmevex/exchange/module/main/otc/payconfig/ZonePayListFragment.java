/*
 * Shows the user's saved payment methods for one zone, whose key comes from the "zoneType"
 * argument set by newFragment. getAccountMap asks OtcAccountSource for a map from zone key to
 * lists, picks this fragment's zone and passes that list through notifyPayListChanged to
 * ZonePayListAdapter. A load starts from pull-to-refresh, from refresh(), or when
 * setUserVisibleHint reports the page visible. isDisplayToUser lets onViewCreated repeat a load
 * that was asked for before the views and zone key were ready. Tapping a row opens a detail
 * activity chosen by the item's bank type.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankBean;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.module.main.otc.adapter.ZonePayListAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZonePayListFragment extends TitleBaseFragment {
    private static final String TAG = "ZonePayListFragment";

    //数据
    private String mZoneType;
    private List<OtcPayTypeInfo> otcZonePayList;
    private ZonePayListAdapter mZonePayListAdapter;
    //上下文
    private Context mContext;
    private Unbinder mButterKnife;
    /**
     * Last value given to setUserVisibleHint. onViewCreated reads it so that a page shown before
     * its views existed still loads once they are bound.
     */
    private boolean isDisplayToUser = false;

    @BindView(R.id.otc_zone_smart_refresh)
    SmartRefreshLayout otcZoneSmartRefresh;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.otc_zone_recycler_view)
    EmptyRecyclerView otcZoneRecyclerView;

    /**
     * The zone key is stored in the arguments bundle under "zoneType", so it is restored with the
     * fragment. onViewCreated reads it back, and without it getAccountMap does nothing.
     */
    public static ZonePayListFragment newFragment(String zoneType) {
        ZonePayListFragment fragment = new ZonePayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zoneType", zoneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the layout manager, the adapter and the detail intents. onAttach runs before
        // onViewCreated, so those steps see a non-null context.
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_zone_pay_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because initView and the listeners use the views it assigns.
        // The returned Unbinder is released in onDestroyView.
        mButterKnife = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mZoneType = arguments.getString("zoneType");
        }
        otcZonePayList = new ArrayList<>();
        initView();
        // Covers the hint arriving before the view. At that point mZoneType was still null, so the
        // earlier getAccountMap call returned at once, and this call does the actual load.
        if (isDisplayToUser){
            refresh();
        }
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used. Load-more stays off because each request returns the
        // whole zone list.
        otcZoneSmartRefresh.setEnableLoadMore(false);
        otcZoneSmartRefresh.setFooterHeight(50f);
        otcZoneSmartRefresh.setEnableAutoLoadMore(false);
        // Pull-down calls getAccountMap. Each result path of that request calls finishRefresh,
        // which ends the spinner.
        otcZoneSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAccountMap();
            }
        });
    }

    private void initRecyclerView() {
        AsyncLinearLayoutManager linearLayoutManager = new AsyncLinearLayoutManager(mContext);

        otcZoneRecyclerView.setEmptyView(mTvEmpty);
        otcZoneRecyclerView.setLayoutManager(linearLayoutManager);
        mZonePayListAdapter = new ZonePayListAdapter(mContext);
        mZonePayListAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<OtcPayTypeInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, OtcPayTypeInfo data, int position) {
                // Bank type 1 opens OtcBankInfoActivity and any other type keeps the default
                // detail activity. The whole item goes in the "otc_pay_info" extra, so
                // OtcPayTypeInfo has to be Serializable or Parcelable for putExtra to accept it.
                if (data != null) {
                    Class targetClass = OtcAlipayWechatInfoActivity.class;
                    if (data.getBankType().intValue() == 1) {
                        targetClass = OtcBankInfoActivity.class;
                    }
                    Intent intent = new Intent(mContext, targetClass);
                    intent.putExtra("otc_pay_info", data);
                    mContext.startActivity(intent);
                }
            }
        });
        otcZoneRecyclerView.setAdapter(mZonePayListAdapter);
    }

    public void refresh(){
        getAccountMap();
    }

    /**
     * Returns when no zone key has been read yet, for example on a visibility hint that comes
     * before onViewCreated.
     */
    private void getAccountMap() {
        if (TextUtils.isEmpty(mZoneType)) {
            return;
        }
        LogUtils.e("44889", "fwk===>>>>这个是获取222：" + mZoneType);
        addDisposable(OtcAccountSource.getInstance().getAccountMap()
                .subscribe(data -> {
                    String code = data.getResMsg().getCode();
                    boolean isDisplayEmty = true;
                    if (code.equals(String.valueOf(1))) {   //成功部分
                        Map<String, List<OtcPayTypeInfo>> datas = data.getDatas();
                        // A null or empty map leaves isDisplayEmty true. A non-empty map sets it
                        // false even when this zone has no entry, and then an empty list is shown.
                        // Example: a map {A:[x]} viewed in zone B shows no rows but still tells
                        // the activity the page is not empty.
                        if (datas != null && datas.size() > 0) {
                            List<OtcPayTypeInfo> otcPayTypeInfos = datas.get(mZoneType);
                            if (otcPayTypeInfos != null) {
                                notifyPayListChanged(otcPayTypeInfos);
                            } else {
                                notifyPayListChanged(new ArrayList<>());
                            }
                            isDisplayEmty = false;
                        }
                        // The empty/non-empty flag goes up through setPageType only when the host
                        // is OtcPayListActivity.
                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof OtcPayListActivity) {
                            ((OtcPayListActivity) activity).setPageType(isDisplayEmty);
                        }
                    } else {    //成功了，但是返回失败的情况
                        // A failure code is looked up as the string resource named "Code_" plus
                        // the code. If the lookup gives the code_unkown text, the server's own
                        // message is shown instead.
                        String stringForName = StringResourceUtil.getStringForName(mRes, "Code_" + data.getResMsg().getCode());
                        if (stringForName.equals(getResources().getString(R.string.code_unkown))) {
                            toast(data.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + data.getResMsg().getCode()));
                        }
                        LogUtils.e(TAG, data.toString());
                    }
                    // The response can arrive after onDestroyView has cleared the bound views. For
                    // that reason the refresh layout is null-checked on both paths.
                    if (otcZoneSmartRefresh != null){
                        otcZoneSmartRefresh.finishRefresh();
                    }
                }, error -> {
                    //请求有问题
                    if (otcZoneSmartRefresh != null){
                        otcZoneSmartRefresh.finishRefresh();
                    }
                    LogUtils.e(TAG, "getAccountInfo is error:" + error.getMessage());
                }));
    }

    /**
     * Fetches all banks through RemoteManager and, on success, then loads the account map. On
     * failure or error it only stops the refresh spinner.
     */
    private void getBankListIfNeed(){
        RemoteManager.getInstance().getAllBankList(this, new OnSimpleResponse<List<OtcBankBean>>() {
            @Override
            public void onSuccess(List<OtcBankBean> data) {
                getAccountMap();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                LogUtils.e(TAG, "getBankListIfNeed is failed:" + resMsg.getMessage());
                if (otcZoneSmartRefresh != null){
                    otcZoneSmartRefresh.finishRefresh();
                }
            }

            @Override
            public void onError(String message) {
                if (otcZoneSmartRefresh != null){
                    otcZoneSmartRefresh.finishRefresh();
                }
            }
        });
    }

    private void notifyPayListChanged(List<OtcPayTypeInfo> otcZonePayList) {
        LogUtils.e("44889", "fwk===>>>>这是获取的支付方式：" + otcZonePayList);
        // notifyDataSetChanged redraws every row because no diff is computed between the old and
        // new lists.
        mZonePayListAdapter.setList(otcZonePayList);
        mZonePayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before loading, so onViewCreated can repeat the load if the views are
        // not ready yet.
        isDisplayToUser = isVisibleToUser;
        if (isDisplayToUser){
            getAccountMap();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls the view fields, and the async callbacks check those fields
        // before they touch them.
        mButterKnife.unbind();
        super.onDestroyView();
    }
}
