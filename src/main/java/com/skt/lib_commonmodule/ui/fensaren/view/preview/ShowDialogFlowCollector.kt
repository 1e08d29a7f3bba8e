package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that shows the fragment's no-capacity emoticon dialog when the collected value is true.
 */
internal class ShowDialogFlowCollector(
    private val fragment: FensaRenZoneEditTextBaseFragment,
) : FlowCollector<Boolean> {
    /**
     * A false value does nothing, and a null dialog is skipped rather than failing.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.noCapacityEmoticonDialog?.show()
        }
    }
}
