/*
 * Supplies the ITokenCredentialsStorage built by AppModule.providesTokenCredentialsStorage from an
 * IPrefs. Each get() fetches the preferences from its Provider and passes them through the static
 * proxy, which throws a NullPointerException with its message instead of returning null.
 */
package com.zaldator.google.di;

import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesTokenCredentialsStorageFactory implements Factory<ITokenCredentialsStorage> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  public AppModule_ProvidesTokenCredentialsStorageFactory(AppModule module,
      Provider<IPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ITokenCredentialsStorage get() {
    // The module method runs on every call; any reuse of a single storage instance is up to the
    // module.
    return proxyProvidesTokenCredentialsStorage(module, prefsProvider.get());
  }

  public static AppModule_ProvidesTokenCredentialsStorageFactory create(AppModule module,
      Provider<IPrefs> prefsProvider) {
    return new AppModule_ProvidesTokenCredentialsStorageFactory(module, prefsProvider);
  }

  public static ITokenCredentialsStorage proxyProvidesTokenCredentialsStorage(AppModule instance,
      IPrefs prefs) {
    return Preconditions.checkNotNull(instance.providesTokenCredentialsStorage(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
