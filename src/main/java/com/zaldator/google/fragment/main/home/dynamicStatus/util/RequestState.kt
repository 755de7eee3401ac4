package com.zaldator.google.fragment.main.home.dynamicStatus.util

/**
 * Progress of one network request as published on a StateFlow: not started, running, done with
 * data, or failed with a message.
 */
sealed class RequestState<out T> {
    object Idle : RequestState<Nothing>()
    object Loading : RequestState<Nothing>()
    data class Success<out T>(val data: T) : RequestState<T>()
    data class Error(val message: String) : RequestState<Nothing>()
}
