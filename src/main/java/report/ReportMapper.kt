/*
 * Converts usage-report data (quota figures, per-category usage, app lists and period comparisons)
 * into the display strings and view-model objects the report screens render. The object holds no
 * state, so its functions can be called in any order. Nullable or non-numeric fields are read
 * through orEmpty and toLongOrNull with zero defaults, so missing data produces empty lists, empty
 * text or zero values rather than exceptions. The comparison helpers all go through diffHours, so
 * the day, week and month modifiers and the duration text agree on when two values count as equal.
 */
package report

import android.app.ActivityManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.chart.AppCategory
import app.chart.Polarity
import app.chart.RemainDataViewData
import app.report.ui.ReportMainAppAdapter
import app.report.ui.Top3AppUsageRow
import app.res.ColorResources
import app.res.DrawableRes
import app.res.FontRes
import app.res.StringRes

import com.skt.lib_commonmodule.ui.common.CustomTypefaceSpan
import com.skt.lib_commonmodule.ui.report.view.HalfArcGauge
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainBoysTop5Data
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardGauge
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardItem
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardLegends
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainGirlsTop5Data
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainHeaderData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainLatestCompareData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainLatestCompareItem
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainRecentInstalledData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainTodayTop3Data
import com.skt.lib_commonmodule.util.DateTimeUtils
import com.skt.lib_commonmodule.util.DateUtil

import usage.CategoryUsage
import usage.QuotaInfo
import usage.RepUsageMainCompareDay
import usage.RepUsageMainComparison
import usage.RepUsageMainInstalledAppItem
import usage.RepUsageMainSimpleAppInfo
import usage.RepUsageMainTop3AppItem

import util2.AppSettings

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

import kotlin.math.abs
import kotlin.math.min

object ReportMapper {
    /**
     * A null or blank time returns an empty string, so callers can bind the result directly;
     * otherwise the Korean locale supplies weekday names and the AM/PM marker for the 12-hour
     * clock.
     */
    fun formatServerTime(rawTime: String?): String {
        if (rawTime.isNullOrBlank()) return ""
        return DateUtil.formatDate(rawTime, "MM.dd(E) aa hh:mm 업데이트", Locale.KOREA)
    }

    /**
     * Caps the badge text so 999 prints as "999" while 1000 and above print as "999+".
     */
    fun formatCount(count: Int): String {
        return if (count > 999) "999+" else count.toString()
    }

    /**
     * Maps each polarity to its own icon resource; the when has no else branch, so adding a
     * Polarity value forces a new mapping here.
     */
    fun emotionIcon(emotion: Polarity): Int {
        return when (emotion) {
            Polarity.NORMAL -> DrawableRes.pc_ic_eva_03
            Polarity.POSITIVE -> DrawableRes.pc_ic_eva_01
            Polarity.NEGATIVE -> DrawableRes.pc_ic_eva_02
            Polarity.NONE -> DrawableRes.pc_ic_eva_04
        }
    }

    
    /**
     * Picks the equal, less or more string, plus its masking variant, from the whole-unit
     * difference computed by diffHours rather than from the raw difference.
     */
    fun compareDurationText(context: Context, todayUsage: Long, yesterdayUsage: Long, isMasking: Boolean): String {
        // Each value is integer-divided by 60 before subtracting, so 130 and 70 give 1, while 119
        // and 61 both drop to 1 and give 0.
        val diffMinutes = diffHours(todayUsage, yesterdayUsage)
        val absMinutes = abs(diffMinutes)
        // When the two values round to the same whole unit, the text shows today's own usage
        // instead of a difference.
        if (absMinutes < 1) {
            val labelRes = if (isMasking) {
                StringRes.report_compare_equals_text_parents
            } else {
                StringRes.report_compare_equals_text
            }
            val usageText = DateTimeUtils.formatDuration(todayUsage)
            return context.getString(labelRes, usageText)
        }

        // The whole-unit difference is multiplied back by 60 so formatDuration gets a value on the
        // same scale as todayUsage; a difference of -2 becomes 120 with the less label.
        val usageText = DateTimeUtils.formatDuration(absMinutes * 60)
        val labelRes = when {
            diffMinutes < 0 -> {
                if (isMasking) {
                    StringRes.report_compare_less_text_parents
                } else {
                    StringRes.report_compare_less_text
                }
            }
            else -> {
                if (isMasking) {
                    StringRes.report_compare_more_text_parents
                } else {
                    StringRes.report_compare_more_text
                }
            }
        }
        return context.getString(labelRes, usageText)
    }

    /**
     * Uses the same diffHours threshold as compareDurationText, so the modifier and the duration
     * text chosen for one pair always agree on equal versus different.
     */
    fun compareDayModifier(context: Context, todayUsage: Long, yesterdayUsage: Long): String {
        val diffMinutes = diffHours(todayUsage, yesterdayUsage)
        val absMinutes = abs(diffMinutes)
        if (absMinutes < 1) {
            return context.getString(StringRes.report_compare_day_modifier_equal)
        }
        return context.getString(StringRes.report_compare_day_modifier_than)
    }

    /**
     * The format arguments are passed with the compareDate label first and the baseDate label
     * second; both are reduced to a month-number pattern before the equal/than choice.
     */
    fun compareMonthModifier(context: Context, todayUsage: Long, compareUsage: Long, baseDate: String, compareDate: String): String {
        val diffMinutes = diffHours(todayUsage, compareUsage)
        val absMinutes = abs(diffMinutes)
        val fromLabel = DateUtil.formatDate(baseDate, "M월")
        val toLabel = DateUtil.formatDate(compareDate, "M월")
        if (absMinutes < 1) {
            return context.getString(StringRes.report_compare_month_modifier_equal, toLabel, fromLabel)
        }
        return context.getString(StringRes.report_compare_month_modifier_than, toLabel, fromLabel)
    }

    /**
     * Same equal/than rule as the day and month variants, with week strings and no date labels.
     */
    fun compareWeekModifier(context: Context, todayUsage: Long, compareUsage: Long): String {
        val diffMinutes = diffHours(todayUsage, compareUsage)
        val absMinutes = abs(diffMinutes)
        if (absMinutes < 1) {
            return context.getString(StringRes.report_compare_week_modifier_equal)
        }
        return context.getString(StringRes.report_compare_week_modifier_than)
    }

    
    /**
     * Returns true only when a service with the given class name is running and one of the stored
     * child id entries matches childId.
     */
    fun isChildUsageServiceRunning(context: Context, childId: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val getNowUsageChildIds = AppSettings.getGetNowUsageChildIds(context)

        // The service check runs before the stored ids are looked at, so a matching id alone never
        // yields true.
        manager.getRunningServices(Integer.MAX_VALUE).firstOrNull { service ->
            service.service.className == "com.skt.tjuniorparents.service.GetNowUsageService"
        } ?: return false

        if (getNowUsageChildIds == null || getNowUsageChildIds.isEmpty()) {
            return false
        }
        for (getNowUsageChildId in getNowUsageChildIds) {
            // Each entry is split on "/" and only its first segment is compared, so an entry
            // "A123/x" is matched against "A123".
            val internalId = getNowUsageChildId!!.split("/").toTypedArray().getOrNull(0)
            // This is a case-insensitive exact match, so a childId of "12" does not match an
            // entry "A123".
            if (internalId != null && internalId.equals(childId, true)) {
                return true
            }
        }
        return false
    }

    fun isUnlimited(total: Long): Boolean {
        // The threshold is 450 * 1024 * 1024 = 471,859,200; totals at or above it are treated as
        // unlimited and skip byte formatting.
        return total >= 450L * 1024L * 1024L
    }

    
    /**
     * The input is labelled in KB as given, then divided by 1024 once for MB and twice for GB; the
     * first unit where the quotient reaches 1 wins.
     */
    fun formatBytes(size: Double): String {
        val kb = BigDecimal(1024.0)
        val numberFormatInt = DecimalFormat("0")
        numberFormatInt.roundingMode = RoundingMode.DOWN
        val numberFormatDouble = DecimalFormat("0.00")
        numberFormatDouble.roundingMode = RoundingMode.DOWN

        val b = BigDecimal(size)
        // Dividing a BigDecimal built from a double by 1024 always gives a terminating decimal, so
        // the exact divide without a scale does not throw.
        val k = b.divide(kb)
        val m = k.divide(kb)

        return when {
            // RoundingMode.DOWN truncates: 512 gives "512 KB", 1536 gives "1 MB", and 3,145,728
            // gives "3.00 GB".
            k.toInt() < 1 -> {
                numberFormatInt.format(size) + " KB"
            }
            m.toInt() < 1 -> {
                numberFormatInt.format(k) + " MB"
            }
            else -> {
                numberFormatDouble.format(m) + " GB"
            }
        }
    }

    /**
     * The default replaces the formatted time only below 60 seconds. A null default means the
     * value is always formatted, even at 0.
     */
    fun formatDurationOrDefault(minute: Long, defaultValue: String?): String {
        if (defaultValue != null && minute < 60) {
            return defaultValue
        }
        return DateTimeUtils.formatDuration(minute)
    }

    /**
     * Below 60 seconds, the fixed zero-duration string is shown instead of a formatted value.
     */
    fun formatTotalUsage(context: Context, totalUsage: Long): String {
        val totalUsageDefaultValue = context.getString(StringRes.report_app_usage_time_0h_0m)
        val totalUsageTimeText = formatDurationOrDefault(totalUsage, totalUsageDefaultValue)
        return context.getString(StringRes.report_detail_main_total_usage, totalUsageTimeText)
    }

    
    /**
     * Builds the remaining-data card: parses remain and total, decides unlimited versus metered,
     * computes the fill percentage and the update time label.
     */
    fun buildDetailItem(context: Context, rep: QuotaInfo, isVisible: Boolean): RemainDataViewData {
        // Missing or non-numeric strings become 0, which makes a metered total of 0 and routes to
        // the zero-progress branch below.
        val remain = rep.remain?.toLongOrNull() ?: 0L
        val total = rep.total?.toLongOrNull() ?: 0L
        val isUnlimited = isUnlimited(total)

        val totalText: String
        val remainingText: String
        val remainingProgress: Float
        // Unlimited plans show a fixed label, no total text and a full bar regardless of the
        // remain value.
        if (isUnlimited) {
            remainingText = context.getString(StringRes.report_detail_data_section_unLimit_value)
            totalText = ""
            remainingProgress = 100f
        } else {
            totalText = formatBytes(total.toDouble())
            remainingText = formatBytes(remain.toDouble())
            // Percentage of remaining over total, e.g. remain 256 and total 1024 gives 25f; the
            // total > 0 guard avoids 0/0 producing NaN.
            remainingProgress = if (total > 0) (remain.toFloat() / total) * 100 else 0f
        }

        val remainingDateText = formatServerTime(rep.time)
        // The time is hidden only when legalRepresentative starts with "0" and the caller passed
        // isVisible as false; either condition alone keeps it shown.
        val isTimeHide = rep.legalRepresentative.startsWith("0") && isVisible.not()

        return RemainDataViewData(
            totalText,
            remainingText,
            remainingProgress,
            remainingDateText,
            isUnlimited,
            isTimeHide,
        )
    }

    fun formatUsageTime(context: Context, minute: Long): String {
        // Values below 60 show the below-minute string instead of a formatted duration.
        val defaultValue = context.getString(StringRes.report_app_usage_time_below_minute)
        return formatDurationOrDefault(minute, defaultValue)
    }

    
    /**
     * Produces the same ranked items as buildSimpleUsageList; only the wrapping data type differs.
     */
    fun buildUsageList(apps: List<RepUsageMainSimpleAppInfo>?): ReportMainBoysTop5Data {
        val list = toUsageItems(apps)
        return ReportMainBoysTop5Data(list)
    }

    /**
     * Builds one gauge segment per category in descending usage order, coloured by category;
     * unparsable usage becomes a zero-width segment.
     */
    private fun buildGaugeModel(context: Context, usages: List<CategoryUsage>?): ReportMainDashBoardGauge {
        val gaugeValues = arrayListOf<HalfArcGauge.GaugeValue>()
        // Ties on usage are broken by the localized category name, so equal usages keep a stable
        // order between calls.
        val sortedUsages = usages?.let { usageList ->
            usageList.sortedWith(
                compareBy<CategoryUsage>(
                    { it.usageSortKey() },
                    { it.appSortKey(context) })
            )
        }
        sortedUsages?.forEach {  usage ->
            val color = AppCategory.categoryColor(context, usage.category)
            val value = usage.usage.toFloatOrNull() ?: 0f
            gaugeValues.add(HalfArcGauge.GaugeValue(value, color))
        }

        // With no usable categories the gauge still gets one segment of value 1 in the default
        // fill colour, so an empty report draws a full placeholder arc.
        if (gaugeValues.isEmpty()) {
            gaugeValues.add(
                HalfArcGauge.GaugeValue(
                    1f,
                    ContextCompat.getColor(context, ColorResources.color_report_main_half_arc_default_fill)
                )
            )
        }

        return ReportMainDashBoardGauge(gaugeValues)
    }

    /**
     * Uses the same ordering as the gauge so the legend lists the same leading categories in the
     * same order as the arc segments.
     */
    private fun buildTopAppsModel(context: Context, usages: List<CategoryUsage>?): ReportMainDashBoardLegends {
        if (usages.isNullOrEmpty()) {
            return ReportMainDashBoardLegends(ArrayList())
        }
        val sortedUsages = usages.sortedWith(
            compareBy<CategoryUsage>(
                { it.usageRank() },
                { it.appRank(context) })
        )
        // Takes at most three entries; with two categories the legend shows two, with none the
        // early return gives an empty list.
        val rangeTo = min(usages.size, 3)
        val top3 = sortedUsages.subList(0, rangeTo)
        val arcItems = top3.map { usage ->
            val color = AppCategory.categoryColor(context, usage.category)
            val name = AppCategory.categoryName(context, usage.category)
            val usageValue = usage.usage.toLongOrNull() ?: 0L
            val usageText = formatUsageTime(context, usageValue)
            ReportMainDashBoardItem(color, name, usageValue, usageText)
        }
        return ReportMainDashBoardLegends(ArrayList(arcItems))
    }

    /**
     * The header label, gauge and legend are built independently; the gauge and legend both read
     * the same usages list.
     */
    fun buildReportViewModel(context: Context, compareData: RepUsageMainCompareDay?, usages: List<CategoryUsage>?): ReportMainDashBoardData {
        val totalLabel = totalUsageTextFromDto(context, compareData)
        val gauge = buildGaugeModel(context, usages)
        val legend = buildTopAppsModel(context, usages)
        return ReportMainDashBoardData(totalLabel, gauge, legend)
    }

    /**
     * Negating the parsed usage makes the ascending compareBy put the largest usage first; null or
     * non-numeric usage sorts as 0.
     */
    private fun CategoryUsage.usageSortKey(): Comparable<*> {
        val usageValue = usage?.toLongOrNull() ?: 0L
        return -usageValue
    }

    private fun CategoryUsage.appSortKey(context: Context): Comparable<*> {
        return AppCategory.categoryName(context, category)
    }

    private fun CategoryUsage.usageRank(): Comparable<*> {
        val usageValue = usage?.toLongOrNull() ?: 0L
        return -usageValue
    }

    private fun CategoryUsage.appRank(context: Context): Comparable<*> {
        return AppCategory.categoryName(context, category)
    }

    /**
     * Same ranked items as buildUsageList, wrapped in the other section type.
     */
    fun buildSimpleUsageList(apps: List<RepUsageMainSimpleAppInfo>?): ReportMainGirlsTop5Data {
        val list = toUsageItems(apps)
        return ReportMainGirlsTop5Data(list)
    }

    fun buildUsageSummary(
        context: Context,
        compareData: RepUsageMainCompareDay?,
        rawTime: String?,
        isMasking: Boolean,
    ): ReportMainHeaderData {
        // Missing or non-numeric day values count as 0, so a report with no data compares 0 with 0
        // and produces the equal wording.
        val todayMinutes = compareData?.today?.toLongOrNull() ?: 0L
        val yesterdayMinutes = compareData?.yesterday?.toLongOrNull() ?: 0L
        // The modifier and duration text are joined with a single space to form one sentence.
        val summary = "${compareDayModifier(context, todayMinutes, yesterdayMinutes)} ${
            compareDurationText(context, todayMinutes, yesterdayMinutes, isMasking = isMasking)
        }"

        val updateDate = formatServerTime(rawTime)
        return ReportMainHeaderData(summary, updateDate)
    }

    /**
     * Unlike toUsageItems, these items get no rank, so the list shows apps without position
     * numbers.
     */
    fun buildAppUsageList(apps: List<RepUsageMainInstalledAppItem>?): ReportMainRecentInstalledData {
        val items = apps?.mapIndexed { index, app ->
            ReportMainAppAdapter.ReportMainAppListData(
                app.packageName.orEmpty(),
                app.version.orEmpty(),
                app.name.orEmpty(),
                app.image.orEmpty(),
                null
            )
        }.orEmpty()
        return ReportMainRecentInstalledData(arrayListOf<ReportMainAppAdapter.ReportMainAppListData>().also { it.addAll(items) })
    }

    // Rank numbers start at 1.
    private fun toUsageItems(apps: List<RepUsageMainSimpleAppInfo>?): ArrayList<ReportMainAppAdapter.ReportMainAppListData> {
        val items = arrayListOf<ReportMainAppAdapter.ReportMainAppListData>()
        apps?.forEachIndexed { index, app ->
            items.add(
                ReportMainAppAdapter.ReportMainAppListData(
                    app.packageName.orEmpty(),
                    app.version.orEmpty(),
                    app.name.orEmpty(),
                    app.image.orEmpty(),
                    index + 1
                )
            )
        }
        return items
    }

    fun buildCompareSection(
        context: Context,
        data: List<RepUsageMainComparison>?,
    ): ReportMainLatestCompareData {
        // Only the first entry of each type is used; a missing week or month entry yields a null
        // item for that slot.
        val latestWeek = data?.findUsageByType("W")
        val latestMonth = data?.findUsageByType("M")
        val week = buildCompareModel(context, "W", latestWeek)
        val month = buildCompareModel(context, "M", latestMonth)
        return ReportMainLatestCompareData(week, month)

    }

    private fun List<RepUsageMainComparison>.findUsageByType(type: String): RepUsageMainComparison? {
        return firstOrNull { it.type == type }
    }

    private fun buildCompareModel(
        context: Context,
        type: String,
        latestWeek: RepUsageMainComparison?,
    ): ReportMainLatestCompareItem? {
        // A null comparison entry produces a null item rather than an item with empty fields.
        latestWeek ?: return null
        val packageName = latestWeek.packageName.orEmpty()
        val name = latestWeek.name.orEmpty()
        val image = latestWeek.image.orEmpty()
        val comparison = latestWeek.comparison.orEmpty()

        // Only "W" and "M" produce an item; any other type returns null, so the item is dropped.
        val description = when (type) {
            "W" -> {
                weekCompareDescription(context, comparison)
            }
            "M" -> {
                monthCompareDescription(context, comparison)
            }
            else -> return null
        }
        return ReportMainLatestCompareItem(packageName, name, image, description)
    }

    private fun totalUsageTextFromDto(context: Context, compareData: RepUsageMainCompareDay?): String {
        val minute = compareData?.today?.toLongOrNull() ?: 0L
        return formatTotalUsage(context, minute)
    }

    /**
     * Integer division truncates toward zero before subtracting, so differences smaller than one
     * whole unit of 60 can still read as 0 or 1 depending on where each value falls.
     */
    private fun diffHours(todayUsage: Long, otherUsage: Long): Long {
        val todayHours = todayUsage / 60
        val otherHours = otherUsage / 60
        return todayHours - otherHours
    }

    fun monthCompareDescription(context: Context, comparison: String): SpannableString {
        // "2" selects the equals wording for the base text; for the highlighted word "1" gives
        // more, "0" gives less and every other code, including "2", gives equal.
        val baseText = if (comparison == "2") {
            context.getString(StringRes.report_main_compare_latest_month_equals)
        } else {
            context.getString(StringRes.report_main_compare_latest_month_than)
        }
        val updown = when (comparison) {
            "1" -> context.getString(StringRes.report_main_compare_latest_more_than)
            "0" -> context.getString(StringRes.report_main_compare_latest_less_than)
            else -> context.getString(StringRes.report_main_compare_latest_equal)
        }
        // The highlighted word is inserted into the description template, so the same string is
        // later searched for to place the styling spans.
        val text = context.getString(StringRes.report_main_compare_latest_desc, baseText, updown)
        val typeface = ResourcesCompat.getFont(context, FontRes.noto_sans_bold)
        val highlight = ContextCompat.getColor(context, ColorResources.color_zem_purple)
        return highlightCompareText(context, text, updown, highlight, typeface)
    }

    /**
     * Same rules as the month variant, using the week base strings.
     */
    fun weekCompareDescription(context: Context, comparison: String): SpannableString {
        val baseText = if (comparison == "2") {
            context.getString(StringRes.report_main_compare_latest_week_equals)
        } else {
            context.getString(StringRes.report_main_compare_latest_week_than)
        }
        val updown = when (comparison) {
            "1" -> context.getString(StringRes.report_main_compare_latest_more_than)
            "0" -> context.getString(StringRes.report_main_compare_latest_less_than)
            else -> context.getString(StringRes.report_main_compare_latest_equal)
        }
        val text = context.getString(StringRes.report_main_compare_latest_desc, baseText, updown)
        val typeface = ResourcesCompat.getFont(context, FontRes.noto_sans_bold)
        val highlight = ContextCompat.getColor(context, ColorResources.color_zem_purple)
        return highlightCompareText(context, text, updown, highlight, typeface)
    }

    /**
     * Applies a bold typeface span and a colour span over the same range; the spans are set on a
     * fresh SpannableString, so the caller's text is not altered.
     */
    private fun highlightCompareText(context: Context, source: String, highlightText: String, highlightColor: Int, highlightTypeface: Typeface?): SpannableString {
        // Only the first occurrence is styled, and highlightText must appear in source for the
        // span range to be valid.
        val start = source.indexOf(highlightText)
        val end = start + highlightText.length
        val fontSpan = CustomTypefaceSpan("", highlightTypeface)
        val colorSpan = ForegroundColorSpan(highlightColor)
        val spannable = SpannableString(source)
        // Exclusive-exclusive spans do not grow when text is inserted at either edge of the
        // highlighted range.
        spannable.setSpan(fontSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun buildBarChartModel(apps: List<RepUsageMainTop3AppItem>?): ReportMainTodayTop3Data {
        val list = arrayListOf<Top3AppUsageRow>()
        // Apps with zero, negative, null or non-numeric usage are dropped before the maximum is
        // taken, so they neither appear nor affect bar scaling.
        val validApps = apps?.filter { (it.usage?.toLongOrNull() ?: 0L) > 0 }

        // Each row gets the largest remaining usage, so bars are drawn relative to the top app;
        // with apps at 60 and 30 the second bar is half length.
        val maxUsage = validApps?.maxOfOrNull { it.usage?.toLongOrNull() ?: 0L } ?: 0L

        validApps?.forEach { app ->
            val name = app.name.orEmpty()
            val image = app.image.orEmpty()
            val packageName = app.packageName.orEmpty()
            val version = app.version.orEmpty()
            val usageValue = app.usage?.toLongOrNull() ?: 0L
            val review = app.review?.grade
            val reviewCount = app.review?.count?.toIntOrNull() ?: 0
            // Every row gets the same fixed default drawable alongside its image URL.
            val imageResId = DrawableRes.pc_img_rp_app_def_34
            val polarity = Polarity.parse(review, reviewCount > 0)
            list.add(
                Top3AppUsageRow(
                    packageName,
                    version,
                    usageValue,
                    maxUsage,
                    name,
                    image,
                    imageResId,
                    reviewCount,
                    polarity,
                )
            )
        }

        // A null or fully filtered list yields an empty row list with no bars.
        return ReportMainTodayTop3Data(list)
    }
}
