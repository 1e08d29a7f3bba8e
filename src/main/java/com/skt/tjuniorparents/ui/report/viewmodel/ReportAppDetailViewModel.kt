/*
 * Drives an app detail screen that shows app info, a rating summary and a paged review list, and
 * handles writing, reporting and deleting reviews. Each request path sets loading, launches a
 * coroutine in viewModelScope that calls ReportRepository, maps the response through ReportMapper,
 * and publishes results through LiveData, most of them wrapped in OneShotEvent. refresh loads
 * three sources at once and resets the review cursor. onLoadMoreRequested then appends pages from
 * that cursor, so paging only works once a refresh has succeeded. A failure that matches no
 * specific event becomes a LoadStateError whose action repeats the same call.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.app.jni.NEJni
import com.skt.tjuniorparents.ui.report.repository.ReportRepository
import app.chart.LoadState
import app.chart.Result
import util2.OneShotEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.report.mapper.ReportMapper
import app.review.InduceAppReviewPopupData
import app.review.WriteAppReviewDialogData

/**
 * childId, packageName and appVersion are fixed for the instance and feed every repository call,
 * so a different app or child needs a new instance.
 */
class ReportAppDetailViewModel(
    private val application: Application,
    private val repository: ReportRepository,
    private val childId: String,
    private val packageName: String,
    private val appVersion: String?,
) :
    AndroidViewModel(application) {
    /**
     * onWriteReviewClick reads this synchronously through value to decide whether writing is
     * blocked.
     */
    private val _appDetail = MutableLiveData<ReportDraft>()
    private val _summary = MutableLiveData<ElapsedTime>()

    // 리뷰 목록
    private val _reviews = MutableLiveData<ReportState>()

    /**
     * Emitted only from onLoadMoreRequested, when no more pages remain and packageInfo has been
     * loaded.
     */
    private val _packageInfoState = MutableLiveData<OneShotEvent<InduceAppReviewPopupData>>()

    private val _successEvent = MutableLiveData<OneShotEvent<Boolean>>()

    // 로딩
    private val _loadingState = MutableLiveData<OneShotEvent<Boolean>>()

    private val _authRequired = MutableLiveData<OneShotEvent<Boolean>>()

    private val _limitError = MutableLiveData<OneShotEvent<Boolean>>()

    private val _writeBlocked = MutableLiveData<OneShotEvent<Boolean>>()

    private val _deniedError = MutableLiveData<OneShotEvent<Boolean>>()

    private val _duplicateError = MutableLiveData<OneShotEvent<Boolean>>()

    // 재시도 가능한 오류
    private val _errorWithRetry = MutableLiveData<OneShotEvent<LoadState.LoadStateError>>()

    /**
     * Posted only after a successful delete, together with successEvent.
     */
    private val _retryEvent = MutableLiveData<OneShotEvent<Boolean>>()

    // package 정보
    private var packageInfo: InduceAppReviewPopupData? = null

    // 네트워크 조회 데이터 수 공통
    private val pageSize = 10

    // 전체 리뷰 수
    private var totalCount = 0L

    // 로딩된 리뷰 수
    private var loadedCount = 0L

    // 라스트 pos
    private var cursor: String? = null

	// 리뷰 작성 데이터
	private val _writeData = MutableLiveData<OneShotEvent<WriteAppReviewDialogData>>()


    val successEvent: LiveData<OneShotEvent<Boolean>> get() = _successEvent

    // 로딩 상태
    val loadingState: LiveData<OneShotEvent<Boolean>> get() = _loadingState

    // 앱 기본 정보
    val appDetail: LiveData<ReportDraft> get() = _appDetail

    val summary: LiveData<ElapsedTime> get() = _summary

    // 리뷰 리스트
    val reviews: LiveData<ReportState> get() = _reviews

    val authRequired: LiveData<OneShotEvent<Boolean>> get() = _authRequired

    val duplicateError: LiveData<OneShotEvent<Boolean>> get() = _duplicateError

    val deniedError: LiveData<OneShotEvent<Boolean>> get() = _deniedError

    val limitError: LiveData<OneShotEvent<Boolean>> get() = _limitError

    val writeBlocked: LiveData<OneShotEvent<Boolean>> get() = _writeBlocked

    // 패키지 정보
    val packageInfoState: LiveData<OneShotEvent<InduceAppReviewPopupData>> get() = _packageInfoState

    // 재시도 가능한 오류
    val errorWithRetry: LiveData<OneShotEvent<LoadState.LoadStateError>> get() = _errorWithRetry

    val retryEvent: LiveData<OneShotEvent<Boolean>> get() = _retryEvent

    // 리뷰 작성 데이터
    val writeData: LiveData<OneShotEvent<WriteAppReviewDialogData>> get() = _writeData

    private fun postDetail(data: ReportDraft) {
        _appDetail.postValue(data)
    }

    private fun postSuccess() {
        _successEvent.postValue(OneShotEvent(true))
    }

    /**
     * postValue may be called from any thread, but if several posts arrive before the main thread
     * runs, observers receive only the last one.
     */
    private fun postLoading(isLoading: Boolean) {
        _loadingState.postValue(OneShotEvent(isLoading))
    }

    private fun postSummary(data: ElapsedTime) {
        _summary.postValue(data)
    }

    private fun postReviews(data: ReportState) {
        _reviews.postValue(data)
    }

    private fun postAuthRequired() {
        _authRequired.postValue(OneShotEvent(true))
    }

    private fun postDuplicateError() {
        _duplicateError.postValue(OneShotEvent(true))
    }

    private fun postDeniedError() {
        _deniedError.postValue(OneShotEvent(true))
    }

    private fun postLimitError() {
        _limitError.postValue(OneShotEvent(true))
    }

    private fun postWriteBlocked() {
        _writeBlocked.postValue(OneShotEvent(true))
    }

    private fun postPackageInfo(data: InduceAppReviewPopupData) {
        _packageInfoState.postValue(OneShotEvent(data))
    }

    private fun postRetry() {
        _retryEvent.postValue(OneShotEvent(true))
    }

	private fun postWriteData(data: WriteAppReviewDialogData) {
		_writeData.postValue(OneShotEvent(data))
	}

    /**
     * A null code becomes an empty string. The action is wrapped so the error state can run it
     * later as the retry, which re-runs the failed request.
     */
    private fun postErrorMessage(code: String?, action: () -> Unit) {
        val state = LoadState.LoadStateError(
            code.orEmpty(),
            { action() }
        )
        postErrorWithRetry(state)
    }

    private fun postErrorWithRetry(error: LoadState.LoadStateError) {
        _errorWithRetry.postValue(OneShotEvent(error))
    }

    /**
     * Finds the first review whose title equals reviewId and replaces it in place with a copy that
     * has urgent set to true. It then re-posts the same state object so observers redraw. It reads
     * value, so a still-pending post is not seen. If nothing matches, the unchanged state is
     * re-posted.
     */
    private fun markReviewDeleted(reviewId: String?) {
        _reviews.value?.items?.let { items ->
            items.find { it.title == reviewId }?.let { item ->
                items[items.indexOf(item)] = item.copy(urgent = true)
            }
        }
        _reviews.value?.let {
            postReviews(it)
        }
    }

    /**
     * isWriteReview is passed on as showAddPopup, which opens the write dialog after a successful
     * reload.
     */
    fun refresh(isWriteReview: Boolean = false) {
        requestApiOnRefresh(childId, packageName, appVersion, isWriteReview)
    }



    /**
     * Fetches the next pageSize reviews after cursor and appends them to the list already shown.
     */
    private fun requestApiMoreReview(childId: String, packageName: String, cursor: String?) {
        postLoading(true)
        viewModelScope.launch {
            val result = repository.getReportDetails(
                application, childId, packageName, cursor, pageSize
            )
            postLoading(false)
            when (result) {
                is Result.Success -> _reviews.value?.let { current ->
                    val reportMoreState = ReportMapper.mapReviewSummary(application, result.response)
                    val moreItems = reportMoreState.items.orEmpty()
                    // Copies the current items and appends the new ones. For example, 2 items from
                    // refresh plus 10 new ones gives 12, which becomes loadedCount.
                    val mergedItems = ArrayList(current.items.orEmpty()).apply {
                        addAll(moreItems)
                    }
                    current.items = mergedItems
                    // The qualifier assigns the field rather than the cursor parameter, so the
                    // next load-more continues from this value.
                    this@ReportAppDetailViewModel.cursor = result.response?.cursor
                    loadedCount = mergedItems.size.toLong()
                    // hasMore comes from the new page; the items of current were already replaced
                    // in place before the copy.
                    postReviews(current.copy(hasMore = reportMoreState.hasMore))
                }

                is Result.Fail -> postErrorMessage(result.errorCode) {
                    // The retry reuses the cursor that was passed in, so it requests the same page
                    // again.
                    requestApiMoreReview(
                        childId, packageName, cursor
                    )
                }
            }
        }
    }

	// 리뷰 작성/수정 화면
	fun onShouldShowWriteReviewPopup(writeChildId: String, reviewId: String?) {
		// A non-blank reviewId means an existing review is edited; null or blank means a new one.
		val isModifyMode = !reviewId.isNullOrBlank()

		postLoading(true)
		viewModelScope.launch {
			// Options are fetched before the dialog opens, and the dialog data reaches the UI only
			// through writeData.
			val result = repository.getReportOptions(application, reviewId)
			postLoading(false)
			when (result) {
				is Result.Success -> {
					val data = ReportMapper.toReportData(writeChildId, reviewId, packageName, result.response, isModifyMode)
					postWriteData(data)
				}
				is Result.Fail -> postErrorMessage(result.errorCode) {
					onShouldShowWriteReviewPopup(writeChildId, reviewId)
				}
			}
		}
	}

    fun onShouldRequestWriteReview(data: WriteAppReviewDialogData) {
        val reqData = ReportMapper.mapToRequest(data)

        postLoading(true)
        viewModelScope.launch {
            val result = repository.submitReport(application, reqData)
            postLoading(false)
            when (result) {
                is Result.Success -> {
                    // successEvent is posted right after refresh is started, before that reload
                    // finishes.
                    refresh()
                    postSuccess()
                }

                is Result.Fail -> {
                    // Error codes are compared with values returned by NEJni.callProcess, and a
                    // match posts the dedicated event instead of a retryable error.
                    if (result.errorCode == NEJni.callProcess("")) {
                        postLimitError()
                    } else if (result.errorCode == NEJni.callProcess("")) {
                        postAuthRequired()
                    } else {
                        // Any other code offers a retry that resubmits the same dialog data.
                        postErrorMessage(result.errorCode) {
                            onShouldRequestWriteReview(data)
                        }
                    }
                }
            }
        }
    }

	/**
	 * On success the reported review stays in the list and is updated through markReviewDeleted
	 * rather than a reload.
	 */
	fun onReportReview(reviewId: String, msg: String) {
		postLoading(true)
		viewModelScope.launch {
			val result = repository.reportComment(application, childId, reviewId, packageName, msg)
			postLoading(false)
			when (result) {
				is Result.Success -> markReviewDeleted(reviewId)

				is Result.Fail -> {
					// A matching code posts duplicateError or deniedError; any other code becomes
					// a retryable error.
					if (result.errorCode == NEJni.callProcess("")) {
						postDuplicateError()
					} else if (result.errorCode == NEJni.callProcess("")) {
						postDeniedError()
					} else {
						postErrorMessage(result.errorCode) {
							onReportReview(reviewId, msg)
						}
					}
				}
			}
		}
	}

	/**
	 * Calls reportProblem for the review. On success it reloads the screen and posts both
	 * successEvent and retryEvent.
	 */
	fun onDeleteReview(reviewId: String) {
		postLoading(true)
		viewModelScope.launch {
			val result = repository.reportProblem(application, childId, reviewId, packageName)
			postLoading(false)
			when (result) {
				is Result.Success -> {
					refresh()
					postSuccess()
					postRetry()
				}

				is Result.Fail -> {
					// A matching code posts authRequired; any other code becomes a retry of the
					// same call.
					if (result.errorCode == NEJni.callProcess("")) {
						postAuthRequired()
					} else {
						postErrorMessage(result.errorCode) {
							onDeleteReview(reviewId)
						}
					}
				}
			}
		}
	}

    fun onWriteReviewClick() {
        // If the detail has not loaded yet, value is null, so the dialog opens in create mode
        // rather than being blocked.
        if (_appDetail.value?.enabled == true) {
            postWriteBlocked()
        } else {
            onShouldShowWriteReviewPopup(childId, null)
        }
    }

    /**
     * With more pages, the next page is requested. Otherwise packageInfo, if already loaded, is
     * emitted.
     */
    fun onLoadMoreRequested() {
        if (_reviews.value?.hasMore == true) {
            requestApiMoreReview(childId, packageName, cursor)
        } else {
            packageInfo?.let { postPackageInfo(it) }
        }
    }

    /**
     * Starts three requests in parallel and waits for all of them, so the screen updates only
     * after every call has finished.
     */
    private fun requestApiOnRefresh(childId: String, packageName: String, appVersion: String?, showAddPopup: Boolean = false) {
        postLoading(true)
        viewModelScope.launch {


            val infoDeferred = async {
                repository.getReportCategories(
                    application,
                    childId,
                    packageName,
                    appVersion
                )
            }

            val gradeDeferred = async {
                // Requests reviews with a page size of 2 rather than pageSize; later pages come
                // from requestApiMoreReview.
                repository.getReportDetails(application, childId, packageName, "", 2)
            }

            val appsOfTopUsageDeferred = async {
                repository.getReportHistory(application, childId)
            }

            val infoResult = infoDeferred.await()
            val gradeResult = gradeDeferred.await()
            val appsOfTopUsageResult = appsOfTopUsageDeferred.await()

            // Failures are checked in the order info, reviews, history. Only the first one found
            // is reported, and no data from the successful calls is posted.
            val hasError = when {
                infoResult is Result.Fail -> {
                    postLoading(false)
                    postErrorMessage(infoResult.errorCode) {
                        // The retry omits showAddPopup, so a retried refresh never opens the write
                        // dialog.
                        requestApiOnRefresh(
                            childId, packageName, appVersion
                        )
                    }
                    true
                }

                gradeResult is Result.Fail -> {
                    postLoading(false)
                    postErrorMessage(gradeResult.errorCode) {
                        requestApiOnRefresh(
                            childId, packageName, appVersion
                        )
                    }
                    true
                }

                appsOfTopUsageResult is Result.Fail -> {
                    postLoading(false)
                    postErrorMessage(appsOfTopUsageResult.errorCode) {
                        requestApiOnRefresh(
                            childId, packageName, appVersion
                        )
                    }
                    true
                }

                else -> false
            }

            if (hasError) {
                return@launch
            }

			// On the success path loading is cleared here; each error branch above clears it
			// itself.
			postLoading(false)

            if (infoResult is Result.Success) {
                postDetail(ReportMapper.mapAppDetail(infoResult.response))
                postSummary(ReportMapper.mapRatingStats(infoResult.response?.ratingStats))
            }
            if (gradeResult is Result.Success) {
	            val data = gradeResult.response
                // Cursor and counts are reset from this page. A null response gives zero counts
                // and a null cursor.
                totalCount = data?.totalCount ?: 0L
                cursor = data?.cursor
                loadedCount = (data?.reviews?.size ?: 0).toLong()
                postReviews(ReportMapper.mapReviewSummary(application, gradeResult.response))
            }
            if (appsOfTopUsageResult is Result.Success) {
                // Kept in a field rather than posted; onLoadMoreRequested emits it once the list
                // has no more pages.
                packageInfo = ReportMapper.mapChildTags(
                    childId,
                    packageName,
                    appsOfTopUsageResult.response
                )
            }

            // 리뷰 작성 팝업 표시
            if (showAddPopup) {
                // Runs after the data is posted and starts its own loading and options request.
                onShouldShowWriteReviewPopup(childId, null)
            }
        }
    }
}
