/*
 * Shows a list of per-app usage rows, each with a thumbnail, a name, a formatted usage time and a
 * bar graph of the row's seconds against a maximum. The adapter keeps the rows and the current
 * sort mode, and on each bind it compares a row with the one above it. That decides whether the
 * row starts a category, which shows the header, or follows a row in the same group, which shows
 * the divider. The view holder styles the graph once when created, then fills its views per bind,
 * and adds the review count and emotion icon when built with showDetails. Taps on the row or on
 * its review area go to the one item click listener.
 */
package app.report.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.binding.AppUsageItemBinding
import app.chart.AppCategory
import app.chart.AppSortMode
import app.chart.Polarity
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableRes
import com.bumptech.glide.Glide
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow
import com.skt.lib_commonmodule.util.dimenPixel
import report.ReportMapper

/**
 * 애플리케이션 사용 내역 어댑터
 */
class AppUsageAdapter(private val showDetails: Boolean) :
    RecyclerView.Adapter<AppUsageAdapter.AppUsageViewHolder>() {

    /**
     * Rows in display order; header and divider decisions compare each row with the row before it,
     * so this order matters.
     */
    private val items = ArrayList<AppUsageRow>()
    private var itemClickListener: ((AppUsageRow) -> Unit)? = null
    /**
     * Only CATEGORY mode groups rows under headers; setItems replaces this value on every call.
     */
    private var sortType: AppSortMode = AppSortMode.CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppUsageViewHolder {
        val binding =
            AppUsageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppUsageViewHolder(binding, showDetails)
    }

    override fun onBindViewHolder(holder: AppUsageViewHolder, position: Int) {
        val isWithinCategory = isWithinCategory(position)
        holder.bind(items[position], isNewCategory(position), isWithinCategory)
        // The listener value is handed to the holder at bind time, so a listener set later reaches
        // only holders bound after that.
        holder.setItemClickListener(itemClickListener)
        holder.setReviewClickListener(itemClickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the rows and the sort mode together, so grouping is worked out against the new
     * mode.
     */
    fun setItems(newItems: ArrayList<AppUsageRow>, sort: AppSortMode) {
        items.clear()
        this.items.addAll(newItems)
        this.sortType = sort
    }

    /**
     * Appends without changing the sort mode; at the join, the first new row is compared with the
     * last old row to decide its header.
     */
    fun addItems(newItems: ArrayList<AppUsageRow>) {
        items.addAll(newItems)
    }

    fun setItemClickListener(listener: (AppUsageRow) -> Unit) {
        itemClickListener = listener
    }

    /**
     * True for the first row and for any row whose categoryCode differs from the row above; for
     * example, codes A, A, B give true, false, true. In any other sort mode it is always false.
     */
    private fun isNewCategory(position: Int): Boolean {
        if (sortType != AppSortMode.CATEGORY) return false
        if (position == 0) return true
        val currentItem = items[position]
        val previousItem = items[position - 1]
        return previousItem.categoryCode != currentItem.categoryCode
    }

    /**
     * Outside CATEGORY mode isNewCategory is false, so every row but the first gets a divider; in
     * CATEGORY mode codes A, A, B give false, true, false.
     */
    private fun isWithinCategory(position: Int): Boolean {
        if (position == 0) return false
        return !isNewCategory(position)
    }

    class AppUsageViewHolder(
        private val binding: AppUsageItemBinding, private val showDetails: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Passed to the image loader as the fallback when the thumbnail is not shown.
         */
        private val defaultIconRes = DrawableRes.pc_img_rp_app_def_34
        private var itemClickListener: ((AppUsageRow) -> Unit)? = null
        private var reviewClickListener: ((AppUsageRow) -> Unit)? = null

        /**
         * Graph colours and corner radius do not depend on the row, so they are set once per
         * holder rather than on every bind.
         */
        init {
            setupStick(binding.root.context)
        }

        fun setItemClickListener(listener: ((AppUsageRow) -> Unit)?) {
            this.itemClickListener = listener
        }

        fun setReviewClickListener(listener: ((AppUsageRow) -> Unit)?) {
            this.reviewClickListener = listener
        }

        fun bind(data: AppUsageRow, isNewCategory: Boolean, isWithinCategory: Boolean) {
            val context = binding.root.context
            ImageLoader.getInstance(context)
                .loadImageWithFallback(
                    Glide.with(context),
                    data.thumbnail,
                    binding.ivThumbnail,
                    defaultIconRes
                )
            binding.tvUsage.text = ReportMapper.formatUsageTime(context, data.sec)
            // The bar is filled by the row's seconds measured against data.max, both converted to
            // floats.
            binding.usageGraph.setValue(data.max.toFloat(), data.sec.toFloat())
            binding.tvAppName.text = data.name
            // The header text is set on every row; the setVisible call below decides whether it is
            // shown.
            binding.tvCategoryHeader.text = AppCategory.categoryName(context, data.categoryCode)

            binding.divider.setVisible(isWithinCategory)
            binding.tvCategoryHeader.setVisible(isNewCategory)
            binding.clReview.setVisible(showDetails)
            bindClickListeners(data)
            // Review views are filled only when the review area is visible.
            if (showDetails) {
                bindReview(data.reviewCount, data.reviewEmotion)
            }
        }

        private fun setupStick(context: Context) {
            val backgroundColor = ContextCompat.getColor(context, ColorResources.color_efefef)
            val usageColor = ContextCompat.getColor(context, ColorResources.color_c4c4c4)
            binding.usageGraph.setColors(backgroundColor, usageColor)
            binding.usageGraph.setRadius(context.dimenPixel(DimenRes.dp_30))
        }

        private fun bindReview(reviewCount: Long, reviewEmotion: Polarity) {
            val reviewCountText = ReportMapper.formatCount(reviewCount.toInt())
            val emotionRes = ReportMapper.emotionIcon(reviewEmotion)

            binding.tvReviewCount.text = reviewCountText
            binding.ivEmotion.setBackgroundResource(emotionRes)
        }

        private fun bindClickListeners(data: AppUsageRow) {
            // Set again on every bind so the lambda captures the current row, not the row the
            // holder showed before it was recycled.
            binding.root.setClickListener {
                itemClickListener?.invoke(data)
            }
            // The review area reports through the item click listener as well
            binding.clReview.setClickListener {
                itemClickListener?.invoke(data)
            }
        }
    }
}
