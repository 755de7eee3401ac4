package com.zaldator.google.util.auth

import com.zaldator.google.model.auth.TokenCredentials
import com.zaldator.google.prefs.IPrefs

/**
 * Keeps the tokens on the stored current user, so they are saved and cleared with it.
 */
class TokenCredentialsPrefsStorageImp(private val prefs: IPrefs) : ITokenCredentialsStorage {

    override fun getTokenCredentials(): TokenCredentials? = prefs.currentUser?.tokenCredentials

    override fun setTokenCredentials(tokenCredentials: TokenCredentials?) {
        if (prefs.currentUser == null) {
            return
        }
        prefs.editCurrentUser { user -> user.tokenCredentials = tokenCredentials }
    }
}
