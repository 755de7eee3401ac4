/*
 * Builds an OkHttpClient with 120-second connect, write and read timeouts and two application
 * interceptors: the first rewrites each outgoing request's headers, and a
 * RequestsTrackingInterceptor then runs after it.
 */
package com.zaldator.google.network.videocalls;

import android.content.Context;

import com.zaldator.google.R;
import com.zaldator.google.service.RequestsTrackingInterceptor;
import com.zaldator.google.util.ProvideBuildVersion;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MySecureComHttpClientFactory {

    private static final int TIMEOUT_SECONDS = 120;

    public static OkHttpClient getOkHttpClient(Context context) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        httpClient.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        httpClient.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Removing User-Agent before adding it leaves a single value, because addHeader appends.
        // The API key is read from resources through the captured context on every request.
        httpClient.addInterceptor(chain -> {

            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.removeHeader("User-Agent");

            requestBuilder.addHeader("User-Agent", "Android Customers App");
            requestBuilder.addHeader("AppVersion", ProvideBuildVersion.getVersionName());
            requestBuilder.addHeader("X-ApiKey", context.getString(R.string.api_key));

            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            return response;
        });

        // Added second, so it runs after the header interceptor and sees the request with the
        // added headers.
        httpClient.addInterceptor(new RequestsTrackingInterceptor());
        OkHttpClient client = httpClient.build();
        return client;
    }
}
