/*
 * Fills ExpertProfileFragment's two injected fields. injectMembers takes one value from each
 * Provider on every call and hands it to the matching static setter. Because this class sits in
 * the fragment's package, the setters can write the package-private fields directly, and callers
 * can also use them to assign values without providers.
 */
package com.zaldator.google.fragment.expert;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpertProfileFragment_MembersInjector implements MembersInjector<ExpertProfileFragment> {
  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<FavoriteExpertViewModel> expertViewModelProvider;

  public ExpertProfileFragment_MembersInjector(Provider<IExpertManager> expertManagerProvider,
      Provider<FavoriteExpertViewModel> expertViewModelProvider) {
    this.expertManagerProvider = expertManagerProvider;
    this.expertViewModelProvider = expertViewModelProvider;
  }

  /**
   * Only wraps the two providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<ExpertProfileFragment> create(
      Provider<IExpertManager> expertManagerProvider,
      Provider<FavoriteExpertViewModel> expertViewModelProvider) {
    return new ExpertProfileFragment_MembersInjector(expertManagerProvider, expertViewModelProvider);
  }

  @Override
  public void injectMembers(ExpertProfileFragment instance) {
    // The expert manager is set first and the view model second, each from a fresh get call.
    injectExpertManager(instance, expertManagerProvider.get());
    injectExpertViewModel(instance, expertViewModelProvider.get());
  }

  public static void injectExpertManager(ExpertProfileFragment instance,
      IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectExpertViewModel(ExpertProfileFragment instance,
      FavoriteExpertViewModel expertViewModel) {
    instance.expertViewModel = expertViewModel;
  }
}
