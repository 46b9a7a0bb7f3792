/*
 * Builds the toast's view in code: a TextView with white 14sp centred text on a rounded drawable,
 * set as the toast's view, with the given duration and placed in the screen centre. Sizes are
 * given in dp and multiplied by the display density.
 */
package com.garmevex.exchange.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast showing its text in white on a dark rounded box in the middle of the screen.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context, String text, int duration) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        // 0xCC alpha makes the box mostly, but not fully, opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // With density 2 the padding is 32 px at the sides and 20 px at the top and bottom.
        int paddingH = (int) (16 * density);
        int paddingV = (int) (10 * density);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setBackground(background);

        setView(textView);
        setDuration(duration);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
