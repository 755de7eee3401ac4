/*
 * Declares the local store for the signed-in and guest user, account info, the category tree,
 * onboarding and what's-new markers, push settings, a question counter and free-form keys. Stored
 * objects are changed through EditBlock callbacks, which edit the object in place before the
 * implementation writes it back.
 */
package com.zaldator.google.prefs;

import android.content.Context;

import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.network.guest.GuestUser;

import java.util.List;

import rx.Observable;

public interface IPrefs {

    /**
     * Prefs' constructors call this. It swaps the backing stores and reloads the cached user and
     * account info.
     */
    void loadPrefs(Context context, String customPrefsName);

    CurrentUser getCurrentUser();

    void setCurrentUser(CurrentUser value);

    void clearCurrentUser();

    GuestUser loadGuestUser();

    void setGuestUser(GuestUser value);

    void clearGuestUser();

    void editGuestUser(EditBlock<GuestUser> block);


    boolean shouldShowOnboarding();

    void setOnboardingCompleted();

    void setOnBoardingNotCompleted();

    boolean getOnBoardingDone();

    String getWhatsNewVersion();

    void setWhatsNewVersion();

    void editCurrentUser(EditBlock<CurrentUser> block);

    AccountInfo getAccountInfo();

    void setAccountInfo(AccountInfo value);

    void editAccountInfo(EditBlock<AccountInfo> block);

    void clear();

    void setCategories(List<Category> categories);

    List<Category> getCategories();

    Observable<List<Category>> getCategoriesAsync();

    void setPushNotificationsToken(String value);

    String getPushNotificationsToken();

    void setPushNotificationsOn(boolean value);

    boolean getPushNotificationsOn();

    void setAskedQuestionsCount(int value);

    int getAskedQuestionsCount();

    String getCategoryGroupName(String categoryID);

    String getCategoryIdFromKey(String keyName);

    /**
     * Custom keys are used exactly as given, with no per-user suffix.
     */
    public void setCustomString(String key, String value);

    public String getCustomString(String key);

    public void setCustomBoolean(String key, boolean value);

    public boolean getCustomBoolean(String key);

    /**
     * The callback returns void and mutates the passed object in place, so assigning a new value
     * to the parameter inside it changes nothing that is stored.
     */
    interface EditBlock<T> {
        void editBlock(T value);
    }
}
