/*
 * Backs a parent screen that lists a child's browsers, each with a status, and lets the user flip
 * items one at a time or all at once before saving the list back to the server. loadUrl stores the
 * child id and calls fetchBrowserData. On success, that fills originalList and currentList and
 * calls publishItems. Toggles change currentList in place, and updateChangeState then compares it
 * with originalList to drive hasChangesLive. applyData sends currentList and, after a successful
 * save, fetches again so the snapshot is reset. The UI only sees results through LiveData fields
 * set with postValue, which may merge several quick posts into the last one.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

import analytics.Analytics
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.KidzApi
import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BaseResponse
import com.skt.lib_commonmodule.network.params.BlockedBrowserData
import com.skt.lib_commonmodule.network.params.BlockedBrowserItem
import com.skt.lib_commonmodule.util.StringUtil
import kotlinx.coroutines.launch
import net.eltaria.CallManager
import util2.ControlErrorPopup

class ParentAosBrowserViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Child id sent as childId in both requests. loadUrl must run before fetchBrowserData or
     * applyData, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    private var selectAll = false

    private val dataState = MutableLiveData<BrowserState>()

    val dataStateLive: LiveData<BrowserState> = dataState

    /**
     * Cleared when a fetch starts and replaced when a response with a body arrives, so the
     * comparison always uses the last loaded state.
     */
    private var originalList = mutableListOf<BlockedBrowserItem>() // 원본 보관 ( 변경감지 )
    private var currentList = mutableListOf<BlockedBrowserItem>() // 가변 리스트

    private val hasChanges = MutableLiveData(false)

    val hasChangesLive: LiveData<Boolean> = hasChanges

    private val selectAllState = MutableLiveData<Boolean>()

    val selectAllLive: LiveData<Boolean> = selectAllState

    private val actionState = MutableLiveData<BrowserEvent>()

    val actionLive: LiveData<BrowserEvent> = actionState

    private val messageState = MutableLiveData<String>()

    val messageLive: LiveData<String> = messageState

    private val errorState = MutableLiveData<ControlErrorPopup>()

    val errorLive: LiveData<ControlErrorPopup> = errorState

    private val finishState = MutableLiveData<Unit>()

    val finishLive: LiveData<Unit> = finishState

    /////////////////////////////////////////////

    private val items = mutableListOf<BrowserItem>()

    /**
     * Each call reverses the flag and writes the matching status to every item, so two calls in a
     * row undo each other. Unlike toggleItem, it does not post selectAllLive.
     */
    fun toggleSelectAll() {
        selectAll = !selectAll

        applySelectAll(selectAll)

        dataState.postValue(BrowserState.Empty)

        updateChangeState()
    }

    /**
     * There is no bounds check: an index outside currentList throws IndexOutOfBoundsException,
     * including while a fetch has left the list empty.
     */
    fun toggleItem(index: Int) {
        val status = currentList[index].status
        // Two-state flip: an item that already holds the status from this call gets the other
        // value, and any other status becomes this one.
        val toggleStatus = NEJni.callProcess("")
        val newStatus =
            if (status == toggleStatus) NEJni.callProcess("") else toggleStatus
        currentList[index].status = newStatus

        // 개별 토글 후 selectAll 상태 업데이트
        selectAll = isNoneSelected()
        selectAllState.postValue(selectAll)

        dataState.postValue(BrowserState.Empty)
        updateChangeState()
    }


    fun applyData() {
        // No request is sent while no item has the checked status; the screen gets a ShowMessage
        // event instead.
        if (!hasAnyMarked()) {
            actionState.postValue(BrowserEvent.ShowMessage)
            return
        }

        // Analytics are logged before the request, so they record the attempt even if the save
        // later fails.
        reportChanges()

        val data = BlockedBrowserData(
            childId = url,
            browserList = currentList
        )

        val reqData = data.toRequest()

        viewModelScope.launch {

            CallManager.enqueue(
                KidzApi.apiService.service.editBlockedBrowsers(reqData),
                object : KidzResponseCallback<BaseResponse>() {
                    override fun onKidzError(errorCode: String?, data: Any?) {
                        // Branches are checked in order against codes from NEJni.callProcess, and
                        // the first match wins. One code reports a save failure and reloads, which
                        // throws away local edits. Another code closes the screen through
                        // finishLive. A null code is ignored. Any other code shows a popup whose
                        // retry resends the request.
                        when (errorCode) {
                            NEJni.callProcess("") -> {
                                actionState.postValue(BrowserEvent.SaveFailure)

                                fetchBrowserData()
                            }

                            NEJni.callProcess("") -> {
                                finishState.postValue(Unit)
                            }

                            null -> {}

                            else -> {
                                errorState.postValue(
                                    ControlErrorPopup(
                                        errorCode,
                                        {},
                                        { applyData() }
                                    )
                                )
                            }
                        }

                    }

                    // Reloading after a successful save replaces originalList with the stored
                    // state, so hasChangesLive can return to false.
                    override fun onKidzResponse(response: BaseResponse?) {
                        messageState.postValue(NEJni.callProcess(""))

                        fetchBrowserData()
                    }

                    // The base handling runs first; then the screen gets an Overload event.
                    override fun onKidzOverloadError() {
                        super.onKidzOverloadError()
                        actionState.postValue(BrowserEvent.Overload)
                    }

                }
            )

        }
    }

    fun loadUrl(url: String) {
        this.url = url

        fetchBrowserData()
    }

    /**
     * Folds from true and becomes false once any item holds the checked status, so an empty list
     * gives true. The result is stored straight into selectAll.
     */
    private fun isNoneSelected(): Boolean {
        return currentList.foldIndexed(true) { _, acc, item ->
            if (item.status == NEJni.callProcess("")) false
            else acc
        }
    }

    /**
     * Wraps each item in BrowserItem.ParamsItem and appends it to items. items must be empty
     * first, which fetchBrowserData ensures; otherwise entries would repeat.
     */
    private fun publishItems() {

        currentList.forEach {
            items.add(BrowserItem.ParamsItem(it))
        }

        dataState.postValue(BrowserState.ListLoaded(items))

        selectAll = isNoneSelected() // 초기 상태 업데이트
        selectAllState.postValue(selectAll)

        updateChangeState()
    }

    private fun fetchBrowserData() {
        // Clearing before the request leaves empty lists until the reply arrives, and they stay
        // empty if the request fails.
        originalList.clear()
        currentList.clear()

        items.clear()

        viewModelScope.launch {

            CallManager.enqueue(
                KidzApi.apiService.service.getBlockedBrowsers(mapOf("childId" to url)),
                object : KidzResponseCallback<BlockedBrowserData>() {
                    override fun onKidzResponse(result: BlockedBrowserData?) {
                        // A null body leaves every list empty and publishes nothing.
                        result?.let {
                            originalList = it.browserList.toMutableList()
                            currentList = it.copy().browserList.toMutableList()

                            publishItems()
                        }
                    }

                    override fun onKidzError(errorCode: String?, data: Any?) {
                        // Same error branches as the save path, except that a null code is dropped
                        // and the popup retry fetches again instead of saving. The matching branch
                        // calls this method again, so that code keeps retrying as long as it
                        // repeats.
                        errorCode?.let { code ->
                            when (code) {
                                NEJni.callProcess("") -> {
                                    actionState.postValue(BrowserEvent.SaveFailure)

                                    fetchBrowserData()
                                }

                                else -> {
                                    errorState.postValue(
                                        ControlErrorPopup(
                                            code,
                                            {},
                                            { fetchBrowserData() }
                                        )
                                    )
                                }
                            }
                        }

                    }

                    override fun onKidzOverloadError() {
                        super.onKidzOverloadError()
                        actionState.postValue(BrowserEvent.Overload)
                    }

                },
            )

        }
    }

    private fun updateChangeState() {
        // List equals compares elements pairwise in order, so any status that differs from the
        // snapshot posts true.
        hasChanges.postValue(originalList != currentList)
    }

    private fun reportChanges() {
        // For each item whose packageKoName matches a fixed text, logs an event named by a fixed
        // prefix plus one of two codes chosen by the item's status.
        if (currentList.isNotEmpty()) {
            for (item in currentList) {
                if (StringUtil.isSameText(
                        item.packageKoName,
                        NEJni.callProcess("")
                    )
                ) {
                    val code = if (item.status == NEJni.callProcess("")) NEJni.callProcess("")
                    else NEJni.callProcess("")
                    Analytics.logEvent(NEJni.callProcess("") + code)
                }
            }
        }
    }

    /**
     * Synchronous form of the same comparison, for callers that need an answer without observing
     * hasChangesLive.
     */
    fun hasChanges(): Boolean {
        return originalList != currentList
    }

    /////////////////////////////////////////////

    private fun applySelectAll(selectAll: Boolean) {

        currentList.forEach {
            // true writes one status to every item and false writes the other; an empty list is
            // left unchanged.
            it.status = if (selectAll) NEJni.callProcess("") else NEJni.callProcess("")
        }
    }

    /**
     * Scans the whole list without stopping early; an empty list gives false.
     */
    private fun hasAnyMarked(): Boolean {
        var anyMarked = false

        currentList.forEach {
            if (it.status == NEJni.callProcess("")) {
                anyMarked = true
            }
        }

        return anyMarked
    }

}
