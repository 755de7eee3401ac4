package com.zaldator.google.adapter.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter with an optional footer view shown after the data items. Subclasses create and
 * bind only the data rows; the footer takes the position right after the last data item.
 */
public abstract class HFRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private View footerView;

    public HFRecyclerViewAdapter(Context context) {
        super(context);
    }

    public abstract VH onCreateDataItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataItemViewHolder(VH holder, int position);

    /**
     * Called each time the footer row is bound, that is when it comes into view.
     */
    public abstract void footerOnVisibleItem();

    private int getDataItemCount() {
        return super.getItemCount();
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    /**
     * Sets or replaces the footer shown after the last data item.
     */
    public void setFooterView(View view) {
        boolean hadFooter = hasFooter();
        footerView = view;
        if (hadFooter) {
            notifyItemChanged(getDataItemCount());
        } else {
            notifyItemInserted(getDataItemCount());
        }
    }

    public void removeFooter() {
        if (hasFooter()) {
            footerView = null;
            notifyItemRemoved(getDataItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter() && position == getDataItemCount()) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(container);
        }
        return onCreateDataItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The same footer view can be handed over to a new holder, so it leaves its old
            // container first.
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            if (footerView != null) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                container.addView(footerView);
            }
            footerOnVisibleItem();
            return;
        }
        onBindDataItemViewHolder((VH) holder, position);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
