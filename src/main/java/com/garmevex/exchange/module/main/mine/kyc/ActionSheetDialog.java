/*
 * builder() creates the view tree and the Dialog that every other method uses, so setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all need it to have run first, or they hit null
 * fields. Items go into an inner container placed above a gray gap and the cancel row, so rows
 * added after builder() still appear above cancel. Each row closes the dialog before calling its
 * listener, and takes its index from a counter at the moment it is added.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;

/**
 * Sheet of choices rising from the bottom of the screen, with a cancel row under them. Call
 * builder() first, then add the items and show(). Tapping an item closes the sheet and calls the
 * item's listener.
 */
public class ActionSheetDialog {

    private static final int ROW_HEIGHT_DP = 50;

    public enum SheetItemColor {
        /**
         * ARGB value with full alpha, passed straight to setTextColor.
         */
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which the item's position, counted from 0 in the order added
         */
        void onClick(int which);
    }

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;
    /**
     * Items added so far; it both numbers each new row and decides whether a divider goes before
     * it.
     */
    private int mItemCount = 0;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // Rows go into this inner container rather than content, which keeps later rows above the
        // gap and the cancel row.
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        content.addView(mItems, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View gap = new View(mContext);
        gap.setBackgroundColor(0xFFEEEEEE);
        // An 8dp band separating the items from the cancel row.
        content.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));

        TextView cancel = createRow(mContext.getResources().getString(R.string.cancel), Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned further down in builder(); a tap can only come after show,
                // by which time it is set.
                mDialog.dismiss();
            }
        });
        content.addView(cancel);

        mDialog = new Dialog(mContext);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background with full width, anchored at the bottom, lets the
            // sheet span the screen edge to edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // A 1px divider goes only between rows, never above the first, e.g. three items get two
        // dividers.
        if (mItemCount > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(0xFFDDDDDD);
            mItems.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Post-increment: the first item gets 0, the second 1; the value is captured for its
        // click.
        final int which = mItemCount++;
        TextView row = createRow(text, color.getColor());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so the listener may open
                // another dialog right away.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        mItems.addView(row);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        // Every row, cancel included, is full width and 50dp tall.
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
        return row;
    }

    private int dp(int value) {
        return DisplayUtil.dip2px(mContext, value);
    }
}
