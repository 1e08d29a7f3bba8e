package com.skt.lib_commonmodule.ui.fensaren.view.preview

/**
 * Collects the color view model's edit dialog flow.
 */
internal suspend inline fun FensaRenZoneEditTextBaseFragment.showDialogFlowC() {
    // Each call wraps this fragment in a new collector for this flow.
    colorViewModel.showEditDialogFlow().collect(ShowDialogFlowCollectorC(this))
}
