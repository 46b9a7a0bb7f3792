/*
 * Shows where the user stands in applying to become an ordinary OTC merchant, and runs that
 * application. onCreate reads the merchant's level, audit status, id, nickname, phone and an
 * optional MerchantInfo from the Intent, then initView chooses which panel is visible. For level 0
 * it lists phone, email and KYC status, and rows for unfinished items open the matching screen.
 * The agreement checkbox enables the confirm button, which checks the live auth flags and the
 * server, then shows mDialogFragment. checkNickName and applyCommonMerchant report back to that
 * fragment: applyCommonMerchant fetches an RSA key, encrypts the password, signs the parameters
 * and uploads them as multipart. onResume refreshes the status rows while the dialog is hidden,
 * and onActivityResult hands results to the dialog.
 */
package com.garmevex.exchange.module.main.otc.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.ClickUtils;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.StringResourceUtil;
import com.garmevex.exchange.common.StringUtils;
import com.garmevex.exchange.common.TextViewClickSpanUtil;
import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.http.bean.otcmerchant.MerchantInfo;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.manager.ParamRsaManager;
import com.garmevex.exchange.http.source.JHIDCardOcrSource;
import com.garmevex.exchange.http.source.OtcMerchantSource;
import com.garmevex.exchange.http.source.RsaSource;
import com.garmevex.exchange.module.main.mine.kyc.KycActivity2;
import com.garmevex.exchange.module.main.mine.kyc.KycUserInfoActivity;
import com.garmevex.exchange.module.main.mine.safecenter.EmailAuthActivity;
import com.garmevex.exchange.module.main.mine.safecenter.MobileAuthActivity;
import com.garmevex.exchange.module.main.otc.dialog.ApplyMerchantFailDialog;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.dialog.ZBGTipDialog;
import com.garmevex.exchange.ui.swipeback.SwipeBackActivity;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.HttpUtil;
import com.garmevex.exchange.util.LoginUtils;
import com.garmevex.exchange.util.SignUtil;
import com.garmevex.exchange.util.UdeskUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyOtcCommonMerchantActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Log tag used by every LogUtils.e call in this activity.
     */
    private static final String TAG = "ApplyOtcCommonMerchantActivity";
    public static final String UPLOAD_BASE_URL = "otc-merchant-head-";
    /**
     * Evaluated once, when the class is initialised, from the OTC_MERCHANT base URL plus "apply".
     * It is the multipart upload target in applyCommonMerchant.
     */
    public static final String BASEURL = UrlManager.getInstance().getUrlByType(UrlManager.Type.OTC_MERCHANT) + "apply";

    /**
     * Holds this activity so anonymous listeners, lambdas and dialogs can reach it as a Context.
     */
    Context mContext;
    /**
     * Binding handle returned by ButterKnife.bind; released in onDestroy before super.onDestroy.
     */
    private Unbinder mButterKnife;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_header_right)
    ImageView ivRight;

    /**
     * Application form panel. It is shown for level 0 with auditStatus 1, and again after the
     * resubmit button is pressed.
     */
    @BindView(R.id.rl_apply)
    RelativeLayout rlApply;

    @BindView(R.id.tv_agree_content)
    TextView tvAgreeContent;

    @BindView(R.id.tv_agree_content_option)
    TextView tvAgreeContentOption;

    /**
     * Its checked state is mirrored onto btnConfirm by the listener set in initListener.
     */
    @BindView(R.id.ck_otc_agree)
    CheckBox ckOtcAgree;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Panel for merchants already at level 1 or 2; tvSuccessRemark and btnApplyVip inside it are
     * toggled separately.
     */
    @BindView(R.id.ll_apply_success)
    LinearLayout llApplySuccess;

    @BindView(R.id.btn_apply_vip)
    Button btnApplyVip;

    /**
     * Shown for level 0 when auditStatus is neither 0 nor 1; tvFailedReason inside it carries the
     * server's reason.
     */
    @BindView(R.id.ll_apply_fail)
    LinearLayout llApplyFailed;

    @BindView(R.id.rl_bind_phone_state)
    RelativeLayout rlBindPhoneState;

    @BindView(R.id.tv_bind_phone_state)
    TextView tvBindPhoneState;

    @BindView(R.id.rl_bind_email_state)
    RelativeLayout rlBindEmailState;

    @BindView(R.id.tv_bind_email_state)
    TextView tvBindEmailState;

    @BindView(R.id.rl_senior_kyc_state)
    RelativeLayout rlSeniorKycState;

    @BindView(R.id.tv_senior_kyc_state)
    TextView tvSeniorKycState;

    /**
     * "Submitted, awaiting review" panel, shown for level 0 with auditStatus 0 and after a
     * successful upload.
     */
    @BindView(R.id.ll_commit_success)
    LinearLayout llCommitSuccess;

    @BindView(R.id.tv_contact_service)
    TextView tvContactService;

    @BindView(R.id.tv_commit_success)
    TextView tvCommitSuccess;

    /**
     * Bound to btn_back, but it acts as "apply again": onClick swaps the failed panel back to the
     * form.
     */
    @BindView(R.id.btn_back)
    Button btnReCommit;

    @BindView(R.id.tv_failed_reason)
    TextView tvFailedReason;

    @BindView(R.id.tv_success_remark)
    TextView tvSuccessRemark;

    /**
     * Merchant id from the Intent. When it is null or empty, the VIP button fetches merchant info
     * before navigating.
     */
    private String id;
    private String nickName;
    private String phone;
    /**
     * Defaults to 1 when the "level" extra is absent; 0 means not yet a merchant.
     */
    private int level;
    private int auditStatus;

    /**
     * Created only when the Intent has an "id" extra. It stays null otherwise, which is why
     * onResume and onActivityResult check it.
     */
    ApplyOtcCommonMerchantFragment mDialogFragment;
    /**
     * Optional full merchant record; here it is only read for its failure message.
     */
    MerchantInfo mMerchantInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_otc_common_merchant);
        mContext = this;
        mButterKnife = ButterKnife.bind(this);
        tvTitle.setText(mRes.getString(R.string.txt_otc_apply_merchant));
        ivRight.setVisibility(View.GONE);
        // All setup below depends on the "id" extra. Without it, no field is filled, no listener
        // is set and the layout shows its defaults.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            // Both level and auditStatus default to 1, so a missing extra reads as "applied, not
            // yet activated" rather than 0.
            level = getIntent().getIntExtra("level", 1);
            auditStatus = getIntent().getIntExtra("auditStatus", 1);
            id = getIntent().getStringExtra("id");
            nickName = getIntent().getStringExtra("nickName");
            phone = getIntent().getStringExtra("phone");
            if (getIntent().hasExtra("all_merchant_info")) {
                mMerchantInfo = (MerchantInfo) getIntent().getSerializableExtra("all_merchant_info");
            }

            // Confirm stays disabled until the agreement checkbox is ticked.
            btnConfirm.setEnabled(false);
            // The dialog is only created here; it is shown later by checkApply after the server
            // accepts the pre-check.
            mDialogFragment = new ApplyOtcCommonMerchantFragment();

            initView();
            initListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the phone, email or KYC screens refreshes the status rows. The refresh is
        // skipped while the application dialog is on screen.
        if (mDialogFragment != null && !mDialogFragment.isVisible()) {
            updateUserInfo();
        }
    }

    /**
     * Chooses panels from level and auditStatus. Example: level 1 with auditStatus 0 fails the
     * first branch and matches the second, so the success panel shows without remark or VIP
     * button.
     */
    private void initView() {
        // Only level 0 fills the status rows and the agreement text; merchants of any other level
        // never see the form.
        if (level == 0) {
            initUserAuthStatus();
            setAgreementContent();

            if (auditStatus == 0) { //已提交待审核
                rlApply.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.GONE);
                llCommitSuccess.setVisibility(View.VISIBLE);
                llApplyFailed.setVisibility(View.GONE);
            } else if (auditStatus == 1) { //待提交申请， 未激活
                rlApply.setVisibility(View.VISIBLE);
                llApplySuccess.setVisibility(View.GONE);
                llCommitSuccess.setVisibility(View.GONE);
                llApplyFailed.setVisibility(View.GONE);
            } else {
                rlApply.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.GONE);
                llCommitSuccess.setVisibility(View.GONE);
                llApplyFailed.setVisibility(View.VISIBLE);

                // If failMsg is empty or the info is absent, tvFailedReason keeps its layout text.
                if (mMerchantInfo != null && !TextUtils.isEmpty(mMerchantInfo.getFailMsg())) {
                    tvFailedReason.setText(StringUtils.appendString(mRes.getString(R.string.txt_otc_apply_common_fail), mMerchantInfo.getFailMsg()).toString());
                }
            }
        } else {
            // In the level 1 and 2 branches, llCommitSuccess and llApplyFailed are not touched, so
            // they keep their layout visibility.
            if (level == 1 && auditStatus == 1) { // 待提交申请
                rlApply.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.VISIBLE);
                tvSuccessRemark.setVisibility(View.VISIBLE);
                btnApplyVip.setVisibility(View.VISIBLE);
            } else if (level == 1 || level == 2) { //已审核
                rlApply.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.VISIBLE);
                tvSuccessRemark.setVisibility(View.GONE);
                btnApplyVip.setVisibility(View.GONE);
            } else {
                rlApply.setVisibility(View.GONE);
                llApplySuccess.setVisibility(View.GONE);
                tvSuccessRemark.setVisibility(View.GONE);
                btnApplyVip.setVisibility(View.GONE);
            }
        }
    }

    // 刷新手机、邮箱绑定状态及实名认证状态，未完成的项可点击跳转
    private void initUserAuthStatus() {
        if (LoginUtils.isMobileAuthOpened()) { //已经绑定了手机
            tvBindPhoneState.setText(mRes.getString(R.string.txt_bound));
            tvBindPhoneState.setTextColor(mRes.getColor(R.color.kyc_status_success));
            // Completed items get a null listener, so tapping them does nothing; incomplete ones
            // route to onClick.
            rlBindPhoneState.setOnClickListener(null);

        } else { // 没有绑定
            tvBindPhoneState.setText(mRes.getString(R.string.txt_unbound));
            tvBindPhoneState.setTextColor(mRes.getColor(R.color.red));
            rlBindPhoneState.setOnClickListener(this);
        }

        if (LoginUtils.isEmailAuthOpened()) { //已经绑定了邮箱
            tvBindEmailState.setText(mRes.getString(R.string.txt_bound));
            tvBindEmailState.setTextColor(mRes.getColor(R.color.kyc_status_success));
            rlBindEmailState.setOnClickListener(null);

        } else { // 没有绑定
            tvBindEmailState.setText(mRes.getString(R.string.txt_unbound));
            tvBindEmailState.setTextColor(mRes.getColor(R.color.red));
            rlBindEmailState.setOnClickListener(this);
        }

        // The cached user status string is parsed as an int; any value above 0, whatever the KYC
        // level, counts as verified.
        if (Integer.parseInt(LoginUtils.getUserInfo().getStatus()) > 0) { // 已经实名认证
            tvSeniorKycState.setText(mRes.getString(R.string.txt_authorized));
            tvSeniorKycState.setTextColor(mRes.getColor(R.color.kyc_status_success));
            rlSeniorKycState.setOnClickListener(null);
        } else { //未实名认证
            tvSeniorKycState.setText(mRes.getString(R.string.txt_unauthorized));
            tvSeniorKycState.setTextColor(mRes.getColor(R.color.red));
            rlSeniorKycState.setOnClickListener(this);
        }
    }

    private void setAgreementContent() {
        // content and colors are parallel one-element arrays: the clickable agreement title and
        // its colour, handed to TextViewClickSpanUtil together.
        String[] content = new String[1];
        // Intro paragraph, chosen by app language; it goes to a separate TextView from the
        // clickable conditions list.
        String agreement = LanguageUtil.isChineseLanguage() ?
                "法币交易区普通商家除可以自由买入卖出外，同时还享有发布广告进行交易等权益。为了进一步保障OTC服务的用户体验和提升商家整体质量及信誉，用户满足申请条件发起申请后可立即免费成为普通商家：" :
                "In addition to buying and selling freely, ordinary merchants in the legal currency trading zone also enjoy" +
                        "Placing advertisements for trading and other rights. In order to further protect the user body of OTC services" +
                        "To verify and improve the overall quality and reputation of the business, users meet the application conditions to initiate an application" +
                        "Then you can immediately become an ordinary merchant for free:";
        tvAgreeContent.setText(agreement);

        // The conditions text ends with a sentence naming the same title that content[0] holds for
        // each language.
        if (LanguageUtil.isChineseLanguage()) {
            content[0] = "《OTC服务协议》";
            agreement = "1.通过新版实名认证审核\n" +
                    "2.完成手机号码认证以及邮箱认证\n" +
                    "3.申请普通商家时，账户须持有10,000 ZT\n" +
                    "4.自注册日到提交普通商家申请时，计算已注册天数须在7天或以上\n" +
                    "5.历史OTC完成订单数须2单或以上（含买入卖出）。\n" +
                    "请您务必仔细阅读并透彻理解《OTC服务协议》。";
        } else {
            content[0] = "\"OTC Service Agreement\"";
            agreement = "1. Passed the new version of real name certification audit\n" +
                    "2. Complete mobile phone number verification and email verification\n" +
                    "3. When applying for ordinary merchants, the account must hold 10000 ZT\n" +
                    "4. From the registration date to the submission of the ordinary merchant application, the number of days registered must be within 7 days or more\n" +
                    "5. The number of historical OTC completed orders must be 2 or more (including buying and selling)\n" +
                    "Please be sure to read carefully and thoroughly understand the \"OTC Service Agreement\".";
        }

        int[] colors = {
                mRes.getColor(R.color.color_red)
        };
        // The click callback ignores position because there is only one clickable phrase; it
        // always opens OtcAgreementActivity.
        new TextViewClickSpanUtil(tvAgreeContentOption, agreement, content, colors, position -> OtcAgreementActivity.openActivity(ApplyOtcCommonMerchantActivity.this.mContext));
    }

    /**
     * Only fixed controls are wired here. The three status rows get their listeners in
     * initUserAuthStatus, depending on completion.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        btnReCommit.setOnClickListener(this);
        tvContactService.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        ckOtcAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnConfirm.setEnabled(isChecked);
            }
        });
        btnApplyVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the ClickUtils check, so it is never dropped by that check.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }

        // Clicks on the remaining controls go ahead only when ClickUtils.checkedClick returns
        // true.
        if (!ClickUtils.checkedClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_apply_vip:
                // Without an id, fresh merchant info is fetched and passed on, including the full
                // record as "all_merchant_info". With an id, the values from this screen's own
                // Intent are forwarded without that record.
                if (this.id == null || this.id.isEmpty()) {
                    showLoadingDialog();
                    addDisposable(OtcMerchantSource.getInstance().getMerchantInfo(LoginUtils.getUserId()).subscribe(merchantInfoHttpResult -> {
                        dismissLoadingDialog();
                        // The server reports success with code "1"; any other code goes to the
                        // error dialog below.
                        if (merchantInfoHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                            MerchantInfo merchantInfo = merchantInfoHttpResult.getDatas();
                            // A null level from the server is sent on as 0.
                            Integer level = merchantInfo.getLevel() == null ? 0 : merchantInfo.getLevel();
                            Integer auditStatus = merchantInfo.getAuditStatus();
                            String id = merchantInfo.getId();
                            String nickName = merchantInfo.getNickName();
                            String phone = merchantInfo.getPhone();

                            Intent intent = new Intent(ApplyOtcCommonMerchantActivity.this, ApplyOtcVipMerchantActivity.class);
                            intent.putExtra("level", level);
                            intent.putExtra("auditStatus", auditStatus);
                            intent.putExtra("id", id);
                            intent.putExtra("nickName", nickName);
                            intent.putExtra("phone", phone);
                            intent.putExtra("all_merchant_info", merchantInfo);
                            startActivity(intent);
                        } else {
                            // Server codes map to string resources named "Code_" plus the code, so
                            // code 5001 looks up "Code_5001". If the lookup gives the generic
                            // unknown text, the server's own message is shown.
                            String code = "Code_" + merchantInfoHttpResult.getResMsg().getCode();
                            String name = StringResourceUtil.getStringForName(mRes, code);
                            String unkownCode = mRes.getString(R.string.code_unkown);
                            if (name.equals(unkownCode)) {
                                new ApplyMerchantFailDialog(this).show(merchantInfoHttpResult.getResMsg().getMessage());
                            } else {
                                new ApplyMerchantFailDialog(this).show(StringResourceUtil.getStringForName(mRes, code));
                            }
                        }
                    }, throwable -> {
                        dismissLoadingDialog();
                        LogUtils.e(TAG, "apply merchant getMerchantInfo is error:" + throwable.getMessage());
                    }));
                } else {
                    Intent intent = new Intent(ApplyOtcCommonMerchantActivity.this, ApplyOtcVipMerchantActivity.class);
                    intent.putExtra("level", level);
                    intent.putExtra("auditStatus", auditStatus);
                    intent.putExtra("id", id);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                // Runs in both branches right after the navigation or the request is started, not
                // inside the response callback.
                finish();
                break;
            case R.id.btn_back:
                // Resubmitting just shows the form again; no request is made until confirm is
                // pressed.
                rlApply.setVisibility(View.VISIBLE);
                llApplySuccess.setVisibility(View.GONE);
                llCommitSuccess.setVisibility(View.GONE);
                llApplyFailed.setVisibility(View.GONE);
                break;
            case R.id.tv_contact_service:
                UdeskUtils.openUdeskChat(mContext);
                break;
            case R.id.rl_bind_phone_state: {
                Intent intent = new Intent(this, MobileAuthActivity.class);
                // Flags the mobile screen to bind a phone number.
                intent.putExtra("is_bind_mobile", true);
                startActivity(intent);
            }
            break;
            case R.id.rl_bind_email_state: {
                startActivity(new Intent(mContext, EmailAuthActivity.class));
            }
            break;
            case R.id.rl_senior_kyc_state:
                checkKycStatus();
                break;
            case R.id.btn_confirm:
                // Decides from the live LoginUtils flags, not the row labels. All three must hold
                // before the server pre-check runs; otherwise a generic failure dialog opens.
                if (LoginUtils.isMobileAuthOpened() && LoginUtils.isEmailAuthOpened() && LoginUtils.isKycCompleted()) {
                    checkApply();
                } else {
                    new ApplyMerchantFailDialog(this).show();
                }
                break;
        }
    }

    private void updateUserInfo() {
        // The returned NewUserInfo is ignored. initUserAuthStatus re-reads LoginUtils, so it
        // relies on this call having updated that cached state.
        RemoteManager.getInstance().getUserInfo(this, true, new OnSimpleResponse<NewUserInfo>() {
            @Override
            public void onSuccess(NewUserInfo o) {
                initUserAuthStatus();
            }

            @Override
            public void onFailed(final ResMsg resMsg) {
                LogUtils.e(TAG, resMsg.toString());
            }
        });
    }

    public void checkKycStatus() {
        // Only a server response decides here; a transport error is logged and the user sees
        // nothing.
        addDisposable(JHIDCardOcrSource.getInstance().getKycUserStatus().subscribe(result -> {
            if (result.isResponseSuccess()) {
                if (result.getDatas() != null) {
                    KycUserStatus kycUserStatus = result.getDatas();
                    //实名审核状态：0已提交待审核；1待提交申请；2自动激活；3关闭
                    int auditStatus = kycUserStatus.getAuditStatus();
                    // 最外层：0 未认证 ，1 初级，2 高级
                    if (kycUserStatus.getStatus() == 0 && auditStatus == 0) {
                        showKycTip();
                    } else if (kycUserStatus.getStatus() > 0 && auditStatus == 2) {
                        if (TextUtils.isEmpty(kycUserStatus.getName()) || TextUtils.isEmpty(kycUserStatus.getIdCard())) {
                            showEditKycTip(kycUserStatus);
                        }
                    } else if (auditStatus == 0 || auditStatus == 3) {
                        showEditKycTip(kycUserStatus);
                    } else {
                        new ApplyMerchantFailDialog(this).show(mRes.getString(R.string.txt_otc_kyc_dealing_title));
                    }
                } else {
                    // No KYC record at all is treated like never verified, so the KYC flow starts.
                    showKycTip();
                }
            } else {
                toast(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
            }
        }, throwable -> LogUtils.e(TAG, throwable.getMessage())));
    }

    public void showKycTip() {
        // Sub-accounts cannot start KYC; they get a toast instead.
        if (LoginUtils.isSubAccountUser()) {
            toast(mRes.getString(R.string.txt_user_type_error));
            return;
        }
        Intent goTo = new Intent(mContext, KycActivity2.class);
        mContext.startActivity(goTo);
    }

    public void showEditKycTip(KycUserStatus kycUserStatus) {
        // Tapping outside does not close the prompt. Its action opens the KYC info editor with the
        // status object as the "user_kyc_info" extra.
        new ZBGTipDialog.Builder(this)
                .setIconType(ZBGTipDialog.IconType.INFO)
                .setShowContent(mRes.getString(R.string.txt_otc_kyc_update_title))
                .setShowActionTitle(mRes.getString(R.string.txt_tip_dialog_ensure_title))
                .setCanceledOnTouchOutside(false)
                .setOnActionListener(new ZBGTipDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        Intent goTo = new Intent(mContext, KycUserInfoActivity.class);
                        goTo.putExtra("user_kyc_info", kycUserStatus);
                        startActivity(goTo);
                    }
                }).build().show();
    }

    /**
     * Any outcome other than a success response saying false, including error codes and
     * exceptions, marks the name as taken in the dialog.
     */
    public void checkNickName(String nickName) {
        addDisposable(OtcMerchantSource.getInstance().checkName(nickName).subscribe(checkResult -> {
            if (checkResult.getResMsg().getCode().equals(String.valueOf(1))) {
                if (checkResult.getDatas()) {
                    mDialogFragment.setTvNicknameExist(true);
                } else {
                    mDialogFragment.setTvNicknameExist(false);
                }
            } else {
                mDialogFragment.setTvNicknameExist(true);
            }
        }, throwable -> {
            mDialogFragment.setTvNicknameExist(true);
            LogUtils.e(TAG, "apply common merchant is error:" + throwable.getMessage());
        }));
    }

    /**
     * Server-side eligibility check run before the dialog opens. On success the dialog is shown
     * under ApplyOtcVipMerchantFragment's simple class name as its tag.
     */
    public void checkApply() {
        showLoadingDialog();
        addDisposable(OtcMerchantSource.getInstance().checkApply().subscribe(merchantInfoHttpResult -> {
            dismissLoadingDialog();
            if (merchantInfoHttpResult.getResMsg().getCode().equals(String.valueOf(1))) {
                mDialogFragment.show(getSupportFragmentManager(), ApplyOtcVipMerchantFragment.class.getSimpleName());
            } else {
                String error = ErrorUtil.getExceptionFromResMsg(mRes, merchantInfoHttpResult.getResMsg());
                new ApplyMerchantFailDialog(this).show(error);
            }
        }, throwable -> {
            // A transport failure only clears the loading state and logs; the dialog does not
            // open.
            dismissLoadingDialog();
            LogUtils.e(TAG, "Check apply merchant is error:" + throwable.getMessage());
        }));
    }


    /**
     * Needs mDialogFragment to exist, since success dismisses it; the file may be null, in which
     * case no image or "file" parameter is sent.
     */
    public void applyCommonMerchant(String nickName, String password, File file) {
        showLoadingDialog();
        // A fresh RSA public key is fetched first because the safe password is sent only encrypted
        // with it.
        addDisposable(RsaSource.getInstance().getPubKey().subscribe(rsaBeanHttpResult -> {
            String password_rsa = ParamRsaManager.getInstance().rsaParam(password, rsaBeanHttpResult.getDatas().getPubKey());

            Map<String, Object> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            List<File> files = new ArrayList<>();
            // One timestamp value feeds both the signature and the Timestamp header, so the two
            // match.
            String timestamp = String.valueOf(System.currentTimeMillis());

            if (file != null) {
                files.add(file);
                // Only the fixed part name goes into params, and so into the signature; the image
                // bytes travel in the files list.
                params.put("file", "file_header.jpg");
            }
            params.put("safePwd", password_rsa);
            // The key id goes with the ciphertext so the receiver can tell which key pair was
            // used.
            params.put("rsaKeyId", rsaBeanHttpResult.getDatas().getKeyId());
            params.put("nickName", nickName);
            headers.put("Userid", LoginUtils.getUserId());
            // The signature covers params as they stand at this point, so every field must be put
            // before this line.
            headers.put("Sign", SignUtil.getInstance().getGetParamsSign(params, timestamp));
            headers.put("Timestamp", timestamp);

            HttpUtil.uploadImageTask(BASEURL, headers, params, files, new HttpUtil.OnFinishCallBack() {
                @Override
                public void onSuccess(String data) {
                    dismissLoadingDialog();
                    // On success the dialog closes and the screen moves to the "submitted,
                    // awaiting review" state, the same panels as auditStatus 0.
                    mDialogFragment.dismiss();
                    rlApply.setVisibility(View.GONE);
                    llApplySuccess.setVisibility(View.GONE);
                    tvSuccessRemark.setVisibility(View.GONE);
                    btnApplyVip.setVisibility(View.GONE);
                    llCommitSuccess.setVisibility(View.VISIBLE);
                    llApplyFailed.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String resultCode, String message) {
                    dismissLoadingDialog();
                    // Same lookup as the VIP branch: a "Code_" resource if one exists, otherwise
                    // the server message.
                    String code = "Code_" + resultCode;
                    String name = StringResourceUtil.getStringForName(mRes, code);
                    String unkownCode = mRes.getString(R.string.code_unkown);
                    if (name.equals(unkownCode)) {
                        new ApplyMerchantFailDialog(mContext).show(message);
                    } else {
                        new ApplyMerchantFailDialog(mContext).show(StringResourceUtil.getStringForName(mRes, code));
                    }
                }

                @Override
                public void onError(String error) {
                    // Transport errors only clear the loading state and log; the user gets no
                    // dialog.
                    dismissLoadingDialog();
                    LogUtils.e(TAG, "apply common merchant is error:" + error);
                }
            });
        }, throwable -> {
            // If the key fetch fails, nothing is uploaded and only the loading state is cleared.
            dismissLoadingDialog();
            LogUtils.e(TAG, "get rsa error");
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, with its request and result codes, as long as the dialog is
        // attached; attachToPhoto decides what to do with it.
        if (mDialogFragment != null && mDialogFragment.isAdded()) {
            mDialogFragment.attachToPhoto(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass tears down the activity.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
