/*
 * Pairs a guide line's label id with the float value it marks.
 */
package app.chart

data class GuideLineData(
    val labelId:String,
    val value:Float
)
