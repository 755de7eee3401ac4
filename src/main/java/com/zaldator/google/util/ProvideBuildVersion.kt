/*
 * Supplies the app version name, stripping any leading non-digit prefix only when the name
 * contains PROD_TEST.
 */
package com.zaldator.google.util

object ProvideBuildVersion {

    @JvmStatic
    fun getVersionName(): String =if ("2.3.14".contains("PROD_TEST")) {
            getVersionNameWithoutPrefix("2.3.14")
        } else {
            "2.3.14"
        }

    fun getVersionNameWithoutPrefix(versionName: String): String {
        return versionName.replace("^[^0-9]+".toRegex(), "")
    }

}
