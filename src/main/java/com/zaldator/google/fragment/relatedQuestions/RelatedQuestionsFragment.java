/*
 * Shows a paged list of public questions for one category, which is passed in the arguments
 * together with a question id that is used only in the analytics call. When the view is created,
 * it builds an adapter over the retained item list and loads the next page in the background
 * through the network provider. A scroll listener requests further pages whenever the loading flag
 * is clear. Each successful page is turned into list items, merged into the adapter and advances
 * the page index; on the last page it also stores a question total in prefs. The pending request
 * is cancelled when the view is destroyed.
 */
package com.zaldator.google.fragment.relatedQuestions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldator.google.R;
import com.zaldator.google.adapter.RelatedQuestionsAdapter;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.listener.PublicQuestionOnItemClickListener;
import com.zaldator.google.listener.QuestionListOnScrollListener;
import com.zaldator.google.model.question.PublicQuestion;
import com.zaldator.google.model.question.PublicQuestionPage;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.QuestionListHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.viewmodel.PublicQuestionListItemVM;
import com.zaldator.google.viewmodel.QuestionListItemVM;
import com.squareup.moshi.Types;

import dagger.android.support.AndroidSupportInjection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RelatedQuestionsFragment extends FragmentExtended {
    /**
     * Page numbering starts at 1. The page size also feeds the total-count estimate in
     * updateRelatedQuestionsCount.
     */
    private static final int QL_FIRST_PAGE_INDEX = 1;
    private static final int QL_PAGE_SIZE = 8;
    private static final String QL_ITEMS_VM_KEY = "QL_ITEMS_VM_KEY";
    private static final Type LIST_OF_QL_ITEM_VM =
            Types.newParameterizedType(List.class, QuestionListItemVM.class);
    private static final String ARG_CATEGORY_ID = "categoryId";
    private static final String ARG_QUESTION_ID = "question_id";
    private static final String ARG_EXPERT_ID = "expertId";


    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;
    @Inject
    IExpertManager expertManager;

    private ListView listView;
    private RelatedQuestionsAdapter listAdapter;
    /**
     * Guards against overlapping requests: the scroll listener reads it through a lambda and skips
     * loading while it is true. It is set by startLoading or setLoadingState(true) and cleared on
     * success, on failure or when the view is destroyed.
     */
    private boolean isQuestionLoadingInProgress = false;
    /**
     * Index of the page to request next. It advances only after a page arrives, so a failed
     * request is retried for the same page. It is a fragment field that onDestroyView does not
     * reset, so a recreated view continues from the next unloaded page.
     */
    private int nextQuestionPageIndex = QL_FIRST_PAGE_INDEX;
    /**
     * Items accumulated across pages. They are kept on the fragment so a recreated view's adapter
     * starts with what was already loaded, and the list is replaced by the one the adapter returns
     * after each merge.
     */
    private List<PublicQuestionListItemVM> listViewModel;
    private String categoryId;
    private String mQuestionId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Subscription questionSubscr;
    private Dialog progress;
    private Menu appBarMenu;

    /**
     * Both values travel in the arguments bundle, so onCreate reads them back from there rather
     * than from fields.
     */
    public static RelatedQuestionsFragment newInstance(String categoryId, String questionId) {
        RelatedQuestionsFragment relatedQuestionsFragment = new RelatedQuestionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_QUESTION_ID, questionId);
        relatedQuestionsFragment.setArguments(args);
        return relatedQuestionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_CATEGORY_ID);
            mQuestionId = getArguments().getString(ARG_QUESTION_ID);
        }
        // The list is created only if absent and is then handed to every adapter built in
        // onViewCreated.
        if (listViewModel == null) {
            listViewModel = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called, where all menu items are hidden.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_related_questions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.relatedQuestionToolbar);
        initToolBar(toolbar,
                getResources().getString(R.string.related_questions_title),
                R.drawable.back_small);
        ContextExtensionsKt.applyToolbarInsets(toolbar);
        // The dialog is created once per fragment and reused by later views; onDestroyView only
        // dismisses it.
        if (progress == null) {
            progress = ProgressBarHelper.create(requireActivity());
        }

        listView = view.findViewById(R.id.related_question_list);
        listAdapter = new RelatedQuestionsAdapter(requireActivity(), listViewModel);
        listView.setAdapter(listAdapter);
        ContextExtensionsKt.applySystemBarInsets(listView, true, false, true, true);
        // The listener receives the loading flag as a supplier, so it reads the current value on
        // each scroll rather than a copy taken here.
        QuestionListOnScrollListener onScrollListener =
                new QuestionListOnScrollListener(() -> isQuestionLoadingInProgress, this::loadNextQuestionsPage);
        listView.setOnScrollListener(onScrollListener);
        swipeRefreshLayout = view.findViewById(R.id.ql_swipe_container);
        // Pull-to-refresh is switched off; the layout's spinner is driven only through
        // setLoadingState.
        swipeRefreshLayout.setEnabled(false);
        startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu items are hidden again on resume only when getLastFragment reports this fragment
        // type.
        if (isLastFragment()) {
            disableMenu();
        }
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        AnalyticsHandler.logScreen("related_questions");
        ContextExtensionsKt.setStatusBarTheme(this, false, 0);
        // The list and adapter may not exist yet when onAppear runs, so the click listener is
        // attached only once both are set. The listener is replaced on every appearance.
        if (listAdapter != null && listView != null) {
            PublicQuestionOnItemClickListener onItemClickListener =
                    new PublicQuestionOnItemClickListener(this, listAdapter);
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved state is written only when getLastFragment returns a RelatedQuestionsFragment;
        // otherwise super is not called and nothing is saved.
        if (isLastFragment()) {
            super.onSaveInstanceState(outState);
        }
    }


    @Override
    public void onDestroyView() {
        // Cancelling keeps onQuestionsReceived and onQuestionsLoadFailed from touching a destroyed
        // view. Clearing the flag lets the next onViewCreated show the dialog again through
        // startLoading.
        if (questionSubscr != null) {
            questionSubscr.unsubscribe();
            questionSubscr = null;
        }
        isQuestionLoadingInProgress = false;
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is stored so that onResume can hide its items again later.
        appBarMenu = menu;
        disableMenu();
    }


    /**
     * The first load marks itself busy before requesting, so requestQuestions skips
     * setLoadingState(true). As a result, the first page shows the progress dialog with the
     * spinner off, while scroll-triggered pages find the flag clear and show the spinner without
     * the dialog.
     */
    private void startLoading() {
        if (!isQuestionLoadingInProgress) {
            progress.show();
            swipeRefreshLayout.setRefreshing(false);
            isQuestionLoadingInProgress = true;
        }
        loadNextQuestionsPage();
    }

    private void loadNextQuestionsPage() {
        loadNextQuestionsPage(this::onQuestionsReceived);
    }

    private void loadNextQuestionsPage(Action1<PublicQuestionPage> onLoadSuccess) {
        requestQuestions(nextQuestionPageIndex, QL_PAGE_SIZE, onLoadSuccess);
    }

    /**
     * The network call runs on the IO scheduler and both callbacks arrive on the main thread,
     * where views are touched. questionSubscr holds the most recent request, which is the one
     * onDestroyView cancels.
     */
    private void requestQuestions(int pageIndex, int pageSize, Action1<PublicQuestionPage> onLoadSuccess) {
        if (!isQuestionLoadingInProgress) {
            setLoadingState(true);
        }
        questionSubscr = RxJavaExtensions.safeSubscribe(networkProvider.getPublicQuestions(categoryId, null, new String[]{}, 1, pageIndex, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                onLoadSuccess,
                this::onQuestionsLoadFailed,
                "RelatedQuestionsFragment.requestQuestions");
    }

    /**
     * A failure clears the loading state without advancing the page index, then shows the API
     * error message as a snackbar on the fragment's view.
     */
    private void onQuestionsLoadFailed(Throwable t) {
        setLoadingState(false);
        ApiResponseError error = ApiResponseError.fromException(t);
        SnackbarUtil.showWarning(getView(), ErrorHandler.getApiErrorMessage(error, t));
    }

    /**
     * Dismisses the progress dialog when loading ends but never shows it; only startLoading shows
     * the dialog.
     */
    private void setLoadingState(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
        isQuestionLoadingInProgress = loading;
        if (!loading) {
            progress.dismiss();
        }
    }

    private void onQuestionsReceived(PublicQuestionPage page) {
        // Stops if the fragment is no longer attached, since building list items needs a Context.
        if (getContext() == null) {
            return;
        }
        List<PublicQuestionListItemVM> questionItemVMs = new ArrayList<>(page.getCount());
        for (PublicQuestion question : page.getQuestions()) {
            PublicQuestionListItemVM questionItemVM = QuestionListHelper.createPublicQuestionListView(getContext(), question);
            questionItemVMs.add(questionItemVM);
        }
        // The adapter merges the new items and returns its list, which replaces listViewModel; the
        // analytics count below is therefore the total across all loaded pages.
        listViewModel = listAdapter.addOrUpdateQuestions(questionItemVMs);
        // Runs before the index is incremented, so it compares the page just loaded with the total
        // page count.
        updateRelatedQuestionsCount(page);
        setLoadingState(false);
        nextQuestionPageIndex++;
        // The category is taken from the first question, so an empty page has nothing to report
        if (page.getQuestions().isEmpty()) {
            return;
        }
        CrashHandler.log("Show related questions for category: " + page.getQuestions().get(0).getCategory().getDisplayName());
        // The payload is an anonymous HashMap filled in an initializer block. The category comes
        // from the first question on this page.
        AnalyticsHandler.log("related_questions_display", new HashMap<String, Object>() {
            {
                put("category", page.getQuestions().get(0).getCategory().getDisplayName());
                put("count", listViewModel.size());
            }
        }, mQuestionId);
    }

    /**
     * Acts only when the page just loaded is the last one, and a result with zero total pages
     * never matches because indexes start at 1. It treats page.getCount() as the last page's size
     * and counts every earlier page as full: with 3 total pages and 5 items on the last, the
     * stored total is 5 + 2 * 8 = 21.
     */
    private void updateRelatedQuestionsCount(PublicQuestionPage page) {
        if (nextQuestionPageIndex != page.getTotalPages()) {
            return;
        }
        int totalQuestions = page.getCount() + (page.getTotalPages()-1) * QL_PAGE_SIZE;
        prefs.setAskedQuestionsCount(totalQuestions);
    }

    /**
     * Hides every item rather than removing it. It does nothing until onCreateOptionsMenu has
     * stored the menu.
     */
    private void disableMenu() {
        if (appBarMenu != null) {
            for (int index = 0; index < appBarMenu.size(); index++) {
                appBarMenu.getItem(index).setVisible(false);
            }
        }
    }

    private boolean isLastFragment() {
        return getLastFragment() instanceof RelatedQuestionsFragment;
    }
}
