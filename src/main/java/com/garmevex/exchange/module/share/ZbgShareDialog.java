/*
 * Shows a share popup for a chart screenshot saved to a file, and opens the share panel for it.
 * show creates the popup on first use and crops the decoded file to the screen height minus the
 * navigation bar. It then joins a snapshot of the logo view to the crop vertically, puts the
 * result in the image view with an animation, and hands the saved bitmap to ShareUtil. If the file
 * cannot be decoded, show returns before any of this and nothing appears.
 */
package com.garmevex.exchange.module.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;

import com.garmevex.exchange.common.DisplayUtil;
import com.garmevex.exchange.module.main.hq.tradekline.KlineShareDialog;
import com.garmevex.exchange.util.ScreenUtils;
import com.garmevex.exchange.util.ShareUtil;

public class ZbgShareDialog extends KlineShareDialog {

    private static final String TAG = "ZbgShareDialog";

    public ZbgShareDialog(Activity context) {
        super(context);
    }

    public void show(String klineFilePath) {
        if (mPopupWindow == null) {
            createMenu();
        }
        Bitmap capture = loadImage(klineFilePath);
        if (capture == null) {
            return;
        }
        // The logo snapshot is taken at the popup's width and 80 dp high, so both parts of the
        // joined image share one width.
        Bitmap logoContentBitmap = DisplayUtil.getViewShot(mLogoContent, mWidth, DisplayUtil.dip2px(mContext,
                80));// 将LogoView快照转成Image
        klineShareBitmap = DisplayUtil.pinBitmapByVertical(capture, logoContentBitmap);
        mImageContent.setImageBitmap(klineShareBitmap);
        // 设置动画
        scaleImageByAnim();
        // 直接显示分享弹窗
        if (!mPopupWindow.isShowing()) {
            // The popup is anchored at the centre of the activity's decor view, and only if it is
            // not already showing, so a repeated call just swaps the image.
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        ShareUtil.showAllImgShare(mContext, saveBitmap(klineShareBitmap));
    }

    private Bitmap loadImage(String klineFilePath) {
        // 底部Nav栏高度
        int mNavHeight = ScreenUtils.getNavigationBarHeight(mContext);
        // 顶部差值
        int mTopHeight = 0;
        // 图片宽高
        final int width = ScreenUtils.getScreenWidth(mContext);
        final int height = ScreenUtils.getScreenHeight(mContext) - mTopHeight - mNavHeight;
        Bitmap tmpPoster = BitmapFactory.decodeFile(klineFilePath);
        // Both sizes are clamped to the decoded bitmap so createBitmap stays in bounds. For
        // example, a 1080x2340 screen with a 126 px navigation bar gives 1080x2214, and a
        // 1080x1920 file is then kept whole at 1080x1920. The crop starts at row mTopHeight, which
        // is 0.
        return tmpPoster == null ? null :
                Bitmap.createBitmap(tmpPoster, 0, mTopHeight, Math.min(width, tmpPoster.getWidth()), Math.min(height, tmpPoster.getHeight() - mTopHeight));
    }
}
