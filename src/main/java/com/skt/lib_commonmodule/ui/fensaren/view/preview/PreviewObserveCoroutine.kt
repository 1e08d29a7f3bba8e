package com.skt.lib_commonmodule.ui.fensaren.view.preview

/**
 * Suspends while the state flow emits; each call gets a fresh StateCollector.
 */
internal suspend fun FensaRenZonePreviewBaseFragment.collectPreviewState() {
    photoViewModel.observeState()
        .collect(StateCollector(this))
}
