/*
 * Wraps a ViewPager built in code. Its adapter serves a prebuilt list of page views, one per data
 * item, each made and bound by its own holder when setPages runs. Turning is driven by a
 * main-looper Handler: start posts mTurnTask after three seconds, and the task advances one page
 * and posts itself again. It keeps reposting until pause removes it.
 */
package com.dorlalor.exchange.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlalor.exchange.mzbanner.holder.MZHolderCreator;
import com.dorlalor.exchange.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one page per item, each made by a holder from the creator, turning to the next
 * page every few seconds while started and back to the first after the last.
 */
public class HomeBannerView<T> extends FrameLayout {

    /**
     * Milliseconds before the first turn and between turns.
     */
    private static final long TURN_DELAY = 3000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mPageViews = new ArrayList<>();
    private OnBannerPageClickListener mBannerPageClickListener;

    /**
     * The modulo wraps past the last page, e.g. with 4 pages item 3 goes to 0; with 0 or 1 page
     * nothing turns, but the task still reposts itself.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mPageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPageViews.size());
            }
            mHandler.postDelayed(this, TURN_DELAY);
        }
    };

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages; each is created and bound by its own holder.
     */
    @SuppressWarnings("unchecked")
    public void setPages(List<T> datas, MZHolderCreator creator) {
        mPageViews.clear();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                // A fresh holder for each item, so every page has its own view and binding.
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), i, datas.get(i));
                // Copied to a final local for the lambda; clicks report the item's index in datas.
                final int position = i;
                view.setOnClickListener(v -> {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                });
                mPageViews.add(view);
            }
        }
        // A new adapter on each call makes the pager drop its old pages; the views live in
        // mPageViews and are only added to or removed from the container as the pager asks.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view object is added and returned, so isViewFromObject can compare by
                // identity.
                container.addView(mPageViews.get(position));
                return mPageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Starts turning the pages; a second start does not speed them up.
     */
    public void start() {
        // Removing any pending task first leaves one post at a time, so repeated starts keep the
        // interval at three seconds.
        pause();
        mHandler.postDelayed(mTurnTask, TURN_DELAY);
    }

    public void pause() {
        mHandler.removeCallbacks(mTurnTask);
    }

    public void setBannerPageClickListener(OnBannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public interface OnBannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
