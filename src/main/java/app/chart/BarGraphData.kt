/*
 * Groups a mutable list of bars under a single x-axis label.
 */
package app.chart

data class BarGraphData (
    val xLabel:String,
    val dataSet:ArrayList<BarData>)
