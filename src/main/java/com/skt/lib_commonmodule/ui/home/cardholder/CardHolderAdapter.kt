package com.skt.lib_commonmodule.ui.home.cardholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.binding.ItemReportAppUsageBinding
import app.chart.Polarity
import com.bumptech.glide.Glide
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import report.ReportMapper
import app.res.DrawableRes

internal class CardHolderAdapter(private val compact: Boolean) :
    RecyclerView.Adapter<CardHolderAdapter.CardViewHolder>() {

    private val items = ArrayList<AppUsageRow>()
    private var itemClickListener: ((AppUsageRow) -> Unit)? = null
    private var reviewClickListener: ((AppUsageRow) -> Unit)? = null

    /**
     * This copies the rows into the adapter's own list, so later changes to `data` are not seen
     * here.
     */
    fun setItems(data: ArrayList<AppUsageRow>) {
        items.clear()
        items.addAll(data)
    }

    fun setOnItemClickListener(listener: (AppUsageRow) -> Unit) {
        itemClickListener = listener
    }

    fun setOnReviewClickListener(listener: (AppUsageRow) -> Unit) {
        reviewClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemReportAppUsageBinding.inflate(inflater, parent, false)
        val holder = CardViewHolder(binding, compact)

        // These lambdas read the adapter's listener fields at click time, so a listener set after
        // holders exist still takes effect.
        holder.setItemClickListener { row ->
            itemClickListener?.invoke(row)
        }
        holder.setReviewClickListener { row ->
            reviewClickListener?.invoke(row)
        }

        return holder
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The divider shows under every row except the last. For example, with 5 items, lastIndex
        // is 4, so only position 4 hides it.
        val isNotLast = position < items.lastIndex
        holder.bind(items[position], position, isNotLast)
    }

    companion object {
        /** A row click as CardActionFunction hands it on, to the adapter's item listener. */
        @JvmStatic
        fun onRowAction(adapter: CardHolderAdapter, row: AppUsageRow): Unit? = adapter.itemClickListener?.invoke(row)

        /** A review click as CardDismissFunction hands it on, to the adapter's review listener. */
        @JvmStatic
        fun onRowDismiss(adapter: CardHolderAdapter, row: AppUsageRow): Unit? = adapter.reviewClickListener?.invoke(row)
    }

    class CardViewHolder(
        private val binding: ItemReportAppUsageBinding,
        private val compact: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private var itemClickListener: ((AppUsageRow) -> Unit)? = null
        private var reviewClickListener: ((AppUsageRow) -> Unit)? = null

        init {
            // The review button's visibility is fixed by `compact` when the holder is created, and
            // bind never changes it.
            binding.layoutReviewBtn.rootLayout.setVisible(compact)
        }

        fun setItemClickListener(listener: (AppUsageRow) -> Unit) { itemClickListener = listener }
        fun setReviewClickListener(listener: (AppUsageRow) -> Unit) { reviewClickListener = listener }

        private val medalIconGold = DrawableRes.pc_img_medal_01
        private val medalIconSilver = DrawableRes.pc_img_medal_02
        private val medalIconBronze = DrawableRes.pc_img_medal_03

        fun bind(item: AppUsageRow, position: Int, isNotLast: Boolean) {
            binding.vDivider.setVisible(isNotLast)
            // Position is 0-based and rank is 1-based, so only the first three rows get a medal.
            bindMedal(position + 1)
            bindAppName(item.appName)
            bindThumbnail(item.thumbnailServerId, item.defaultImgId)
            bindUsageBar(item.maxUsage, item.usageSec)
            bindUsageTime(item.usageSec)
            bindReview(item.reviews, item.reviewEmotion)
            bindClickListeners(item)
        }

        private fun bindAppName(appName: String) {
            binding.tvAppName.text = appName
        }

        private fun bindThumbnail(thumbnailServerId: String ,defaultImgId: Int) {
            ImageLoader.getInstance(binding.root.context).loadImageWithFallback(
                Glide.with(binding.root.context),
                thumbnailServerId,
                binding.ivThumbnail,
                defaultImgId)
        }

        private fun bindUsageBar(maxUsage: Long, usageSec: Long) {
            binding.usageStick.setValue(maxUsage.toFloat(), usageSec.toFloat())
        }

        private fun bindUsageTime(usageSec: Long) {
            binding.tvUsage.text = ReportMapper.formatUsageTime(binding.root.context, usageSec)
        }

        private fun bindReview(reviews: Int, emotion: Polarity) {
            val reviewTxt = ReportMapper.formatCount(reviews)
            val emotionResId = ReportMapper.emotionIcon(emotion)

            binding.layoutReviewBtn.tvReview.text = reviewTxt
            binding.layoutReviewBtn.ivEmotion.setBackgroundResource(emotionResId)
        }

        private fun bindMedal(rank: Int) {
            val medalRes = when(rank) {
                1 -> medalIconGold
                2 -> medalIconSilver
                3 -> medalIconBronze
                else -> null
            }

            // Ranks past 3 use INVISIBLE rather than GONE, so the icon keeps its space and app
            // names stay aligned with medal rows.
            if( medalRes != null) { binding.ivRanking.setBackgroundResource(medalRes); binding.ivRanking.visibility = View.VISIBLE }
            else binding.ivRanking.visibility = View.INVISIBLE
        }

        private fun bindClickListeners(item: AppUsageRow) {
            // Listeners are reattached on every bind, so a click reports the row currently shown
            // rather than the one the holder was created for.
            binding.root.setClickListener { itemClickListener?.invoke(item) }
            binding.layoutReviewBtn.rootLayout.setClickListener { reviewClickListener?.invoke(item) }
        }
    }
}
