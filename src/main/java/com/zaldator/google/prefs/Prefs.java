/*
 * Implements IPrefs on Android SharedPreferences, using a main store plus two sibling stores for
 * onboarding and what's-new markers. Model objects are saved as JSON through Moshi adapters. The
 * current user, guest user, account info and categories are also held in fields. Most keys are
 * scoped to the current user: getUserKey appends the user's email to them. The cached currentUser
 * therefore decides which entries every scoped read or write touches, and replacing it moves those
 * reads to a different set of entries.
 */
package com.zaldator.google.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.expert.FavoriteExpertRef;
import com.zaldator.google.network.guest.GuestUser;
import com.zaldator.google.network.response.Variation;
import com.zaldator.google.util.DateAdapter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class Prefs implements IPrefs {

    /**
     * Default name of the main store. loadPrefs derives the other two store names by adding
     * "_onboarding" and "_whatsnew".
     */
    private static final String PREFS_NAME = "ja.prefs";

    private static final String KEY_CURENT_COUPON_CODE = "key_coupon_code";
    private static final String KEY_CURRENT_USER = "key_current_user_ja";
    private static final String KEY_ONBOARDING = "key_onboarding";
    private static final String KEY_WHATS_NEW = "key_whatsnew";
    private static final String KEY_ACCOUNT_INFO = "key_ac";
    private static final String KEY_CATEGORIES = "key_categories";
    private static final String KEY_EXPERIMENT_VARIATION = "key_variation";
    private static final String KEY_GUEST_USER = "key_guest_user";
    private static final String KEY_FAVORITE_EXPERTS = "key_favorite_experts";
    private static final String KEY_PUSH_NOTIFICATIONS_ON = "key_push_notification_enabled";
    private static final String KEY_PUSH_NOTIFICATIONS_TOKEN = "key_push_notification_token";
    private static final String KEY_QUESTIONS_ASKED_COUNT = "key_questions_asked_from_app_count";

    /**
     * Each adapter gets its own Moshi instance; KotlinJsonAdapterFactory lets Moshi map the model
     * classes by reflection.
     */
    private final JsonAdapter<CurrentUser> ADAPTER_CURRENT_USER =
            new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(CurrentUser.class);

    private final JsonAdapter<GuestUser> ADAPTER_GUEST_USER =
            new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(GuestUser.class);

    private final JsonAdapter<Variation> ADAPTER_EXPERIMENT_VARIATION =
            new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(Variation.class);

    private final JsonAdapter<AccountInfo> ADAPTER_ACCOUNT_INFO =
            new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build().adapter(AccountInfo.class);

    private final ParameterizedType TYPE_EXPERTS =
            Types.newParameterizedType(List.class, FavoriteExpertRef.class);

    private final JsonAdapter ADAPTER_FAVORITE_EXPERTS =
            new Moshi.Builder()
                    .add(new KotlinJsonAdapterFactory())
                    .add(Date.class, new DateAdapter().nullSafe())
                    .build()
                    .adapter(TYPE_EXPERTS);

    private final ParameterizedType TYPE_CATEGORIES =
            Types.newParameterizedType(List.class, Category.class);

    /**
     * Declared as a raw JsonAdapter, so fromJson returns Object and getCategories casts the result
     * to List.
     */
    private final JsonAdapter ADAPTER_CATEGORIES =
            new Moshi.Builder()
                    .add(new KotlinJsonAdapterFactory())
                    .build()
                    .adapter(TYPE_CATEGORIES);

    private SharedPreferences prefs;
    private SharedPreferences onboardingPrefs;
    private SharedPreferences whatsNewPrefs;
    /**
     * Cached user. Its email is the suffix getUserKey appends, so every per-user key depends on
     * this field.
     */
    private CurrentUser currentUser;
    private GuestUser guestUser;
    private AccountInfo accountInfo;
    private Context context;
    private List<Category> categories;

    public Prefs(Context context) {
        loadPrefs(context, PREFS_NAME);
    }

    public Prefs(Context context, String customPrefsName) {
        loadPrefs(context, customPrefsName);
    }

    /**
     * Opens the three stores and rebuilds the caches. If the stored user fails to parse, this
     * throws IllegalArgumentException, so the constructors fail too. The guest user is not read
     * here; editGuestUser loads it lazily.
     */
    public final void loadPrefs(Context context, String customPrefsName) {
        prefs = context.getSharedPreferences(customPrefsName, Context.MODE_PRIVATE);
        onboardingPrefs = context.getSharedPreferences(customPrefsName + "_onboarding",
                Context.MODE_PRIVATE);
        whatsNewPrefs = context.getSharedPreferences(customPrefsName + "_whatsnew",
                Context.MODE_PRIVATE);
        this.context = context;

        if (prefs.contains(KEY_CURRENT_USER)) {
            try {
                currentUser = ADAPTER_CURRENT_USER.fromJson(prefs.getString(KEY_CURRENT_USER, "{}"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            // Account info must be read after currentUser, because its key carries the user's
            // email: it is looked up under key_ac followed by that email.
            if (prefs.contains(getUserKey(KEY_ACCOUNT_INFO))) {
                try {
                    accountInfo = ADAPTER_ACCOUNT_INFO.fromJson(
                            prefs.getString(getUserKey(KEY_ACCOUNT_INFO), "{}"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e.getMessage());
                }
            }
        } else {
            // With no stored user the caches are dropped, which also matters when loadPrefs is
            // called again on an existing instance.
            currentUser = null;
            accountInfo = null;
            categories = null;
        }
    }

    public final CurrentUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Only the user is replaced. accountInfo and categories stay cached, so after a switch to a
     * user with a different email, their getters keep returning the previous values until those
     * caches are reset.
     */
    public final void setCurrentUser(CurrentUser value) {
        currentUser = value;
        prefs.edit().putString(KEY_CURRENT_USER, ADAPTER_CURRENT_USER.toJson(value)).apply();
    }

    public final void clearCurrentUser() {
        // getUserKey("") yields the bare email, or "" when no user is set. The loop removes every
        // main-store key containing that email; for an email E this includes both key_acE and
        // key_categoriesE. Entries in the onboarding and what's-new stores remain.
        String key = getUserKey("");
        if (!TextUtils.isEmpty(key)) {
            Map<String, ?> allEntries = prefs.getAll();
            Set<String> keys = allEntries.keySet();

            for (String k : keys) {
                if (k != null && k.contains(key)) prefs.edit().remove(k).apply();
            }
        }
        // The user entry is removed only after the loop, because the loop's key came from the
        // cached user; the caches are cleared last.
        prefs.edit().remove(KEY_CURRENT_USER).apply();
        currentUser = null;
        accountInfo = null;
        categories = null;
    }

    @Override
    public void setGuestUser(GuestUser guestUser) {
        this.guestUser = guestUser;
        prefs.edit().putString(KEY_GUEST_USER, ADAPTER_GUEST_USER.toJson(guestUser)).apply();
    }

    @Override
    public void clearGuestUser() {
        prefs.edit().remove(KEY_GUEST_USER).apply();
        guestUser = null;
    }

    @Override
    public void editGuestUser(EditBlock<GuestUser> block) {
        // The block gets the in-memory guest, read from storage when setGuestUser has not assigned
        // it. It is null only when no readable guest is stored.
        if (guestUser == null) guestUser = loadGuestUser();
        block.editBlock(guestUser);
        prefs.edit().putString(KEY_GUEST_USER, ADAPTER_GUEST_USER.toJson(guestUser)).apply();
    }

    /**
     * Reads storage on every call and does not set the guestUser cache. A parse failure is printed
     * and yields null, as does a missing entry.
     */
    @Override
    public GuestUser loadGuestUser() {
        if (prefs.contains(KEY_GUEST_USER)) {
            try {
                return ADAPTER_GUEST_USER.fromJson(prefs.getString(KEY_GUEST_USER, "{}"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final boolean shouldShowOnboarding() {
        // Onboarding flags live in their own store under a per-user key, so clear() on the main
        // store leaves them. A user with no stored flag gets true here.
        return !onboardingPrefs.getBoolean(getUserKey(KEY_ONBOARDING), false);
    }

    public final void setOnboardingCompleted() {
        onboardingPrefs.edit().putBoolean(getUserKey(KEY_ONBOARDING), true).apply();
    }

    @Override
    public void setOnBoardingNotCompleted() {
        onboardingPrefs.edit().putBoolean(getUserKey(KEY_ONBOARDING), false).apply();
    }

    @Override
    public boolean getOnBoardingDone() {
        return onboardingPrefs.getBoolean(getUserKey(KEY_ONBOARDING), false);
    }

    @Override
    public String getWhatsNewVersion() {
        return whatsNewPrefs.getString(getUserKey(KEY_WHATS_NEW), "");
    }

    @Override
    public void setWhatsNewVersion() {
        // Stores the literal shown here rather than a passed-in or build-derived value, under the
        // current user's key in the what's-new store.
        whatsNewPrefs.edit().putString(getUserKey(KEY_WHATS_NEW), "2.3.14").apply();
    }

    public final void editCurrentUser(EditBlock<CurrentUser> block) {
        // The block receives the cached user, which is null when none is loaded. Whatever the
        // block leaves in that object is written back under the unscoped user key.
        block.editBlock(currentUser);
        prefs.edit().putString(KEY_CURRENT_USER, ADAPTER_CURRENT_USER.toJson(currentUser)).apply();
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo value) {
        accountInfo = value;
        prefs.edit().putString(getUserKey(KEY_ACCOUNT_INFO), ADAPTER_ACCOUNT_INFO.toJson(value)).apply();
    }

    public final void editAccountInfo(EditBlock<AccountInfo> block) {
        block.editBlock(accountInfo);
        // Same pattern for account info, written under the current user's scoped key.
        prefs.edit().putString(getUserKey(KEY_ACCOUNT_INFO), ADAPTER_ACCOUNT_INFO.toJson(accountInfo)).apply();
    }

    public final void clear() {
        // Only the main store is wiped. The in-memory user, account info and categories stay until
        // clearCurrentUser or loadPrefs resets them, and the onboarding and what's-new stores are
        // untouched.
        prefs.edit().clear().apply();
    }

    @Override
    public void setCategories(List<Category> newCategories) {
        // The cache and the stored copy are both replaced with the new list.
        categories = newCategories;
        prefs.edit().putString(getUserKey(KEY_CATEGORIES), ADAPTER_CATEGORIES.toJson(newCategories)).apply();
    }

    @Override
    public List<Category> getCategories() {
        // Once cached, the list is returned without re-reading storage. A missing entry parses
        // from "[]" to an empty list, which is cached too. A parse failure returns an empty list
        // without caching it, so the next call retries.
        if (categories != null) {
            return categories;
        }
        try {
            categories = (List) ADAPTER_CATEGORIES.fromJson(prefs.getString(getUserKey(KEY_CATEGORIES), "[]"));
            return categories;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public Observable<List<Category>> getCategoriesAsync() {
        // getCategories runs on the subscribing thread; exactly one list is emitted, then
        // completion.
        return Observable.create(subscriber -> {
            List<Category> categories = getCategories();
            subscriber.onNext(categories);
            subscriber.onCompleted();
        });
    }

    @Override
    public void setPushNotificationsToken(String value) {
        // The token key is not user-scoped, so clearCurrentUser keeps it; clear() removes it.
        prefs.edit().putString(KEY_PUSH_NOTIFICATIONS_TOKEN, value).apply();
    }

    @Override
    public String getPushNotificationsToken() {
        return prefs.getString(KEY_PUSH_NOTIFICATIONS_TOKEN, "");
    }

    @Override
    public void setPushNotificationsOn(boolean value) {
        prefs.edit().putBoolean(getUserKey(KEY_PUSH_NOTIFICATIONS_ON), value).apply();
    }

    @Override
    public boolean getPushNotificationsOn() {
        // When no per-user choice is stored, the default follows the system notification
        // permission.
        return prefs.getBoolean(getUserKey(KEY_PUSH_NOTIFICATIONS_ON), isSystemNotificationEnabled());
    }

    @Override
    public void setAskedQuestionsCount(int value) {
        prefs.edit().putInt(getUserKey(KEY_QUESTIONS_ASKED_COUNT), value).apply();
    }

    @Override
    public int getAskedQuestionsCount() {
        return prefs.getInt(getUserKey(KEY_QUESTIONS_ASKED_COUNT), 0);
    }

    private String getUserKey(String key) {
        // getCurrentUser returns this same field, so nothing is read from storage here. With no
        // user the key comes back unsuffixed, for example key_ac rather than key_ac followed by
        // the email.
        if (currentUser == null) {
            currentUser = getCurrentUser();
        }
        return key + (currentUser == null ? "" : currentUser.getEmail());
    }

    @Override
    public String getCustomString(String key) {
        // Custom keys are raw, not user-scoped; a missing string yields null and a missing boolean
        // yields false.
        return prefs.getString(key, null);
    }
    @Override
    public void setCustomString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String getCategoryGroupName(String categoryID) {
        // Checks each top-level category, then its children and their children, and returns the
        // group name of the first id match. Deeper levels are not searched, and "" means no match.
        // getSubCategories must return a non-null list for the loops to proceed.
        for (Category firstCategory: getCategories()) {
            if(firstCategory.getId().equals(categoryID)) {
                return firstCategory.getCategoryGroupName();
            }
            for (Category secondCategory: firstCategory.getSubCategories()) {
                if(secondCategory.getId().equals(categoryID)){
                    return secondCategory.getCategoryGroupName();
                }

                for (Category thirdCategory: secondCategory.getSubCategories()) {
                    if(thirdCategory.getId().equals(categoryID)) {
                        return thirdCategory.getCategoryGroupName();
                    }
                }
            }
        }
        return "";
    }
    @Override
    public String getCategoryIdFromKey(String keyName) {
        // Same three-level search as getCategoryGroupName, but it matches keyName and returns the
        // id.
        for (Category firstCategory: getCategories()) {
            if(firstCategory.getKeyName().equals(keyName)) {
                return firstCategory.getId();
            }
            for (Category secondCategory: firstCategory.getSubCategories()) {
                if(secondCategory.getKeyName().equals(keyName)){
                    return secondCategory.getId();
                }

                for (Category thirdCategory: secondCategory.getSubCategories()) {
                    if(thirdCategory.getKeyName().equals(keyName)) {
                        return thirdCategory.getId();
                    }
                }
            }
        }
        return "";
    }
    @Override
    public boolean getCustomBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public void setCustomBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private boolean isSystemNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= 33) { // Tiramisu (Android 13)
            return ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            // No runtime notification permission before API 33
            return true;
        }
    }
}
