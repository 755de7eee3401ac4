/*
 * A second runtime qualifier, so a further same-typed binding can be injected separately.
 */
package com.zaldator.google.network.videocalls

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MySecureComQualifier
