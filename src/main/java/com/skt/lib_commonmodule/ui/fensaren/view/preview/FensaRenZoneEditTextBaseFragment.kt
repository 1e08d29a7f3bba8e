/*
 * A base fragment for typing a short text on a sticker over a previously made image, choosing its
 * color and saving the result. The chain runs onAttach (back handling), then onCreateView, then
 * onViewCreated, which binds the view model, builds the title bar, sticker and color picker,
 * applies the state given by setZemFilterState and finally starts the flow collectors. A subclass
 * is expected to call setZemFilterState before the view is created and showEditDialogs to build
 * the dialogs; until then every dialog show does nothing. Saving starts at the done button through
 * colorViewModel, whose result flows (export, gallery, custom emoticon, category, storage limit)
 * are collected here. Loading, overload, refresh and finish signals go to the activity-scoped
 * fensaRenViewModel, which also supplies zoneMode and index.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.res.StringRes
import app.state.ExportResult
import app.state.Outcome
import app.state.ProcessResult
import app.state.StorageResult
import app.storage.ImageFileCache
import app.toast.UiHelper
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import renroza.template.CategoryUiState
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import colorpicker.ColorPickerAdapter
import com.skt.lib_commonmodule.R
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenZoneBaseActivity
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneEditTextViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.util.DimenUtil
import app.binding.FensaRenEditBindingBase
import app.dialog.TextDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.sticker.StickerEditView
import renroza.template.ColorItem
import renroza.template.FensaRenItem
import java.io.File

/**
 * 이모티콘 텍스트 스티커 편집 화면 Fragment
 * Base screen for placing an editable text sticker on the photo play canvas.
 */
abstract class FensaRenZoneEditTextBaseFragment : TextStickerBaseFragment() {
    /**
     * Shared with the host activity, so loading and overload dialogs, refresh requests and
     * finishAllFensaRenZoneProcess act beyond this screen.
     */
    private val fensaRenViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    private lateinit var binding: FensaRenEditBindingBase
    /**
     * Scoped to this fragment; it owns the color list, the save steps and the cancel and finish
     * events observed in initObserve.
     */
    internal val colorViewModel by viewModels<FensaRenZoneEditTextViewModel>()
    private val colorAdapter = ColorPickerAdapter()

    /**
     * Written only by setZemFilterState and read once in applyInitialState, so changing it after
     * the view is set up does not update the screen.
     */
    private var selectedItem: FensaRenItem? = null
    private var zemFilterChecked = false

    /**
     * Null until addTextSticker runs during onViewCreated; a new sticker replaces it each time the
     * view is recreated.
     */
    private var textSticker: StickerEditView? = null
    /**
     * These string resource ids also serve as button identifiers: createConfirmDialog compares the
     * clicked value with acceptButtonId.
     */
    private val acceptButtonId: Int = R.string.photo_play_zone_dialog_accept_btn
    private val closeButtonId: Int = R.string.photo_play_zone_dialog_close_btn


    /**
     * Built only by showEditDialogs, and null when the fragment had no context at that moment;
     * each show goes through ?. and is skipped while null.
     */
    private var editCancelDialog: TextDialog? = null
    private var backPressCallback: OnBackPressedCallback? = null

    internal var noCapacityEmoticonDialog: TextDialog? = null
    private var noCapacityStorageDialog: TextDialog? = null


    /**
     * All three dialogs share the title from the given resource. Accepting the cancel dialog pops
     * the back stack, and accepting the emoticon-capacity dialog unchecks the save option in both
     * the checkbox and the view model. Calling this again replaces the earlier dialog instances.
     */
    protected fun showEditDialogs(@androidx.annotation.StringRes type: Int) {
        val title = getString(type)

        editCancelDialog = createConfirmDialog(
            title,
            getString(R.string.photo_play_zone_edit_text_dialog_cancel_edit),
            intArrayOf(closeButtonId, acceptButtonId),
        ) {
            withFragment(activity) { it.supportFragmentManager.popBackStack() }
        }

        noCapacityEmoticonDialog = createConfirmDialog(
            title,
            getString(R.string.photo_play_zone_dialog_no_capacity_emoticon_list),
            intArrayOf(acceptButtonId)
        ) {
            clearZemFilter()
        }

        noCapacityStorageDialog = createConfirmDialog(
            title,
            getString(R.string.photo_play_zone_dialog_no_capacity_storage),
            intArrayOf(acceptButtonId)
        ) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_play_zone_edit_text, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the sticker is created in setupClickListeners before initObserve starts,
        // so the first editColors emission already colors its text.
        super.onViewCreated(view, savedInstanceState)
        bindViewData()
        setupClickListeners()
        initObserve()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach with this fragment as lifecycle owner, so the callback is removed
        // automatically when the fragment is destroyed.
        setupBackPress()
    }

    private fun setupClickListeners() {
        // Returns false so the touch is not consumed and child views still receive it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener(::onTouchHideKeyboard)
        binding.saveInGalleryBtn.setOnClickListener(::onDoneClick)
        binding.btnCancel.setOnClickListener { onBackClick() }

        withContext(context) { setupTitleBar(it) }
        withContext(context) { addTextSticker(it) }
        setupColorPicker()
        applyInitialState()
    }

    private fun onTouchHideKeyboard(view: View, motionEvent: MotionEvent): Boolean {
        hideKeyboard(view)
        return false
    }

    private fun applyInitialState() {
        // Checkbox and view model get the same flag so the save path and the UI start in
        // agreement.
        binding.checkBox.isChecked = zemFilterChecked
        colorViewModel.setZemTalkSaveCheckedStatus(zemFilterChecked)

        // Without a selected item no image is loaded and no template reaches the view model.
        selectedItem?.let { template ->
            withContext(context) { setupCanvasView(template, it) }
            colorViewModel.setEditTemplate(template)
        }
    }

    private fun setupCanvasView(selectedItem: FensaRenItem, context: Context) {
        // The image is read from the item's resultPath file and fitted into a 312dp square.
        binding.meiCanvasView.loadImage(
            Uri.fromFile(File(selectedItem.resultPath)),
            DimenUtil.getPixelDimen(context, R.dimen.dp_312),
            DimenUtil.getPixelDimen(context, R.dimen.dp_312)
        )
    }

    private fun initObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run while the fragment's view exists, and end with it.
            // textSticker is read with safe calls, so a missing sticker skips the update.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                ItemListObserver()
            }
        }
        // STARTED collectors stop while the screen is in the background, so dialogs and navigation
        // are not triggered then; the CREATED one above keeps colors updated.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                colorViewModel.cancelRequest.collectLatest {
                    showEditDialog()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                colorViewModel.finishRequest.collectLatest {
                    noCapacityEmoticonDialog?.show()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                colorViewModel.navigateToEmoticonList.collectLatest {
                    fensaRenViewModel.finishAllFensaRenZoneProcess()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // the save's steps: storage, export, gallery and upload, catalogue refresh
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector runs in its own child coroutine because collect suspends until
                // the scope ends; in sequence only the first would ever run.
                launch { StorageFullObserver() }
                launch { ResultDialogObserver() }
                launch { ShareResultObserver() }
                launch { SaveEventObserver() }
                launch { LoadingStateObserver() }
                launch { SaveResultObserver() }
            }
        }
    }

    private fun setupBackPress() {
        // Enabled from the start, so every system back press opens the cancel confirmation instead
        // of leaving the screen directly.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showEditDialog()
            }
        }

        withFragment(activity) { registerBackDispatcher(it) }
    }

    private fun registerBackDispatcher(activity: FragmentActivity) {
        backPressCallback?.let { callback ->
            activity.onBackPressedDispatcher.addCallback(this, callback)
        }
    }

    private fun setupEditText(textSticker: StickerEditView) {
        // LengthFilter(15) caps the text at 15 characters; longer input, including paste, is cut
        // to that length.
        val filters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(15))
        textSticker.editText.apply {
            setFilters(filters)
            // Plain text with IME_ACTION_DONE gives the keyboard a Done key, which onEditorAction
            // handles.
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, _ ->
                onEditorAction(this, actionId)
            }

            isFocusableInTouchMode = true
            setOnClickListener { focusEditText(this) }
            setOnFocusChangeListener { view, hasFocus ->
                onTextFocusChange(textSticker, view, hasFocus)
            }
        }
    }

    private fun onEditorAction(editText: EditText, actionId: Int): Boolean {
        // Done swaps the color panel back for the bottom bar and hides the keyboard; returning
        // true consumes the action, while any other action returns false and keeps its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.colorSelectorLayout.visibility = View.GONE
            binding.bottomLayout.visibility = View.VISIBLE
            hideKeyboard(editText)
            return true
        }

        return false
    }

    private fun focusEditText(editText: EditText) {
        // The click only requests focus; the layout swap and keyboard happen in onTextFocusChange.
        if (!editText.hasFocus()) editText.requestFocus()
    }

    private fun onTextFocusChange(textSticker: StickerEditView, view: View, hasFocus: Boolean) {
        // Gaining focus shows the color picker, activates the sticker and opens the keyboard;
        // losing focus restores the bottom bar and hides the keyboard.
        when (hasFocus) {
            true -> {
                binding.bottomLayout.visibility = View.GONE
                binding.colorSelectorLayout.visibility = View.VISIBLE
                textSticker.activate()
                showSoftKeyboard(view)
            }
            else -> {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.colorSelectorLayout.visibility = View.GONE
                hideKeyboard(view)
            }
        }
    }

    private fun showSoftKeyboard(viewFocused: View) {
        (activity as? FensaRenZoneBaseActivity)?.also {
            val imm: InputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(viewFocused, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard(view: View) {
        (activity as? FensaRenZoneBaseActivity)?.hideSoftKeyboard(view)
    }

    private fun setupColorPicker() {
        setupColorListener()
        withContext(context) {
            setupColorRecycler(it)
        }
    }

    private fun setupColorRecycler(context: Context) {
        with(binding.colorSelectorRv) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@FensaRenZoneEditTextBaseFragment.colorAdapter
        }
    }

    private fun setupColorListener() {
        // A pick goes to the view model as the color's name; the updated editColors emission then
        // refreshes the adapter and the text color in ItemListObserver.
        colorAdapter.setColorSelectListener(object : ColorPickerAdapter.ColorSelectListener {
            override fun onColorSelected(item: ColorItem) {
                colorViewModel.setEditTextColorList(item.name)
            }
        })
    }

    private fun bindViewData() {
        binding.apply {
            setViewModel(colorViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
    }

    protected fun setZemFilterState(isChecked: Boolean, item: FensaRenItem?) {
        zemFilterChecked = isChecked
        selectedItem = item
    }

    /**
     * Keeps the RGB channels and forces alpha to 255, e.g. 0x80FF0000 becomes 0xFFFF0000, so the
     * text is never translucent.
     */
    private fun argbFromColor(@ColorInt color: Int): Int {
        return Color.argb(
            255, // Alpha component (fully opaque)
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    private fun addTextSticker(context: Context) {
        // Built with the custom text layout and pixel sizes from 25dp and 260dp, then added to the
        // canvas so it is drawn over the loaded image.
        val newSticker = StickerEditView(
            context,
            R.layout.tk_custom_emoticon_text_view,
            DimenUtil.getPixelDimen(context, R.dimen.dp_25),
            DimenUtil.getPixelDimen(context, R.dimen.dp_260)
        )
        textSticker = newSticker
        setupEditText(newSticker)
        binding.meiCanvasView.addSticker(newSticker)
    }

    private fun saveCollage(context: Context) {
        // The whole canvas, image plus sticker, is handed over; results arrive through the flows
        // collected in the observers below.
        colorViewModel.saveBtnClickAction(
            context,
            binding.meiCanvasView
        )
    }

    private fun onDoneClick(view: View) {
        withContext(context) { context ->
            saveCollage(context)
        }
    }

    /**
     * Zone modes map to category codes used by saveCustomEmoticon; any other mode yields null, and
     * ShareResultObserver then skips the custom emoticon save.
     */
    private fun getZoneMode(zoneMode: ZoneMode): String? {
        return when (zoneMode) {
            ZoneMode.NEW_ZEM_CON -> "C002"
            ZoneMode.ZEM_CON -> "C001"
            ZoneMode.ZEM_FILTER -> "C003"
            else -> null
        }
    }

    private fun showEditDialog() {
        editCancelDialog?.show()
    }

    private fun clearZemFilter() {
        colorViewModel.setZemTalkSaveCheckedStatus(false)
        binding.checkBox.isChecked = false
    }

    private fun createConfirmDialog(
        warningMessage: String,
        btnMsg: String,
        btnTypes: IntArray,
        onBtnActionWork: () -> Unit
    ): TextDialog? {
        // Returns null when the fragment has no context, for example before attach.
        return context?.let { ctx ->
            TextDialog(ctx, warningMessage, btnMsg, btnTypes)
                .apply {
                    // Only the accept button runs the action; every other button just dismisses
                    // the dialog.
                    setOnDialogClickListener { dialog, which ->
                        if (which == acceptButtonId) {
                            onBtnActionWork()
                        } else {
                            dialog.dismiss()
                        }
                    }
                }
        }
    }

    private fun setupTitleBar(context: Context) {
        CommonTitleBar(context).apply {
            setBottomBorderVisible(true)
            setTitle(R.string.photo_play_zone_edit_text_zem_con_title)
            setItems(1)
            // Title bar back uses the same confirmation as system back. The cancel button goes
            // through the view model's cancelRequest instead.
            setBackBtnListener(CommonTitleBar.ButtonListener { showEditDialog() })
            // The built title bar is added into the layout's container each time the view is set
            // up.
            binding.titleBarLayout.addView(this)
        }
    }

    private fun onBackClick() {
        // Routed through the view model; the cancelRequest collector then shows the same
        // confirmation as back.
        colorViewModel.cancelBtnClickAction()
    }

    //region Private Method
    // 텍스트 스티커 색 리스트 Observer
    private suspend fun ItemListObserver() {
        // Every emission resubmits the whole list as a mutable copy. A selected item's name is
        // parsed by Integer.decode, so "#FF0000" gives 0xFF0000, which argbFromColor turns into
        // 0xFFFF0000. With several selected items the last one wins; with none the text color
        // stays unchanged; a name Integer.decode cannot parse throws NumberFormatException.
        colorViewModel.editColors.collect { list ->
            colorAdapter.submitItems(list.toMutableList())
            list.forEach {
                if (it.isSelected) textSticker?.editText?.setTextColor(argbFromColor(Integer.decode(it.name)))
            }
        }
    }

    // 이미지 파일로 저장 후 이벤트 Observer
    private suspend fun SaveEventObserver() {
        // Only a success reacts: it shows the toast, lets the view model handle onSaveSuccess, and
        // deletes the text temp data.
        colorViewModel.emoticonEvent.collect { event ->
            if (event is Outcome.Success) {
                withContext(context) {
                    showSaveSuccessToast(it)
                }
                withFragment(activity) {
                    resetEmoticonManager(it)
                }
            }
        }
    }

    // 카테고리 리스트 상태 Observer
    private suspend fun SaveResultObserver() {
        // Success asks the shared view model for a refresh and Loading shows the loading dialog;
        // other states are ignored here.
        colorViewModel.selectedContent.collect { uiState ->
            when (uiState) {
                is CategoryUiState.Success -> {
                    fensaRenViewModel.setRefreshRequested(true)
                }
                is CategoryUiState.Loading -> {
                    fensaRenViewModel.showLoadingDialog(true)
                }
                else -> Unit
            }
        }
    }

    // 스티커 SDK 공유 결과 Observer
    private suspend fun ShareResultObserver() {
        // After the gallery save, a checked box plus a mapped zone mode saves the image again as a
        // custom emoticon using the shared index and the saved path, and the loading dialog stays
        // up. An unchecked box deletes the text temp data and hides the loading dialog; a checked
        // box with an unmapped mode does neither.
        colorViewModel.galleryEvent.collect { result ->
            when (result) {
                is StorageResult.Success -> {
                    if (binding.checkBox.isChecked) {
                        val category = getZoneMode(fensaRenViewModel.zoneMode)
                        if (category != null) {
                            withContext(context) {
                                colorViewModel.saveCustomEmoticon(it, category, fensaRenViewModel.index, result.resultPath)
                            }
                        }
                    } else {
                        withFragment(activity) {
                            resetEmoticonManager(it)
                        }
                        fensaRenViewModel.showLoadingDialog(false)
                    }
                }
                is StorageResult.NoCapacity -> {
                    // Nothing is shown when noCapacityStorageDialog is null.
                    noCapacityStorageDialog?.show()
                }
                else ->{}
            }
        }
    }

    // 스티커 SDK 저장 결과 Observer
    private suspend fun ResultDialogObserver() {
        // Export success clears the temp text image; an error shows its errorType in a toast and
        // leaves the screen by popping the back stack.
        colorViewModel.saveStatus.collect { result ->
            when (result) {
                is ExportResult.Success -> {
                    withFragment(activity) {
                        clearTempTextImage(it)
                    }
                }
                is ExportResult.Error -> {
                    withContext(context) {
                        showSynthesisFailureToast(result, it)
                    }
                    withFragment(activity) {
                        popBackStack(it)
                    }
                }
                else ->{}
            }
        }
    }

    // Loading 상태 Observer
    private suspend fun LoadingStateObserver() {
        // None is ignored and an overload shows the overload dialog; every other state, success or
        // failure, hides the loading dialog.
        colorViewModel.category.collect { loadingState ->
            when (loadingState) {
                is ProcessResult.None -> {}
                is ProcessResult.OverloadError -> {
                    fensaRenViewModel.showOverloadDialog(true)
                }
                else -> {
                    fensaRenViewModel.showLoadingDialog(false)
                }
            }
        }
    }

    // 용량 제한 상태 Observer
    private suspend fun StorageFullObserver() {
        // Only a true value shows the storage-full toast; false emissions do nothing.
        colorViewModel.saveDialog.collect { isLimitMsg ->
            if (isLimitMsg) {
                withContext(context) {
                    showStorageFullToast(it)
                }
            }
        }
    }

    private fun clearTempTextImage(activity: FragmentActivity){
        // The emoticon manager's temp data is deleted only when this fixed temp file exists in the
        // cache.
        val tempFile = ImageFileCache.getEmoticonCameraFile("make_text_temp.png")
        if(tempFile.exists()){
            EmoticonManager.getInstance(activity).deleteMakeTemp()
        }
    }

    private fun popBackStack(activity: FragmentActivity){
        activity.supportFragmentManager.popBackStack()
    }

    private fun showSynthesisFailureToast(result:ExportResult.Error, context: Context){
        UiHelper.showShortToast(context, "${result.errorType}\n이미지 합성을 실패하였습니다.")
    }
    private fun resetEmoticonManager(activity: FragmentActivity){
        EmoticonManager.getInstance(activity).deleteTextTemp()
    }

    private fun showSaveSuccessToast(context: Context){
        UiHelper.showShortToastRes(context, StringRes.photo_play_zone_save_zem_talk_success_toast)
        // onSaveSuccess runs right after the toast, with the same context.
        colorViewModel.onSaveSuccess(context)
    }

    private fun showStorageFullToast(context: Context){
        UiHelper.showShortToastRes(context, StringRes.photo_play_zone_mei_sdk_storage_full_toast)
    }
}
