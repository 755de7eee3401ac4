/*
 * A row of tappable stars for picking a score. Each star is labelled from the rates string array
 * by its position. A tap selects every star up to the tapped one, makes only that star's label
 * green and bold, stores a 1-based score, and enables an optional submit view. getRate returns 0
 * until the first tap.
 */
package com.zaldator.google.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zaldator.google.R;

public class RatingBar extends FrameLayout {
    /**
     * Labels are indexed by star position, so the array needs at least as many entries as the
     * container has children.
     */
    private String[] rates;
    /**
     * Fixed at five: more children would overflow these arrays in initStar, and the click loop
     * expects all five slots to be filled.
     */
    private final View[] stars = new View[5];
    private final TextView[] starText = new TextView[5];
    private View submitView;
    private int rate;

    public RatingBar(Context context) {
        super(context);
        init(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(21)
    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        rates = resources.getStringArray(R.array.rates);

        @ColorInt int colorGrey = resources.getColor(R.color.text_grey);
        @ColorInt int colorGreen = resources.getColor(R.color.text_dark_green);

        View rootView = inflate(context, R.layout.item_ratingbar, this);
        ViewGroup container = rootView.findViewById(R.id.rating_bar_container);

        // A child's index in the container becomes its star number, starting from 0.
        for (int i = 0; i < container.getChildCount(); ++i) {
            View child = container.getChildAt(i);
            initStar(child, i, colorGrey, colorGreen);
        }

    }

    private void initStar(@NonNull View rootView, int number, @ColorInt int colorGrey, @ColorInt int colorGreen) {
        this.stars[number] = rootView;
        TextView text = rootView.findViewById(R.id.star_text);
        text.setText(rates[number]);
        starText[number] = text;
        rootView.setOnClickListener(v -> {
            // Clears every star first, so tapping a lower star after a higher one deselects the
            // higher ones.
            for (int j = 0; j < stars.length; ++j) {
                stars[j].setSelected(false);
                starText[j].setTextColor(colorGrey);
                starText[j].setTypeface(Typeface.DEFAULT);
            }

            // Tapping the third star (number 2) selects stars 0, 1 and 2.
            for (int j = 0; j <= number; ++j) {
                stars[j].setSelected(true);
            }

            starText[number].setTextColor(colorGreen);
            starText[number].setTypeface(Typeface.DEFAULT_BOLD);

            // Stored 1-based, so the third star gives a score of 3.
            rate = number + 1;

            // Once enabled, the submit view stays enabled. A submit view set after the first tap
            // is not enabled until the next tap.
            if (submitView != null) {
                submitView.setEnabled(true);
            }
        });
    }

    public void setSubmitButton(View submitView) {
        this.submitView = submitView;
    }

    public int getRate() {
        return this.rate;
    }
}
