/*
 * Collects photoViewModel.checkedState into a CheckedStateCollector, suspending the caller while
 * collection continues.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

internal class CheckedStateObserver(private val fragment: FensaRenZonePreviewBaseFragment) {
    suspend fun observe() {
        fragment.photoViewModel.checkedState.collect(CheckedStateCollector(fragment))
    }
}
