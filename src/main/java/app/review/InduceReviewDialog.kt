/*
 * Shows a cancel/OK review prompt whose body holds a description and an optional horizontal list
 * of apps. The init block inflates the body and wires the list and the button handler. bindData
 * then fills in the description, the list, and the package name that OK hands to the submit
 * listener. Tapping a list item calls the top5 listener with its package and version and closes
 * the dialog without submitting. Listeners are held in nullable fields, so events that come before
 * they are set are dropped.
 */
package app.review

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.PopupDialog
import app.ui.binding.InduceAppReviewContentBinding
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration
import com.skt.lib_commonmodule.ui.common.ViewUtils
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R

class InduceReviewDialog(context: Context
): PopupDialog(
        context,
        context.getString(R.string.report_app_detail_induce_review_popup_title),
        intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
    ) {

    private val binding = InduceAppReviewContentBinding.inflate(
        LayoutInflater.from(context)
    )

    private val top5Adapter = ReviewAppAdapter()
    /**
     * Stays empty until bindData runs, so pressing OK before that submits an empty string.
     */
    private var reviewPackageName = ""

    private var submitListener: ((String) -> Unit)? = null
    private var top5ClickListener: ((String, String) -> Unit)? = null

    init {
        setBodyView(binding.root)
        setupTop5List()
        setupButtons()
    }

    private fun setupButtons() {
        setDialogClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // Button ids arrive as string resource ids. Only OK submits; cancel just closes the
            // dialog, since dismiss runs first for both.
            if (which == R.string.popup_alert_ok) {
                submitListener?.invoke(reviewPackageName)
            }
        }
    }

    private fun setupTop5List() {
        binding.top5List.apply {
            val marginDecoration = ListSpacingDecoration(0, DimenUtil.getPixelDimen(this@InduceReviewDialog.context, R.dimen.dp_19), 0, 0)
            setAdapter(top5Adapter.apply {
                setOnItemClickListener { packageName, version ->
                    top5ClickListener?.invoke(packageName, version)
                    // The item listener runs before dismiss, so it runs while the dialog is still
                    // showing.
                    dismiss()
                }
            })
            setLayoutManager(LinearLayoutManager(this@InduceReviewDialog.context, LinearLayoutManager.HORIZONTAL, false))
            addItemDecoration(marginDecoration)
        }
    }

    private fun updateDescription(isEmpty: Boolean = false) {
        val desc = context.getString(R.string.report_app_detail_induce_review_popup_desc)
        binding.descriptionText.text = if (isEmpty) {
            desc
        } else {
            // When there are items, a blank line and the top-list heading follow the description.
            desc + "\n\n" + context.getString(R.string.report_app_detail_induce_review_popup_top5_title)
        }
    }

    private fun updateTop5List(items: List<InduceAppReviewPopupDataItem>) {
        // When the list is empty, it is only hidden; the adapter keeps whatever items it held
        // before.
        if (items.isEmpty()) {
            binding.top5List.let {
                ViewUtils.setVisible(targetView = it, visible = false)
            }
        } else {
            binding.top5List.let {
                ViewUtils.setVisible(targetView = it, visible = true)
            }
            top5Adapter.run {
                setItems(items)
                notifyDataSetChanged()
            }
        }
    }

    fun bindData(data: InduceAppReviewPopupData) {
        reviewPackageName = data.reviewPackageName
        updateDescription(isEmpty = data.items.isEmpty())
        updateTop5List(data.items)
    }

    fun setSubmitListener(submit: (String) -> Unit) { submitListener = submit }

    fun setTop5ClickListener(listener: (String, String) -> Unit) {
        top5ClickListener = listener
    }

    companion object {
        /** A button press as InduceReviewButtonListener hands it on, to the listener that setupButtons set. */
        @JvmStatic
        fun onButtonClick(owner: InduceReviewDialog, dialog: DialogInterface, which: Int) {
            owner.dialogClickListener?.onClick(dialog, which)
        }
    }
}
