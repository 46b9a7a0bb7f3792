/*
 * Builds the login page's tab strip over a ViewPager, with one icon tab per page, and binds the
 * two so that paging and tab taps stay in sync. All the work happens in the constructor; the
 * static init methods create an instance and drop it, because the strip lives on as the
 * MagicIndicator's navigator. The inner adapter keeps the pager and an optional listener: a tap on
 * a tab sets the pager's page, and each tab's selection events are passed on to the listener.
 */
package com.garmevex.exchange.module.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.garmevex.exchange.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LoginNavigator {

    private LoginNavigator(Context context, MagicIndicator magicIndicator, ViewPager viewPager) {
        this(context, magicIndicator, viewPager, null);
    }

    private LoginNavigator(Context context, MagicIndicator magicIndicator, ViewPager viewPager,
                       final OnSelectedChangeListener indexChangeListener) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode splits the strip's width evenly among the tabs instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new LoginNavigatorAdapter(context, viewPager, indexChangeListener));
        // Follow-touch makes the indicator track the finger while the pager is dragged, not only
        // jump once a page is settled.
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-change events to the indicator; without it
        // the tabs would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static void init(Context context, MagicIndicator magicIndicator, ViewPager viewPager) {
        // The new instance is not kept; the navigator stays reachable through magicIndicator.
        new LoginNavigator(context, magicIndicator, viewPager);
    }

    public static void init(Context context, MagicIndicator magicIndicator, ViewPager viewPager,
                             final OnSelectedChangeListener indexChangeListener) {
        new LoginNavigator(context, magicIndicator, viewPager, indexChangeListener);
    }

    private static class LoginNavigatorAdapter extends CommonNavigatorAdapter {
        private ViewPager mViewPager;
        private Context mContext;
        private OnSelectedChangeListener mIndexChangeListener;
        /**
         * Tab icons are looked up by tab position, so getTitleView reads only as far as the pager
         * has pages and needs the pager to have no more than these two.
         */
        private int[] images = {
                R.mipmap.icon_tel_white,
                R.mipmap.icon_mail_white
        };
        public LoginNavigatorAdapter(Context context, ViewPager viewPager) {
            this(context, viewPager, null);
        }

        public LoginNavigatorAdapter(Context context, ViewPager viewPager,
                                     final OnSelectedChangeListener indexChangeListener) {
            mContext = context;
            mViewPager = viewPager;
            mIndexChangeListener = indexChangeListener;
        }

        @Override
        public int getCount() {
            // The tab count is taken from the pager's adapter, so that adapter must be set before
            // init is called.
            return mViewPager.getAdapter().getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            // The layout is inflated without a parent, so layout attributes on its root are not
            // applied; it becomes the title view's content below.
            View viewCustom = LayoutInflater.from(context).inflate(R.layout.layout_login_indicator, null);
            ImageView ivIndicatorIcon = viewCustom.findViewById(R.id.iv_login_indicator);
            ivIndicatorIcon.setImageResource(images[index]);

            // A tap on the tab only changes the pager's page; the bound indicator then updates
            // from the pager's events.
            viewCustom.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // The listener is null when the three-argument init was used, so selection is
                    // then not reported.
                    if (mIndexChangeListener != null) {
                        mIndexChangeListener.onSelectedChange(index, totalCount);
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }
            });

            commonPagerTitleView.setContentView(viewCustom);

            return commonPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);

            float radius = UIUtil.dip2px(context, 30);
            float navLineYOffset = UIUtil.dip2px(context, 50);
            float navLineXOffset = UIUtil.dip2px(context, 50);

            linePagerIndicator.setLineHeight(navLineYOffset);
            linePagerIndicator.setLineWidth(navLineXOffset);
            linePagerIndicator.setRoundRadius(radius);
            linePagerIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.login_tab_select));
            return linePagerIndicator;
        }

    }

    /**
     * Receives the newly selected tab index and the total number of tabs.
     */
    public interface OnSelectedChangeListener {
        void onSelectedChange(int index, int total);
    }
}
