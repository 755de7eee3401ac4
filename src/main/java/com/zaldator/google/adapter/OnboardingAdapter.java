/*
 * Builds the five pages of a ViewPager onboarding flow hosted by an activity. Position 0 uses its
 * own layout with only a skip button, while positions 1 to 4 share a second layout whose image,
 * message and buttons vary by position. Every button wired here calls goToMainActivity. That
 * method logs analytics labelled by subscription state and page, starts MainActivity and finishes
 * the hosting activity.
 */
package com.zaldator.google.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;

import java.util.Collections;

public class OnboardingAdapter extends PagerAdapter {

    private final Activity activity;
    private IPrefs prefs;

    public OnboardingAdapter(@NonNull final Activity activity, final IPrefs prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final ViewGroup layout;
        if (position == 0) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_onboarding1, container, false);
            layout.findViewById(R.id.btn_skip).setOnClickListener(v -> goToMainActivity(false, position));
        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.item_onboarding2, container, false);
            final View buttonSkip = layout.findViewById(R.id.btn_skip);
            buttonSkip.setOnClickListener(v -> goToMainActivity(false, position));
            ImageView onboardingImage = layout.findViewById(R.id.image_onboarding);
            onboardingImage.setImageResource(getOnboardingImage(position));

            final TextView onboardingTextView;
            onboardingTextView = layout.findViewById(R.id.onboarding_message);

            // Only on position 1, and only when account info exists and reports a question
            // limitation, a dedicated string replaces the array text. Otherwise onboarding_texts
            // is indexed at position minus one, so position 1 reads entry 0 and position 4 reads
            // entry 3.
            if (prefs.getAccountInfo() != null && prefs.getAccountInfo().hasSubscriptionQuestionLimitation() && position == 1) {
                onboardingTextView.setText(activity.getResources().getString(R.string.onboarding_text1_limited));
            } else {
                onboardingTextView.setText(activity.getResources().getStringArray(R.array.onboarding_texts)[position-1]);
            }

            // The last page shows the get-started button in place of skip. Skip is made INVISIBLE
            // rather than GONE, so it still keeps its space in the layout.
            if (position == 4) {
                final View btnAskQuestion = layout.findViewById(R.id.btn_get_started);
                btnAskQuestion.setVisibility(View.VISIBLE);
                btnAskQuestion.setOnClickListener(v -> goToMainActivity(false, position));
                buttonSkip.setVisibility(View.INVISIBLE);
            }
        }

        // The inflated page is itself the key object handed to the pager, which is why
        // isViewFromObject compares by identity and destroyItem casts the object back to a View.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    /**
     * The skip label joins the plan type with the one-based page number. For example, a subscribed
     * user leaving from position 2 logs members:3. The intent action is set only on the
     * askQuestion path.
     */
    private void goToMainActivity(final boolean askQuestion, int position) {
        Intent intent = new Intent(activity, MainActivity.class);
        boolean isPremium = prefs.getAccountInfo().isSubscriptionActive();
        if(askQuestion) {
            AnalyticsHandler.log(
                    "ask_question_completed",
                    Collections.singletonMap("type", isPremium ? "members" : "ppq"));
            intent.setAction("action_open_ask_question_screen");
        }
        else{
            AnalyticsHandler.log(
                    "ask_question_skip",
                    Collections.singletonMap("type", (isPremium ? "members:" : "ppq:") + Integer.toString(position + 1)));

        }

        CrashHandler.log("Onboarding finished");
        activity.startActivity(intent);
        // Finishing after starting MainActivity drops onboarding from the back stack.
        activity.finish();
    }

    @DrawableRes
    private int getOnboardingImage(int position) {
        switch (position) {
            case 1:
                return R.drawable.onboarding0;
            case 2:
                return R.drawable.onboarding1;
            case 3:
                return R.drawable.onboarding3;
            case 4:
                return R.drawable.onboarding2;
        }
        return R.drawable.onboarding3;
    }

    @Override
    public int getCount() {
        // Position 0 plus positions 1 to 4, matching the four array texts read above.
        return 5;
    }
}
