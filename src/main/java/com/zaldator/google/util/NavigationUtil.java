package com.zaldator.google.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;

/**
 * Every screen lives in the activity's fragment manager. showFragment replaces what the container
 * holds and adds no back-stack entry; showFragmentOnTop adds the fragment over the current one and
 * records the step, so Back returns to the screen below with its state. The Fragment and Activity
 * forms use the activity's manager and do nothing once the fragment is detached.
 */
public class NavigationUtil {

    private static final String PLAY_STORE_MARKET_URL = "market://details?id=";
    private static final String GOOGLE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Set while a tap is being turned into a screen, so that further taps are dropped until the
     * screen shows or fails.
     */
    private static boolean navigationInProgress = false;

    public static boolean isNavigationInProgress() {
        return navigationInProgress;
    }

    public static void setNavigationInProgress(boolean inProgress) {
        navigationInProgress = inProgress;
    }

    public static void showFragment(Fragment current, Fragment fragment, int containerId) {
        showFragmentWithFm(managerOf(current), fragment, containerId);
    }

    public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        showFragmentWithFm(activity.getSupportFragmentManager(), fragment, containerId);
    }

    public static void showFragmentWithFm(FragmentManager fm, Fragment fragment, int containerId) {
        replace(fm, fragment, containerId, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void showFragmentWithReversedAnimation(Fragment current, Fragment fragment, int containerId) {
        replace(managerOf(current), fragment, containerId, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void showFragmentOnTop(Fragment current, Fragment fragment, int containerId) {
        showFragmentOnTopWithFm(managerOf(current), fragment, containerId);
    }

    public static void showFragmentOnTop(FragmentManager fm, Fragment fragment, int containerId) {
        showFragmentOnTopWithFm(fm, fragment, containerId);
    }

    public static void showFragmentOnTopWithFm(FragmentManager fm, Fragment fragment, int containerId) {
        addOnTop(fm, fragment, containerId, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void showFragmentOnTopWithReversedAnimation(FragmentManager fm, Fragment fragment, int containerId) {
        addOnTop(fm, fragment, containerId, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void showFragmentOnTopWithSlideUpAnimation(Fragment current, Fragment fragment, int containerId) {
        showFragmentOnTopWithSlideUpAnimation(managerOf(current), fragment, containerId);
    }

    public static void showFragmentOnTopWithSlideUpAnimation(FragmentManager fm, Fragment fragment, int containerId) {
        addOnTop(fm, fragment, containerId, R.anim.dialog_slide_in_bottom, R.anim.dialog_slide_out_bottom);
    }

    /**
     * Pops the last step of the manager that holds the fragment.
     */
    public static void goBack(Fragment fragment) {
        FragmentManager fm = managerOf(fragment);
        if (fm != null && !fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    public static void clearBackstack(Fragment fragment) {
        clearBackstackWithFm(managerOf(fragment));
    }

    public static void clearBackstackWithFm(FragmentManager fm) {
        if (fm != null && !fm.isStateSaved() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void goHomeWithRefresh(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            goHomeWithRefresh(fragment.getActivity());
        }
    }

    /**
     * Drops the screens stacked in this activity and (re)opens MainActivity on the home tab, which
     * builds a new MainFragment and so loads everything again.
     */
    public static void goHomeWithRefresh(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            clearBackstackWithFm(((FragmentActivity) activity).getSupportFragmentManager());
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("action_open_home_screen");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is there.
     */
    public static void showRatingScreen(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_MARKET_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_URL + packageName)));
        }
    }

    private static FragmentManager managerOf(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }
        return fragment.getActivity().getSupportFragmentManager();
    }

    private static void replace(FragmentManager fm, Fragment fragment, int containerId, int enter, int exit) {
        if (fm == null) {
            return;
        }
        fm.beginTransaction()
                .setCustomAnimations(enter, exit)
                .replace(containerId, fragment)
                .commit();
    }

    private static void addOnTop(FragmentManager fm, Fragment fragment, int containerId, int enter, int exit) {
        if (fm == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(enter, exit, enter, exit)
                .add(containerId, fragment)
                .addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
