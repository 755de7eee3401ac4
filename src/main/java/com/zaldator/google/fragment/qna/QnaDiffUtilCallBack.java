/*
 * Tells RecyclerView's DiffUtil how two snapshots of chat messages differ. Items are matched by
 * their message id, or by a positive random id when a message id is missing, and their contents
 * are compared with Message.equals.
 */
package com.zaldator.google.fragment.qna;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.zaldator.google.model.question.Message;

import java.util.ArrayList;

public class QnaDiffUtilCallBack extends DiffUtil.Callback {
    ArrayList<Message> newList;
    ArrayList<Message> oldList;

    /**
     * The new list comes first and the old list second; swapping the arguments reverses every
     * insert and removal DiffUtil reports.
     */
    public QnaDiffUtilCallBack(ArrayList<Message> newList, ArrayList<Message> oldList) {
       this.newList = newList;
       this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never calls the item methods with an index into
        // it.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        Message newMessage = newList.get(newItemPosition);
        Message oldMessage = oldList.get(oldItemPosition);

        // Example: both message ids empty with random ids 5 and 5 gives true. An id of "a" against
        // null with random ids 0 falls to the null-safe equals below and gives false, and so do
        // two null ids.
        if ((TextUtils.isEmpty(newMessage.getMessageId())) || (TextUtils.isEmpty(oldMessage.getMessageId()))) {
            if ((newMessage.getRandomMessageId() > 0) && (oldMessage.getRandomMessageId() > 0)) {
                return newMessage.getRandomMessageId() == oldMessage.getRandomMessageId();
            } else {
                return newMessage.getMessageId() != null && newMessage.getMessageId().equals(oldMessage.getMessageId());
            }
        } else {
            return newMessage.getMessageId().equals(oldMessage.getMessageId());
        }

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on Message.equals, so what counts as changed content is whatever that method
        // compares.
        return  newList.get(newItemPosition).equals( oldList.get(oldItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base method returns null, so changed items are rebound with no partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
