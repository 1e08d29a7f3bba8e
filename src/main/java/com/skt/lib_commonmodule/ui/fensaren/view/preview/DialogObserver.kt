/*
 * Collects emoticonDialogVisibility into a DialogCollector, suspending the caller while collection
 * continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class DialogObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.emoticonDialogVisibility.collect(DialogCollector(fragment))
    }
}
