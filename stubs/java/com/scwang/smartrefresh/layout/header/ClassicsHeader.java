// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the header shown above the
// content while it is pulled down, a spinner and a text telling how the pull stands. The texts
// are shared by every header, so the app sets them in its language.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsHeader extends LinearLayout {

    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    private final ProgressBar mSpinner;
    private final TextView mText;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mSpinner = new ProgressBar(context);
        addView(mSpinner, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setPadding(size / 2, 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onPull(false);
    }

    /** The text and spinner colour. */
    public void setAccentColor(int color) {
        mText.setTextColor(color);
        mSpinner.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Pulled short of (pulling) or past (release) the point where letting go refreshes. */
    public void onPull(boolean release) {
        mSpinner.setVisibility(GONE);
        mText.setText(release ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLING);
    }

    public void onRefreshing() {
        mSpinner.setVisibility(VISIBLE);
        mText.setText(REFRESH_HEADER_REFRESHING);
    }

    public void onFinish(boolean success) {
        mSpinner.setVisibility(GONE);
        mText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
    }
}
