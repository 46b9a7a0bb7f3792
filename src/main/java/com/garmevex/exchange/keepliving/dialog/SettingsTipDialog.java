/*
 * A toast-like tip dialog with an icon, a message and an optional action button, configured
 * through the nested Builder. The Builder collects settings and build() copies them into one
 * dialog instance, choosing the icon and showing or hiding the button. The dialog starts
 * uncancelable. Each show() can start a timer that lifts this lock after the configured delay.
 * Back-key handling depends on the pressBackEnable flag, and the action button runs the listener
 * and then dismisses.
 */
package com.garmevex.exchange.keepliving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.exchange.keepliving.R;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsTipDialog extends Dialog {
    private Context mContext;
    /**
     * Delay in milliseconds after show() before touch-outside and cancel are unlocked; stays 0
     * until create copies the builder value.
     */
    private long showTime = 0L;
    /**
     * Drawable resource shown above the text. Comparing it with defaultIconResId in create decides
     * whether mIconType picks the icon.
     */
    private int showIconId = 0;
    private String showContent;
    private String showActionTitle;
    private OnActionListener actionListener;
    private IconType mIconType = IconType.INFO;
    /**
     * Never passed straight to Dialog; it only decides whether show() schedules the delayed
     * unlock, so false keeps the dialog locked until dismissed in code, by the button or by the
     * back key.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * Read by onKeyDown: when false, the back key is swallowed and the dialog stays open.
     */
    private boolean pressBackEnable = true;

    /**
     * Durations in milliseconds for Builder.setShowTime; the short one is the builder default, so
     * a dialog built without setShowTime unlocks 800 ms after show().
     */
    public static final int DIALOG_SHOW_TIME_SHORT = 800;
    public static final int DIALOG_SHOW_TIME_LONG = 3 * 1000;

    public enum IconType {
        SUCCESS, INFO, FAILED
    }

    private ImageView iv_dialog_toast_icon;
    private TextView  tv_dialog_toast_content, btn_action;

    private final static int defaultThemeResId = R.style.settings_tip_dialog;
    /**
     * Also used as a marker meaning "no custom icon chosen", letting create substitute the icon
     * for the IconType.
     */
    private final static int defaultIconResId = R.mipmap.dialog_icon_tip_info;

    public SettingsTipDialog(Context context) {
        this(context, defaultThemeResId);
    }

    private void initView() {
        iv_dialog_toast_icon = (ImageView) findViewById(R.id.iv_dialog_toast_icon);
        tv_dialog_toast_content = (TextView) findViewById(R.id.tv_dialog_toast_content);
        btn_action = (TextView) findViewById(R.id.btn_action);
    }

    public interface OnActionListener {
        void onAction();
    }

    public OnActionListener getOnActionListener() {
        return actionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        actionListener = onActionListener;
    }

    /**
     * Both cancel paths are switched off here, so a fresh dialog cannot be dismissed by touch or
     * by Dialog's own cancel until enableDismissDialog re-enables them.
     */
    public SettingsTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_settings_tip);
        initView();
    }

    @Override
    public void show() {
        // The timer starts just before the window appears, so showTime is measured from this call.
        enableDismissDialog();
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pressBackEnable) {
                dismiss();
            }
        }
        return true;
    }

    /**
     * Example: with showTime 3000 and canceledOnTouchOutside true, touches outside do nothing for
     * the first 3 seconds, after which they dismiss the dialog.
     */
    private void enableDismissDialog() {
        if (!canceledOnTouchOutside) return;
        // Each show() creates a new Timer, so showing the same dialog again schedules another
        // unlock.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                setCanceledOnTouchOutside(true);
                setCancelable(true);
            }
        }, getShowTime());
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Called only by Builder.build on the dialog the Builder created, copying every builder field
     * over the previous values, so building again from the same Builder reconfigures and returns
     * that same instance.
     */
    private SettingsTipDialog create(Builder builder) {
        showTime = builder.showTime;
        showIconId = builder.showIconId;
        showContent = builder.showContent;
        showActionTitle = builder.showActionTitle;
        mIconType = builder.mIconType;
        actionListener = builder.actionListener;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        pressBackEnable = builder.pressBackEnable;

        // Example: with IconType.SUCCESS and no setShowIconId call, the id still equals the
        // default and becomes the success icon. After setShowIconId with another resource, the
        // IconType is ignored.
        if (showIconId == defaultIconResId) {
            switch (mIconType) {
                case SUCCESS:
                    showIconId = R.mipmap.dialog_icon_tip_success;
                    break;
                case FAILED:
                    showIconId = R.mipmap.dialog_icon_tip_failed;
                    break;
                default:
                    showIconId = defaultIconResId;
                    break;
            }
        }

        // Null or empty content leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(showContent)) {
            tv_dialog_toast_content.setText(showContent);
        }

        // A button title is what makes the button visible; a listener without a title is stored
        // but can never fire.
        if (!TextUtils.isEmpty(showActionTitle)) {
            btn_action.setVisibility(View.VISIBLE);
            btn_action.setText(showActionTitle);
            btn_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the click dismisses the dialog either way, after
                    // the listener returns.
                    if (actionListener != null)
                        actionListener.onAction();
                    dismiss();
                }
            });
        } else {
            btn_action.setVisibility(View.GONE);
        }

        iv_dialog_toast_icon.setImageResource(showIconId);
        return this;
    }

    public static class Builder {
        /**
         * Created eagerly in the constructor, so the layout is inflated before any setter runs,
         * and build() returns this one object every time.
         */
        private SettingsTipDialog mSettingsTipDialog;

        private OnActionListener actionListener;
        private long showTime = DIALOG_SHOW_TIME_SHORT;
        private int showIconId = defaultIconResId;
        private String showContent;
        private String showActionTitle;

        private IconType mIconType = IconType.INFO;
        private boolean canceledOnTouchOutside = true;
        private boolean pressBackEnable = true;

        public Builder(Context context, int themeResId) {
            mSettingsTipDialog = new SettingsTipDialog(context, themeResId);
        }

        public Builder(Context context) {
            this(context, defaultThemeResId);
        }

        /**
         * 设置执行动作对应的onActionListener事件
         */
        public Builder setOnActionListener(OnActionListener onActionListener) {
            this.actionListener = onActionListener;
            return this;
        }

        /**
         * 设置展示显示的时间
         */
        public Builder setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        /**
         * @see <p/>
         * {@link
         * SettingsTipDialog.Builder#setIconType(IconType)}
         *
         * 指定展示的文字上方的icon图标
         */
        public Builder setShowIconId(int resId) {
            this.showIconId = resId;
            return this;
        }

        /**
         * 设置dialog中间展示的文字
         */
        public Builder setShowContent(String showContent) {
            this.showContent = showContent;
            return this;
        }

        /**
         * 设置展示动作按钮的文字
         */
        public Builder setShowActionTitle(String showActionTitle) {
            this.showActionTitle = showActionTitle;
            return this;
        }

        /**
         *  设置Toast类型
         */
        public Builder setIconType(IconType iconType) {
            this.mIconType = iconType;
            return this;
        }

        /**
         * 设置点击外面是否让Toast消失
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置按返回键是否让Toast消失
         */
        public Builder setPressBackEnable(boolean pressBackEnable) {
            this.pressBackEnable = pressBackEnable;
            return this;
        }

        /**
         * The values set on this Builder take effect here, not when each setter is called.
         */
        public SettingsTipDialog build() {
            return mSettingsTipDialog.create(this);
        }

    }
}
