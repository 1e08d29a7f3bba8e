/*
 * Displays a list of ReportItem rows, each with name, date, body text, icons and delete, modify
 * and report buttons. Callers register three click callbacks on the adapter. The adapter copies
 * them into each ViewHolder when that holder is created. bind maps ReportItem fields onto views
 * and captures the item's title as the id passed to the callbacks. The body view's state changes
 * are written back into the item, so the next bind restores them. DiffUtil treats items with equal
 * titles as the same row.
 */
package review.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chart.Polarity
import app.report.mapper.ReportMapper
import app.ui.binding.ReportReviewItemBinding
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.report.viewmodel.ReportItem

class ReviewAdapter : ListAdapter<ReportItem, ReviewAdapter.ReviewViewHolder>(ReviewDiffCallback) {

    /**
     * Adapter-level callbacks, read only in onCreateViewHolder; changing them later does not reach
     * holders that already exist.
     */
    private var onDeleteClick: ((String) -> Unit)? = null
    private var onModifyClick: ((String, String) -> Unit)? = null
    private var onReportClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ReportReviewItemBinding.inflate(inflater, parent, false)

        // Callbacks are copied into the holder once at creation, so set them before the list is
        // first shown.
        return ReviewViewHolder(binding)
            .apply {
                setOnDeleteClick(onDeleteClick)
                setOnModifyClick(onModifyClick)
                setOnReportClick(onReportClick)
            }
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /** 리뷰 리스트 교체한다. */
    fun submitReviews(items: ArrayList<ReportItem>) {
        // toMutableList makes a new list instance each call, so submitList diffs it even when the
        // caller passes back the same ArrayList.
        submitList(items.toMutableList())
    }

    /** 삭제 버튼 클릭 리스너를 설정한다. */
    fun setOnDeleteClick(onDeleteClick: ((String) -> Unit)?) {
        this.onDeleteClick = onDeleteClick
    }

    /** 수정 버튼 클릭 리스너를 설정한다. */
    fun setOnModifyClick(onModifyClick: ((String, String) -> Unit)?) {
        this.onModifyClick = onModifyClick
    }

    /** 신고 버튼 클릭 리스너를 설정한다. */
    fun setOnReportClick(onReportClick: ((String) -> Unit)?) {
        this.onReportClick = onReportClick
    }

    class ReviewViewHolder(
        private val binding: ReportReviewItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var onDeleteClick: ((String) -> Unit)? = null
        private var onModifyClick: ((String, String) -> Unit)? = null
        private var onReportClick: ((String) -> Unit)? = null

        /**
         * title is the id for delete and report; modify receives (description, title) as (childId,
         * reportId).
         */
        fun bind(data: ReportItem) {
            bindDeleteButton(data.title)
            bindModifyButton(data.description, data.title)
            bindReportButton(data.title)
            bindEvaluationIcon(data.reason)
            bindSubtitle(data.userName, data.agreed)
            bindPlatformIcon(data.memo)
            bindNickname(data.phone)
            bindDate(data.email)
            bindReviewContent(data.address, data.anonymous)
            setReportEnabled(data.urgent)
            bindMyReviewBadge(data.agreed)
            // The third flag is true when address, the body text, is blank.
            bindButtonVisibility(data.agreed, data.visible, data.address.isBlank())
            // The body view's new state is stored in the item's anonymous field, which
            // bindReviewContent reads as forceExpand on the next bind.
            binding.tvReviewContent.setStateChangedListener { data.applyReviewVisibility(it) }
        }

        /** 삭제 버튼 리스너를 등록한다. */
        fun setOnDeleteClick(onDeleteClick: ((String) -> Unit)?) {
            this.onDeleteClick = onDeleteClick
        }

        /** 수정 버튼 리스너를 등록한다. */
        fun setOnModifyClick(onModifyClick: ((String, String) -> Unit)?) {
            this.onModifyClick = onModifyClick
        }

        /** 신고 버튼 리스너를 등록한다. */
        fun setOnReportClick(onReportClick: ((String) -> Unit)?) {
            this.onReportClick = onReportClick
        }

        /** 본문 뷰의 상태 변경 값을 항목에 저장한다. */
        private fun ReportItem.applyReviewVisibility(isVisible: Boolean) {
            anonymous = isVisible
        }

        /** 삭제 클릭 시 콜백 호출한다 */
        private fun notifyDeleteClicked(reportId: String) {
            // Does nothing when no callback was set.
            onDeleteClick?.invoke(reportId)
        }

        /** 수정 클릭 시 콜백 호출한다 */
        private fun notifyModifyClicked(childId: String, reportId: String) {
            onModifyClick?.invoke(childId, reportId)
        }

        /** 신고 클릭 시 콜백 호출한다 */
        private fun notifyReportClicked(reportId: String) {
            onReportClick?.invoke(reportId)
        }

        /** 삭제 버튼 리스너를 등록한다. */
        private fun bindDeleteButton(reportId: String) {
            // The lambda captures the id of the item bound now, so each bind registers a listener
            // for the current item.
            binding.btnDelete.setClickListener { notifyDeleteClicked(reportId) }
        }

        /** 수정 버튼 리스너를 등록한다. */
        private fun bindModifyButton(childId: String, reportId: String) {
            binding.btnModify.setClickListener { notifyModifyClicked(childId, reportId) }
        }

        /** 신고 버튼 리스너를 등록한다. */
        private fun bindReportButton(reportId: String) {
            binding.btnReport.setClickListener { notifyReportClicked(reportId) }
        }

        /** 플랫폼 아이콘 상태를 지정한다. */
        private fun bindPlatformIcon(type: String) {
            // "A" selects the Android icon and "I" the Apple icon; any other value, including an
            // empty string, hides the icon and returns early.
            val resource =
                when (type) {
                    "A" -> R.drawable.p_rp_ic_android

                    "I" -> R.drawable.p_rp_ic_apple

                    else -> {
                        binding.ivOsLogo.visibility = View.GONE
                        return
                    }
                }

            // Explicitly set VISIBLE because a recycled holder may have been hidden by a previous
            // item.
            binding.ivOsLogo.visibility = View.VISIBLE
            binding.ivOsLogo.setImageResource(resource)
        }

        /** 신고 버튼 활성화 상태를 반영한다. */
        private fun setReportEnabled(isEnabled: Boolean) {
            // Inverted: a true urgent flag disables the report button.
            binding.btnReport.isEnabled = !isEnabled
        }

        /** 닉네임을 갱신한다. */
        private fun bindNickname(nickname: String) {
            binding.tvRelation.text = nickname
        }

        /** 리뷰 콘텐츠 영역의 가시성과 상태를 조절한다. */
        private fun bindReviewContent(
            content: String,
            forceExpand: Boolean,
        ) {
            // Blank content hides the view, but the text is still set and expand or collapse still
            // runs.
            binding.tvReviewContent.setVisible(content.isNotBlank())
            binding.tvReviewContent.setOriginalText(content)

            // The else branch collapses a recycled view that a previous item left expanded.
            if (forceExpand) {
                binding.tvReviewContent.expand()
            } else {
                binding.tvReviewContent.collapse()
            }
        }

        /** 폴러리티를 반영해 평가 아이콘을 지정한다. */
        private fun bindEvaluationIcon(polarity: Polarity) {
            // NORMAL and any unlisted value both use eva_03.
            val drawableResId =
                when (polarity) {
                    Polarity.POSITIVE -> R.drawable.pc_ic_eva_01_l
                    Polarity.NORMAL -> R.drawable.pc_ic_eva_03_l
                    Polarity.NEGATIVE -> R.drawable.pc_ic_eva_02_l
                    else -> R.drawable.pc_ic_eva_03_l
                }

            binding.ivRateEmoji.setImageResource(drawableResId)
        }

        /** 신고, 삭제, 수정 가시성을 조율한다. */
        private fun bindButtonVisibility(
            agreed: Boolean,
            visible: Boolean,
            reported: Boolean,
        ) {
            // Example: agreed=true and visible=false show delete only. agreed=false with blank
            // content shows only report. agreed=false with non-blank content shows none of the
            // three.
            binding.btnDelete.setVisible(agreed)
            binding.btnModify.setVisible(agreed && visible)
            binding.btnReport.setVisible(agreed.not() && reported.not())
        }

        /** 본인 리뷰 배지 표시 여부를 지정한다. */
        private fun bindMyReviewBadge(isMine: Boolean) {
            binding.ivMyReviewBadge.setVisible(isMine)
        }

        /** 날짜 문자열을 갱신한다. */
        private fun bindDate(date: String) {
            binding.tvWriteDate.text = date
        }

        /** 작성자 이름을 갱신한다. */
        private fun bindSubtitle(
            username: String,
            isChild: Boolean,
        ) {
            // A true flag shows the full name; otherwise the name is masked by
            // ReportMapper.maskName.
            if (isChild) {
                binding.tvName.text = username
            } else {
                binding.tvName.text = ReportMapper.maskName(username)
            }
        }
    }

    /**
     * Row identity is the title, so two items with the same title count as one row; content
     * changes are detected by equals.
     */
    private object ReviewDiffCallback : DiffUtil.ItemCallback<ReportItem>() {
        override fun areItemsTheSame(oldItem: ReportItem, newItem: ReportItem): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: ReportItem, newItem: ReportItem): Boolean {
            return oldItem == newItem
        }
    }
}
