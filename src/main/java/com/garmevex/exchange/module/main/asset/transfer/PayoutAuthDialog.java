/*
 * Shows a modal dialog that collects the withdrawal fund password, a dynamic verification code
 * and, when requested, an identity card ID, and hands them to an OnActionListener. Tapping the
 * code link calls RemoteManager. A successful response records that a code was requested, starts
 * the countdown on the link and notes whether the code went by SMS. Confirm checks its conditions
 * in a fixed order and stops at the first failure with a toast. When all pass it calls onConfirm
 * with the entered values and the SMS flag, but it does not dismiss the dialog. Cancel dismisses
 * the dialog and then calls onCancel.
 */
package com.garmevex.exchange.module.main.asset.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.main.view.PasswordEditText;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;

public class PayoutAuthDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PayoutAuthDialog";
    /**
     * Theme applied by build, which goes through the two-argument constructor.
     */
    private final static int defaultThemeResId = R.style.zbg_tip_dialog;

    private TextView tv_obtain_dynamic_code;
    private EditText et_safe_pwd, et_dynamic_code;
    private TextView btn_dialog_cancel, btn_dialog_confirm;
    private PasswordEditText et_kyc_card_id;
    private LinearLayout ll_kyc_card_id,ll_kyc_card_id_hint;

    private Context mContext;
    private Resources mRes;

    private SendCodeDownTime mSendCodeDownTimer;

    private OnActionListener mEnsureListener;

    private String safePwd;
    private String dynamicCode;
    private String mKycCardId;
    /**
     * Fixed at construction; it controls both whether the card rows are shown and whether confirm
     * checks the card ID length.
     */
    private boolean mNeedKycCardId = false;
    /**
     * Set only in the success callback and never reset, so after one successful request confirm
     * stops asking for a code.
     */
    private boolean hasGetDynamicCode = false;
    /**
     * Stays false until a code request succeeds; it is passed unchanged to onConfirm.
     */
    private boolean isSmsCode;

    private PayoutAuthDialog(Context context, int themeResId,boolean needKycCardId) {
        super(context, themeResId);
        mContext = context;
        mRes = context.getResources();
        mNeedKycCardId = needKycCardId;
        // With outside touches and back presses both ignored, the user leaves through the cancel
        // button, which also notifies the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView reads mNeedKycCardId, so the flag must be assigned before this call.
        initView();
    }

    /**
     * Only way to create the dialog, since both constructors are private.
     */
    public static PayoutAuthDialog build(Context context, boolean needKycCardId) {
        return new PayoutAuthDialog(context,needKycCardId);
    }

    private PayoutAuthDialog(Context context,boolean needKycCardId) {
        this(context, defaultThemeResId,needKycCardId);
    }


    private void initView() {

        // 获取dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_payout_auth, null);

        //输入框
        et_safe_pwd = view.findViewById(R.id.et_safe_pwd);
        et_dynamic_code = view.findViewById(R.id.et_dynamic_code);
        tv_obtain_dynamic_code = view.findViewById(R.id.tv_obtain_dynamic_code);

        //实名证件ID
        ll_kyc_card_id = view.findViewById(R.id.ll_kyc_card_id);
        et_kyc_card_id = view.findViewById(R.id.et_kyc_card_id);
        ll_kyc_card_id_hint = view.findViewById(R.id.ll_kyc_card_id_hint);
        // When the card ID is not needed, both rows keep whatever visibility the layout gives
        // them.
        if (mNeedKycCardId){
            ll_kyc_card_id.setVisibility(View.VISIBLE);
            ll_kyc_card_id_hint.setVisibility(View.VISIBLE);
        }

        //按钮
        btn_dialog_cancel = view.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_confirm = view.findViewById(R.id.btn_dialog_confirm);

        //获取验证码按钮计时器
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tv_obtain_dynamic_code);

        // 获取window管理者
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Example: a 1080 px wide screen gives a dialog 918 px wide, and the height wraps the
            // content.
            double width = metrics.widthPixels * 0.85;
            // 将dialog_payout_auth布局设置给dialog，宽度为屏幕的85%
            setContentView(view, new ViewGroup.LayoutParams((int) width, WindowManager.LayoutParams.WRAP_CONTENT));
        } else {
            // 将dialog_payout_auth布局设置给dialog
            setContentView(view);
        }

        tv_obtain_dynamic_code.setOnClickListener(this);
        btn_dialog_cancel.setOnClickListener(this);
        btn_dialog_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_obtain_dynamic_code:
                sendDynamicCode();
                break;
            case R.id.btn_dialog_cancel:
                // The dialog is dismissed before the listener hears about the cancel.
                dismiss();
                if (null != mEnsureListener){
                    mEnsureListener.onCancel();
                }
                break;
            case R.id.btn_dialog_confirm:
                safePwd = et_safe_pwd.getText().toString();
                dynamicCode = et_dynamic_code.getText().toString();
                // The card text is read even when the row is hidden, and whatever it holds is
                // passed on to onConfirm.
                mKycCardId = et_kyc_card_id.getText().toString();

                // A failed check shows its toast and returns, leaving the dialog open so the user
                // can correct the input.
                if (!hasGetDynamicCode){
                    ToastUtils.show(mRes.getString(R.string.txt_please_get_dynamic_code));
                    return;
                }

                if (TextUtils.isEmpty(safePwd)){
                    ToastUtils.show(mRes.getString(R.string.user_zjmm_hint));
                    return;
                }

                if (TextUtils.isEmpty(dynamicCode)){
                    ToastUtils.show(mRes.getString(R.string.tj_yzm_hint));
                    return;
                }

                // Only length is checked. "12345" is rejected and "123456" passes, with no upper
                // limit or format rule.
                if (mNeedKycCardId
                        && (TextUtils.isEmpty(mKycCardId) || mKycCardId.length() < 6)){
                    ToastUtils.show(mRes.getString(R.string.txt_kyc_card_error));
                    return;
                }

                // With no listener set, a valid confirm does nothing visible.
                if (null != mEnsureListener){
                    mEnsureListener.onConfirm(safePwd,dynamicCode,mKycCardId,isSmsCode);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void sendDynamicCode() {
        // Without a logged-in user, no request is made and no message is shown.
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        if (userInfo == null) {
            return;
        }

        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(userInfo.getLoginName());

        // TextUtils.isEmpty covers both null and "", and either one falls back to "+86".
        String countryCode = userInfo.getCountryCode();
        if(!TextUtils.isEmpty(countryCode)){
            params.setCountryCode(countryCode);
        }else {
            params.setCountryCode("+86");
        }

        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        params.setBusType(Constants.BusType.Withdraw.getValue());
        params.setNeedImgCode(false);

        // The cast requires the dialog to be built with a context that implements
        // IBaseTaskActivity; any other context throws ClassCastException here.
        RemoteManager.getInstance().getDynamicCode((IBaseTaskActivity) mContext, params, new OnSimpleResponse<String>() {
            @Override
            public void onSuccess(String dataBeanString) {
                // The flag is set before the countdown starts, so confirm is unlocked as soon as a
                // code has been sent.
                hasGetDynamicCode = true;

                mSendCodeDownTimer.onStart();


                // A response of "sms" selects SMS and any other non-null text selects email. A
                // null response is also treated as SMS.
                if (dataBeanString != null) {
                    if (dataBeanString.equals("sms")) {
                        isSmsCode = true;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                    } else {
                        isSmsCode = false;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_email));
                    }
                }else {
                    isSmsCode = true;
                    ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                }

            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // A failure leaves hasGetDynamicCode as it was, so an earlier success still
                // unlocks confirm.
                ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mContext, resMsg));
            }
        });
    }

    /**
     * Returns this so the call can be chained after build.
     */
    public PayoutAuthDialog setOnActionListener(OnActionListener listener){
        mEnsureListener = listener;
        return this;
    }

    public interface OnActionListener {
        void onCancel();
        void onConfirm(String safePwd, String dynamicCode, String kycCardId, boolean isSmsCode);
    }
}
