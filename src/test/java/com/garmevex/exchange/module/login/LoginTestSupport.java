package com.garmevex.exchange.module.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.screentip.dialog_tip.TipLoadDialog;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.ui.view.DragImageView;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Steps the login tests share: waiting for answers, typing, tapping and solving the slider. */
public final class LoginTestSupport {

    private static int lastClickedId;

    private LoginTestSupport() {
    }

    /** Runs the main looper (clock included) until the condition holds, for at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what + " (last tip: " + lastTip() + ")", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the activity to start one of cls, and brings that one up. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Logs in through the login screen with an account that needs no second step. */
    public static void logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_ensure);
        waitFor("the login", login::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest tip the app showed (its toasts are TipLoadDialogs), or null. */
    public static String lastTip() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof TipLoadDialog) {
                ViewGroup content = (ViewGroup) ((ViewGroup) dialogs.get(i).findViewById(android.R.id.content)).getChildAt(0);
                return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
            }
        }
        return null;
    }

    /** Waits until the latest tip reads text. */
    public static void waitForTip(String text) {
        waitFor("tip \"" + text + "\"", () -> text.equals(lastTip()));
    }

    public static void type(Activity activity, int id, String text) {
        ((AnimInputView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; the app ignores a second tap on the same id within a second, so it waits. */
    public static void tap(Activity activity, int id) {
        if (id == lastClickedId) {
            try {
                Thread.sleep(1050);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastClickedId = id;
        View view = activity.findViewById(id);
        assertTrue("view not shown", view.isShown());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The slider dialog on screen, once its puzzle has loaded. */
    public static BlockPuzzleDialog puzzle() {
        waitFor("the slider puzzle", () -> {
            BlockPuzzleDialog d = latestPuzzle();
            return d != null && d.isShowing() && seekBar(d.findViewById(R.id.dragView)).isEnabled();
        });
        return latestPuzzle();
    }

    /** Drags the slider piece onto the gap the back end cut (lastPuzzleX) and lets go. */
    public static void solvePuzzle() {
        BlockPuzzleDialog dialog = puzzle();
        DragImageView drag = dialog.findViewById(R.id.dragView);
        ViewGroup frame = (ViewGroup) drag.getChildAt(0);
        ImageView background = (ImageView) frame.getChildAt(0);
        ImageView piece = (ImageView) frame.getChildAt(1);
        SeekBar bar = seekBar(drag);
        int imageWidth = ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth();
        double offset = BackendServer.lastPuzzleX() * background.getWidth() / (double) imageWidth;
        double fraction = offset / (background.getWidth() - piece.getWidth());
        float left = bar.getPaddingLeft();
        float x = (float) (left + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("the slider check", () -> !dialog.isShowing());
    }

    private static BlockPuzzleDialog latestPuzzle() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof BlockPuzzleDialog) {
                return (BlockPuzzleDialog) dialogs.get(i);
            }
        }
        return null;
    }

    private static SeekBar seekBar(DragImageView drag) {
        return (SeekBar) drag.getChildAt(1);
    }
}
