/*
 * Shows dashboard legend rows, each a colour block, a category label and a usage text taken from a
 * ReportMainDashBoardItem. setItems copies the items into the adapter's own list. Each bind copies
 * the three fields straight into the row's views with no formatting.
 */
package app.report.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LegendsListItemBinding
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardItem

/**
 * 색상 범례 어댑터
 */
class ColorLegendAdapter : RecyclerView.Adapter<ColorLegendAdapter.ColorLegendViewHolder>() {

    private val items = ArrayList<ReportMainDashBoardItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ColorLegendViewHolder {
        val binding =
            LegendsListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ColorLegendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorLegendViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clears before adding, so repeated calls replace the rows rather than add to them.
     */
    fun setItems(newItems: ArrayList<ReportMainDashBoardItem>) {
        items.clear()
        items.addAll(newItems)
    }

    class ColorLegendViewHolder(
        private val binding: LegendsListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ReportMainDashBoardItem) {
            // categoryColor is passed as a colour int, not as a resource id.
            binding.legendIcon.setBackgroundColor(data.categoryColor)
            binding.legendLabel.text = data.categoryText
            binding.desc.text = data.usageText
        }
    }
}
