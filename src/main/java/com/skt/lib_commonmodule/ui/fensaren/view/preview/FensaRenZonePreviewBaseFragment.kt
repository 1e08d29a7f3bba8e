/*
 * Previews a photo-play zone result and lets the user save it, while subclasses supply the dialog
 * title and the dismiss behaviour. After onCreateView inflates the layout, onViewCreated starts
 * the zone-specific request or emoticon selection, binds both view models, builds the title bar
 * and save button, then starts the flow collectors. The activity-scoped zone view model supplies
 * the mode, key and image path. The fragment-scoped preview view model runs requests and emits
 * flows that drive dialogs, the switch's visibility and navigation. Dialogs exist only after a
 * subclass calls setupDialogs, and until then every show call on them does nothing.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.common.LoadingDialog
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZonePreviewViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.util.DimenUtil
import app.binding.FensaRenBaseBinding
import app.dialog.TextDialog
import app.res.ColorResources
import app.res.DialogConfig
import app.res.DimenRes
import app.res.LayoutRes
import app.res.StringRes
import app.state.DialogState
import app.state.Outcome
import renroza.template.FensaRenItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import analytics.Analytics

/**
 * 포토 플레이 존 미리 보기 베이스 Fragment
 * 포토 플레이 각 기능별 미리 보기 기능 구현 가능
 */
open class FensaRenZonePreviewBaseFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    internal lateinit var binding: FensaRenBaseBinding
    /**
     * Scoped to this fragment, so each preview instance gets its own request and save state.
     */
    internal val photoViewModel: FensaRenZonePreviewViewModel by viewModels()

    /**
     * Run by a back press, by the title bar's back button and by cancelling the loading dialog;
     * when it is null those actions do nothing.
     */
    internal var dismissAction: (() -> Unit)? = null
    private var emoticonSelectedAction: (() -> Unit)? = null

    /**
     * Kept out of shownDialogs so that showLoadingDialog can close the others without closing
     * itself.
     */
    private var loadingDialog: Dialog? = null
    internal var sizeOverDialog: Dialog? = null
    internal var compositeFailureDialog: Dialog? = null
    internal var emoticonListDialog: TextDialog? = null
    internal var storageDialog: TextDialog? = null

    /**
     * Shared with the hosting activity, which is where zoneMode, viewType, key and imagePath come
     * from.
     */
    internal val zoneViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    /**
     * Built by setupDialogs and shown whenever dialogState emits true.
     */
    protected var primaryDialog: TextDialog? = null
        private set
    /**
     * Filled at the end of setupDialogs and used to close every tracked dialog at once.
     */
    private val shownDialogs: MutableList<Dialog> = mutableListOf()

    companion object {
        // createConfirmDialog's click listener compares the pressed button against these ids to
        // decide between the accept action and the other action.
        val acceptButtonId = StringRes.photo_play_zone_dialog_accept_btn
        private val retryButtonId = StringRes.photo_play_zone_dialog_retry_btn
        private val closeButtonId = StringRes.photo_play_zone_dialog_close_btn
    }

    /**
     * 미리보기 스위치 상태 변경시 동작
     * 하위 클래스에서 오버라이드 하여 구현
     * @param isChecked 미리 보기 스위치 상태
     */
    open fun onPreviewSwitchChanged(isChecked: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The fourth argument, false, leaves attaching the root to the fragment manager.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_photo_play_zone_preview,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the shared result path so that a later preview does not reuse it, then closes the
        // loading dialog and every tracked dialog before the view goes away.
        zoneViewModel.setResultImagePath("")
        dismissLoadingDialog()
        dismissShownDialogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting the request or selection first relies only on the binding from onCreateView;
        // the collectors in initObserve start afterwards.
        setupPreviewHandlers()
        bindViewModels()
        setupViews()
        initObserve()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered in onAttach rather than with the view, so it is tied to the fragment's
        // lifecycle.
        setupBackPressHandler()
    }

    private fun bindViewModels() {
        binding.apply {
            setFensaRenViewModel(photoViewModel)
            // With the view's lifecycle owner set, bound LiveData stops updating the layout once
            // the view is destroyed.
            setViewModel(zoneViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
    }

    private fun setupViews() {
        applyTitleBarConfiguration()
        configureViewStateSync()
        // The switch state is read when the button is tapped, so the logged event names the state
        // at the moment of saving.
        binding.confirmButton.setOnClickListener {
            withContext(context) { ctx ->
                val switchState = if (binding.checkBox.isChecked) "ON" else "OFF"
                Analytics.logEvent("PH_Save_Zemtalk_Swtch_$switchState")
                photoViewModel.saveBtnClickAction(ctx)
            }
            // Logged on every tap, even when the context block above does not run.
            Analytics.logEvent("PH_Save_Click")
        }
    }

    private fun initObserve() {
        // All collectors run on the view's scope and stop with the view. The CREATED ones keep
        // collecting while the fragment is stopped.
        with(viewLifecycleOwner.lifecycleScope) {
            launch {
                // Each STARTED block restarts its collection whenever the view returns to the
                // foreground.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The text button hands on the talk switch's state, not the emitted value.
                    photoViewModel.editTextFlow.collect { isEditText ->
                        if (isEditText) onPreviewSwitchChanged(binding.checkBox.isChecked)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Any code other than "413" is treated as a general composite failure; either
                    // way the loading dialog is closed first so it does not cover the error.
                    photoViewModel.codeFlow.map { it == "413" }.collect { isSizeOver ->
                        dismissLoadingDialog()
                        if (isSizeOver) {
                            sizeOverDialog?.show()
                        } else {
                            compositeFailureDialog?.show()
                        }
                    }
                }
            }

            // A composite result selects its emoticon and deletes the picture's temporary files.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Switches to the result and removes temporary files as described above; the
                    // observer gets this fragment so it can call selectEmoticon.
                    EmoticonEventObserver(this@FensaRenZonePreviewBaseFragment).observe()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EmoticonSyncObserver(this@FensaRenZonePreviewBaseFragment).observe()
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // collectLatest drops an unfinished update when a newer visibility value
                    // arrives.
                    photoViewModel.visibilityState.collectLatest { isVisible ->
                        binding.checkBox.isVisible = isVisible
                    }
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A false value does not hide the dialog; only its own buttons or
                    // dismissShownDialogs close it.
                    photoViewModel.dialogState.collectLatest { isShowing ->
                        if (isShowing) {
                            primaryDialog?.show()
                        }
                    }
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each gallery save opens the dialog about the emoticon list having no room.
                    photoViewModel.savedToGalleryFlow.collect {
                        emoticonListDialog?.show()
                    }
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Despite the flow's name, the value is used as a loading flag, and showing
                    // the loading dialog also closes the other tracked dialogs.
                    photoViewModel.zemTalkSaveCheckedFlow.collect { isLoading ->
                        if (isLoading) {
                            showLoadingDialog()
                        } else {
                            dismissLoadingDialog()
                        }
                    }
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Only a Success outcome dismisses the screen; other outcomes are ignored
                    // here.
                    photoViewModel.saveStateFlow.map { it is Outcome.Success }.collect { isSaved ->
                        if (isSaved) {
                            dismissAction?.invoke()
                        }
                    }
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectSaveState()
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // a saved picture goes up as a talk emoticon when the switch is on; no room shows the storage dialog
                    collectPreviewState()
                }
            }
            launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each close event pops the activity's back stack once.
                    photoViewModel.closeEvent.collect {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
            }
        }
    }

    internal fun selectEmoticon(type: String, imagePath: String) {
        // 카테고리 제한 값으로 시작하고, activity 가 있으면 저장된 이모티콘 개수로 교체
        var savedEmoticonCount = EmoticonManager.CategoryLimit.limitFor(type)
        withFragment(activity) {
            savedEmoticonCount = EmoticonManager.getInstance(it).getCategoryItems(type).size
        }
        // The count is either the category limit or, when an activity is available, the number of
        // items already saved in that category.
        val emoticonItem = FensaRenItem(
            zoneViewModel.zoneMode,
            imagePath,
            savedEmoticonCount
        )
        emoticonSelectedAction?.invoke()
        photoViewModel.updateData(emoticonItem)
        // executePendingBindings applies the new item right away instead of waiting for the next
        // frame.
        binding.setItem(emoticonItem)
        binding.executePendingBindings()
    }

    private fun applyTitleBarConfiguration() {
        withContext(context) {
            val bar = CommonTitleBar(it)
            bar.setBottomBorderVisible(true)
            bar.setTitle(StringRes.photo_play_zone_preview_title)
            bar.setItems(1)
            // The back button reuses dismissAction, so it behaves like a system back press.
            bar.setBackBtnListener(CommonTitleBar.ButtonListener { dismissAction?.invoke() })
            binding.optionLayout.addView(bar)
        }
    }

    private fun configureViewStateSync() {
        // The switch starts checked in every view type except FullMenu, and the view model
        // receives the same value so the two agree from the start.
        val previewEnabled = zoneViewModel.viewType != FensaRenViewMode.FullMenu
        binding.checkBox.isChecked = previewEnabled
        photoViewModel.updateZemTalkSaveChecked(previewEnabled)
    }

    private fun setupPreviewHandlers() {
        withContext(context) { ctx ->
            when (zoneViewModel.zoneMode) {
                // ZEM_CON needs no server request and selects the emoticon directly from the
                // current image path; the other two modes ask the view model for a composite of
                // the image with the zone key.
                ZoneMode.ZEM_CON -> selectEmoticon("C001", zoneViewModel.imagePath.value)
                ZoneMode.NEW_ZEM_CON -> photoViewModel.requestSnowCompositeNewZemCon(
                    ctx,
                    zoneViewModel.key,
                    zoneViewModel.imagePath.value
                )
                ZoneMode.ZEM_FILTER -> photoViewModel.requestSnowCompositeZemFilter(
                    ctx,
                    zoneViewModel.key,
                    zoneViewModel.imagePath.value
                )
                else -> {}
            }
        }
    }

    private fun setupBackPressHandler() {
        withFragment(activity) {
            // Passing this fragment as the owner removes the callback when the fragment is
            // destroyed; because the callback is always enabled, it takes over back presses while
            // this fragment exists.
            it.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        dismissAction?.invoke()
                    }
                }
            )
        }
    }

    /**
     * Shows the loading dialog only when the preview view model reports no text data.
     */
    private fun showCapacityDialogIfNeeded() = when {
        !photoViewModel.hasTextData -> showLoadingDialog()
        else -> Unit
    }

    /**
     * Subclasses call this with a title string resource before any dialog can be shown, because
     * every dialog field starts out null.
     */
    protected fun setupDialogs(title: Int) {
        withContext(context) { ctx ->
            val params = createLoadingDialogParams()
            loadingDialog = LoadingDialog(
                ctx,
                params.dialogStyleResId,
                params.backgroundColorInt,
                params.isCancelable,
                params.cancelListener
            ).apply {
                setWindowParams(params.windowWidth, params.windowHeight, params.gravityInt)
            }
        }

        val titleText = getString(title)
        val cancelText = getString(StringRes.photo_play_zone_preview_dialog_default_cancel)
        // The accept button pops the back stack; the close button runs showCapacityDialogIfNeeded
        // and then closes the dialog.
        primaryDialog = createConfirmDialog(titleText, cancelText, intArrayOf(closeButtonId, acceptButtonId), { activity?.supportFragmentManager?.popBackStack() }, { showCapacityDialogIfNeeded() })

        // Accepting turns the talk switch off, both in the view model and on the checkbox.
        emoticonListDialog = createConfirmDialog(titleText, getString(StringRes.photo_play_zone_dialog_no_capacity_emoticon_list), intArrayOf(acceptButtonId), {
            photoViewModel.updateZemTalkSaveChecked(false)
            binding.checkBox.isChecked = false
        })

        // Accept buttons do not close their dialog automatically, so this one closes itself in its
        // own accept action.
        storageDialog = createConfirmDialog(titleText, getString(StringRes.photo_play_zone_dialog_no_capacity_storage), intArrayOf(acceptButtonId), { storageDialog?.dismiss() })

        // Only composite modes can fail on the server, so the size-over and failure dialogs are
        // built just for them and stay null otherwise.
        if (zoneViewModel.zoneMode == ZoneMode.ZEM_FILTER || zoneViewModel.zoneMode == ZoneMode.NEW_ZEM_CON) {
            showCompositeErrorDialogs(title)
        }

        // Null entries are skipped, so the list holds only the dialogs that were actually built.
        val dialogs = listOf<Dialog?>(primaryDialog, storageDialog, emoticonListDialog, sizeOverDialog, compositeFailureDialog)
        for (dialog in dialogs) {
            if (dialog != null) shownDialogs.add(dialog)
        }
    }

    /**
     * Both dialogs offer a single retry button, and pressing it leaves the preview by popping the
     * back stack.
     */
    private fun showCompositeErrorDialogs(title: Int) {
        sizeOverDialog = createConfirmDialog(getString(title), getString(StringRes.photo_play_zone_preview_dialog_snow_composite_image_size_over), intArrayOf(retryButtonId), { activity?.supportFragmentManager?.popBackStack() })

        compositeFailureDialog = createConfirmDialog(getString(title), getString(StringRes.photo_play_zone_preview_dialog_snow_composite_failure), intArrayOf(retryButtonId), { activity?.supportFragmentManager?.popBackStack() })
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun showLoadingDialog() {
        loadingDialog?.let {
            // When the loading dialog is already showing, nothing happens, so repeated loading
            // signals do not close other dialogs again.
            if (!it.isShowing) {
                dismissShownDialogs()
                it.show()
            }
        }
    }

    /**
     * Only dialogs that are currently showing are dismissed; the list itself is kept for later
     * calls.
     */
    private fun dismissShownDialogs() {
        if (!shownDialogs.isEmpty()) {
            for (dialog in shownDialogs) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * "C001" must match the code used for ZEM_CON in setupPreviewHandlers.
     */
    internal fun getEmoticonTypeCode(mode: ZoneMode): String? = when (mode) {
        // Modes other than these three give null, so callers must handle a missing code.
        ZoneMode.ZEM_CON -> "C001"
        ZoneMode.NEW_ZEM_CON -> "C002"
        ZoneMode.ZEM_FILTER -> "C003"
        else -> null
    }

    private fun createLoadingDialogParams(): DialogState.Show {
        var height = 0
        var color = 0

        // If this block does not run, height and color stay 0, so the window covers the full
        // display height with a color of 0.
        withContext(context) { ctx ->
            height = DimenUtil.getPixelDimen(ctx, DimenRes.dp_56)
            color = ctx.getColor(ColorResources.color_e6ffffff)
        }

        // Width -1 fills the screen width. The window is sized to the display height minus the
        // dp_56 dimension and anchored at the bottom, leaving that strip uncovered at the top. For
        // example, with a display height of 2000 pixels and 168 pixels for dp_56, the window is
        // 1832 pixels tall.
        return DialogState.Show(
            backgroundColorInt = color,
            dialogStyleResId = DialogConfig.LoadingDialogDimWhite,
            windowWidth = -1,
            windowHeight = getDisplayMetrics().heightPixels - height,
            gravityInt = Gravity.BOTTOM,
            isCancelable = true
        ) {
            // Cancelling the loading dialog leaves the preview the same way a back press does.
            dismissAction?.invoke()
        }
    }

    /**
     * Reads the metrics of the default display into a new object; the fields keep their defaults
     * when no activity is attached.
     */
    private fun getDisplayMetrics() = DisplayMetrics().apply {
        activity?.windowManager?.defaultDisplay?.getMetrics(this)
    }

    /**
     * 다이얼로그 생성
     * @param title 다이얼로그 타이틀
     * @param content 다이얼로그 콘텐츠
     * @param btnStringResIdList 버튼 id 밑 버튼 text 리스트
     * @param acceptAction 확인, 재시도 버튼 클릭시 동작
     * @param action 그 외 버튼 클릭시 동작
     */
    protected fun createConfirmDialog(
        title: String,
        content: String,
        btnStringResIdList: IntArray,
        acceptAction: () -> Unit,
        action: (() -> Unit)? = null
    ): TextDialog? = context?.let {
        // Returns null when there is no context, so every field built from it is nullable.
        TextDialog(
            it,
            title,
            content,
            btnStringResIdList
        )
        .apply {
            // Accept or retry runs acceptAction and leaves the dialog open. Any other button runs
            // the optional action and then dismisses the dialog.
            setOnButtonClickListener { dialog, which ->
                when {
                    (which == acceptButtonId || which == retryButtonId) -> acceptAction()
                    else -> {
                        action?.invoke()
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 타이틀바 뒤로가기, 로딩 다이얼로그 종료 시 실행할 동작 설정
     * @param action 실행할 동작
     */
    protected fun setDismissAction(action: () -> Unit) {
        // Replaces any earlier action; the last call wins for the back press, the title bar and
        // the loading-dialog cancel.
        dismissAction = action
    }
}
