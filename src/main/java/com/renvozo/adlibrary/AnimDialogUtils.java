package com.renvozo.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a content view over the activity, on a dimmed back view with a close button, springing in
 * from the centre. It is laid over the whole window (over screen) or over the content area only.
 */
public class AnimDialogUtils {

    private final Activity context;
    private boolean isAnimBackViewTransparent = false;
    private int backViewColor = Color.parseColor("#bf000000");
    private boolean isOverScreen = true;
    private boolean isCloseButtonHidden = false;
    private ViewGroup androidContentView;
    private FrameLayout rootView;
    private View contentView;
    private boolean isShowing = false;

    private AnimDialogUtils(Activity context) {
        this.context = context;
    }

    public static AnimDialogUtils getInstance(Activity context) {
        return new AnimDialogUtils(context);
    }

    public AnimDialogUtils setAnimBackViewTransparent(boolean isAnimBackViewTransparent) {
        this.isAnimBackViewTransparent = isAnimBackViewTransparent;
        return this;
    }

    public AnimDialogUtils setDialogBackViewColor(int color) {
        this.backViewColor = color;
        return this;
    }

    public AnimDialogUtils setOverScreen(boolean isOverScreen) {
        this.isOverScreen = isOverScreen;
        return this;
    }

    public AnimDialogUtils hideCloseButton(boolean hide) {
        this.isCloseButtonHidden = hide;
        return this;
    }

    /**
     * Builds the dialog around contentView, centred; call after the setters above.
     */
    public AnimDialogUtils initImageView(View contentView) {
        this.contentView = contentView;
        if (isOverScreen) {
            androidContentView = (ViewGroup) context.getWindow().getDecorView();
        } else {
            androidContentView = (ViewGroup) context.getWindow().findViewById(android.R.id.content);
        }
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(isAnimBackViewTransparent ? Color.TRANSPARENT : backViewColor);
        // Touches on the back view stay in the dialog instead of reaching the screen below.
        rootView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (!isCloseButtonHidden) {
            ImageView ivClose = new ImageView(context);
            ivClose.setImageResource(R.drawable.icon_dark_close);
            ivClose.setOnClickListener(v -> dismiss(0));
            rootView.addView(ivClose, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return this;
    }

    /**
     * Adds the dialog to the window and springs the content in; a higher bounciness overshoots
     * more and a higher speed shortens the animation. animType is kept for the caller's choice of
     * style; every type springs from the centre.
     */
    public void show(int animType, double bounciness, double speed) {
        if (isShowing || rootView == null) {
            return;
        }
        isShowing = true;
        androidContentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new OvershootInterpolator((float) bounciness / 4f));
        scale.setDuration((long) (600 / Math.max(speed, 0.1)));
        contentView.startAnimation(scale);
    }

    /**
     * Removes the dialog; safe to call when it is not showing. animType is kept for the caller's
     * choice of style.
     */
    public void dismiss(int animType) {
        if (isShowing) {
            isShowing = false;
            androidContentView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }
}
