/*
 * Tracks whether a fragment is visible and calls onAppear or onDisappear only when that state
 * changes. Both lifecycle events (onStart, onStop) and back-stack changes drive the shared
 * onScreen flag, so neither path fires a hook twice. Back-stack listening covers the time between
 * onViewCreated and onDestroyView.
 */
package com.zaldator.google.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentExtended extends Fragment implements FragmentManager.OnBackStackChangedListener {

    private boolean onScreen = false;

    public void initToolBar(Toolbar toolBar, String title) {
        toolBar.setTitle(title);
    }

    public void initToolBar(Toolbar toolBar, String title, int backResId) {
        toolBar.setNavigationIcon(ContextCompat.getDrawable(requireActivity(), backResId));
        toolBar.setTitle(title);
        // Back navigation is routed through the activity's onBackPressed, so the activity's own
        // back handling applies.
        toolBar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

    public void initToolBar(Toolbar toolBar, Spanned title, int backResId) {
        toolBar.setNavigationIcon(ContextCompat.getDrawable(requireActivity(), backResId));
        toolBar.setTitle(title);
        toolBar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView, so a destroyed view leaves no listener behind
        // on the manager.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onBackStackChanged() {
        // The last entry of getFragments is taken as the top fragment; with an empty list, get(-1)
        // would throw.
        Fragment currentTopFragment = (Fragment) getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1);
        if (currentTopFragment == this) {
            // The flag check stops onAppear from running again if onStart already made the
            // fragment visible.
            if (!onScreen) {
                onScreen = true;
                onAppear();
            }
        } else {
            if (onScreen) {
                onScreen = false;
                onDisappear();
            }
        }
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Mirrors the back-stack path, so starting after a back-stack appearance does not repeat
        // onAppear.
        if (!onScreen) {
            onScreen = true;
            onAppear();
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        if (onScreen) {
            onScreen = false;
            onDisappear();
        }
    }

    @Nullable
    protected Fragment getPreviousFragment() {
        int activeCount = getFragmentManager().getFragments().size();
        // Returns the second-to-last fragment only when there are at least three fragments; with 3
        // it returns index 1, and with 2 it returns null.
        if ((activeCount - 1) >= 2) {
            return (Fragment) getFragmentManager().getFragments().get(activeCount - 2);
        }
        return null;
    }

    public boolean isOnScreen() {
        return onScreen;
    }

    @Nullable
    public Fragment getLastFragment() {
        int activeCount = getFragmentManager().getFragments().size();
        // Returns null on an empty list instead of indexing at -1.
        if (activeCount > 0) {
            return getFragmentManager().getFragments().get(activeCount - 1);
        }
        return null;
    }

    /**
     * Hooks run only on a change of onScreen, so overrides can pair setup in onAppear with
     * teardown in onDisappear.
     */
    @CallSuper
    protected void onAppear() {
        // for override
    }

    @CallSuper
    protected void onDisappear() {
        // for override
    }

}
