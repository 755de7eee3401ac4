/*
 * Maps the info_alert_screen layout onto four typed fields: a title TextView, a message TextView,
 * a positive Button and a negative Button under a LinearLayout root. inflate creates the view tree
 * and delegates to bind. bind checks the four IDs in turn and constructs the binding only if all
 * exist, so callers never see a partly filled object. The fields are final, so a binding stays
 * tied to the one view tree it was built from.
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

public final class InfoAlertScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView tvInfoScreenMessage;

    @NonNull
    public final TextView tvInfoScreenTitle;

    private InfoAlertScreenBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton,
            @NonNull Button positiveButton, @NonNull TextView tvInfoScreenMessage,
            @NonNull TextView tvInfoScreenTitle) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.tvInfoScreenMessage = tvInfoScreenMessage;
        this.tvInfoScreenTitle = tvInfoScreenTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoAlertScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied by a container and the root
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoAlertScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not parent, is returned and bound;
        // attaching happens only through the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.info_alert_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoAlertScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup; if, say, positiveButton is missing, the block is
        // left with id equal to R.id.positiveButton after negativeButton was found, and the
        // lookups for the two TextViews never run.
        missingId: {
            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.tvInfoScreenMessage;
            TextView tvInfoScreenMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoScreenMessage == null) {
                break missingId;
            }

            id = R.id.tvInfoScreenTitle;
            TextView tvInfoScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoScreenTitle == null) {
                break missingId;
            }

            return new InfoAlertScreenBinding((LinearLayout) rootView, negativeButton, positiveButton, tvInfoScreenMessage,
                    tvInfoScreenTitle);
        }
        // Turns the numeric ID into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
