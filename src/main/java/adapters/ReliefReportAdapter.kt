/*
 * Shows the relief report history as three kinds of rows: a header title, a nothing row and report
 * rows. Each row kind comes from the subclass of ReliefReportItems at that position.
 * getItemViewType turns the subclass into a type code, and onCreateViewHolder inflates the
 * matching layout for that code. onBindViewHolder checks the same item again and casts the holder
 * to match. ItemDiffCallback compares old and new lists when submitList is called.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReliefReportListHeaderBinding
import app.ui.binding.ReliefReportListItemBinding
import app.ui.binding.ReliefReportListNothingBinding
import relief.ReliefReportItems

/** The relief report history list: a header row, a "nothing found" row or a report row per item. */
class ReliefReportAdapter : ListAdapter<ReliefReportItems, RecyclerView.ViewHolder>(ItemDiffCallback) {

    class HeaderViewHolder(val binding: ReliefReportListHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class NothingViewHolder(val binding: ReliefReportListNothingBinding) : RecyclerView.ViewHolder(binding.root)
    class ReportViewHolder(val binding: ReliefReportListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This when has no else branch, so it compiles only while every subtype of ReliefReportItems
     * is listed; a new subtype must get a code here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ReliefReportItems.ReliefHeaderItem -> TYPE_HEADER
        is ReliefReportItems.ReliefNothingItem -> TYPE_NOTHING
        is ReliefReportItems.ReliefReportItem -> TYPE_REPORT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the header and nothing codes are named; TYPE_REPORT and any other code inflate a
        // report row.
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(ReliefReportListHeaderBinding.inflate(inflater, parent, false))
            TYPE_NOTHING -> NothingViewHolder(ReliefReportListNothingBinding.inflate(inflater, parent, false))
            else -> ReportViewHolder(ReliefReportListItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The casts hold because getItemViewType read the same item at this position, so the holder
     * was built for that kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ReliefReportItems.ReliefHeaderItem -> (holder as HeaderViewHolder).binding.textTitle.text = item.title
            is ReliefReportItems.ReliefNothingItem -> (holder as NothingViewHolder).binding.apply {
                // executePendingBindings applies the item at once instead of on the next frame, so
                // a reused row never flashes its old data.
                setItem(item)
                executePendingBindings()
            }
            is ReliefReportItems.ReliefReportItem -> (holder as ReportViewHolder).binding.apply {
                setItem(item)
                executePendingBindings()
            }
        }
    }

    private object ItemDiffCallback : DiffUtil.ItemCallback<ReliefReportItems>() {
        /**
         * Items match only when they are the same instance; an equal but newly built object counts
         * as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ReliefReportItems, newItem: ReliefReportItems): Boolean = oldItem === newItem
        override fun areContentsTheSame(oldItem: ReliefReportItems, newItem: ReliefReportItems): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * The three codes must stay distinct, or one kind of row would get another kind's holder
         * and the cast would fail.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_NOTHING = 1
        private const val TYPE_REPORT = 2
    }
}
