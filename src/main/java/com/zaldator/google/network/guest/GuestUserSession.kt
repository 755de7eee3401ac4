package com.zaldator.google.network.guest

/**
 * A simple class to store the user Id and auto login token
 */
class GuestUserSession {

    var userId: String = ""

    var autologinToken: String? = null

    fun clearSession() {
        userId = ""
        autologinToken = null
    }

    fun isSessionActive(): Boolean {
        // True only when the user id and token are both non-empty; clearSession makes this false.
        return userId.isNotEmpty() && !autologinToken.isNullOrEmpty()
    }

    companion object {

        @Volatile
        private var instance: GuestUserSession? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                // Checked again under the lock so concurrent first calls share one instance.
                instance ?: GuestUserSession().also { instance = it }
            }
    }
}
