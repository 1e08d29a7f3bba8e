/*
 * Shows a parent the control mode currently applied to the selected child and lets them switch
 * modes, edit app lists and sleep times, and open the usage report. onCreate builds the view
 * binding, hands the current child to ParentControlViewModel, wires the buttons and LiveData
 * observers, starts a one-second background check, and keeps any push extras from the launching
 * intent. Loaded ModeConfig or CoreDataResponse is written into the shared AppControl singleton.
 * refreshModeUi then reads AppControl to pick the mode, texts and colours, and handlePendingAction
 * runs the push-requested action. The companion flag shouldFinish is shared by every instance and
 * is checked in onResume.
 */
package com.skt.tjuniorparents.ui.appcontrol

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import app.home.card.CardSelectionState
import com.app.jni.NEJni
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.network.params.CoreDataResponse
import com.skt.lib_commonmodule.network.push.PushData
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks
import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.habit.common.util.ControlModeUtil
import com.skt.lib_commonmodule.ui.habit.common.util.ControlModeUtil.ControlMode
import com.skt.lib_commonmodule.ui.habit.common.util.ModeTimeUtil
import com.skt.lib_commonmodule.ui.habit.common.util.UsageLimit
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.lib_commonmodule.util.PrefsHelper
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity
import com.skt.tjuniorparents.ui.useguide.FaqActivity
import util2.ControlErrorPopup
import util2.ZemCrashlyticsLog
import app.ui.binding.ActivityControlMainBinding
import usage.AppInfo
import usage.AppListResponse
import usage.ModeConfig
import app.dialog.TextDialog
import com.google.gson.Gson
import analytics.Analytics
import java.util.Timer
import java.util.TimerTask

class ParentControlMainActivity : ParentsBaseActivity() {

    /**
     * Assigned in onCreate right after setContentView. Every observer, listener and timer callback
     * reads it, so none of them may be set up before that assignment.
     */
    private lateinit var binding: ActivityControlMainBinding
    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and keeps its LiveData values.
     */
    private val viewModel: ParentControlViewModel by viewModels()

    /**
     * Set on every branch of refreshModeUi, and true only for the first branch, whose mode code
     * comparison comes before the sleep, promise and focus checks.
     */
    private var isCouponMode = false
    /**
     * Filled from the launching intent in onCreate. handlePendingAction consumes pushMessageCode
     * and then clears both fields.
     */
    private var pushData: PushData? = null
    private var pushMessageCode: String? = null
    private var pushContentId: String? = null
    /**
     * True after a push for the shown child has put the refresh button on the title bar. While it
     * is set, onResume does not reload, so the screen keeps its data until onUpdateButton runs.
     */
    private var refreshPending = false
    /**
     * Last isInTimeSlot result seen by the timer task. It starts false, so the first tick reloads
     * only if the child is already inside the sleep slot.
     */
    private var wasSleepMode = false

    /**
     * Created in startRefreshTimer and cancelled in onDestroy. Without the cancel, its thread
     * would keep posting reloads after the activity is gone.
     */
    private var refreshTimer: Timer? = null
    private var refreshTimerTask: TimerTask? = null

    private val TAG = ParentControlMainActivity::class.java.simpleName

    companion object {
        /**
         * Lives in the companion object, so it outlasts any single instance and can be raised from
         * elsewhere through setShouldFinish or by a push in onResume's callback.
         */
        private var shouldFinish = false
        fun setShouldFinish(_shouldFinish: Boolean) {
            shouldFinish = _shouldFinish
        }
    }

    /**
     * Order matters here. The binding must exist before the title bar, listeners and observers
     * touch views. The timer is started before the push extras are read, and its first tick runs
     * immediately on the timer thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = ActivityControlMainBinding.inflate(layoutInflater)
        setContentView(inflated.root)
        binding = inflated
        // An empty id stands for no current child. It is compared with push child ids and passed
        // to AppControl.
        childId = getCurrentChildId() ?: ""
        viewModel.setChildParams(getCurrentChild())

        binding.titleBar.setItems(540)
        // Picking another child in the title bar resets card selection and reloads through
        // applyPushData.
        binding.titleBar.setChildSelectListener { child -> applyPushData(child) }
        binding.gnbMenu.setFocusMenu(3)

        setupReliefCard()
        bindClickListeners()
        observeViewModel()
        startRefreshTimer()

        // The extra key comes from NEJni.callProcess. On API 33 and later the typed
        // getSerializableExtra overload is used, and the untyped one below it. In both cases the
        // result is cast to PushData.
        if (intent != null) {
            val pushKey = NEJni.callProcess("")
            if (intent.hasExtra(pushKey)) {
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(pushKey, PushData::class.java) as PushData
                } else {
                    intent.getSerializableExtra(pushKey) as PushData
                }
                pushData = data
                pushMessageCode = data.mMessageRendingCode
                // pushData was assigned a non-null value two lines above, so the !! assertion
                // holds here.
                pushContentId = pushData!!.mMessageDetail.mContentId
            }
        }

        // Clears a flag left over from an earlier instance so this new screen is not closed by its
        // own first onResume.
        shouldFinish = false
        viewModel.requestSyncDevice()
        showTutorialCard()
    }

    /**
     * Dismissing the dialog keeps it from outliving its window.
     */
    override fun onDestroy() {
        popupDialog?.dismiss()
        refreshTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Toggled by onPause and onResume to track whether the activity is in the foreground.
     */
    private var isResumed = false
    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    /**
     * The shouldFinish check comes first, so a screen that is about to close neither loads data
     * nor registers the push callback.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true

        if (shouldFinish) {
            finish()
            return
        }

        Analytics.logScreen(NEJni.callProcess(""))

        // Skipping the reload while refreshPending is set makes the refresh button the only way to
        // pull the pushed change.
        if (!refreshPending) {
            viewModel.loadChildData()
        }

        // Re-registered on every resume. The callback filters pushes by the child shown and by
        // message code.
        setPushOnUIChangeCallbacks(object : PushOnUIChangeCallbacks {
            override fun onPushOnUIChange(pushData: PushData?) {
                if (pushData != null && pushData.mMessageDetail != null) {
                    if (childId == pushData.mMessageDetail.mChildId) { //현재자녀의 푸시인 경우에만 동작
                        // Any of five message codes only shows the refresh button. Nothing is
                        // reloaded until the user taps it.
                        if ((NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode)
                        ) {
                            showUpdateBtn(binding.titleBar) //새로고침 버튼 표시
                            refreshPending = true
                        }

                        // For this code the activity does not close at once. It sets card
                        // selection and shouldFinish, so finish() happens at the next onResume.
                        if (NEJni.callProcess("") == pushData.mMessageCode) {
                            CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""))
                            shouldFinish = true
                        }
                    }
                }
            }

            // Hides the button, reloads and clears refreshPending, which restores automatic
            // reloads in onResume.
            override fun onUpdateButton() {
                hideUpdatebtn() //새로고침 버튼 숨김

                viewModel.loadChildData()

                refreshPending = false
            }
        })
    }

    /**
     * Held so onDestroy can dismiss it. The button listener in showUnsupportedDialog sets it back
     * to null.
     */
    private var popupDialog: TextDialog? = null

    private var childId = ""

    /**
     * Maps each ControlEvent to a highlighted button and a subtitle. PairEvent, TextEvent and
     * ValueEvent format the remaining time from state.first; a non-numeric value such as "abc"
     * becomes 0 through toLongOrNull. ValueEvent uses sleep colours without calling selectMode, so
     * the button highlight is left as it was.
     */
    private fun updateModeState(state: ControlEvent) {
        when (state) {
            is ControlEvent.PairEvent -> {
                val mode = ControlMode.MODE_FREE
                selectMode(mode)
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    ModeTimeUtil.formatRemainTime(state.first.toLongOrNull() ?: 0L),
                    normalizeValue(state.second)
                )
                applyModeUi(mode, message)
            }

            ControlEvent.ClearEvent -> {
                val mode = ControlMode.MODE_FREE
                selectMode(mode)
                applyModeUi(mode, getString(R.string.control_free_mode_msg))
            }

            is ControlEvent.TextEvent -> {
                val mode = ControlMode.MODE_FOCUS
                selectMode(mode)
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    ModeTimeUtil.formatRemainTime(state.first.toLongOrNull() ?: 0L),
                    normalizeValue(state.second)
                )
                applyModeUi(mode, message)
            }

            ControlEvent.CancelEvent -> {
                val mode = ControlMode.MODE_FOCUS
                selectMode(mode)
                applyModeUi(mode, getString(R.string.parents_control_focus_mode_msg))
            }

            is ControlEvent.ValueEvent -> {
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    ModeTimeUtil.formatRemainTime(state.first.toLongOrNull() ?: 0L),
                    normalizeValue(state.second)
                ) + "\n" + getString(R.string.control_sleep_mode_sub_msg)
                applyModeUi(ControlMode.MODE_SLEEP, message)
            }
        }
    }

    /**
     * The Idle branch acts only outside the sleep time slot. It picks one button in this order: a
     * matching mode code selects free, an active focus mode selects the promise button
     * (refreshModeUi also treats that as MODE_PROMISE), blocked mode selects focus, and anything
     * else selects free. No buttons are cleared here.
     */
    private fun onTabStateChanged(state: ReliefState) {
        when (state) {
            ReliefState.Idle -> if (!appControl.isInTimeSlot()) {
                val subState = appControl.getCurrentMode()
                if (NEJni.callProcess("") == subState.mode) {
                    binding.btnFree.isSelected = true
                    binding.btnFree.isChecked = true
                } else if (appControl.isFocusModeActive()) {
                    binding.btnPromise.isSelected = true
                    binding.btnPromise.isChecked = true
                } else {
                    if (appControl.isBlockedMode()) {
                        binding.btnFocus.isSelected = true
                        binding.btnFocus.isChecked = true
                    } else {
                        binding.btnFree.isSelected = true
                        binding.btnFree.isChecked = true
                    }
                }
            }

            is ReliefState.Text -> if (state.text == NEJni.callProcess("")) {
                binding.btnFocus.isSelected = true
                binding.btnFocus.isChecked = true
            } else if (state.text == NEJni.callProcess("")) {
                binding.btnFocus.isSelected = false
                binding.btnFocus.isChecked = false
                binding.btnFree.isSelected = false
                binding.btnFree.isChecked = false
            } else {
                binding.btnFree.isSelected = true
                binding.btnFree.isChecked = true
            }
        }
    }

    /**
     * Sets the relief card message for each UsageLimit case. Usage and RemainData carry their own
     * values; the other two use fixed card texts.
     */
    private fun onReliefCardChanged(state: UsageLimit) {
        when (state) {
            is UsageLimit.Usage -> binding.testCard.setUsageTimeMessage(mContext, state.usageTimeString)
            UsageLimit.NotRegal -> binding.testCard.setCardMessageForIosRemainDataNotRegal(mContext)
            is UsageLimit.RemainData -> binding.testCard.setRemainData(mContext, state.remainData)
            UsageLimit.Infinity -> binding.testCard.setCardMessageForIosRemainDataInfinity(mContext)
        }
    }

    /**
     * The success case only replaces the text and leaves visibility as it is. The error case also
     * makes the view visible and shows the range built from first and second.
     */
    private fun onSleepTimeChanged(state: ControlResult) {
        when (state) {
            ControlResult.SuccessResult -> binding.descriptionSleepTimes.text = "수면시간을 설정해 보세요."

            is ControlResult.ErrorResult -> {
                binding.descriptionSleepTimes.visibility = View.VISIBLE
                binding.descriptionSleepTimes.text = DateUtil.formatTimeRange(state.first, state.second)
            }
        }
    }

    /**
     * BusyState explains that the mode can't change during sleep time. IdleState shows the
     * free-coupon notice. Both popups only dismiss.
     */
    private fun onModeChangeBlocked(state: ControlState) {
        when (state) {
            ControlState.BusyState -> showInfoPopup(R.string.parents_control_mode_change_in_sleep_time_popup_msg)

            ControlState.IdleState -> showFreeCouponPopup()
        }
    }

    /**
     * The ModeConfig path shows the app-setting button and uses a weightSum of 3, while
     * onChildControlParamsLoaded hides it and uses 2. AppControl is updated first because
     * refreshModeUi reads from it, and the pending push action runs only after the mode UI is
     * rebuilt.
     */
    private fun onChildControlInfoLoaded(info: ModeConfig) {
        appControl.updateSupervision(info, childId)
        binding.btnAppSetting.visibility = View.VISIBLE
        binding.modeButtonLayout.weightSum = 3.0f
        resetModeSelection()
        refreshModeUi()
        handlePendingAction()
        CardSelectionState.getInstance().setSelectionType("")
        CardSelectionState.getInstance().setSelectionType("")
    }

    /**
     * Unlike the ModeConfig path, this one stores the core data without calling refreshModeUi. It
     * runs the pending push action before clearing the button selection.
     */
    private fun onChildControlParamsLoaded(params: CoreDataResponse) {
        appControl.saveCoreData(mContext, params, childId)
        binding.btnAppSetting.visibility = View.GONE
        binding.modeButtonLayout.weightSum = 2.0f
        handlePendingAction()
        resetModeSelection()
        CardSelectionState.getInstance().setSelectionType("")
        CardSelectionState.getInstance().setSelectionType("")
    }

    /**
     * Created on first access, which can be the timer thread's first tick because
     * startRefreshTimer runs before any click.
     */
    private val appControl: AppControl by lazy {
        AppControl.getInstance(mContext)
    }

    /**
     * Clears the highlight before dispatching, so the button state shown afterwards comes only
     * from what the view model sends back.
     */
    private var clickListener = View.OnClickListener { view: View ->
        resetModeSelection()
        handleControlClick(view)
    }

    /**
     * The retry button runs error.clickRetry. Every other button closes this activity, because it
     * can't work without the failed data.
     */
    private fun showNetworkErrorPopup(error: ControlErrorPopup) {
        val message = error.code
        showNetworkErrorPopup(message) { dialog, which ->
            dialog.dismiss()
            if (which == R.string.popup_alert_network_error_retry) {
                // 다시 시도
                error.clickRetry.invoke()
            } else {
                finish()
            }
        }
    }

    private fun bindClickListeners() {
        binding.btnSleepSetting.setOnClickListener(clickListener)
        binding.btnPromise.setOnClickListener(clickListener)
        binding.btnFocus.setOnClickListener(clickListener)
        binding.btnFree.setOnClickListener(clickListener)
        binding.btnAppSetting.setOnClickListener(clickListener)
    }

    /**
     * Observers are bound to this activity's lifecycle, so values arrive only while it is started.
     * The !! on selectedAppLive and childNameLive means a null value posted there throws.
     */
    private fun observeViewModel() {
        viewModel.blockStateLive.observe(this) { state -> updateModeState(state) }
        viewModel.appListStateLive.observe(this) { state -> onTabStateChanged(state) }
        viewModel.usageTimeLive.observe(this) { state -> onReliefCardChanged(state) }
        viewModel.alertStateLive.observe(this) { state -> onSleepTimeChanged(state) }
        viewModel.controlStateLive.observe(this) { state -> onModeChangeBlocked(state) }
        viewModel.aosDataLive.observe(this) { info -> onChildControlInfoLoaded(info) }
        viewModel.childInfoLive.observe(this) { params -> onChildControlParamsLoaded(params) }
        viewModel.errorDialogLive.observe(this) { error -> showNetworkErrorPopup(error) }
        viewModel.lockStateLive.observe(this) { action -> handleMainAction(action) }
        viewModel.selectedAppLive.observe(this) { controlType -> openAppList(controlType!!) }
        viewModel.childNameLive.observe(this) { deviceName -> showUnsupportedDialog(deviceName!!) }
        viewModel.editingLive.observe(this) { visible -> setPanelVisible(visible) }
        viewModel.loadingLive.observe(this) { isShow -> toggleLoadingDialog(isShow) }
        viewModel.navigationLive.observe(this) { action -> openEditActivity(action) }
        viewModel.retryEventLive.observe(this) { showOverloadErrorPopup() }
    }

    /**
     * The three mode buttons don't change the mode directly. Each passes its own key to
     * checkAppBlock, and the answer comes back through the LiveData observed above.
     */
    private fun handleControlClick(view: View) {
        when (view.id) {
            R.id.btn_app_setting -> viewModel.publishSelectedApp()
            R.id.btn_sleep_setting -> viewModel.onUsageRequested()
            R.id.btn_promise -> viewModel.checkAppBlock(
                appControl,
                NEJni.callProcess("")
            )
            R.id.btn_focus -> viewModel.checkAppBlock(
                appControl,
                NEJni.callProcess("")
            )
            R.id.btn_free -> viewModel.checkAppBlock(
                appControl,
                NEJni.callProcess("")
            )
        }
    }

    /**
     * SetupGuide shows the mode guide popup, whose confirm action opens the FAQ at the entry given
     * by the popup. Dismissed goes to the main home screen.
     */
    private fun handleMainAction(action: AppControlPopup) {
        when (action) {
            is AppControlPopup.SetupGuide -> {
                val message = action.titleRes
                ControlModeUtil.showModeGuidePopup(
                    mContext,
                    message,
                    true
                ) { openFaqActivity(action) }
            }

            AppControlPopup.Dismissed -> goToMainHome()
        }
    }

    /**
     * The cast holds because handleMainAction calls this only from the SetupGuide branch. Any
     * other AppControlPopup passed in would throw ClassCastException.
     */
    private fun openFaqActivity(action: AppControlPopup) {
        val intent = Intent(mContext, FaqActivity::class.java)
        val message = (action as AppControlPopup.SetupGuide).faqIndex
        intent.putExtra(
            NEJni.callProcess(""), message
        )
        startActivity(intent)
    }

    private fun openAppList(controlType: String) {
        val intent = createAppListIntent(controlType)
        startActivity(intent)
    }

    // 푸시로 진입한 경우 해당 화면으로 이동한다.
    private fun handlePendingAction() {
        // Both load callbacks call this, so the push code is cleared after one dispatch. A code
        // that matches none of the keys is cleared too, without any action.
        val messageCode = pushMessageCode
        if (messageCode != null) {
            when (messageCode) {
                NEJni.callProcess("") -> startActivity(Intent(mContext, ParentReportMainActivity::class.java))
                NEJni.callProcess("") -> viewModel.onUsageRequested()
                NEJni.callProcess("") -> viewModel.checkAppBlock(
                    appControl,
                    NEJni.callProcess("")
                )
                NEJni.callProcess(""), NEJni.callProcess(""), NEJni.callProcess("") -> viewModel.publishSelectedApp()
                NEJni.callProcess(""), NEJni.callProcess("") -> viewModel.checkAppBlock(
                    appControl,
                    NEJni.callProcess("")
                )
            }

            pushData = null
            pushMessageCode = ""
        }
    }

    /**
     * Despite the name it receives a ChildProfile from the title bar. Card state is reset before
     * the new child's params are set, and loading and sync are requested only after that.
     */
    private fun applyPushData(pushData: ChildProfile) {
        CardSelectionState.getInstance().reset()
        viewModel.setChildParams(pushData)
        viewModel.loadChildData()
        viewModel.requestSyncDevice()
    }

    /**
     * Copies the promise draft in AppControl's makingRecord into extras: the record's type chooses
     * between the duration-and-weekend pair and the duration alone. Its applications are rebuilt
     * as an AppListResponse and sent as Gson JSON; with two apps the JSON holds two application
     * entries, each with packageName and time. Started with request code 0.
     */
    private fun startPromiseRequest() {
        val intent = Intent(
            mContext,
            ParentControlRequestPromiseModeActivity::class.java
        )
        if (appControl.getPromiseInfo().makingRecord != null) {
            val item = appControl.getPromiseInfo().makingRecord
            if (NEJni.callProcess("") == item.type) {
                intent.putExtra(
                    NEJni.callProcess(""), item.duration
                )
                intent.putExtra(
                    NEJni.callProcess(""), item.weekend
                )
            }

            if (NEJni.callProcess("") == item.type) {
                val arr = appControl.getPromiseInfo().makingRecord.duration
                intent.putExtra(
                    NEJni.callProcess(""),
                    arr
                )
            }


            if (!item.applications.isNullOrEmpty()) {
                val vod = AppListResponse()
                vod.application = ArrayList()
                for (i in item.applications) {
                    val vm1 = AppInfo()
                    vm1.packageName = i.packageName
                    vm1.time = i.time

                    vod.application.add(vm1)
                }
                val pkgJson = Gson().toJson(vod)
                intent.putExtra(
                    NEJni.callProcess(""), pkgJson
                )
            }
        }


        startActivityForResult(intent, 0)
    }

    /**
     * Text opens the mode editor with the given value under the editor's own extra key. Empty
     * opens the sleep-mode editor with no extras.
     */
    private fun openEditActivity(action: AppControlResult) {
        when (action) {
            is AppControlResult.Text -> {
                val intent = Intent(mContext, ParentControlEditModeActivity::class.java)
                intent.putExtra(
                    ParentControlEditModeActivity.getExtraKey(),
                    action.text
                )
                startActivity(intent)
            }

            AppControlResult.Empty -> startActivity(
                Intent(
                    mContext,
                    ParentControlEditSleepModeActivity::class.java
                )
            )
        }
    }

    private fun normalizeValue(value: String): String {
        return if (value == NEJni.callProcess("")) "" else ""
    }

    /**
     * Only the promise button is shown or hidden. The other mode buttons keep their visibility.
     */
    private fun setPanelVisible(visible: Boolean) {
        binding.btnPromise.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Checks isInTimeSlot every 1000 ms, starting at once, on the Timer thread. A reload runs only
     * when the value flips: for example, false then true when the slot begins gives one reload,
     * and later ticks reload nothing until the slot ends. runOnUiThread moves the view model call
     * to the main thread.
     */
    private fun startRefreshTimer() {
        refreshTimer = Timer()
        // 수면모드 전환 여부를 주기적으로 확인한다.
        refreshTimerTask = object : TimerTask() {
            override fun run() {
                val sleepMode = appControl.isInTimeSlot()
                if (wasSleepMode != sleepMode) {
                    wasSleepMode = sleepMode
                    runOnUiThread { viewModel.loadChildData() }
                }
            }
        }
        refreshTimer!!.schedule(refreshTimerTask, 0L, 1000L)
    }

    /**
     * Clears all three mode buttons before publishing the app list state, so whichever handler
     * runs next starts from no selection.
     */
    private fun resetModeSelection() {
        binding.btnPromise.isSelected = false
        binding.btnFocus.isSelected = false
        binding.btnFree.isSelected = false

        binding.btnPromise.isChecked = false
        binding.btnFocus.isChecked = false
        binding.btnFree.isChecked = false
        viewModel.publishAppListState()
    }

    /**
     * Clears every button first so that exactly one ends up highlighted. Any mode outside these
     * three, such as MODE_SLEEP, highlights the free button.
     */
    private fun selectMode(mode: ControlMode) {
        binding.btnPromise.isSelected = false
        binding.btnFocus.isSelected = false
        binding.btnFree.isSelected = false

        binding.btnPromise.isChecked = false
        binding.btnFocus.isChecked = false
        binding.btnFree.isChecked = false

        when (mode) {
            ControlMode.MODE_PROMISE -> {
                binding.btnPromise.isSelected = true
                binding.btnPromise.isChecked = true
            }

            ControlMode.MODE_FOCUS -> {
                binding.btnFocus.isSelected = true
                binding.btnFocus.isChecked = true
            }

            ControlMode.MODE_FREE -> {
                binding.btnFree.isSelected = true
                binding.btnFree.isChecked = true
            }

            else -> {
                binding.btnFree.isSelected = true
                binding.btnFree.isChecked = true
            }
        }
    }

    /**
     * A tap on the relief card opens the usage report.
     */
    private fun setupReliefCard() {
        binding.testCard.setCardTitle(CommonReliefReportCard.ReliefTitle.TITLE_USAGE_REPORT)
        binding.testCard.setOnSingleClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(mContext, ParentReportMainActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Shown only while the stored preference flag is false. Tapping the card or its close icon
     * sets the flag and hides the layout, so it never appears again. Tapping the card also opens
     * UserTutorialActivity and passes the key along.
     */
    private fun showTutorialCard() {
        if (!PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            val tutorialLayout = findViewById<RelativeLayout>(R.id.rl_tutorial)
            tutorialLayout.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val preferenceUtil = PrefsHelper.getInstance(mContext)
                    val tutorialKey = NEJni.callProcess("")
                    preferenceUtil.putBoolean(tutorialKey, true)
                    tutorialLayout.visibility = View.GONE
                    val intent = Intent(this@ParentControlMainActivity, UserTutorialActivity::class.java)
                    intent.putExtra(NEJni.callProcess(""), tutorialKey)
                    startActivity(intent)
                }
            })
            tutorialLayout.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true)
                    tutorialLayout.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Chooses the mode in fixed order: a matching last mode code (coupon), then the sleep time
     * slot, then an active focus mode (shown as promise), then blocked mode (shown as focus), and
     * finally free. Each branch sets the subtitle and a mode code for updateSelectedApp. For
     * example, outside the slot, with focus mode off and blocked mode on, the result is
     * MODE_FOCUS.
     */
    private fun refreshModeUi() {
        val subState = appControl.getCurrentMode()
        val lastModeCode = subState.mode

        // 상단문구 컨트롤 가능 기간
        val topMsg: String
        val bottomMsg: String
        val mode: ControlMode
        val modeCode: String

        if (NEJni.callProcess("") == lastModeCode) {
            isCouponMode = true
            topMsg = String.format(
                getString(R.string.control_mode_period_msg), appControl
                    .formatTime(appControl.getRemainMinutes().toLong()), appControl.getControlTitle() ?: ""
            )
            bottomMsg =
                topMsg + NEJni.callProcess("") + getString(R.string.control_coupon_mode_sub_msg)
            modeCode = NEJni.callProcess("")
            mode = ControlMode.MODE_FREE
        } else {
            if (appControl.isInTimeSlot()) { // 수면모드
                isCouponMode = false
                topMsg = String.format(
                    getString(R.string.control_mode_period_msg), appControl
                        .formatTime(appControl.getRemainMinutes().toLong()), appControl.getControlTitle() ?: ""
                )
                bottomMsg =
                    topMsg + NEJni.callProcess("") + getString(R.string.control_sleep_mode_sub_msg)
                modeCode = NEJni.callProcess("")
                mode = ControlMode.MODE_SLEEP
            } else {
                if (appControl.isFocusModeActive()) { // 약속모드
                    ZemCrashlyticsLog.logDebug(
                        NEJni.callProcess(""),
                        childId + NEJni.callProcess("") + appControl.getPromiseInfo().duration
                    )
                    isCouponMode = false
                    val promiseMode = subState.durationRemain ?: NEJni.callProcess("")
                    val promiseItem = appControl.getPromiseInfo()
                    // The one-week text is used only when promiseType matches, duration is
                    // non-empty and it parses to a positive number. For example, "3" passes, and
                    // both durations are formatted into the message. A non-numeric duration makes
                    // toInt throw NumberFormatException.
                    if (NEJni.callProcess("") == promiseItem.promiseType && !promiseItem.duration.isNullOrEmpty() && promiseItem.duration
                            .toInt() > 0
                    ) {
                        topMsg = String.format(
                            getString(R.string.control_promise_mode_one_week_msg),
                            appControl
                                .formatDurationString(promiseMode),
                            appControl.formatDurationString(promiseItem.duration),
                            (appControl.getControlTitle() ?: "")
                        )
                    } else {
                        topMsg = String.format(
                            getString(R.string.control_promise_mode_msg),
                            appControl
                                .formatDurationString(promiseMode),
                            (appControl.getControlTitle() ?: "")
                        )
                    }

                    bottomMsg = topMsg
                    modeCode = NEJni.callProcess("")
                    mode = ControlMode.MODE_PROMISE
                } else if (appControl.isBlockedMode()) {
                    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), childId + NEJni.callProcess(""))
                    val activeMode = NEJni.callProcess("")
                    isCouponMode = false
                    // The period message with remaining time appears only when the last mode code
                    // matches and getMaxMinutes is above 0. With a maximum of 0 the plain focus
                    // message is shown.
                    if (activeMode == lastModeCode && appControl.getMaxMinutes() > 0) { // 기간집중모드
                        topMsg = String.format(
                            getString(R.string.control_mode_period_msg), appControl
                                .formatTime(appControl.getRemainMinutes().toLong()), appControl.getControlTitle() ?: ""
                        )
                    } else { // 기본집중모드
                        topMsg = getString(R.string.parents_control_focus_mode_msg)
                    }
                    bottomMsg = topMsg
                    modeCode = NEJni.callProcess("")
                    mode = ControlMode.MODE_FOCUS
                } else {
                    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), childId + NEJni.callProcess(""))
                    val activeMode = NEJni.callProcess("")
                    isCouponMode = false
                    // Same rule as the focus branch: a timed free mode needs a matching code and a
                    // positive maximum, and otherwise the plain free message is shown.
                    if (activeMode == lastModeCode && appControl.getMaxMinutes() > 0) {
                        topMsg = String.format(
                            getString(R.string.control_mode_period_msg), appControl
                                .formatTime(appControl.getRemainMinutes().toLong()), appControl.getControlTitle() ?: ""
                        )
                    } else {
                        topMsg = getString(R.string.control_free_mode_msg)
                    }
                    bottomMsg = topMsg
                    modeCode = NEJni.callProcess("")
                    mode = ControlMode.MODE_FREE
                }
            }
        }

        viewModel.updateSelectedApp(modeCode)
        applyModeUi(mode, bottomMsg)

        // Runs after applyModeUi, so the buttons start cleared. Their highlight is set later by
        // the state handlers.
        resetModeSelection()


        // When the draft promise's confirmStatus equals the key, the promise request screen opens
        // right after the UI is rebuilt.
        if (appControl.getPromiseInfo() != null && appControl.getPromiseInfo().makingRecord != null) {
            val promiseMode = appControl.getPromiseInfo().makingRecord.confirmStatus

            if (promiseMode != null && NEJni.callProcess("") == promiseMode) {
                startPromiseRequest()
            }
        }
    }

    /**
     * Focus, promise and free get a light title bar with black text. Any other mode, which in
     * practice is sleep, gets the dark title bar with white text. The title, subtitle, background,
     * icon and card colour are then set from the mode's own bgColor and res.
     */
    private fun applyModeUi(mode: ControlMode, bottomMsg: String) {
        // Resets dark mode up front, so only the else branch ends up turning it on.
        binding.titleBar.setDarkMode(false)
        when (mode) {
            ControlMode.MODE_FOCUS -> {
                binding.titleBar.setTitleWithStatusColor(0)
                binding.titleBar.setDarkMode(false)
                binding.modeTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
                binding.modeSubTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
            }

            ControlMode.MODE_PROMISE -> {
                binding.titleBar.setTitleWithStatusColor(0)
                binding.titleBar.setDarkMode(false)
                binding.modeTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
                binding.modeSubTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
            }

            ControlMode.MODE_FREE -> {
                binding.titleBar.setTitleWithStatusColor(0)
                binding.titleBar.setDarkMode(false)
                binding.modeTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
                binding.modeSubTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_black,
                        null
                    )
                )
            }

            else -> {
                binding.titleBar.setTitleWithStatusColor(R.color.colorParentDarkMode)
                binding.titleBar.setDarkMode(true)
                binding.modeTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_white,
                        null
                    )
                )
                binding.modeSubTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.color_zem_white,
                        null
                    )
                )
            }
        }
        // The format string comes from NEJni.callProcess and takes the child's name and the mode
        // name, in that order.
        binding.modeTitle.text = String.format(
            NEJni.callProcess(""),
            getCurrentChild()?.mChildName,
            ControlModeUtil.getModeName(mode, isParents)
        )
        binding.modeSubTitle.setText(bottomMsg)
        binding.modeTitleLayout.background = getDrawable(mode.bgColor)
        binding.titleBar.setBackgroundColor(
            ResourcesCompat.getColor(
                resources, mode.bgColor, null
            )
        )

        binding.modeIcon.setImageResource(mode.res)

        setReliefCardColor(mode)
    }

    /**
     * Only these four modes change the card's bottom colour. Any other ControlMode leaves the
     * previous colour in place.
     */
    private fun setReliefCardColor(mode: ControlMode) {
        when (mode) {
            ControlMode.MODE_FOCUS -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefCardColor.RELIEF_MODE_FOCUS
            )

            ControlMode.MODE_PROMISE -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefCardColor.RELIEF_MODE_PROMISE
            )

            ControlMode.MODE_FREE -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefCardColor.RELIEF_MODE_FREE
            )

            ControlMode.MODE_SLEEP -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefCardColor.RELIEF_MODE_SLEEP
            )
        }
    }

    private fun showFreeCouponPopup() {
        showMessagePopup(
            getString(R.string.popup_title_text_info),
            getString(R.string.parents_control_mode_change_in_free_coupon_popup_msg),
            mContext
        ) { dialog, _ -> dialog.dismiss() }
    }

    private fun showInfoPopup(message: Int) {
        showMessagePopup(
            resources.getString(R.string.popup_title_text_info),
            getString(message),
            mContext
        ) { dialog, _ -> dialog.dismiss() }
    }

    private fun toggleLoadingDialog(isShow: Boolean) {
        if (isShow) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * The message argument is inserted into the not-supported text. The move button opens
     * ParentMainHomeActivity with CLEAR_TOP and SINGLE_TOP, which reuses an existing home instance
     * and removes the activities above it. Either button dismisses the dialog and clears
     * popupDialog.
     */
    private fun showUnsupportedDialog(message: String) {
        popupDialog = TextDialog(
            this,
            R.string.popup_title_text_info,
            String.format(
                getString(R.string.popup_not_support_device),
                message
            ),
            intArrayOf(R.string.popup_alert_close, R.string.popup_alert_move)
        )
        popupDialog!!.setOnButtonClickListener { dialog, which ->
            if (R.string.popup_alert_move == which) {
                val intent =
                    Intent(this@ParentControlMainActivity, ParentMainHomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            dialog.dismiss()
            popupDialog = null
        }
        popupDialog!!.show()
    }

    /**
     * Always carries the caller's class name and controlType. The promise duration and weekend
     * from AppControl are added only when they are non-empty.
     */
    private fun createAppListIntent(controlType: String): Intent {
        val intent = Intent(mContext, ParentControlEditAppListActivity::class.java)
        intent.putExtra(
            NEJni.callProcess(""),
            ParentControlMainActivity::class.java.simpleName
        )
        if (!(appControl.getPromiseInfo().duration.isNullOrEmpty())) {
            intent.putExtra(
                NEJni.callProcess(""),
                appControl.getPromiseInfo().duration
            )
        }
        if (!(appControl.getPromiseInfo().weekend.isNullOrEmpty())) {
            intent.putExtra(
                NEJni.callProcess(""),
                appControl.getPromiseInfo().weekend
            )
        }
        intent.putExtra(
            NEJni.callProcess(""), controlType
        )

        return intent
    }


}
