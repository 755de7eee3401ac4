/*
 * Calls an end-of-list action when a list view comes to rest with its last item on screen.
 * onScroll records whether the final item is visible. onScrollStateChanged reads that flag when
 * scrolling stops and calls the action only if the loading check reports no load running.
 */
package com.zaldator.google.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import rx.functions.Action0;
import rx.functions.Func0;

public class QuestionListOnScrollListener implements AbsListView.OnScrollListener {

    private final Func0<Boolean> isLoadingInProgress;
    private final Action0 onReachedEndOfList;

    /**
     * Written on every onScroll and read once the scroll state becomes idle.
     */
    private boolean isLastItemVisible;

    public QuestionListOnScrollListener(final Func0<Boolean> isLoadingInProgress, final Action0 onReachedEndOfList) {
        this.isLoadingInProgress = isLoadingInProgress;
        this.onReachedEndOfList = onReachedEndOfList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The loading check stops a second request while one is still running.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
                this.isLastItemVisible &&
                !this.isLoadingInProgress.call()) {
            this.onReachedEndOfList.call();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, count 5, total 15 gives 15 == 15, so true; an empty list (0 + 0 == 0)
        // also counts as being at the end.
        this.isLastItemVisible = (firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
