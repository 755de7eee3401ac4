/*
 * Circular progress spinner that replaces the default indeterminate drawable with the app's
 * progress drawable. It does this in each of its constructors, so it looks the same whether built
 * in code or inflated from XML.
 */
package com.zaldator.google.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zaldator.google.R;

/**
 * Custom circular progress bar
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
        // The drawable is set after the superclass constructor, so it overrides any indeterminate
        // drawable given in XML attributes or styles.
        setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress));
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress));
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress));
    }
}
