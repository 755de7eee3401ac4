/*
 * Fills twelve dependency fields of a QnaChatFragment from Dagger providers. These are
 * repositories, prefs, three network-side providers, GTM and expert managers, three view models
 * and a questions manager. Dagger builds the injector through create, which passes its twelve
 * providers to the constructor in one fixed order. injectMembers then fetches one value from each
 * provider and writes it into the fragment through a static inject method per field. Nothing is
 * fetched until injectMembers runs, so each injection reads the providers afresh.
 */
package com.zaldator.google.fragment.qna;

import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QnaChatFragment_MembersInjector implements MembersInjector<QnaChatFragment> {
  /**
   * Each field holds a provider rather than a value; values are only pulled from it inside
   * injectMembers.
   */
  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<QuestionsRepo> questionsRepoProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IJateNetworkProvider> jateNetworkProvider;

  private final Provider<IMySecureComProvider> mySecureComProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<QnaViewModel> qnaViewModelProvider;

  private final Provider<QnaImagesViewModel> qnaImagesViewModelProvider;

  private final Provider<QuestionsListViewModel> questionsListViewModelProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  /**
   * Parameter order here must match the argument order in create; adjacent parameters of the same
   * generic shape differ only by type argument, so a swap fails to compile rather than miswiring.
   */
  public QnaChatFragment_MembersInjector(Provider<MessagesRepo> messagesRepoProvider,
      Provider<QuestionsRepo> questionsRepoProvider, Provider<IPrefs> prefsProvider,
      Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IGTMManager> gtmManagerProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QnaViewModel> qnaViewModelProvider,
      Provider<QnaImagesViewModel> qnaImagesViewModelProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    this.messagesRepoProvider = messagesRepoProvider;
    this.questionsRepoProvider = questionsRepoProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
    this.jateNetworkProvider = jateNetworkProvider;
    this.mySecureComProvider = mySecureComProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.qnaViewModelProvider = qnaViewModelProvider;
    this.qnaImagesViewModelProvider = qnaImagesViewModelProvider;
    this.questionsListViewModelProvider = questionsListViewModelProvider;
    this.questionsManagerProvider = questionsManagerProvider;
  }

  public static MembersInjector<QnaChatFragment> create(
      Provider<MessagesRepo> messagesRepoProvider, Provider<QuestionsRepo> questionsRepoProvider,
      Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IGTMManager> gtmManagerProvider, Provider<IExpertManager> expertManagerProvider,
      Provider<QnaViewModel> qnaViewModelProvider,
      Provider<QnaImagesViewModel> qnaImagesViewModelProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    // Passes all twelve providers through unchanged, in constructor order.
    return new QnaChatFragment_MembersInjector(messagesRepoProvider, questionsRepoProvider, prefsProvider, networkProvider, jateNetworkProvider, mySecureComProvider, gtmManagerProvider, expertManagerProvider, qnaViewModelProvider, qnaImagesViewModelProvider, questionsListViewModelProvider, questionsManagerProvider);
  }

  @Override
  public void injectMembers(QnaChatFragment instance) {
    // Fields are set in the order listed; if any provider's get throws, every field after it stays
    // unassigned, for example a failure at the GTM manager leaves the expert manager, all three
    // view models and the questions manager unset.
    injectMessagesRepo(instance, messagesRepoProvider.get());
    injectQuestionsRepo(instance, questionsRepoProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJateNetworkProvider(instance, jateNetworkProvider.get());
    injectMySecureComProvider(instance, mySecureComProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    // QnaViewModel_Factory.get builds a new QnaViewModel on every call, so if that factory backs
    // this provider, each injected fragment gets its own view model.
    injectQnaViewModel(instance, qnaViewModelProvider.get());
    injectQnaImagesViewModel(instance, qnaImagesViewModelProvider.get());
    // QuestionsListViewModel is injected here directly and is also a constructor argument of
    // QnaViewModel, so the fragment may reach it by two paths.
    injectQuestionsListViewModel(instance, questionsListViewModelProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
  }

  public static void injectMessagesRepo(QnaChatFragment instance, MessagesRepo messagesRepo) {
    // Every inject method is a direct field write, which requires the fragment's fields to be
    // non-private since this class lives in the same package.
    instance.messagesRepo = messagesRepo;
  }

  public static void injectQuestionsRepo(QnaChatFragment instance, QuestionsRepo questionsRepo) {
    instance.questionsRepo = questionsRepo;
  }

  public static void injectPrefs(QnaChatFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetworkProvider(QnaChatFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJateNetworkProvider(QnaChatFragment instance,
      IJateNetworkProvider jateNetworkProvider) {
    instance.jateNetworkProvider = jateNetworkProvider;
  }

  public static void injectMySecureComProvider(QnaChatFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }

  public static void injectGtmManager(QnaChatFragment instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectExpertManager(QnaChatFragment instance, IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectQnaViewModel(QnaChatFragment instance, QnaViewModel qnaViewModel) {
    instance.qnaViewModel = qnaViewModel;
  }

  public static void injectQnaImagesViewModel(QnaChatFragment instance,
      QnaImagesViewModel qnaImagesViewModel) {
    instance.qnaImagesViewModel = qnaImagesViewModel;
  }

  public static void injectQuestionsListViewModel(QnaChatFragment instance,
      QuestionsListViewModel questionsListViewModel) {
    instance.questionsListViewModel = questionsListViewModel;
  }

  public static void injectQuestionsManager(QnaChatFragment instance,
      QuestionsManager questionsManager) {
    // The last field set; it is only assigned if all eleven earlier provider calls succeed.
    instance.questionsManager = questionsManager;
  }
}
