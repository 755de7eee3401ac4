/*
 * Gives typed access to the item_add_to_favorite_dialog layout, a CardView that shows an expert's
 * avatar, name and category with add-to-favorite and cancel MaterialButtons. Callers either
 * inflate the layout, which delegates to bind, or call bind on an already inflated view. bind
 * looks up five IDs in a fixed order and throws a NullPointerException naming the first one not
 * found, so a returned binding has every field set.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zaldator.google.R;

public final class ItemAddToFavoriteDialogBinding implements ViewBinding {
    /**
     * Typed as CardView to match the cast in bind; getRoot returns this same object, so callers
     * can add it to a container directly.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Both buttons are MaterialButton; bind's typed lookup makes a plain Button under either ID
     * fail with ClassCastException rather than return null.
     */
    @NonNull
    public final MaterialButton addToFavoriteButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final ImageView expertAvatar;

    @NonNull
    public final TextView expertCategory;

    @NonNull
    public final TextView expertName;

    private ItemAddToFavoriteDialogBinding(@NonNull CardView rootView,
            @NonNull MaterialButton addToFavoriteButton, @NonNull MaterialButton cancelButton,
            @NonNull ImageView expertAvatar, @NonNull TextView expertCategory, @NonNull TextView expertName) {
        this.rootView = rootView;
        this.addToFavoriteButton = addToFavoriteButton;
        this.cancelButton = cancelButton;
        this.expertAvatar = expertAvatar;
        this.expertCategory = expertCategory;
        this.expertName = expertName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddToFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddToFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the CardView itself is returned and bound; parent is needed
        // non-null only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_add_to_favorite_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddToFavoriteDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id on the view that was missing; for example, if expertCategory is
        // absent after the first three views are found, the message ends with the resource name of
        // R.id.expertCategory and expertName is never looked up.
        missingId: {
            id = R.id.addToFavoriteButton;
            MaterialButton addToFavoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (addToFavoriteButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.expertAvatar;
            ImageView expertAvatar = ViewBindings.findChildViewById(rootView, id);
            if (expertAvatar == null) {
                break missingId;
            }

            id = R.id.expertCategory;
            TextView expertCategory = ViewBindings.findChildViewById(rootView, id);
            if (expertCategory == null) {
                break missingId;
            }

            id = R.id.expertName;
            TextView expertName = ViewBindings.findChildViewById(rootView, id);
            if (expertName == null) {
                break missingId;
            }

            return new ItemAddToFavoriteDialogBinding((CardView) rootView, addToFavoriteButton, cancelButton,
                    expertAvatar, expertCategory, expertName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
