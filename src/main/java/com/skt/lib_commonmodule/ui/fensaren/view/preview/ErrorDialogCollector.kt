/*
 * Picks an error dialog for each emitted code: exactly "413" shows sizeOverDialog, and any other
 * string shows compositeFailureDialog.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorDialogCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == "413") {
            // A null dialog shows nothing.
            fragment.sizeOverDialog?.show()
        } else {
            fragment.compositeFailureDialog?.show()
        }
    }
}
