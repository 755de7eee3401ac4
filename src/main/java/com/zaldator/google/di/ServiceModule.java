/*
 * Asks Dagger to derive and register an injector subcomponent for JAFirebaseMessagingService, with
 * no modules of its own.
 */
package com.zaldator.google.di;

import com.zaldator.google.service.JAFirebaseMessagingService;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ServiceModule {
    @ContributesAndroidInjector
    abstract JAFirebaseMessagingService contributeJAFirebaseMessagingService();
}
