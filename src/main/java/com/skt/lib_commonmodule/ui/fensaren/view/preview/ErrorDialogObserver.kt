/*
 * Collects photoViewModel.errorCodes into an ErrorDialogCollector, suspending the caller while
 * collection continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class ErrorDialogObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.errorCodes.collect(ErrorDialogCollector(fragment))
    }
}
