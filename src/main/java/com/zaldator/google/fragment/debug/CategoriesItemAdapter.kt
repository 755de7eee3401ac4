/*
 * Shows DebugModel entries as tappable category rows in a RecyclerView and reports which row was
 * tapped. A caller replaces the whole list through addCategories and registers one callback
 * through addClickListener. Each bound row shows its category text and, on tap, forwards that
 * model's type and its adapter position to the callback.
 */
package com.zaldator.google.fragment.debug

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.databinding.ItemJaCategoriesBinding

class CategoriesItemAdapter : RecyclerView.Adapter<CategoriesItemAdapter.DebugListViewHolder>() {

    private val debugList: MutableList<DebugModel> = mutableListOf()
    /**
     * Only one callback is kept, so a later addClickListener call replaces the earlier one.
     */
    private var itemClickCallback: ItemClickCallback? = null


    /**
     * Clears and refills the list, then redraws every row because no per-item diff is computed;
     * passing an empty list empties the view.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addCategories(items: List<DebugModel>) {
        debugList.clear()
        debugList.addAll(items)

        notifyDataSetChanged()
    }

    fun addClickListener(itemClickCallback: ItemClickCallback) {
        this.itemClickCallback = itemClickCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugListViewHolder {
        return DebugListViewHolder(ItemJaCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return debugList.size
    }

    override fun onBindViewHolder(holder: DebugListViewHolder, position: Int) {
        holder.bindItems(debugList[position], position)
    }

    inner class DebugListViewHolder(private val binding: ItemJaCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItems(debugItem: DebugModel, position: Int) {
            // The row shows category, while a tap reports type, so the two fields can differ.
            binding.tvCategory.text = debugItem.category
            binding.root.setOnClickListener {
                // A tap before any callback is registered does nothing because of the safe call.
                itemClickCallback?.onItemClick(
                    debugItem.type,
                    position
                )
            }
        }
    }

    interface ItemClickCallback {
        fun onItemClick(type: String, itemPosition: Int)
    }
}
