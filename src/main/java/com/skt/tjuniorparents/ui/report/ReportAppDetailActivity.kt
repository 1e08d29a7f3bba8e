/*
 * Shows a report screen for one app: it reads an app id, a version and a flag from the launching
 * intent, builds a ReportAppDetailViewModel from them plus the current child id, and renders app
 * info, a rating summary and a paged review list from that view model's LiveData. List and dialog
 * actions (write, modify, delete, report, load more) go to the view model, and its one-shot events
 * come back as toasts, ReviewDialogs popups or a RESULT_OK result. onCreate must parse the intent
 * before the view model is built and register observers before the first refresh. Another instance
 * of this activity can be started for a result; when it returns OK, this screen refreshes and
 * reports OK to its own caller.
 */
package com.skt.tjuniorparents.ui.report

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.ImageLoader
import com.app.jni.NEJni
import com.bumptech.glide.Glide
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration
import com.skt.lib_commonmodule.ui.common.SpacingDivider
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.report.repository.ReportAppDetailApiRepository
import com.skt.tjuniorparents.ui.report.viewmodel.ElapsedTime
import com.skt.tjuniorparents.ui.report.viewmodel.ReportAppDetailViewModel
import com.skt.tjuniorparents.ui.report.viewmodel.ReportDraft
import com.skt.tjuniorparents.ui.report.viewmodel.ReportState
import com.skt.tjuniorparents.ui.report.viewmodel.ReportAppDetailViewModelFactory
import app.chart.LoadState
import app.ui.binding.ReportAppDetailBinding
import app.report.mapper.ReportMapper
import app.review.InduceAppReviewPopupData
import app.review.ReviewDialogs
import app.review.WriteAppReviewDialogData
import review.list.ReviewAdapter

/**
 * 리포트 앱 상세 Activity
 */
class ReportAppDetailActivity : ParentsBaseActivity() {

    /**
     * Set in onCreate; the show methods return early while it is null.
     */
    private var binding: ReportAppDetailBinding? = null
    /**
     * Read by the observers and by the click lambdas; it must be assigned by initViewModel before
     * observeViewModel runs, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ReportAppDetailViewModel
    /**
     * Assigned during onCreate, because the Activity Result API throws IllegalStateException if
     * registration happens after the activity reaches STARTED.
     */
    private lateinit var induceResultLauncher: ActivityResultLauncher<Intent>

    /**
     * These default to empty strings and false when extras are missing, and are filled by
     * readIntentExtras before initViewModel reads them.
     */
    private var appId: String = ""
    private var appVersion: String = ""
    private var openAddReviewPopup: Boolean = false

    /**
     * A single adapter per activity: setupReviewList attaches it and showReviewList feeds it.
     */
    private var adapter = ReviewAdapter()

    /**
     * Lazy, so the dialog helper is only built on first use, once the activity exists.
     */
    private val reportPopups: ReviewDialogs by lazy {
        ReviewDialogs(this)
    }

    // ============================================================
    // Intent 파싱 및 초기화
    // ============================================================

    private fun readIntentExtras() {
        // Each extra key comes from NEJni.callProcess; a missing string extra becomes an empty
        // string instead of null.
        appId = intent.getStringExtra(NEJni.callProcess("")) ?: ""
        appVersion = intent.getStringExtra(NEJni.callProcess("")) ?: ""
        // Later passed to refresh so that the first load can open the write-review popup.
        openAddReviewPopup = intent.getBooleanExtra(NEJni.callProcess(""), false)
    }

    private fun getChildId(): String {
        // Returns an empty string when there is no current child.
        return getCurrentChild()?.mId ?: ""
    }

    private fun initViewModel() {
        val repository = ReportAppDetailApiRepository()
        val factory = ReportAppDetailViewModelFactory(
            this.application,
            repository,
            getChildId(),
            appId,
            appVersion
        )
        // ViewModelProvider returns the existing instance after a configuration change, so the
        // factory and the ids given to it are only used at first creation.
        viewModel = ViewModelProvider(this, factory)[ReportAppDetailViewModel::class.java]
    }

    private fun registerResultLauncher() {
        // Only RESULT_OK is acted on; a cancelled or any other result leaves the screen unchanged.
        induceResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.refresh()
                // Passes the change on, so the caller of this activity also receives RESULT_OK.
                setResultOk()
            }
        }
    }

    // ============================================================
    // ViewModel Observers
    // ============================================================

    private fun observeViewModel() {
        // Report Done Event
        viewModel.limitError.observe(this) {
            // getContentIfNotHandled yields content only once, so an event re-delivered after
            // recreation does not replay its dialog or toast. Here the event opens the
            // already-deleted dialog, whose confirm triggers a refresh.
            it.getContentIfNotHandled()?.let { reportDoneProcess() }
        }

        // Review Done Event
        viewModel.authRequired.observe(this) {
            // This event opens the broken-pairing dialog, which refreshes when confirmed.
            it.getContentIfNotHandled()?.let { reviewDoneProcess() }
        }

        // Result OK Event
        viewModel.successEvent.observe(this) {
            it.getContentIfNotHandled()?.let { setResultOk() }
        }

        // Loading State
        viewModel.loadingState.observe(this) {
            // true shows the loading dialog and false dismisses it.
            it.getContentIfNotHandled()?.let { show ->
                if (show) showLoadingDialog() else dismissLoadingDialog()
            }
        }

        // Error Handling
        viewModel.errorWithRetry.observe(this) {
            // The whole error is passed on so that its retry callback can be run from the popup.
            it.getContentIfNotHandled()?.let { error -> showNetworkError(error) }
        }

        // App Detail
        viewModel.appDetail.observe(this) {
            // appDetail, summary and reviews are observed without event unwrapping, so the latest
            // value renders again for every new observer, for example after recreation.
            showAppInfo(it)
        }

        // Rating Summary
        viewModel.summary.observe(this) {
            showRatingSummary(it)
        }

        // Review List
        viewModel.reviews.observe(this) {
            showReviewList(it)
        }

        // Induce Review Event
        viewModel.packageInfoState.observe(this) {
            it.getContentIfNotHandled()?.let { induce -> showInduceReview(induce) }
        }

        // Write Review Event
        viewModel.writeData.observe(this) {
            it.getContentIfNotHandled()?.let { writeData -> writeReview(writeData) }
        }

        // Toast Events
        viewModel.writeBlocked.observe(this) {
            it.getContentIfNotHandled()?.let { deniedAddReviewProcess() }
        }

        // duplicateError shows the already-reported toast.
        viewModel.duplicateError.observe(this) {
            it.getContentIfNotHandled()?.let { alreadyReportProcess() }
        }

        // deniedError shows the deleted-by-user toast.
        viewModel.deniedError.observe(this) {
            it.getContentIfNotHandled()?.let { deletedByUserProcess() }
        }

        // retryEvent shows the delete-success toast.
        viewModel.retryEvent.observe(this) {
            it.getContentIfNotHandled()?.let { deleteReviewSuccessProcess() }
        }
    }

    // ============================================================
    // UI Setup
    // ============================================================

    private fun setupBackButton(binding: ReportAppDetailBinding) {
        binding.commTitle.apply {
            setItems(1)
            // Back finishes without setting a result, so the caller only sees OK if setResultOk
            // ran earlier.
            setBackBtnListener(View.OnClickListener { finish() })
        }
    }

    private fun setupReviewList(binding: ReportAppDetailBinding) {
        // Spacing and divider
        val dp30 = DimenUtil.getPixelDimen(this, R.dimen.dp_30)
        ListSpacingDecoration(0, dp30, 0).let { itemDecoration ->
            val divider = DimenUtil.getPixelDimen(this, R.dimen.dp_1)
            val dividerLeftMargin = DimenUtil.getPixelDimen(this, R.dimen.dp_15)
            val dividerColor = ContextCompat.getColor(this, R.color.color_e2e2e2)
            SpacingDivider(divider, leftMargin = dividerLeftMargin, color = dividerColor).let { spacingDivider ->
                binding.layoutReviewList.rvReview.apply {
                    layoutManager = LinearLayoutManager(this@ReportAppDetailActivity)
                    // Both decorations are added to the same RecyclerView, and their order decides
                    // the order in which they are drawn.
                    addItemDecoration(itemDecoration)
                    addItemDecoration(spacingDivider)
                    // Registers callbacks on the shared adapter. They touch viewModel only when
                    // clicked, so setting them up before initViewModel is fine.
                    adapter = this@ReportAppDetailActivity.adapter.apply {
                        setOnDeleteClick {
                            confirmDeleteReview(it)
                        }
                        // Modify sends both the review id and the child id to the view model.
                        setOnModifyClick { reviewId, childId ->
                            viewModel.onShouldShowWriteReviewPopup(reviewId, childId)
                        }
                        setOnReportClick {
                            reportReview(it)
                        }
                    }
                }
            }
        }
        // More button
        binding.layoutReviewList.btnReviewMore.setClickListener {
            // The button's visibility is controlled by showReviewList's hasMore check.
            viewModel.onLoadMoreRequested()
            Analytics.logClick("MD_Report_Review_More_Touch")
        }
    }

    private fun setupAddReviewButton(binding: ReportAppDetailBinding) {
        binding.layoutAppInfo.addReviewButton.setClickListener {
            viewModel.onWriteReviewClick()
        }
    }

    // ============================================================
    // Data Display
    // ============================================================

    private fun showAppInfo(appInfo: ReportDraft) {
        val layout = binding?.layoutAppInfo ?: return
        // Loads the thumbnail from appInfo.description and falls back to the default app drawable.
        ImageLoader.getInstance(this).loadImageWithFallback(
            Glide.with(this),
            appInfo.description,
            layout.thumbnailImage,
            R.drawable.p_img_app_default
        )
        layout.appNameText.text = appInfo.title
        layout.versionText.text = ReportMapper.formatVersion(this, appInfo.subject)
        layout.ageText.text = ReportMapper.formatChildAge(this, appInfo.startTime)
        layout.rankingText.text = ReportMapper.formatRanking(this, appInfo.endTime)
        // A null duration is shown as 0.
        layout.avgUsageText.text = ReportMapper.formatAvgUsage(this, appInfo.duration ?: 0L)
    }

    private fun showRatingSummary(summary: ElapsedTime) {
        val rate = binding?.layoutAppRate ?: return
        // millis feeds the count title, and hours, minutes and seconds set the like, normal and
        // hate circle percentages.
        rate.tvRateTitle.text = ReportMapper.formatRateCount(this, summary.millis)
        rate.likeCircleView.percentValue = summary.hours
        rate.normalCircleView.percentValue = summary.minutes
        rate.hateCircleView.percentValue = summary.seconds
    }

    private fun showReviewList(state: ReportState) {
        val layout = binding?.layoutReviewList ?: return

        // reportId acts as the total count. With reportId 25 and 10 items the more button shows;
        // with reportId 10 and 10 items it hides. Null items count as 0.
        val hasMore = state.reportId > (state.items?.size ?: 0)
        val isEmpty = (state.items?.size ?: 0) == 0

        layout.tvReviewTitle.text = ReportMapper.formatReviewListTitle(this, state.reportId)
        layout.btnReviewMore.setVisible(hasMore)
        layout.clEmpty.setVisible(isEmpty)
        layout.rvReview.setVisible(!isEmpty)

        // A null list submits an empty list, which clears the adapter.
        adapter.submitReviews(state.items ?: arrayListOf())
    }

    // ============================================================
    // Actions
    // ============================================================

    private fun cancelAddReviewProcess() {
        Toast.makeText(this, R.string.report_app_detail_cancel_add_review_toast, Toast.LENGTH_SHORT).show()
    }

    private fun deniedAddReviewProcess() {
        Toast.makeText(this, R.string.report_app_detail_denied_add_review_toast, Toast.LENGTH_SHORT).show()
    }

    private fun deleteReviewSuccessProcess() {
        Toast.makeText(this, R.string.report_app_detail_delete_review_success_toast, Toast.LENGTH_SHORT).show()
    }

    private fun reportDoneProcess() {
        reportPopups.showAlreadyDeletedDialog {
            viewModel.refresh()
        }
    }

    private fun reviewDoneProcess() {
        reportPopups.showBrokenPairingDialog {
            viewModel.refresh()
        }
    }

    private fun showInduceReview(induce: InduceAppReviewPopupData) {
        reportPopups.showInduceReviewDialog(
            induce,
            { viewModel.onShouldShowWriteReviewPopup(induce.childId, null) },
            { appId, version -> launchInduceReview(appId, version) }
        )
    }

    private fun writeReview(data: WriteAppReviewDialogData) {
        // Confirm sends the entered data to the view model and logs a click; cancel only shows a
        // toast.
        reportPopups.showRateDialog(
            data,
            { writeData ->
                viewModel.onShouldRequestWriteReview(writeData)
                Analytics.sendLog("MD_Report_Write_Click")
            },
            { cancelAddReviewProcess() }
        )
    }

    private fun alreadyReportProcess() {
        Toast.makeText(this, R.string.report_app_detail_already_reported_toast, Toast.LENGTH_SHORT).show()
    }

    private fun deletedByUserProcess() {
        Toast.makeText(this, R.string.report_app_detail_already_deleted_by_user_toast, Toast.LENGTH_SHORT).show()
    }

    private fun confirmDeleteReview(data: String) {
        // Deletion runs only after the user confirms the dialog.
        reportPopups.showDeleteReviewDialog {
            viewModel.onDeleteReview(data)
        }
    }

    private fun reportReview(data: String) {
        // Sends the review id together with the reason picked in the dialog.
        reportPopups.showReportDialog { reason ->
            viewModel.onReportReview(data, reason)
        }
    }

    private fun showNetworkError(error: LoadState.LoadStateError) {
        // The dialog is dismissed first. The close button finishes the activity, and any other
        // button runs error.retry.
        showNetworkErrorPopup(error.errorCode) { _, which ->
            dismissErrorPopup()
            when (which) {
                R.string.popup_alert_close -> finish()
                else -> error.retry.invoke()
            }
        }
    }

    // ============================================================
    // Add/Write Review (Activity launch)
    // ============================================================

    private fun launchInduceReview(appId: String, version: String) {
        // Starts this same class through induceResultLauncher, so its outcome returns to the
        // callback set in registerResultLauncher.
        val intent = Intent(this, ReportAppDetailActivity::class.java)
        intent.putExtra(NEJni.callProcess(""), appId)
        intent.putExtra("version", version)
        intent.putExtra("openAddReviewPopup", true)
        induceResultLauncher.launch(intent)
    }

    // ============================================================
    // Helpers
    // ============================================================

    private fun setResultOk() {
        // No data intent is attached, and repeated calls just set the same code again.
        setResult(Activity.RESULT_OK)
    }

    // ============================================================
    // Lifecycle
    // ============================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // readIntentExtras must run before initViewModel, because the factory reads appId and
        // appVersion.
        super.onCreate(savedInstanceState)

        // 1. Intent 파싱
        readIntentExtras()

        // 2. Binding 생성 및 레이아웃 설정
        val binding = ReportAppDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // Stored before any observer can fire, since the show methods read this field.
            this.binding = it
        }

        // 3. UI 초기화
        setupBackButton(binding)
        setupAddReviewButton(binding)
        // The remaining steps must keep their order: view model, then observers, then launcher,
        // then refresh(openAddReviewPopup). This way the observers exist before the first load
        // emits anything.
        setupReviewList(binding)

        // 4. ViewModel 초기화
        initViewModel()

        // 5. Observer 등록
        observeViewModel()

        // 6. 결과 Launcher 등록
        registerResultLauncher()

        // 7. 데이터 로드 시작 (작성 팝업 트리거 포함)
        viewModel.refresh(openAddReviewPopup)
    }

    override fun onResume() {
        super.onResume()
        // Logs an event on every resume, named by NEJni.callProcess.
        Analytics.sendLog(NEJni.callProcess(""))
    }

    companion object
}
