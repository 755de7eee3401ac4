/*
 * Opens a related-questions chat for a tapped item in a list of public questions, shown on top of
 * the given fragment inside R.id.fragment_container. A navigation-in-progress flag shared through
 * NavigationUtil is cleared when the listener is built and set before navigating. Further taps are
 * ignored while that flag stays set.
 */
package com.zaldator.google.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.zaldator.google.R;
import com.zaldator.google.fragment.relatedQuestions.RelatedQuestionsChatFragment;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.viewmodel.PublicQuestionListItemVM;

public class PublicQuestionOnItemClickListener implements AdapterView.OnItemClickListener {

    private final Fragment fragment;
    private final ArrayAdapter<PublicQuestionListItemVM> listAdapter;

    public PublicQuestionOnItemClickListener(Fragment fragment, ArrayAdapter<PublicQuestionListItemVM> listAdapter) {
        this.listAdapter = listAdapter;
        this.fragment = fragment;
        // Clears the shared flag so a newly built list starts out accepting taps, even if an
        // earlier navigation left it set.
        NavigationUtil.setNavigationInProgress(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!NavigationUtil.isNavigationInProgress()) {
            // Set before the fragment is shown, so a second tap arriving first is dropped by the
            // check above.
            NavigationUtil.setNavigationInProgress(true);
            // The adapter position maps straight to the list item, and its question is handed to
            // the new chat fragment.
            PublicQuestionListItemVM itemVM = listAdapter.getItem(position);
            NavigationUtil.showFragmentOnTop(
                    this.fragment, RelatedQuestionsChatFragment.newInstance(itemVM.getQuestion()), R.id.fragment_container
            );
        }
    }
}
