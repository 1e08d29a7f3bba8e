/*
 * Holds the state behind a parent's app-control screen for one child. A caller first passes a
 * profile to setChildParams, and loadChildData then uses the profile's device string to pick which
 * server requests to start. Results come back through KidzResponseCallback objects and are posted
 * on private MutableLiveData fields, each exposed read-only as LiveData for the screen to observe.
 * The fetchChildLog response sets hasPermission, isRegistered and selectedAppValue, and later user
 * actions such as checkAppBlock, onUsageRequested and publishSelectedApp read these to choose a
 * popup, state or navigation event. Request errors post a ControlErrorPopup whose retry lambda
 * repeats the same request, and overload errors post a retry event.
 */
package com.skt.tjuniorparents.ui.appcontrol

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.KidzApi
import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.CommonApplication
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.appcontrol.AppListStore
import com.skt.lib_commonmodule.network.params.AuthorizationStatus
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.network.params.ChildSettingInfo
import com.skt.lib_commonmodule.network.params.CoreDataResponse
import com.skt.lib_commonmodule.network.params.DefaultAppListResponse
import com.skt.lib_commonmodule.network.params.IosDefaultModeInfo
import com.skt.lib_commonmodule.network.params.IosModeInfo
import com.skt.lib_commonmodule.network.params.IosSelectedMode
import com.skt.lib_commonmodule.network.params.IosSleepModeInfo
import com.skt.lib_commonmodule.network.params.IosSupervision
import com.skt.lib_commonmodule.network.params.homecard.ApiResponse
import com.skt.lib_commonmodule.network.params.homecard.CardRef
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard
import com.skt.lib_commonmodule.ui.habit.common.util.ModeTimeUtil
import com.skt.lib_commonmodule.ui.habit.common.util.RemainStatus
import com.skt.lib_commonmodule.ui.habit.common.util.UsageLimit
import com.skt.tjuniorparents.R
import kotlinx.coroutines.launch
import report.ReportMapper
import app.childapp.support.ChildApiService
import usage.ModeConfig
import usage.QuotaInfo
import usage.TimeWindow
import util2.ControlErrorPopup
import com.google.gson.Gson

class ParentControlViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Assigned only by setChildParams with a non-null profile; reading it in loadChildData,
     * requestSyncDevice or checkAppBlock before that throws UninitializedPropertyAccessException.
     */
    private lateinit var childParams: ChildProfile

    private val loadingMutable = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> get() = loadingMutable

    private val retryEventMutable = MutableLiveData<Unit>()
    val retryEventLive: LiveData<Unit> get() = retryEventMutable

    private val errorDialogMutable = MutableLiveData<ControlErrorPopup>()
    val errorDialogLive: LiveData<ControlErrorPopup> get() = errorDialogMutable

    private val aosDataMutable = MutableLiveData<ModeConfig>()
    val aosDataLive: LiveData<ModeConfig> get() = aosDataMutable

    private val childInfoMutable = MutableLiveData<CoreDataResponse>()
    val childInfoLive: LiveData<CoreDataResponse> get() = childInfoMutable

    private val controlStateMutable = MutableLiveData<ControlState>()
    val controlStateLive: LiveData<ControlState> get() = controlStateMutable

    private val alertStateMutable = MutableLiveData<ControlResult>()
    val alertStateLive: LiveData<ControlResult> get() = alertStateMutable

    private val editingMutable = MutableLiveData<Boolean>()
    val editingLive: LiveData<Boolean> get() = editingMutable

    /**
     * True only after a fetchChildLog response whose freeMode has a non-empty endDate and whose
     * lockMode has a positive restrictionCount; checkAppBlock and onUsageRequested show the setup
     * guide while it is false.
     */
    private var isRegistered: Boolean = false
        private set

    /**
     * Assigned together with childParams from the profile's mDevice, and compared against
     * NEJni.callProcess results to choose branches throughout the class.
     */
    private lateinit var deviceType: String

    /**
     * Set from matchesDevice on each fetchChildLog response; a null authorization status leaves it
     * false.
     */
    private var hasPermission: Boolean = false

    private val childNameMutable = MutableLiveData<String>()
    val childNameLive: LiveData<String> get() = childNameMutable

    private val selectedAppMutable = MutableLiveData<String>()
    val selectedAppLive: LiveData<String> get() = selectedAppMutable

    private val navigationMutable = MutableLiveData<AppControlResult>()
    val navigationLive: LiveData<AppControlResult> get() = navigationMutable

    private val lockStateMutable = MutableLiveData<AppControlPopup>()
    val lockStateLive: LiveData<AppControlPopup> get() = lockStateMutable

    private val blockStateMutable = MutableLiveData<ControlEvent>()
    val blockStateLive: LiveData<ControlEvent> get() = blockStateMutable

    private val usageTimeMutable = MutableLiveData<UsageLimit>()
    val usageTimeLive: LiveData<UsageLimit> get() = usageTimeMutable

    private val appListStateMutable = MutableLiveData<ReliefState>()
    val appListStateLive: LiveData<ReliefState> get() = appListStateMutable

    /**
     * Shared text written by updateSelectedApp, setUsageStatus, evaluateStatus and the
     * no-permission branch of IosDataCallback, and read by publishSelectedApp and
     * publishAppListState; it stays empty until one of those writes it.
     */
    private var selectedAppValue: String = ""

    /**
     * The checks for the matching device run in a fixed order, and each failure returns early, so
     * at most one event is posted per call. A missing plan posts SetupGuide, missing permission
     * posts Dismissed, and a sleep mode with time remaining posts BusyState. Only when all three
     * pass does navigation receive the text.
     */
    fun checkAppBlock(appControl: AppControl, text: String) {
        val device = deviceType

        if (device == NEJni.callProcess("")) {
            if (!isRegistered) {
                lockStateMutable.postValue(AppControlPopup.SetupGuide())
                return
            }
            if (!hasPermission) {
                lockStateMutable.postValue(AppControlPopup.Dismissed)
                return
            }
            // The sleep mode is read directly from the result of loadCoreData for the stored child
            // id, not from the LiveData that fetchChildLog filled.
            val info = appControl.loadCoreData(app, childParams.mId).sleepMode
            if (info != null) {
                // NothingState falls through to navigation, while RemainCount stops here with
                // BusyState.
                when (ModeTimeUtil.getRemainStatus(info)) {
                    RemainStatus.NothingState -> {
                    }
                    is RemainStatus.RemainCount -> {
                        controlStateMutable.postValue(ControlState.BusyState)
                        return
                    }
                }
            }
            navigationMutable.postValue(AppControlResult.Text(text))
        } else {
            // For any other device, a current mode whose type equals the NEJni value posts
            // IdleState, an active time slot posts BusyState, and only otherwise does navigation
            // receive the text.
            val currentMode = appControl.getCurrentMode()
            if (NEJni.callProcess("") == currentMode.type) {
                controlStateMutable.postValue(ControlState.IdleState)
                return
            }
            if (appControl.isInTimeSlot()) {
                controlStateMutable.postValue(ControlState.BusyState)
                return
            }
            navigationMutable.postValue(AppControlResult.Text(text))
        }
    }

    /**
     * A null profile is ignored and leaves any earlier childParams and deviceType in place, or
     * leaves them unset if none was given.
     */
    fun setChildParams(profile: ChildProfile?) {
        if (profile != null) {
            childParams = profile
            deviceType = profile.mDevice
        }
    }

    /**
     * Dispatches on deviceType. One branch only publishes the child's name. Another turns editing
     * off and starts both fetchChildLog and the remaining-quota request. Any other device turns
     * editing on, fetches the default app list, which chains into requestAosData, and fetches the
     * home usage card.
     */
    fun loadChildData() {
        val profile = childParams
        when (deviceType) {
            NEJni.callProcess("") -> childNameMutable.postValue(profile.getChildName())
            NEJni.callProcess("") -> {
                editingMutable.postValue(false)
                requestIosData(childParams.mId)
                fetchUsageState(childParams.mId)
            }
            else -> {
                editingMutable.postValue(true)
                requestDefaultAppList(childParams.mId)
                requestHomeCard()
            }
        }
    }

    /**
     * Turns loading on, then asks getIdItem for the child's data; AosDataCallback turns loading
     * off and posts the result or an error popup that retries this same call.
     */
    fun requestAosData(childId: String) {
        viewModelScope.launch {
            loadingMutable.postValue(true)
            KidzApi(app).getIdItem(childId, AosDataCallback(childId))
        }
    }

    /**
     * Same pattern as requestAosData, but the request goes to fetchChildLog and IosDataCallback
     * derives the permission, plan and block state from the response.
     */
    fun requestIosData(childId: String) {
        viewModelScope.launch {
            loadingMutable.postValue(true)
            ChildApiService(app).fetchChildLog(childId, IosDataCallback(childId))
        }
    }

    /**
     * Runs only when the profile's mDevice matches. The callback's three methods are empty, so
     * success, error and overload all leave every LiveData untouched.
     */
    fun requestSyncDevice() {
        val device = childParams.mDevice
        if (NEJni.callProcess("") != device) return
        viewModelScope.launch {
            val req = ChildSettingInfo().apply {
                messageCode = NEJni.callProcess("")
                childId = childParams.mId
            }
            KidzApi(CommonApplication.currentActivity).submitAppSettings(req, false, object : KidzResponseCallback<Any>() {
                override fun onKidzResponse(value: Any?) {}
                override fun onKidzError(message: String?, data: Any?) {}
                override fun onKidzOverloadError() {}
            })
        }
    }

    // Both a plan period and a positive restriction count are required.
    private fun checkPlanValid(primaryMode: IosModeInfo?, secondaryMode: IosModeInfo?): Boolean {
        val period = primaryMode?.endDate
        val noPeriod = period == null || period.isEmpty()
        val restrictionCount = secondaryMode?.restrictionCount
        // For example, a blank endDate or a restrictionCount of 0 gives false, while a set endDate
        // with a count of 3 gives true.
        val noRestrictions = restrictionCount == null || restrictionCount.toInt() <= 0
        if (noPeriod || noRestrictions) return false
        return true
    }

    /**
     * Sends a single CardRef with no index and a card name from NEJni. Only the first card of the
     * response is read, converted with Gson into ChildUsageCard, and formatted as today's usage.
     */
    fun requestHomeCard() {
        viewModelScope.launch {
            val item = CardRef()
            item.cardIndex = null
            item.card = NEJni.callProcess("")
            val payload = arrayListOf(item)
            KidzApi(app).postHomeChildProfile(payload, object : KidzResponseCallback<ApiResponse>() {
                override fun onKidzResponse(value: ApiResponse?) {
                    value?.let { resp ->
                        val card = resp.response?.firstOrNull()
                        val usageCard = card?.let { Gson().fromJson(it.asJsonObject, ChildUsageCard::class.java) }
                        // Any missing link in this chain, or a today value that is not a whole
                        // number such as "12.5", falls back to 0 before formatting. The string
                        // resource is then used as the default text.
                        val usageMs = usageCard?.getData()?.getUsageDay()?.getToday()?.toLongOrNull() ?: 0L
                        val defaultText = app.getString(R.string.report_app_usage_time_0h_0m)
                        usageTimeMutable.postValue(UsageLimit.Usage(ReportMapper.formatDurationOrDefault(usageMs, defaultText)))
                    }
                }

                // Only the superclass runs here, so no loading flag or error popup is posted for
                // this request.
                override fun onKidzError(message: String?, data: Any?) {
                    super.onKidzError(message, data)
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    retryEventMutable.postValue(Unit)
                }
            })
        }
    }

    /**
     * Emits the stored selectedAppValue for every device except the one that matches;
     * updateSelectedApp must run first for the value to be current.
     */
    fun publishSelectedApp() {
        val device = deviceType
        if (device != NEJni.callProcess("")) {
            selectedAppMutable.postValue(selectedAppValue)
        }
    }

    /**
     * Stores the value only; nothing is observed until publishSelectedApp or publishAppListState
     * posts it.
     */
    fun updateSelectedApp(text: String) {
        selectedAppValue = text
    }

    /**
     * Applies the same setup-guide and permission gates as checkAppBlock but skips the sleep-mode
     * check, so any device that passes the gates posts Empty navigation.
     */
    fun onUsageRequested() {
        val device = deviceType
        if (device == NEJni.callProcess("")) {
            if (!isRegistered) {
                lockStateMutable.postValue(AppControlPopup.SetupGuide())
            } else if (!hasPermission) {
                lockStateMutable.postValue(AppControlPopup.Dismissed)
            } else {
                navigationMutable.postValue(AppControlResult.Empty)
            }
        } else {
            navigationMutable.postValue(AppControlResult.Empty)
        }
    }

    /**
     * The matching device receives the stored text wrapped in ReliefState.Text, and every other
     * device receives Idle.
     */
    fun publishAppListState() {
        val device = deviceType
        if (device == NEJni.callProcess("")) {
            appListStateMutable.postValue(ReliefState.Text(selectedAppValue))
        } else {
            appListStateMutable.postValue(ReliefState.Idle)
        }
    }

    /**
     * Overwrites selectedAppValue even when no event follows. Each of the two NEJni values picks
     * ClearEvent or CancelEvent, and any other string posts nothing.
     */
    private fun setUsageStatus(s: String) {
        selectedAppValue = s
        when (s) {
            NEJni.callProcess("") -> blockStateMutable.postValue(ControlEvent.ClearEvent)
            NEJni.callProcess("") -> blockStateMutable.postValue(ControlEvent.CancelEvent)
        }
    }

    /**
     * typeValue falls back from supervision.type to defaultMode.type and then to allLimitType, and
     * it is stored in selectedAppValue before any branch runs. A running sleep countdown always
     * replaces that with highPriType and posts a ValueEvent of whole minutes. Without a countdown,
     * a matching selected mode posts a timed event when the plan still has minutes left, and
     * otherwise hands off to setUsageStatus. A typeValue equal to neither type posts no event.
     */
    private fun evaluateStatus(
        supervision: IosSupervision?,
        selectedMode: IosSelectedMode?,
        sleepMode: IosSleepModeInfo?,
        primaryMode: IosModeInfo?,
        secondaryMode: IosModeInfo?,
        defaultMode: IosDefaultModeInfo?
    ) {
        val allLimitType = NEJni.callProcess("")

        val defaultModeType = defaultMode?.type ?: allLimitType
        val typeValue = supervision?.type ?: defaultModeType
        val modeValue = selectedMode?.mode ?: ""

        val status = ModeTimeUtil.getRemainStatus(sleepMode)
        selectedAppValue = typeValue

        val modeMatches = modeValue == NEJni.callProcess("")
        val highPriType = NEJni.callProcess("")
        val lowPriType = NEJni.callProcess("")

        if (modeMatches) {
            if (typeValue == allLimitType) {
                // When no countdown is running, a positive remaining minute count posts PairEvent,
                // while zero or less falls back to setUsageStatus with defaultModeType.
                val timeAt = ModeTimeUtil.getRemainingMinutes(primaryMode)
                when (status) {
                    RemainStatus.NothingState -> {
                        if (timeAt > 0) {
                            blockStateMutable.postValue(ControlEvent.PairEvent(
                                timeAt.toString(), defaultModeType))
                        } else {
                            setUsageStatus(defaultModeType)
                        }
                    }
                    is RemainStatus.RemainCount -> {
                        selectedAppValue = highPriType
                        // For example, a remain of 300000 gives rem 5. With timeAt 3 the event
                        // carries defaultModeType, and with timeAt 10 it carries allLimitType.
                        val rem = status.remain / 60000
                        if (rem > timeAt) {
                            blockStateMutable.postValue(ControlEvent.ValueEvent(
                                rem.toString(), defaultModeType))
                        } else {
                            blockStateMutable.postValue(ControlEvent.ValueEvent(
                                rem.toString(), allLimitType))
                        }
                    }
                }
            } else if (typeValue == lowPriType) {
                // Mirrors the allLimitType branch but uses the secondary mode's minutes, TextEvent
                // instead of PairEvent, and lowPriType in the countdown's else case.
                val timeAt = ModeTimeUtil.getRemainingMinutes(secondaryMode)
                when (status) {
                    RemainStatus.NothingState -> {
                        if (timeAt > 0) {
                            blockStateMutable.postValue(ControlEvent.TextEvent(
                                timeAt.toString(), defaultModeType))
                        } else {
                            setUsageStatus(defaultModeType)
                        }
                    }
                    is RemainStatus.RemainCount -> {
                        selectedAppValue = highPriType
                        val rem = status.remain / 60000
                        if (rem > timeAt) {
                            blockStateMutable.postValue(ControlEvent.ValueEvent(
                                rem.toString(), defaultModeType))
                        } else {
                            blockStateMutable.postValue(ControlEvent.ValueEvent(
                                rem.toString(), lowPriType))
                        }
                    }
                }
            }
        } else {
            // When the selected mode does not match, only the sleep countdown matters. With no
            // countdown, allLimitType posts ClearEvent and lowPriType posts CancelEvent.
            if (typeValue == allLimitType) {
                when (status) {
                    is RemainStatus.NothingState ->
                        blockStateMutable.postValue(ControlEvent.ClearEvent)
                    is RemainStatus.RemainCount -> {
                        selectedAppValue = highPriType
                        blockStateMutable.postValue(ControlEvent.ValueEvent(
                            (status.remain / 60000).toString(), allLimitType))
                    }
                }
            } else if (typeValue == lowPriType) {
                when (status) {
                    is RemainStatus.NothingState ->
                        blockStateMutable.postValue(ControlEvent.CancelEvent)
                    is RemainStatus.RemainCount -> {
                        selectedAppValue = highPriType
                        blockStateMutable.postValue(ControlEvent.ValueEvent(
                            (status.remain / 60000).toString(), lowPriType))
                    }
                }
            }
        }
    }

    /**
     * A null quota or a null detail item posts nothing. Otherwise the unlimited flag is checked
     * before isNeedRegal, and only when both are false is the remaining text posted. This request
     * never touches the loading flag.
     */
    private fun fetchUsageState(childId: String) {
        KidzApi(app).getChildRemainData(childId, object : KidzResponseCallback<QuotaInfo>() {
            override fun onKidzResponse(data: QuotaInfo?) {
                data?.let { quota ->
                    ReportMapper.buildDetailItem(CommonApplication.currentActivity, quota, false)?.let { item ->
                        if (item.isUnLimit) {
                            usageTimeMutable.postValue(UsageLimit.Infinity)
                        } else if (item.isNeedRegal) {
                            usageTimeMutable.postValue(UsageLimit.NotRegal)
                        } else {
                            usageTimeMutable.postValue(UsageLimit.RemainData(item.remainText))
                        }
                    }
                }
            }

            override fun onKidzError(message: String?, extra: Any?) {
                super.onKidzError(message, extra)
            }

            override fun onKidzOverloadError() {
                super.onKidzOverloadError()
            }
        })
    }

    /**
     * Passes the window's start and end times on to postAlert.
     */
    private fun postAlertFromInfo(window: TimeWindow) = postAlert(window.startTime, window.endTime)

    /**
     * A null sleep mode counts as having no window and posts SuccessResult.
     */
    private fun postAlertFromParams(sleepMode: IosSleepModeInfo?) {
        if (sleepMode == null) {
            alertStateMutable.postValue(ControlResult.SuccessResult)
        } else {
            postAlert(sleepMode.startTime, sleepMode.endTime)
        }
    }

    /**
     * ErrorResult carries the window only when both ends are non-empty; a start with an empty end
     * still gives SuccessResult.
     */
    private fun postAlert(start: String?, end: String?) {
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
            alertStateMutable.postValue(ControlResult.SuccessResult)
        } else {
            alertStateMutable.postValue(ControlResult.ErrorResult(start, end))
        }
    }

    /**
     * On success, the list is saved to AppListStore before requestAosData is chained, and loading
     * stays on until AosDataCallback ends. An error turns loading off and offers a popup that
     * retries this request.
     */
    private fun requestDefaultAppList(childId: String) {
        viewModelScope.launch {
            loadingMutable.postValue(true)
            KidzApi(CommonApplication.currentActivity).addDeviceInfo(childId, null, object : KidzResponseCallback<DefaultAppListResponse>() {
                override fun onKidzResponse(value: DefaultAppListResponse?) {
                    if (value != null) {
                        AppListStore.save(value)
                        requestAosData(childId)
                    }
                }

                override fun onKidzError(message: String?, data: Any?) {
                    loadingMutable.postValue(false)
                    message?.let {
                        errorDialogMutable.postValue(ControlErrorPopup(it, {}, { requestDefaultAppList(childId) }))
                    }
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    retryEventMutable.postValue(Unit)
                }
            })
        }
    }

    /**
     * Keeps childId so the error popup's retry lambda can call requestAosData for the same child.
     * Loading is turned off after any response, including a null one.
     */
    inner class AosDataCallback(private val childId: String) : KidzResponseCallback<ModeConfig>() {
        override fun onKidzResponse(value: ModeConfig?) {
            value?.let {
                aosDataMutable.postValue(it)
                postAlertFromInfo(it.sleep)
            }
            loadingMutable.postValue(false)
        }

        override fun onKidzError(message: String?, data: Any?) {
            loadingMutable.postValue(false)
            message?.let {
                errorDialogMutable.postValue(ControlErrorPopup(it, {}, { requestAosData(childId) }))
            }
        }

        override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            retryEventMutable.postValue(Unit)
        }
    }

    /**
     * Both flags are computed before the branch, so checkAppBlock and onUsageRequested see the
     * latest values. Without permission, evaluateStatus is skipped: ClearEvent is posted and
     * selectedAppValue is overwritten. The alert from sleepMode is posted in both cases.
     */
    inner class IosDataCallback(private val childId: String) : KidzResponseCallback<CoreDataResponse>() {
        override fun onKidzResponse(value: CoreDataResponse?) {
            loadingMutable.postValue(false)
            value?.let { response ->
                childInfoMutable.postValue(response)
                hasPermission = matchesDevice(response.authorizationStatus)
                isRegistered = checkPlanValid(response.freeMode, response.lockMode)
                if (!hasPermission) {
                    blockStateMutable.postValue(ControlEvent.ClearEvent)
                    selectedAppValue = NEJni.callProcess("")
                } else {
                    evaluateStatus(
                        response.supervision,
                        response.selectedMode,
                        response.sleepMode,
                        response.freeMode,
                        response.lockMode,
                        response.defaultMode
                    )
                }
                postAlertFromParams(response.sleepMode)
            }
        }

        override fun onKidzError(message: String?, data: Any?) {
            loadingMutable.postValue(false)
            message?.let {
                errorDialogMutable.postValue(ControlErrorPopup(it, {}, { requestIosData(childId) }))
            }
        }

        /**
         * Unlike AosDataCallback, the overload path here also turns loading off before posting the
         * retry event.
         */
        override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            loadingMutable.postValue(false)
            retryEventMutable.postValue(Unit)
        }
    }

    /**
     * Permission holds only when a non-null status string equals the NEJni value; a null status
     * counts as no permission.
     */
    private fun matchesDevice(status: AuthorizationStatus?): Boolean {
        return if (status != null) status.status == NEJni.callProcess("") else false
    }

}
