package report2

/**
 * Turns a Y-axis value of the usage chart into its label; id names the guide line (such as
 * "ageGroup") or the axis the value belongs to.
 */
interface ValueFormatter {
    fun formatValue(id: String, value: Float): String
}
