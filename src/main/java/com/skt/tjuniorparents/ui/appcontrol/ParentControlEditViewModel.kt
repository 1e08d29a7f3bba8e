/*
 * Backs a parent screen that edits a child's control mode and its time limit, with two paths
 * chosen by deviceType: one works on the core data in childSettings and a before/after StringPair
 * of mode and minutes, the other on a saved ModeRecord and an editing copy. Callers set the child
 * with setChildInfo and then call bindAppControl, which fixes deviceType and loads the saved
 * state. Mode and time setters change only the edited state and call updateSaveState to post
 * whether saving is allowed. onSaveClicked checks the edit and either submits it inside
 * viewModelScope or posts a message or confirmation action, and every result reaches the view
 * through a mutable LiveData and its read-only public view.
 */
package com.skt.tjuniorparents.ui.appcontrol

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import api.KidzApi
import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.network.params.CoreDataResponse
import com.skt.lib_commonmodule.network.params.IosChangeFreeModeDataRequest
import com.skt.lib_commonmodule.network.params.IosChangeLockModeDataRequest
import com.skt.lib_commonmodule.network.params.IosDefaultModeInfo
import com.skt.lib_commonmodule.network.params.IosSelectedMode
import com.skt.lib_commonmodule.network.params.IosSupervision
import com.skt.lib_commonmodule.network.params.ShareData
import com.skt.lib_commonmodule.ui.habit.common.util.ModeTimeUtil
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.tjuniorparents.R
import usage.ModeRecord
import usage.ModeSession
import usage.PromiseInfo
import app.childapp.support.ChildApiService
import util2.AppSettings
import util2.ControlErrorPopup
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class ParentControlEditViewModel(val app: Application) : AndroidViewModel(app) {

    private val modeMutable = MutableLiveData<AppControlAction>()
    val modeLive: LiveData<AppControlAction> = modeMutable

    private val dataMutable = MutableLiveData<AppControlEvent>()
    val dataLive: LiveData<AppControlEvent> = dataMutable

    private val messageMutable = MutableLiveData<ControlAction>()
    val toastLive: LiveData<ControlAction> = messageMutable

    /**
     * Kept internal rather than private so other classes in the module can write it; this class
     * sets it to true when a request starts and to false in the success callback.
     */
    internal val progressMutable = MutableLiveData<Boolean>()
    val progressLive: LiveData<Boolean> = progressMutable

    internal val finishMutable = MutableLiveData<Unit>()
    val finishLive: LiveData<Unit> = finishMutable

    internal val refreshMutable = MutableLiveData<Unit>()
    val refreshLive: LiveData<Unit> = refreshMutable

    /**
     * Mode and minute count as loaded from childSettings; computeModeData rebuilds it on each
     * selection, and the save check compares it with iosAfterModeData.
     */
    private lateinit var iosBeforeModeData: StringPair
    /**
     * Mode and minute count currently being edited on the core-data path; its second element is a
     * minute string that addHours, setMinutesOfHour and setTimeLimitEnabled rewrite.
     */
    private lateinit var iosAfterModeData: StringPair

    private lateinit var childSettings: CoreDataResponse

    internal val choiceMutable = MutableLiveData<ControlErrorPopup>()
    val choiceLive: LiveData<ControlErrorPopup> = choiceMutable

    internal val navigateMutable = MutableLiveData<Unit>()
    val navigateLive: LiveData<Unit> = navigateMutable

    private val switchMutable = MutableLiveData<Boolean>()
    val switchLive: LiveData<Boolean> = switchMutable

    private val validMutable = MutableLiveData<Boolean>()
    val validLive: LiveData<Boolean> = validMutable

    internal val resetMutable = MutableLiveData<Unit>()
    val resetLive: LiveData<Unit> = resetMutable

    private lateinit var childInfo: ChildProfile
    private lateinit var deviceType: String
    /**
     * Tracks the time-limit switch, which changes how the save check and onSaveClicked treat
     * durations on both paths.
     */
    private var timeLimitEnabled = false
    private lateinit var appControl: AppControl
    private var lastDurationMs: Long = 0
    /**
     * savedConfig holds the state loaded by applyDeviceConfig and editingConfig the user's edit,
     * and the save check decides by comparing the two records.
     */
    private val savedConfig = ModeRecord()
    private val editingConfig = ModeRecord()
    /**
     * selectedValue is the mode picked on the core-data path, and savedValue is the mode
     * buildModeData derived from the stored settings; submitChange compares them.
     */
    private var selectedValue: String = ""
    private var savedValue: String = ""

    private val pageMutable = MutableLiveData<AppControlInfo>()
    val pageLive: LiveData<AppControlInfo> = pageMutable

    fun setChildInfo(info: ChildProfile) {
        this.childInfo = info
    }

    /**
     * Requires childSettings, which bindAppControl loads on the core-data path. It also refreshes
     * iosBeforeModeData, and through it savedValue, before working out the edited pair.
     */
    private fun computeModeData(mode: String): StringPair {
        selectedValue = mode
        iosBeforeModeData = buildModeData(childSettings, mode)

        // The first element returned is mode when mode matches this value; otherwise it becomes
        // the second NEJni value fetched below, whether or not mode matches that one.
        var resultMode = NEJni.callProcess("")
        val isKids = mode == resultMode
        val pattern = NEJni.callProcess("")

        val settings = childSettings
        // Stays 0 unless the chosen mode is the stored one and its period still has minutes left;
        // a start-to-end span of 5,400,000 ms then gives 90 minutes.
        var durationMinutes: Long = 0
        if (isKids) {
            if (ModeTimeUtil.getRemainingMinutes(settings.lockMode) > 0 && savedValue == mode) {
                durationMinutes =
                    DateUtil.millisBetween(settings.lockMode?.startDate, settings.lockMode?.endDate, pattern) / 60000
            }
        } else {
            resultMode = NEJni.callProcess("")
            if (mode == resultMode && ModeTimeUtil.getRemainingMinutes(settings.freeMode) > 0 && savedValue == mode) {
                durationMinutes =
                    DateUtil.millisBetween(settings.freeMode?.startDate, settings.freeMode?.endDate, pattern) / 60000
            }
        }

        return StringPair(resultMode, "$durationMinutes")
    }

    /**
     * Shared by both core-data requests. On success it stops the progress indicator, posts the
     * success message and signals a reset; both error hooks defer to the base class.
     */
    private val callback = object : KidzResponseCallback<BaseResponse>() {
        override fun onKidzResponse(response: BaseResponse) {
            progressMutable.value = false
            messageMutable.value =
                ControlAction.CodeAction(R.string.parents_control_apply_ios_core_data_success)
            resetMutable.value = Unit
        }

        override fun onKidzError(errorMessage: String?, errorData: Any?) {
            super.onKidzError(errorMessage, errorData)
        }

        override fun onKidzOverloadError() {
            super.onKidzOverloadError()
        }
    }

    /**
     * Returns false when either value is null or empty, so a missing time makes the promise branch
     * of updateSaveState report a change. It compares the duration fields as integers, so "030"
     * and "30" count as equal.
     */
    private fun isStartTimeSame(): Boolean {
        val saved = savedConfig.promise.duration
        val edited = editingConfig.promise.duration
        return if (!saved.isNullOrEmpty() && !edited.isNullOrEmpty()) {
            saved.toInt() == edited.toInt()
        } else false
    }

    /**
     * Same check as isStartTimeSame, applied to the weekend field.
     */
    private fun isEndTimeSame(): Boolean {
        val saved = savedConfig.promise.weekend
        val edited = editingConfig.promise.weekend
        return if (!saved.isNullOrEmpty() && !edited.isNullOrEmpty()) {
            saved.toInt() == edited.toInt()
        } else false
    }

    /**
     * Picks the ChildApiService call by request type. A null or unrecognised payload sends
     * nothing, so progress and the callback are left untouched.
     */
    private fun dispatchRequest(payload: Any?) {
        when (payload) {
            null -> {}
            is IosChangeFreeModeDataRequest -> ChildApiService(app).fetchBaseInfo(payload, callback)
            is IosChangeLockModeDataRequest -> ChildApiService(app).fetchSettings(payload, callback)
            else -> {}
        }
    }

    /**
     * Maps the edited mode type to an analytics event name. It returns blank when the type is null
     * or unmatched, and the tracking helpers below then send nothing.
     */
    private fun currentEventName(): String {
        val mode = editingConfig.type ?: return ""
        return when (mode) {
            NEJni.callProcess("") -> NEJni.callProcess("")
            NEJni.callProcess("") -> NEJni.callProcess("")
            NEJni.callProcess("") -> NEJni.callProcess("")
            else -> ""
        }
    }

    private fun trackSaveClick() {
        val event = currentEventName()
        if (event.isNotBlank()) {
            Analytics.sendEvent(event)
        }
    }

    private fun trackSwitchState(isOn: Boolean) {
        val event = currentEventName()
        // A switch turned off sends the same event name with "Off" appended.
        val suffix = if (isOn) "" else "Off"
        if (event.isNotBlank()) {
            Analytics.sendEvent(event + suffix)
        }
    }

    fun trackSettingsClick() {
        val event = currentEventName()
        if (event.isNotBlank()) {
            Analytics.sendViewEvent(event)
        }
    }

    /**
     * Picks the stored mode and its minutes from the core data, falling back from the supervision
     * type to the default type, and records the chosen mode in savedValue as a side effect.
     */
    private fun buildModeData(settings: CoreDataResponse, mode: String): StringPair {
        val defaultType = settings.defaultMode?.type ?: ""
        val supervisionType = settings.supervision?.type ?: defaultType
        val fallbackMode = NEJni.callProcess("")
        val selectedMode = settings.selectedMode?.mode ?: fallbackMode

        val isKidsDefault = supervisionType == NEJni.callProcess("")
        val pattern = NEJni.callProcess("")
        val defaultDuration = NEJni.callProcess("")

        if (isKidsDefault) {
            val lockDuration = ModeTimeUtil.getRemainingMinutes(settings.lockMode)
            // When the selected mode equals the fallback value, the supervision type is reported
            // with the default duration, without checking remaining time.
            if (selectedMode == fallbackMode) {
                savedValue = supervisionType
                return StringPair(supervisionType, defaultDuration)
            }
            if (lockDuration > 0) {
                val minutes = DateUtil.millisBetween(settings.lockMode?.startDate, settings.lockMode?.endDate, pattern) / 60000
                savedValue = supervisionType
                // Stores the minute count from the stored period, not a millisecond value.
                lastDurationMs = minutes
                return StringPair(supervisionType, minutes.toString())
            }
        } else {
            val freeDuration = ModeTimeUtil.getRemainingMinutes(settings.freeMode)
            if (selectedMode == fallbackMode) {
                savedValue = supervisionType
                return StringPair(supervisionType, defaultDuration)
            }
            if (freeDuration > 0) {
                val minutes = DateUtil.millisBetween(settings.freeMode?.startDate, settings.freeMode?.endDate, pattern) / 60000
                savedValue = supervisionType
                lastDurationMs = minutes
                return StringPair(supervisionType, minutes.toString())
            }
        }

        // Reached when no period has time left; the default type is used instead of the
        // supervision type.
        savedValue = defaultType
        return StringPair(defaultType, defaultDuration)
    }

    private fun resolveModeLabel(): String {
        return if (selectedValue == NEJni.callProcess(""))
            NEJni.callProcess("")
        else
            NEJni.callProcess("")
    }

    /**
     * Needs bindAppControl to have run first, because deviceType is lateinit. The core-data path
     * posts the new pair and re-checks saving, while the other path edits the ModeRecord.
     */
    fun onModeSelected(mode: String) {
        if (deviceType == NEJni.callProcess("")) {
            iosAfterModeData = computeModeData(mode)
            modeMutable.value = AppControlAction.Single(iosAfterModeData)
            updateSaveState()
        } else {
            applyModeChange(mode)
        }
    }

    /**
     * Needs setChildInfo to have been called first. The record and promise are stamped with the
     * child's id before the type is set.
     */
    fun applyModeChange(mode: String) {
        val child = childInfo

        editingConfig.recordId = child.mId
        editingConfig.promise.promiseId = child.mId
        editingConfig.type = mode

        // Switching to a different type resets the duration, so a time set for the old type does
        // not carry over.
        if (savedConfig.type != mode) {
            editingConfig.timeRange.duration = NEJni.callProcess("")
        }

        when {
            mode == NEJni.callProcess("") -> {
                dataMutable.value = AppControlEvent.Close(editingConfig)
                updateSaveState()
            }
            else -> {
                // Every type other than the one matched above reloads the saved promise into the
                // edit before the view is told to open its time controls.
                copyTimeRange(savedConfig.promise)
                dataMutable.value = AppControlEvent.Open(editingConfig)
                updateSaveState()
            }
        }
    }

    // Enables saving only when the edited settings differ from the saved ones
    fun updateSaveState() {
        // Reading iosBeforeModeData and iosAfterModeData needs a prior onModeSelected on this
        // path, or the lateinit access throws.
        val isIos = deviceType == NEJni.callProcess("")
        val emptyVal = NEJni.callProcess("")
        val valid = if (isIos) {
            when {
                savedValue != selectedValue -> true
                !timeLimitEnabled && iosBeforeModeData.second == iosAfterModeData.second -> false
                iosBeforeModeData.second == emptyVal -> true
                else -> iosBeforeModeData.second != iosAfterModeData.second
            }
        } else {
            val promiseMode = NEJni.callProcess("")
            if (savedConfig.type != editingConfig.type) {
                when {
                    editingConfig.type != promiseMode -> true
                    !editingConfig.promise.duration.isNullOrEmpty()
                            && editingConfig.promise.duration != emptyVal -> true
                    else -> false
                }
            } else {
                when (editingConfig.type) {
                    null -> false
                    NEJni.callProcess(""), NEJni.callProcess("") ->
                        timeLimitEnabled || (savedConfig.timeRange.duration ?: emptyVal).toInt() > 0
                    promiseMode ->
                        !(savedConfig.promise.promiseType == editingConfig.promise.promiseType
                                && isStartTimeSame() && isEndTimeSame())
                    else -> false
                }
            }
        }
        validMutable.value = valid
    }

    fun submitModeChange() {
        progressMutable.value = true
        // The duration is a minute string. Above zero, the mode gets a start time of now and an
        // end time that many minutes later; 30 minutes adds 1,800,000 ms.
        val duration = editingConfig.timeRange.duration

        if (!duration.isNullOrEmpty() && duration.toInt() > 0) {
            editingConfig.mode = NEJni.callProcess("")
            editingConfig.timeRange.duration = duration
            val nowMillis = System.currentTimeMillis()
            val future = nowMillis + duration.toInt() * 60 * 1000
            val pattern = NEJni.callProcess("")
            editingConfig.timeRange.startDate = DateUtil.formatMillis(nowMillis, pattern)
            editingConfig.timeRange.endDate = DateUtil.formatMillis(future, pattern)
        } else {
            editingConfig.mode = NEJni.callProcess("")
        }

        // Success or failure is handled by SettingsRequestCallback, which is given this ViewModel.
        viewModelScope.launch {
            KidzApi(app).getChildAppData(editingConfig, SettingsRequestCallback(this@ParentControlEditViewModel))
        }
    }

    /**
     * Builds the core-data request from iosAfterModeData. The selected mode depends on whether a
     * positive time limit is on, and only the default choice also replaces defaultMode.
     */
    fun submitIosModeChange() {
        val pattern = NEJni.callProcess("")
        val now = DateUtil.getNowFormatted(pattern)
        val defaultSelectedMode = NEJni.callProcess("")

        val request = if (timeLimitEnabled && iosAfterModeData.second.toInt() > 0)
            NEJni.callProcess("") else defaultSelectedMode

        // The copy shares its mode objects with the stored settings
        val settings = if (request == defaultSelectedMode) {
            childSettings.copy(
                modificationDate = now,
                selectedMode = IosSelectedMode(request, now),
                supervision = IosSupervision(iosAfterModeData.first, now),
                shareData = ShareData(AppSettings.getZemId(app), now),
                defaultMode = IosDefaultModeInfo(iosAfterModeData.first, now)
            )
        } else {
            childSettings.copy(
                modificationDate = now,
                selectedMode = IosSelectedMode(request, now),
                supervision = IosSupervision(iosAfterModeData.first, now),
                shareData = ShareData(AppSettings.getZemId(app), now)
            )
        }

        // A free-mode edit with positive minutes gets an end time that many minutes after now, so
        // 90 minutes from 10:00 ends at 11:30; zero minutes clears both dates. The lock-mode
        // branch below does the same for lockMode.
        val requestData: Any? = if (iosAfterModeData.first == NEJni.callProcess("")) {
            if (iosAfterModeData.second.toInt() > 0) {
                // Now is parsed back with the same pattern, so the end time keeps the pattern's
                // precision.
                val formatter: DateFormat = SimpleDateFormat(pattern)
                val calendar = Calendar.getInstance()
                calendar.time = formatter.parse(now)
                calendar.add(Calendar.MINUTE, iosAfterModeData.second.toInt())
                val endDate = formatter.format(calendar.time)
                settings.freeMode?.startDate = now
                settings.freeMode?.endDate = endDate
            } else {
                settings.freeMode?.startDate = null
                settings.freeMode?.endDate = null
            }
            IosChangeFreeModeDataRequest(
                settings.childId,
                settings.modificationDate,
                settings.supervision,
                settings.freeMode?.copy(modificationDate = now),
                settings.selectedMode,
                settings.defaultMode,
                settings.shareData
            )
        } else if (iosAfterModeData.first == NEJni.callProcess("")) {
            if (iosAfterModeData.second.toInt() > 0) {
                val formatter: DateFormat = SimpleDateFormat(pattern)
                val calendar = Calendar.getInstance()
                calendar.time = formatter.parse(now)
                calendar.add(Calendar.MINUTE, iosAfterModeData.second.toInt())
                val endDate = formatter.format(calendar.time)
                settings.lockMode?.startDate = now
                settings.lockMode?.endDate = endDate
            } else {
                settings.lockMode?.startDate = null
                settings.lockMode?.endDate = null
            }
            IosChangeLockModeDataRequest(
                settings.childId,
                settings.modificationDate,
                settings.supervision,
                settings.lockMode?.copy(modificationDate = now),
                settings.selectedMode,
                settings.defaultMode,
                settings.shareData
            )
        } else null

        viewModelScope.launch {
            dispatchRequest(requestData)
        }
    }

    /**
     * Sends nothing when the type or time is null or empty. A time of zero posts the empty-time
     * message instead of sending.
     */
    fun submitPromiseMode() {
        val type = editingConfig.promise.promiseType
        val duration = editingConfig.promise.duration
        if (!type.isNullOrEmpty() && !duration.isNullOrEmpty()) {
            if (duration.toInt() == 0) {
                messageMutable.value =
                    ControlAction.CodeAction(R.string.parents_control_set_time_empty_error_toast_msg)
                return
            }
            progressMutable.value = true
            editingConfig.promise.complete = NEJni.callProcess("")
            viewModelScope.launch {
                KidzApi(app).sendNotification(
                    editingConfig.promise,
                    SettingsRetryCallback(this@ParentControlEditViewModel)
                )
            }
        }
    }

    /**
     * Must follow setChildInfo. For the matching device it loads core data for the child's id;
     * otherwise it seeds savedConfig and editingConfig from the control's current mode and
     * promise.
     */
    fun bindAppControl(control: AppControl) {
        this.appControl = control
        val iosDevice = NEJni.callProcess("")

        if (childInfo.mDevice == iosDevice) {
            this.deviceType = iosDevice
            this.childSettings = control.loadCoreData(app, childInfo.mId)
        } else {
            this.deviceType = NEJni.callProcess("")
            val mode = control.currentMode
            val promise = control.promiseInfo
            applyDeviceConfig(mode, promise)
        }
    }

    /**
     * Expects appControl to be set, since a missing promise id falls back to the control's
     * supervision promise. bindAppControl assigns appControl before calling this method.
     */
    fun applyDeviceConfig(mode: ModeSession, promise: PromiseInfo) {
        // Display names outside the three mapped values leave the saved type unchanged.
        savedConfig.type = when (mode.displayName) {
            NEJni.callProcess("") -> NEJni.callProcess("")
            NEJni.callProcess("") -> NEJni.callProcess("")
            NEJni.callProcess("") -> NEJni.callProcess("")
            else -> savedConfig.type
        }

        savedConfig.timeRange.duration = mode.duration
        val saved = savedConfig
        val dur = saved.timeRange.duration
        // The saved record takes the given promise object itself, while the editing promise
        // receives copies of its fields with fallbacks for nulls.
        saved.promise = promise

        editingConfig.timeRange.duration = dur
        val editing = editingConfig
        val editPromise = editing.promise

        editPromise.promiseId = promise.promiseId ?: appControl.supervision.promise.promiseId
        editPromise.promiseType = promise.promiseType ?: NEJni.callProcess("")
        val emptyVal = NEJni.callProcess("")
        editPromise.duration = promise.duration ?: emptyVal
        editPromise.weekend = promise.weekend ?: emptyVal
    }

    /**
     * Replaces the hours and keeps the minutes within the hour: with 135 minutes and hours "3",
     * the result is 180 + 15 = 195.
     */
    fun addHours(hours: String) {
        if (deviceType == NEJni.callProcess("")) {
            val currentMin = iosAfterModeData.second.toInt()
            iosAfterModeData.second = ((hours.toInt() * 60) + (currentMin % 60)).toString()
        } else {
            val duration = editingConfig.timeRange.duration ?: NEJni.callProcess("")
            editingConfig.timeRange.duration = ((hours.toInt() * 60) + (duration.toInt() % 60)).toString()
        }
    }

    /**
     * Keeps the whole hours and replaces the minutes: with 195 minutes and minutes "40", the
     * result is 180 + 40 = 220.
     */
    fun setMinutesOfHour(minutes: String) {
        if (deviceType == NEJni.callProcess("")) {
            iosAfterModeData.second =
                ((iosAfterModeData.second.toInt() / 60 * 60) + minutes.toInt()).toString()
        } else {
            val duration = editingConfig.timeRange.duration ?: NEJni.callProcess("")
            editingConfig.timeRange.duration =
                ((duration.toInt() / 60 * 60) + minutes.toInt()).toString()
        }
    }

    /**
     * Choosing a different promise type resets both times to "0" and closes the time panel, and
     * saving is re-checked either way.
     */
    fun setTimeLabel(label: String) {
        if (editingConfig.promise.promiseType != label) {
            val editing = editingConfig
            val promise = editing.promise
            promise.promiseType = label
            promise.duration = "0"
            promise.weekend = "0"
            dataMutable.value = AppControlEvent.Close(editing)
        }
        updateSaveState()
    }

    /**
     * Copies field values into the existing editing promise, so the editing record keeps its own
     * promise object.
     */
    fun copyTimeRange(source: PromiseInfo) {
        val editing = editingConfig
        val target = editing.promise
        target.promiseType = source.promiseType
        target.duration = source.duration
        target.weekend = source.weekend
    }

    fun setTimeValue(time: String) {
        editingConfig.promise.duration = time
        updateSaveState()
    }

    fun setDurationValue(duration: String) {
        editingConfig.promise.weekend = duration
        updateSaveState()
    }

    /**
     * Turning the switch off clears the edited time. Turning it on keeps the edited time only when
     * it equals the loaded value and clears it otherwise, so the user must choose a new one.
     */
    fun setTimeLimitEnabled(flag: Boolean) {
        timeLimitEnabled = flag
        trackSwitchState(flag)

        val isIos = deviceType == NEJni.callProcess("")
        val emptyVal = NEJni.callProcess("")
        if (isIos) {
            if (!flag) {
                iosAfterModeData.second = emptyVal
            } else if (iosBeforeModeData.second != iosAfterModeData.second) {
                iosAfterModeData.second = emptyVal
            }
            modeMutable.value = AppControlAction.Pair(iosBeforeModeData, iosAfterModeData, flag)
        } else {
            when (editingConfig.type) {
                NEJni.callProcess(""), NEJni.callProcess("") -> {
                    if (!flag) {
                        editingConfig.timeRange.duration = emptyVal
                    } else if (editingConfig.timeRange.duration != savedConfig.timeRange.duration) {
                        editingConfig.timeRange.duration = emptyVal
                    }
                    dataMutable.value = AppControlEvent.Transfer(savedConfig, editingConfig, flag)
                }
                // For the promise mode only the weekend time is cleared, and only when the switch
                // is turned off.
                NEJni.callProcess("") -> {
                    if (!flag) {
                        editingConfig.promise.weekend = emptyVal
                    }
                    switchMutable.value = flag
                    dataMutable.value = AppControlEvent.Close(editingConfig)
                }
            }
        }
        updateSaveState()
    }

    /**
     * On the core-data path, a time limit that is on must be 1 to 720 minutes, so 0 and 721 are
     * rejected and 720 passes. The other path checks the promise times or the mode duration by
     * type, and types matching no branch do nothing.
     */
    fun onSaveClicked() {
        trackSaveClick()

        if (deviceType == NEJni.callProcess("")) {
            if (timeLimitEnabled
                && (iosAfterModeData.second.toInt() <= 0 || iosAfterModeData.second.toInt() > 720)
            ) {
                messageMutable.value =
                    ControlAction.CodeAction(R.string.control_set_mode_time_error_toast_msg)
            } else {
                submitChange()
            }
            return
        }

        when (editingConfig.type) {
            NEJni.callProcess("") -> {
                when {
                    // With this promise type only the duration field is required, while the
                    // time-limit branch below also requires the weekend field.
                    editingConfig.promise.promiseType == NEJni.callProcess("") -> {
                        if (editingConfig.promise.duration.isNullOrEmpty()
                            || editingConfig.promise.duration.toInt() == 0
                        ) {
                            messageMutable.value = ControlAction.CodeAction(
                                R.string.parents_control_set_time_empty_error_toast_msg
                            )
                        } else {
                            submitPromiseChange()
                        }
                    }
                    timeLimitEnabled -> {
                        if (editingConfig.promise.duration.isNullOrEmpty()
                            || editingConfig.promise.duration.toInt() == 0
                            || editingConfig.promise.weekend.isNullOrEmpty()
                            || editingConfig.promise.weekend.toInt() == 0
                        ) {
                            messageMutable.value = ControlAction.CodeAction(
                                R.string.parents_control_set_time_empty_error_toast_msg
                            )
                        } else {
                            submitPromiseChange()
                        }
                    }
                    else -> {
                        if (editingConfig.promise.duration.isNullOrEmpty()
                            || editingConfig.promise.duration.toInt() == 0
                        ) {
                            messageMutable.value = ControlAction.CodeAction(
                                R.string.parents_control_set_time_empty_error_toast_msg
                            )
                        } else {
                            submitPromiseChange()
                        }
                    }
                }
            }
            NEJni.callProcess(""), NEJni.callProcess("") -> {
                val duration = editingConfig.timeRange.duration
                if (timeLimitEnabled
                    && (duration.isNullOrEmpty() || duration.toInt() <= 0 || duration.toInt() > 720)
                ) {
                    messageMutable.value =
                        ControlAction.CodeAction(R.string.control_set_mode_time_error_toast_msg)
                } else {
                    // A change of mode type is not sent directly; it posts a dialog action
                    // carrying the saved and edited types for confirmation.
                    if (savedConfig.type == editingConfig.type) {
                        submitModeChange()
                    } else {
                        messageMutable.value =
                            ControlAction.DialogAction(savedConfig.type, editingConfig.type)
                    }
                }
            }
        }
    }

    /**
     * When a saved promise type exists and differs from the edited one, an idle action is posted
     * instead of sending the promise.
     */
    private fun submitPromiseChange() {
        if (!savedConfig.promise.promiseType.isNullOrEmpty()
            && savedConfig.promise.promiseType != editingConfig.promise.promiseType
        ) {
            messageMutable.value = ControlAction.IdleAction
        } else {
            submitPromiseMode()
        }
    }

    /**
     * With the mode unchanged and positive minutes, posts the child name, mode label and formatted
     * duration for confirmation; with zero minutes it submits at once. With a changed mode it
     * posts both modes instead.
     */
    fun submitChange() {
        if (selectedValue == savedValue) {
            if (iosAfterModeData.second.toInt() > 0) {
                val name = childInfo.childName
                val modeLabel = resolveModeLabel()
                val duration = appControl.formatDurationString(iosAfterModeData.second)
                pageMutable.value = AppControlInfo.Triple(name, modeLabel, duration)
            } else {
                submitIosModeChange()
            }
        } else {
            messageMutable.value = ControlAction.ToastAction(savedValue, selectedValue)
        }
    }

    /**
     * Splits the promise duration minutes into hours and minutes, so 135 becomes 2 and 15, and
     * formats them with a pattern from NEJni.
     */
    fun updateStartTimeText() {
        val minutes = editingConfig.promise.duration.toInt()
        val hours = minutes / 60
        val mins = minutes % 60
        val type = editingConfig.promise.promiseType
        val pattern = NEJni.callProcess("")
        val formatted = String.format(pattern, hours, mins)
        messageMutable.value = ControlAction.LinkAction(type, formatted)
    }

    /**
     * Same split as updateStartTimeText but for the weekend time, posted without the promise type.
     */
    fun updateEndTimeText() {
        val minutes = editingConfig.promise.weekend.toInt()
        val hours = minutes / 60
        val mins = minutes % 60
        val pattern = NEJni.callProcess("")
        val formatted = String.format(pattern, hours, mins)
        messageMutable.value = ControlAction.TextAction(formatted)
    }
}
