/*
 * Dagger factory that builds a MobileAppApiRepository around a MySecureComAPI instance taken from
 * its provider; get() resolves the provider and builds a new repository on every call.
 */
package com.zaldator.google.network.mobileAppApi;

import com.zaldator.google.network.videocalls.MySecureComAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MobileAppApiRepository_Factory implements Factory<MobileAppApiRepository> {
  private final Provider<MySecureComAPI> mobileAppApiProvider;

  public MobileAppApiRepository_Factory(Provider<MySecureComAPI> mobileAppApiProvider) {
    this.mobileAppApiProvider = mobileAppApiProvider;
  }

  @Override
  public MobileAppApiRepository get() {
    return newMobileAppApiRepository(mobileAppApiProvider.get());
  }

  public static MobileAppApiRepository_Factory create(
      Provider<MySecureComAPI> mobileAppApiProvider) {
    return new MobileAppApiRepository_Factory(mobileAppApiProvider);
  }

  // The parameter is named as a provider but receives the already-resolved MySecureComAPI
  // instance, which is passed straight to the repository constructor.
  public static MobileAppApiRepository newMobileAppApiRepository(
      MySecureComAPI mobileAppApiProvider) {
    return new MobileAppApiRepository(mobileAppApiProvider);
  }
}
