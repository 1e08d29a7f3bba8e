package com.skt.tjuniorparents.ui.relief

import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import app.dialog.TextDialog
import com.skt.lib_commonmodule.CommonApplication
import com.skt.tjuniorparents.R

/**
 * The kinds of the relief report (all, smombie, harmful site, harmful media, app install, VPN): the server's type code,
 * the icon, the short name, the full name and the count line of each, and the small actions that the report screens share.
 */
object ReliefReportTypes {

    enum class ReliefReportType(val type: String, val icon: Int, val simpleName: Int, val fullName: Int, val description: String) {
        TYPE_ALL("ALL", R.drawable.pc_ic_relief_report_all, R.string.relief_report_type_all, R.string.relief_report_type_all_full, "전체 %s건"),
        TYPE_SMOMBIE("SMOMBIE", R.drawable.pc_ic_relief_report_smombie, R.string.relief_report_type_smombie, R.string.relief_report_type_smombie_full, "스몸비 감지 %s건"),
        TYPE_WEB("WEB", R.drawable.pc_ic_relief_report_web, R.string.relief_report_type_web, R.string.relief_report_type_web_full, "유해 사이트 차단 %s건"),
        TYPE_MEDIA("MEDIA", R.drawable.pc_ic_relief_report_media, R.string.relief_report_type_media, R.string.relief_report_type_media_full, "유해 미디어 감지 %s건"),
        TYPE_PLAYSTORE("PLAYSTORE", R.drawable.pc_ic_relief_report_playstore, R.string.relief_report_type_playstore, R.string.relief_report_type_playstore_full, "앱 설치 차단 %s건"),
        TYPE_VPN("VPN", R.drawable.pc_ic_relief_report_vpn, R.string.relief_report_type_vpn, R.string.relief_report_type_vpn_full, "VPN 차단 %s건")
    }

    /** The kind with this type code; an unknown code is shown as the whole report. */
    @JvmStatic
    fun fromType(type: String?): ReliefReportType =
        ReliefReportType.values().firstOrNull { it.type == type } ?: ReliefReportType.TYPE_ALL

    /** The network error popup of a screen whose title is titleRes. */
    @JvmStatic
    fun showNetworkError(context: Context, titleRes: Int) {
        val dialog = TextDialog(context, titleRes, R.string.popup_alert_network_error_body, intArrayOf(R.string.popup_alert_ok))
        dialog.setButtonClickListener(ReliefDialogConfirmListener())
        dialog.show()
    }

    object ReliefBindingAdapters {
        @JvmStatic
        fun setIconResource(view: ImageView, resId: Int) {
            if (resId != 0) view.setImageResource(resId)
        }
    }

    object ReliefDialogActions {
        /** The popup that tells what the relief report counts. */
        @JvmStatic
        fun open(context: Context) {
            val dialog = TextDialog(context, R.string.title_relief_report, R.string.relief_report_info_popup_msg, intArrayOf(R.string.popup_alert_ok))
            dialog.setButtonClickListener(ReliefDialogConfirmListener())
            dialog.show()
        }

        /** The short name that the home card's message starts with. */
        @JvmStatic
        fun getMessageId(type: String?): Int = fromType(type).simpleName

        /** The subject particle that follows the short name: 이 after a final consonant, 가 otherwise. */
        @JvmStatic
        fun getMessageLabel(type: String?): String {
            val name = CommonApplication.appContext.getString(getMessageId(type))
            val last = name.lastOrNull() ?: return "가 "
            val hasFinal = last in '가'..'힣' && (last - '가') % 28 != 0
            return if (hasFinal) "이 " else "가 "
        }

        @JvmStatic
        fun onConfirmClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
