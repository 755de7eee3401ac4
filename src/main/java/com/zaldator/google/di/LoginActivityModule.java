/*
 * Gives LoginActivity an injector whose subcomponent installs LoginFragmentBuildersModule, so
 * fragments inside it can be injected.
 */
package com.zaldator.google.di;

import com.zaldator.google.activity.LoginActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
abstract class LoginActivityModule {
    @ContributesAndroidInjector(modules = LoginFragmentBuildersModule.class)
    abstract LoginActivity contributeLoginActivity();
}
