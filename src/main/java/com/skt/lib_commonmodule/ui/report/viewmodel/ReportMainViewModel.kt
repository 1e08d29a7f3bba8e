/*
 * Holds the report screen's state as LiveData for a subclass to fill. Subclasses report progress
 * through protected post methods that wrap flags and errors in OneShotEvent. They hand server
 * responses to notifyViewDataUsage or loadResponse, which map them through ReportMapper into
 * section models and publish each one to its own LiveData. Two plain Boolean loading flags start
 * true. Every write uses LiveData.setValue, so callers must be on the main thread.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.card.CardSelectionState
import app.chart.LoadState
import app.chart.RemainDataViewData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import report.ReportMapper
import util2.OneShotEvent
import usage.QuotaInfo
import usage.RepUsageMainComparison
import usage.UsageMainResponse

/**
 * showDetail is passed to ReportMapper as the visibility switch for both the quota detail and the
 * usage summary.
 */
abstract class ReportMainViewModel(private val app: Application, private val showDetail: Boolean) : AndroidViewModel(app) {

    /**
     * Each mutable holder is private and exposed through a read-only getter, so only this class's
     * post methods change it. Each post wraps its value in a new OneShotEvent.
     */
    private val _refreshFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val refreshFlagLive: LiveData<OneShotEvent<Boolean>> get() = _refreshFlagLive
    private val _loadingFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val loadingFlagLive: LiveData<OneShotEvent<Boolean>> get() = _loadingFlagLive
    private val _retryFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val retryFlagLive: LiveData<OneShotEvent<Boolean>> get() = _retryFlagLive
    private val _errorFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val errorFlagLive: LiveData<OneShotEvent<Boolean>> get() = _errorFlagLive
    private val _finishFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val finishFlagLive: LiveData<OneShotEvent<Boolean>> get() = _finishFlagLive
    private val _errorPopupLive = MutableLiveData<OneShotEvent<LoadState.LoadStateError>>()
    val errorPopupLive: LiveData<OneShotEvent<LoadState.LoadStateError>> get() = _errorPopupLive
    private val _doneFlagLive = MutableLiveData<OneShotEvent<Boolean>>()
    val doneFlagLive: LiveData<OneShotEvent<Boolean>> get() = _doneFlagLive

    private val _summaryLive = MutableLiveData<ReportMainHeaderData>()
    val summaryLive: LiveData<ReportMainHeaderData> get() = _summaryLive
    private val _lineDataLive = MutableLiveData<ReportMainDashBoardData>()
    val lineDataLive: LiveData<ReportMainDashBoardData> get() = _lineDataLive
    private val _detailLive = MutableLiveData<ReportMainTodayTop3Data>()
    val detailLive: LiveData<ReportMainTodayTop3Data> get() = _detailLive
    private val _statsLive = MutableLiveData<ReportMainRecentInstalledData>()
    val statsLive: LiveData<ReportMainRecentInstalledData> get() = _statsLive
    private val _rankingLive = MutableLiveData<ReportMainGirlsTop5Data>()
    val rankingLive: LiveData<ReportMainGirlsTop5Data> get() = _rankingLive
    private val _chartLive = MutableLiveData<ReportMainBoysTop5Data>()
    val chartLive: LiveData<ReportMainBoysTop5Data> get() = _chartLive
    private val _categoryItemsLive = MutableLiveData<ReportMainLatestCompareData>()
    val categoryItemsLive: LiveData<ReportMainLatestCompareData> get() = _categoryItemsLive
    private val _chartDataLive = MutableLiveData<RemainDataViewData>()
    val chartDataLive: LiveData<RemainDataViewData> get() = _chartDataLive

    /**
     * Starts true, so an observer attaching before any load sees the loading state until
     * postFirstLoading(false) is called.
     */
    private val _firstLoadingLive = MutableLiveData(true)
    val firstLoadingLive: LiveData<Boolean> get() = _firstLoadingLive

    private val _secondLoadingLive = MutableLiveData(true)
    val secondLoadingLive: LiveData<Boolean> get() = _secondLoadingLive

    /**
     * These private posts are reached only from notifyViewDataUsage and loadResponse.
     */
    private fun postSummary(item: ReportMainHeaderData) {
        _summaryLive.value = item
    }

    private fun postCategoryItems(items: ReportMainLatestCompareData) {
        _categoryItemsLive.value = items
    }

    private fun postStats(stats: ReportMainRecentInstalledData) {
        _statsLive.value = stats
    }

    private fun postChartData(model: RemainDataViewData) {
        _chartDataLive.value = model
    }

    private fun postLineData(item: ReportMainDashBoardData) {
        _lineDataLive.value = item
    }

    private fun postDetail(item: ReportMainTodayTop3Data) {
        _detailLive.value = item
    }

    private fun postRanking(item: ReportMainGirlsTop5Data) {
        _rankingLive.value = item
    }

    private fun postChart(item: ReportMainBoysTop5Data) {
        _chartLive.value = item
    }

    private fun convertResponse(response: QuotaInfo): RemainDataViewData {
        return ReportMapper.buildDetailItem(context = app, rep = response, isVisible = showDetail)
    }

    protected fun trackScreenEvents() {
        CardSelectionState.getInstance().setSelectionType("C400")
        CardSelectionState.getInstance().setSelectionType("C300")
    }

    protected fun postRefreshDone() {
        // Always posts true, with a new OneShotEvent on each call, so a repeated refresh arrives
        // as a new event.
        _refreshFlagLive.value = OneShotEvent(data = true)
    }

    protected fun postLoading(flag: Boolean) {
        _loadingFlagLive.value = OneShotEvent(data = flag)
    }

    protected fun postRetry(flag: Boolean) {
        _retryFlagLive.value = OneShotEvent(data = flag)
    }

    protected fun postError(flag: Boolean) {
        _errorFlagLive.value = OneShotEvent(data = flag)
    }

    protected fun postErrorPopup(error: LoadState.LoadStateError) {
        _errorPopupLive.value = OneShotEvent(data = error)
    }

    protected fun postFinish() {
        _finishFlagLive.value = OneShotEvent(data = true)
    }

    protected fun postDone() {
        _doneFlagLive.value = OneShotEvent(data = true)
    }

    protected fun postFirstLoading(loading: Boolean) {
        _firstLoadingLive.value = loading
    }

    protected fun postSecondLoading(loading: Boolean) {
        _secondLoadingLive.value = loading
    }

    /**
     * Maps the quota info with showDetail and publishes the result to chartDataLive.
     */
    protected fun loadResponse(response: QuotaInfo) {
        postChartData(convertResponse(response = response))
    }

    protected fun notifyViewDataUsage(response: UsageMainResponse) {
        // All seven models are built before any is published, so if a mapper throws, no section
        // gets a partial update from this response.
        val summaryData = ReportMapper.buildUsageSummary(app, response.usageDay, response.updateTime, showDetail)
        val donutData = ReportMapper.buildReportViewModel(app, response.usageDay, response.usageCategoryList)
        val detailData = ReportMapper.buildBarChartModel(response.applicationUsage)
        val recentData = ReportMapper.buildAppUsageList(response.latestInstallApp)
        val girlsData = ReportMapper.buildSimpleUsageList(response.usageGirl)
        val boysData = ReportMapper.buildUsageList(response.usageBoy)
        // A round trip through JSON turns usageComparison into a List<RepUsageMainComparison>. The
        // anonymous TypeToken subclass keeps the list's element type, which erasure would
        // otherwise drop, leaving Gson unable to build the right elements.
        val compareInput = Gson().toJson(response.usageComparison)
        val compareList: List<RepUsageMainComparison> = Gson().fromJson(compareInput, object : TypeToken<List<RepUsageMainComparison>>() {}.type)
        val preLoadData = ReportMapper.buildCompareSection(app, compareList)
        // Published in this fixed order, so observers of earlier sections are notified before
        // later sections are set.
        postSummary(summaryData)
        postLineData(donutData)
        postDetail(detailData)
        postStats(recentData)
        postRanking(girlsData)
        postChart(boysData)
        postCategoryItems(preLoadData)
    }

}
