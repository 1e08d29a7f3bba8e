package com.skt.lib_commonmodule.ui.fensaren.view.preview

/**
 * Collects the color view model's no-capacity emoticon dialog flow.
 */
internal suspend inline fun FensaRenZoneEditTextBaseFragment.showDialogFlow() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    colorViewModel.showNoCapacityEmoticonDialogFlow().collect(ShowDialogFlowCollector(this))
}
