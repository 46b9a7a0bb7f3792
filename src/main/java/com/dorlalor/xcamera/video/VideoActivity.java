/*
 * Runs a full-screen video recorder that shows a random six-digit code and returns both the
 * recorded file and the code. onCreate hides the navigation bar, reads showVideoRules and checks
 * storage, camera and audio permissions; init sets up JCameraView once they are granted. The
 * shared state is tv_video_verify_code: getRandomCode fills it, recordStart passes its text to the
 * camera view, and each retry path (cancel, short recording, audio-permission error) draws a fresh
 * code. Success finishes with result 4097 carrying "data_path" and "data_randomcode"; errors
 * finish with 4099.
 */
package com.dorlalor.xcamera.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dorlalor.xcamera.R;
import com.dorlalor.xcamera.listener.CaptureListener;
import com.dorlalor.xcamera.listener.ClickListener;
import com.dorlalor.xcamera.listener.ErrorListener;
import com.dorlalor.xcamera.listener.JCameraListener;
import com.dorlalor.xcamera.listener.TypeListener;
import com.dorlalor.xcamera.utils.PermissionUtils;
import com.dorlalor.xcamera.utils.ScreenUtils;
import com.dorlalor.xcamera.view.JCameraView;
import com.garmevex.exchange.common.FileUtils;

import java.util.Random;

public class VideoActivity extends AppCompatActivity {
    /**
     * Stays null until init runs, so onResume and onStop check for null first.
     */
    private JCameraView jCameraView;
    /**
     * Holds the code the user sees; recordStart sends its current text to the camera view.
     */
    private TextView tv_video_verify_code;
    /**
     * Defaults to true; only an explicit "showVideoRules" extra changes it.
     */
    private boolean showVideoRules = true;
    private TextView tv_video_rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;//沉浸式隐藏导航栏
        window.setAttributes(layoutParams);
        if (getIntent() != null && getIntent().hasExtra("showVideoRules")) {
            showVideoRules = getIntent().getBooleanExtra("showVideoRules", false);
        }
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // When this returns true, init runs now; otherwise init runs only from
        // onRequestPermissionsResult once every permission comes back granted.
        if (PermissionUtils.checkPermissionFirst(this, 0x12, permission)) {
            init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jCameraView != null) {
            jCameraView.onResume();
        }
    }


    /**
     * Any denial finishes without a result, with a toast for each denied permission that would get
     * no rationale. requestCode is ignored, and an empty result array leads to init.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean flag = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // 用户勾选了不再提醒 再次申请需要打开设置页开启
                    Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                }
                flag = false;
            }
        }
        if (flag) {
            init();
        } else {
            finish();
        }
    }

    public void init() {
        setContentView(R.layout.activity_video);
        tv_video_verify_code = (TextView) findViewById(R.id.tv_video_verify_code);
        tv_video_rules = (TextView) findViewById(R.id.tv_video_rules);
        // When false, no code is drawn here, so the label keeps its layout text until a retry
        // callback fills it, and recordStart would pass that text on.
        if (showVideoRules) {
            tv_video_verify_code.setText(getRandomCode());
            tv_video_verify_code.setVisibility(View.VISIBLE);
            tv_video_rules.setVisibility(View.VISIBLE);
        }
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Width divided by 0.5625 (9/16) gives a 16:9 portrait height; for example, 720 pixels
        // wide becomes 1280 tall.
        int videoHeight = (int) (ScreenUtils.getScreenWidth(this) / 0.5625f);
        // Only width and height are copied from the layout, so centering has to be added again
        // below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(jCameraView.getLayoutParams());
        lp.height = videoHeight;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        jCameraView.setLayoutParams(lp);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FileUtils.getSavePath(getApplicationContext()));
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
        jCameraView.setTip(getResources().getString(R.string.long_press_tips));
        jCameraView.setMediaQuality(1200000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // Result 4099 with an empty intent tells the caller the recording failed.
                setResult(4099, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission draws a new code and shows both the code and the
                // rules, even when showVideoRules is false.
                tv_video_verify_code.setText(getRandomCode());
                tv_video_verify_code.setVisibility(View.VISIBLE);
                tv_video_rules.setVisibility(View.VISIBLE);
                Toast.makeText(VideoActivity.this, R.string.no_audio_permission, Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(final Bitmap bitmap) {
                String path = FileUtils.saveBitmap(getApplicationContext(), bitmap);
                Intent intent = new Intent();
                intent.putExtra("data_path", path);
                setResult(4097, intent);
                finish();
            }

            @Override
            public void recordSuccess(final String url, final String randomCode, final Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra("data_path", url);
                intent.putExtra("data_randomcode", randomCode);
                setResult(4097, intent);
                finish();
            }
        });
        // The left button closes the screen without setting a result.
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        jCameraView.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                // Cancelling draws a new code for the next take and shows both labels whatever
                // showVideoRules is.
                tv_video_verify_code.setText(getRandomCode());
                tv_video_verify_code.setVisibility(View.VISIBLE);
                tv_video_rules.setVisibility(View.VISIBLE);
            }

            @Override
            public void confirm() {
            }
        });

        jCameraView.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {

            }

            @Override
            public void recordShort(final long time) {
                // A recording that ends too short also gets a new code and shows both labels
                // again.
                tv_video_verify_code.setText(getRandomCode());
                tv_video_verify_code.setVisibility(View.VISIBLE);
                tv_video_rules.setVisibility(View.VISIBLE);
            }

            @Override
            public void recordStart() {
                // The rules hide when recording starts, but the code stays visible until
                // recordEnd.
                tv_video_rules.setVisibility(View.GONE);
                // The displayed text, spaces included, is the code given to the camera view for
                // this take.
                jCameraView.setRandomCode(tv_video_verify_code.getText().toString());
            }

            @Override
            public void recordEnd(long time) {
                // Hiding the code at the end means a retry callback must show it again before the
                // next take.
                tv_video_verify_code.setVisibility(View.GONE);
            }

            @Override
            public void recordZoom(float zoom) {

            }

            @Override
            public void recordError() {

            }
        });
    }

    /**
     * Appends six digits, each from nextInt(10) so 0 to 9, with two spaces between them and none
     * after the last, for example "5  0  3  9  1  6": 16 characters. It returns a String, so a
     * leading zero is kept, and each call makes a new Random.
     */
    public String getRandomCode() {
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 6; i++) {
            sb.append(rand.nextInt(10));
            if (i != 5)
                sb.append("  ");
        }
        return sb.toString();
    }

    @Override
    protected void onStop() {
        // The camera view is stopped before super.onStop, and only if init created it.
        if (jCameraView != null)
            jCameraView.onStop();
        super.onStop();
    }

}
