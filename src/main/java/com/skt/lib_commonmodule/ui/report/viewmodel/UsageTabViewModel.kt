/*
 * Loads a child's usage reports for day, week and month tabs from the repository, keeps a little
 * state per period, turns each response into view data and pushes it out as one-shot LiveData
 * events. onScreenRefresh fetches all three periods at once. selectTabDate and the week-shift
 * methods each fetch one period through onUpdateTab. Every successful response goes through
 * storeTabData before it is posted, because buildUsageMap reads the tab code that storeTabData has
 * just written. Loading events wrap each fetch, and a failed fetch posts an error whose retry
 * lambda runs the same request again.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chart.AppSortMode
import app.chart.LoadState
import app.chart.Period
import app.chart.Polarity
import app.chart.Result
import report.AppUsageBuilder
import report.ReportMapper
import report.UsageReportHelper
import com.skt.lib_commonmodule.ui.report.repository.ReportRepository
import usage.AppDetail
import usage.CategoryUsage
import usage.UsageResponse
import usage.UsageSum
import com.skt.lib_commonmodule.util.DateTimeUtils
import com.skt.lib_commonmodule.util.DateUtil
import util2.OneShotEvent
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * childId is passed unchanged to every repository call, and showAll is read only when the period
 * caption is built.
 */
class UsageTabViewModel(
    private val app: Application,
    private val repository: ReportRepository,
    private val childId: String,
    private val showAll: Boolean,
) : AndroidViewModel(app) {

    /**
     * Holds, per period, the latest report date chosen by computeNextTabCode; buildUsageMap checks
     * a selected date against it to tell whether the newest date is shown.
     */
    private val tabCodes = mutableMapOf<Period, String?>()
    /**
     * Holds the tab labels per period from buildTabLabels; selectTabDate turns a tab position into
     * a date by indexing this list.
     */
    private val tabDates = mutableMapOf<Period, List<String?>>()
    /**
     * Holds the request date last used per period; for DAY it is the base that shiftTabDate moves
     * from, while the week and month refresh store null here.
     */
    private val requestDates = mutableMapOf<Period, String?>()

    private val _daily = MutableLiveData<OneShotEvent<TabUsageViewData>>()
    val dailyLiveData: LiveData<OneShotEvent<TabUsageViewData>> get() = _daily

    private val _monthly = MutableLiveData<OneShotEvent<TabUsageViewData>>()
    val monthlyLiveData: LiveData<OneShotEvent<TabUsageViewData>> get() = _monthly

    private val _detail = MutableLiveData<OneShotEvent<AppUsageRow>>()
    val detailLiveData: LiveData<OneShotEvent<AppUsageRow>> get() = _detail

    /**
     * Loading and error events use postValue, so they can be set from any thread; the usage events
     * are set with value on the coroutine's thread.
     */
    private val _loading = MutableLiveData<OneShotEvent<Boolean>>()
    val loadingLiveData: LiveData<OneShotEvent<Boolean>> get() = _loading

    private val _error = MutableLiveData<OneShotEvent<LoadState.LoadStateError>>()
    val errorLiveData: LiveData<OneShotEvent<LoadState.LoadStateError>> get() = _error

    private val _weekly = MutableLiveData<OneShotEvent<TabUsageViewData>>()
    val weeklyLiveData: LiveData<OneShotEvent<TabUsageViewData>> get() = _weekly


    fun selectItem(item: AppUsageRow) {
        _detail.value = OneShotEvent(item)
    }

    /**
     * If no labels are stored yet or the index is out of range, an empty string is sent as the
     * selected date; the stored request date for the period is reused.
     */
    fun selectTabDate(tabType: Period, tabIndex: Int) {
        val date = tabDates[tabType]?.getOrNull(tabIndex).orEmpty()
        val requestDate = requestDates[tabType]
        onUpdateTab(childId, tabType, date, requestDate)
    }

    /**
     * 604,800,000 ms is seven days; shiftTabDate does nothing for any period except DAY.
     */
    fun goToPreviousWeek(tabType: Period) {
        shiftTabDate(tabType, -604_800_000L)
    }

    fun goToNextWeek(tabType: Period) {
        shiftTabDate(tabType, 604_800_000L)
    }

    /**
     * The daily request is anchored on the week start of the current time, formatted yyyyMMdd,
     * while the weekly and monthly requests send no dates.
     */
    fun onScreenRefresh() {
        val dailyTabCode = UsageReportHelper.toReportPeriod(Period.DAY).toString()
        val weeklyTabCode = UsageReportHelper.toReportPeriod(Period.WEEK).toString()
        val monthlyTabCode = UsageReportHelper.toReportPeriod(Period.MONTH).toString()
        val dailyReqDate = UsageReportHelper.formatWeekStart(
            System.currentTimeMillis(),
            "yyyyMMdd"
        )

        viewModelScope.launch {

            setLoadingState(true)

            // All three requests start with async in viewModelScope, so they run concurrently;
            // they are then awaited in a fixed order.
            val dailyReq = async {
                repository.getReportUsageDetail(app, childId, dailyTabCode, dailyReqDate, null)
            }
            val weeklyReq = async {
                repository.getReportUsageDetail(app, childId, weeklyTabCode, null, null)
            }
            val monthlyReq = async {
                repository.getReportUsageDetail(app, childId, monthlyTabCode, null, null)
            }

            val dailyResult = dailyReq.await()
            val weeklyResult = weeklyReq.await()
            val monthlyResult = monthlyReq.await()

            // A single failure cancels the whole refresh: loading is switched off, the first
            // failure's code is posted with a retry that repeats the full refresh, and no
            // successful result is stored or posted.
            val failure = listOf(dailyResult, weeklyResult, monthlyResult)
                .filterIsInstance<Result.Fail>()
                .firstOrNull()
            if (failure != null) {
                setLoadingState(false)
                postError(failure.errorCode) { onScreenRefresh() }
                return@launch
            }
            // Each successful result with a body is stored first and then posted, so buildUsageMap
            // sees the tab code that was just computed.
            setLoadingState(false)

            (dailyResult as? Result.Success)?.response?.let { response ->
                storeTabData(response, Period.DAY, dailyReqDate)
                postDailyUsage(app, response, dailyReqDate, null)
            }
            (weeklyResult as? Result.Success)?.response?.let { response ->
                storeTabData(response, Period.WEEK, null)
                postWeeklyUsage(app, response, null, null)
            }
            (monthlyResult as? Result.Success)?.response?.let { response ->
                storeTabData(response, Period.MONTH, null)
                postMonthlyUsage(app, response, null, null)
            }
        }
    }

    /**
     * Fetches one period: requestDateForDaily is sent as the request date and selectedDate as the
     * chosen date, and the same pair is stored and posted.
     */
    private fun onUpdateTab(
        childId: String,
        tabType: Period,
        selectedDate: String?,
        requestDateForDaily: String?
    ) {
        val tabCode = UsageReportHelper.toReportPeriod(tabType).toString()
        viewModelScope.launch {

            setLoadingState(true)

            when (
                val result =
                    repository.getReportUsageDetail(app, childId, tabCode, requestDateForDaily, selectedDate)
            ) {
                is Result.Success -> {
                    result.response?.let {
                        storeTabData(it, tabType, requestDateForDaily)
                        postUsage(app, it, tabType, requestDateForDaily, selectedDate)
                    }
                }

                is Result.Fail -> {
                    // The retry captures the original arguments, so it repeats exactly this
                    // request.
                    postError(result.errorCode) {
                        onUpdateTab(childId, tabType, selectedDate, requestDateForDaily)
                    }
                }
            }

            // Runs after both branches, so on failure the error event is posted before loading is
            // turned off.
            setLoadingState(false)
        }
    }

    private fun setLoadingState(isStart: Boolean) {
        _loading.postValue(OneShotEvent(isStart))
    }

    /**
     * Returns when no daily request date has been stored yet. A date that cannot be parsed becomes
     * 0 ms. For a request date D, going back requests and selects D−7. Going forward requests D+7
     * but selects D+1.
     */
    private fun shiftTabDate(period: Period, deltaMillis: Long) {
        if (period != Period.DAY) return
        val format = DateTimeUtils.createSeoulFormat("yyyyMMdd")
        val requestDate = requestDates[period] ?: return
        val baseMillis = format.parse(requestDate)?.time ?: 0L
        val requestDate2 =
            format.format(baseMillis + deltaMillis)
        // moving forward selects the day after the current request date
        val requestDate3 = if (deltaMillis > 0) {
            format.format(baseMillis + 86_400_000L)
        } else {
            requestDate2
        }
        onUpdateTab(childId, period, requestDate3, requestDate2)
    }

    /**
     * Note that the previous tab code, not the request date, is passed on as the comparison value,
     * so the stored code only moves to a later date or stays as it is.
     */
    private fun storeTabData(
        response: UsageResponse,
        period: Period,
        requestDate: String?
    ) {
        requestDates[period] = requestDate
        tabCodes[period] = computeNextTabCode(response, period, tabCodes[period])
        tabDates[period] = buildTabLabels(response, period)
    }

    /**
     * Takes the largest numeric date in usageSumList, with unparseable dates counted as 0; for DAY
     * it is capped at today as a number, and getToday must not return null. If nothing parses, the
     * result is null. If the maximum is larger than the prior value, it becomes the new code;
     * otherwise the prior value is kept, and a null prior counts as 0.
     */
    private fun computeNextTabCode(
        response: UsageResponse,
        period: Period,
        requestDate: String?
    ): String? {
        val requestDateValue = requestDate?.toLongOrNull() ?: 0L
        val maxDate = response.usageSumList?.maxOfOrNull { entry ->
            entry.date?.toLongOrNull() ?: 0L
        } ?: 0L
        val safeMaxDate = if (period == Period.DAY) {
            minOf(maxDate, DateUtil.getToday()!!.toLongOrNull() ?: 0L)
        } else {
            maxDate
        }
        return when {
            safeMaxDate == 0L -> null
            safeMaxDate > requestDateValue -> safeMaxDate.toString()
            else -> requestDate
        }
    }

    /**
     * DAY drops its first entry, just as buildChartState drops the first daily sum, so a tab index
     * lines up with a bar index.
     */
    private fun buildTabLabels(
        response: UsageResponse,
        period: Period
    ): List<String?> {
        val labels = response.usageSumList?.map { it.date } ?: emptyList()
        return if (period == Period.DAY) labels.drop(1) else labels
    }

    /**
     * A null error code becomes an empty string; the retry lambda travels inside the error state
     * for the UI to call.
     */
    private fun postError(code: String?, retry: () -> Unit) {
        postErrorState(LoadState.LoadStateError(code.orEmpty()) { retry() })
    }

    private fun postErrorState(errorState: LoadState.LoadStateError) {
        _error.postValue(OneShotEvent(errorState))
    }

    /**
     * Sets value directly, so it must run on the main thread; viewModelScope coroutines run on the
     * main dispatcher.
     */
    private fun postDailyUsage(
        context: Context,
        response: UsageResponse,
        requestDate: String?,
        date: String?
    ) {
        _daily.value = OneShotEvent(
            buildReportState(context, response, Period.DAY, requestDate, date)
        )
    }

    private fun postWeeklyUsage(
        context: Context,
        response: UsageResponse,
        requestDate: String?,
        date: String?
    ) {
        _weekly.value = OneShotEvent(
            buildReportState(context, response, Period.WEEK, requestDate, date)
        )
    }

    private fun postMonthlyUsage(
        context: Context,
        response: UsageResponse,
        requestDate: String?,
        date: String?
    ) {
        _monthly.value = OneShotEvent(
            buildReportState(context, response, Period.MONTH, requestDate, date)
        )
    }

    private fun postUsage(
        context: Context,
        response: UsageResponse,
        tabType: Period,
        requestDate: String?,
        date: String?
    ) {
        when (tabType) {
            Period.DAY -> postDailyUsage(context, response, requestDate, date)
            Period.WEEK -> postWeeklyUsage(context, response, requestDate, date)
            Period.MONTH -> postMonthlyUsage(context, response, requestDate, date)
        }
    }

    /**
     * removeInvalidEntries changes the response in place first, so every builder after it sees the
     * filtered lists.
     */
    private fun buildReportState(
        context: Context,
        response: UsageResponse,
        tabType: Period,
        requestDate: String?,
        date: String?
    ): TabUsageViewData {
        removeInvalidEntries(response)
        val topTitle = buildUsageSummary(response, tabType)
        val usageSummary = buildSummary(context, response, tabType)
        val comparisonChart = buildChartState(context, response, tabType, date)
        val usageList = buildUsageMap(context, response, tabType, date)
        return TabUsageViewData(requestDate, topTitle, usageSummary, comparisonChart, usageList)
    }

    /**
     * Categories and apps whose usage is below 1 are removed, and usage that does not parse counts
     * as 0.
     */
    private fun removeInvalidEntries(response: UsageResponse) {
        response.usageSumList?.forEach { entry ->
            entry.usageCategoryList?.removeIf { category -> isZeroUsageEntry(category) }
        }
        response.usageAppList?.removeIf { app -> (app.usage?.toLongOrNull() ?: 0L) < 1L }
    }

    /**
     * Weekly tabs label their range by each entry's mondayOfWeek, the other periods by date;
     * missing values become empty strings.
     */
    private fun buildUsageSummary(
        response: UsageResponse,
        tabType: Period
    ): PivotPeriodViewData {
        val dates = response.usageSumList.orEmpty().map { entry ->
            if (tabType == Period.WEEK) entry.mondayOfWeek else entry.date
        }
        val text = UsageReportHelper.formatUsageRangeText(
            ArrayList(dates.map { it.orEmpty() }),
            tabType
        )
        return PivotPeriodViewData(text)
    }

    /**
     * Builds a sorted list for every AppSortMode in advance, so changing the sort needs no
     * rebuild. The flag is true when no date is selected or the selected date equals the stored
     * tab code.
     */
    private fun buildUsageMap(
        context: Context,
        response: UsageResponse,
        tabType: Period,
        date: String?
    ): AppUsageListViewData {
        val nonNullDate = date == null || tabCodes[tabType] == date
        val usageMap = AppSortMode.values().associate { sortMode ->
            val apps = response.usageAppList ?: arrayListOf()
            sortMode to buildUsageItems(context, apps, sortMode)
        }
        return AppUsageListViewData(usageMap, nonNullDate)
    }

    private fun buildUsageItems(
        context: Context,
        apps: ArrayList<AppDetail>,
        sortMode: AppSortMode
    ): ArrayList<AppUsageRow> {
        return convertToUsageItems(AppUsageBuilder.sortApps(context, apps, sortMode))
    }

    private fun convertToUsageItems(apps: ArrayList<AppDetail>): ArrayList<AppUsageRow> {
        // Returns early because maxOf throws on an empty list.
        if (apps.isEmpty()) return arrayListOf()
        val items = arrayListOf<AppUsageRow>()
        // The same maximum usage is passed into every row, together with that row's own usage.
        val maxUsage = apps.maxOf { app -> app.usage?.toLongOrNull() ?: 0L }
        apps.forEach { app ->
            val category = app.category.orEmpty()
            val name = app.name.orEmpty()
            val version = app.version.orEmpty()
            val pkg = app.packageName.orEmpty()
            val iconBase64 = app.image.orEmpty()
            val usageMillis = app.usage?.toLongOrNull() ?: 0L
            // The pickup count comes from review.count, and Polarity.parse is told whether that
            // count is positive.
            val pickups = app.review?.count?.toLongOrNull() ?: 0L
            val polarity = Polarity.parse(app.review?.grade, pickups > 0L)
            items.add(
                AppUsageRow(
                    category,
                    pkg,
                    version,
                    name,
                    iconBase64,
                    usageMillis,
                    maxUsage,
                    pickups,
                    polarity
                )
            )
        }
        return items
    }

    /**
     * getToday must not return null. The sums are copied into a new list, so removing the first
     * daily entry leaves the response's list untouched.
     */
    private fun buildChartState(
        context: Context,
        response: UsageResponse,
        tabType: Period,
        date: String?
    ): StickGraphViewData {
        val today = DateUtil.getToday()
        val sums = ArrayList<UsageSum>()
        response.usageSumList?.forEach { entry ->
            entry.usageCategoryList?.removeIf { category -> isZeroUsageEntry(category) }
        }
        sums.addAll(response.usageSumList ?: ArrayList())
        // the first daily entry is left out of the graph
        if (tabType == Period.DAY && sums.isNotEmpty()) {
            sums.removeAt(0)
        }
        val barGraphs = UsageReportHelper.buildCategoryChartEntries(sums, tabType)
        val legends = UsageReportHelper.buildAgeGroupStats(sums, tabType, today!!)
        val guideLines = UsageReportHelper.buildAppUsageForDate(context, sums, tabType, today, date)
        val selectedIndex = UsageReportHelper.run { sums.findSelectedIndex(tabType, today, date) }
        var maxTotal = 0.0f
        // Each bar group's values are summed through BigDecimal built from their string form, so
        // no float error builds up; maxTotal keeps the largest group total.
        barGraphs.map { it.dataSet }.forEach { bars ->
            val total = bars.fold(BigDecimal.valueOf(0L)) { sum, bar ->
                sum.add(BigDecimal(bar.value.toString()))
            }.toFloat()
            if (total >= maxTotal) {
                maxTotal = total
            }
        }
        // axis maximum: 64800 when there is no usage, otherwise rounded up to a multiple of 3600
        val axisMax = if (maxTotal <= 0.0f) {
            64800.0f
        } else if (maxTotal <= 3600.0f) {
            3600.0f
        } else {
            val step = 3600.0f
            val remainder = maxTotal % step
            if (remainder > 0.0f) maxTotal + (step - remainder) else maxTotal
        }
        return StickGraphViewData(barGraphs, legends, axisMax, guideLines, selectedIndex)
    }

    /**
     * Returns null when selectComparisonPair cannot supply both a current and a previous sum;
     * getToday must not return null.
     */
    private fun buildSummary(
        context: Context,
        response: UsageResponse,
        tabType: Period
    ): MainUsageInfoViewData? {
        val today = DateUtil.getToday()
        val usageList = response.usageSumList ?: arrayListOf()
        val latestDate = response.latestDate
        val (current, previous) = UsageReportHelper.selectComparisonPair(
            usageList,
            tabType,
            today!!
        )
        if (current == null || previous == null) return null
        return buildCategoryChart(context, tabType, latestDate, current, previous)
    }

    /**
     * A usage string that does not parse counts as zero, so it is treated as no usage.
     */
    private fun isZeroUsageEntry(categoryUsage: CategoryUsage): Boolean {
        return (categoryUsage.usage.toLongOrNull() ?: 0L) < 1L
    }

    /**
     * Missing dates become empty strings and missing usage becomes 0 before the caption, update
     * time and total are formatted.
     */
    private fun buildCategoryChart(
        context: Context,
        period: Period,
        latestDate: String?,
        current: UsageSum?,
        previous: UsageSum?
    ): MainUsageInfoViewData {
        val currentDate = current?.date.orEmpty()
        val previousDate = previous?.date.orEmpty()
        val currentUsage = current?.usage ?: 0L
        val previousUsage = previous?.usage ?: 0L
        val caption = UsageReportHelper.buildPeriodLabel(
            context,
            period,
            currentDate,
            previousDate,
            currentUsage,
            previousUsage,
            showAll
        )
        val updateTime = ReportMapper.formatServerTime(latestDate)
        val total = ReportMapper.formatTotalUsage(context, currentUsage)
        return MainUsageInfoViewData(caption, updateTime, total)
    }

}
