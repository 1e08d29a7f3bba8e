/*
 * Handles the child-record reply requested by ParentReliefViewModel.getChildScreenTime by writing
 * straight into that view model's internal state and LiveData. An authorization status that
 * matches the NEJni value sets reliefState to an enabled Toggle and makes the view visible. A
 * status that does not match hides it.
 */
package com.skt.tjuniorparents.ui.relief

import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.AuthorizationStatusResponse

class ChildScreenTimeCallback(private val viewModel: ParentReliefViewModel) : KidzResponseCallback<AuthorizationStatusResponse>() {
    override fun onKidzResponse(response: AuthorizationStatusResponse?) {
        response?.let {
            response.authorizationStatus?.let { data ->
                if (data.status == NEJni.callProcess("")) {
                    viewModel.reliefState = ReliefState.Toggle(true)
                    viewModel.mutableVisible.value = true
                } else {
                    viewModel.mutableVisible.value = false
                }
            }
            // This runs for any non-null response, even one without authorizationStatus, while a
            // null response posts nothing at all.
            viewModel.mutableRefresh.value = Unit
        }
    }

    override fun onKidzError(s: String?, value: Any?) {
        super.onKidzError(s, value)
        viewModel.mutableRefresh.value = Unit
    }

    override fun onKidzOverloadError() {
        super.onKidzOverloadError()
        viewModel.mutableOverloadEvent.value = Unit
    }
}
