/*
 * Opens a QnaChatFragment for the tapped row of a question list, using a shared NavigationUtil
 * flag to drop taps while one navigation is already in progress.
 */
package com.zaldator.google.listener;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zaldator.google.R;
import com.zaldator.google.fragment.main.my_questions.QuestionListFragment;
import com.zaldator.google.fragment.qna.QnaChatFragment;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.viewmodel.QuestionListItemVM;

public class QuestionListOnItemClickListener implements AdapterView.OnItemClickListener {

    private ArrayAdapter<QuestionListItemVM> listAdapter;
    private Fragment fragment;

    public QuestionListOnItemClickListener(Fragment fragment,
                                           ArrayAdapter<QuestionListItemVM> listAdapter){
        this.listAdapter = listAdapter;
        this.fragment = fragment;
        // Building a listener clears the shared flag, so a new list starts accepting taps even if
        // an earlier navigation left the flag set; this class clears it nowhere else.
        NavigationUtil.setNavigationInProgress(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is set before navigating, so a rapid double tap opens only one chat; the second
        // tap sees the flag and is ignored.
        if(!NavigationUtil.isNavigationInProgress()){
            NavigationUtil.setNavigationInProgress(true);
            // Only a QuestionListFragment host is told the chat is showing; other fragments
            // navigate without that call.
            if(fragment instanceof QuestionListFragment) {
                ((QuestionListFragment) fragment).setShowQnaChat(true);
            }
            // position indexes the adapter; the item's question ID builds the chat, which is
            // placed in fragment_container on top of the host fragment.
            QuestionListItemVM item = listAdapter.getItem(position);
            NavigationUtil.showFragmentOnTop(fragment, QnaChatFragment.newInstance(item.getQuestionId()),
                    R.id.fragment_container);
        }
    }
}
