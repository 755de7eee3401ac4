/*
 * Fills the twelve dependency fields of a MainActivity from javax.inject providers. They cover
 * networking, prefs, the question and instant-answer managers, experts, a Lightstreamer manager, a
 * token converter, a view model factory and three view models. The component builds one injector
 * that holds the providers. Each injectMembers call pulls one value from every provider and hands
 * it to the matching static setter. Those setters assign the MainActivity fields directly, which
 * requires the fields to be non-private and in this package. The activity receives three view
 * models as ready objects and also a ViewModelProvider.Factory.
 */
package com.zaldator.google.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // All twelve provider references are final and fixed by the constructor, so one injector always
  // injects from the same providers. To change a source, build a new injector.
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<INetworkProvider> networkProvider;

  private final Provider<IPrefs> prefsProvider;

  private final Provider<InstantAnswersManager> instantAnswersManagerProvider;

  private final Provider<QuestionsManager> questionsManagerProvider;

  private final Provider<QuestionsListViewModel> questionsListViewModelProvider;

  // This provider is typed as ITokenCredentialsConverter but feeds the field accessTokenExchange.
  // When either side is renamed, the provider, setter and field names must be kept in step.
  private final Provider<ITokenCredentialsConverter> accessTokenExchangeProvider;

  // This provider yields a ViewModelProvider.Factory rather than a view model. The activity
  // receives it alongside the view models below, which arrive already built from their own
  // providers.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private final Provider<IExpertManager> expertManagerProvider;

  private final Provider<LightstreamerManager> lightstreamerManagerProvider;

  private final Provider<MobileConfigViewModel> mobileConfigViewModelProvider;

  // Parameter order is positional and shared with create. Both pass the twelve providers in the
  // same sequence as the fields.
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<ITokenCredentialsConverter> accessTokenExchangeProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
    this.instantAnswersManagerProvider = instantAnswersManagerProvider;
    this.questionsManagerProvider = questionsManagerProvider;
    this.questionsListViewModelProvider = questionsListViewModelProvider;
    this.accessTokenExchangeProvider = accessTokenExchangeProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mainActivityViewModelProvider = mainActivityViewModelProvider;
    this.expertManagerProvider = expertManagerProvider;
    this.lightstreamerManagerProvider = lightstreamerManagerProvider;
    this.mobileConfigViewModelProvider = mobileConfigViewModelProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<INetworkProvider> networkProvider, Provider<IPrefs> prefsProvider,
      Provider<InstantAnswersManager> instantAnswersManagerProvider,
      Provider<QuestionsManager> questionsManagerProvider,
      Provider<QuestionsListViewModel> questionsListViewModelProvider,
      Provider<ITokenCredentialsConverter> accessTokenExchangeProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MainActivityViewModel> mainActivityViewModelProvider,
      Provider<IExpertManager> expertManagerProvider,
      Provider<LightstreamerManager> lightstreamerManagerProvider,
      Provider<MobileConfigViewModel> mobileConfigViewModelProvider) {
    return new MainActivity_MembersInjector(fragmentInjectorProvider, networkProvider, prefsProvider, instantAnswersManagerProvider, questionsManagerProvider, questionsListViewModelProvider, accessTokenExchangeProvider, viewModelFactoryProvider, mainActivityViewModelProvider, expertManagerProvider, lightstreamerManagerProvider, mobileConfigViewModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider's get runs exactly once per call, in declaration order, and its result is
    // written straight into the activity. If a provider throws, injection stops midway: the fields
    // set before it keep their new values and the fields after it stay unchanged.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectInstantAnswersManager(instance, instantAnswersManagerProvider.get());
    injectQuestionsManager(instance, questionsManagerProvider.get());
    injectQuestionsListViewModel(instance, questionsListViewModelProvider.get());
    injectAccessTokenExchange(instance, accessTokenExchangeProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // This view model comes from its own provider, independent of the viewModelFactory set on the
    // line above. The factory is injected here but not used in this class.
    injectMainActivityViewModel(instance, mainActivityViewModelProvider.get());
    injectExpertManager(instance, expertManagerProvider.get());
    injectLightstreamerManager(instance, lightstreamerManagerProvider.get());
    injectMobileConfigViewModel(instance, mobileConfigViewModelProvider.get());
  }

  public static void injectFragmentInjector(MainActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectNetworkProvider(MainActivity instance,
      INetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectPrefs(MainActivity instance, IPrefs prefs) {
    instance.prefs = prefs;
  }

  // The setters take no provider, so code that already holds a manager can assign it to one field
  // without going through injectMembers.
  public static void injectInstantAnswersManager(MainActivity instance,
      InstantAnswersManager instantAnswersManager) {
    instance.instantAnswersManager = instantAnswersManager;
  }

  public static void injectQuestionsManager(MainActivity instance,
      QuestionsManager questionsManager) {
    instance.questionsManager = questionsManager;
  }

  public static void injectQuestionsListViewModel(MainActivity instance,
      QuestionsListViewModel questionsListViewModel) {
    instance.questionsListViewModel = questionsListViewModel;
  }

  public static void injectAccessTokenExchange(MainActivity instance,
      ITokenCredentialsConverter accessTokenExchange) {
    instance.accessTokenExchange = accessTokenExchange;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain assignment. A second injectMembers call replaces the factory, like every other field,
    // with a freshly requested value.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMainActivityViewModel(MainActivity instance,
      MainActivityViewModel mainActivityViewModel) {
    instance.mainActivityViewModel = mainActivityViewModel;
  }

  public static void injectExpertManager(MainActivity instance, IExpertManager expertManager) {
    instance.expertManager = expertManager;
  }

  public static void injectLightstreamerManager(MainActivity instance,
      LightstreamerManager lightstreamerManager) {
    instance.lightstreamerManager = lightstreamerManager;
  }

  public static void injectMobileConfigViewModel(MainActivity instance,
      MobileConfigViewModel mobileConfigViewModel) {
    // This is the last field written. When injectMembers finishes without an exception, all twelve
    // fields hold the provider values from that call.
    instance.mobileConfigViewModel = mobileConfigViewModel;
  }
}
