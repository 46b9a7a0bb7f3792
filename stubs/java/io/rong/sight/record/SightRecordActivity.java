// Stand-in for the RongCloud IM SDK's video recorder (io.rong.sight), a camera device that can't
// be had here: a plain screen whose capture button takes a blank grey frame, as a camera without a
// picture would, and hands its file back as "captureSightUrl". It records no video. Extras:
// "recordSightDir" (where to save; the cache folder when absent) and "supportCapture" (without
// it there is nothing to take, and the screen closes cancelled).
package io.rong.sight.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import io.rong.imkit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SightRecordActivity extends Activity {

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("supportCapture", false)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Button capture = new Button(this);
        capture.setText(R.string.rc_sight_capture);
        capture.setOnClickListener(v -> capture());
        setContentView(capture);
    }

    private void capture() {
        String dir = getIntent().getStringExtra("recordSightDir");
        File folder = dir != null ? new File(dir) : getCacheDir();
        folder.mkdirs();
        File file = new File(folder, "capture_" + System.currentTimeMillis() + ".jpg");
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("captureSightUrl", file.getAbsolutePath()));
        finish();
    }
}
