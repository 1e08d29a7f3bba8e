/*
 * Shows the installed-apps home card. bindData picks one of four states from the session type and
 * the response, then toggles three container layouts and feeds rows to the nested ItemAdapter.
 * onViewCreated must run first, because it finds the containers and attaches the adapter; before
 * that, the show methods only update the adapter. The autoReport flag, set by bindData, decides
 * whether a later card click is handled. A row click passes from the view holder to the adapter's
 * listener and opens the app detail screen with that row's package name and version.
 */
package app.homecard

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.chart.Polarity
import com.bumptech.glide.Glide
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse
import com.skt.lib_commonmodule.network.params.homecard.NewAppCard
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder as BaseCardHolder
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity
import app.ui.binding.HomeCardInstalledAppListItemBinding
import login.SessionStore
import report.ReportMapper

class InstalledAppCardHolder(
    private val view: View
) : BaseCardHolder<NewAppCard>(view) {

    /**
     * bindData clears this on an error result code and sets it again on a success code; guest and
     * type-one sessions return earlier and leave it unchanged.
     */
    private var autoReport = true
    /**
     * These stay null until onViewCreated finds the views; every use goes through safe calls, so
     * earlier calls skip the view work.
     */
    private var rvInstalled: RecyclerView? = null
    private var clContent: ConstraintLayout? = null
    private var clEmpty: ConstraintLayout? = null
    private var clError: ConstraintLayout? = null
    private val appAdapter = ItemAdapter()

    init { setLayoutResource(R.layout.layout_home_card_installed_app) }

    data class ListRow(
        val packageName: String,
        val version: String,
        val appName: String,
        val thumbnail: String,
        val defaultThumbnail: Int,
        val reviewCount: Int,
        val reviewEmotion: Polarity,
    )

    /**
     * setItems only replaces the backing list, so the caller must call notifyDataSetChanged
     * afterwards, as showList and showContent do.
     */
    class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        private val items = ArrayList<ListRow>()
        private var listener: ((ListRow) -> Unit)? = null

        fun setItems(items: List<ListRow>) { this.items.clear(); this.items.addAll(items) }

        fun setOnItemClickListener(listener: (ListRow) -> Unit) { this.listener = listener }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemViewHolder =
            ItemViewHolder(HomeCardInstalledAppListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
            // The listener is handed to the holder on each bind, so a listener set after the rows
            // are shown reaches a holder only when that holder is bound again.
            holder.setClickListener(listener)
        }

        override fun getItemCount(): Int = items.size

        class ItemViewHolder(
            private val binding: HomeCardInstalledAppListItemBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            private val glideRequests = Glide.with(binding.root)
            private var clickListener: ((ListRow) -> Unit)? = null
            private var item: ListRow? = null

            /**
             * The click handler is registered once per holder; onItemClicked uses whichever row
             * was bound last, and does nothing before the first bind or while no listener is set.
             */
            init { binding.root.setClickListener { onItemClicked(it) } }

            fun bind(data: ListRow) {
                item = data
                bindTitle(data.appName)
                bindThumbnail(data.thumbnail, data.defaultThumbnail)
                bindEmotion(data.reviewCount, data.reviewEmotion)
            }

            fun setClickListener(listener: ((ListRow) -> Unit)?) { this.clickListener = listener }

            private fun bindTitle(title: String) { binding.nameText.text = title }

            private fun bindEmotion(reviewCount: Int, emotion: Polarity) {
                val emotionText = ReportMapper.formatCount(reviewCount)
                val emotionIcon = ReportMapper.emotionIcon(emotion)
                binding.reviewButton.tvReviewCount.text = emotionText
                binding.reviewButton.ivEmotion.setBackgroundResource(emotionIcon)
            }

            private fun bindThumbnail(thumbnail: String, defaultThumbnail: Int) {
                ImageLoader
                    .getInstance(binding.root.context)
                    .loadImageWithFallback(glideRequests, thumbnail, binding.thumbnail, defaultThumbnail)
            }

            private fun onItemClicked(view: View) { item?.let { clickListener?.invoke(it) } }
        }
    }

    override fun onViewCreated(view: View?) {
        if (view != null) {
            bindViews(view)

            val context = view.context
            setupRecyclerView(context)
        }
    }

    override fun onCardClick(view: View?) {
        // 오류 결과 코드로 표시된 경우에는 카드 클릭을 처리하지 않음
        if (!autoReport) return
        onReportTouch()
    }

    override fun bindData(r: HomeCardResponse?) {
        val context = itemView.context
        // Order matters: a guest gets the sample rows and a type-one session gets the error layout
        // before the response is looked at, so neither depends on r.
        if (SessionStore.getStore(context).isGuest())   { showContent(); return }
        if (SessionStore.getStore(context).isTypeOne()) { showErrorState(); return }

        // A null response gives a null result code, which matches neither success code and so
        // takes the error path.
        if (isErrorResultCode(r?.resultCode)) {
            showErrorState()
            autoReport = false
            return
        }
        autoReport = true

        // The cast needs r to be a NewAppCard or null; any other non-null subtype throws
        // ClassCastException. For example, a success code with no applications builds an empty
        // list and shows the empty layout.
        val rows = buildRows(r as NewAppCard?)
        if (rows.isEmpty()) showEmptyState() else showList(rows)
    }

    private fun bindViews(rootView: View) {
        rvInstalled = rootView.findViewById(R.id.rvInstalled)
        clContent   = rootView.findViewById(R.id.clContent)
        clEmpty     = rootView.findViewById(R.id.clEmpty)
        clError     = rootView.findViewById(R.id.clError)
    }

    // 정상 결과 코드가 아니면 true
    private fun isErrorResultCode(resultCode: String?): Boolean {
        // Only these two codes count as success, and the comparison is exact.
        return resultCode != "TJ_2000000" && resultCode != "TJ_2000010"
    }

    private fun buildRows(resp: NewAppCard?): List<ListRow> {

        // A null version or image becomes an empty string and a missing review becomes a count of
        // zero, so each row can be bound without null checks; every row gets the same fallback
        // thumbnail.
        fun toAppItem(item: NewAppCard.NewAppItem): ListRow {
            val ver = item.getVersion() ?: ""
            val image = item.getImage() ?: ""
            val cnt = item.getReview()?.getCount() ?: 0
            // The second argument to Polarity.parse is true only when the count is above zero: a
            // count of 5 calls parse(grade, true), while a missing review calls parse(null,
            // false).
            val pol = if (cnt > 0) Polarity.parse(item.getReview()?.getGrade(), true) else Polarity.parse(item.getReview()?.getGrade(), false)
            return ListRow(
                item.getPackageName(),
                ver,
                item.getName(),
                image,
                R.drawable.pc_img_rp_app_def_34,
                cnt,
                pol
            )
        }

        // A null response, data or application list collapses to an empty list, which bindData
        // shows as the empty state.
        return resp?.getData()?.getApplications()
            .orEmpty()
            .map { toAppItem(it) }
    }

    private fun setupRecyclerView(context: Context) {
        val top   = DimenUtil.getPixelDimen(context, R.dimen.dp_17)
        val othr  = DimenUtil.getPixelDimen(context, R.dimen.dp_26)
        val count = DimenUtil.getPixelDimen(context, R.dimen.dp_20)

        // This runs only if bindViews found the list; otherwise neither the adapter nor the row
        // click listener is attached.
        rvInstalled?.apply {
            adapter = appAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ListSpacingDecoration(top, othr, count, 1))

            appAdapter.setOnItemClickListener { app -> openReviewDetail(app) }
        }
    }

    /**
     * These are fixed sample rows for guest sessions. Their package name and version are empty, so
     * a click on one opens the detail screen with empty extras.
     */
    private fun defaultApps(): ArrayList<ListRow> {
        fun createAppItem(appName: String, defaultThumbnail: Int, reviewCount: Int, reviewEmotion: Polarity) : ListRow {
            return ListRow("", "", appName, "", defaultThumbnail, reviewCount, reviewEmotion)
        }

        return arrayListOf(
            createAppItem("Wavve(웨이브)", R.drawable.pc_img_app_wavve, 1000, Polarity.POSITIVE),
            createAppItem("FLO-플로", R.drawable.pc_img_app_flo, 10, Polarity.NEGATIVE),
            createAppItem("V 컬러링", R.drawable.pc_img_app_vcoloring, 1, Polarity.NORMAL)
        )
    }

    /**
     * The event is logged on every handled card click before the session checks; guest and
     * type-one sessions get the same guide popup.
     */
    private fun onReportTouch() {
        Analytics.logEvent("HM_Card_Report_App_Touch")

        val store = SessionStore.getStore(view.context)
        if (store.isGuest())       { showGuidePopup("C400"); return }
        if (store.isTypeOne())     { showGuidePopup("C400"); return }

    }

    private fun openReviewDetail(app: ListRow) {
        Analytics.logEvent("HM_Card_Report_App_Review_Touch")
        openReportDetail(app.packageName, app.version)
    }

    /**
     * The extra keys packageName and version are the same ones ParentReportCardHolder sends to
     * this activity.
     */
    private fun openReportDetail(packageName: String, version: String) {
        val context = itemView.context
        Intent(context, ReportAppDetailActivity::class.java).apply {
            putExtra("packageName", packageName)
            putExtra("version", version)
            context.startActivity(this)
        }
    }

    private fun showList(data: List<ListRow>) {
        clContent?.setVisible(true)
        clEmpty?.setVisible(false)
        clError?.setVisible(false)
        appAdapter.setItems(data)
        appAdapter.notifyDataSetChanged()
    }

    /**
     * This uses the same visibility as showList but fills the list from defaultApps; it sets up
     * the service button first.
     */
    private fun showContent() {
        setupServiceButton("C900")

        clContent?.setVisible(true)
        clEmpty?.setVisible(false)
        clError?.setVisible(false)
        val defaultApps = defaultApps()
        appAdapter.setItems(defaultApps)
        appAdapter.notifyDataSetChanged()
    }

    /**
     * Only visibility changes here; the adapter keeps whatever rows it held.
     */
    private fun showErrorState() {
        clContent?.setVisible(false)
        clEmpty?.setVisible(false)
        clError?.setVisible(true)
    }

    private fun showEmptyState() {
        clContent?.setVisible(false)
        clEmpty?.setVisible(true)
        clError?.setVisible(false)
    }
}
