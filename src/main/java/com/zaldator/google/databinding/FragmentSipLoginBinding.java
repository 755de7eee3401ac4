/*
 * Holds typed references to the views of the fragment_sip_login layout: a back button, a login
 * button, email and password fields with their TextInputLayout wrappers, and a forgot-password
 * text. Both inflate overloads lead into bind, which looks each view up under the root and builds
 * the object only when all seven are found. Otherwise it throws a NullPointerException naming the
 * first missing ID. Once built, every public field is non-null and fixed, and getRoot returns the
 * layout's root LinearLayout.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldator.google.R;

public final class FragmentSipLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the passed view to LinearLayout, so a
     * root of another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button btnZaldatorLogin;

    @NonNull
    public final AutoCompleteTextView email;

    @NonNull
    public final TextView loginForgotPassword;

    @NonNull
    public final EditText password;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    private FragmentSipLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
                                    @NonNull Button btnZaldatorLogin, @NonNull AutoCompleteTextView email,
                                    @NonNull TextView loginForgotPassword, @NonNull EditText password,
                                    @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnZaldatorLogin = btnZaldatorLogin;
        this.email = email;
        this.loginForgotPassword = loginForgotPassword;
        this.password = password;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSipLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container and nothing is attached; the caller adds the root wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSipLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false so that inflate returns the layout's own root
        // rather than the parent, which is what bind needs; parent still supplies layout params,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_sip_login, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSipLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before the lookup, so a break out of this labeled block
        // leaves id on the first view that was not found; the lookups run in field order and stop
        // at the first miss.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_zaldator_login;
            Button btnZaldatorLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnZaldatorLogin == null) {
                break missingId;
            }

            id = R.id.email;
            AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.login_forgot_password;
            TextView loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (loginForgotPassword == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.til_password;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast assumes the layout root is a
            // LinearLayout.
            return new FragmentSipLoginBinding((LinearLayout) rootView, backButton, btnZaldatorLogin, email,
                    loginForgotPassword, password, tilEmail, tilPassword);
        }
        // getResourceName gives the package:type/entry form, so a missing password field ends the
        // message with ":id/password" instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
