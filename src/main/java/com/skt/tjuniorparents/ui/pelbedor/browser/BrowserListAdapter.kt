/*
 * Backs a RecyclerView with BrowserItem rows. It maps each variant to a view type, builds the
 * matching holder from one shared row layout, and passes the optional click listener to it on
 * bind. Callers replace or empty the whole list, and each change redraws every row.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.jni.NEJni
import app.ui.binding.ReliefAosBrowserListItemBinding
import kotlin.NotImplementedError

class BrowserListAdapter : RecyclerView.Adapter<BrowserViewHolder>() {

    private var listener: ItemClickListener? = null
    private val items = mutableListOf<BrowserItem>()

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen until setItems runs again.
     */
    fun setItems(items: List<BrowserItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * The when covers every subclass of the sealed class. These numbers must match the cases in
     * onCreateViewHolder, which throws for any other value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BrowserItem.ToggleItem -> 1
            is BrowserItem.ParamsItem -> 2
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowserViewHolder {
        val binding = ReliefAosBrowserListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return when (viewType) {
            1 -> BrowserViewHolder.ToggleViewHolder(binding)
            2 -> BrowserViewHolder.ParamsViewHolder(binding)
            else -> throw NotImplementedError(NEJni.callProcess("") + NEJni.callProcess(""))
        }
    }

    /**
     * The branches only choose which bind to call, and each holder casts the item to its own
     * variant.
     */
    override fun onBindViewHolder(holder: BrowserViewHolder, position: Int) {
        when (holder) {
            is BrowserViewHolder.ToggleViewHolder -> holder.bind(items[position], listener)
            is BrowserViewHolder.ParamsViewHolder -> holder.bind(items[position], listener)
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    companion object {

    }
}
