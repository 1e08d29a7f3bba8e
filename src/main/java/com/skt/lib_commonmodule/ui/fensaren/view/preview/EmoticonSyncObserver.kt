package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class EmoticonSyncObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        // Suspends until filterResultFlow completes or the calling coroutine is cancelled.
        fragment.photoViewModel.filterResultFlow.collect(EmoticonSyncCollector(fragment))
    }
}
