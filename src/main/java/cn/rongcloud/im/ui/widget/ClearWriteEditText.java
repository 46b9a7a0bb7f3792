/*
 * Keeps a clear icon in the end compound-drawable slot, recomputing whether it shows on each text
 * change and focus change. A finger lifted over that slot clears the text. The icon is sized once
 * in the constructor from the text size then in effect, so later text-size changes leave it as it
 * is. setShakeAnimation does not touch the clear logic.
 */
package cn.rongcloud.im.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.rongcloud.im.R;

/**
 * An input with a clear button at its end, shown while it has focus and text; a tap on the button
 * empties it. setShakeAnimation shakes it to point at a wrong entry.
 */
public class ClearWriteEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_dark_close);
        // setCompoundDrawables draws a drawable at the bounds it already has, so they are set to a
        // square the text size wide, e.g. 42 px for 14 sp at density 3.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A new view has no focus, so this starts with the icon hidden even when text comes from
        // the layout.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot changes; the start, top and bottom drawables set elsewhere are kept.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is a strip as wide as the icon, inward from the end padding, over the full
        // height; slot 2 is null while the icon is hidden, so taps there then edit normally.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Emptying the text fires the watcher, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setShakeAnimation() {
        // Moves up to 10 px right and back; CycleInterpolator(5) repeats that swing five times
        // within the 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(500);
        startAnimation(shake);
    }
}
