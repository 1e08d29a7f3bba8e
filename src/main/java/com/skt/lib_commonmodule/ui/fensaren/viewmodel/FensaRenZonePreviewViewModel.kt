/*
 * Backs an image preview screen by sending composite and filter requests through ReportRequester
 * and decoding each returned image into a PNG in the emoticon camera cache. The cached file's path
 * is then published on an event flow. Saving works on the item stored by updateData: a gallery
 * save first checks free space, and a custom emoticon save either only signals the screen or, for
 * a locked item, uploads the image and then refreshes the emoticon catalog. Network callbacks run
 * off the UI flow, so each one launches on viewModelScope before touching state or emitting. Call
 * updateData first, because the save paths do nothing while currentData is null.
 */
package com.skt.lib_commonmodule.ui.fensaren.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ApiCallback
import app.callback.KidzResponseCallback
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.asEventFlow
import com.skt.lib_commonmodule.ui.fensaren.createEventFlow
import com.skt.lib_commonmodule.util.BitmapUtils
import app.storage2.StorageSpace
import app.emoticon.EmoticonDetail
import app.emoticon.EmoticonListResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.report.action.ReportRequester
import app.emoticon.EmoticonCategoryParams
import app.emoticon.SnowCompositeParams
import app.emoticon.CustomEmoticonParams
import app.state.CompositeResult
import app.state.CountResult
import app.state.PreviewResult
import app.state.ProcessResult
import app.state.Outcome
import app.state.StorageResult
import app.storage.FileManager
import app.storage.ImageFileCache
import renroza.template.CategoryUiState
import renroza.template.ErrorInfo
import renroza.template.FinishAction
import renroza.template.FensaRenItem
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates

class FensaRenZonePreviewViewModel : ViewModel() {

    private val repository = ReportRequester()

    /**
     * The notNull delegate throws IllegalStateException if this is read before
     * storeZemTalkSaveChecked assigns it.
     */
    private var isZemTalkSaveChecked: Boolean by Delegates.notNull()

    /**
     * Set only by updateData; saveBtnClickAction, saveCustomEmoticon and
     * onZemTalkSaveCheckedChanged read it and do nothing while it is null.
     */
    var currentData: FensaRenItem? = null
        private set
    /**
     * Becomes true when a composite or filter response decodes to a bitmap, on any error from
     * those requests, or through updateData; nothing in this class sets it back to false.
     */
    var hasTextData: Boolean = false
        private set

    private val _isEditTextFlow = createEventFlow<Boolean>()
    val editTextFlow = _isEditTextFlow.asEventFlow()

    private val _isNewZemConRequestFlow = MutableStateFlow<CountResult>(CountResult.None)
    private val newZemConRequestFlow = _isNewZemConRequestFlow.asStateFlow()

    /**
     * As a StateFlow it keeps the last ProcessResult, so a new collector gets the latest catalog
     * refresh outcome, and emitting the same value twice does not notify again.
     */
    private val _isCreateEmoticonComleted = MutableStateFlow<ProcessResult>(ProcessResult.None)
    val categoryFlow = _isCreateEmoticonComleted.asStateFlow()

    private val _newZemConResultFlow = createEventFlow<CompositeResult>()
    val newZemConResultFlow = _newZemConResultFlow.asEventFlow()

    private val _zemFilterResultFlow = createEventFlow<PreviewResult>()
    val filterResultFlow = _zemFilterResultFlow.asEventFlow()

    /**
     * Holds the latest custom emoticon creation outcome from createEmoticonCallback; Success
     * carries the idx of the created emoticon.
     */
    private val _createEmoticonState = MutableStateFlow<Outcome>(Outcome.None)
    val saveStateFlow = _createEmoticonState.asStateFlow()

    private val _saveImageNavigationFlow = createEventFlow<StorageResult>()
    val navigationFlow = _saveImageNavigationFlow.asEventFlow()

    /**
     * Emits true when a composite or filter request starts, and false only after a successful
     * result has been written; on an error no false is emitted.
     */
    private val _zemTalkSaveChecked = createEventFlow<Boolean>()
    val zemTalkSaveCheckedFlow = _zemTalkSaveChecked.asEventFlow()

    private val _saved = createEventFlow<Boolean>()
    val savedToGalleryFlow = _saved.asEventFlow()

    /**
     * Carries the raw error code from the composite and filter callbacks, alongside their Error
     * results.
     */
    private val _state = createEventFlow<String>()
    val codeFlow = _state.asEventFlow()

    private val _categoryUiState = createEventFlow<CategoryUiState>()
    val popupFlow = _categoryUiState.asEventFlow()

    // The preview screen also collects these three view states (its save switch's visibility, its
    // leave dialog and its close request); nothing in this model changes them yet.
    private val _visibilityState = MutableStateFlow(true)
    val visibilityState = _visibilityState.asStateFlow()

    private val _dialogState = createEventFlow<Boolean>()
    val dialogState = _dialogState.asEventFlow()

    private val _closeEvent = createEventFlow<Boolean>()
    val closeEvent = _closeEvent.asEventFlow()

    /**
     * Handles the composite request made by requestSnowCompositeNewZemCon and reports the outcome
     * on newZemConResultFlow.
     */
    private fun newZemFetchCallback(): ApiCallback<ResponseBody> {
        return object : ApiCallback<ResponseBody>() {
            override fun handleSuccess(response: ResponseBody?) {
                viewModelScope.launch {

                    // If the body yields no bitmap, the coroutine returns without emitting
                    // anything and leaves hasTextData unchanged.
                    BitmapFactory.decodeStream(response?.byteStream())?.let { bitmap: Bitmap ->
                        hasTextData = true

                        // zemFilterCallback asks the cache for this same file name, so composite
                        // and filter results target one temporary file.
                        val outputFile =
                            ImageFileCache.getEmoticonCameraFile("make_temp.png")
                        val outputPath = FileManager.pathOf(outputFile)

                        // A null path means the PNG write failed; the screen then gets neither a
                        // result nor the reset of the save checkbox.
                        saveBitmapAsPng(bitmap, outputPath)?.let { resultPath ->
                            _zemTalkSaveChecked.emit(false)
                            _newZemConResultFlow.emit(CompositeResult.Success(resultPath))
                        } ?: return@launch
                    } ?: return@launch
                }
            }

            override fun handleError(errorCode: String, errorEx: String?) {
                viewModelScope.launch {
                    hasTextData = true
                    _newZemConResultFlow.emit(CompositeResult.Error)
                    _state.emit(errorCode)
                }
            }
        }

    }

    /**
     * Works like newZemFetchCallback, but it reports on filterResultFlow with PreviewResult
     * values.
     */
    private fun zemFilterCallback(): ApiCallback<ResponseBody> =
        object : ApiCallback<ResponseBody>() {
            override fun handleSuccess(response: ResponseBody?) {
                viewModelScope.launch {
                    BitmapFactory.decodeStream(response?.byteStream())?.let { bitmap: Bitmap ->
                        hasTextData = true

                        val outputFile =
                            ImageFileCache.getEmoticonCameraFile("make_temp.png")
                        val outputPath = FileManager.pathOf(outputFile)

                        saveBitmapAsPng(bitmap, outputPath)?.let { resultPath ->
                            _zemTalkSaveChecked.emit(false)
                            _zemFilterResultFlow.emit(PreviewResult.Success(resultPath))
                        } ?: return@launch
                    } ?: return@launch
                }
            }

            // The Error result and the error code go out on two separate flows, in this order.
            override fun handleError(errorCode: String, errorEx: String?) {
                viewModelScope.launch {
                    hasTextData = true
                    _zemFilterResultFlow.emit(PreviewResult.Error)
                    _state.emit(errorCode)
                }
            }
        }

    // Requires at least 100 MB of free space
    private fun checkFreeSpace() = (StorageSpace.availableBytes() >= 100_000_000L)

    /**
     * Returns outputPath once the bitmap is compressed to that file, or null after printing the
     * stack trace of any exception. Android ignores the quality argument for PNG.
     */
    private fun saveBitmapAsPng(bitmap: Bitmap, outputPath: String): String? {
        return try {
            FileOutputStream(File(outputPath)).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            }
            outputPath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Emits StorageResult.Success with the cache path only when the repository reports true; a
     * false result emits nothing.
     */
    private fun saveImageToGallery(context: Context, resultPath: String) {
        viewModelScope.launch {
            val fileName: String = resultPath

            repository.saveImageToGallery(
                context,
                resultPath,
                fileName,
                // the gallery copy is named .jpg; the media store refuses a wildcard type such as image/*
                "image/jpeg",
                Environment.DIRECTORY_PICTURES
            )
                .also { isSaveComplete ->
                    if (isSaveComplete) _saveImageNavigationFlow.emit(
                        StorageResult.Success(resultPath)
                    )
                }

        }
    }

    /**
     * Only stores the flag. Unlike onZemTalkSaveCheckedChanged, it never emits on
     * savedToGalleryFlow.
     */
    fun updateZemTalkSaveChecked(checked: Boolean) = storeZemTalkSaveChecked(checked)

    private fun storeZemTalkSaveChecked(value: Boolean) {
        isZemTalkSaveChecked = value
    }

    /**
     * The true emission goes out before the request is made, so the screen sees the start before
     * any callback result.
     */
    fun requestSnowCompositeNewZemCon(context: Context, productKey: String, imagePath: String) {
        viewModelScope.launch {
            _zemTalkSaveChecked.emit(true)

            val resData = SnowCompositeParams(productKey, imagePath)

            repository.requestDailyLimit(context, resData, newZemFetchCallback())
        }
    }

    /**
     * Same flow as requestSnowCompositeNewZemCon, but the response goes to zemFilterCallback.
     */
    fun requestSnowCompositeZemFilter(context: Context, productKey: String, imagePath: String) {
        viewModelScope.launch {
            _zemTalkSaveChecked.emit(true)

            val resData = SnowCompositeParams(productKey, imagePath)

            repository.requestDailyLimit(context, resData, zemFilterCallback())
        }
    }

    /**
     * Emits NoCapacity instead of saving when checkFreeSpace fails; nothing happens at all if no
     * item has been set.
     */
    fun saveBtnClickAction(context: Context) {
        viewModelScope.launch {
            currentData?.let { item ->
                if (checkFreeSpace()) {
                    saveImageToGallery(context, item.resultPath)
                } else {
                    _saveImageNavigationFlow.emit(StorageResult.NoCapacity)
                }
            }
        }
    }

    /**
     * currentData supplies only isLocked; the uploaded file is the resultPath argument, not
     * item.resultPath.
     */
    fun saveCustomEmoticon(
        context: Context,
        type: String,
        templateIdx: String,
        resultPath: String
    ) {
        viewModelScope.launch {
            currentData?.let { item ->
                item.apply {
                    // An unlocked item skips the upload entirely and just signals
                    // savedToGalleryFlow.
                    if (!isLocked) {
                        _saved.emit(true)
                    } else {
                        // The file at resultPath is resized in place before its path is sent in
                        // CustomEmoticonParams.
                        BitmapUtils.resizeImage(
                            resultPath,
                            480
                        )
                        val resData = CustomEmoticonParams(type, templateIdx, resultPath)
                        repository.requestAppRating(
                            context,
                            resData,
                            createEmoticonCallback(context, type, templateIdx, resultPath)
                        )


                    }

                }

            }
        }
    }

    /**
     * Keeps the four arguments so that the error popup can repeat the same saveCustomEmoticon
     * call.
     */
    private fun createEmoticonCallback(
        parent: Context,
        productType: String,
        productId: String,
        resultPath: String
    ): KidzResponseCallback<EmoticonDetail> {
        return object : KidzResponseCallback<EmoticonDetail>() {
            override fun onKidzResponse(resData: EmoticonDetail?) {
                viewModelScope.launch {

                    // The catalog refresh starts before the outcome is emitted, whether or not
                    // resData is null; its own result arrives later on categoryFlow.
                    updateEmoticonCategoryList(parent)

                    // A response with no body is reported as Empty, not as Error.
                    if (resData != null) {
                        _createEmoticonState.emit(Outcome.Success(resData.idx))
                    } else {
                        _createEmoticonState.emit(Outcome.Empty)
                    }

                }
            }

            override fun onKidzError(code: String?, error: Any?) {
                viewModelScope.launch {
                    _createEmoticonState.emit(Outcome.Error)
                    // A null code becomes an empty message. The trailing lambda re-runs
                    // saveCustomEmoticon with the original arguments, which also re-reads
                    // currentData.isLocked at that time.
                    _categoryUiState.emit(
                        CategoryUiState.Error(
                            ErrorInfo(
                                message = code ?: "",
                                action = FinishAction.FINISH_PROCESS
                            ) {
                                saveCustomEmoticon(parent, productType, productId, resultPath)
                            }
                        )
                    )
                }
            }

            /**
             * Overload is reported on both the save state and the popup flow, but with no retry
             * action, unlike onKidzError.
             */
            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    _createEmoticonState.emit(Outcome.OverloadError)
                    _categoryUiState.emit(CategoryUiState.OverloadError)
                }
            }

        }
    }

    /**
     * Example: a ZEM_CON item with a non-empty resultPath sets hasTextData to true; any other item
     * leaves the flag as it was rather than clearing it.
     */
    fun updateData(data: FensaRenItem) {
        if (data.zoneMode == ZoneMode.ZEM_CON && data.resultPath.isNotEmpty()) hasTextData = true

        currentData = data
    }

    /**
     * Stores the flag first, then emits on savedToGalleryFlow only for an unlocked item being
     * checked. Unchecking, or a locked item, emits nothing.
     */
    fun onZemTalkSaveCheckedChanged(isChecked: Boolean) {
        storeZemTalkSaveChecked(isChecked)

        currentData?.let { item ->
            if (!item.isLocked && isChecked) {
                viewModelScope.launch {
                    _saved.emit(true)
                }
            }
        }

    }

    fun editTextBtnClickAction() {
        viewModelScope.launch {
            _isEditTextFlow.emit(true)
        }
    }

    /**
     * Requests the emoticon list for a fixed category code. The context is later cast to Activity,
     * so it must be one.
     */
    fun updateEmoticonCategoryList(context: Context) {
        viewModelScope.launch {
            val resData = EmoticonCategoryParams("T001")

            repository.requestUsageList(context, resData, catalogFetchCallback(context))
        }
    }

    private fun catalogFetchCallback(parent: Context): KidzResponseCallback<EmoticonListResponse> {
        return object : KidzResponseCallback<EmoticonListResponse>() {
            override fun onKidzResponse(resData: EmoticonListResponse?) {
                viewModelScope.launch {

                    // Throws ClassCastException when parent is not an Activity. setCatalog is
                    // called even when resData is null, before Success is emitted.
                    EmoticonManager.getInstance(parent as Activity).setCatalog(resData)

                    _isCreateEmoticonComleted.emit(ProcessResult.Success)
                }


            }

            /**
             * A catalog error is reported only on categoryFlow and shows no popup, unlike the
             * overload case below.
             */
            override fun onKidzError(code: String?, error: Any?) {
                viewModelScope.launch {

                    _isCreateEmoticonComleted.emit(ProcessResult.Error)

                }
            }

            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    _isCreateEmoticonComleted.emit(ProcessResult.OverloadError)
                    _categoryUiState.emit(CategoryUiState.OverloadError)
                }
            }
        }
    }
}
