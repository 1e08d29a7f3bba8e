package com.skt.lib_commonmodule.ui.fensaren.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.skt.lib_commonmodule.ui.fensaren.asEventFlow
import com.skt.lib_commonmodule.ui.fensaren.createEventFlow
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import renroza.template.CameraMode
import renroza.template.ErrorInfo
import renroza.template.FinishAction
import renroza.template.TemplateCheckResult

/**
 * Holds one photo-play zone's state; requests to the screen go out through the event flows, and
 * the image path goes out through a StateFlow.
 */
class FensaRenZoneBaseViewModel : ViewModel() {

    /**
     * 카메라의 실행 모드
     */
    var cameraMode: CameraMode? = null
        /**
         * Only changed through startCamera, and null until a camera has been started.
         */
        private set

    /**
     * 갤러리의 선택 모드
     */
    var galleryMode: TemplateCheckResult? = null
        /**
         * Only changed through startGallery, and null until the gallery has been started.
         */
        private set

    /**
     * 미리보기 사이즈
     */
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set

    /**
     * 클릭 여부
     */
    var enabled = true

    /**
     * 사진 영역의 key 값
     */
    var key = ""

    /**
     * 사진 영역의 index 값
     */
    var index = ""

    /**
     * 사진 경로
     */
    private val imagePathFlow = MutableStateFlow("")
    /**
     * Starts as an empty string. A StateFlow drops a value equal to its current one, so setting
     * the same path twice notifies collectors only once.
     */
    val imagePath = imagePathFlow.asStateFlow()

    /**
     * 포토플레이 영역이 동작할 모드
    */
    var zoneMode = ZoneMode.NONE

    /**
     * 영역의 타입들
     * @see [FensaRenViewMode]
     */
    var viewType = FensaRenViewMode.None

    /**
     * Whether a select screen asked for its template list to be refreshed (set when its category
     * list reports success).
     */
    var refreshRequested = false
        private set

    fun setRefreshRequested(requested: Boolean) {
        refreshRequested = requested
    }

    /**
     * 카메라 실행과 관련된 모드를 전달한다
    */
    private val cameraModeSignal = createEventFlow<CameraMode>()
    val cameraModeFlow = cameraModeSignal.asEventFlow()

    /**
     * 갤러리 실행과 관련된 모드를 전달한다
     */
    private val gallerySignal = createEventFlow<TemplateCheckResult>()
    val galleryModeFlow = gallerySignal.asEventFlow()

    /**
     * 로딩 다이얼로그 표시 여부를 전달한다
     */
    private val loadingDialogSignal = createEventFlow<Boolean>()
    val loadingDialogFlow = loadingDialogSignal.asEventFlow()

    /**
     * 오버로드 다이얼로그 표시 여부를 전달한다
     */
    private val overloadDialogSignal = createEventFlow<Boolean>()
    val overloadDialogFlow = overloadDialogSignal.asEventFlow()

    /**
     * 에러 다이얼로그에 표시할 에러를 전달한다
     */
    private val errorSignal = createEventFlow<ErrorInfo>()
    val errorFlow = errorSignal.asEventFlow()

    /**
     * 액티비티를 종료해야하는지 여부를 전달한다
     */
    private val finishActivitySignal = createEventFlow<Boolean>()
    val finishActivityFlow = finishActivitySignal.asEventFlow()

    /**
     * 프로세스를 종료해야하는지 여부를 전달한다
     */
    private val finishProcessSignal = createEventFlow<Boolean>()
    val finishProcessFlow = finishProcessSignal.asEventFlow()


    /**
     * 미리보기의 사이즈를 설정한다
     */
    fun setPreviewSize(width: Int, height: Int) {
        // Both stay 0 until this is called, and no range check is made.
        previewWidth = width
        previewHeight = height
    }

    /**
     * FinishAction 의 처리
     */
    fun handleAction(actionType: FinishAction) {
        // Only the two finish actions are handled; any other FinishAction is ignored.
        when(actionType) {
            FinishAction.FINISH_PROCESS -> {
                finishAllFensaRenZoneProcess()
            }
            FinishAction.FINISH_ACTIVITY -> {
                finishFensaRenZoneActivity()
            }
            else -> Unit
        }
    }

    /**
     * 결과 이미지의 주소 설정
     */
    fun setResultImagePath(path: String) {
        // The emit runs in viewModelScope, so it is cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            imagePathFlow.emit(path)
        }
    }

    /**
     * 에러 다이얼로그 표시
     */
    fun showErrorDialog(error : ErrorInfo) {
        viewModelScope.launch {
            errorSignal.emit(error)
        }
    }

    /**
     * 로딩 다이어로그 표시 여부를 설정한다
     */
    fun showLoadingDialog(isShow: Boolean) {
        viewModelScope.launch {
            loadingDialogSignal.emit(isShow)
        }
    }

    /**
     * 오버로드 다이얼로그 표시 여부를 설정한다
     */
    fun showOverloadDialog(isShow: Boolean) {
        viewModelScope.launch {
            overloadDialogSignal.emit(isShow)
        }
    }

    /**
     * 카메라를 실행한다
     */
    fun startCamera(cameraMode: CameraMode) {
        viewModelScope.launch {
            // 카메라의 실행 모드 설정
            this@FensaRenZoneBaseViewModel.cameraMode = cameraMode
            // cameraMode is stored before emitting, so a collector reacting to the event already
            // reads the new mode.
            cameraModeSignal.emit(cameraMode)
        }
    }

    /**
     * 갤러리 화면을 실행한다
     */
    fun startGallery(galleryMode: TemplateCheckResult) {
        viewModelScope.launch {
            // 갤러리의 선택 모드 설정
            this@FensaRenZoneBaseViewModel.galleryMode = galleryMode
            // galleryMode is updated before the event goes out, in the same order as startCamera.
            gallerySignal.emit(galleryMode)
        }
    }

    /**
     * 프로세스와 액티비티를 종료한다.
     */
    fun finishAllFensaRenZoneProcess() {
        viewModelScope.launch {
            finishProcessSignal.emit(true)
        }
    }

    /**
     * 액티비티를 종료한다.
     */
    fun finishFensaRenZoneActivity() {
        viewModelScope.launch {
            finishActivitySignal.emit(true)
        }
    }

}
