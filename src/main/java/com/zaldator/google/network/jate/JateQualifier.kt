package com.zaldator.google.network.jate

import javax.inject.Qualifier

/**
 * Used to provide instance of jate network client
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JateQualifier
