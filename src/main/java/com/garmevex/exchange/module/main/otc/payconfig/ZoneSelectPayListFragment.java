/*
 * Lists the payment methods that can be added in one zone and lets the user filter them by name
 * before choosing one. getZoneBankList fetches the zone's list from OtcBankSource into
 * otcZoneEffectPayList. Every display change then goes through queryTargetBank, which filters that
 * stored list by the current search text mQuery and passes the result to ZoneSelectPayListAdapter.
 * Typing in the search view filters the stored list again without a new request, while
 * pull-to-refresh, refresh() or the page becoming visible fetches the list again. Choosing an item
 * starts an add activity with the item and the KYC status from the host activity's intent, then
 * calls onFinish.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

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
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.source.OtcBankSource;
import com.garmevex.exchange.module.main.otc.adapter.ZoneSelectPayListAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.framework.recyclerview.IRvAdapterAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择所需添加的支付方式
 */
public class ZoneSelectPayListFragment extends TitleBaseFragment {
    private static final String TAG = "ZoneSelectPayListFragment";
    //上下文
    private Context mContext;
    //过滤字段
    private String mQuery = null;
    //数据
    private String mZoneType;
    /**
     * Full, unfiltered list from the last successful fetch. queryTargetBank reads it without
     * changing it, and it may be null if the response carried no data.
     */
    private List<OtcBankZoneBean> otcZoneEffectPayList;
    /**
     * Read from the host activity's "user_kyc_info" extra and passed on to the add activity. It
     * stays null if the extra is absent.
     */
    private KycUserStatus mKycUserStatus;
    private ZoneSelectPayListAdapter mZonePayListAdapter;
    private Unbinder mButterKnife;
    /**
     * Last visibility hint. onViewCreated reads it to repeat a load that came before mZoneType was
     * set.
     */
    private boolean isDisplayToUser = false;
    @BindView(R.id.otc_zone_smart_refresh)
    SmartRefreshLayout otcZoneSmartRefresh;
    @BindView(R.id.empty_record_list)
    TextView mTvEmpty;
    @BindView(R.id.otc_zone_recycler_view)
    EmptyRecyclerView otcZoneRecyclerView;
    @BindView(R.id.search_view_payconfig)
    SearchView searchViewPayconfig;

    public static ZoneSelectPayListFragment newFragment(String zoneType) {
        ZoneSelectPayListFragment fragment = new ZoneSelectPayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zoneType", zoneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otc_zone_select_pay_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mButterKnife = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mZoneType = arguments.getString("zoneType");
        }
        otcZoneEffectPayList = new ArrayList<>();
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("user_kyc_info")) {
            mKycUserStatus = (KycUserStatus) intent.getSerializableExtra("user_kyc_info");
        }
        initView();
        // An earlier hint found mZoneType null and returned without loading, so the load happens
        // here once the key and views are ready.
        if (isDisplayToUser){
            refresh();
        }
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        initSearchView();
    }

    //对searchView进行配置属性
    public void initSearchView() {
        // The input area is reached by reflection through SearchView's private mSearchPlate field.
        // If that field is missing or cannot be accessed, the exception is only printed and the
        // default background stays.
        Class<?> searchViewClass = searchViewPayconfig.getClass();

        try {
            //修改输入区域的背景
            Field mSearchPlate = searchViewClass.getDeclaredField("mSearchPlate");
            mSearchPlate.setAccessible(true);
            View view = (View) mSearchPlate.get(searchViewPayconfig);
            view.setBackgroundResource(R.drawable.bg_search_view);


        } catch (Exception e) {
            e.printStackTrace();
        }
        //修改编辑框内的提示文字属性
        int searchId = searchViewPayconfig.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchEditText = searchViewPayconfig.findViewById(searchId);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEditText.setGravity(Gravity.CENTER_VERTICAL);
        searchEditText.setHintTextColor(mRes.getColor(R.color.amount_indicator_text_normal));
        searchEditText.setTextColor(mRes.getColor(R.color.select_market_text_color));

        //放大镜图片
        int icon_search = searchViewPayconfig.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView search_image = (ImageView) searchViewPayconfig.findViewById(icon_search);

        Drawable drawable = mRes.getDrawable(R.mipmap.asset_search);
        search_image.setImageDrawable(drawable);

        // Resetting to an empty, unfocused query makes the first load show the full list. The text
        // listener is set only after this reset, so the reset does not start a filter pass.
        if (searchViewPayconfig != null) {
            mQuery = null;
            searchViewPayconfig.setQuery("", false);
            searchViewPayconfig.clearFocus();
        }
        searchViewPayconfig.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change stores the text, so a later fetch applies it again, and filters the
                // stored list locally. Returning true marks the change as handled.
                mQuery = newText;//暂存在变量里
                queryTargetBank(newText);
                return true;
            }
        });
    }

    private void initRefreshLayout() {
        otcZoneSmartRefresh.setEnableLoadMore(false);
        otcZoneSmartRefresh.setFooterHeight(50f);
        otcZoneSmartRefresh.setEnableAutoLoadMore(false);
        otcZoneSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down fetches the list again instead of only filtering it.
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        AsyncLinearLayoutManager linearLayoutManager = new AsyncLinearLayoutManager(mContext);

        otcZoneRecyclerView.setEmptyView(mTvEmpty);
        otcZoneRecyclerView.setLayoutManager(linearLayoutManager);
        mZonePayListAdapter = new ZoneSelectPayListAdapter(mContext);
        mZonePayListAdapter.setOnItemClickListener(new IRvAdapterAgent.OnItemClickListener<OtcBankZoneBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, OtcBankZoneBean data, int position) {
                if (data != null) {
                    // Type 1 opens OtcAddBankPayActivity and any other type keeps the default add
                    // activity. onFinish runs right after the new activity is started.
                    Class targetClass = OtcAddAlipayWechatActivity.class;
                    if (data.getType() == 1) {
                        targetClass = OtcAddBankPayActivity.class;
                    }
                    Intent intent = new Intent(mContext, targetClass);
                    intent.putExtra("otc_selected_pay_info", data);
                    intent.putExtra("user_kyc_info", mKycUserStatus);
                    mContext.startActivity(intent);
                    onFinish();
                }
            }
        });
        otcZoneRecyclerView.setAdapter(mZonePayListAdapter);
    }

    private void getZoneBankList() {
        // Returns when no zone key has been read yet, for example on a visibility hint that comes
        // before onViewCreated.
        if (TextUtils.isEmpty(mZoneType)) {
            return;
        }
        addDisposable(
                OtcBankSource.getInstance().getBankZoneList(mZoneType)
                        .subscribe(data -> {
                            String code = data.getResMsg().getCode();
                            if (code.equals(String.valueOf(1))) {   //成功部分
                                // The stored list is replaced and then filtered with mQuery, so
                                // text typed while loading still applies. Example: with mQuery
                                // "ab" and a fresh list of ten banks, only those whose name or
                                // short name contains "AB", ignoring case, are shown.
                                otcZoneEffectPayList = data.getDatas();
                                queryTargetBank(mQuery);
                            } else {    //成功了，但是返回失败的情况
                                // A server-side failure keeps the previous stored list and only
                                // shows the error.
                                toastError(mRes, data.getResMsg());
                                LogUtils.e(TAG, data.toString());
                            }
                            if (otcZoneSmartRefresh != null) {
                                otcZoneSmartRefresh.finishRefresh();
                            }
                        }, error -> {
                            //请求有问题
                            if (otcZoneSmartRefresh != null) {
                                otcZoneSmartRefresh.finishRefresh();
                            }
                            LogUtils.e(TAG, "getAccountInfo is error:" + error.getMessage());
                        })
        );
    }

    /**
     * With no text, the stored list itself is shown. Otherwise a new list collects each item whose
     * bank name or bankLess contains the text, with both compared in upper case. A blank name is
     * matched as the txt_payconfig_unknown string, so typing part of that label finds unnamed
     * banks, while a blank bankLess never matches. A null stored list results in an empty list.
     */
    public void queryTargetBank(String text) {
        List<OtcBankZoneBean> sourceList = new ArrayList<>();
        if (otcZoneEffectPayList != null) {
            if (TextUtils.isEmpty(text)) {
                sourceList = otcZoneEffectPayList;
            } else {
                for (OtcBankZoneBean item : otcZoneEffectPayList) {
                    String bankName = item.getBankName();
                    String bankLess = item.getBankLess();
                    if (TextUtils.isEmpty(bankName)) {
                        bankName = mRes.getString(R.string.txt_payconfig_unknown);
                    }
                    if (TextUtils.isEmpty(bankLess)) {
                        bankLess = "";
                    }
                    if (bankName.toUpperCase().contains(text.toUpperCase()) || bankLess.toUpperCase().contains(text.toUpperCase())) {
                        sourceList.add(item);
                    }
                }
            }
        }
        notifyPayListChanged(sourceList);
    }

    private void notifyPayListChanged(List<OtcBankZoneBean> otcZonePayList) {
        // The size is logged, so the list must be non-null. queryTargetBank always passes a
        // non-null list.
        LogUtils.e("44889", "fwk===>>>>这是获取的可用支付方式：" + otcZonePayList.size());
        mZonePayListAdapter.setList(otcZonePayList);
        mZonePayListAdapter.notifyDataSetChanged();

    }

    public void refresh() {
        getZoneBankList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("44889", "fwk===>>>>这是setUserVisibleHint：" + isVisibleToUser);

        // The flag is stored before loading, so onViewCreated can repeat the load if the views are
        // not ready yet.
        isDisplayToUser = isVisibleToUser;
        if (isDisplayToUser) {
            refresh();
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
