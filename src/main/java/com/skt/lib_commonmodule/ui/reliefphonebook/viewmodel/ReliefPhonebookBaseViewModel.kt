/*
 * Fetches the relief phonebook list through the repository and publishes the outcome as a state
 * flow that starts at Initial. Each fetch hands the repository a new callback object, and each
 * callback method starts a coroutine in viewModelScope to emit one state. A successful response
 * with a list becomes Success with mapped items. A null response or list becomes Empty. Errors
 * become Error carrying only the code, and overloads become Overload.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.KidzResponseCallback
import com.skt.lib_commonmodule.network.params.InstituteData
import com.skt.lib_commonmodule.network.params.ResReliefPhonebook
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.ReliefPhonebookItem
import model.ReliefPhonebookState
import repository.ReliefPhonebookRepository

/**
 * 긴급 전화번호 ViewModel
 *
 * Repository를 통해 데이터를 조회하고 UI 상태를 관리합니다.
 * Callback을 MutableStateFlow로 변환하여 Flow 기반으로 데이터를 전달합니다.
 *
 */
internal class ReliefPhonebookBaseViewModel : ViewModel() {
    private val repository = ReliefPhonebookRepository()
    /**
     * Only this class writes the state; observers get the read-only view through state.
     */
    private val mutableState = MutableStateFlow<ReliefPhonebookState>(ReliefPhonebookState.Initial)
    val state: StateFlow<ReliefPhonebookState> = mutableState.asStateFlow()

    private fun getFetchReliefPhonebookCallback(): KidzResponseCallback<ResReliefPhonebook> {
        return object : KidzResponseCallback<ResReliefPhonebook>() {
            override fun onKidzResponse(response: ResReliefPhonebook?) {
                // emit is a suspend function, so the plain callback method has to start a
                // coroutine to call it.
                viewModelScope.launch {
                    val phonebooks = response?.phonebooks
                    // A null response and a null list both lead to Empty, but an empty list still
                    // gives Success with an empty list.
                    if (phonebooks != null) {
                        // Fields are passed by position, so their order must match the
                        // ReliefPhonebookItem constructor's parameter order.
                        val list = phonebooks.map { item: InstituteData ->
                            ReliefPhonebookItem(
                                item.category,
                                item.description,
                                item.name,
                                item.openTime,
                                item.phoneNumber,
                                item.smsNumber,
                            )
                        }
                        mutableState.emit(ReliefPhonebookState.Success(list))
                    } else {
                        mutableState.emit(ReliefPhonebookState.Empty)
                    }
                }
            }

            override fun onKidzError(code: String, error: Any?) {
                viewModelScope.launch {
                    // The error payload is dropped; observers see only the code.
                    mutableState.emit(ReliefPhonebookState.Error(code))
                }
            }

            override fun onKidzOverloadError() {
                viewModelScope.launch {
                    mutableState.emit(ReliefPhonebookState.Overload)
                }
            }
        }
    }

    /**
     * 긴급 전화번호 목록을 조회합니다.
     *
     * @param context 컨텍스트
     */
    fun fetchReliefPhonebookList(context: Context) {
        viewModelScope.launch {
            // Repeated calls each emit their own result, and the state keeps whichever result is
            // emitted last.
            repository.fetch(context, getFetchReliefPhonebookCallback())
        }
    }
}
