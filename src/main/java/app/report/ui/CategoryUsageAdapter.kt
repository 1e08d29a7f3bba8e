/*
 * Lists usage per app category, each row with a colour swatch, the category name and the formatted
 * usage time. Colour and name are looked up from the category code at bind time. Rows whose code
 * equals the Empty category's server code keep the swatch and name but hide the time.
 */
package app.report.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GraphCategoryItemBinding
import app.chart.AppCategory
import app.chart.GraphLegendData
import com.skt.lib_commonmodule.ui.common.setVisible
import report.ReportMapper

class CategoryUsageAdapter : RecyclerView.Adapter<CategoryUsageAdapter.CategoryUsageViewHolder>() {

    /**
     * Legend entries in display order, replaced as a whole by setItems.
     */
    private val items = ArrayList<GraphLegendData>()

    private fun formatDuration(context: Context, sec: Long): String =
        ReportMapper.formatUsageTime(context, sec)

    private fun categoryName(context: Context, categoryCode: String): String =
        AppCategory.categoryName(context, categoryCode)

    private fun categoryColor(context: Context, categoryCode: String): Int =
        AppCategory.categoryColor(context, categoryCode)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CategoryUsageViewHolder {
        val binding =
            GraphCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryUsageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryUsageViewHolder, position: Int) {
        val context = holder.binding.root.context
        val usage = items[position]
        val color = categoryColor(context, usage.categoryCode)
        val category = categoryName(context, usage.categoryCode)
        val duration = formatDuration(context, usage.usageSec)
        // Worked out on every bind and passed to setVisible, so a recycled row shows its time
        // again once its new code is not Empty.
        val showDuration = usage.categoryCode != AppCategory.Empty.serverCode
        holder.binding.apply {
            ivColor.setBackgroundColor(color)
            tvCategory.text = category
            tvUsage.text = duration
            tvUsage.setVisible(showDuration)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Clears before adding, so repeated calls replace the rows rather than add to them.
     */
    fun setItems(newItems: ArrayList<GraphLegendData>) {
        items.clear()
        items.addAll(newItems)
    }

    class CategoryUsageViewHolder(val binding: GraphCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
