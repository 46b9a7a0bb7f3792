package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its label (android:text) on the left, its value on the right.
 */
public class SettingItemView extends LinearLayout {

    private final TextView tvValue;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpRow(this, context, attrs);

        tvValue = new TextView(context);
        addView(tvValue);
    }

    /**
     * Lays a row out horizontally, centred, with 16dp padding, and adds its label
     * (android:text) taking the free width.
     */
    static void setUpRow(LinearLayout row, Context context, AttributeSet attrs) {
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, row.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tvLabel = new TextView(context);
        tvLabel.setText(array.getText(0));
        array.recycle();
        row.addView(tvLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }
}
