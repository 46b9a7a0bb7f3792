/*
 * Shows a download progress dialog with no buttons that back press and outside taps can't close,
 * so it stays open until the download finishes. onStartDownload passes the URL and a save path to
 * DownloadManager and puts each progress report into the size, bar and percent views. Sizes are
 * formatted with DownloadDialog.getPrintSize. On error, the percent text becomes a tappable
 * network message that restarts the same download. On finish, the APK is installed and the dialog
 * closes.
 */
package com.garmevex.exchange.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.framework.ZBGFramework;
import com.garmevex.framework.manager.DownloadManager;
import com.garmevex.framework.utils.AppUtils;
import com.garmevex.framework.utils.FileUtils;

import java.io.File;

/**
 * 强制下载dialog
 */
public class ForceDownloadDialog extends Dialog {
    private final Context mContext;
    private TextView tvCurrentSize;
    private TextView tvTotalSize;
    private TextView tvProgress;
    private ProgressBar downloadProgress;
    /**
     * Kept so the retry tap can call onStartDownload again with the same URL.
     */
    private String mUrl;

    public static ForceDownloadDialog build(Context context) {
        return new ForceDownloadDialog(context);
    }

    public ForceDownloadDialog(Context context) {
        // 这里style使用了TransparentDialog主题
        super(context, R.style.TransparentDialog);
        mContext = context;
        // requestWindowFeature comes before createView because Android requires it to be called
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部区域无效
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        createView();
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_force_download, null);
        tvCurrentSize = view.findViewById(R.id.tv_current_size);
        tvTotalSize = view.findViewById(R.id.tv_total_size);
        downloadProgress =  view.findViewById(R.id.download_progress);
        tvProgress = view.findViewById(R.id.tv_progress);
        // 修改布局大小
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            setContentView(view,
                new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view);
        }
    }

    public ForceDownloadDialog onStartDownload(String url) {
        mUrl = url;
        File externalFilesDir = ZBGFramework.getInstance().getApplication().getExternalFilesDir(null);
        //noinspection ConstantConditions
        String saveName = externalFilesDir != null ? externalFilesDir.getPath()+ File.separator+"download" : ZBGFramework.getInstance().getApplication().getCacheDir() + File.separator+"download";
        if (TextUtils.isEmpty(saveName)) {
            saveName = Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        }
        final String savePath = saveName + File.separator + FileUtils.getFileName(url);
        DownloadManager.getInstance().downloadFile(url, savePath, new DownloadManager.Listener() {
            @Override
            public void onProgress(long current, long total, long averageSpeed) {
                if (tvCurrentSize != null) {
                    tvCurrentSize.setText(DownloadDialog.getPrintSize(current));
                }
                if (tvTotalSize != null) {
                    tvTotalSize.setText(DownloadDialog.getPrintSize(total));
                }
                // The percent is truncated: 750 of 1000 bytes gives 75000 / 1000 = 75, shown as
                // "75%".
                int progress = (int) ((current * 100) / total);
                if (downloadProgress != null) {
                    downloadProgress.setProgress(progress);
                }
                if (tvProgress != null) {
                    tvProgress.setText(progress + "%");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog stays open after an error, and the progress text becomes the retry
                // control.
                if (tvProgress != null) {
                    tvProgress.setText(mContext.getResources().getString(R.string.network_title));
                    tvProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is cleared first, so repeated taps start only one new
                            // download. The new call rebuilds the path and registers a fresh
                            // listener, which sets up this retry again if that download also
                            // fails.
                            v.setOnClickListener(null);
                            onStartDownload(mUrl);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                AppUtils.installApk(savePath);
                // Goes through the overridden dismiss below, which does nothing when the dialog is
                // not showing.
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
