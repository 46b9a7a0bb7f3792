/*
 * Shows a two-button confirm dialog whose layout is built in the constructor and then filled
 * through chained setters. Back press and outside taps are disabled, so the ensure or cancel
 * button is the only way to close it. setNoCancel hides cancel, which leaves ensure as the only
 * exit. Each button dismisses the dialog first and then calls its listener if one was set.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmevex.exchange.R;

/**
 * 2次气泡选择
 */
public class ForceChooseDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvEnsure;
    private TextView tvCancel;

    private OnEnsureListener mEnsureListener;
    /**
     * Either listener may stay null; the matching button then only closes the dialog.
     */
    private OnCancelListener mCancelListener;

    public static ForceChooseDialog build(Context context) {
        return new ForceChooseDialog(context);
    }

    public ForceChooseDialog(Context context) {
        // 这里style使用了TransparentDialog主题
        super(context, R.style.TransparentDialog);
        mContext = context;
        init();
    }

    private void init() {
        // 修改无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部区域无效
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // createView runs after requestWindowFeature, so the no-title feature is set before
        // content is added.
        createView();
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_force_choose, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvCancel = view.findViewById(R.id.tv_cancel);
        // 修改布局大小
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Long content is capped at 60% of screen height (1.8/3; for example, 1920 px gives
            // 1152 px), and the scrolling movement method lets the text scroll inside that box.
            tvContent.setMaxHeight((int) (dm.heightPixels * 1.8 / 3));
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            setContentView(view,
                    new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view);
        }

        // 批量添加事件
        tvEnsure.setOnClickListener(v -> {
            // The dialog is already dismissed by the time onEnsure runs.
            dismiss();
            if (mEnsureListener != null) {
                mEnsureListener.onEnsure();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            }
        });
    }

    public ForceChooseDialog setTitleString(String title) {
        // Null or empty text is ignored and the layout's own title stays; setTitleRes applies the
        // resource without this check.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public ForceChooseDialog setTitleRes(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
        return this;
    }

    public ForceChooseDialog setContentString(String content) {
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    public ForceChooseDialog setContentRes(int resId) {
        if (tvContent != null) {
            tvContent.setText(resId);
        }
        return this;
    }

    /**
     * Only hides the button; because setCancelable(false) is set, the user must tap ensure to
     * leave.
     */
    public ForceChooseDialog setNoCancel() {
        tvCancel.setVisibility(View.GONE);
        return this;
    }

    public ForceChooseDialog setEnsureListener(OnEnsureListener ensureListener) {
        mEnsureListener = ensureListener;
        return this;
    }

    public ForceChooseDialog setCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /**
     * 接口
     */
    public interface OnEnsureListener {
        void onEnsure();
    }
    public interface OnCancelListener {
        void onCancel();
    }

}
