/*
 * Loads one emoticon catalog through ReportRequester and publishes it to the UI as StateFlows.
 * There are three per-category results, one per category code, plus a map of all three and a daily
 * count. Every category fetch first reads allTemplateState, and once a full load has succeeded, it
 * answers from that cached map without sending a request. Otherwise each fetch sends the same
 * request with its own callback. That callback stores the response in EmoticonManager, picks its
 * category and emits Success, Empty, Error or OverloadError. Errors and overloads also push an
 * event on toastFlow, and error events carry a retry that repeats the same fetch.
 */
package com.skt.lib_commonmodule.ui.fensaren.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.KidzResponseCallback
import app.emoticon.CategoryItem
import app.emoticon.EmoticonListResponse
import app.emoticon.TemplateItem
import app.report.action.ReportRequester
import app.emoticon.EmoticonCategoryParams
import app.state.CategoryFetchResult
import app.state.CategoryLoadResult
import app.state.CategorySelectResult
import app.state.CountResult
import app.state.EmoticonLoadResult
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.asEventFlow
import com.skt.lib_commonmodule.ui.fensaren.createEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import renroza.template.CameraMode
import renroza.template.CategoryUiState
import renroza.template.ErrorInfo
import renroza.template.FinishAction
import renroza.template.TemplateCheckResult

/**
 * One ReportRequester is shared by all fetches. Every coroutine runs in viewModelScope, so work
 * still pending when the ViewModel is cleared is cancelled.
 */
class FensaRenZoneMainViewModel : ViewModel() {
    private val reportRequester = ReportRequester()

    /**
     * Holds the template last passed to setSelectedTemplate. It stays null until then, and both
     * summary getters return null while it is null.
     */
    private val selectedTemplateState =
        MutableStateFlow<TemplateItem?>(null)

    internal val selectedTemplateFlow =
        selectedTemplateState.asStateFlow()

    /**
     * Set to Empty when the full load returns no data, and to Success with todayCount after a full
     * load with data.
     */
    private val allTemplateActionState =
        MutableStateFlow<CountResult>(CountResult.None)

    private val allTemplateActionFlow =
        allTemplateActionState.asStateFlow()

    /**
     * Result for code "C002". It is fed either from the cached full map or from its own request,
     * and it starts at None. The two flows below do the same for "C001" and "C003".
     */
    private val newZemConIntentState =
        MutableStateFlow<CategoryLoadResult>(CategoryLoadResult.None)

    private val newZemConIntentFlow =
        newZemConIntentState.asStateFlow()

    private val zemConIntentState =
        MutableStateFlow<CategorySelectResult>(CategorySelectResult.None)

    private val zemConIntentFlow =
        zemConIntentState.asStateFlow()

    private val zemFilterIntentState =
        MutableStateFlow<CategoryFetchResult>(CategoryFetchResult.None)

    private val zemFilterIntentFlow =
        zemFilterIntentState.asStateFlow()

    /**
     * Only Success here makes fetchAllTemplateList return early and lets the three category
     * fetches skip their requests. None, Error and OverloadError all let a new request go out.
     */
    private val allTemplateState =
        MutableStateFlow<EmoticonLoadResult>(EmoticonLoadResult.None)

    internal val allTemplateFlow =
        allTemplateState.asStateFlow()

    /**
     * Carries UI events: an Error with a finish action and a retry, or Dismiss after an overload.
     */
    private val toastChannel = createEventFlow<CategoryUiState>()
    val toastFlow = toastChannel.asEventFlow()

    /**
     * Builds the callback for fetching "C002" alone. The context is captured both for
     * EmoticonManager and for the retry. The two builders below follow the same steps with their
     * own code, flow and fetch method.
     */
    private fun getNewZemConFetchTemplateCallback(context: Context): KidzResponseCallback<EmoticonListResponse> {
        return object : KidzResponseCallback<EmoticonListResponse>() {
            override fun onKidzResponse(data: EmoticonListResponse?) {
                viewModelScope.launch {
                    // The full catalog is stored in EmoticonManager before the category is looked
                    // up, even when the code turns out to be absent. A null response is treated as
                    // Empty, the same as a response without the code.
                    data?.let { res ->
                        EmoticonManager.getInstance(context as Activity).setCatalog(res)

                        // find returns the first set whose categoryCode matches, so a later set
                        // with the same code is ignored here.
                        val category = res.emoticonSets.find {
                            it.categoryCode == "C002"
                        }

                        if (category != null) {
                            newZemConIntentState.emit(
                                CategoryLoadResult.Success(
                                    categoryItem = category
                                )
                            )
                        } else {
                            newZemConIntentState.emit(
                                CategoryLoadResult.Empty
                            )
                        }
                    } ?: run {
                        newZemConIntentState.emit(
                            CategoryLoadResult.Empty
                        )
                    }
                }
            }

            /**
             * The message argument is not used. The code becomes the error text, and "" when it is
             * null. The retry calls fetchNewZemConTemplateList with the same context, so it uses
             * the cached map if a full load has succeeded in the meantime.
             */
            override fun onKidzError(code: String?, message: Any?) {
                viewModelScope.launch {
                    newZemConIntentState.emit(CategoryLoadResult.Error)
                    toastChannel.emit(
                        CategoryUiState.Error(
                            error = ErrorInfo(
                                message = code ?: "",
                                action = FinishAction.FINISH_PROCESS,
                                retry = {
                                    fetchNewZemConTemplateList(context)
                                }
                            )
                        )
                    )
                }
            }

            /**
             * An overload sets OverloadError and sends Dismiss instead of an error with a retry.
             */
            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    newZemConIntentState.emit(CategoryLoadResult.OverloadError)
                    toastChannel.emit(CategoryUiState.Dismiss)
                }
            }
        }
    }

    /**
     * Same steps as the "C002" callback, but for code "C001": it writes zemConIntentState and
     * retries through fetchZemConTemplateList.
     */
    private fun getZemConFetchTemplateCallback(context: Context): KidzResponseCallback<EmoticonListResponse> {
        return object : KidzResponseCallback<EmoticonListResponse>() {
            override fun onKidzResponse(data: EmoticonListResponse?) {
                viewModelScope.launch {
                    data?.let { res ->
                        EmoticonManager.getInstance(context as Activity).setCatalog(res)

                        val category = res.emoticonSets.find {
                            it.categoryCode == "C001"
                        }

                        if (category != null) {
                            zemConIntentState.emit(
                                CategorySelectResult.Success(
                                    categoryItem = category
                                )
                            )
                        } else {
                            zemConIntentState.emit(
                                CategorySelectResult.Empty
                            )
                        }
                    } ?: run {
                        zemConIntentState.emit(
                            CategorySelectResult.Empty
                        )
                    }
                }
            }

            override fun onKidzError(code: String?, message: Any?) {
                viewModelScope.launch {
                    zemConIntentState.emit(CategorySelectResult.Error)
                    toastChannel.emit(
                        CategoryUiState.Error(
                            error = ErrorInfo(
                                message = code ?: "",
                                action = FinishAction.FINISH_PROCESS,
                                retry = {
                                    fetchZemConTemplateList(context)
                                }
                            )
                        )
                    )
                }
            }

            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    zemConIntentState.emit(CategorySelectResult.OverloadError)
                    toastChannel.emit(CategoryUiState.Dismiss)
                }
            }
        }
    }

    /**
     * Same steps again for code "C003": it writes zemFilterIntentState and retries through
     * fetchZemFilterTemplateList.
     */
    private fun getZemFilterFetchTemplateCallback(context: Context): KidzResponseCallback<EmoticonListResponse> {
        return object : KidzResponseCallback<EmoticonListResponse>() {
            override fun onKidzResponse(data: EmoticonListResponse?) {
                viewModelScope.launch {
                    data?.let { res ->
                        EmoticonManager.getInstance(context as Activity).setCatalog(res)

                        val category = res.emoticonSets.find {
                            it.categoryCode == "C003"
                        }

                        if (category != null) {
                            zemFilterIntentState.emit(
                                CategoryFetchResult.Success(
                                    categoryItem = category
                                )
                            )
                        } else {
                            zemFilterIntentState.emit(
                                CategoryFetchResult.Empty
                            )
                        }
                    } ?: run {
                        zemFilterIntentState.emit(
                            CategoryFetchResult.Empty
                        )
                    }
                }
            }

            override fun onKidzError(code: String?, message: Any?) {
                viewModelScope.launch {
                    zemFilterIntentState.emit(CategoryFetchResult.Error)
                    toastChannel.emit(
                        CategoryUiState.Error(
                            error = ErrorInfo(
                                message = code ?: "",
                                action = FinishAction.FINISH_PROCESS,
                                retry = {
                                    fetchZemFilterTemplateList(context)
                                }
                            )
                        )
                    )
                }
            }

            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    zemFilterIntentState.emit(CategoryFetchResult.OverloadError)
                    toastChannel.emit(CategoryUiState.Dismiss)
                }
            }
        }
    }

    /**
     * Callback for the full load. It fills allTemplateState with a map keyed by category code and
     * the count state with todayCount.
     */
    private fun getAllTemplateFetchCallback(context: Context): KidzResponseCallback<EmoticonListResponse> {
        return object : KidzResponseCallback<EmoticonListResponse>() {
            override fun onKidzResponse(data: EmoticonListResponse?) {
                viewModelScope.launch {
                    // 데이터 없음 처리
                    if (data == null) {
                        // Only the count state gets Empty. allTemplateState keeps its earlier
                        // value, so a later fetchAllTemplateList call sends the request again
                        // unless that value is Success.
                        allTemplateActionState.emit(CountResult.Empty)
                        return@launch
                    }

                    EmoticonManager.getInstance(context as Activity).setCatalog(data)

                    // Only sets coded "C001", "C002" or "C003" go into the map. Sets with other
                    // codes or a null code are skipped, and a repeated code overwrites the earlier
                    // entry. Example: sets coded C001, C004, C001 give a map with one key holding
                    // the second C001 set.
                    val map = hashMapOf<String, CategoryItem>()

                    data.emoticonSets.forEach { category ->
                        category.categoryCode?.let { code ->
                            when (code) {
                                "C001" -> {
                                    map[category.categoryCode] = category

                                }
                                "C002" -> {
                                    map[category.categoryCode] = category
                                }
                                "C003" -> {
                                    map[category.categoryCode] = category
                                }
                            }
                        }
                    }

                    // The map is emitted before the count. From then on the category fetches
                    // answer from it. If a code is missing from the map, that code's fetch still
                    // sends its own request.
                    allTemplateState.emit(
                        EmoticonLoadResult.Success(
                            emoticonDataMap = map,
                        )
                    )

                    allTemplateActionState.emit(CountResult.Success(data.todayCount))
                }
            }

            /**
             * Unlike the per-category callbacks, this error carries FINISH_ACTIVITY. Its retry
             * calls fetchAllTemplateList, which sends again because the state is now Error.
             */
            override fun onKidzError(code: String?, message: Any?) {
                viewModelScope.launch {
                    allTemplateState.emit(EmoticonLoadResult.Error)
                    toastChannel.emit(
                        CategoryUiState.Error(
                            error = ErrorInfo(
                                message = code ?: "",
                                action = FinishAction.FINISH_ACTIVITY,
                                retry = {
                                    fetchAllTemplateList(context)
                                }
                            )
                        )
                    )
                }
            }

            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    allTemplateState.emit(EmoticonLoadResult.OverloadError)
                    toastChannel.emit(CategoryUiState.Dismiss)
                }
            }
        }
    }

    /**
     * Every fetch sends the same EmoticonCategoryParams("T001"). Only the callback decides which
     * part of the response is used and which flow changes.
     */
    private suspend fun requestTemplates(
        context: Context,
        callback: KidzResponseCallback<EmoticonListResponse>
    ) {
        reportRequester.requestUsageList(
            context = context,
            EmoticonCategoryParams("T001"),
            callback = callback
        )
    }

    /**
     * StateFlow drops a value equal to the current one, so selecting an equal template again does
     * not notify collectors.
     */
    fun setSelectedTemplate(selectedTemplate: TemplateItem) {
        viewModelScope.launch {
            selectedTemplateState.emit(selectedTemplate)
        }
    }

    /**
     * The state is checked on the calling thread before the coroutine starts. Only Success returns
     * early, and any other state sends a full request.
     */
    fun fetchAllTemplateList(context: Context) {
        val currentState = allTemplateState.value
        // 성공 상태면 호출 안함
        if (currentState is EmoticonLoadResult.Success) {
            return
        }

        viewModelScope.launch {
            requestTemplates(context, getAllTemplateFetchCallback(context))
        }
    }

    /**
     * If the cached map holds "C002", it is emitted and the coroutine returns. A Success map
     * without that key falls through to a fresh request, and the result of that request updates
     * only newZemConIntentState, not the cached map.
     */
    fun fetchNewZemConTemplateList(context: Context) {
        viewModelScope.launch {
            val currentState = allTemplateState.value

            // 성공 상태면 바로 가져오기
            if (currentState is EmoticonLoadResult.Success) {
                // C002는 새 제미콘 콘텐츠 데이터
                currentState.emoticonDataMap["C002"]?.let { newZemCon ->
                    newZemConIntentState.emit(
                        CategoryLoadResult.Success(
                            categoryItem = newZemCon
                        )
                    )
                    return@launch
                }
            }

            // 데이터 없으면 새로 요청
            requestTemplates(context, getNewZemConFetchTemplateCallback(context))
        }
    }

    /**
     * Same cache-then-request order as fetchNewZemConTemplateList, for key "C001" and
     * zemConIntentState.
     */
    fun fetchZemConTemplateList(context: Context) {
        viewModelScope.launch {
            val currentState = allTemplateState.value

            // 성공 상태면 바로 가져오기
            if (currentState is EmoticonLoadResult.Success) {

                currentState.emoticonDataMap["C001"]?.let { zemCon ->
                    zemConIntentState.emit(
                        CategorySelectResult.Success(
                            categoryItem = zemCon
                        )
                    )
                    return@launch
                }
            }

            // 데이터 없으면 새로 요청
            requestTemplates(context, getZemConFetchTemplateCallback(context))
        }
    }

    /**
     * Same cache-then-request order, for key "C003" and zemFilterIntentState.
     */
    fun fetchZemFilterTemplateList(context: Context) {
        viewModelScope.launch {
            val currentState = allTemplateState.value

            // 성공 상태면 바로 가져오기
            if (currentState is EmoticonLoadResult.Success) {
                currentState.emoticonDataMap["C003"]?.let { zemFilter ->
                    zemFilterIntentState.emit(
                        CategoryFetchResult.Success(
                            categoryItem = zemFilter
                        )
                    )
                    return@launch
                }
            }

            // 데이터 없으면 새로 요청
            requestTemplates(context, getZemFilterFetchTemplateCallback(context))
        }
    }

    // 선택된 템플릿 정보 가져오기
    fun getSelectedTemplateInfo(): TemplateCheckResult? {
        // Reads the current value once, so the result reflects the latest emitted template.
        val template = selectedTemplateState.value ?: return null
        // Both results use title as templateIdx and thumbnailUrl as snowProductKey, with null
        // becoming "". Example: needsCrop true, title "A" and thumbnailUrl null give NeedCrop("A",
        // "", 3, 4).
        return if (template.needsCrop) {
            TemplateCheckResult.NeedCrop(
                templateIdx = template.title ?: "",
                snowProductKey = template.thumbnailUrl ?: "",
                ratioX = 3,
                ratioY = 4
            )
        } else {
            TemplateCheckResult.Normal(
                templateIdx = template.title ?: "",
                snowProductKey = template.thumbnailUrl ?: ""
            )
        }
    }

    // 선택된 템플릿 변경 감지
    fun getSelectedTemplateFlow() = selectedTemplateFlow

    // 선택된 템플릿 정보
    fun getSelectedTemplateSummary(): CameraMode.Simple? {
        val template = selectedTemplateState.value ?: return null
        // Same field mapping as getSelectedTemplateInfo, but it returns a single type. needsCrop
        // is passed as the needCrop flag, and 3 and 4 are always passed whether or not cropping is
        // needed.
        return CameraMode.Simple(
            templateIdx = template.title ?: "",
            snowProductKey = template.thumbnailUrl ?: "",
            needCrop = template.needsCrop,
            ratioX = 3,
            ratioY = 4
        )
    }

    // 전체 이모티콘 변경 감지
    fun getAllTemplateFlow() = allTemplateFlow

    // 새 제미콘 이모티콘 변경 감지
    fun getNewZemConFlow() = newZemConIntentFlow

    // 일반 제미콘 이모티콘 변경 감지
    fun getZemConFlow() = zemConIntentFlow

    // 제미콘 필터 이모티콘 변경 감지
    fun getZemFilterFlow() = zemFilterIntentFlow
}
