/*
 * Lists fixed-term investment products and checks each purchase tap before opening
 * RegularPurchaseActivity. Each load, started from onViewCreated through refresh, fetches the
 * product groups and, for logged-in users, the coupon list, and hands both to
 * RegularInvestAdapter. A purchase tap must pass the login, remaining-quota and security-password
 * checks in that order. Rookie products also need the server to confirm the user is new before the
 * purchase screen opens, with a loading dialog shown while that check runs.
 */
package com.garmevex.exchange.module.investment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.investment.CouponBeans;
import com.garmevex.exchange.http.bean.investment.RegularBean;
import com.garmevex.exchange.http.bean.investment.RegularListBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.module.adapter.RegularInvestAdapter;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class RegularInvestFragment extends TitleBaseFragment {
    public static final String TAG = RegularInvestFragment.class.getSimpleName();
    @BindView(R.id.recycler_regular_investment)
    EmptyRecyclerView mRecyclerRegularInvestment;
    @BindView(R.id.empty_regular_investment)
    TextView mEmptyView;

    private Context mContext;
    private Unbinder unbinder;

    private RegularInvestAdapter mRegularInvestAdapter;
    /**
     * Last answer from the new-user check; only checkNewUserPermission sets it.
     */
    private boolean isNewUser = false;

    /**
     * Flat product list rebuilt by each successful getRegularList response.
     */
    private List<RegularBean> mRegularList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regular_investment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        refresh();
    }

    protected void initView() {
        mRecyclerRegularInvestment.setEmptyView(mEmptyView);
        mRecyclerRegularInvestment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Starts with null data; getRegularList supplies the list once a response arrives.
        mRegularInvestAdapter = new RegularInvestAdapter(mContext, null);
        mRecyclerRegularInvestment.setAdapter(mRegularInvestAdapter);
        mRegularInvestAdapter.setPurchaseClickListener(new RegularInvestAdapter.OnItemClickListener() {
            @Override
            public void purchaseClick(RegularBean bean, int position) {
                // The checks run in order, and the first one that fails shows its toast and stops
                // the purchase.
                if (!LoginUtils.isLoggedIn()) {
                    toast(mRes.getString(R.string.txt_zb_sync_login_error));
                } else if (FormatUtil.parseDouble(bean.getMaxRaiseAmount()) - FormatUtil.parseDouble(bean.getAmount()) < FormatUtil.parseDouble(bean.getMinAmount())) {
                    // 判断限购额是否 小于 最小起投额 （达到限购）
                    toast(mRes.getString(R.string.txt_regular_completed_error));
                } else {
                    // Reached only when maxRaiseAmount minus amount is at least minAmount: with
                    // 1000, 900 and 50 the remaining 100 passes, while an amount of 980 leaves 20
                    // and shows the completed toast above. A missing security password blocks the
                    // purchase with its own toast.
                    if (LoginUtils.isSetSafePwdAuth()) {
                        // 0-不是新手标、1-新手标
                        if (bean.getRookieFlag() == 1) {
                            // For rookie products the server's new-user answer decides whether the
                            // purchase screen opens.
                            checkNewUserPermission(bean);
                        } else {
                            Intent regitIntent = new Intent(mContext, RegularPurchaseActivity.class);
                            // The chosen product travels under the "invest_info" extra, the same
                            // key used after a successful new-user check.
                            regitIntent.putExtra("invest_info", bean);
                            mContext.startActivity(regitIntent);
                        }
                    } else {
                        toast(mRes.getString(R.string.txt_unbind_safepwd_error));
                    }
                }
            }
        });
    }

    public void refresh() {
        // 刷新定期理财列表
        getRegularList();
        // 获取优惠券列表
        getCouponList();
    }

    /**
     * 获取定期理财列表
     */
    public void getRegularList() {
        addDisposable(FundSource.getInstance().getRegularList()
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas() != null) {
                            // Cleared only after a success response with data, so a failed reload
                            // keeps the previous rows on screen.
                            mRegularList.clear();
                            for (RegularListBean listBean : result.getDatas()) {
                                if (listBean.getRegulars() != null) {
                                    for (RegularBean bean : listBean.getRegulars()) {
                                        // Each product is stamped with its group's state before
                                        // flattening, because the adapter receives only the flat
                                        // list. For two groups holding 2 and 3 products, the list
                                        // ends up with 5 entries in group order.
                                        bean.setPhaseState(listBean.getState());
                                        mRegularList.add(bean);
                                    }
                                }
                            }
                            if (mRegularInvestAdapter != null) {
                                // The same list instance is passed on every reload, followed by a
                                // full data-set notification.
                                mRegularInvestAdapter.setDataList(mRegularList);
                                mRegularInvestAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable ->
                        LogUtils.e("88990", throwable.getMessage())));
    }

    /**
     * 获取优惠券列表
     */
    public void getCouponList() {
        // Logged-out users send no coupon request, so the adapter keeps whatever coupons it
        // already had.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        addDisposable(FundSource.getInstance().getCouponList()
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // A null or empty coupon list replaces the adapter's previous coupons
                        // with an empty list.
                        List<CouponBeans> couponList = result.getDatas() != null ? result.getDatas() : new ArrayList<>();
                        if (mRegularInvestAdapter != null) {
                            mRegularInvestAdapter.setCouponList(couponList);
                        }
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable ->
                        LogUtils.e("88990", throwable.getMessage())));
    }

    /**
     * 新手标理财账户权限
     */
    public void checkNewUserPermission(RegularBean bean) {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        // Both the result handler and the error handler dismiss this dialog first, so neither path
        // leaves it open.
        showLoadingDialog();
        addDisposable(FundSource.getInstance().isNewUser()
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // A true answer opens the purchase screen with the product; false toasts
                        // the new-user error instead.
                        isNewUser = result.getDatas();
                        if (isNewUser) {
                            Intent regitIntent = new Intent(mContext, RegularPurchaseActivity.class);
                            regitIntent.putExtra("invest_info", bean);
                            mContext.startActivity(regitIntent);
                        } else {
                            toast(mRes.getString(R.string.txt_invest_new_user_error));
                        }
                    } else {
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    // Errors here are logged under TAG, not under the shared tag that the list
                    // requests use.
                    LogUtils.e(TAG, throwable.getMessage());
                }));
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings before the base fragment tears down its view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
