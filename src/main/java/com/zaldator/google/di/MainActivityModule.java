/*
 * Has Dagger derive a MainActivity injector subcomponent that installs FragmentBuildersModule, so
 * fragment bindings resolve under the activity.
 */
package com.zaldator.google.di;

import com.zaldator.google.activity.MainActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
abstract class MainActivityModule {

    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract MainActivity contributeMainActivity();
}
