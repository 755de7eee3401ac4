/*
 * Dagger factory that builds a QnaViewModel from six dependencies: an experiment controller,
 * prefs, a summary repository, a MySecure repository, a network provider and a
 * QuestionsListViewModel. create only stores the six providers. get pulls one value from each and
 * calls the QnaViewModel constructor, so every get yields a new view model. newQnaViewModel makes
 * the same constructor call from values the caller already holds.
 */
package com.zaldator.google.fragment.qna;

import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.revizely.StandAloneExperimentController;
import com.zaldator.google.network.summary.repository.SummaryRepository;
import com.zaldator.google.network.summary.repository.mysecure.MySecureRepository;
import com.zaldator.google.prefs.IPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QnaViewModel_Factory implements Factory<QnaViewModel> {
  private final Provider<StandAloneExperimentController> standAloneExperimentControllerProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<SummaryRepository> summaryRepositoryProvider;

  private final Provider<MySecureRepository> mySecureRepositoryProvider;

  private final Provider<INetworkProvider> networkProviderImpProvider;

  private final Provider<QuestionsListViewModel> questionsListViewModelProvider;

  /**
   * Providers are only stored here; none is read until get.
   */
  public QnaViewModel_Factory(
      Provider<StandAloneExperimentController> standAloneExperimentControllerProvider,
      Provider<IPrefs> prefsProvider, Provider<SummaryRepository> summaryRepositoryProvider,
      Provider<MySecureRepository> mySecureRepositoryProvider,
      Provider<INetworkProvider> networkProviderImpProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider) {
    this.standAloneExperimentControllerProvider = standAloneExperimentControllerProvider;
    this.prefsProvider = prefsProvider;
    this.summaryRepositoryProvider = summaryRepositoryProvider;
    this.mySecureRepositoryProvider = mySecureRepositoryProvider;
    this.networkProviderImpProvider = networkProviderImpProvider;
    this.questionsListViewModelProvider = questionsListViewModelProvider;
  }

  @Override
  public QnaViewModel get() {
    // Argument order must match QnaViewModel's constructor: experiment controller, prefs, summary
    // repository, MySecure repository, network provider, then questions list view model. Each
    // provider is read anew per call, so whether two view models share a dependency depends on how
    // that provider is scoped.
    return new QnaViewModel(standAloneExperimentControllerProvider.get(), prefsProvider.get(), summaryRepositoryProvider.get(), mySecureRepositoryProvider.get(), networkProviderImpProvider.get(), questionsListViewModelProvider.get());
  }

  public static QnaViewModel_Factory create(
      Provider<StandAloneExperimentController> standAloneExperimentControllerProvider,
      Provider<IPrefs> prefsProvider, Provider<SummaryRepository> summaryRepositoryProvider,
      Provider<MySecureRepository> mySecureRepositoryProvider,
      Provider<INetworkProvider> networkProviderImpProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider) {
    return new QnaViewModel_Factory(standAloneExperimentControllerProvider, prefsProvider, summaryRepositoryProvider, mySecureRepositoryProvider, networkProviderImpProvider, questionsListViewModelProvider);
  }

  public static QnaViewModel newQnaViewModel(
      StandAloneExperimentController standAloneExperimentController, IPrefs prefs,
      SummaryRepository summaryRepository, MySecureRepository mySecureRepository,
      INetworkProvider networkProviderImp, QuestionsListViewModel questionsListViewModel) {
    // Same constructor and argument order as get, but with ready values and no providers.
    return new QnaViewModel(standAloneExperimentController, prefs, summaryRepository, mySecureRepository, networkProviderImp, questionsListViewModel);
  }
}
