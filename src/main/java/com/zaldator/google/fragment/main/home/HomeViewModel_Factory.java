/*
 * Supplies HomeViewModel objects from five providers. get() resolves all five in constructor order
 * each time it is called. create() wraps the providers in a new factory without resolving them,
 * and newHomeViewModel() builds the view model from ready instances. The rating dependency is
 * requested as the concrete SendRatingRepoImpl class, so the graph must be able to supply that
 * class itself.
 */
package com.zaldator.google.fragment.main.home;

import android.content.Context;

import com.zaldator.google.db.questionPage.QuestionPageRepo;
import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.home.dynamicStatus.util.SendRatingRepoImpl;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<QuestionPageRepo> questionRepoProvider;

  private final Provider<SendRatingRepoImpl> sendRatingRepoProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<PasEventsHelper> pasEventsHelperProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<QuestionPageRepo> questionRepoProvider,
      Provider<SendRatingRepoImpl> sendRatingRepoProvider, Provider<IPrefs> prefsProvider,
      Provider<PasEventsHelper> pasEventsHelperProvider) {
    this.contextProvider = contextProvider;
    this.questionRepoProvider = questionRepoProvider;
    this.sendRatingRepoProvider = sendRatingRepoProvider;
    this.prefsProvider = prefsProvider;
    this.pasEventsHelperProvider = pasEventsHelperProvider;
  }

  @Override
  public HomeViewModel get() {
    // Resolves every provider on each call, so each HomeViewModel is a separate object even when
    // some of its dependencies are shared.
    return new HomeViewModel(contextProvider.get(), questionRepoProvider.get(), sendRatingRepoProvider.get(), prefsProvider.get(), pasEventsHelperProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<QuestionPageRepo> questionRepoProvider,
      Provider<SendRatingRepoImpl> sendRatingRepoProvider, Provider<IPrefs> prefsProvider,
      Provider<PasEventsHelper> pasEventsHelperProvider) {
    return new HomeViewModel_Factory(contextProvider, questionRepoProvider, sendRatingRepoProvider, prefsProvider, pasEventsHelperProvider);
  }

  /**
   * Same construction without providers: the caller supplies each argument and owns its lifetime.
   */
  public static HomeViewModel newHomeViewModel(Context context, QuestionPageRepo questionRepo,
      SendRatingRepoImpl sendRatingRepo, IPrefs prefs, PasEventsHelper pasEventsHelper) {
    return new HomeViewModel(context, questionRepo, sendRatingRepo, prefs, pasEventsHelper);
  }
}
