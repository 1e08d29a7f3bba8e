package com.skt.lib_commonmodule.ui.fensaren.view.preview

/**
 * Collects the color view model's no-capacity storage dialog flow.
 */
internal suspend inline fun FensaRenZoneEditTextBaseFragment.showDialogFlowB() {
    // Does not return until the flow completes or the coroutine is cancelled.
    colorViewModel.showNoCapacityStorageDialogFlow().collect(ShowDialogFlowCollectorB(this))
}
