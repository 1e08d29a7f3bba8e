/*
 * Runs the parent relief main screen: it inflates the view binding, wires the title bar, bottom
 * menu, report card, click handlers and tutorial overlay, then reacts to LiveData streams from
 * ParentReliefViewModel. Clicks pass through onItemClicked into handleAction, which either asks
 * the view model to do work or starts another activity. The observed streams drive the report card
 * message, the visibility of the find-phone row and report card, the feature on/off appearance,
 * popups and navigation. An action string from the launch intent is kept in pendingAction and
 * replayed by handleAction when the refresh stream fires.
 */
package com.skt.tjuniorparents.ui.relief

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.network.params.MostEvent
import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity
import com.skt.lib_commonmodule.util.PrefsHelper
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.findphone.FindChildPhoneActivity
import com.skt.tjuniorparents.ui.location.LocationMainActivity
import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity
import app.ui.binding.ReliefMainBinding

/**
 * mContext, currentChild and showIosScreenTimePopup are not declared in this class and are
 * inherited members.
 */
class ParentReliefMainActivity : ParentsBaseActivity() {
    /**
     * The viewModels() delegate scopes the view model to this activity, so it outlives
     * configuration changes and is created lazily on first access.
     */
    private val viewModel: ParentReliefViewModel by viewModels()
    private lateinit var binding: ReliefMainBinding
    /**
     * Set once at the end of onCreate from the launch intent; handleAction resets it to null after
     * any action, so a stored action is replayed at most once.
     */
    private var pendingAction: String? = null

    // Clicklistener
    private val clickListener = object : OnSingleClickListener() {
        // One listener instance is shared by the five views registered in setupClickListeners and
        // dispatches by view id; an id with no branch does nothing.
        override fun onSingleClick(v: View?) {
            // A null view produces no action.
            v?.let {
                when (it.id) {
                    R.id.layout_safe_func -> onItemClicked(
                        this@ParentReliefMainActivity,
                        ""
                    )

                    R.id.layout_safe_map -> onItemClicked(
                        this@ParentReliefMainActivity,
                        ""
                    )

                    R.id.layout_safe_contact -> onItemClicked(
                        this@ParentReliefMainActivity,
                        ""
                    )

                    R.id.layout_find_phone -> onItemClicked(
                        this@ParentReliefMainActivity,
                        ""
                    )

                    R.id.card_relief_report -> onItemClicked(
                        this@ParentReliefMainActivity,
                        ""
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before the setup calls below, since each of them reads it.
        binding = ReliefMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar()
        setupFocusMenu()
        setupReportCard()
        setupClickListeners()
        // Observers are registered before the current child is applied, so the results of that
        // first load already have a handler.
        observeViewModel()
        setupTutorial()

        // With no current child nothing is loaded here, and the title bar selection later supplies
        // a profile.
        currentChild?.let { params ->
            onParamsReceived(this, params)
        }
        // LiveData delivers values only once the activity reaches STARTED, which is after onCreate
        // returns, so the refresh handler already sees this value.
        pendingAction =
            intent.getStringExtra(NEJni.callProcess(""))
    }

    override fun onResume() {
        super.onResume()
        // The device state is reloaded on every resume, so a first start with a current child
        // loads twice: once from onParamsReceived and once here.
        Analytics.trackScreen(NEJni.callProcess(""))
        viewModel.loadDeviceState()
    }

    private fun getViewModelInstance(): ParentReliefViewModel {
        return viewModel
    }

    // setup
    private fun initTitleBar() {
        binding.titleBar.setItems(540)
        binding.titleBar.setChildSelectListener { params ->
            onParamsReceived(
                this@ParentReliefMainActivity,
                params
            )
        }
    }

    /**
     * Called for the initial child and for each title-bar selection; each call stores the profile
     * and then reloads device state through the same view model.
     */
    private fun onParamsReceived(activity: ParentReliefMainActivity, params: ChildProfile?) {
        activity.getViewModelInstance().setParams(params!!)
        activity.getViewModelInstance().loadDeviceState()
    }

    private fun setupReportCard() {
        binding.reliefReportCard.setCardTitleType(CommonReliefReportCard.ReliefTitle.TITLE_RELIEF)
        binding.reliefReportCard.setChangeBottomColor(CommonReliefReportCard.ReliefCardColor.RELIEF_REPORT)
    }


    private fun setupFocusMenu() {
        binding.gnbMenu.setFocusMenu(4)
    }

    private fun setupClickListeners() {
        binding.layoutPelbeDor.setOnClickListener(clickListener)
        binding.layoutSafeMap.setOnClickListener(clickListener)
        binding.layoutSafeContact.setOnClickListener(clickListener)
        binding.layoutFindPhone.setOnClickListener(clickListener)
        binding.reliefReportCard.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        // Each stream is bound to this activity's lifecycle, so callbacks run only while it is
        // started; the pairing below is the only link between a stream and its handler, whose
        // names do not match.
        viewModel.refresh.observe(this) { onRefreshRequested(this, it) }
        viewModel.deviceState.observe(this) { state -> onLayoutStateChanged(this, state) }
        viewModel.timeLimitState.observe(this) { state -> onReportEvent(this, state) }
        viewModel.reliefData.observe(this) { state -> onReportCardStateChanged(this, state) }
        viewModel.progress.observe(this) { state -> onPelbeDorStateChanged(this, state) }
        viewModel.screenTimeState.observe(this) { state -> onCommonEvent(this, state) }
        viewModel.visible.observe(this) { state -> onSwitchStateChanged(this, state) }
        viewModel.navigateEvent.observe(this) { state -> onPelbeDorOpenClicked(this, state) }
    }

    private fun onItemClicked(activity: ParentReliefMainActivity, action: String) {
        activity.handleAction(action)
    }

    /**
     * Branch values are computed at call time and the first match wins; an action matching no
     * branch only clears pendingAction.
     */
    private fun handleAction(action: String) {
        when (action) {
            NEJni.callProcess("") -> getViewModelInstance().updateTimeLimitState()
            NEJni.callProcess("") -> startActivity(
                Intent(
                    mContext,
                    ReliefPhonebookParentsActivity::class.java
                )
            )

            NEJni.callProcess("") ->
                startActivity(Intent(mContext, FindChildPhoneActivity::class.java))

            NEJni.callProcess("") -> startActivity(
                Intent(
                    mContext,
                    LocationMainActivity::class.java
                )
            )

            NEJni.callProcess("") -> getViewModelInstance().checkReliefStatus()

            NEJni.callProcess("") -> startActivity(
                Intent(
                    mContext,
                    LocationMainActivity::class.java
                )
            )
        }
        // Clearing here, even when no branch matched, keeps a replayed intent action from running
        // again on a later refresh.
        pendingAction = null
    }

    private fun refreshPendingAction() {
        // Only a value still held since onCreate is replayed; once any action has run, later
        // refresh events do nothing.
        pendingAction?.let { handleAction(it) }
    }

    private fun onReportEvent(
        activity: ParentReliefMainActivity,
        event: ReliefTabEvent
    ) {
        // The primary tab event opens the report screen and the secondary one opens the relief
        // dialog through ReliefDialogActions.
        when (event) {
            ReliefTabEvent.TabEventPrimary ->
                activity.startActivity(Intent(activity.mContext, ParentReliefReportActivity::class.java))

            ReliefTabEvent.TabEventSecondary ->
                ReliefReportTypes.ReliefDialogActions.open(activity.mContext)
        }
    }

    /**
     * The event carries no data, so every emission opens PelbeDorMainActivity.
     */
    private fun onPelbeDorOpenClicked(activity: ParentReliefMainActivity, state: Unit) {
        activity.startActivity(Intent(activity.mContext, PelbeDorMainActivity::class.java))
    }

    private fun onCommonEvent(
        activity: ParentReliefMainActivity,
        state: ScreenTimeState
    ) {
        // Only the locked state shows the screen time popup; any other state is ignored.
        when (state) {
            ScreenTimeState.ScreenTimeLocked -> ParentsBaseActivity.showIosScreenTimePopup(activity.mContext)
        }
    }

    private fun onReportCardStateChanged(
        activity: ParentReliefMainActivity,
        state: ReliefNavigationEvent
    ) {
        val card: CommonReliefReportCard = activity.binding.reliefReportCard
        // Forward sets the relief-off message, Close the relief-on message, Back the not-updated
        // message, and a navigation request fills the card from its report.
        when (state) {
            is ReliefNavigationEvent.NavigationEventForward -> card.setCardMessageReliefOff(
                activity.mContext
            )

            is ReliefNavigationEvent.NavigationEventClose -> card.setCardMessageReliefOn(
                activity.mContext
            )

            ReliefNavigationEvent.NavigationEventBack -> card.setCardMessageNotUpdated(
                activity.mContext
            )

            is ReliefNavigationEvent.ReliefNavigationRequest -> {
                // The report type drives both the message resource lookup and the label lookup
                // before the card is bound.
                val report: MostEvent = state.params
                val messageId: Int =
                    ReliefReportTypes.ReliefDialogActions.getMessageId(report.type)
                val messageLabel: String =
                    ReliefReportTypes.ReliefDialogActions.getMessageLabel(report.type)
                activity.bindReportCard(report, messageId, messageLabel)
            }
        }
    }

    private fun onSwitchStateChanged(
        activity: ParentReliefMainActivity,
        state: Boolean
    ) {
        // When on, the overlay view is removed from layout and both images are enabled; when off,
        // the overlay is shown and both images are disabled.
        if (state) {
            // 기능이 ON인 경우
            activity.binding.viewPelbeDor.visibility = View.GONE
            activity.binding.imageViewPelbeDor.isEnabled = true
            activity.binding.imgPelbeDor.isEnabled = true
        } else {
            // 기능이 OFF인 경우
            activity.binding.viewPelbeDor.visibility = View.VISIBLE
            activity.binding.imageViewPelbeDor.isEnabled = false
            activity.binding.imgPelbeDor.isEnabled = false
        }
    }

    private fun onRefreshRequested(activity: ParentReliefMainActivity, event: Unit) {
        activity.refreshPendingAction()
    }

    private fun onLayoutStateChanged(
        activity: ParentReliefMainActivity,
        state: ReliefStatusEvent
    ) {
        when (state) {
            // The primary status shows the find-phone row and the report card; the secondary
            // status hides both with GONE so they take no space.
            ReliefStatusEvent.StatusEventPrimary -> {
                activity.binding.layoutFindPhone.visibility = View.VISIBLE
                activity.binding.reliefReportCard.visibility = View.VISIBLE
            }

            ReliefStatusEvent.StatusEventSecondary -> {
                activity.binding.layoutFindPhone.visibility = View.GONE
                activity.binding.reliefReportCard.visibility = View.GONE
            }
        }
    }

    private fun bindReportCard(report: MostEvent, id: Int, str: String) {
        // The report type is compared against each ReliefReportType value: smombie and media use
        // the detected-count message, playstore, web and vpn use the blocked-count message, and
        // any other type leaves the card unchanged. getString(id) throws
        // Resources.NotFoundException if id is not a string resource.
        when (report.type) {
            ReliefReportTypes.ReliefReportType.TYPE_SMOMBIE.type -> binding.reliefReportCard.setDetectedCountMessage(
                mContext,
                getString(id),
                str,
                report.count
            )

            ReliefReportTypes.ReliefReportType.TYPE_MEDIA.type -> binding.reliefReportCard.setDetectedCountMessage(
                mContext,
                getString(id),
                str,
                report.count
            )

            ReliefReportTypes.ReliefReportType.TYPE_PLAYSTORE.type -> binding.reliefReportCard.setBlockedCountMessage(
                mContext,
                getString(id),
                str,
                report.count
            )

            ReliefReportTypes.ReliefReportType.TYPE_WEB.type -> binding.reliefReportCard.setBlockedCountMessage(
                mContext,
                getString(id),
                str,
                report.count
            )

            ReliefReportTypes.ReliefReportType.TYPE_VPN.type -> binding.reliefReportCard.setBlockedCountMessage(
                mContext,
                getString(id),
                str,
                report.count
            )
        }
    }

    private fun onPelbeDorStateChanged(
        activity: ParentReliefMainActivity,
        state: ReliefDialogEvent
    ) {
        // The primary event shows the OFF text and the set-off drawable, and the secondary event
        // shows the ON text and the normal drawable.
        when (state) {
            ReliefDialogEvent.DialogEventPrimary -> {
                // 기능이 OFF인 경우
                activity.binding.textPelbeDor.text =
                    activity.getString(R.string.text_relief_main_safe_func_off)
                activity.binding.imageViewReliefMain.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity.mContext, R.drawable.pc_sf_main_setoff
                    )
                )
            }

            ReliefDialogEvent.DialogEventSecondary -> {
                // 기능이 ON인 경우
                activity.binding.textPelbeDor.text =
                    activity.getString(R.string.text_relief_main_safe_func_on)
                activity.binding.imageViewReliefMain.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity.mContext, R.drawable.pc_sf_main
                    )
                )
            }
        }
    }

    private fun setupTutorial() {
        val prefsHelper: PrefsHelper = PrefsHelper.getInstance(mContext)
        // The flag defaults to false, so with no stored value the overlay is set up and shown.
        val isShowTutorial: Boolean =
            prefsHelper.getBoolean(NEJni.callProcess(""), false)
        // When the flag is true the overlay is not wired and keeps the visibility given by the
        // layout.
        if (!isShowTutorial) {
            val tutorialLayout = findViewById<RelativeLayout>(R.id.rl_tutorial)
            tutorialLayout.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    val prefsHelper: PrefsHelper = PrefsHelper.getInstance(mContext)
                    // The same key that is saved as true is also passed to UserTutorialActivity as
                    // an intent extra.
                    val prefsKey = NEJni.callProcess("")
                    prefsHelper.putBoolean(prefsKey, true)
                    // The overlay is hidden before the tutorial starts, so it is already gone when
                    // the user returns.
                    tutorialLayout.visibility = View.GONE
                    val intent = Intent(
                        this@ParentReliefMainActivity,
                        UserTutorialActivity::class.java
                    )
                    intent.putExtra(NEJni.callProcess(""), prefsKey)
                    startActivity(intent)
                }
            })
            tutorialLayout.visibility = View.VISIBLE
            val closeButton = findViewById<ImageView>(R.id.iv_close)
            closeButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Closing writes a true flag without opening the tutorial and hides the
                    // overlay for the rest of this screen's life.
                    PrefsHelper.getInstance(mContext)
                        .putBoolean(NEJni.callProcess(""), true)
                    tutorialLayout.visibility = View.GONE
                }
            })
        }
    }
}
