// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a layout around one content view
// that calls its refresh listener when the content is pulled down at its top, and its load-more
// listener when it is pulled up at its end, and springs back on finishRefresh / finishLoadMore.
// The header is a ClassicsHeader; the footer a plain strip with a spinner.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this stub takes no part in nested scrolling. A pull starts only from touch
 * events that onInterceptTouchEvent and onTouchEvent receive above the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    /** Header and footer background first, then the text and spinner colour; 0 leaves one unset. */
    protected int[] mPrimaryColors;

    private final ClassicsHeader mHeader;
    private final FrameLayout mFooter;
    private final ProgressBar mFooterSpinner;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mHeaderHeight;
    private int mFooterHeight;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** Set once setEnableLoadMore is called, so that a load-more listener no longer turns it on. */
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mState = IDLE;
    private float mOffset;
    private float mDownY;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs goes only to FrameLayout. The library reads its XML attributes, such as the
     * enable flags and colours, through R.styleable.SmartRefreshLayout, so such attributes in a
     * layout have no effect with this stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        mHeader = new ClassicsHeader(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        mFooter = new FrameLayout(context);
        mFooterSpinner = new ProgressBar(context);
        mFooter.addView(mFooterSpinner, new LayoutParams(dp(20), dp(20), Gravity.CENTER));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        moveTo(0);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first child that is not the header or the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && mState == IDLE) {
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getYVelocity();
            if (Math.abs(velocity) >= mMinFlingVelocity) {
                startFlingIfNeed(velocity);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == PULL_DOWN) {
                    moveTo(Math.min(Math.max(dy, 0) * DRAG_RATE, mHeaderHeight * 3));
                    mHeader.onPull(mOffset >= mHeaderHeight);
                } else if (mState == PULL_UP) {
                    moveTo(Math.max(Math.min(dy, 0) * DRAG_RATE, -mFooterHeight * 3));
                } else {
                    startPull(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger has moved past the slop towards an edge the content is at. */
    private boolean startPull(float dy) {
        if (mState != IDLE) {
            return mState == PULL_DOWN || mState == PULL_UP;
        }
        View content = getContent();
        if (dy > mTouchSlop && canRefresh() && !content.canScrollVertically(-1)) {
            mState = PULL_DOWN;
            mHeader.onPull(false);
        } else if (dy < -mTouchSlop && canLoadMore() && !content.canScrollVertically(1)) {
            mState = PULL_UP;
        }
        return mState != IDLE;
    }

    private void release() {
        if (mState == PULL_DOWN) {
            if (mOffset >= mHeaderHeight) {
                startRefresh();
            } else {
                mState = IDLE;
                animateTo(0);
            }
        } else if (mState == PULL_UP) {
            if (-mOffset >= mFooterHeight) {
                startLoadMore();
            } else {
                mState = IDLE;
                animateTo(0);
            }
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.onRefreshing();
        animateTo(mHeaderHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mState = LOADING;
        animateTo(-mFooterHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Called when the finger leaves with a fling and no pull going on (velocity in pixels per
     * second, negative towards the end of the content). A fling at the end of the content starts
     * loading more when auto load-more is on. Returns whether something was started.
     */
    protected boolean startFlingIfNeed(Float velocity) {
        View content = getContent();
        if (velocity < 0 && mEnableAutoLoadMore && mState == IDLE && canLoadMore()
                && content != null && !content.canScrollVertically(1)) {
            startLoadMore();
            return true;
        }
        return false;
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> moveTo((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset - mHeaderHeight);
        mFooter.setTranslationY(offset + mFooterHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private RefreshLayout finish(int delayed, final int state, final boolean success,
                                 final boolean noMoreData) {
        postDelayed(() -> {
            if (mState == state) {
                if (state == REFRESHING) {
                    mHeader.onFinish(success);
                }
                mState = IDLE;
                animateTo(0);
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends a refresh after delayed ms, the header telling whether it succeeded. */
    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        return finish(delayed, REFRESHING, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(0, LOADING, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(delayed, LOADING, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finish(0, LOADING, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finish(0, LOADING, true, true);
    }

    /** With no more data, pulling up no longer loads and the footer shows no spinner. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooterSpinner.setVisibility(noMoreData ? INVISIBLE : VISIBLE);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Height of the footer in dp. */
    public RefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = dp(heightDp);
        mFooter.getLayoutParams().height = mFooterHeight;
        mFooter.requestLayout();
        moveTo(mOffset);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Turns load-more on too, unless setEnableLoadMore has said otherwise. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    public RefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (colors.length > 0 && colors[0] != 0) {
            mHeader.setBackgroundColor(colors[0]);
            mFooter.setBackgroundColor(colors[0]);
        }
        if (colors.length > 1 && colors[1] != 0) {
            mHeader.setAccentColor(colors[1]);
            mFooterSpinner.getIndeterminateDrawable().mutate().setColorFilter(colors[1], PorterDuff.Mode.SRC_IN);
        }
        return this;
    }
}
