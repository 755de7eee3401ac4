/*
 * Implements the edit-profile settings screen: it shows the stored email, phone and
 * SMS-notification state from prefs and sends taps to child editor fragments or to network
 * updates. The phone and SMS changes take the same path: fetch the account info on the IO
 * scheduler, change one field, write the whole object back, then on the main thread copy the
 * change into prefs and update the UI. Account deletion first gets a login token, either cached or
 * fetched, and then calls the delete endpoint. Every request is stored in requestSubscription, so
 * only the latest one is cancelled in onDestroy. Views are reached through a nullable binding that
 * is cleared in onDestroyView.
 */
package com.zaldator.google.fragment.main.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zaldator.google.R
import com.zaldator.google.databinding.FragmentEditProfileBinding
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.main.settings.editprofile.components.DeleteAccountView
import com.zaldator.google.model.accountinfo.PhoneContactProfile
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.applySystemBarInsets
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.uiUtil.ToolBarView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EditProfileFragment : FragmentExtended() {

  /**
   * Set in onCreateView and cleared in onDestroyView; every use goes through safe calls, so
   * network callbacks that arrive after the view is gone leave the UI alone.
   */
  private var binding: FragmentEditProfileBinding? = null

  @Inject
  lateinit var networkProvider: INetworkProvider

  @Inject
  lateinit var mySecureComProvider: IMySecureComProvider

  @Inject
  lateinit var prefs: IPrefs

  /**
   * Shared dialog created in onViewCreated and used only by deleteAccount; the phone and SMS flows
   * create their own local dialogs.
   */
  private var progress: Dialog? = null

  /**
   * Each flow overwrites this with its newest request, so onDestroy cancels only whichever request
   * was started last.
   */
  protected var requestSubscription: Subscription? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the lateinit providers and prefs are set before any
    // later lifecycle code reads them.
    AndroidSupportInjection.inject(this)
    setHasOptionsMenu(true)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentEditProfileBinding.inflate(layoutInflater)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    CrashHandler.log("Show edit profile screen")

    binding?.toolbarView?.setContent {
      // Keyed on the fragment, remember keeps one lambda across recompositions; it forwards to the
      // activity's back dispatcher, so toolbar back acts like system back.
      val onBackPress: () -> Unit = remember(this) { { activity?.onBackPressedDispatcher?.onBackPressed() } }
      ToolBarView(
        title = R.string.edit_profile,
        onBack = onBackPress
      )
    }
    // Pads the root for the bottom and right system bars only.
    view.applySystemBarInsets(
      top = false,
      bottom = true,
      left = false,
      right = true
    )
    // With no attached activity, progress stays null and deleteAccount's safe calls simply skip
    // showing it.
    activity?.let { progress = ProgressBarHelper.create(it) }

    // A click listener rather than a checked-change listener, so setting isChecked from refresh or
    // from the failure rollback never starts a request.
    binding?.profileSettingsSmsSwitch
      ?.setOnClickListener { onSmsSwitchToggled() }

    binding?.profileSettingsEmail
      ?.setOnClickListener {
        NavigationUtil.showFragmentOnTop(this, EditEmailFragment.newInstance(this), R.id.fragment_container)
      }

    binding?.profileSettingsPassword
      ?.setOnClickListener {
        NavigationUtil.showFragmentOnTop(this, EditPasswordFragment.newInstance(), R.id.fragment_container)
      }

    binding?.profileSettingsPhone
      ?.setOnClickListener {
        // The current phone from prefs seeds the editor; it is null when no account info is
        // stored.
        val fragment = EditPhoneNumberFragment.newInstance(prefs.accountInfo?.phone)
        fragment.setCallbackListener(object : EditPhoneNumberFragment.CallbackListener {
          override fun onSubmit(phoneNumber: String?) {
            val phoneProgress = ProgressBarHelper.create(requireActivity())
            phoneProgress.show()

            // Fetches the full account info and writes it back with only phone replaced, so the
            // other fields go back as received; a null phoneNumber clears the number, logged as
            // "clear".
            requestSubscription = networkProvider.getAccountInfo(prefs.currentUser?.id)
                .subscribeOn(Schedulers.io())
                .flatMap {
                  it.phone = phoneNumber
                  networkProvider.setAccountInfo(prefs.currentUser?.id, it, null, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("EditProfileFragment.setPhoneNumber", {
                  AnalyticsHandler.log(
                    "set_phone_number",
                    mapOf("action" to if (phoneNumber != null) "set" else "clear")
                  )
                  // Prefs change only after the server accepts, and refresh then redraws the phone
                  // label from prefs before the phone editor is popped.
                  prefs.editAccountInfo { accountInfo -> accountInfo.phone = phoneNumber }

                  phoneProgress.dismiss()
                  refresh()
                  NavigationUtil.goBack(fragment)
                }, {
                  // fromException yields null for failures that are not API errors; analytics then
                  // records "not_http_error", and getApiErrorMessage receives both the null error
                  // and the raw throwable.
                  val error = ApiResponseError.fromException(it)
                  if (error != null) {
                    AnalyticsHandler.log(
                      "set_phone_number_fail",
                      mapOf("error_code" to error.errorCode, "error" to error.message)
                    )
                  } else {
                    AnalyticsHandler.log(
                      "set_phone_number_fail",
                      mapOf("error" to "not_http_error")
                    )
                  }
                  phoneProgress.dismiss()
                  SnackbarUtil.showWarning(this@EditProfileFragment.view, ErrorHandler.getApiErrorMessage(error, it))
                })
          }
        })
        NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
      }

    // Non-null asserted, so a layout without deleteAccountView fails here at view creation.
    val deleteAccountView = view.findViewById<ComposeView>(R.id.deleteAccountView)!!
    deleteAccountView.setContent {
      DeleteAccountView(onClick = { showConfirmationDeletionAlert() })
    }

    // Fills the labels and switch from prefs alone, with no network call.
    refresh()
  }

  override fun onAppear() {
    super.onAppear()

    AnalyticsHandler.logScreen("edit_profile")
    // Reapplied each time the screen appears, including when a child editor shown on top is
    // closed.
    setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.white))
    hideKeyboard()
  }

  override fun onDestroy() {
    super.onDestroy()

    // Cancels only the latest request; the per-request dialogs of the phone and SMS flows are not
    // held here, so only the shared progress is dismissed below.
    requestSubscription?.unsubscribe()

    if (progress != null && progress!!.isShowing) {
      progress!!.dismiss()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  fun refresh() {
    binding?.profileSettingsEmailText?.text = prefs.accountInfo?.email

    val phone = prefs.accountInfo?.phone
    // A null or empty phone shows the request-number prompt instead of a blank label.
    binding?.profileSettingsPhoneText?.text = if (phone.isNullOrEmpty()) resources.getString(R.string.RequestPhoneCallToNewNumber) else phone

    // Missing account info or contact profile leaves the switch off.
    binding?.profileSettingsSmsSwitch?.isChecked = prefs.accountInfo?.phoneContactProfile?.isSmsEnabled ?: false
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        activity?.onBackPressedDispatcher?.onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun onSmsSwitchToggled() {
    // Read inside the click handler, so the switch already shows the new state and enabled is the
    // value being requested.
    val enabled = binding?.profileSettingsSmsSwitch?.isChecked ?: false

    // Returns before any request when detached, leaving the switch in its toggled state.
    val progress = activity?.let { ProgressBarHelper.create(it) } ?: return
    progress.show()

    requestSubscription = networkProvider.getAccountInfo(prefs.currentUser?.id)
        .subscribeOn(Schedulers.io())
        .flatMap {
          it.phoneContactProfile = PhoneContactProfile.instantiate(enabled)
          networkProvider.setAccountInfo(prefs.currentUser?.id, it, null, null)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .safeSubscribe("EditProfileFragment.toggleSms", {
          AnalyticsHandler.log("sms_notifications_change", mapOf("action" to if (enabled) "on" else "off"))
          // The local copy gets the same profile that was sent to the server, so the next refresh
          // agrees with it.
          prefs.editAccountInfo { accountInfo -> accountInfo.phoneContactProfile = PhoneContactProfile.instantiate(enabled) }

          progress.dismiss()
        }, {
          val error = ApiResponseError.fromException(it)
          if (error != null) {
            AnalyticsHandler.log(
              "sms_notifications_change_fail",
              mapOf("error_code" to error.errorCode, "error" to error.message)
            )
          } else {
            AnalyticsHandler.log(
              "sms_notifications_change_fail",
              mapOf("error" to "not_http_error")
            )
          }
          progress.dismiss()

          // Switch back value
          binding?.profileSettingsSmsSwitch?.let { it.isChecked = !it.isChecked }

          SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(error, it))
        })
  }

  private fun deleteAccount() {
    progress?.show()

    // A null or empty cached token first fetches an autologin token; otherwise the cached token is
    // wrapped with just, so both branches feed flatMap the same way.
    val loginTokenObservable: Observable<String> = if (prefs.currentUser?.loginToken.isNullOrEmpty()) {
      networkProvider.getAutologinToken(prefs.currentUser?.id)
    } else {
      Observable.just(prefs.currentUser?.loginToken)
    }
    requestSubscription = loginTokenObservable
      .flatMap {
        // If there is no current user, the !! throws inside flatMap and Rx passes that to the
        // error callback below.
        mySecureComProvider.deleteAccount(it, prefs.currentUser?.id!!)
      }
      .subscribeOn(Schedulers.io())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .safeSubscribe("EditProfileFragment.deleteAccount", {
        // Success only shows the confirmation dialog; nothing here navigates away or clears prefs.
        showDeletionSuccessfulAlert()
        progress?.dismiss()
      }, {
        val error = ApiResponseError.fromException(it)
        progress?.dismiss()
        SnackbarUtil.showWarning(view, ErrorHandler.getApiErrorMessage(error, it))
      })
  }

  private fun showConfirmationDeletionAlert() {
    val alert: AlertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.CustomMaterialDialogText)
      .setMessage(getString(R.string.settings_edit_profile_delete_account_confirm_action))
      .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
        dialog.dismiss()
        // Deletion starts only from the positive button; the negative button just closes the
        // dialog.
        deleteAccount()
      }
      .setNegativeButton(getString(R.string.no)) { dialog, _ ->
        dialog.dismiss()
      }
      .show()
    // Buttons are recoloured after show because AlertDialog creates its buttons only once it is
    // shown.
    alert.getButton(AlertDialog.BUTTON_POSITIVE).let {
      it.setTextColor(ContextCompat.getColor(it.context, R.color.sky_blue_50))
    }
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).let {
      it.setTextColor(ContextCompat.getColor(it.context, R.color.sky_blue_50))
    }
  }

  private fun showDeletionSuccessfulAlert() {
    val  alert: AlertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.CustomMaterialDialogText)
      .setMessage(getString(R.string.settings_edit_profile_delete_account_finished))
      .setPositiveButton("OK") { dialog , _ ->
        dialog?.dismiss()
      }
      .show()
    alert.getButton(AlertDialog.BUTTON_POSITIVE).let {
      // The same layout params are assigned back before the text colour is set.
      val layoutParams = it.layoutParams
      it.layoutParams = layoutParams
      it.setTextColor(ContextCompat.getColor(it.context, R.color.sky_blue_50))
    }
  }

  companion object {
    /**
     * Gives Java callers a static factory; the arguments bundle is empty because the screen reads
     * everything from prefs.
     */
    @JvmStatic
    fun newInstance(): EditProfileFragment {
      val fragment = EditProfileFragment()
      val args = Bundle()
      fragment.arguments = args
      return fragment
    }
  }
}
