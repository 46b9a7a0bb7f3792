/*
 * Both methods get the input method service from the given context and return early when it or the
 * view is null; opening focuses the view before asking for the keyboard, while closing hides it by
 * the view's window token.
 */
package com.garmevex.exchange.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public class SoftInputUtil {

    private SoftInputUtil() {
    }

    /**
     * Focuses the view and asks for the keyboard.
     */
    public static void openKeyBord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // The keyboard is requested on behalf of this view, so the view needs focus first;
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyBord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // The window token ties the request to the window that holds the view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
