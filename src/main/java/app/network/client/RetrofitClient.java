/*
 * Holds one lazily built Retrofit instance and one AppApiService made from it, both shared by
 * every caller through getInstance and createService. The base address is read from
 * PropertiesManager when the instance is first built and never again.
 */
package app.network.client;

import android.os.Handler;
import android.os.Looper;

import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.device2.PropertiesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit set-up for AppApiService. Its callers give full addresses, so the base address
 * (BASE_URL of the app's app.properties, as the ad requests use) only completes the set-up; a
 * call that cannot reach its server ends in its callback's onFailure.
 */
public class RetrofitClient {
    /** Stands in only when app.properties names no base address; no call is sent to it. */
    private static final String FALLBACK_BASE_URL = "http://localhost/";
    private static RetrofitClient instance;

    private final Retrofit retrofit;
    private AppApiService service;

    /**
     * Synchronized so that two threads asking at the same time for the first time cannot build two
     * clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        // A server that takes longer than 20 seconds to connect or to send data fails the call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Any exception while reading the properties is printed and treated as no address, so building
     * the client does not fail here.
     */
    private static String baseUrl() {
        String url = null;
        try {
            url = PropertiesManager.Companion.get(BaseApplication.getInstance()).getBaseUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null || url.isEmpty()) {
            return FALLBACK_BASE_URL;
        }
        // Retrofit rejects a base address without a trailing slash, so one is added: a value
        // ending in /api becomes /api/.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Retrofit.create is called once and the proxy is kept, so later calls return the same
     * service.
     */
    public synchronized AppApiService createService() {
        if (service == null) {
            service = retrofit.create(AppApiService.class);
        }
        return service;
    }
}
