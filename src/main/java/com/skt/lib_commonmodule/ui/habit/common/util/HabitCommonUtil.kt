package com.skt.lib_commonmodule.ui.habit.common.util

import android.content.Context
import android.content.DialogInterface
import app.dialog.PopupDialog
import app.dialog.TimePickerDialog
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout
import com.skt.tjuniorparents.R

/** The sleep-time helpers of the control screens: the default sleep window ("HHmm") and its time picker. */
object HabitCommonUtil {

    private const val DEFAULT_START_TIME = "2200"
    private const val DEFAULT_END_TIME = "0700"

    @JvmStatic
    fun defaultStartTime(): String = DEFAULT_START_TIME

    @JvmStatic
    fun defaultEndTime(): String = DEFAULT_END_TIME

    /** A time picker set to time ("HHmm"); OK hands the picked "HHmm" to onPicked, which closes the dialog. */
    @JvmStatic
    fun showPicker(context: Context, time: String, onPicked: (DialogInterface, Int, String) -> Unit) {
        var dialog: TimePickerDialog? = null
        dialog = TimePickerDialog(
            context,
            context.getString(R.string.lo_set_timepicker_title),
            "",
            CommonTimePickerLayout.HOUR_MODE,
            CommonTimePickerLayout.MINUTE_MODE,
            true,
            time,
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok),
            PopupDialog.DialogCallback { d, which ->
                if (which == R.string.popup_alert_ok) {
                    onPicked(d, which, dialog!!.getTimeString())
                } else {
                    d.dismiss()
                }
            }
        )
        dialog.show()
    }
}
