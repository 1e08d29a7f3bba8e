package app.review

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import app.dialog.PopupDialog
import app.ui.binding.LayoutReportAppReviewDialogContentBinding
import com.skt.tjuniorparents.R

/**
 * Report text entry. OK stays disabled until the text has at least 10 characters.
 */
class ReportReviewDialog(context: Context
): PopupDialog(
        context,
        context.getString(R.string.report_app_detail_report_popup_title),
        intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
    ) {

    private val binding = LayoutReportAppReviewDialogContentBinding.inflate(
        LayoutInflater.from(context)
    )

    private var submitListener: ((String) -> Unit)? = null

    init {
        setBodyView(binding.root)
        setupTextWatcher()
        setupButtons()
        // OK starts disabled, and afterwards only the text watcher changes it.
        disableConfirmButton()
    }

    private fun setupButtons() {
        setDialogClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            if (which == R.string.popup_alert_ok) {
                // Sends the text exactly as typed, untrimmed, after dismissing.
                submitListener?.invoke(binding.etReview.text.toString())
            }
        }
    }

    private fun setupTextWatcher() {
        binding.etReview.apply {
            setView(2)
            addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val length = s?.length ?: 0
                    // For example, 9 characters keeps OK off and 10 turns it on. Deleting back to
                    // 9 turns it off again.
                    val enableButton = length >= 10
                    // buttons[1] is OK, the second id in the button array.
                    buttons[1].isEnabled = enableButton
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    private fun disableConfirmButton() { buttons[1].isEnabled = false }

    fun setSubmitListener(submit: (String) -> Unit) { submitListener = submit }

    companion object {
        /** A button press as ResetDialogClickListener hands it on, to the listener that setupButtons set. */
        @JvmStatic
        fun onButtonClick(owner: ReportReviewDialog, dialog: DialogInterface, which: Int) {
            owner.dialogClickListener?.onClick(dialog, which)
        }
    }
}
