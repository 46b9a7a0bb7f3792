/*
 * Asks the user to confirm deleting a saved payment method with a verification code. The
 * obtain-code button requests a code for the logged-in user and starts a countdown. The server's
 * reply type decides whether the code is later sent as smsCode or emailCode. Confirm sends the
 * payment config id and the code to the delete endpoint and calls the ensure listener only on a
 * success response; cancel dismisses the dialog and calls the cancel listener. The context must
 * implement IBaseTaskActivity, since both requests go through it.
 */
package com.garmevex.exchange.module.main.otc.dialog;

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
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.constant.Constants;
import com.garmevex.exchange.http.bean.ResMsg;
import com.garmevex.exchange.http.bean.fund.AddressCodeParams;
import com.garmevex.exchange.http.bean.user.NewUserInfo;
import com.garmevex.exchange.http.source.OtcAccountSource;
import com.garmevex.exchange.module.login.SendCodeDownTime;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ErrorUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除收款方式的对话框
 */
public class DeletePayConfigDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "DeletePayConfigDialog";
    private static final int defaultThemeResId = R.style.zbg_tip_dialog;

    private Context mContext;
    private Resources mRes;
    private String payConfigId;

    private EditText et_dynamic_code;
    private TextView tv_obtain_dynamic_code;
    private TextView btn_dialog_cancel;
    private TextView btn_dialog_confirm;

    private OnActionListener mEnsureListener;
    private OnActionListener mCancelListener;
    private String dynamicCode;
    /**
     * Set by the code request and false until a code is sent, so a code typed without requesting
     * one is submitted as emailCode.
     */
    private boolean isSmsCode;

    private SendCodeDownTime mSendCodeDownTimer;

    public interface OnActionListener {
        void onAction();
    }

    /**
     * The id is only stored here and is sent as the id parameter when confirm runs.
     */
    public static DeletePayConfigDialog build(Context context, String payConfigId) {
        return new DeletePayConfigDialog(context, payConfigId);
    }

    private DeletePayConfigDialog(Context context, String payConfigId) {
        this(context, defaultThemeResId, payConfigId);
    }

    private DeletePayConfigDialog(Context context, int themeResId, String payConfigId) {
        super(context, themeResId);
        this.mContext = context;
        this.mRes = mContext.getResources();
        this.payConfigId = payConfigId;
        // Disables closing by outside touch or the back key; of the buttons, only cancel calls
        // dismiss here.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_pay_config, null);
        et_dynamic_code = view.findViewById(R.id.et_dynamic_code);
        tv_obtain_dynamic_code = view.findViewById(R.id.tv_obtain_dynamic_code);
        btn_dialog_cancel = view.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_confirm = view.findViewById(R.id.btn_dialog_confirm);

        // The countdown drives the obtain-code text view and starts only after a code request
        // succeeds.
        mSendCodeDownTimer = new SendCodeDownTime(mContext, tv_obtain_dynamic_code);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Example: on a screen 1080 pixels wide the dialog content is 918 pixels wide, and its
            // height wraps the content.
            double width = displayMetrics.widthPixels * 0.85;
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams((int) (width), ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(view, contentParams);
        } else {
            // Without a window manager the content keeps the layout's own size.
            setContentView(view);
        }

        tv_obtain_dynamic_code.setOnClickListener(this);
        btn_dialog_cancel.setOnClickListener(this);
        btn_dialog_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_cancel:
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onAction();
                }
                break;
            case R.id.btn_dialog_confirm:
                // The code is kept in the field so deleteAccount can read it; an empty code shows
                // a hint and sends nothing.
                dynamicCode = et_dynamic_code.getText().toString();
                if (TextUtils.isEmpty(dynamicCode)) {
                    ToastUtils.show(mRes.getString(R.string.tj_yzm_hint));
                } else {
                    deleteAccount();
                }
                break;
            case R.id.tv_obtain_dynamic_code:
                sendDynamicCode();
                break;
            default:
                break;
        }
    }

    private void sendDynamicCode() {
        NewUserInfo userInfo = LoginUtils.getUserInfo();
        // Without a logged-in user no code is requested and nothing is shown.
        if (userInfo == null) {
            return;
        }

        AddressCodeParams params = new AddressCodeParams();
        params.setUserName(userInfo.getLoginName());
        String countryCode = userInfo.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            params.setCountryCode(countryCode);
        } else {
            // Falls back to +86 when the stored country code is null or empty.
            params.setCountryCode("+86");
        }
        params.setCodeType(Constants.CodeType.PhoneAndEmail.getValue());
        params.setBusType(Constants.BusType.EditOtcPay.getValue());
        // Requests delivery by phone or email for the payment-edit business type, with no image
        // captcha.
        params.setNeedImgCode(false);

        RemoteManager.getInstance().getDynamicCode((IBaseTaskActivity) mContext, params, new OnSimpleResponse<String>() {
            @Override
            public void onSuccess(String typeStr) {
                mSendCodeDownTimer.onStart();
                // A reply of exactly sms, or no reply string, selects SMS; any other value selects
                // email, which changes the parameter name deleteAccount uses.
                if (typeStr != null) {
                    if (typeStr.equals("sms")) {
                        isSmsCode = true;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                    } else {
                        isSmsCode = false;
                        ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_email));
                    }
                } else {
                    isSmsCode = true;
                    ToastUtils.show(mRes.getString(R.string.txt_send_code_hint_phone));
                }
            }

            @Override
            public void onFailed(ResMsg resMsg) {
                // On failure the countdown does not start and isSmsCode keeps its previous value.
                ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes, resMsg));
            }
        });
    }

    private void deleteAccount() {
        // The cast throws ClassCastException if the context does not implement IBaseTaskActivity;
        // the null check covers only a null context.
        IBaseTaskActivity activity = (IBaseTaskActivity) mContext;
        if (activity == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", payConfigId);
        if (isSmsCode) {
            params.put("smsCode", dynamicCode);
        } else {
            params.put("emailCode", dynamicCode);
        }
        // The subscription is handed to the activity so it can be disposed with it; network errors
        // are only logged and show no message to the user.
        activity.addDisposable(OtcAccountSource.getInstance().deleteAccount(params).subscribe(result -> {
            // Only a result code of 1 counts as success; the dialog stays open and the ensure
            // listener decides what happens next.
            if (result.getResMsg().getCode().equals(String.valueOf(1))) {
                ToastUtils.show(mRes.getString(R.string.txt_delete_pay_success));
                if (mEnsureListener != null) {
                    mEnsureListener.onAction();
                }
            } else {
                ToastUtils.show(ErrorUtil.getExceptionFromResMsg(mRes, result.getResMsg()));
            }
        }, error -> LogUtils.e(TAG, "deleteAccount is error:" + error.getMessage())));
    }

    /**
     * Either listener may be null; each is checked before it is called.
     */
    public DeletePayConfigDialog setOnActionListener(OnActionListener ensureListener, OnActionListener cancelListener) {
        this.mCancelListener = cancelListener;
        this.mEnsureListener = ensureListener;
        return this;
    }
}
