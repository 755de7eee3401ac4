/*
 * Uses its own layout passes to detect the soft keyboard and adjusts a registered bottom bar. When
 * a size change shows the keyboard covering more than 15% of the screen, the bar is hidden;
 * otherwise it is shown. setKeyboardListener should run once the bar has its measured height,
 * because that height is where the collapse animation starts and what is restored later.
 * clearListener stops any running collapse and detaches the bar, after which layout passes leave
 * it alone.
 */
package com.zaldator.google.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldator.google.service.CrashHandler;

public class TabbedLayout extends RelativeLayout {
    /**
     * Collapse animation length in milliseconds.
     */
    private final int ANIM_DURATION = 110;
    private ValueAnimator hideAnimator;
    private View bottomBar;
    /**
     * The bar's height when it was registered; it is 0 if the bar had not been laid out yet.
     */
    private int height;

    public TabbedLayout(Context context) {
        super(context);
    }

    public TabbedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabbedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Acts only when the size changed and a bar is registered. bottomBar is non-null only
        // after setKeyboardListener, which also creates hideAnimator.
        if (changed && bottomBar != null) {
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            final int screenHeight = getRootView().getHeight();
            // Example: root height 2000 with a visible frame ending at 1200 gives 800, which is
            // above 300 (15% of 2000), so the keyboard counts as shown.
            int keypadHeight = screenHeight - r.bottom;

            int currentWidth = right - left;
            int currentHeight = bottom - top;

            // The keyboard is treated as shown when it covers more than 15% of the screen
            if (keypadHeight > screenHeight * 0.15) {
                bottomBar.setVisibility(GONE);

                // The bar is made GONE either way; portrait restores its stored height, while
                // landscape runs the collapse to 0.
                if (currentHeight > currentWidth) {
                    onKeyboard(false);
                } else {
                    onKeyboard(true);
                    // In landscape mode bottombar should be invisible
                }
            } else {
                bottomBar.setVisibility(VISIBLE);
                onKeyboard(false);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void onKeyboard(boolean up) {
        if (up) {
            // Skips starting again while a collapse is already running.
            if (!hideAnimator.isStarted()) {
                hideAnimator.start();
            }
        } else {
            // The height is restored only when CrashHandler.assertCondition returns true for a
            // non-null bar.
            if (CrashHandler.assertCondition(bottomBar != null, "View is not initialized")) {
                ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
                layoutParams.height = height;
                // Posting the request defers the relayout until after the current layout pass.
                bottomBar.post(bottomBar::requestLayout);
            }
        }
    }

    public void clearListener() {
        if (hideAnimator != null) {
            // Cancelling before clearing the field stops the update callback, which reads
            // this.bottomBar, from running after it is null.
            hideAnimator.cancel();
        }
        bottomBar = null;
    }

    public void setKeyboardListener(View bottomBar) {
        this.bottomBar = bottomBar;
        height = bottomBar.getHeight();

        // Animates the bar's height from its registered value down to 0.
        hideAnimator = ValueAnimator.ofInt(height, 0);
        hideAnimator.setDuration(ANIM_DURATION);
        hideAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = this.bottomBar.getLayoutParams();
            layoutParams.height = value;
            this.bottomBar.requestLayout();
        });
        hideAnimator.setupEndValues();
    }
}
