// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow set up by a builder-style chain.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class EasyPopup {

    private final PopupWindow mPopupWindow = new PopupWindow();
    private View mContentView;
    private boolean mDimEnable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow.setContentView(mContentView);
        return this;
    }

    public EasyPopup setWidth(int width) {
        mPopupWindow.setWidth(width);
        return this;
    }

    public EasyPopup setHeight(int height) {
        mPopupWindow.setHeight(height);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mPopupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /** Whether the screen behind the popup is dimmed while it shows. */
    public EasyPopup setBackgroundDimEnable(boolean dimEnable) {
        mDimEnable = dimEnable;
        return this;
    }

    /** Focusable, and a touch outside dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mPopupWindow.setFocusable(enable);
        mPopupWindow.setOutsideTouchable(enable);
        return this;
    }

    /**
     * In EasyPopup, the setters only record settings and apply builds the PopupWindow from them;
     * this stub hands each setting to the PopupWindow at once, so apply only adds the background.
     */
    public EasyPopup apply() {
        // Outside touches reach the popup only with a background set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        if (mDimEnable) {
            View root = mPopupWindow.getContentView().getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.5f;
                ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE))
                        .updateViewLayout(root, params);
            }
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
