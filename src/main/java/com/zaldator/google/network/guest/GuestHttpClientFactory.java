/*
 * Builds OkHttp clients that stamp each outgoing request with API key, random request key, visitor
 * key, user agent and app version headers, using the platform's default trust store and 120-second
 * timeouts. Three static fields hold the account id, the derived visitor key and an optional
 * authentication-source header. The interceptor reads them on each request, so values assigned
 * after the client is built still apply. The visitor key is derived once from the account id and
 * API key by XORing their hex digits, then reused.
 */
package com.zaldator.google.network.guest;

import com.zaldator.google.network.DynatraceInterceptor;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.service.RequestsTrackingInterceptor;
import com.zaldator.google.util.ProvideBuildVersion;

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

public class GuestHttpClientFactory {

  /**
   * Applied alike to connect, write and read.
   */
  private static final int TIMEOUT_SECONDS = 120;

  /**
   * Filled lazily by the interceptor on the first request made while accountID is set, and
   * recomputed only while it is still null.
   */
  static String visitorsGUID;
  /**
   * While null, requests carry no X-RequestKey header.
   */
  static String accountID;
  /**
   * Key/value pair added as a header only when the request lacks its own
   * X-AuthenticationAttemptSource header.
   */
  static AbstractMap.SimpleEntry<String, String> authAttemptSource;

  public interface Header {

    String API_KEY = "X-ApiKey";
    String REQUEST_KEY = "X-RequestKey";
    String UNIQUE_KEY = "X-HttpRequestKey";
    String USER_AGENT = "User-Agent";
    String APP_VERSION = "AppVersion";
    String AUTHENTICATION_ATTEMPT_SOURCE = "X-AuthenticationAttemptSource";
  }

  /**
   * Any checked failure during TLS setup, or a default trust manager that is not an
   * X509TrustManager, surfaces as a RuntimeException wrapping the cause.
   */
  public static OkHttpClient getUnsafeOkHttpClient(final String apiKey) {
    try {
      // Platform default trust store
      final TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory fall back to the system's default CA certificates.
      trustManagerFactory.init((KeyStore) null);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

      final SSLContext sslContext = SSLContext.getInstance("SSL");
      sslContext.init(null, trustManagers, new SecureRandom());
      final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

      // Application interceptors run in the order they were added, so the tracking and Dynatrace
      // interceptors below already see the headers this one adds.
      builder.addInterceptor(chain -> {
        final Request.Builder requestBuilder = chain.request().newBuilder();

        requestBuilder.addHeader(Header.API_KEY, apiKey);
        // A fresh random UUID is generated on each pass through the interceptor.
        requestBuilder.addHeader(Header.UNIQUE_KEY, UUID.randomUUID().toString());
        // Builds a throwaway Request only to read the current headers; a header supplied by the
        // call itself wins over the static default.
        if (requestBuilder.build().headers().get(Header.AUTHENTICATION_ATTEMPT_SOURCE) == null &&
            authAttemptSource != null) {
          requestBuilder
              .addHeader(authAttemptSource.getKey(), authAttemptSource.getValue());
        }

        if (accountID != null) {
          if (visitorsGUID == null) {
            // Requires accountID and apiKey to be hex strings of equal length in multiples of
            // eight characters.
            visitorsGUID = generateVisitorGUID(accountID, apiKey);
          }
          requestBuilder.addHeader(Header.REQUEST_KEY, visitorsGUID);
        }
        // Removing before adding leaves exactly one User-Agent, and because it is set before
        // OkHttp's own header handling, this value is the one sent.
        requestBuilder.removeHeader(Header.USER_AGENT).addHeader(Header.USER_AGENT,
            "Android Customers App");
        requestBuilder.addHeader(Header.APP_VERSION, ProvideBuildVersion.getVersionName());

        final Request request = requestBuilder.build();
        return chain.proceed(request);
      });

      builder.addInterceptor(new RequestsTrackingInterceptor());
      builder.addInterceptor(new DynatraceInterceptor());

      return builder.build();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Works in 8-character chunks: each chunk of both strings is parsed as a hex long, XORed and
   * written back as eight lowercase hex digits, e.g. chunks 0000000f and 000000f0 give 000000ff. A
   * length that is not a multiple of eight makes substring throw, and non-hex characters make
   * parseLong throw.
   */
  private static String generateVisitorGUID(String userId, String appId) {
    StringBuilder result = new StringBuilder();
    CrashHandler.assertCondition(userId.length() == appId.length(),
        "UserId and appId must have equal lengths");
    for (int i = 0; i < userId.length(); i += 8) {
      // Eight hex digits fit in 32 bits, so parsing into a long cannot overflow, and %08x
      // zero-pads each chunk so the output length equals the input length.
      String resHex = String.format("%08x", Long.parseLong(userId.substring(i, i + 8), 16) ^
          Long.parseLong(appId.substring(i, i + 8), 16));
      result.append(resHex);
    }

    // The length check is done with CrashHandler.assertCondition after all chunks are joined.
    CrashHandler.assertCondition(result.toString().length() == userId.length(),
        "VisitorId length differs from input");

    return result.toString();
  }
}
