package com.garmevex.exchange.xretrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services: Gson bodies, RxJava2 Observables, and XRetrofit's shared client.
 */
public class XRetrofitFactory {

    /**
     * @param baseUrl        the service's base URL, ending in "/"
     * @param addInterceptor whether requests carry the common headers (see XRetrofit.getClient)
     */
    public static <T> T createService(Class<T> clazz, String baseUrl, boolean addInterceptor) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(XRetrofit.getClient(addInterceptor))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
