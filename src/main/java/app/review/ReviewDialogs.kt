package app.review

import android.content.Context
import app.dialog.TextDialog
import com.skt.tjuniorparents.R

/**
 * Each call builds a new dialog, wires its callbacks and shows it.
 */
class ReviewDialogs(private val context: Context) {

    fun showInduceReviewDialog(
        data: InduceAppReviewPopupData,
        submit: (String) -> Unit,
        top5ItemClick: (String, String) -> Unit
    ) {
        // Data is bound and listeners are set before show().
        InduceReviewDialog(context).apply {
            bindData(data)
            setTop5ClickListener(top5ItemClick)
            setSubmitListener(submit)
        }.show()
    }

    fun showAlreadyDeletedDialog(submit: () -> Unit) {
        TextDialog(
            context,
            R.string.popup_title_text_info,
            R.string.habit_and_report_error_my_review_already_deleted,
            intArrayOf(R.string.popup_alert_ok)
        ).apply {
            // The dialog is always dismissed first, and submit runs only for the OK button.
            setDialogClickListener { dialog, which ->
                dialog.dismiss()
                if (which == R.string.popup_alert_ok) {
                    submit()
                }
            }
        }.show()
    }

    fun showDeleteReviewDialog(submit: () -> Unit) {
        TextDialog(
            context,
            R.string.report_app_detail_delete_review_popup_title,
            R.string.report_app_detail_delete_review_popup_desc,
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
        ).apply {
            // Cancel only dismisses. Submit runs after dismissal, and only for OK.
            setDialogClickListener { dialog, which ->
                dialog.dismiss()
                if (which == R.string.popup_alert_ok) {
                    submit()
                }
            }
        }.show()
    }

    fun showBrokenPairingDialog(submit: () -> Unit) {
        TextDialog(
            context,
            R.string.popup_title_text_info,
            R.string.report_app_detail_denied_add_review_by_broken_paring_popup_desc,
            intArrayOf(R.string.popup_alert_ok)
        ).apply {
            setDialogClickListener { dialog, which ->
                dialog.dismiss()
                if (which == R.string.popup_alert_ok) {
                    submit()
                }
            }
        }.show()
    }

    fun showReportDialog(submit: (String) -> Unit) {
        ReportReviewDialog(context).apply {
            // The entered report text is passed through unchanged.
            setSubmitListener(fun(it: String) {
                submit(it)
            })
        }.show()
    }

    fun showRateDialog(
        data: WriteAppReviewDialogData,
        submit: (WriteAppReviewDialogData) -> Unit,
        cancel: () -> Unit
    ) {
        // modifyMode goes to the constructor, separately from the data given to bindData.
        WriteReviewDialog(context, data.isModifyMode).apply {
            bindData(data)
            setOnSubmitListener(submit)
            setOnCancelListener(cancel)
        }.show()
    }

    companion object {
        /** The report text as StringMappingFunction hands it on, to showReportDialog's submit. */
        @JvmStatic
        fun onReportSubmit(submit: (String) -> Unit, text: String): Unit? = submit(text)
    }
}
