/*
 * Builds a notice dialog that the user cannot cancel. Its content view is inflated in the
 * constructor, so setContent can be chained on the result of build before show. Its button
 * dismisses it, and outside touches and the back key do not.
 */
package com.garmevex.exchange.module.main.otc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmevex.exchange.R;

public class OtcPaySellLimitDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private Button button;

    public static OtcPaySellLimitDialog build(Context context) {
        return new OtcPaySellLimitDialog(context);
    }

    private OtcPaySellLimitDialog(Context context) {
        super(context, R.style.otc_apply_merchant_dialog);
        this.mContext = context;
        init();
    }

    private void init() {
        // Must run before setContentView in createView, since window features cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        createView();
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_otc_pay_sell_limit, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        button = view.findViewById(R.id.btn);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, contentParams);
        button.setOnClickListener(clickedView -> {
            dismiss();
        });

    }

    /**
     * Works before show because the views already exist; returns this so calls chain.
     */
    public OtcPaySellLimitDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }
}
