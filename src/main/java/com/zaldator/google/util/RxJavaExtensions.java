/*
 * Subscribes to RxJava 1 observables so that source errors and exceptions thrown by caller
 * callbacks are logged to CrashHandler instead of reaching the subscriber as a failure. In each
 * overload, doOnError logs the original error first. onErrorResumeNext then replaces the failing
 * stream with an empty one, so the stream ends by completing normally. The subscriber's own error
 * callback is therefore only a fallback. The overloads differ in which caller callbacks they
 * accept, and null callbacks are skipped.
 */
package com.zaldator.google.util;

import com.zaldator.google.service.CrashHandler;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class RxJavaExtensions {

    /**
     * Exceptions thrown by onNext are caught per item, so one failing item does not stop later
     * ones. Only Exception is caught; Error subclasses are not caught by these try blocks.
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable,
                                                 Action1<T> onNext,
                                                 Action1<Throwable> onError,
                                                 String subscriptionTag) {
        // doOnError must sit before onErrorResumeNext: after the resume step, the error no longer
        // exists downstream to be logged.
        return observable
            .doOnError(throwable -> CrashHandler.log(
                subscriptionTag + ": Observable error - " +
                throwable.getClass().getSimpleName() + ": " + throwable.getMessage()))
            .onErrorResumeNext(throwable -> {
                if (onError != null) {
                    try {
                        // The caller's error handler runs inside the resume function, before the
                        // empty observable replaces the source.
                        onError.call(throwable);
                    } catch (Exception handlerError) {
                        CrashHandler.log(
                            subscriptionTag + ": Error in onError handler - " +
                            handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                        handlerError.printStackTrace();
                    }
                }
                // The empty observable completes immediately; this overload takes no completion
                // callback, so the end of the stream passes silently.
                return Observable.empty();
            })
            .subscribe(
                value -> {
                    if (onNext != null) {
                        try {
                            onNext.call(value);
                        } catch (Exception handlerError) {
                            CrashHandler.log(
                                subscriptionTag + ": Error in onNext handler - " +
                                handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                            handlerError.printStackTrace();
                        }
                    }
                },
                throwable -> {
                    // Fallback error handler - should never be reached due to onErrorResumeNext
                    CrashHandler.log(
                        subscriptionTag + ": Fallback error handler - " +
                        throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
                    throwable.printStackTrace();
                });
    }

    /**
     * Because errors are turned into an empty stream, onCompleted also runs after a failure, right
     * after onError, so completion handlers cannot assume the source succeeded.
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable,
                                                 Action1<T> onNext,
                                                 Action1<Throwable> onError,
                                                 Action0 onCompleted,
                                                 String subscriptionTag) {
        return observable
            .doOnError(throwable -> CrashHandler.log(
                subscriptionTag + ": Observable error - " +
                throwable.getClass().getSimpleName() + ": " + throwable.getMessage()))
            .onErrorResumeNext(throwable -> {
                if (onError != null) {
                    try {
                        onError.call(throwable);
                    } catch (Exception handlerError) {
                        CrashHandler.log(
                            subscriptionTag + ": Error in onError handler - " +
                            handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                        handlerError.printStackTrace();
                    }
                }
                return Observable.empty();
            })
            .subscribe(
                value -> {
                    if (onNext != null) {
                        try {
                            onNext.call(value);
                        } catch (Exception handlerError) {
                            CrashHandler.log(
                                subscriptionTag + ": Error in onNext handler - " +
                                handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                            handlerError.printStackTrace();
                        }
                    }
                },
                throwable -> {
                    // Fallback error handler
                    CrashHandler.log(
                        subscriptionTag + ": Fallback error handler - " +
                        throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
                    throwable.printStackTrace();
                },
                () -> {
                    if (onCompleted != null) {
                        try {
                            onCompleted.call();
                        } catch (Exception handlerError) {
                            CrashHandler.log(
                                subscriptionTag + ": Error in onCompleted handler - " +
                                handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                            handlerError.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only for side effects: emitted values are dropped. A source error is logged twice, once by
     * doOnError and once in the resume step with a different prefix, and its stack trace is
     * printed.
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable, String subscriptionTag) {
        return observable
            .doOnError(throwable -> CrashHandler.log(
                subscriptionTag + ": Unhandled observable error - " +
                throwable.getClass().getSimpleName() + ": " + throwable.getMessage()))
            .onErrorResumeNext(throwable -> {
                CrashHandler.log(subscriptionTag + ": Error caught - " + throwable.getMessage());
                throwable.printStackTrace();
                return Observable.empty();
            })
            .subscribe(
                value -> {
                    // Values are ignored
                },
                throwable -> {
                    // The logging is wrapped so that a failure while logging is itself logged
                    // instead of escaping from the subscriber.
                    try {
                        CrashHandler.log(
                            subscriptionTag + ": Fallback error handler - " +
                            throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
                        throwable.printStackTrace();
                    } catch (Exception handlerError) {
                        CrashHandler.log(
                            subscriptionTag + ": Error in default error handler - " +
                            handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                        handlerError.printStackTrace();
                    }
                });
    }

    /**
     * Takes no caller error hook. A source error is logged once by doOnError, and its stack trace
     * is printed in the resume step.
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable, Action1<T> onNext, String subscriptionTag) {
        return observable
            .doOnError(throwable -> CrashHandler.log(
                subscriptionTag + ": Unhandled observable error - " +
                throwable.getClass().getSimpleName() + ": " + throwable.getMessage()))
            .onErrorResumeNext(throwable -> {
                throwable.printStackTrace();
                return Observable.empty();
            })
            .subscribe(
                value -> {
                    if (onNext != null) {
                        try {
                            onNext.call(value);
                        } catch (Exception handlerError) {
                            CrashHandler.log(
                                subscriptionTag + ": Error in onNext handler - " +
                                handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                            handlerError.printStackTrace();
                        }
                    }
                },
                throwable -> {
                    try {
                        CrashHandler.log(
                            subscriptionTag + ": Fallback error handler - " +
                            throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
                        throwable.printStackTrace();
                    } catch (Exception handlerError) {
                        CrashHandler.log(
                            subscriptionTag + ": Error in default error handler - " +
                            handlerError.getClass().getSimpleName() + ": " + handlerError.getMessage());
                        handlerError.printStackTrace();
                    }
                });
    }
}
