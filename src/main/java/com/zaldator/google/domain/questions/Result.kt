/*
 * Wraps an operation's outcome as a failure with an optional Throwable, a pending load, or
 * delivered data.
 */
package com.zaldator.google.domain.questions

sealed class Result<out T> {
  data class Error(val errorMessage: Throwable?) : Result<Nothing>()
  class Loading<out T> : Result<T>()
  data class Success<out T>(val data: T) : Result<T>()
}
