/*
 * A second runtime qualifier, so another binding of the same type can be chosen.
 */
package com.zaldator.google.network.guest

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GuestRetrofitProvider
