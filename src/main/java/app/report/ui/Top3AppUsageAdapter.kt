package app.report.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.binding.Top3ListItemBinding
import app.chart.Polarity
import app.res.DrawableRes
import com.bumptech.glide.Glide
import com.skt.lib_commonmodule.ui.common.ViewUtils
import com.skt.lib_commonmodule.ui.common.setClickListener as setViewClickListener
import report.ReportMapper

/**
 * Top3앱 사용량 리스트 아이템을 표시하는 RecyclerView Adapter
 */
class Top3AppUsageAdapter(
    private val showDetails: Boolean = true
) : RecyclerView.Adapter<Top3AppUsageAdapter.Top3AppUsageViewHolder>() {

    private val items = mutableListOf<Top3AppUsageRow>()

    private var itemClickListener: ((Top3AppUsageRow) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Top3AppUsageViewHolder {
        val binding = Top3ListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The wrapper reads the adapter's listener at click time. A listener set after holders
        // already exist still takes effect.
        return Top3AppUsageViewHolder(binding, showDetails).apply {
            setOnItemClickListener { item ->
                itemClickListener?.invoke(item)
            }
        }
    }

    override fun onBindViewHolder(holder: Top3AppUsageViewHolder, position: Int) {
        // The final row hides its divider. For example, with 3 items only position 2 has no
        // divider.
        val isLastItem = position == items.lastIndex
        holder.bind(items[position], position, isLastItem)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the elements into the adapter's own list. No change notification is sent here, so the
     * caller must notify the adapter for the view to update.
     */
    fun setData(data: ArrayList<Top3AppUsageRow>) {
        items.clear()
        items.addAll(data)
    }

    fun setOnItemClickListener(listener: (Top3AppUsageRow) -> Unit) {
        this.itemClickListener = listener
    }

    companion object {
        /** A row's item as ReportSelectionListener hands it on, to the adapter's listener. */
        @JvmStatic
        fun onItemClicked(adapter: Top3AppUsageAdapter, item: Top3AppUsageRow): Unit? =
            adapter.itemClickListener?.invoke(item)
    }

    /**
     * ViewHolder - 앱 사용량 정보를 표시
     */
    class Top3AppUsageViewHolder(
        private val binding: Top3ListItemBinding,
        private val showReview: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        private var clickListener: ((Top3AppUsageRow) -> Unit)? = null

        private val medal1Res = DrawableRes.pc_img_medal_01
        private val medal2Res = DrawableRes.pc_img_medal_02
        private val medal3Res = DrawableRes.pc_img_medal_03

        init {
            // Whether reviews are shown is fixed for the whole adapter, so it is applied once when
            // the holder is created.
            bindReviewVisibility()
        }

        /**
         * 리뷰 뷰 노출 여부 설정
         */
        private fun bindReviewVisibility() {
            ViewUtils.setVisible(binding.reviewLayout, showReview)
        }

        /**
         * 구분선 표시/숨김
         */
        private fun setDividerVisible(isVisible: Boolean) {
            ViewUtils.setVisible(binding.divider, isVisible)
        }

        /**
         * 앱 이름 설정
         */
        private fun setAppName(appName: String) {
            binding.appNameText.text = appName
        }

        /**
         * 썸네일 이미지 설정
         */
        private fun loadThumbnail(thumbnail: String, defaultImgId: Int) {
            // Requests are tied to the lifecycle of the view's context, and a request manager is
            // looked up on every load.
            ImageLoader.getInstance(binding.root.context).loadImageWithFallback(
                Glide.with(binding.root.context), thumbnail, binding.thumbnailImage, defaultImgId
            )
        }

        /**
         * 이벤트 리스너 설정
         */
        fun setOnItemClickListener(listener: (Top3AppUsageRow) -> Unit) {
            this.clickListener = listener
        }

        /**
         * 아이템 클릭 이벤트 설정
         */
        private fun setClickListener(item: Top3AppUsageRow) {
            binding.root.setViewClickListener {
                clickListener?.invoke(item)
            }
        }

        companion object {
            /** A row click as ReportSelectionClickListener hands it on: the holder's listener gets the item. */
            @JvmStatic
            fun onItemClicked(holder: Top3AppUsageViewHolder, item: Top3AppUsageRow, view: View): Unit? =
                holder.clickListener?.invoke(item)
        }

        /**
         * 메달 아이콘 설정
         */
        private fun setMedalIcon(rank: Int) {
            // Rank is the list position plus one. Only ranks 1 to 3 have a medal; for any other
            // rank the icon is made invisible but keeps its space.
            val medalResId = when (rank) {
                1 -> medal1Res
                2 -> medal2Res
                3 -> medal3Res
                else -> null
            }

            if (medalResId != null) {
                binding.rankingIcon.setBackgroundResource(medalResId)
                binding.rankingIcon.visibility = View.VISIBLE
            } else {
                binding.rankingIcon.visibility = View.INVISIBLE
            }
        }

        /**
         * 리뷰 및 감정 아이콘 설정
         */
        private fun setReviewEmotion(reviews: Int, reviewEmotion: Polarity) {
            val reviewsText = ReportMapper.formatCount(reviews)
            val emotionIcon = ReportMapper.emotionIcon(reviewEmotion)

            binding.reviewCountText.text = reviewsText
            binding.emotionIcon.setBackgroundResource(emotionIcon)
        }

        /**
         * 막대 차트 설정
         */
        private fun setUsage(maxUsage: Long, usageSec: Long) {
            // The bar length is usageSec relative to maxUsage. For example, 1800 of 3600 fills
            // half the bar.
            binding.usageStick.setValue(maxUsage.toFloat(), usageSec.toFloat())
        }

        /**
         * 사용 시간 텍스트 설정
         */
        private fun setUsageTime(usageSec: Long) {
            val usageTime = ReportMapper.formatUsageTime(
                binding.root.context, usageSec
            )
            binding.usageText.text = usageTime
        }

        /**
         * Holders are recycled, so every view field is reset here. The position drives both the
         * medal and the divider.
         */
        fun bind(item: Top3AppUsageRow, position: Int, isLastItem: Boolean) {
            // 구분선 표시
            setDividerVisible(isLastItem.not())

            // 메달 아이콘 설정
            setMedalIcon(position + 1)

            // 앱 이름 설정
            setAppName(item.appName)

            // 썸네일 이미지 설정
            loadThumbnail(item.thumbnailServerId, item.defaultImgId)

            // 막대 그래프 설정
            setUsage(item.maxUsage, item.usageSec)

            // 총 사용시간 설정
            setUsageTime(item.usageSec)

            // The click captures this bind's item, so a recycled holder reports the row currently
            // shown.
            setClickListener(item)

            // 상세 정보가 표시되는 경우에만 설정
            if (showReview) {
                // When reviews are hidden, the count and emotion icon are never filled in, because
                // their layout stays invisible.
                setReviewEmotion(item.reviews, item.reviewEmotion)
            }
        }
    }
}
