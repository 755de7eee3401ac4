/*
 * Tells DiffUtil how two snapshots of question list items differ. Rows are the same item when
 * their question ids match, and they are unchanged when equals holds. A null list counts as empty
 * when sizes are reported.
 */
package com.zaldator.google.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.zaldator.google.viewmodel.QuestionListItemVM;

import java.util.ArrayList;

public class QuestionListDiffUtilCallBack extends DiffUtil.Callback {

    ArrayList<QuestionListItemVM> oldList, newList;

    /**
     * The new list comes first in the arguments, then the old one.
     */
    public QuestionListDiffUtilCallBack(ArrayList<QuestionListItemVM> newList, ArrayList<QuestionListItemVM> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        if (oldList != null) {
            return oldList.size();
        }
        return 0;
    }

    @Override
    public int getNewListSize() {
        if (newList != null) {
            return newList.size();
        }
        return 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the question id, so an edited question keeps its row and gets only a content
        // change.
        return newList.get(newItemPosition).getQuestionId() == oldList.get(oldItemPosition).getQuestionId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Returns the default null payload, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

}
