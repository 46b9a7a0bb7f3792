/*
 * Shows a modal slider-puzzle check: on creation it shows placeholder images, then fetches a
 * block-puzzle captcha through RemoteManager and loads the decoded background and piece images
 * into the DragImageView. When a drag ends, the x offset is put in a Point, turned into JSON,
 * encrypted with AESUtil and sent back with the token from the last fetch. On success the view
 * shows its ok state, and one second later it resets, dismisses and passes the server's token and
 * point JSON to the listener. On failure or error it shows its fail state, fetches a new puzzle
 * and reports the message. Network work needs the IBaseTaskActivity from the second constructor,
 * and delayed UI steps run on a lazily created main-looper Handler.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.dorlalor.xcamera.utils.BitmapUtil;
import com.garmevex.exchange.R;
import com.garmevex.exchange.base.IBaseTaskActivity;
import com.garmevex.exchange.common.AESUtil;
import com.garmevex.exchange.http.bean.HttpCaptchaResult;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckBean;
import com.garmevex.exchange.http.bean.captcha.CaptchaCheckParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaGetParams;
import com.garmevex.exchange.http.bean.captcha.CaptchaImgBean;
import com.garmevex.exchange.module.manager.OnCaptchaResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.ui.view.DragImageView;

public class BlockPuzzleDialog extends Dialog {
    private ImageView iv_delete;
    private DragImageView dragView;
    private ProgressBar rl_progress_bar;
    private ImageView tv_refresh;
    private Context mContext;
    private IBaseTaskActivity mIBaseTaskActivity;
    private OnCaptchaListener onCaptchaListener;
    private Handler handler;
    private String baseImageBase64 = "";
    private String slideImageBase64 = "";
    /**
     * Token from the latest successful fetch; it stays null until one succeeds, and checkCaptcha
     * sends whatever value it holds.
     */
    private String captchaToken = null;

    public interface OnCaptchaListener {
        void onSuccess(String captchaVerification, String pointJson);

        void onFailed(String msg);
    }


    /**
     * This constructor leaves mIBaseTaskActivity null, so loadCaptcha and checkCaptcha return at
     * once unless the IBaseTaskActivity constructor is used. The no-title feature is requested
     * here because Android requires it before setContentView, which runs later in onCreate.
     */
    public BlockPuzzleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
    }

    public BlockPuzzleDialog(Context context, IBaseTaskActivity baseActivity) {
        this(context, R.style.BlockPuzzleDialogStyle);
        this.mIBaseTaskActivity = baseActivity;
    }

    /**
     * Sizes the window to 90% of the screen width, for example 1080 px wide gives 972 px. If the
     * window service is null, the MATCH_PARENT by WRAP_CONTENT layout set just before is kept.
     */
    public void createView() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Get the phone screen size.
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  //获取手机屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        if (m != null) {
            m.getDefaultDisplay().getMetrics(metrics);
            double d = metrics.widthPixels * 0.9;
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = (int) d;
            dialogWindow.setAttributes(layoutParams);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_block_puzzle);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        dragView = (DragImageView) findViewById(R.id.dragView);
        rl_progress_bar = (ProgressBar) findViewById(R.id.rl_pb);
        tv_refresh = (ImageView) findViewById(R.id.tv_refresh);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                loadCaptcha();
            }
        });
        // The same placeholder drawable fills both layers, and setSBUnMove stays false until a
        // real puzzle arrives; it is set to true only after a successful load and back to false on
        // failure or error.
        Bitmap bg = BitmapUtil.getBitmap(mContext, R.drawable.bg_default);
        Bitmap sk = BitmapUtil.getBitmap(mContext, R.drawable.bg_default);
        dragView.setUp(bg, sk);
        dragView.setSBUnMove(false);
        loadCaptcha();
    }

    public void setOnCaptchaListener(OnCaptchaListener listener) {
        onCaptchaListener = listener;
    }

    /**
     * The spinner is shown before the request and hidden in onResponse, or one second later in
     * onError; the image and token fields change only in onSuccess.
     */
    private void loadCaptcha() {
        if (mIBaseTaskActivity == null) {
            return;
        }
        CaptchaGetParams params = new CaptchaGetParams();
        params.setCaptchaType("blockPuzzle");
        dragView.setVisibility(View.VISIBLE);
        rl_progress_bar.setVisibility(View.VISIBLE);
        RemoteManager.getInstance().getCaptchaImgCode(mIBaseTaskActivity, params, new OnCaptchaResponse<CaptchaImgBean>() {
            @Override
            public void onResponse(HttpCaptchaResult<CaptchaImgBean> resultBean) {
                dragView.setVisibility(View.VISIBLE);
                rl_progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CaptchaImgBean captchaImgBean) {
                baseImageBase64 = captchaImgBean.getOriginalImageBase64();
                slideImageBase64 = captchaImgBean.getJigsawImageBase64();
                captchaToken = captchaImgBean.getToken();
                // Both base64 strings are decoded to bitmaps and replace the placeholder or
                // previous puzzle in one setUp call.
                dragView.setUp(BitmapUtil.base64ToBitmap(baseImageBase64), BitmapUtil.base64ToBitmap(slideImageBase64));
                dragView.setSBUnMove(true);
                // The drag listener is registered only here, so no drag is sent for checking
                // before a puzzle has loaded.
                initEvent();

            }

            @Override
            public void onFailed(String msg) {
                dragView.setSBUnMove(false);
            }

            @Override
            public void onError(String e) {
                runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragView.setSBUnMove(false);
                        dragView.setVisibility(View.VISIBLE);
                        rl_progress_bar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
    }

    private void checkCaptcha(double x) {
        if (mIBaseTaskActivity == null) {
            return;
        }
        // The drag offset is truncated to an int, for example 123.7 becomes 123, and y is fixed at
        // 5.
        Point point = new Point((int) x, 5);
        String jsonString = JSONObject.toJSON(point).toString();
        CaptchaCheckParams params = new CaptchaCheckParams();
        params.setCaptchaType("blockPuzzle");
        params.setPointJson(AESUtil.encrypt(jsonString));
        params.setToken(captchaToken);
        RemoteManager.getInstance().checkCaptchaImgCode(mIBaseTaskActivity, params, new OnCaptchaResponse<CaptchaCheckBean>() {
            @Override
            public void onSuccess(CaptchaCheckBean captchaCheckBean) {
                dragView.ok();
                // The one-second delay keeps the ok state visible before reset and dismiss, and a
                // new puzzle is fetched so the next showing has a fresh token. The listener gets
                // the token and point JSON returned by the server, not the local values.
                runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragView.reset();
                        dismiss();
                        loadCaptcha();
                        if (onCaptchaListener != null) {
                            onCaptchaListener.onSuccess(captchaCheckBean.getToken(), captchaCheckBean.getPointJson());
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailed(String msg) {
                // Failure and error are handled the same way: the view shows its fail state, a new
                // puzzle and token are fetched for the next attempt, and both are reported through
                // the listener's onFailed.
                dragView.fail();
                loadCaptcha();
                if (onCaptchaListener != null) {
                    onCaptchaListener.onFailed(msg);
                }
            }

            @Override
            public void onError(String e) {
                dragView.fail();
                loadCaptcha();
                if (onCaptchaListener != null) {
                    onCaptchaListener.onFailed(e);
                }
            }

            @Override
            public void onResponse(HttpCaptchaResult<CaptchaCheckBean> result) {
            }
        });
    }

    public void initEvent() {
        this.dragView.setDragListener(new DragImageView.DragListener() {

            public void onDrag(double x) {
                checkCaptcha(x);
            }
        });
    }

    /**
     * The Handler is bound to the main looper, so the delayed runnables touch views on the UI
     * thread whatever thread calls this.
     */
    void runUIDelayed(final Runnable r, final long delay) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(r, delay);
    }
}
