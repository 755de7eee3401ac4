package com.zaldator.google.util

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {

    /**
     * A device counts as a phone unless its screen is of the large or extra-large class.
     */
    fun isPhone(context: Context): Boolean {
        val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenLayout < Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
