package com.zaldator.google.network.guest

import com.zaldator.google.network.response.UserInfo
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.LogUtil
import java.io.IOException
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import org.json.JSONObject
import retrofit2.Call
import retrofit2.HttpException
import rx.Observable
import rx.Subscriber

/**
 * Repository that creates and signs in guest users and keeps their credentials in prefs.
 */
class GuestUserImpl @Inject constructor(
    private val prefs: IPrefs,
    private val guestApi: GuestApi
) : GuestUserRepo {

    // Eight random alphanumeric characters, used as the email local part
    val randomString: String = generateRandomString()

    // Eight random alphanumeric characters from a secure random source
    private fun generateRandomString(): String = SecureRandom().asKotlinRandom().let { random ->
        (1..8).map {
            ('a'..'z') + ('A'..'Z') + ('0'..'9')
        }.map { it.random(random) }.joinToString("")
    }

    /**
     * Creates a guest user with a random email and password.
     * The user ID, email, and password are saved in prefs.
     *
     * @return Result<Boolean> - Result containing success or failure
     */
    override suspend fun createGuestUser(): Result<Boolean> {
        return try {
            // Generate random credentials
            val emailRandom = "$randomString@guest-user.example"
            // A fresh call, so the password differs from the email local part; randomString is
            // fixed at construction, so every create on one instance reuses the same email.
            val password = generateRandomString()

            LogUtil.e("Creating guest user with email: $emailRandom")

            // Create user request
            val guestUser = GuestUserRequestModel(
                email = emailRandom,
                password = password,
                isMarketingAllowed = false
            )

            // Call the API to create guest user
            val response = guestApi.createUser(guestUser)

            if (response.isSuccessful) {
                val createdUser = response.body()

                // A successful status with an empty body is still reported as a failure.
                if (createdUser != null) {
                    // Build the guest user from the response
                    val newGuestUser = GuestUser(
                        userId = createdUser.userInfo.id,
                        email = createdUser.principal.username,
                        password = password
                    )

                    // Save the guest user
                    saveGuestUser(newGuestUser)

                    LogUtil.e("Guest user created successfully with email: ${newGuestUser.email} (userId: ${newGuestUser.userId})")

                    // Success always carries true; failures are only ever reported through
                    // Result.failure.
                    return Result.success(true)
                }

                return Result.failure(Exception("User creation failed: No data in response"))
            } else {
                val errorBody = response.errorBody()

                if (errorBody != null) {
                    // Reading the error body to the end also closes it.
                    errorBody.string()

                    return Result.failure(Exception("User creation failed: No data in response"))
                }

                return Result.failure(Exception("EUser creation failed: No data in response"))
            }

        } catch (e: HttpException) {
            // The specific catches must stay ahead of the general Exception catch, or they would
            // never be reached.
            return Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            return Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            return Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }

    /**
     * Authenticates an existing guest user with email and password.
     *
     * @param userId User ID
     * @param userName User email
     * @param password User password
     * @return Result<UserInfo> - Result containing the user info or error
     */
    override suspend fun authenticateUser(userId: String, userName: String, password: String): Result<UserInfo> {
        return try {
            LogUtil.e("Authenticating guest user with email: $userName and id: $userId")

            // Build the basic authorization header
            val authHeader = Credentials.basic(userName, password)

            val response = guestApi.authenticate(authHeader, attemptSource = "8")
            if (response.isSuccessful) {
                val userInfo = response.body()

                if (userInfo != null) {
                    LogUtil.e("Guest user authenticated successfully with email: ${userInfo.username} and userID: ${userInfo.id}")

                    // Update the stored guest user with the authenticated data
                    prefs.loadGuestUser()?.let {
                        // Only id and email come from the server; the stored password is kept as
                        // it was.
                        it.userId = userInfo.id
                        it.email = userInfo.username
                        val updatedGuestUser = it
                        saveGuestUser(updatedGuestUser)

                        LogUtil.e("Updating guest user with email and userID: ${updatedGuestUser.email} and id: ${updatedGuestUser.userId}")
                    } ?: run {
                        // create a new guestUser and save in prefs
                        val newGuestUser = GuestUser(
                            userId = userInfo.id,
                            email = userInfo.username,
                            password = password
                        )

                        // With nothing stored, the password that just authenticated becomes the
                        // saved one.
                        saveGuestUser(newGuestUser)

                        LogUtil.e("Updating guest user with email and userID: ${newGuestUser.email} and id: ${newGuestUser.userId}")
                    }

                    return Result.success(userInfo)
                }

                return Result.failure(Exception("User creation failed: No data in response"))
            } else {
                val errorBody = response.errorBody()

                if (errorBody != null) {
                    errorBody.string()

                    return Result.failure(Exception("User creation failed: No data in response"))
                }

                return Result.failure(Exception("EUser creation failed: No data in response"))
            }
        } catch (e: HttpException) {
            return Result.failure(Exception("HTTP Exception: ${e.message()}"))
        } catch (e: IOException) {
            return Result.failure(Exception("Network Exception: ${e.message}"))
        } catch (e: Exception) {
            return Result.failure(Exception("Unexpected Exception: ${e.message}"))
        }
    }

    /**
     * Gets autologin token for a user.
     *
     * @param userId User ID
     * @return Observable<String> - Observable containing autologin token
     */
    override fun getAutologinTokenWithAuthorizationHeader(userId: String, userName: String, password: String): Observable<String> {
        // Runs when subscribed, on the subscribing thread, and blocks it through call.execute().
        return Observable.create { subscriber ->
            try {
                // With no userId, the id is obtained by authenticating first.
                if (userId.isNotEmpty()) {
                    // If we have a userId, proceed with the API call
                    val call = guestApi.getAutologinTokenWithAuthorizationHeader(
                        Credentials.basic(userName, password),
                        userId
                    )

                    handleAutologinTokenResponse(subscriber, call)
                } else {
                    // No userId, need to authenticate first
                    // Run suspending function with coroutine scope
                    runBlocking {
                        // runBlocking bridges to the suspend call and blocks until it returns;
                        // this also rewrites the stored guest user.
                        val authResult = authenticateUser(userId, userName, password)
                        if (authResult.isSuccess) {
                            val userInfo = authResult.getOrNull()
                            // A missing id is stored as an empty string so the check below fails
                            // the stream.
                            GuestUserSession.getInstance().userId = userInfo?.id ?: ""

                            // Shadows the userId parameter, which was empty on this path.
                            val userId = GuestUserSession.getInstance().userId
                            if (userId.isNotEmpty()) {
                                val call = guestApi.getAutologinTokenWithAuthorizationHeader(
                                    Credentials.basic(userName, password),
                                    userId
                                )

                                handleAutologinTokenResponse(subscriber, call)
                            } else {
                                subscriber.onError(Exception("User ID is empty after authentication"))
                            }
                        } else {
                            subscriber.onError(authResult.exceptionOrNull() ?: Exception("Authentication failed"))
                        }
                    }
                }
            } catch (e: Throwable) {
                // Catches Throwable so any failure, including JSON parsing in the handler, reaches
                // the subscriber as onError.
                subscriber.onError(e)
            }
        }
    }

    /**
     * Saves a guest user to preferences.
     *
     * @param guestUser Guest user to save
     * @return Boolean indicating success
     */
    override fun saveGuestUser(guestUser: GuestUser): Boolean {
        prefs.setGuestUser(guestUser)
        // Always true; the outcome of the prefs write is not checked.
        return true
    }

    /**
     * Gets the stored guest user from preferences.
     *
     * @return GuestUser or null if not found
     */
    override fun getGuestUser(): GuestUser? {
        return prefs.loadGuestUser()
    }

    /**
     * Helper method to handle the API response for autologin token requests.
     */
    private fun handleAutologinTokenResponse(subscriber: Subscriber<in String>, call: Call<Any>) {
        val response = call.execute()

        if (response.isSuccessful) {
            // The body is Any, so its toString() is parsed as JSON; a null body gives "null", and
            // JSONObject throws on that.
            val jsonString = response.body().toString()
            // getString throws JSONException when "Token" is absent, which surfaces as onError
            // through the caller's catch.
            subscriber.onNext(JSONObject(jsonString).getString("Token"))
            subscriber.onCompleted()
        } else {
            // HttpException keeps the response, so subscribers can read the status code.
            subscriber.onError(HttpException(response))
        }
    }
}
