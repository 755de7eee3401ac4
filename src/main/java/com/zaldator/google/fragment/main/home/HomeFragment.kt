/*
 * Shows the home screen: a first page of the user's questions merged with instant answers and
 * Pearl chatbot conversations, a favorite-experts strip, and buttons that switch tabs on the
 * parent MainFragment or push detail screens. onViewCreated starts the flows. observeQuestions
 * asks QuestionsManager for page 1 from the server and collects its updates through a collector
 * object that wraps this fragment, while collectDataFromModel and observeTrustScore do the same
 * for login checks and Pearl conversation updates. Results flow through onQuestionListRefreshed
 * into onQuestionsReceived, which builds the merged list, stores it in listViewModels and pushes
 * it into the adapter. Experiment state in prefs decides which widgets are shown, and Session and
 * FavoriteExpertManager hold this fragment as a listener, so they call back into it while it is
 * registered.
 */
package com.zaldator.google.fragment.main.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zaldator.google.JAplication
import com.zaldator.google.R
import com.zaldator.google.activity.LoginActivity
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.activity.MainActivityViewModel
import com.zaldator.google.adapter.QuestionListAdapter
import com.zaldator.google.databinding.FragmentHomeBinding
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.question.QuestionDbHelper
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.domain.experts.ExpertsListener
import com.zaldator.google.domain.experts.FavoriteExpertManager
import com.zaldator.google.domain.experts.IExpertManager
import com.zaldator.google.domain.instantanswer.InstantAnswersManager
import com.zaldator.google.domain.questions.QuestionsManager
import com.zaldator.google.fragment.FragmentExtended
import com.zaldator.google.fragment.expert.ExpertProfileFragment
import com.zaldator.google.fragment.favoriteExpert.FavoriteExpertAskQuestionFragment
import com.zaldator.google.fragment.main.MainFragment
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys
import com.zaldator.google.fragment.main.home.favoriteExperts.FavoriteExpertsCallback
import com.zaldator.google.fragment.main.home.favoriteExperts.FavoriteExpertsEmptyView
import com.zaldator.google.fragment.main.home.favoriteExperts.FavoriteExpertsView
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel
import com.zaldator.google.fragment.qna.QnaChatFragment
import com.zaldator.google.fragment.secondOpinion.SecondOpinionFragment
import com.zaldator.google.interfaces.Session
import com.zaldator.google.interfaces.SummarizationQuestionsState
import com.zaldator.google.interfaces.UpdateUIForExperiment
import com.zaldator.google.model.expert.ExpertCategoryProfile
import com.zaldator.google.model.expert.ExpertProfile
import com.zaldator.google.model.expert.FavoriteExpertRef
import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.network.ErrorHandler
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService
import com.zaldator.google.network.response.ApiResponseError
import com.zaldator.google.network.revizely.Experiments
import com.zaldator.google.network.summary.repository.SummaryRepository
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.service.CrashHandler
import com.zaldator.google.util.BuildTypeHelper
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.NavigationUtil
import com.zaldator.google.util.ProgressBarHelper
import com.zaldator.google.util.PushNotificationsHelper
import com.zaldator.google.util.QuestionListHelper
import com.zaldator.google.util.SnackbarUtil
import com.zaldator.google.util.applyToolbarInsetsToView
import com.zaldator.google.util.checkInternetConnectionAsync
import com.zaldator.google.util.setDynamicHeight
import com.zaldator.google.util.setStatusBarTheme
import com.zaldator.google.util.safeSubscribe
import com.zaldator.google.view.bonus.BonusFragment
import com.zaldator.google.viewmodel.QuestionListItemVM
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Besides the adapter's click callbacks, the implemented interfaces make this fragment a callback
 * target. onResume registers it with Session for unread counts and variation updates.
 * onViewCreated registers it for summary updates, but only when the summary experiment is on.
 * checkFavoriteExpertExp registers it with FavoriteExpertManager for favorite changes.
 */
class HomeFragment : FragmentExtended(), QuestionListAdapter.ItemClickCallback, UpdateCountForQuestions,
    UpdateUIForExperiment, FavoriteExpertsCallback, ExpertsListener,SummarizationQuestionsState {



    /**
     * Read by loadPearlConversations to turn the user's stored chatbot conversations into list
     * rows.
     */
    @Inject
    lateinit var pearlChatBotMessagesRepo: PearlChatBotMessagesRepo

    @Inject
    lateinit var lsSubscriptionService: LightstreamerSubscriptionService

    @Inject
    lateinit var trustScoreDbRepo: TrustScoreDbRepo

    @Inject
    lateinit var questionsManager: QuestionsManager

    @Inject
    lateinit var expertManager: IExpertManager

    @Inject
    lateinit var mySecureComProvider: IMySecureComProvider

    @Inject
    lateinit var summaryRepository: SummaryRepository

    @Inject
    lateinit var mainActivityViewModel: MainActivityViewModel

    @Inject
    lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var questionsListViewModel: QuestionsListViewModel

    @Inject
    lateinit var questionsRepo: QuestionsRepo

    @Inject
    lateinit var instantAnswersManager: InstantAnswersManager

    /**
     * The last merged list of rows. It is created empty in onCreate and is copied into a new
     * adapter each time the view is rebuilt, so a returning view starts with the previous rows.
     * onQuestionsReceived and updatePearlConversationsInAdapter replace it.
     */
    private var listViewModels: List<QuestionListItemVM>? = null

    @Inject
    lateinit var networkProvider: INetworkProvider

    @Inject
    lateinit var prefs: IPrefs

    /**
     * Null between onDestroyView and the next onCreateView; every use goes through safe calls, so
     * view updates arriving in that window do nothing.
     */
    var binding: FragmentHomeBinding? = null

    /**
     * Set only through setLoadingState; while it is true, onResume skips checkAutologinToken so a
     * resume does not start a second load.
     */
    private var isQuestionLoadingInProgress = false

    private var mainActivity: MainActivity? = null

    private var listAdapter: QuestionListAdapter? = null
    /**
     * Created in onViewCreated; this class only dismisses it, in setLoadingState(false) and
     * onDestroy.
     */
    var progress: Dialog? = null
    private var isShowQnaChat = false
    private var questionSubscr: Subscription? = null
    /**
     * Holds the collector started by observeQuestions, so a later call can cancel it first and
     * only one collector of questionsUpdates runs at a time.
     */
    private var questionsUpdatesJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so every @Inject field is set before any later
        // lifecycle callback reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The list is only created when absent, so rows kept on this instance survive a view being
        // destroyed and rebuilt.
        if(listViewModels == null)
            listViewModels = mutableListOf()
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without the container; the fragment manager attaches the
        // returned root itself.
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progress = ProgressBarHelper.create(requireActivity())

        binding?.homeToolbar?.applyToolbarInsetsToView()

        // The adapter gets a new list built from listViewModels, so adding to one list does not
        // change the other, though both hold the same row objects.
        listAdapter = listViewModels?.let {
            QuestionListAdapter(requireActivity(), it.toMutableList(), this, TAG)
        }

        binding?.questionList?.adapter = listAdapter
        binding?.questionList?.layoutManager = LinearLayoutManager(requireContext())
        (binding?.questionList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.seeAllButton?.setOnClickListener {
            AnalyticsHandler.log("see_all_questions_tap")
            (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.setSelectedTab(1)
        }
        // The debug dialog entry is only reachable outside release builds.
        if (BuildTypeHelper.isRelease()) {
            binding?.debugButton?.visibility = View.GONE
        } else {
            binding?.debugButton?.visibility = View.VISIBLE
            binding?.debugButton?.setOnClickListener {
                (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.initDebugDialog()
            }
        }
        // checkDynamicStatusExperiment sets the empty-favorites flag and redraws the favorites
        // strip, so an empty favorites list shows its placeholder from the first frame.
        collectDataFromModel()
        observeQuestions()
        observeTrustScore()
        updateBottomView()
        checkDynamicStatusExperiment()
        checkFavoriteExpertExp()
        checkInstantAnswerExperiment()
        // The summary listener is registered only when the stored experiment value equals the
        // variation id; otherwise summary updates never reach updateSummarizationQuestionState.
        if(prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId)
            == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId) {
            Session.setListenerForSummarizationQuestionsState(this)
        }
    }


    /**
     * Hides the instant-answer container on every call, both on view creation and after variation
     * updates.
     */
    private fun checkInstantAnswerExperiment() {
        binding?.instantAnswerContainer?.visibility = View.GONE
    }

    /**
     * Reads the user id from currentUser, falling back to accountInfo. An id missing from both
     * gives an empty list without querying the repo. Any exception, including requireContext
     * failing after a detach, is logged and also gives an empty list, so callers never see a
     * failure from here.
     */
    private suspend fun loadPearlConversations(): List<QuestionListItemVM> {
        return try {
            val userId = prefs.currentUser?.id ?: prefs.accountInfo?.id ?: ""
            if (userId.isEmpty()) {
                LogUtil.e("Cannot load Pearl conversations: userId is empty")
                emptyList()
            } else {
                val conversations = pearlChatBotMessagesRepo.getAllPasConversations(userId)
                if (conversations.isNotEmpty()) {
                    conversations.map { conversation ->
                        QuestionListHelper.createPearlConversationListView(requireContext(), conversation)
                    }
                } else {
                    emptyList()
                }
            }
        } catch (e: Exception) {
            LogUtil.e("Error loading Pearl conversations: ${e.message}")
            emptyList()
        }
    }

    /**
     * Runs only from updateUIForUpdatedVariation. When the experiment is on, it fetches summarized
     * answers for the universal user id, stores them on questionsListViewModel and clears its
     * loading flag before reloading. Success and failure both end in observeQuestions, so the list
     * reloads in every case. Failure first raises a CrashHandler assertion.
     */
    private fun checkSummarizationExperiment() {
        val testEnabled = prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId) ==
            Experiments.QUESTION_SUMMARY_IN_CHAT.variationId
        
        if(testEnabled) {
            lifecycleScope.launch {
                val id = prefs.accountInfo?.universalUserId ?: ""
                val result = summaryRepository.getAllSummarizedAnswers(id)
                if(result.isSuccess) {
                    questionsListViewModel.savedSummarizedAnswersList = (
                        (result.getOrNull() ?: emptyList()).toMutableList()
                    )
                    questionsListViewModel.isSummarizationListIsLoading = false
                    observeQuestions()
                }
                if(result.isFailure) {
                    CrashHandler.assertCondition(false, "Failed to receive summarized answers")
                    questionsListViewModel.isSummarizationListIsLoading = false
                    observeQuestions()
                }
            }
        } else {
            observeQuestions()
        }
    }

    /**
     * Hides the status, rate and video containers. It then sets the flag that
     * collectFavoriteExpertsView reads, so the empty-favorites placeholder shows before the strip
     * is redrawn.
     */
    private fun checkDynamicStatusExperiment() {

        binding?.llStatus?.visibility = View.GONE
        binding?.rateViewContainer?.visibility = View.GONE
        binding?.videoViewContainer?.visibility = View.GONE
        prefs.setCustomBoolean("show_empty_add_to_fav_", true)
        checkFavoriteExpertExp()


    }

    private var showDialog: MutableState<Boolean> = mutableStateOf(false)



    private fun sendTips(
        expertProfile: ExpertProfile,
        expertCategoryProfile: ExpertCategoryProfile,
        question: Question,
        expertRate: Int
    ){
        val list = prefs.accountInfo?.paymentSources

        if(!list.isNullOrEmpty() && (list[0]?.paymentType != "ApplePay" && list[0]?.paymentType != "PayPal")){
            val cardLast4 = prefs.accountInfo?.paymentSources?.get(0)?.creditCardPaymentSource?.cardNumber ?: ""

            BonusFragment.newInstance(
                cardLast4,
                expertRate,
                expertProfile,
                expertCategoryProfile,
                question,
                true
            ).show(requireActivity().supportFragmentManager, "BonusFragment")

        }else{
            val paymentMethod = if (!list.isNullOrEmpty()) list[0]?.paymentType else "N/A"
            AnalyticsHandler.log("qna_bonus_skip", mapOf("rating" to expertRate.toString()
                ,"paymentMethod" to paymentMethod.toString()), question.questionId)
            SnackbarUtil.showWarning(requireView(), "Payment source not found")
        }

    }




    private fun openSecondOpinion(question: Question) {
        NavigationUtil.showFragment(this, SecondOpinionFragment.newInstance(question), R.id.fragment_container)
    }


    /**
     * The parent MainFragment call is wrapped so a failure there is logged through CrashHandler
     * instead of crashing Home. The settings button is hidden whatever happens.
     */
    private fun updateBottomView() {
        try {
            (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.updateBottomView()
        } catch (e: Exception) {
            CrashHandler.log(e.message)
        }
        binding?.settingsButton?.visibility = View.GONE
    }



    /**
     * FavoriteExpertManager.listener holds one listener, so this call replaces any listener set
     * before it. It then draws the strip from the manager's current list.
     */
    fun checkFavoriteExpertExp(){

            FavoriteExpertManager.listener = this
            val favoriteExpertList = FavoriteExpertManager.getList()
            collectFavoriteExpertsView(favoriteExpertList)



    }

    /**
     * setContent replaces whatever composition the container held. The placeholder's tap switches
     * MainFragment to tab 3, and every call logs a display event.
     */
    private fun showEmptyAddFavoriteExpertView(){
        binding?.favoritesExpertsContainer?.visibility = View.VISIBLE

        binding?.favoritesExpertsContainer?.setContent {
            FavoriteExpertsEmptyView(onClick = {
                (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.setSelectedTab(3)
            })

        }

        AnalyticsHandler.log("home_favorite_experts_display", mapOf("option" to "no_saved_experts"))
    }


    private fun subscribeToFavoriteExpertsEmptyView() {
        if (isAdded && view != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Use the fragment's viewLifecycleOwner to collect within the correct lifecycle scope
                homeViewModel.hasFavoriteEmptyView.collectLatest { showFavoriteEmptyView ->
                    // Safely check if the view still exists before launching the coroutine
                    if (isAdded && view != null) {
                        launch {
                            if (showFavoriteEmptyView) {
                                showEmptyAddFavoriteExpertView()
                            } else {
                                binding?.favoritesExpertsContainer?.visibility = View.GONE
                            }
                        }
                    }

                }
            }
        }
    }



    /**
     * Three cases. An empty list with the "show_empty_add_to_fav_" flag set shows the placeholder.
     * An empty list with the flag unset hides the container. A non-empty list shows
     * FavoriteExpertsView with this fragment as its callback, so the expert taps come back to
     * onFavoriteExpertClick and onAskQuestionButtonClicked.
     */
    private fun collectFavoriteExpertsView(favoriteExpertList : List<FavoriteExpertRef>){


        if(favoriteExpertList.isEmpty()){
            if(prefs.getCustomBoolean("show_empty_add_to_fav_")){
                showEmptyAddFavoriteExpertView()

            }else{
                binding?.favoritesExpertsContainer?.visibility = View.GONE
            }
        }else{
            binding?.favoritesExpertsContainer?.visibility = View.VISIBLE

            binding?.favoritesExpertsContainer?.setContent {
                FavoriteExpertsView(onSeeAllClick = {
                    (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.setSelectedTab(3)
                } , this, favoriteExpertList)
            }

            AnalyticsHandler.log("home_favorite_experts_display", mapOf("option" to "no_saved_experts"))

        }
    }


    /**
     * The collection is tied to the view lifecycle, so it stops when the view is destroyed and
     * restarts in the next onViewCreated. The collector is handed this fragment so it can call
     * back into it.
     */
    private fun collectDataFromModel(){

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            questionsManager.checkUserLogin.collect(HomeFragmentCollectDataCollector(this@HomeFragment))
        }
    }

    /**
     * Runs when Home becomes the visible screen in FragmentExtended. It resets the status bar
     * theme and logs the screen view.
     */
    override fun onAppear() {
        super.onAppear()

        setStatusBarTheme(false, 0)
        AnalyticsHandler.logScreen("home")

    }

    /**
     * Registration repeats on every resume, so Session points at this instance again after another
     * screen has replaced it.
     */
    override fun onResume() {
        super.onResume()
        Session.setUpdateUnreadQuestionMsgCount(this)
        Session.setListenerForUiUpdateForVariation(this)
        // The host activity is cached, and the autologin token check runs, only when the host is a
        // MainActivity.
        if (activity != null && activity is MainActivity) {
            mainActivity = activity as MainActivity

            if (!isQuestionLoadingInProgress) {
                questionsManager.checkAutologinToken()
            }
        }
    }



    /**
     * Dismisses the dialog only if it is showing, then cancels the fragment's lifecycleScope. That
     * stops coroutines started on it, such as questionsUpdatesJob and the launches in
     * onQuestionListRefreshed and onQuestionsReceived.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (progress != null && progress!!.isShowing) {
            progress!!.dismiss()
        }
        lifecycleScope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; the fragment instance, with listViewModels, can outlive its
        // view.
        binding = null
    }

    /**
     * The position indexes the adapter's current items, so it must match the list the adapter last
     * received.
     */
    override fun onItemClick(itemPosition: Int) {
        setShowQnaChat(true)
        listAdapter?.let {
            val item = it.items[itemPosition]
            AnalyticsHandler.log("question_cell_tap", mapOf("question_state" to item.questionState), item.questionId)
            NavigationUtil.showFragmentOnTop(this, QnaChatFragment.newInstance(item.questionId), R.id.fragment_container)
        }
    }

    /**
     * Same as onItemClick, except the chat opens with the summary flag set to true; the analytics
     * event is logged after navigation.
     */
    override fun onSummaryClick(itemPosition: Int) {
        setShowQnaChat(true)
        listAdapter?.let {
            val item = it.items[itemPosition]
            NavigationUtil.showFragmentOnTop(this, QnaChatFragment.newInstance(item.questionId,true), R.id.fragment_container)
            AnalyticsHandler.log("home_summarize_chat_tap", questionId = item.questionId)
        }
    }

    override fun onInstantAnswerClick(instantAnswerId: String) {
    }

    /**
     * Always opens the adapter's first row and returns early when there is no adapter. The
     * category id in the second event falls back to "N/D" when homeViewModel has no question or no
     * primary category.
     */
    fun openQna(progress: Int) {
        setShowQnaChat(true)
        val item = listAdapter?.items?.get(0) ?: return
        AnalyticsHandler.log("question_cell_tapped", mapOf("screen" to "home", "question_state" to item.questionState), item.questionId)
        val id = homeViewModel.question?.primaryCategory?.id ?: "N/D"
        AnalyticsHandler.log("home_dynamic_status_widget_tap", mapOf("progress" to progress.toString(), "question_status" to item.questionState, "category_id" to id), item.questionId)
        NavigationUtil.showFragmentOnTop(this, QnaChatFragment.newInstance(item.questionId), R.id.fragment_container)
    }


    /**
     * The chat id is saved to prefs under the CHATBOT_CHAT_ID key before the ChatBotFragment is
     * built, then passed to it directly as well.
     */
    override fun onPasConversationClick(chatId: String) {
      prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value, chatId)
        val chatBotFragment = ChatBotFragment.ChatBotConfig.newInstance("", null, null, chatId, false, true)
        NavigationUtil.showFragmentOnTop(this, chatBotFragment, R.id.fragment_container)
        homeViewModel.logPASEvent(chatId)

    }

    /**
     * Pearl conversations load first because they count toward emptiness. For example, page.count
     * 0 with no instant answers and two conversations still shows the list, holding those two
     * rows.
     */
    fun onQuestionListRefreshed(page: QuestionPage) {

        lifecycleScope.launch {
            val pearlConversations = loadPearlConversations()

            val hasContent = page.count != 0 || instantAnswersManager.instantAnswerList.isNotEmpty() ||
                    pearlConversations.isNotEmpty()

            // With nothing to show, the loading state clears here, because onQuestionsReceived,
            // which clears it otherwise, is not reached.
            if (!hasContent) {
                setLoadingState(false)
                showEmptyListFragment()
                LogUtil.i("No questions or conversations found")
            } else {
                binding?.questionList?.visibility = View.VISIBLE
                binding?.seeAllButton?.visibility = View.VISIBLE
                binding?.homeTitle?.visibility = View.VISIBLE
                binding?.askYourFirstQuestion?.visibility = View.GONE
                LogUtil.d("Questions or conversations found, updating views ${binding?.askYourFirstQuestion}")
                onQuestionsReceived(page, pearlConversations)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onQuestionsReceived(page: QuestionPage, pearlConversations: List<QuestionListItemVM> = emptyList()) {
        context ?: return
        // badgeCount lives in the companion object, so it is reset here and rebuilt only from this
        // page's active questions.
        badgeCount = 0

        // Create a new list to hold the question list items
        val questionListItems: MutableList<QuestionListItemVM> = ArrayList(page.count)

        // Process and add each question to the list
        for (question in page.questions) {
            val context = this.context ?: return
            val questionListItemVM = questionsListViewModel.toQuestionListItemVM(question, context, FavoriteExpertManager.getList())

            // Expert data may arrive after the list is shown; the callback looks up the row's
            // current position and refreshes just that row.
            QuestionListHelper.loadExpertData(questionListItemVM, expertManager, question) {
                listAdapter?.notifyItemChanged(listAdapter!!.items.indexOf(questionListItemVM))
            }

            questionListItems.add(questionListItemVM)
            if (question.isActiveQuestion) badgeCount++
            // Insert question into the repository
            QuestionDbHelper.insertQuestions(question, questionsRepo)
        }

        // Add instant answers to the list
        val instantAnswerItems = instantAnswersManager.instantAnswerList

        // An instant answer is appended only when no existing row shares its questionId; the inner
        // loop checks every row before deciding.
        instantAnswerItems.forEach { instantAnswer ->

            val instantAnswerListItemVM = QuestionListHelper.createQuestionListView(instantAnswer)

            var contains = false
            for(questionListItemVM in questionListItems) {
                if(instantAnswerListItemVM.questionId == questionListItemVM.questionId) {
                    contains = true
                }
            }

            if(!contains) {
                questionListItems.add(instantAnswerListItemVM)
            } else {
                questionListItems[questionListItems.indexOf(instantAnswerListItemVM)] = instantAnswerListItemVM
            }
        }

        // A Pearl conversation is added only when no question or instant answer already has its
        // questionId, so those earlier rows take precedence.
        pearlConversations.forEach { pearlConversations ->
            var contains = false
            for(questionListItemVM in questionListItems) {
                if(pearlConversations.questionId == questionListItemVM.questionId) {
                    contains = true
                }
            }
            if(!contains) {
                questionListItems.add(pearlConversations)
                listAdapter?.notifyItemChanged(listAdapter!!.items.indexOf(pearlConversations))
            }
        }


        // Stored so updatePearlConversationsInAdapter and a rebuilt view start from this merged
        // list.
        listViewModels = questionListItems

        // Update the adapter with the new question list
        listAdapter?.addOrUpdateQuestions(questionListItems)


        // Both the asked-questions count and the launcher badge are updated before the stored
        // unread counts are applied below.
        updateAskedQuestionsCount(page)
        PushNotificationsHelper.changeBadgeCount(requireActivity(), badgeCount)

        // Fetch stored questions and update the view models
        lifecycleScope.launch {
            val storedQuestions = questionsRepo.getAllQuestions()
            val itemList: MutableList<QuestionListItemVM> = ArrayList()
            itemList.addAll(listAdapter!!.items)

            var activeQuestions = 0
            JAplication.unreadAnswersNumber = 0

            for (item in itemList) {
                for (question in storedQuestions) {
                    if (item.questionId == question.questionId) {
                        item.count = question.count
                        if (item.count > 0) {
                            JAplication.unreadAnswersNumber++
                        }
                        if (item.isActive) activeQuestions++
                    }
                }
            }

            // Update the title based on the number of active questions
            val title = if (activeQuestions == 0) {
                context?.getString(R.string.home_screen_my_questions)
            } else {
                context?.getString(R.string.home_screen_active_questions) + " ($activeQuestions)"
            }
            binding?.homeTitle?.text = title

            // Update the inbox badge
            Session.getUpdateInboxBadge(activeQuestions)

            // Update the adapter with the new list of question items
            listAdapter?.addOrUpdateQuestions(itemList)
            binding?.questionList?.visibility = View.VISIBLE

            val adapterItems = listAdapter?.items
            val adapterSize = adapterItems?.size ?: 0

            // The list container's height depends on the first row. With the summary experiment on
            // and that row rated above 0 or showing the closed status string, the height is 164,
            // otherwise 144. For example, experiment on, first row rating 4, gives 164. An empty
            // adapter leaves the height unchanged.
            if ( adapterSize> 0) {
                val item = listAdapter?.items?.first()
                if ( prefs.getCustomString(Experiments.QUESTION_SUMMARY_IN_CHAT.experimentId)
                    == Experiments.QUESTION_SUMMARY_IN_CHAT.variationId) {
                    if ((item?.rating ?: 0) > 0  || item?.questionStatus ==
                        requireActivity().resources.getString(R.string.ql_status_closed)) {
                        binding?.questionsContainer?.setDynamicHeight(164)
                    } else {
                        binding?.questionsContainer?.setDynamicHeight(144)
                    }
                } else {
                    binding?.questionsContainer?.setDynamicHeight(144)
                }

            }

        }
        // Runs right after the coroutine is launched, so loading is cleared before the
        // stored-count pass finishes.
        setLoadingState(false)
    }




    /**
     * The warning is shown on whatever fragment currently fills the container, which can be a
     * screen other than Home.
     */
    fun onQuestionsLoadFailed(error: Throwable?) {
        setLoadingState(false)

        val responseError = ApiResponseError.fromException(error)
        val errorMsg = ErrorHandler.getApiErrorMessage(responseError, error)

        val currentFragment = activity?.supportFragmentManager?.findFragmentById(R.id.fragment_container)
        if (currentFragment != null) SnackbarUtil.showWarning(currentFragment.view, errorMsg)
    }



    @SuppressLint("NotifyDataSetChanged")
    private fun observeQuestions() {
            LogUtil.e("observeQuestions called" )
            this.setLoadingState(true)
            // Home asks the server for its first page itself: the activity refreshes only when it
            // resumes, and with notifications on the cached page lacks a question posted since it
            // was stored, so a Home shown later (a tab switch, a return after posting) would show
            // an older page.
            questionsManager.getQuestions(QL_FIRST_PAGE_INDEX, QL_PAGE_SIZE, fetchFromServer = true)
            questionsUpdatesJob?.cancel()
            questionsUpdatesJob = lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED){
                    questionsManager.questionsUpdates.collect(HomeFragmentObserveQuestionsCollector(this@HomeFragment))
                }
            }

    }

    /**
     * Runs on the view lifecycle; the collector receives this fragment and is restarted each time
     * the view returns to STARTED.
     */
    private fun observeTrustScore(){
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect while the view is at least started
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                lsSubscriptionService.pasV4ConversationUpdates.collect(HomeFragmentObserveTrustScoreCollector(this@HomeFragment))
            }
        }
    }



    /**
     * Updates the adapter with the latest Pearl conversations if they exist
     */
    suspend fun updatePearlConversationsInAdapter() {
        try {
            val pearlConversations = loadPearlConversations()
            if (pearlConversations.isNotEmpty()) {
                // Get current list
                val currentList = listViewModels?.toMutableList() ?: return
                
                // Add or update Pearl conversations
                pearlConversations.forEach { conversation ->
                    val existingIndex = currentList.indexOfFirst { it.questionId == conversation.questionId }
                    if (existingIndex >= 0) {
                        // Update existing item
                        currentList[existingIndex] = conversation
                    } else {
                        // Add new item
                        currentList.add(conversation)
                    }
                }
                
                listViewModels = currentList
                listAdapter?.addOrUpdateQuestions(currentList)
                listAdapter?.notifyDataSetChanged()
                
                LogUtil.i("Adapter updated with ${pearlConversations.size} Pearl conversations")
            }
        } catch (e: Exception) {
            LogUtil.e("Error updating Pearl conversations in adapter: ${e.message}")
        }
    }

    /**
     * Passing true only sets the flag and never shows the dialog; passing false also dismisses it.
     */
    private fun setLoadingState(isLoading: Boolean) {
        isQuestionLoadingInProgress = isLoading

        // Dismiss progress dialog if not loading
        if (!isLoading) {
            progress?.dismiss()
        }
    }



    /**
     * Swaps the list, its title and the see-all button for the ask-your-first-question button,
     * whose tap switches MainFragment to tab 2.
     */
    private fun showEmptyListFragment() {
        binding?.questionList?.visibility = View.GONE
        binding?.seeAllButton?.visibility = View.GONE
        binding?.homeTitle?.visibility = View.GONE
        binding?.askYourFirstQuestion?.visibility = View.VISIBLE

        binding?.askYourFirstQuestion?.setOnClickListener {
            (parentFragmentManager.findFragmentById(R.id.fragment_container) as MainFragment?)?.setSelectedTab(2)
        }
    }


    /**
     * Runs only for the last page and assumes every earlier page was full. For example, totalPages
     * 3 with 5 items on page 3 stores (3 − 1) × 8 + 5 = 21.
     */
    private fun updateAskedQuestionsCount(page: QuestionPage) {
        if (page.page != page.totalPages) return
        val currentCount = (page.totalPages - 1) * QL_PAGE_SIZE + page.count
        prefs.setAskedQuestionsCount(currentCount)
    }


    /**
     * Clears the stored user, opens LoginActivity and finishes the host activity. When a throwable
     * is given, its API message is passed in the "ON_START_ERROR" extra.
     */
    fun fallbackToLogin(e: Throwable?) {
        if (prefs.currentUser != null) {
            prefs.clearCurrentUser()
        }
        val intent = Intent(activity, LoginActivity::class.java)
        if (e != null) {
            val apiResponseError = ApiResponseError.fromException(e)
            val errorMessage = ErrorHandler.getApiErrorMessage(apiResponseError, e)
            intent.putExtra("ON_START_ERROR", errorMessage)
        }
        startActivity(intent)
        activity?.finish()
    }

    private fun setShowQnaChat(showQnaChat: Boolean) {
        isShowQnaChat = showQnaChat
    }

    /**
     * Rows are the same objects the adapter holds, so setting count on a row updates the adapter's
     * data. Each row with the id is refreshed at its index, and all matches are updated.
     */
    override fun updateQuestionUnreadMessageCount(questionId: String, count: Int) {
        val itemList: MutableList<QuestionListItemVM> = ArrayList()
        listAdapter?.let {
            itemList.addAll(it.items)
            for (item in itemList) {
                if (questionId == item.questionId) {
                    val index = itemList.indexOf(item)
                    item.count = count
                    itemList[index] = item
                    it.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Goes through expertClicked, so the shared 300 ms tap guard applies.
     */
    override fun onFavoriteExpertClick(
        expertId: String,
        categoryId: String) {

        expertClicked(expertId, categoryId)
    }

    override fun onAskQuestionButtonClicked(
        expertId: String,
        categoryId: String) {

        AnalyticsHandler.log("home_favorite_experts_ask_tap", mapOf("expert_id" to expertId))
        askQuestionOnClick(expertId, categoryId)
    }

    /**
     * Does nothing without a view or below STARTED. Otherwise every experiment check reruns on the
     * main thread, and because checkSummarizationExperiment ends in observeQuestions, each
     * variation update also reloads the first page.
     */
    override fun updateUIForUpdatedVariation() {
        if(view!=null) {
            if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    checkFavoriteExpertExp()
                    updateBottomView()
                    checkDynamicStatusExperiment()
                    checkSummarizationExperiment()
                    checkInstantAnswerExperiment()
                }
            }
        }
    }

    /**
     * The flag is set before redrawing, so a list that becomes empty shows the add-favorites
     * placeholder instead of a hidden container.
     */
    override fun onFavoriteExpertListChanged(favoriteExpertList: List<FavoriteExpertRef>) {

        prefs.setCustomBoolean("show_empty_add_to_fav_",true)
        collectFavoriteExpertsView(favoriteExpertList)
    }

    /**
     * Shares lastClickTime with expertClicked, so a second tap within 300 ms of either action is
     * ignored. The connection check finishes before navigation: online opens the favorite-expert
     * ask screen, offline shows the offline warning.
     */
    private fun askQuestionOnClick(
        expertId: String,
        categoryId: String){

        if (System.currentTimeMillis() - lastClickTime >= CLICK_TIME_INTERVAL) {
            lastClickTime = System.currentTimeMillis()
            val connectionObservable = checkConnection()?.toObservable()
            connectionObservable?.safeSubscribe("HomeFragment.askQuestionOnClick") {
                if (it) {
                    val fragment = FavoriteExpertAskQuestionFragment.newInstance(expertId, categoryId)
                    NavigationUtil.showFragmentOnTop(this, fragment, R.id.fragment_container)
                    AnalyticsHandler.log("ask_favorite_expert_tap", mapOf("category_id" to categoryId, "expert_id" to expertId))
                } else {
                    SnackbarUtil.showOfflineWarning(view)
                }
            }
        }
    }


    /**
     * The check runs on the io scheduler and delivers its result on the main thread, so the
     * subscriber can touch views.
     */
    private fun checkConnection() = checkInternetConnectionAsync()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Starts at construction time, so taps within 300 ms of the fragment being created are also
     * ignored.
     */
    private var lastClickTime = System.currentTimeMillis()
    private val CLICK_TIME_INTERVAL = 300
    /**
     * categoryId may be null and is passed through to ExpertProfileFragment unchanged.
     */
    fun expertClicked(expertId: String, categoryId: String?) {
        if ((System.currentTimeMillis() - lastClickTime) < CLICK_TIME_INTERVAL) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        val expertProfileFragment = ExpertProfileFragment.newInstance(expertId, categoryId)
        NavigationUtil.showFragmentOnTop(this, expertProfileFragment, R.id.fragment_container)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAdapter(){
        val oldAdapter = binding?.questionList?.adapter
        binding?.questionList?.adapter = null
        binding?.questionList?.adapter = oldAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateSummarizationQuestionState(
        questionId: String,
        summarizedAnswer: String,
        isPhoneCallEnabled: Boolean
    ) {
        // Updates only the first row with the id; the return leaves the whole method, since
        // forEachIndexed is inline.
        listAdapter?.items?.let { items ->
            items.forEachIndexed { index, item ->
                if (item.questionId == questionId) {
                    item.summarizedAnswer = summarizedAnswer
                    item.isPhoneCallEnabled = isPhoneCallEnabled
                    listAdapter?.notifyItemChanged(index)
                    return
                }
            }
        }

    }

    /**
     * The page size is used both for the request in observeQuestions and for the asked-count
     * formula. The first page index is 1, and badgeCount is shared by every instance.
     */
    companion object {
        const val QL_PAGE_SIZE = 8
        const val QL_FIRST_PAGE_INDEX = 1
        const val TAG = "HomeFragment"
        var badgeCount: Int = 0
    }

}
