/*
 * Loads the user's questions page by page into a RecyclerView adapter. Every load goes through
 * requestQuestions, which raises isQuestionLoadingInProgress, and its success callback picks the
 * path. refreshList sends a first page through onQuestionListRefreshed, which either clears the
 * adapter or swaps in the blank fragment. Scrolling to the end sends later pages straight to
 * onQuestionsReceived. nextQuestionPageIndex and totalQuestionPages are the shared paging state,
 * and the loading flag keeps scroll, swipe, resume and outside refresh calls from overlapping.
 * Other screens reach the list through updateOrRefreshList and updateQuestionUnreadMessageCount.
 */
package com.zaldator.google.fragment.main.inbox;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.adapter.QuestionListAdapter;
import com.zaldator.google.databinding.FragmentInboxBinding;
import com.zaldator.google.db.messages.MessagesRepo;
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo;
import com.zaldator.google.db.question.QuestionDbHelper;
import com.zaldator.google.db.question.QuestionsRepo;
import com.zaldator.google.domain.experts.FavoriteExpertManager;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.chatbot.ChatBotFragment;
import com.zaldator.google.fragment.main.chatbot.data.ChatBotKeys;
import com.zaldator.google.fragment.main.home.UpdateCountForQuestions;
import com.zaldator.google.fragment.main.my_questions.QuestionListBlankFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.interfaces.Session;
import com.zaldator.google.model.instantanswer.InstantAnswersListItem;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerSubscriptionService;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.BuildTypeHelper;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.PushNotificationsHelper;
import com.zaldator.google.util.QuestionListHelper;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.viewmodel.QuestionListItemVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The inbox tab: the user's questions, page by page, with the instant answers merged in. Pull to
 * refresh reloads from the first page; scrolling to the end loads the next one. With no questions
 * and no instant answers, QuestionListBlankFragment takes the tab's place.
 */
public class QuestionListFragment extends FragmentExtended implements QuestionListAdapter.ItemClickCallback,
        UpdateCountForQuestions, UpdateQnaList {

    /**
     * Also passed to QuestionListAdapter as the caller's tag.
     */
    public static final String TAG = "QuestionListFragment";

    /**
     * Page numbers start at 1; refreshList resets paging to this value.
     */
    private static final int QL_FIRST_PAGE_INDEX = 1;
    /**
     * Questions asked for per request; updateAskedQuestionsCount also takes it as the size of
     * every full page.
     */
    private static final int QL_PAGE_SIZE = 8;

    /**
     * Active questions on the last page received; shared by every instance, as in HomeFragment.
     */
    public static int badgeCount = 0;

    @Inject
    IPrefs prefs;

    @Inject
    INetworkProvider networkProvider;

    @Inject
    IExpertManager expertManager;

    @Inject
    QuestionsRepo questionsRepo;

    @Inject
    InstantAnswersManager instantAnswersManager;

    @Inject
    MessagesRepo messageRepo;

    @Inject
    QuestionsManager questionsManager;

    @Inject
    LightstreamerSubscriptionService lsSubscriptionService;

    @Inject
    QuestionsListViewModel questionsListViewModel;

    @Inject
    PearlChatBotMessagesRepo pearlChatBotMessagesRepo;

    private FragmentInboxBinding binding;
    private QuestionListAdapter listAdapter;

    /**
     * Set when a question chat is opened from the list; while it is true, onResume does not
     * reload.
     */
    private boolean showQnaChat;
    /**
     * Rows held by the fragment instance. After each page it points at the adapter's list, so a
     * recreated view starts from those rows.
     */
    private List<QuestionListItemVM> listViewModels;

    private Dialog progress;
    /**
     * Holds only the latest request, since each requestQuestions call overwrites it; onDestroy
     * unsubscribes that one.
     */
    private Subscription questionSubscr;
    /**
     * Created once and reused each time the blank screen is shown.
     */
    private Fragment emptyListFragment;

    private boolean isQuestionLoadingInProgress = false;
    /**
     * Page to request next. It grows by one only at the end of onQuestionsReceived, so during that
     * call it still equals the page just loaded.
     */
    private int nextQuestionPageIndex = QL_FIRST_PAGE_INDEX;
    /**
     * Starts at 1 so the first end-of-list check allows page 1; each received page then replaces
     * it with the server's TotalPages.
     */
    private int totalQuestionPages = QL_FIRST_PAGE_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before anything that reads the injected fields.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Kept across view recreation, so the adapter never gets null.
        if (listViewModels == null) {
            listViewModels = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInboxBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One progress dialog per instance, reused when the view is recreated.
        if (progress == null) {
            progress = ProgressBarHelper.create(getActivity());
        }

        // A new adapter for each view, built over the rows this instance already holds.
        listAdapter = new QuestionListAdapter(requireActivity(), listViewModels, this, TAG);
        binding.qlList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.qlList.setAdapter(listAdapter);
        // Example: with 3 total pages, loading page 3 moves the next index to 4, so further
        // scrolling to the end requests nothing.
        binding.qlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only after scrolling stops at the end of the list, and not while a page
                // request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && !isQuestionLoadingInProgress && nextQuestionPageIndex <= totalQuestionPages) {
                    loadNextQuestionsPage();
                }
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshList);

        // Release builds hide the debug entry; other builds open the debug dialog of MainFragment
        // when it fills fragment_container.
        if (BuildTypeHelper.isRelease()) {
            binding.debugButton.setVisibility(View.GONE);
        } else {
            binding.debugButton.setVisibility(View.VISIBLE);
            binding.debugButton.setOnClickListener(v -> {
                Fragment mainFragment = getParentFragmentManager().findFragmentById(R.id.fragment_container);
                if (mainFragment instanceof MainFragment) {
                    ((MainFragment) mainFragment).initDebugDialog();
                }
            });
        }

        // A list already held by this instance is shown as it is; otherwise the first page loads.
        if (listViewModels.isEmpty()) {
            progress.show();
            refreshList();
            // Must come after refreshList, which turned the spinner on through
            // setLoadingState(true).
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("my_questions");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with Session as the receiver of unread-count updates.
        Session.INSTANCE.setUpdateUnreadQuestionMsgCount(this);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // Skips the reload while a request is pending, after a question chat was opened, or
            // while the ask-question screen is shown.
            if (!this.isQuestionLoadingInProgress && !isShowQnaChat() && !activity.isAskQuestionFragmentShown()) {
                progress.show();
                refreshList();
                // Leaves only the progress dialog, not the swipe spinner.
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding goes with the view. setLoadingState checks it for null because a response
        // can arrive after this point.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending page from being delivered to a destroyed fragment.
        if (questionSubscr != null) {
            questionSubscr.unsubscribe();
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public boolean isShowQnaChat() {
        return showQnaChat;
    }

    public void setShowQnaChat(boolean showQnaChat) {
        this.showQnaChat = showQnaChat;
    }

    @Override
    public void updateOrRefreshList() {
        refreshList();
    }

    @Override
    public void onItemClick(int itemPosition) {
        setShowQnaChat(true);
        // Positions index the adapter's current list, which also holds instant-answer rows.
        QuestionListItemVM item = listAdapter.getItems().get(itemPosition);
        AnalyticsHandler.log("question_cell_tap",
                Collections.singletonMap("question_state", item.getQuestionState()), item.getQuestionId());
        NavigationUtil.showFragmentOnTop(this, QnaChatFragment.newInstance(item.getQuestionId()), R.id.fragment_container);
    }

    @Override
    public void onSummaryClick(int itemPosition) {
        setShowQnaChat(true);
        QuestionListItemVM item = listAdapter.getItems().get(itemPosition);
        NavigationUtil.showFragmentOnTop(this, QnaChatFragment.newInstance(item.getQuestionId(), true), R.id.fragment_container);
    }

    @Override
    public void onPasConversationClick(@NonNull String chatId) {
        prefs.setCustomString(ChatBotKeys.CHATBOT_CHAT_ID.getValue(), chatId);
        ChatBotFragment chatBotFragment = ChatBotFragment.newInstance("", null, null, chatId, false, true);
        NavigationUtil.showFragmentOnTop(this, chatBotFragment, R.id.fragment_container);
        questionsListViewModel.logPASEvent(chatId);
    }

    @Override
    public void onInstantAnswerClick(@NonNull String instantAnswerId) {
    }

    @Override
    public void updateQuestionUnreadMessageCount(@NonNull String questionId, int count) {
        // Updates can arrive before the view is created or after it is gone.
        if (listAdapter == null) {
            return;
        }
        List<QuestionListItemVM> items = listAdapter.getItems();
        // The loop does not stop at the first match: each row with this questionId gets the count
        // and is redrawn.
        for (int i = 0; i < items.size(); i++) {
            if (questionId.equals(items.get(i).getQuestionId())) {
                items.get(i).setCount(count);
                listAdapter.notifyItemChanged(i);
            }
        }
    }

    private void loadNextQuestionsPage() {
        loadNextQuestionsPage(page -> onQuestionsReceived(page));
    }

    private void loadNextQuestionsPage(Action1<QuestionPage> onSuccess) {
        requestQuestions(nextQuestionPageIndex, QL_PAGE_SIZE, onSuccess);
    }

    /**
     * A call made while a request is pending is dropped, not queued, and the paging state stays as
     * it is.
     */
    public void refreshList() {
        if (isQuestionLoadingInProgress) {
            return;
        }
        // Resetting the index makes onQuestionsReceived treat the result as the first page, so
        // instant answers are merged in.
        nextQuestionPageIndex = QL_FIRST_PAGE_INDEX;
        loadNextQuestionsPage(page -> onQuestionListRefreshed(page));
    }

    private void onQuestionListRefreshed(QuestionPage page) {
        // The listed questions get their live events, as the home screen's do.
        questionsManager.handleActiveQuestionSubscriptions(page.getQuestions());
        // No questions and no instant answers swaps in QuestionListBlankFragment; the loading
        // flag is cleared here because onQuestionsReceived is not reached.
        if (page.getCount() == 0 && instantAnswersManager.getInstantAnswerList().isEmpty()) {
            setLoadingState(false);
            showEmptyListFragment();
            return;
        }

        // Old rows are cleared only here, once a non-empty first page has arrived, just before it
        // is added.
        listAdapter.clear();
        onQuestionsReceived(page);
    }

    private void onQuestionsReceived(QuestionPage page) {
        // The response can land after the fragment is detached or its view is destroyed.
        if (getContext() == null || listAdapter == null) {
            return;
        }
        // Counts the active questions of this page only, as HomeFragment does.
        badgeCount = 0;

        // Sized from the page's Count; instant answers may add more rows.
        List<QuestionListItemVM> viewModels = new ArrayList<>(page.getCount());
        for (Question question : page.getQuestions()) {
            QuestionListItemVM viewModel = questionsListViewModel.toQuestionListItemVM(
                    question, getContext(), FavoriteExpertManager.getList());
            // Expert data arrives later; the row is redrawn where it is at that moment.
            QuestionListHelper.loadExpertData(viewModel, expertManager, question,
                    () -> listAdapter.notifyItemChanged(listAdapter.getItems().indexOf(viewModel)));
            // Rows keep the server's order within the page.
            viewModels.add(viewModel);
            // After the loop badgeCount holds the active questions of this page alone, not of
            // earlier pages.
            if (question.isActiveQuestion()) badgeCount++;
            // Each received question is also written to the local question store.
            QuestionDbHelper.INSTANCE.insertQuestions(question, questionsRepo);
        }

        // Instant answers go with the first page only: a row with the same questionId is
        // replaced in place, others are appended.
        if (nextQuestionPageIndex == QL_FIRST_PAGE_INDEX) {
            for (InstantAnswersListItem instantAnswer : instantAnswersManager.getInstantAnswerList()) {
                QuestionListItemVM instantAnswerVM = QuestionListHelper.createQuestionListView(instantAnswer);
                // The match relies on the view model's equals, compared against this page's rows
                // only.
                int index = viewModels.indexOf(instantAnswerVM);
                if (index >= 0) {
                    viewModels.set(index, instantAnswerVM);
                } else {
                    viewModels.add(instantAnswerVM);
                }
            }
        }

        // New rows are handed to the adapter to add or update.
        listAdapter.addOrUpdateQuestions(viewModels);
        // Re-pointed so the fragment's row list and the adapter's list match.
        listViewModels = listAdapter.getItems();
        // Refreshed on every page, so a change in the server's page count moves the scroll limit.
        totalQuestionPages = page.getTotalPages();
        // Runs before the index grows, so it compares against the page just loaded.
        updateAskedQuestionsCount(page);
        PushNotificationsHelper.changeBadgeCount(getActivity(), badgeCount);
        // Clears the flag before the index grows. The scroll listener runs on the main thread, as
        // this callback does, so it cannot see the two steps apart.
        setLoadingState(false);
        // Advanced last; the instant-answer check and updateAskedQuestionsCount above depend on
        // the old value.
        nextQuestionPageIndex++;
    }

    private void onQuestionsLoadFailed(Throwable error) {
        // The flag is cleared first, so paging and refresh work again even when no warning can be
        // shown.
        setLoadingState(false);
        ApiResponseError responseError = ApiResponseError.fromException(error);
        // The warning goes on the view of whatever fragment fills fragment_container.
        if (getActivity() == null) {
            return;
        }
        // The warning goes to whatever fragment fills the container at that moment, which may be a
        // chat opened on top.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            SnackbarUtil.showWarning(currentFragment.getView(), ErrorHandler.getApiErrorMessage(responseError, error));
        }
    }

    private void requestQuestions(int pageIndex, int pageSize, Action1<QuestionPage> onSuccess) {
        // Raised before subscribing, so the scroll, resume and refresh checks see it at once.
        setLoadingState(true);

        // A breadcrumb for crash reports, for example "Request questions 2x8".
        CrashHandler.log(String.format("Request questions %dx%d", pageIndex, pageSize));

        // The network call runs on the IO scheduler; both callbacks come back on the main thread,
        // where the adapter and views are changed.
        questionSubscr = networkProvider.getQuestions(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, error -> onQuestionsLoadFailed(error));
    }

    private void setLoadingState(boolean isLoading) {
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(isLoading);
        }
        // The flag is updated even with no view, so loading can resume when the view returns.
        this.isQuestionLoadingInProgress = isLoading;
        // The progress dialog is only hidden here; callers show it before refreshList.
        if (!isLoading && progress != null) {
            progress.dismiss();
        }
    }

    private void showEmptyListFragment() {
        if (emptyListFragment == null) {
            emptyListFragment = new QuestionListBlankFragment();
        }
        // Fills tab_container, the tab's own area, not fragment_container.
        NavigationUtil.showFragment(this, emptyListFragment, R.id.tab_container);
    }

    private void updateAskedQuestionsCount(QuestionPage page) {
        // Counts only when the page just loaded is the last one.
        if (nextQuestionPageIndex != page.getTotalPages()) {
            return;
        }
        // Example: 3 pages with 5 questions on the last gives 8 × 2 + 5 = 21. Earlier pages are
        // taken to hold a full 8.
        int count = QL_PAGE_SIZE * (page.getTotalPages() - 1) + page.getCount();
        prefs.setAskedQuestionsCount(count);
    }
}
