/*
 * Carries preformatted remaining-data texts, a percentage and two display flags.
 */
package app.chart

data class RemainDataViewData(
    val totalText: String,
    val remainText: String,
    val remainPercent:Float,
    val updateTimeText:String,
    val isUnLimit:Boolean,
    val isNeedRegal: Boolean
)
