/*
 * Shows a paged, filterable list of tradable ads for one sale zone, coin and trade type, plus one
 * highlighted quick-trade ad, and takes a tap on any ad through login, identity and
 * payment-account checks before opening the order dialog. onViewCreated reads the arguments, wires
 * the views, then starts getQuickTrade and getAvailableTradeList. Filter taps and the big-order
 * dialog change the fields that getAvailableTradeList turns into request parameters. Paging state
 * (pageIndex, totalPage) and the accumulated mTradeList are shared by refresh, loadMore and the
 * list response handler. The trade path runs clickTrade, checkKycStatus, getAccountInfo and
 * showTradeDialog in that order, each going on only from the previous network response.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseFragment;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.fund.AssetFundBean;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcaccount.OtcPayTypeInfo;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.source.FundSource;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.otc.adapter.PayTypeAdapter;
import com.garmevex.exchange.module.main.otc.dialog.OtcPaySellLimitDialog;
import com.garmevex.exchange.module.main.otc.dialog.SaleZoneSelectDialog;
import com.garmevex.exchange.module.main.otc.merchant.MerchantOrderStatActivity;
import com.garmevex.exchange.module.main.otc.payconfig.OtcPayListActivity;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;
import com.garmevex.exchange.module.manager.AsyncLinearLayoutManager;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick handles the filter buttons, the VIP check box and the quick-trade button; taps on list
 * rows come instead through the adapter callback set in initListener.
 */
public class OtcPayTypeFragment extends TitleBaseFragment implements View.OnClickListener{

    private static final String TAG = "OtcPayTypeFragment";

    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_ali_select)
    TextView tvAliSelect;
    @BindView(R.id.tv_wechat_select)
    TextView tvWechatSelect;
    @BindView(R.id.tv_card_select)
    TextView tvCardSelect;
    @BindView(R.id.empty_otc_view)
    TextView emptyOtcView;
    @BindView(R.id.ll_c2c_trade)
    LinearLayout llC2cTrade;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.btn_quick_trade)
    Button btnQuickTrade;
    @BindView(R.id.iv_merchant_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.iv_big_order)
    ImageView ivBigOrder;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_min_amount)
    TextView tvMinAmount;
    @BindView(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.iv_card_pay)
    ImageView ivCardPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.rl_big_order)
    RelativeLayout rlBigOrder;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_symbol2)
    TextView tvSymbol2;
    @BindView(R.id.tv_big_order)
    TextView tvBigOrder;
    @BindView(R.id.ck_vip_merchant)
    CheckBox ckVipMerchant;

    /**
     * Built in initBigOrderSelectDialog, which runs after the first fetches; rlBigOrder's click
     * listener is also set only there, so the dialog exists before it can be opened.
     */
    private SaleZoneSelectDialog mBigOrderSelectDialog;
    /**
     * Set in onAttach and used as the context for the adapter, intents, dialogs and Glide.
     */
    private Context mContext;
    private PayTypeAdapter mAdapter;
    /**
     * Read from TRADE_TYPE. With 0, ads sort by ascending price and the quick button reads as
     * buying; with 1, ads sort descending and a fund-balance check runs before the order dialog.
     */
    private int mTradeType;
    private String mSaleZone;
    private String mTradeCoin;
    private Unbinder mButterKnife;
    private List<String> mBigOrderList;
    /**
     * Position in mBigOrderList, from 0 to 2. Position 0 leaves out the bigOrder parameter; other
     * positions send the position minus one.
     */
    private int mBigOrderIndex = 0;
    /**
     * Last non-null ad from getQuickTrade; btnQuickTrade passes it to clickTrade.
     */
    private OtcTradeBean.TradeBean mQuickTradeBean;
    private boolean mOnlyVip = false;
    /**
     * Rebuilt on each successful getAccountInfo; showTradeDialog receives a new ArrayList copy, so
     * a later rebuild does not change a dialog's list.
     */
    private List<OtcPayTypeInfo> mAccountInfoList;
    /**
     * -1 means no payment filter. tvCardSelect sets 1, tvAliSelect sets 2 and tvWechatSelect sets
     * 3, and only these three values are sent as payType.
     */
    private int mPayType = -1;
    /**
     * Holds every kept ad from all loaded pages; it is cleared when page 1 loads and is handed to
     * the adapter after each response.
     */
    private List<OtcTradeBean.TradeBean> mTradeList = new ArrayList<>();


    private int pageSize = 20;
    /**
     * 1-based page that getAvailableTradeList requests next.
     */
    private int pageIndex = 1;
    /**
     * Stays -1 until the first successful list response, so a loadMore before then makes no
     * request, because 1 is not below -1.
     */
    private int totalPage = -1;

    /**
     * initView reads these keys back. The fetches started in onViewCreated lowercase the sale zone
     * and the coin, so both strings must be supplied.
     */
    public static OtcPayTypeFragment newFragment(String saleZone,int tradeType,String tradeCoin){
        OtcPayTypeFragment fragment = new OtcPayTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SALE_ZONE", saleZone);
        bundle.putInt("TRADE_TYPE", tradeType);
        bundle.putString("TRADE_COIN",tradeCoin);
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
        return inflater.inflate(R.layout.fragment_otc_payment_type,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initView and the other setup calls, since they all use
        // @BindView fields; onDestroyView releases the Unbinder.
        mButterKnife = ButterKnife.bind(this,view);

        initView();
        initRefreshLayout();
        initRecyclerView();
        initListener();
        // Both first requests use the filter defaults: big-order index 0, no pay type, VIP off and
        // page 1.
        getQuickTrade();
        getAvailableTradeList();
        initBigOrderSelectDialog();
    }

    private void initBigOrderSelectDialog() {
        mBigOrderList = new ArrayList<>();
        mBigOrderList.add(mRes.getString(R.string.txt_otc_type_all));
        mBigOrderList.add(mRes.getString(R.string.txt_otc_type_general));
        mBigOrderList.add(mRes.getString(R.string.txt_otc_type_big));
        // The dialog opens with mBigOrderIndex checked. Picking another position updates the label
        // and calls refresh, which starts again at page 1 with the new bigOrder parameter; picking
        // the current position does nothing.
        mBigOrderSelectDialog = new SaleZoneSelectDialog(OtcPayTypeFragment.this).initGridView(mBigOrderList, mBigOrderIndex)
                .setOnItemCheckClickListener(new SaleZoneSelectDialog.OnItemCheckClickListener() {
                    @Override
                    public void onItemCheckClick(int position) {
                        if (mBigOrderIndex != position){
                            mBigOrderIndex = position;
                            tvBigOrder.setText(mBigOrderList.get(mBigOrderIndex));
                            refresh();
                        }
                    }
                }).setDismissListener(new SaleZoneSelectDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The arrow turns back down on dismiss; the click listener below turns it
                        // up when the dialog is shown.
                        ivBigOrder.setImageResource(R.mipmap.otc_pay_area_select_down);
                    }
                });

        rlBigOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBigOrder.setImageResource(R.mipmap.otc_pay_area_select_up);
                // The dropdown gets the width of rlBigOrder so it lines up under it.
                mBigOrderSelectDialog
                        .setSize(rlBigOrder.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .show(rlBigOrder);
            }
        });
    }

    private void initView() {
        // The fields are filled only when both string arguments are present, and vLine is hidden
        // only in that case.
        if (getArguments() != null && getArguments().getString("SALE_ZONE") != null && getArguments().getString("TRADE_COIN") != null){
            mSaleZone = getArguments().getString("SALE_ZONE");
            mTradeType = getArguments().getInt("TRADE_TYPE",0);
            mTradeCoin = getArguments().getString("TRADE_COIN");
            vLine.setVisibility(View.GONE);
        }

    }

    private void initRefreshLayout() {
        if (smartRefresh != null) {
            // Auto load-more is off, so loadMore runs only when the user pulls the footer, not
            // when the list is scrolled to its end.
            smartRefresh.setEnableLoadMore(true);
            smartRefresh.setFooterHeight(50);
            smartRefresh.setEnableAutoLoadMore(false);
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMore();
                }
            });

        }
    }

    private void initRecyclerView() {
        mAdapter = new PayTypeAdapter(mContext);
        // This layout manager turns off vertical scrolling, so the RecyclerView itself never
        // scrolls.
        AsyncLinearLayoutManager layoutManager = new AsyncLinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setEmptyView(emptyOtcView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        tvAliSelect.setOnClickListener(this);
        tvWechatSelect.setOnClickListener(this);
        tvCardSelect.setOnClickListener(this);
        btnQuickTrade.setOnClickListener(this);
        ckVipMerchant.setOnClickListener(this);
        // A buy or sell tap on a row goes into the same clickTrade path as the quick-trade button.
        // An avatar tap opens the merchant stats screen with this tab's trade type and sale zone.
        mAdapter.setTypeClickListener((bean, position, clickType) -> {
            if (PayTypeAdapter.ClickType.BUY_OR_SELL.equals(clickType)) {
                clickTrade(bean);
            } else if (PayTypeAdapter.ClickType.AVATAR.equals(clickType)) {
                //查看商家
                Intent intent = new Intent(mContext, MerchantOrderStatActivity.class);
                // The merchant's user id is passed as statUserId, together with this tab's trade
                // type and sale zone.
                intent.putExtra("statUserId",bean.getUserId());
                intent.putExtra("TRADE_TYPE",mTradeType);
                intent.putExtra("SALE_ZONE",mSaleZone);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat_select:
                // Each filter change goes back to page 1 so the response handler clears mTradeList
                // instead of appending to it. Unlike refresh, it calls neither disposableClear nor
                // getQuickTrade.
                payTypeSelect(3,tvWechatSelect,tvCardSelect,tvAliSelect);
                pageIndex = 1;
                getAvailableTradeList();
                break;
            case R.id.tv_card_select:
                payTypeSelect(1,tvCardSelect,tvAliSelect,tvWechatSelect);
                pageIndex = 1;
                getAvailableTradeList();
                break;
            case R.id.tv_ali_select:
                payTypeSelect(2,tvAliSelect,tvWechatSelect,tvCardSelect);
                pageIndex = 1;
                getAvailableTradeList();
                break;
            case R.id.ck_vip_merchant:
                // The box is read after the click has toggled it, so mOnlyVip matches what the
                // user sees.
                mOnlyVip = ckVipMerchant.isChecked();
                pageIndex = 1;
                getAvailableTradeList();
                break;
            case R.id.btn_quick_trade:
                // Sends the ad last shown by setQuickTrade through the same login and KYC checks
                // as a list row.
                clickTrade(mQuickTradeBean);
                break;
            default:
                break;
        }
    }

    private void clickTrade(OtcTradeBean.TradeBean bean) {
        // A logged-out user goes to login and the tapped ad is dropped, so the user has to tap
        // again after signing in.
        if (!LoginUtils.isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            checkKycStatus(bean);
        }
    }

    public void checkKycStatus(OtcTradeBean.TradeBean bean) {
        // The loading dialog opened here is closed by whichever branch ends the chain: showKycTip,
        // showEditKycTip, the failure branches in getAccountInfo, or showTradeDialog.
        showLoadingDialog();
        addDisposable(JHIDCardOcrSource.getInstance().getKycUserStatus().
                subscribe(result -> {
                    // Code "1" is the success code checked here and in the list, quick-trade and
                    // fund responses.
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        if (result.getDatas() != null){
                            KycUserStatus kycUserStatus = result.getDatas();
                            int auditStatus = kycUserStatus.getAuditStatus();
                            // The order of the branches matters. Status 0 with audit 0 asks for a
                            // first KYC. Status above 0 with audit 2 also needs a name and an ID
                            // card before trading. Any remaining audit 0 or 3 goes to editing, and
                            // every other audit value only shows a toast. For example, status 1
                            // with audit 0 misses the first two branches and lands on the edit
                            // tip, and audit 1 lands on the toast.
                            if (kycUserStatus.getStatus() == 0 && auditStatus == 0){
                                showKycTip();
                            }else if (kycUserStatus.getStatus() > 0 && auditStatus == 2){
                                //实名认证成功
                                if (TextUtils.isEmpty(kycUserStatus.getName()) || TextUtils.isEmpty(kycUserStatus.getIdCard())) {
                                    showEditKycTip(kycUserStatus);
                                } else {
                                    getAccountInfo(bean);
                                }
                            }else if (auditStatus == 0 || auditStatus == 3){
                                //未提交或者审核不通过
                                showEditKycTip(kycUserStatus);
                            }else {
                                dismissLoadingDialog();
                                toast(mRes.getString(R.string.txt_otc_kyc_dealing_title));
                            }
                        } else{
                            // A success response with no data is handled the same way as a user
                            // who has never started KYC.
                            showKycTip();
                        }
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, result.getResMsg());
                    }
                }, e -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, e.getMessage());
                }));
    }

    public void showKycTip(){
        dismissLoadingDialog();
        ZBGTipDialog.Builder builder = new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_pay_less_kyc))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        // The activity is started from mContext; once KYC is done the user must
                        // start the trade again.
                        mContext.startActivity(new Intent(mContext, KycActivity2.class));
                    }
                });
        ZBGTipDialog dialog = builder.build();
        dialog.show();
    }

    public void showEditKycTip(KycUserStatus kycUserStatus){
        dismissLoadingDialog();
        ZBGTipDialog.Builder builder = new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_kyc_update_title))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(mContext,KycUserInfoActivity.class);
                        // The status from this response is captured by the listener and sent as
                        // the user_kyc_info extra.
                        intent.putExtra("user_kyc_info",kycUserStatus);
                        mContext.startActivity(intent);
                    }
                });
        ZBGTipDialog dialog = builder.build();
        dialog.show();
    }

    private void getAccountInfo(OtcTradeBean.TradeBean tradeBean) {
        addDisposable(OtcAccountSource.getInstance().getAccountMap()
                .subscribe(result -> {
                    if (result.isResponseSuccess()) {
                        // Keeps only the accounts under the lowercased sale-zone key whose wallet
                        // type is one of the ad's pay types. For example, with ad pay types [1, 3]
                        // and accounts of wallet types 2 and 3, only the type 3 account is kept.
                        mAccountInfoList = new ArrayList<>();
                        if (result.getDatas().containsKey(mSaleZone.toLowerCase())) {
                            for (OtcPayTypeInfo o : result.getDatas().get(mSaleZone.toLowerCase())) {
                                if (tradeBean.getPayTypes().contains(o.getWalletType())) {
                                    mAccountInfoList.add(o);
                                }
                            }
                        }
                        // With no matching account the chain stops here, and the tip points to
                        // OtcPayListActivity.
                        if (mAccountInfoList.size() == 0) {
                            dismissLoadingDialog();
                            showPayConfigTip();
                            return;
                        }
                        // An ad owned by the logged-in user is refused with a toast. This check
                        // runs after the account check, so a user with no matching account sees
                        // the config tip even on their own ad.
                        if (!tradeBean.getUserId().equals(LoginUtils.getUserId())) {
                            showTradeDialog(tradeBean, new ArrayList<>(mAccountInfoList));
                        } else {
                            dismissLoadingDialog();
                            toast(mRes.getString(R.string.txt_otc_to_myself_error));
                        }
                    } else {
                        dismissLoadingDialog();
                        toastError(mRes, result.getResMsg());
                    }
                }, e -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getAccountInfo is error:" + e.getMessage());
                }));
    }

    /**
     * This method does not close the loading dialog, so the caller closes it first.
     */
    public void showPayConfigTip() {
        ZBGTipDialog.Builder builder = new ZBGTipDialog.Builder(mContext)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_pay_less_target_config))
                .setShowActionTitle(mRes.getString(R.string.txt_otc_add_pay_config))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        startActivity(new Intent(mContext, OtcPayListActivity.class));
                    }
                });
        ZBGTipDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 支付订单
     */
    private void showTradeDialog(OtcTradeBean.TradeBean tradeBean, ArrayList<OtcPayTypeInfo> list) {
        // For trade type 1, the user's fund in the ad's currency is fetched first and its amount
        // is compared with the ad's minimum trade amount. Below the minimum, a limit dialog shows
        // the balance; otherwise the order dialog opens. Other trade types open the order dialog
        // straight away. The fund request is signed over the same map and timestamp that it sends.
        if (mTradeType == 1) {
            final String timestamp = String.valueOf(System.currentTimeMillis());
            Map<String,Object> map = new HashMap<>();
            map.put("currencyTypeId",tradeBean.getCurrencyTypeId());
            HashMap<String, String> filterMap = new HashMap<>();
            addDisposable(FundSource.getInstance()
                    .findFund(LoginUtils.getUserId(), SignUtil.getInstance().getPostParamsSign((Object) map, timestamp), timestamp, map, filterMap)
                    .subscribe(result -> {
                                // The dialog is closed first, so every response branch, including
                                // failures, ends the loading that checkKycStatus started.
                                dismissLoadingDialog();
                                if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                    AssetFundBean.FundBean fundInfo = result.getDatas();
                                    // Example: a balance of "0.5" against a minimum of 1 compares
                                    // below zero, so the insufficient-balance dialog appears
                                    // instead of the order dialog.
                                    if (new BigDecimal(fundInfo.getAmount()).compareTo(tradeBean.getMinTradeAmount()) < 0){
                                        OtcPaySellLimitDialog.build(mContext)
                                                .setContent(String.format(mRes.getString(R.string.txt_otc_insufficient),FormatUtil.parseDouble(fundInfo.getAmount()),mTradeCoin))
                                                .show();
                                    }else {
                                        // The sale zone is lowercased, the same form used as the
                                        // account key in getAccountInfo.
                                        OtcPayDialogFragment.newFragment(tradeBean,mSaleZone.toLowerCase(), list).
                                                show(getChildFragmentManager(),null);
                                    }
                                } else {
                                    LogUtils.e(TAG, result.toString());
                                    toastError(mRes, result.getResMsg());
                                }
                            }
                            , e -> {
                                dismissLoadingDialog();
                                LogUtils.e(TAG, "findFund is error:" + e.getMessage());
                            }));

        } else {
            dismissLoadingDialog();
            OtcPayDialogFragment.newFragment(tradeBean,mSaleZone.toLowerCase(), list).
                    show(getChildFragmentManager(),null);
        }
    }

    private void payTypeSelect(int payType, TextView tvSelect,TextView tvSelect1,TextView tvSelect2){
        // Tapping the selected filter again clears it to -1 and resets only that view, because the
        // other two are already shown unselected. For example, tapping tvCardSelect twice gives 1
        // and then -1, and the second request leaves out payType.
        if (payType == mPayType){
            mPayType = -1;
            tvSelect.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvSelect.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }else{
            mPayType = payType;
            tvSelect.setBackground(mRes.getDrawable(R.drawable.btn_apply_otc_merchant));
            tvSelect.setTextColor(mRes.getColor(R.color.white));
            tvSelect1.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvSelect1.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
            tvSelect2.setBackground(mRes.getDrawable(R.drawable.shape_otc_payment_stroke));
            tvSelect2.setTextColor(mRes.getColor(R.color.otc_pay_text_color));
        }
    }

    public void refresh() {
        // Clears the list and calls disposableClear before the new requests are added with
        // addDisposable, then reloads both the quick-trade ad and page 1.
        mTradeList.clear();
        disposableClear();
        pageIndex = 1;
        getQuickTrade();
        getAvailableTradeList();
    }

    private void loadMore(){
        // Example: with totalPage 3 and pageIndex 3, no request is made and the footer just
        // closes; with pageIndex 2, it becomes 3 and that page is appended.
        if (pageIndex < totalPage) {
            pageIndex++;
            getAvailableTradeList();
        }else {
            smartRefresh.finishLoadMore();
        }
    }

    public void finishRefresh(int delayed, boolean success) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh(delayed, success);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings made in onViewCreated.
        mButterKnife.unbind();
        super.onDestroyView();
    }

    /**
     * Returns the adapter's list, which is given mTradeList after each list response.
     */
    protected List<OtcTradeBean.TradeBean> getList() {
        return mAdapter.getList();
    }

    /** 获取可交易广告列表*/
    private void getAvailableTradeList(){
        // Builds the query from the current filters. bigOrder is sent only when mBigOrderIndex is
        // above 0, as the index minus one (index 2 sends 1). payType is sent only for 1, 2 or 3.
        // onlyAuthMerchant is always sent.
        showLoadingDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("tradeType",mTradeType);
        map.put("currencyName",mTradeCoin.toLowerCase());
        map.put("salesTerritory",mSaleZone.toLowerCase());
        if (mBigOrderIndex != 0){
            map.put("bigOrder",mBigOrderIndex - 1);
        }
        map.put("onlyAuthMerchant",mOnlyVip);
        if (mPayType == 1 || mPayType == 2 || mPayType == 3){
            map.put("payType",mPayType);
        }
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        addDisposable(OtcTradeSource.getInstance().getAvailableTradeList(map).
                subscribe(result->{
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        OtcTradeBean datas = result.getDatas();
                        if (datas != null) {
                            // totalPage is updated from every successful response, and loadMore
                            // checks it.
                            totalPage = datas.getTotalPage();
                            List<OtcTradeBean.TradeBean> list = datas.getList();
                            // Page 1 replaces the list and later pages append to it. The whole
                            // list is then sorted again, so rows from a later page can end up
                            // above earlier ones.
                            if (pageIndex == 1) {
                                mTradeList.clear();
                            }
                            for (OtcTradeBean.TradeBean tradeBean : list) {
                                // Ads whose isTrade is not 1 are dropped, so a page can add fewer
                                // rows than it returned.
                                if (tradeBean.getIsTrade() == 1) {
                                    mTradeList.add(tradeBean);
                                }
                            }
                            sortByPrice();
                            mAdapter.setList(mTradeList).notifyDataSetChanged();
                            // A reported page size below pageSize (20) marks the last page and
                            // tells the refresh layout there is no more data.
                            if (datas.getPageSize() < pageSize) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }else {
                        LogUtils.e(TAG, result.toString());
                        toastError(mRes, result.getResMsg());
                    }
                    // Both refresh and load-more are finished after any response, whichever
                    // gesture started the request.
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMore();
                },e->{
                    dismissLoadingDialog();
                    // A failed page load steps pageIndex back so the next pull asks for the same
                    // page. For example, a failure on page 3 leaves pageIndex at 2, and loadMore
                    // asks for 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMore();
                    finishRefresh(300, false);
                    LogUtils.e(TAG,"getAvailableTradeList is error:"+e.getMessage());
                }));
    }
    private void sortByPrice() {
        // The multiplier sets the direction: trade type 0 orders by getFixedPrice's compareTo
        // ascending, and any other type orders descending.
        final int finalMult = mTradeType == 0 ? 1 : -1;
        Collections.sort(mTradeList, (o1, o2) -> {
            int result = o1.getFixedPrice().compareTo(o2.getFixedPrice());
            // At equal prices the larger amount comes first; for example, amounts "5" and "3" at
            // the same price give 5 and then 3.
            if (result == 0) {
                double o2Amount = FormatUtil.parseDouble(o2.getAmount());
                double o1Amount = FormatUtil.parseDouble(o1.getAmount());
                return Double.compare(o2Amount, o1Amount);
            } else if (result > 0) {
                return finalMult;
            } else if (result < 0) {
                return -finalMult;
            }
            return 0;
        });
    }

    /** 获取快速交易数据*/
    private void getQuickTrade(){
        // Sends only trade type, coin and sale zone, so the quick-trade ad ignores the pay-type,
        // VIP and big-order filters.
        Map<String,Object> map = new HashMap<>();
        map.put("tradeType",mTradeType);
        map.put("currencyName",mTradeCoin.toLowerCase());
        map.put("salesTerritory",mSaleZone.toLowerCase());
        addDisposable(OtcTradeSource.getInstance().getQuickTrade(map)
                .subscribe(result -> {
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        // Null data hides the quick-trade block.
                        setQuickTrade(result.getDatas());
                    }else {
                        LogUtils.e(TAG, result.toString());
                        toastError(mRes, result.getResMsg());
                    }
                },e->{
                    dismissLoadingDialog();
                    LogUtils.e(TAG,"getQuickTrade is error:"+e.getMessage());
                }));
    }
    
    private void setQuickTrade(OtcTradeBean.TradeBean data){
        if (data == null){
            llC2cTrade.setVisibility(View.GONE);
        }else {
            mQuickTradeBean = data;
            llC2cTrade.setVisibility(View.VISIBLE);
            // The currency symbols show only when the ad's territory, uppercased, equals the
            // assist_cny string.
            if (mQuickTradeBean.getSalesTerritory().toUpperCase().equals(mRes.getString(R.string.assist_cny))){
                tvSymbol.setVisibility(View.VISIBLE);
                tvSymbol2.setVisibility(View.VISIBLE);
            }else {
                tvSymbol.setVisibility(View.GONE);
                tvSymbol2.setVisibility(View.GONE);
            }
            if (mTradeType == 0){
                btnQuickTrade.setText(mRes.getString(R.string.txt_otc_click_buying));
            }else {
                btnQuickTrade.setText(mRes.getString(R.string.txt_otc_click_selling));
            }
            // The nickname falls back to the user name when it is null.
            if (mQuickTradeBean.getNickName() != null){
                tvNickName.setText(mQuickTradeBean.getNickName());
            }else {
                tvNickName.setText(mQuickTradeBean.getUserName());
            }
            // The avatar loads only when a head path exists. The path is appended to a fixed base
            // address, and a failed load shows the default avatar.
            if (data.getHeadUrl() != null){
                String url = "https://otc-assets.example/"+data.getHeadUrl();
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .error(R.mipmap.otc_pay_default_avatar)
                        .fallback(R.mipmap.otc_pay_default_avatar);
                Glide.with(mContext).load(url).apply(options).into(ivAvatar);
            }

            // Copied to a local so the listener opens the merchant shown by this call.
            String merchantUSerId = data.getUserId();
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看商家信息
                    Intent intent = new Intent(mContext, MerchantOrderStatActivity.class);
                    intent.putExtra("statUserId",merchantUSerId);
                    intent.putExtra("TRADE_TYPE",mTradeType);
                    intent.putExtra("SALE_ZONE",mSaleZone);
                    startActivity(intent);
                }
            });
            // The price shows up to four decimals through parseDoubleMax4. The min and max totals
            // below multiply coin amounts by the fixed price and cut them to four places, rounding
            // down. For example, a minimum of 2.5 at price 6.9 gives 17.2500, and an amount of 100
            // gives 690.0000.
            tvPrice.setText(FormatUtil.parseDoubleMax4(mQuickTradeBean.getFixedPrice()));
            //金额=币数量*价格
            tvMinAmount.setText(mQuickTradeBean.getMinTradeAmount()
                    .multiply(new BigDecimal(mQuickTradeBean.getFixedPrice()))
                    .setScale(4, RoundingMode.DOWN)
                    .toPlainString()
            );
            //金额=币数量*价格
            tvMaxAmount.setText(new BigDecimal(mQuickTradeBean.getAmount())
                    .multiply(new BigDecimal(mQuickTradeBean.getFixedPrice()))
                    .setScale(4, RoundingMode.DOWN)
                    .toPlainString());
            // The coin name is appended directly to the formatted amount.
            tvAmount.setText(FormatUtil.parseDoubleMax4(mQuickTradeBean.getAmount())+mTradeCoin);
            // The VIP mark shows for merchant level 2 or above; a null level hides it.
            if (mQuickTradeBean.getMerchantLevel() != null && mQuickTradeBean.getMerchantLevel() >= 2){
                ivIsVip.setVisibility(View.VISIBLE);
            }else {
                ivIsVip.setVisibility(View.GONE);
            }

            // Pay types 1, 2 and 3 show ivCardPay, ivAliPay and ivWechatPay respectively, the same
            // values the filter buttons send as payType.
            List<Integer> payTypes = mQuickTradeBean.getPayTypes();
            if (payTypes.contains(1)){
                ivCardPay.setVisibility(View.VISIBLE);
            }else {
                ivCardPay.setVisibility(View.GONE);
            }
            if (payTypes.contains(2)){
                ivAliPay.setVisibility(View.VISIBLE);
            }else {
                ivAliPay.setVisibility(View.GONE);
            }
            if (payTypes.contains(3)){
                ivWechatPay.setVisibility(View.VISIBLE);
            }else {
                ivWechatPay.setVisibility(View.GONE);
            }
        }
    }
}
