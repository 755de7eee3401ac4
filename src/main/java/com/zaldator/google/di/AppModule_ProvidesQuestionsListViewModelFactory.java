/*
 * Supplies a QuestionsListViewModel by calling AppModule.providesQuestionsListViewModel with an
 * IPrefs and a PasEventsHelper, both taken from their Providers at get() time. The static proxy
 * makes the call and turns a null result into a NullPointerException, so callers always get a view
 * model. The class holds no instance, so whether each get() yields a new view model depends on the
 * module method.
 */
package com.zaldator.google.di;

import com.zaldator.google.fragment.main.chatbot.util.PasEventsHelper;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesQuestionsListViewModelFactory implements Factory<QuestionsListViewModel> {
  private final AppModule module;

  private final Provider<IPrefs> prefsProvider;

  /**
   * Resolved once per get(); the helper it yields is passed to the module method together with the
   * preferences.
   */
  private final Provider<PasEventsHelper> pasEventsHelperProvider;

  public AppModule_ProvidesQuestionsListViewModelFactory(AppModule module,
      Provider<IPrefs> prefsProvider, Provider<PasEventsHelper> pasEventsHelperProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.pasEventsHelperProvider = pasEventsHelperProvider;
  }

  @Override
  public QuestionsListViewModel get() {
    return proxyProvidesQuestionsListViewModel(module, prefsProvider.get(),
        pasEventsHelperProvider.get());
  }

  public static AppModule_ProvidesQuestionsListViewModelFactory create(AppModule module,
      Provider<IPrefs> prefsProvider, Provider<PasEventsHelper> pasEventsHelperProvider) {
    return new AppModule_ProvidesQuestionsListViewModelFactory(module, prefsProvider,
        pasEventsHelperProvider);
  }

  public static QuestionsListViewModel proxyProvidesQuestionsListViewModel(AppModule instance,
      IPrefs prefs, PasEventsHelper pasEventsHelper) {
    return Preconditions.checkNotNull(instance.providesQuestionsListViewModel(prefs, pasEventsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
