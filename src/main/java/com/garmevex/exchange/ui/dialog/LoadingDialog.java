/*
 * Shows a non-cancelable, title-less loading view sized to its content; it has no controls, so the
 * caller must dismiss it.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garmevex.exchange.R;

/**
 * 加载中
 */
public class LoadingDialog extends Dialog {
    private final Context mContext;

    public LoadingDialog(Context context) {
        // 这里style使用了TransparentDialog主题
        super(context, R.style.TransparentDialog);
        mContext = context;
        init();
    }

    private void init() {
        // Must run before setContentView in createView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部区域无效
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        // Wrap-content in both directions, unlike the 80%-width dialogs in this package.
        setContentView(view,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
