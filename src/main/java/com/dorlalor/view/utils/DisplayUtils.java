package com.dorlalor.view.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garmevex.exchange.common.DisplayUtil;

/**
 * Size and window helpers of the menu views.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /**
     * Darkens what lies behind a popup that is showing, by amount from 0 (none) to 1 (black).
     */
    public static void dimBehind(PopupWindow popup, float amount) {
        View root = popup.getContentView().getRootView();
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = amount;
        WindowManager windowManager = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.updateViewLayout(root, params);
        }
    }
}
