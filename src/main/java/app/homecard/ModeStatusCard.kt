/*
 * Renders a home card showing which usage mode is active (free, focus or sleep), with a
 * remaining-time message and an optional progress ring, and opens the control screen when tapped.
 * bindData picks content by session type: guests get fixed sample content, type-two sessions get
 * server data, and other sessions get the empty layout. For server data, updateFromData reads the
 * CoreDataResponse, chooses a mode from its supervision, default, selected-mode and sleep fields,
 * and calls one of the show methods. Most show methods hide and stop the ring before optionally
 * configuring it again. onViewCreated must run before bindData or onCardClick, because it fills
 * the lateinit context and view fields that both of them use.
 */
package app.homecard

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.skt.lib_commonmodule.network.params.CoreDataResponse
import com.skt.lib_commonmodule.network.params.IosModeInfo as ModeInfoResponse
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse
import com.skt.lib_commonmodule.network.params.homecard.HomeCoreDataCard
import com.skt.lib_commonmodule.network.push.PushData
import com.skt.lib_commonmodule.ui.appcontrol.CommonIconProgressBar
import com.skt.lib_commonmodule.ui.habit.common.util.ModeTimeUtil
import com.skt.lib_commonmodule.ui.habit.common.util.RemainStatus
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder as BaseCardHolder
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity
import login.SessionStore
import util2.ActivityStack

class ModeStatusCard(private val rootView: View) : BaseCardHolder<HomeCoreDataCard>(rootView) {
    private lateinit var modeInfoEmptyLayout: RelativeLayout
    private lateinit var modeInfoLayout: RelativeLayout
    private lateinit var titleText: TextView
    private lateinit var titleMargin: View
    private lateinit var messageText: TextView
    private lateinit var subMessageText: TextView
    private lateinit var modeIcon: ImageView
    private lateinit var progressBar: CommonIconProgressBar
    private lateinit var context: Context
    private var coreData: CoreDataResponse? = null
    /**
     * Gates the tap for type-two sessions. bindData sets it true on a usable response and false
     * otherwise; guest and other sessions never change it, so it keeps its last value.
     */
    private var cardEnabled = true

    init {
        setLayoutResource(R.layout.common_mode_status_card_layout)
    }

    /**
     * Looks up each view by id in the inflated card. It is called only from onViewCreated, and
     * every show method relies on these references.
     */
    private fun bindViews(view: View) {
        modeInfoEmptyLayout = view.findViewById(R.id.mode_info_empty_layout)
        modeInfoLayout = view.findViewById(R.id.mode_info_layout)
        titleText = view.findViewById(R.id.title_txt)
        titleMargin = view.findViewById(R.id.title_margin)
        messageText = view.findViewById(R.id.message_txt)
        subMessageText = view.findViewById(R.id.sub_message_txt)
        modeIcon = view.findViewById(R.id.mode_icon)
        progressBar = view.findViewById(R.id.progress_bar_mode)
    }

    /**
     * Mode data counts as usable only when the free mode has a non-empty modificationDate and the
     * lock mode has at least one restriction. A null lockMode counts as zero, so a
     * restrictionCount of 0 or null fails and the card falls back to the plain free-mode view.
     */
    private fun isModeDataValid(freeMode: ModeInfoResponse?, lockMode: ModeInfoResponse?): Boolean {
        return !freeMode?.modificationDate.isNullOrEmpty() && (lockMode?.restrictionCount ?: 0) > 0
    }

    /**
     * Maps a mode type to its display label. Only MM01 gets "집중모드"; MM02, null or any unknown type
     * gets "자유모드".
     */
    private fun getModeName(type: String?): String {
        return when (type) {
            "MM01" -> "집중모드"
            else -> "자유모드"
        }
    }

    /**
     * Decides which mode to render from one response; a null response returns at once and leaves
     * the views as they are.
     */
    private fun updateFromData(data: CoreDataResponse?) {
        if (data == null) return

        if (!ModeTimeUtil.isAuthorized(data.authorizationStatus)) {
            // Without the screen-time permission, ask the app to refresh through a local push event
            val i = Intent().apply {
                action = "android.intent.action.PUSH.REFRESH"
                putExtra(
                    "KEY_PUSH_DATA",
                    PushData("MESSAGE_CODE_SCREEN_TIME_PERMISSION", "", "")
                )
            }
            // The broadcast goes through LocalBroadcastManager, so only receivers registered in
            // this app process get it. The card then shows the plain free-mode text and stops.
            LocalBroadcastManager.getInstance(context).sendBroadcast(i)
            showFreeMode()
            return
        }

        // Unusable mode data also ends in the plain free-mode view, before any mode or sleep field
        // is read.
        if (!isModeDataValid(data.freeMode, data.lockMode)) {
            showFreeMode()
            return
        }

        // Missing fields fall back: the default type to MM02, the supervision type to the default
        // type, and the selected mode to M001. So a response lacking all three takes the else
        // branch below with MM02.
        val defaultMode = data.defaultMode?.type ?: "MM02"
        val supervisionMode = data.supervision?.type ?: defaultMode
        val sleepModeConfig = data.selectedMode?.mode ?: "M001"
        // The branches below handle NothingState and RemainCount and treat remain as milliseconds,
        // since they divide it by 60 * 1000.
        val sleepRemainStatus = ModeTimeUtil.getRemainStatus(data.sleepMode)

        // Only M002 weighs sleep time against the free or focus countdown. Any other selected mode
        // shows sleep whenever a sleep countdown exists, and otherwise shows the supervision mode
        // without a timer. A supervision type other than MM01 or MM02 matches no branch and leaves
        // the views unchanged.
        if (sleepModeConfig == "M002") {
            when (supervisionMode) {
                "MM02" -> {
                    // Free-mode totals come from data.freeMode; the MM01 branch reads
                    // data.lockMode instead.
                    val totalTime = ModeTimeUtil.getTotalMinutes(data.freeMode)
                    val remainMinutes = ModeTimeUtil.getRemainingMinutes(data.freeMode)
                    when (sleepRemainStatus) {
                        RemainStatus.NothingState -> {
                            // A countdown is shown only while minutes remain; at zero,
                            // showIdleMode shows the default mode without a timer.
                            if (remainMinutes > 0) {
                                showFreeMode(totalTime.toLong(), remainMinutes.toLong(), defaultMode)
                            } else {
                                showIdleMode(defaultMode)
                            }
                        }
                        is RemainStatus.RemainCount -> {
                            // remaining sleep time in whole minutes, rounded up
                            val endTime = sleepRemainStatus.remain / (60 * 1000) + 1
                            // Picks the label that follows sleep. Example: remain 150000 ms gives
                            // 150000 / 60000 + 1 = 3. With remainMinutes 2, 3 > 2, so the default
                            // mode is named next; with remainMinutes 5, the free mode (MM02) is
                            // named.
                            if (endTime > remainMinutes) {
                                showSleepMode(sleepRemainStatus.remain, defaultMode)
                            } else {
                                showSleepMode(sleepRemainStatus.remain, "MM02")
                            }
                        }
                    }
                }
                "MM01" -> {
                    val totalTime = ModeTimeUtil.getTotalMinutes(data.lockMode)
                    val remainMinutes = ModeTimeUtil.getRemainingMinutes(data.lockMode)
                    when (sleepRemainStatus) {
                        RemainStatus.NothingState -> {
                            if (remainMinutes > 0) {
                                showFocusMode(totalTime.toLong(), remainMinutes.toLong(), defaultMode)
                            } else {
                                showIdleMode(defaultMode)
                            }
                        }
                        is RemainStatus.RemainCount -> {
                            val endTime = sleepRemainStatus.remain / (60 * 1000) + 1
                            // Same comparison, made against the focus countdown; when sleep ends
                            // no later than it, MM01 is named next.
                            if (endTime > remainMinutes) {
                                showSleepMode(sleepRemainStatus.remain, defaultMode)
                            } else {
                                showSleepMode(sleepRemainStatus.remain, "MM01")
                            }
                        }
                    }
                }
            }
        } else {
            // Without M002, the free and focus timers are not read at all.
            when (supervisionMode) {
                "MM02" -> {
                    when (sleepRemainStatus) {
                        is RemainStatus.NothingState -> showFreeMode()
                        is RemainStatus.RemainCount -> showSleepMode(sleepRemainStatus.remain, "MM02")
                    }
                }
                "MM01" -> {
                    when (sleepRemainStatus) {
                        is RemainStatus.NothingState -> showFocusMode()
                        is RemainStatus.RemainCount -> showSleepMode(sleepRemainStatus.remain, "MM01")
                    }
                }
            }
        }
    }

    /**
     * Shows a mode without a timer: MM01 gives focus, and anything else, null included, gives
     * free.
     */
    private fun showIdleMode(modeType: String?) {
        when (modeType) {
            "MM01" -> showFocusMode()
            "MM02" -> showFreeMode()
            else -> showFreeMode()
        }
    }

    /**
     * The defaults of zero and null lead to the plain free-mode text, because the timed view needs
     * remainMinutes, nextMode and totalMinutes all set.
     */
    private fun showFreeMode(totalMinutes: Long = 0, remainMinutes: Long = 0, nextMode: String? = null) {
        // The ring is hidden and setStart(false) is called first, so a ring configured by an
        // earlier render is not left on screen when the text-only branch is taken.
        progressBar.visibility = View.GONE
        progressBar.setStart(false)
        titleMargin.visibility = View.VISIBLE
        modeIcon.setImageResource(R.drawable.pc_img_hm_md_free)

        titleText.text = String.format(context.getString(R.string.control_home_card_title), "자유")

        if (remainMinutes > 0 && !nextMode.isNullOrEmpty() && totalMinutes > 0) {
            // When the ring is visible, the title spacer is hidden.
            titleMargin.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            messageText.text = String.format(
                context.getString(R.string.control_home_card_msg),
                ModeTimeUtil.formatRemainTime(remainMinutes),
                getModeName(nextMode)
            )
            messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_free_mode_txt))
            subMessageText.text = ""

            with(progressBar) {
                reset()
                setTextStyle(
                    R.font.noto_sans_medium,
                    DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_12).toFloat(),
                    R.color.dyn_color_com_free_mode_txt
                )
                setStrokeWidth(DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_10).toFloat())
                setProgressBgColor(R.color.color_background_progress_mode_free)
                setProgressColor(R.color.color_progress_mode_free)
                setHalfLineColor(R.color.transparent)
                // The ring shows elapsed time. With totalMinutes 60 and remainMinutes 45, max is
                // 60 and progress is 60 - 45 = 15; both values are narrowed to Int.
                setMaxValue(totalMinutes.toInt())
                setProgressValue(totalMinutes.toInt() - remainMinutes.toInt())
                setStartModeName("자유모드")
                setEndModeName(getModeName(nextMode))
                // setStart(true) comes after every setter, once the ring is fully configured.
                setStart(true)
            }
        } else {
            messageText.text = context.getString(R.string.control_home_card_free_mode_msg)
            messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_free_mode_txt))
            subMessageText.text = ""
        }
    }

    /**
     * Mirrors showFreeMode with the focus icon, colours and texts; its timed callers pass lockMode
     * totals.
     */
    private fun showFocusMode(totalMinutes: Long = 0, remainMinutes: Long = 0, nextMode: String? = null) {
        progressBar.visibility = View.GONE
        progressBar.setStart(false)
        titleMargin.visibility = View.VISIBLE
        modeIcon.setImageResource(R.drawable.pc_img_hm_md_focus)

        titleText.text = String.format(context.getString(R.string.control_home_card_title), "집중")

        if (remainMinutes > 0 && !nextMode.isNullOrEmpty() && totalMinutes > 0) {
            titleMargin.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            messageText.text = String.format(
                context.getString(R.string.control_home_card_msg),
                ModeTimeUtil.formatRemainTime(remainMinutes),
                getModeName(nextMode)
            )
            messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_focus_mode_txt))
            subMessageText.text = ""

            with(progressBar) {
                reset()
                setTextStyle(
                    R.font.noto_sans_medium,
                    DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_12).toFloat(),
                    R.color.dyn_color_com_focus_mode_txt
                )
                setStrokeWidth(DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_10).toFloat())
                DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_5)
                setProgressBgColor(R.color.color_background_progress_mode_focus)
                setProgressColor(R.color.color_progress_mode_focus)
                setHalfLineColor(R.color.transparent)
                setStartModeName("집중모드")
                setEndModeName(getModeName(nextMode))
                // Here max and progress are set after the mode names; the elapsed-time rule
                // matches the free view.
                setMaxValue(totalMinutes.toInt())
                setProgressValue(totalMinutes.toInt() - remainMinutes.toInt())
                setStart(true)
            }
        } else {
            messageText.text = context.getString(R.string.control_home_card_focus_mode_msg)
            messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_focus_mode_txt))
            subMessageText.text = ""
        }
    }

    /**
     * Fixed sample content for guests. It toggles the two layouts itself, because bindData's guest
     * path does not, and it draws a ring at 25 of 100 without any server data.
     */
    private fun showDummyMode() {
        modeInfoEmptyLayout.visibility = View.GONE
        modeInfoLayout.visibility = View.VISIBLE
        titleMargin.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        modeIcon.setImageResource(R.drawable.pc_img_hm_md_focus)
        titleText.text = context.getString(R.string.control_home_card_dummy_title)
        messageText.text = context.getString(R.string.control_home_card_dummy_msg)
        messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_focus_mode_txt))
        subMessageText.text = ""

        with(progressBar) {
            reset()
            setTextStyle(
                R.font.noto_sans_medium,
                DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_12).toFloat(),
                R.color.dyn_color_com_focus_mode_txt
            )
            setStrokeWidth(DimenUtil.getPixelDimen(this@ModeStatusCard.context, R.dimen.dp_10).toFloat())
            setProgressBgColor(R.color.color_background_progress_mode_focus)
            setProgressColor(R.color.color_progress_mode_focus)
            setHalfLineColor(R.color.transparent)
            setStartModeName("집중모드")
            setEndModeName("약속모드")
            setMaxValue(100)
            setProgressValue(25)
            setStart(true)
        }

        setupServiceButton("C300")
    }

    /**
     * The sleep view never shows the ring. sleepModeRemainTime is in milliseconds and becomes
     * whole minutes, rounded down, for the message; for example, 150000 ms gives 2.
     */
    private fun showSleepMode(sleepModeRemainTime: Long, nextMode: String?) {
        progressBar.visibility = View.GONE
        progressBar.setStart(false)
        titleMargin.visibility = View.VISIBLE
        modeIcon.setImageResource(R.drawable.pc_img_hm_md_sleep)

        titleText.text = context.getString(R.string.control_home_card_sleep_mode_title)

        if (sleepModeRemainTime > 0 && !nextMode.isNullOrEmpty()) {
            messageText.text = String.format(
                context.getString(R.string.control_home_card_msg),
                ModeTimeUtil.formatRemainTime(sleepModeRemainTime / (60 * 1000)),
                getModeName(nextMode)
            )
        }

        messageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_sleep_mode_txt))
        // Sleep is the only view that fills subMessageText; the other show methods set it to an
        // empty string.
        subMessageText.text = context.getString(R.string.control_home_card_sleep_mode_sub_msg)
        subMessageText.setTextColor(context.resources.getColor(R.color.dyn_color_com_sleep_mode_txt))
    }

    /**
     * Runs once the card view exists: it captures the view's context and binds the views. A null
     * view leaves all of them unset, so later calls would throw
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View?) {
        if (view == null) return
        context = view.context
        bindViews(view)
    }

    /**
     * Logs the tap, then lets only type-two sessions go further. Guests and other sessions get the
     * login popup on the top activity, and type-two sessions open ParentControlMainActivity only
     * while cardEnabled is true.
     */
    override fun onCardClick(view: View?) {
        Analytics.logEvent("HM_Card_Mode_Touch")
        if (SessionStore.getInstance(context).isGuest()) {
            ParentsBaseActivity.showLoginPopup(ActivityStack.getInstance().topActivity)
        } else {
            if (SessionStore.getInstance(context).isTypeTwo()) {
                if (cardEnabled) {
                    val intent = Intent(context, ParentControlMainActivity::class.java)
                    context.startActivity(intent)
                }
            } else {
                ParentsBaseActivity.showLoginPopup(ActivityStack.getInstance().topActivity)
            }
        }
    }

    /**
     * Picks content by session type: guests get the dummy card, type-two sessions get server data,
     * and other sessions get the empty layout without cardEnabled being touched.
     */
    override fun bindData(data: HomeCardResponse?) {
        if (SessionStore.getInstance(context).isGuest()) {
            showDummyMode()
        } else {
            if (SessionStore.getInstance(context).isTypeTwo()) {
                val resultCode = data?.resultCode
                // Null data, a null resultCode or the code TJ_5000000 gives the empty layout and
                // disables the tap.
                if (resultCode != null && resultCode != "TJ_5000000") {
                    cardEnabled = true
                    modeInfoEmptyLayout.visibility = View.GONE
                    modeInfoLayout.visibility = View.VISIBLE

                    // The cast requires every response reaching this branch to be a
                    // HomeCoreDataCard; any other subtype would throw ClassCastException.
                    coreData = (data as HomeCoreDataCard).coreData
                    updateFromData(coreData)
                } else {
                    modeInfoEmptyLayout.visibility = View.VISIBLE
                    modeInfoLayout.visibility = View.GONE
                    cardEnabled = false
                }
            } else {
                modeInfoEmptyLayout.visibility = View.VISIBLE
                modeInfoLayout.visibility = View.GONE
            }
        }
    }
}
