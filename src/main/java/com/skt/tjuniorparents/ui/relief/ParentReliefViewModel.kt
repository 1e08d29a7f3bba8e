/*
 * Holds the parent relief screen's state and exposes it as read-only LiveData backed by mutable
 * fields. Several of those fields are internal so the two response callbacks can write them
 * directly. setParams must run first to supply the child profile. loadDeviceState then branches on
 * the profile's device value, sets reliefState, and either posts results at once or fetches the
 * child record or history. checkReliefStatus later reads reliefState to choose between a navigate
 * event and the locked screen-time state.
 */
package com.skt.tjuniorparents.ui.relief

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ChildProfile
import kotlinx.coroutines.launch
import app.childapp.support.ChildApiService
import util2.ControlErrorPopup

class ParentReliefViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application
    /**
     * Because this is lateinit, calling loadDeviceState, getChildScreenTime or getReliefMainData
     * before setParams throws UninitializedPropertyAccessException.
     */
    private lateinit var currentParams: ChildProfile
    /**
     * Assigned by loadDeviceState and by ChildScreenTimeCallback, so calling checkReliefStatus
     * before either has run throws.
     */
    internal lateinit var reliefState: ReliefState
    /**
     * Set true by ReliefMainDataCallback when the response's use flag matches, and reset by
     * setParams.
     */
    internal var limitReached = false

    private val mutableDeviceState = MutableLiveData<ReliefStatusEvent>()
    val deviceState: LiveData<ReliefStatusEvent>
        get() = mutableDeviceState

    internal val mutableReliefData = MutableLiveData<ReliefNavigationEvent>()
    val reliefData: LiveData<ReliefNavigationEvent>
        get() = mutableReliefData

    private val mutableDone = MutableLiveData<Boolean>()
    private val done: LiveData<Boolean>
        get() = mutableDone

    internal val mutableOverloadEvent = MutableLiveData<Unit>()
    private val overloadEvent: LiveData<Unit>
        get() = mutableOverloadEvent

    private val mutableHeader = MutableLiveData<ControlErrorPopup>()
    private val header: LiveData<ControlErrorPopup>
        get() = mutableHeader

    private val mutableScreenTimeState = MutableLiveData<ScreenTimeState>()
    val screenTimeState: LiveData<ScreenTimeState>
        get() = mutableScreenTimeState

    private val mutableNavigateEvent = MutableLiveData<Unit>()
    val navigateEvent: LiveData<Unit>
        get() = mutableNavigateEvent

    internal val mutableVisible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean>
        get() = mutableVisible

    private val mutableTimeLimitState = MutableLiveData<ReliefTabEvent>()
    val timeLimitState: LiveData<ReliefTabEvent>
        get() = mutableTimeLimitState

    internal val mutableProgress = MutableLiveData<ReliefDialogEvent>()
    val progress: LiveData<ReliefDialogEvent>
        get() = mutableProgress

    internal val mutableRefresh = MutableLiveData<Unit>()
    val refresh: LiveData<Unit>
        get() = mutableRefresh

    fun setParams(params: ChildProfile) {
        currentParams = params
        limitReached = false
    }

    /**
     * Reads limitReached as the last history response left it, so a call made before any response
     * arrives posts the primary tab event.
     */
    fun updateTimeLimitState() {
        if (limitReached) {
            mutableTimeLimitState.value = ReliefTabEvent.TabEventSecondary
        } else {
            mutableTimeLimitState.value = ReliefTabEvent.TabEventPrimary
        }
    }

    fun checkReliefStatus() {
        when (reliefState) {
            is ReliefState.Idle, is ReliefState.Empty -> {
                mutableNavigateEvent.value = Unit
            }
            is ReliefState.Toggle -> {
                // reliefState is a mutable property, so the is-check gives no smart cast and the
                // explicit cast is needed. A disabled Toggle gives the locked state instead of
                // navigation.
                if (!(reliefState as ReliefState.Toggle).enabled) {
                    mutableScreenTimeState.value = ScreenTimeState.ScreenTimeLocked
                } else {
                    mutableNavigateEvent.value = Unit
                }
            }
        }
    }

    fun getChildScreenTime() {
        viewModelScope.launch {
            // Each call builds a new service and callback, and the result arrives through
            // ChildScreenTimeCallback rather than as a return value.
            ChildApiService(app).fetchChildRecord(currentParams.mId, ChildScreenTimeCallback(this@ParentReliefViewModel))
        }
    }

    /**
     * Every branch assigns reliefState before any fetch starts, so the callbacks and
     * checkReliefStatus find it initialized.
     */
    fun loadDeviceState() {
        when (currentParams.mDevice) {
            NEJni.callProcess("") -> {
                mutableDeviceState.value = ReliefStatusEvent.StatusEventSecondary
                reliefState = ReliefState.Idle
                mutableVisible.value = true
                mutableProgress.value = ReliefDialogEvent.DialogEventSecondary
                // This branch makes no request, so the refresh is posted here rather than by a
                // callback.
                mutableRefresh.value = Unit
            }
            NEJni.callProcess("") -> {
                mutableProgress.value = ReliefDialogEvent.DialogEventSecondary
                mutableDeviceState.value = ReliefStatusEvent.StatusEventSecondary
                // Toggle() keeps its default enabled value until ChildScreenTimeCallback may
                // replace it with Toggle(true).
                reliefState = ReliefState.Toggle()
                getChildScreenTime()
            }
            else -> {
                // Any other device value gets the primary status, and the history fetch then
                // decides progress and navigation through ReliefMainDataCallback.
                mutableDeviceState.value = ReliefStatusEvent.StatusEventPrimary
                reliefState = ReliefState.Empty
                mutableVisible.value = true
                getReliefMainData()
            }
        }
    }

    fun getReliefMainData() {
        viewModelScope.launch {
            ChildApiService(app).fetchChildHistory(currentParams.mId, ReliefMainDataCallback(this@ParentReliefViewModel))
        }
    }
}
