/*
 * Shows one period's app usage report (daily, weekly or monthly) as a summary, a period header
 * with date navigation, a bar chart with a category legend, and a paged, sortable list of app
 * usage rows. onCreate reads the period and review flag from the arguments. onViewCreated
 * configures the chart, navigation and lists, then observes the LiveData for that period on a
 * UsageTabViewModel scoped to the host activity. Each new event is unpacked once in
 * onReportDataChanged and passed to bindPeriodHeader, bindChart, bindUsageList and bindSummary.
 * Prev/next, bar and review taps go back to the shared view model, while sort changes and 'more'
 * taps re-page the list locally using categoryCounts and the current paginator.
 */
package com.skt.lib_commonmodule.ui.report

import analytics.Analytics
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.ui.AppUsageAdapter
import app.report.ui.CategoryUsageAdapter
import app.report.ui.SortTypeAdapter
import com.skt.lib_commonmodule.ui.common.GridSpacingItemDecoration
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.lib_commonmodule.ui.report.view.BarChart
import com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageListViewData
import com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow
import com.skt.lib_commonmodule.ui.report.viewmodel.MainUsageInfoViewData
import com.skt.lib_commonmodule.ui.report.viewmodel.PivotPeriodViewData
import com.skt.lib_commonmodule.ui.report.viewmodel.StickGraphViewData
import com.skt.lib_commonmodule.ui.report.viewmodel.TabUsageViewData
import com.skt.lib_commonmodule.ui.report.viewmodel.UsageTabViewModel
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.lib_commonmodule.util.DimenUtil
import app.binding.AppUsageBinding
import util2.OneShotEvent
import java.util.Calendar
import app.chart.AppCategory
import app.chart.AppSortMode
import app.chart.BarPaint
import app.chart.GraphLegendData
import app.chart.GuideLineDrawInfo
import app.chart.Period
import report.ReportMapper
import report.UsageReportHelper
import res.R
import widget.DividerDecoration
import report2.ValueFormatter

/**
 * Build it with newInstance: readArguments builds usageListAdapter only when arguments exist, and
 * setupRecyclerViews uses that adapter during onViewCreated.
 */
class ReportFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can run outside that
     * window go through binding? so they do nothing without a view.
     */
    private var binding: AppUsageBinding? = null
    /**
     * Assigned in readArguments with the review flag from the arguments, and kept across view
     * rebuilds because it lives on the fragment.
     */
    private lateinit var usageListAdapter: AppUsageAdapter
    /**
     * Stays DAY when the arguments hold no Period; it picks the LiveData, the analytics names and
     * the titles, and decides whether date navigation shows.
     */
    private var reportType = Period.DAY
    private val categoryAdapter = CategoryUsageAdapter()
    /**
     * Held by the fragment rather than the view, so the selected sort mode survives a view rebuild
     * and is reused by onReportDataChanged.
     */
    private val sortAdapter = SortTypeAdapter()
    /**
     * Set from the host app's package name in readArguments, not from the review argument; it only
     * switches analytics screen and event names.
     */
    private var isReviewEnabled = false
    // Number of rows shown per sort mode, so switching modes keeps the list length
    private val categoryCounts = mutableMapOf<AppSortMode, Int>()
    /**
     * Paginator over the list shown for the current sort mode; each non-empty bindUsageList
     * replaces it and updateUsageList advances it when 'more' is tapped.
     */
    private var pagedUsageList: Paginator<AppUsageRow>? = null
    /**
     * Page size for the usage list and the smallest row count bindUsageList records in
     * categoryCounts.
     */
    private val itemLimit = 5
    /**
     * Seeds the chart's max and label interval before data arrives: 64800 / 3 puts a label every
     * 21600 s, six hours. bindChart then replaces both with the data's yMaxValue.
     */
    private val maxGraphValue = 60 * 60 * 18L // 18 시간(단위:초)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done here because requireContext and arguments are available in onCreate, so reportType
        // and usageListAdapter are set before onViewCreated reads them.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AppUsageBinding.inflate(inflater).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not keep the
        // destroyed hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The screen name depends on both the period and isReviewEnabled; the when covers all
        // three periods.
        when (reportType) {
            Period.DAY -> Analytics.logScreen(
                if (isReviewEnabled) "P_MD_RP_DAY" else "C_MD_RP_DAY"
            )
            Period.WEEK -> Analytics.logScreen(
                if (isReviewEnabled) "P_MD_RP_WEK" else "C_MD_RP_WEK"
            )
            Period.MONTH -> Analytics.logScreen(
                if (isReviewEnabled) "P_MD_RP_MON" else "C_MD_RP_MON"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerViews attaches usageListAdapter and sortAdapter here, before observeUsage
        // below can deliver data to bindUsageList.
        binding?.apply {
            bindNavigation(this)
            setupChart(this)
            bindTitle(this)
            setupRecyclerViews(this)
        }

        // The view model is scoped to the activity, so with no activity nothing is observed and
        // the view stays unbound.
        activity?.let {
            observeUsage(it)
        }

    }

    /**
     * Sets the summary title once from the period; data events leave it alone.
     */
    private fun bindTitle(binding: AppUsageBinding) {
        val context: Context = binding.root.context

        val title = UsageReportHelper.getUsageTitle(
            context, reportType
        )

        binding.mainInfo.mainUsageTitleText.text = title
    }

    private fun bindNavigation(binding: AppUsageBinding) {
        fun bindPeriodNavigation(binding: AppUsageBinding) {
            binding.period.apply {
                val button = prevButton
                // Both buttons start enabled only for the daily report; bindPeriodHeader later
                // hides them for other periods and recomputes their enabled state from the
                // requested date.
                button.isEnabled = reportType == Period.DAY
                nextButton.isEnabled = reportType == Period.DAY
                // The View parameter of the click handlers is unused; it only matches
                // setClickListener's listener type so a function reference can be passed.
                button.setClickListener(::handlePreviousClick)
                nextButton.setClickListener(::handleNextClick)
            }
        }

        bindPeriodNavigation(binding)
    }

    private fun setupChart(binding: AppUsageBinding) {
        // One popup is made per view setup and reused on every tap, shown below the whole tooltip
        // layout and 7dp down, not below the button itself.
        fun setupTooltip(binding: AppUsageBinding) {
            val popupWindow = createTooltipPopup()

            val tooltipButtonLayout = binding.graph.toolTipButtonLayout

            val yOffset = DimenUtil.getPixelDimen(
                context, R.dimen.dp_7
            )

            val toolTipButton = binding.graph.toolTipButton

            toolTipButton.setClickListener {
                popupWindow.showAsDropDown(
                    tooltipButtonLayout, 0, yOffset
                )
            }
        }

        // The "ageGroup" id ties this guide line to the Y-axis formatter, which checks the same id
        // to pick its special zero label.
        fun buildGuideLines(context: Context): ArrayList<GuideLineDrawInfo> {
            val drawInfo = GuideLineDrawInfo(
                "ageGroup", BitmapFactory.decodeResource(
                    context.resources, R.drawable.pc_ic_rp_agetime
                ), ContextCompat.getColor(
                    context, R.color.color_ff7857
                )
            )
            return arrayListOf(drawInfo)
        }

        fun setupChartGuides(
            context: Context,
            chart: BarChart
        ) {
            // The 12dp value serves as both dash length and gap, and the 1dp value as all three
            // shadow arguments.
            val on = DimenUtil.getPixelDimen(
                context, R.dimen.dp_12
            ).toFloat()
            val shadow = DimenUtil.getPixelDimen(
                context, R.dimen.dp_1
            ).toFloat()
            val offset = DimenUtil.getPixelDimen(
                context, R.dimen.dp_14
            ).toFloat()
            chart.setGuideDash(on, on)
            chart.setGuideOverValueOffset(offset)
            chart.setGuideShadow(shadow, shadow, shadow)
            chart.setGuideLineDrawInfo(buildGuideLines(context))
        }

        // Applies line, font, colour and size settings; a font that fails to load is skipped, so
        // the chart keeps its own label font.
        fun styleChart(
            context: Context,
            chart: BarChart
        ) {
            chart.setLineStroke(DimenUtil.getPixelDimen(
                context, R.dimen.dp_1
            ).toFloat())
            chart.setLineColor(ContextCompat.getColor(
                context, R.color.color_c4c4c4
            ))
            val labelTypeface = ResourcesCompat.getFont(
                context, R.font.noto_sans_regular
            )
            labelTypeface?.let { chart.setLabelFont(it) }
            val highlightTypeface = ResourcesCompat.getFont(
                context, R.font.noto_sans_medium
            )
            highlightTypeface?.let {
                chart.setXAxisLabelHighlightFont(it)
            }
            chart.setXAxisLabelColor(ContextCompat.getColor(
                context, R.color.color_zem_black_4d000000
            ))
            chart.setXAxisLabelHighlightColor(ContextCompat.getColor(
                context, R.color.color_zem_black
            ))
            chart.setXAxisLabelSize(DimenUtil.getPixelDimen(
                context, R.dimen.dp_10
            ).toFloat())
            chart.setXAxisDividerHeight(DimenUtil.getPixelDimen(
                context, R.dimen.dp_4
            ).toFloat())
            chart.setYAxisLabelColor(ContextCompat.getColor(
                context, R.color.color_zem_black_26000000
            ))
            chart.setYAxisLabelSize(DimenUtil.getPixelDimen(
                context, R.dimen.dp_10
            ).toFloat())
            chart.setYAxisLabelLeftOffset(DimenUtil.getPixelDimen(
                context, R.dimen.dp_2
            ).toFloat())
            chart.setYAxisLabelInterval(maxGraphValue / 3f)

            // The formatter reads reportType and today's weekday each time a label is formatted,
            // not once when it is installed.
            chart.setYAxisValueFormatter(object : ValueFormatter {
                override fun formatValue(
                    id: String,
                    value: Float
                ): String {
                    val isDaily = reportType == Period.DAY
                    val isAgeGroup = id == "ageGroup"
                    val isMonday = DateUtil.getDayOfWeek(System.currentTimeMillis()) == Calendar.MONDAY
                    // A zero on the ageGroup guide in the daily report on a Monday shows the
                    // 'before calculate' text. Every other value goes to formatDurationOrDefault
                    // after toLong truncation (21600.7f becomes 21600), with the 0m string as
                    // fallback.
                    return if (value == 0f && isAgeGroup && isDaily && isMonday) context.getString(R.string.report_detail_age_group_before_calculate_text)
                    else ReportMapper.formatDurationOrDefault(
                        value.toLong(),
                        context.getString(R.string.report_app_usage_time_0m)
                    )
                }
            })
        }

        // Two-column legend grid; the spacing decoration and the GridLayoutManager both use 2, so
        // a change to one needs the same change to the other.
        fun setupCategoryGrid(binding: AppUsageBinding) {
            val horizontalSpacing = DimenUtil.getPixelDimen(
                context, R.dimen.dp_35
            )
            val verticalSpacing = DimenUtil.getPixelDimen(
                context, R.dimen.dp_10
            )
            binding.graph.categoryList.apply {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        2,
                        horizontalSpacing,
                        verticalSpacing
                    )
                )
                layoutManager = GridLayoutManager(
                    this@ReportFragment.context,
                    2
                )
                adapter = categoryAdapter
            }
        }

        // Pairs each AppCategory's serverCode with its resolved colour, one BarPaint per category,
        // for the chart's bar colours.
        fun buildCategoryColors(context: Context): ArrayList<BarPaint> {
            val paintColors = ArrayList<BarPaint>()
            AppCategory.values().forEach { category ->
                paintColors.add(
                    BarPaint(
                        category.serverCode,
                        ContextCompat.getColor(
                            context, category.colorId
                        )
                    )
                )
            }
            return paintColors
        }

        fun setupChartGraph(context: Context, chart: BarChart) {
            chart.setGraphPadding(
                DimenUtil.getPixelDimen(
                    context,
                    R.dimen.dp_267
                ).toFloat(),
                DimenUtil.getPixelDimen(
                    context,
                    R.dimen.dp_88
                ).toFloat()
            )

            chart.setGraphBarWidth(
                DimenUtil.getPixelDimen(context, R.dimen.dp_24).toFloat()
            )

            chart.setGraphBarRadius(
                DimenUtil.getPixelDimen(context, R.dimen.dp_4).toFloat()
            )

            chart.setGraphLeftOffset(
                DimenUtil.getPixelDimen(context, R.dimen.dp_12).toFloat()
            )

            chart.setGraphTopOffset(
                DimenUtil.getPixelDimen(context, R.dimen.dp_21).toFloat()
            )

            val paintCategories = buildCategoryColors(context)
            chart.setGraphColors(paintCategories)

            // Initial max only; bindChart overwrites it with each data set's yMaxValue.
            chart.setGraphMaxValue(maxGraphValue.toFloat())

            // Bar taps report an Int that onChartBarClick forwards to the view model together with
            // reportType.
            chart.setGraphClickListener({ onChartBarClick(it) })
        }

        binding.apply {
            graph.chart.also {
                val context = binding.root.context
                setupChartGraph(context, it)
                styleChart(context, it)
                setupChartGuides(context, it)
            }
        }
        setupCategoryGrid(binding)
        setupTooltip(binding)
    }

    private fun setupRecyclerViews(binding: AppUsageBinding) {

        // The event is logged before the early return, so re-tapping the selected mode is still
        // logged but does not rebuild the list. The outer when covers all three periods, so the
        // event name depends only on the sort mode.
        fun onSortCategoryClick(adapter: SortTypeAdapter, it: AppSortMode) {
            when (reportType) {
                Period.DAY, Period.WEEK, Period.MONTH -> {
                    when (it) {
                        AppSortMode.RECENT_INSTALL -> Analytics.logEvent("MD_Report_Sort_Last_Touch")
                        AppSortMode.SORT_IN_WORD -> Analytics.logEvent("MD_Report_Sort_ABC_Touch")
                        AppSortMode.USAGE -> Analytics.logEvent("MD_Report_Sort_Time_Touch")
                        AppSortMode.CATEGORY -> Analytics.logEvent("MD_Report_Sort_Category_Touch")
                    }
                }
            }

            if (it == adapter.getSelectedType()) return
            adapter.selectType(it)
            // Rebuilds from the event already delivered, keeping row counts through
            // categoryCounts.
            refreshCategoryUsage(it)
        }

        // Logs a period-specific event, or one shared name when isReviewEnabled, and then passes
        // the row to the view model through submitReview.
        fun onReviewTouch(item: AppUsageRow) {
            when (reportType) {
                Period.DAY -> Analytics.logEvent(
                    if (isReviewEnabled) "MD_Report_Review_Touch"
                    else "Report_Daily_Review_Touch"
                )
                Period.WEEK -> Analytics.logEvent(
                    if (isReviewEnabled) "MD_Report_Review_Touch"
                    else "Report_Week_Review_Touch"
                )
                Period.MONTH -> Analytics.logEvent(
                    if (isReviewEnabled) "MD_Report_Review_Touch"
                    else "Report_Month_Review_Touch"
                )
            }
            submitReview(item)
        }

        // Shares its name with the enclosing member; the call at the end resolves to this local
        // function, because a local declaration takes priority over the member.
        fun setupRecyclerViews(binding: AppUsageBinding) {

            val context: Context = binding.root.context

            // Until data arrives the title assumes a valid latest date; bindUsageList later
            // replaces it using appUsage.isValidLatestDate.
            val titleText =
                UsageReportHelper.getSectionTitle(
                    context, reportType, true
                )
            binding.appUsage.titleText.text = titleText

            binding.appUsage.usageList.apply {
                layoutManager = LinearLayoutManager(
                    context
                )
                // Row taps go to onReviewTouch; the adapter is the one built in readArguments.
                usageListAdapter.setItemClickListener { onReviewTouch(it) }
                adapter = usageListAdapter
            }

            binding.appUsage.sortList.apply {
                val horizontalSpace = DimenUtil.getPixelDimen(
                    context,
                    R.dimen.dp_1
                ).toFloat()
                val verticalSpace = DimenUtil.getPixelDimen(
                    context, R.dimen.dp_10
                ).toFloat()
                val paddingColor = ContextCompat.getColor(
                    context, R.color.color_c4c4c4
                )

                val decoration = DividerDecoration(
                    horizontalSpace, verticalSpace, paddingColor
                )
                addItemDecoration(decoration)
                layoutManager = LinearLayoutManager(
                    this.context, RecyclerView.HORIZONTAL, false
                )
                // Selection goes through onSortCategoryClick, which ignores a tap on the mode
                // already selected.
                sortAdapter.setOnSortTypeSelected { onSortCategoryClick(sortAdapter, it) }
                adapter = sortAdapter
            }

            // 'More' appends the next page to the current list instead of rebinding it.
            binding.appUsage.moreText.setClickListener(::onUpdateClick)
        }

        setupRecyclerViews(binding)
    }

    /**
     * Subscribes only to the LiveData for reportType, so each period's fragment ignores the other
     * periods' events.
     */
    private fun observeUsage(it: FragmentActivity) {
        // Observed with the view lifecycle as owner, so updates stop when this fragment's view is
        // destroyed. onReportDataChanged reaches the views only through binding?.
        selectUsageLiveData(it).observe(viewLifecycleOwner) { event ->
            onReportDataChanged(event)
        }
    }

    private fun readArguments() {
        val config = requireContext()
        // Compares the host app's package name with a fixed id; this flag is separate from the
        // REPORT_REVIEW_ENABLE argument.
        isReviewEnabled = config.packageName == "com.skt.tjuniorparents"
        // With null arguments nothing here runs: reportType stays DAY and usageListAdapter is
        // never assigned.
        arguments?.apply {
            (get(REPORT_TYPE) as? Period)?.let {
                reportType = it
            }
            // getBoolean returns false when the key is absent.
            val enabled = getBoolean(REPORT_REVIEW_ENABLE)
            usageListAdapter = AppUsageAdapter(enabled)
        }
    }

    /**
     * The same activity and class yield the same UsageTabViewModel, so every report fragment in
     * one activity shares it and its date state. NewInstanceFactory needs a no-argument
     * constructor.
     */
    private fun obtainViewModel(activity: FragmentActivity): UsageTabViewModel =
        ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        ).get(UsageTabViewModel::class.java)

    /**
     * Exhaustive over Period, so a new period needs its own LiveData branch here.
     */
    private fun selectUsageLiveData(activity: FragmentActivity): LiveData<OneShotEvent<TabUsageViewData>> {
        return when (reportType) {
            Period.DAY -> obtainViewModel(activity).dailyLiveData
            Period.WEEK -> obtainViewModel(activity).weeklyLiveData
            Period.MONTH -> obtainViewModel(activity).monthlyLiveData
        }
    }

    /**
     * Null once the fragment is detached, which turns the navigation, review and bar-click actions
     * into no-ops.
     */
    private fun getViewModel(): UsageTabViewModel? {
        return activity?.let { obtainViewModel(it) }
    }

    /**
     * Outside-touchable plus focusable lets a tap elsewhere or Back dismiss the popup, and the
     * transparent drawable leaves only the inflated layout visible.
     */
    private fun createTooltipPopup(): PopupWindow {
        val contentView = layoutInflater.inflate(R.layout.layout_base_report_category_tool_tip, null)
        return PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            animationStyle = -1
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun moveToPrevious() {
        getViewModel()?.goToPreviousWeek(reportType)
    }

    private fun moveToNext() {
        getViewModel()?.goToNextWeek(reportType)
    }

    /**
     * Appends the paginator's next page and records how many rows are now loaded for the selected
     * sort mode, so a later sort switch or refresh shows at least that many.
     */
    private fun updateUsageList() {
        val pages = this@ReportFragment.pagedUsageList
        pages?.let {
            val pagedList: List<AppUsageRow> = it.next()
            val type = sortAdapter.getSelectedType()
            val typeSize = it.getLoaded().size
            categoryCounts[type] = typeSize
            // Read before addItems so the inserted range starts at the old end: 5 rows shown plus
            // a page of 5 notifies positions 5 to 9.
            val itemCount = usageListAdapter.getItemCount()
            usageListAdapter.addItems(ArrayList(pagedList))
            usageListAdapter.notifyItemRangeInserted(itemCount, pagedList.size)
            val more = binding?.appUsage?.moreText
            // Hidden once the paginator reports nothing left, which stops further taps.
            more?.setVisible(it.hasMore())
        }
    }

    /**
     * peekContent ignores the handled flag, so a sort change can rebuild the list from data that
     * onReportDataChanged already consumed. With no value yet, no activity or no view, nothing
     * happens.
     */
    private fun refreshCategoryUsage(type: AppSortMode) {
        activity?.let {
            val liveData = selectUsageLiveData(it)
            val event = liveData.value
            event?.peekContent()?.let { content ->
                binding?.apply {
                    bindUsageList(this, content.appUsage, type)
                }
            }
        }
    }

    /**
     * Copies three prepared strings; it is only called when the event carries mainUsageInfo.
     */
    private fun bindSummary(
        binding: AppUsageBinding,
        data: MainUsageInfoViewData
    ) {
        binding.mainInfo.usageCompareText.text = data.compareText
        binding.mainInfo.mainUsageTimeText.text = data.usageText
        binding.mainInfo.updateTimeText.text = data.updateTimeText
    }

    private fun bindPeriodHeader(
        binding: AppUsageBinding,
        data: PivotPeriodViewData,
        requestDate: String?
    ) {
        binding.period.periodText.text = data.periodText

        // Date navigation is only available for the daily report
        if (reportType != Period.DAY) {
            binding.period.prevButton.setVisible(false)
            binding.period.nextButton.setVisible(false)
        } else {
            // Previous is enabled while isWithinRecentWeeks accepts requestDate, and next while
            // isBeforeCurrentWeek does, so neither button is active outside the range those
            // helpers allow.
            binding.period.prevButton.isEnabled =
                UsageReportHelper.isWithinRecentWeeks(
                    reportType, requestDate
                )

            binding.period.nextButton.isEnabled =
                UsageReportHelper.isBeforeCurrentWeek(
                    reportType, requestDate
                )
        }
    }

    /**
     * Pushes the data's scale, bars, guide lines and highlighted X position to the chart and
     * redraws it. It shows the legend grid only when there are legends, and the age-group guide
     * layout only when there are guide lines.
     */
    private fun bindChart(binding: AppUsageBinding, chartData: StickGraphViewData) {
        val barChart: BarChart = binding.graph.chart
        val categoryListView = binding.graph.categoryList
        val legendLayout: ConstraintLayout = binding.graph.ageGroupGuideLayout

        barChart.setGraphMaxValue(chartData.yMaxValue)
        // Keeps three label steps across the data's max, matching the seed set in styleChart.
        barChart.setYAxisLabelInterval((chartData.yMaxValue / 3).toFloat())
        barChart.setData(chartData.data)
        barChart.setGuideLines(chartData.guideLines)
        barChart.setXAxisHighlightPos(chartData.highlightPos)
        barChart.invalidate()

        updateCategories(chartData.legends)
        categoryListView.setVisible(chartData.legends.isNotEmpty())
        legendLayout.setVisible(chartData.guideLines.isNotEmpty())
    }

    /**
     * Shows the rows for one sort mode. It starts with as many rows as the longest list shown in
     * any mode since the last data event, and never fewer than itemLimit.
     */
    private fun bindUsageList(
        binding: AppUsageBinding,
        appUsage: AppUsageListViewData,
        type: AppSortMode
    ) {
        val context: Context = binding.root.context

        val list: ArrayList<AppUsageRow>? = appUsage.sortedMap[type]
        val title = binding.appUsage.titleText

        title.text = UsageReportHelper.getSectionTitle(
            context, reportType, appUsage.isValidLatestDate
        )

        // A null or empty list for the mode shows the empty layout and returns early, leaving
        // pagedUsageList as it was.
        if (list.isNullOrEmpty()) {
            binding.appUsage.emptyLayout.setVisible(true)
            binding.appUsage.listLayout.setVisible(false)
            return
        }

        binding.appUsage.emptyLayout.setVisible(false)
        binding.appUsage.listLayout.setVisible(true)

        val pageList: Paginator<AppUsageRow> = Paginator(list, itemLimit)

        // Example: categoryCounts {USAGE=10, CATEGORY=5} gives maxCount 10 and loadNext(10); an
        // empty map gives 0 and loadNext(5).
        val maxCount = categoryCounts.maxOfOrNull { it.value } ?: 0

        val pagedList: List<AppUsageRow> = pageList.loadNext(
            maxOf(maxCount, itemLimit)
        )

        // Records at least itemLimit even when fewer rows load: if loadNext returns 3 rows, 5 is
        // stored.
        categoryCounts[type] = maxOf(pagedList.size, itemLimit)
        usageListAdapter.setItems(ArrayList(pagedList), type)
        // setItems replaces the whole list along with the mode, so a full refresh notification is
        // used.
        usageListAdapter.notifyDataSetChanged()

        val more = binding.appUsage.moreText
        more.setVisible(pageList.hasMore())
        // Stored last so updateUsageList continues from this paginator.
        this@ReportFragment.pagedUsageList = pageList
    }

    /**
     * Handles each observed event once. It resets the per-mode counts so a new data set starts
     * from itemLimit rows, then binds the header, chart, list for the current sort mode and the
     * optional summary.
     */
    private fun onReportDataChanged(
        state: OneShotEvent<TabUsageViewData>
    ) {
        // Null for an event already consumed, such as the current value that LiveData redelivers
        // to a new observer, so such events bind nothing.
        val usageTabViewData = state.getContentIfNotHandled()
        if (usageTabViewData == null) return
        binding?.apply {
            // Cleared before bindUsageList so counts from the previous data set do not enlarge the
            // first page.
            categoryCounts.clear()
            bindPeriodHeader(
                this, usageTabViewData.period, usageTabViewData.requestDate
            )
            bindChart(this, usageTabViewData.stickGraph)
            bindUsageList(
                this, usageTabViewData.appUsage, sortAdapter.getSelectedType()
            )
            // When mainUsageInfo is null, the previous summary text stays.
            usageTabViewData.mainUsageInfo?.let {
                bindSummary(this, it)
            }
        }
    }

    /**
     * Hands the tapped row to the shared view model; nothing happens without an activity.
     */
    private fun submitReview(item: AppUsageRow) {
        getViewModel()?.selectItem(item)
    }

    private fun handleNextClick(view: View) {
        moveToNext()
    }

    private fun handlePreviousClick(view: View) {
        moveToPrevious()
    }

    private fun onUpdateClick(view: View) {
        updateUsageList()
    }

    private fun onChartBarClick(it: Int) {
        getViewModel()?.selectTabDate(reportType, it)
    }

    /**
     * Replaces all legend items and redraws the whole grid; bindChart hides the grid when the list
     * is empty.
     */
    private fun updateCategories(categories: ArrayList<GraphLegendData>) {
        categoryAdapter.setItems(categories)
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * The keys are private, so newInstance is the only way shown to supply these arguments.
     */
    companion object Factory {

        private const val REPORT_TYPE = "type"

        private const val REPORT_REVIEW_ENABLE = "useReview"

        fun newInstance(
            reportType: Period,
            enableReview: Boolean
        ): ReportFragment {
            val arguments = Bundle()
            // The Period is stored as Serializable and read back with a safe cast, so a missing or
            // mismatched value leaves reportType at DAY.
            arguments.putSerializable(REPORT_TYPE, reportType)
            arguments.putBoolean(REPORT_REVIEW_ENABLE, enableReview)

            return ReportFragment().apply {
                this.arguments = arguments
            }
        }

    }

}
