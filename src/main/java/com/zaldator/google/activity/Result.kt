/*
 * Wraps an operation's state: loading, success holding data, or an error throwable.
 */
package com.zaldator.google.activity

sealed class Result<out T> {
    class Loading<out T> : Result<T>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val errorMessage: Throwable?) : Result<Nothing>()
}
