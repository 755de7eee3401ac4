package com.zaldator.google.network.interceptors

/**
 * Use this annotation on any network call which doesn't need to have access token in the header.
 */
@Target(AnnotationTarget.FUNCTION) // Annotation can only be applied to functions.
@Retention(
    AnnotationRetention.RUNTIME
)  // Annotation will be available at runtime through reflection.
/**
 * Read by JwtAuthInterceptor through reflection, so runtime retention is required.
 */
annotation class NoAccessToken
