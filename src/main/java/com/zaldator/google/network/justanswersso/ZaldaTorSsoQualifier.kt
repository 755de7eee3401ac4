/*
 * Declares a runtime-retained javax.inject qualifier annotation that sets one injected binding
 * apart from others.
 */
package com.zaldator.google.network.justanswersso

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ZaldaTorSsoQualifier
