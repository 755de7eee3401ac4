/*
 * Declares the root singleton Dagger graph built from the listed modules; as an AndroidInjector of
 * JAplication it injects the application's members, and its dagger.android modules supply
 * injectors for Android components.
 */
package com.zaldator.google.di

import com.zaldator.google.JAplication

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [
    AppModule::class,
    AndroidInjectionModule::class,
    AndroidSupportInjectionModule::class,
    LoginActivityModule::class,
    MainActivityModule::class,
    ServiceModule::class,
    DbModule::class,
    ViewModelModule::class,
    LightstreamerModule::class
])
interface AppComponent : AndroidInjector<JAplication>
