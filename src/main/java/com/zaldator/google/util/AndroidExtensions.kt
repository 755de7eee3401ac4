/*
 * Reads a Serializable value by key from a Bundle or from Intent extras. From Android 13
 * (Tiramisu) on it uses the typed getter; before that it uses the deprecated getter with a safe
 * cast.
 */
package com.zaldator.google.util

import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle

import java.io.Serializable

/**
 * Extensions for serializable classes, in Tiramisu and upper the get method has changed
 * */

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    SDK_INT >= TIRAMISU -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    SDK_INT >= TIRAMISU -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}
