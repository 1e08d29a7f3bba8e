/*
 * Shows the app list fetched for controlTitle and lets the user choose which apps stay enabled in
 * a mode identified by the strings MM01, MM02 or MM06. onCreate reads the intent extras, binds the
 * click listeners and then calls setupViews, which picks a screen layout from the caller group and
 * the parent or child role and calls fetchAppList. AppListFetchCallback stores the response in
 * appListData and then either calls loadMode or goes straight to refreshAppList. refreshAppList
 * uses packageAppMap to mark each app on or off, sorts the apps by the current mode's sort tab and
 * sizes the ListView to its full height. Apply either saves through updateModeGroup, then re-reads
 * mode info and the app list, or hands the enabled apps back to the caller as JSON through
 * setResult.
 */
package app.control.list

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import api.KidzApi
import app.binding.ActivityControlAppListBinding
import app.callback.KidzResponseCallback
import model.TimeOptionItem
import app.dialog.PopupDialog
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import app.dialog.TextDialog
import app.toast.UiHelper
import apptime.AppListAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.skt.lib_commonmodule.appcontrol.AppControl
import com.skt.lib_commonmodule.appcontrol.AppPackageTables
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.lib_commonmodule.util.StringUtil
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes
import app.res.ResourceArrays
import app.res.StringRes
import app.res.ViewIds
import usage.AppInfo
import usage.AppListResponse
import usage.AppMode
import usage.ModeConfig
import usage.ModeGroup
import usage.PromiseInfo
import util2.MemberManager
import java.util.Collections

open class AppListActivity : BaseControlActivity() {
    /**
     * Starts as MM06 in init, is then set by readIntentExtras and by the mode tabs. It selects
     * which per-mode sort field sortMode reads and which mode loadMode loads.
     */
    protected var modeType: String
    private lateinit var binding: ActivityControlAppListBinding
    /**
     * Stays null until the first successful fetch. refreshAppList does nothing while this is null
     * or its application list is empty.
     */
    private var appListData: AppListResponse? = null
    /**
     * Simple class name of the caller, taken from INTENT_EXTRA_CALL_ACTIVITY, or empty. The main,
     * settings and request groups of names are matched against it in setupViews, the fetch
     * callback, the apply click, onBackPressed and setWeekendMessageVisible. An empty value
     * matches no group, so setupViews then fetches nothing.
     */
    var callerActivity: String = ""
        private set
    /**
     * Spinner position read by the usage sort: 0 sorts by today's usage, 1 by week and 2 by month.
     * Any other value leaves the result in plain name order.
     */
    private var sortOption = 0
    /**
     * Passed to the adapter's setSelectedPackage on every refresh. It is empty when the intent has
     * no requestPackage extra.
     */
    private var requestPackage: String = ""
    /**
     * Raw duration string from the intent. It is copied into promiseSettings.duration unchanged.
     */
    private var promiseDuration: String = ""
    /**
     * Raw weekend string from the intent. It reaches promiseSettings.weekend only when it parses
     * to a number above zero.
     */
    private var promiseWeekend: String = ""
    private var appListJson: String = ""
    /**
     * Mode whose settings the adapter receives through setSettings. loadMode replaces it; in the
     * request flow it is replaced by a copy of the stored MM06 mode.
     */
    private var modeData = AppMode()
    /**
     * Holds the intent's duration and weekend values. It is given to the adapter through
     * setLimitInfo, and its weekend value feeds the weekend message for the settings and request
     * callers.
     */
    private var promiseSettings = PromiseInfo()
    /**
     * Comes from INTENT_EXTRA_EDIT_APP_LIST and defaults to true. In the child settings flow it
     * decides between the editable list and the read-only list.
     */
    private var editAppList: Boolean = false
    /**
     * Tracked in onResume only when it is not empty. setupViews, loadMode and the mode tabs set it
     * depending on mode and role.
     */
    private var screenName: String = ""

    /**
     * Maps a package name to the AppInfo of an app enabled in the current mode. It is filled from
     * the intent's app list, or by loadMode from modeData.application. Each key of this map is
     * turned on in refreshAppList, which also copies a non-empty time from the mapped entry.
     */
    private val packageAppMap: HashMap<String, AppInfo> by lazy {
        HashMap()
    }
    /**
     * Cleared and refilled on every refresh with the apps that ended up "on", in the order they
     * were met.
     */
    private val enabledApps: ArrayList<AppInfo> by lazy {
        ArrayList()
    }
    /**
     * Apps decoded from the INTENT_EXTRA_APP_LIST JSON. In the request flow they are appended to
     * the copied MM06 mode.
     */
    private val selectedApps: ArrayList<AppInfo> by lazy {
        ArrayList()
    }

    /**
     * One spinner entry is made per string in this resource array. The entry's index is what
     * sortOption receives.
     */
    private val timeOptions: Array<String> by lazy {
        resources.getStringArray(ResourceArrays.app_list_select_time_item)
    }
    /**
     * Wraps each time option in a TimeOptionItem and sets the adapter to compact mode.
     */
    private val timeAdapter: CommonSpinnerAdapter by lazy {
        val items = ArrayList<TimeOptionItem>()
        timeOptions.forEach {
            items.add(TimeOptionItem(it))
        }
        CommonSpinnerAdapter(items).apply {
            setCompact(true)
        }
    }
    /**
     * Holds the rows and their edit state. hasChanges, the apply handlers and buildAppRequest all
     * read from this one instance.
     */
    private val appListAdapter: AppListAdapter by lazy {
        AppListAdapter(mContext, this, Glide.with(this))
    }
    private val regularTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(mContext, FontRes.noto_sans_regular)
    }
    private val boldTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(mContext, FontRes.noto_sans_bold)
    }
    /**
     * Applied as the background of unselected mode tabs in applyUnselectedModeTabStyle.
     */
    private val selectedBackgroundColor: Int by lazy {
        ResourcesCompat.getColor(
            resources,
            ColorResources.color_zem_black_00000000,
            null
        )
    }
    private val selectedTabBackground: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, DrawableRes.pc_btn_sd_bg_s, null)
    }
    /**
     * Text color for unselected mode tabs and unselected sort tabs.
     */
    private val unselectedTextColor: Int by lazy {
        ResourcesCompat.getColor(resources, ColorResources.color_zem_purple, null)
    }
    /**
     * Text color for the chosen sort tab.
     */
    private val selectedTextColor: Int by lazy {
        ResourcesCompat.getColor(resources, ColorResources.color_zem_black, null)
    }
    /**
     * Text color for the chosen mode tab.
     */
    private val highlightTextColor: Int by lazy {
        ResourcesCompat.getColor(resources, ColorResources.color_zem_white, null)
    }
    /**
     * Each mode keeps its own sort tab, and all three start on category. Switching modes therefore
     * restores the tab last chosen for that mode.
     */
    private var promiseSortMode = ViewIds.mode_app_list_sort_category_btn
    private var focusSortMode = ViewIds.mode_app_list_sort_category_btn
    private var freeSortMode = ViewIds.mode_app_list_sort_category_btn

    /**
     * Reads the stored sort tab for modeType. Unknown types fall back to freeSortMode, the same
     * field setSortModeForType writes for them.
     */
    private val sortMode: Int
        get() = when (modeType) {
            "MM01" -> focusSortMode
            "MM02" -> freeSortMode
            "MM06" -> promiseSortMode
            else -> freeSortMode
        }
    /**
     * Source of the stored modes through findCategoryByType and of the supervision promise.
     * SettingsSaveCallback updates it after a save.
     */
    private val appControlManager by lazy {
        AppControl.getInstance(mContext)
    }
    /**
     * Handles cancel and apply. Cancel asks for confirmation only when the adapter reports
     * changes. Apply branches on the caller group.
     */
    private val editAppListClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            if (v == null) return
            when (v.id) {
                ViewIds.mode_app_list_cancel_btn -> {
                    if (this@AppListActivity.hasChanges()) showCancelDialog() else this@AppListActivity.finish()
                    return
                }

                // Main-screen callers: for parents the click is logged under the current mode
                // type, and then either role saves the list through updateModeGroup.
                ViewIds.mode_app_list_apply_btn -> if (callerActivity == ControlStatusActivity::class.java.simpleName || callerActivity == "ParentControlMainActivity" || callerActivity == "ChildControlMainActivity") {
                    if (this@AppListActivity.isParents()) {
                        if (modeData.type == "MM01") {
                            Analytics.trackEvent("MD_App_Concentrate_Click")
                        } else if (modeData.type == "MM02") {
                            Analytics.trackEvent("MD_App_Free_Click")
                        } else if (modeData.type == "MM06") {
                            Analytics.trackEvent("MD_App_Promise_Click")
                        }
                    }
                    saveModeData(buildSaveRequest())
                } else if (callerActivity == ControlSettingActivity::class.java.simpleName || callerActivity == "ParentControlEditModeActivity" || callerActivity == "ParentControlEditSleepModeActivity" || callerActivity == "ChildControlMakePromiseModeActivity") {
                    // Settings callers: only the child role returns a result. For a parent the
                    // click does nothing.
                    if (!this@AppListActivity.isParents()) {
                        Analytics.trackEvent("MD_My_Time_Click")
                        // The enabled apps are wrapped in an AppListResponse and put under
                        // INTENT_EXTRA_APP_LIST. readIntentExtras reads the same key, so the
                        // caller can pass the list back in on the next launch.
                        val res = AppListResponse()
                        res.application = ArrayList()
                        res.application.addAll(this@AppListActivity.appListAdapter.getEnabledApps())
                        val data = Intent()
                        data.putExtra("INTENT_EXTRA_APP_LIST", Gson().toJson(res))
                        this@AppListActivity.setResult(RESULT_OK, data)
                        this@AppListActivity.finish()
                    }
                } else if (callerActivity == ControlRequestModeActivity::class.java.simpleName || callerActivity == "ParentControlRequestPromiseModeActivity" || callerActivity == "ChildControlRequestPromiseModeActivity") {
                    // Request callers return the enabled apps in the same way for either role.
                    val res = AppListResponse()
                    res.application = ArrayList()
                    res.application.addAll(this@AppListActivity.appListAdapter.getEnabledApps())
                    val data = Intent()
                    data.putExtra("INTENT_EXTRA_APP_LIST", Gson().toJson(res))
                    this@AppListActivity.setResult(RESULT_OK, data)
                    this@AppListActivity.finish()
                }
            }
        }
    }

    /**
     * modeType is assigned before the change check, so a confirmation dialog carries the new type
     * and loads it on OK. Without changes the mode loads at once and the screen name for the role
     * is tracked.
     */
    private val modeTabClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            if (v == null) return
            val screen: String
            if (v.id == ViewIds.mode_app_list_promise_btn) {
                this@AppListActivity.modeType = "MM06"
                if (hasChanges()) {
                    showModeConfirmDialog(modeType)
                    return
                }
                // Parents get the P_ screen name and children the C_ one. An id that matches no
                // mode tab leaves the screen name empty, and nothing is tracked.
                screen = if (this@AppListActivity.isParents()) "P_MD_APP_PR" else "C_MD_APP_PR"
                loadMode(this@AppListActivity.modeType)
            } else if (v.id == ViewIds.mode_app_list_focus_btn) {
                this@AppListActivity.modeType = "MM01"
                if (hasChanges()) {
                    showModeConfirmDialog(modeType)
                    return
                }
                screen = if (this@AppListActivity.isParents()) "P_MD_APP_CN" else "C_MD_APP_CN"
                loadMode(this@AppListActivity.modeType)
            } else if (v.id == ViewIds.mode_app_list_free_btn) {
                this@AppListActivity.modeType = "MM02"
                if (hasChanges()) {
                    showModeConfirmDialog(modeType)
                    return
                }
                screen = if (this@AppListActivity.isParents()) "P_MD_APP_FR" else "C_MD_APP_FR"
                loadMode(this@AppListActivity.modeType)
            } else {
                screen = ""
            }
            if (screen.isNotEmpty()) {
                Analytics.trackScreen(screen)
            }
        }
    }
    /**
     * Stores the tapped tab id for the current mode, restyles the tabs and then re-sorts. The
     * stored id is what sortMode and refreshAppList read next.
     */
    private val sortTabClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
            if (v != null) {
                this@AppListActivity.setSortModeForType(v.id)
                selectSortTab(v.id)
                refreshAppList()
            }
        }
    }

    /**
     * Runs before onCreate, so modeType has a value even before the intent is read.
     */
    init {
        modeType = "MM06"
    }

    /**
     * Handles the getLegalInfo reply. A null response only dismisses the loading dialog and leaves
     * appListData unchanged.
     */
    private inner class AppListFetchCallback : KidzResponseCallback<AppListResponse?>() {
        public override fun onKidzResponse(response: AppListResponse?) {
            dismissLoadingDialog()
            if (response != null) {
                appListData = response
                // Main-screen callers load the current mode from AppControl for either role, and
                // loadMode rebuilds packageAppMap from it.
                if (callerActivity == ControlStatusActivity::class.java.simpleName || callerActivity == "ParentControlMainActivity" || callerActivity == "ChildControlMainActivity") {
                    if (this@AppListActivity.isParents()) {
                        loadMode(modeType)
                    } else {
                        loadMode(modeType)
                    }
                } else if (callerActivity == ControlSettingActivity::class.java.simpleName || callerActivity == "ParentControlEditModeActivity" || callerActivity == "ParentControlEditSleepModeActivity" || callerActivity == "ChildControlMakePromiseModeActivity") {
                    // Child settings callers keep modeData and the packageAppMap built from the
                    // intent, and only re-sort.
                    if (!this@AppListActivity.isParents()) {
                        selectSortTab(sortMode)
                        refreshAppList()
                    }
                } else if (callerActivity == ControlRequestModeActivity::class.java.simpleName || callerActivity == "ParentControlRequestPromiseModeActivity" || callerActivity == "ChildControlRequestPromiseModeActivity") {
                    // 요청 모드
                    val promiseMode: AppMode? =
                        this@AppListActivity.appControlManager.findCategoryByType("MM06")
                    // The Gson round trip builds new objects, so adding selectedApps does not
                    // change the mode held by AppControl. If no MM06 mode is stored, an empty one
                    // is made with that type.
                    modeData = if (promiseMode != null) {
                        Gson().fromJson(Gson().toJson(promiseMode), AppMode::class.java)
                    } else {
                        AppMode().apply { type = "MM06" }
                    }
                    modeData.application.addAll(selectedApps)
                    selectSortTab(sortMode)
                    refreshAppList()
                }
            }
        }

        /**
         * A null message gives no popup. Retry calls fetchAppList again, and any other button only
         * closes the dialog.
         */
        public override fun onKidzError(msg: String?, error: Any?) {
            dismissLoadingDialog()
            if (msg != null) {
                showNetworkErrorPopup(
                    msg,
                    PopupDialog.DialogClickListener { dialog, which -> handleRetry(dialog, which) }
                )
            }
        }

        public override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            showOverloadErrorPopup()
        }

        /**
         * Only the network-error retry button starts a new fetch.
         */
        private fun handleRetry(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (which == StringRes.popup_alert_network_error_retry) {
                fetchAppList()
            }
        }
    }


    /**
     * Writes the tab for the current modeType. Unknown types go to freeSortMode so that the
     * sortMode getter reads the same field back.
     */
    private fun setSortModeForType(sortMode: Int) {
        when (modeType) {
            "MM01" -> focusSortMode = sortMode
            "MM02" -> freeSortMode = sortMode
            "MM06" -> promiseSortMode = sortMode
            else -> freeSortMode = sortMode
        }
    }

    /**
     * Sets up the spinner, resets the bottom bar and weekend message, then configures the title
     * bar, buttons and first fetch for the caller group and role.
     */
    private fun setupViews() {
        val spinner = binding.selectTimeSpinner
        spinner.adapter = timeAdapter
        spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Reads the position from the spinner itself and refreshes. The refresh does
                    // nothing until appListData has arrived.
                    sortOption = spinner.selectedItemPosition
                    refreshAppList()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        // The bar is hidden before the weekend message because setWeekendMessageVisible picks its
        // margins from the bar's visibility. The branches below may show either one again.
        setBottomBarVisible(false)
        setWeekendMessageVisible(false)
        if (callerActivity == ControlStatusActivity::class.java.simpleName || callerActivity == "ParentControlMainActivity" || callerActivity == "ChildControlMainActivity") {
            // 모드별 앱 관리화면
            binding.topButtonLayout.visibility = View.VISIBLE
            // Parent on the main screen: back asks for confirmation when there are changes. Apply
            // stays disabled until setSaveEnabled(true) is called.
            if (isParents()) {
                // 부모
                binding.titlebar.setItems(1)
                binding.titlebar.setBackBtnListener(CommonTitleBar.ButtonListener { handleBackAction() })
                binding.titleText.text =
                    getString(StringRes.control_edit_mode_app_list_title)
                fetchAppList()
                setBottomBarVisible(true)
                setSaveEnabled(false)
            } else {
                // 자녀
                if (!MemberManager.getInstance(mContext).isTypeOne && MemberManager.getInstance(
                        mContext
                    ).isTypeTwo
                ) {
                    // 2형
                    binding.titlebar.setItems(16384)
                    // Type-two child: a close button, a read-only list and no bottom bar. The
                    // screen name follows the current mode.
                    binding.titlebar.setCloseBtnListener(CommonTitleBar.ButtonListener { handleBackPress() })
                    binding.titleText.text = getString(StringRes.control_app_list_title)
                    appListAdapter.setEditable(false)
                    fetchAppList()

                    screenName =
                        if (modeType == "MM06") "C_MD_APP_PR" else if (modeType == "MM01") "C_MD_APP_CN" else if (modeType == "MM02") "C_MD_APP_FR" else ""
                } else {
                    // 1형
                    binding.titlebar.setItems(1)
                    // Type-one child: a preview title and a bottom bar with apply disabled.
                    binding.titlebar.setBackBtnListener(CommonTitleBar.ButtonListener { closeActivity() })
                    binding.titleText.text =
                        getString(StringRes.control_preview_app_list_title)
                    fetchAppList()
                    setBottomBarVisible(true)
                    setSaveEnabled(false)
                }
            }
        } else if (callerActivity == ControlSettingActivity::class.java.simpleName || callerActivity == "ParentControlEditModeActivity" || callerActivity == "ParentControlEditSleepModeActivity" || callerActivity == "ChildControlMakePromiseModeActivity") {
            // 설정의 나만의 제한
            binding.topButtonLayout.visibility = View.GONE
            // Settings callers: a parent gets no title setup and no fetch. For a child,
            // editAppList chooses between the edit screen with apply enabled and the read-only
            // list.
            if (!this@AppListActivity.isParents()) {
                binding.titlebar.setItems(16384)
                binding.titlebar.setCloseBtnListener(CommonTitleBar.ButtonListener { handleCloseAction() })
                if (editAppList) {
                    binding.titleText.text =
                        getString(StringRes.control_edit_app_list_title)
                    setBottomBarVisible(true)
                    setSaveEnabled(true)
                    screenName = "C_MD_MY_TIME"
                } else {
                    binding.titleText.text = getString(StringRes.control_app_list_title)
                    appListAdapter.setEditable(false)
                }
                // The mode type is copied into modeData and the intent's limits go to the adapter
                // before the fetch.
                modeData.type = modeType
                appListAdapter.setLimitInfo(promiseSettings)
                fetchAppList()
                // Runs after the bottom bar state is settled, so the message margins match it.
                setWeekendMessageVisible(true)
            }
        } else if (callerActivity == ControlRequestModeActivity::class.java.simpleName || callerActivity == "ParentControlRequestPromiseModeActivity" || callerActivity == "ChildControlRequestPromiseModeActivity") {
            // 요청 모드
            binding.topButtonLayout.visibility = View.GONE
            // Request callers: a read-only list with a close button that simply finishes. Parents
            // also get a screen name.
            binding.titlebar.setItems(16384)
            binding.titlebar.setCloseBtnListener(CommonTitleBar.ButtonListener { finishActivity() })
            if (this@AppListActivity.isParents()) {
                binding.titleText.text = getString(StringRes.control_app_list_title)
            } else {
                binding.titleText.text = getString(StringRes.control_preview_app_list_title)
            }
            appListAdapter.setEditable(false)
            fetchAppList()
            setWeekendMessageVisible(true)
            if (this@AppListActivity.isParents()) {
                screenName = "P_MD_MY_LIST"
            }
        }
    }

    /**
     * Returns all four sort tabs to the regular font and the unselected color before one is
     * highlighted.
     */
    private fun resetSortTabStyles() {
        applyUnselectedSortTabStyle(binding.sortInstallButton)
        applyUnselectedSortTabStyle(binding.sortUsageButton)
        applyUnselectedSortTabStyle(binding.sortAbcButton)
        applyUnselectedSortTabStyle(binding.sortCategoryButton)
    }

    /**
     * Rebuilds the list in a fixed order of nine categories. Apps whose category is not one of
     * these nine are dropped. Collections.sort is stable, so each group ends up in
     * DescTodayUsageComparator order, with ties kept in AppNameComparator order.
     */
    private fun groupByCategory(appList: ArrayList<AppInfo>): ArrayList<AppInfo> {
        val categoryArray = arrayOf(
            "Games",
            "Photos",
            "Music",
            "Movies",
            "Social",
            "News",
            "Maps",
            "Productivity",
            "Etc"
        )
        val newAppList = ArrayList<AppInfo>()

        for (i in categoryArray.indices) {
            val category = categoryArray[i]
            val tmp = ArrayList<AppInfo>()

            val header = AppInfo()
            header.categoryTitle = getCategoryTitle(category)


            for (j in appList.indices) {
                if (category == appList[j].category) {
                    tmp.add(appList[j])
                }
            }

            Collections.sort(tmp, AppNameComparator())
            Collections.sort(tmp, DescTodayUsageComparator())

            // The first category that has apps writes its title into headerCategoryName, which
            // refreshAppList cleared beforehand, instead of adding a header row. Later categories
            // get a header AppInfo that carries only categoryTitle. Example: apps only in Games
            // and Music give the Games title in the header view and the rows games…, Music header,
            // music….
            if (tmp.size > 0) {
                val title = binding.headerCategoryName.text
                if (title == null || title.isEmpty()) {
                    binding.headerCategoryName.text = header.categoryTitle
                } else {
                    newAppList.add(header)
                }
                newAppList.addAll(tmp)
            }
        }

        return newAppList
    }

    /**
     * Maps each category key to its localized label. Unknown keys give an empty string.
     */
    private fun getCategoryTitle(category: String): String = when (category) {
        "Games" -> getString(StringRes.control_category_game_item)
        "Photos" -> getString(StringRes.control_category_photo_item)
        "Music" -> getString(StringRes.control_category_music_item)
        "Movies" -> getString(StringRes.control_category_movie_item)
        "Social" -> getString(StringRes.control_category_social_item)
        "Maps" -> getString(StringRes.control_category_map_item)
        "News" -> getString(StringRes.control_category_news_item)
        "Productivity" -> getString(StringRes.control_category_product_item)
        "Etc" -> getString(StringRes.control_category_etc_item)
        else -> ""
    }

    /**
     * Highlights the tab whose id matches. An unknown id leaves all four tabs unselected.
     */
    private fun selectSortTab(sortMode: Int) {
        resetSortTabStyles()
        if (sortMode == ViewIds.mode_app_list_sort_install_btn) {
            applySelectedSortTabStyle(binding.sortInstallButton)
        } else if (sortMode == ViewIds.mode_app_list_sort_usage_btn) {
            applySelectedSortTabStyle(binding.sortUsageButton)
        } else if (sortMode == ViewIds.mode_app_list_sort_abc_btn) {
            applySelectedSortTabStyle(binding.sortAbcButton)
        } else if (sortMode == ViewIds.mode_app_list_sort_category_btn) {
            applySelectedSortTabStyle(binding.sortCategoryButton)
        }
    }

    /**
     * Only OK, through onCancelDialogClick, finishes the activity. Cancel just closes the dialog.
     */
    private fun showCancelDialog() {
        val dialog = TextDialog(
            mContext,
            PopupDialog.getDefaultStyle(),
            intArrayOf(StringRes.popup_alert_cancel, StringRes.popup_alert_ok)
        )
        dialog.setTextResId(StringRes.popup_input_cancel_message)
        dialog.setButtonClickListener(DialogPositiveClickListener(this))
        dialog.show()
    }

    /**
     * Uses the same message as the cancel dialog. On OK, onModeConfirmClick loads mType, or
     * finishes when mType is empty.
     */
    private fun showModeConfirmDialog(mType: String) {
        val dialog = TextDialog(
            mContext,
            PopupDialog.getDefaultStyle(),
            intArrayOf(StringRes.popup_alert_cancel, StringRes.popup_alert_ok)
        )
        dialog.setTextResId(StringRes.popup_input_cancel_message)
        dialog.setButtonClickListener(SelectAppClickListener(mType, this))
        dialog.show()
    }

    /**
     * Restyles one mode tab as unselected: plain background, regular font.
     */
    private fun applyUnselectedModeTabStyle(btn: TextView) {
        btn.setBackgroundColor(selectedBackgroundColor)
        btn.setTextColor(unselectedTextColor)
        btn.setTypeface(regularTypeface)
    }

    /**
     * Resets all three mode tabs before highlightModeTab picks one.
     */
    private fun resetModeTabStyles() {
        applyUnselectedModeTabStyle(binding.promiseButton)
        applyUnselectedModeTabStyle(binding.focusButton)
        applyUnselectedModeTabStyle(binding.freeButton)
    }

    private fun onCancelDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (StringRes.popup_alert_ok == which) {
            finish()
        }
    }

    /**
     * Any button dismisses the dialog. Only OK acts on the chosen type.
     */
    private fun onModeConfirmClick(mType: String, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (StringRes.popup_alert_ok == which) {
            if (mType.isNotEmpty()) {
                loadMode(mType)
            } else this@AppListActivity.finish()
        }
    }

    /**
     * Builds the save payload from the adapter's enabled apps. Rows with a non-empty categoryTitle
     * are skipped, so the category header rows from groupByCategory never reach the server. Each
     * entry copies only packageName and time.
     */
    private fun buildAppRequest(): ModeGroup {
        val req = ModeGroup()
        req.id = controlTitle

        for (app in appListAdapter.getEnabledApps()) {
            if (app.categoryTitle.isNullOrEmpty()) {
                val i: AppInfo = AppInfo()
                i.packageName = app.packageName
                i.time = app.time
                req.application.add(i)
            }
        }
        return req
    }

    /**
     * Adds the current mode's idx and type to the app payload, so the server can tell which mode
     * group to update.
     */
    private fun buildSaveRequest(): ModeGroup {
        val req = buildAppRequest()
        req.idx = modeData.idx
        req.mType = modeData.type
        return req
    }

    /**
     * Locks on the activity. With no data, it returns and leaves the previous list shown.
     */
    @Synchronized
    private fun refreshAppList() {
        if (appListData != null && appListData!!.application != null && appListData!!.application.size > 0) {
            showLoadingDialog()
            var result = ArrayList<AppInfo>()
            val restrictedAppList = ArrayList<AppInfo>()
            val defaultAppList = ArrayList<AppInfo>()
            val summaryAppList = HashMap<String, AppInfo>()
            val appList = appListData!!.application
            enabledApps.clear()
            // Each app lands in one bucket. Blacklisted apps go to the default list. D002 apps
            // that are not default packages are turned on. Apps found in packageAppMap are turned
            // on and take the map's time when it is not empty. All others are turned off.
            // enableApp is written on the objects inside appListData, so each refresh overwrites
            // it.
            for (i in appList.indices) {
                val item = appList[i]
                //기기 필수 앱
                if (AppControl.isBlacklisted(mContext, item.packageName)) {
                    defaultAppList.add(item)
                } else if ("D002" == item.defaultType && !AppPackageTables.isDefaultPackage(
                        item.packageName
                    )
                ) {
                    item.enableApp = "on"
                    enabledApps.add(item)
                } else if (packageAppMap.containsKey(item.packageName)) {
                    val pkg: AppInfo? = packageAppMap[item.packageName]
                    val time: String? = pkg?.time
                    if (!time.isNullOrEmpty()) {
                        item.time = time
                    }
                    item.enableApp = "on"
                    enabledApps.add(item)
                } else {
                    item.enableApp = "off"
                    restrictedAppList.add(item)
                }
            }
            // The buckets are joined in the order default, enabled, restricted, keeping the first
            // app seen for each package. Example: a package present twice in the response appears
            // once, with its first row.
            if (defaultAppList.size > 0) {
                for (info0 in defaultAppList) {
                    if (!summaryAppList.containsKey(info0.packageName)) {
                        summaryAppList[info0.packageName] = info0
                        result.add(info0)
                    }
                }
            }
            if (enabledApps.size > 0) {
                for (info0 in enabledApps) {
                    if (!summaryAppList.containsKey(info0.packageName)) {
                        summaryAppList[info0.packageName] = info0
                        result.add(info0)
                    }
                }
            }
            if (restrictedAppList.size > 0) {
                for (info0 in restrictedAppList) {
                    if (!summaryAppList.containsKey(info0.packageName)) {
                        summaryAppList[info0.packageName] = info0
                        result.add(info0)
                    }
                }
            }
            // Cleared so that groupByCategory can put the first category's title here.
            binding.headerCategoryName.text = ""
            // Install order sorts with AppDateComparator and then reverses the result. Usage order
            // sorts by name first, so the stable usage sort keeps name order among ties.
            if (sortMode == ViewIds.mode_app_list_sort_install_btn) {
                binding.selectTimeSpinner.visibility = View.GONE
                binding.headerCategoryName.visibility = View.GONE
                Collections.sort(result, AppDateComparator())
                result.reverse()
            } else if (sortMode == ViewIds.mode_app_list_sort_usage_btn) {
                binding.selectTimeSpinner.visibility = View.VISIBLE
                binding.headerCategoryName.visibility = View.GONE
                Collections.sort(result, AppNameComparator())
                if (sortOption == 0) {
                    Collections.sort(result, DescTodayUsageComparator())
                } else if (sortOption == 1) {
                    Collections.sort(result, DescWeekUsageComparator())
                } else if (sortOption == 2) {
                    Collections.sort(result, DescMonthUsageComparator())
                }
            } else if (sortMode == ViewIds.mode_app_list_sort_abc_btn) {
                binding.selectTimeSpinner.visibility = View.GONE
                binding.headerCategoryName.visibility = View.GONE
                Collections.sort(result, AppNameComparator())
            } else if (sortMode == ViewIds.mode_app_list_sort_category_btn) {
                binding.selectTimeSpinner.visibility = View.GONE
                binding.headerCategoryName.visibility = View.VISIBLE
                result = groupByCategory(result)
            }
            // Binds the sorted rows and the current modeData and request package to the adapter
            // before measuring.
            val listView: ListView = binding.appList
            val adapter = appListAdapter
            adapter.setSettings(modeData)
            adapter.clearItems()
            adapter.setItems(result)
            adapter.setSelectedPackage(requestPackage)
            adapter.notifyDataSetChanged()
            listView.adapter = adapter
            // Each row is measured unconstrained and the heights are summed, plus one divider
            // between each pair of rows. Example: 3 rows of 100 px with 2 px dividers give a
            // height of 304. This gives the ListView its full content height.
            var totalHeight = 0
            val size: Int = appListAdapter.count
            for (i in 0 until size) {
                val listViewItem: View = appListAdapter.getView(i, null, binding.appList)
                listViewItem.measure(0, 0)
                totalHeight += listViewItem.measuredHeight
            }
            val layoutParams: ViewGroup.LayoutParams = binding.appList.layoutParams
            layoutParams.height = totalHeight + binding.appList.dividerHeight * (
                    appListAdapter.count - 1)
            binding.appList.layoutParams = layoutParams
            dismissLoadingDialog()
        } else {
            return
        }
    }

    /**
     * 주말 사용 한도 안내 문구를 표시하거나 숨긴다.
     */
    private fun setWeekendMessageVisible(visible: Boolean) {
        // For settings and request callers the minutes come from promiseSettings.weekend. For
        // other callers they come from the supervision promise's making-record duration, or else
        // from its weekend value. When no minutes are found the guide stays as it was.
        if (visible) {
            val minutes: String = if (callerActivity == ControlSettingActivity::class.java.simpleName ||
                (callerActivity == "ParentControlEditModeActivity") || (callerActivity == "ParentControlEditSleepModeActivity") || (callerActivity == "ChildControlMakePromiseModeActivity")
            ) {
                if (!StringUtil.isNullOrBlank(promiseSettings.weekend)) promiseSettings.weekend else ""
            } else if (callerActivity == ControlRequestModeActivity::class.java.simpleName ||
                (callerActivity == "ParentControlRequestPromiseModeActivity") || (callerActivity == "ChildControlRequestPromiseModeActivity")
            ) {
                if (!StringUtil.isNullOrBlank(promiseSettings.weekend)) promiseSettings.weekend else ""
            } else {
                val promise = appControlManager.supervision.promise
                if (promise != null &&
                    promise.makingRecord != null &&
                    !StringUtil.isNullOrBlank(
                        promise.makingRecord.duration
                    )
                ) promise.makingRecord.duration else if (promise != null && !StringUtil.isNullOrBlank(
                        promise.weekend
                    )
                ) promise.weekend else ""
            }
            if (!StringUtil.isNullOrBlank(minutes)) {
                // Splits the minutes into hours and minutes. Example: "135" gives hour 2 and min
                // 15, shown as 02 hours and 15 minutes. Hours of 10 or more are not padded. A
                // minute value of zero shows as "00", and other single digits, such as 5, stay
                // unpadded.
                val hour = minutes.toInt() / 60
                val min = minutes.toInt() - (hour * 60)

                binding.guideText.text = Html.fromHtml(
                    String.format(
                        getString(StringRes.control_app_list_weekend_bottom_msg),
                        (if (hour > 9) "" else "0") + hour + "시간 " + (if (min == 0) "00" else "" + min) + "분"
                    )
                )
                val params = binding.layout.layoutParams as RelativeLayout.LayoutParams
                val textParams = binding.guideLayout.layoutParams as RelativeLayout.LayoutParams
                // With the bottom bar showing, the list and the guide sit 114 and 86 dp above the
                // bottom. Without it they sit at 48 and 20 dp.
                if (binding.bottomButtonLayout.visibility == View.VISIBLE) {
                    params.bottomMargin =
                        DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_114)
                    textParams.bottomMargin =
                        DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_86)

                } else {
                    params.bottomMargin =
                        DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_48)
                    textParams.bottomMargin =
                        DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_20)

                }
                binding.layout.layoutParams = params
                binding.guideLayout.layoutParams = textParams
                binding.guideLayout.visibility = View.VISIBLE
            }
        } else {
            // Hiding the message returns the list margin to the bar height, 86 dp, or to 0 when
            // the bar is gone.
            val layoutParams = binding.layout.layoutParams as RelativeLayout.LayoutParams
            if (binding.bottomButtonLayout.visibility == View.VISIBLE) {
                layoutParams.bottomMargin = DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_86)
            } else {
                layoutParams.bottomMargin = DimenUtil.getPixelDimen(applicationContext, DimenRes.dp_0)
            }
            binding.layout.layoutParams = layoutParams
            binding.guideLayout.visibility = View.GONE
        }
    }

    /**
     * Comes straight from the adapter's own change tracking.
     */
    private fun hasChanges(): Boolean = appListAdapter.isChanged()

    /**
     * Sends the cancel dialog's button to onCancelDialogClick.
     */
    private inner class DialogPositiveClickListener(private val activity: AppListActivity) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.onCancelDialogClick(dialog!!, which)
        }
    }

    /**
     * Carries the mode type chosen on the tab into onModeConfirmClick.
     */
    private inner class SelectAppClickListener(
        private val selectedType: String,
        private val activity: AppListActivity
    ) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.onModeConfirmClick(selectedType, dialog!!, which)
        }
    }

    /**
     * Restyles one mode tab as chosen: the tab background drawable, highlight text color and bold
     * font.
     */
    private fun applySelectedModeTabStyle(btn: TextView) {
        btn.setBackgroundResource(DrawableRes.pc_btn_sd_bg_s)
        btn.setTextColor(highlightTextColor)
        btn.setTypeface(boldTypeface)
    }

    /**
     * Only the text color and font change. Sort tabs get no background.
     */
    private fun applyUnselectedSortTabStyle(button: TextView) {
        button.setTextColor(unselectedTextColor)
        button.setTypeface(regularTypeface)
    }

    /**
     * Resets all three mode tabs, then highlights the one whose id matches.
     */
    private fun highlightModeTab(selectedId: Int) {
        resetModeTabStyles()
        if (selectedId == ViewIds.mode_app_list_promise_btn) {
            applySelectedModeTabStyle(binding.promiseButton)
        } else if (selectedId == ViewIds.mode_app_list_focus_btn) {
            applySelectedModeTabStyle(binding.focusButton)
        } else if (selectedId == ViewIds.mode_app_list_free_btn) {
            applySelectedModeTabStyle(binding.freeButton)
        }
    }

    /**
     * Marks one sort tab as chosen: selected text color and bold font.
     */
    private fun applySelectedSortTabStyle(button: TextView) {
        button.setTextColor(selectedTextColor)
        button.setTypeface(boldTypeface)
    }

    /**
     * The screen name always uses the P_ prefix here, whatever the role.
     */
    private fun loadMode(mType: String) {
        if ("MM01" == mType) {
            screenName = "P_MD_APP_CN"
        } else if ("MM02" == mType) {
            screenName = "P_MD_APP_FR"
        } else if ("MM06" == mType) {
            screenName = "P_MD_APP_PR"
        }
        // A mode that AppControl does not hold becomes an empty AppMode with this type, so no app
        // is turned on through packageAppMap.
        var mode: AppMode? = appControlManager.findCategoryByType(mType)
        if (mode == null) {
            mode = AppMode()
            mode.type = mType
        }
        modeData = mode
        setWeekendMessageVisible(false)
        // packageAppMap is rebuilt from the loaded mode, which replaces any list that came from
        // the intent.
        packageAppMap.clear()
        for (i in modeData.application.indices) {
            packageAppMap[modeData.application[i].packageName] = modeData.application[i]
        }

        if ("MM01" == mType) {
            highlightModeTab(ViewIds.mode_app_list_focus_btn)
            selectSortTab(focusSortMode)
        } else if ("MM02" == mType) {
            highlightModeTab(ViewIds.mode_app_list_free_btn)
            selectSortTab(freeSortMode)
        } else {
            highlightModeTab(ViewIds.mode_app_list_promise_btn)
            selectSortTab(promiseSortMode)

            // 약속 모드일때는 미리 주말 노티 설정함.
            val info = appControlManager.supervision
            val promise = info.promise

            if (promise != null) {
                val weekendMin = promise.weekend
                if (!weekendMin.isNullOrEmpty() && weekendMin.toInt() > 0) setWeekendMessageVisible(true)
            }
        }

        // Re-sorts with the new mode's apps and disables apply, since the freshly loaded mode has
        // nothing to save yet.
        refreshAppList()
        setSaveEnabled(false)
    }

    /**
     * Must run before setupViews, which branches on callerActivity, modeType and editAppList. A
     * missing mode type defaults to MM06.
     */
    private fun readIntentExtras() {
        callerActivity =
            intent.getStringExtra("INTENT_EXTRA_CALL_ACTIVITY") ?: ""
        requestPackage = intent.getStringExtra("requestPackage") ?: ""
        modeType = intent.getStringExtra("INTENT_EXTRA_MODE_TYPE")
            ?: "MM06"
        promiseDuration = intent.getStringExtra("INTENT_EXTRA_PROMISE_DURATION") ?: ""
        promiseWeekend = intent.getStringExtra("INTENT_EXTRA_PROMISE_WEEKEND") ?: ""
        promiseSettings.duration = promiseDuration
        if (promiseWeekend.isNotEmpty() && promiseWeekend.toInt() > 0) {
            promiseSettings.weekend = promiseWeekend
        }
        appListJson = intent.getStringExtra("INTENT_EXTRA_APP_LIST") ?: ""
        // A non-blank app list replaces selectedApps and rebuilds packageAppMap from it, so those
        // apps show as on in the first refresh.
        if (!StringUtil.isNullOrBlank(appListJson)) {
            selectedApps.clear()
            val response = Gson().fromJson(appListJson, AppListResponse::class.java)
            selectedApps.addAll(response.application)
            packageAppMap.clear()
            for (i in selectedApps.indices) {
                packageAppMap[selectedApps[i].packageName] = selectedApps[i]
            }
        }
        editAppList = intent.getBooleanExtra("INTENT_EXTRA_EDIT_APP_LIST", true)
    }

    private fun finishActivity() {
        finish()
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Back handler for the parent main screen: it confirms when there are changes and finishes
     * otherwise.
     */
    private fun handleBackAction() {
        if (hasChanges()) showCancelDialog() else this@AppListActivity.finish()
    }

    /**
     * Close handler for the child settings flow. It behaves like handleBackAction.
     */
    private fun handleCloseAction() {
        if (hasChanges()) showCancelDialog() else this@AppListActivity.finish()
    }

    /**
     * Close handler for the type-two child. It behaves like handleBackAction.
     */
    private fun handleBackPress() {
        if (hasChanges()) showCancelDialog() else this@AppListActivity.finish()
    }

    /**
     * The loading dialog stays up until AppListFetchCallback dismisses it on success or on error.
     */
    private fun fetchAppList() {
        showLoadingDialog()
        KidzApi(mContext).getLegalInfo(controlTitle, AppListFetchCallback())
    }

    /**
     * Keeps the request, so a retry resends the same payload.
     */
    private inner class ModeSaveCallback(private val request: ModeGroup) : KidzResponseCallback<BaseResponse?>() {
        public override fun onKidzError(msg: String?, error: Any?) {
            super.onKidzError(msg, error)
            dismissLoadingDialog()
            if (msg != null) {
                // The code TJ_4000003 gets its own popup with no retry. Other messages offer a
                // retry of the same save.
                if ("TJ_4000003" == msg) {
                    showChildNotSupportPopup()
                } else {
                    showNetworkErrorPopup(
                        msg,
                        PopupDialog.DialogClickListener { dialog, which -> handleRetry(request, dialog, which) }
                    )
                }
            }
        }

        public override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            showOverloadErrorPopup()
        }

        /**
         * After a successful save it shows a toast and re-reads the mode info. That chain ends in
         * a new app list fetch and, for main-screen callers, a new loadMode.
         */
        public override fun onKidzResponse(response: BaseResponse?) {
            UiHelper.showShortToast(mContext, getString(StringRes.control_set_app_list_toast_msg))
            dismissLoadingDialog()
            fetchModeInfo()
        }

        private fun handleRetry(request: ModeGroup, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (which == StringRes.popup_alert_network_error_retry) {
                saveModeData(request)
            }
        }
    }

    /**
     * Shows the loading dialog, which ModeSaveCallback dismisses.
     */
    private fun saveModeData(request: ModeGroup) {
        showLoadingDialog()
        KidzApi(mContext).updateModeGroup(request, ModeSaveCallback(request))
    }

    /**
     * Handles the getIdItem reply. It stores the response in AppControl before fetching the app
     * list again, so the following loadMode reads the saved mode.
     */
    private inner class SettingsSaveCallback : KidzResponseCallback<ModeConfig?>() {
        public override fun onKidzResponse(response: ModeConfig?) {
            appControlManager.updateSupervision(response, controlTitle)
            dismissLoadingDialog()
            fetchAppList()
        }

        public override fun onKidzError(msg: String?, error: Any?) {
            dismissLoadingDialog()
            if (msg != null) {
                showNetworkErrorPopup(
                    msg,
                    PopupDialog.DialogClickListener { dialog, which -> handleRetry(dialog, which) }
                )
            }
        }

        public override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            showOverloadErrorPopup()
        }

        /**
         * Retry re-reads the mode info. Any other button finishes the activity.
         */
        private fun handleRetry(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (which == StringRes.popup_alert_network_error_retry) {
                fetchModeInfo()
            } else {
                finish()
            }
        }
    }

    /**
     * Second step of the save chain. The loading dialog is dismissed by SettingsSaveCallback.
     */
    private fun fetchModeInfo() {
        showLoadingDialog()
        KidzApi(mContext).getIdItem(controlTitle, SettingsSaveCallback())
    }

    /**
     * Public, so the apply button can be enabled from outside this class as well.
     */
    fun setSaveEnabled(enabled: Boolean) {
        binding.applyButton.isEnabled = enabled
    }

    /**
     * Showing the bar lifts the list 86 dp to make room for it. Hiding the bar drops the margin to
     * 0.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        val layoutParams = binding.layout.layoutParams as RelativeLayout.LayoutParams
        if (visible) {
            layoutParams.bottomMargin = DimenUtil.getPixelDimen(mContext, DimenRes.dp_86)
            binding.layout.layoutParams = layoutParams
            binding.bottomButtonLayout.visibility = View.VISIBLE
        } else {
            layoutParams.bottomMargin = DimenUtil.getPixelDimen(mContext, DimenRes.dp_0)
            binding.layout.layoutParams = layoutParams
            binding.bottomButtonLayout.visibility = View.GONE
        }
    }

    /**
     * The binding must exist before readIntentExtras, bindClickListeners and setupViews run, and
     * the extras must be read before setupViews branches on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityControlAppListBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        readIntentExtras()
        bindClickListeners()
        setupViews()
    }

    /**
     * One listener object serves each group of buttons and tells them apart by view id.
     */
    private fun bindClickListeners() {
        binding.promiseButton.setOnClickListener(modeTabClickListener)
        binding.focusButton.setOnClickListener(modeTabClickListener)
        binding.freeButton.setOnClickListener(modeTabClickListener)
        binding.sortInstallButton.setOnClickListener(sortTabClickListener)
        binding.sortUsageButton.setOnClickListener(sortTabClickListener)
        binding.sortAbcButton.setOnClickListener(sortTabClickListener)
        binding.sortCategoryButton.setOnClickListener(sortTabClickListener)
        binding.cancelButton.setOnClickListener(editAppListClickListener)
        binding.applyButton.setOnClickListener(editAppListClickListener)
    }

    /**
     * A parent with changes on the main screen or a child with changes in settings gets the
     * confirm dialog. A parent in the settings group, or a caller outside all three groups, gets
     * no action, so the activity stays open.
     */
    public override fun onBackPressed() {
        if (callerActivity == ControlStatusActivity::class.java.simpleName || callerActivity == "ParentControlMainActivity" || callerActivity == "ChildControlMainActivity") {
            if (this@AppListActivity.isParents()) {
                // 부모
                if (hasChanges()) showCancelDialog() else super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else if (callerActivity == ControlSettingActivity::class.java.simpleName || callerActivity == "ParentControlEditModeActivity" || callerActivity == "ParentControlEditSleepModeActivity" || callerActivity == "ChildControlMakePromiseModeActivity") {
            if (!this@AppListActivity.isParents()) {
                if (hasChanges()) showCancelDialog() else super.onBackPressed()
            }
        } else if (callerActivity == ControlRequestModeActivity::class.java.simpleName || callerActivity == "ParentControlRequestPromiseModeActivity" || callerActivity == "ChildControlRequestPromiseModeActivity") {
            // 요청 모드
            super.onBackPressed()
        }
    }

    /**
     * Tracks the screen name chosen by setupViews, loadMode or the mode tabs.
     */
    override fun onResume() {
        super.onResume()
        if (screenName.isNotEmpty()) {
            Analytics.trackScreen(screenName)
        }
    }

    /**
     * Static entry points that forward to the private dialog handlers.
     */
    companion object {
        @JvmStatic
        fun callOnCancelDialogClick(activity: AppListActivity, dialog: DialogInterface, which: Int) =
            activity.onCancelDialogClick(dialog, which)

        @JvmStatic
        fun callOnModeConfirmClick(mType: String, activity: AppListActivity, dialog: DialogInterface, which: Int) =
            activity.onModeConfirmClick(mType, dialog, which)
    }
}
