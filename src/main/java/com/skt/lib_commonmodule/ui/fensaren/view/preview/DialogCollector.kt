/*
 * Shows emoticonListDialog whenever true is emitted; false never hides it, and a null dialog is
 * skipped.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

internal class DialogCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.emoticonListDialog?.show()
        }
    }
}
