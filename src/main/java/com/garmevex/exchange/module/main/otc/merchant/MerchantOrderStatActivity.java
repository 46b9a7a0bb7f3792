/*
 * Shows one merchant's profile and order statistics, plus two lists of that merchant's ads of
 * opposite trade types, and takes a tapped ad through to the trade dialog. onCreate reads the
 * trade type, merchant user id and sale zone from the intent. Only when all three are present does
 * it start the stats request and both list requests, then set the headings and adapters. Every
 * request shows the shared loading dialog and registers its Disposable through addDisposable. A
 * tap then runs a chain of steps: login check, KYC status check, fetching the user's payment
 * accounts filtered by zone and the ad's pay types, and, for trade type 1 ads, a balance check
 * against the ad's minimum before OtcPayDialogFragment opens.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean.TradeBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.otc.adapter.MerchantAdsAdapter;
import com.garmevex.exchange.module.main.otc.dialog.OtcPaySellLimitDialog;
import com.garmevex.exchange.module.main.otc.payment.OtcPayDialogFragment;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 商家订单统计及广告列表界面
 */
public class MerchantOrderStatActivity extends SwipeBackActivity {

    /**
     * Tag for the error logs written by the request callbacks.
     */
    private final static String TAG = "MerchantOrderStatActivity";

    /**
     * Prefix joined with a "/" to the relative head image path in initData to build the avatar
     * URL.
     */
    private final static String DOMAIN = "https://avatar-cdn.example";

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    /**
     * Visible only when the merchant level is 2 or more; a null level hides it.
     */
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;

    @BindView(R.id.tv_register_time) // 注册时间
    TextView tvRegisterTime;

    @BindView(R.id.tv_thirty_order_num) // 30 日成单量
    TextView tvThirtyOrderNum;

    @BindView(R.id.tv_complete_order_num) // 成单量
    TextView tvCompleteOrderNum;

    @BindView(R.id.tv_thirty_appeal_num) // 30 日申诉单量
    TextView tvThirtyAppealNum;

    @BindView(R.id.tv_appeal_num) // 申诉单量
    TextView tvAppealNum;

    @BindView(R.id.tv_thirty_appeal_success_num) // 30 日申诉胜诉数
    TextView tvThirtyAppealSuccessNum;

    @BindView(R.id.tv_appeal_success_num) // 申诉胜诉数
    TextView tvAppealSuccessNum;

    @BindView(R.id.tv_accept_avg_time) // 平均接单时间
    TextView tvAcceptAvgTime;

    @BindView(R.id.tv_completed) // 成单率
    TextView tvCompleted;

    @BindView(R.id.tv_thirty_order_count) // 30 日成单次数
    TextView tvThirtyOrderCount;

    @BindView(R.id.tv_complete_order_count) // 成单次数
    TextView tvCompleteOrderCount;

    @BindView(R.id.ll_auth) // 认证
    LinearLayout llAuth;

    @BindView(R.id.ll_auth_kyc)
    LinearLayout llAuthKyc;

    @BindView(R.id.ll_auth_email)
    LinearLayout llAuthEmail;

    @BindView(R.id.ll_auth_phone)
    LinearLayout llAuthPhone;

    /**
     * Buy-side statistics block, shown only when the first list's trade type is 0.
     */
    @BindView(R.id.ll_stat_buy)
    LinearLayout llStatBuy;

    /**
     * Sell-side statistics block, shown for any other first trade type.
     */
    @BindView(R.id.ll_stat_sell)
    LinearLayout llStatSell;

    /**
     * Heading of the first list; initView sets it from mTradeType1.
     */
    @BindView(R.id.tv_trade_1)
    TextView tvTrade1;

    @BindView(R.id.tv_trade_2)
    TextView tvTrade2;

    @BindView(R.id.recycler_trade_1)
    RecyclerView recyclerView1;

    @BindView(R.id.recycler_trade_2)
    RecyclerView recyclerView2;

    /**
     * Shown in place of recyclerView1 when the first list comes back empty.
     */
    @BindView(R.id.tv_none_1)
    TextView tvNone1;

    @BindView(R.id.tv_none_2)
    TextView tvNone2;

    /**
     * Binding handle from ButterKnife.bind, released in onDestroy.
     */
    private Unbinder mButterKnife;

    /**
     * Set to this in onCreate, then used for Glide, the adapters, the dialogs and the intents.
     */
    Context mContext;

    private String mMerchantUserId; // 商家id

    /**
     * Holds the mTradeType1 ads; mAdapter2 holds the mTradeType2 ads, and both send taps to
     * clickTrade.
     */
    private MerchantAdsAdapter mAdapter1;
    private MerchantAdsAdapter mAdapter2;

    /**
     * Both lists are requested once as page 1 of up to 100 ads; this class never changes these
     * values or pages further.
     */
    private int pageIndex = 1;
    private int pageSize = 100;

    private int mTradeType1; // 第一个列表的tradeType
    private int mTradeType2; // 第二个列表的tradeType，与第一个相反

    private String mSaleZone; // 交易区域

    /**
     * The user's payment accounts that match the tapped ad, rebuilt on every tap in
     * getAccountInfo.
     */
    private List<OtcPayTypeInfo> mAccountInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_order_stat);
        // Binding must happen before any bound view is touched below.
        mButterKnife = ButterKnife.bind(this);
        mContext = this;
        titleValue = mRes.getString(R.string.txt_home_guide_qc);
        initBackAndTitle();
        Intent intent = getIntent();
        // All three extras are required; if any is missing nothing is requested and the adapters
        // are never created, so the screen keeps its layout defaults.
        if (intent != null
                && intent.hasExtra("TRADE_TYPE")
                && intent.hasExtra("statUserId")
                && intent.hasExtra("SALE_ZONE")) {
            mTradeType1 = intent.getIntExtra("TRADE_TYPE", 0);
            // The second list uses the opposite type: 0 gives 1, and any nonzero value (1, 2, ...)
            // gives 0.
            mTradeType2 = mTradeType1 == 0 ? 1 : 0;
            mMerchantUserId = intent.getStringExtra("statUserId");
            mSaleZone = intent.getStringExtra("SALE_ZONE");
            if (mTradeType1 == 0) {
                llStatBuy.setVisibility(View.VISIBLE);
                llStatSell.setVisibility(View.GONE);
            } else {
                llStatBuy.setVisibility(View.GONE);
                llStatSell.setVisibility(View.VISIBLE);
            }
            // The three requests run independently, and each one shows and dismisses the same
            // loading dialog when it finishes.
            getStat();
            getAvailableTradeList1();
            getAvailableTradeList2();
            initView();
            initRecyclerView();
        }
    }

    /**
     * Type 0 puts the online_buy heading first and online_sale second; any other type swaps them.
     */
    private void initView() {
        if (mTradeType1 == 0) {
            tvTrade1.setText(mRes.getString(R.string.online_buy));
            tvTrade2.setText(mRes.getString(R.string.online_sale));
        } else {
            tvTrade1.setText(mRes.getString(R.string.online_sale));
            tvTrade2.setText(mRes.getString(R.string.online_buy));
        }
    }

    /**
     * Both lists use layout managers that refuse vertical scrolling, so each RecyclerView does no
     * scrolling of its own.
     */
    private void initRecyclerView() {
        mAdapter1 = new MerchantAdsAdapter(mContext);
        AsyncLinearLayoutManager linearLayout1 = new AsyncLinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(linearLayout1);
        recyclerView1.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();

        // The row position is ignored; only the tapped TradeBean reaches clickTrade.
        mAdapter1.setItemClickListener(new MerchantAdsAdapter.OnItemClickListener() {
            @Override
            public void onItemTypeClick(TradeBean bean, int pos) {
                clickTrade(bean);
            }
        });

        mAdapter2 = new MerchantAdsAdapter(mContext);
        AsyncLinearLayoutManager linearLayout2 = new AsyncLinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(linearLayout2);
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();

        mAdapter2.setItemClickListener(new MerchantAdsAdapter.OnItemClickListener() {
            @Override
            public void onItemTypeClick(TradeBean bean, int pos) {
                clickTrade(bean);
            }
        });

    }

    // 获取统计数据
    private void getStat() {
        // Without a merchant id there is no request and no loading dialog.
        if (mMerchantUserId == null) {
            return;
        }
        showLoadingDialog();
        Disposable disposable = OtcMerchantSource
                .getInstance()
                .getMerchantInfo(mMerchantUserId)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // A response code of "1" counts as success; only then is the payload applied,
                    // and a null payload leaves the views untouched.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas() != null) {
                            initData(result.getDatas());
                        }
                    } else {
                        // Looks up a string resource named "Code_" plus the server code, for
                        // example "Code_2001". If the lookup yields the code_unkown text, there is
                        // no local message for that code, so the server's own message is toasted
                        // instead.
                        if (StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()).equals(getResources().getString(R.string.code_unkown))) {
                            toast(result.getResMsg().getMessage());
                        } else {
                            toast(StringResourceUtil.getStringForName(mRes, "Code_" + result.getResMsg().getCode()));
                        }
                        LogUtils.e(TAG, result.toString());
                    }
                }, throwable -> {
                    // Network or parse errors are only logged, with no toast.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getStat is error:" + throwable.getMessage());
                });
        addDisposable(disposable);
    }

    private void initData(MerchantInfo info) {

        // The avatar loads only when a path is present; a failed or null load shows the default
        // avatar.
        if (info.getHeadUrl() != null) {
            String avatarUrl = DOMAIN + "/" + info.getHeadUrl();
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .error(R.mipmap.otc_pay_default_avatar) // 加载失败
                    .fallback(R.mipmap.otc_pay_default_avatar); // 加载为NULL
            Glide.with(mContext)
                    .load(avatarUrl)
                    .apply(options)
                    .into(ivAvatar);
        }

        // A null nickname leaves whatever text the layout already holds.
        if (info.getNickName() != null) {
            tvNickname.setText(info.getNickName());
        }

        if (info.getLevel() != null && info.getLevel() >= 2) {
            ivIsVip.setVisibility(View.VISIBLE);
        } else {
            ivIsVip.setVisibility(View.GONE);
        }

        // The register time goes to TimeUtil with no null check.
        tvRegisterTime.setText(TimeUtil.getSimpleTimeString6(info.getRegisterTime()));

        // 安全认证
        if (info.getStatus() != null && info.getStatus() > 0) {
            llAuthKyc.setVisibility(View.VISIBLE);
        } else {
            llAuthKyc.setVisibility(View.GONE);
        }

        if (info.getMobileAuth() != null && info.getMobileAuth() == 1) {
            llAuthPhone.setVisibility(View.VISIBLE);
        } else {
            llAuthPhone.setVisibility(View.GONE);
        }

        if (info.getEmailAuth() != null && info.getEmailAuth() == 1) {
            llAuthEmail.setVisibility(View.VISIBLE);
        } else {
            llAuthEmail.setVisibility(View.GONE);
        }
        // The auth container is revealed only after each badge's visibility is set, so it never
        // shows with stale badges.
        llAuth.setVisibility(View.VISIBLE);

        // Type 0 fills the buy-side counters; a null count is shown as "0".
        if (mTradeType1 == 0) {
            // 买单
            tvThirtyOrderNum.setText(info.getThirtyOrderNum() == null ? "0" : info.getThirtyOrderNum());
            tvCompleteOrderNum.setText(info.getCompleteOrderNum() == null ? "0" : info.getCompleteOrderNum());
            tvThirtyAppealNum.setText(info.getThirtyAppealNum() == null ? "0" : info.getThirtyAppealNum());
            tvAppealNum.setText(info.getAppealNum() == null ? "0" : info.getAppealNum());
            tvThirtyAppealSuccessNum.setText(info.getThirtyAppealSuccessNum() == null ? "0" : info.getThirtyAppealSuccessNum());
            tvAppealSuccessNum.setText(info.getAppealSuccessNum() == null ? "0" : info.getAppealSuccessNum());
        } else {
            // 卖出
            tvCompleteOrderCount.setText(info.getCompleteOrderNum() == null ? "0" : info.getCompleteOrderNum());
            tvThirtyOrderCount.setText(info.getThirtyOrderNum() == null ? "0" : info.getThirtyOrderNum());
            // Defaults to "0" (shown as "0%") when either count is empty or the total is the
            // string "0", which avoids dividing by zero.
            String completedRate = "0";
            // 成单率 = 成单量 / 总单量
            if (!TextUtils.isEmpty(info.getCompleteOrderNum()) && !TextUtils.isEmpty(info.getTotalNum()) && !info.getTotalNum().equals("0")) {
                // Example: complete "45" and total "60" give 45 * 100 / 60 = 75.0, which
                // FormatUtil.parseDoubleMax2 formats before "%" is appended.
                completedRate = FormatUtil.parseDoubleMax2(FormatUtil.parseDouble(info.getCompleteOrderNum()) * 100 / FormatUtil.parseDouble(info.getTotalNum()));
            }
            tvCompleted.setText(completedRate + "%");

            if (info.getAcceptAvgTime() != null) {
                // The average accept time is divided by 60 as a double and labelled with the
                // minute unit, for example 150 gives 2.5; a null value leaves the text unchanged.
                tvAcceptAvgTime.setText(FormatUtil.parseDoubleMax4((double) info.getAcceptAvgTime() / 60) + mRes.getString(R.string.txt_min_unit));
            }
        }
    }

    // 获取第一个广告列表
    private void getAvailableTradeList1() {
        if (mMerchantUserId == null) {
            return;
        }
        showLoadingDialog();
        // The query carries the merchant id, this list's trade type, the lowercased sale zone and
        // the fixed page settings.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mMerchantUserId);
        params.put("tradeType", mTradeType1);
        params.put("salesTerritory", mSaleZone.toLowerCase());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Disposable disposable = OtcTradeSource
                .getInstance()
                .getAvailableTradeList(params)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcTradeBean otcTradeBean = result.getDatas();
                        if (otcTradeBean != null) {
                            List<TradeBean> tradeList = otcTradeBean.getList();
                            LogUtils.e("44990", "fwk===>>>>这是买入：" + mTradeType1 + "=>" + tradeList.size());
                            // setList returns the adapter, so the refresh chains onto it and
                            // replaces the whole list.
                            mAdapter1.setList(tradeList).notifyDataSetChanged();

                            // An empty result swaps the list for tvNone1; a non-empty one restores
                            // the list and hides the placeholder.
                            if (tradeList.isEmpty()) {
                                tvNone1.setVisibility(View.VISIBLE);
                                recyclerView1.setVisibility(View.GONE);
                            } else {
                                tvNone1.setVisibility(View.GONE);
                                recyclerView1.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        LogUtils.e(TAG, result.toString());
                        // A non-success code is logged and passed to toastError with the server's
                        // result message.
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getAvailableTradeList is error:" + throwable.getMessage());
                });
        addDisposable(disposable);
    }

    // 获取第二个广告列表
    private void getAvailableTradeList2() {
        if (mMerchantUserId == null) {
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mMerchantUserId);
        // Same request as the first list, but with the opposite trade type; results go to
        // mAdapter2, recyclerView2 and tvNone2.
        params.put("tradeType", mTradeType2);
        params.put("salesTerritory", mSaleZone.toLowerCase());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Disposable disposable = OtcTradeSource
                .getInstance()
                .getAvailableTradeList(params)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcTradeBean otcTradeBean = result.getDatas();
                        if (otcTradeBean != null) {
                            List<TradeBean> tradeList = otcTradeBean.getList();
                            LogUtils.e("44990", "fwk===>>>>这是卖出：" + mTradeType2 + "=>" + tradeList.size());
                            mAdapter2.setList(tradeList).notifyDataSetChanged();

                            if (tradeList.isEmpty()) {
                                tvNone2.setVisibility(View.VISIBLE);
                                recyclerView2.setVisibility(View.GONE);
                            } else {
                                tvNone2.setVisibility(View.GONE);
                                recyclerView2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        LogUtils.e(TAG, result.toString());
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getAvailableTradeList is error:" + throwable.getMessage());
                });
        addDisposable(disposable);
    }


    // 点击广告
    private void clickTrade(TradeBean bean) {
        // A guest is sent to login and the tap is dropped, so the ad must be tapped again after
        // logging in.
        if (!LoginUtils.isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        checkKycStatus(bean);
    }

    //校验kyc认证
    public void checkKycStatus(TradeBean bean) {
        // The loading dialog opened here stays up until a branch closes it. The dialog helpers
        // dismiss it, the toast branch dismisses it, and getAccountInfo shows it again and
        // dismisses it when its own request ends.
        showLoadingDialog();
        Disposable disposable = JHIDCardOcrSource
                .getInstance()
                .getKycUserStatus()
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas() != null) {
                            KycUserStatus kycStatus = result.getDatas();
                            //审核状态 0:未认证  1:认证中  2:已认证  3:认证失败
                            int auditStatus = kycStatus.getAuditStatus();

                            // Decision order: status 0 with audit 0 needs full KYC. Status above 0
                            // with audit 2 goes on if name and ID number are set, or asks for an
                            // edit otherwise. Any other audit 0 or 3 asks for an edit. Everything
                            // else toasts "in review". Example: status 1 with audit 0 falls to the
                            // edit branch, and status 0 with audit 2 reaches the toast.
                            if (kycStatus.getStatus() == 0 && auditStatus == 0) {
                                //未认证 需要认证
                                showKycTip();
                            } else if (kycStatus.getStatus() > 0 && auditStatus == 2) {
                                //已认证
                                if (!TextUtils.isEmpty(kycStatus.getName()) && !TextUtils.isEmpty(kycStatus.getIdCard())) {
                                    getAccountInfo(bean);
                                } else {
                                    //缺少姓名或证件号，需补充
                                    showEditKycTip(kycStatus);
                                }
                            } else if (auditStatus == 0 || auditStatus == 3) {
                                //未认证或认证失败，需补充信息
                                showEditKycTip(kycStatus);
                            } else {
                                //认证中
                                dismissLoadingDialog();
                                toast(mRes.getString(R.string.txt_otc_kyc_dealing_title));
                            }
                        } else {
                            // A null payload is handled like an unverified user.
                            showKycTip();
                        }
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, result.getResMsg());
                    }
                }, throwable -> {
                    // On error the user sees nothing beyond the dismissed dialog; the message is
                    // only logged.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, throwable.getMessage());
                });
        addDisposable(disposable);
    }

    /**
     * Closes the loading dialog first. The tip cannot be dismissed by tapping outside it, and its
     * action opens KycActivity2.
     */
    public void showKycTip() {
        dismissLoadingDialog();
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
     * Closes the loading dialog first. Its action opens KycUserInfoActivity with the fetched
     * status passed as the "user_kyc_info" extra.
     */
    public void showEditKycTip(KycUserStatus userStatus) {
        dismissLoadingDialog();
        new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_kyc_update_title))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(mContext, KycUserInfoActivity.class);
                        intent.putExtra("user_kyc_info", userStatus);
                        mContext.startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    /**
     * Fetches the user's accounts as a map keyed by sale zone, then opens the trade step for the
     * tapped ad.
     */
    private void getAccountInfo(TradeBean bean) {
        //获取用户的OTC交易账号信息
        showLoadingDialog();
        Disposable disposable = OtcAccountSource
                .getInstance()
                .getAccountMap()
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {

                        //按交易区域筛选广告支持的支付方式
                        mAccountInfoList = new ArrayList<>();
                        if (result.getDatas().containsKey(mSaleZone.toLowerCase())) {
                            for (OtcPayTypeInfo typeInfo : result.getDatas().get(mSaleZone.toLowerCase())) {
                                if (bean.getPayTypes().contains(typeInfo.getWalletType())) {
                                    mAccountInfoList.add(typeInfo);
                                }
                            }
                        }

                        // A copy is handed over, so rebuilding mAccountInfoList on a later tap
                        // does not change the list a dialog already holds.
                        showTradeDialog(bean, new ArrayList<>(mAccountInfoList));
                    } else {
                        LogUtils.e(TAG, result.toString());
                        toastError(mRes, result.getResMsg());
                    }

                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getAccountInfo is error:" + throwable.getMessage());
                });
        addDisposable(disposable);
    }

    private void showTradeDialog(TradeBean tradeBean, ArrayList<OtcPayTypeInfo> infoList) {
        // Trade type 1 ads first need a balance check; all other types open the trade dialog
        // directly.
        if (tradeBean.getTradeType() == 1) {
            //查询账户余额是否满足最小交易额
            showLoadingDialog();
            // One timestamp is used for both the signature and the request, so the two always
            // match.
            String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String, Object> params = new HashMap<>();
            params.put("currencyTypeId", tradeBean.getCurrencyTypeId());
            Map<String, Object> extraParams = new HashMap<>();
            // Asks for the user's fund in the ad's currency, sending the user id, the signature
            // over params at that timestamp, and an empty extra map.
            Disposable disposable = FundSource
                    .getInstance()
                    .findFund(LoginUtils.getUserId(),
                            SignUtil.getInstance().getPostParamsSign((Object) params, timestamp),
                            timestamp,
                            params,
                            extraParams
                    )
                    .subscribe(result -> {
                        dismissLoadingDialog();
                        if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                            AssetFundBean.FundBean fundBean = result.getDatas();
                            // The balance string becomes a BigDecimal and is compared with the
                            // ad's minimum. Example: balance "5" against a minimum of 10 gives a
                            // result below 0, so the limit dialog shows the balance and the
                            // uppercased currency name; an equal or larger balance opens the trade
                            // dialog.
                            if (new BigDecimal(fundBean.getAmount()).compareTo(tradeBean.getMinTradeAmount()) < 0) {
                                OtcPaySellLimitDialog.build(mContext)
                                        .setContent(String.format(
                                                mRes.getString(R.string.txt_otc_insufficient),
                                                FormatUtil.parseDouble(fundBean.getAmount()),
                                                tradeBean.getCurrencyName().toUpperCase()
                                        ))
                                        .show();
                            } else {
                                OtcPayDialogFragment.newFragment(
                                        tradeBean,
                                        tradeBean.getSalesTerritory(),
                                        infoList
                                ).show(getSupportFragmentManager(), null);
                            }
                        } else {
                            // The dialog was already dismissed on entry; this second call comes
                            // before the failure is logged and toasted.
                            dismissLoadingDialog();
                            LogUtils.e(TAG, result.toString());
                            toastError(mRes, result.getResMsg());
                        }

                    }, throwable -> {
                        dismissLoadingDialog();
                        LogUtils.e(TAG, "findFund is error:" + throwable.getMessage());
                    });
            addDisposable(disposable);

        } else {
            // Ads of any type other than 1 skip the balance check and open the trade dialog with
            // the filtered accounts.
            OtcPayDialogFragment.newFragment(
                    tradeBean,
                    tradeBean.getSalesTerritory(),
                    infoList
            ).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class finishes its own teardown.
        mButterKnife.unbind();
        super.onDestroy();
    }

}
