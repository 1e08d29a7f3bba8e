/*
 * Drives the fragment's loading dialog from each emission: true shows it through
 * showLoadingDialogBridge, and false dismisses it through dismissLoadingDialogBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.showLoadingDialogBridge()
        } else {
            fragment.dismissLoadingDialogBridge()
        }
    }
}
