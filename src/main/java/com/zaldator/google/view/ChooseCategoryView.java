/*
 * Row on the ask-question screen that shows the chosen category and opens a category chooser when
 * tapped. The chooser's callback logs analytics, marks a category as user-selected and applies it
 * through setCategory. setCategory also updates the labels and the host fragment's toolbar title.
 */
package com.zaldator.google.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldator.google.R;
import com.zaldator.google.fragment.main.ask_question.AskQuestionFragment;
import com.zaldator.google.fragment.main.ask_question.ChooseCategoryFragment;
import com.zaldator.google.model.category.Category;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.util.ContextExtensionsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.view.askQuestion.IProvideCategory;

import java.util.HashMap;

/**
 * On click from AskQuestionFragment, shows category chooser
 */
public class ChooseCategoryView extends FrameLayout implements IProvideCategory {
    /**
     * Key name of the catch-all category; choosing it shows the general-question title instead of
     * a category-specific one.
     */
    private static final String KEY_CATEGORY_MISC = "MISCELLANEOUSEXPERTS001KEY";

    /**
     * Must be set with setFragment before the row is tapped, because onChooseCategory reads it
     * without a null check.
     */
    private AskQuestionFragment askQuestionFragment;
    private TextView categoryNameView;
    private TextView categoryHintView;
    private Category category;
    /**
     * True only after the user picks in the chooser; setCategory with a non-null value from
     * elsewhere leaves it unchanged, and null resets it.
     */
    private boolean categorySelected;

    public ChooseCategoryView(Context context) {
        super(context);
        init(context);
    }

    public ChooseCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_category_chooser, this);

        categoryNameView = root.findViewById(R.id.category_chosen);
        categoryHintView = root.findViewById(R.id.category_hint);
        root.setOnClickListener((View v) -> onChooseCategory());
    }

    public void setFragment(AskQuestionFragment fragment) {
        this.askQuestionFragment = fragment;
    }

    private void onChooseCategory() {
        // Clears focus from the question box so the keyboard can be hidden and focus does not come
        // back to it on return.
        View questionBox = askQuestionFragment.getActivity().findViewById(R.id.ask_question_text);
        if (questionBox != null) {
            questionBox.clearFocus();
        }
        ContextExtensionsKt.hideKeyboard(askQuestionFragment);
        ChooseCategoryFragment fragment = new ChooseCategoryFragment();
        fragment.setOnCategoryChosenCallback(category -> {
            // Logs a change only when a category was already set but not picked by the user. A
            // preset category replaced by the first pick counts as a change; later picks log only
            // the select event.
            if (!isCategorySelected() && this.category != null) {
                AnalyticsHandler.log("ask_question_category_change", new HashMap<String, Object>() {{
                    put("category", category.getKeyName() != null ? category.getKeyName() : "none");
                }});
            }
            AnalyticsHandler.log("ask_question_category_select", new HashMap<String, Object>() {{
                put("category", category.getKeyName() != null ? category.getKeyName() : "none");
            }});
            // Set before setCategory so the new category counts as user-selected.
            categorySelected = true;
            setCategory(category);
        });
        NavigationUtil.showFragmentOnTop(askQuestionFragment, fragment, R.id.fragment_container);
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
        // A null category resets the row to its "choose category" prompt and clears the selected
        // flag.
        if (category == null) {
            categorySelected = false;
            categoryNameView.setText(R.string.choose_category);
            categoryHintView.setText(R.string.select);
        } else {
            categoryNameView.setText(category.getDisplayName());
            categoryHintView.setText(R.string.change);
        }
        // For example, a category with key MISCELLANEOUSEXPERTS001KEY, or none, gets the general
        // title; any other category gets its display name inserted into
        // title_ask_question_in_category.
        String title = category == null || KEY_CATEGORY_MISC.equals(category.getKeyName())
                ? getResources().getString(R.string.title_ask_general_question)
                : getResources().getString(R.string.title_ask_question_in_category, category.getDisplayName());
        // The title is applied only when a fragment is attached; otherwise just the labels change.
        if (askQuestionFragment != null) {
            askQuestionFragment.setToolBarTitle(title);
        }
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public String getCategoryId() {
        if (category == null) return null;
        return category.getId();
    }

    @Override
    public boolean isCategorySelected() {
        return categorySelected;
    }
}
