/*
 * Lays out a horizontal bar in code: a back icon, a centred title taking all width left over, and
 * a right text button. The right button stays hidden until setOnBtnRightClickListener gives it
 * text and a listener. The bar sets no click behaviour itself; the screen that owns it attaches
 * the back action.
 */
package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * The bar over a chat screen: back button, title, and an optional text button on the right.
 */
public class TitleBar extends LinearLayout {

    private final ImageView btnLeft;
    private final TextView tvTitle;
    private final TextView btnRight;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, e.g. 36 px at density 3, on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        btnLeft = new ImageView(context);
        btnLeft.setImageResource(R.drawable.icon_login_dark_back);
        addView(btnLeft);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Zero width with weight 1 gives the title all the space the icon and right button leave.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btnRight = new TextView(context);
        // GONE takes no space, so the title spans to the bar's end until the button is shown.
        btnRight.setVisibility(GONE);
        addView(btnRight);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnBtnLeftClickListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    /** Shows the right button with the text. */
    public void setOnBtnRightClickListener(String text, View.OnClickListener listener) {
        // Each call replaces the text and listener and makes the button visible.
        btnRight.setText(text);
        btnRight.setVisibility(VISIBLE);
        btnRight.setOnClickListener(listener);
    }
}
