/*
 * Gives an UpdateDialogFragment its MobileConfigViewModel for Dagger. injectMembers pulls a value
 * from the stored provider and hands it to the static setter. The setter assigns the fragment's
 * field directly, which requires that field to be reachable from this package.
 */
package com.zaldator.google.util.updateapp;

import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateDialogFragment_MembersInjector implements MembersInjector<UpdateDialogFragment> {
  private final Provider<MobileConfigViewModel> mobileConfigViewModelProvider;

  public UpdateDialogFragment_MembersInjector(
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    this.mobileConfigViewModelProvider = mobileConfigViewModelProvider;
  }

  public static MembersInjector<UpdateDialogFragment> create(
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    return new UpdateDialogFragment_MembersInjector(mobileConfigViewModelProvider);
  }

  @Override
  public void injectMembers(UpdateDialogFragment instance) {
    // Each call asks the provider again; whether two dialogs get the same view model is decided by
    // the provider's scope.
    injectMobileConfigViewModel(instance, mobileConfigViewModelProvider.get());
  }

  public static void injectMobileConfigViewModel(UpdateDialogFragment instance,
      MobileConfigViewModel mobileConfigViewModel) {
    instance.mobileConfigViewModel = mobileConfigViewModel;
  }
}
