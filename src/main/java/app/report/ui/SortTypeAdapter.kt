/*
 * Shows one selectable row per AppSortMode value, in the enum's declaration order, with the
 * selected row in bold purple and the others in regular black. Tapping a row only reports its mode
 * to the listener set by setOnSortTypeSelected. The highlight moves only when selectType is
 * called, which remembers the old mode and redraws just the two affected rows.
 */
package app.report.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppUsageSortItemBinding
import app.chart.AppSortMode
import app.res.ColorResources
import app.res.FontRes
import app.res.StringRes
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible

/**
 * 정렬 유형 어댑터
 */
class SortTypeAdapter : RecyclerView.Adapter<SortTypeAdapter.SortTypeViewHolder>() {
    /**
     * Enum order fixes the row positions, and index() looks modes up in this same array.
     */
    private val sortTypes = AppSortMode.values()
    /**
     * Kept so that the row losing the highlight can be redrawn.
     */
    private var previousType: AppSortMode = AppSortMode.CATEGORY
    private var selectedType: AppSortMode = AppSortMode.CATEGORY
    private var listener: ((AppSortMode) -> Unit)? = null

    fun getSelectedType(): AppSortMode = selectedType

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SortTypeViewHolder {
        val binding =
            AppUsageSortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SortTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SortTypeViewHolder, position: Int) {
        val sortType = sortTypes[position]
        holder.bind(sortType, selectedType == sortType)
        // Wraps the adapter's listener instead of passing it, so a listener set after binding
        // still receives the clicks.
        holder.setItemListener { listener?.invoke(it) }
    }

    override fun getItemCount(): Int = sortTypes.size

    fun selectType(sort: AppSortMode) {
        // Selecting the mode that is already selected does nothing and triggers no redraw.
        if (sort != selectedType) {
            previousType = selectedType
            selectedType = sort
            // Redraws the row losing the highlight and the row gaining it; for example, going from
            // CATEGORY to USAGE refreshes only those two positions.
            notifyItemChanged(previousType.index())
            notifyItemChanged(selectedType.index())
        }
    }

    fun setOnSortTypeSelected(listener: (AppSortMode) -> Unit) {
        this.listener = listener
    }

    private fun AppSortMode.index(): Int = sortTypes.indexOf(this)

    class SortTypeViewHolder(
        private val binding: AppUsageSortItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var clickListener: ((AppSortMode) -> Unit)? = null

        fun setItemListener(listener: ((AppSortMode) -> Unit)) {
            this.clickListener = listener
        }

        fun bind(sortType: AppSortMode, isSelected: Boolean) {
            val context = binding.root.context
            val typeLabel = context.getString(sortType.toLabel())
            val typeFont = if (isSelected) {
                ResourcesCompat.getFont(context, FontRes.noto_sans_bold)
            } else {
                ResourcesCompat.getFont(context, FontRes.noto_sans_regular)
            }
            val textColor = if (isSelected) {
                ContextCompat.getColor(context, ColorResources.color_zem_purple)
            } else {
                ContextCompat.getColor(context, ColorResources.color_zem_black)
            }
            binding.apply {
                sortLabel.text = typeLabel
                sortLabel.typeface = typeFont
                sortLabel.setTextColor(textColor)
                // The icon is hidden on every row, selected or not.
                icon.setVisible(false)

                root.setClickListener { clickListener?.invoke(sortType) }
            }
        }

        // Exhaustive when expression: adding an AppSortMode value needs a label here, or this will
        // not compile.
        private fun AppSortMode.toLabel() = when (this) {
            AppSortMode.RECENT_INSTALL -> StringRes.report_detail_app_usage_section_sort_by_install
            AppSortMode.USAGE -> StringRes.report_detail_app_usage_section_sort_by_usage
            AppSortMode.SORT_IN_WORD -> StringRes.report_detail_app_usage_section_sort_by_in_word
            AppSortMode.CATEGORY -> StringRes.report_detail_app_usage_section_sort_by_category
        }
    }
}
