/*
 * Empty abstract Dagger module that declares no bindings or fragment injectors.
 */
package com.zaldator.google.di

import dagger.Module

@Module
abstract class VideoCallFragmentBuildersModule
