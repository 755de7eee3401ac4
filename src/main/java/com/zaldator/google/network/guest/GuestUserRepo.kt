package com.zaldator.google.network.guest

import com.zaldator.google.network.response.UserInfo
import rx.Observable

/**
 * Interface for repository handling all operations related to guest users.
 */
interface GuestUserRepo {
    /**
     * Creates a guest user with a random email and password.
     *
     * @return Result<Boolean> - Result containing success or failure
     */
    suspend fun createGuestUser(): Result<Boolean>

    /**
     * Authenticates a guest user with email and password.
     *
     * @param userId User ID
     * @param userName User email
     * @param password User password
     * @return Result<UserInfo> - Result containing the user info or error
     */
    suspend fun authenticateUser(userId: String, userName: String, password: String): Result<UserInfo>

    /**
     * Gets autologin token for a user.
     *
     * @param userId User ID
     * @param userName User email
     * @param password User password
     * @return Observable<String> - Observable containing autologin token
     */
    fun getAutologinTokenWithAuthorizationHeader(userId: String, userName: String, password: String): Observable<String>

    /**
     * Saves a guest user to preferences.
     *
     * @param guestUser Guest user to save
     * @return Boolean indicating success
     */
    fun saveGuestUser(guestUser: GuestUser): Boolean

    /**
     * Gets the stored guest user from preferences.
     *
     * @return GuestUser or null if not found
     */
    fun getGuestUser(): GuestUser?
}
