/*
 * Binds the two BrowserItem variants to one shared row layout holding a title and a toggle button.
 * Each holder fills the title and switch state from its item. It then installs a click listener
 * object built from the outer listener, the holder and the item. The companion onCheckChanged
 * helpers report the holder's adapter position, the item and the toggle's checked state to that
 * listener.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.jni.NEJni
import app.ui.binding.ReliefAosBrowserListItemBinding

sealed class BrowserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class ToggleViewHolder(private val binding: ReliefAosBrowserListItemBinding) : BrowserViewHolder(binding.root) {
        fun bind(item: BrowserItem, listener: ItemClickListener?) {
            // Throws ClassCastException for a ParamsItem; the adapter creates this holder only for
            // view type 1.
            val normalItem = item as BrowserItem.ToggleItem
            binding.titleText.text = normalItem.text
            binding.toggleButton.isChecked = normalItem.checked
            binding.toggleButton.setOnClickListener(
                BrowserEntryClickListener(
                    listener,
                    this,
                    item
                )
            )
        }

        companion object {
            fun onCheckChanged(listener: ItemClickListener?, holder: ToggleViewHolder, item: BrowserItem, view: View) =
                listener?.onItemClick(holder.bindingAdapterPosition, item, holder.binding.toggleButton.isChecked)

        }
    }

    class ParamsViewHolder(private val binding: ReliefAosBrowserListItemBinding) : BrowserViewHolder(binding.root) {
        fun bind(item: BrowserItem, listener: ItemClickListener?) {
            val paramsItem = item as BrowserItem.ParamsItem
            binding.titleText.text = paramsItem.params.packageKoName
            // The switch is checked only when status equals the value returned by
            // NEJni.callProcess; any other status leaves it unchecked.
            binding.toggleButton.isChecked = NEJni.callProcess("") == paramsItem.params.status
            binding.toggleButton.setOnClickListener(
                BrowserItemClickListener(
                    listener,
                    this,
                    item
                )
            )
        }

        companion object {
            fun onCheckChanged(
                listener: ItemClickListener?,
                holder: ParamsViewHolder,
                item: BrowserItem,
                view: View
            ) {
                listener?.onItemClick(holder.bindingAdapterPosition, item, holder.binding.toggleButton.isChecked)
            }
        }

    }
}
