/*
 * Runs a full-screen video recorder and hands the recorded file back to the activity that started
 * it. onCreate hides the navigation bar, reads the optional showVideoRules flag and checks
 * storage, camera and audio permissions. init runs either at once or from
 * onRequestPermissionsResult, then inflates the layout and sets up JCameraView's size, save path,
 * recorder-only mode and listeners. The listeners finish the activity with result 4097 and file
 * paths on success, or 4099 on error. onResume and onStop pass the lifecycle on to the camera view
 * once it exists.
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

public class ApplyMerchantVideoActivity extends AppCompatActivity {
    /**
     * Stays null until init runs, so the lifecycle methods check for null while permissions are
     * pending or were refused.
     */
    private JCameraView jCameraView;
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
        // onRequestPermissionsResult, after every permission in the result comes back granted.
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
     * Any denial finishes the activity without setting a result. Each denied permission for which
     * no rationale would be shown adds its own toast. requestCode is not checked, and an empty
     * result array counts as fully granted and calls init.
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

        tv_video_rules = (TextView) findViewById(R.id.tv_video_rules);
        tv_video_rules.setText(getResources().getString(R.string.apply_merchant_video_content));
        // This only turns the rules text on; when the flag is false, the layout's own visibility
        // stays. Later callbacks show the text whatever the flag is.
        if (showVideoRules) {
            tv_video_rules.setVisibility(View.VISIBLE);
        }
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Height is the screen width divided by 0.5625 (9/16), a 16:9 portrait frame; a
        // 1080-pixel-wide screen gives 1920, cut to an int.
        int videoHeight = (int) (ScreenUtils.getScreenWidth(this) / 0.5625f);
        // Copying from a plain ViewGroup.LayoutParams keeps only width and height, so the layout's
        // relative rules are dropped and centering is added back below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(jCameraView.getLayoutParams());
        lp.height = videoHeight;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        jCameraView.setLayoutParams(lp);
        jCameraView.setDuration(30 * 1000, 1500);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FileUtils.getSavePath(getApplicationContext()));
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
        jCameraView.setTip(getResources().getString(R.string.long_press_tips));
        jCameraView.setMediaQuality(1200000);
        // onError finishes with result 4099 and an empty intent; AudioPermissionError only shows
        // the rules and a toast and leaves the activity open.
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                setResult(4099, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                tv_video_rules.setVisibility(View.VISIBLE);
                Toast.makeText(ApplyMerchantVideoActivity.this, R.string.no_audio_permission, Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(final Bitmap bitmap) {
                // Saves the bitmap through FileUtils and returns its path under "data_path" with
                // result 4097.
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
                intent.putExtra("first_frame", FileUtils.saveBitmap(getApplicationContext(), firstFrame));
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
                // A cancelled take brings the rules text back for the next try.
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
                // A recording that ends too short also brings the rules back.
                tv_video_rules.setVisibility(View.VISIBLE);
            }

            @Override
            public void recordStart() {

            }

            @Override
            public void recordEnd(long time) {
            }

            @Override
            public void recordZoom(float zoom) {

            }

            @Override
            public void recordError() {

            }
        });
    }

    @Override
    protected void onStop() {
        // The camera view is stopped before super.onStop, and only if init created it.
        if (jCameraView != null)
            jCameraView.onStop();
        super.onStop();
    }

}
