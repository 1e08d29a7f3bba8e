/*
 * Forwards the checkbox state to onPreviewSwitchChanged on each true emission, and ignores false.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector

internal class CheckedStateCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The emitted value only triggers the call, and the state sent is read from the
            // checkbox at that moment.
            fragment.onPreviewSwitchChanged(fragment.binding.checkBox.isChecked)
        }
    }
}
