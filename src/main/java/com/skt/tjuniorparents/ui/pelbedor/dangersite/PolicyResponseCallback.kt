/*
 * Handles the result of a policy request. A non-null response is saved to the view model, then the
 * id of the view model's selected policy is applied. A null response changes nothing. Errors only
 * go to the base class handlers.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import app.callback.KidzResponseCallback
import util2.ReliefIosWebResponse

class PolicyResponseCallback internal constructor(
    private val viewModel: DangerSiteViewModel
) : KidzResponseCallback<ReliefIosWebResponse?>() {

    override fun onKidzError(
        s: String?, o: Any?
    ) {
        super.onKidzError(s, o)
    }

    override fun onKidzOverloadError() {
        super.onKidzOverloadError()
    }

    override fun onKidzResponse(
        response: ReliefIosWebResponse?
    ) {
        if (response != null) {
            viewModel.savePolicy(response)
            val policy = viewModel.selPolicy
            viewModel.applyPolicy(policy.getPolicyId())
        }
    }
}
