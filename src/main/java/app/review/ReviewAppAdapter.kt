/*
 * Displays app review items in a RecyclerView, each row showing an app name and a thumbnail loaded
 * through ImageLoader with a per-holder Glide RequestManager. A click on a row goes to the
 * holder's listener, which passes that row's package name and version to the adapter's onItemClick
 * callback.
 */
package app.review

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.tjuniorparents.R
import app.ui.binding.InduceAppReviewTop5ItemBinding

/**
 * 앱 리뷰 목록 전용 어댑터
 * - InduceAppReviewPopupDataItem 모델을 표시
 */
class ReviewAppAdapter : RecyclerView.Adapter<ReviewAppAdapter.ReviewAppViewHolder>() {

    /**
     * Holds the adapter's own list of rows; setItems clears it and copies the given items in,
     * rather than keeping the caller's list.
     */
    private val items = mutableListOf<InduceAppReviewPopupDataItem>()
    private var onItemClick: ((packageName: String, version: String) -> Unit)? = null

    fun setItems(items: List<InduceAppReviewPopupDataItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    fun setOnItemClickListener(listener: ((packageName: String, version: String) -> Unit)?) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReviewAppViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewAppViewHolder {
        val binding = InduceAppReviewTop5ItemBinding.inflate(LayoutInflater.from(parent.context))
        return ReviewAppViewHolder(binding).apply {
            // Each holder gets this listener once, when it is created. The listener reads
            // onItemClick only at click time, so a callback set after holders exist still receives
            // clicks, and a null callback makes clicks do nothing.
            setClickListener { packageName, version ->
                onItemClick?.invoke(packageName, version)
            }
        }
    }

    class ReviewAppViewHolder(
        private val binding: InduceAppReviewTop5ItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder from its root view and reused for every thumbnail this holder
         * loads.
         */
        private val requestManager: RequestManager = Glide.with(binding.root)
        private var clickListener: ((packageName: String, version: String) -> Unit)? = null

        fun setClickListener(listener: ((packageName: String, version: String) -> Unit)?) {
            clickListener = listener
        }

        fun bind(data: InduceAppReviewPopupDataItem) {
            binding.appNameText.text = data.appName

            ImageLoader.getInstance(binding.root.context).loadImageWithManager(
                requestManager,
                data.thumbnail,
                binding.thumbnailImage,
                R.drawable.pc_img_rp_app_def_44
            )

            // The click listener is set again on every bind, so the lambda captures the item bound
            // now; a recycled holder then reports its new row's package name and version.
            binding.root.setClickListener {
                clickListener?.invoke(data.packageName, data.version)
            }
        }
    }
}
