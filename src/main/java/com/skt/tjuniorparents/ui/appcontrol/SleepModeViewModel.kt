/*
 * Backs a sleep-mode editing screen that keeps a saved and a draft start/end pair, posts them to
 * the UI through LiveData, checks the span and sends it to the server. Each branching method
 * compares deviceId with the value NEJni.callProcess returns. On a match it works on the
 * ControlConfig pair filled by setChildParams and sends through ChildApiService in applySchedule;
 * otherwise it works on the ChildSchedule pair filled by loadSchedule and sends through KidzApi in
 * saveSchedule. setDeviceParams and the matching loader must run before editing or saving, because
 * deviceParams, childParams and both ControlConfig fields are lateinit.
 */
package com.skt.tjuniorparents.ui.appcontrol

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.KidzApi
import app.callback.KidzResponseCallback
import app.childapp.support.ChildApiService
import com.app.jni.NEJni
import com.skt.lib_commonmodule.CommonApplication
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.network.params.CoreDataResponse
import com.skt.lib_commonmodule.network.params.IosSleepDataRequest
import com.skt.lib_commonmodule.network.params.IosSleepModeInfo
import com.skt.lib_commonmodule.network.params.ShareData
import com.skt.lib_commonmodule.ui.habit.common.util.HabitCommonUtil
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.tjuniorparents.R
import util2.AppSettings
import util2.ControlErrorPopup
import usage.ChildSchedule
import usage.TimeWindow

class SleepModeViewModel(private val application: Application) :
    AndroidViewModel(application) {

    private lateinit var deviceParams: ChildProfile
    /**
     * Stays empty until setDeviceParams runs, so the branch choice in saveChanges,
     * hasUnsavedChanges, revertDraft and showTimePicker depends on that call coming first.
     */
    private var deviceId: String = ""
    private lateinit var childParams: CoreDataResponse

    /**
     * savedParams mirrors what the server holds and editParams is the draft; both instances are
     * mutated in place and sent inside events, so observers see later picker edits on the same
     * objects.
     */
    private var savedParams = ChildSchedule()
    private var editParams = ChildSchedule()
    private val timeZone = ""

    /**
     * Carries render commands for the screen: single or paired schedules, schedules with a changed
     * flag, and string resource ids for messages.
     */
    private val _events = MutableLiveData<ControlCommand>()
    val events: LiveData<ControlCommand> = _events

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _popBack = MutableLiveData<Unit>()
    val popBack: LiveData<Unit> = _popBack

    private val _dialog = MutableLiveData<ControlErrorPopup>()
    val dialog: LiveData<ControlErrorPopup> = _dialog

    private val _toast = MutableLiveData<Unit>()
    val toast: LiveData<Unit> = _toast

    private val _errorDialog = MutableLiveData<Unit>()
    val errorDialog: LiveData<Unit> = _errorDialog

    fun setDeviceParams(params: ChildProfile) {
        this.deviceParams = params
        this.deviceId = params.mDevice
    }

    /**
     * Fills the ChildSchedule pair used on the non-matching branch from the server's time window,
     * falling back to default times when no schedule exists.
     */
    fun loadSchedule(usageResponse: TimeWindow?, childId: String) {
        val editData = editParams
        editData.childId = childId

        // A null window or an empty start or end counts as no schedule, so savedParams is left
        // untouched and only the draft gets defaults.
        if (usageResponse == null || usageResponse.startTime.isNullOrEmpty() || usageResponse.endTime.isNullOrEmpty()) {
            editData.startTime = HabitCommonUtil.defaultStartTime()
            editData.endTime = HabitCommonUtil.defaultEndTime()
            _events.value = ControlCommand.ResourceCommand(editParams)
        } else {
            savedParams.startTime = usageResponse.startTime
            savedParams.endTime = usageResponse.endTime

            editData.startTime = usageResponse.startTime
            editData.endTime = usageResponse.endTime
            _events.value = ControlCommand.ResourcePairCommand(savedParams, editParams)
        }
    }

    /**
     * In ControlConfig, name holds the start time and value holds the end time, as the pickers and
     * applySchedule show.
     */
    private lateinit var savedSetting: ControlConfig
    private lateinit var currentSetting: ControlConfig

    fun setChildParams(childProfile: CoreDataResponse) {
        this.childParams = childProfile

        childProfile.sleepMode.let {
            if (it == null || it.startTime.isNullOrEmpty() || it.endTime.isNullOrEmpty()) {
                // An empty saved config means any draft with both times set compares as changed,
                // so a first schedule can be saved.
                this.savedSetting = ControlConfig("", "")

                this.currentSetting = ControlConfig(
                    HabitCommonUtil.defaultStartTime(),
                    HabitCommonUtil.defaultEndTime()
                )
                _events.value = ControlCommand.ConfigCommand(currentSetting)
            } else {
                this.savedSetting = ControlConfig(
                    it.startTime ?: HabitCommonUtil.defaultStartTime(),
                    it.endTime ?: HabitCommonUtil.defaultEndTime()
                )

                // A separate instance, so picker edits to currentSetting leave savedSetting intact
                // for the change check.
                this.currentSetting = this.savedSetting.copy()
                _events.value = ControlCommand.ConfigPairCommand(savedSetting, currentSetting)
            }
        }
    }

    /**
     * Sends the current draft through whichever path the device branch selects; the error popups
     * also call this again.
     */
    fun saveChanges() {
        if (deviceId == NEJni.callProcess("")) {
            applySchedule(currentSetting.name, currentSetting.value)
        } else {
            saveSchedule(editParams.startTime, editParams.endTime)
        }
    }

    /**
     * Reports a change when either draft time is empty or the draft differs from the saved pair on
     * either time.
     */
    fun hasUnsavedChanges(): Boolean {
        val changed = if (deviceId == NEJni.callProcess("")) {
            if (currentSetting.name.isNullOrEmpty()
                || currentSetting.value.isNullOrEmpty()
            ) {
                true
            } else {
                !(savedSetting.name == currentSetting.name && savedSetting.value == currentSetting.value)
            }
        } else {
            // An empty draft start time counts as a change, which matches the cleared draft that
            // revertDraft leaves behind.
            if (editParams.startTime.isEmpty() ||
                editParams.startTime.isEmpty()
            ) {
                true

            } else {
                !(savedParams.startTime == editParams.startTime && savedParams.endTime == editParams.endTime)
            }
        }

        if (changed) return true

        return false
    }

    /**
     * Clears the draft and saves at once, so an empty pair goes to the server; both save paths
     * skip the range check for empty times.
     */
    fun revertDraft() {
        if (deviceId == NEJni.callProcess("")) {
            currentSetting.name = null
            currentSetting.value = null
        } else {
            editParams.startTime = ""
            editParams.endTime = ""
        }

        saveChanges()
    }

    fun saveSchedule(
        startTime: String,
        endTime: String
    ) {
        Analytics.log(NEJni.callProcess(""))

        // When end is earlier than start, the span is summed as two legs through the time
        // NEJni.callProcess returns. A 5-minute span gives 300000 ms and is rejected; a 13-hour
        // span gives 46800000 ms and is rejected too.
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            var duration = DateUtil.millisBetween(startTime, endTime, timeZone)
            if (duration < 0) {
                val firstPart = DateUtil.millisBetween(startTime, NEJni.callProcess(""), timeZone)
                val secondPart = DateUtil.millisBetween(NEJni.callProcess(""), endTime, timeZone)
                duration = firstPart + secondPart
            }

            // Allowed duration is 10 minutes to 12 hours.
            if (duration < 600000L || duration > 43200000L) {
                _events.value =
                    ControlCommand.IndexCommand(R.string.parents_control_edit_sleep_mode_time_error_toast_msg)
                return
            }
        }

        // Stays true until a callback in ApplySleepModeCallback clears it.
        _loading.value = true

        val params = ChildSchedule()
        // The child id comes from deviceParams.mId, not from the childId given to loadSchedule.
        params.childId = deviceParams.mId
        params.startTime = startTime
        params.endTime = endTime

        val kidzApi = KidzApi(CommonApplication.currentActivity)
        kidzApi.updateSetting(params, ApplySleepModeCallback(this@SleepModeViewModel))
    }

    /**
     * Same range rule as saveSchedule, but the times are nullable and come from the ControlConfig
     * draft.
     */
    fun applySchedule(startTime: String?, endTime: String?) {
        if (!(startTime.isNullOrEmpty() || endTime.isNullOrEmpty())) {
            var duration = DateUtil.millisBetween(startTime, endTime, timeZone)
            if (duration < 0) {
                val firstPart = DateUtil.millisBetween(startTime, NEJni.callProcess(""), timeZone)
                val secondPart = DateUtil.millisBetween(NEJni.callProcess(""), endTime, timeZone)
                duration = firstPart + secondPart
            }

            // Allowed duration is 10 minutes to 12 hours.
            if (duration < 600000L || duration > 43200000L) {
                _events.value =
                    ControlCommand.IndexCommand(R.string.parents_control_edit_sleep_mode_time_error_toast_msg)
                return
            }
        }

        _loading.value = true

        // One timestamp is reused for the request, the ShareData and the sleep-mode info, so all
        // three carry the same time.
        val timestamp = DateUtil.getNowFormatted(NEJni.callProcess(""))

        val childId = childParams.childId
        val zemId = AppSettings.getZemId(application)
        val iosCoreData = ShareData(zemId, timestamp)

        val params =
            IosSleepDataRequest(
                childId,
                timestamp,
                iosCoreData,
                IosSleepModeInfo(
                    timestamp,
                    startTime,
                    endTime
                )
            )
        val childApiService = ChildApiService(application)
        childApiService.fetchNoticeInfo(params, object : KidzResponseCallback<BaseResponse?>() {
            override fun onKidzError(message: String?, any: Any?) {
                super.onKidzError(message, any)
                _loading.value = false
                // A popup appears only when the error has a message; its second action calls
                // saveChanges again.
                message?.let { _dialog.value = ControlErrorPopup(it, {}, { saveChanges() }) }
            }

            // On success, clears loading, posts the success message id and signals errorDialog.
            override fun onKidzResponse(result: BaseResponse?) {
                _loading.value = false
                _events.value =
                    ControlCommand.IndexCommand(R.string.parents_control_apply_ios_core_data_success)
                _errorDialog.value = Unit
            }

            // On overload, posts popBack without clearing loading.
            override fun onKidzOverloadError() {
                super.onKidzOverloadError()
                _popBack.value = Unit
            }
        })
    }

    /**
     * A type equal to the NEJni.callProcess value opens the start picker; any other type opens the
     * end picker. A null ControlConfig time opens the picker with an empty string.
     */
    fun showTimePicker(context: Context, type: String) {
        if (deviceId == NEJni.callProcess("")) {
            if (NEJni.callProcess("") == type) {
                HabitCommonUtil.showPicker(
                    context,
                    currentSetting.name ?: "",
                    this::applyStartTime
                )
            } else {
                HabitCommonUtil.showPicker(
                    context,
                    currentSetting.value ?: "",
                    this::applyEndTime
                )
            }
        } else {
            if (NEJni.callProcess("") == type) {
                HabitCommonUtil.showPicker(
                    context,
                    editParams.startTime,
                    this::setDraftStart
                )
            } else {
                HabitCommonUtil.showPicker(
                    context,
                    editParams.endTime,
                    this::setDraftEnd
                )
            }
        }
    }

    /**
     * Each picker callback stores its value in the draft, closes the dialog and reposts the draft
     * with a fresh change flag, so the screen can enable or disable saving.
     */
    private fun applyStartTime(dialog: DialogInterface, which: Int, value: String) {
        currentSetting.name = value
        dialog.dismiss()

        _events.value = ControlCommand.ConfigFlagCommand(currentSetting, hasUnsavedChanges())
    }

    private fun applyEndTime(dialog: DialogInterface, which: Int, value: String) {
        currentSetting.value = value
        dialog.dismiss()

        _events.value = ControlCommand.ConfigFlagCommand(currentSetting, hasUnsavedChanges())
    }

    private fun setDraftStart(dialog: DialogInterface, which: Int, value: String) {
        editParams.startTime = value
        dialog.dismiss()
        _events.value = ControlCommand.ResourceFlagCommand(editParams, hasUnsavedChanges())
    }

    private fun setDraftEnd(dialog: DialogInterface, which: Int, value: String) {
        editParams.endTime = value
        dialog.dismiss()
        _events.value = ControlCommand.ResourceFlagCommand(editParams, hasUnsavedChanges())
    }

    /**
     * Nested inside the view model so it can write the private LiveData fields and read editParams
     * when the KidzApi call finishes.
     */
    private class ApplySleepModeCallback(private val viewModel: SleepModeViewModel) :
        KidzResponseCallback<BaseResponse?>() {
        override fun onKidzResponse(result: BaseResponse?) {
            viewModel.apply {
                _loading.value = false

                // An empty draft start means revertDraft just cleared the schedule, so the
                // cleared-mode message is shown.
                if (editParams.startTime.isNullOrEmpty()) {
                    _events.value =
                        ControlCommand.IndexCommand(R.string.parents_control_init_sleep_mode_toast_msg)
                }

                _errorDialog.value = Unit
            }
        }

        override fun onKidzError(message: String?, any: Any?) {
            viewModel.apply {
                _loading.value = false

                message?.let {
                    // An error message equal to the NEJni.callProcess value posts a toast signal;
                    // any other message opens a popup whose second action calls saveChanges again.
                    if (NEJni.callProcess("") == it) {
                        _toast.value = Unit
                    } else {
                        _dialog.value = ControlErrorPopup(
                            it, {},
                            { viewModel.saveChanges() }
                        )
                    }
                }
            }
        }

        /**
         * Unlike the overload case in applySchedule, this one clears loading before posting
         * popBack.
         */
        override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            viewModel.apply {
                _loading.value = false
                _popBack.value = Unit
            }
        }
    }
}
