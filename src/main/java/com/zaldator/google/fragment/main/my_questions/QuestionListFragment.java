/*
 * Shows the user's questions as a paged list with pull-to-refresh, loading more on scroll and
 * restoring the list from saved state. onViewCreated wires the adapter, the scroll listener and
 * the swipe layout, then either restores the list or starts a first-page load. requestQuestions
 * fetches a page on the io scheduler and delivers it on the main thread. A refresh passes the page
 * to onQuestionListRefreshed, which replaces the list or shows the blank fragment. A scroll load
 * passes it to onQuestionsReceived, which appends it. setLoadingState keeps the loading flag, the
 * swipe spinner and the progress dialog in step, and that flag stops overlapping requests.
 */
package com.zaldator.google.fragment.main.my_questions;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zaldator.google.R;
import com.zaldator.google.activity.MainActivity;
import com.zaldator.google.adapter.QuestionListAdapter;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.listener.QuestionListOnItemClickListener;
import com.zaldator.google.listener.QuestionListOnScrollListener;
import com.zaldator.google.manager.FavoriteExpertManager;
import com.zaldator.google.manager.IExpertManager;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.DateAdapter;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.QuestionListHelper;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.viewmodel.QuestionListItemVM;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import dagger.android.support.AndroidSupportInjection;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionListFragment extends FragmentExtended {

    /**
     * Pages are numbered from 1; both the next-page index and the total page count start here.
     */
    private static final int QL_FIRST_PAGE_INDEX = 1;
    /**
     * Also used by updateAskedQuestionsCount to count every earlier page as full.
     */
    private static final int QL_PAGE_SIZE = 8;

    private static final String QL_ITEMS_VM_KEY = "QL_ITEMS_VM_KEY";

    /**
     * Moshi needs this runtime type token because the element type of List is erased.
     */
    private static final Type LIST_OF_QL_ITEM_VM = Types.newParameterizedType(
            List.class, QuestionListItemVM.class);

    /**
     * Dates go through DateAdapter wrapped with nullSafe, so a null date is written and read as
     * JSON null.
     */
    private final Moshi moshi = new Moshi.Builder()
            .add(Date.class, new DateAdapter().nullSafe())
            .build();
    private final JsonAdapter<List<QuestionListItemVM>> listViewModelAdapter =
            moshi.adapter(LIST_OF_QL_ITEM_VM);

    @Inject
    IPrefs prefs;

    @Inject
    INetworkProvider networkProvider;

    @Inject
    IExpertManager expertManager;

    private QuestionListAdapter listAdapter;

    /**
     * When true, onResume does not start an automatic refresh.
     */
    private boolean showQnaChat;
    /**
     * The same list the adapter was given; after each page it is replaced by the list
     * addOrUpdateQuestions returns, so saved state matches what is shown.
     */
    private List<QuestionListItemVM> listViewModels;

    private Dialog progress;
    /**
     * Holds only the latest request, which onDestroy unsubscribes.
     */
    private Subscription questionSubscr;
    /**
     * Created on first use and reused on each later empty refresh.
     */
    private Fragment emptyListFragment;


    /**
     * Set by setLoadingState; while true, refreshList returns at once and the scroll listener
     * loads nothing.
     */
    private boolean isQuestionLoadingInProgress = false;
    /**
     * Once this exceeds totalQuestionPages every page is loaded; for example, with 3 pages it
     * becomes 4 after page 3 arrives, and scrolling stops loading.
     */
    private int nextQuestionPageIndex = QL_FIRST_PAGE_INDEX;
    private int totalQuestionPages = QL_FIRST_PAGE_INDEX;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are injected before super.onCreate, so they are set before any later lifecycle
        // step uses them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Guarantees a non-null list before onViewCreated hands it to the adapter.
        if (listViewModels == null) {
            listViewModels = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One dialog per fragment instance, kept across view recreation.
        if (progress == null) {
            progress = ProgressBarHelper.create(getActivity());
        }

        ListView listView = view.findViewById(R.id.ql_list);
        listAdapter = new QuestionListAdapter(getActivity(), listViewModels) ;
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new QuestionListOnItemClickListener(this, listAdapter));
        // The first lambda tells the listener not to load; the second loads and appends the next
        // page.
        listView.setOnScrollListener(new QuestionListOnScrollListener(() -> isQuestionLoadingInProgress || nextQuestionPageIndex > totalQuestionPages,
                () -> loadNextQuestionsPage()));

        swipeRefreshLayout = view.findViewById(R.id.ql_swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);

        // Runs last because a refresh needs progress and swipeRefreshLayout to exist.
        restoreDataOrStartLoading(savedInstanceState);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("my_questions");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // A refresh on resume is skipped while a load runs, when showQnaChat is set, or while
            // the ask-question screen is shown.
            if (!this.isQuestionLoadingInProgress && !isShowQnaChat() && !activity.isAskQuestionFragmentShown()) {
                progress.show();
                refreshList();
                // Hides the swipe spinner that setLoadingState(true) turned on, so only the
                // progress dialog shows for this load.
                swipeRefreshLayout.setRefreshing(false);

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.my_questions_member_benefits, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getContext(), "Member Benefits screen goes here", Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written only when getLastFragment() is a QuestionListFragment; otherwise the
        // method returns before the superclass call.
        if(!isLastFragment()) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The whole view-model list goes into the bundle as JSON, and restoreDataOrStartLoading
        // reads it back.
        String json = listViewModelAdapter.toJson(listViewModels);
        outState.putString(QL_ITEMS_VM_KEY, json);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending response so its callbacks do not run after destruction.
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

    private void turnOnMemberFeatures() {
        // With the options menu enabled, onCreateOptionsMenu adds the member-benefits menu.
        setHasOptionsMenu(true);
    }

    private void restoreDataOrStartLoading(Bundle savedInstanceState) {
        // An in-memory list wins over saved state; saved JSON wins over a network load.
        if (listViewModels != null && !listViewModels.isEmpty()) {
            return;
        }

        if (savedInstanceState != null) {
            String json = savedInstanceState.getString(QL_ITEMS_VM_KEY);
            if (json != null) {
                try {
                    // If parsing throws, the list keeps its previous value; if fromJson returns
                    // null, the next check replaces it with an empty list.
                    listViewModels = listViewModelAdapter.fromJson(json);
                } catch (IOException e) { }
            }
        }

        if (listViewModels == null) {
            listViewModels = new ArrayList<>();
        }

        // An empty result starts a first-page load behind the progress dialog.
        if (listViewModels.isEmpty()) {
            progress.show();
            refreshList();
            swipeRefreshLayout.setRefreshing(false);

        }
    }

    private void loadNextQuestionsPage() {
        loadNextQuestionsPage(page -> onQuestionsReceived(page));
    }

    private void loadNextQuestionsPage(Action1<QuestionPage> onSuccess) {
        requestQuestions(nextQuestionPageIndex, QL_PAGE_SIZE, onSuccess);
    }

    public void refreshList() {
        // Skipping while a load runs prevents parallel requests from a pull, a resume or a
        // restore.
        if (isQuestionLoadingInProgress) {
            return;
        }
        // Resetting to page 1 makes the next page requested the first one, and its result replaces
        // the list.
        nextQuestionPageIndex = QL_FIRST_PAGE_INDEX;
        loadNextQuestionsPage(page -> onQuestionListRefreshed(page));
    }

    private void onQuestionListRefreshed(QuestionPage page) {
        // With no questions, loading ends and the blank fragment takes over the tab. The adapter
        // is left as it was.
        if (page.getCount() == 0) {
            setLoadingState(false);
            showEmptyListFragment();
            return;
        }

        // Clearing first makes a refresh replace the rows instead of adding duplicates.
        listAdapter.clear();
        onQuestionsReceived(page);
    }

    private void onQuestionsReceived(QuestionPage page) {
        // A response can arrive after the fragment detaches, with no context; that page is
        // dropped.
        if (getContext() == null) {
            return;
        }

        List<QuestionListItemVM> viewModels = new ArrayList<>(page.getCount());
        for (Question question : page.getQuestions()) {
            QuestionListItemVM viewModel = QuestionListHelper.createQuestionListView(
                    getContext(), question, FavoriteExpertManager.getList());
            // Expert details load separately for each item, and the adapter redraws when they
            // arrive.
            QuestionListHelper.loadExpertData(viewModel, expertManager, listAdapter::notifyDataSetChanged);
            viewModels.add(viewModel);
        }

        listViewModels = listAdapter.addOrUpdateQuestions(viewModels);
        totalQuestionPages = page.getTotalPages();
        // Runs before the index is advanced, so nextQuestionPageIndex still names the page just
        // received.
        updateAskedQuestionsCount(page);
        setLoadingState(false);
        // The index advances only on success, so after a failure the next scroll asks for the same
        // page.
        nextQuestionPageIndex++;
    }

    private void onQuestionsLoadFailed(Throwable error) {
        setLoadingState(false);
        ApiResponseError responseError = ApiResponseError.fromException(error);
        // The warning is shown on whichever fragment is current in fragment_container;
        // requireNonNull throws if the fragment has no activity.
        Fragment currentFragment = Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            SnackbarUtil.showWarning(currentFragment.getView(), ErrorHandler.getApiErrorMessage(responseError, error));
        }
    }

    private void requestQuestions(int pageIndex, int pageSize, Action1<QuestionPage> onSuccess) {
        // The flag is set before subscribing, so scroll and refresh triggers see it for the whole
        // request.
        setLoadingState(true);

        CrashHandler.log(String.format("Request questions %dx%d", pageIndex, pageSize));

        // Each request overwrites the stored subscription with the new one.
        questionSubscr = networkProvider.getQuestions(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, error -> onQuestionsLoadFailed(error));
    }

    private void setLoadingState(boolean isLoading) {
        swipeRefreshLayout.setRefreshing(isLoading);
        this.isQuestionLoadingInProgress = isLoading;
        if (!isLoading) {
            // The dialog is dismissed only when loading ends; callers that need it show it
            // themselves.
            progress.dismiss();
        }
    }

    private void showEmptyListFragment() {
        if (emptyListFragment == null) {
            emptyListFragment = new QuestionListBlankFragment();
        }
        // Shown in tab_container, taking the list's place.
        NavigationUtil.showFragment(this, emptyListFragment, R.id.tab_container);
    }

    private void updateAskedQuestionsCount(QuestionPage page) {
        // Counts every page but the last as full and adds this page's count; for example 3 pages
        // with 5 here give 8*2+5 = 21.
        // Only the last page knows how many questions that page holds.
        if (nextQuestionPageIndex != page.getTotalPages()) {
            return;
        }
        int count = QL_PAGE_SIZE * (page.getTotalPages() - 1) + page.getCount();
        prefs.setAskedQuestionsCount(count);
    }

    private boolean isLastFragment() {
        // Decides whether onSaveInstanceState writes any state.
        return getLastFragment() instanceof QuestionListFragment;
    }
}
