/*
 * A dialog lets the user add one expert, in one category, to their favorites. newInstance stores
 * both profiles as serializable arguments, and onViewCreated reads them back to fill the name,
 * category and round avatar and to wire the two buttons. Each button first runs an asynchronous
 * connection check on the io scheduler and handles the result on the main thread. While that check
 * runs, the other button is disabled. The add path shows the progress dialog, calls
 * FavoriteExpertManager.addToFavorite and, on success, also updates the local favorites list.
 * Every branch of the button handlers ends by calling rateApp.
 */
package com.zaldator.google.fragment.qna

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zaldator.google.R
import com.zaldator.google.databinding.ItemAddToFavoriteDialogBinding
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.DialogHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.picassoTransformation.CircleTransformation
import com.zaldator.google.util.safeSubscribe
import com.squareup.picasso.Picasso
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddToFavoriteDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "AddToFavoriteDialogFragment"
        private const val KEY_EXPERT = "expert"
        private const val KEY_EXPERT_CATEGORY = "expert_category"

        /**
         * Passing the profiles through arguments rather than constructor parameters lets them
         * survive when the system recreates the fragment.
         */
        fun newInstance(
            expertProfile: ExpertProfile,
            expertCategoryProfile: ExpertCategoryProfile,
        ): AddToFavoriteDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EXPERT, expertProfile)
            bundle.putSerializable(KEY_EXPERT_CATEGORY, expertCategoryProfile)
            val fragment = AddToFavoriteDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null if onViewCreated finds no activity, so every later call on it goes through a safe
     * call.
     */
    private var progress: Dialog? = null
    /**
     * Null until onCreateView runs; all view access goes through safe calls on it.
     */
    private var binding: ItemAddToFavoriteDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, so the container argument
        // is ignored.
        binding = ItemAddToFavoriteDialogBinding.inflate(layoutInflater)
        return binding?.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity the method returns here, so no views are filled and neither
        // button gets a listener.
        activity?.let { activity ->
            progress = ProgressBarHelper.create(activity)
        } ?: return
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // API 33 and later use the typed getSerializable; older versions use the untyped call with
        // a safe cast, so a value of the wrong type becomes null instead of throwing.
        val expertProfile: ExpertProfile? = arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable(KEY_EXPERT, ExpertProfile::class.java)
            } else {
                arguments.getSerializable(KEY_EXPERT) as? ExpertProfile
            }
        }

        val expertCategoryProfile: ExpertCategoryProfile? = arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable(KEY_EXPERT_CATEGORY, ExpertCategoryProfile::class.java)
            } else {
                arguments.getSerializable(KEY_EXPERT_CATEGORY) as? ExpertCategoryProfile
            }
        }

        // If either argument is missing or unreadable, the dialog shows an unfilled layout with
        // inert buttons and logs no screen.
        if (expertProfile != null && expertCategoryProfile != null) {
            setupView(expertProfile, expertCategoryProfile)
            setupClickListeners(expertProfile, expertCategoryProfile)
            AnalyticsHandler.logScreen("add_to_favorites_experts")
        }
    }

    private fun setupView(expertProfile: ExpertProfile, expertCategoryProfile: ExpertCategoryProfile) {
        binding?.expertCategory?.let { textView ->
            textView.text = expertCategoryProfile.categoryName
        }

        binding?.expertName?.let { textView ->
            textView.text = expertCategoryProfile.viewName
        }

        // The category avatar takes priority over the expert's default photo. centerInside scales
        // the image to fit within 2048 by 1600 while keeping its aspect ratio, and the blank
        // avatar covers both loading and failure.
        val creator = Picasso.get().load(expertCategoryProfile.avatarUri ?: expertProfile.defaultPhoto.photoUri)
            .resize(2048, 1600)
            .centerInside()
            .placeholder(R.drawable.expert_avatar_blank)
            .error(R.drawable.expert_avatar_blank)
            .transform(CircleTransformation)
        binding?.expertAvatar?.let { imageView ->
            creator.into(imageView)
        }
    }

    private fun setupClickListeners(expertProfile: ExpertProfile, expertCategoryProfile: ExpertCategoryProfile) {
        binding?.addToFavoriteButton?.setOnClickListener {
            // Disabling cancel stops the user from starting both flows while this one is running.
            binding?.cancelButton?.isEnabled = false
            checkInternetConnectionAsync().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("AddToFavoriteDialog.checkConnection") { result ->
                    val fragment = DialogHelper.getFragment(activity)
                    if (result) {
                        // The check avoids calling show again on a progress dialog that is already
                        // visible, which repeated taps could cause.
                        if (progress?.isShowing != true) {
                            progress?.show()
                        }
                        CrashHandler.log("Add favorite expert from QnA")
                        // The local list is updated only in onNext, so it changes only after the
                        // server call succeeds.
                        FavoriteExpertManager
                            .addToFavorite(expertCategoryProfile.categoryId, expertProfile.expertId)
                            .safeSubscribe(
                                tag = "AddToFavoriteDialog.addToFavorite",
                                onNext = {
                                    FavoriteExpertManager.addToList(expertCategoryProfile, expertProfile)
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                    progress?.dismiss()
                                    binding?.cancelButton?.isEnabled = true
                                    dialog?.dismiss()
                                    rateApp()
                                },
                                onError = {
                                    if (fragment?.view != null) {
                                        // A throwable with a null message produces an empty
                                        // warning instead of failing.
                                        SnackbarUtil.showWarning(fragment.view, it.message ?: "")
                                    }
                                    progress?.dismiss()
                                    binding?.cancelButton?.isEnabled = true
                                    dialog?.dismiss()
                                    rateApp()
                                },
                            )
                    } else {
                        // When offline, the dialog stays open with cancel re-enabled, so the user
                        // can retry.
                        SnackbarUtil.showOfflineWarning(fragment.view)
                        binding?.cancelButton?.isEnabled = true
                        rateApp()
                    }
                }
        }

        binding?.cancelButton?.setOnClickListener {
            binding?.addToFavoriteButton?.isEnabled = false
            checkInternetConnectionAsync().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe("AddToFavoriteDialog.cancel") { result ->
                    val fragment = DialogHelper.getFragment(activity)
                    // The add button is re-enabled before branching, so it works again whether or
                    // not the connection check succeeded.
                    binding?.addToFavoriteButton?.isEnabled = true
                    if (result) {
                        // Cancel closes the dialog only when online; offline it shows a warning
                        // and stays open.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        dialog?.dismiss()
                    } else {
                        SnackbarUtil.showOfflineWarning(fragment.view)
                    }
                    rateApp()
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // Copies the current window attributes and changes only the size, so the dialog wraps its
        // content each time it starts.
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog?.window?.attributes)
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    /**
     * Does nothing when the fragment is detached, since there is no activity to open the rating
     * screen from.
     */
    private fun rateApp() {
        activity?.let {
            NavigationUtil.showRatingScreen(it)
        }
    }
}
