/*
 * Sealed outcome: Success holds data, Error a throwable, Loading nothing.
 */
package com.zaldator.google.domain.instantanswer

sealed class Result<T> {
    data class Success<T>( val data: T) : Result<T>()
    data class Error(val errorMessage: Throwable?) : Result<Nothing>()
    class Loading<T> : Result<T>()
}
