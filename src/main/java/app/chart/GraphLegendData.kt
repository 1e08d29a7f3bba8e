/*
 * Holds a category code together with a Long usage value for it.
 */
package app.chart

data class GraphLegendData(
    val categoryCode: String,
    val usageSec: Long
)
