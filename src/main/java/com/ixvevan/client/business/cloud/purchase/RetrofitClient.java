/*
 * Lazily created holder for one OkHttpClient and a Retrofit instance that builds PurchaseApi. The
 * HTTP client is built once in the constructor. initRetrofit(baseUrl) must be called before
 * getApi; otherwise getApi fails on a null retrofit.
 */
package com.ixvevan.client.business.cloud.purchase;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

class RetrofitClient {
    /**
     * Field initializers run before the constructor body, so the interceptor already exists when
     * initClient adds it.
     */
    HttpLoggingInterceptor loggingInterceptor =new HttpLoggingInterceptor(new RetrofitLogger(this));
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private static RetrofitClient instance;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        initClient();
    }

    private void initClient() {
        okHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor).build();
        // The level set after build still applies, because the client holds this same interceptor;
        // BODY logs full headers and bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public void initRetrofit(String url) {
        retrofit = new Retrofit.Builder().baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    public PurchaseApi getApi() {
        return retrofit.create(PurchaseApi.class);
    }

}
