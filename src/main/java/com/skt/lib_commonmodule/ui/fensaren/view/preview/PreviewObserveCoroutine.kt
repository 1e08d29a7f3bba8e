package com.skt.lib_commonmodule.ui.fensaren.view.preview

/**
 * Suspends while the save-to-gallery flow emits; each call gets a fresh StateCollector.
 */
internal suspend fun FensaRenZonePreviewBaseFragment.collectPreviewState() {
    photoViewModel.navigationFlow
        .collect(StateCollector(this))
}
