/*
 * Backs a list of checkable rate rows and reports the full set of checked rows whenever a box
 * changes. Each view holder writes the new state into its row object, which is the same instance
 * held in items. It then calls the adapter, which filters items for checked rows and passes them
 * to the outer listener. Tapping the description toggles the box and takes the same path.
 */
package app.review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutWriteAppReviewDialogRateListItemBinding
import com.skt.tjuniorparents.R

internal class ReviewRowAdapter : RecyclerView.Adapter<ReviewRowAdapter.RowViewHolder>() {

    private var listener: ((List<WriteAppReviewDialogRateRow>) -> Unit)? = null
    private val items = ArrayList<WriteAppReviewDialogRateRow>()

    /** 🔹 선택된 항목만 반환하는 접근자 */
    fun getCheckedItems(): List<WriteAppReviewDialogRateRow> = items.filter { it.checked }

    fun setListener(l: (List<WriteAppReviewDialogRateRow>) -> Unit) { listener = l }
    /**
     * Replaces the rows without notifying the RecyclerView; no redraw is triggered here.
     */
    fun setItems(newItems: List<WriteAppReviewDialogRateRow>) {
        items.clear()
        items.addAll(newItems)
    }
    /**
     * Returns the live backing list, not a copy, so later setItems calls change what callers see.
     */
    fun getItems(): List<WriteAppReviewDialogRateRow> = items

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val binding = LayoutWriteAppReviewDialogRateListItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return RowViewHolder(binding).apply { setListener(::notifyRowChanged) }
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /** ✅ 체크 변화 시 리스너 호출 */
    private fun notifyRowChanged(item: WriteAppReviewDialogRateRow) {
        listener?.invoke(  getCheckedItems())
    }

    class RowViewHolder(
        private val binding: LayoutWriteAppReviewDialogRateListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context
        private var listener: ((WriteAppReviewDialogRateRow) -> Unit)? = null

        fun setListener(ac: (WriteAppReviewDialogRateRow) -> Unit) { listener = ac }

        fun bind(data: WriteAppReviewDialogRateRow) {
            updateTextColor(data.checked)

            // The old listener is cleared first, so setting isChecked on a recycled holder does
            // not report the previous row.
            binding.cbRate.setOnCheckedChangeListener(null)
            binding.cbRate.isChecked = data.checked
            binding.tvDesc.text = data.desc

            binding.cbRate.setOnCheckedChangeListener { checkedView, isChecked ->
                if (data.checked != isChecked) data.checked = isChecked
                updateTextColor(isChecked)
                listener?.invoke(data)
            }

            /** ❗ 설명 텍스트 클릭 시 체크박스 on/off */
            binding.tvDesc.setOnClickListener { toggleCheckbox(data) }
        }

        /**
         * Toggling fires the checked-change listener set in bind, so a tap on the text behaves
         * like a tap on the box.
         */
        private fun toggleCheckbox(data: WriteAppReviewDialogRateRow) {
            binding.cbRate.toggle()
        }

        private fun updateTextColor(isChecked: Boolean) {
            if (isChecked) {
                binding.tvDesc.setTextColor(
                    ContextCompat.getColor(context, R.color.color_zem_black)
                )
            } else {
                binding.tvDesc.setTextColor(
                    ContextCompat.getColor(context, R.color.color_zem_black_80000000)
                )
            }
        }
    }
}
