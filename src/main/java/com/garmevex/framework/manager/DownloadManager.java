/*
 * Downloads a remote file to a local path for a listener. The download starts only after
 * write-storage permission is granted on the current top activity. download builds a Retrofit
 * service whose client posts progress to the UI thread, then streams the body on io, writes it on
 * computation and reports finish or error on the main thread. Each resulting subscription is kept
 * both in a map keyed by download URL and in a composite. dispose(tag) cancels one download by
 * URL, and clear cancels every download the composite holds.
 */
package com.garmevex.framework.manager;

import android.app.Activity;

import com.garmevex.exchange.common.permission.ZBGPermission;
import com.garmevex.framework.ZBGFramework;
import com.garmevex.framework.network.interceptor.ProgressInterceptor;
import com.garmevex.framework.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadManager {
    public static String currDomain = "https://www.exchange.example";
    /**
     * Keyed by the download URL. Starting the same URL again replaces the entry, and the earlier
     * subscription then stays only in the composite.
     */
    private final HashMap<String, Disposable> mTaskMap = new HashMap<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class Holder {
        private static DownloadManager INSTANCE = new DownloadManager();
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A new client is built per download so that its interceptor reports to this download's
     * listener. Connect, write and read each time out after 5 seconds. The isFinished flag is
     * ignored, and with a null listener progress is not posted at all.
     */
    private OkHttpClient createClient(Activity activity, Listener lis) {
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new ProgressInterceptor((downloadSize, totalSize, speed, isFinished) -> {
                    if (lis != null) {
                        activity.runOnUiThread(() -> lis.onProgress(downloadSize, totalSize, speed));
                    }
                }))
                .build();
    }

    public void downloadFile(String downloadUrl, String localUrl, Listener lis) {
        // The activity is captured now and reused for the permission request and for posting
        // progress.
        Activity activity = ZBGFramework.getInstance().getTopActivity();
        ZBGPermission.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .listener(new ZBGPermission.IPermissionListener() {
                    @Override
                    public void onGrant() {
                        Disposable disposable = download(activity, downloadUrl, localUrl, lis);
                        mTaskMap.put(downloadUrl, disposable);
                        mCompositeDisposable.add(disposable);
                    }

                    // On denial or rationale nothing is started and the listener is never called.
                    @Override
                    public void onDenied(String[] deniedPermissions) {

                    }

                    @Override
                    public void onRationale(String[] deniedPermissions) {

                    }
                })
                .request();
    }

    private Disposable download(Activity activity, String downloadUrl, String localPath, Listener lis) {
        // currDomain is read on every call, so changing it affects only later downloads. Through
        // @Url, an absolute downloadUrl overrides this base, while a relative one resolves against
        // it.
        Service downloadService = new Retrofit.Builder()
                .baseUrl(currDomain + "/exchange/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(activity, lis))
                .build().create(Service.class);
        // The request runs on io, the stream is written on computation, and callbacks run on main.
        // The written stream is emitted onward but ignored by the success callback.
        return downloadService.downloadFile(downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ResponseBody::byteStream)
                .observeOn(Schedulers.computation())
                .doOnNext(input -> FileUtils.write(input, localPath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        input -> {
                            if (lis != null) {
                                lis.onFinish();
                            }
                        },
                        t -> {
                            if (lis != null) {
                                lis.onError(t);
                            }
                        }
                );
    }

    /**
     * An unknown tag does nothing. A known one is disposed but stays in both the map and the
     * composite.
     */
    public void dispose(String tag) {
        if (mTaskMap.containsKey(tag)) {
            Disposable disposable = mTaskMap.get(tag);
            try {
                disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clear() {
        // CompositeDisposable.clear disposes everything and stays usable for later downloads, but
        // mTaskMap is not emptied.
        mCompositeDisposable.clear();
    }

    public interface Service {
        /**
         * 下载文件
         *
         * @param downloadPath 下载地址
         */
        @Streaming
        @GET
        Observable<ResponseBody> downloadFile(@Url String downloadPath);
    }

    /**
     * Every callback arrives on the main thread: progress via runOnUiThread, and finish and error
     * via the main scheduler.
     */
    public interface Listener {
        void onProgress(long downloadSize, long totalSize, long speed);

        void onFinish();

        void onError(Throwable t);
    }
}
