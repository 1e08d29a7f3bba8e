package report

import android.content.Context
import app.chart.AppCategory
import app.chart.AppSortMode
import com.skt.lib_commonmodule.ui.report.KoreanEnglishComparator
import usage.AppDetail

/**
 * Orders the apps of a usage tab: by usage (most first), by install date (latest first), by name
 * (numbers, Korean, then English) or by category, most used first within each category.
 */
object AppUsageBuilder {
    fun sortApps(context: Context, apps: ArrayList<AppDetail>, sortMode: AppSortMode): ArrayList<AppDetail> {
        val usage = { app: AppDetail -> app.usage?.toLongOrNull() ?: 0L }
        val sorted = when (sortMode) {
            AppSortMode.USAGE -> apps.sortedByDescending(usage)
            AppSortMode.RECENT_INSTALL -> apps.sortedByDescending { it.installDate.orEmpty() }
            AppSortMode.SORT_IN_WORD -> apps.sortedWith(compareBy(KoreanEnglishComparator()) { it.name.orEmpty() })
            AppSortMode.CATEGORY -> apps.sortedWith(
                compareBy<AppDetail> { AppCategory.of(it.category).ordinal }.thenByDescending(usage)
            )
        }
        return ArrayList(sorted)
    }
}
