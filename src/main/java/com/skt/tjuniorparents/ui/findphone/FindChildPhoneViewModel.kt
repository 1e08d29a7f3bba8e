/*
 * Asks the child API service to update a child's volume and reports the outcome through LiveData.
 * findChildPhone starts the call in viewModelScope with a FindChildPhoneCallback. That inner class
 * posts into this view model's private MutableLiveData: success posts FoundPhone to findState,
 * overload posts to overload, and two error actions post to networkError or failure.
 */
package com.skt.tjuniorparents.ui.findphone

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.callback.KidzResponseCallback
import app.childapp.support.ChildApiService

import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BaseResponse

import kotlinx.coroutines.launch

import util2.ControlErrorPopup

class FindChildPhoneViewModel(val app: Application) : AndroidViewModel(app) {

    private val _loading = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = _loading

    private val _overload = MutableLiveData<Unit>()
    private val overload: LiveData<Unit> = _overload

    private val _callResult = MutableLiveData<ControlErrorPopup>()
    private val callResult: LiveData<ControlErrorPopup> = _callResult

    private val _findState = MutableLiveData<FindPhoneState>()
    val findState: LiveData<FindPhoneState> = _findState

    private val _networkError = MutableLiveData<Unit>()
    val networkError: LiveData<Unit> = _networkError

    private val _failure = MutableLiveData<Unit>()
    val failure: LiveData<Unit> = _failure

    /**
     * childId and volume are passed to updateVolume unchanged; volume stays a string and is not
     * checked here.
     */
    fun findChildPhone(childId: String, volume: String) {
        viewModelScope.launch {
            ChildApiService(app).updateVolume(
                childId,
                volume,
                FindChildPhoneCallback()
            )
        }
    }

    inner class FindChildPhoneCallback : KidzResponseCallback<BaseResponse>() {
        override fun onKidzError(action: String?, apiData: Any?) {
            // Action is compared with each NEJni string in order and the first match wins; any
            // other action, including null, posts nothing.
            when (action) {
                NEJni.callProcess("") -> {
                    // postValue works from any thread, but several posts before the main thread
                    // runs can collapse into one delivery.
                    _networkError.postValue(Unit)
                }
                NEJni.callProcess("") -> {
                    _failure.postValue(Unit)
                }

            }
        }

        override fun onKidzOverloadError() {
            super.onKidzOverloadError()
            _overload.postValue(Unit)
        }

        override fun onKidzResponse(responseMessage: BaseResponse?) {
            // The response body is not inspected, so any response that reaches here counts as
            // found.
            super.onKidzResponse(responseMessage)
            _findState.postValue(FindPhoneState.FoundPhone)
        }
    }
}
