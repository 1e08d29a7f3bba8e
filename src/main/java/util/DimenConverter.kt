package util

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
object DimenConverter {
    fun dpToPx(context: Context, dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()
}
