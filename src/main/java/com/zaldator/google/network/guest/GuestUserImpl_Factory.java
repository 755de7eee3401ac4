/*
 * Dagger factory that creates a new GuestUserImpl on each get() from preferences and GuestApi
 * instances requested from their providers; create builds the factory from providers, and
 * newGuestUserImpl builds the object from ready dependencies.
 */
package com.zaldator.google.network.guest;

import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestUserImpl_Factory implements Factory<GuestUserImpl> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<GuestApi> guestApiProvider;

  public GuestUserImpl_Factory(Provider<IPrefs> prefsProvider,
      Provider<GuestApi> guestApiProvider) {
    this.prefsProvider = prefsProvider;
    this.guestApiProvider = guestApiProvider;
  }

  @Override
  public GuestUserImpl get() {
    // Whether the two dependencies are shared across calls depends on their providers, not on this
    // factory.
    return newGuestUserImpl(prefsProvider.get(), guestApiProvider.get());
  }

  public static GuestUserImpl_Factory create(Provider<IPrefs> prefsProvider,
      Provider<GuestApi> guestApiProvider) {
    return new GuestUserImpl_Factory(prefsProvider, guestApiProvider);
  }

  public static GuestUserImpl newGuestUserImpl(IPrefs prefs, GuestApi guestApi) {
    return new GuestUserImpl(prefs, guestApi);
  }
}
