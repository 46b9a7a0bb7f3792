/*
 * Modal dialog that asks for a safety password before a red packet is created and passes the typed
 * text to callbacks supplied by the caller. It is obtained through build and inflates its layout
 * at construction, sized to 85% of the screen width. It cannot be closed by touching outside or by
 * pressing back. Callers attach confirm and cancel listeners with setOnActionListener before
 * showing it. Cancel closes the dialog, while confirm leaves it open and passes a non-empty
 * password on.
 */
package com.garmevex.exchange.module.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;

/**
 * 输入安全密码以创建红包的确认框
 */
public class VerifyAndCreateDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = VerifyAndCreateDialog.class.getSimpleName();
    private static final int defaultThemeResId = R.style.zbg_tip_dialog;

    private Context mContext;
    private TextView btn_dialog_cancel;
    private TextView btn_dialog_confirm;
    private EditText et_safe_password;
    private OnActionListener mEnsureListener;
    private OnActionListener mCancelListener;

    private String safePassword;

    private Resources mRes;

    public static VerifyAndCreateDialog build(Context context) {
        return new VerifyAndCreateDialog(context);
    }


    private VerifyAndCreateDialog(Context context) {
        this(context, defaultThemeResId);
    }

    private VerifyAndCreateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mRes = mContext.getResources();

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.dialog_verify_create_packet, null);
        et_safe_password = view.findViewById(R.id.et_safe_password);
        btn_dialog_cancel = view.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_confirm = view.findViewById(R.id.btn_dialog_confirm);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            // Width is 85% of the display width in pixels; e.g. a 1080-pixel-wide screen gives
            // (int) 918.0 = 918 px. Height wraps the content. Without a window manager, the
            // layout's own size is used.
            setContentView(view, new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view);
        }

        btn_dialog_cancel.setOnClickListener(this);
        btn_dialog_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                // Cancel dismisses first and then calls back; its listener receives null rather
                // than a password.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onAction(null);
                }
                break;
            case R.id.btn_dialog_confirm:
                safePassword = et_safe_password.getText().toString();

                // An empty password only shows a toast. Confirm never dismisses the dialog itself,
                // so it stays open after confirm unless the listener closes it.
                if (TextUtils.isEmpty(safePassword)) {
                    ToastUtils.show(mRes.getString(R.string.txt_red_packet_safw_pwd_error));
                } else {
                    if (mEnsureListener != null) {
                        mEnsureListener.onAction(safePassword);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One callback type serves both buttons: safePwd is the typed password on confirm and null on
     * cancel.
     */
    public interface OnActionListener {
        void onAction(String safePwd);
    }

    /**
     * Replaces both listeners at once, so passing null for either turns that callback off; it
     * returns this so the call can be chained after build.
     */
    public VerifyAndCreateDialog setOnActionListener(OnActionListener ensure, OnActionListener cancel) {
        this.mCancelListener = cancel;
        this.mEnsureListener = ensure;
        return this;
    }
}
