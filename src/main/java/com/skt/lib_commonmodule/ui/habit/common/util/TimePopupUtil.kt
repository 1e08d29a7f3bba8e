package com.skt.lib_commonmodule.ui.habit.common.util

import android.content.Context
import android.content.DialogInterface
import app.dialog.PopupDialog
import app.dialog.TimePickerDialog
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout
import com.skt.tjuniorparents.R

/**
 * The duration pickers of the mode edit screen: the hour and minute labels of its picker wheels,
 * and the popups that ask for a time as hours and minutes ("HHmm").
 */
object TimePopupUtil {

    @JvmStatic
    fun getHourValues(): Array<String> = CommonTimePickerLayout.HOUR_ITEMS

    @JvmStatic
    fun getMinuteValues(): Array<String> = CommonTimePickerLayout.MINUTE_ITEMS

    /**
     * A picker set to time ("HHmm"); every button hands the dialog, the button's string id and the
     * picked "HHmm" to onResult, which closes the dialog. The caller checks the range for the type.
     */
    @JvmStatic
    fun showTimeInputPopup(
        context: Context,
        type: String,
        time: String,
        onResult: (DialogInterface, Int, String) -> Unit
    ) {
        showDurationPicker(context, time, onResult)
    }

    /** As showTimeInputPopup, for the weekend time of a weekly promise. */
    @JvmStatic
    fun showWeekTimeInputPopup(context: Context, time: String, onResult: (DialogInterface, Int, String) -> Unit) {
        showDurationPicker(context, time, onResult)
    }

    private fun showDurationPicker(context: Context, time: String, onResult: (DialogInterface, Int, String) -> Unit) {
        var dialog: TimePickerDialog? = null
        dialog = TimePickerDialog(
            context,
            context.getString(R.string.control_set_app_time_popup_title),
            context.getString(R.string.control_set_app_time_popup_top_msg),
            getHourValues(),
            getMinuteValues(),
            false,
            time,
            intArrayOf(R.string.popup_alert_close, R.string.popup_alert_ok),
            PopupDialog.DialogCallback { d, which -> onResult(d, which, dialog!!.getTimeString()) }
        )
        dialog.show()
    }
}
