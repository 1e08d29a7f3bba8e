/*
 * Drives the parent-side report main screen for the current child. It inflates
 * ParentsReportMainBinding and wires each section's RecyclerView to its own adapter. It builds
 * ParentReportMainViewModel through a factory and renders every LiveData it emits into one
 * section, a spinner, a toast or a popup. The order in onCreate matters: views are set up first,
 * then the viewModel and its observers, then a LocalBroadcastManager receiver that feeds
 * usage-request results back to the viewModel, and only then the first data load. Companion
 * functions take the activity explicitly and serve as the click, observer and dialog callbacks.
 * Push intents carrying a report page code are forwarded to the detail screen both at creation and
 * in onNewIntent.
 */
package com.skt.tjuniorparents.ui.report

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.report.ui.ColorLegendAdapter
import app.report.ui.ReportMainAppAdapter
import app.report.ui.Top3AppUsageAdapter
import app.report.ui.Top3AppUsageRow

import analytics.Analytics

import api.ImageLoader

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.app.jni.NEJni

import com.skt.lib_commonmodule.network.params.habit.HabitReportList
import com.skt.lib_commonmodule.network.push.PushData
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration
import com.skt.lib_commonmodule.ui.common.ViewUtils
import com.skt.lib_commonmodule.ui.common.setClickListener
import com.skt.lib_commonmodule.ui.report.repository.ReportApiRepository
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainBoysTop5Data
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainGirlsTop5Data
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainHeaderData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainLatestCompareData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainLatestCompareItem
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainRecentInstalledData
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainTodayTop3Data
import com.skt.lib_commonmodule.util.DimenUtil

import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.service.GetNowUsageService
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity
import com.skt.tjuniorparents.ui.report.viewmodel.ParentReportMainViewModel
import com.skt.tjuniorparents.ui.report.viewmodel.ReportViewModelFactory
import com.skt.tjuniorparents.ui.useguide.FaqActivity

import app.ui.binding.ParentsReportMainBinding

import app.dialog.TextDialog

import app.binding.CompareAppBinding
import app.binding.DashboardGraphBinding

import app.chart.LoadState
import app.chart.RemainDataViewData

import usage.UsageRequestResult

import util2.AppSettings
import util2.OneShotEvent
import util2.PrefManager

class ParentReportMainActivity : ParentsBaseActivity() {
    /**
     * Nullable so the LiveData-driven show methods can skip their work through ?. when there is no
     * binding; it is assigned in onCreate right after setContentView.
     */
    private var binding: ParentsReportMainBinding? = null
    /**
     * Kept in a field so registerResultReceiver can unregister an earlier instance and onDestroy
     * can release the current one.
     */
    private var resultReceiver: BroadcastReceiver? = null

    /**
     * Assigned in initViewModel. setupViews runs before that, which works only because its click
     * listeners reach viewModel when tapped, not while they are being attached.
     */
    private lateinit var viewModel: ParentReportMainViewModel
    /**
     * Each adapter lives as long as the activity; every show method replaces its whole content
     * with setData or setItems followed by notifyDataSetChanged.
     */
    private val highlightAdapter = ColorLegendAdapter()
    private val habitAdapter = Top3AppUsageAdapter()
    /**
     * The three ReportMainAppAdapter instances map to sections as follows: bannerAdapter fills
     * layoutRecentInstalled, recentAdapter fills layoutBoysTop5, and discoverAdapter fills
     * layoutGirlsTop5.
     */
    private val bannerAdapter = ReportMainAppAdapter()
    private val discoverAdapter = ReportMainAppAdapter()
    private val recentAdapter = ReportMainAppAdapter()

    private fun setupDetailButton(binding: ParentsReportMainBinding, data: HabitReportList?) {
        // setupViews passes null, so HabitReportActivity is started with a null report-list extra
        // unless this is called again with data.
        binding.btnGoToHabitReport.setClickListener { view -> openHabitReport(this, data) }
    }

    private fun setupHighlightList(binding: ParentsReportMainBinding) {
        binding.layoutDashBoard.rvLegends.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // addItemDecoration accumulates, so calling this setup a second time would double the
        // spacing; setupViews calls it once.
        binding.layoutDashBoard.rvLegends.addItemDecoration(
            ListSpacingDecoration(0, DimenUtil.getPixelDimen(this, R.dimen.dp_15), 0, 0)
        )
        binding.layoutDashBoard.rvLegends.adapter = highlightAdapter
        // The dashboard's detail button opens the detail screen with no page code and logs an
        // analytics event.
        binding.layoutDashBoard.btnToDetail.setClickListener { view -> onAllReportClicked(this, view) }
    }

    private fun setupBannerList(binding: ParentsReportMainBinding) {
        // A dp_10 spacing is applied to the recent-installed list and to both top-5 lists; the
        // legend list uses dp_15.
        val spacing = DimenUtil.getPixelDimen(this, R.dimen.dp_10)

        binding.layoutRecentInstalled.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutRecentInstalled.recyclerView.addItemDecoration(ListSpacingDecoration(0, spacing, 0, 0))
        // Inside apply, this is the adapter, so the activity must be passed as
        // this@ParentReportMainActivity to the companion handler.
        binding.layoutRecentInstalled.recyclerView.adapter = bannerAdapter.apply {
            setOnItemClickListener { item -> onAppClicked(this@ParentReportMainActivity, item) }
        }
    }

    private fun setupRecentList(binding: ParentsReportMainBinding) {
        val spacing = DimenUtil.getPixelDimen(this, R.dimen.dp_10)

        binding.layoutBoysTop5.top5List.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutBoysTop5.top5List.addItemDecoration(ListSpacingDecoration(0, spacing, 0, 0))
        binding.layoutBoysTop5.top5List.adapter = recentAdapter.apply {
            setOnItemClickListener { item -> onAppDetailRequested(this@ParentReportMainActivity, item) }
        }
    }

    private fun setupDiscoverList(binding: ParentsReportMainBinding) {
        val spacing = DimenUtil.getPixelDimen(this, R.dimen.dp_10)

        binding.layoutGirlsTop5.top5List.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutGirlsTop5.top5List.addItemDecoration(ListSpacingDecoration(0, spacing, 0, 0))
        binding.layoutGirlsTop5.top5List.adapter = discoverAdapter.apply {
            setOnItemClickListener { item -> onAppDetailClicked(this@ParentReportMainActivity, item) }
        }
    }

    private fun setupIndicator(binding: ParentsReportMainBinding) {
        binding.svContent.setScrollIndicators(1)
    }

    private fun setupHabitList(binding: ParentsReportMainBinding) {
        // Uses the default vertical orientation and, unlike the horizontal lists, adds no spacing
        // decoration.
        binding.layoutTop3.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.layoutTop3.recyclerView.adapter = habitAdapter.apply {
            setOnItemClickListener { item -> handleReviewTouch(this@ParentReportMainActivity, item) }
        }
    }

    private fun setupHeaderRefreshButton(binding: ParentsReportMainBinding) {
        binding.layoutHeader.updateButton.setClickListener { view -> onRefreshClick(this, view) }
    }

    private fun initViewModel() {
        // ViewModelProvider creates the viewModel through this factory only once; on a
        // configuration change it returns the existing instance, and the current child passed to
        // the new factory is not applied to it.
        val factory = ReportViewModelFactory(
            application,
            ReportApiRepository(),
            getCurrentChild()
        )
        viewModel = ViewModelProvider(this, factory)[ParentReportMainViewModel::class.java]
    }

    /**
     * bindDeviceVisibility may hide whole sections based on the stored child's device, and
     * setBlockTouchViews makes both loading overlays swallow touches.
     */
    private fun setupViews(binding: ParentsReportMainBinding) {
        setupIndicator(binding)
        setupHeaderRefreshButton(binding)
        setupHighlightList(binding)
        setupHabitList(binding)
        setupBannerList(binding)
        bindDeviceVisibility(binding)
        setupDiscoverList(binding)
        setupRecentList(binding)
        bindInfoIconClick(binding)
        setBlockTouchViews(binding)
        setupDetailButton(binding, null)
    }

    companion object {
        private fun onNetworkErrorChanged(activity: ParentReportMainActivity, event: OneShotEvent<LoadState.LoadStateError>) {
            // Only non-null content from getContentIfNotHandled reaches the dialog, so an event
            // whose content returns null shows nothing.
            event.getContentIfNotHandled()?.let { error ->
                activity.showNetworkErrorDialog(error)
            }
        }

        private fun handleNetworkErrorAction(
            activity: ParentReportMainActivity,
            error: LoadState.LoadStateError,
            dialog: DialogInterface,
            which: Int
        ) {
            // The popup is dismissed before either branch. A press reported as the close button's
            // string id goes home and finishes this screen, and any other value runs the error's
            // retry lambda.
            activity.dismissErrorPopup()
            if (which == R.string.popup_alert_close) {
                activity.navigateToMainHome()
                return
            }
            error.retry.invoke()
        }

        private fun toggleLoadingDialog(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            event.getContentIfNotHandled()?.let { shouldShow ->
                if (shouldShow) {
                    activity.showLoadingDialog()
                } else {
                    activity.dismissLoadingDialog()
                }
            }
        }

        /**
         * A null code returns false; otherwise the code must equal one of three values returned by
         * NEJni.callProcess for the code to count as a report page.
         */
        private fun isReportPageCode(value: String?): Boolean {
            if (value == null) {
                return false
            }
            return value == NEJni.callProcess("") ||
                value == NEJni.callProcess("") ||
                value == NEJni.callProcess("")
        }

        /**
         * These forwarders map each data type to its renderer: Top3 data goes to showRecordList,
         * RecentInstalled to showHabitList, BoysTop5 to showEntryList, GirlsTop5 to
         * showCategoryList and LatestCompare to showReviewSection.
         */
        private fun onUserDataChanged(activity: ParentReportMainActivity, data: RemainDataViewData) {
            activity.updateUserCard(data)
        }

        private fun onSummaryChanged(activity: ParentReportMainActivity, data: ReportMainDashBoardData) {
            activity.showSummary(data)
        }

        private fun onRecordListChanged(activity: ParentReportMainActivity, data: ReportMainTodayTop3Data) {
            activity.showRecordList(data)
        }

        private fun onHabitListChanged(activity: ParentReportMainActivity, data: ReportMainRecentInstalledData) {
            activity.showHabitList(data)
        }

        private fun onEntryListChanged(activity: ParentReportMainActivity, data: ReportMainBoysTop5Data) {
            activity.showEntryList(data)
        }

        private fun onCategoryListChanged(activity: ParentReportMainActivity, data: ReportMainGirlsTop5Data) {
            activity.showCategoryList(data)
        }

        private fun onOptionsChanged(activity: ParentReportMainActivity, data: ReportMainLatestCompareData) {
            activity.showReviewSection(data)
        }

        private fun onUsageTargetChanged(activity: ParentReportMainActivity, event: OneShotEvent<String>) {
            // The event's string is treated as a child id and passed to GetNowUsageService.
            event.getContentIfNotHandled()?.let { zemId ->
                activity.startUsageService(zemId)
            }
        }

        private fun onRefreshStateChanged(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            // The Boolean content is passed through, so true starts and false stops the
            // full-screen spinner.
            event.getContentIfNotHandled()?.let { activity.setLoadingIndicator(it) }
        }

        private fun onPartialLoadingChanged(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            // Same pattern as above, but it drives the smaller spinner inside the data-usage card.
            event.getContentIfNotHandled()?.let { activity.setPartialLoading(it) }
        }

        private fun onFetchCompleted(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            // In the toast handlers the Boolean value itself is ignored: an unconsumed event
            // carrying false still shows the toast, just as true does.
            event.getContentIfNotHandled()?.let { activity.showRemainDataSuccessToast() }
        }

        private fun onRefreshDisabledChanged(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            event.getContentIfNotHandled()?.let { activity.showRefreshDisabledToast() }
        }

        private fun onRemainDataFailed(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            event.getContentIfNotHandled()?.let { activity.showRemainDataFailToast() }
        }

        private fun onUsageFailureChanged(activity: ParentReportMainActivity, event: OneShotEvent<Boolean>) {
            event.getContentIfNotHandled()?.let { activity.showGetUsageFailToast() }
        }

        /**
         * All three app-list click handlers open the same ReportAppDetailActivity with the item's
         * package name and version.
         */
        private fun onAppClicked(activity: ParentReportMainActivity, item: ReportMainAppAdapter.ReportMainAppListData) {
            activity.openAppDetail(item.packageName, item.version)
        }

        private fun onAppDetailRequested(activity: ParentReportMainActivity, item: ReportMainAppAdapter.ReportMainAppListData) {
            activity.openAppDetail(item.packageName, item.version)
        }

        private fun onAppDetailClicked(activity: ParentReportMainActivity, item: ReportMainAppAdapter.ReportMainAppListData) {
            activity.openAppDetail(item.packageName, item.version)
        }

        private fun onAllReportClicked(activity: ParentReportMainActivity, view: View) {
            // pageCode defaults to null here, unlike the push path, which passes a matched report
            // page code.
            activity.openDetailPage()
            Analytics.trackEvent("MD_Report_All_Touch")
        }

        private fun onRemainDataRefreshClick(activity: ParentReportMainActivity, view: View) {
            activity.requestRemainData()
        }

        private fun onRefreshClick(activity: ParentReportMainActivity, view: View) {
            activity.requestReportRefresh()
            Analytics.trackEvent("MD_Report_Refresh_Click")
        }

        private fun onLandingFaqClick(activity: ParentReportMainActivity, view: View) {
            activity.showLandingFaqPopup()
        }

        /**
         * which is compared with the button string ids given in showLandingFaqPopup. Any other
         * value matches no branch and leaves the popup open.
         */
        private fun handleLandingFaqAction(landingFaqPopup: TextDialog, activity: ParentReportMainActivity, dialog: DialogInterface, which: Int) {
            when (which) {
                R.string.popup_alert_close -> {
                    landingFaqPopup.dismiss()
                }

                R.string.popup_alert_faq_detail -> {
                    landingFaqPopup.dismiss()
                    // openFaqPage also finishes this activity, so the FAQ button leaves the report
                    // screen.
                    activity.openFaqPage()
                }
            }
        }

        private fun handleReviewTouch(activity: ParentReportMainActivity, item: Top3AppUsageRow) {
            activity.openAppDetail(item.packageName, item.version)
            Analytics.trackEvent("MD_Report_Review_Touch")
        }

        private fun onResultBroadcast(activity: ParentReportMainActivity, intent: Intent) {
            activity.handleResultBroadcast(intent)
        }

        /**
         * The child id is read fresh from PrefManager. If no child info is stored, a null id is
         * put into the intent, and item may also be null.
         */
        private fun openHabitReport(
            activity: ParentReportMainActivity,
            item: HabitReportList?
        ) {
            val intent = Intent(activity, HabitReportActivity::class.java)
            val currentInfo = PrefManager.getInstance(activity.getApplicationContext()).getCurrentChildInfo()
            val zemId = currentInfo?.mId
            intent.putExtra(NEJni.callProcess(""), zemId)
            intent.putExtra(NEJni.callProcess(""), item)
            activity.startActivity(intent)
        }
    }

    private fun handleIntentPageCode(intent: Intent?) {
        // The as PushData? cast lets a missing extra through as null, but a non-null extra of
        // another Serializable type throws ClassCastException.
        val pushData = intent?.getSerializableExtra(NEJni.callProcess(""))
        val pageCode = (pushData as PushData?)?.getPageCode()
        // Launches without push data, or with a code that is not a report page, stop here and stay
        // on the main screen.
        if (!isReportPageCode(pageCode)) return
        openDetailPage(pageCode)
    }

    private fun handleResultBroadcast(intent: Intent) {
        // pkg is compared with the stored child id, while requestPackage falls back to an empty
        // string when absent and is what the viewModel receives.
        val pkg = intent.extras?.getString(NEJni.callProcess(""))
        val requestPackage = intent.extras?.getString(NEJni.callProcess("")).orEmpty()
        // Results addressed to a different child are ignored
        if (pkg != null && AppSettings.getZemId(this) != pkg) {
            return
        }

        // A broadcast with no pkg extra passes the check above. Its action is then mapped to
        // SUCCESS or FAIL, and any other action yields null, so nothing reaches the viewModel.
        val result = when (intent.action) {
            NEJni.callProcess("") -> UsageRequestResult.SUCCESS
            NEJni.callProcess("") -> UsageRequestResult.FAIL
            else -> null
        }

        result?.let { viewModel.onUsageRequestResult(requestPackage, it) }
    }

    @SuppressLint("WrongConstant")
    private fun registerResultReceiver() {
        // Unregisters any earlier receiver first, so repeated calls leave only one registered. The
        // field is overwritten just below and not cleared on unregister.
        unregisterResultReceiver()

        // LocalBroadcastManager delivers to the main looper, so onReceive and the viewModel call
        // run on the main thread; only broadcasts sent through the same in-process manager arrive.
        resultReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let { onResultBroadcast(this@ParentReportMainActivity, it) }
            }
        }

        val filter = IntentFilter().apply {
            addAction(NEJni.callProcess(""))
            addAction(NEJni.callProcess(""))
        }

        // The field was assigned just above, so the !! cannot throw here.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver!!, filter)
    }

    private fun unregisterResultReceiver() {
        resultReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    private fun requestReportRefresh() {
        viewModel.onClickBtnRequestUpdateUsage()
    }

    private fun requestRemainData() {
        viewModel.onClickBtnRequestRemainData()
    }

    private fun requestReportData() {
        viewModel.reloadReportData()
    }

    private fun openAppDetail(packageName: String?, version: String?) {
        val intent = Intent(this, ReportAppDetailActivity::class.java)
        // The package name goes under a key from NEJni.callProcess, while the version uses the
        // literal key "version".
        intent.putExtra(NEJni.callProcess(""), packageName)
        intent.putExtra("version", version)
        startActivity(intent)
    }

    private fun showEntryList(data: ReportMainBoysTop5Data) {
        // When the list is empty, only visibility changes: recentAdapter keeps its previous items,
        // which reappear if the list is shown again without new data.
        if (data.items.isEmpty()) {
            binding?.layoutBoysTop5?.emptyLayout?.let { ViewUtils.setVisible(it, true) }
            binding?.layoutBoysTop5?.top5List?.let { ViewUtils.setVisible(it, false) }
            return
        }

        binding?.layoutBoysTop5?.emptyLayout?.let { ViewUtils.setVisible(it, false) }
        binding?.layoutBoysTop5?.top5List?.let { ViewUtils.setVisible(it, true) }

        recentAdapter.setData(data.items)
        recentAdapter.notifyDataSetChanged()
    }

    private fun showSummary(data: ReportMainDashBoardData) {
        // Returns early when there is no binding, so neither the gauge nor the legends are
        // updated.
        val dashboard = binding?.layoutDashBoard ?: return
        bindSummaryText(dashboard, data)
        bindSummaryList(dashboard, data)
    }

    private fun navigateToMainHome() {
        val intent = Intent(this, ParentMainHomeActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and removes activities above
        // it; finish then closes this screen in case it was not among them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        navigateToMainHome()
    }

    private fun bindSummaryText(dashboard: DashboardGraphBinding, data: ReportMainDashBoardData) {
        // setValues is followed by invalidate to force the custom graph view to redraw with the
        // new gauge values.
        dashboard.graphUsage.setValues(data.gauge.gauge)
        dashboard.graphUsage.invalidate()
        dashboard.tvGraphValue.text = data.totalUsage
    }

    private fun bindSummaryList(dashboard: DashboardGraphBinding, data: ReportMainDashBoardData) {
        // Empty legend categories hide the list and keep highlightAdapter's old items, so it shows
        // stale data until the next non-empty update.
        if (data.legends.usageCategories.isEmpty()) {
            ViewUtils.setVisible(dashboard.rvLegends, false)
            return
        }

        ViewUtils.setVisible(dashboard.rvLegends, true)
        highlightAdapter.setItems(data.legends.usageCategories)
        highlightAdapter.notifyDataSetChanged()
    }

    private fun showCategoryList(data: ReportMainGirlsTop5Data) {
        // Same empty-versus-list toggle as showEntryList, but the placeholder view here is named
        // layout and the data goes to discoverAdapter.
        if (data.items.isEmpty()) {
            binding?.layoutGirlsTop5?.layout?.let { ViewUtils.setVisible(it, true) }
            binding?.layoutGirlsTop5?.top5List?.let { ViewUtils.setVisible(it, false) }
            return
        }

        binding?.layoutGirlsTop5?.layout?.let { ViewUtils.setVisible(it, false) }
        binding?.layoutGirlsTop5?.top5List?.let { ViewUtils.setVisible(it, true) }

        discoverAdapter.setData(data.items)
        discoverAdapter.notifyDataSetChanged()
    }

    private fun showHabitList(data: ReportMainRecentInstalledData) {
        // Recent-installed items go to bannerAdapter; an empty list shows the layout placeholder
        // instead.
        if (data.items.isEmpty()) {
            binding?.layoutRecentInstalled?.layout?.let { ViewUtils.setVisible(it, true) }
            binding?.layoutRecentInstalled?.recyclerView?.let { ViewUtils.setVisible(it, false) }
            return
        }

        binding?.layoutRecentInstalled?.layout?.let { ViewUtils.setVisible(it, false) }
        binding?.layoutRecentInstalled?.recyclerView?.let { ViewUtils.setVisible(it, true) }
        bannerAdapter.setData(data.items)

        bannerAdapter.notifyDataSetChanged()
    }

    private fun showRecordList(data: ReportMainTodayTop3Data) {
        // The top-3 rows go to habitAdapter, whose clicks go through handleReviewTouch and log a
        // review analytics event.
        if (data.top3.isEmpty()) {
            binding?.layoutTop3?.layout?.let { ViewUtils.setVisible(it, true) }
            binding?.layoutTop3?.recyclerView?.let { ViewUtils.setVisible(it, false) }
            return
        }

        binding?.layoutTop3?.layout?.let { ViewUtils.setVisible(it, false) }
        binding?.layoutTop3?.recyclerView?.let { ViewUtils.setVisible(it, true) }

        habitAdapter.setData(data.top3)
        habitAdapter.notifyDataSetChanged()
    }

    private fun showReviewSection(data: ReportMainLatestCompareData) {
        binding?.layoutLatestCompare?.let { compare ->
            ViewUtils.setVisible(compare.emptyLayout, data.thanWeek == null && data.thanMonth == null)
            bindSummaryCompare(compare.compareWeek, data.thanWeek)
            bindSummaryCompare(compare.compareMonth, data.thanMonth)
        }
    }

    private fun bindSummaryCompare(binding: CompareAppBinding, item: ReportMainLatestCompareItem?) {
        // A null item hides just this card's root; the sibling card is handled by its own call.
        if (item == null) {
            ViewUtils.setVisible(binding.root, false)
            return
        }

        ViewUtils.setVisible(binding.root, true)
        binding.tvAppName.text = item.appName
        binding.tvCompare.text = item.compareText
        // Loads the thumbnail bound to this activity, passing pc_img_rp_app_def_34 as the default
        // drawable.
        ImageLoader.getInstance(this).loadImageForActivity(this, item.thumbnail, binding.ivThumbnail, R.drawable.pc_img_rp_app_def_34)
    }

    private fun showRemainDataFailToast() {
        Toast.makeText(this, getString(R.string.report_detail_request_remain_data_fail_toast_msg), Toast.LENGTH_SHORT).show()
    }

    private fun showRemainDataSuccessToast() {
        Toast.makeText(this, getString(R.string.report_detail_request_remain_data_success_toast_msg), Toast.LENGTH_SHORT).show()
    }

    private fun showRefreshDisabledToast() {
        Toast.makeText(this, getString(R.string.report_detail_refresh_disable_toast_msg), Toast.LENGTH_SHORT).show()
    }

    private fun showGetUsageFailToast() {
        Toast.makeText(this, getString(R.string.report_detail_get_usage_not_fail_toast_msg), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is stored in the field only after setContentView, so observers attached
        // later always find it set.
        val binding = ParentsReportMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding

        setupViews(binding)
        initViewModel()
        // Observers are attached before any load starts, so the first emissions from
        // loadDefaultAllData are rendered.
        observeViewModel()
        registerResultReceiver()
        // onResume also calls reloadReportData, so a fresh start triggers both this default load
        // and a reload.
        viewModel.loadDefaultAllData()
        // A cold start from a push can immediately open the detail screen on top of this one.
        handleIntentPageCode(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterResultReceiver()
        // Called on every destroy, including configuration changes where the viewModel itself
        // survives.
        viewModel.stopIntervalManager()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentPageCode(intent)
    }

    override fun onResume() {
        super.onResume()
        // The screen name comes from NEJni.callProcess and is tracked on every resume.
        Analytics.trackScreen(NEJni.callProcess(""))
        // Reloads each time the screen returns to the foreground, for example after closing an app
        // detail screen.
        requestReportData()
    }

    private fun updateUserCard(data: RemainDataViewData) {
        val user = binding?.layoutDataUsage ?: return
        // isUnLimit swaps the normal usage views for notRegalLayout. isNeedRegal independently
        // chooses between infinityImage and dataTotalText.
        ViewUtils.setVisible(user.contentLayout, !data.isUnLimit)
        ViewUtils.setVisible(user.refreshImage, !data.isUnLimit)
        ViewUtils.setVisible(user.updateTimeText, !data.isUnLimit)

        ViewUtils.setVisible(user.notRegalLayout, data.isUnLimit)
        ViewUtils.setVisible(user.infinityImage, data.isNeedRegal)
        ViewUtils.setVisible(user.dataTotalText, !data.isNeedRegal)

        // The update time is written even when its view was just hidden; the remaining, total and
        // percent values are written only for limited plans.
        user.updateTimeText.text = data.updateTimeText
        if (!data.isUnLimit) {
            user.dataRemainText.text = data.remainText
            user.dataTotalText.text = data.totalText
            user.usageStick.setPercent(data.remainPercent)
        }
    }

    private fun bindInfoIconClick(binding: ParentsReportMainBinding) {
        binding.layoutDataUsage.refreshImage.setClickListener { view -> onRemainDataRefreshClick(this, view) }
    }

    private fun bindDeviceVisibility(binding: ParentsReportMainBinding) {
        // A missing child record falls through to the normal layout; otherwise the child's mDevice
        // is compared with a value from NEJni.callProcess.
        val currentChild = PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo()
        if (currentChild != null &&
            NEJni.callProcess("") == currentChild.mDevice
        ) {
            // For this device type only the sample view is shown
            binding.layoutIosChildSample.setOnClickListener { view -> onLandingFaqClick(this, view) }
            binding.layoutIosChildSample.visibility = View.VISIBLE
            // INVISIBLE keeps these sections' space in the layout, whereas the compare section is
            // removed with GONE. The data-usage and top-5 sections are left untouched.
            binding.layoutDashBoard.root.visibility = View.INVISIBLE
            binding.layoutTop3.root.visibility = View.INVISIBLE
            binding.layoutRecentInstalled.root.visibility = View.INVISIBLE
            binding.layoutHeader.root.visibility = View.INVISIBLE
            binding.layoutLatestCompare.root.visibility = View.GONE
            return
        }

        // This branch does not make the sections hidden above visible again, because it runs only
        // once from setupViews while they still have their inflated visibility.
        binding.layoutIosChildSample.visibility = View.GONE
        binding.layoutLatestCompare.root.visibility = View.VISIBLE
    }

    private fun setBlockTouchViews(binding: ParentsReportMainBinding) {
        // Both loading overlays block touches, so taps do not reach the content beneath them while
        // they are shown.
        binding.usageLoadingView.setBlockTouch(true)
        binding.layoutDataUsage.dataLoadingView.setBlockTouch(true)
    }

    /**
     * Filled from summaryLive with the header's comparison text and last update time.
     */
    private fun bindHeaderTexts(key: ReportMainHeaderData) {
        binding?.layoutHeader?.usageCompare?.text = key.compareText
        binding?.layoutHeader?.updateTime?.text = key.updateTimeText
    }

    private fun showLandingFaqPopup() {
        val landingFaqPopup = TextDialog(
            this,
            getString(R.string.popup_title_text_info),
            intArrayOf(R.string.popup_alert_faq_detail, R.string.popup_alert_close)
        )
        landingFaqPopup.setTextResId(R.string.popup_ios_child_in_report)
        landingFaqPopup.setOnDialogClickListener { dialog, which ->
            handleLandingFaqAction(landingFaqPopup, this, dialog, which)
        }
        landingFaqPopup.show()
    }

    private fun setPartialLoading(active: Boolean) {
        // The visibility and the spin animation are always switched together, so a hidden view is
        // never left spinning.
        val loadingView = binding?.layoutDataUsage?.dataLoadingView ?: return
        if (active) {
            ViewUtils.setVisible(loadingView, true)
            loadingView.startSpin()
        } else {
            ViewUtils.setVisible(loadingView, false)
            loadingView.stopSpin()
        }
    }

    private fun setLoadingIndicator(active: Boolean) {
        val loadingView = binding?.usageLoadingView ?: return
        if (active) {
            ViewUtils.setVisible(loadingView, true)
            loadingView.startSpin()
        } else {
            ViewUtils.setVisible(loadingView, false)
            loadingView.stopSpin()
        }
    }

    private fun showNetworkErrorDialog(error: LoadState.LoadStateError) {
        // The inherited popup shows the error code, and its button callback is routed to
        // handleNetworkErrorAction with this error, whose retry is run on any button other than
        // close.
        showNetworkErrorPopup(error.errorCode) { dialog, which ->
            handleNetworkErrorAction(this, error, dialog, which)
        }
    }

    private fun openFaqPage() {
        val intent = Intent(this, FaqActivity::class.java)
        // Both the extra key and its value come from NEJni.callProcess; after starting the FAQ
        // screen this activity finishes.
        intent.putExtra(
            NEJni.callProcess(""),
            NEJni.callProcess("")
        )
        startActivity(intent)
        finish()
    }

    private fun startUsageService(zemId: String) {
        // Starts GetNowUsageService with the child id under a NEJni.callProcess key. Its result is
        // expected back through the local broadcast receiver registered in onCreate.
        startService(
            Intent(this, GetNowUsageService::class.java)
                .putExtra(NEJni.callProcess(""), zemId)
        )
    }

    /**
     * Used both by the dashboard button with a null code and by the push path with a matched
     * report page code.
     */
    private fun openDetailPage(pageCode: String? = null) {
        val intent = Intent(this, ParentReportDetailActivity::class.java)
            .putExtra(NEJni.callProcess(""), pageCode)
        startActivity(intent)
    }

    private fun observeViewModel() {
        // The observers are bound to this activity's lifecycle, so updates arrive only while it is
        // at least started, and they are removed on destroy.
        viewModel.summaryLive.observe(this) { data -> bindHeaderTexts(data) }
        viewModel.lineDataLive.observe(this) { data -> onSummaryChanged(this, data) }
        viewModel.detailLive.observe(this) { data -> onRecordListChanged(this, data) }
        viewModel.categoryItemsLive.observe(this) { data -> onOptionsChanged(this, data) }
        viewModel.statsLive.observe(this) { data -> onHabitListChanged(this, data) }
        viewModel.chartLive.observe(this) { data -> onEntryListChanged(this, data) }
        viewModel.rankingLive.observe(this) { data -> onCategoryListChanged(this, data) }
        viewModel.chartDataLive.observe(this) { data -> onUserDataChanged(this, data) }
        // errorMessageEvent carries the child id that starts the usage service.
        viewModel.errorMessageEvent.observe(this) { event -> onUsageTargetChanged(this, event) }
        viewModel.errorPopupLive.observe(this) { event -> onNetworkErrorChanged(this, event) }
        viewModel.loadingFlagLive.observe(this) { event -> toggleLoadingDialog(this, event) }
        // errorFlagLive drives the full-screen spinner, and retryFlagLive on the next line drives
        // the data-card spinner.
        viewModel.errorFlagLive.observe(this) { event -> onRefreshStateChanged(this, event) }
        viewModel.retryFlagLive.observe(this) { event -> onPartialLoadingChanged(this, event) }
        viewModel.doneFlagLive.observe(this) { event -> onFetchCompleted(this, event) }
        // finishFlagLive shows the remain-data failure toast, while doneFlagLive above shows the
        // success toast.
        viewModel.finishFlagLive.observe(this) { event -> onRemainDataFailed(this, event) }
        viewModel.failureEvent.observe(this) { event -> onUsageFailureChanged(this, event) }
        viewModel.refreshFlagLive.observe(this) { event -> onRefreshDisabledChanged(this, event) }
    }
}
