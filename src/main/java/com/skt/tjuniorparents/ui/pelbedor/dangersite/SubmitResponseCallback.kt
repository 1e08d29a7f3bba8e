/*
 * Handles the reply to a policy submission. On any reply, even a null one, it marks the submit as
 * SUCCESS, saves the submitted policy, signals the list, posts a SubmitEvent and publishes the
 * current policies. Errors only go to the base handlers.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import app.callback.KidzResponseCallback
import com.skt.lib_commonmodule.network.params.BaseResponse
import util2.ReliefIosWebResponse

class SubmitResponseCallback internal constructor(
    private val viewModel: DangerSiteViewModel,
    private val policy: ReliefIosWebResponse
) : KidzResponseCallback<BaseResponse>() {

    override fun onKidzError(
        s: String?, o: Any?
    ) {
        super.onKidzError(s, o)
    }

    override fun onKidzOverloadError() {
        super.onKidzOverloadError()
    }

    override fun onKidzResponse(
        nullable: BaseResponse?
    ) {
        viewModel.submitStatus.value = DangerSiteViewModel.Status.SUCCESS
        viewModel.savePolicy(policy)
        viewModel.listState.value = Unit
        // This local hides the constructor's policy. The event carries the view model's selected
        // policy, read after savePolicy.
        val policy = viewModel.selPolicy
        viewModel.policyEvent.value = DangerSiteViewModel.PolicyEvent.SubmitEvent(policy)
        viewModel.loadingState.value = viewModel.currentPolicies()
    }
}
