/*
 * Runtime-retained javax.inject qualifier that tells apart bindings of the same injected type.
 */
package com.zaldator.google.network.trackingApi

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingApiQualifier
