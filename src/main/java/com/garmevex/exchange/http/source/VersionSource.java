/*
 * Checks the app version against the server through one lazily created service. The one-argument
 * form picks a client code from the build environment and delegates to the two-argument form. That
 * form sends client and version as map entries, runs on the IO scheduler and delivers the
 * VersionBean on the main thread.
 */
package com.garmevex.exchange.http.source;

import com.garmevex.exchange.constant.UrlManager;
import com.garmevex.exchange.http.api.VersionApi;
import com.garmevex.exchange.http.bean.version.VersionBean;
import com.garmevex.exchange.http.manager.RetrofitManager;
import com.garmevex.exchange.util.VersionUtil;
import com.garmevex.exchange.xretrofit.source.BaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VersionSource extends BaseSource {

    private final VersionApi versionApi;

    private VersionSource() {
        versionApi = RetrofitManager.getInstance().createService(UrlManager.Type.VERSION, VersionApi.class);
    }

    public static VersionSource getInstance() {
        return Holder.INSTNCE;
    }

    public Observable<VersionBean> getVersion(String version) {
        // Client is "3" when VersionUtil.isGoogleEnv() returns true and "1" otherwise; callers
        // needing another code use the two-argument overload.
        return getVersion(version, VersionUtil.isGoogleEnv() ? "3" : "1");
    }

    public Observable<VersionBean> getVersion(String version, String client) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", client);
        map.put("version", version);
        return versionApi.getVersion(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static class Holder {
        private static VersionSource INSTNCE = new VersionSource();
    }
}
