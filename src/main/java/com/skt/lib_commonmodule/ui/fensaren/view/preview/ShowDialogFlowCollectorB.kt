package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that shows the fragment's no-capacity storage dialog when the collected value is true.
 */
internal class ShowDialogFlowCollectorB(
    private val fragment: FensaRenZoneEditTextBaseFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only true shows anything; a null storage dialog reference means nothing happens.
        if (value) {
            fragment.noCapacityStorageDialogRef?.show()
        }
    }
}
