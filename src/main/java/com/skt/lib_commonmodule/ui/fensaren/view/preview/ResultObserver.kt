/*
 * Collects photoViewModel.categoryStates into a ResultCollector, suspending the caller while
 * collection continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class ResultObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.categoryStates.collect(ResultCollector(fragment))
    }
}
