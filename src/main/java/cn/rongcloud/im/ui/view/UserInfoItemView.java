package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * The profile row: its label (android:text) on the left, the user's portrait on the right.
 */
public class UserInfoItemView extends LinearLayout {

    private final ImageView ivHeader;

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tvLabel = new TextView(context);
        tvLabel.setText(array.getText(0));
        array.recycle();
        addView(tvLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        ivHeader = new ImageView(context);
        ivHeader.setImageResource(R.drawable.icon_default_user_header);
        addView(ivHeader, new LayoutParams(size, size));
    }

    public ImageView getHeaderImageView() {
        return ivHeader;
    }
}
