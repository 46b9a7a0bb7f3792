// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a row of tab titles from an
// adapter, with the adapter's indicator under them, following the pager's pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CommonNavigatorAdapter mAdapter;
    /** Adjust mode shares the width out evenly; otherwise the titles scroll. */
    private boolean mAdjustMode;
    /** The scrolling row follows the finger, not only the selected page. */
    private boolean mFollowTouch = true;
    /** Titles between two pages far apart also get enter/leave while the pager passes them. */
    private boolean mSkimOver;
    /** Where in the view the selected title is scrolled to, 0 left to 1 right. */
    private float mScrollPivotX = 0.5f;
    private int mRightPadding;

    private boolean mAttached;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAttached) {
                build();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mObserver.onChanged();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /** The row that holds the title views; null until the navigator is set on an indicator. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Called by MagicIndicator.setNavigator. */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setPadding(0, 0, mRightPadding, 0);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            mTitleContainer.addView((View) title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, MATCH, 1f)
                    : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        FrameLayout frame = new FrameLayout(getContext());
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            frame.addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
            mIndicator.setTitleContainer(mTitleContainer);
            mIndicator.onPageScrolled(mSelected, 0);
        }
        frame.addView(mTitleContainer, new LayoutParams(mAdjustMode ? MATCH : WRAP, MATCH));
        if (mAdjustMode) {
            mScrollView = null;
            addView(frame, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(frame, new LayoutParams(WRAP, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        applySelection();
    }

    private void applySelection() {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == mSelected) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        int count = mTitles.size();
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) {
            // This stub always passes leftToRight as true, whichever way the pager scrolls. The
            // library works out the direction by comparing the scroll offset with the one before
            // it.
            if (position < count && reaches(position)) {
                mTitles.get(position).onLeave(position, count, positionOffset, true);
            }
            if (position + 1 < count && reaches(position + 1)) {
                mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (mFollowTouch) {
            scrollToTitle(position, positionOffset, false);
        }
    }

    private boolean reaches(int index) {
        return mSkimOver || Math.abs(index - mSelected) <= 1;
    }

    public void onPageSelected(int position) {
        mSelected = position;
        applySelection();
        if (!mFollowTouch) {
            scrollToTitle(position, 0, true);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Enter/leave may have left passed titles part way; settle them all.
            applySelection();
        }
    }

    /** Scrolls the row so that the title at the pivot point sits at the same point of the view. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (mScrollView == null || position < 0 || position >= mTitles.size()) {
            return;
        }
        View from = (View) mTitles.get(position);
        View to = position + 1 < mTitles.size() ? (View) mTitles.get(position + 1) : from;
        float fromX = from.getLeft() + from.getWidth() * mScrollPivotX;
        float toX = to.getLeft() + to.getWidth() * mScrollPivotX;
        int x = (int) (fromX + (toX - fromX) * offset - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
