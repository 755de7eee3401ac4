/*
 * Holds a constant prompt asking how the user wants to connect with the Expert.
 */
package com.zaldator.google.fragment.qna

object QnaParams {
    const val LASTGAMBITMESSAGE = "OK. Thanks for the info. How would you like to connect with the Expert?"
}
