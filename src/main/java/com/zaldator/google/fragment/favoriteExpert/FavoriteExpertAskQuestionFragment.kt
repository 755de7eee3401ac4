/*
 * Fragment that shows the ask-question form for one requested expert, whose id, category id and
 * push-notification flag arrive as arguments. onCreateView shows a progress dialog, resolves the
 * category and builds the expert header view, then hands the form and header to MainController,
 * which drives the form. Header data comes from a locally set profile (only when opened from a
 * push) or from IExpertManager off the main thread, and the dialog is dismissed on success or
 * error. selectNewExpert reruns that load for another expert, and photo attachments and card-scan
 * results are forwarded to the controller, so onCreateView must have run before them.
 */
package com.zaldator.google.fragment.favoriteExpert

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.zaldator.google.R
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.gtm.IGTMManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.ICanAttachFiles
import com.zaldator.google.fragment.favoriteExpert.controller.MainController
import com.zaldator.google.model.CreditCard
import com.zaldator.google.model.category.Category
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.gtm.PromotionTheme
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.CategoryHelper
import com.zaldator.google.util.ExpertHelper
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.applyImeAndBottomInsets
import com.zaldator.google.util.applyToolbarInsets
import com.zaldator.google.util.hideKeyboard
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.view.AskQuestionView
import com.zaldator.google.view.askQuestion.IProvideCategory
import com.zaldator.google.view.askQuestion.RequestedExpertHeaderView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Fragment representing the ask question form for a single requested expert.
 * It can be opened directly or from a push notification.
 */
class FavoriteExpertAskQuestionFragment : FragmentExtended(), ICanAttachFiles {
    /**
     * Injected fields are filled by AndroidSupportInjection.inject in onCreate, so they cannot be
     * read before that call.
     */
    @Inject
    lateinit var gtmManager: IGTMManager

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    @Inject
    lateinit var expertManager: IExpertManager

    /**
     * Null when the argument is missing; then the change-expert button does nothing and no header
     * load starts.
     */
    private var expertId: String? = null

    private var categoryId: String? = null

    /**
     * The parameter which indicates whether the ask question flow got triggered from a push notification.
     */
    private var isTriggeredFromPushNotification: Boolean = false

    // holds the expert data which is locally available.
    private var expertProfile: ExpertProfile? = null

    /**
     * Sets the optional expert profile, so that this fragment can avoid loading the expert data from the backend,
     * if possible.
     */
    fun setLocalExpertProfile(expertProfile: ExpertProfile) {
        // sets the locally available favorite expert.
        this.expertProfile = expertProfile
    }

    private lateinit var rootView: View
    private lateinit var changeExpertButton: TextView
    private lateinit var askQuestionView: AskQuestionView
    /**
     * Created in onCreateView, so selectNewExpert and the load callbacks depend on onCreateView
     * having run first; onDestroyView dismisses it.
     */
    private lateinit var progress: Dialog
    private var requestedExpertHeaderView: RequestedExpertHeaderView? = null
    /**
     * Holds the same object as requestedExpertHeaderView, typed by its category-provider role for
     * MainController.
     */
    private lateinit var headerView: IProvideCategory
    private var toolbar: Toolbar? = null

    private lateinit var mainController: MainController

    private var actionBar: ActionBar? = null
    /**
     * Captured in onViewCreated and written back in onDestroyView; with a null actionBar it holds
     * the text "null" and the restore does nothing.
     */
    private lateinit var prevTitle: String

    /**
     * Invoked from onDestroy with the current activity, which may be null by then.
     */
    private var onDestroyCallback: Action1<FragmentActivity>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected managers exist for everything that
        // follows.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            expertId = it.getString(ARG_EXPERT_ID)
            categoryId = it.getString(ARG_CATEGORY_ID)

            // getBoolean defaults to false, so instances from the two-argument newInstance count
            // as not push-triggered.
            isTriggeredFromPushNotification = it.getBoolean(ARG_IS_PN)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Shown as soon as the view is built and dismissed only by the header load outcome,
        // updateExpertView or onDestroyView.
        progress = ProgressBarHelper.create(requireActivity())
        if (!progress.isShowing) {
            progress.show()
        }

        // The promotion theme picks the fallback category key: a TAX theme falls back to
        // TAX001KEY, any other theme to the miscellaneous key.
        val categoryKey = when (gtmManager.getPromotionTheme()) {
            PromotionTheme.TAX -> KEY_CATEGORY_TAX
            else -> KEY_CATEGORY_MISC
        }

        // A null categoryId gives a null category, which the header and updateExpertView then
        // receive.
        val category = categoryId?.let { lookupCategory(it, categoryKey) }

        rootView = inflater.inflate(R.layout.fragment_favorite_expert_ask_question, container, false)
        askQuestionView = rootView.findViewById<AskQuestionView>(R.id.ask_question_view)!!
        changeExpertButton = rootView.findViewById<TextView>(R.id.other_expert)!!
        changeExpertButton.setOnClickListener {
            // The other-expert list gets the current expertId and is stacked on top in
            // fragment_container after the keyboard is hidden.
            val target = expertId?.let { OtherExpertListFragment.newInstance(it) }
            if (target != null) {
                activity?.let { hideKeyboard(it) }
                NavigationUtil.showFragmentOnTop(this, target, R.id.fragment_container)
            }
        }

        // create the HeaderView, which consists the expert data.
        requestedExpertHeaderView = context?.let { RequestedExpertHeaderView(it) }

        // The header load starts only when both an expert id and a header view exist.
        expertId?.let { id ->
            requestedExpertHeaderView?.let {
                loadRequestedExpertData(it, category, id)
            }
        }

        requestedExpertHeaderView?.let { headerView = it }

        val viewContainer: FrameLayout = rootView.findViewById(R.id.aq_header_view)!!
        // The header is placed in the aq_header_view frame before MainController is created with
        // it.
        viewContainer.addView(headerView as View)

        mainController = MainController(
                this.rootView,
                this,
                this.askQuestionView,
                this.headerView,
                this.networkProvider,
                this.prefs,
                this.gtmManager)

        toolbar = rootView.findViewById(R.id.fvExpertAskQuestionToolbar)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar and bottom/IME insets are applied once the view exists, and the current action
        // bar title is saved for restoring.
        toolbar?.apply { applyToolbarInsets() }
        rootView.applyImeAndBottomInsets()
        this.prevTitle = actionBar?.title.toString()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the progress dialog from outliving the view if a load is still
        // pending.
        progress.dismiss()
        actionBar?.title = prevTitle
        actionBar?.setDisplayHomeAsUpEnabled(false)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { hideKeyboard(it) }
        // onDestroy can run without onCreateView having run, so the controller is destroyed only
        // if it was created.
        if(this::mainController.isInitialized) this.mainController.destroy()
        onDestroyCallback?.call(activity)
    }

    override fun onAppear() {
        super.onAppear()

        // Each time the fragment appears it re-enables the up arrow, sets a gray status bar and
        // logs the ask_expert screen.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setStatusBarTheme(false, ContextCompat.getColor(requireContext(), R.color.gray10_color))
        AnalyticsHandler.logScreen("ask_expert")
    }

    override fun onResume() {
        // The toolbar is reset with an empty title and a back icon on every resume, before the
        // base class resumes.
        initToolBar(toolbar, "", R.drawable.back_small)
        super.onResume()
    }

    /*
    Stop the base activity implementation from showing its menu items in the toolbar
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the main_menu_group items the base activity adds, leaving only this toolbar's home
        // action.
        menu.setGroupVisible(R.id.main_menu_group, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow behaves like the back button.
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun attachPhoto(bitmap: Bitmap, uri: Uri) {
        // Photos go straight to the controller, which must already exist from onCreateView.
        this.mainController.attachPhoto(bitmap, uri)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 110 are treated as credit-card scans; all others are left
        // to the base class.
        super.onActivityResult(requestCode, resultCode, data)

        // request code of the credit card scan
        if (requestCode == 110) {
            this.onCreditCardScanned(data)
        }
    }

    private fun onCreditCardScanned(resultIntent: Intent?) {
        // A null result intent, as when the scan is cancelled, is ignored.
        resultIntent ?: return

        if (resultIntent.hasExtra("io.card.payment.scanResult")) {
            AnalyticsHandler.log("scan_credit_card")

            // Only a non-null parcelled CreditCard under the scan-result extra is applied to the
            // form.
            val result: CreditCard? = resultIntent.getParcelableExtra("io.card.payment.scanResult")
            if (result != null) {
                this.mainController.applyScannedCCData(result)
            }
        }
    }

    /**
     * Loads the data for the header view. Will load the data either from the local storage
     * or will load it via webservice from the backend.
     */
    private fun loadRequestedExpertData(requestedExpertHeaderView: RequestedExpertHeaderView, category: Category?, requestedExpertId: String) {

        // when coming from push notification, use the locally available expert if there is one
        if (isTriggeredFromPushNotification && expertProfile != null) {
            // A push-opened fragment with a profile from setLocalExpertProfile skips the network;
            // selectNewExpert clears that profile so it is not reused for another expert.
            updateExpertView(requestedExpertHeaderView, expertProfile, category)
            return
        }

        // The profile is fetched on the io scheduler and delivered on the main thread, where the
        // header and form views can be updated.
        val expertProfileObservable =
            expertManager
                .getExpertProfileAsync(requestedExpertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // On error only the dialog is dismissed, leaving the header unfilled and the default hint
        // in place.
        expertProfileObservable.safeSubscribe(
            "FavoriteExpertAskQuestionFragment.loadExpert",
            {
                updateExpertView(requestedExpertHeaderView, it, category)
            },
            {
                progress.dismiss()
            }
        )
    }

    private fun updateExpertView(requestedExpertHeaderView: RequestedExpertHeaderView, expertProfile: ExpertProfile?, category: Category?) {
        // A null profile yields a null category profile; otherwise the expert's profile for the
        // resolved category id is picked.
        val profile = expertProfile?.let {
            ExpertHelper.findExpertCategoryProfile(expertProfile, category?.id)
        }

        requestedExpertHeaderView.fillView(
            category,
            expertProfile,
            profile
        )

        // Without a category profile the hint reads "Tell Expert what you need"; otherwise the
        // category profile's viewName is used.
        val viewName = profile?.viewName ?: "Expert"
        askQuestionView.setHint("Tell $viewName what you need")

        progress.dismiss()
    }

    private fun lookupCategory(categoryId: String, categoryKey: String): Category? {
        val categories = prefs.categories

        // Lookup falls back in order: the given id, then the theme key, then the miscellaneous
        // key; e.g. an unknown id under a TAX theme yields the TAX category if stored, else
        // miscellaneous, else null.
        return CategoryHelper.findById(categories, categoryId)
            ?: CategoryHelper.findByKey(categories, categoryKey)
            ?: CategoryHelper.findByKey(categories, KEY_CATEGORY_MISC)
    }

    /**
     * Switches to a newly selected expert and refreshes the data in the header view.
     */
    fun selectNewExpert(expertId: String, categoryId: String) {
        // The dialog is shown only if not already visible, so repeated selections do not stack
        // dialogs.
        if (!this.progress.isShowing) {
            this.progress.show()
        }

        val categoryKey = when (gtmManager.getPromotionTheme()) {
            PromotionTheme.TAX -> KEY_CATEGORY_TAX
            else -> KEY_CATEGORY_MISC
        }

        val category = lookupCategory(categoryId, categoryKey)

        // the locally stored expert belongs to the previous selection
        this.expertProfile = null

        // The load uses the new id directly because the fields are updated only after it starts.
        this.requestedExpertHeaderView?.let {
            this.loadRequestedExpertData(it, category, expertId)
        }

        // Storing the new ids makes the change-expert button open the list for the newly selected
        // expert.
        this.expertId = expertId
        this.categoryId = categoryId
    }

    companion object {
        /**
         * Creates the fragment with the required parameters.
         *
         * @return A new instance of fragment FavoriteExpertAskQuestionFragment.
         */
        @JvmStatic
        fun newInstance(expertId: String, categoryId: String) =
            FavoriteExpertAskQuestionFragment().apply {
                // Values go in the arguments bundle so onCreate reads them again when the fragment
                // is recreated.
                arguments = Bundle().apply {
                    putString(ARG_EXPERT_ID, expertId)
                    putString(ARG_CATEGORY_ID, categoryId)
                }
            }

        /**
         * Creates the fragment with the required parameters. Also defines if the profile is loaded due
         * to a push opening the fragment.
         *
         * @return A new instance of fragment FavoriteExpertAskQuestionFragment.
         */
        @JvmStatic
        fun newInstance(expertId: String, categoryId: String, triggeredByPushNotification: Boolean) =
            FavoriteExpertAskQuestionFragment().apply {
                // Same as the two-argument factory, but also stores the push flag that enables the
                // local-profile shortcut.
                arguments = Bundle().apply {
                    putString(ARG_EXPERT_ID, expertId)
                    putString(ARG_CATEGORY_ID, categoryId)
                    putBoolean(ARG_IS_PN, triggeredByPushNotification)
                }
            }
    }
}

/**
 * Argument keys shared by newInstance and onCreate; they are private to this file.
 */
private const val ARG_EXPERT_ID = "param1"
private const val ARG_CATEGORY_ID = "param2"
private const val ARG_IS_PN = "param3"

/**
 * Category keys used only as fallbacks when lookupCategory cannot find the requested category id.
 */
private const val KEY_CATEGORY_TAX = "TAX001KEY"
private const val KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY"
