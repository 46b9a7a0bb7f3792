/*
 * Builds a pop-up list of rows, each with an optional icon and a text, from the Builder's
 * settings. The Builder's values are read once, in the constructor, which build() calls, so later
 * changes to the Builder do not reach a menu that is already built. Building does not show the
 * menu; showAsDropDown shows it at the anchor with the given offsets and then darkens the page
 * behind it if that was asked for. Every row has the same fixed look: black 14sp text on white,
 * centred vertically. A tap closes the menu before the position is reported.
 */
package com.dorlalor.view.rightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlalor.view.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu of icon and text rows, shown under a view at the top right of a page. Built with
 * Builder; tapping a row closes the menu and reports the row's position.
 */
public class RightTopMenu {

    /**
     * Darkening applied behind the open menu, on the 0-to-1 scale of DisplayUtils.dimBehind.
     */
    private static final float DIM_AMOUNT = 0.3f;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final PopupWindow mPopup;
    /**
     * Kept from the builder because darkening happens at each show, which comes after the builder
     * is done.
     */
    private final boolean mDimBackground;

    private RightTopMenu(Builder builder) {
        Activity activity = builder.activity;
        mDimBackground = builder.dimBackground;

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int paddingH = DisplayUtils.dp2px(activity, 16);
        int paddingV = DisplayUtils.dp2px(activity, 12);
        for (int i = 0; i < builder.menuItems.size(); i++) {
            MenuItem item = builder.menuItems.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getText());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(paddingH, paddingV, paddingH, paddingV);
            // -1 marks an item without an icon; an icon goes to the left of the text with a 10dp
            // gap.
            if (item.getIcon() != -1) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                row.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 10));
            }
            final int position = i;
            // The listener is taken at build time, so a listener set on the builder afterwards
            // does not reach this menu.
            final OnMenuItemClickListener listener = builder.listener;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first means a listener that opens a page or another popup does so
                    // with this menu already gone.
                    mPopup.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // As wide as the widest row; focusable and outside-touchable, so a tap outside closes the
        // menu.
        mPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(true);
        // Without needAnimationStyle the value of animationStyle is ignored and the popup keeps
        // its default animation.
        if (builder.needAnimationStyle) {
            mPopup.setAnimationStyle(builder.animationStyle);
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        mPopup.showAsDropDown(anchor, xOff, yOff);
        // Darkening must follow showAsDropDown, since dimBehind needs the window parameters of a
        // shown popup and otherwise changes nothing; each show darkens again.
        if (mDimBackground) {
            DisplayUtils.dimBehind(mPopup, DIM_AMOUNT);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * By default the page is not darkened and no animation style is applied.
         */
        private boolean dimBackground = false;
        private boolean needAnimationStyle = false;
        private int animationStyle = 0;
        private List<MenuItem> menuItems = new ArrayList<>();
        private OnMenuItemClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * @param dim true darkens the page behind the open menu
         */
        public Builder dimBackground(boolean dim) {
            this.dimBackground = dim;
            return this;
        }

        /**
         * @param need true opens and closes the menu with the style given to animationStyle
         */
        public Builder needAnimationStyle(boolean need) {
            this.needAnimationStyle = need;
            return this;
        }

        public Builder animationStyle(int styleRes) {
            this.animationStyle = styleRes;
            return this;
        }

        public Builder menuItems(List<MenuItem> items) {
            this.menuItems = items;
            return this;
        }

        public Builder onMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public RightTopMenu build() {
            return new RightTopMenu(this);
        }
    }
}
