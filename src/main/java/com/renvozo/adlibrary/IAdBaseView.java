package com.renvozo.adlibrary;

import androidx.viewpager.widget.ViewPager;

/**
 * Contract for an ad dialog. Setters return the instance for chaining and configure values that
 * showAdDialog reads, so call them before showing.
 */
public interface IAdBaseView {
    /**
     * 开始显示广告窗体
     * @param animType
     */
    void showAdDialog(int animType);

    /**
     * 隐藏广告窗体
     */
    void dismissAdDialog();
    /**
     * 设置左右两侧padding,单位dip
     * @param padding
     * @return
     */
    IAdBaseView setPadding(int padding);

    /**
     * 设置宽和高的比例
     * @param widthPerHeight
     * @return
     */
    IAdBaseView setWidthPerHeight(float widthPerHeight);

    /**
     * 设置动画过程中是否对View透明处理
     * @param isAnimBackViewTransparent
     * @return
     */
    IAdBaseView setAnimBackViewTransparent(boolean isAnimBackViewTransparent);

    /**
     * 设置背景颜色
     * @param color
     * @return
     */
    IAdBaseView setBackViewColor(int color);

    /**
     * 设置弹跳度
     * @param bounciness
     * @return
     */
    IAdBaseView setBounciness(double bounciness);

    /**
     * 设置速度
     * @param speed
     * @return
     */
    IAdBaseView setSpeed(double speed);

    /**
     * 设置Viewpager切换动画
     * @param transformer
     * @return
     */
    IAdBaseView setPageTransformer(ViewPager.PageTransformer transformer);

    /**
     * 设置是否是全屏
     * @param isOverScreen
     * @return
     */
    IAdBaseView setOverScreen(boolean isOverScreen);
}
