/*
 * Shows a popup dialog where the user checks rating rows and types an optional review, then hands
 * the result back as WriteAppReviewDialogData. bindData fills the form and keeps a snapshot of the
 * incoming data. Every rating change or text edit re-runs updateSubmitEnabled, which enables the
 * first button only when the form is valid and differs from that snapshot. Pressing that button
 * dismisses the dialog and passes the current rows, text and ids to the submit listener, while the
 * close and negative buttons call the cancel listener.
 */
package app.review

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import app.ui.binding.LayoutWriteAppReviewDialogContentBinding
import app.dialog.PopupDialog

class WriteReviewDialog(context: Context, private val modifyMode: Boolean) : PopupDialog(context) {

    private val binding = LayoutWriteAppReviewDialogContentBinding.inflate(LayoutInflater.from(context))
    private val rateAdapter = ReviewRowAdapter()
    /**
     * Snapshot taken in bindData that isDataChanged compares against; it stays null until bindData
     * runs.
     */
    private var currentData: WriteAppReviewDialogData? = null
    private var submitListener: ((WriteAppReviewDialogData) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    /**
     * These ids are copied in bindData and returned unchanged in the submitted data.
     */
    private var writeChildId: String? = null
    private var reviewId: String? = null
    private var packageName: String = ""

    init {
        setTitleText(context.getString(R.string.report_app_detail_write_review_popup_title))
        setCloseButtonVisible(true)
        setBodyView(binding.root)
        setupActionButton(modifyMode)
        setupRecyclerView()
        setupEditor()
        // Keeps the first button off until bindData or an edit lets updateSubmitEnabled turn it
        // on; this runs after setupActionButton has set the button text.
        disableSubmitButton()
        setupCloseButton()
        bindCallbacks()
    }

    private fun setupCloseButton() {
        // Despite its name, this method wires the submit button. dismiss runs first, and when no
        // writeChildId was bound, the return leaves onSingleClick, so the dialog closes without
        // calling the submit listener.
        setSubmitListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                dismiss()
                submitListener?.invoke(
                    WriteAppReviewDialogData(
                        writeChildId = writeChildId ?: return,
                        reviewId = reviewId,
                        packageName = packageName,
                        rateItems = rateAdapter.getItems(),
                        review = binding.etReview.text.toString(),
                        isModifyMode = modifyMode
                    )
                )
            }
        })
    }

    private fun setupActionButton(isModifyMode: Boolean) {
        if (isModifyMode) {
            setButtonTexts(context.getString(R.string.report_app_detail_modify_review_popup_btn))
        } else {
            setButtonTexts(context.getString(R.string.report_app_detail_write_review_popup_btn))
        }
    }

    private fun bindCallbacks() {
        setOnCloseListener { _, _ -> cancelListener?.invoke() }
        setNegativeListener { cancelListener?.invoke() }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.rvRateItems
        val decoration = ListSpacingDecoration(0, DimenUtil.getPixelDimen(context, R.dimen.dp_15), 0)

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@WriteReviewDialog.context)
            adapter = rateAdapter.apply {
                // A change to any rating row re-checks the submit state together with the current
                // review text.
                setListener { updateSubmitEnabled(rateAdapter.getItems(), binding.etReview.text.toString()) }
            }
            addItemDecoration(decoration)
        }
    }

    private fun setupEditor() {
        binding.etReview.setView(2)
        binding.etReview.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitEnabled(rateAdapter.getItems(), s?.toString() ?: "")
            }
        })
        // 입력창 스크롤 중에는 부모가 터치를 가로채지 않도록 함
        binding.etReview.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the touch itself.
            false
        }
    }

    private fun disableSubmitButton() {
        getButtons()[0].isEnabled = false
    }

    // 평가 항목은 하나 이상, 리뷰는 비어 있거나 10자 이상
    private fun isFormValid(reviewLength: Int, selectedRateCount: Int): Boolean =
        selectedRateCount >= 1 && (reviewLength == 0 || reviewLength >= 10)

    private fun isDataChanged(rateItems: List<WriteAppReviewDialogRateRow>, review: String): Boolean {
        // Ratings count as changed when the snapshot lacks any current row by equals, and always
        // when there is no snapshot. Example: snapshot [A unchecked, B checked] and current [A
        // checked, B checked]; A checked is missing from the snapshot, so the ratings count as
        // changed.
        val isRateChanged = !(currentData?.rateItems?.containsAll(rateItems) ?: false)
        val isReviewChanged = currentData?.review != review
        return isRateChanged || isReviewChanged
    }

    private fun updateSubmitEnabled(rateItems: List<WriteAppReviewDialogRateRow>, review: String) {
        val selectedRateCount = rateItems.count { it.checked }
        // Example: with one checked row and a 5-character review, isFormValid fails, so the button
        // stays disabled whatever changed. With 0 or 10 characters, the result then depends on
        // isDataChanged.
        getButtons()[0].isEnabled = isFormValid(review.length, selectedRateCount) &&
            isDataChanged(rateItems, review)
    }

    /**
     * Copies each row so the snapshot holds its own row objects, apart from the ones handed to
     * rateAdapter.
     */
    private fun copyRateItems(data: WriteAppReviewDialogData): WriteAppReviewDialogData =
        data.copy(rateItems = data.rateItems.map { it.copy() })

    fun bindData(data: WriteAppReviewDialogData) {
        currentData = copyRateItems(data)
        writeChildId = data.writeChildId
        reviewId = data.reviewId
        packageName = data.packageName
        rateAdapter.setItems(data.rateItems)
        // Refreshes every row after the new list is set.
        rateAdapter.notifyDataSetChanged()
        binding.etReview.setText(data.review)
        // Sets the starting button state from the bound rows and review, with a null review
        // treated as empty text.
        updateSubmitEnabled(data.rateItems, data.review ?: "")
    }

    fun setOnSubmitListener(listener: (WriteAppReviewDialogData) -> Unit) {
        submitListener = listener
    }

    fun setOnCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }
}
