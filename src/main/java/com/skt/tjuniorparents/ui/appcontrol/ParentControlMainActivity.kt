package com.skt.tjuniorparents.ui.appcontrol

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import cache.ChildCache
import com.app.jni.NEJni
import com.skt.lib_commonmodule.appcontrol.AppControlManager
import com.skt.lib_commonmodule.network.params.ChildControlParams
import com.skt.lib_commonmodule.network.params.ChildParams
import com.skt.lib_commonmodule.network.push.PushData
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks
import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.habit.common.util.ControlModeUtil
import com.skt.lib_commonmodule.ui.habit.common.util.ControlModeUtil.ControlMode
import com.skt.lib_commonmodule.ui.habit.common.util.ReliefCardState
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity
import com.skt.lib_commonmodule.util.PreferenceUtil
import com.skt.lib_commonmodule.util.TimeUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity
import com.skt.tjuniorparents.ui.useguide.FaqActivity
import common.ChildInfoManager
import common.LogUtil
import common.NetworkErrorEvent
import app.ui.binding.ActivityControlMainBinding
import usage.AppTime
import usage.AppTimeList
import usage.ChildControlInfo
import dialog.ButtonPopupDialog
import com.google.gson.Gson
import log.ScreenLogger
import session.SessionCache
import java.util.Timer
import java.util.TimerTask

class ParentControlMainActivity : ParentsBaseActivity() {

    private lateinit var binding: ActivityControlMainBinding
    private val viewModel: ParentControlViewModel by viewModels()

    private var isCouponMode = false
    private var pushData: PushData? = null
    private var pushMessageCode: String? = null
    private var pushContentId: String? = null
    private var refreshPending = false
    private var wasSleepMode = false

    private var refreshTimer: Timer? = null
    private var refreshTimerTask: TimerTask? = null

    private val TAG = ParentControlMainActivity::class.java.simpleName

    companion object {
        private var shouldFinish = false
        fun setShouldFinish(_shouldFinish: Boolean) {
            shouldFinish = _shouldFinish
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = ActivityControlMainBinding.inflate(layoutInflater)
        setContentView(inflated.root)
        binding = inflated
        childId = getCurrentChildId() ?: ""
        viewModel.setChild(getCurrentChildParams())

        binding.titleBar.setItems(540)
        binding.titleBar.setChildSelectListener { child -> applyPushData(child) }
        binding.gnbMenu.setFocusMenu(3)

        setupReliefCard()
        bindClickListeners()
        observeViewModel()
        startRefreshTimer()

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
                pushContentId = pushData!!.mMessageDetail.mContentId
            }
        }

        shouldFinish = false
        viewModel.loadReliefReport()
        showTutorialCard()
    }

    override fun onDestroy() {
        popupDialog?.dismiss()
        refreshTimer?.cancel()
        super.onDestroy()
    }

    private var isResumed = false
    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true

        if (shouldFinish) {
            finish()
            return
        }

        ScreenLogger.logScreen(NEJni.callProcess(""))

        if (!refreshPending) {
            viewModel.loadControlInfo()
        }

        setPushOnUIChangeCallbacks(object : PushOnUIChangeCallbacks() {
            override fun onPushOnUIChange(pushData: PushData?) {
                if (pushData != null && pushData.mMessageDetail != null) {
                    if (childId == pushData.mMessageDetail.mChildId) { //현재자녀의 푸시인 경우에만 동작
                        if ((NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode ||
                                    NEJni.callProcess("") == pushData.mMessageCode)
                        ) {
                            showUpdateBtn(binding.titleBar) //새로고침 버튼 표시
                            refreshPending = true
                        }

                        if (NEJni.callProcess("") == pushData.mMessageCode) {
                            ChildCache.getInstance().remove(NEJni.callProcess(""))
                            shouldFinish = true
                        }
                    }
                }
            }

            override fun onUpdateButton() {
                hideUpdatebtn() //새로고침 버튼 숨김

                viewModel.loadControlInfo()

                refreshPending = false
            }
        })
    }

    private var popupDialog: ButtonPopupDialog? = null

    private var childId = ""

    private fun updateModeState(state: ControlModeState) {
        when (state) {
            is ControlModeState.PeriodFree -> {
                val mode = ControlMode.MODE_FREE
                selectMode(mode)
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    appControl.formatDate(state.endDate),
                    normalizeValue(state.periodType)
                )
                applyModeUi(mode, message)
            }

            ControlModeState.Free -> {
                val mode = ControlMode.MODE_FREE
                selectMode(mode)
                applyModeUi(mode, getString(R.string.control_free_mode_msg))
            }

            is ControlModeState.PeriodFocus -> {
                val mode = ControlMode.MODE_FOCUS
                selectMode(mode)
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    appControl.formatDate(state.endDate),
                    normalizeValue(state.periodType)
                )
                applyModeUi(mode, message)
            }

            ControlModeState.Focus -> {
                val mode = ControlMode.MODE_FOCUS
                selectMode(mode)
                applyModeUi(mode, getString(R.string.parents_control_focus_mode_msg))
            }

            is ControlModeState.Sleep -> {
                val message = String.format(
                    getString(R.string.control_mode_period_msg),
                    appControl.formatDate(state.endDate),
                    normalizeValue(state.periodType)
                ) + "\n" + getString(R.string.control_sleep_mode_sub_msg)
                applyModeUi(ControlMode.MODE_SLEEP, message)
            }
        }
    }

    private fun onTabStateChanged(state: ModeTabState) {
        when (state) {
            ModeTabState.Current -> if (!appControl.isSleepMode()) {
                val subState = appControl.getCurrentMode()
                if (NEJni.callProcess("") == subState.modeCode) {
                    binding.btnFree.isSelected = true
                    binding.btnFree.isChecked = true
                } else if (appControl.isPromiseMode()) {
                    binding.btnPromise.isSelected = true
                    binding.btnPromise.isChecked = true
                } else {
                    if (appControl.isFocusMode()) {
                        binding.btnFocus.isSelected = true
                        binding.btnFocus.isChecked = true
                    } else {
                        binding.btnFree.isSelected = true
                        binding.btnFree.isChecked = true
                    }
                }
            }

            is ModeTabState.Selected -> if (state.modeCode == NEJni.callProcess("")) {
                binding.btnFocus.isSelected = true
                binding.btnFocus.isChecked = true
            } else if (state.modeCode == NEJni.callProcess("")) {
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

    private fun onReliefCardChanged(state: ReliefCardState) {
        when (state) {
            is ReliefCardState.RemainData -> binding.testCard.setCardMessageForRemainData(mContext, state.value)
            ReliefCardState.IosRemainDataNotRegal -> binding.testCard.setCardMessageForIosRemainDataNotRegal(mContext)
            is ReliefCardState.IosRemainData -> binding.testCard.setCardMessageForIosRemainData(mContext, state.value)
            ReliefCardState.IosRemainDataInfinity -> binding.testCard.setCardMessageForIosRemainDataInfinity(mContext)
        }
    }

    private fun onSleepTimeChanged(state: SleepTimeState) {
        when (state) {
            SleepTimeState.NotSet -> binding.descriptionSleepTimes.text = "수면시간을 설정해 보세요."

            is SleepTimeState.Configured -> {
                binding.descriptionSleepTimes.visibility = View.VISIBLE
                binding.descriptionSleepTimes.text = TimeUtil.formatTimeRange(state.startTime, state.endTime)
            }
        }
    }

    private fun onModeChangeBlocked(state: ModeChangeBlock) {
        when (state) {
            ModeChangeBlock.InSleepTime -> showInfoPopup(R.string.parents_control_mode_change_in_sleep_time_popup_msg)

            ModeChangeBlock.InFreeCoupon -> showFreeCouponPopup()
        }
    }

    private fun onChildControlInfoLoaded(info: ChildControlInfo) {
        appControl.setControlInfo(info, childId)
        binding.btnAppSetting.visibility = View.VISIBLE
        binding.modeButtonLayout.weightSum = 3.0f
        resetModeSelection()
        refreshModeUi()
        handlePendingAction()
        ChildCache.getInstance().remove("")
        SessionCache.getInstance().update("")
    }

    private fun onChildControlParamsLoaded(params: ChildControlParams) {
        appControl.setControlParams(mContext, params, childId)
        binding.btnAppSetting.visibility = View.GONE
        binding.modeButtonLayout.weightSum = 2.0f
        handlePendingAction()
        resetModeSelection()
        ChildCache.getInstance().remove("")
        SessionCache.getInstance().update("")
    }

    private val appControl: AppControlManager by lazy {
        AppControlManager.getInstance(mContext)
    }

    private var clickListener = View.OnClickListener { view: View ->
        resetModeSelection()
        handleControlClick(view)
    }

    private fun showNetworkErrorPopup(error: NetworkErrorEvent) {
        val message = error.message
        showNetworkErrorPopup(message) { dialog, which ->
            dialog.dismiss()
            if (which == R.string.popup_alert_network_error_retry) {
                // 다시 시도
                error.retry.invoke()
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

    private fun observeViewModel() {
        viewModel.modeState.observe(this) { state -> updateModeState(state) }
        viewModel.tabState.observe(this) { state -> onTabStateChanged(state) }
        viewModel.reliefCardState.observe(this) { state -> onReliefCardChanged(state) }
        viewModel.sleepTimeState.observe(this) { state -> onSleepTimeChanged(state) }
        viewModel.modeChangeBlocked.observe(this) { state -> onModeChangeBlocked(state) }
        viewModel.childControlInfo.observe(this) { info -> onChildControlInfoLoaded(info) }
        viewModel.childControlParams.observe(this) { params -> onChildControlParamsLoaded(params) }
        viewModel.networkError.observe(this) { error -> showNetworkErrorPopup(error) }
        viewModel.guideAction.observe(this) { action -> handleMainAction(action) }
        viewModel.appListRequest.observe(this) { controlType -> openAppList(controlType!!) }
        viewModel.unsupportedDevice.observe(this) { deviceName -> showUnsupportedDialog(deviceName!!) }
        viewModel.promiseButtonVisible.observe(this) { visible -> setPanelVisible(visible) }
        viewModel.loading.observe(this) { isShow -> toggleLoadingDialog(isShow) }
        viewModel.editAction.observe(this) { action -> openEditActivity(action) }
        viewModel.overloadError.observe(this) { showOverloadErrorPopup() }
    }

    private fun handleControlClick(view: View) {
        when (view.id) {
            R.id.btn_app_setting -> viewModel.openAppSetting()
            R.id.btn_sleep_setting -> viewModel.openSleepSetting()
            R.id.btn_promise -> viewModel.requestModeChange(
                appControl,
                NEJni.callProcess("")
            )
            R.id.btn_focus -> viewModel.requestModeChange(
                appControl,
                NEJni.callProcess("")
            )
            R.id.btn_free -> viewModel.requestModeChange(
                appControl,
                NEJni.callProcess("")
            )
        }
    }

    private fun handleMainAction(action: ControlGuideAction) {
        when (action) {
            is ControlGuideAction.ShowGuide -> {
                val message = action.message
                ControlModeUtil.showModeGuidePopup(
                    mContext,
                    message,
                    true
                ) { openFaqActivity(action) }
            }

            is ControlGuideAction.MoveHome -> startParentMainActivity()
        }
    }

    private fun openFaqActivity(action: ControlGuideAction) {
        val intent = Intent(mContext, FaqActivity::class.java)
        val message = (action as ControlGuideAction.ShowGuide).faqId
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
        val messageCode = pushMessageCode
        if (messageCode != null) {
            when (messageCode) {
                NEJni.callProcess("") -> startActivity(Intent(mContext, ParentReportMainActivity::class.java))
                NEJni.callProcess("") -> viewModel.openSleepSetting()
                NEJni.callProcess("") -> viewModel.requestModeChange(
                    appControl,
                    NEJni.callProcess("")
                )
                NEJni.callProcess(""), NEJni.callProcess(""), NEJni.callProcess("") -> viewModel.openAppSetting()
                NEJni.callProcess(""), NEJni.callProcess("") -> viewModel.requestModeChange(
                    appControl,
                    NEJni.callProcess("")
                )
            }

            pushData = null
            pushMessageCode = ""
        }
    }

    private fun applyPushData(pushData: ChildParams) {
        SessionCache.getInstance().clear()
        viewModel.setChild(pushData)
        viewModel.loadControlInfo()
        viewModel.loadReliefReport()
    }

    private fun startPromiseRequest() {
        val intent = Intent(
            mContext,
            ParentControlRequestPromiseModeActivity::class.java
        )
        if (appControl.getPromiseInfo().request != null) {
            val item = appControl.getPromiseInfo().request
            if (NEJni.callProcess("") == item.type) {
                intent.putExtra(
                    NEJni.callProcess(""), item.startTime
                )
                intent.putExtra(
                    NEJni.callProcess(""), item.endTime
                )
            }

            if (NEJni.callProcess("") == item.type) {
                val arr = appControl.getPromiseInfo().request.startTime
                intent.putExtra(
                    NEJni.callProcess(""),
                    arr
                )
            }


            if (!item.apps.isEmpty()) {
                val vod = AppTimeList()
                vod.apps = ArrayList()
                for (i in item.apps) {
                    val vm1 = AppTime()
                    vm1.packageName = i.packageName
                    vm1.time = i.time

                    vod.apps.add(vm1)
                }
                val pkgJson = Gson().toJson(vod)
                intent.putExtra(
                    NEJni.callProcess(""), pkgJson
                )
            }
        }


        startActivityForResult(intent, 0)
    }

    private fun openEditActivity(action: ControlEditAction) {
        when (action) {
            is ControlEditAction.EditMode -> {
                val intent = Intent(mContext, ParentControlEditModeActivity::class.java)
                intent.putExtra(
                    ParentControlEditModeActivity.EXTRA_MODE,
                    action.mode
                )
                startActivity(intent)
            }

            ControlEditAction.EditSleepMode -> startActivity(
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

    private fun setPanelVisible(visible: Boolean) {
        binding.btnPromise.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun startRefreshTimer() {
        refreshTimer = Timer()
        // 수면모드 전환 여부를 주기적으로 확인한다.
        refreshTimerTask = object : TimerTask() {
            override fun run() {
                val sleepMode = appControl.isSleepMode()
                if (wasSleepMode != sleepMode) {
                    wasSleepMode = sleepMode
                    runOnUiThread { viewModel.loadControlInfo() }
                }
            }
        }
        refreshTimer!!.schedule(refreshTimerTask, 0L, 1000L)
    }

    private fun resetModeSelection() {
        binding.btnPromise.isSelected = false
        binding.btnFocus.isSelected = false
        binding.btnFree.isSelected = false

        binding.btnPromise.isChecked = false
        binding.btnFocus.isChecked = false
        binding.btnFree.isChecked = false
        viewModel.clearModeSelection()
    }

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

    private fun setupReliefCard() {
        binding.testCard.setCardTitle(CommonReliefReportCard.CardTitle.TITLE_USAGE_REPORT)
        binding.testCard.setOnSingleClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(mContext, ParentReportMainActivity::class.java)
                startActivity(intent)
            }
        })
    }

    private fun showTutorialCard() {
        if (!PreferenceUtil.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            val tutorialLayout = findViewById<RelativeLayout>(R.id.rl_tutorial)
            tutorialLayout.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    val preferenceUtil = PreferenceUtil.getInstance(mContext)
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
                    PreferenceUtil.getInstance(mContext).putBoolean(NEJni.callProcess(""), true)
                    tutorialLayout.visibility = View.GONE
                }
            })
        }
    }

    private fun refreshModeUi() {
        val subState = appControl.getCurrentMode()
        val lastModeCode = subState.modeCode

        // 상단문구 컨트롤 가능 기간
        val topMsg: String
        val bottomMsg: String
        val mode: ControlMode
        val modeCode: String

        if (NEJni.callProcess("") == lastModeCode) {
            isCouponMode = true
            topMsg = String.format(
                getString(R.string.control_mode_period_msg), appControl
                    .formatPeriod(appControl.getPeriodEnd()), appControl.getRemainText()
            )
            bottomMsg =
                topMsg + NEJni.callProcess("") + getString(R.string.control_coupon_mode_sub_msg)
            modeCode = NEJni.callProcess("")
            mode = ControlMode.MODE_FREE
        } else {
            if (appControl.isSleepMode()) { // 수면모드
                isCouponMode = false
                topMsg = String.format(
                    getString(R.string.control_mode_period_msg), appControl
                        .formatPeriod(appControl.getPeriodEnd()), appControl.getRemainText()
                )
                bottomMsg =
                    topMsg + NEJni.callProcess("") + getString(R.string.control_sleep_mode_sub_msg)
                modeCode = NEJni.callProcess("")
                mode = ControlMode.MODE_SLEEP
            } else {
                if (appControl.isPromiseMode()) { // 약속모드
                    LogUtil.d(
                        NEJni.callProcess(""),
                        childId + NEJni.callProcess("") + appControl.getPromiseInfo().startDate
                    )
                    isCouponMode = false
                    val promiseMode = subState.startDate ?: NEJni.callProcess("")
                    val promiseItem = appControl.getPromiseInfo()
                    if (NEJni.callProcess("") == promiseItem.periodType && !promiseItem.endDate.isNullOrEmpty() && promiseItem.endDate
                            .toInt() > 0
                    ) {
                        topMsg = String.format(
                            getString(R.string.control_promise_mode_one_week_msg),
                            appControl
                                .formatDate(promiseMode),
                            appControl.formatDate(promiseItem.endDate),
                            appControl.getRemainText()
                        )
                    } else {
                        topMsg = String.format(
                            getString(R.string.control_promise_mode_msg),
                            appControl
                                .formatDate(promiseMode),
                            appControl.getRemainText()
                        )
                    }

                    bottomMsg = topMsg
                    modeCode = NEJni.callProcess("")
                    mode = ControlMode.MODE_PROMISE
                } else if (appControl.isFocusMode()) {
                    LogUtil.d(NEJni.callProcess(""), childId + NEJni.callProcess(""))
                    val activeMode = NEJni.callProcess("")
                    isCouponMode = false
                    if (activeMode == lastModeCode && appControl.getPeriodCount() > 0) { // 기간집중모드
                        topMsg = String.format(
                            getString(R.string.control_mode_period_msg), appControl
                                .formatPeriod(appControl.getPeriodEnd()), appControl.getRemainText()
                        )
                    } else { // 기본집중모드
                        topMsg = getString(R.string.parents_control_focus_mode_msg)
                    }
                    bottomMsg = topMsg
                    modeCode = NEJni.callProcess("")
                    mode = ControlMode.MODE_FOCUS
                } else {
                    LogUtil.d(NEJni.callProcess(""), childId + NEJni.callProcess(""))
                    val activeMode = NEJni.callProcess("")
                    isCouponMode = false
                    if (activeMode == lastModeCode && appControl.getPeriodCount() > 0) {
                        topMsg = String.format(
                            getString(R.string.control_mode_period_msg), appControl
                                .formatPeriod(appControl.getPeriodEnd()), appControl.getRemainText()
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

        viewModel.setCurrentMode(modeCode)
        applyModeUi(mode, bottomMsg)

        resetModeSelection()


        if (appControl.getPromiseInfo() != null && appControl.getPromiseInfo().request != null) {
            val promiseMode = appControl.getPromiseInfo().request.state

            if (promiseMode != null && NEJni.callProcess("") == promiseMode) {
                startPromiseRequest()
            }
        }
    }

    private fun applyModeUi(mode: ControlMode, bottomMsg: String) {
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
        binding.modeTitle.text = String.format(
            NEJni.callProcess(""),
            ChildInfoManager.getInstance(mContext).getCurrentChild().mChildName,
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

    private fun setReliefCardColor(mode: ControlMode) {
        when (mode) {
            ControlMode.MODE_FOCUS -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefMode.RELIEF_MODE_FOCUS
            )

            ControlMode.MODE_PROMISE -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefMode.RELIEF_MODE_PROMISE
            )

            ControlMode.MODE_FREE -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefMode.RELIEF_MODE_FREE
            )

            ControlMode.MODE_SLEEP -> binding.testCard.setChangeBottomColor(
                CommonReliefReportCard.ReliefMode.RELIEF_MODE_SLEEP
            )
        }
    }

    private fun showFreeCouponPopup() {
        showPopupDialog(
            getString(R.string.popup_title_text_info),
            getString(R.string.parents_control_mode_change_in_free_coupon_popup_msg),
            mContext
        ) { dialog, _ -> dialog.dismiss() }
    }

    private fun showInfoPopup(message: Int) {
        showPopupDialog(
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

    private fun showUnsupportedDialog(message: String) {
        popupDialog = ButtonPopupDialog(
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

    private fun createAppListIntent(controlType: String): Intent {
        val intent = Intent(mContext, ParentControlEditAppListActivity::class.java)
        intent.putExtra(
            NEJni.callProcess(""),
            ParentControlMainActivity::class.java.simpleName
        )
        if (!(appControl.getPromiseInfo().startDate.isNullOrEmpty())) {
            intent.putExtra(
                NEJni.callProcess(""),
                appControl.getPromiseInfo().startDate
            )
        }
        if (!(appControl.getPromiseInfo().endDate.isNullOrEmpty())) {
            intent.putExtra(
                NEJni.callProcess(""),
                appControl.getPromiseInfo().endDate
            )
        }
        intent.putExtra(
            NEJni.callProcess(""), controlType
        )

        return intent
    }


}
