package com.garmevex.exchange.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garmevex.exchange.R;

/**
 * Slider puzzle: the background picture with the loose piece over its left edge, and a seek bar
 * under them. Dragging the bar moves the piece across the picture; on release the piece's offset,
 * in the picture's own pixels, goes to the DragListener.
 */
public class DragImageView extends LinearLayout {

    private static final int SEEK_MAX = 1000;

    public interface DragListener {
        void onDrag(double x);
    }

    private final ImageView mBackgroundView;
    private final ImageView mBlockView;
    private final SeekBar mSeekBar;
    private final Drawable mDefaultThumb;
    private Bitmap mBackground;
    private DragListener mDragListener;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        FrameLayout frame = new FrameLayout(context);
        mBackgroundView = new ImageView(context);
        mBackgroundView.setAdjustViewBounds(true);
        mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        frame.addView(mBackgroundView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The piece image is as tall as the background, so matching the height scales both alike.
        mBlockView = new ImageView(context);
        mBlockView.setAdjustViewBounds(true);
        mBlockView.setScaleType(ImageView.ScaleType.FIT_XY);
        frame.addView(mBlockView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(SEEK_MAX);
        mDefaultThumb = mSeekBar.getThumb();
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams seekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = gap;
        addView(mSeekBar, seekParams);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int range = mBackgroundView.getWidth() - mBlockView.getWidth();
                mBlockView.setTranslationX(range > 0 ? range * progress / (float) SEEK_MAX : 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mDragListener != null && mBackground != null && mBackgroundView.getWidth() > 0) {
                    double scale = mBackground.getWidth() / (double) mBackgroundView.getWidth();
                    mDragListener.onDrag(mBlockView.getTranslationX() * scale);
                }
            }
        });
    }

    /**
     * Shows a new puzzle and puts the piece back at the start.
     */
    public void setUp(Bitmap background, Bitmap block) {
        mBackground = background;
        mBackgroundView.setImageBitmap(background);
        mBlockView.setImageBitmap(block);
        reset();
    }

    /**
     * @param canMove false locks the slider, e.g. while no puzzle is loaded
     */
    public void setSBUnMove(boolean canMove) {
        mSeekBar.setEnabled(canMove);
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    /**
     * Marks the drop as accepted: the thumb turns to the success mark and the slider locks.
     */
    public void ok() {
        mSeekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_ok));
        mSeekBar.setEnabled(false);
    }

    /**
     * Marks the drop as refused: the piece goes back to the start.
     */
    public void fail() {
        mSeekBar.setProgress(0);
    }

    /**
     * Puts the piece back at the start with the normal thumb.
     */
    public void reset() {
        mSeekBar.setThumb(mDefaultThumb);
        mSeekBar.setProgress(0);
        mBlockView.setTranslationX(0);
    }
}
