/*
 * Creates a LogsInterceptor from the API-logs Retrofit client and prefs through
 * AppModule.providesLogsInterceptor. The two Providers are stored at construction. Each get
 * resolves the client first and prefs second, then passes both to the static proxy, which calls
 * the module and throws on a null result. The client type matches what
 * AppModule_ProvidesApiLogsRetrofitFactory produces.
 */
package com.zaldator.google.di;

import com.zaldator.google.network.logs.LogsInterceptor;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesLogsInterceptorFactory implements Factory<LogsInterceptor> {
  private final AppModule module;

  /**
   * Typed only as Retrofit, so the caller of create must supply the logs client here and not
   * another Retrofit.
   */
  private final Provider<Retrofit> apiLogsRetrofitClientProvider;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesLogsInterceptorFactory(AppModule module,
      Provider<Retrofit> apiLogsRetrofitClientProvider, Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.apiLogsRetrofitClientProvider = apiLogsRetrofitClientProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LogsInterceptor get() {
    // The logs client and prefs are looked up again on every call.
    return proxyProvidesLogsInterceptor(module, apiLogsRetrofitClientProvider.get(),
        prefsProvider.get());
  }

  public static AppModule_ProvidesLogsInterceptorFactory create(AppModule module,
      Provider<Retrofit> apiLogsRetrofitClientProvider, Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvidesLogsInterceptorFactory(module, apiLogsRetrofitClientProvider,
        prefsProvider);
  }

  public static LogsInterceptor proxyProvidesLogsInterceptor(AppModule instance,
      Retrofit apiLogsRetrofitClient, IPrefs prefs) {
    // Any null from the module is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesLogsInterceptor(apiLogsRetrofitClient, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
