/*
 * Binds the settings layout into typed fields: eight LinearLayout rows, a table with a
 * push-notification row and its Switch, a version TextView, a toolbar, and an included row whose
 * views are wrapped in their own ItemSettigsRowDividerBinding. The inflate overloads always end in
 * bind. bind resolves all thirteen lookups in a fixed order, builds the nested binding from the
 * included view, and then constructs the instance. A missing id stops the walk at that view and
 * throws with its resource name, so a returned binding has every field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldator.google.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view. Its views are reached through this object, built by
   * ItemSettigsRowDividerBinding.bind from the view with id ll_manage.
   */
  @NonNull
  public final ItemSettigsRowDividerBinding llManage;

  @NonNull
  public final LinearLayout settingsEditProfile;

  @NonNull
  public final LinearLayout settingsFeedback;

  @NonNull
  public final LinearLayout settingsHowTo;

  @NonNull
  public final LinearLayout settingsLegalAgreement;

  @NonNull
  public final LinearLayout settingsLogOut;

  @NonNull
  public final LinearLayout settingsManageMembership;

  @NonNull
  public final LinearLayout settingsPrivacyPolicy;

  /**
   * The table row for push notifications. The Switch inside it is bound separately as
   * settingsPushNotificationsSwitch.
   */
  @NonNull
  public final TableRow settingsPushNotifications;

  @NonNull
  public final Switch settingsPushNotificationsSwitch;

  @NonNull
  public final TableLayout settingsTableView;

  @NonNull
  public final TextView settingsVersion;

  /**
   * Found by the settinsToolbar id, exactly as spelled there. It is the last lookup in bind.
   */
  @NonNull
  public final Toolbar settinsToolbar;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettigsRowDividerBinding llManage, @NonNull LinearLayout settingsEditProfile,
      @NonNull LinearLayout settingsFeedback, @NonNull LinearLayout settingsHowTo,
      @NonNull LinearLayout settingsLegalAgreement, @NonNull LinearLayout settingsLogOut,
      @NonNull LinearLayout settingsManageMembership, @NonNull LinearLayout settingsPrivacyPolicy,
      @NonNull TableRow settingsPushNotifications, @NonNull Switch settingsPushNotificationsSwitch,
      @NonNull TableLayout settingsTableView, @NonNull TextView settingsVersion,
      @NonNull Toolbar settinsToolbar) {
    this.rootView = rootView;
    this.llManage = llManage;
    this.settingsEditProfile = settingsEditProfile;
    this.settingsFeedback = settingsFeedback;
    this.settingsHowTo = settingsHowTo;
    this.settingsLegalAgreement = settingsLegalAgreement;
    this.settingsLogOut = settingsLogOut;
    this.settingsManageMembership = settingsManageMembership;
    this.settingsPrivacyPolicy = settingsPrivacyPolicy;
    this.settingsPushNotifications = settingsPushNotifications;
    this.settingsPushNotificationsSwitch = settingsPushNotificationsSwitch;
    this.settingsTableView = settingsTableView;
    this.settingsVersion = settingsVersion;
    this.settinsToolbar = settinsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so layout params are resolved, but never attaches during inflation. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block. Control then reaches the exception with
    // id set to the view not found.
    missingId: {
      id = R.id.ll_manage;
      // Fetched as a plain View because it is bound as a whole included layout, not used as a
      // single widget.
      View llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. It checks
      // its own children, and if it throws, that exception leaves this method as is.
      ItemSettigsRowDividerBinding binding_llManage = ItemSettigsRowDividerBinding.bind(llManage);

      // From here the lookups continue in field order. When several views are missing, the message
      // names the first one reached.
      id = R.id.settings_edit_profile;
      LinearLayout settingsEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditProfile == null) {
        break missingId;
      }

      id = R.id.settings_feedback;
      LinearLayout settingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedback == null) {
        break missingId;
      }

      id = R.id.settings_how_to;
      LinearLayout settingsHowTo = ViewBindings.findChildViewById(rootView, id);
      if (settingsHowTo == null) {
        break missingId;
      }

      id = R.id.settings_legal_agreement;
      LinearLayout settingsLegalAgreement = ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalAgreement == null) {
        break missingId;
      }

      id = R.id.settings_log_out;
      LinearLayout settingsLogOut = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogOut == null) {
        break missingId;
      }

      id = R.id.settings_manage_membership;
      LinearLayout settingsManageMembership = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageMembership == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy;
      LinearLayout settingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_push_notifications;
      TableRow settingsPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushNotifications == null) {
        break missingId;
      }

      id = R.id.settings_push_notifications_switch;
      // A child with this id that is not a Switch throws ClassCastException at this assignment
      // instead of reaching the missing-view exception.
      Switch settingsPushNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsPushNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_table_view;
      TableLayout settingsTableView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTableView == null) {
        break missingId;
      }

      id = R.id.settingsVersion;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.settinsToolbar;
      Toolbar settinsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settinsToolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass. The nested binding is passed
      // in place of the raw ll_manage view.
      return new FragmentSettingsBinding((LinearLayout) rootView, binding_llManage,
          settingsEditProfile, settingsFeedback, settingsHowTo, settingsLegalAgreement,
          settingsLogOut, settingsManageMembership, settingsPrivacyPolicy, settingsPushNotifications,
          settingsPushNotificationsSwitch, settingsTableView, settingsVersion, settinsToolbar);
    }
    // getResourceName produces a name of the form package:id/settings_log_out when that row is the
    // one missing, and the name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
