/*
 * Builds a confirm dialog with a title, scrollable content, and ensure and cancel buttons. The
 * constructor loads resources for the current UI language, inflates and sizes the layout, and sets
 * default button labels. Chainable setters then change texts, hide the cancel button or attach
 * listeners, each returning this. The back key and touches outside do not close it, so only the
 * buttons do, and each one dismisses before calling its listener if one is set.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.manager.UILanguageManager;

public class ChooseDialog extends Dialog {


    protected Context mContext;
    /**
     * Resources for the current UI language, used for the default button labels.
     */
    protected Resources mRes;

    // =========================================================================
    // Static
    // =========================================================================

    public static interface OnActionListener {
        void onAction();
    }

    /**
     * Static factory that just calls the constructor, so calls can start with build(context) and
     * chain setters.
     */
    public static ChooseDialog build(Context context) {
        return new ChooseDialog(context);
    }

    // =========================================================================
    // Fields
    // =========================================================================

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvEnsure;
    protected TextView tvCancel;
    protected View vvLine;
    protected OnActionListener mEnsureListener;
    protected OnActionListener mCancelListener;

    // =========================================================================
    // Constructors
    // =========================================================================

    public ChooseDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
        mRes = UILanguageManager.getCurrLanguageResource(context);
        init();
    }

    // =========================================================================
    // Methods
    // =========================================================================
    public void init() {

        // Must run before setContentView in createView, as Android requires.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setCancelable(false);//点击外部不可dismiss
        this.setCanceledOnTouchOutside(false);
        createView();
    }

    public void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvEnsure = view.findViewById(R.id.tv_ensure);
        tvCancel = view.findViewById(R.id.tv_cancel);
        vvLine = view.findViewById(R.id.vv_line);
        // Get the phone screen size. The dialog is 80% of the screen width, and the content is
        // capped at 1.8/3 (60%) of the height, for example 1404 px on a 2340 px screen. Longer
        // text scrolls inside that limit. If the window service is null, the view keeps its own
        // layout sizes.
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  //获取手机屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        if (m != null) {
            m.getDefaultDisplay().getMetrics(metrics);
            double dw = metrics.widthPixels * 0.8;
            tvContent.setMaxHeight((int) (1.8 * metrics.heightPixels / 3));
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) dw, WindowManager.LayoutParams.WRAP_CONTENT);
            setContentView(view, layoutParams);
        } else
            setContentView(view);
        tvEnsure.setText(mRes.getString(R.string.user_qr));
        tvCancel.setText(mRes.getString(R.string.user_qx));

        // Listeners are read at click time, so they may be set any time before a click; a null
        // listener just closes the dialog.
        tvEnsure.setOnClickListener(view1 -> {
            dismiss();
            if (mEnsureListener != null) {
                mEnsureListener.onAction();
            }
        });
        tvCancel.setOnClickListener(view1 -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onAction();
            }
        });

    }

    /**
     * Resolves through mContext rather than mRes, so the text follows the context's locale, not
     * the language in mRes.
     */
    public ChooseDialog setEnsureTitleRes(int resId) {
        return setEnsureTitle(mContext.getString(resId));
    }

    public ChooseDialog setCancelTitleRes(int resId) {
        return setCancelTitle(mContext.getString(resId));
    }

    public ChooseDialog setEnsureTitle(String title) {
        tvEnsure.setText(title);
        return this;
    }

    public ChooseDialog setCancelTitle(String title) {
        tvCancel.setText(title);
        return this;
    }

    /**
     * Null or empty text is ignored and the existing title stays; setTitleRes has no such check.
     */
    public ChooseDialog setTitleString(String title) {
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public ChooseDialog setTitleRes(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
        return this;
    }

    public ChooseDialog setContentString(String content) {
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    public ChooseDialog setContentRes(int resId) {
        if (tvContent != null) {
            tvContent.setText(resId);
        }
        return this;
    }

    /**
     * Hides the divider and the cancel button, leaving only ensure, so the cancel listener can no
     * longer fire.
     */
    public ChooseDialog setNoCancel() {
        vvLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        return this;
    }

    public ChooseDialog setEnsureListener(OnActionListener mEnsureListener) {
        this.mEnsureListener = mEnsureListener;
        return this;
    }

    public ChooseDialog setCancelListener(OnActionListener mCancelListener) {
        this.mCancelListener = mCancelListener;
        return this;
    }


}
