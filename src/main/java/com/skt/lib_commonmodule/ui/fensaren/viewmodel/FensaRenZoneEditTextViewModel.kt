/*
 * Backs a text-emoticon editor screen. It holds the chosen template and text color list, exports
 * the canvas to an image, copies that image into the gallery, and uploads it as a custom emoticon.
 * Results reach the screen through StateFlows (colors, category refresh, save status) and through
 * one-shot event flows (dialog, gallery, emoticon, finish, cancel, navigation, error UI).
 * saveBtnClickAction exports through the AppContext settings chain, and its result callback stores
 * savedFilePath and calls saveInGallery. saveCustomEmoticon uploads through ReportRequester, and
 * any response triggers updateEmoticonCategoryList. SDK and network callbacks run outside a
 * coroutine, so each one relaunches in viewModelScope before emitting.
 */
package com.skt.lib_commonmodule.ui.fensaren.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.KidzResponseCallback
import app.callback3.ValueCallback
import app.camera.AppContext
import app.emoticon.EmoticonDetail
import app.emoticon.EmoticonListResponse
import app.error.ErrorCode
import app.report.action.ReportRequester
import app.emoticon.CustomEmoticonParams
import app.emoticon.EmoticonCategoryParams
import app.state.ExportResult
import app.state.Outcome
import app.state.ProcessResult
import app.state.StorageResult
import app.storage.ImageFileCache
import app.storage2.StorageSpace
import com.skt.lib_commonmodule.ui.camera.MeiCanvasView
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.EventFlow
import com.skt.lib_commonmodule.ui.fensaren.TalkColors
import com.skt.lib_commonmodule.ui.fensaren.asEventFlow
import com.skt.lib_commonmodule.ui.fensaren.createEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import kotlin.properties.Delegates
import renroza.template.CategoryUiState
import renroza.template.ColorItem
import renroza.template.ErrorInfo
import renroza.template.FinishAction
import renroza.template.FensaRenItem

/**
 * Property initializers run in declaration order, but every field declared further down is touched
 * only from methods, which run after construction. A new initializer placed above _finishRequest,
 * _selectedContent or mediaSaver must not read them.
 */
class FensaRenZoneEditTextViewModel : ViewModel() {
    // 에디터 템플릿
    private var editTemplate: FensaRenItem? = null

    // 에디터 색상 리스트
    private val _editColors: MutableStateFlow<List<ColorItem>> = MutableStateFlow(
        TalkColors.getTalkColorMap().toList().mapIndexed { index, pair ->
            ColorItem(
                colorValue = pair.second,
                name = pair.first,
                isSelected = index == 0
            )
        }
    )
    val editColors: StateFlow<List<ColorItem>> = _editColors.asStateFlow()

    // 카테고리 업데이트 상태
    private val _category = MutableStateFlow<ProcessResult>(ProcessResult.None)
    val category: StateFlow<ProcessResult> = _category.asStateFlow()

    // 이미지 저장 상태
    private val _saveStatus = MutableStateFlow<ExportResult>(ExportResult.None)
    val saveStatus: StateFlow<ExportResult> = _saveStatus.asStateFlow()

    // 이미지 Gallery 저장 상태
    private val _galleryEvent = createEventFlow<StorageResult>()
    val galleryEvent: EventFlow<StorageResult> = _galleryEvent.asEventFlow()
    /**
     * Requires at least 100 * 1000 * 1000 = 100,000,000 bytes free, which is decimal megabytes
     * rather than 2^20-byte units.
     */
    private fun hasStorageSpace(): Boolean = StorageSpace.availableBytes() >= (100 * 1000 * 1000)

    // 저장된 파일 경로
    private var savedFilePath: String = ""

    // 이모티콘 저장 상태
    private val _emoticonEvent = createEventFlow<Outcome>()
    val emoticonEvent = _emoticonEvent.asEventFlow()

    /**
     * Delegates.notNull makes any read before setZemTalkSaveCheckedStatus throw
     * IllegalStateException, so that setter must run first.
     */
    private var isZemTalkSaveChecked: Boolean by Delegates.notNull()

    // 저장 팝업 노출
    private val _saveDialog = createEventFlow<Boolean>()
    val saveDialog: EventFlow<Boolean> = _saveDialog.asEventFlow()

    fun setEditTemplate(template: FensaRenItem?) {
        editTemplate = template
    }

    fun setZemTalkSaveCheckedStatus(isChecked: Boolean) {
        isZemTalkSaveChecked = isChecked
        // With no template set, the checkbox only stores its value. An unlocked template combined
        // with a checked box asks the screen to finish.
        editTemplate?.apply {
            if (!this.isLocked && isChecked) {
                viewModelScope.launch {
                    _finishRequest.emit(true)
                }
            }
        }
    }

    fun saveBtnClickAction(context: Context, canvasView: MeiCanvasView) {
        viewModelScope.launch {
            // When StorageSpace.hasEnoughSpace() returns true, only the save dialog event is
            // emitted and no export starts.
            if (StorageSpace.hasEnoughSpace()) {
                _saveDialog.emit(true)
                return@launch
            }

            try {
                AppContext
                    .createSettings()
                    .setCanvasView(canvasView)
                    .setListener(object : ValueCallback {
                        // An SDK error code becomes ExportResult.Error carrying that code.
                        override fun onResponse(meiSDKErrorType: ErrorCode) {
                            viewModelScope.launch {
                                _saveStatus.emit(ExportResult.Error(meiSDKErrorType))
                            }
                        }

                        override fun onRate(rate: Double) {
                        }

                        // Despite its name, this callback receives the exported file path. It
                        // publishes Success, remembers the path, then starts the gallery copy.
                        override fun onError(resultFilePath: String) {
                            viewModelScope.launch {
                                _saveStatus.emit(ExportResult.Success(resultFilePath))
                                savedFilePath = resultFilePath
                                saveInGallery(context, resultFilePath)
                            }
                        }
                    })
                    .setOutputSize(480)
                    .setOutputPath(ImageFileCache.getEmoticonCameraPath("make_text_temp.png"))
                    .start()
            } catch (e: IOException) {
                // A failing builder chain reports Error(null), which the screen cannot tell apart
                // by error code.
                viewModelScope.launch {
                    e.printStackTrace()
                    _saveStatus.emit(ExportResult.Error(null))
                }
            }
        }
    }

    fun saveCustomEmoticon(context: Context, type: String, templateIdx: String, resultPath: String) {
        viewModelScope.launch {
            // A null template makes this a no-op. An unlocked template only requests finish, so
            // the upload runs only for locked templates.
            editTemplate?.apply {
                if (!this.isLocked) {
                    _finishRequest.emit(true)
                    return@launch
                }

                val requestParam = CustomEmoticonParams(type, templateIdx, resultPath)

                val callback = object : KidzResponseCallback<EmoticonDetail>() {
                    override fun onKidzResponse(response: EmoticonDetail?) {
                        viewModelScope.launch {
                            // The catalog refresh starts on every successful response, including a
                            // null body, before the outcome is emitted.
                            updateEmoticonCategoryList(context)
                            when (response != null) {
                                true -> _emoticonEvent.emit(Outcome.Success(response.idx))
                                false -> _emoticonEvent.emit(Outcome.Empty)
                            }
                        }
                    }

                    override fun onKidzError(code: String?, data: Any?) {
                        viewModelScope.launch {
                            _emoticonEvent.emit(Outcome.Error)
                            // A null code is replaced before building ErrorInfo. The retry lambda
                            // re-invokes saveCustomEmoticon with the same four arguments, so
                            // retrying repeats the lock check and upload.
                            _selectedContent.emit(CategoryUiState.Error(ErrorInfo(code ?: "", FinishAction.FINISH_PROCESS) {
                                saveCustomEmoticon(context, type, templateIdx, resultPath)
                            }))
                        }
                    }

                    override fun onKidzOverloadError() {
                        viewModelScope.launch {
                            _emoticonEvent.emit(Outcome.OverloadError)
                            _selectedContent.emit(CategoryUiState.OverloadError)
                        }
                    }
                }
                mediaSaver.requestAppRating(context, requestParam, callback)
            }
        }
    }

    // 이미지 Gallery 저장
    fun saveInGallery(
        context: Context,
        resultPath: String,
    ) {
        viewModelScope.launch {
            // The copy is skipped with NoCapacity when free space is under the 100,000,000-byte
            // threshold.
            if (!hasStorageSpace()) {
                _galleryEvent.emit(StorageResult.NoCapacity)
                return@launch
            }

            // The same resultPath is passed as both the second and third arguments.
            mediaSaver.saveImageToGallery(
                context,
                resultPath,
                resultPath,
                // the gallery copy is named .jpg; the media store refuses a wildcard type such as image/*
                "image/jpeg",
                Environment.DIRECTORY_PICTURES
            )

            // Success is emitted once saveImageToGallery returns. If that call throws, the
            // coroutine ends without any gallery event.
            _galleryEvent.emit(StorageResult.Success(resultPath))
        }
    }

    // 선택된 색상 업데이트
    fun setEditTextColorList(selectedContentDesc: String) {
        // Each item is copied with isSelected set to whether its name matches. For colors A, B, C,
        // passing "B" selects only B, and a name matching nothing clears every selection.
        viewModelScope.launch {
            val updatedItems = mutableListOf<ColorItem>()
            _editColors.value.forEach {
                if (it.name == selectedContentDesc) {
                    updatedItems.add(it.copy(isSelected = true))
                } else {
                    updatedItems.add(it.copy(isSelected = false))
                }
            }
            // A new list is emitted instead of being mutated in place. StateFlow compares by
            // equality, so an identical selection does not notify collectors again.
            _editColors.emit(updatedItems.toList())
        }
    }

    // 취소 버튼 클릭
    private val _cancelRequest = createEventFlow<Boolean>()
    val cancelRequest: EventFlow<Boolean> = _cancelRequest.asEventFlow()

    /**
     * Emits a cancel request only; the collector decides how to close the screen.
     */
    fun cancelBtnClickAction() {
        viewModelScope.launch {
            _cancelRequest.emit(true)
        }
    }

    // 종료 요청 이벤트
    private val _finishRequest = createEventFlow<Boolean>()
    /**
     * Emitted by the template lock checks in setZemTalkSaveCheckedStatus and saveCustomEmoticon.
     */
    val finishRequest: EventFlow<Boolean> = _finishRequest.asEventFlow()

    // 젬톡 저장 후 이모티콘 리스트로 이동 요청
    private val _navigateToEmoticonList = createEventFlow<Boolean>()
    val navigateToEmoticonList: EventFlow<Boolean> = _navigateToEmoticonList.asEventFlow()

    /**
     * Told after the saved emoticon's toast; the upload's response already refreshed the catalogue.
     */
    fun onSaveSuccess(context: Context) {
        viewModelScope.launch {
            // Only emits the navigation event; the context parameter is not used here.
            _navigateToEmoticonList.emit(true)
        }
    }

    // 내 피포플레이 카테고리 정보 업데이트
    fun updateEmoticonCategoryList(context: Context) {
        // Fetches the catalog for the category parameter "T001" and pushes the result into
        // EmoticonManager, then reports the outcome through _category.
        viewModelScope.launch {
            val requestParam = EmoticonCategoryParams("T001")

            val callback = object : KidzResponseCallback<EmoticonListResponse>() {
                override fun onKidzResponse(response: EmoticonListResponse?) {
                    viewModelScope.launch {
                        // Casting context to Activity requires callers to pass an Activity; any
                        // other Context throws ClassCastException here. A null response is handed
                        // to setCatalog unchanged.
                        EmoticonManager.getInstance(context as Activity).setCatalog(response)
                        _category.emit(ProcessResult.Success)
                    }
                }

                override fun onKidzError(code: String?, data: Any?) {
                    viewModelScope.launch {
                        // A plain error only updates _category, while an overload error also sends
                        // the shared overload UI state below.
                        _category.emit(ProcessResult.Error)
                    }
                }

                override fun onKidzOverloadError() {
                    viewModelScope.launch {
                        _category.emit(ProcessResult.OverloadError)
                        _selectedContent.emit(CategoryUiState.OverloadError)
                    }
                }
            }
            mediaSaver.requestUsageList(context, requestParam, callback)
        }
    }

    // 로딩 노출 여부
    private val _loadingVisible = createEventFlow<Boolean>()
    val loadingVisible: EventFlow<Boolean> = _loadingVisible.asEventFlow()

    /**
     * Shared by saveCustomEmoticon and updateEmoticonCategoryList to show error or overload
     * screens, including the retry action.
     */
    private val _selectedContent = createEventFlow<CategoryUiState>()
    val selectedContent: EventFlow<CategoryUiState> = _selectedContent.asEventFlow()

    /**
     * Used for the emoticon upload, the catalog list request and the gallery copy.
     */
    private val mediaSaver = ReportRequester()
}
