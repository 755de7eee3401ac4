/*
 * Runtime-retained javax.inject qualifier that separates one binding of a type from others.
 */
package com.zaldator.google.network.guest

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GuestClientQualifier
