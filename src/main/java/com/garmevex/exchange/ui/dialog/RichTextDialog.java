/*
 * Renders a confirmation dialog whose title and content can have chosen substrings coloured and
 * optionally bolded. Setters only store the title, the content, the flags and the list of marked
 * strings. show() turns that stored state into plain text or spans through getSpannableString,
 * then opens the dialog only for an Activity context that is not finishing. createView sizes the
 * window from the screen and wires the ensure and cancel buttons, which dismiss before calling
 * their listeners.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;

/**
 * 功能描述：富文本确认框弹框
 */
public class RichTextDialog extends ChooseDialog {

    public static final String TAG = "RichTextDialog";

    /**
     * Colour applied to marked text unless setRichColor replaces it.
     */
    public static final int DEFAULT_RICH_COLOR = Color.RED ;
    protected boolean mRichEnable = false;//设置内容富文本是否启用
    protected boolean mRichTitleEnable = false;//设置标题富文本是否启用
    protected boolean mBoldEnable = false;//设置内容字体加粗是否启用
    protected int mRichColor = DEFAULT_RICH_COLOR;//默认富文本中带星的颜色为红色
    /**
     * Each entry is searched for in the content, and only its first occurrence is styled.
     */
    protected String[] mRichList = null;//针对内容含有多个部分的富文本字符串存入此数组
    protected String mRichTitle = null;//设置富文本的标题
    protected String mRichContent = null;
    /******************    构造函数    ******************/

    public RichTextDialog(Context context) {
        super(context);
        setCancelable(true);
        setNoCancel();
        // Adds 3 px of extra spacing and a 1.2 multiplier between content lines.
        tvContent.setLineSpacing(3.0f ,1.2f);
        tvContent.setTextColor(context.getResources().getColor(R.color.asset_transfer_title_text_color));
    }


    /******************  静态方法，提供Dialog对象的创建  ******************/

    public static RichTextDialog build(Context context) {
        return new RichTextDialog(context);
    }


    /******************   重写父类方法   ******************/

    /**
     * 创建view
     */
    @Override
    public void createView() {
        // Builds the view with its own layout, binds the four views and the divider, and sizes the
        // window from the display metrics when a WindowManager is available.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rich_choose, null);
        //获取到每个控件实例
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvEnsure = (TextView) view.findViewById(R.id.tv_ensure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        vvLine = view.findViewById(R.id.vv_line);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            // The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px.
            double width = metrics.widthPixels;
            width *= 0.8;//宽度以手机屏幕宽度的80%为准
            // 1.8 / 3 caps the content at 60% of the screen height, so 1920 px gives 1152 px;
            // longer text scrolls inside that height.
            tvContent.setMaxHeight((int) (metrics.heightPixels * 1.8 / 3));//设置高度，以手机屏幕的高度为准
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//设定可滑动
            setContentView(view, new ViewGroup.LayoutParams((int) (width), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a WindowManager the view keeps default layout params, and the content gets
            // no height cap or scrolling.
            setContentView(view);
        }
        //为每个按钮设置监听事件
        tvEnsure.setOnClickListener((v) -> {
            // Both buttons close the dialog first, so each listener runs after the dialog is gone.
            dismiss();
            if (mEnsureListener != null) {
                mEnsureListener.onAction();
            }
        });
        tvCancel.setOnClickListener((v) -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onAction();
            }
        });
    }


    /******************    设置dialog内容    ******************/

    /**
     * 设置dialog的标题
     */
    @Override
    public RichTextDialog setTitleString(String title) {
        // Only stored; show() applies it, so a change made after show appears on the next show.
        mRichTitle = title;
        return this;
    }

    /**
     * 设置dialog标题
     */
    @Override
    public RichTextDialog setTitleRes(int resourceId) {
        setTitleString(mContext.getResources().getString(resourceId));
        return this;
    }

    /**
     * 设置dialog内容
     *
     */
    @Override
    public RichTextDialog setContentString(String content) {
        mRichContent = content;
        return this;
    }

    /**
     * 设置dialog内容
     *
     */
    @Override
    public RichTextDialog setContentRes(int resourceId) {
        setContentString(mContext.getResources().getString(resourceId));
        return this;
    }

    /**
     * 设置确认按钮的字样
     */
    public RichTextDialog setEnsureText(String ensureText) {
        // Unlike title and content, this label goes straight to the view and is dropped if the
        // button is not bound yet.
        if (tvEnsure != null) {
            tvEnsure.setText(ensureText);
        }
        return this;
    }

    /**
     * 需要富文本，在这里设置需要的颜色
     *
     * @param color -
     */
    public RichTextDialog setRichColor(int color) {
        mRichColor = color;
        return this;
    }

    /**
     * 设置正文要显示的富文本文字
     *
     * @param enable -
     */
    public RichTextDialog setRichEnable(boolean enable) {
        mRichEnable = enable;
        // Turning rich content on also turns bold on, so call setBoldEnable(false) afterwards for
        // coloured text that is not bold.
        setBoldEnable(enable);
        return this;
    }


    /**
     * 设置标题要显示的富文本文字
     *
     * @param enable -
     */
    public RichTextDialog setRichTitleEnable(boolean enable) {
        mRichTitleEnable = enable;
        return this;
    }


    /**
     * 设置正文中要加粗的字体
     *
     * @param enable -
     */
    public RichTextDialog setBoldEnable(boolean enable) {
        mBoldEnable = enable;
        return this;
    }

    /**
     * 要显示的富文本文字内容
     */
    public RichTextDialog setRichText(String[] text) {
        mRichList = text;
        return this;
    }

    /**
     * 获取配置好的富文本字符串
     *
     * @param richText -
     * @return -
     */
    public SpannableString getSpannableString(String[] richText, String text) {
        // Colours each found string and bolds it when bold is on; for text "Pay 10 USDT" and
        // {"10"}, indexOf gives 4 and the span covers [4, 6).
        SpannableString editString = new SpannableString(text);
        for (String aRichText : richText) {
            int index = text.indexOf(aRichText);
            // A string that does not occur in the text is skipped without error.
            if (index >= 0) {
                try {
                    editString.setSpan(new ForegroundColorSpan(mRichColor),
                            index, index + aRichText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (mBoldEnable) {
                        editString.setSpan(new StyleSpan(Typeface.BOLD), index, index + aRichText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "fwk==>>The rich dialog has a wrong SpannableString!");
                    e.printStackTrace();
                }
            }
        }

        return editString;
    }



    /******************    父类方法重写    ******************/

    /**
     * 设置dialog为无取消的按钮
     */
    @Override
    public RichTextDialog setNoCancel() {
        // Hides the cancel button and its divider, leaving only ensure; the constructor calls
        // this, so the dialog starts with one button.
        vvLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        return this;
    }


    /**
     * 显示dialog，提供开放接口
     */
    @Override
    public void show() {
        // An empty title leaves the layout text. A rich title passes itself as the only search
        // string, so the whole title gets coloured.
        if (tvTitle != null && !TextUtils.isEmpty(mRichTitle)) {
            if (mRichTitleEnable) {
                tvTitle.setText(getSpannableString(new String[]{mRichTitle}, mRichTitle));
            } else {
                tvTitle.setText(mRichTitle);
            }
        }
        if (tvContent != null && !TextUtils.isEmpty(mRichContent)) {
            // Spans need both the flag and a non-null list; otherwise the content is set as plain
            // text.
            if (mRichEnable && mRichList != null) {
                tvContent.setText(getSpannableString(mRichList, mRichContent));
            } else {
                tvContent.setText(mRichContent);
            }
        }
        //判断此Activity是否已经被销毁,防止BadToke
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }
}
