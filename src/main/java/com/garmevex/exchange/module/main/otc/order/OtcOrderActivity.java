/*
 * Shows the detail screen of one OTC order and runs the actions the viewer can take on it.
 * onCreate reads the order id from the intent and calls getOrder; the first successful result
 * chains getTrade, then getBankList, then initView, which fills the fixed fields and calls
 * setViewByState, while later results from pull-to-refresh, the five-second Timer or a finished
 * action only call setViewByState. setViewByState parses the payee wallet JSON and picks one state
 * view from the order state, the merchant flag and the trade type; each view toggles panels and
 * restarts the shared waitForTimer countdown only when the rendered state changed. Accept, refuse,
 * cancel, pay and release send a request and then call getOrder again so the screen re-renders
 * from the server's state.
 */
package com.garmevex.exchange.module.main.otc.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.rongcloud.im.db.model.SimpleUserInfo;
import cn.rongcloud.im.im.IMManager;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.model.Status;
import cn.rongcloud.im.task.UserTask;
import cn.rongcloud.im.ui.activity.ConversationActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClipboardUtil;
import com.garmevex.exchange.common.FormatUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.http.bean.otcorder.OtcAcceptOrderParams;
import com.garmevex.exchange.http.bean.otcorder.OtcOrderBean;
import com.garmevex.exchange.http.bean.otcpayment.OtcBankZoneBean;
import com.garmevex.exchange.http.bean.otctrade.OtcTradeBean;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.OtcBankSource;
import com.garmevex.exchange.http.source.OtcOrderSource;
import com.garmevex.exchange.http.source.OtcTradeSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.model.IModule;
import com.garmevex.exchange.model.ModuleManager;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.MainActivity;
import com.garmevex.exchange.module.main.otc.merchant.MerchantContactInfoActivity;
import com.garmevex.exchange.module.main.otc.payment.OtcTallyOrderFragment;
import com.garmevex.exchange.module.main.tools.AssistantIMClient;
import com.garmevex.exchange.ui.dialog.TwoActionBaseDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.GlideCacheUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.UdeskUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mRes, tvTitle, toast, the loading dialog helpers, addDisposable, isNetConnect and
 * initBackAndTitle are not declared here and come from the SwipeBackActivity hierarchy; every
 * request below is added with addDisposable.
 */
public class OtcOrderActivity extends SwipeBackActivity implements View.OnClickListener {

    private final static String TAG = "OtcOrderActivity";

    // back top
    @BindView(R.id.tv_top_wait)
    TextView tvTopWait;
    /**
     * tvTopEnd and ivTopEndIcon form the end banner that completedShow, cancelledShow and
     * appealingShow fill; the other views hide it through llTopEnd.
     */
    @BindView(R.id.tv_top_end)
    TextView tvTopEnd;
    @BindView(R.id.ll_top_wait_orders)
    LinearLayout llTopWaitOrders;
    @BindView(R.id.ll_top_end)
    LinearLayout llTopEnd;
    @BindView(R.id.ll_top_paid)
    LinearLayout llTopPaid;
    @BindView(R.id.tv_top_paid)
    TextView tvTopPaid;
    @BindView(R.id.iv_top_end_icon)
    ImageView ivTopEndIcon;
    /**
     * Shows the time elapsed since the order was accepted; only waitingPaymentShow makes it
     * visible, and releasingShow hides it again.
     */
    @BindView(R.id.tv_top_paid_time)
    TextView tvTopPaidTime;


    //order info
    @BindView(R.id.rl_merchant_info)
    RelativeLayout rlMerchantInfo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_vip_mark)
    ImageView ivVipMark;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_currency_unit)
    TextView tvCurrencyUnit;
    @BindView(R.id.tv_currency_amount)
    TextView tvCurrencyAmount;
    @BindView(R.id.tv_total_unit)
    TextView tvTotalUnit;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_order_id_title)
    TextView tvOrderIdTitle;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.iv_call)
    ImageView ivCall;
    //私信
    @BindView(R.id.iv_chat)
    ImageView ivChat;

    //到账后交易类型下面的部分
    @BindView(R.id.rl_order_type)
    RelativeLayout rlOrderType;
    @BindView(R.id.rl_appeal_type)
    RelativeLayout rlAppealType;
    @BindView(R.id.rl_order_end_time)
    RelativeLayout rlOrderEndTime;
    @BindView(R.id.rl_order_pay_type)
    RelativeLayout rlOrderPayType;
    @BindView(R.id.rl_order_pay_type_name)
    RelativeLayout rlOrderPayTypeName;

    /**
     * Every state view except receivingOrder and payingShow makes exactly one of these five lower
     * panels visible and hides the other four; those two hide llOrderInfo and show their own
     * panels instead.
     */
    @BindView(R.id.ll_below_cancel)
    LinearLayout llBelowCancel;
    @BindView(R.id.ll_below_wait)
    LinearLayout llBelowWait;
    @BindView(R.id.ll_below_complete)
    LinearLayout llBelowComplete;
    @BindView(R.id.ll_below_check)
    LinearLayout llBelowCheck;
    @BindView(R.id.ll_below_appeal)
    LinearLayout llBelowAppeal;
    @BindView(R.id.tv_below_wait)
    TextView tvBelowWait;

    @BindView(R.id.tv_order_end_time_title)
    TextView tvOrderEndTimeTitle;
    @BindView(R.id.tv_order_end_time)
    TextView tvOrderEndTime;
    @BindView(R.id.tv_pay_type_title)
    TextView tvPayTypeTitle;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    /**
     * tvRestTime1 and tvRestTime2 are written by the countdowns of waitingOrderShow and
     * waitingReleaseShow; waitingPaymentShow writes only tvRestTime2.
     */
    @BindView(R.id.tv_rest_time_1)
    TextView tvRestTime1;
    /**
     * Hidden by receivingOrder and payingShow, which show llReceivingOrder or llUnpaid in its
     * place; every other state view shows it.
     */
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;

    // complete area
    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;
    @BindView(R.id.tv_bank_name_complete)
    TextView tvBankNameComplete;
    @BindView(R.id.tv_bank_branch_name_complete)
    TextView tvBankBranchNameComplete;
    @BindView(R.id.rl_bank_branch_complete)
    RelativeLayout rlBankBranchComplete;

    // appeal area
    @BindView(R.id.tv_appeal_type)
    TextView tvAppealType;
    @BindView(R.id.tv_otc_appeal_reason)
    TextView tvOtcAppealReason;
    @BindView(R.id.ll_otc_appeal_reason)
    LinearLayout llOtcAppealReason;
    /**
     * Written only by the releasingShow countdown.
     */
    @BindView(R.id.tv_appeal_rest_time)
    TextView tvAppealRestTime;


    // unpaid area
    @BindView(R.id.tv_pay_remark)
    TextView tvPayRemark;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    //明确地告诉卖家已完成支付
    @BindView(R.id.btn_paid)
    Button btnPaid;
    // 付款到账号的开户银行名称
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    //支付方式
    @BindView(R.id.tv_pay_type_2)
    TextView tvPayType2;
    @BindView(R.id.tv_payee_name)
    TextView tvPayeeName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    //支行名称标签
    @BindView(R.id.tv_bank_branch_name)
    TextView tvBankBranchName;
    /**
     * Filled by the payingShow countdown with only the first two time fields, unlike the
     * three-field countdowns elsewhere.
     */
    @BindView(R.id.tv_paid_time)
    TextView tvPaidTime;
    @BindView(R.id.btn_appeal)
    Button btnAppeal;
    @BindView(R.id.rl_wait_to_pay)
    RelativeLayout rlWaitToPay;
    @BindView(R.id.rl_wait_to_pay_amount)
    RelativeLayout rlWaitToPayAmount;


    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;
    //空区域的虚线区域
    @BindView(R.id.v_card_mark)
    View vCardMark;
    /**
     * Visible only in payingShow; every other state view hides it.
     */
    @BindView(R.id.ll_unpaid)
    LinearLayout llUnpaid;
    @BindView(R.id.btn_freed)
    Button btnFreed;
    @BindView(R.id.btn_customer)
    Button btnCustomer;
    @BindView(R.id.rl_qr_code)
    RelativeLayout rlQrCode;//二维码布局，图片和外边框的布局

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;//二维码图片


    //Receiving area
    @BindView(R.id.ll_receiving_order)
    LinearLayout llReceivingOrder;//订单区域

    //收到付款--收到卖款
    @BindView(R.id.ll_receiving_buy)
    LinearLayout llReceivingBuy;//买款，收款

    @BindView(R.id.tv_receiving_freed_num2)
    TextView tvReceivingFreedNum2;//释放货币

    @BindView(R.id.tv_receiving_pay_total)
    TextView tvReceivingPayTotal;//总金额

    @BindView(R.id.tv_receiving_beneficiary)
    TextView tvReceivingBeneficiary;//收款方

    @BindView(R.id.tv_receiving_bank_name)
    TextView tvReceivingBankName;//银行名称

    @BindView(R.id.tv_receiving_account_copy)
    TextView tvReceivingAccountCopy;//账号

    @BindView(R.id.rl_receiving_qr_code)
    RelativeLayout rlReceivingQrCode;//收款方二维码布局

    @BindView(R.id.iv_receiving_qr_code)
    ImageView ivReceivingQrCode;//二维码
    //收到付款--收到卖款End
    @BindView(R.id.tv_receiving_countdown)
    TextView tvReceivingCountdown;//倒计时
    @BindView(R.id.tv_receiving_request)
    TextView tvReceivingRequest;//需求申请人

    @BindView(R.id.tv_receiving_pay_type)
    TextView tvReceivingPayType;//支付方式

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.btn_receiving_confirm)//确认订单按钮
    Button btnReceivingConfirm;

    @BindView(R.id.btn_receiving_refuse)//拒绝订单按钮
    Button btnReceivingRefuse;


    @BindView(R.id.btn_assets)
    Button btnAssets;

    @BindView(R.id.tv_rest_time_2)
    TextView tvRestTime2;

    //接收卖出头
    @BindView(R.id.ll_receiving_sell)
    LinearLayout llReceivingSell;//卖款数量出现背景区域

    @BindView(R.id.tv_receiving_other_need_pay)
    TextView tvReceivingOtherNeedPay;//其他人付款总额

    @BindView(R.id.tv_receiving_buy_num)
    TextView receivingBuyNum;//卖款数量


    @BindView(R.id.tv_receiving_freed_num)
    TextView tvReceivingFreedNum;//释放货币


    // refresh

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.ll_user_qr_code)
    LinearLayout llUserQrCode;//二维码打开的布局

    @BindView(R.id.iv_user_qr_code)
    ImageView ivUserQrCode;//所在打开二维码图片


    /**
     * Set to this in onCreate and used as the context for Glide, dialogs, the clipboard and
     * intents.
     */
    private Context mContext;
    /**
     * Released in onDestroy after the timers are stopped.
     */
    private Unbinder mButterKnife;

    /**
     * Taken from the "orderId" extra; it stays null when onCreate returns early, and every request
     * and copy action uses it.
     */
    private String mOrderId;
    /**
     * Copied from the order's orderType in initView. Its reading depends on mIsMerchant: for the
     * merchant 0 is labelled buy, for the other party 1 is labelled buy, so both sides see their
     * own direction.
     */
    private int mTradeType;

    /**
     * The one countdown shared by all state views. A view replaces it only when mCurrOrderState
     * differs from that view's state, and stopTimer cancels it.
     */
    private SendCodeDownTime waitForTimer;
    /**
     * Payee account parsed from the sell account's walletInformation JSON; the copy actions fall
     * back to a toast while it is empty or null.
     */
    private String mAccount;
    private String mAccountName;
    /**
     * Set from the wallet JSON "url" key in receivingOrder and payingShow.
     */
    private String QrCodeUrl;//二维码图片地址

    /**
     * Polls getOrder on the java.util.Timer background thread; it is created in startRefreshTimer
     * and cancelled and nulled in stopTimer.
     */
    private Timer refreshTimer;

    /**
     * 5000 ms, used both as the first delay and as the period of the poll.
     */
    private static final long REFRESH_DURATION = 5 * 1000;
    // 判断是否是第一次获取，第一次获取将显示数据，以后获取只设置状态
    private boolean isInit = false;
    // 是否是商家交易
    private boolean mIsMerchant = false;
    // 是否允许下拉刷新，在收到订单错误的时候会禁用
    private boolean enableRefresh = true;

    /**
     * Replaced by every successful getOrder, so the state views always read the latest order.
     */
    private OtcOrderBean mOrderBean;
    /**
     * Loaded once by the first getTrade and used for the avatar, nickname, merchant level and
     * payment remark.
     */
    private OtcTradeBean.TradeBean mTradeBean;
    /**
     * Bank zones for the order's sales territory; the bankId from the wallet JSON is looked up in
     * it by linear search.
     */
    private List<OtcBankZoneBean> mBankList;

    /**
     * The state last rendered by setViewByState. The start value matches none of the states its
     * switch handles, so the first render counts as a state change.
     */
    private int mCurrOrderState = -17;


    /**
     * Binds the views, creates the IM helpers, then either stops early without an order id
     * (refresh disabled and no listeners set) or starts loading, wires listeners and
     * pull-to-refresh, and starts the poll.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_order);
        mButterKnife = ButterKnife.bind(this);
        // Created before the early return, so they exist even when no order id arrived;
        // checkAccountEnable and openPrivateChat depend on them.
        mAssistantIMClient = new AssistantIMClient(this, null);
        userTask = new UserTask(getApplication());

        mContext = this;

        initBackAndTitle();
        tvTitle.setVisibility(View.VISIBLE);

        // A missing intent, a missing extra or an empty id all lead here; the screen keeps only
        // its title bar and never sends a request.
        if (getIntent() == null || !getIntent().hasExtra("orderId") || TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            enableRefresh = false;
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
            return;
        }
        // Dismissed by whichever step of the getOrder, getTrade and getBankList chain finishes or
        // fails.
        showLoadingDialog();
        mOrderId = getIntent().getStringExtra("orderId");
        getOrder(mOrderId);

        initListener();
        initRefreshLayout();
        // The first poll runs REFRESH_DURATION after this call, then repeats at the same interval.
        startRefreshTimer();
    }

    /**
     * Initialize all data
     */
    private void initView() {
        // Is it a merchant transaction?
        if (LoginUtils.getUserId().equals(mOrderBean.getTradeUserId())) {
            // The viewer counts as the merchant when the logged-in user id equals the order's
            // tradeUserId. This flag decides the buy or sell wording, whose details are shown, and
            // which state view setViewByState picks.
            mIsMerchant = true;
        } else {
            mIsMerchant = false;
        }

        // Trading type (numbers)
        mTradeType = mOrderBean.getOrderType();

        //区分买卖
        if (mIsMerchant) {
            // Merchant perspective: type 0 gives the buy title, anything else the sell title,
            // followed by the upper-cased currency name; for example type 0 with currency "usdt"
            // gives the buy string plus "USDT".
            String tradeType = mTradeType == 0 ? mRes.getString(R.string.buy) : mRes.getString(R.string.sell);
            tvTitle.setText(tradeType + mOrderBean.getCurrencyName().toUpperCase());
        } else {
            //更换文本前缀
            String tradeType = mTradeType == 1 ? mRes.getString(R.string.buy) : mRes.getString(R.string.sell);
            // The non-merchant sees the opposite direction, so type 1 reads as buy; only this
            // branch loads the counterparty's avatar, since the merchant side has no trade profile
            // to show.
            tvTitle.setText(tradeType + mOrderBean.getCurrencyName().toUpperCase());
            // avatar
            if (mTradeBean.getHeadUrl() != null) {
                // The trade's headUrl is a path appended to a fixed host prefix; a null path
                // leaves the default image in place.
                String url = "https://otc-website.example/" + mTradeBean.getHeadUrl();
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                // The same default avatar is used for error and fallback, so both a failed load
                // and a null model show it.
                RequestOptions requestOptions = new RequestOptions()
                        .dontAnimate()
                        .error(R.mipmap.otc_pay_default_avatar)
                        .fallback(R.mipmap.otc_pay_default_avatar);

                Glide.with(mContext)
                        .load(url)
                        .apply(requestOptions)
                        .into(ivAvatar);
            }
        }

        // nick name
        if (mIsMerchant) {
            // The merchant sees the order user's name and never the VIP mark.
            tvNickName.setText(mOrderBean.getOrderUserName());
            ivVipMark.setVisibility(View.GONE);
        } else {
            // The nickname is preferred, with the username as fallback when the nickname is null.
            if (mTradeBean.getNickName() != null) {
                tvNickName.setText(mTradeBean.getNickName());
            } else {
                tvNickName.setText(mTradeBean.getUserName());
            }
            // merchantLevel is boxed, so the null check guards the unboxing in the comparison;
            // level 2 or more shows the VIP mark.
            if (mTradeBean.getMerchantLevel() != null && mTradeBean.getMerchantLevel() >= 2) {
                ivVipMark.setVisibility(View.VISIBLE);
            } else {
                ivVipMark.setVisibility(View.GONE);
            }
        }

        //单价区域货币
        tvPriceUnit.setText("(" + mOrderBean.getSalesTerritory().toUpperCase() + "/" + mOrderBean.getCurrencyName().toUpperCase() + ")");
        // 单价
        tvPrice.setText(FormatUtil.parseDoubleMax4(mOrderBean.getTradePrice()));

        // 数量area货币
        tvCurrencyUnit.setText("(" + mOrderBean.getCurrencyName().toUpperCase() + ")");
        // 数量
        tvCurrencyAmount.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeNum(), 4));
        // 总金额area货币单位
        tvTotalUnit.setText("(" + mOrderBean.getSalesTerritory().toUpperCase() + ")");
        // 总金额
        tvTotalAmount.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 4));


        // 交易类型
        if (mIsMerchant) {
            // Same perspective rule as the title: for the merchant 0 means buy, for the other
            // party 1 means buy.
            tvTradeType.setText(mTradeType == 0 ? mRes.getString(R.string.otc_buy) : mRes.getString(R.string.otc_sell));
        } else {
            tvTradeType.setText(mTradeType == 1 ? mRes.getString(R.string.otc_buy) : mRes.getString(R.string.otc_sell));
        }
        // 订单号
        tvOrderId.setText(mOrderId);
        // 订单时间
        tvOrderTime.setText(mOrderBean.getCreateTime());

        // initView runs once per screen; after it, refreshes go straight to setViewByState.
        setViewByState(mOrderBean.getOrderState());
    }

    /**
     * Pull-to-refresh only, no load-more. When enableRefresh has been cleared by a failed request,
     * the gesture just closes the indicator without a request, although the background poll keeps
     * running.
     */
    private void initRefreshLayout() {
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (enableRefresh) {
                getOrder(mOrderId);
            } else {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Every clickable view routes to onClick; this runs only when an order id was present.
     */
    private void initListener() {
        // merchant info
        rlMerchantInfo.setOnClickListener(this);

        // order id
        tvOrderIdTitle.setOnClickListener(this);
        tvOrderId.setOnClickListener(this);

        // call and chat
        ivCall.setOnClickListener(this);
        ivChat.setOnClickListener(this);

        //lower buttons
        btnCancel.setOnClickListener(this);
        btnAppeal.setOnClickListener(this);
        btnAssets.setOnClickListener(this);
        btnCustomer.setOnClickListener(this);

        //paid to pay
        tvAccount.setOnClickListener(this);
        tvBankBranchName.setOnClickListener(this);
        tvReceivingAccountCopy.setOnClickListener(this);

        //二维码图片
        ivQrCode.setOnClickListener(this);
        ivReceivingQrCode.setOnClickListener(this);

        btnPaid.setOnClickListener(this);
        btnFreed.setOnClickListener(this);

        //接收区域
        btnReceivingRefuse.setOnClickListener(this);
        btnReceivingConfirm.setOnClickListener(this);


        rlWaitToPay.setOnClickListener(this);
        rlWaitToPayAmount.setOnClickListener(this);
        rlOrderPayTypeName.setOnClickListener(this);
        rlOrderPayType.setOnClickListener(this);
        rlBankBranchComplete.setOnClickListener(this);

    }

    /**
     * One handler for all taps. Actions that change the order first ask for confirmation, and copy
     * actions toast a fallback message when the value is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refusing sends status 0 through acceptOrder once the dialog is confirmed.
            case R.id.btn_receiving_refuse://拒绝订单
                new TwoActionBaseDialog.Builder(mContext)
                        .setShowContent(mRes.getString(R.string.otc_receiving_refuse_confirm))
                        .setCanceledOnTouchOutside(false)
                        .setCancelText(mRes.getString(R.string.cancel))
                        .setConfirmText(mRes.getString(R.string.user_qr))
                        .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 0 is refuse, 1 is accept
                                acceptOrder(mOrderId, 0);
                            }
                        }).build().show();
                break;
            // Accepting sends status 1; both paths reload the order on success.
            case R.id.btn_receiving_confirm://确认订单
                new TwoActionBaseDialog.Builder(mContext)
                        .setShowContent(mRes.getString(R.string.otc_receiving_accept_confirm))
                        .setCanceledOnTouchOutside(false)
                        .setCancelText(mRes.getString(R.string.cancel))
                        .setConfirmText(mRes.getString(R.string.user_qr))
                        .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 0 is refuse, 1 is accept
                                acceptOrder(mOrderId, 1);
                            }
                        }).build().show();
                break;
            // Posts messages to the mainActivity and assetFragment modules, opens MainActivity and
            // finishes this screen.
            case R.id.btn_assets:
                ModuleManager.getInstance().sendMessage("mainActivity", new IModule.ModuleMessage(105, new JSONObject() ));
                ModuleManager.getInstance().sendMessage("assetFragment", new IModule.ModuleMessage(900, new JSONObject() ));
                Intent intent = new Intent(OtcOrderActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_customer:
                // Opens the customer service chat; the button is visible only in appealingShow.
                UdeskUtils.openUdeskChat(this);
                break;
            // Releasing needs the fund password, so confirming opens tallyOrder's password sheet
            // instead of sending a request.
            case R.id.btn_freed:
                new TwoActionBaseDialog.Builder(this)
                        .setShowContent(mRes.getString(R.string.freed_otc_order_dialog))
                        .setCanceledOnTouchOutside(false)
                        .setCancelText(mRes.getString(R.string.full_back))
                        .setConfirmText(mRes.getString(R.string.user_qr))
                        .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                tallyOrder();
                            }
                        })
                        .build()
                        .show();
                break;
            // Both the title and the value copy the id; the check reads the TextView text while
            // the copy uses mOrderId.
            case R.id.tv_order_id_title:
            case R.id.tv_order_id:
                if (!TextUtils.isEmpty(tvOrderId.getText().toString())) {
                    ClipboardUtil.copy(mContext, mOrderId, mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            // "Yourself" is picked when the viewer is the buying side (merchant with type 0, or
            // other party with type 1), otherwise "other party"; for example a non-merchant with
            // type 0 gets the other-party wording.
            case R.id.btn_cancel:
                String cancelMsg;
                if (mIsMerchant) {
                    if (mTradeType == 0) {
                        cancelMsg = String.format(mRes.getString(R.string.cancel_otc_order_dialog), mRes.getString(R.string.txt_otc_yourself));
                    } else {
                        cancelMsg = String.format(mRes.getString(R.string.cancel_otc_order_dialog), mRes.getString(R.string.txt_otc_other_party));
                    }
                } else {
                    if (mTradeType == 1) {
                        cancelMsg = String.format(mRes.getString(R.string.cancel_otc_order_dialog), mRes.getString(R.string.txt_otc_yourself));
                    } else {
                        cancelMsg = String.format(mRes.getString(R.string.cancel_otc_order_dialog), mRes.getString(R.string.txt_otc_other_party));
                    }
                }
                new TwoActionBaseDialog.Builder(this)
                        .setShowContent(cancelMsg)
                        .setCanceledOnTouchOutside(false)
                        .setConfirmText(mRes.getString(R.string.user_qr))
                        .setCancelText(mRes.getString(R.string.full_back))
                        .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                cancelOrder();
                            }
                        })
                        .build()
                        .show();
                break;
            // The message names the counterparty: the user when the viewer is the merchant, the
            // merchant otherwise.
            case R.id.btn_paid:
                String paidMsg;
                if (mIsMerchant) {
                    paidMsg = String.format(mRes.getString(R.string.paid_otc_order_dialog), mRes.getString(R.string.txt_otc_user));
                } else {
                    paidMsg = String.format(mRes.getString(R.string.paid_otc_order_dialog), mRes.getString(R.string.txt_otc_merchant));
                }
                new TwoActionBaseDialog.Builder(this)
                        .setShowContent(paidMsg)
                        .setCanceledOnTouchOutside(false)
                        .setCancelText(mRes.getString(R.string.cancel))
                        .setConfirmText(mRes.getString(R.string.user_qr))
                        .setOnConfirmListener(new TwoActionBaseDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                payOrder();
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.btn_appeal:
                // The intent declared in the btn_assets case is in scope for the whole switch
                // body, so this case and the contact case assign it without a new declaration.
                intent = new Intent(mContext, OrderAppealActivity.class);
                intent.putExtra("orderId", mOrderId);
                startActivity(intent);
                break;
            case R.id.iv_call:
            case R.id.rl_merchant_info:
                // The merchant is shown the order user's phone; the other party is shown the
                // merchant by user id.
                intent = new Intent(mContext, MerchantContactInfoActivity.class);
                intent.putExtra("isMerchant", mIsMerchant);
                if (mIsMerchant) {
                    intent.putExtra("userPhone", mOrderBean.getOrderUserPhone());
                } else {
                    intent.putExtra("merchantUserId", mOrderBean.getTradeUserId());
                }

                startActivity(intent);

                break;
            case R.id.iv_chat:
                // Chat first checks whether the account may chat and then opens the conversation
                // asynchronously.
                checkAccountEnable();
                break;
            case R.id.tv_account:
            case R.id.tv_receiving_account_copy:
                // Both the unpaid-panel account and the receiving-panel account copy mAccount
                // rather than the text they display.
                if (!TextUtils.isEmpty(mAccount)) {
                    ClipboardUtil.copy(mContext, mAccount, mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            case R.id.tv_bank_branch_name:
                if (!TextUtils.isEmpty(tvBankBranchName.getText())) {
                    ClipboardUtil.copy(mContext, tvBankBranchName.getText().toString(), mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            case R.id.iv_qr_code:
            case R.id.iv_receiving_qr_code://对方的二维码
                TextUtils.isEmpty(QrCodeUrl);
                break;
            // releasingShow and completedShow put mAccount into tvPayType inside this row, so
            // copying mAccount matches what the row shows.
            case R.id.rl_order_pay_type://卖款开户银行名称的文本区域，此区域被点击时会复制账号
                if (!TextUtils.isEmpty(mAccount)) {
                    ClipboardUtil.copy(mContext, mAccount, mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            // That same pair of views puts mAccountName into tvAccountName in this row.
            case R.id.rl_order_pay_type_name:
                if (!TextUtils.isEmpty(mAccountName)) {
                    ClipboardUtil.copy(mContext, mAccountName, mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            case R.id.rl_bank_branch_complete:
                if (!TextUtils.isEmpty(tvBankBranchNameComplete.getText())) {
                    ClipboardUtil.copy(mContext, tvBankBranchNameComplete.getText().toString(), mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            // Copies the payee name shown in the unpaid panel, which payayingShow set from the
            // wallet JSON.
            case R.id.rl_wait_to_pay:
                if (!TextUtils.isEmpty(tvPayeeName.getText().toString())) {
                    ClipboardUtil.copy(mContext, tvPayeeName.getText().toString(), mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;
            case R.id.rl_wait_to_pay_amount:
                // mOrderBean is null until the first order loads, so an early tap does nothing.
                if (mOrderBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mOrderBean.getTradeAmount())) {
                    // Formatted to two decimals with the same helper that tvPayTotal uses, so the
                    // copied amount matches the displayed one.
                    ClipboardUtil.copy(mContext, FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 2), mRes.getString(R.string.copy_success));
                } else {
                    toast(mRes.getString(R.string.txt_otc_copy_null));
                }
                break;

            default:
                break;
        }
    }


    /**
     * Created in onCreate; queries whether the account may use chat.
     */
    private AssistantIMClient mAssistantIMClient;
    /**
     * Created in onCreate; looks up the IM user that belongs to an account id.
     */
    private UserTask userTask;

    /**
     * Shows the loading dialog, which each outcome below dismisses either directly or through
     * openPrivateChat.
     */
    public void checkAccountEnable() {
        showLoadingDialog();
        mAssistantIMClient.queryAccountEnable(new AssistantIMClient.OnIMClientCallBackListener() {
            @Override
            public void onResponse() {
            }

            @Override
            public void onSuccess(Object obj) {
                // The result is cast to Boolean; false means chat is allowed, and a connected IM
                // client opens the chat at once.
                if (!((Boolean) obj)) {
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        openPrivateChat();
                        return;
                    }
                    // If the network is abnormal,开始尝试重连聊天
                    IMManager.getInstance().cacheConnectIM();
                    // Reconnects and waits: the first lambda keeps waiting while the activity is
                    // alive, the second opens the chat once connected, and the third reports
                    // failure with a fixed suffix.
                    IMManager.getInstance().waitConnected(() -> !isFinishing(), () -> openPrivateChat(), () -> {
                        dismissLoadingDialog();
                        toast(mRes.getString(R.string.txt_server_error) + "oxe");
                    });
                } else {
                    // True means the account is blocked from chat.
                    dismissLoadingDialog();
                    toast(mRes.getString(R.string.txt_block_account_error));
                }
            }

            @Override
            public void onError(int code, String errors) {
                dismissLoadingDialog();
                toast(mRes.getString(R.string.txt_server_error) + errors);
            }

        });
    }

    /**
     * Kept between calls, so when mOrderBean is null the previous target is reused.
     */
    private String targetUserIdPrivateChat;

    //调用融云模块
    public void openPrivateChat() {
        // The chat target is the counterparty: the order user for the merchant, the trade user
        // otherwise.
        if (mOrderBean != null) {
            if (mIsMerchant) {
                targetUserIdPrivateChat = mOrderBean.getOrderUserId();
            } else {
                targetUserIdPrivateChat = mOrderBean.getTradeUserId();
            }
        }
        // With no target the loading dialog is dismissed and a network message is shown instead of
        // starting a lookup.
        if (TextUtils.isEmpty(targetUserIdPrivateChat)) {
            dismissLoadingDialog();
            toast(mRes.getString(R.string.network_title));
            return;
        }
        LiveData<Resource<SimpleUserInfo>> userIdByName = userTask.getUserIdByZBGAccount(targetUserIdPrivateChat);
        // Old observers are removed and a new mediator is created, so a repeated tap cannot fire
        // an earlier lookup's observer and open a second conversation.
        userInfoLiveData.removeObservers(this);
        userInfoLiveData = new MediatorLiveData<>();
        // Opens a private conversation when the lookup returns a user with an id; a null or
        // id-less result shows the account-missing toast.
        userInfoLiveData.observe(this, new Observer<SimpleUserInfo>() {
            @Override
            public void onChanged(SimpleUserInfo userInfo) {

                if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
                    Context context = OtcOrderActivity.this;
                    Intent intent = new Intent(context, ConversationActivity.class);
                    intent.putExtra("targetId", userInfo.getId()); //  单聊，此处应为对方的userId
                    intent.putExtra("ConversationType", String.valueOf(Conversation.ConversationType.PRIVATE)); //单聊
                    startActivity(intent);
                } else {
                    toast(mRes.getString(R.string.home_chat_account_less));
                }
            }
        });
        // Any non-LOADING status dismisses the dialog; SUCCESS or ERROR detaches the source and
        // forwards its data, which can be null on ERROR and then reaches the toast branch above.
        userInfoLiveData.addSource(userIdByName, userInfoResource -> {
            if (userInfoResource.status != Status.LOADING) {
                dismissLoadingDialog();
            }
            if (userInfoResource.status == Status.SUCCESS || userInfoResource.status == Status.ERROR) {
                userInfoLiveData.removeSource(userIdByName);
                userInfoLiveData.setValue(userInfoResource.data);
            }
        });

    }

    /**
     * Starts as an empty mediator so the first removeObservers call in openPrivateChat has a
     * target.
     */
    private MediatorLiveData<SimpleUserInfo> userInfoLiveData = new MediatorLiveData<>();

    //关闭二维码显示
    private void closeUserQrCodeView() {
        llUserQrCode.setVisibility(View.GONE);
    }

    private String mImgSharePath;//分享图片

    /**
     * Names the file "IMG-" plus a timestamp from TimeUtil plus ".jpg" and returns whatever
     * BitmapUtil.saveBitmap returns for it.
     */
    private String saveBitmap(Bitmap bitmap) {
        String fileName = "IMG-" + TimeUtil.getSimpleTimeString4(System.currentTimeMillis()) + ".jpg";
        return BitmapUtil.saveBitmap(mContext, bitmap, fileName);
    }

    /**
     * The status of this order
     *
     * @param state
     */
    private void setViewByState(int state) {
        // States 2 and 3 skip the wallet parse; every other state fills mAccountName, mAccount and
        // the completed-area bank views first, so the views chosen below can read them. A
        // JSONException from a missing bankId, name or account stops the parse, but the state
        // switch still runs.
        if (state != 3 && state != 2) {//2订单被取消
            String walletInfoStr = mOrderBean.getSellAccount().getWalletInformation();
            try {
                JSONObject jsonObject = new JSONObject(walletInfoStr);
                String bankId = jsonObject.getString("bankId");
                mAccountName = jsonObject.getString("name");
                mAccount = jsonObject.getString("account");
                // The first bank zone whose id, as a string, equals bankId sets the bracketed bank
                // name (Chinese name or getBankLess) and the icon; with no match those views keep
                // their earlier content.
                for (OtcBankZoneBean bankZoneBean : mBankList) {
                    if (bankId.equals(String.valueOf(bankZoneBean.getId()))) {
                        if (LanguageUtil.isChineseLanguage()) {
                            tvBankNameComplete.setText(StringUtils.appendString("(", bankZoneBean.getBankName()).append(")").toString());
                        } else {
                            tvBankNameComplete.setText(StringUtils.appendString("(", bankZoneBean.getBankLess()).append(")").toString());
                        }
                        if (bankZoneBean.getIcon() != null) {
                            // The icon path is appended to a fixed host prefix;
                            // setWillNotDraw(false) lets the ImageView draw the loaded image, and
                            // the no-icon branch stops it drawing.
                            String url = "https://admin-assets.example/" + bankZoneBean.getIcon();
                            ivPayType.setWillNotDraw(false);
                            Glide.with(mContext)
                                    .load(url)
                                    .transition(new DrawableTransitionOptions().crossFade(100))
                                    .apply(new RequestOptions()
                                            .dontAnimate()
                                            .error(R.mipmap.otc_pay_type_card))
                                    .into(ivPayType);
                        } else {
                            ivPayType.setWillNotDraw(true);
                        }
                        break;
                    }
                }
                // branchBank is optional here; absent or empty, it becomes the none-data string.
                String branchBank = null;
                if (jsonObject.has("branchBank")) {
                    branchBank = jsonObject.getString("branchBank");
                }
                if (TextUtils.isEmpty(branchBank)) {
                    branchBank = mRes.getString(R.string.txt_none_data);
                }
                tvBankBranchNameComplete.setText(branchBank);
                // walletType is optional here and defaults to -1, which falls to the default
                // branch and shows the bank rows; types 2 and 3 hide the bank name and branch
                // rows.
                int walletType = -1;
                if (jsonObject.has("walletType")) {
                    walletType = jsonObject.getInt("walletType");
                }
                switch (walletType) {
                    case 2:
                        tvBankNameComplete.setVisibility(View.GONE);
                        rlBankBranchComplete.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvBankNameComplete.setVisibility(View.GONE);
                        rlBankBranchComplete.setVisibility(View.GONE);
                        break;
                    default:
                        tvBankNameComplete.setVisibility(View.VISIBLE);
                        rlBankBranchComplete.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "walletInfoStr error");
            }
        }

        // -3 and 3 both mean waiting for acceptance; the merchant gets the accept or refuse panel
        // and the other party the waiting view.
        switch (state) {
            case -3://待接单
            case 3:
                if (mIsMerchant) {//商家（自己发的单子）
                    receivingOrder();//待接单2
                } else {//普通玩家（自己接的单子）
                    waitingOrderShow();//待接单1
                }
                break;
            case -2://申述中
                appealingShow();
                break;
            case -1://已接单/待付款
                // Merchant with type 1 or non-merchant with type 0 is the selling side, which
                // waits for payment; the buying side gets payingShow with the payee details and
                // the paid button.
                if ((mIsMerchant && (mTradeType == 1)) || (!mIsMerchant && (mTradeType == 0))) {
                    waitingPaymentShow();//已接单1
                } else {
                    payingShow();//已接单2
                }
                break;
            case 0://已付款 待确认放币
                // Merchant with type 0 or non-merchant with type 1 is the buying side, which waits
                // for the coin release; the selling side gets releasingShow with the release
                // button.
                if ((mIsMerchant && (mTradeType == 0)) || (!mIsMerchant && (mTradeType == 1))) {
                    waitingReleaseShow();//已付款1
                } else {
                    releasingShow();//已付款2
                }
                break;
            case 1://已完成
                completedShow();
                break;
            case 2://已取消
                cancelledShow();
                break;
            default:
                break;
        }

        // Set only after the view ran, so each show method compares against the previous state
        // when deciding whether to keep its countdown.
        mCurrOrderState = state;
    }

    //接单阶段1
    private void waitingOrderShow() {
        // Non-merchant view while the merchant has not accepted yet: top wait banner, order info,
        // the wait panel and the cancel button.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.VISIBLE);
        tvTopWait.setText(mRes.getString(R.string.txt_otc_accept_dealing));

        llTopEnd.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.GONE);

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.VISIBLE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.GONE);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);

        rlOrderEndTime.setVisibility(View.GONE);
        rlOrderPayType.setVisibility(View.GONE);
        rlOrderPayTypeName.setVisibility(View.GONE);

        tvBelowWait.setText(mRes.getString(R.string.txt_otc_accept_notify));

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);

        // 状态未变化时保留已有倒计时
        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != -3 && mCurrOrderState != 3))) {
            // The running countdown is kept while the previous render was -3 or 3, so the
            // five-second poll does not restart it; otherwise any older countdown is cancelled and
            // replaced.
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            // Remaining time is createTime plus five minutes minus now, ticking every 100 ms; for
            // an order created 150 s ago that is 300000 - 150000 = 150000 ms, and a negative
            // remainder shows 00:00:00.
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime1 = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvRestTime1.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                        tvRestTime2.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                    } else {
                        tvRestTime1.setText("00:00:00");
                        tvRestTime2.setText("00:00:00");
                    }
                }
            }, (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getCreateTime()) + 5 * 60 * 1000) - System.currentTimeMillis(), 100);
            waitForTimer.onStart();
        }
    }

    //接单阶段2
    private void receivingOrder() {
        // Merchant view of an incoming order: the regular order info is replaced by the receiving
        // panel with confirm and refuse, and contact and action buttons are hidden.
        llTop.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.GONE);

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.VISIBLE);

        ivCall.setVisibility(View.GONE);
        ivChat.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);

        tvReceivingRequest.setText(String.format(mRes.getString(R.string.otc_receiving_request), mOrderBean.getOrderUserName()));

        // Type 1 is the merchant's sell side, so only the amount the other party pays and the coin
        // to release are shown; otherwise the merchant buys and sees the payee's details.
        if (mTradeType == 1) {
            llReceivingBuy.setVisibility(View.GONE);
            llReceivingSell.setVisibility(View.VISIBLE);
            tvReceivingOtherNeedPay.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 2) + mOrderBean.getSalesTerritory().toUpperCase());
            receivingBuyNum.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeNum(), 4) + mOrderBean.getCurrencyName().toUpperCase());
            tvReceivingFreedNum.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeNum(), 4) + mOrderBean.getCurrencyName().toUpperCase());
        } else {
            llReceivingSell.setVisibility(View.GONE);
            llReceivingBuy.setVisibility(View.VISIBLE);

            tvReceivingFreedNum2.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeNum(), 4) + mOrderBean.getCurrencyName().toUpperCase());
            tvReceivingPayTotal.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 2) + mOrderBean.getSalesTerritory().toUpperCase());

            // In this branch name, account and walletType are required; a missing key throws, and
            // the catch leaves later fields unset.
            String walletInfoStr = mOrderBean.getSellAccount().getWalletInformation();
            try {
                JSONObject jsonObject = new JSONObject(walletInfoStr);
                mAccountName = jsonObject.getString("name");
                mAccount = jsonObject.getString("account");
                tvReceivingBeneficiary.setText(mAccountName);
                tvReceivingAccountCopy.setText(mAccount);

                // A non-empty "url" shows the payee QR area and skips the bank lookup; otherwise
                // bankId is required and names the bank.
                if (jsonObject.has("url") && !TextUtils.isEmpty(jsonObject.getString("url"))) {
                    rlReceivingQrCode.setVisibility(View.VISIBLE);
                    QrCodeUrl = jsonObject.getString("url");
                } else {
                    rlReceivingQrCode.setVisibility(View.GONE);
                    String bankId = jsonObject.getString("bankId");
                    LogUtils.e("44990", "dbg===>>>这是支付方式ID：" + bankId);

                    for (OtcBankZoneBean bankZoneBean : mBankList) {
                        if (String.valueOf(bankZoneBean.getId()).equals(bankId)) {
                            if (LanguageUtil.isChineseLanguage()) {
                                tvReceivingBankName.setText("(" + bankZoneBean.getBankName() + ")");
                            } else {
                                tvReceivingBankName.setText("(" + bankZoneBean.getBankLess() + ")");
                            }
                            break;
                        }
                    }
                }

                // walletType 2 and 3 pick the two app payment labels and hide the bank name; any
                // other value is treated as a card.
                int walletType = jsonObject.getInt("walletType");
                String payType;
                switch (walletType) {
                    case 2:
                        payType = mRes.getString(R.string.txt_otc_pay_alipay);
                        tvReceivingBankName.setVisibility(View.GONE);
                        break;
                    case 3:
                        payType = mRes.getString(R.string.txt_otc_pay_wechat);
                        tvReceivingBankName.setVisibility(View.GONE);
                        break;
                    default:
                        payType = mRes.getString(R.string.txt_otc_pay_card);
                        tvReceivingBankName.setVisibility(View.VISIBLE);
                        break;
                }
                tvReceivingPayType.setText(payType);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "walletInfoStr error");
            }
        }

        // Same keep-or-restart rule and five-minute deadline as waitingOrderShow; once the
        // remainder goes negative both buttons are disabled and the refuse text is greyed.
        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != -3 && mCurrOrderState != 3))) {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime1 = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvReceivingCountdown.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                    } else {
                        tvReceivingCountdown.setText("00:00:00");
                        btnReceivingRefuse.setEnabled(false);
                        btnReceivingRefuse.setTextColor(mRes.getColor(R.color.darker_gray));
                        btnReceivingConfirm.setEnabled(false);
                    }
                }
            }, (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getCreateTime()) + 5 * 60 * 1000) - System.currentTimeMillis(), 100);
            waitForTimer.onStart();
        }
    }


    //已接单待付款
    private void waitingPaymentShow() {//买款待付款
        // Selling side after acceptance: waits for the buyer's payment, with appeal shown but
        // disabled until the payment deadline passes.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.GONE);
        llTopEnd.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.VISIBLE);
        tvTopPaid.setText(mRes.getString(R.string.txt_otc_sell_pay_title));
        tvTopPaidTime.setVisibility(View.VISIBLE);

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.VISIBLE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.GONE);
        rlOrderEndTime.setVisibility(View.GONE);
        rlOrderPayType.setVisibility(View.GONE);
        rlOrderPayTypeName.setVisibility(View.GONE);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);

        if (mIsMerchant) {
            tvBelowWait.setText(String.format(mRes.getString(R.string.txt_otc_sell_pay_notify), mRes.getString(R.string.txt_otc_user)));
        } else {
            tvBelowWait.setText(String.format(mRes.getString(R.string.txt_otc_sell_pay_notify), mRes.getString(R.string.txt_otc_merchant)));
        }

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.VISIBLE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);

        // The countdown is kept while the previous render was -1 and restarted on any other
        // previous state.
        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != -1))) {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime1 = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    // The deadline is modifyTime plus 30 minutes, and appealTime is 30 minutes
                    // minus the remainder, i.e. the time since acceptance: 1200000 ms left gives
                    // 600000 ms elapsed.
                    String[] appealTime = TimeUtil.getDownTimeHMS(30 * 60 * 1000 - millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvTopPaidTime.setText(appealTime[1] + ":" + appealTime[2]);
                        tvRestTime2.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                        // The appeal button is enabled only when the remainder reaches zero or
                        // below.
                        if (millisUntilFinished > 0) {
                            btnAppeal.setEnabled(false);
                        } else {
                            btnAppeal.setEnabled(true);
                        }
                    } else {
                        btnAppeal.setEnabled(true);
                        tvTopPaidTime.setText("00:00");
                        tvRestTime2.setText("00:00:00");
                    }
                }
            }, (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getModifyTime()) + 30 * 60 * 1000) - System.currentTimeMillis(), 100);
            waitForTimer.onStart();
        }
    }

    //待付款
    private void payingShow() {
        // Buying side after acceptance: the unpaid panel with the amount to pay, the trade's
        // remark, the payee details, and the paid and cancel buttons.
        llTop.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.GONE);

        llUnpaid.setVisibility(View.VISIBLE);
        llReceivingOrder.setVisibility(View.GONE);

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.VISIBLE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);

        // Amount is formatted to two decimals followed by the upper-cased sales territory.
        tvPayTotal.setText(FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 2) + mOrderBean.getSalesTerritory().toUpperCase());
        tvPayRemark.setText(mTradeBean.getRemark());

        String walletInfoStr = mOrderBean.getSellAccount().getWalletInformation();
        try {
            JSONObject jsonObject = new JSONObject(walletInfoStr);
            mAccountName = jsonObject.getString("name");
            mAccount = jsonObject.getString("account");
            tvPayeeName.setText(mAccountName);
            tvAccount.setText(mAccount);


            // bankType 2 shows the QR layout and takes the optional url; other values require
            // branchBank and show the branch row. Without bankType neither branch runs and those
            // views keep their earlier visibility.
            if (jsonObject.has("bankType")) {
                int bankType = jsonObject.getInt("bankType");
                if (bankType == 2) {//是否二维码显示
                    vCardMark.setVisibility(View.GONE);
                    rlQrCode.setVisibility(View.VISIBLE);
                    rlBankBranch.setVisibility(View.GONE);
                    if (jsonObject.has("url")) {
                        QrCodeUrl = jsonObject.getString("url");//二维码地址
                    }
                } else {
                    String branchBank = jsonObject.getString("branchBank");//支行名称
                    rlQrCode.setVisibility(View.GONE);

                    vCardMark.setVisibility(View.VISIBLE);
                    rlBankBranch.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(branchBank)) {
                        branchBank = mRes.getString(R.string.txt_none_data);
                    }
                    tvBankBranchName.setText(branchBank);
                    tvBankBranchNameComplete.setText(branchBank);
                }
            }

            // bankId is required; the first zone with a matching id names the bank in brackets.
            String bankId = jsonObject.getString("bankId");
            for (OtcBankZoneBean bankZoneBean : mBankList) {
                if (String.valueOf(bankZoneBean.getId()).equals(bankId)) {
                    if (LanguageUtil.isChineseLanguage()) {
                        tvBankName.setText(StringUtils.appendString("(", bankZoneBean.getBankName()).append(")").toString());
                    } else {
                        tvBankName.setText(StringUtils.appendString("(", bankZoneBean.getBankLess()).append(")").toString());

                    }
                    break;
                }
            }

            int walletType = jsonObject.getInt("walletType");
            String payType;
            switch (walletType) {
                case 2:
                    payType = mRes.getString(R.string.txt_otc_pay_alipay);
                    tvBankName.setVisibility(View.GONE);
                    break;
                case 3:
                    payType = mRes.getString(R.string.txt_otc_pay_wechat);
                    tvBankName.setVisibility(View.GONE);
                    break;
                default:
                    payType = mRes.getString(R.string.txt_otc_pay_card);
                    tvBankName.setVisibility(View.VISIBLE);
                    break;
            }
            tvPayType2.setText(payType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Computed on every call, but used only when a new countdown starts: modifyTime plus 30
        // minutes minus now.
        long countTime = (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getModifyTime()) + 30 * 60 * 1000) - System.currentTimeMillis();
        // The countdown is kept while the previous render was -1.
        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != -1))) {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime1 = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvPaidTime.setText(restTime1[1] + ":" + restTime1[2]);
                    } else {
                        tvPaidTime.setText("00:00");
                    }
                }
            }, countTime, 100);
            waitForTimer.onStart();
        }
    }

    //已付款待放币
    private void waitingReleaseShow() {//买款待放币
        // Buying side after paying: waits for the seller to release, with appeal gated by the same
        // 30-minute deadline.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.VISIBLE);
        tvTopWait.setText(mRes.getString(R.string.txt_otc_buy_pay_title));

        llTopEnd.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.GONE);

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.VISIBLE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.GONE);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);
        rlOrderEndTime.setVisibility(View.GONE);
        rlOrderPayType.setVisibility(View.GONE);
        rlOrderPayTypeName.setVisibility(View.GONE);

        if (mIsMerchant) {
            tvBelowWait.setText(String.format(mRes.getString(R.string.txt_otc_buy_pay_notify), mRes.getString(R.string.txt_otc_user)));
        } else {
            tvBelowWait.setText(String.format(mRes.getString(R.string.txt_otc_buy_pay_notify), mRes.getString(R.string.txt_otc_merchant)));
        }

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.VISIBLE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);

        // Kept while the previous render was 0, the state shared with releasingShow.
        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != 0))) {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime1 = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvRestTime1.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                        tvRestTime2.setText(restTime1[1] + ":" + restTime1[2] + ":" + restTime1[3]);
                        if (millisUntilFinished > 0) {
                            btnAppeal.setEnabled(false);
                        } else {
                            btnAppeal.setEnabled(true);
                        }
                    } else {
                        btnAppeal.setEnabled(true);
                        tvRestTime1.setText("00:00:00");
                        tvRestTime2.setText("00:00:00");
                    }
                }
            }, (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getModifyTime()) + 30 * 60 * 1000) - System.currentTimeMillis(), 100);
            waitForTimer.onStart();
        }
    }

    //卖款待放币
    private void releasingShow() {//卖款待放币
        // Selling side after the buyer paid: checks the receipt and releases with btnFreed, with
        // appeal gated by the 30-minute deadline.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.GONE);
        llTopEnd.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.VISIBLE);
        if (mIsMerchant) {
            tvTopPaid.setText(String.format(mRes.getString(R.string.txt_otc_sell_check_pay_title), mRes.getString(R.string.txt_otc_user)));
        } else {
            tvTopPaid.setText(String.format(mRes.getString(R.string.txt_otc_sell_check_pay_title), mRes.getString(R.string.txt_otc_merchant)));
        }
        tvTopPaidTime.setVisibility(View.GONE);

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.GONE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.VISIBLE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.VISIBLE);
        rlOrderEndTime.setVisibility(View.GONE);
        rlOrderPayType.setVisibility(View.VISIBLE);
        rlOrderPayTypeName.setVisibility(View.VISIBLE);
        tvPayTypeTitle.setText(mRes.getString(R.string.txt_otc_payment_type_title));
        // mAccount and mAccountName come from the wallet parse setViewByState ran just before,
        // since state 0 is not skipped there.
        tvPayType.setText(mAccount);
        tvAccountName.setText(mAccountName);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.VISIBLE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.VISIBLE);
        btnCustomer.setVisibility(View.GONE);

        if (waitForTimer == null || (waitForTimer != null && (mCurrOrderState != 0))) {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }
            // Writes the remaining appeal wait into tvAppealRestTime and enables appeal once it
            // reaches zero.
            waitForTimer = new SendCodeDownTime(mContext, new SendCodeDownTime.OnTickCallBack() {
                @Override
                public void callback(long millisUntilFinished) {
                    String[] restTime = TimeUtil.getDownTimeHMS(millisUntilFinished);
                    if (millisUntilFinished >= 0) {
                        tvAppealRestTime.setText(restTime[1] + ":" + restTime[2] + ":" + restTime[3]);
                        if (millisUntilFinished > 0) {
                            btnAppeal.setEnabled(false);
                        } else {
                            btnAppeal.setEnabled(true);
                        }
                    } else {
                        btnAppeal.setEnabled(true);
                        tvAppealRestTime.setText("00:00:00");
                    }

                }
            }, (TimeUtil.getDateTimeFromStringDefaultZone(mOrderBean.getModifyTime()) + 30 * 60 * 1000) - System.currentTimeMillis(), 100);
            waitForTimer.onStart();
        }
    }

    //已完成
    private void completedShow() {
        // Final view: completion banner and date, the payee account and name, and the assets
        // button; no countdown is started.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.GONE);
        llTopEnd.setVisibility(View.VISIBLE);
        ivTopEndIcon.setVisibility(View.VISIBLE);
        ivTopEndIcon.setImageResource(R.mipmap.otc_order_complete);
        tvTopEnd.setText(mRes.getString(R.string.txt_otc_complete_title));

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.GONE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.VISIBLE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.VISIBLE);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);

        tvOrderEndTime.setText(mOrderBean.getCompleteTime());
        rlOrderEndTime.setVisibility(View.VISIBLE);
        tvOrderEndTimeTitle.setText(mRes.getString(R.string.txt_otc_order_complete_date_title));
        tvOrderEndTime.setText(mOrderBean.getCompleteTime());
        rlOrderPayType.setVisibility(View.VISIBLE);
        rlOrderPayTypeName.setVisibility(View.VISIBLE);
        tvPayTypeTitle.setText(mRes.getString(R.string.txt_otc_payment_type_title));
        tvPayType.setText(mAccount);
        tvAccountName.setText(mAccountName);

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.VISIBLE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);
    }

    //已取消
    private void cancelledShow() {
        // Cancelled view: state 2 skipped the wallet parse, so the payment rows are hidden and
        // only the order info and the assets button remain.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.GONE);
        llTopEnd.setVisibility(View.VISIBLE);
        ivTopEndIcon.setImageResource(R.mipmap.otc_order_canceled);
        ivTopEndIcon.setVisibility(View.VISIBLE);
        tvTopEnd.setText(mRes.getString(R.string.txt_otc_cancel_title));

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);

        llBelowWait.setVisibility(View.GONE);
        llBelowCancel.setVisibility(View.VISIBLE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.GONE);

        rlOrderType.setVisibility(View.VISIBLE);
        rlAppealType.setVisibility(View.GONE);
        llOtcAppealReason.setVisibility(View.GONE);

        rlOrderEndTime.setVisibility(View.GONE);
        rlOrderPayType.setVisibility(View.GONE);
        rlOrderPayTypeName.setVisibility(View.GONE);

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.VISIBLE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.GONE);
    }

    //申述中
    private void appealingShow() {
        // Arbitration view: appeal type and reason, the submission time (modifyTime), call and
        // customer service; chat and every order action are hidden.
        llTop.setVisibility(View.VISIBLE);
        llTopWaitOrders.setVisibility(View.GONE);
        llTopPaid.setVisibility(View.GONE);
        llTopEnd.setVisibility(View.VISIBLE);
        ivTopEndIcon.setVisibility(View.GONE);
        tvTopEnd.setText(mRes.getString(R.string.txt_otc_arbitration_dealing));

        llUnpaid.setVisibility(View.GONE);
        llReceivingOrder.setVisibility(View.GONE);
        llOrderInfo.setVisibility(View.VISIBLE);
        llBelowWait.setVisibility(View.GONE);
        llBelowCancel.setVisibility(View.GONE);
        llBelowComplete.setVisibility(View.GONE);
        llBelowCheck.setVisibility(View.GONE);
        llBelowAppeal.setVisibility(View.VISIBLE);

        rlOrderType.setVisibility(View.VISIBLE);
        rlAppealType.setVisibility(View.VISIBLE);
        llOtcAppealReason.setVisibility(View.VISIBLE);

        int appealType = mOrderBean.getAppealType();
        // appealType 1 to 4 maps through its string key to indexes 0 to 3 and then to four labels,
        // so 3 becomes "3", then 2, then txt_otc_appeal_type_3; 0 or any other value leaves the
        // text as it was.
        if (appealType != 0) {
            String key = Integer.toString(appealType);
            int switchKey = -1;
            switch (key) {
                case ("1"):
                    switchKey = 0;
                    break;
                case ("2"):
                    switchKey = 1;
                    break;
                case ("3"):
                    switchKey = 2;
                    break;
                case ("4"):
                    switchKey = 3;
                    break;
                default:
                    break;
            }
            switch (switchKey) {
                case 0:
                    tvAppealType.setText(mRes.getString(R.string.txt_otc_appeal_type_1));
                    break;
                case 1:
                    tvAppealType.setText(mRes.getString(R.string.txt_otc_appeal_type_2));
                    break;
                case 2:
                    tvAppealType.setText(mRes.getString(R.string.txt_otc_appeal_type_3));
                    break;
                case 3:
                    tvAppealType.setText(mRes.getString(R.string.txt_otc_appeal_type_4));
                    break;
                default:
                    break;
            }
        }

        // The reason is written only when a remark with a non-empty message exists; otherwise the
        // earlier text stays.
        if (mOrderBean.getAppealRemark() != null && !TextUtils.isEmpty(mOrderBean.getAppealRemark().getMessage())) {
            tvOtcAppealReason.setText(mOrderBean.getAppealRemark().getMessage());
        }

        rlOrderEndTime.setVisibility(View.VISIBLE);
        tvOrderEndTimeTitle.setText(mRes.getString(R.string.txt_otc_commit_date_title));
        tvOrderEndTime.setText(mOrderBean.getModifyTime());
        rlOrderPayType.setVisibility(View.VISIBLE);
        rlOrderPayTypeName.setVisibility(View.VISIBLE);
        tvPayTypeTitle.setText(mRes.getString(R.string.txt_otc_pay_type_title));

        ivCall.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnAppeal.setVisibility(View.GONE);
        btnAssets.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnFreed.setVisibility(View.GONE);
        btnCustomer.setVisibility(View.VISIBLE);
    }

    /**
     * Without a network connection no poll is scheduled. stopTimer also cancels and nulls
     * waitForTimer, so calling this after a state view has rendered stops its countdown as well.
     */
    private void startRefreshTimer() {
        if (!isNetConnect()) {
            return;
        }
        stopTimer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, and each run starts a new getOrder
                // request.
                getOrder(mOrderId);
            }
        };

        // stopTimer nulls refreshTimer, so a new Timer is created here on each start.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        try {
            // A cancelled Timer throws on schedule; the catch only prints it and no polling runs.
            refreshTimer.schedule(task, REFRESH_DURATION, REFRESH_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and nulls both the countdown and the poll; any exception is printed and not passed
     * on.
     */
    private void stopTimer() {
        try {
            if (waitForTimer != null) {
                waitForTimer.cancel();
                waitForTimer = null;
            }

            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get single order details
     *
     * @param orderId
     */
    private void getOrder(String orderId) {
        // A response code "1" counts as success; any other code or an error shows or logs the
        // problem and clears enableRefresh, which stops pull-to-refresh but not the poll.
        addDisposable(OtcOrderSource.getInstance().getOrderById(orderId)
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        mOrderBean = result.getDatas();
                        // The first successful result loads the trade and the bank list, a chain
                        // that ends in initView. Every later result only re-renders the state.
                        // isInit is set right after the trade request starts and cleared again if
                        // the trade or bank list request fails, so a later result retries the chain.
                        if (isInit) {
                            dismissLoadingDialog();
                            setViewByState(mOrderBean.getOrderState());
                            smartRefresh.finishRefresh();
                        } else {
                            getTrade(mOrderBean.getTradeId());
                            isInit = true;
                        }
                    } else {
                        dismissLoadingDialog();
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                        enableRefresh = false;
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getOrder is error:" + throwable.getMessage());
                    enableRefresh = false;
                }));
    }

    /**
     * Get the trade the order belongs to
     *
     * @param tradeId
     */
    private void getTrade(String tradeId) {
        // On success the bank list request follows; on failure isInit is cleared so the next
        // getOrder result starts the init chain again.
        addDisposable(OtcTradeSource.getInstance().searchTradeById(tradeId)
                .subscribe(result -> {
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        mTradeBean = result.getDatas();
                        getBankList();
                    } else {
                        dismissLoadingDialog();
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                        enableRefresh = false;
                        isInit = false;
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getTrade is error:" + throwable.getMessage());
                    enableRefresh = false;
                    isInit = false;
                }));
    }

    /**
     * 根据目标货币获取支付区域列表
     */
    private void getBankList() {
        // The sales territory is lower-cased to pick the bank zones; success stores the list and
        // runs initView, and failure clears isInit and enableRefresh.
        addDisposable(OtcBankSource.getInstance().getBankZoneList(mOrderBean.getSalesTerritory().toLowerCase())
                .subscribe(result -> {
                    // This last step dismisses the loading dialog whatever the result.
                    dismissLoadingDialog();
                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                        mBankList = result.getDatas();
                        initView();
                    } else {
                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                        enableRefresh = false;
                        isInit = false;
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "getBankZoneList is error:" + throwable.getMessage());
                    enableRefresh = false;
                    isInit = false;
                }));
    }

    @Override
    protected void onDestroy() {
        // Timers stop before unbind, since unbind clears the bound view fields that ticks and poll
        // results would write to.
        stopTimer();
        mButterKnife.unbind();
        super.onDestroy();
    }


    /**
     * status 0 refuses and 1 accepts; on success getOrder re-renders the new state and dismisses
     * the loading dialog.
     */
    private void acceptOrder(String orderId, int status) {
        showLoadingDialog();
        OtcAcceptOrderParams params = new OtcAcceptOrderParams();
        params.setOrderId(orderId);
        params.setStatus(status);
        addDisposable(OtcOrderSource.getInstance().acceptOrder(params).subscribe(result -> {
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                getOrder(mOrderId);
            } else {
                dismissLoadingDialog();
                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "acceptOrder is error:" + throwable.getMessage());
        }));
    }

    /**
     * cancel order
     */
    private void cancelOrder() {
        // On success the order is reloaded, and the new state decides the view shown next.
        showLoadingDialog();
        addDisposable(OtcOrderSource.getInstance().cancelOrder(mOrderId).subscribe(result -> {
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                getOrder(mOrderId);
            } else {
                dismissLoadingDialog();
                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "cancelOrder is error:" + throwable.getMessage());
        }));
    }

    /**
     * Pay order
     */
    private void payOrder() {
        // Marks the order as paid; on success the reload moves the screen to the paid state.
        showLoadingDialog();
        addDisposable(OtcOrderSource.getInstance().payOrder(mOrderId).subscribe(result -> {
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                getOrder(mOrderId);
            } else {
                dismissLoadingDialog();
                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                LogUtils.e(TAG, result.toString());
            }
        }, throwable -> {
            dismissLoadingDialog();
            LogUtils.e(TAG, "payOrder is error:" + throwable.getMessage());
        }));
    }

    // tally order
    private OtcTallyOrderFragment mTallyOrderFragment;

    /**
     * Opens the password sheet with quantity and amount to four decimals. On submit a public key
     * is fetched, the password is encrypted with it, and the encrypted password, key id and order
     * id go to the release request.
     */
    private void tallyOrder() {
        mTallyOrderFragment = OtcTallyOrderFragment.newFragment(FormatUtil.parseDoubleToDown(mOrderBean.getTradeNum(), 4),
                FormatUtil.parseDoubleToDown(mOrderBean.getTradeAmount(), 4), mOrderBean.getCurrencyName(), mOrderBean.getSalesTerritory())
                .setTallyOrderListener(new OtcTallyOrderFragment.OnTallyOrderListener() {
                    @Override
                    public void onTallOrder(String safePwd) {
                        addDisposable(RsaSource.getInstance().getPubKey()
                                .subscribe(result -> {
                                    if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                                        // 资金密码经 RSA 公钥加密后提交
                                        Map params = new HashMap<>();
                                        // The RSA key id is sent with the encrypted password so
                                        // the server can match the key used.
                                        params.put("safePwd", ParamRsaManager.getInstance().rsaParam(safePwd, result.getDatas().getPubKey()));
                                        params.put("rsaKeyId", result.getDatas().getKeyId());
                                        params.put("orderId", mOrderId);

                                        addDisposable(OtcOrderSource.getInstance().tallyOrder(params)
                                                .subscribe(result1 -> {
                                                    if (result1.getResMsg().getCode().equals(String.valueOf(1))) {
                                                        // On success the sheet is dismissed before the order
                                                        // is reloaded.
                                                        mTallyOrderFragment.dismiss();
                                                        getOrder(mOrderId);
                                                    } else {
                                                        dismissLoadingDialog();
                                                        String msg = ErrorUtil.getExceptionFromResMsg(mRes, result1.getResMsg());
                                                        toast(msg);
                                                    }
                                                }, throwable -> {
                                                    dismissLoadingDialog();
                                                    LogUtils.e(TAG, "tallyOrder is error:" + throwable.getMessage());
                                                }));


                                    } else {
                                        dismissLoadingDialog();
                                        toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
                                    }
                                }, throwable -> {
                                    dismissLoadingDialog();
                                    toast("Get Pubkey Error:" + throwable.getMessage());
                                    LogUtils.e("tally", "email auth getpubkey is error:" + throwable.getMessage());
                                }));
                    }
                });

        // The fragment is shown under its simple class name as tag.
        mTallyOrderFragment.show(getSupportFragmentManager(), OtcTallyOrderFragment.class.getSimpleName());

    }
}
