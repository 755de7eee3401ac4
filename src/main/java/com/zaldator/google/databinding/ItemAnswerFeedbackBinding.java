/*
 * Links the item_answer_feedback layout to code through four typed views: a close button, a dialog
 * title, the rating bar and a submit button, all under a LinearLayout root. inflate builds the
 * tree and calls bind. bind looks up the four IDs in order and constructs the binding only when
 * every one is found. Otherwise it throws a NullPointerException with the first missing ID's
 * resource name.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;
import com.zaldator.google.view.RatingBar;

/**
 * Binding for item_answer_feedback. ratingBar uses the app's own RatingBar from
 * com.zaldator.google.view, not android.widget.RatingBar.
 */
public final class ItemAnswerFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView dialogTitle;

    /**
     * bind's lookup casts to com.zaldator.google.view.RatingBar, so a layout that places an
     * android.widget.RatingBar under this ID fails with ClassCastException.
     */
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final Button submitAnswerButton;

    private ItemAnswerFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
            @NonNull TextView dialogTitle, @NonNull RatingBar ratingBar,
            @NonNull Button submitAnswerButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dialogTitle = dialogTitle;
        this.ratingBar = ratingBar;
        this.submitAnswerButton = submitAnswerButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAnswerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAnswerFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the LinearLayout root is what reaches bind; parent is
        // dereferenced only when attachToParent is true, and must then be non-null.
        View root = inflater.inflate(R.layout.item_answer_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAnswerFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id on the failed lookup; if ratingBar is missing, closeButton and
        // dialogTitle have been found, submitAnswerButton is never searched, and the message names
        // R.id.ratingBar.
        missingId: {
            id = R.id.closeButton;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.submitAnswerButton;
            Button submitAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (submitAnswerButton == null) {
                break missingId;
            }

            return new ItemAnswerFeedbackBinding((LinearLayout) rootView, closeButton, dialogTitle, ratingBar,
                    submitAnswerButton);
        }
        // The exception message carries the resource name rather than the raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
