package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that shows the fragment's edit dialog when the collected value is true.
 */
internal class ShowDialogFlowCollectorC(
    private val fragment: FensaRenZoneEditTextBaseFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored, and a null edit dialog is skipped without error.
        if (value) {
            fragment.editDialog?.show()
        }
    }
}
