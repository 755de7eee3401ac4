/*
 * Signs a user in through a chain of Rx steps. Credentials are turned into token credentials, then
 * the server authenticates, and the matching CurrentUser and account info are saved to prefs.
 * Categories are then pre-cached, push registration is handled, and the stored current user is
 * emitted. Each step runs only after the previous observable emits, so nothing is saved to prefs
 * unless authentication emits a user.
 */
package com.zaldator.google.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldator.google.fragment.onboarding.RefreshDeviceToken;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.auth.TokenCredentials;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;

import java.util.HashMap;

import rx.Observable;

public class LoginUser {

    @NonNull
    public static Observable<CurrentUser> apply(
            @NonNull final INetworkProvider networkProvider,
            @NonNull final ITokenCredentialsConverter tokenCredentialsConverter,
            @NonNull final IPrefs prefs,
            @Nullable final String autologinToken,
            @Nullable final String email,
            @Nullable final String password,
            @Nullable final TokenCredentials credentials) {

        return tokenCredentialsConverter.fromAny(email, password, autologinToken, credentials)
                .flatMap(auth -> {
                    // A null result from the converter leaves accessToken null, which sends the
                    // login down the autologin or email-password branch below.
                    final String accessToken = auth == null ? null : auth.getAccessToken();

                    return networkProvider.authenticate(autologinToken, email, password, accessToken)
                            .flatMap(userInfo -> {
                                // The branches are ranked: an access token wins over an autologin
                                // token. Only when neither exists is the email-password user
                                // stored and the analytics event logged.
                                if (accessToken != null) {
                                    prefs.setCurrentUser(CurrentUser.instantiateWithTokenCredentials(email, userInfo.getId(), auth, password));
                                } else if (autologinToken != null) {
                                    prefs.setCurrentUser(CurrentUser.instantiateWithAutologinToken(email, userInfo.getId(), autologinToken));
                                } else {
                                    prefs.setCurrentUser(CurrentUser.instantiateWithEmailPassword(email, password, userInfo.getId()));
                                    AnalyticsHandler.log("login_with_credentials", new HashMap<String, Object>() {{
                                        put("login_method", "email_password");
                                    }});
                                }
                                return networkProvider.getAccountInfo(userInfo.getId())
                                        .flatMap(accountInfo -> {
                                            // Account info must be saved here, because the next
                                            // step reads it back from prefs to register the push
                                            // token.
                                            prefs.setAccountInfo(accountInfo);
                                            // The crash log says token only when there is an
                                            // autologin token; an access-token login without one
                                            // is reported as password.
                                            CrashHandler.log("User signed in " +
                                                    "with " + (autologinToken != null ? "token" : "password") + " " +
                                                    (accountInfo.isSubscriptionActive() ? "member" : "PPQ") +
                                                    " with id " + accountInfo.getId());

                                            // Its emitted value is ignored; this step only holds
                                            // the chain until categories are cached.
                                            return CategoryHelper.precacheCategories(networkProvider, prefs);
                                        }).flatMap(objects -> {

                                            final String pushToken = prefs.getPushNotificationsToken();

                                            // Registration is fire-and-forget with an empty
                                            // success callback, so its result never delays or
                                            // fails this login. With no stored token, a fresh
                                            // device token is requested instead.
                                            if (!TextUtils.isEmpty(pushToken)) {
                                                if (prefs.getPushNotificationsOn()) {
                                                    PushNotificationsHelper.registerToken(
                                                            networkProvider,
                                                            prefs.getAccountInfo(),
                                                            pushToken,
                                                            pushDeviceRegistration -> {});
                                                }
                                            } else {
                                                new RefreshDeviceToken(prefs, networkProvider).refreshDeviceToken();
                                                Log.e("PN", "Push Notifications token is empty, setting it again");
                                            }

                                            // Emits the user saved above, read back from prefs.
                                            return Observable.just(prefs.getCurrentUser());
                                        });
                            });
                });

    }
}
