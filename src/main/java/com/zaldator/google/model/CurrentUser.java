/*
 * Holds the signed-in user's email and id plus one credential form: email and password, an
 * autologin token, or token credentials with a password. Each static factory fills a different
 * subset of fields and leaves the rest null. Afterwards only the token credentials and the
 * password-update flag can change. Equality and hashing depend on id alone.
 */
package com.zaldator.google.model;

import com.zaldator.google.model.auth.TokenCredentials;

import java.io.Serializable;

public class CurrentUser implements Serializable {
    private String email;
    private String password;
    private String id;
    private String loginToken;
    private boolean needUpdatePassword;
    private TokenCredentials tokenCredentials;

    /**
     * Leaves loginToken and tokenCredentials null.
     */
    public static CurrentUser instantiateWithEmailPassword(final String email, final String password, final String id) {
        final CurrentUser user = new CurrentUser();
        user.email = email;
        user.password = password;
        user.id = id;
        return user;
    }

    /**
     * No password is kept, so getPassword returns null for users made this way.
     */
    public static CurrentUser instantiateWithAutologinToken(final String email, final String id, final String loginToken) {
        final CurrentUser user = new CurrentUser();
        user.email = email;
        user.id = id;
        user.loginToken = loginToken;
        return user;
    }

    /**
     * The only factory that sets tokenCredentials at creation; loginToken stays null.
     */
    public static CurrentUser instantiateWithTokenCredentials(
            final String email,
            final String id,
            final TokenCredentials tokenCredentials,
            final String password) {
        final CurrentUser user = new CurrentUser();
        user.email = email;
        user.id = id;
        user.tokenCredentials = tokenCredentials;
        user.password = password;
        return user;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public TokenCredentials getTokenCredentials() {
        return tokenCredentials;
    }

    /**
     * Replaces the stored credentials in place; the other fields are untouched.
     */
    public void setTokenCredentials(final TokenCredentials newCredentials) {
        this.tokenCredentials = newCredentials;
    }

    public boolean isNeedUpdatePassword() {
        return this.needUpdatePassword;
    }

    public void setNeedUpdatePassword(boolean needUpdatePassword) {
        this.needUpdatePassword = needUpdatePassword;
    }

    /**
     * Two users are equal when their ids match, or both ids are null, whatever their email or
     * credentials differ in; hashCode also uses only id, so the two stay consistent.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final CurrentUser that = (CurrentUser) obj;
        return this.id != null ? this.id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String toString() {
        // The password prints as **** when set and as null otherwise, so this method never prints
        // its value; loginToken, tokenCredentials and needUpdatePassword are left out.
        return "CurrentUser{" +
                "email='" + this.email + '\'' +
                ", password='" + (this.password != null ? "****" : null) + '\'' +
                ", id='" + this.id + '\'' +
                '}';
    }
}
