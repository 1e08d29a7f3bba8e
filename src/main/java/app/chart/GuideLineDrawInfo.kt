/*
 * Bundles a guide line label id with its bitmap icon and color.
 */
package app.chart

import android.graphics.Bitmap

data class GuideLineDrawInfo(
    val labelId:String,
    val icon: Bitmap,
    val color: Int
)
