/*
 * Describes one y-axis label by id, text, float value and integer priority.
 */
package app.chart

data class BarYAxisData (
    val labelId: String,
    val label: String,
    val value: Float,
    val priority: Int
)
