/*
 * Drives the parent report main screen by loading a child's usage report and remaining data from a
 * ReportRepository, and gates two manual refresh buttons with per-child interval timers. The
 * inherited first-loading flag enables the remaining-data button and the second-loading flag
 * enables the usage-update button. Each click records its request time in
 * ReportRequestIntervalManager and clears its flag. When the request completes, a timer is
 * restarted that sets the flag to true again, but only if it fires for the child still selected.
 * Server results for a usage update arrive through onUsageRequestResult, which restarts the usage
 * timer and then reloads the report or posts a failure event.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import api.KidzApi
import app.chart.LoadState
import app.chart.Result
import usage.UsageRequestResult
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.ui.report.ReportRequestIntervalManager
import com.skt.lib_commonmodule.ui.report.repository.ReportRepository
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.eltaria.CallManager
import report.ReportMapper
import util2.ZemLog
import util2.OneShotEvent

/**
 * 리포트 메인프레그먼트 화면의 뷰모델
 */
class ParentReportMainViewModel(
    private val app: Application,
    private val repository: ReportRepository,
    private var childInfo: ChildProfile?
) :
    ReportMainViewModel(app, true) {
    private val tag = ParentReportMainViewModel::class.java.simpleName

    /**
     * These are the API tags of the two calls that onCleared cancels.
     */
    private val requestKeys = arrayListOf(KidzApi.ApiTag.GET_NOW_USAGE.value(),
        KidzApi.ApiTag.GET_CHILD_REMAIN_DATA.value())

    /**
     * Values are posted with postValue, so they can be set from background threads, and observers
     * only see the read-only getters below.
     */
    private val errorMessageLiveData = MutableLiveData<OneShotEvent<String>>()
    private val failureLiveData = MutableLiveData<OneShotEvent<Boolean>>()
    /**
     * Timers belong to this instance, while request and response times live in the static records
     * restored in init.
     */
    private val requestIntervalManager = ReportRequestIntervalManager()
    init {
        // The records must be restored before the isUsageRequestAllowed and isDataRequestAllowed
        // checks run, otherwise those checks would not see times saved earlier.
        ReportRequestIntervalManager.restoreRequestInfos(app)
    }

    val failureEvent: LiveData<OneShotEvent<Boolean>>
        get() = failureLiveData

    val errorMessageEvent: LiveData<OneShotEvent<String>>
        get() = errorMessageLiveData

    /** 사용량 업데이트 실패 이벤트 전달 */
    private fun postFailureFlag() { failureLiveData.postValue(OneShotEvent(true)) }

    fun stopIntervalManager() { requestIntervalManager.stopAllTimers()  }

    /**
     * Posts whether the child's usage service is running as the error flag for child s.
     */
    private fun applyCachedReportState(s: String) { postError(ReportMapper.isChildUsageServiceRunning(app, s)) }
    private fun postErrorMessage(s: String) { errorMessageLiveData.postValue(OneShotEvent(s)) }
    private fun updateReportState(s: String) {
        updateRemainState(s)
        scheduleUsageRequest(s)
    }

    /**
     * Computes the second-loading flag and the usage timer. For example, with isRemain true and
     * running false the button is enabled. With isRemain false and running true it stays disabled
     * and no timer starts.
     */
    private fun updateRemainState(s: String) {
        val running = ReportMapper.isChildUsageServiceRunning(app, s)
        val isRemain = ReportRequestIntervalManager.isUsageRequestAllowed(s)
        postSecondLoading(isRemain == true && running == false)
        ZemLog.debug(tag, NEJni.callProcess("") + isRemain + NEJni.callProcess("") + running)
        // A timer starts only when the interval has not passed and the service is idle. Stopping
        // first keeps at most one usage timer per child.
        if (isRemain == false && running == false) {
            requestIntervalManager.stopUsageTimer(s)
            requestIntervalManager.startUsageTimer(s) { id ->
                if (id == s) postSecondLoading(true)
            }
        }
    }

    private fun scheduleUsageRequest(s: String) {
        val isUsage = ReportRequestIntervalManager.isDataRequestAllowed(s)
        ZemLog.debug(tag, NEJni.callProcess("") + isUsage)
        // The first-loading flag mirrors the interval check directly. A remaining-data timer is
        // restarted only on an explicit false.
        postFirstLoading(isUsage)
        if (isUsage == false) {
            requestIntervalManager.stopRemainingDataTimer(s)
            requestIntervalManager.startRemainingDataTimer(s) { id ->
                if (id == s) postFirstLoading(true)
            }
        }
    }

    /**
     * 뷰 모델 종료시 전송/취소 핸들 종료
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight calls tagged GET_NOW_USAGE or GET_CHILD_REMAIN_DATA.
        requestKeys.forEach { key -> CallManager.cancelByTag(key) }
    }

    /** 사용량과 잔여 데이터를 함께 요청 */
    fun loadDefaultAllData() {
        // With no child id nothing loads and the loading flag is left unchanged.
        childInfo?.mId?.let { keyChildInfo ->
            postLoading(true)
            viewModelScope.launch {
                // Both requests start at once. The remaining-data result is read only after usage
                // succeeds, so when usage fails its result is never read.
                val useDeferred = async { repository.getReportUsageMain(app, keyChildInfo) }
                val remainDeferred = async { repository.getChildRemainData(app, keyChildInfo) }

                val useResult = useDeferred.await()
                when (useResult) {
                    is Result.Success -> {
                        useResult.response?.let {
                            notifyViewDataUsage(it)
                            trackScreenEvents()
                        }
                        val remainResult = remainDeferred.await()
                        when (remainResult) {
                            is Result.Success -> {
                                remainResult.response?.let { loadResponse(it) }
                                postLoading(false)

                            }
                            is Result.Fail -> {
                                postLoading(false)
                                val errorState =
                                    LoadState.LoadStateError(remainResult.errorCode ?: "", { loadDefaultAllData() })
                                postErrorPopup(errorState)
                            }
                        }
                    }
                    is Result.Fail -> {
                        postLoading(false)
                        val errorState =
                            LoadState.LoadStateError(useResult.errorCode ?: "", { loadDefaultAllData() })
                        postErrorPopup(errorState)
                    }
                }
            }
        }
    }

    /** 잔존시간 가져오기 **/
    fun onClickBtnRequestRemainData() {
        // The request runs only while the button is enabled. Otherwise the click just ends the
        // refresh.
        if (firstLoadingLive.value == true) {
            childInfo?.mId?.let { keyChildInfo ->
                val current = System.currentTimeMillis()

                // The request time is recorded before the call, so the interval counts from the
                // click.
                ReportRequestIntervalManager.recordDataRequest(app, keyChildInfo, current)
                postFirstLoading(false)
                postRetry(true)
                viewModelScope.launch {
                    val use = repository.getChildRemainData(app, keyChildInfo)
                    // If another child was selected meanwhile, the response is dropped. No
                    // response time is recorded and no timer is restarted.
                    if (keyChildInfo != childInfo?.mId) {
                        return@launch
                    }
                    when (use) {
                        is Result.Success -> {
                            postDone()
                            use.response?.let { loadResponse(it) }
                        }
                        is Result.Fail -> {
                            postFinish()
                        }
                    }
                    // The timer restarts only after a response. Its callback compares the id with
                    // the child selected when it fires.
                    ReportRequestIntervalManager.recordDataResponse(app, keyChildInfo, System.currentTimeMillis())
                    requestIntervalManager.stopRemainingDataTimer(keyChildInfo)
                    requestIntervalManager.startRemainingDataTimer(keyChildInfo) { id ->
                        if (id == childInfo?.mId ?: "") postFirstLoading(true)
                    }
                    postRetry(false)
                }
            }
        } else {
            postRefreshDone()
        }
    }

    /** 서버 유저상태 변경 사용량 업데이트 요청 */
    fun onClickBtnRequestUpdateUsage() {
        if (secondLoadingLive.value == true) {
            // With no child the request still goes out with an empty id.
            val childId = childInfo?.mId ?: ""
            // The error flag stays true while the update is pending.
            postError(true)
            postSecondLoading(false)

            // 요청 시각 기록
            val now = System.currentTimeMillis()
            ReportRequestIntervalManager.recordUsageRequest(app, childId, now)

            viewModelScope.launch {
                val result = repository.requestGetUsageNow(app, childId)
                when (result) {
                    is Result.Success -> {
                        // On success the childId is posted as the message event. The error flag
                        // stays true until onUsageRequestResult clears it.
                        postErrorMessage(childId)
                        trackScreenEvents()
                    }
                    is Result.Fail -> {
                        // On failure the error flag is cleared and a popup offers a retry of this
                        // click handler.
                        postError(false)
                        val errorState =
                            LoadState.LoadStateError(result.errorCode ?: "", { onClickBtnRequestUpdateUsage() })

                        postErrorPopup(errorState)
                    }
                }
            }
        } else {
            postRefreshDone()
        }
    }

    /**
     * 서버 상태변경 받음: 리포트 업데이트 -> 로딩분기점
     * @param childId: 대상 유저 아이디
     */
    private fun refreshRemainData(childId: String) {
        // The loading flag is cleared after both success and failure. A retry reloads for the same
        // childId.
        postLoading(true)

        viewModelScope.launch {
            val usage = repository.getReportUsageMain(app, childId)
            when (usage) {
                is Result.Success -> {
                    usage.response?.let {
                        notifyViewDataUsage(it)

                    }
                }
                is Result.Fail -> {
                    val errorState =
                        LoadState.LoadStateError(usage.errorCode ?: "", { refreshRemainData(childId) })
                    postErrorPopup(errorState)
                }
            }
            postLoading(false)
        }
    }

    /** 서버의 요청 사용량 업데이트 결과 -> 로딩분기점  **/
    fun onUsageRequestResult(childId: String, result : UsageRequestResult) {
        val currentTime = System.currentTimeMillis()
        // 요청 간격 기록
        ReportRequestIntervalManager.recordUsageResponse(app, childId, currentTime)

        // Results for other children stop here, so they change no flags or timers.
        if (childId != childInfo?.mId ?: "") {
            return
        }
        postError(false)

        requestIntervalManager.stopUsageTimer(childId)
        // The usage timer restarts before the result is examined, so the button comes back after
        // both success and failure.
        requestIntervalManager.startUsageTimer(childId) { id ->
            if (id == childInfo?.mId ?: "") postSecondLoading(true)
        }
        when (result) {
            UsageRequestResult.SUCCESS -> {
                refreshRemainData(childId)
            }

            UsageRequestResult.FAIL -> {
                // 실패 이벤트를 옵저버에 전달
                postFailureFlag()
            }
        }
    }

    /** 타이머 처리 로직 **/
    fun reloadReportData() {
        // Posts the service state, then recomputes both button flags and timers for the current
        // child.
        childInfo?.mId?.let { childId -> applyCachedReportState(childId); updateReportState(childId) }
    }
}
