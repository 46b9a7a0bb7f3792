/*
 * Builds a two-button confirm/cancel prompt with a message. The Builder creates the dialog as soon
 * as it is constructed and holds the settings. build() copies them onto that instance through
 * create, which sets button labels and content. Each button dismisses the dialog and then calls
 * its listener. Back-key handling is decided in onKeyDown from pressBackEnable.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmevex.exchange.R;

/**
 * 这是一个二次操作提示框
 */
public class TwoActionBaseDialog extends Dialog {

    TextView tv_toast_content;
    private Context mContext;
    private static final int defaultThemeResId =R.style.otc_apply_merchant_dialog;
    private String showContent;// 显示内容
    private Button btn_confirm;//确认按钮
    private Button btn_cancel;//取消按钮
    private OnConfirmListener mConfirmListener;
    private OnCancelListener mCancelListener;
    private boolean canceledOnTouchOutside = true;//点击空白是否能够取消 true 能够取消 反之不能取消
    /**
     * Read by onKeyDown to decide whether Back closes the dialog.
     */
    private boolean pressBackEnable = true;//按下返回键dialog是否关闭，true:能够关闭

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * One Builder owns one dialog instance, so calling build() again reconfigures and returns that
     * same dialog.
     */
    public static class Builder{
        private TwoActionBaseDialog mDialog;

        private String showContent;// 显示内容


        private OnConfirmListener confirmListener;
        private OnCancelListener cancelListener;

        private boolean canceledOnTouchOutside = true;//点击空白是否能够取消 true 能够取消 反之不能取消
        private boolean pressBackEnable = true;//按下返回键dialog是否关闭，true:能够关闭
        private String cancelText;
        private String confirmText;

        public Builder(Context context, int themeResId){
            // The dialog and its views exist from here on, before any setter runs.
            this.mDialog =  new TwoActionBaseDialog(context, themeResId);
        }

        public Builder(Context context){
            this(context, defaultThemeResId);
        }

        public Builder setOnConfirmListener(TwoActionBaseDialog.OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setOnCancelListener(TwoActionBaseDialog.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }


        public Builder setShowContent(String showContent) {
            this.showContent = showContent;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPressBackEnable(boolean pressBackEnable) {
            this.pressBackEnable = pressBackEnable;
            return this;
        }

        public Builder setCancelText(String text){
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmText(String text){
            this.confirmText = text;
            return this;
        }


        //生产对象
        public TwoActionBaseDialog build() {
            return mDialog.create(this);
        }
    }


    public TwoActionBaseDialog(Context context) {
        this(context, defaultThemeResId);
    }

    public TwoActionBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Outside touches and cancel are off, which leaves Back handling to onKeyDown.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The layout must contain the ids looked up in initView, or the listener calls there fail.
        setContentView(R.layout.dialog_otc_cancel_order);
        initView();
    }

    private void initView() {
        tv_toast_content = (TextView) findViewById(R.id.tv_toast_content);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss happens before the callback in both buttons, so a listener that shows
                // another dialog does so after this one is closed.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
            }
        });
    }


    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled. Back closes the dialog only when pressBackEnable is
        // true, and all other keys are swallowed.
        if(keyCode == KeyEvent.KEYCODE_BACK && pressBackEnable){
            dismiss();
        }
        return true;
    }


    private TwoActionBaseDialog create(Builder builder) {
        // Replaces the listeners and flags on this instance with the Builder's values, including
        // nulls for unset listeners.
        this.showContent = builder.showContent;
        this.mConfirmListener = builder.confirmListener;
        this.mCancelListener = builder.cancelListener;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.pressBackEnable = builder.pressBackEnable;
        // A label left unset in the Builder keeps the text from the layout.
        if (builder.cancelText != null) {
            this.btn_cancel.setText(builder.cancelText);
        }
        if (builder.confirmText != null) {
            this.btn_confirm.setText(builder.confirmText);
        }
        // Null or empty content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(showContent)) {
            tv_toast_content.setText(showContent);
        }
        return this;
    }

}
