/*
 * Binds one row: puts the item's url in the title and passes taps on the delete icon to the given
 * listener, if there is one.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReliefIosWebListItemBinding
import util2.ReliefWebItem

class DangerSiteViewHolder(
    private val binding: ReliefIosWebListItemBinding,
) : RecyclerView.ViewHolder(binding.getRoot()) {

    fun bind(item: ReliefWebItem, listener: ItemClickListener?) {
        binding.textTitle.text = item.url
        binding.imgDelete.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}
