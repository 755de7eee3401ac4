/*
 * Shows the empty-state layout for the question list and sends the user to the ask-a-question tab
 * when its button is pressed. The click handler finds the fragment in fragment_container, treats
 * it as the MainFragment and switches its selected tab. onAppear logs the same analytics screen
 * name as the populated list.
 */
package com.zaldator.google.fragment.main.my_questions;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldator.google.R;
import com.zaldator.google.fragment.FragmentExtended;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.service.AnalyticsHandler;

public class QuestionListBlankFragment extends FragmentExtended {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_list_blank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The method reference routes the button tap to onButtonPressed.
        view.findViewById(R.id.ql_ask_question_btn).setOnClickListener(this::onButtonPressed);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        AnalyticsHandler.log("my_questions");
    }

    /**
     * Requires that the fragment in fragment_container is a MainFragment, or the cast throws
     * ClassCastException.
     */
    public void onButtonPressed(View view) {
        ((MainFragment) getFragmentManager().findFragmentById(R.id.fragment_container)).setSelectedTab(MainFragment.ASK_A_QUESTION_TAB_INDEX);
    }

}
