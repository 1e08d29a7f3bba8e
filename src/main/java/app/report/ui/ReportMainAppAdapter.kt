/*
 * Shows a list of report apps as rows, each with a name, a thumbnail and an optional rate badge,
 * and reports a row click with that row's data. The adapter keeps its own copy of the rows from
 * setData. When RecyclerView asks, it inflates a row binding, builds a holder with a Glide request
 * manager tied to the row view, and binds the item at the requested position. The adapter's click
 * listener is copied into each holder only when that holder is created, so it must be set before
 * the list first lays out rows. Each holder styles its rate circle once and then updates only
 * per-item values on every bind.
 */
package app.report.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.binding.ReportAppItemBinding
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.skt.lib_commonmodule.ui.common.setClickListener as setViewClickListener
import com.skt.lib_commonmodule.util.DimenUtil

class ReportMainAppAdapter: RecyclerView.Adapter<ReportMainAppAdapter.ReportMainAppViewHolder>() {

    /**
     * Holds one row's values; rate may be null, and only a rate of 1 or more shows the badge.
     */
    data class ReportMainAppListData(
        val packageName: String,
        val version: String,
        val appName: String,
        val thumbnail: String,
        val rate: Int?,
    )

    /**
     * The adapter owns these rows; setData replaces their contents in place, so this list object
     * itself never changes.
     */
    private val items = mutableListOf<ReportMainAppListData>()

    /**
     * This stays null until setOnItemClickListener is called, and it is read only in
     * onCreateViewHolder.
     */
    private var itemClickListener: ((ReportMainAppListData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportMainAppViewHolder {
        val binding = ReportAppItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The request manager is created once per holder, bound to the row view, and reused for
        // every thumbnail load in that holder.
        val glide = Glide.with(binding.root)
        return ReportMainAppViewHolder(binding, glide).apply {
            // 생성 시점의 리스너를 전달
            setOnItemClickListener(itemClickListener)
        }
    }

    override fun onBindViewHolder(holder: ReportMainAppViewHolder, position: Int) {
        // RecyclerView supplies the position, which must be below getItemCount and so within
        // items.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The method clears and then copies, so later changes to the caller's ArrayList do not reach
     * the adapter; an empty list leaves zero rows.
     */
    fun setData(data: ArrayList<ReportMainAppListData>) {
        items.clear()
        items.addAll(data)
    }

    /**
     * Holders that already exist keep the listener they were given, so a later call reaches only
     * holders created afterwards.
     */
    fun setOnItemClickListener(listener: (ReportMainAppListData) -> Unit) {
        this.itemClickListener = listener
    }

    /**
     * ViewHolder - 리포트 앱 데이터를 표시
     */
    class ReportMainAppViewHolder(
        private val binding: ReportAppItemBinding,
        private val glide: RequestManager
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is the click callback for this holder; when it is null, a row click does nothing.
         */
        private var clickListener: ((ReportMainAppListData) -> Unit)? = null

        private val defaultImageRes = DrawableRes.pc_img_rp_app_def_48

        /**
         * The circle styling does not depend on the item, so it is applied once here rather than
         * on every bind.
         */
        init {
            setupCircle(binding)
        }

        /**
         * rate 값에 따른 color 값 변환
         */
        private fun getRateColor(rate: Int?): Int {
            // Rates 1, 2 and 3 each get their own color; any other value, such as 4, falls back to
            // the black color.
            val rateColor = when (rate) {
                1 -> ColorResources.color_fbc816
                2 -> ColorResources.color_c4c4c4
                3 -> ColorResources.color_da9122
                else -> ColorResources.color_zem_black
            }

            // The resource id is resolved to a color int against the row's context.
            return ContextCompat.getColor(binding.root.context, rateColor)
        }

        /**
         * rate UI 설정
         */
        private fun setupCircle(binding: ReportAppItemBinding) {
            val context = binding.root.context

            binding.rateCircle.apply {
                setColorOutCircle(ContextCompat.getColor(context, ColorResources.color_ffffff))
                // The radii and the text size are converted from dp to pixels for the current
                // screen.
                setRadiusInCircle(DimenUtil.getPixelDimen(context, DimenRes.dp_9))
                setRadiusOutCircle(DimenUtil.getPixelDimen(context, DimenRes.dp_12))
                setTextColor(ContextCompat.getColor(context, ColorResources.color_ffffff))
                setTextSize(DimenUtil.getPixelDimen(context, DimenRes.dp_13))
                setTypeface(ResourcesCompat.getFont(context, FontRes.noto_sans_bold))
            }
        }

        /**
         * 앱 이름 설정
         */
        private fun setAppName(appName: String) {
            binding.appName.text = appName
        }

        /**
         * 썸네일 이미지 설정
         */
        private fun loadThumbnail(thumbnail: String, defaultImgId: Int) {
            ImageLoader.getInstance(binding.root.context).loadImageWithFallback(
                glide, thumbnail, binding.thumbnail, defaultImgId
            )
        }

        /**
         * rate UI 설정
         */
        private fun setRate(rate: Int?) {
            // Rate 2 shows the badge with its number and color, while 0, negatives and null hide
            // it; INVISIBLE rather than GONE keeps the badge's space, so the rows stay aligned.
            if (rate != null && rate >= 1) {
                binding.rateCircle.visibility = View.VISIBLE
                binding.rateCircle.setRate(rate)
                binding.rateCircle.setColorInCircle(getRateColor(rate))
            } else {
                // rate가 1보다 작거나 null이면 invisible
                binding.rateCircle.visibility = View.INVISIBLE
            }
        }

        /**
         * Every value is set on each call because holders are recycled and would otherwise still
         * show the previous row's content.
         */
        fun bind(data: ReportMainAppListData) {
            // 앱 이름 설정
            setAppName(data.appName)

            // 썸네일 설정
            loadThumbnail(data.thumbnail, defaultImageRes)

            // rate UI 설정
            setRate(data.rate)

            // 클릭 리스너 설정
            binding.root.setViewClickListener {
                // The listener is read at click time, and data is the item captured in this bind,
                // so a recycled holder reports its current row.
                clickListener?.invoke(data)
            }
        }

        fun setOnItemClickListener(listener: ((ReportMainAppListData) -> Unit)?) {
            this.clickListener = listener
        }

        companion object {
            /** A row click as ChildInfoClickListener hands it on: the holder's listener gets the item. */
            @JvmStatic
            fun onItemClicked(holder: ReportMainAppViewHolder, item: ReportMainAppListData, view: View): Unit? =
                holder.clickListener?.invoke(item)
        }
    }
}
