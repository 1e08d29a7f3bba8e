/*
 * Pairs a bar data id with an integer color value for that bar.
 */
package app.chart

data class BarPaint(
    val dataId: String,
    val color: Int
)
