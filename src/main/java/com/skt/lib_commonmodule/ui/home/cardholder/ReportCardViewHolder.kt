/*
 * Renders a home-screen card that summarises a child's app usage: today's total, a comparison with
 * yesterday, an update time and a per-app list in a RecyclerView. After setLayoutResource in init,
 * onViewCreated must run first, because it binds the lateinit views and wires the adapter and
 * click handlers that every show method relies on. Subclasses implement onReportClicked and
 * onAppClicked, then pick one display state: showReportData for server data, showSampleReport or
 * showReport for placeholder rows, or showEmptyState. Card taps, dim taps, app-row taps and the
 * C400 overlay all lead back to those two abstract callbacks.
 */
package com.skt.lib_commonmodule.ui.home.cardholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.Polarity
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard.ChildAppUsage
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard.ChildUsageData
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard.UsageDay
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.common.ViewUtils
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.lib_commonmodule.util.StringUtil
import report.ReportMapper
import app.res.DimenRes
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.StringRes
import app.res.ViewIds
import java.util.Locale

abstract class ReportCardViewHolder(
    private val view: View,
    private val showAction: Boolean,
    private val showCompare: Boolean
) : BaseCardViewHolder<ChildUsageCard>(view) {

    /**
     * These views are assigned only in bindViews, so using any show method before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rvAppUsage: RecyclerView
    private lateinit var ivDim: ImageView
    private lateinit var clContent: ConstraintLayout
    private lateinit var clEmpty: ConstraintLayout
    private lateinit var tvUsage: TextView
    private lateinit var tvCompare: TextView
    private lateinit var tvUpdateTime: TextView

    private val updateTimeFormat = "yyyy.MM.dd aa hh:mm 업데이트"

    /**
     * Created once per holder with showAction; the same adapter instance is refilled on every
     * bind.
     */
    private val usageAdapter: CardHolderAdapter = CardHolderAdapter(showAction)

    /**
     * Gates onCardClick; it starts true and changes only through setReportEnabled.
     */
    private var reportEnabled: Boolean = true

    init {
        setLayoutResource(LayoutRes.layout_home_card_report)
    }

    override fun onViewCreated(view: View?) {
        // With no view there is nothing to bind, so the lateinit views stay unset.
        if (view == null) return

        val context = view.context
        bindViews(view)
        setupDimClick()
        setupRecycler(context)
    }

    /**
     * Every row carries the same list-wide maximum. For usages "300", "abc" and "1200", maxUsage
     * is 1200 and the rows get 300, 0 and 1200.
     */
    private fun buildUsageItems(list: ArrayList<ChildAppUsage>): ArrayList<AppUsageRow> {
        val result = arrayListOf<AppUsageRow>()
        // An empty list gives maxOrNull() null, so the maximum falls back to 0. Unparseable values
        // count as 0.
        val maxUsage = list.map { parseUsage(it.getUsage()) }.maxOrNull() ?: 0L

        for (it in list) {
            result.add(
                AppUsageRow(
                    appId = it.getPackageName().orEmpty(),
                    version = it.getVersion().orEmpty(),
                    usageSec = parseUsage(it.getUsage()),
                    maxUsage = maxUsage,
                    appName = it.getName().orEmpty(),
                    thumbnailServerId = it.getImage().orEmpty(),
                    defaultImgId = DrawableRes.pc_img_rp_app_def_34,
                    reviews = it.getReview()?.getCount() ?: 0,
                    reviewEmotion = Polarity.parse(
                        it.getReview()?.getGrade(),
                        (it.getReview()?.getCount() ?: 0) > 0
                    )
                )
            )
        }

        return result
    }

    private fun formatUpdateTime(updateTime: String): String {
        // Blank input returns an empty label without calling DateUtil.
        if (updateTime.isBlank()) return ""
        return DateUtil.formatDate(updateTime, updateTimeFormat, Locale.KOREA)
    }

    private fun setupRecycler(context: Context) {
        rvAppUsage.layoutManager = LinearLayoutManager(context)
        // Row taps and review taps go to the same callback. Sample rows pass empty appId and
        // version.
        usageAdapter.setOnItemClickListener { onAppClicked(it.appId, it.version) }
        usageAdapter.setOnReviewClickListener { onAppClicked(it.appId, it.version) }
        rvAppUsage.adapter = usageAdapter
    }

    private fun setupDimClick() {
        ivDim.setClickListener { onReportClicked() }
    }

    private fun bindViews(view: View) {
        rvAppUsage = view.findViewById(ViewIds.rvAppUsage)
        ivDim = view.findViewById(ViewIds.ivDim)
        clContent = view.findViewById(ViewIds.clContent)
        clEmpty = view.findViewById(ViewIds.clEmpty)
        tvUsage = view.findViewById(ViewIds.tvUsage)
        tvCompare = view.findViewById(ViewIds.tvCompare)
        tvUpdateTime = view.findViewById(ViewIds.tvUpdateTime)
    }

    // Fixed update time shown on the sample card
    private fun getUpdateTimeText(): String {
        return "20211001151200"
    }

    private fun buildSampleApps(): ArrayList<AppUsageRow> {
        return arrayListOf(
            createAppUsage("Wavve(웨이브)", DrawableRes.pc_img_app_wavve, 6840, 6840, 1000, Polarity.POSITIVE),
            createAppUsage("FLO-플로", DrawableRes.pc_img_app_flo, 3000, 6840, 20, Polarity.NEGATIVE),
            createAppUsage("V 컬러링", DrawableRes.pc_img_app_vcoloring, 2040, 6840, 1, Polarity.NORMAL)
        )
    }

    private fun createAppUsage(
        name: String,
        defaultImg: Int,
        usageMs: Long,
        maxUsageMs: Long,
        reviewCnt: Int,
        reviewEmotion: Polarity
    ): AppUsageRow {
        return AppUsageRow(
            appId = "",
            version = "",
            usageSec = usageMs,
            maxUsage = maxUsageMs,
            appName = name,
            thumbnailServerId = "",
            defaultImgId = defaultImg,
            reviews = reviewCnt,
            reviewEmotion = reviewEmotion
        )
    }

    /**
     * The values are stored as strings, so showUsageSummary parses them back into 8940 and 7140.
     */
    private fun buildSampleReport(): UsageDay {
        return buildReportParams(
            todayUsageMs = 8940,
            yesterdayUsageMs = 7140
        )
    }

    private fun buildReportParams(todayUsageMs: Long, yesterdayUsageMs: Long): UsageDay {
        val report = UsageDay()
        report.setToday(todayUsageMs.toString())
        report.setYesterday(yesterdayUsageMs.toString())
        return report
    }

    protected fun hasMissingData(data: ChildUsageData?): Boolean {
        // The safe call makes this true for a null data object. The second check runs only when
        // data is non-null, so it cannot throw.
        return data?.getUpdateTime() == null || data.getUsageDay() == null
    }

    /**
     * A null or blank code leaves the overlay exactly as it was. C400 shows the overlay with a
     * handler; any other non-blank code hides it.
     */
    open fun showErrorType(errorType: String) {
        if (!StringUtil.isNullOrBlank(errorType)) {
            if ("C400" == errorType) {
                // One listener is shared by the layer and the button, so tapping either opens the
                // report.
                val clickListener = object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onReportClicked()
                    }
                }
                alphaLayer.setOnClickListener(clickListener)
                alphaButton.setOnClickListener(clickListener)
                // The button is made square, with both sides set from the same dp_135 dimension.
                alphaButton.layoutParams.width = itemView.context.resources.getDimensionPixelSize(DimenRes.dp_135)
                alphaButton.layoutParams.height = itemView.context.resources.getDimensionPixelSize(DimenRes.dp_135)
                alphaButton.setBackgroundResource(DrawableRes.pc_hm_btn_reportsamplecard_pagelanding)
                alphaLayer.visibility = View.VISIBLE
                alphaButton.visibility = View.VISIBLE
            } else {
                alphaLayer.visibility = View.GONE
                alphaButton.visibility = View.GONE
            }
        }
    }

    protected fun isExcludedCode(code: String?): Boolean {
        // This code is checked before the null test and is never excluded.
        if (code == "TJ_2000000") return false
        // Null or empty codes count as excluded. TJ_5000000, TJ_4040000 and TJ_6000000 also return
        // true, compared case-insensitively, and every other code returns false.
        if (code.isNullOrEmpty()) return true
        if ("TJ_5000000".equals(code, ignoreCase = true)) return true
        if (isAppReady()) {
            return "TJ_4040000".equals(code, ignoreCase = true) ||
                    "TJ_6000000".equals(code, ignoreCase = true)
        }
        return "TJ_4040000".equals(code, ignoreCase = true) ||
                "TJ_6000000".equals(code, ignoreCase = true)
    }

    override fun onCardClick(view: View?) {
        // Taps are ignored while the report is disabled through setReportEnabled.
        if (view == null || !reportEnabled) return
        onReportClicked()
    }

    abstract fun onReportClicked()

    abstract fun onAppClicked(appId: String, version: String)

    protected fun setReportEnabled(enabled: Boolean) {
        reportEnabled = enabled
    }

    private fun parseUsage(value: String?): Long {
        return value?.toLongOrNull() ?: 0L
    }

    private fun isZeroUsage(app: ChildAppUsage): Boolean {
        // Missing or unparseable usage parses to 0, so such apps count as zero usage.
        return parseUsage(app.getUsage()) < 1L
    }

    // Drops apps without any recorded usage
    protected fun ChildUsageData.filterUsageList() {
        // Removes rows from the backing list in place. Calling it before showReportData keeps
        // dropped apps out of both the list and its maximum.
        getApplicationUsage()?.removeIf { isZeroUsage(it) }
    }

    private fun applyUsageData(data: ChildUsageData) {
        showUsageList(buildUsageItems(data.getApplicationUsage() ?: arrayListOf()))
    }

    private fun showUsageList(list: ArrayList<AppUsageRow>) {
        // The list is hidden when there are no rows, but the adapter is still refilled.
        ViewUtils.setVisible(rvAppUsage, list.isNotEmpty())
        usageAdapter.setItems(list)
        // A full refresh, because setItems replaces the whole row set.
        usageAdapter.notifyDataSetChanged()
    }

    private fun showCompareText(context: Context, todayUsageMs: Long, yesterdayUsageMs: Long) {
        val modifier = ReportMapper.compareDayModifier(context, todayUsageMs, yesterdayUsageMs)
        val durationText = ReportMapper.compareDurationText(
            context,
            todayUsageMs,
            yesterdayUsageMs,
            showCompare
        )
        // The modifier and the duration are joined with a single space. Whether the duration text
        // is built as a comparison depends on showCompare.
        tvCompare.text = "$modifier $durationText"
    }

    private fun showUsageSummary(context: Context, usage: UsageDay?) {
        // A null UsageDay or a non-numeric value becomes 0 for both days.
        val today = usage?.getToday()?.toLongOrNull() ?: 0L
        val yesterday = usage?.getYesterday()?.toLongOrNull() ?: 0L
        showUsageTime(context, today)
        showCompareText(context, today, yesterday)
    }

    private fun showUsageTime(context: Context, todayUsageMs: Long) {
        val zeroText = context.getString(StringRes.report_app_usage_time_0h_0m)
        // The localized zero text is passed as the fallback string for formatDurationOrDefault.
        val durationText = ReportMapper.formatDurationOrDefault(todayUsageMs, zeroText)
        tvUsage.text = context.getString(StringRes.report_home_card_usage_text, durationText)
    }

    private fun showUpdateTime(updateTime: String) {
        tvUpdateTime.text = formatUpdateTime(updateTime)
    }

    // Fills the card with placeholder sample data
    protected fun showSampleReport(context: Context) {
        // The sample state always shows the C400 overlay so that a tap leads to the report page.
        showErrorType("C400")
        // The dim view is hidden here, so its own click path is unavailable in this state.
        ViewUtils.setVisible(ivDim, false)
        ViewUtils.setVisible(clContent, true)
        ViewUtils.setVisible(clEmpty, false)
        showUpdateTime(getUpdateTimeText())

        val report = buildSampleReport()
        showUsageSummary(context, report)

        val items = buildSampleApps()
        showUsageList(items)
    }

    protected fun showReport(context: Context, showDim: Boolean) {
        if (showDim) {
            // When showDim is false, showErrorType is not called, so any earlier overlay stays as
            // it was.
            showErrorType("C400")
        }
        // Dim visibility is the opposite of showDim.
        ViewUtils.setVisible(ivDim, !showDim)
        ViewUtils.setVisible(clContent, true)
        ViewUtils.setVisible(clEmpty, false)
        showUpdateTime(getUpdateTimeText())

        // The content comes from the same sample values as showSampleReport.
        val report = buildSampleReport()
        showUsageSummary(context, report)

        val items = buildSampleApps()
        showUsageList(items)
    }

    /**
     * Only the visibility changes; the list, texts and overlay keep their previous contents.
     */
    protected fun showEmptyState() {
        ViewUtils.setVisible(ivDim, false)
        ViewUtils.setVisible(clContent, false)
        ViewUtils.setVisible(clEmpty, true)
    }

    protected fun showReportData(context: Context, data: ChildUsageData) {
        ViewUtils.setVisible(ivDim, false)
        ViewUtils.setVisible(clContent, true)
        ViewUtils.setVisible(clEmpty, false)
        // A null update time becomes empty, so the label is cleared.
        showUpdateTime(data.getUpdateTime().orEmpty())
        showUsageSummary(context, data.getUsageDay())
        // The list is built from getApplicationUsage as it stands. Any zero-usage filtering must
        // be done beforehand with filterUsageList.
        applyUsageData(data)
    }
}
