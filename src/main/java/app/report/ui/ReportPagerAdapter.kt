/*
 * Supplies three ViewPager2 pages, one ReportFragment each for day, week and month, all created
 * with the same compact flag. tabIndexOf maps a period to its page index so a caller can switch to
 * that tab.
 */
package app.report.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.chart.Period
import com.skt.lib_commonmodule.ui.report.ReportFragment

class ReportPagerAdapter(
    activity: FragmentActivity, private val compact: Boolean
) : FragmentStateAdapter(activity) {
    private var dayTabIndex = 0
    private val weekTabIndex = 1
    private val monthTabIndex = 2

    /**
     * Fixed at three, one page for each of the three indices above.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return createTabFragment(position)
    }

    fun tabIndexOf(tabType: Period): Int {
        return when (tabType) {
            Period.DAY -> dayTabIndex
            Period.WEEK -> weekTabIndex
            Period.MONTH -> monthTabIndex
        }
    }

    /**
     * Any position other than the day or week index falls through to the month page.
     */
    private fun createTabFragment(position: Int): Fragment {
        return when (position) {
            dayTabIndex -> ReportFragment.newInstance(Period.DAY, compact)
            weekTabIndex -> ReportFragment.newInstance(Period.WEEK, compact)
            else -> ReportFragment.newInstance(Period.MONTH, compact)
        }
    }
}
