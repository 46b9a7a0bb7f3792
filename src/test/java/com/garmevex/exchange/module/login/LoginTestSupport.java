/*
 * Shared steps for the login tests: filling AnimInputView fields, finding and solving the slider
 * puzzle dialog, logging in through LoginActivity, and submitting the partner login form over
 * HTTP. puzzle waits until the newest shown BlockPuzzleDialog is visible and its SeekBar is
 * enabled. solvePuzzle converts the back end's gap position from bitmap pixels into a SeekBar
 * touch position and drags there. The view lookups rely on a fixed child order inside
 * DragImageView: a frame at index 0 holding the background and then the piece, and the SeekBar at
 * index 1.
 */
package com.garmevex.exchange.module.login;

import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.login.login.LoginActivity;
import com.garmevex.exchange.module.login.login.ZBThirdLoginActivity;
import com.garmevex.exchange.module.main.view.AnimInputView;
import com.garmevex.exchange.ui.dialog.BlockPuzzleDialog;
import com.garmevex.exchange.ui.view.DragImageView;
import com.garmevex.exchange.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Steps of the login tests: logging in through the login screen, typing and the slider. */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** Logs in through the login screen with an account that needs no second step. */
    public static void logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_ensure);
        // The screen finishing is the sign that the login went through; a session must then exist.
        waitFor("the login", login::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
    }

    /**
     * Signs in on the partner login page that the screen shows, as the page's form does (the
     * WebView runs no pages here): its hidden fields, with the account and password typed in.
     */
    public static void signInOnPartnerPage(ZBThirdLoginActivity partner, String account, String password) throws IOException {
        // The WebView is the first child of the container; since no page runs here, its last
        // loaded URL is fetched directly with OkHttp.
        WebView web = (WebView) ((LinearLayout) partner.findViewById(R.id.ll_web_view)).getChildAt(0);
        HttpUrl url = HttpUrl.get(shadowOf(web).getLastLoadedUrl());
        OkHttpClient client = new OkHttpClient();
        String page = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Takes the action of the first post form; the assertion message is the whole page, so a
        // failed match prints what was received.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find());
        FormBody.Builder form = new FormBody.Builder().add("account", account).add("password", password);
        // Copies each hidden input's name and value as is, after account and password; a value may
        // be empty.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            form.add(hidden.group(1), hidden.group(2));
        }
        // The action is resolved against the page URL, so relative actions work; the response is
        // closed unread.
        client.newCall(new Request.Builder().url(url.resolve(action.group(1))).post(form.build()).build()).execute().close();
    }

    /**
     * A ClassCastException follows if the view with this id is not an AnimInputView.
     */
    public static void type(Activity activity, int id, String text) {
        ((AnimInputView) activity.findViewById(id)).setText(text);
    }

    /** The slider dialog on screen, once its puzzle has loaded. */
    public static BlockPuzzleDialog puzzle() {
        // The SeekBar turns enabled once the puzzle images have loaded, so that is the readiness
        // check, together with the dialog showing.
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
        // lastPuzzleX is in bitmap pixels and is scaled to the view width. For example, a bitmap
        // 310 wide shown 620 wide with the gap at 100 gives an offset of 200. The fraction divides
        // this by the distance the piece can travel; with a 100-wide piece that is 200/520 ≈
        // 0.385.
        double offset = BackendServer.lastPuzzleX() * background.getWidth() / (double) imageWidth;
        double fraction = offset / (background.getWidth() - piece.getWidth());
        float left = bar.getPaddingLeft();
        // Maps the fraction onto the track between the SeekBar's paddings: with padding 20 on each
        // side and a width of 560, x = 20 + 0.385 × 520 ≈ 220.
        float x = (float) (left + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the start of the track, one move to x, then up, 10 ms apart; the wait that
        // follows ends only when the dialog closes after the check.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("the slider check", () -> !dialog.isShowing());
    }

    private static BlockPuzzleDialog latestPuzzle() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the end, so the most recently shown puzzle wins over older ones; returns
        // null when none is shown.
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
