/*
 * Shows a full-width popup holding a screenshot of the current screen joined above a QR-code
 * panel, then saves that image and opens sharing. The constructor reads the screen size and status
 * bar height, inflates the popup and logo layouts, and draws the QR code once. show builds the
 * popup on first use, rebuilds klineShareBitmap on every call, animates it, displays the popup and
 * hands the saved file path to ShareUtil. dismiss closes the popup and recycles the bitmap, and
 * the next show makes a new one.
 */
package com.garmevex.exchange.module.main.hq.tradekline;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.SPUtil;
import com.garmevex.exchange.common.StatusBarUtil;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.util.ShareUtil;

/**
 *k线图分享弹框
 */

public class KlineShareDialog {
    private static final String TAG = "KlineShareDialog";
    /**
     * Used by createMenu whenever animationStyle is zero or negative, which includes its initial
     * -1.
     */
    public static final int DEFAULT_ANIM_STYLE = R.style.menu_center_alpha;
    public static final int DEFAULT_ANIM_DURATION = 400;

    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    protected Resources mRes;
    protected int mWidth;
    protected int mHeight;
    /**
     * Subtracted from the screen height so the popup fills the area below the status bar.
     */
    protected int mStatusHeight;
    protected LayoutInflater mInflater;
    protected View mKlineContent;

    protected ImageView mImageContent;
    /**
     * When false, createMenu sets no animation style on the popup at all.
     */
    protected boolean needAnimationStyle = true;

    protected int animationStyle = -1;
    //分享的自定义二维码布局
    protected View mLogoContent;
    //拼接后的k线分享图
    protected Bitmap klineShareBitmap;

    public KlineShareDialog(Activity mContext) {
        this.mContext = mContext;
        this.mRes = mContext.getResources();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            // mWidth and mHeight stay 0 if no WindowManager is returned, which would give the
            // popup and logo shot zero width.
            windowManager.getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;
        }

        mStatusHeight = StatusBarUtil.getStatusBarHeight(mContext);

        //LayoutInflater用来找res/layout/下的xml布局文件，并且实例化
        mInflater = LayoutInflater.from(mContext);
        //dialog_kline_share是弹框要显示的布局
        mKlineContent = mInflater.inflate(R.layout.dialog_kline_share, null);

        //自定义logo二维码布局
        mLogoContent = mInflater.inflate(R.layout.dialog_kline_logo, null);

        ImageView mImgCode = mLogoContent.findViewById(R.id.img_app_link);
        // The stored "locale_share" value, or a fallback host, gets "/appstore" appended and is
        // encoded as a 75dp QR code in the logo layout.
        String linkUrl = SPUtil.getInstance().getString("locale_share", "https://www.share-host.example");
        linkUrl = linkUrl + "/appstore";
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(linkUrl, DeviceUtil.dp2px(mContext, 75.0F));
        mImgCode.setImageBitmap(bitmap);

        mImageContent = (ImageView) mKlineContent.findViewById(R.id.img_kline_view);

    }

    /**
     * 记载popiwindwo 布局
     *
     * @return
     */
    protected PopupWindow createMenu() {

        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(mKlineContent);
        //设置动画
        if (this.needAnimationStyle) {
            // For example, after setAnimationStyle(0) the default style is still used, because
            // only positive values replace it.
            mPopupWindow.setAnimationStyle(animationStyle <= 0 ? DEFAULT_ANIM_STYLE : animationStyle);
        }

        //设置布局参数
        mPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup close it. The empty
        // ColorDrawable gives the window a transparent background.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        //设置显示尺寸
        mKlineContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow.setWidth(mWidth);
        // For a 1920-pixel screen with a 72-pixel status bar, the popup is 1848 pixels tall.
        mPopupWindow.setHeight(mHeight - mStatusHeight);
        return mPopupWindow;
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * popwindown 显示
     */
    public void show() {
        // The popup is created only once and reused by later calls.
        if (null == mPopupWindow) {
            createMenu();
        }
        //获取k线图截图bitmap
        Bitmap klineBitmap = DisplayUtil.getScreenShot(mContext);
        //获取二维码布局bitmap
        Bitmap qrCodeBitmap = DisplayUtil.getViewShot(mLogoContent, mWidth,
                DisplayUtil.dip2px(mContext,80.0F));

        //拼接k线图和二维码
        klineShareBitmap = DisplayUtil.pinBitmapByVertical(klineBitmap, qrCodeBitmap);

        //设置k线图bitamp
        mImageContent.setImageBitmap(klineShareBitmap);

        //开启动画
        scaleImageByAnim();

        //弹框显示
        if (!mPopupWindow.isShowing()) {

                // The screenshot has already been taken before this point, and the popup is only
                // shown if it is not already visible.
                mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        //保存图片
        String path = saveBitmap(klineShareBitmap);

        // The image is saved and shared on every call, even when the popup was already showing.
        ShareUtil.showAllImgShare(mContext, path);


    }

    /**
     * 内容View的动画缩放
     */
    protected void scaleImageByAnim() {

        // Shrinks the image from full size to 90% around its centre. setFillAfter keeps it at 90%
        // after the 400 ms animation ends.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(DEFAULT_ANIM_DURATION);
        scaleAnim.setFillAfter(true);
        Interpolator interpolator = AnimationUtils.loadInterpolator(mContext,
                android.R.anim.decelerate_interpolator);
        scaleAnim.setInterpolator(interpolator);

        mImageContent.startAnimation(scaleAnim);
    }

    /**
     * 保存图片
     *
     * @param bmp
     * @return
     */
    public String saveBitmap(Bitmap bmp) {
        // The millisecond timestamp gives each save a distinct file name.
        String fileName = "SHARE-" + System.currentTimeMillis() + ".jpg";
        return BitmapUtil.saveBitmap(mContext, bmp, fileName);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // Recycling frees the combined bitmap's pixels, and clearing the field makes the next show
        // build a fresh one.
        if (klineShareBitmap != null) {
            klineShareBitmap.recycle();
            klineShareBitmap = null;
        }

    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    protected void toast(String msg) {
        ToastManager.showShortText(mContext, msg);
    }

    protected void toast(String prefix, String msg) {
        // Long toast that joins prefix and message with a full-width colon.
        ToastManager.showLongText(mContext, prefix + "：" + msg);
    }
}
