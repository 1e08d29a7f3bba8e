/*
 * Shows ReliefWebItem entries in a RecyclerView, one row per item. Each row is inflated from the
 * list-item binding and bound through DangerSiteViewHolder, which gets whatever click listener is
 * stored at that moment. ListAdapter compares each newly submitted list with the current one using
 * ItemDiffCallback.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ReliefIosWebListItemBinding
import util2.ReliefWebItem

class DangerSiteAdapter : ListAdapter<ReliefWebItem, DangerSiteViewHolder>(ItemDiffCallback) {

    /**
     * Stays null until setItemClickListener is called. Rows bound earlier keep the listener they
     * were given at bind time until they are bound again.
     */
    private var clickListener: ItemClickListener? = null

    override fun onBindViewHolder(holder: DangerSiteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, clickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DangerSiteViewHolder {
        val binding = ReliefIosWebListItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        )
        return DangerSiteViewHolder(binding)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        clickListener = listener
    }

    /**
     * ListAdapter calls this on each submitted list to decide which rows to keep, move or rebind.
     */
    private object ItemDiffCallback : DiffUtil.ItemCallback<ReliefWebItem>() {
        override fun areItemsTheSame(
            oldItem: ReliefWebItem, newItem: ReliefWebItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ReliefWebItem, newItem: ReliefWebItem
        ): Boolean {
            return oldItem.url == newItem.url
        }
    }
}
