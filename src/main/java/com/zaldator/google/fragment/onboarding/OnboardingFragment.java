/*
 * Shows a swipeable onboarding pager. Dagger fills prefs in onCreate, and onViewCreated later
 * reads it to build the OnboardingAdapter, the ViewPager and the CircleIndicator. onViewCreated
 * also logs an analytics event tagged with the subscription state, then marks onboarding completed
 * in prefs as soon as the view is built, not when the last page is reached. onAppear adds
 * analytics and crash-log entries each time the screen appears.
 */
package com.zaldator.google.fragment.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldator.google.R;
import com.zaldator.google.adapter.OnboardingAdapter;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;

import java.util.Collections;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingFragment extends FragmentExtended {
    @Inject IPrefs prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so prefs is set before any lifecycle step that
        // reads it; onViewCreated would fail on a null prefs without it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        // Final because the anonymous page listener below reads its page count.
        final OnboardingAdapter adapter = new OnboardingAdapter(getActivity(), prefs);
        viewPager.setAdapter(adapter);

        // An active subscription logs type "members"; any other state logs "ppq".
        boolean isSubscribed = prefs.getAccountInfo().isSubscriptionActive();
        AnalyticsHandler.log("ask_question_shown",
                Collections.singletonMap("type", isSubscribed ? "members" : "ppq"));

        final CircleIndicator indicator = (CircleIndicator)view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Belongs to this one listener instance: it starts false, becomes true the first time
            // the last page is selected and is never reset.
            boolean isLastItemShown = false;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is hidden on the first page only; for example position 0 gives
                // INVISIBLE and position 1 gives VISIBLE.
                indicator.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                if (isFinishedSwiping(position)) {
                    isLastItemShown = true;
                }
            }

            private boolean isFinishedSwiping(int position) {
                // True only on the first arrival at the last page; with 4 pages, position 3
                // returns true once, and every later selection of page 3 returns false because the
                // flag is set.
                return isLastItem(position) && !isLastItemShown;
            }

            private boolean isLastItem(int position) {
                return position == adapter.getCount() - 1;
            }
        });

        // Completion is stored whenever the view is created, however far the user swipes.
        prefs.setOnboardingCompleted();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("onboarding_shown");
        CrashHandler.log("Show onboarding screen");
    }
}
