/*
 * Feeds custom emoticon items into a RecyclerView list for editing, inflating the edit row layout
 * and giving each row an EmoticonEditViewHolder. One check callback, stored through
 * setCheckAction, is passed to every bound row, so toggling a checkbox reports that item's
 * imageIdx and its new state. setCheckAction must be called before the first bind, because the
 * callback is lateinit.
 */
package app.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.EmoticonItemBaseBinding
import app.emoticon2.CustomEmoticonItem

/**
 * 커스텀 이모티콘 편집 어댑터입니다.
 *
 */
class EmoticonEditAdapter: ListAdapter<CustomEmoticonItem, EmoticonEditViewHolder>(EmoticonDiffCallback) {

    private lateinit var checkAction: (String, Boolean) -> Unit

    /**
     * Two rows count as the same item only when the whole items are equal, and their contents
     * count as unchanged when imageIdx matches.
     */
    private object EmoticonDiffCallback: DiffUtil.ItemCallback<CustomEmoticonItem>() {

        override fun areItemsTheSame(oldItem: CustomEmoticonItem, newItem: CustomEmoticonItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CustomEmoticonItem, newItem: CustomEmoticonItem): Boolean {
            return oldItem.imageIdx == newItem.imageIdx
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoticonEditViewHolder {
        val context = parent.context
        val binding: EmoticonItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), app.res.LayoutRes.list_item_emoticon_edit, parent, false
        )
        return EmoticonEditViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: EmoticonEditViewHolder, position: Int) {
        holder.bind(getItem(position), checkAction)
    }

    fun setCheckAction(action: (String, Boolean) -> Unit) {
        checkAction = action
    }
}
