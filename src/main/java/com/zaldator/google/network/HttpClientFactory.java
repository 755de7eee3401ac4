/*
 * Builds an OkHttpClient with 120-second timeouts whose first interceptor stamps each outgoing
 * request with API key, per-request id, app version and user-agent headers. It also adds an
 * optional authentication-source header and a visitor key. The package-visible static fields
 * accountID, authAttemptSource and visitorsGUID are read on every request, so values set after the
 * client is built still take effect. OkHttp runs application interceptors in the order they are
 * added: the header interceptor first, then request tracking, JWT auth and Dynatrace. Each later
 * interceptor therefore sees the headers already set.
 */
package com.zaldator.google.network;

import com.zaldator.google.network.interceptors.JwtAuthInterceptor;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.service.RequestsTrackingInterceptor;
import com.zaldator.google.util.ProvideBuildVersion;
import com.zaldator.google.util.auth.IAccessTokenProvider;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClientFactory {

    /**
     * The same value is applied to connect, write and read separately, so one call may spend up to
     * this long in each phase.
     */
    private static final int TIMEOUT_SECONDS = 120;
    /**
     * When non-null, each request gets a visitor key derived from this and the API key. It must be
     * a hex string whose length equals the API key's and is a multiple of 8.
     */
    static String accountID;

    /**
     * Its key and value are added as a header only to requests that do not already carry
     * X-AuthenticationAttemptSource.
     */
    static AbstractMap.SimpleEntry<String, String> authAttemptSource;
    /**
     * Caches the derived visitor key. Once set it is reused, and a later change to accountID does
     * not recompute it while this field stays non-null.
     */
    static String visitorsGUID;

    public interface Header {
        String USER_AGENT = "User-Agent";
        String API_KEY = "X-ApiKey";
        String APP_VERSION = "AppVersion";
        String AUTHENTICATION_ATTEMPT_SOURCE = "X-AuthenticationAttemptSource";
        String REQUEST_KEY = "X-RequestKey"; // anonymous userId
        String UNIQUE_KEY = "X-HttpRequestKey";
    }

    public static OkHttpClient getUnsafeOkHttpClient(final String apiKey, final IAccessTokenProvider accessTokenProvider) {
        try {

            // Use the platform's default trust manager so server certificates are validated
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager is cast to X509TrustManager and the same instance is later
            // passed to OkHttp together with the socket factory, which that builder overload
            // requires.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.addInterceptor(chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder
                        .addHeader(Header.API_KEY, apiKey)
                        .addHeader(Header.UNIQUE_KEY, UUID.randomUUID().toString());
                // Built here only so its headers can be inspected; the builder keeps collecting
                // headers and is built again before proceeding.
                Request request = requestBuilder.build();

                if (request.headers().get(Header.AUTHENTICATION_ATTEMPT_SOURCE) == null && authAttemptSource != null) {
                    requestBuilder.addHeader(authAttemptSource.getKey(),authAttemptSource.getValue());
                }

                // add header to anonymous users
                if (accountID != null) {
                    if (visitorsGUID==null){
                        visitorsGUID = generateVisitorGUID(accountID,apiKey);
                    }
                    requestBuilder.addHeader(Header.REQUEST_KEY, visitorsGUID);
                }

                // add custom user agent
                requestBuilder.removeHeader(Header.USER_AGENT);
                requestBuilder.addHeader(Header.USER_AGENT, "Android Customers App");
                requestBuilder.addHeader(Header.APP_VERSION, ProvideBuildVersion.getVersionName());

                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            });

            builder.addInterceptor(new RequestsTrackingInterceptor());
            builder.addInterceptor(new JwtAuthInterceptor(accessTokenProvider));
            builder.addInterceptor(new DynatraceInterceptor());

            return builder.build();
        } catch (Exception e) {
            // Any checked exception from trust-store or SSL setup reaches callers as an unchecked
            // RuntimeException wrapping it.
            throw new RuntimeException(e);
        }
    }

    /**
     * XORs the two hex strings in 32-bit slices. With accountID "0000000f" and appKey "000000f0",
     * 0xf ^ 0xf0 = 0xff, so the result is "000000ff".
     */
    private static String generateVisitorGUID(String accountID,String appKey){
        StringBuilder result = new StringBuilder();
        CrashHandler.assertCondition(accountID.length() == appKey.length(),"UserId and appId must have equal lengths");
        // appID must have the same lengths as accountID otherwise XOR will run into errors
        for (int i=0; i<accountID.length();i+=8){ // 8 hexadecimal digits = 32 bit
            String userSlice = accountID.substring(i, i+8);
            String appsSlice = appKey.substring(i, i+8);
            Long userSliceInt = Long.parseLong(userSlice,16);
            Long appsSliceInt = Long.parseLong(appsSlice,16);

            // %08x zero-pads each slice to eight characters, so the output keeps the input's
            // length.
            result.append(String.format("%08x", (userSliceInt ^ appsSliceInt)));
        }
        CrashHandler.assertCondition((result.toString().length()) == accountID.length(),"VisitorId length differs from input");
        return result.toString();
    }

}
