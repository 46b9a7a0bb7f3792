/*
 * Starts masked from the constructor. Every toggle goes through showText, which swaps the
 * transformation method and the end icon together and keeps the caret in place. onTouchEvent
 * decides whether a finger lift landed on that icon.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.garmevex.exchange.R;

/**
 * Edit text whose input is masked. An eye at its right end shows or hides the text when tapped.
 */
public class PasswordEditText extends AppCompatEditText {

    private boolean mVisible = false;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        showText(false);
    }

    private void showText(boolean visible) {
        mVisible = visible;
        // The caret end is read before the swap and restored after it, so toggling does not move
        // the caret. It is -1 with no selection, which skips the restore.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        Drawable eye = getResources().getDrawable(visible ? R.mipmap.icon_pwd_visible : R.mipmap.icon_pwd_hide);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot is replaced; start, top and bottom drawables from the layout are kept.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], eye, drawables[3]);
        if (selection >= 0) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawablesRelative()[2];
        if (eye != null && event.getAction() == MotionEvent.ACTION_UP) {
            // In right-to-left layouts the end icon sits at the left. For example, with width 600,
            // right padding 20 and a 48-wide icon in left-to-right, a lift at x ≥ 532 counts as a
            // tap on the eye.
            boolean onEye = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingLeft() + eye.getBounds().width()
                    : event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width();
            if (onEye) {
                showText(!mVisible);
                // The lift is consumed so the edit text does not also handle it as a normal tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
