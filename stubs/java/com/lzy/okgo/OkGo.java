// Stand-in for OkGo (com.lzy.okgo): GET requests run on the served OkHttp client, answered to
// a callback on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static class GetRequest<T> {

        private final Request.Builder mBuilder;

        GetRequest(String url) {
            mBuilder = new Request.Builder().url(url);
        }

        /** Marks the request, so that it can be told apart among the client's calls. */
        public GetRequest<T> tag(Object tag) {
            mBuilder.tag(tag);
            return this;
        }

        /** Downloads the answer into the callback's file, reporting progress as it goes. */
        public void execute(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client().newCall(mBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(Response.<File>error(e)));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try (okhttp3.Response closing = response) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File file = callback.save(response.body(), main);
                        main.post(() -> callback.onSuccess(Response.success(file)));
                    } catch (IOException e) {
                        main.post(() -> callback.onError(Response.<File>error(e)));
                    }
                }
            });
        }
    }
}
