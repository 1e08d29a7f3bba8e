/*
 * Drives a day-by-day relief report screen: it keeps a current date that can be stepped back and
 * forth, pages through history for the selected report type over ChildApiService, and publishes
 * each result through LiveData. init must be called first, because loadReport, sendCode and
 * verifyCode throw UninitializedPropertyAccessException while reliefId is null. setReportType
 * clears the accumulated history and fetches the first page, and loadMore reuses selCursor, which
 * each response refreshes or clears. handleResponse turns the first page into a section state and
 * later pages into paged-list states, then emits a section event from the matching summary. A
 * 60-second CountDownTimer, started by verifyCode or resumed in init, blocks sendCode until it
 * finishes.
 */
package com.skt.tjuniorparents.ui.relief

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.KidzResponseCallback
import app.childapp.support.ChildApiService
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.network.params.ReliefHistoryData
import com.skt.lib_commonmodule.network.params.ReliefReportResponse
import com.skt.lib_commonmodule.util.DateUtil
import com.skt.lib_commonmodule.util.PrefsHelper
import relief.ReliefReportInfo
import relief.ReliefReportItems
import kotlinx.coroutines.launch
import util2.ControlErrorPopup
import util2.ZemCrashlyticsLog
import java.text.SimpleDateFormat
import java.util.ArrayList

class ParentReliefReportViewModel(
    private val app: Application
) : AndroidViewModel(app) {

    /**
     * Holds the most recently started resend timer so cancelCountDown can stop it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only by init; it is the id sent with every request and compared against messageId in
     * verifyCode.
     */
    private var reliefId: String? = null

    private val _uiState = MutableLiveData<ReliefListState>()
    val uiStateLiveData: LiveData<ReliefListState> = _uiState

    private val _eventState = MutableLiveData<ReliefSectionEvent>()
    val eventLiveData: LiveData<ReliefSectionEvent> = _eventState

    private val _historyState = MutableLiveData<ReliefStatus>()
    val historyState: LiveData<ReliefStatus> = _historyState

    /**
     * Set to true when a request starts and to false when it answers, fails or overloads; it is
     * separate from the private canResend flag below.
     */
    private val _canResend = MutableLiveData<Boolean>()
    val canResendLiveData: LiveData<Boolean> = _canResend

    private val _close = MutableLiveData<Unit>()
    val closeLiveData: LiveData<Unit> = _close

    private val _errorLiveData = MutableLiveData<ControlErrorPopup>()
    val errorLiveData: LiveData<ControlErrorPopup> get() = _errorLiveData

    private val _reliefId = MutableLiveData<String>()
    val reliefIdLiveData: LiveData<String> = _reliefId

    private val _navigateLiveData = MutableLiveData<Unit>()
    val navigateLiveData: LiveData<Unit> = _navigateLiveData
    private val _dateLiveData = MutableLiveData<String>()
    val dateLiveData: LiveData<String> = _dateLiveData

    private val _report = MutableLiveData<ReliefPageEvent>()
    val reportLiveData: LiveData<ReliefPageEvent> = _report

    /**
     * Gates sendCode: false while a 60-second timer runs, and set back to true only by a timer's
     * onFinish.
     */
    private var canResend = true

    /**
     * Given its value in the init block, moved one day at a time by the navigation methods and
     * compared with initialDate to pick the today branches.
     */
    private var currentDate: String

    /**
     * Captured once at construction; resetDate returns to it and updateDaysLeftState measures from
     * it.
     */
    private val initialDate: String =
        DateUtil.getNowFormatted(NEJni.callProcess(""))

    private var reportType: ReliefReportTypes.ReliefReportType =
        ReliefReportTypes.ReliefReportType.TYPE_ALL

    /**
     * Paging key for the current report type: key holds the type and value the server cursor; null
     * means no further page is known.
     */
    private var selCursor: ReliefKeyValue? = null
    /**
     * Accumulated list rows; while it is empty, the next response is treated as a first page.
     */
    private var historyItems = mutableListOf<ReliefReportItems>()
    private var hasMoreDays = true

    /**
     * Publishes currentDate and a navigate signal, recomputes the day state and resets selCursor
     * to the type with no server cursor; it neither clears historyItems nor fetches.
     */
    private fun reload() {
        _reliefId.value = currentDate
        _navigateLiveData.value = Unit
        updateDaysLeftState()
        selCursor = ReliefKeyValue(reportType.type)
    }

    init {
        currentDate = DateUtil.getNowFormatted(NEJni.callProcess(""))
    }

    /**
     * Unlike reload, this leaves selCursor as it was.
     */
    fun resetDate() {
        currentDate = initialDate

        _reliefId.value = currentDate
        _navigateLiveData.value = Unit
        updateDaysLeftState()
    }

    /**
     * The header is added only while the field historyItems (shadowed here by the parameter) is
     * still empty, i.e. on a first page. An empty response yields one nothing row, whose text
     * depends on whether the type is TYPE_ALL and whether the date is the initial one; the other
     * variants format the type's name into the text.
     */
    private fun buildHistoryItems(historyItems: ArrayList<ReliefHistoryData>): MutableList<ReliefReportItems> {
        val items: MutableList<ReliefReportItems> = mutableListOf()

        if (this.historyItems.isEmpty()) {
            val title = app.getString(reportType.fullName)
            items.add(ReliefReportItems.ReliefHeaderItem(title))
        }

        if (historyItems.isEmpty()) {
            if (reportType == ReliefReportTypes.ReliefReportType.TYPE_ALL) {
                if (currentDate == initialDate) {
                    val text =
                        String.format(NEJni.callProcess(""))
                    items.add(ReliefReportItems.ReliefNothingItem(text))
                } else {
                    val text =
                        String.format(NEJni.callProcess(""))
                    items.add(ReliefReportItems.ReliefNothingItem(text))
                }
            } else {
                if (currentDate == initialDate) {
                    val text = String.format(
                        NEJni.callProcess(""), app.getString(reportType.fullName)
                    )
                    items.add(ReliefReportItems.ReliefNothingItem(text))
                } else {
                    val text = String.format(
                        NEJni.callProcess(""),
                        app.getString(reportType.fullName)
                    )
                    items.add(ReliefReportItems.ReliefNothingItem(text))
                }
            }
        } else {
            // Each entry becomes one report row with its section looked up from the type and its
            // date split into two display parts.
            historyItems.forEach { historyItem ->
                val section = ReliefReportTypes.fromType(historyItem.type)
                val displayInfo = parseRecordDate(historyItem.date)

                items.add(ReliefReportItems.ReliefReportItem(section, displayInfo))
            }
        }

        return items
    }

    /**
     * Parses the date, reformats it, splits the result and uses the first two pieces; a parse
     * error or fewer than two pieces ends in the catch and gives two empty strings.
     */
    private fun parseRecordDate(dateString: String): ReliefReportInfo {
        val inputFormat =
            SimpleDateFormat(NEJni.callProcess(""))
        val outputDate = SimpleDateFormat(NEJni.callProcess(""))

        return try {
            val date = inputFormat.parse(dateString)

            val output =
                outputDate.format(date)

            val parts =
                output.split(NEJni.callProcess(""))

            ReliefReportInfo(parts[0], parts[1])
        } catch (_: Exception) {
            ReliefReportInfo("", "")
        }
    }

    /**
     * loadReport calls this with the default patterns; any parse or format exception gives an
     * empty string.
     */
    internal fun formatDate(inputDate: String, inputFormat: String = "", outputFormat: String = ""): String {
        val inputDateFormat = SimpleDateFormat(inputFormat)
        val outputDateFormat = SimpleDateFormat(outputFormat)
        return try {
            val date = inputDateFormat.parse(inputDate)
            outputDateFormat.format(date)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Formats the response's latest date for the section state, returning an empty string on
     * failure.
     */
    private fun formatDisplayDate(date: String): String {
        val inputFormat = SimpleDateFormat(NEJni.callProcess(""))
        val outputFormat = SimpleDateFormat(NEJni.callProcess(""))
        return try {
            val parsed = inputFormat.parse(date)
            outputFormat.format(parsed)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Three bands of days between initialDate and currentDate: zero or less gives Success and
     * hasMoreDays true, 30 or more gives Failure, and 1 to 29 gives Progress; for example 5 gives
     * Progress(5) with hasMoreDays false.
     */
    private fun updateDaysLeftState() {
        val days = DateUtil.daysBetweenKorean(initialDate, currentDate)
        when {
            days <= 0 -> {
                _historyState.value = ReliefStatus.Success(days)
                hasMoreDays = true
            }

            days >= 30 -> {
                _historyState.value = ReliefStatus.Failure(days)
                hasMoreDays = false
            }

            else -> {
                _historyState.value = ReliefStatus.Progress(days)
                hasMoreDays = false
            }
        }
    }

    /**
     * Fetches only when selCursor exists and its value is non-empty, so paging continues only
     * after a response has supplied a cursor.
     */
    fun loadMore() {
        selCursor?.let { keyValue ->
            if (!keyValue.value.isNullOrEmpty()) {
                loadReport(keyValue)
            }
        }
    }

    /**
     * A null key launches the coroutine but does nothing; the request itself reports through the
     * callback rather than by suspending.
     */
    fun loadReport(key: ReliefKeyValue?) {
        viewModelScope.launch {
            key?.let { keyValue ->
                _canResend.value = true
                ChildApiService(app).getChildHistory(
                    reliefId ?: throw UninitializedPropertyAccessException(
                        NEJni.callProcess("")
                    ),
                    formatDate(currentDate),
                    keyValue.key, keyValue.value,
                    object : KidzResponseCallback<ReliefReportResponse>() {
                        override fun onKidzResponse(data: ReliefReportResponse?) {
                            data?.let {
                                _canResend.value = false
                                handleResponse(it)

                                // Runs after handleResponse: it keeps the type key and swaps in
                                // the new cursor, or clears selCursor when the cursor is null or
                                // empty so loadMore stops.
                                val cursor = it.cursor
                                selCursor = if (cursor.isNullOrEmpty()) null
                                else selCursor!!.copy(value = cursor)
                            }
                        }

                        // A popup appears only when a message is present; its first action does
                        // nothing and its second retries with the same key.
                        override fun onKidzError(message: String?, data: Any?) {
                            _canResend.value = false
                            message?.let {
                                _errorLiveData.value = ControlErrorPopup(
                                    message,
                                    { },
                                    { loadReport(keyValue) }
                                )
                            }
                        }

                        // An overload asks the screen to close through closeLiveData.
                        override fun onKidzOverloadError() {
                            super.onKidzOverloadError()
                            _canResend.value = false
                            _close.value = Unit
                        }
                    }
                )
            }
        }
    }

    /**
     * A summary entry that matches a fixed type and status and has a capped same-day count of zero
     * short-circuits the rest: it emits the end event and a fixed header-plus-nothing list and
     * returns without touching historyItems.
     */
    private fun handleResponse(response: ReliefReportResponse) {
        response.summary.forEach { type ->
            if (type.type == NEJni.callProcess("") && type.status == NEJni.callProcess(
                    ""
                ) && type.capCount(type.sameDayCount) == 0
            ) {
                _eventState.value = ReliefSectionEvent.ReliefSectionEnd
                _uiState.value = ReliefListState.ReliefItemsState(
                    listOf(
                        ReliefReportItems.ReliefHeaderItem(NEJni.callProcess("")),
                        ReliefReportItems.ReliefNothingItem(NEJni.callProcess(""))
                    )
                )
                return
            }
        }

        // An empty historyItems marks the first page, which sends the full section state including
        // the summary and hasMoreDays.
        if (historyItems.isEmpty()) {
            historyItems = buildHistoryItems(response.history)

            _uiState.value = ReliefListState.ReliefSectionState(
                formatDisplayDate(response.latestDate),
                reportType,
                response.summary,
                historyItems, hasMoreDays
            )
        } else {
            // Later pages report where the new rows start and how many history entries arrived;
            // for example with 20 existing rows and 10 new entries this gives 20 and 10, and the
            // list grows to 30.
            val prevItemsCount = historyItems.size
            val addedItemsCount = response.history.size

            historyItems.addAll(buildHistoryItems(response.history))
            _uiState.value = ReliefListState.ReliefPagedListState(
                historyItems,
                prevItemsCount,
                addedItemsCount
            )
        }

        // Only summary entries whose type equals the selected report type produce an event; if
        // several match, the last one's event stays.
        val reportCheckType = reportType

        response.summary.forEach { summary ->
            if (summary.type == reportCheckType.type) {
                // On the initial date the title shows the capped same-day count; on other dates a
                // titled section is used only for a matching previous-day status with a zero
                // previous count, otherwise the page event carries both capped counts.
                if (currentDate == initialDate) {
                    _eventState.value = ReliefSectionEvent.ReliefTitledSection(
                        reportCheckType,
                        summary.capCount(summary.sameDayCount).toString()
                    )
                } else {
                    if (summary.previousDayStatus == NEJni.callProcess(
                            ""
                        ) && summary.previousDayCount == 0
                    ) {
                        _eventState.value = ReliefSectionEvent.ReliefTitledSection(
                            reportCheckType,
                            summary.capCount(summary.sameDayCount).toString()
                        )
                    } else {
                        _eventState.value = ReliefSectionEvent.ReliefSectionPage(
                            reportCheckType,
                            summary.capCount(summary.sameDayCount),
                            summary.capCount(summary.previousDayCount)
                        )
                    }
                }
            }
        }
    }


    /**
     * Moves the date forward one day and reloads, without fetching or clearing history.
     */
    fun goToNextDay() {
        currentDate = DateUtil.addDaysKorean(currentDate, 1)
        reload()
    }

    fun goToPreviousDay() {
        currentDate = DateUtil.addDaysKorean(currentDate, -1)
        reload()
    }

    /**
     * Resets paging and history for the new type and fetches its first page immediately.
     */
    fun setReportType(reportType: ReliefReportTypes.ReliefReportType =
                          ReliefReportTypes.ReliefReportType.TYPE_ALL) {
        this.reportType = reportType
        selCursor = ReliefKeyValue(reportType.type)
        historyItems = mutableListOf()
        loadReport(selCursor)
    }

    /**
     * While a timer blocks resending, only the primary page event is emitted and no request is
     * made. Otherwise it asks deleteChildLog for reliefId, and success publishes reliefId on
     * dateLiveData.
     */
    fun sendCode() {
        if (!canResend) {
            _report.value = ReliefPageEvent.PageEventPrimary
            return
        }
        _canResend.value = true
        ChildApiService(app).deleteChildLog(
            reliefId ?: throw UninitializedPropertyAccessException(
                NEJni.callProcess("")
            ), object : KidzResponseCallback<BaseResponse>() {
                override fun onKidzError(message: String?, data: Any?) {
                    super.onKidzError(message, data)
                    _canResend.value = false
                }

                override fun onKidzOverloadError() {
                    super.onKidzOverloadError()
                    _close.value = Unit
                }

                override fun onKidzResponse(data: BaseResponse?) {
                    _dateLiveData.value = reliefId ?: throw UninitializedPropertyAccessException(
                        NEJni.callProcess("")
                    )
                }
            }
        )
    }

    /**
     * CountDownTimer does not call onFinish on cancel, so canResend stays false after this until a
     * new timer finishes.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Blocks resending, stores the current time under messageId plus a suffix, and starts a
     * 60-second timer that logs the remaining milliseconds every second. SUCCESS reloads only when
     * messageId equals reliefId; FAIL clears _canResend and emits the secondary page event.
     */
    fun verifyCode(messageId: String, verifyResult: VerifyResult) {
        canResend = false

        PrefsHelper.getInstance(app).putString(
            messageId + NEJni.callProcess(""),
            DateUtil.getNowFormatted(NEJni.callProcess(""))
        )
        // 60초 타이머 시작
        countDownTimer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                ZemCrashlyticsLog.logDebug(
                    "TAG",
                    NEJni.callProcess(
                        ""
                    ) + millisUntilFinished
                )
            }

            override fun onFinish() {
                canResend = true
            }
        }.start()

        when (verifyResult) {
            VerifyResult.SUCCESS -> {
                if ((reliefId ?: throw UninitializedPropertyAccessException(
                            NEJni.callProcess(
                                ""
                            )
                        )) == messageId
                ) {
                    reload()
                }
            }

            VerifyResult.FAIL -> {
                _canResend.value = false
                _report.value = ReliefPageEvent.PageEventSecondary
            }
        }
    }

    /**
     * Stores the id and reloads, then resumes any resend block from a start time stored under the
     * id's key; it does not fetch a report itself.
     */
    fun init(selectedDate:String){
        reliefId = selectedDate
        reload()

        var messageId = reliefId

        val initDate = PrefsHelper.getInstance(app).getStringOr(
            "${messageId}_SAVE_RELIEF_REPORT_TIMER",
            null
        )
        initDate?.let {
            val diffMillis = DateUtil.millisBetween(
                it, DateUtil.getNowFormatted(
                    NEJni.callProcess(
                        ""
                    )
                ), NEJni.callProcess(
                    ""
                )
            )

            // Only a start time less than a minute old blocks resending; for example 45,000 ms
            // elapsed leaves a 15,000 ms timer, while 60,000 ms or more leaves canResend
            // unchanged.
            if (diffMillis < 60_000) {
                canResend = false

                val remainingMillis = 60_000 - diffMillis

                ZemCrashlyticsLog.logDebug(
                    NEJni.callProcess(""), NEJni.callProcess(
                        ""
                    ) + remainingMillis
                )

                // 남은 시간 타이머 설정
                countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        ZemCrashlyticsLog.logDebug(
                            "TAG",
                            NEJni.callProcess(
                                ""
                            ) + millisUntilFinished
                        )
                    }

                    override fun onFinish() {
                        canResend = true
                    }
                }.start()
            }
        }
    }
}
