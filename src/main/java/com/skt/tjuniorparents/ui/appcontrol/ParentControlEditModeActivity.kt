/*
 * Lets a parent edit a child's control mode and start it. The screen shows the mode's time
 * options, collects times through a spinner, a time picker and input popups, and passes each
 * choice to ParentControlEditViewModel. Control runs in one direction: listeners and popups call
 * view-model methods, and the view model answers through LiveData streams that observeViewModel
 * turns into view changes, dialogs, toasts or finish(). onCreate registers the observers and
 * listeners before it passes the child, the AppControl instance and the intent's mode to the view
 * model. Spinner positions follow the promise_mode_item array, which both fills the adapter and
 * maps selections back to names.
 */
package com.skt.tjuniorparents.ui.appcontrol

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import com.app.jni.NEJni
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.habit.common.util.TimePopupUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import app.ui.binding.ControlEditModeBinding
import usage.ModeRecord
import app.dialog.TextDialog
import model.TimeOptionItem
import app.toast.UiHelper

/**
 * Screen for editing and starting a control mode; the view model decides what happens, and this
 * activity renders its events and collects input.
 */
class ParentControlEditModeActivity : ParentsBaseActivity() {

    private val viewModel: ParentControlEditViewModel by viewModels()
    private lateinit var mModeSpinnerAdapter: CommonSpinnerAdapter
    /**
     * Set on the first touch of the mode spinner, so a user selection can be told apart from
     * selections made in code.
     */
    private var mIsUserTouched = false
    private var mIsStartBtnEnable = false
    private var mSelectedMode: String = NEJni.callProcess("")
    /**
     * Mirrors the value of validLive; onBackPressed and onCloseClicked branch on it.
     */
    private var mIsInputPopupShowing = false
    private lateinit var binding: ControlEditModeBinding
    /**
     * Resolved on first use, which is the bindAppControl call in onCreate; updateModeViews also
     * reads currentMode from it.
     */
    private val appControl by lazy { AppControl.getInstance(mContext) }
    /**
     * Same array that fills the spinner adapter, so a selected position indexes straight into it.
     */
    private val modeNames by lazy { resources.getStringArray(R.array.promise_mode_item) }
    /**
     * Forwards every toggle change, including changes made in code by the update*Views methods, to
     * the view model.
     */
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.setTimeLimitEnabled(isChecked)
    }
    /**
     * Routes the save button and the two time text views to view-model actions; clicks on other
     * views are ignored.
     */
    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View?) {
            when (view?.id) {
                R.id.btn_mode_change -> viewModel.onSaveClicked()
                R.id.mode_manual_promise_set_time_txt -> viewModel.updateStartTimeText()
                R.id.mode_manual_promise_set_week_time_txt -> viewModel.updateEndTimeText()
            }
        }
    }

    /**
     * While the flag is set, Back calls onPopupInputCancel instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (mIsInputPopupShowing) {
            onPopupInputCancel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ControlEditModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar()
        observeViewModel()
        bindListeners()

        // Child info is passed only when a current child exists; otherwise the view model is not
        // given one.
        currentChild?.let { child ->
            viewModel.setChildInfo(child)
        }

        // The mode from the intent reaches the view model only after bindAppControl, and only when
        // the extra is present.
        val selectedFromIntent = intent.getStringExtra(extraKey)
        viewModel.bindAppControl(appControl)
        selectedFromIntent?.let(viewModel::onModeSelected)

        mModeSpinnerAdapter = CommonSpinnerAdapter(ArrayList(modeNames.map(::TimeOptionItem)))
        binding.modeManualPromiseSetTimeSpinner.adapter = mModeSpinnerAdapter
        binding.modeManualPromiseSetTimeSpinner.enableDropIcon()
        // Reads the selection from the spinner's selectedItemPosition rather than the position
        // argument, then adjusts the time label and the weekend layout for the chosen name.
        binding.modeManualPromiseSetTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                mSelectedMode = modeNames[binding.modeManualPromiseSetTimeSpinner.selectedItemPosition]
                when (mSelectedMode) {
                    "" -> {
                        viewModel.setTimeLabel("")
                        binding.modeManualPromiseSetWeekTimeLayout.visibility = View.VISIBLE
                    }

                    "" -> {
                        viewModel.setTimeLabel("")
                        binding.modeManualPromiseSetWeekTimeLayout.visibility = View.GONE
                        // Choosing this branch also unchecks the toggle, which fires
                        // checkChangeListener and turns the time limit off in the view model.
                        binding.toggleBtn.isChecked = false
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }

        // Fills the picker's hour and minute wheels from TimePopupUtil's value lists; the
        // callbacks below index into the same lists.
        binding.modeManualDetailTimePickerLayout.setItems(
            TimePopupUtil.getHourValues(),
            TimePopupUtil.getMinuteValues(),
            1
        )
        // The first listener slot is left empty. The hour and minute callbacks convert the wheel
        // index to its value, send it, and then call updateSaveState so the save button follows
        // the picker.
        binding.modeManualDetailTimePickerLayout.setListeners(
            null,
            { _, _, newValue ->
                viewModel.addHours(TimePopupUtil.getHourValues()[newValue])
                viewModel.updateSaveState()
            },
            { _, _, newValue ->
                viewModel.setMinutesOfHour(TimePopupUtil.getMinuteValues()[newValue])
                viewModel.updateSaveState()
            }
        )
        // The guide text is a string resource rendered as legacy HTML.
        binding.modeManualDetailTimeSetGuideTxt.text = HtmlCompat.fromHtml(
            getString(R.string.control_set_time_popup_bottom_msg),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackSettingsClick()
    }

    private fun initTitleBar() {
        binding.titleBar.setItems(16384)
        binding.titleBar.setCloseBtnListener(CommonTitleBar.ButtonListener { onCloseClicked() })
    }

    // Closes directly when nothing can be started; otherwise asks before dropping pending changes.
    private fun onCloseClicked() {
        if (!binding.btnModeChange.isEnabled) {
            finish()
            return
        }

        if (mIsInputPopupShowing) {
            onPopupInputCancel()
        } else {
            finish()
        }
    }

    private fun bindListeners() {
        binding.toggleBtn.setOnCheckedChangeListener(checkChangeListener)
        binding.modeManualPromiseSetTimeTxt.setOnClickListener(singleClickListener)
        binding.modeManualPromiseSetWeekTimeTxt.setOnClickListener(singleClickListener)
        binding.btnModeChange.setOnClickListener(singleClickListener)
        // Returning false leaves the touch unconsumed, so the spinner still opens normally after
        // the flag is set.
        binding.modeManualPromiseSetTimeSpinner.setOnTouchListener { _, _ ->
            mIsUserTouched = true
            false
        }
    }

    private fun observeViewModel() {
        // Only Triple page events are handled; they open the confirmation dialog with their three
        // strings.
        viewModel.pageLive.observe(this) { event ->
            when (event) {
                is AppControlInfo.Triple -> showTwoButtonPopup(event.first, event.second, event.third)
            }
        }
        // Any refresh event shows an info popup whose button closes both the popup and the screen.
        viewModel.refreshLive.observe(this) {
            showMessagePopup(
                getString(R.string.popup_title_text_info),
                getString(R.string.parents_control_mode_change_in_free_coupon_popup_msg),
                mContext
            ) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        }
        // One boolean drives both the save button's enabled state and the flag used by the Back
        // and close handling.
        viewModel.validLive.observe(this) { enabled ->
            mIsInputPopupShowing = enabled
            binding.btnModeChange.isEnabled = enabled
        }
        // When the switch is off, the week time text is reset before the toggle layout is hidden.
        viewModel.switchLive.observe(this) { enabled ->
            if (enabled) {
                binding.modeManualToggleLayout.visibility = View.VISIBLE
            } else {
                binding.modeManualPromiseSetWeekTimeTxt.text = NEJni.callProcess("")
                binding.modeManualToggleLayout.visibility = View.GONE
            }
        }
        viewModel.progressLive.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        viewModel.finishLive.observe(this) {
            showOverloadErrorPopup()
        }
        // In the network error popup, the retry button calls the error's own clickRetry callback
        // and any other button finishes the screen.
        viewModel.choiceLive.observe(this) { error ->
            showNetworkErrorPopup(error.code) { dialog, clickedBtnResId ->
                dialog.dismiss()
                if (clickedBtnResId == R.string.popup_alert_network_error_retry) {
                    error.clickRetry.invoke()
                } else {
                    finish()
                }
            }
        }
        viewModel.navigateLive.observe(this) {
            showChildNotSupportPopup()
        }
        viewModel.resetLive.observe(this) {
            finish()
        }
        // Close events redraw the full promise layout and Open events redraw the record layout,
        // each followed by updateSaveState. Transfer events only restore the time picker.
        viewModel.dataLive.observe(this) { state ->
            when (state) {
                is AppControlEvent.Close -> {
                    updateModeViews(state.target)
                    viewModel.updateSaveState()
                }

                is AppControlEvent.Open -> {
                    updateRecordModeViews(state.target)
                    viewModel.updateSaveState()
                }

                is AppControlEvent.Transfer ->
                    updateRecordTimePicker(state.second, state.first, state.flag)
            }
        }
        // Pair events restore the picker from string pairs. Single events redraw the info layout
        // and then recompute the save state.
        viewModel.modeLive.observe(this) { state ->
            when (state) {
                is AppControlAction.Pair ->
                    updateInfoTimePicker(state.second, state.first, state.flag)

                is AppControlAction.Single -> {
                    updateInfoModeViews(state.target)
                    viewModel.updateSaveState()
                }
            }
        }
        // Each action type opens its own popup or toast. For LinkAction, the comparison of url
        // picks the type passed to showTimeInputPopup, and action.action is passed as the current
        // time.
        viewModel.toastLive.observe(this) { action ->
            when (action) {
                is ControlAction.CodeAction -> showToast(getString(action.code))
                is ControlAction.DialogAction -> showModeStartPopup(action.action, action.message)
                is ControlAction.ToastAction -> showTypeStartPopup(action.code, action.message)
                ControlAction.IdleAction -> showTypeChangePopup()
                is ControlAction.LinkAction -> {
                    if (action.url == NEJni.callProcess("")) {
                        showTimeInputPopup(NEJni.callProcess(""), action.action)
                    } else {
                        showTimeInputPopup(NEJni.callProcess(""), action.action)
                    }
                }

                is ControlAction.TextAction -> showWeekTimeInputPopup(action.text)
            }
        }
    }

    private fun showToast(text: String) {
        UiHelper.showShortToast(mContext, text)
    }

    /**
     * Cancel only dismisses the dialog; OK dismisses it and submits the change through
     * submitIosModeChange.
     */
    private fun showTwoButtonPopup(first: String, second: String, third: String) {
        val dialog = TextDialog(
            mContext,
            getString(R.string.popup_title_text_info),
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
        )
        dialog.setText(String.format("", first, second, third, second, second, third))
        dialog.setButtonClickListener { dialogInterface, clickedBtnResId ->
            dialogInterface.dismiss()
            if (clickedBtnResId == R.string.popup_alert_ok) {
                viewModel.submitIosModeChange()
            }
        }
        dialog.show()
    }

    /**
     * The dialog has a single button, and pressing it submits the promise mode.
     */
    private fun showTypeChangePopup() {
        val dialog = TextDialog(
            mContext,
            getString(R.string.popup_title_text_info),
            intArrayOf(R.string.popup_alert_ok)
        )
        val message = String.format(getString(R.string.parents_control_promise_mode_type_change_popup_msg))
        dialog.setSpannedText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        dialog.setButtonClickListener { _, _ ->
            viewModel.submitPromiseMode()
        }
        dialog.show()
    }

    /**
     * Both display names come from the same two values. newType picks the first name only when it
     * equals typeCode, and currentType picks the second name whenever it differs from typeCode.
     */
    private fun showTypeStartPopup(newType: String, currentType: String) {
        val typeCode = NEJni.callProcess("")
        val isFirstType = newType == typeCode
        val firstName = NEJni.callProcess("")
        val secondName = NEJni.callProcess("")
        val newName = if (isFirstType) firstName else secondName
        val currentName = if (currentType != typeCode) secondName else firstName
        val dialog = TextDialog(
            mContext,
            getString(R.string.popup_title_text_info),
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
        )
        val message = String.format(getString(R.string.control_start_mode_popup_msg), newName, currentName)
        dialog.setSpannedText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        dialog.setButtonClickListener { dialogInterface, clickedBtnResId ->
            dialogInterface.dismiss()
            if (clickedBtnResId == R.string.popup_alert_ok) {
                viewModel.submitIosModeChange()
            }
        }
        dialog.show()
    }

    /**
     * Mode codes are turned into titles through getModeName. Only OK submits, through
     * submitModeChange.
     */
    private fun showModeStartPopup(newMode: String, currentMode: String) {
        val dialog = TextDialog(
            mContext,
            getString(R.string.popup_title_text_info),
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
        )
        val message = String.format(
            getString(R.string.control_start_mode_popup_msg),
            getModeName(newMode),
            getModeName(currentMode)
        )
        dialog.setSpannedText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        dialog.setButtonClickListener { dialogInterface, clickedBtnResId ->
            dialogInterface.dismiss()
            if (clickedBtnResId == R.string.popup_alert_ok) {
                viewModel.submitModeChange()
            }
        }
        dialog.show()
    }

    /**
     * The popup value holds four digits, hours then minutes, so "0130" gives hour 1 and minute 30,
     * which is 90 minutes. The dialog stays open when calculateMinutes rejects the time; it closes
     * on accept or on any non-OK button.
     */
    private fun showTimeInputPopup(type: String, time: String) {
        TimePopupUtil.showTimeInputPopup(mContext, type, time) { dialog, clickedBtnResId, value ->
            if (R.string.popup_alert_ok == clickedBtnResId) {
                val hour = value.substring(0, 2).toInt()
                val minute = value.substring(2, 4).toInt()
                val minutes = calculateMinutes(type, hour, minute)
                if (minutes > 0) {
                    viewModel.setTimeValue(String.format(NEJni.callProcess(""), minutes))
                    binding.modeManualPromiseSetTimeTxt.text = String.format("", hour, minute)
                    dialog.dismiss()
                }
            } else {
                dialog.dismiss()
            }
        }
    }

    /**
     * Only four-digit values are handled, and the dialog stays open otherwise. The time is
     * accepted only when the hour is at least 1 and the total is at most 720 minutes. For example,
     * "1200" gives 720 and is stored, "1201" gives 721 and shows the error toast, and "0030" is
     * rejected because the hour is 0.
     */
    private fun showWeekTimeInputPopup(time: String) {
        TimePopupUtil.showWeekTimeInputPopup(mContext, time) { dialog, clickedBtnResId, value ->
            if (R.string.popup_alert_ok == clickedBtnResId) {
                if (value.length == 4) {
                    val hour = value.substring(0, 2).toInt()
                    val minute = value.substring(2, 4).toInt()
                    if (hour >= 1 && (hour <= 0 || hour * 60 + minute <= 720)) {
                        val hourMinutes = if (hour > 0) hour * 60 else 0
                        viewModel.setDurationValue(String.format(NEJni.callProcess(""), hourMinutes + minute))
                        binding.modeManualPromiseSetWeekTimeTxt.text = String.format("", hour, minute)
                        dialog.dismiss()
                    } else {
                        showToast(getString(R.string.control_set_mode_one_week_time_error_toast_msg))
                    }
                }
            } else {
                dialog.dismiss()
            }
        }
    }

    // Returns the entered time in minutes, or 0 (after an error toast) when it is out of range for the type.
    private fun calculateMinutes(type: String, hour: Int, minute: Int): Int {
        val isFirstType = type == NEJni.callProcess("")
        if (!isFirstType) {
            if (type != NEJni.callProcess("")) {
                return 0
            }
            if (hour < 1 || hour > 0 && hour * 60 + minute > 5040) {
                showToast(getString(R.string.control_set_mode_weekend_time_error_toast_msg))
                return 0
            }
        } else if (hour < 1 && minute < 10 || hour > 0 && hour * 60 + minute > 720) {
            showToast(getString(R.string.control_set_mode_time_error_toast_msg))
            return 0
        }
        return hour * 60 + minute
    }

    /**
     * Two codes map to the focus and free titles; every other value, including unknown ones, falls
     * back to the promise title.
     */
    private fun getModeName(type: String): String {
        return when (type) {
            NEJni.callProcess("") -> getString(R.string.control_focus_mode_title)
            NEJni.callProcess("") -> getString(R.string.control_free_mode_title)
            else -> getString(R.string.control_promise_mode_title)
        }
    }

    /**
     * Shows the promise layout for a record. The spinner goes to position 0 when the record's
     * promise type equals promiseType and to 1 when it differs, and position 1 hides the weekend
     * row. An empty promise type resets the spinner to 0 without touching that row.
     */
    private fun updateModeViews(mode: ModeRecord) {
        val label = getModeName(mode.type)

        binding.modeManualTitleTxt.text = label
        binding.modeManualPromiseMsgTxt.visibility = View.VISIBLE
        binding.modeManualPromiseGuideTxt.visibility = View.VISIBLE
        binding.modeManualPromiseSetTimeLayout.visibility = View.VISIBLE
        binding.modeManualDetailDefaultTxt.visibility = View.GONE
        binding.promiseModeBottomGuideLayout.visibility = View.VISIBLE
        val promiseType = NEJni.callProcess("")
        if (!mode.promise.promiseType.isNullOrEmpty()) {
            val position = if (promiseType != mode.promise.promiseType) 1 else 0
            binding.modeManualPromiseSetTimeSpinner.setSelection(position)
            // The adapter keeps its own selected position, so it is set next to the spinner's.
            mModeSpinnerAdapter.setSelectedPosition(position)
            if (position == 1) {
                binding.modeManualPromiseSetWeekTimeLayout.visibility = View.GONE
            } else {
                binding.modeManualPromiseSetWeekTimeLayout.visibility = View.VISIBLE
            }
        } else {
            binding.modeManualPromiseSetTimeSpinner.setSelection(0)
            mModeSpinnerAdapter.setSelectedPosition(0)
        }
        binding.modeManualToggleTxt.text = getString(R.string.parents_control_edit_promise_mode_weekend_toggle_msg)
        binding.modeManualDetailDefaultTxt.text = String.format(
            getString(R.string.parents_control_edit_mode_toggle_uncheck_msg),
            label
        )
        binding.btnModeChange.text = String.format(
            getString(R.string.parents_control_start_mode_btn_title),
            label
        )
        binding.modeManualPromiseSetTimeTxt.text = appControl.formatDurationString(mode.promise.duration)
        // The weekend toggle is checked only when the type matches and weekend parses to a
        // positive number. In every other case the weekend text shows the formatted null duration
        // and the toggle is left as it is.
        if (promiseType == mode.promise.promiseType &&
            !mode.promise.weekend.isNullOrEmpty() &&
            mode.promise.weekend.toInt() > 0
        ) {
            binding.toggleBtn.isChecked = true
            binding.modeManualPromiseSetWeekTimeTxt.text = appControl.formatDurationString(mode.promise.weekend)
        } else {
            binding.modeManualPromiseSetWeekTimeTxt.text = appControl.formatDurationString(null)
        }
        // When the current mode matches the code, the start button is disabled if neither the
        // current type nor the record's complete value equals allowedStatus.
        if (NEJni.callProcess("") == appControl.currentMode.mode) {
            val currentStatus = appControl.currentMode.type
            val allowedStatus = NEJni.callProcess("")
            if (allowedStatus != currentStatus && allowedStatus != mode.promise.complete) {
                binding.btnModeChange.isEnabled = false
                mIsStartBtnEnable = false
            }
        }
    }

    /**
     * Hides the promise rows and labels every text with one of two names, chosen by info.first.
     * The toggle is only ever checked here, when info.second parses above 0; it is never
     * unchecked.
     */
    private fun updateInfoModeViews(info: StringPair) {
        binding.modeManualPromiseMsgTxt.visibility = View.GONE
        binding.modeManualPromiseGuideTxt.visibility = View.GONE
        binding.modeManualPromiseSetTimeLayout.visibility = View.GONE
        val label = if (info.first == NEJni.callProcess("")) {
            NEJni.callProcess("")
        } else {
            NEJni.callProcess("")
        }
        binding.modeManualTitleTxt.text = label
        binding.modeManualToggleTxt.text = String.format(
            getString(R.string.parents_control_edit_mode_toggle_msg),
            label
        )
        binding.modeManualDetailDefaultTxt.text = String.format(
            getString(R.string.parents_control_edit_mode_toggle_uncheck_msg),
            label
        )
        binding.btnModeChange.text = String.format(
            getString(R.string.parents_control_start_mode_btn_title),
            label
        )
        if (info.second.toInt() > 0) {
            binding.toggleBtn.isChecked = true
        }
    }

    /**
     * Same layout as updateInfoModeViews but driven by a ModeRecord; a null timeRange duration
     * counts as 0 and leaves the toggle untouched.
     */
    private fun updateRecordModeViews(mode: ModeRecord) {
        val label = getModeName(mode.type)
        binding.modeManualTitleTxt.text = label
        binding.modeManualPromiseMsgTxt.visibility = View.GONE
        binding.modeManualPromiseGuideTxt.visibility = View.GONE
        binding.modeManualPromiseSetTimeLayout.visibility = View.GONE
        binding.modeManualToggleTxt.text = String.format(
            getString(R.string.parents_control_edit_mode_toggle_msg),
            label
        )
        binding.modeManualDetailDefaultTxt.text = String.format(
            getString(R.string.parents_control_edit_mode_toggle_uncheck_msg),
            label
        )
        binding.btnModeChange.text = String.format(
            getString(R.string.parents_control_start_mode_btn_title),
            label
        )
        if ((mode.timeRange.duration?.toInt() ?: 0) > 0) {
            binding.toggleBtn.isChecked = true
        }
    }

    // Restores the saved duration into the picker when the same mode is selected, then shows or hides the picker.
    private fun updateInfoTimePicker(selectedInfo: StringPair, savedInfo: StringPair, isChecked: Boolean) {
        if (savedInfo.first.isNotEmpty() && selectedInfo.first == savedInfo.first) {
            if (savedInfo.second.isNotEmpty()) {
                val duration = savedInfo.second.toInt()
                if (duration > 0) {
                    binding.modeManualDetailTimePickerLayout.setTimeString(
                        String.format("", duration / 60, duration % 60)
                    )
                }
            }
        }
        if (isChecked) {
            binding.modeManualDetailDefaultTxt.visibility = View.GONE
            binding.modeManualDetailTimePickerLayout.visibility = View.VISIBLE
            binding.modeManualDetailTimeSetGuideTxt.visibility = View.VISIBLE
        } else {
            binding.modeManualDetailTimePickerLayout.setTimeString("0000")
            binding.modeManualDetailDefaultTxt.visibility = View.VISIBLE
            binding.modeManualDetailTimePickerLayout.visibility = View.GONE
            binding.modeManualDetailTimeSetGuideTxt.visibility = View.GONE
        }
    }

    /**
     * Record version of updateInfoTimePicker. It restores the picker only when both records share
     * a non-empty type and the saved duration is positive; for example, 135 minutes gives 2 hours
     * and 15 minutes.
     */
    private fun updateRecordTimePicker(selectedMode: ModeRecord, savedMode: ModeRecord, isChecked: Boolean) {
        if (!savedMode.type.isNullOrEmpty() && selectedMode.type == savedMode.type) {
            if (!savedMode.timeRange.duration.isNullOrEmpty()) {
                val duration = savedMode.timeRange.duration.toInt()
                if (duration > 0) {
                    binding.modeManualDetailTimePickerLayout.setTimeString(
                        String.format("", duration / 60, duration % 60)
                    )
                }
            }
        }
        if (isChecked) {
            binding.modeManualDetailDefaultTxt.visibility = View.GONE
            binding.modeManualDetailTimePickerLayout.visibility = View.VISIBLE
            binding.modeManualDetailTimeSetGuideTxt.visibility = View.VISIBLE
        } else {
            // The picker is reset to zero before it is hidden, so a later check starts from "0000"
            // unless a saved duration is restored.
            binding.modeManualDetailTimePickerLayout.setTimeString("0000")
            binding.modeManualDetailDefaultTxt.visibility = View.VISIBLE
            binding.modeManualDetailTimePickerLayout.visibility = View.GONE
            binding.modeManualDetailTimeSetGuideTxt.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Computed once for the class; onCreate reads the selected mode from the intent under this
         * key.
         */
        private val extraKey = NEJni.callProcess("")

        // Intent extra key for the mode to select when the screen opens.
        fun getExtraKey(): String = extraKey
    }
}
