/*
 * Turns lists of UsageSum records into bar chart entries, legend items, an age-group guide line
 * and date or period labels for a usage report, with each result chosen by Period DAY, WEEK or
 * MONTH. Category usage strings are parsed to numbers, sorted largest first and split into the top
 * three plus one summed Others entry; both the bar chart and the legend builders use this split.
 * The record that a result is built from comes from findSelectedIndex or findCurrentIndex. For DAY
 * these match a normalized yyyyMMdd date, and for WEEK and MONTH they take the last record. Date
 * strings are parsed with Seoul-zone formats, and week math uses Calendars whose first day is
 * Monday.
 */
package report

import android.content.Context
import app.chart.AppCategory
import app.chart.BarData
import app.chart.BarGraphData
import app.chart.GraphLegendData
import app.chart.GuideLineData
import app.chart.Period
import app.chart.PeriodCode
import com.skt.lib_commonmodule.ui.common.parseDateOrNull
import com.skt.lib_commonmodule.util.DateTimeUtils
import usage.CategoryUsage
import usage.UsageSum
import app.res.StringRes
import java.util.Calendar
import java.util.Date

internal object UsageReportHelper {
    /**
     * Builds one BarGraphData for each UsageSum, in input order. Each bar holds the three largest
     * categories, re-sorted by their parsed values, followed by an Others segment that sums the
     * rest. A null category list gives a bar with no segments. Example: usages 50, 30, 20, 10 and
     * 5 give segments 50, 30 and 20, then Others 15.
     */
    fun buildCategoryChartEntries(
        list: java.util.ArrayList<UsageSum>,
        tabType: Period
    ): java.util.ArrayList<BarGraphData> {
        val entries = java.util.ArrayList<BarGraphData>()
        for (day in list) {
            val categories = day.usageCategoryList
            // AppUsageComparator parses usage with toIntOrNull, so a string that only parses as a
            // float ranks as 0 here, even though the bar value below reads it with toFloatOrNull.
            val sorted = categories?.sortedWith(
                AppUsageComparator()
            ) ?: java.util.ArrayList()

            val split = splitTopN(sorted, 3)
            val barDataList = java.util.ArrayList<BarData>()
            for (category in split.first) {
                barDataList.add(
                    BarData(
                        dataId = category.category,
                        name = category.category,
                        value = category.usage.toFloatOrNull() ?: 0f
                    )
                )
            }
            // Values are re-sorted by their parsed floats before Others is appended, so Others is
            // always the last segment.
            if (barDataList.size > 1) {
                barDataList.sortWith(
                    ChartEntryComparator()
                )
            }

            // The remaining categories are summed as Ints, so unparsable or fractional strings add
            // 0. Others is added only when the sum is positive.
            val othersValue = split.second.sumOf { it.usage.toIntOrNull() ?: 0 }.toFloat()
            if (othersValue > 0f) {
                val othersKey = AppCategory.Others.serverCode
                barDataList.add(BarData(othersKey, othersKey, othersValue))
            }

            // WEEK bars are labelled from mondayOfWeek and other periods from date. A missing
            // value becomes an empty string, which fails to parse and gives an empty label.
            val rawDate = if (tabType == Period.WEEK) (day.mondayOfWeek ?: "") else (day.date ?: "")
            val label = formatTabDateLabel(rawDate, tabType)
            entries.add(BarGraphData(xLabel = label, dataSet = barDataList))
        }
        return entries
    }

    /**
     * Builds the legend for one record, picked by findSelectedIndex: first the record whose date
     * equals compareDate, then the current record, then the last one.
     */
    fun buildAppUsageForDate(
        context: Context,
        list: java.util.ArrayList<UsageSum>,
        tabType: Period,
        currentDate: String,
        compareDate: String?
    ): java.util.ArrayList<GraphLegendData> {
        val targetIndex = list.findSelectedIndex(tabType, currentDate, compareDate)

        // findSelectedIndex falls back to lastIndex, so a negative index here means the list is
        // empty. DAY then returns an empty list, while WEEK and MONTH go on to the Empty check
        // below.
        if (tabType == Period.DAY && targetIndex < 0) {
            return java.util.ArrayList()
        }

        // This checks the whole list, not the target. If any record has categories but the target
        // has none, buildAppUsageSummaries returns an empty list instead of the Empty item.
        val hasUsageData = list.any { it.usageCategoryList?.isNotEmpty() == true }
        if (!hasUsageData) {
            return arrayListOf(GraphLegendData(AppCategory.Empty.serverCode, 0L))
        }

        // The index is in range here, because an empty list has already returned at one of the two
        // checks above.
        return buildAppUsageSummaries(context, list[targetIndex].usageCategoryList)
    }

    /**
     * Returns one "ageGroup" guide line holding the mean of usageAvg. WEEK and MONTH average the
     * whole list. DAY averages only the records before the current date's record. Example: if the
     * current record is at index 3, indices 0 to 2 are averaged. If it is at index 0, the value is
     * 0f. If the date is not found, the whole list is used.
     */
    fun buildAgeGroupStats(
        list: java.util.ArrayList<UsageSum>,
        tabType: Period,
        currentDate: String
    ): java.util.ArrayList<GuideLineData> {
        if (tabType != Period.DAY) {
            return averageAgeGroup(list)
        }

        val targetIndex = findCurrentIndex(list, tabType, currentDate)
        return when {
            targetIndex == 0 -> averageAgeGroup(java.util.ArrayList())
            targetIndex < 0 -> averageAgeGroup(list)
            else -> {
                val sliced = java.util.ArrayList<UsageSum>()
                sliced.addAll(list.subList(0, targetIndex))
                averageAgeGroup(sliced)
            }
        }
    }

    fun buildPeriodLabel(
        context: Context,
        type: Period,
        baseDate: String,
        compareDate: String,
        usageStart: Long,
        usageEnd: Long,
        hasCompare: Boolean
    ): String {
        // The text is the ReportMapper period modifier, then a space, then the duration text.
        val prefix = buildPeriodText(context, type, baseDate, compareDate, usageStart, usageEnd)
        return "$prefix ${formatDateRange(context, usageStart, usageEnd, hasCompare)}"
    }

    fun getSectionTitle(context: Context, type: Period, hasCompare: Boolean): String {
        // Without a comparison the title is generic; with one, it names the period.
        if (!hasCompare) {
            return context.getString(StringRes.report_detail_app_usage_section_title_text)
        }
        return when (type) {
            Period.DAY -> context.getString(StringRes.report_detail_app_usage_section_day_title_text)
            Period.WEEK -> context.getString(StringRes.report_detail_app_usage_section_week_title_text)
            Period.MONTH -> context.getString(StringRes.report_detail_app_usage_section_month_title_text)
        }
    }

    /**
     * Returns the pair (current, previous). For DAY this is the record matching currentDate and
     * the one just before it in the list. For WEEK and MONTH it is the last two records. Any
     * missing side is null.
     */
    fun selectComparisonPair(
        list: java.util.ArrayList<UsageSum>,
        tabType: Period,
        currentDate: String
    ): Pair<UsageSum?, UsageSum?> {
        return when (tabType) {
            Period.DAY -> findCurrentAndPrevious(list, currentDate)
            Period.WEEK, Period.MONTH -> lastTwoPair(list)
        }
    }

    fun getUsageTitle(context: Context, type: Period): String {
        return when (type) {
            Period.DAY -> context.getString(StringRes.report_detail_usage_title_day_text)
            Period.WEEK -> context.getString(StringRes.report_detail_usage_title_week_text)
            Period.MONTH -> context.getString(StringRes.report_detail_usage_title_month_text)
        }
    }

    fun formatUsageRangeText(usageDates: java.util.ArrayList<String>, tabType: Period): String {
        // Returns an empty string when the list is empty or either end of the range is blank.
        val range = extractDateRange(usageDates, tabType) ?: return ""
        return when (tabType) {
            Period.DAY -> {
                val startText = reformatDate(range.first, "yyyyMMdd", "MM.dd(E)")
                val endText = reformatDate(range.second, "yyyyMMdd", "MM.dd(E)")
                "$startText ~ $endText"
            }
            Period.WEEK -> {
                // The formatter's calendar is set to start on Monday. A half that fails to parse
                // becomes empty, so the result can be one-sided, such as " ~ end".
                val input = DateTimeUtils.createSeoulFormat("yyyyMMdd").apply {
                    calendar.firstDayOfWeek = Calendar.MONDAY
                }
                val firstMonday = input.parseDateOrNull(range.first)
                // The start is the Monday of the first week, and the end below is the Sunday of
                // the last week.
                val firstRange = firstMonday?.let { formatWeekRange(it, "MM.dd").first } ?: ""
                val lastMonday = input.parseDateOrNull(range.second)
                val lastRange = lastMonday?.let { formatWeekRange(it, "MM.dd").second } ?: ""
                "$firstRange ~ $lastRange"
            }
            Period.MONTH -> {
                val startText = reformatDate(range.first, "yyyyMM", "yyyy.MM")
                val endText = reformatDate(range.second, "yyyyMM", "yyyy.MM")
                "$startText ~ $endText"
            }
        }
    }

    fun toReportPeriod(type: Period): PeriodCode {
        return when (type) {
            Period.DAY -> PeriodCode.D
            Period.WEEK -> PeriodCode.W
            Period.MONTH -> PeriodCode.M
        }
    }

    /**
     * True only for DAY with a week start earlier than midnight on this week's Monday. A date that
     * fails to parse falls back to now, which is never earlier, so it returns false.
     */
    fun isBeforeCurrentWeek(tabType: Period, firstMondayOfWeek: String?): Boolean {
        if (tabType != Period.DAY) return false
        if (firstMondayOfWeek.isNullOrEmpty()) return false

        val input = DateTimeUtils.createSeoulFormat("yyyyMMdd")
        val weekStartTime = Calendar.getInstance().apply {
            val date = input.parseDateOrNull(firstMondayOfWeek)
            time = date ?: Date()
        }.timeInMillis

        // With Monday as the first day, setting Monday resolves to the Monday that starts the
        // current week, at midnight.
        val currentWeekStartTime = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }.timeInMillis

        // True only for DAY and a week start earlier than that Monday midnight.
        return weekStartTime < currentWeekStartTime
    }

    /**
     * True for DAY when the week start is after the limit below. That limit is the last
     * millisecond of the Sunday that ends the week starting three weeks before this one. So weeks
     * starting this Monday, 7 days earlier or 14 days earlier pass, and any later week also
     * passes. A date that fails to parse falls back to now and returns true.
     */
    fun isWithinRecentWeeks(tabType: Period, firstMondayOfWeek: String?): Boolean {
        if (tabType != Period.DAY) return false
        if (firstMondayOfWeek.isNullOrEmpty()) return false

        val input = DateTimeUtils.createSeoulFormat("yyyyMMdd")
        val weekStartTime = Calendar.getInstance().apply {
            val date = input.parseDateOrNull(firstMondayOfWeek)
            time = date ?: Date()
        }.timeInMillis

        val limitWeekStartTime = Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            // Moving back 21 days from the end of this week's Sunday lands on the end of the
            // Sunday three weeks earlier.
            add(Calendar.DAY_OF_MONTH, -21)
        }.timeInMillis

        return weekStartTime > limitWeekStartTime
    }

    /**
     * With Monday as the first day, setting SUNDAY moves the time to the Sunday at the end of its
     * own week. The time of day is kept, and the result is formatted in the Seoul zone.
     */
    fun formatWeekStart(timeMillis: Long, outputPattern: String): String {
        val cal = Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }

        val formatter = DateTimeUtils.createSeoulFormat(outputPattern)
        return formatter.format(cal.time)
    }

    fun List<UsageSum>.findSelectedIndex(
        tabType: Period,
        currentDate: String,
        compareDate: String?
    ): Int {
        // compareDate is matched raw against date, without parsing, so it must already be in the
        // stored form.
        val selectedIndex = compareDate?.let { key ->
            indexOfFirst { it.date == key }
        } ?: -1
        if (selectedIndex != -1) return selectedIndex
        val index = findCurrentIndex(this, tabType, currentDate)
        // For an empty list lastIndex is -1, so callers must handle a negative result.
        if (index == -1) return lastIndex
        return index
    }

    private fun lastTwoPair(
        source: java.util.ArrayList<UsageSum>
    ): Pair<UsageSum?, UsageSum?> {
        // With one record, previous is null. With none, both sides are null.
        val last = source.lastIndex
        val current = source.getOrNull(last)
        val previous = source.getOrNull(last - 1)
        return Pair(current, previous)
    }

    /**
     * Sorts by parsed Long usage, largest first, and breaks ties by the localized category name in
     * ascending order. It then keeps the top three and adds a summed Others entry. Example: usages
     * 100, 100, 50, 20 and 10 give three items and Others 30.
     */
    private fun buildAppUsageSummaries(
        context: Context,
        source: java.util.ArrayList<CategoryUsage>?
    ): java.util.ArrayList<GraphLegendData> {
        if (source.isNullOrEmpty()) return java.util.ArrayList()
        val sortedSummaries = source.sortedWith(
            compareBy<CategoryUsage>(
                // Negative usage so that larger usage comes first
                { -(it.usage?.toLongOrNull() ?: 0L) },
                { AppCategory.categoryName(context, it.category) }
            )
        )
        val split = splitTopN(sortedSummaries, 3)

        val results = java.util.ArrayList<GraphLegendData>()
        split.first.forEach { item ->
            results.add(GraphLegendData(
                categoryCode = item.category,
                usageSec = item.usage.toLongOrNull() ?: 0L
            ))
        }

        val othersValue = split.second.sumOf { it.usage.toLongOrNull() ?: 0L }
        if (othersValue > 0) {
            val othersKey = AppCategory.Others.serverCode
            results.add(GraphLegendData(othersKey, othersValue))
        }
        return results
    }

    /**
     * Returns new lists. Example: five items with limit 3 give 3 and 2. If the size is at most the
     * limit, every item goes in the first list and the second is empty.
     */
    private fun splitTopN(
        source: List<CategoryUsage>,
        limit: Int
    ): Pair<java.util.ArrayList<CategoryUsage>, java.util.ArrayList<CategoryUsage>> {
        if (source.size > limit) {
            val top = java.util.ArrayList(source.subList(0, limit))
            val rest = java.util.ArrayList(source.subList(limit, source.size))
            return Pair(top, rest)
        }
        return Pair(java.util.ArrayList(source), java.util.ArrayList())
    }

    private fun averageAgeGroup(
        source: java.util.ArrayList<UsageSum>
    ): java.util.ArrayList<GuideLineData> {
        val size = source.size
        // An empty input still yields one guide line, with the value 0f.
        if (size == 0) {
            val emptyGuide = GuideLineData("ageGroup", 0f)
            return arrayListOf(emptyGuide)
        }
        val total = source.sumOf { it.usageAvg }
        // Example: usageAvg values 10, 20 and 30 give 60 / 3 = 20f.
        val avg = total.toFloat() / size
        val guide = GuideLineData("ageGroup", avg)
        return arrayListOf(guide)
    }

    private fun buildPeriodText(
        context: Context,
        type: Period,
        baseDate: String,
        compare: String,
        usageStart: Long,
        usageEnd: Long
    ): String {
        return when (type) {
            // Only MONTH also passes the base and compare date strings to ReportMapper.
            Period.DAY -> ReportMapper.compareDayModifier(context, usageStart, usageEnd)
            Period.WEEK -> ReportMapper.compareWeekModifier(context, usageStart, usageEnd)
            Period.MONTH -> ReportMapper.compareMonthModifier(
                context,
                usageStart,
                usageEnd,
                baseDate,
                compare
            )
        }
    }

    private fun formatDateRange(
        context: Context,
        usageStart: Long,
        usageEnd: Long,
        hasCompare: Boolean
    ): String {
        return ReportMapper.compareDurationText(context, usageStart, usageEnd, hasCompare)
    }

    private fun findCurrentAndPrevious(
        source: java.util.ArrayList<UsageSum>,
        baseDate: String
    ): Pair<UsageSum?, UsageSum?> {
        val input = DateTimeUtils.createSeoulFormat("yyyyMMdd")
        val targetDate = input.parseDateOrNull(baseDate)
        if (targetDate == null) return Pair(null, null)

        // Parsing and then formatting again gives a yyyyMMdd key to match against date.
        val targetKey = input.format(targetDate)
        val current = source.firstOrNull { it.date == targetKey }
        // If no record matches, the index is -1, so getOrNull(-2) also yields null. A match at
        // index 0 has no previous record.
        val index = source.indexOf(current)
        val previous = source.getOrNull(index - 1)
        return Pair(current, previous)
    }

    private fun extractDateRange(
        dates: java.util.ArrayList<String>,
        tabType: Period
    ): Pair<String, String>? {
        if (dates.isEmpty()) return null
        // For DAY the range starts at the second element, not the first. A one-element DAY list
        // gives a blank start and returns null.
        val startValue = if (tabType == Period.DAY) dates.getOrNull(1) ?: "" else dates.first()
        val endValue = dates.last()
        if (startValue.isBlank()) return null
        if (endValue.isBlank()) return null
        return Pair(startValue, endValue)
    }

    private fun findCurrentIndex(
        source: List<UsageSum>,
        tabType: Period,
        baseDate: String
    ): Int {
        // WEEK and MONTH always use the last record, which is -1 for an empty list.
        if (tabType != Period.DAY) return source.lastIndex
        return indexOfDate(source, baseDate)
    }

    /**
     * Returns -1 when baseDate fails to parse or when no record's date equals the normalized key.
     */
    private fun indexOfDate(source: List<UsageSum>, baseDate: String): Int {
        val input = DateTimeUtils.createSeoulFormat("yyyyMMdd")
        val targetDate = input.parseDateOrNull(baseDate)
        if (targetDate == null) return -1

        val targetKey = input.format(targetDate)
        val current = source.firstOrNull { it.date == targetKey }
        return source.indexOf(current)
    }

    private fun reformatDate(dateText: String, inputPattern: String, outputPattern: String): String {
        val input = DateTimeUtils.createSeoulFormat(inputPattern)
        val output = DateTimeUtils.createSeoulFormat(outputPattern)
        val date = input.parseDateOrNull(dateText)
        // A parse failure yields an empty string rather than an error.
        return if (date != null) output.format(date) else ""
    }

    /**
     * Builds two-line axis labels. DAY puts "MM.dd" above the weekday with a 요일 suffix. WEEK puts
     * "start~" above the end date. MONTH puts the year above the month with a 월 suffix.
     */
    private fun formatTabDateLabel(dateText: String, tabType: Period): String {
        return when (tabType) {
            Period.DAY -> reformatDate(dateText, "yyyyMMdd", "MM.dd\nE요일")
            Period.WEEK -> {
                val input = DateTimeUtils.createSeoulFormat("yyyyMMdd").apply {
                    calendar.firstDayOfWeek = Calendar.MONDAY
                }
                val firstMonday = input.parseDateOrNull(dateText)
                if (firstMonday != null) {
                    val (start, end) = formatWeekRange(firstMonday, "MM.dd")
                    "$start~\n$end"
                } else ""
            }
            Period.MONTH -> reformatDate(dateText, "yyyyMM", "yyyy\nM월")
        }
    }

    private fun formatWeekRange(firstMonday: Date, dateFormatPattern: String): Pair<String, String> {
        val output = DateTimeUtils.createSeoulFormat(dateFormatPattern)
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Assigning time replaces the fields set just above, so the calendar keeps the parsed
            // date's own time.
            time = firstMonday
            firstDayOfWeek = Calendar.MONDAY
        }
        // Because Monday is the first day, MONDAY and then SUNDAY resolve to the start and the end
        // of the same week, six days apart.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val start = output.format(cal.time)
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val end = output.format(cal.time)
        return Pair(start, end)
    }

    /** Compares CategoryUsage by usage in descending order. */
    class AppUsageComparator : Comparator<CategoryUsage> {
        /**
         * The arguments are swapped to reverse the order. A usage that fails to parse as an Int
         * ranks as 0, behind any positive value.
         */
        override fun compare(p0: CategoryUsage, p1: CategoryUsage): Int {
            return compareValues(
                p1.usage.toIntOrNull() ?: 0,
                p0.usage.toIntOrNull() ?: 0
            )
        }
    }

    /** Compares BarData entries by value in descending order. */
    class ChartEntryComparator : Comparator<BarData> {
        override fun compare(p0: BarData, p1: BarData): Int {
            // Swapping p1 and p0 reverses the natural Float order, so larger values come first.
            return compareValues(p1.value, p0.value)
        }
    }
}
