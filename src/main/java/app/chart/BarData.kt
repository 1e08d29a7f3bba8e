/*
 * Holds one bar's float value, keyed by a data id and name.
 */
package app.chart

data class BarData(
    val dataId:String,
    val name:String,
    val value:Float
)
