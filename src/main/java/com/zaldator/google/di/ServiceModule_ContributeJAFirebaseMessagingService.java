/*
 * Registers JAFirebaseMessagingService in the class-keyed injector-factory map, so the service can
 * ask the dispatching injector to fill its injected members through a subcomponent built per
 * injection.
 */
package com.zaldator.google.di;

import com.zaldator.google.service.JAFirebaseMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ContributeJAFirebaseMessagingService.JAFirebaseMessagingServiceSubcomponent.class)
public abstract class ServiceModule_ContributeJAFirebaseMessagingService {

    private ServiceModule_ContributeJAFirebaseMessagingService() {}

    /**
     * The builder is the factory, because create seeds the service instance and then builds the
     * subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(JAFirebaseMessagingService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JAFirebaseMessagingServiceSubcomponent.Builder builder);

    /**
     * Declares no modules and no scope, so it sees only parent bindings and shares nothing between
     * injections.
     */
    @Subcomponent
    public interface JAFirebaseMessagingServiceSubcomponent extends AndroidInjector<JAFirebaseMessagingService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<JAFirebaseMessagingService> {}
    }
}
