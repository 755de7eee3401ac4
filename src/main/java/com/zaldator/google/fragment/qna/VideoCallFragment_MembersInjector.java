/*
 * Writes an IMySecureComProvider taken from a Dagger provider into a VideoCallFragment's field.
 * create builds the injector, and injectMembers fetches the value and assigns it through the
 * static injectMySecureComProvider.
 */
package com.zaldator.google.fragment.qna;

import com.zaldator.google.network.videocalls.IMySecureComProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCallFragment_MembersInjector implements MembersInjector<VideoCallFragment> {
  private final Provider<IMySecureComProvider> mySecureComProvider;

  public VideoCallFragment_MembersInjector(Provider<IMySecureComProvider> mySecureComProvider) {
    this.mySecureComProvider = mySecureComProvider;
  }

  public static MembersInjector<VideoCallFragment> create(
      Provider<IMySecureComProvider> mySecureComProvider) {
    return new VideoCallFragment_MembersInjector(mySecureComProvider);
  }

  @Override
  public void injectMembers(VideoCallFragment instance) {
    // The provider is read on each call, so re-injecting a fragment replaces the field with the
    // provider's current result.
    injectMySecureComProvider(instance, mySecureComProvider.get());
  }

  public static void injectMySecureComProvider(VideoCallFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }
}
