/*
 * Suspends collecting save outcomes, handling them with one fresh collector per call.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal suspend fun FensaRenZonePreviewBaseFragment.collectSaveState() {
    photoViewModel.saveStateFlow
        .collect(SaveStateCollector(this))
}
