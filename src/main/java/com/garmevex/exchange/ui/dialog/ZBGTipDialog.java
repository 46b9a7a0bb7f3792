/*
 * Displays a tip with an icon, a message and an optional action button, configured through a
 * Builder whose values create() copies onto one dialog instance. The icon comes from an explicit
 * id or, when the id is left at the default, from the icon type. The dialog starts non-cancelable.
 * Each show() starts a Timer that makes it cancelable after showTime, as long as outside-touch
 * cancelling was requested.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.R;

import java.util.Timer;
import java.util.TimerTask;

public class ZBGTipDialog extends Dialog {

    //图标类型
    public enum IconType{
        SUCCESS,
        INFO,
        FAILED
    }

    private static final int defaultIconResId =R.mipmap.otc_dialog_icon;
    private static final int defaultThemeResId =R.style.zbg_tip_dialog;

    /**
     * 默认显示长时间
     */
    public static final int DIALOG_SHOW_TIME_LONG = 3000;
    /**
     * 默认显示短时间
     */
    public static final int DIALOG_SHOW_TIME_SHORT = 800;
    private String showContent;// 显示内容
    private int showIconId = 0;//显示的图标
    /**
     * Delay before the dialog becomes cancelable; the dialog does not close itself when it runs
     * out.
     */
    private long showTime = 0;//显示的时间 单位 毫秒
    private OnActionListener actionListener;
    private boolean canceledOnTouchOutside = true;//点击空白是否能够取消 true 能够取消 反之不能取消
    private boolean pressBackEnable = true;//按下返回键dialog是否关闭，true:能够关闭

    private ImageView iv_dialog_toast_icon;
    private TextView tv_dialog_toast_content;
    private TextView btn_action;
    private String showActionTitle;// 显示操作的文案
    private IconType mIconType = IconType.INFO;
    private Context mContext;


    //接口声明，添加接口传参
    public interface OnActionListener {
        /**
         * 功能描述：点击操作按钮时回调
         */
        void onAction();
    }

    public static class Builder{
        private ZBGTipDialog mZBGTipDialog;

        private String showContent;// 显示内容
        /**
         * Defaults to DIALOG_SHOW_TIME_SHORT, 800 ms.
         */
        private long showTime = DIALOG_SHOW_TIME_SHORT;//显示的时间 默认显示短时间
        /**
         * Leaving the default id lets create() choose the icon from mIconType.
         */
        private int showIconId = defaultIconResId;//显示的图标
        private String showActionTitle;// 显示操作的文案
        private IconType mIconType = IconType.INFO;


        private OnActionListener actionListener;

        private boolean canceledOnTouchOutside = true;//点击空白是否能够取消 true 能够取消 反之不能取消
        private boolean pressBackEnable = true;//按下返回键dialog是否关闭，true:能够关闭

        public Builder(Context context, int themeResId){
            this.mZBGTipDialog =  new ZBGTipDialog(context, themeResId);
        }

        public Builder(Context context){
            this(context, defaultThemeResId);
        }

        public Builder setOnActionListener(OnActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }


        public Builder setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setShowIconId(int showIconId) {
            this.showIconId = showIconId;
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

        public Builder setShowActionTitle(String showActionTitle){
            this.showActionTitle = showActionTitle;
            return this;
        }

        public Builder setIconType(IconType type){
            this.mIconType = type;
            return this;
        }

        //生产对象
        public ZBGTipDialog build() {
            return mZBGTipDialog.create(this);
        }
    }


    public ZBGTipDialog(Context context) {
        this(context, defaultThemeResId);
    }

    public ZBGTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setCanceledOnTouchOutside(false);
        // These are relaxed later by the timer in enableDismissDialog.
        setCancelable(false);
        setContentView(R.layout.dialog_zbg_tip);
        initView();
    }

    private void initView() {
        iv_dialog_toast_icon = (ImageView) findViewById(R.id.iv_dialog_toast_icon);
        tv_dialog_toast_content = (TextView) findViewById(R.id.tv_dialog_toast_content);
        btn_action = (TextView) findViewById(R.id.btn_action);

    }

    public OnActionListener getOnActionListener() {
        return actionListener;
    }


    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }


    @Override
    public void show() {
        // A new Timer is scheduled on every call, before the window is shown.
        enableDismissDialog();
        if (mContext != null) {
            try {
                // Errors from showing the window are printed, not thrown.
                super.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as handled; Back closes only when pressBackEnable is true.
        if(keyCode == KeyEvent.KEYCODE_BACK && pressBackEnable){
            dismiss();
        }
        return true;
    }

    private void enableDismissDialog() {

        //如果禁止点击屏幕取消dialog，不执行此定时器开启操作
        if(!canceledOnTouchOutside) {
            return;
        }

        // After showTime ms (800 ms by default) outside touches and cancel both become possible.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setCanceledOnTouchOutside(true);
                setCancelable(true);
            }
        }, getShowTime());
    }


    @Override
    public void onBackPressed() {
        // Closes without checking pressBackEnable.
        dismiss();
    }


    private long getShowTime() {
        return showTime;
    }

    private int getShowIconId() {
        return showIconId;
    }

    private String getShowContent() {
        return showContent;
    }


    private ZBGTipDialog create(Builder builder) {
        this.showTime = builder.showTime;
        this.showIconId = builder.showIconId;
        this.showContent = builder.showContent;
        this.showActionTitle = builder.showActionTitle;
        this.mIconType = builder.mIconType;
        this.actionListener = builder.actionListener;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.pressBackEnable = builder.pressBackEnable;

        // With the default icon id, SUCCESS and FAILED swap in their own icons, and INFO keeps the
        // default. A custom id from setShowIconId makes the type be ignored.
        if(showIconId == defaultIconResId){
            switch (mIconType){
                case SUCCESS:
                    showIconId = R.mipmap.dialog_icon_success;
                    break;
                case FAILED:
                    showIconId = R.mipmap.dialog_icon_failed;
                    break;
                case INFO:
                default:
                    showIconId = defaultIconResId;
                    break;
            }
        }


        // Empty content leaves the layout text.
        if (!TextUtils.isEmpty(showContent)) {
            tv_dialog_toast_content.setText(showContent);
        }

        // The button shows only with a non-empty title; unlike the other dialogs, its listener
        // runs before dismiss.
        if (!TextUtils.isEmpty(showActionTitle)){
            btn_action.setVisibility(View.VISIBLE);
            btn_action.setText(showActionTitle);
            btn_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null) {
                        actionListener.onAction();
                    }
                    dismiss();
                }
            });
        }else {
            btn_action.setVisibility(View.GONE);
        }

        // Runs after the icon switch, so the chosen icon is the one set.
        iv_dialog_toast_icon.setImageResource(getShowIconId());
        return this;
    }


}
