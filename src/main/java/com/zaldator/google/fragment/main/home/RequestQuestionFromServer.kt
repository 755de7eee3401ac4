/*
 * Single-method callback contract; implementers start a question request from the server when
 * invoked.
 */
package com.zaldator.google.fragment.main.home

interface RequestQuestionFromServer {
    fun requestQuestionFromServer()
}
