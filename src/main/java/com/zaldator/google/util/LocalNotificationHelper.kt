/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.zaldator.google.util

object LocalNotificationHelper
