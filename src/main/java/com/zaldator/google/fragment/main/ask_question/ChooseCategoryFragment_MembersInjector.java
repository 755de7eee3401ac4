/*
 * Fills ChooseCategoryFragment's two injected fields from providers. On each call, injectMembers
 * takes one IPrefs and one INetworkProvider from them and assigns each to the fragment's field
 * through the static helpers, which can also set either field alone.
 */
package com.zaldator.google.fragment.main.ask_question;

import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCategoryFragment_MembersInjector implements MembersInjector<ChooseCategoryFragment> {
    private final Provider<IPrefs> prefsProvider;
    private final Provider<INetworkProvider> networkProvider;

    public ChooseCategoryFragment_MembersInjector(Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider) {
        this.prefsProvider = prefsProvider;
        this.networkProvider = networkProvider;
    }

    public static MembersInjector<ChooseCategoryFragment> create(Provider<IPrefs> prefsProvider, Provider<INetworkProvider> networkProvider) {
        return new ChooseCategoryFragment_MembersInjector(prefsProvider, networkProvider);
    }

    @Override
    public void injectMembers(ChooseCategoryFragment instance) {
        // The providers are asked again on every call, so whether instances are shared depends on
        // how they are bound.
        injectPrefs(instance, prefsProvider.get());
        injectNetworkProvider(instance, networkProvider.get());
    }

    public static void injectPrefs(ChooseCategoryFragment instance, IPrefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectNetworkProvider(ChooseCategoryFragment instance, INetworkProvider networkProvider) {
        instance.networkProvider = networkProvider;
    }
}
