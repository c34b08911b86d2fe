/*
 * Sends each line from OkHttp's logging interceptor to HmLog at info level under the RetrofitLog
 * tag.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.ixvevan.client.internal.HmLog;

import okhttp3.logging.HttpLoggingInterceptor;

class RetrofitLogger implements HttpLoggingInterceptor.Logger {
    final RetrofitClient client;

    RetrofitLogger(RetrofitClient c) {
        client =c;
    }

    @Override
    public void log(String message) {
        HmLog.i("RetrofitLog", "retrofitBack = " + message);
    }
}
