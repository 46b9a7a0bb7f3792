/*
 * Lists the user's OTC payment methods in one tab per sale zone and controls who may add a new one
 * by account type and identity-verification state. onCreate sets the title and click listeners,
 * then getSaleZoneList asks RemoteManager for the zones. Only when that call succeeds does
 * initView build the pager adapter and indicator, so mPagerAdapter stays null until then. Each
 * zone key becomes an upper-cased tab title and a ZonePayListFragment, held at matching indexes in
 * two lists. After the screen has been paused once, each resume refreshes the fragment on the
 * current page.
 */
package com.garmevex.exchange.module.main.otc.payconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcpayment.OtcSaleZoneBean;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.otc.adapter.PayZonePagerAdapter;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.view.ZBGViewPager;
import com.garmevex.exchange.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * otc支付方式
 */

public class OtcPayListActivity extends TitleBaseActivity implements View.OnClickListener {
    
	@BindView(R.id.btn_add_payconfig)
    TextView btnAddPayConfig;
	@BindView(R.id.btn_add_payconfig_bottom)
	TextView btnAddPayConfigBottom;

    @BindView(R.id.ll_otc_pay_list_empty)
    LinearLayout llOtcPayListEmpty;

    @BindView(R.id.ll_otc_pay_list)
    LinearLayout llOtcPayList;

    @BindView(R.id.indicator_otc_payconfig)
    ViewpagerIndicator indicatorOtcPayconfig;

    @BindView(R.id.pager_otc_payconfig)
    ZBGViewPager pagerOtcPayconfig;

    private PayZonePagerAdapter mPagerAdapter;
    /**
     * An entry in mFragmentList and the entry at the same index in mTitleList describe one zone;
     * both lists are only appended to, in getSaleZoneList.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private Unbinder mButterKnife;
    Context mContext;

    private static final String TAG = "OtcPayListActivity";

    /**
     * Becomes true in onPause, so onResume refreshes only when the user returns to the screen, not
     * on the first resume after onCreate.
     */
    private boolean refreshIfNeed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_pay_list);
        mButterKnife = ButterKnife.bind(this);
        
        mContext = this;

        titleValue = getResources().getString(R.string.txt_otc_pay_list_title);
        initBackAndTitle();

        btnAddPayConfig.setOnClickListener(this);
        btnAddPayConfigBottom.setOnClickListener(this);
        
        // The request completes later, so the pager and indicator are set up in its success
        // callback and not here.
        getSaleZoneList();
    }

    private void initView() {

        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new PayZonePagerAdapter(fm, mFragmentList);
        mPagerAdapter.setTitleList(mTitleList);

        pagerOtcPayconfig.setAdapter(mPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching among that
        // many zones does not recreate their fragments.
        pagerOtcPayconfig.setOffscreenPageLimit(5); // 5个以内做预加载
        initIndicator();
    }

    private void initIndicator() {

        indicatorOtcPayconfig.setIndicatorWrapText(true)
                .setIndicatorColor(mRes.getColor(R.color.otc_tab_select_text))
                .setIndicatorHeight(3)
                .setTabTextSize(16)
                .setTabTextColorRes(R.color.otc_tab_unselect_text)
                .setTabPadding(15)
                .setSelectedTabTextSize(16)
                .setSelectedTabTextColor(mRes.getColor(R.color.otc_tab_select_text));

        // Attached after the adapter has been set on the pager, so the indicator can read the tab
        // titles from it.
        indicatorOtcPayconfig.setViewPager(pagerOtcPayconfig);

    }

    @Override
    protected void onResume() {

        super.onResume();
        
        // mPagerAdapter is null while the zone request is still pending or after it failed; in
        // that case there is no page to refresh.
        if(refreshIfNeed && mPagerAdapter != null) {
            int pagerIndex = pagerOtcPayconfig.getCurrentItem();

            LogUtils.e("44889", "fwk====>>>>>这是重新刷支付方式：" + pagerIndex + "=>" + mFragmentList.size());
            // The index is checked against the list size before the cast; getSaleZoneList adds
            // only ZonePayListFragment instances, so the cast holds.
            if(pagerIndex < mFragmentList.size()) {
                ZonePayListFragment zonePayListFragment = (ZonePayListFragment) mFragmentList.get(pagerIndex);
                zonePayListFragment.refresh();
            }
        }
    }

    @Override
    protected void onPause() {
        // The flag is set before super.onPause, so the next onResume sees it whatever the base
        // class does on pause.
        refreshIfNeed = true;

        super.onPause();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_add_payconfig:
            // Both add buttons, top and bottom, share this path.
            case R.id.btn_add_payconfig_bottom:
                if(ClickUtils.checkedClick(v)) {
                    // 添加支付方式
                    // 子账号不允许进件
                    if(LoginUtils.isSubAccountUser()) {
                        toast(mRes.getString(R.string.txt_user_type_error));
                    } else {
                        checkKycStatus();
                    }
                }

        }
    }

    public void checkKycStatus() {

        showLoadingDialog();
        // The loading dialog is dismissed first in both the success and error callbacks, so it
        // never stays on screen after a reply.
        addDisposable(JHIDCardOcrSource.getInstance().getKycUserStatus().subscribe(result -> {
            dismissLoadingDialog();
            // Only code "1" counts as success; any other code is passed to toastError.
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {

               if (result.getDatas() != null) {

                   KycUserStatus kycBean = result.getDatas();

                   // 1、检查实名认证信息
                   int auditStatus = kycBean.getAuditStatus();
                   int status = kycBean.getStatus();

                   // 没提交过实名认证
                   if (status == 0 && auditStatus == 0) {

                       showKycTip();

                   }
                   // 提交过实名认证了
                   else if (status > 0 && auditStatus == 2) {

                       // 检查姓名和身份证号是否存在
                       if (TextUtils.isEmpty(kycBean.getName()) || TextUtils.isEmpty(kycBean.getIdCard())) {
                           // 需要跳转填写信息页面
                           showEditKycTip(kycBean);
                       } else {

                           Intent intent = new Intent(this, OtcSelectPayListActivity.class);
                           
                           // The current tab is sent only after the tabs exist. Without it,
                           // OtcSelectPayListActivity keeps its default of -1.
                           if (mPagerAdapter != null) {
                               int currentIndex = pagerOtcPayconfig.getCurrentItem();
                               intent.putExtra("pagerCurrIndex", currentIndex);
                           }
                           
                           intent.putExtra("user_kyc_info", kycBean);
                           startActivity(intent);
                       }
                   }
                   else if (auditStatus == 0 || auditStatus == 3) {
                       // 需要跳转填写信息页面
                       showEditKycTip(kycBean);
                   }
                   else {
                       new ApplyMerchantFailDialog(this)
                               .show(mRes.getString(R.string.txt_otc_kyc_dealing_title));
                   }
               } else {
                   // 没有实名认证提交过，让去提交实名认证
                   showKycTip();
               }
            } else {
                toastError(mRes, result.getResMsg());
            }
        }, error -> {
            dismissLoadingDialog();
            // Errors are logged and their message is shown to the user.
            LogUtils.e(TAG, error.getMessage());
            // Falls back to toString() when the throwable has no message, so the toast is never
            // empty.
            toast(TextUtils.isEmpty(error.getMessage()) ? error.toString() : error.getMessage());
        }));
    }

    /**
     * 显示提示去kyc
     */
    public void showKycTip() {

        // Cannot be dismissed by a touch outside; its action opens KycActivity2 through mContext,
        // which is this activity.
        new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_pay_less_kyc))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        mContext.startActivity(new Intent(mContext, KycActivity2.class));
                    }
                })
                .build()
                .show();
    }

    /**
     * 显示修改实名认证信息
     */
    public void showEditKycTip(final KycUserStatus kycUserStatus) {

        new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_kyc_update_title))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        // Passes the same status bean, under the "user_kyc_info" key that
                        // checkKycStatus also uses for OtcSelectPayListActivity.
                        Intent intent = new Intent(mContext, KycUserInfoActivity.class);
                        intent.putExtra("user_kyc_info", kycUserStatus);
                        mContext.startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * 切换当前页面的类型
     * @param isEmpty 是否为空列表
     */
    public void setPageType(boolean isEmpty) {

        // After each call exactly one of the empty-state and list containers is visible.
        if(isEmpty) {
            llOtcPayListEmpty.setVisibility(View.VISIBLE);
            llOtcPayList.setVisibility(View.GONE);
        } else {
            llOtcPayListEmpty.setVisibility(View.GONE);
            llOtcPayList.setVisibility(View.VISIBLE);
        }
    }
    
    private void getSaleZoneList() {
        RemoteManager.getInstance().getAllSaleZoneList(this, new OnSimpleResponse<List<OtcSaleZoneBean>>() {
            @Override
            public void onSuccess(List<OtcSaleZoneBean> response) {
                
                // The raw key goes to the fragment, and only the tab title is upper-cased; for
                // example, a key "usd" gives the title "USD".
                for (OtcSaleZoneBean bean : response) {
                    mTitleList.add(bean.getKey().toUpperCase());
                    ZonePayListFragment fragment = ZonePayListFragment.newFragment(bean.getKey());
                    mFragmentList.add(fragment);
                }
                
                // The lists are filled before initView builds the adapter, so the adapter sees
                // every zone in its first pass.
                initView();
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // A failure is only logged. The pager keeps no adapter, and onResume skips its
                // refresh.
                LogUtils.e(TAG, "getSaleZoneList is Failed:" + resMsg.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Drops the view references before the base activity is destroyed.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
