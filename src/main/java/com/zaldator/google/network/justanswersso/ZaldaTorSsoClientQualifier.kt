/*
 * Declares a javax.inject qualifier annotation, kept at runtime, for telling injected bindings
 * apart.
 */
package com.zaldator.google.network.justanswersso

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ZaldaTorSsoClientQualifier
