/*
 * Drives a three-page onboarding ViewPager. Each page takes its image from getOnboardingImage and
 * its title and text from two string arrays indexed by position, so each array needs at least
 * three entries. The last page reveals a button that opens MainActivity with the ask-question
 * action and finishes the current activity.
 */
package com.zaldator.google.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;

public class HowToAdapter extends PagerAdapter {
    private final AppCompatActivity context;

    public HowToAdapter(AppCompatActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed page count; it has to match the three images in getOnboardingImage and the button
        // shown on position 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching and then added to the container below, since a PagerAdapter
        // adds its own page views.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_how_it_works, container, false);
        ((ImageView) view.findViewById(R.id.pager_image)).setImageResource(getOnboardingImage(position));
        ((TextView) view.findViewById(R.id.pager_title)).setText(context.getResources().getStringArray(R.array.how_it_works_titles)[position]);
        ((TextView) view.findViewById(R.id.pager_text)).setText(context.getResources().getStringArray(R.array.how_it_works_texts)[position]);

        // Only the final page reveals the start button; the other pages keep the layout's default
        // visibility for it.
        if (position == 2) {
            View getStartedButton = view.findViewById(R.id.btn_get_started);
            getStartedButton.setOnClickListener(view1 -> goToMainActivity(true));
            getStartedButton.setVisibility(View.VISIBLE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void goToMainActivity(boolean isAskQuestion) {
        Intent intent = new Intent(context, MainActivity.class);
        // These flags bring an existing MainActivity to the front and clear activities above it
        // instead of stacking a new instance. finish then removes the onboarding screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (isAskQuestion) {
            intent.setAction("action_open_ask_question_screen");
        }
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Position 1 gives the second image and 2 the third; every other value falls back to the
     * first.
     */
    private int getOnboardingImage(int position) {
        switch (position) {
            case 1:
                return R.drawable.how_it_works2;
            case 2:
                return R.drawable.how_it_works3;
            default:
                return R.drawable.how_it_works1;
        }
    }
}
