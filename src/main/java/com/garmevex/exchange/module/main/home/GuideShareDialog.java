/*
 * Shows a video-guide share card as an overlay view attached directly to the activity window, not
 * as a platform dialog. The constructor builds the view tree once through initView.
 * show(VideoInfoBean) fills it with the title, cover image and a QR code, choosing the Chinese or
 * English fields, and then adds it to the window. Tapping a share button captures the card
 * container as a bitmap once storage permission is granted, saves it under the title as a JPEG and
 * passes the file name to ShareUtil. The isShowing flag keeps show and dismiss from adding or
 * removing the overlay twice.
 */
package com.garmevex.exchange.module.main.home;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DeviceUtil;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.QRCodeUtil;
import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.exchange.http.bean.guidance.VideoInfoBean;
import com.garmevex.exchange.module.manager.ToastManager;
import com.garmevex.exchange.util.ShareUtil;

// 视频引导-分享弹窗
public class GuideShareDialog implements View.OnClickListener {
    public static final String TAG = "GuideShareDialog";
    private Activity context;
    private View rootView;
    // 屏幕内容父布局 根据配置是全屏幕或非全屏幕
    private ViewGroup androidContentView;
    /**
     * Guards both directions: show returns early while true, and dismiss removes the view only
     * while true.
     */
    private boolean isShowing = false;
    // 是否透明背景
    private boolean isAnimBackViewTransparent = false;
    // 是否可点击关闭
    private boolean isDialogCloseable = true;
    private View.OnClickListener onCloseClickListener = null;
    // 阴影颜色
    private int backViewColor = Color.parseColor("#bf000000");
    // 是否覆盖屏幕
    private boolean isOverScreen = true;

    private RelativeLayout animBackView;
    private LinearLayout llContentContainer;
    private ImageView ivClose;

    private TextView tvGuidanceShareTitle;
    private ImageView ivGuidanceCover;
    private ImageView ivShareCore;
    private TextView tvVideoName;
    private TextView tvShareWechat;
    private TextView tvShareFriends;
    private TextView tvShareQQ;
    private TextView tvShareSave;

    /**
     * Holds the localized title set by show; it is also the base of the saved image's file name,
     * so show must run before any share button is tapped.
     */
    private String mTitle;
    private String mImageName;
    private boolean isChinese;

    /**
     * Instances come only from getInstance, and each call builds a separate overlay.
     */
    private GuideShareDialog(Activity context) {
        this.context = context;
        isChinese = LanguageUtil.isChineseLanguage();
        initView();
    }

    public static GuideShareDialog getInstance(Activity context) {
        return new GuideShareDialog(context);
    }

    /**
     * Runs from the constructor, so the isOverScreen value read here is always the default true
     * unless initView is called again after setOverScreen; each call inflates a fresh rootView.
     */
    public GuideShareDialog initView() {
        // 获取是否是全屏幕或非全屏幕
        if (isOverScreen) {
            androidContentView = (ViewGroup) context.getWindow().getDecorView();
        } else {
            androidContentView = (ViewGroup) context.getWindow().findViewById(android.R.id.content);
        }
        // Inflated with no parent; match-parent layout params are supplied later by addView in
        // show.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_guidance_share, null);
        rootView.setTag(TAG);

        animBackView = (RelativeLayout) rootView.findViewById(R.id.anim_back_view);
        llContentContainer = (LinearLayout) rootView.findViewById(R.id.ll_content_container);
        ivClose = (ImageView) rootView.findViewById(R.id.iv_close);

        tvGuidanceShareTitle = (TextView) rootView.findViewById(R.id.tv_guidance_share_title);
        ivGuidanceCover = (ImageView) rootView.findViewById(R.id.iv_guidance_cover);
        ivShareCore = (ImageView) rootView.findViewById(R.id.img_guidance_share);
        tvVideoName = (TextView) rootView.findViewById(R.id.tv_video_name);
        tvShareWechat = (TextView) rootView.findViewById(R.id.tv_guidance_wechat);
        tvShareFriends = (TextView) rootView.findViewById(R.id.tv_guidance_friends);
        tvShareQQ = (TextView) rootView.findViewById(R.id.tv_guidance_qq);
        tvShareSave = (TextView) rootView.findViewById(R.id.tv_guidance_save);

        tvShareWechat.setOnClickListener(this);
        tvShareFriends.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);
        tvShareSave.setOnClickListener(this);
        // Lets onGrant read the rendered container through getDrawingCache without drawing it
        // manually.
        llContentContainer.setDrawingCacheEnabled(true);
        return this;
    }

    public GuideShareDialog show(VideoInfoBean info) {
        if (isShowing) {
            return this;
        }
        // The same isChinese flag picks all three localized fields, so title, cover and QR link
        // always come from one language.
        String title = "";
        if (isChinese) {
            title = info.getCnTitle();
        } else {
            title = info.getEnTitle();
        }
        String videoIcon = "";
        if (isChinese) {
            videoIcon = info.getCnPictureUrl();
        } else {
            videoIcon = info.getEnPictureUrl();
        }
        String url = "";
        if (isChinese) {
            url = info.getCnVideoUrl();
        } else {
            url = info.getEnVideoUrl();
        }
        mTitle = title;
        tvVideoName.setText(title);
        tvGuidanceShareTitle.setText(title);
        // Encodes the video URL into a square QR bitmap 100dp wide, converted to pixels for this
        // device.
        ivShareCore.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, DeviceUtil.dp2px(context, 100.0F)));
        Glide.with(context).load(videoIcon).into(ivGuidanceCover);

        // Overwrites backViewColor itself, so any color set by setDialogBackViewColor is lost for
        // later shows once transparency is on.
        if (isAnimBackViewTransparent) {
            backViewColor = Color.TRANSPARENT;
        }
        animBackView.setBackgroundColor(backViewColor);

        if (isDialogCloseable) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (onCloseClickListener != null) {
                        onCloseClickListener.onClick(v);
                    }
                    dismiss();
                }
            });
        } else {
            // Nothing in this class makes the close icon visible again, so a later closeable show
            // still leaves it hidden.
            ivClose.setVisibility(View.GONE);
        }

        // Set before addView so that a dismiss triggered during attachment finds the flag already
        // true.
        isShowing = true;
        ViewGroup.LayoutParams rootParam =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        androidContentView.addView(rootView, rootParam);
        return this;
    }



    /**
     * Maps the clicked view to a share type; the default 3 (save) covers the save button and any
     * other id. For example, tapping tv_guidance_qq gives 2.
     */
    @Override public void onClick(View v) {
        int shareType = 3;//0:weixin,1:friends,2:QQ,3:save
        int id = v.getId();
        if (id == R.id.tv_guidance_friends) {
            shareType = 1;
        } else if (id == R.id.tv_guidance_qq) {
            shareType = 2;
        } else if (id == R.id.tv_guidance_wechat) {
            shareType = 0;
        }
        // The overlay is removed right after the permission request is issued, without waiting for
        // the grant or denial callback.
        checkPermission(shareType);
        dismiss();
    }

    /**
     * Asks for external storage read and write; on grant, the share happens only if saving
     * produced a non-empty file name, and on denial a long toast reports the error.
     */
    private void checkPermission(int shareType) {
        if (context != null) {
            final int finalShareType = shareType;
            ZBGPermission.with(context)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .listener(new ZBGPermission.IPermissionListener() {
                        @Override public void onGrant() {
                            Bitmap mBitmap = llContentContainer.getDrawingCache();
                            // The file name is the video title plus ".jpg", so two videos with the
                            // same title map to the same name.
                            mImageName = BitmapUtil.saveBitmap(context, mBitmap, mTitle + ".jpg");
                            if (!TextUtils.isEmpty(mImageName)) {
                                ShareUtil.jumpToShare(context, finalShareType, mImageName);
                            }
                        }

                        @Override public void onDenied(String[] permissions) {
                            ToastManager.showLongText(context,
                                    context.getResources().getString(R.string.txt_share_save_error2));
                        }

                        @Override public void onRationale(String[] permissions) {

                        }


                    }).request();
        }
    }

    /**
     * Removes rootView from whichever parent initView chose; calling it again, or before show,
     * does nothing.
     */
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            androidContentView.removeView(rootView);
        }
    }

    /**
     * This and the following setters only store values that show reads, so they must be called
     * before show to take effect.
     */
    public GuideShareDialog setDialogBackViewColor(int color) {
        this.backViewColor = color;
        return this;
    }

    public GuideShareDialog setDialogCloseable(boolean isDialogCloseable) {
        this.isDialogCloseable = isDialogCloseable;
        return this;
    }

    public GuideShareDialog setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public GuideShareDialog setAnimBackViewTransparent(boolean isAnimBackViewTransparent) {
        this.isAnimBackViewTransparent = isAnimBackViewTransparent;
        return this;
    }

    /**
     * Only used by initView, which has already run by the time this setter can be called.
     */
    public GuideShareDialog setOverScreen(boolean isOverScreen) {
        this.isOverScreen = isOverScreen;
        return this;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public ViewGroup getAndroidContentView() {
        return androidContentView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Changes the flag without adding or removing the view, which can make a later show or dismiss
     * skip its work.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
