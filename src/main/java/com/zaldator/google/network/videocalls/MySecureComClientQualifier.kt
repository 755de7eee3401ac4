/*
 * Runtime-retained injection qualifier that tells apart bindings of the same type.
 */
package com.zaldator.google.network.videocalls

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class MySecureComClientQualifier
