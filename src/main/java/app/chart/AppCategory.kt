package app.chart

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.res.StringRes

/**
 * The categories that the usage report groups apps by: the code the usage data carries, the colour
 * of its bars and its name. A code that no category has counts as Others.
 */
enum class AppCategory(val serverCode: String, val colorId: Int, val nameId: Int) {
    Game("GAME", ColorResources.color_ff7857, StringRes.report_category_game),
    Video("VIDEO", ColorResources.color_c867e0, StringRes.report_category_video),
    Sns("SNS", ColorResources.color_3aaeb5, StringRes.report_category_sns),
    Education("EDUCATION", ColorResources.color_2cb665, StringRes.report_category_education),
    Communication("COMMUNICATION", ColorResources.color_fbc816, StringRes.report_category_communication),
    Others("ETC", ColorResources.color_c4c4c4, StringRes.report_category_others),
    Empty("EMPTY", ColorResources.color_efefef, StringRes.report_category_empty);

    companion object {
        fun of(code: String?): AppCategory = values().firstOrNull { it.serverCode == code } ?: Others

        fun categoryColor(context: Context, code: String?): Int = ContextCompat.getColor(context, of(code).colorId)

        fun categoryName(context: Context, code: String?): String = context.getString(of(code).nameId)
    }
}
