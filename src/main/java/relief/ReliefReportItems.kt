package relief

import com.skt.tjuniorparents.ui.relief.ReliefReportTypes.ReliefReportType

/** The rows of the relief report history list: a section header, a "nothing found" line, or one report. */
sealed class ReliefReportItems {
    data class ReliefHeaderItem(val title: String) : ReliefReportItems()
    data class ReliefNothingItem(val text: String) : ReliefReportItems()
    data class ReliefReportItem(val type: ReliefReportType, val info: ReliefReportInfo) : ReliefReportItems()
}
