/*
 * Pairs a y-axis label id with an integer text color value.
 */
package app.chart

data class BarYAxisLabelColor(
    val labelId:String,
    val textColor:Int
)
