package com.skt.lib_commonmodule.ui.habit.common.util

import android.content.Context
import app.dialog.TextDialog
import com.skt.tjuniorparents.R

/**
 * The modes of the app-control screen (free, focus, promise, sleep) with the colour and picture the
 * screen shows for each, their names, and the guide popup whose FAQ button opens a help page.
 */
object ControlModeUtil {

    /** bgColor: the colour of the mode's title area; res: the mode's picture. */
    enum class ControlMode(val bgColor: Int, val res: Int) {
        MODE_FREE(R.color.color_relief_a2deec, R.drawable.pc_img_hm_md_free),
        MODE_FOCUS(R.color.color_relief_f6e7ff, R.drawable.pc_img_hm_md_focus),
        MODE_PROMISE(R.color.color_relief_d8f8c0, R.drawable.pc_img_hm_md_promise),
        MODE_SLEEP(R.color.colorParentDarkMode, R.drawable.pc_img_hm_md_sleep)
    }

    /** The mode's name as the home mode card writes it; the parents' and the child's app use the same names. */
    @JvmStatic
    fun getModeName(mode: ControlMode, isParents: Boolean): String {
        return when (mode) {
            ControlMode.MODE_FREE -> "자유모드"
            ControlMode.MODE_FOCUS -> "집중모드"
            ControlMode.MODE_PROMISE -> "약속모드"
            ControlMode.MODE_SLEEP -> "수면모드"
        }
    }

    /**
     * Shows the message in an info popup with a close button and, when showFaq is set, an FAQ
     * button that closes the popup and runs onFaq.
     */
    @JvmStatic
    fun showModeGuidePopup(context: Context, message: Int, showFaq: Boolean, onFaq: () -> Unit) {
        val buttons = if (showFaq) {
            intArrayOf(R.string.popup_alert_faq_detail, R.string.popup_alert_close)
        } else {
            intArrayOf(R.string.popup_alert_close)
        }
        val popup = TextDialog(context, context.getString(R.string.popup_title_text_info), buttons)
        popup.setTextResId(message)
        popup.setOnDialogClickListener { dialog, which ->
            dialog.dismiss()
            if (which == R.string.popup_alert_faq_detail) {
                onFaq()
            }
        }
        popup.show()
    }
}
