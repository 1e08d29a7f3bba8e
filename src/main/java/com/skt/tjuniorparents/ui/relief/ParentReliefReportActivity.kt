/*
 * Displays the relief report for the child in currentChildId. onCreate wires click handlers, the
 * RecyclerView, a set of LiveData observers and a local broadcast receiver, then starts loading
 * with viewModel.init. User actions such as date paging, resend and card selection go to the
 * ViewModel. Its LiveData outputs come back through small on-handlers that update the period bar,
 * summary card, list adapter, loading dim and error popups. Each report date the ViewModel emits
 * starts GetNowReliefReportService, whose result returns as a local broadcast that is filtered by
 * parent id and passed to viewModel.verifyCode.
 */
package com.skt.tjuniorparents.ui.relief

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ReliefSummaryData
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.service.GetNowReliefReportService
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.common.ReliefReportValueCardLayout
import com.skt.tjuniorparents.ui.relief.ReliefReportTypes.ReliefReportType
import app.toast.UiHelper
import app.ui.binding.ParentReliefReportBinding
import adapters.ReliefReportAdapter
import util2.AppSettings
import util2.ControlErrorPopup
import util2.ZemCrashlyticsLog
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ParentReliefReportActivity : ParentsBaseActivity() {

    /**
     * 안심 레포트 업데이트된 메시지를 브로드캐스트로 받는다.
     */
    private var reliefReceiver: BroadcastReceiver? = null

    /**
     * View binding
     */
    private lateinit var binding: ParentReliefReportBinding

    /**
     * Assigned in onCreate before onWindowLayoutInfoChange launches its collector, which reads it,
     * so that assignment has to stay ahead of the launch.
     */
    private lateinit var windowInfoTracker: WindowInfoTracker

    /**
     * 로그 태그
     */
    private val tag = NEJni.callProcess("")

    /**
     * 화면 관련 ViewModel
     */
    private val viewModel: ParentReliefReportViewModel by viewModels()

    /**
     * 화면 관련 Adapter
     */
    private val adapter = ReliefReportAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is set first because every helper called below reads it.
        binding = ParentReliefReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        windowInfoTracker = WindowInfoTracker.getOrCreate(this)

        // The launched coroutine only collects once the lifecycle reaches STARTED, which is after
        // onCreate returns, so binding is already set when updateWindowLayout first runs.
        onWindowLayoutInfoChange()

        showTitle(R.string.title_relief_report)
        bindClickListeners()
        setupRecyclerView()
        observeViewModel()
        registerReliefReceiver()
        // Called last so that the click handlers, adapter, observers and receiver are all in place
        // when the ViewModel starts producing results for this child.
        viewModel.init(currentChildId)
    }

    override fun onDestroy() {
        // Stops the ViewModel countdown and removes the receiver added in registerReliefReceiver;
        // LocalBroadcastManager would otherwise keep holding the receiver and, through it, this
        // activity.
        super.onDestroy()
        viewModel.cancelCountDown()
        reliefReceiver?.let { receiver ->
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one logs a new screen
        // view.
        Analytics.logScreen(NEJni.callProcess(""))
    }

    /**
     * View 타이틀
     */
    protected fun showTitle(titleResId: Int) {
        binding.titleBar.setItems(1)
        binding.tvTitle.text = getString(titleResId)
    }

    private fun bindClickListeners() {
        binding.textUpdate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The update text is only visible in the Success view state (see applyViewState),
                // so a resend can only be started from there.
                viewModel.sendCode()
            }
        })

        binding.layoutPeriod.prevButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                viewModel.goToPreviousDay()
            }
        })
        binding.layoutPeriod.nextButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                viewModel.goToNextDay()
            }
        })

        // Returns to today through the ViewModel; this button is shown in the Progress and Failure
        // states and hidden in Success.
        binding.btnChangeDateToday.setOnClickListener { viewModel.resetDate() }

        // Card selection with a null summary does nothing. A summary with sameDayCount 0 and the
        // matching status shows a toast saying the policy is off (relief true) or was off (relief
        // false) instead of switching type.
        binding.layoutReliefReportValue.setClickListener(object : ReliefReportValueCardLayout.DebouncedClickListener() {
            override fun onCardSelected(summaryData: ReliefSummaryData?, relief: Boolean, reliefPolicyName: ReliefReportType) {
                summaryData?.let { data ->
                    if (data.sameDayCount == 0 && data.status == NEJni.callProcess("")) {
                        val toastMsg = if (relief) {
                            String.format("%s 설정이 꺼져있어요.", getString(reliefPolicyName.simpleName))
                        } else {
                            String.format("%s 설정이 꺼져있었어요.", getString(reliefPolicyName.simpleName))
                        }
                        UiHelper.showShortToast(mContext, toastMsg)
                    } else {
                        viewModel.setReportType(reliefPolicyName)
                    }
                }
            }
        })
    }

    /**
     * Observers are bound to this activity's lifecycle. Go by each handler: canResendLiveData's
     * Boolean drives the loading dim and dialog, and closeLiveData opens the overload popup.
     */
    private fun observeViewModel() {
        viewModel.reportLiveData.observe(this) { event -> onErrorEvent(event) }
        viewModel.reliefIdLiveData.observe(this) { date -> onDateTextChanged(date) }
        viewModel.canResendLiveData.observe(this) { loading -> showLoading(loading) }
        viewModel.closeLiveData.observe(this) { onOverloadErrorEvent() }
        viewModel.errorLiveData.observe(this) { controlError -> onNetworkErrorEvent(controlError) }
        viewModel.eventLiveData.observe(this) { event -> onSummaryStateChanged(event) }
        viewModel.historyState.observe(this) { state -> onViewStateChanged(state) }
        // The emitted value is ignored; each emission only calls setReportType with its default
        // argument.
        viewModel.navigateLiveData.observe(this) { viewModel.setReportType() }
        viewModel.uiStateLiveData.observe(this) { data -> onListStateChanged(data) }
        // Every emitted date starts the report service; see onReportDateReceived for the non-null
        // requirement.
        viewModel.dateLiveData.observe(this) { date -> onReportDateReceived(date) }
    }

    /**
     * Progress disables only the previous arrow and leaves the next arrow as it was. Success
     * disables next, enables previous and shows the update text. Failure enables both arrows and
     * shows the today button.
     */
    private fun applyViewState(reliefStatus: ReliefStatus) {
        when (reliefStatus) {
            is ReliefStatus.Progress -> {
                binding.layoutPeriod.prevButton.isEnabled = false
                binding.btnChangeDateToday.visibility = View.VISIBLE
                binding.textUpdate.visibility = View.GONE
            }
            is ReliefStatus.Success -> {
                binding.layoutPeriod.nextButton.isEnabled = false
                binding.layoutPeriod.prevButton.isEnabled = true
                binding.btnChangeDateToday.visibility = View.GONE
                binding.textUpdate.visibility = View.VISIBLE
            }
            is ReliefStatus.Failure -> {
                binding.layoutPeriod.prevButton.isEnabled = true
                binding.layoutPeriod.nextButton.isEnabled = true
                binding.btnChangeDateToday.visibility = View.VISIBLE
                binding.textUpdate.visibility = View.GONE
            }
        }
    }

    private fun setDateText(text: String?) {
        binding.layoutPeriod.periodText.text = text
    }

    /**
     * The dim view and the loading dialog are switched together, so they must stay in step on both
     * the true and false paths.
     */
    private fun showLoading(loading: Boolean) {
        if (loading) {
            binding.dimmView.visibility = View.VISIBLE
            showLoadingDialog()
        } else {
            binding.dimmView.visibility = View.GONE
            dismissLoadingDialog()
        }
    }

    private fun showOverloadError() {
        showOverloadErrorPopup()
    }

    private fun showNetworkError(controlError: ControlErrorPopup) {
        showNetworkErrorPopup(controlError.code) { dialogInterface, which ->
            handleNetworkErrorAction(controlError, dialogInterface, which)
        }
    }

    /**
     * The popup callback must pass the retry button's string resource id as which; any other value
     * dismisses the popup and closes the activity.
     */
    private fun handleNetworkErrorAction(controlError: ControlErrorPopup, dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        // Example: which equal to R.string.popup_alert_network_error_retry runs clickRetry and
        // keeps the screen open.
        if (which == R.string.popup_alert_network_error_retry) {
            controlError.clickRetry.invoke()
        } else {
            finish()
        }
    }

    private fun showErrorToast(pageEvent: ReliefPageEvent) {
        when (pageEvent) {
            ReliefPageEvent.PageEventPrimary -> {
                UiHelper.showShortToast(mContext, "잠시 후 다시 시도해 주세요.")
            }
            ReliefPageEvent.PageEventSecondary -> {
                UiHelper.showShortToast(mContext, "안심리포트 정보를 불러오는데 실패하였습니다.")
            }
        }
    }

    private fun requestReliefReport(serialNumber: String) {
        startReportService(serialNumber)
    }

    private fun refreshReport() {
        // Resets the date through the ViewModel and clears the card selection, so the list and the
        // cards start again from today.
        viewModel.resetDate()
        binding.layoutReliefReportValue.resetSelection()
    }

    private fun applyListState(uiState: ReliefListState) {
        when (uiState) {
            is ReliefListState.ReliefItemsState -> {
                // A full item list first disables every card and clears the nothing view, then
                // replaces the adapter contents.
                binding.layoutReliefReportValue.setChangeEnableAll(false)
                binding.layoutReliefReportValue.setViewNothing(false)
                adapter.submitList(uiState.items)
            }
            is ReliefListState.ReliefPagedListState -> {
                adapter.submitList(uiState.items)
                // Submits the new list, then reports pageSize rows inserted starting at pageIndex;
                // for example, pageIndex 20 with pageSize 10 marks rows 20 to 29.
                adapter.notifyItemRangeInserted(uiState.pageIndex, uiState.pageSize)
            }
            is ReliefListState.ReliefSectionState -> {
                // Checks the section's card, puts the section name into the update text, binds the
                // card entries and then replaces the list.
                binding.layoutReliefReportValue.setTypeChecked(uiState.section, true)
                binding.textUpdate.text = uiState.name
                binding.layoutReliefReportValue.bindItems(uiState.entries, uiState.enabled)
                adapter.submitList(uiState.items)
            }
        }
    }

    private fun applySummaryState(uiState: ReliefSectionEvent) {
        when (uiState) {
            is ReliefSectionEvent.ReliefTitledSection -> {
                binding.textPrevCount.visibility = View.GONE
                bindStatusLabel(uiState.section, uiState.title)
            }
            is ReliefSectionEvent.ReliefSectionPage -> {
                // The page index is shown as the count and is compared with pageSize in
                // bindChangeCount, where it is the same-day count and pageSize is the previous-day
                // count.
                bindStatusLabel(uiState.section, uiState.pageIndex.toString())
                bindChangeCount(uiState.section, uiState.pageIndex, uiState.pageSize)
            }
            // Clears the icon, sets the label from the native call and hides the comparison line.
            ReliefSectionEvent.ReliefSectionEnd -> {
                binding.textTypeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                binding.textTypeCount.text = NEJni.callProcess("")
                binding.textPrevCount.visibility = View.GONE
            }
        }
    }

    private fun bindStatusLabel(policyType: ReliefReportType, count: String?) {
        // Builds a single-layer drawable whose layer is sized to 18 dp square.
        val layerDrawable = LayerDrawable(
            arrayOf<Drawable?>(ContextCompat.getDrawable(mContext, R.drawable.drawable_pc_ic_type_count))
        )
        layerDrawable.setLayerWidth(0, DimenUtil.getPixelDimen(mContext, R.dimen.dp_18))
        layerDrawable.setLayerHeight(0, DimenUtil.getPixelDimen(mContext, R.dimen.dp_18))

        when (policyType) {
            // TYPE_ALL shows no icon, and the layer drawable built above is not used for it.
            ReliefReportType.TYPE_ALL -> {
                binding.textTypeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
                // Swapping the drawable at index 0 keeps that layer's 18 dp width and height, so
                // every type icon is drawn at the same size.
                layerDrawable.setDrawable(0, ContextCompat.getDrawable(mContext, policyType.icon))
                binding.textTypeCount.setCompoundDrawablesWithIntrinsicBounds(layerDrawable, null, null, null)
            }
        }

        // The description is a format string filled with count; for example, a description with
        // one %s and count "5" shows 5 in place of the %s.
        binding.textTypeCount.text = String.format(policyType.description, count)
    }

    private fun bindChangeCount(policyType: ReliefReportType, sameCount: Int, previousCount: Int) {
        binding.textPrevCount.visibility = View.VISIBLE

        // The when has no else branch and is used as a value, so Kotlin only compiles it if these
        // six entries cover every ReliefReportType value.
        val color = when (policyType) {
            ReliefReportType.TYPE_ALL -> R.color.color_zem_black
            ReliefReportType.TYPE_SMOMBIE -> R.color.color_relief_report_609aff
            ReliefReportType.TYPE_WEB -> R.color.color_relief_report_ffb545
            ReliefReportType.TYPE_MEDIA -> R.color.color_relief_report_4fc980
            ReliefReportType.TYPE_PLAYSTORE -> R.color.color_relief_report_9774fd
            ReliefReportType.TYPE_VPN -> R.color.color_relief_report_f5666f
        }

        binding.textPrevCount.setTextColor(ResourcesCompat.getColor(resources, color, null))

        // Example: sameCount 7 and previousCount 4 say the count rose by 3; 4 and 7 say it fell by
        // 3; equal counts give the unchanged message.
        when {
            sameCount > previousCount -> {
                binding.textPrevCount.text = String.format("전날보다 %d건 늘었어요.", sameCount - previousCount)
            }
            sameCount == previousCount -> {
                binding.textPrevCount.text = String.format("전날과 같아요.")
            }
            else -> {
                binding.textPrevCount.text = String.format("전날보다 %d건 줄었어요.", previousCount - sameCount)
            }
        }
    }

    private fun startReportService(serialNumber: String) {
        // The serial number is sent to the service as an extra under a key taken from the native
        // call.
        startService(Intent(this, GetNowReliefReportService::class.java).putExtra(NEJni.callProcess(""), serialNumber))
    }

    private fun setupRecyclerView() {
        binding.reliefReportRecyclerView.apply {
            // The qualified this is needed because inside apply the bare name adapter refers to
            // the RecyclerView's own property.
            adapter = this@ParentReliefReportActivity.adapter
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            animation = null
        }

        // Paging is driven by the outer scroll view's position rather than by the RecyclerView's
        // own scrolling.
        binding.wholeScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        loadMoreIfAtBottom(v)
    }

    private fun loadMoreIfAtBottom(v: NestedScrollView) {
        // The scroll view's last child is its content, and its bottom is compared with the visible
        // bottom edge.
        val child = v.getChildAt(v.childCount - 1)

        // Example: child.bottom 2400, height 800 and scrollY 1600 give a diff of 0, so more items
        // are requested. scrollY > 0 prevents this when the content fits without scrolling.
        val diff = (child.bottom - (v.height + v.scrollY))
        if (diff == 0 && v.scrollY > 0) {
            viewModel.loadMore()
        }
    }

    private fun onWindowLayoutInfoChange() {
        lifecycleScope.launch(Dispatchers.Main) {
            // repeatOnLifecycle stops collecting when the activity stops and starts again on each
            // start, so fold changes are only applied while the screen is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowInfoTracker.windowLayoutInfo(this@ParentReliefReportActivity).collect { layoutInfo ->
                    updateWindowLayout(layoutInfo)
                }
            }
        }
    }

    private fun updateWindowLayout(layoutInfo: WindowLayoutInfo) {
        try {
            // An empty feature list or a feature that is not a FoldingFeature throws here, and the
            // catch resets the card layout.
            val foldingFeature = layoutInfo.displayFeatures[0] as FoldingFeature
            val occlusionType = foldingFeature.occlusionType
            // The three debug lines log occlusion type, orientation and the separating flag, each
            // after a prefix from the native call.
            ZemCrashlyticsLog.logDebug(tag, NEJni.callProcess("") + occlusionType)
            val orientation = foldingFeature.orientation
            ZemCrashlyticsLog.logDebug(tag, NEJni.callProcess("") + orientation)
            val isSeparating = foldingFeature.isSeparating
            ZemCrashlyticsLog.logDebug(tag, NEJni.callProcess("") + isSeparating)
            // 가로 방향으로 반쯤 접힌 상태
            if (foldingFeature.state == FoldingFeature.State.HALF_OPENED && foldingFeature.orientation == FoldingFeature.Orientation.HORIZONTAL) {
                // Only a half-opened fold with horizontal orientation refreshes the cards; a flat
                // device or a vertical fold resets them.
                binding.layoutReliefReportValue.refreshAll()
            } else {
                binding.layoutReliefReportValue.resetAll()
            }
        } catch (e: Exception) {
            binding.layoutReliefReportValue.resetAll()
        }
    }

    private fun onListStateChanged(it: ReliefListState) {
        applyListState(it)
    }

    private fun onViewStateChanged(it: ReliefStatus) {
        applyViewState(it)
    }

    private fun onNetworkErrorEvent(it: ControlErrorPopup) {
        showNetworkError(it)
    }

    private fun onErrorEvent(it: ReliefPageEvent) {
        showErrorToast(it)
    }

    private fun onDateTextChanged(it: String?) {
        setDateText(it)
    }

    private fun onOverloadErrorEvent() {
        showOverloadError()
    }

    private fun onSummaryStateChanged(it: ReliefSectionEvent) {
        applySummaryState(it)
    }

    private fun onReportDateReceived(it: String?) {
        // The emitted date must be non-null, because !! throws NullPointerException on null.
        requestReliefReport(it!!)
    }

    private fun onRefreshRequested() {
        refreshReport()
    }

    @SuppressLint("WrongConstant")
    private fun registerReliefReceiver() {
        // Intents that arrive as null are dropped; any other intent goes on to handleBroadcast.
        reliefReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    onBroadcastReceived(it)
                }
            }
        }
        // Listens for two actions whose names come from the native call; handleBroadcast decides
        // which of them, if any, the intent matches.
        reliefReceiver?.let { receiver ->
            val actionFilter = IntentFilter().apply {
                addAction(NEJni.callProcess(""))
                addAction(NEJni.callProcess(""))
            }
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, actionFilter)
        }
    }

    private fun onBroadcastReceived(intent: Intent) {
        handleBroadcast(intent)
    }

    private fun handleBroadcast(intent: Intent) {
        // A missing serial number becomes an empty string, while a missing parent id stays null.
        val parentId = intent.extras?.getString(NEJni.callProcess(""))
        val serialNumber = intent.extras?.getString(NEJni.callProcess("")) ?: ""
        val currentId = AppSettings.getZemId(mContext)

        // A null or empty parent id is accepted, and so is one equal to the stored id; any other
        // parent id is ignored.
        if (parentId.isNullOrEmpty().not() && parentId != currentId) return

        // The branches are checked in order, so the first matching action gives SUCCESS and the
        // second gives FAIL; an unmatched action gives null and skips verifyCode.
        val resultType = when (intent.action) {
            NEJni.callProcess("") -> {
                VerifyResult.SUCCESS
            }
            NEJni.callProcess("") -> {
                VerifyResult.FAIL
            }
            else -> null
        }

        resultType?.let {
            viewModel.verifyCode(serialNumber, resultType)
        }
    }

    companion object
}
