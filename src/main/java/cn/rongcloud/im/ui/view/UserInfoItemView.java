/*
 * Builds a profile row in code. It reuses SettingItemView.setUpRow for orientation, padding and
 * the label. It then appends a 56 dp square portrait holding the default user image, which callers
 * replace through the ImageView returned by getHeaderImageView.
 */
package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

/**
 * The profile row: its label (android:text) on the left, the user's portrait on the right.
 */
public class UserInfoItemView extends LinearLayout {

    private final ImageView ivHeader;

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SettingItemView.setUpRow(this, context, attrs);

        // 56 dp in pixels, e.g. 168 px at density 3, used for both width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        ivHeader = new ImageView(context);
        ivHeader.setImageResource(R.drawable.icon_default_user_header);
        addView(ivHeader, new LayoutParams(size, size));
    }

    public ImageView getHeaderImageView() {
        return ivHeader;
    }
}
