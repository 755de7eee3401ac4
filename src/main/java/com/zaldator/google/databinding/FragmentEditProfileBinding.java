/*
 * Gives typed, non-null access to the views of the edit-profile layout: a LinearLayout root, two
 * ComposeView hosts, four TableRows, three TextViews, a Switch and a TableLayout. Both inflate
 * overloads end in bind, which looks up all eleven child views and either returns a fully
 * populated binding or throws. A caller therefore never holds a binding with a missing view. The
 * fields are fixed at construction and the object keeps no other state.
 */
package com.zaldator.google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

/**
 * Instances come only from bind, through the private constructor, so every public field is known
 * to be non-null once an object exists.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView deleteAccountView;

  @NonNull
  public final TableRow profileSettingsEmail;

  @NonNull
  public final TextView profileSettingsEmailText;

  @NonNull
  public final TableRow profileSettingsPassword;

  @NonNull
  public final TextView profileSettingsPasswordText;

  @NonNull
  public final TableRow profileSettingsPhone;

  @NonNull
  public final TextView profileSettingsPhoneText;

  @NonNull
  public final TableRow profileSettingsSms;

  @NonNull
  public final Switch profileSettingsSmsSwitch;

  @NonNull
  public final TableLayout settingsTableView;

  @NonNull
  public final ComposeView toolbarView;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView deleteAccountView, @NonNull TableRow profileSettingsEmail,
      @NonNull TextView profileSettingsEmailText, @NonNull TableRow profileSettingsPassword,
      @NonNull TextView profileSettingsPasswordText, @NonNull TableRow profileSettingsPhone,
      @NonNull TextView profileSettingsPhoneText, @NonNull TableRow profileSettingsSms,
      @NonNull Switch profileSettingsSmsSwitch, @NonNull TableLayout settingsTableView,
      @NonNull ComposeView toolbarView) {
    this.rootView = rootView;
    this.deleteAccountView = deleteAccountView;
    this.profileSettingsEmail = profileSettingsEmail;
    this.profileSettingsEmailText = profileSettingsEmailText;
    this.profileSettingsPassword = profileSettingsPassword;
    this.profileSettingsPasswordText = profileSettingsPasswordText;
    this.profileSettingsPhone = profileSettingsPhone;
    this.profileSettingsPhoneText = profileSettingsPhoneText;
    this.profileSettingsSms = profileSettingsSms;
    this.profileSettingsSmsSwitch = profileSettingsSmsSwitch;
    this.settingsTableView = settingsTableView;
    this.toolbarView = toolbarView;
  }

  /**
   * Returns the same view that was passed to bind, which is the inflated layout root when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without parent-derived layout params,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs; with true it would return the parent instead. A non-null parent still supplies the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException. Attaching happens before bind, so a bind failure leaves the root
      // already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw
    // below with id still set to that lookup's id. Lookups run in a fixed order and stop at the
    // first null, so only the first missing view is reported. E.g. if profile_settings_phone were
    // absent, the five earlier lookups succeed, id becomes R.id.profile_settings_phone, and the
    // exception names that id.
    missingId: {
      id = R.id.deleteAccountView;
      // findChildViewById searches beneath rootView and returns null when nothing matches; its
      // generic return type lets the result be assigned to ComposeView without an explicit cast.
      ComposeView deleteAccountView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountView == null) {
        break missingId;
      }

      id = R.id.profile_settings_email;
      TableRow profileSettingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsEmail == null) {
        break missingId;
      }

      id = R.id.profile_settings_email_text;
      TextView profileSettingsEmailText = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsEmailText == null) {
        break missingId;
      }

      id = R.id.profile_settings_password;
      TableRow profileSettingsPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsPassword == null) {
        break missingId;
      }

      id = R.id.profile_settings_password_text;
      TextView profileSettingsPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsPasswordText == null) {
        break missingId;
      }

      id = R.id.profile_settings_phone;
      TableRow profileSettingsPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsPhone == null) {
        break missingId;
      }

      id = R.id.profile_settings_phone_text;
      TextView profileSettingsPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsPhoneText == null) {
        break missingId;
      }

      id = R.id.profile_settings_sms;
      TableRow profileSettingsSms = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsSms == null) {
        break missingId;
      }

      id = R.id.profile_settings_sms_switch;
      // A view with this id but of another class would fail at this assignment with
      // ClassCastException rather than through the missing-id path.
      Switch profileSettingsSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsSmsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_table_view;
      TableLayout settingsTableView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTableView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ComposeView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentEditProfileBinding((LinearLayout) rootView, deleteAccountView,
          profileSettingsEmail, profileSettingsEmailText, profileSettingsPassword,
          profileSettingsPasswordText, profileSettingsPhone, profileSettingsPhoneText,
          profileSettingsSms, profileSettingsSmsSwitch, settingsTableView, toolbarView);
    }
    // getResourceName turns the int id back into its "package:type/entry" name for the message, so
    // the exception is readable. NullPointerException is thrown even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
