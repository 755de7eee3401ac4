/*
 * Shows the favorite experts in a Compose list driven by the injected view model and turns its
 * taps into navigation to an expert profile or an ask-question screen. The three tap handlers
 * share one lastClickTime, so a tap coming within 300 ms of the last handled tap on any of them is
 * dropped. Actions that need the network first run an asynchronous connectivity check and continue
 * on the main thread, or show an offline warning. Adding a favorite shows a progress dialog,
 * created in onViewCreated, that is dismissed on success, on error or when the fragment is
 * destroyed.
 */
package com.zaldator.google.fragment.favoriteExpert

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldator.google.R
import com.zaldator.google.databinding.FragmentFavoriteExpertListBinding
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.favoriteExpert.composeComponents.ExpertsListView
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.applyToolbarInsetsToView
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FavoriteExpertListFragment : FragmentExtended() {

    @Inject lateinit var expertManager: IExpertManager
    @Inject lateinit var networkProvider: INetworkProvider
    @Inject lateinit var favoriteExpertViewModel: FavoriteExpertViewModel
    @Inject lateinit var prefs: IPrefs

    private var binding: FragmentFavoriteExpertListBinding? = null
    private lateinit var progress: Dialog
    /**
     * Starts at creation time, so taps in the first 300 ms after the fragment is created are also
     * ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    // Minimum delay between handled clicks, in milliseconds
    private val CLICK_TIME_INTERVAL = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        binding = FragmentFavoriteExpertListBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("TAG", "FavoriteExpertListFragment : onViewCreated")
        // addToFavorite uses this dialog without an initialization check, so it relies on this
        // line having run first.
        progress = ProgressBarHelper.create(requireActivity())

        binding?.toolbarContainer?.applyToolbarInsetsToView()

        // The ask callback passes categoryId through toString(), so the ask screen always receives
        // a String.
        binding?.composeView?.setContent {
            ExpertsListView(
                favoriteExpertViewModel,
                onExpertClicked = { expertId, categoryId -> expertClicked(expertId, categoryId) },
                onAskExpertClicked = { expertId, categoryId -> askQuestionOnClick(expertId, categoryId.toString()) }
            )
        }
    }

    override fun onAppear() {
        super.onAppear()
        setStatusBarTheme(false, 0)
        AnalyticsHandler.logScreen("favorite_experts")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check covers a fragment destroyed before onViewCreated created the
        // dialog; dismissing keeps a shown dialog from outliving the fragment.
        if (::progress.isInitialized && progress.isShowing) {
            progress.dismiss()
        }
    }

    /**
     * Keeps the profiles for which ExpertHelper.isFavoriteExpert is false against the current
     * FavoriteExpertManager list.
     */
    private fun filterTopExperts(profiles: List<ExpertProfile>) : List<ExpertProfile> =
        profiles.filter { !ExpertHelper.isFavoriteExpert(it.expertId, FavoriteExpertManager.getList()) }

    /**
     * The check runs on the io scheduler, and its result is delivered on the main thread so
     * subscribers can touch views, dialogs and navigation.
     */
    private fun checkConnection(): Single<Boolean> =
        checkInternetConnectionAsync().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    fun expertClicked(expertId: String, categoryId: String?) {
        val currentTime = System.currentTimeMillis()
        // Example: with the last handled tap at 1000 ms, a tap at 1200 ms (200 < 300) returns
        // here, while a tap at 1300 ms is handled.
        if (currentTime - lastClickTime < CLICK_TIME_INTERVAL) return
        lastClickTime = System.currentTimeMillis()
        val fragment = ExpertProfileFragment.newInstance(expertId,categoryId)
        NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
    }

    fun addToFavorite(expertCategoryProfile: ExpertCategoryProfile, expertProfile: ExpertProfile) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < CLICK_TIME_INTERVAL) return
            lastClickTime = System.currentTimeMillis()
            // Nothing is shown and no request is sent until the connectivity result arrives; a
            // false result only shows the offline snackbar.
            checkConnection().toObservable().safeSubscribe(tag = "FavoriteExpertListFragment.checkConnection") { result ->
                if (result) {
                    // The guard keeps a dialog that is already showing from being shown again.
                    if (!progress.isShowing) progress.show()
                    // The local favorites list is updated only after the server call succeeds,
                    // then the dialog is dismissed and the tap is logged.
                    FavoriteExpertManager.addToFavorite(
                        expertCategoryProfile.categoryId,
                        expertProfile.expertId
                    ).safeSubscribe(tag = "FavoriteExpertListFragment.addToFavorite", { result1 ->
                        FavoriteExpertManager.addToList(expertCategoryProfile, expertProfile)
                        progress.dismiss()
                        AnalyticsHandler.log("add_favorite_expert_from_top_tap",
                            mapOf(
                                "category_id" to expertCategoryProfile.categoryId,
                                "expert_id" to expertProfile.expertId)
                        )
                    }, {
                        progress.dismiss()
                        // When the error has no message, the lambda returns early and no snackbar
                        // is shown, though the dialog is already dismissed.
                        SnackbarUtil.showWarning(view, it.message ?: return@safeSubscribe)
                    })

                }
                else
                    SnackbarUtil.showOfflineWarning(view)
            }
    }

    fun askQuestionOnClick(expertId: String, categoryId: String) {
        val currentTime = System.currentTimeMillis()
        // Same 300 ms throttle as the other handlers, written as a positive condition instead of
        // an early return.
        if (currentTime - lastClickTime >= CLICK_TIME_INTERVAL) {
            lastClickTime = System.currentTimeMillis()
            checkConnection().toObservable().safeSubscribe(tag = "FavoriteExpertListFragment.checkConnectionForAsk") { isConnectionOk ->
                if (isConnectionOk) {
                    // The ask screen opens, and the tap is logged, only when the connectivity
                    // check returns true.
                    val fragment = FavoriteExpertAskQuestionFragment.newInstance(expertId, categoryId)
                    NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
                    AnalyticsHandler.log(
                        "ask_favorite_expert_tap",
                        mapOf("category_id" to categoryId, "expert_id" to expertId)
                    )
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): FavoriteExpertListFragment {
            return FavoriteExpertListFragment()
        }
    }

}
