/*
 * Lets a parent edit the start and end times of a child's sleep mode. onCreate passes the current
 * child to SleepModeViewModel and loads its settings from one of two sources, then wires the
 * buttons and subscribes to the view model's LiveData streams. The view model answers with
 * ControlCommand events, which updateUi renders into the two time labels, the init button's
 * visibility and the apply button's enabled state. The other streams drive the loading dialog,
 * error popups and closing the screen. The back key, the title bar's back button and the cancel
 * button all ask for confirmation before leaving when hasUnsavedChanges reports edits.
 */
package com.skt.tjuniorparents.ui.appcontrol

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import analytics.Analytics
import com.app.jni.NEJni
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import app.ui.binding.ControlEditSleepModeBinding
import util2.ControlErrorPopup
import app.dialog.TextDialog
import app.toast.UiHelper

class ParentControlEditSleepModeActivity: ParentsBaseActivity() {
    private lateinit var binding: ControlEditSleepModeBinding
    private val viewModel: SleepModeViewModel by viewModels()

    /**
     * Created on first access rather than at construction, so AppControl.getInstance runs only
     * once a member first reads appControl.
     */
    private val appControlLazy: Lazy<AppControl> = lazy {
        AppControl.getInstance(mContext)
    }

    private val appControl: AppControl
        get() = appControlLazy.value

    /**
     * A single listener serves all five buttons and dispatches on view id; a view whose id is not
     * listed does nothing.
     */
    private val clickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
                R.id.sleep_mode_init_btn -> onInitSleepModeClicked()
                R.id.sleep_mode_apply_btn -> viewModel.saveChanges()
                R.id.sleep_mode_start_time_txt -> viewModel.showTimePicker(mContext, NEJni.callProcess(""))
                R.id.sleep_mode_end_time_txt -> viewModel.showTimePicker(mContext, NEJni.callProcess(""))
                // Leaves at once when nothing has changed; otherwise the cancel-confirmation popup
                // decides.
                R.id.sleep_mode_cancel_btn -> if (viewModel.hasUnsavedChanges()) onPopupInputCancel() else finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ControlEditSleepModeBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(inflate.root)
        // With no current child, no settings are loaded and the view model gets no device
        // parameters, but the listeners and observers are still set up below.
        getCurrentChild()?.let { child ->
            viewModel.setDeviceParams(child)
            // The settings source depends on the child's device type
            if (child.mDevice == NEJni.callProcess("")) {
                // This branch reads the child's core data synchronously and passes it in, while
                // the other branch asks the view model to load the supervision sleep schedule.
                val loadCoreData = appControl.loadCoreData(mContext, child.mId)
                viewModel.setChildParams(loadCoreData)
            } else {
                viewModel.loadSchedule(appControl.supervision.sleep, getCurrentChildId())
            }
        }
        binding.controlSleepModeTitlebar.setItems(1)
        binding.controlSleepModeTitlebar.setBackBtnListener(CommonTitleBar.ButtonListener {
            onBackOrCancel()
        })
        // Runs after binding is assigned, because the listener setup reads binding's views.
        bindClickListeners()
        // Observers are registered after the load calls, and LiveData delivers its latest value
        // once the activity is started, so results posted during loading still reach updateUi.
        observeViewModel()
    }

    private fun bindClickListeners() {
        binding.sleepModeInitBtn.setOnClickListener(clickListener)
        binding.sleepModeStartTimeTxt.setOnClickListener(clickListener)
        binding.sleepModeEndTimeTxt.setOnClickListener(clickListener)
        binding.sleepModeCancelBtn.setOnClickListener(clickListener)
        binding.sleepModeApplyBtn.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        viewModel.events.observe(this) { c -> updateUi(c) }
        // The emitted value is ignored; any emission closes the screen.
        viewModel.errorDialog.observe(this) { r -> finishActivity() }
        viewModel.loading.observe(this) { r -> toggleLoading(r) }
        viewModel.popBack.observe(this) { r -> showOverloadErrorPopup2() }
        viewModel.dialog.observe(this) { f -> handleNetworkError(f) }
        viewModel.toast.observe(this) { r -> showChildNotSupportPopup2() }
    }

    private fun handleNetworkError(f: ControlErrorPopup) {
        showNetworkErrorPopup(f.code) { dialog, which ->
            onNetworkErrorDialogClick(f, dialog, which)
        }
    }

    private fun onNetworkErrorDialogClick(f: ControlErrorPopup, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // A button is identified by its label's string resource id, so only the retry label reruns
        // the failed request through clickRetry; any other button closes the screen.
        if (which == R.string.popup_alert_network_error_retry) {
            f.clickRetry.invoke()
        } else {
            finish()
        }
    }

    private fun showChildNotSupportPopup2() {
        showChildNotSupportPopup()
    }

    /**
     * There are three variant pairs. Config variants use name and value as start and end, and
     * Resource variants use startTime and endTime. Plain variants hide the init button, Flag
     * variants set apply from enabled and leave init as is, and Pair variants show init, disable
     * apply and read from second. Example: ConfigFlagCommand with enabled true updates both labels
     * and enables apply.
     */
    private fun updateUi(command: ControlCommand) {
        when (command) {
            is ControlCommand.ConfigCommand -> {
                binding.sleepModeInitBtn.visibility = View.GONE
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.config.name)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.config.value)
            }

            is ControlCommand.ConfigFlagCommand -> {
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.config.name)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.config.value)
                binding.sleepModeApplyBtn.isEnabled = command.enabled
            }

            is ControlCommand.ConfigPairCommand -> {
                binding.sleepModeInitBtn.visibility = View.VISIBLE
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.second.name)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.second.value)
                binding.sleepModeApplyBtn.isEnabled = false
            }

            is ControlCommand.IndexCommand -> {
                // index is used as a string resource id for a short toast.
                UiHelper.showShortToastRes(mContext, command.index)
            }

            is ControlCommand.ResourceCommand -> {
                binding.sleepModeInitBtn.visibility = View.GONE
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.resource.startTime)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.resource.endTime)
            }

            is ControlCommand.ResourceFlagCommand -> {
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.resource.startTime)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.resource.endTime)
                binding.sleepModeApplyBtn.isEnabled = command.enabled
            }

            is ControlCommand.ResourcePairCommand -> {
                binding.sleepModeInitBtn.visibility = View.VISIBLE
                binding.sleepModeStartTimeTxt.text = appControl.formatTime(command.second.startTime)
                binding.sleepModeEndTimeTxt.text = appControl.formatTime(command.second.endTime)
                binding.sleepModeApplyBtn.isEnabled = false
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun toggleLoading(b: Boolean) {
        if (b) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    private fun showOverloadErrorPopup2() {
        showOverloadErrorPopup()
    }

    /**
     * Same rule as the cancel button, used by the title bar's back button.
     */
    private fun onBackOrCancel() {
        if (viewModel.hasUnsavedChanges()) {
            onPopupInputCancel()
        } else {
            finish()
        }
    }

    private fun showInitDialog() {
        val dialog = TextDialog(
            mContext,
            getString(R.string.parents_control_init_sleep_mode_popup_title),
            intArrayOf(R.string.popup_alert_cancel, R.string.popup_alert_ok)
        )
        dialog.setText(getString(R.string.parents_control_init_sleep_mode_popup_msg))
        // Buttons report the string id of their label, matching the ids passed in the constructor.
        dialog.setButtonClickListener { dialogInterface, which ->
            onInitDialogButton(dialogInterface, which)
        }
        dialog.show()
    }

    private fun onInitDialogButton(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Only OK reverts the draft; cancel just dismisses the dialog.
        if (R.string.popup_alert_ok == which) {
            viewModel.revertDraft()
        }
    }

    private fun onInitSleepModeClicked() {
        showInitDialog()
    }

    override fun onBackPressed() {
        if (viewModel.hasUnsavedChanges()) {
            onPopupInputCancel()
        } else {
            // The default back behaviour runs only when there is nothing to lose.
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the screen is logged again after each return
        // from a dialog or another activity.
        Analytics.logScreen(NEJni.callProcess(""))
    }
}
