/*
 * Constants for converting screen delays from seconds to milliseconds and for the platform name
 * that platform filters match.
 */
package com.talsano.surveys.targeting

private const val MILLIS_IN_SECOND = 1000

private const val ANDROID_PLATFORM = "android"
