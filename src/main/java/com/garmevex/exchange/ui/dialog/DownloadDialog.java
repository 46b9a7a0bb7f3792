/*
 * Shows a non-cancelable progress dialog for an app update download and installs the file when the
 * download completes. The constructor removes the title bar and blocks outside taps, then
 * createView inflates the layout, sizes it to 80% of screen width and wires the two buttons.
 * onStartDownload returns this, so it can be chained after build. It passes the URL and a save
 * path to DownloadManager and routes its progress callbacks into the size, bar and percent views.
 * On finish the file goes to AppUtils.installApk; on error a toast appears and the dialog closes.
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

import com.hjq.toast.ToastUtils;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.framework.ZBGFramework;
import com.garmevex.framework.manager.DownloadManager;
import com.garmevex.framework.utils.AppUtils;
import com.garmevex.framework.utils.FileUtils;

import java.io.File;

/**
 * 版本更新下载
 */
public class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";
    private Context mContext;
    private TextView tvCurrentSize;
    private TextView tvTotalSize;
    private TextView tvProgress;
    private ProgressBar downloadProgress;
    private TextView tvDismiss;
    private TextView tvCancel;
    private DialogOnClickListener mDialogOnClickListener; //监听器
    /**
     * Set by onStartDownload; the pause button passes it to DownloadManager.dispose so that the
     * same download is stopped.
     */
    private String mUrl;
    private TextView download_title;

    public static DownloadDialog build(Context context,DialogOnClickListener mDialogOnClickListener) {
        return new DownloadDialog(context,mDialogOnClickListener);
    }

    public DownloadDialog(Context context, DialogOnClickListener dialogOnClickListener) {
        // 这里style使用了TransparentDialog主题
        super(context, R.style.TransparentDialog);
        mContext = context;
        // init must run before createView, because requestWindowFeature has to be called before
        // setContentView or Android throws.
        init();
        mDialogOnClickListener = dialogOnClickListener;
        createView();
    }

    private void init() {
        // 修改无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部区域无效
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_download, null);
        tvCurrentSize = view.findViewById(R.id.tv_current_size);
        tvTotalSize = view.findViewById(R.id.tv_total_size);
        tvDismiss = view.findViewById(R.id.tv_dismiss);
        tvCancel = view.findViewById(R.id.tv_cancel);
        download_title = view.findViewById(R.id.download_title);
        tvDismiss.setText(mContext.getResources().getString(R.string.txt_in_background));
        tvCancel.setText(mContext.getResources().getString(R.string.txt_pause));
        download_title.setText(mContext.getResources().getString(R.string.dialog_downloading));
        downloadProgress =  view.findViewById(R.id.download_progress);
        tvProgress = view.findViewById(R.id.tv_progress);
        // 修改布局大小
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display width, truncated (for example, 1080 px gives 864 px),
            // and height follows the content.
            setContentView(view,
                new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(view);
        }
        //设置点击事件
        tvDismiss.setOnClickListener(v -> {
            mDialogOnClickListener.cancelClick();
            dismiss();
        });

        // The pause button calls dismissClick, then disposes the download for mUrl before closing.
        tvCancel.setOnClickListener(v -> {
            mDialogOnClickListener.dismissClick();
            DownloadManager.getInstance().dispose(mUrl);
            dismiss();
        });
    }

    public DownloadDialog onStartDownload(String url) {
        mUrl = url;
        // Files go to <external files dir>/download, or to <cache dir>/download when
        // getExternalFilesDir returns null; the file name comes from FileUtils.getFileName(url).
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
                    tvCurrentSize.setText(getPrintSize(current));
                }
                if (tvTotalSize != null) {
                    tvTotalSize.setText(getPrintSize(total));
                }
                // The percent is an integer and truncated: 512 of 2048 bytes gives 51200 / 2048 =
                // 25, shown as "25%". current is multiplied by 100 before the division so that
                // partial progress isn't cut to 0.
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
                if (e != null) {
                    LogUtils.e(TAG, e.getMessage());
                }
                ToastUtils.show(mContext.getResources().getString(R.string.network_title));
                dismiss();
            }

            @Override
            public void onFinish() {
                // savePath is the same path handed to downloadFile, so the installer opens the
                // file that was just written.
                AppUtils.installApk(savePath);
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss only while the dialog is showing. This covers a download callback
        // that arrives after the user has closed it, or before show.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 接口
     */
    public interface DialogOnClickListener {
        /**
         * Called by the pause button, which also stops the download.
         */
        void dismissClick();

        /**
         * Called by the in-background button, which leaves the download running.
         */
        void cancelClick();
    }


    /**
     * A size in bytes as B, KB, or MB and GB with two decimals; ForceDownloadDialog uses it too.
     */
    static String getPrintSize(long size) {
        // Divides by 1024 for each unit and truncates. Sizes below 1024 B print as bytes, and
        // sizes below 1024 KB print as whole kilobytes (for example, 1536 gives "1KB").
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            // From here size holds hundredths of a megabyte: 5,000,000 B → 4882 KB → 4882*100/1024
            // = 476 → "4.76MB".
            size = size * 100 / 1024;
        }

        if (size < 1024 * 100) {
            // 保留两位小数
            return String.valueOf((size / 100)) + "." + ((size % 100) < 10 ? "0" : "") + String.valueOf((size % 100)) + "MB";
        } else {
            // 保留两位小数
            size = size / 1024;
            // Dividing by 1024 turns hundredths of MB into hundredths of GB: 2 GiB → 204800 → 200
            // → "2.00GB". The "0" pad makes 5 hundredths print as ".05".
            return String.valueOf((size / 100)) + "." + ((size % 100) < 10 ? "0" : "") + String.valueOf((size % 100)) + "GB";
        }
    }
}
