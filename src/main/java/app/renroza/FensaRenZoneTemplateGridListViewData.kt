/*
 * Holds dimension resource ids for the template grid, resolved to pixels only when used.
 * toItemDecoration passes spanCount along unchanged and converts the two spacing ids through
 * getPixelDimen. The item size, padding and title spacing are read by TemplateAdapter when it sets
 * up each item view.
 */
package app.renroza

import android.content.Context
import com.skt.lib_commonmodule.util.getPixelDimen
import app.res.DimenRes

data class FensaRenZoneTemplateGridListViewData(
    val spanCount: Int,
    val viewPagerHorizontalMargin: Int = DimenRes.dp_0,
    val horizontalSpacing: Int,
    val verticalSpacing: Int,
    val itemWidth: Int,
    val itemHeight: Int,
    val itemPadding: Int = DimenRes.dp_0,
    val imageTitleSpacing: Int,
) {
    fun toItemDecoration(context: Context): GridSpacingDecoration =
        GridSpacingDecoration(
            spanCount = spanCount,
            horizontalSpacing = context.getPixelDimen(horizontalSpacing),
            verticalSpacing = context.getPixelDimen(verticalSpacing),
        )
}
