/*
 * A generic list adapter that owns a list of items and keeps RecyclerView in step by sending a
 * fine-grained notification after each change. Items can be replaced wholesale or diffed against a
 * new list. They can also be inserted, updated and removed by index, or by a predicate that picks
 * the first or every matching item. Each change is reported through the protected notifyMy* hooks,
 * which subclasses may override. Subclasses supply the views and scrollToPosition. Most methods do
 * nothing while no list has been set.
 */
package com.zaldator.google.adapter.baseAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.google.fragment.qna.QnaDiffUtilCallBack;
import com.zaldator.google.util.LogUtil;

import java.util.ArrayList;
import java.util.function.Predicate;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    protected abstract void scrollToPosition(int pos);

    private ArrayList<T> mList;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Adopts the given list by reference, so later edits through this adapter also change the
     * caller's list.
     */
    public void setData(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setUpdatedData(ArrayList<T> newList) {
        // Needs a list from setData, since the current list is cleared and refilled in place; the
        // object returned by getData stays the same.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new QnaDiffUtilCallBack((ArrayList) newList, (ArrayList) mList));
        result.dispatchUpdatesTo(this);
        mList.clear();
        mList.addAll(newList);
    }

    public void updateItemByPosition(int position, T updatedItem) {
        if (mList == null || position < 0 || position >= mList.size()) {
            LogUtil.e("Invalid position: " + position + ". Update failed.");
            return;
        }
        mList.set(position, updatedItem);
        notifyMyItemChanged(position);
    }


    public ArrayList<T> getData() {
        return mList;
    }

    public void addData(int position, T item) {
        if (mList == null) return;
        if (position == mList.size()) {
            mList.add(item);
        } else if (position >= 0 && position < mList.size()) {
            mList.add(position, item);
        } else {
            LogUtil.e("Invalid Position " + position + " Size " + mList.size());
            return;
        }
        // After the insert the list has grown by one, so the index reported is position itself;
        // e.g. size 3 and position 3 append and report 3.
        notifyMyItemInserted(position == mList.size() ? mList.size() - 1 : position);
    }


    /**
     * Replaces the first item the predicate accepts. With no match it inserts at indexIfNotFound
     * under addData's rules, where an index past the end is logged and the item dropped.
     */
    public void updateItemOrAdd(Predicate<T> predicate,
                                T newItem,
                                int indexIfNotFound) {

        if (mList == null) return;

        for (int i = 0; i < mList.size(); i++) {
            if (predicate.test(mList.get(i))) {
                mList.set(i, newItem);
                notifyMyItemChanged(i);
                return;
            }
        }

        // not found → add
        addData(indexIfNotFound, newItem);
    }

    public void addItem(T item) {
        if (mList != null) {
            mList.add(item);
            notifyMyItemInserted(mList.size() - 1);
        }
    }

    public void updateItem(Predicate<T> forYourItem, T messageModel) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (forYourItem.test(mList.get(i))) {
                    mList.set(i, messageModel);
                    notifyMyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Same search as above, but appends at the end when nothing matches.
     */
    public void updateItemOrAdd(Predicate<T> forYourItem, T messageModel) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (forYourItem.test(mList.get(i))) {
                    mList.set(i, messageModel);
                    LogUtil.e("Item updated at position: " + i);
                    notifyMyItemChanged(i);
                    return;
                }
            }
            addItem(messageModel);
            LogUtil.e("Item added at last");
        }
    }

    public void removeItem(Predicate<T> forYourItem, T messageModel) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (forYourItem.test(mList.get(i))) {
                    mList.remove(i);
                    notifyMyItemRemoved(i);
                    return;
                }
            }
        }
    }

    public void removeItems(Predicate<T> forYourItem) {
        if (mList != null) {
            // Walks backward so removing an item does not shift the indices of items still to be
            // tested, and each removal is reported at its own index.
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (forYourItem.test(mList.get(i))) {
                    mList.remove(i);
                    notifyMyItemRemoved(i);
                }
            }
        }
    }

    public void removeData(int position) {
        if (mList != null && position < mList.size()) {
            mList.remove(position);
            notifyMyItemRemoved(position);
        }
    }


    /**
     * Every change made in this class is reported through these three hooks.
     */
    protected void notifyMyItemInserted(int position) {
        notifyItemInserted(position);
    }

    protected void notifyMyItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    protected void notifyMyItemChanged(int position) {
        notifyItemChanged(position);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
