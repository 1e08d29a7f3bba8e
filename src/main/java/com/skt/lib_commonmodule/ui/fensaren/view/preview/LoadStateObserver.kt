/*
 * Collects photoViewModel.processResult into a LoadStateCollector, suspending the caller while
 * collection continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class LoadStateObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.processResult.collect(LoadStateCollector(fragment))
    }
}
