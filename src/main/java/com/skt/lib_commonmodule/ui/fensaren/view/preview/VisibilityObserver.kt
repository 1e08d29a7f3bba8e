/*
 * Collects photoViewModel.loadingVisibility into a VisibilityCollector, suspending the caller
 * while collection continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class VisibilityObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.loadingVisibility.collect(VisibilityCollector(fragment))
    }
}
