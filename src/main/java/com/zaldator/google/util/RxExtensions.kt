package com.zaldator.google.util

import com.zaldator.google.service.CrashHandler

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

import rx.Observable
import rx.Subscription
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.plugins.RxJavaHooks

/**
 * Safe RxJava error handling utilities
 * Prevents app crashes from undeliverable exceptions in Observables
 */

/**
 * Setup global RxJava error handler to catch undeliverable exceptions
 */
fun setupRxJavaErrorHandler() {
    // Replaces any earlier RxJavaHooks onError handler. Errors routed here are only logged and
    // never rethrown.
    RxJavaHooks.setOnError { e ->
        handleUndeliverableException(e)
    }
}

/**
 * Handle undeliverable exceptions that escape normal error handling
 */
private fun handleUndeliverableException(exception: Throwable) {
    // Unwrap an OnErrorFailedException first, then an OnErrorNotImplementedException
    val unwrapped = if (exception is OnErrorFailedException) exception.cause ?: exception else exception
    // Only one level of each wrapper is removed, first OnErrorFailedException and then
    // OnErrorNotImplementedException. A wrapper with a null cause is kept as is.
    val cause = if (unwrapped is OnErrorNotImplementedException) unwrapped.cause ?: unwrapped else unwrapped

    // No branch rethrows. Network and interruption errors log the message only, while the other
    // branches also print the stack trace.
    when (cause) {
        // Network-related errors
        is InterruptedIOException -> {
            CrashHandler.log("RxJava: Network error ignored - ${cause.message}")
        }
        is SocketException -> {
            CrashHandler.log("RxJava: Network error ignored - ${cause.message}")
        }
        is UnknownHostException -> {
            CrashHandler.log("RxJava: Network error ignored - ${cause.message}")
        }

        // Thread interruption
        is InterruptedException -> {
            CrashHandler.log("RxJava: Thread interrupted - ${cause.message}")
        }

        // Invalid operations
        is NullPointerException,
        is IllegalArgumentException,
        is IllegalStateException -> {
            CrashHandler.log("RxJava: Undeliverable exception - ${cause.javaClass.simpleName}: ${cause.message}")
            cause.printStackTrace()
        }

        // Other exceptions - log without crashing
        else -> {
            CrashHandler.log("RxJava: Unhandled error - ${cause.javaClass.simpleName}: ${cause.message}")
            cause.printStackTrace()
        }
    }
}

/**
 * Safe subscription extension for Observables
 * Wraps subscribe() with comprehensive error handling
 *
 * @param tag Identifier for logging (e.g., "QuestionViewModel", "HomeFragment")
 * @param onNext Callback for successful emission
 * @param onError Callback for error (optional, defaults to no-op)
 * @param onCompleted Callback for completion (optional)
 */
fun <T> Observable<T>.safeSubscribe(
    tag: String,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = {},
    onCompleted: () -> Unit = {}
): Subscription {
    // Order matters: doOnError logs the original error before onErrorResumeNext swallows it.
    return this
        .doOnError { error ->
            // Log error immediately before any other processing
            try {
                CrashHandler.log("$tag: Observable error - ${error.javaClass.simpleName}: ${error.message}")
            } catch (e: Exception) {
                // Even logging can fail in extreme cases, don't crash
            }
        }
        .onErrorResumeNext { error ->
            // CRITICAL: Safely call the onError lambda with its own try-catch
            // If onError throws an exception, we must not let it propagate
            try {
                // After onError runs, the stream switches to an empty Observable and completes. So
                // onCompleted is also called after an error.
                onError(error)
            } catch (e: Exception) {
                // onError handler threw an exception - log it but don't crash
                try {
                    CrashHandler.log("$tag: Error in onError handler - ${e.javaClass.simpleName}: ${e.message}")
                    e.printStackTrace()
                } catch (logError: Exception) {
                    // Even logging failed - accept silently to prevent crash
                }
            }
            // Return empty observable to gracefully complete instead of propagating error
            Observable.empty<T>()
        }
        .subscribe(
            { value ->
                try {
                    // Only Exception is caught, here and in the other handlers, so an Error still
                    // propagates. A throwing onNext does not end the subscription, and later items
                    // are still delivered.
                    onNext(value)
                } catch (e: Exception) {
                    try {
                        CrashHandler.log("$tag: Error in onNext handler - ${e.javaClass.simpleName}: ${e.message}")
                        e.printStackTrace()
                    } catch (logError: Exception) {
                        // Accept failure silently
                    }
                }
            },
            { error ->
                // This should rarely be called due to onErrorResumeNext above
                // But if it is, we need to be extra careful
                try {
                    // This is reached only when the resume step itself fails, for example when
                    // onError throws a Throwable that is not an Exception.
                    CrashHandler.log("$tag: Fallback error handler - ${error.javaClass.simpleName}: ${error.message}")
                    error.printStackTrace()
                } catch (logError: Exception) {
                    // Accept failure silently
                }
            },
            {
                try {
                    onCompleted()
                } catch (e: Exception) {
                    try {
                        CrashHandler.log("$tag: Error in onCompleted handler - ${e.message}")
                        e.printStackTrace()
                    } catch (logError: Exception) {
                        // Accept failure silently
                    }
                }
            }
        )
}

/**
 * Simplified version for most common use case - just handle the success value
 */
fun <T> Observable<T>.safeSubscribe(
    tag: String,
    onNext: (T) -> Unit
): Subscription {
    // Equivalent to the full overload with its no-op defaults.
    return safeSubscribe(tag, onNext, {}, {})
}

/**
 * The same safe subscription, with the Observable passed as an argument
 */
fun <T> safeSubscribe(
    tag: String,
    observable: Observable<T>,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit = {}
): Subscription {
    return observable.safeSubscribe(tag, onSuccess, onError, {})
}

/**
 * The same safe subscription in the argument order of RxJavaExtensions.safeSubscribe
 */
fun <T> Observable<T>.safeSubscribe(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    tag: String
): Subscription {
    return safeSubscribe(tag, onNext, onError, {})
}
