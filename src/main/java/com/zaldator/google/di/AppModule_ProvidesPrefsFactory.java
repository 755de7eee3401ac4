/*
 * Produces the IPrefs instance by passing a Context from its Provider to AppModule.providesPrefs
 * on every get(). Preconditions.checkNotNull rejects a null result.
 */
package com.zaldator.google.di;

import android.content.Context;

import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPrefsFactory implements Factory<IPrefs> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPrefs get() {
    return proxyProvidesPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvidesPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesPrefsFactory(module, contextProvider);
  }

  public static IPrefs proxyProvidesPrefs(AppModule instance, Context context) {
    // A null from providesPrefs shows up here as a NullPointerException with this message, not
    // later when the preferences are used.
    return Preconditions.checkNotNull(instance.providesPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
