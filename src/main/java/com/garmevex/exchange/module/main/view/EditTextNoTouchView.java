/*
 * An EditText that, when its own text can scroll and its grandparent is a ScrollView, decides on
 * each touch event whether the ScrollView may intercept. The finger's vertical direction is
 * measured against the Y of the down event. doResult then blocks interception unless the text is
 * already at the end it would scroll toward, so the inner text scrolls first. This check runs
 * before the event goes through the normal EditText dispatch.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;

public class EditTextNoTouchView extends AppCompatEditText {

    /**
     * Direction codes for doResult; dispatchTouchEvent passes 1 when the finger moves down and 0
     * when it moves up.
     */
    public static final int GESTURE_UP = 0; //手势向上滑动
    public static final int GESTURE_DOWN = 1; //手势向下滑动

    public EditTextNoTouchView(Context context) {
        this(context, null);
    }

    public EditTextNoTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    private Context mContext;
    private float mLastY;
    public EditTextNoTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        ViewParent parent = getParent();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Baseline for later events, so the direction reflects the total displacement since
            // the down event, not per-event movement.
            mLastY = event.getY();
        }

        if (!canVerticalScroll(this)) {

        } else {
            // Only the grandparent is checked, as when a ScrollView holds a layout that holds this
            // field.
            if (getParent().getParent() != null) {
                ViewParent mParent = getParent().getParent();
                if (mParent instanceof ScrollView) {
                    float dY = event.getY() - mLastY;
                    // A delta of zero requests nothing, so the ScrollView keeps its normal
                    // interception.
                    if (dY > 0) doResult(mParent, 1);
                    else if (dY < 0) doResult(mParent, 0);
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    public void doResult(ViewParent parent, int ges) {
        LogUtils.e("44990", "fwk===>>>滑动方向：" + ges);
        switch (ges) {
            case GESTURE_UP:
                // Moving the finger up scrolls the text toward its bottom, so interception is
                // blocked unless the bottom is already reached.
                if (!hasScrollToBottom(this)) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    LogUtils.e("44990", "fwk===>>>已经滑动到最底部了！！！！");
                }
                break;
            case GESTURE_DOWN:
                if (!hasScrollToTop(this)) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    LogUtils.e("44990", "fwk===>>>已经滑动到顶部#######");
                }
                break;
        }
    }

    /**
     * Example: layout height 600, view height 320 and compound padding 10 + 10 give extent 300 and
     * difference 300, so scrollY 0 returns true. With short text the difference is 0 or negative,
     * and the result is false at scrollY 0.
     */
    private boolean canVerticalScroll(EditText edit) {
        //滚动的距离
        int scrollY = edit.getScrollY();
        //控件内容的总高度
        int scrollRange = edit.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference  = scrollRange - scrollExtent;

        if (scrollDifference  == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference  - 1);
    }

    private boolean hasScrollToTop(EditText edit) {
        //滚动的距离
        int scrollY = edit.getScrollY();

        // Top means exactly zero scroll.
        return scrollY == 0;
    }

    private boolean hasScrollToBottom(EditText edit) {
        //滚动的距离
        int scrollY = edit.getScrollY();
        //控件内容的总高度
        int scrollRange = edit.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference  = scrollRange - scrollExtent;

        // Bottom means the scroll equals the overflow exactly. Example: difference 300 and scrollY
        // 300 give true.
        return scrollY == scrollDifference;
    }
}
