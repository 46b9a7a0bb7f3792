package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garmevex.exchange.R;

import java.util.List;

/**
 * One-line text banner: shows one text at a time and, while started, rolls up to the next every
 * few seconds. Tapping a text reports it with its position.
 */
public class TextBannerView extends RelativeLayout {

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    public interface ITextBannerItemClickListener {
        void onItemClick(String text, int position);
    }

    private final ViewFlipper mFlipper;
    private ITextBannerItemClickListener mListener;
    private boolean mStarted = false;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlipper = new ViewFlipper(context);
        mFlipper.setFlipInterval(FLIP_INTERVAL_MS);
        mFlipper.setInAnimation(slide(1f, 0f));
        mFlipper.setOutAnimation(slide(0f, -1f));
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    /**
     * Replaces the texts; the first one shows.
     */
    public void setDatas(List<String> texts) {
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            final String text = texts.get(i);
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(getResources().getColor(R.color.text_black_color));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(text, position);
                    }
                }
            });
            mFlipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mStarted) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Starts rolling; a single text stays put.
     */
    public void startViewAnimator() {
        mStarted = true;
        if (mFlipper.getChildCount() > 1) {
            mFlipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        mStarted = false;
        mFlipper.stopFlipping();
    }
}
