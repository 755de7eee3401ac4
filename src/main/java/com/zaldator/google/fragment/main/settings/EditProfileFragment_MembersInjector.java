/*
 * Sets the three injected fields of an EditProfileFragment: prefs, networkProvider and
 * mySecureComProvider. injectMembers takes a value from each provider in that order on every call
 * and passes it to the matching static method. Each static method can also set its one field on
 * its own.
 */
package com.zaldator.google.fragment.main.settings;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  /**
   * Supplies the mySecureComProvider field, the only dependency here that the email and password
   * screens do not take.
   */
  private final Provider<IMySecureComProvider> mySecureComProvider;

  public EditProfileFragment_MembersInjector(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IMySecureComProvider> mySecureComProvider) {
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.mySecureComProvider = mySecureComProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IMySecureComProvider> mySecureComProvider) {
    return new EditProfileFragment_MembersInjector(prefsProvider, networkProvider, mySecureComProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectMySecureComProvider(instance, mySecureComProvider.get());
  }

  /**
   * Each static method assigns the fragment field directly, so these fields in EditProfileFragment
   * must be at least package-visible.
   */
  public static void injectPrefs(EditProfileFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(EditProfileFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectMySecureComProvider(EditProfileFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }
}
