/*
 * Declares one method, checkAndHideKeyBoard, with no parameters or result.
 */
package com.zaldator.google.util

interface ImplementHidKeyBoard {
    fun checkAndHideKeyBoard()
}
