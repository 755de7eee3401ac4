package com.zaldator.google.fragment.main.chatbot;

import androidx.lifecycle.ViewModelProvider;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.gtm.IGTMManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.guest.GuestUserRepo;
import com.zaldator.google.network.jate.IJateNetworkProvider;
import com.zaldator.google.network.revizely.ExperimentAssignedChecker;
import com.zaldator.google.network.videocalls.IMySecureComProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatBotFragment_MembersInjector implements MembersInjector<ChatBotFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider;

  private final Provider<GuestUserRepo> guestRepoProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IJateNetworkProvider> jateNetworkProvider;

  private final Provider<IMySecureComProvider> mySecureComProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<IGTMManager> gtmManagerProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  public ChatBotFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IPrefs> prefsProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider,
      Provider<GuestUserRepo> guestRepoProvider, Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IExpertManager> expertManagerProvider, Provider<IGTMManager> gtmManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.prefsProvider = prefsProvider;
    this.experimentAssignedCheckerProvider = experimentAssignedCheckerProvider;
    this.guestRepoProvider = guestRepoProvider;
    this.networkProvider = networkProvider;
    this.jateNetworkProvider = jateNetworkProvider;
    this.mySecureComProvider = mySecureComProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.gtmManagerProvider = gtmManagerProvider;
    this.questionsManagerProvider = questionsManagerProvider;
  }

  public static MembersInjector<ChatBotFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IPrefs> prefsProvider,
      Provider<ExperimentAssignedChecker> experimentAssignedCheckerProvider,
      Provider<GuestUserRepo> guestRepoProvider, Provider<INetworkProvider> networkProvider,
      Provider<IJateNetworkProvider> jateNetworkProvider,
      Provider<IMySecureComProvider> mySecureComProvider,
      Provider<IExpertManager> expertManagerProvider, Provider<IGTMManager> gtmManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider) {
    return new ChatBotFragment_MembersInjector(viewModelFactoryProvider, prefsProvider, experimentAssignedCheckerProvider, guestRepoProvider, networkProvider, jateNetworkProvider, mySecureComProvider, expertManagerProvider, gtmManagerProvider, questionsManagerProvider);
  }

  @Override
  public void injectMembers(ChatBotFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectExperimentAssignedChecker(instance, experimentAssignedCheckerProvider.get());
    injectGuestRepo(instance, guestRepoProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJateNetworkProvider(instance, jateNetworkProvider.get());
    injectMySecureComProvider(instance, mySecureComProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectGtmManager(instance, gtmManagerProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
  }

  public static void injectViewModelFactory(ChatBotFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPrefs(ChatBotFragment instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectExperimentAssignedChecker(ChatBotFragment instance,
      ExperimentAssignedChecker experimentAssignedChecker) {
    instance.experimentAssignedChecker = experimentAssignedChecker;
  }

  public static void injectGuestRepo(ChatBotFragment instance, GuestUserRepo guestRepo) {
    instance.guestRepo = guestRepo;
  }

  public static void injectNetworkProvider(ChatBotFragment instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJateNetworkProvider(ChatBotFragment instance,
      IJateNetworkProvider jateNetworkProvider) {
    instance.jateNetworkProvider = jateNetworkProvider;
  }

  public static void injectMySecureComProvider(ChatBotFragment instance,
      IMySecureComProvider mySecureComProvider) {
    instance.mySecureComProvider = mySecureComProvider;
  }

  public static void injectExpertManager(ChatBotFragment instance, IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectGtmManager(ChatBotFragment instance, IGTMManager gtmManager) {
    instance.gtmManager = gtmManager;
  }

  public static void injectQuestionsManager(ChatBotFragment instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }
}
