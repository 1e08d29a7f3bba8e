package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class EmoticonEventObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        // Suspends until newZemConResultFlow completes or the calling coroutine is cancelled.
        fragment.photoViewModel.newZemConResultFlow.collect(EmoticonEventCollector(fragment))
    }
}
