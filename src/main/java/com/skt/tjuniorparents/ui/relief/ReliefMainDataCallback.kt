/*
 * Interprets the child-history reply requested by getReliefMainData. The response status, compared
 * with one NEJni value, chooses the progress dialog event. eventUseYn, compared with another, then
 * chooses between marking the limit reached with back navigation and navigating to mostEvent. Both
 * status branches share that logic and differ only in the dialog event and in the fallback used
 * when mostEvent is null.
 */
package com.skt.tjuniorparents.ui.relief

import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ReliefMainResponse

class ReliefMainDataCallback(private val viewModel: ParentReliefViewModel) :
    KidzResponseCallback<ReliefMainResponse>() {
    override fun onKidzResponse(response: ReliefMainResponse?) {
        response?.let {
            val currentEvent = NEJni.callProcess("")
            val serverEvent = response.status
            val move = NEJni.callProcess("")
            if (currentEvent == serverEvent) {
                viewModel.mutableProgress.value = ReliefDialogEvent.DialogEventSecondary
                val useYn = response.eventUseYn

                // For example, a matching eventUseYn sets limitReached, so a later
                // updateTimeLimitState posts TabEventSecondary.
                if (move == useYn) {
                    viewModel.limitReached = true
                    viewModel.mutableReliefData.value = ReliefNavigationEvent.NavigationEventBack
                } else {
                    // A null mostEvent closes here, whereas the non-matching status branch moves
                    // forward.
                    response.mostEvent?.let { data ->
                        viewModel.mutableReliefData.value = ReliefNavigationEvent.ReliefNavigationRequest(data)
                    } ?: run { viewModel.mutableReliefData.value = ReliefNavigationEvent.NavigationEventClose }
                }
            } else {
                viewModel.mutableProgress.value = ReliefDialogEvent.DialogEventPrimary
                val useYn = response.eventUseYn

                if (move == useYn) {
                    viewModel.limitReached = true
                    viewModel.mutableReliefData.value = ReliefNavigationEvent.NavigationEventBack
                } else {
                    response.mostEvent?.let { data ->
                        viewModel.mutableReliefData.value = ReliefNavigationEvent.ReliefNavigationRequest(data)
                    } ?: run { viewModel.mutableReliefData.value = ReliefNavigationEvent.NavigationEventForward }
                }
            }
        }
        // This sits outside the null check, so even a null response triggers a refresh.
        viewModel.mutableRefresh.value = Unit
    }

    /**
     * It only signals a refresh and leaves progress and navigation unchanged.
     */
    override fun onKidzError(s: String?, value: Any?) {
        viewModel.mutableRefresh.value = Unit
    }

    override fun onKidzOverloadError() {
        super.onKidzOverloadError()
        viewModel.mutableOverloadEvent.value = Unit
    }
}
