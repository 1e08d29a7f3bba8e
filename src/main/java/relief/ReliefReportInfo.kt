package relief

/** The two lines that a relief report history row shows (its date and its time). */
data class ReliefReportInfo(val title: String, val subtitle: String)
